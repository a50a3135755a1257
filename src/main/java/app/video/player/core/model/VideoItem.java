package app.video.player.core.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One video of the device: duration as shown (e.g. "03:25"), size in bytes and date as the
 * last-modified time in seconds.
 */
public class VideoItem implements Serializable {
    public String name, path, duration, size, date;

    public VideoItem(String name, String path, String duration, String size, String date) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.date = date;
    }

    /** The size in the largest unit that keeps it at 1 or more, e.g. "1.4 MB". */
    public String formatSize() {
        double value = Long.parseLong(size);
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? (long) value + " B" : String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public String formatDate() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(Long.parseLong(date) * 1000));
    }
}
