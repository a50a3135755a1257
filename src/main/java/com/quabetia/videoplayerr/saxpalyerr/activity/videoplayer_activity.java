/*
 * Plays a list of videos in one VideoView. onCreate reads the serialized list and the start index
 * from the intent, registers the activity as the completion listener and calls play. Each
 * completion moves to the next index, and after the last one the activity finishes.
 */
package com.quabetia.videoplayerr.saxpalyerr.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.quabetia.videoplayerr.saxpalyerr.R;

import app.video.player.core.model.VideoItem;

import java.util.List;

/**
 * Plays the "list" extra from the "position" extra, one video after the other, and closes after
 * the last.
 */
public class videoplayer_activity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    public List<VideoItem> list;
    public int position;
    public VideoView videoView;
    public TextView name;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplayer);
        videoView = findViewById(R.id.video);
        name = findViewById(R.id.name);
        list = (List<VideoItem>) getIntent().getSerializableExtra("list");
        // Defaults to 0. play indexes the list directly, so the "list" extra must be present and
        // position must lie inside it.
        position = getIntent().getIntExtra("position", 0);
        videoView.setOnCompletionListener(this);
        play();
    }

    public void play() {
        VideoItem item = list.get(position);
        name.setText(item.name);
        videoView.setVideoPath(item.path);
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Pre-increment: with 3 items and position 2, position becomes 3, which is not below 3, so
        // the activity finishes.
        if (++position < list.size()) {
            play();
        } else {
            finish();
        }
    }
}
