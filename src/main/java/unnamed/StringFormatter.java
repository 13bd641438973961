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

    /** Formats with the device's locale but Latin digits (as Arabic locales would not). */
    public static String formatByLocale(String format, Object... args) {
        Locale locale = Locale.getDefault();
        Locale latin = locale.getLanguage().startsWith("ar") ? Locale.forLanguageTag("ar-u-nu-latn") : locale;
        try {
            return String.format(latin, format, args);
        } catch (IllegalFormatException e) {
            Logger3.logException(e);
            return format;
        }
    }

    /** The text with any non-Latin decimal digits turned into 0-9. */
    public static String formatDigits(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int digit = Character.digit(c, 10);
            out.append(Character.isDigit(c) && digit >= 0 ? (char) ('0' + digit) : c);
        }
        return out.toString();
    }

    /** The plural text for the count (its quantity picks the form; the count fills %1$s). */
    public static String formatPlural(int pluralsRes, int count) {
        return AppContextProvider.getContext().getResources()
                .getQuantityString(pluralsRes, count, String.valueOf(count));
    }
}
