/*
 * Robolectric tests for the splash ad and for the ads shown on taps in the start screen's list,
 * run against a local ad service whose reply each test edits. Two short MP4 files are written to a
 * temporary folder before each test. Host starts the app, and run advances the main looper. The
 * tests then check started intents, view visibility and the "adImpression" flag in default
 * preferences. The admob cases check AdManager.interstitial, and the "fb" cases check the
 * adapter's own interstitialAd.
 */
package com.quabetia.videoplayerr.saxpalyerr;

import static com.quabetia.videoplayerr.saxpalyerr.Host.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Splash;
import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Start_Act;
import com.quabetia.videoplayerr.saxpalyerr.activity.videoplayer_activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.video.player.core.ads.manager.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Default shared preferences, where the app is expected to record "adImpression".
     */
    SharedPreferences prefs;

    @Before
    public void twoVideos() throws Exception {
        // Two files give list positions 0 and 1 for the row taps below.
        mp4(folder.getRoot(), "a.mp4", 1000);
        mp4(folder.getRoot(), "b.mp4", 2000);
        prefs = PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** Checks that a loaded splash ad shows the overlay, the ad after the wait, then the start screen. */
    void adShowsAfter(T2S_Splash splash, long wait) throws Exception {
        // run(0) only runs work already due, so the overlay must show as soon as the reply is
        // handled.
        run(0);
        assertEquals(View.VISIBLE, splash.adLayout.getVisibility());
        // Stops 100 ms short of the wait and then goes 100 ms past it, e.g. 4900 and 5100 ms for
        // 5000, so the ad must come within that 200 ms window.
        run(wait - 100);
        assertNull(started(splash));
        run(200);
        assertEquals(View.GONE, splash.adLayout.getVisibility());
        follow(splash, T2S_Start_Act.class);
    }

    @Test
    public void aLoadedAdmobSplashAdShowsAfterFiveSecondsAndStoresTheImpression() throws Exception {
        for (String tapToStart : new String[]{"on", "off"}) {
            // Cleared each round so the "off" round cannot pass on the impression that the "on"
            // round stored.
            prefs.edit().clear().commit();
            T2S_Splash splash = splashAfterReply("check_ad_taptostart_on_off", tapToStart, "check_ad_splash", "admob");
            adShowsAfter(splash, 5000);
            assertTrue(tapToStart, prefs.getBoolean("adImpression", false));
        }
    }

    @Test
    public void aLoadedFacebookSplashAdShowsAfterTwoSeconds() throws Exception {
        for (String tapToStart : new String[]{"on", "off"}) {
            adShowsAfter(splashAfterReply("check_ad_taptostart_on_off", tapToStart, "check_ad_splash", "fb"), 2000);
        }
    }

    @Test
    public void aSplashAdThatFailsToLoadOpensTheStartScreen() throws Exception {
        // Each pair is a splash provider and the ad-unit key that is blanked so its load fails.
        String[][] ads = {{"admob", "admob_splash_interid"}, {"fb", "fb_inter"}};
        for (String tapToStart : new String[]{"on", "off"}) {
            for (String[] ad : ads) {
                T2S_Splash splash = splashAfterReply("check_ad_taptostart_on_off", tapToStart, "check_ad_splash", ad[0], ad[1], "");
                run(0);
                assertEquals(View.GONE, splash.adLayout.getVisibility());
                follow(splash, T2S_Start_Act.class);
            }
        }
        // Checked after all four rounds: a failed load must never have stored an impression.
        assertFalse(prefs.getBoolean("adImpression", false));
    }

    @Test
    public void withAdmobATapShowsTheAdAndItsCloseOpensThePlayerAndLoadsTheNext() throws Exception {
        T2S_Start_Act start = startScreen(folder.getRoot(), "check_ad_video_adapter", "admob");
        // Lays the list out first, so that all binding is done before the loaded check.
        row(start, 1);
        assertTrue(AdManager.interstitial.isLoaded());
        // The tap only shows the ad; no player starts until run(0) lets the queued close go
        // through.
        row(start, 1).performClick();
        assertNull(started(start));
        run(0);
        Intent player = started(start);
        assertEquals(videoplayer_activity.class.getName(), player.getComponent().getClassName());
        // The tapped row's position, 1, must reach the player in the "position" extra.
        assertEquals(1, player.getIntExtra("position", -1));
        // A new ad must be loaded after the close, ready for the next tap.
        assertTrue(AdManager.interstitial.isLoaded());
        assertTrue(prefs.getBoolean("adImpression", false));
    }

    @Test
    public void withFacebookATapShowsTheAdAndItsDismissalOpensThePlayerAndLoadsTheNext() throws Exception {
        T2S_Start_Act start = startScreen(folder.getRoot(), "check_ad_video_adapter", "fb");
        row(start, 0);
        assertTrue(start.adapter.interstitialAd.isAdLoaded());
        row(start, 0).performClick();
        assertNull(started(start));
        run(0);
        assertEquals(0, started(start).getIntExtra("position", -1));
        assertTrue(start.adapter.interstitialAd.isAdLoaded());
    }

    @Test
    public void anAdThatFailedToLoadLeavesTheTapToBeHandledAtOnce() throws Exception {
        // Blanking "admob_interid" makes the load fail, so the tap must start the player with no
        // run at all.
        T2S_Start_Act start = startScreen(folder.getRoot(), "check_ad_video_adapter", "admob", "admob_interid", "");
        row(start, 1).performClick();
        assertEquals(1, started(start).getIntExtra("position", -1));
    }

    @Test
    public void inSelectionTheListenersToggleTheTappedRowOnceTheAdCloses() throws Exception {
        T2S_Start_Act start = startScreen(folder.getRoot(), "check_ad_video_adapter", "admob");
        // The long press starts selection with row 0. The tap on row 1 waits for the ad, so the
        // count stays at 1 until run(0) and then reaches 2, and no player starts.
        row(start, 0).performLongClick();
        row(start, 1).performClick();
        assertEquals("1 selected", start.adapter.actionMode.getTitle());
        run(0);
        assertEquals("2 selected", start.adapter.actionMode.getTitle());
        assertNull(started(start));

        start = startScreen(folder.getRoot(), "check_ad_video_adapter", "fb");
        // With "fb", tapping the only selected row again deselects it after the ad, and that ends
        // the action mode.
        row(start, 0).performLongClick();
        row(start, 0).performClick();
        run(0);
        assertNull(start.adapter.actionMode);
        assertNull(started(start));
    }
}
