package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats times for the screens. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** The day of a time in milliseconds, in the given pattern and the device's time zone. */
    public static String getFormatDayTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
