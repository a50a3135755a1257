/*
 * Robolectric tests of the video list screen over a temporary folder of three MP4 files and one
 * text file, which the media store stub lists as three video rows sorted by name. Each test starts
 * from the screen opened in the setup and drives it through the search box, row taps, long
 * presses, the selection action mode and each row's popup menu. It then checks the rows shown, the
 * intents started, the dialogs and the files left on disk. Statically imported Host helpers build
 * the files, open the screen and read the rows, so a row is asserted as its texts joined by '|'.
 */
package com.quabetia.videoplayerr.saxpalyerr;

import static com.quabetia.videoplayerr.saxpalyerr.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;

import com.quabetia.videoplayerr.saxpalyerr.Localad.T2S_Main_Activity.T2S_Start_Act;
import com.quabetia.videoplayerr.saxpalyerr.activity.videoplayer_activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.video.list.VideoAdapter;
import app.video.player.core.model.VideoItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File cat, dog, zebra;
    T2S_Start_Act start;

    @Before
    public void startScreenOverThreeVideos() throws Exception {
        // The third argument sets the duration the row shows. 205_000 ms is 205 s, shown as 03:25.
        // 3_725_000 ms is 3725 s, or 1 h 2 min 5 s, shown as 1:02:05, so an hours field appears
        // only for an hour or more. Every file is 132 bytes whatever its duration.
        cat = mp4(folder.getRoot(), "Cat_Video.mp4", 205_000);
        dog = mp4(folder.getRoot(), "dog.mp4", 3_725_000);
        zebra = mp4(folder.getRoot(), "zebra.mp4", 0);
        // notes.txt has no video type, so the media store stub skips it and the list has three
        // rows, not four.
        folder.newFile("notes.txt");
        start = startScreen(folder.getRoot(), "check_ad_video_adapter", "off");
    }

    List<String> rows() {
        return Host.rows(start);
    }

    View row(int position) {
        return Host.row(start, position);
    }

    /**
     * Setting the text starts the adapter's filter, whose result arrives later. The helper
     * therefore waits until the item count reaches the expected number and fails the test if it
     * never does.
     */
    void search(String query, int rows) throws InterruptedException {
        start.search.setText(query);
        assertTrue(runUntil(() -> start.adapter.getItemCount() == rows));
    }

    VideoAdapter adapter() {
        return start.adapter;
    }

    void clickSelectionMenu(int id) {
        // Calls the action mode callback directly with the item of the given id. actionMode exists
        // only in selection mode, so a row must have been long-pressed first.
        adapter().actionModeCallback.onActionItemClicked(adapter().actionMode, adapter().actionMode.getMenu().findItem(id));
    }

    void clickRowMenu(int position, int id) {
        row(position).findViewById(R.id.extra).performClick();
        // The row's extra button opens a popup menu; its listener is reached through the latest
        // popup's shadow.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    static AlertDialog confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(0);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    static List<String> names(Intent player) {
        List<String> names = new ArrayList<>();
        // The player receives the videos to play as a serializable list of VideoItem under the
        // extra "list".
        for (VideoItem item : (List<VideoItem>) player.getSerializableExtra("list")) names.add(item.name);
        return names;
    }

    @Test
    public void theDevicesVideosShowInRowsThenInTiles() {
        // The date is formatted from the cat file alone, and the assert expects it on every row,
        // since all three files are made together in the setup.
        String date = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.US).format(new java.util.Date(cat.lastModified()));
        assertEquals(List.of("Cat_Video.mp4|03:25|Size: 132 B|Modified: " + date, "dog.mp4|1:02:05|Size: 132 B|Modified: " + date,
                "zebra.mp4|00:00|Size: 132 B|Modified: " + date), rows());

        shadowOf(start).clickMenuItem(R.id.view_mode);
        assertTrue(start.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        // Tiles give only name and duration, and the thumbnail is half the adapter's thumbSize
        // high.
        assertEquals(List.of("Cat_Video.mp4|03:25", "dog.mp4|1:02:05", "zebra.mp4|00:00"), rows());
        assertEquals(adapter().thumbSize / 2, row(0).findViewById(R.id.thumb).getLayoutParams().height);
    }

    @Test
    public void searchMatchesNamesWhateverTheCaseAndEmptyShowsAll() throws Exception {
        search("cAT", 1);
        assertEquals("Cat_Video.mp4", adapter().displayedItems.get(0).name);
        search("", 3);
        // An empty query hands back the very list held in items, not a copy.
        assertSame(adapter().items, adapter().displayedItems);
        // Android filters on a worker thread; the rows shown change only in publishResults.
        ReflectionHelpers.callInstanceMethod(adapter().getFilter(), "performFiltering", ClassParameter.from(CharSequence.class, "dog"));
        assertEquals(3, adapter().getItemCount());
    }

    @Test
    public void aTapPlaysTheShownListFromTheTappedVideo() throws Exception {
        // "O" matches Cat_Video.mp4 through its "o" and matches dog.mp4, but not zebra.mp4. Dog is
        // therefore row 1 and is handed over as position 1 of a two-item list.
        search("O", 2);
        row(1).performClick();
        Intent intent = started(start);
        assertEquals(List.of("Cat_Video.mp4", "dog.mp4"), names(intent));
        assertEquals(1, intent.getIntExtra("position", -1));
    }

    @Test
    public void thePlayerPlaysFromThePositionOnToTheLastThenCloses() throws Exception {
        row(1).performClick();
        videoplayer_activity player = follow(start, videoplayer_activity.class);
        assertEquals("dog.mp4", player.name.getText().toString());
        assertEquals(dog.getAbsolutePath(), shadowOf(player.videoView).getVideoPath());
        // Ending a video moves to the next item of the list; ending the last one finishes the
        // player.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("zebra.mp4", player.name.getText().toString());
        assertEquals(zebra.getAbsolutePath(), shadowOf(player.videoView).getVideoPath());
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void longPressSelectsTapsToggleAndUnselectingTheLastEndsSelection() {
        row(0).performLongClick();
        assertEquals("1 selected", adapter().actionMode.getTitle());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.delete).getVisibility());
        assertTrue(row(0).isSelected());
        // In selection mode a tap toggles a row's check instead of playing it, so no intent is
        // started.
        row(2).performClick();
        assertEquals("2 selected", adapter().actionMode.getTitle());
        row(0).performClick();
        assertEquals("1 selected", adapter().actionMode.getTitle());
        assertNull(started(start));
        // Unchecking the last checked row ends the action mode and brings back the row's extra
        // button.
        row(2).performClick();
        assertNull(adapter().actionMode);
        assertFalse(adapter().selectionMode);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.extra).getVisibility());
        assertFalse(row(2).isSelected());
    }

    @Test
    public void theSelectionMenuPlaysAndDeletesTheCheckedRowsOfAFilteredList() throws Exception {
        // "e" matches Cat_Video.mp4 and zebra.mp4 but not dog.mp4. Row 1 is therefore zebra, and
        // Play hands over only the checked row, from position 0.
        search("e", 2);
        row(1).performLongClick();
        clickSelectionMenu(R.id.play);
        Intent intent = started(start);
        assertEquals(List.of("zebra.mp4"), names(intent));
        assertEquals(0, intent.getIntExtra("position", -1));

        row(1).performLongClick();
        clickSelectionMenu(R.id.delete);
        assertEquals("1 videos will be deleted permanently from device.", shadowOf(confirm()).getMessage().toString());
        // The file is removed through the media store stub's delete by path; dog, outside the
        // filtered list, stays.
        assertFalse(zebra.exists());
        assertTrue(dog.exists());
        assertEquals(1, rows().size());
        search("", 2);
        assertEquals(List.of("Cat_Video.mp4", "dog.mp4"), List.of(adapter().items.get(0).name, adapter().items.get(1).name));
    }

    @Test
    public void theRowMenuSharesShowsPropertiesAndDeletes() throws Exception {
        clickRowMenu(0, R.id.share);
        Intent chooser = started(start);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Video", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        Uri video = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must resolve through the content resolver to the cat file's exact
        // bytes.
        assertArrayEquals(Files.readAllBytes(cat.toPath()), context().getContentResolver().openInputStream(video).readAllBytes());

        clickRowMenu(0, R.id.properties);
        View properties = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Properties give the size in raw bytes and the modification time in seconds, unlike the
        // formatted row values.
        assertEquals("Cat_Video.mp4|03:25|132|" + cat.getAbsolutePath() + "|" + cat.lastModified() / 1000, texts(properties));

        search("ze", 1);
        clickRowMenu(0, R.id.delete);
        confirm();
        assertFalse(zebra.exists());
        assertEquals(0, rows().size());
        search("", 2);
    }

    @Test
    public void sizesAndDatesAreReadable() {
        // Each unit is 1024 of the one before: 1023 stays in bytes, and 1468006 / 1048576 ≈ 1.40
        // gives 1.4 MB. 2^50 bytes gives 1024.0 TB because no larger unit follows TB.
        String[][] sizes = {{"0", "0 B"}, {"1023", "1023 B"}, {"1024", "1.0 KB"}, {"1468006", "1.4 MB"},
                {"1073741824", "1.0 GB"}, {"1125899906842624", "1024.0 TB"}};
        for (String[] size : sizes) {
            assertEquals(size[1], new VideoItem("a", "a", "00:00", size[0], "0").formatSize());
        }
        // The fifth argument is read as seconds, the unit the media store stub produces by
        // dividing lastModified by 1000.
        assertEquals("14 Nov 2023", new VideoItem("a", "a", "00:00", "0", "1699963200").formatDate());
    }
}
