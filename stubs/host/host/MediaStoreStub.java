// Stand-in for the device's media store, registered for the authority "media": its external
// video table lists the video files of one folder, and a delete on its external files table by
// "_data=?" deletes that file.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.Arrays;

public class MediaStoreStub extends ContentProvider {
    public File folder;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the external video table answers here. Selection, its arguments and sortOrder are
        // ignored and rows come sorted by path, whereas the real media store applies them.
        if (!uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) return null;
        MatrixCursor cursor = new MatrixCursor(projection);
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (!file.isFile() || type == null || !type.startsWith("video/")) continue;
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            row.add(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            row.add(MediaStore.Video.Media.DURATION, durationMs(file));
            row.add(MediaStore.Video.Media.SIZE, file.length());
            row.add(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
        }
        return cursor;
    }

    /** The duration in the MP4 file's moov/mvhd box, in ms; 0 when there is none. */
    static long durationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long end = in.length();
            long pos = 0;
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                int type = in.readInt();
                if (size == 1) size = in.readLong();
                else if (size == 0) size = end - pos;
                if (type == 0x6D6F6F76) { // moov: go into its boxes
                    end = pos + size;
                    pos += 8;
                    continue;
                }
                if (type == 0x6D766864) { // mvhd
                    int version = in.readByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                }
                if (size < 8) return 0;
                pos += size;
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!uri.equals(MediaStore.Files.getContentUri("external")) || !"_data=?".equals(selection)) return 0;
        return new File(selectionArgs[0]).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts add nothing and return null, and updates change no row, unlike the real media store.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
