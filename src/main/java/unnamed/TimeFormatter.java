package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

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
}
