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
}
