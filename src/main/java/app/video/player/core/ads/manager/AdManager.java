package app.video.player.core.ads.manager;

import d.d.b.c.a.d_2;
import d.d.b.c.a.j;

/**
 * Holds the list's interstitial, which VideoAdapter creates.
 */
public class AdManager {

    public static j interstitial;

    public static void loadInterstitial() {
        interstitial.a(new d_2.a().a());
    }
}
