// Stand-in for AdMob's ad listener, in the shrunk name the app calls it by (AdMob is not served).
package d.d.b.c.a;

public abstract class b_2 {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }
}
