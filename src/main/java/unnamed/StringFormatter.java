package unnamed;

import java.util.IllegalFormatException;
import java.util.Locale;

/** Formats the app's strings with the user's locale; a format that doesn't fit its arguments gives the bare format. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        try {
            return String.format(Locale.getDefault(), format, args);
        } catch (IllegalFormatException e) {
            Logger3.logException(e);
            return format;
        }
    }
}
