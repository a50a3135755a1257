/*
 * Shares one static interstitial; loadInterstitial requests a new ad into it, so interstitial must
 * be assigned before any call.
 */
package app.video.player.core.ads.manager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the list's interstitial, which VideoAdapter creates.
 */
public class AdManager {

    public static InterstitialAd interstitial;

    public static void loadInterstitial() {
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
