/*
 * Completes a row click on a VideoAdapter after the Facebook interstitial shown for it is
 * dismissed, in the same way as the AdMob path. It opens the player at the stored
 * adapter.position, or toggles that row's selection when selection mode is on. The adapter's own
 * interstitialAd is then loaded again so a later click can show it; the other callbacks do
 * nothing.
 */
package app.video.list;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.quabetia.videoplayerr.saxpalyerr.activity.videoplayer_activity;

import java.io.Serializable;

public class FbAdListener implements InterstitialAdListener {

    public final VideoAdapter adapter;

    public FbAdListener(VideoAdapter videoAdapter) {
        adapter = videoAdapter;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        if (!adapter.selectionMode) {

            Intent intent = new Intent(adapter.context, videoplayer_activity.class);
            intent.putExtra("list", (Serializable) adapter.displayedItems);
            intent.putExtra("position", adapter.position);
            adapter.context.startActivity(intent);
        } else {
            // Toggles the saved row's selection. Removing the last one loads the next ad and
            // returns before the title update.
            if (adapter.selectedItems.get(adapter.position)) {
                adapter.currentView.setSelected(false);
                adapter.selectedItems.delete(adapter.position);
                if (adapter.selectedItems.size() == 0) {
                    adapter.actionMode.finish();
                    adapter.notifyDataSetChanged();
                    // loadAd reuses the InterstitialAd object made in onCreateViewHolder, so no
                    // new ad instance is built for the next click.
                    adapter.interstitialAd.loadAd();
                    return;
                }
            } else {
                adapter.currentView.setSelected(true);
                adapter.selectedItems.put(adapter.position, true);
            }
            adapter.actionMode.setTitle(String.format("%d selected", adapter.selectedItems.size()));
        }

        adapter.interstitialAd.loadAd();

    }

    /**
     * A failed load is ignored here; isAdLoaded stays false and the row click handles the next tap
     * directly.
     */
    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdLoaded(Ad ad) {


    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
