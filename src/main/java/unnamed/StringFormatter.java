package unnamed;

import java.util.Locale;

/** Fills a resource string's placeholders the same way in every device language. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
