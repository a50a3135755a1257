// Stand-in for the ad configuration service that the splash posts its package name to: a small
// HTTP server on 127.0.0.1 that answers from a JSON data file, an object that gives each package
// its entry, or an array of its entries.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdService {
    /** The data file that ships beside this stand-in. */
    public static final File DATA = new File("stubs/host/adservice.json");

    private final HttpServer server;
    private final File data;

    public AdService(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/adserviceapi.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String packageName = "";
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("packagename")) {
                packageName = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        byte[] reply;
        try {
            Object entry = new JSONObject(Files.readString(data.toPath())).opt(packageName);
            JSONArray entries = entry instanceof JSONArray ? (JSONArray) entry : new JSONArray();
            if (entry instanceof JSONObject) entries.put(entry);
            reply = new JSONObject().put("success", entry != null ? 1 : 0).put("data", entries).toString()
                    .getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
