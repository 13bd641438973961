package unnamed;

/** Formats the live room's strings with the user's locale, as {@link StringFormatter} does. */
public final class StringFormatter2 {
    private StringFormatter2() {
    }

    public static String format(String format, Object... args) {
        return StringFormatter.format(format, args);
    }
}
