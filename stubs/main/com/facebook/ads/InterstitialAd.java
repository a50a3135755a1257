// Stand-in for the Facebook Audience Network SDK, which is not served. A load succeeds for a
// non-empty placement id and fails for an empty one; showing a loaded ad reports its display,
// its impression and then its dismissal. Every callback is posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        boolean hasPlacement = placementId != null && !placementId.isEmpty();
        main.post(() -> {
            loaded = hasPlacement;
            if (listener == null) return;
            if (hasPlacement) listener.onAdLoaded(this);
            else listener.onError(this, new AdError("No placement id"));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            listener.onInterstitialDismissed(this);
        });
    }
}
