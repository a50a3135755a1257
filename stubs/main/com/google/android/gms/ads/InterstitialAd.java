// Stand-in for AdMob's interstitial: the ad service is not rebuilt here.
// A load succeeds for a non-empty ad unit id and fails for an empty one; showing a loaded ad
// reports its impression and then its close. Every callback is posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        boolean hasUnit = adUnitId != null && !adUnitId.isEmpty();
        main.post(() -> {
            loaded = hasUnit;
            if (listener == null) return;
            if (hasUnit) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        });
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onAdImpression();
            listener.onAdClosed();
        });
    }
}
