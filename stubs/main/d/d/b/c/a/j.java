// Stand-in for AdMob's interstitial, in the shrunk name the app calls it by (AdMob is not served).
// A load succeeds for a non-empty ad unit id and fails for an empty one; showing a loaded ad
// reports its impression and then its close. Every callback is posted to the main looper.
package d.d.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j {
    /** Error code of a load without an ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public final Ad a = new Ad();
    private final Handler main = new Handler(Looper.getMainLooper());
    private b_2 listener;
    private boolean loaded;

    public j(Context context) {
    }

    public void a(b_2 adListener) {
        listener = adListener;
    }

    public void a(d_2 request) {
        boolean hasUnit = a.adUnitId != null && !a.adUnitId.isEmpty();
        main.post(() -> {
            loaded = hasUnit;
            if (listener == null) return;
            if (hasUnit) listener.onAdLoaded();
            else listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        });
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean a() {
        return loaded;
    }

    public void show() {
        a.show();
    }

    /** The ad behind the interstitial: its unit id and its showing. */
    public class Ad {
        String adUnitId;

        public void setAdUnitId(String id) {
            adUnitId = id;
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
}
