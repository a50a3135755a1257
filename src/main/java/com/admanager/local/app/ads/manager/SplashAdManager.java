package com.admanager.local.app.ads.manager;

import android.content.Context;

import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Main_Application;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Owns the splash interstitial, with the splash ad unit of the first ad config. The splash shows
 * interstitialAd itself once it is loaded.
 */
public class SplashAdManager {

    public static SplashAdManager instance;

    public final InterstitialAd interstitialAd;

    public SplashAdManager(Context context) {
        instance = this;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(T2S_Main_Application.adConfigList.get(0).admobSplashInterId);
    }

    public void loadInterstitial(AdListener listener) {
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
