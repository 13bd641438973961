package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a time as how long ago it was ("5 minutes ago"), or as a date past a week.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(Context context, long timeMillis) {
        long now = System.currentTimeMillis();
        if (now - timeMillis > DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.formatDateTime(context, timeMillis, DateUtils.FORMAT_SHOW_DATE);
        }
        return DateUtils.getRelativeTimeSpanString(timeMillis, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** The day of a time in milliseconds, in the given pattern and the device's time zone. */
    public static String getFormatDayTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A time in milliseconds as date and time of day (yyyy-MM-dd HH:mm:ss). */
    public static String formatTime(long millis) {
        return getFormatDayTime(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** Milliseconds as seconds with two decimals ("1.25"), for the room's timing lines. */
    public static String formatSeconds(long millis) {
        return String.format(Locale.US, "%.2f", millis / 1000f);
    }

    /** An expiry time in milliseconds as date and time of day. */
    public static String format(long timeMillis) {
        return formatTime(timeMillis);
    }

    /** The day of a time in seconds (yyyyMMdd), a key that changes once a day. */
    public static String formatDay(long seconds) {
        return getFormatDayTime(seconds * 1000L, "yyyyMMdd");
    }

    /** A span of milliseconds as hours, minutes and seconds ("1:02:05", "02:05"). */
    public static String formatDuration(Context context, long millis) {
        return DateUtils.formatElapsedTime(Math.max(0L, millis) / 1000L);
    }
}
