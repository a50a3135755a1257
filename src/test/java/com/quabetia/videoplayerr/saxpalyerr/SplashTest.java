/*
 * Robolectric tests of the splash screen's path to the start screen. They cover the icon zoom, the
 * storage permission request with code 1 and the 1 s timer before the ad-config request. They also
 * check that the reply fills T2S_Main_Application.adConfigList, and cover the offline, failed,
 * unusable and no-splash-ad branches. Each test serves an edited reply through Host, advances the
 * main looper, checks the splash's public fields and follows the intent it started.
 */
package com.quabetia.videoplayerr.saxpalyerr;

import static com.quabetia.videoplayerr.saxpalyerr.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.admanager.local.app.ads.manager.SplashAdManager;
import com.admanager.local.app.ads.model.AdConfig;
import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Main_Application;
import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Splash;
import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Start_Act;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import c.v.v;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void startZoomsTheIconThenRequestsTheAdConfigAfterOneSecond() throws Exception {
        serveAds("check_ad_splash", "off");
        grantStorage();
        ShadowChoreographer.setPaused(true); // the zoom's frames then wait for the clock instead of moving it
        T2S_Splash splash = (T2S_Splash) launcher().get();
        assertTrue(splash.icon.getAnimation() instanceof ScaleAnimation);
        // At 900 ms the HTTP pool has taken no task; 200 ms later the 1 s mark has passed and the
        // request goes out.
        run(900);
        assertEquals(0, ((ThreadPoolExecutor) splash.httpClient.getThreadPool()).getTaskCount());
        run(200);
        awaitReply(splash);
        // The shipped reply is expected to yield exactly one config.
        assertEquals(1, T2S_Main_Application.adConfigList.size());
        follow(splash, T2S_Start_Act.class);
    }

    @Test
    public void permissionsAreAskedWithCodeOneAndGrantingThemRequestsTheAdConfig() throws Exception {
        serveAds("check_ad_splash", "off");
        // No grantStorage here, so once the 1 s timer has run, the splash is expected to have
        // asked for storage.
        T2S_Splash splash = (T2S_Splash) launch();
        run(1000);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // answerPermissions grants both permissions before delivering the result, so the config
        // request can follow.
        answerPermissions(splash, true);
        awaitReply(splash);
        follow(splash, T2S_Start_Act.class);
    }

    @Test
    public void deniedPermissionsCloseTheSplash() throws Exception {
        serveAds();
        T2S_Splash splash = (T2S_Splash) launch();
        run(1000);
        // Denial must finish the splash without starting any screen.
        answerPermissions(splash, false);
        assertTrue(splash.isFinishing());
        assertNull(started(splash));
    }

    @Test
    public void offlineGoesToTheStartScreenTwoSecondsLater() throws Exception {
        serveAds();
        grantStorage();
        // online(false) leaves no active network, so the move to the start screen comes from a
        // timer and not from a reply.
        online(false);
        T2S_Splash splash = (T2S_Splash) launcher().get();
        // Nothing has started at 2900 ms, and the start screen has by 3100 ms, so the move falls
        // between those two marks after launch.
        run(2900);
        assertNull(started(splash));
        run(200);
        follow(splash, T2S_Start_Act.class);
        // Nothing was fetched, so no config exists for later screens to read.
        assertTrue(T2S_Main_Application.adConfigList.isEmpty());
    }

    @Test
    public void theAdConfigBecomesAnAdConfigAndStartsTheAds() throws Exception {
        T2S_Splash splash = splashAfterReply("check_ad_splash", "off");
        AdConfig config = T2S_Main_Application.adConfigList.get(0);
        assertEquals("ca-app-pub-0000000000000000~0000000000", config.admobAppId);
        assertEquals("ca-app-pub-0000000000000000/0000000001", config.admobInterId);
        assertEquals("ca-app-pub-0000000000000000/0000000002", config.admobSplashInterId);
        assertEquals("off", config.adCheckTaptostartOnoff);
        assertEquals("off", config.adCheckSplash);
        assertEquals("admob", config.adVideoAdapter);
        assertEquals("000000000000000_000000000000001", config.adPlacementIDinter);
        assertEquals("000000000000000_000000000000003", config.adPlacementIDNative);
        assertEquals(config.admobAppId, v.appId);
        // The splash's adManager must be the instance that the SplashAdManager constructor
        // registered.
        assertSame(splash.adManager, SplashAdManager.instance);
    }

    @Test
    public void withoutASplashAdEveryRouteOpensTheStartScreen() throws Exception {
        // Each pair is a tap-to-start value and a splash value; none pairs "admob" or "fb" with
        // exactly "on" or "off". Case variants such as "OFF" and unknown words must all lead
        // straight to the start screen.
        String[][] routes = {{"on", "off"}, {"on", "other"}, {"OFF", "Off"}, {"off", "other"}, {"maybe", "admob"}};
        for (String[] route : routes) {
            T2S_Splash splash = splashAfterReply("check_ad_taptostart_on_off", route[0], "check_ad_splash", route[1]);
            // isFinishing shows that the splash closed itself on this route.
            assertTrue(Arrays.toString(route), splash.isFinishing());
            follow(splash, T2S_Start_Act.class);
        }
    }

    @Test
    public void unusableRepliesOpenTheStartScreen() throws Exception {
        // Each reply breaks a different step, and none may leave a config behind.
        JSONObject[] replies = {adData("fb_native", null), // a key missing
                new JSONObject().put("other.package", new JSONObject()), // success 0
                new JSONObject().put(context().getPackageName(), new JSONArray())}; // success 1, no entry
        for (JSONObject reply : replies) {
            // serveAds inside splashAfterReply clears adConfigList, so every round starts from an
            // empty list.
            follow(splashAfterReply(reply), T2S_Start_Act.class);
            assertTrue(T2S_Main_Application.adConfigList.isEmpty());
        }
    }

    @Test
    public void aFailedRequestOpensTheStartScreen() throws Exception {
        grantStorage();
        serveAds();
        // With the service stopped, the request must fail.
        adService.stop();
        T2S_Splash splash = (T2S_Splash) launcher().get();
        splash.httpClient.setMaxRetriesAndTimeout(0, 1000); // before the 1 s timer sends the request
        run(1000);
        // awaitReply waits up to 10 s; with no retries and a 1000 ms timeout, the failure arrives
        // well within that.
        awaitReply(splash);
        follow(splash, T2S_Start_Act.class);
    }

    @Test
    public void backOnlyHidesTheAdOverlay() throws Exception {
        // With the shipped reply unchanged, the ad overlay is expected to be visible at once.
        T2S_Splash splash = splashAfterReply();
        run(0);
        assertEquals(View.VISIBLE, splash.adLayout.getVisibility());
        // Back must hide the overlay yet leave the splash open.
        splash.onBackPressed();
        assertEquals(View.GONE, splash.adLayout.getVisibility());
        assertFalse(splash.isFinishing());
    }
}
