package com.quabetia.videoplayerr.saxpalyerr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Main_Application;
import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Splash;
import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Start_Act;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import host.AdService;
import host.MediaStoreStub;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part, for the tests and the start command: services, permissions, time, activities. */
public class Host {
    public static AdService adService;

    /** The shipped ad data with the given keys of this app's entry changed; a null value removes the key. */
    public static JSONObject adData(String... keysAndValues) throws Exception {
        JSONObject data = new JSONObject(Files.readString(AdService.DATA.toPath()));
        JSONObject entry = data.getJSONObject(context().getPackageName());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] == null) entry.remove(keysAndValues[i]);
            else entry.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /** Serves the shipped ad data with the given keys of this app's entry changed, and points the app at it. */
    public static void serveAds(String... keysAndValues) throws Exception {
        serveAds(adData(keysAndValues));
    }

    public static void serveAds(JSONObject data) throws Exception {
        File file = File.createTempFile("adservice", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), data.toString());
        serveAds(file);
    }

    public static void serveAds(File data) throws Exception {
        if (adService != null) adService.stop();
        adService = new AdService(data);
        System.setProperty("adservice.url", adService.url());
        T2S_Main_Application.adConfigList.clear();
        online(true);
    }

    public static void mediaStore(File folder) {
        Robolectric.setupContentProvider(MediaStoreStub.class, "media").folder = folder;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Puts the device on a connected network, or none. */
    public static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static void grantStorage() {
        shadowOf((android.app.Application) context()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The activity that the manifest marks MAIN/LAUNCHER, created from its intent. */
    public static ActivityController<? extends Activity> launcher() throws Exception {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .create();
    }

    /** Starts the launcher activity and shows it, its first animation played. */
    public static Activity launch() throws Exception {
        return launcher().start().postCreate(null).resume().visible().get();
    }

    /** Answers the activity's last permission request as a user would: all granted, or all denied. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) grantStorage();
        shadowOf(activity).getNextStartedActivity(); // the permission dialog
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Lets the app's timers run, each at its time, for the given time of the app's clock. */
    public static void run(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        looper.idle();
        for (long next = looper.getNextScheduledTaskTime().toMillis(); next > SystemClock.uptimeMillis() && next <= end;
                next = looper.getNextScheduledTaskTime().toMillis()) {
            looper.idleFor(Duration.ofMillis(next - SystemClock.uptimeMillis()));
        }
        looper.idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()));
    }

    /** Runs the main looper, with real time for other threads, until the condition holds (at most 10 s). */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** Waits for the splash's ad-config request to be answered: a reply with success 1, or a failure that moves on. */
    public static void awaitReply(T2S_Splash splash) throws InterruptedException {
        runUntil(() -> splash.adSuccess == 1 || started(splash) != null);
    }

    /** Runs the app from its launcher to its start screen, with the ad service's entry changed as given. */
    public static T2S_Start_Act startScreen(File videos, String... adKeysAndValues) throws Exception {
        String[] keys = Arrays.copyOf(adKeysAndValues, adKeysAndValues.length + 2);
        keys[keys.length - 2] = "check_ad_splash";
        keys[keys.length - 1] = "off";
        mediaStore(videos);
        return follow(splashAfterReply(keys), T2S_Start_Act.class);
    }

    /** splashAfterReply over the shipped ad data with this app's entry changed as given. */
    public static T2S_Splash splashAfterReply(String... adKeysAndValues) throws Exception {
        return splashAfterReply(adData(adKeysAndValues));
    }

    /**
     * Serves the ad data, grants storage and creates the splash, then runs its 1 s timer and waits
     * for the reply.
     */
    public static T2S_Splash splashAfterReply(JSONObject adData) throws Exception {
        serveAds(adData);
        grantStorage();
        T2S_Splash splash = (T2S_Splash) launcher().get();
        run(1000);
        awaitReply(splash);
        return splash;
    }

    /** The texts of each row on the start screen, a row's texts joined by "|". */
    public static List<String> rows(T2S_Start_Act start) {
        run(0);
        RecyclerView list = start.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    public static View row(T2S_Start_Act start, int position) {
        rows(start);
        return start.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts that the view shows, joined by "|". */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) texts.append(texts.length() > 0 ? "|" : "").append(text);
        }
        return texts.toString();
    }

    /** Writes an MP4 file that holds only its header boxes, with the given duration in its mvhd box. */
    public static File mp4(File folder, String name, int durationMs) throws IOException {
        ByteBuffer box = ByteBuffer.allocate(16 + 8 + 108);
        box.putInt(16).put("ftypisom".getBytes()).putInt(0);
        box.putInt(8 + 108).put("moov".getBytes());
        box.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(durationMs);
        File file = new File(folder, name);
        Files.write(file.toPath(), box.array());
        return file;
    }

    /** The activity that the given one started last, or null. */
    public static Intent started(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Creates, starts and resumes the activity that the given one started. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws ClassNotFoundException {
        Intent next = started(from);
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return expected.cast(follow(from));
    }
}
