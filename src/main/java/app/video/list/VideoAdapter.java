/*
 * Shows videos in a RecyclerView as rows or tiles, filters them by name, lets the user pick
 * several through a contextual action bar, and offers share, properties and delete per row. items
 * holds every video and displayedItems holds what is shown; row positions and selectedItems keys
 * index displayedItems, and deletions remove from both. A long press starts selection mode, and
 * finishing the action mode resets it in onDestroyActionMode. A row click shows a loaded
 * interstitial and leaves the rest to AdmobListener or FbAdListener via the shared position and
 * currentView fields; with no loaded ad it opens the player or toggles selection at once.
 */
package app.video.list;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Main_Application;
import com.quabetia.videoplayerr.saxpalyerr.R;
import com.quabetia.videoplayerr.saxpalyerr.activity.videoplayer_activity;

import app.video.player.core.ads.manager.AdManager;
import app.video.player.core.model.VideoItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter implements Filterable {


    /**
     * Displayed index of the last clicked row, written by the row click handler before an ad is
     * shown and read by the ad listeners when it closes; long presses do not update it.
     */
    public int position;
    /**
     * View of that same clicked row, so an ad listener can change its selected state after the ad
     * is gone.
     */
    public View currentView;
    /**
     * Facebook interstitial, created in onCreateViewHolder only when the first ad config names fb;
     * otherwise it stays null, which is why the click handler checks it before use.
     */
    public InterstitialAd interstitialAd;

    public final Context context;
    /**
     * True from the first long press until the action mode is destroyed; it decides whether a
     * click opens the player or toggles selection, and whether rows show the extra button or the
     * checkbox.
     */
    public boolean selectionMode = false;
    /**
     * Non-null only while the contextual bar is open; the long press handler starts a new one just
     * when this is null.
     */
    public ActionMode actionMode;

    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Clicks on this menu's items reach onActionItemClicked, which handles the delete and
            // play ids and returns false for any other.
            mode.getMenuInflater().inflate(R.menu.context_menu, menu);
            return true;
        }


        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Delete videos from device?");
                    builder.setMessage(selectedItems.size() + " videos will be deleted permanently from device.");
                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For each selected video, the MediaStore row whose DATA column equals
                            // the file's absolute path is deleted first.
                            for (int i = 0; i < selectedItems.size(); i++) {
                                // keyAt(i) yields the i-th selected displayed index in ascending
                                // order, so the loop visits each selected row once.
                                File file = new File(displayedItems.get(selectedItems.keyAt(i)).path);
                                String[] args = {file.getAbsolutePath()};
                                ContentResolver contentResolver = context.getContentResolver();
                                Uri uri = MediaStore.Files.getContentUri("external");
                                contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", args);
                                // If the file is still present after the row is gone, it is
                                // deleted directly.
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            // Walks from the end so removing index i does not shift indices still
                            // to be checked. For example, with 5 items and 1 and 3 selected, index
                            // 3 is removed first and index 1 still points at the same item.
                            // Each removed row's video is removed from items too, which is the same
                            // list when no filter is active.
                            for (int i = displayedItems.size() - 1; i > -1; i--) {
                                // get(i) is false for rows never selected or later deselected,
                                // because deselecting deletes the key.
                                if (selectedItems.get(i))
                                    items.remove(displayedItems.remove(i));
                            }
                            // The view is refreshed before finish, and finish comes after both
                            // loops because they still read selectedItems, which
                            // onDestroyActionMode clears.
                            notifyDataSetChanged();
                            actionMode.finish();
                        }
                    });
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return true;
                case R.id.play:
                    // openPlayer also finishes the action mode, so playing ends selection.
                    openPlayer();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed on prepare.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets all selection state however the bar closes, whether by back, by a completed
            // action or by deselecting the last row; the refresh hides checkboxes and brings back
            // the extra buttons.
            selectionMode = false;
            actionMode = null;
            selectedItems.clear();
            notifyDataSetChanged();
        }
    };

    /**
     * Builds a play list from the selected videos in ascending displayed order and starts the
     * player at its first entry. For example, with positions 4 and 1 selected the list is [video
     * 1, video 4] and position 0 plays video 1. The action mode is finished only after the list is
     * built, since finishing clears selectedItems.
     */
    public void openPlayer() {
        List<VideoItem> list = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++)
            list.add(displayedItems.get(selectedItems.keyAt(i)));
        Intent intent = new Intent(context, videoplayer_activity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("position", 0);
        context.startActivity(intent);
        actionMode.finish();
    }

    /**
     * The full, unfiltered list that every filter run searches.
     */
    public final List<VideoItem> items;
    /**
     * The list the rows show; it starts as the same object as items and publishResults replaces
     * it.
     */
    public List<VideoItem> displayedItems;
    /**
     * In tile mode the thumbnail height is half of this value.
     */
    public final int thumbSize;
    /**
     * Keys are displayed indices with value true; deselecting deletes the key instead of storing
     * false, so size() is the selected count.
     */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Chooses the list row or tile layout, and with it whether the size and date views exist.
     */
    public final Boolean isListMode;

    /**
     * Both list fields start as the caller's own list, so until a filter result is published a
     * change through either is a change to both.
     */
    public VideoAdapter(Context con, List<VideoItem> displayedItems, int thumbSize, boolean isListMode) {
        this.context = con;
        this.items = displayedItems;
        this.thumbSize = thumbSize;
        this.displayedItems = displayedItems;
        this.isListMode = isListMode;

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String filter = charSequence.toString();
                // This runs on a worker thread, so the rows the list shows stay as they are until
                // publishResults.
                List<VideoItem> filtered;
                // An empty query yields items itself, so displayedItems becomes the full list
                // object again.
                if (filter.isEmpty())
                    filtered = items;
                else {
                    ArrayList<VideoItem> result = new ArrayList<>();
                    for (VideoItem item : items) {
                        // Both sides are lowercased with the default locale before the substring
                        // test.
                        if (item.name.toLowerCase().contains(filter.toLowerCase()))
                            result.add(item);
                    }
                    filtered = result;
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Assigns the list that performFiltering made, on the UI thread, and notifies at
                // once. The row count then follows the filtered size.
                displayedItems = (List<VideoItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tile mode sets the thumbnail height to thumbSize / 2, e.g. 400 gives 200 pixels, before
        // the holder is created.
        View view = LayoutInflater.from(context).inflate(isListMode ? R.layout.video_list : R.layout.video_tile, parent, false);
        if (!isListMode) {
            ImageView thumbView = view.findViewById(R.id.thumb);
            ViewGroup.LayoutParams params = thumbView.getLayoutParams();
            params.height = thumbSize / 2;
            thumbView.setLayoutParams(params);
        }

        // Ad setup runs on every holder creation: a new AdMob interstitial replaces the static
        // AdManager.interstitial each time, so clicks use whichever was made last. Only the first
        // config entry is read, and its adVideoAdapter picks the network; values other than fb and
        // admob attach no listener.
        if (T2S_Main_Application.adConfigList != null && T2S_Main_Application.adConfigList.size() > 0) {
            AdManager.interstitial = new com.google.android.gms.ads.InterstitialAd(context);
            AdManager.interstitial.setAdUnitId(T2S_Main_Application.adConfigList.get(0).admobInterId);
            AdManager.loadInterstitial();

            if (T2S_Main_Application.adConfigList.get(0).adVideoAdapter.equals("fb")) {
                interstitialAd = new InterstitialAd(context, T2S_Main_Application.adConfigList.get(0).adPlacementIDinter);

                // Any exception from registering the listener or loading is caught and dropped; a
                // Facebook ad that never loads just makes clicks take the direct path.
                try {

                    interstitialAd.setAdListener(new FbAdListener(this));
                    interstitialAd.loadAd();
                } catch (Exception e) {
                }
            } else if (T2S_Main_Application.adConfigList.get(0).adVideoAdapter.equals("admob")) {
                // With this listener, closing the AdMob ad completes the click that showed it.
                AdManager.interstitial.setAdListener(new AdmobListener(this));
            }
        }

        return new VideoViewHolder(view);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        // The holder keeps the bound index in its own field, which its click, long click and popup
        // handlers read when they fire.
        holder.position = position;
        holder.name.setText(displayedItems.get(position).name);
        holder.duration.setText(displayedItems.get(position).duration);
        if (isListMode) {
            // Size and date are set only in list mode because the tile layout's holder never looks
            // those views up.
            holder.size.setText(String.format("Size: %s", displayedItems.get(position).formatSize()));
            holder.date.setText(String.format("Modified: %s", displayedItems.get(position).formatDate()));
        }
        // Glide loads the thumbnail image from the video's file path into the thumb view.
        Glide.with(context)
                .load(displayedItems.get(position).path)
                .into(holder.thumb);
        // Every row follows the adapter-wide mode: the checkbox replaces the extra button while
        // selecting.
        if (selectionMode) {
            holder.extraButton.setVisibility(View.INVISIBLE);
            holder.deleteCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.extraButton.setVisibility(View.VISIBLE);
            holder.deleteCheckBox.setVisibility(View.INVISIBLE);
        }
        // Selection is reapplied on every bind because holders are reused; without the else branch
        // a recycled view would keep the previous row's checked look.
        if (selectedItems.get(position)) {
            holder.itemView.setSelected(true);
            holder.deleteCheckBox.setChecked(true);
        } else {
            holder.itemView.setSelected(false);
            holder.deleteCheckBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows displayedItems, so a filter changes the number of rows.
        return displayedItems.size();
    }

    /**
     * A non-static inner class, so each holder reads and changes the adapter's fields directly.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind; the listeners below read this field when they fire, not a value
         * captured at creation.
         */
        public int position;
        public final ImageView thumb, extraButton;
        public final TextView name, duration;
        public TextView size, date;
        public final CheckBox deleteCheckBox;

        @SuppressLint("DefaultLocale")
        public VideoViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            extraButton = itemView.findViewById(R.id.extra);
            name = itemView.findViewById(R.id.name);
            duration = itemView.findViewById(R.id.duration);
            deleteCheckBox = itemView.findViewById(R.id.delete);
            // size and date are looked up only in list mode; in tile mode they stay null.
            if (isListMode) {
                size = itemView.findViewById(R.id.size);
                date = itemView.findViewById(R.id.date);
            }

            //extra popup menu item click
            extraButton.setOnClickListener(v -> showPopupMenu());

            // click listener
            itemView.setOnClickListener(view -> {
                // The holder's index and view are stored on the adapter so an ad listener can
                // finish this click after the ad closes.
                outerAdapter().position = position;
                outerAdapter().currentView = view;
        // show a loaded interstitial first; the click is then handled when the ad is closed
        if (T2S_Main_Application.adConfigList!=null&&T2S_Main_Application.adConfigList.size()>0)
        {

        // The network is chosen by the first config entry; admob, fb, off and any other value each
        // handle a click without a loaded ad the same way.
        if (T2S_Main_Application.adConfigList.get(0).adVideoAdapter.equals("admob"))
        {

            // With a loaded ad the click only shows it; the player or the selection change comes
            // later from AdmobListener.onAdClosed.
            if(AdManager.interstitial.isLoaded()){
                AdManager.interstitial.show();
            } else {
                VideoAdapter adapter = outerAdapter();
                if (!adapter.selectionMode) {
                    Intent intent = new Intent(adapter.context, videoplayer_activity.class);
                    intent.putExtra("list", (Serializable) outerAdapter().displayedItems);
                    // Opens the player on the whole displayed list, starting at the clicked index,
                    // so a filtered view plays the filtered videos.
                    intent.putExtra("position", position);
                    outerAdapter().context.startActivity(intent);
                } else {
                    // A second click on a selected row deselects it; deselecting the last one
                    // finishes the action mode and returns before the title update.
                    if (adapter.selectedItems.get(position)) {
                        view.setSelected(false);
                        deleteCheckBox.setChecked(false);
                        outerAdapter().selectedItems.delete(position);
                        if (outerAdapter().selectedItems.size() == 0) {
                            outerAdapter().actionMode.finish();
                            outerAdapter().notifyDataSetChanged();
                            return;
                        }
                    } else {
                        view.setSelected(true);
                        deleteCheckBox.setChecked(true);
                        outerAdapter().selectedItems.put(position, true);
                    }
                    VideoAdapter adapter1 = outerAdapter();
                    // The title shows the current count, e.g. three selected rows give "3
                    // selected".
                    adapter1.actionMode.setTitle(String.format("%d selected", adapter1.selectedItems.size()));
                }
            }

        }
        else if (T2S_Main_Application.adConfigList.get(0).adVideoAdapter.equals("fb"))
        {
            // interstitialAd is null unless a holder was created under an fb config, hence the
            // check before isAdLoaded.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                VideoAdapter adapter = outerAdapter();
                if (!adapter.selectionMode) {
                    Intent intent = new Intent(adapter.context, videoplayer_activity.class);
                    intent.putExtra("list", (Serializable) outerAdapter().displayedItems);
                    intent.putExtra("position", position);
                    outerAdapter().context.startActivity(intent);
                } else {
                    if (adapter.selectedItems.get(position)) {
                        view.setSelected(false);
                        deleteCheckBox.setChecked(false);
                        outerAdapter().selectedItems.delete(position);
                        if (outerAdapter().selectedItems.size() == 0) {
                            outerAdapter().actionMode.finish();
                            outerAdapter().notifyDataSetChanged();
                            return;
                        }
                    } else {
                        view.setSelected(true);
                        deleteCheckBox.setChecked(true);
                        outerAdapter().selectedItems.put(position, true);
                    }
                    VideoAdapter adapter1 = outerAdapter();
                    adapter1.actionMode.setTitle(String.format("%d selected", adapter1.selectedItems.size()));
                }
            }
        }
        else if (T2S_Main_Application.adConfigList.get(0).adVideoAdapter.equals("off"))
        {
            // off shows no ad and handles the click at once.
            VideoAdapter adapter = outerAdapter();
            if (!adapter.selectionMode) {
                Intent intent = new Intent(adapter.context, videoplayer_activity.class);
                intent.putExtra("list", (Serializable) outerAdapter().displayedItems);
                intent.putExtra("position", position);
                outerAdapter().context.startActivity(intent);
            } else {
                if (adapter.selectedItems.get(position)) {
                    view.setSelected(false);
                    deleteCheckBox.setChecked(false);
                    outerAdapter().selectedItems.delete(position);
                    if (outerAdapter().selectedItems.size() == 0) {
                        outerAdapter().actionMode.finish();
                        outerAdapter().notifyDataSetChanged();
                        return;
                    }
                } else {
                    view.setSelected(true);
                    deleteCheckBox.setChecked(true);
                    outerAdapter().selectedItems.put(position, true);
                }
                VideoAdapter adapter1 = outerAdapter();
                adapter1.actionMode.setTitle(String.format("%d selected", adapter1.selectedItems.size()));
            }

        }
        else
        {

            // Any other network name is treated like off.
            VideoAdapter adapter = outerAdapter();
            if (!adapter.selectionMode) {
                Intent intent = new Intent(adapter.context, videoplayer_activity.class);
                intent.putExtra("list", (Serializable) outerAdapter().displayedItems);
                intent.putExtra("position", position);
                outerAdapter().context.startActivity(intent);
            } else {
                if (adapter.selectedItems.get(position)) {
                    view.setSelected(false);
                    deleteCheckBox.setChecked(false);
                    outerAdapter().selectedItems.delete(position);
                    if (outerAdapter().selectedItems.size() == 0) {
                        outerAdapter().actionMode.finish();
                        outerAdapter().notifyDataSetChanged();
                        return;
                    }
                } else {
                    view.setSelected(true);
                    deleteCheckBox.setChecked(true);
                    outerAdapter().selectedItems.put(position, true);
                }
                VideoAdapter adapter1 = outerAdapter();
                adapter1.actionMode.setTitle(String.format("%d selected", adapter1.selectedItems.size()));
            }

        }

        }
        else {
            // Without any ad config the click is handled directly too.
            VideoAdapter adapter = outerAdapter();
            if (!adapter.selectionMode) {
                Intent intent = new Intent(adapter.context, videoplayer_activity.class);
                intent.putExtra("list", (Serializable) outerAdapter().displayedItems);
                intent.putExtra("position", position);
                outerAdapter().context.startActivity(intent);
            } else {
                if (adapter.selectedItems.get(position)) {
                    view.setSelected(false);
                    deleteCheckBox.setChecked(false);
                    outerAdapter().selectedItems.delete(position);
                    if (outerAdapter().selectedItems.size() == 0) {
                        outerAdapter().actionMode.finish();
                        outerAdapter().notifyDataSetChanged();
                        return;
                    }
                } else {
                    view.setSelected(true);
                    deleteCheckBox.setChecked(true);
                    outerAdapter().selectedItems.put(position, true);
                }
                VideoAdapter adapter1 = outerAdapter();
                adapter1.actionMode.setTitle(String.format("%d selected", adapter1.selectedItems.size()));
            }

        }

        });
            itemView.setOnLongClickListener(view -> {
                // The first long press opens the contextual bar and refreshes every row so
                // checkboxes appear; later long presses reuse the open bar.
                if (actionMode == null) {
                    // The context must be an AppCompatActivity for startSupportActionMode; any
                    // other context makes this cast throw.
                    actionMode = ((AppCompatActivity) context).startSupportActionMode(actionModeCallback);
                    VideoAdapter.this.notifyDataSetChanged();
                }
                VideoAdapter adapter = outerAdapter();
                adapter.selectionMode = true;
                if (outerAdapter().selectedItems.get(position)) {
                    deleteCheckBox.setChecked(false);
                    view.setSelected(false);
                    outerAdapter().selectedItems.delete(position);
                    // Long-pressing the only selected row clears the selection and closes the bar;
                    // e.g. with one row selected, a long press on it makes size 0 and calls
                    // finish.
                    if (selectedItems.size() == 0) {
                        actionMode.finish();
                        return true;
                    }
                } else {
                    deleteCheckBox.setChecked(true);
                    view.setSelected(true);
                    outerAdapter().selectedItems.put(position, true);
                }
                actionMode.setTitle(String.format("%d selected", selectedItems.size()));
                // Returning true consumes the long press, so the click listener does not also run.
                return true;
            });
        }

        final VideoAdapter outerAdapter() {
            // Gives lambdas and anonymous classes inside the holder the enclosing adapter.
            return VideoAdapter.this;
        }

        public void showPopupMenu() {
            // The popup is anchored to the extra button, and its item clicks go through
            // MenuItemClickListener to onPopupItemClick.
            PopupMenu popupMenu = new PopupMenu(context, extraButton);
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.popup, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
            popupMenu.show();
        }

        public boolean onPopupItemClick(MenuItem item) {
            // Ids other than share, properties and delete fall through and still return true.
            switch (item.getItemId()) {
                case R.id.share:
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    // The file is shared as a content URI of this app's FileProvider, which the
                    // receiving app is granted to read.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(displayedItems.get(position).path)));
                    // The video name goes in as both text and subject for receiving apps that read
                    // those extras.
                    intent.putExtra(Intent.EXTRA_TEXT, displayedItems.get(position).name);
                    intent.putExtra(Intent.EXTRA_SUBJECT, displayedItems.get(position).name);
                    context.startActivity(Intent.createChooser(intent, "Share Video"));
                    return true;
                case R.id.properties:
                    AlertDialog.Builder mbuilder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    mbuilder.setTitle("Properties");
                    // Inflated without a parent because the dialog supplies the container through
                    // setView.
                    View dialogView = inflater.inflate(R.layout.properties_dialog, null);
                    ((TextView) dialogView.findViewById(R.id.name)).setText(displayedItems.get(position).name);
                    ((TextView) dialogView.findViewById(R.id.duration)).setText(displayedItems.get(position).duration);
                    ((TextView) dialogView.findViewById(R.id.fsize)).setText(displayedItems.get(position).size);
                    ((TextView) dialogView.findViewById(R.id.location)).setText(displayedItems.get(position).path);
                    ((TextView) dialogView.findViewById(R.id.date)).setText(displayedItems.get(position).date);
                    mbuilder.setView(dialogView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    mbuilder.show();
                    return true;
                case R.id.delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Delete video from device?");
                    builder.setMessage("Video will be deleted permanently from device.");
                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the holder's current position at confirmation time, then
                            // removes the MediaStore row matching the path and, if still present,
                            // the file itself.
                            File file = new File(outerAdapter().displayedItems.get(position).path);
                            String[] args = {file.getAbsolutePath()};
                            ContentResolver resolver = context.getContentResolver();
                            Uri uri = MediaStore.Files.getContentUri("external");
                            resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", args);
                            if (file.exists())
                                file.delete();
                            // The video also leaves items, so it stays gone when the filter is
                            // cleared.
                            outerAdapter().items.remove(outerAdapter().displayedItems.remove(position));
                            // notifyItemRangeRemoved animates the one row away, then rows from
                            // position onward rebind so each holder.position matches its new
                            // index; e.g. after deleting index 2, the video that was at index 3 is
                            // rebound with holder.position 2.
                            outerAdapter().notifyItemRangeRemoved(position, 1);
                            outerAdapter().notifyItemRangeChanged(position, outerAdapter().displayedItems.size());
                        }
                    });
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return true;
            }
            return true;
        }
    }


}
