package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Time texts of the screens: durations ("2d 3h", "05:07"), what is left until an end time, and how
 * long ago something happened. Times are in milliseconds unless a name says otherwise.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** Whole days in the hours given, "3d". */
    public static String getDays(long hours) {
        return hours / 24 + "d";
    }

    /** Whole hours in the minutes given, "2h". */
    public static String getHours(long mins) {
        return mins / 60 + "h";
    }

    /** "07:05" (minutes and seconds) or, without seconds, "7min". */
    public static String getMins(long seconds, boolean needSec) {
        return needSec ? String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60) : seconds / 60 + "min";
    }

    public static String getFormatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** A span as its two largest units: "2d 3h", "3h 5m", "5m 9s", "9s"; nothing left gives "0s". */
    static String span(long millis) {
        long s = Math.max(0, TimeUnit.MILLISECONDS.toSeconds(millis));
        long d = s / 86400, h = s % 86400 / 3600, m = s % 3600 / 60, sec = s % 60;
        if (d > 0) return d + "d " + h + "h";
        if (h > 0) return h + "h " + m + "m";
        if (m > 0) return m + "m " + sec + "s";
        return sec + "s";
    }

    /** What is left of the period from now (or from its start, if it has not begun) to its end. */
    public static String getRemainTime(Context context, long startDate, long endDate) {
        return span(endDate - Math.max(startDate, now()));
    }

    public static String getRemainTimeForInputBadge(Context context, long endDate) {
        return span(endDate - now());
    }

    public static String getRemainTimeForInputHint(Context context, long endDate) {
        return span(endDate - now());
    }

    /** The time left until the end, counted in days when there is a day or more: "3d". */
    public static String getTimeStrWithDay(Context context, long endDate) {
        long left = endDate - now();
        return left >= TimeUnit.DAYS.toMillis(1) ? TimeUnit.MILLISECONDS.toDays(left) + "d" : span(left);
    }

    /** The span given, as its two largest units. */
    public static String getLeftTime(Context context, long time) {
        return span(time);
    }

    /** A duration as a clock: "1:02:03", or "02:03" under an hour. */
    public static String createReadableTimeString(Context context, long durationInMs) {
        long s = Math.max(0, durationInMs / 1000);
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String getRemainTomeForLive(Context context, long endDate) {
        return span(endDate - now());
    }

    /** How long ago, from a span: "just now", "5 min ago", "3 h ago", "2 d ago". */
    public static String createRelativeTimeStringByRelativeTime(Context context, long duration) {
        long min = TimeUnit.MILLISECONDS.toMinutes(Math.max(0, duration));
        if (min < 1) return "just now";
        if (min < 60) return min + " min ago";
        if (min < 24 * 60) return min / 60 + " h ago";
        return min / (24 * 60) + " d ago";
    }

    public static String getRemainTimeForLivePack(Context context, long startDate, long endDate) {
        return getRemainTime(context, startDate, endDate);
    }

    /** How long ago a comment was made: relative within a week, else its date. */
    public static String createCommentRelativeTime(Context context, long duration) {
        if (duration < TimeUnit.DAYS.toMillis(7)) {
            return createRelativeTimeStringByRelativeTime(context, duration);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(now() - duration));
    }
}
