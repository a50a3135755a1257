package com.admanager.local.app.ads.manager;

import android.content.Context;

import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Main_Application;

import d.d.b.c.a.b_2;
import d.d.b.c.a.d_2;
import d.d.b.c.a.j;

/**
 * Owns the splash interstitial, with the splash ad unit of the first ad config. The splash shows
 * interstitialAd itself once it is loaded.
 */
public class SplashAdManager {

    public static SplashAdManager instance;

    public final j interstitialAd;

    public SplashAdManager(Context context) {
        instance = this;
        interstitialAd = new j(context);
        interstitialAd.a.setAdUnitId(T2S_Main_Application.adConfigList.get(0).admobSplashInterId);
    }

    public void loadInterstitial(b_2 listener) {
        interstitialAd.a(listener);
        interstitialAd.a(new d_2.a().a());
    }
}
