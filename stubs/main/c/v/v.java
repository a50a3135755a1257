// Stand-in for the shrunk library class c.v.v, which is not served: the network check and the
// ads' start with the AdMob app id, the two members the splash calls.
package c.v;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class v {

    /** The AdMob app id the ads were started with. */
    public static String appId;

    /** Whether the device has a connected network. */
    public static boolean a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Starts the ads with the AdMob app id. */
    public static void a(Context context, String admobAppId) {
        appId = admobAppId;
    }
}
