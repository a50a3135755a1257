/*
 * Lists the device's videos from the media store and shows them through VideoAdapter, as
 * one-column rows or two-column tiles. onCreate reads every video once into videos, then
 * showVideos builds an adapter for the current mode. The menu's view-mode item flips isListMode
 * and rebuilds over the same list. Each edit of the search field goes to the current adapter's
 * filter.
 */
package com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabetia.videoplayerr.saxpalyerr.R;

import app.video.list.VideoAdapter;
import app.video.player.core.model.VideoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Start screen: the device's videos in list rows or two-column tiles, filtered by the search
 * field.
 */
public class T2S_Start_Act extends AppCompatActivity {

    /**
     * Filled once by loadVideos and handed to every adapter that showVideos creates; switching
     * modes does not query the media store again.
     */
    public final List<VideoItem> videos = new ArrayList<>();
    /**
     * Replaced on each mode switch; the search watcher reads this field on every edit, so it
     * always filters the current adapter.
     */
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    public EditText search;
    public boolean isListMode = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t2s_start);
        recyclerView = findViewById(R.id.videos);
        search = findViewById(R.id.search);
        // Loading comes first so the list is filled before the first adapter is built over it.
        loadVideos();
        showVideos();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including one that clears the field, so an empty string
                // reaches the filter too.
                adapter.getFilter().filter(s.toString());
            }
        });
    }

    public void loadVideos() {
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED};
        // Sorted by display name; try-with-resources closes the cursor, and the null check in the
        // loop turns a null cursor into an empty list.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.Media.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 2 is DURATION in milliseconds, cut to whole seconds, e.g. 3725400 ms
                // becomes 3725 s.
                long seconds = cursor.getLong(2) / 1000;
                // From one hour up the hour field is added: 3725 s gives "1:02:05", while 205 s
                // gives "03:25".
                String duration = seconds >= 3600
                        ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                        : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
                // Indices follow the projection: 1 is the display name, 0 the path, 3 the size in
                // bytes and 4 the modification time in seconds.
                videos.add(new VideoItem(cursor.getString(1), cursor.getString(0), duration, cursor.getString(3), cursor.getString(4)));
            }
        }
    }

    /** Sets a new adapter in the current mode over the same videos, keeping the search text. */
    public void showVideos() {
        int columns = isListMode ? 1 : 2;
        // The adapter gets the screen width divided by the column count, e.g. 1080 px stays 1080
        // in list mode and becomes 540 in tile mode.
        adapter = new VideoAdapter(this, videos, getResources().getDisplayMetrics().widthPixels / columns, isListMode);
        recyclerView.setLayoutManager(isListMode ? new LinearLayoutManager(this) : new GridLayoutManager(this, columns));
        recyclerView.setAdapter(adapter);
        if (search.length() > 0) {
            adapter.getFilter().filter(search.getText().toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.view_mode) {
            isListMode = !isListMode;
            // After the flip, the title is set to the tiles string in list mode and to the list
            // string in tile mode.
            item.setTitle(isListMode ? R.string.tiles : R.string.list);
            showVideos();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
