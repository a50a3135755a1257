/*
 * Finishes a row click on a VideoAdapter once the AdMob interstitial shown for it is closed. The
 * row click handler stores the clicked index and view in adapter.position and adapter.currentView
 * before showing the ad, and onAdClosed reads them back. Outside selection mode it opens
 * videoplayer_activity on the displayed list at that index; inside it, it toggles that row's
 * selection and retitles the action bar. A new ad is then requested for the next click.
 */
package app.video.list;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.quabetia.videoplayerr.saxpalyerr.activity.videoplayer_activity;

import app.video.player.core.ads.manager.AdManager;

import java.io.Serializable;

public class AdmobListener extends AdListener {
    /**
     * Source of the click state; position and currentView must already be set when the ad closes.
     */
    public final VideoAdapter adapter;

    public AdmobListener(VideoAdapter videoAdapter) {
        adapter = videoAdapter;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {
        if (!adapter.selectionMode) {
            Intent intent = new Intent(adapter.context, videoplayer_activity.class);
            intent.putExtra("list", (Serializable) adapter.displayedItems);
            intent.putExtra("position", adapter.position);
            adapter.context.startActivity(intent);
        } else {
            // SparseBooleanArray.get returns false for an absent key, so a row that was never
            // selected takes the else branch and gets added.
            if (adapter.selectedItems.get(adapter.position)) {
                adapter.currentView.setSelected(false);
                adapter.selectedItems.delete(adapter.position);
                // When no rows remain selected, the method returns early, after loading the next
                // interstitial.
                if (adapter.selectedItems.size() == 0) {
                    adapter.actionMode.finish();
                    adapter.notifyDataSetChanged();
                    AdManager.loadInterstitial();
                    return;
                }
            } else {
                adapter.currentView.setSelected(true);
                adapter.selectedItems.put(adapter.position, true);
            }
            adapter.actionMode.setTitle(String.format("%d selected", adapter.selectedItems.size()));
        }

        // reload the interstitial for the next click
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = requestBuilder.build();
        AdManager.interstitial.loadAd(adRequest);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(adapter.context);
        // The flag is written only while it is still false, so later impressions leave the stored
        // value unchanged.
        boolean seen = prefs.getBoolean("adImpression", false);
        if (!seen) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("adImpression", true);
            editor.apply();
        }
    }
}
