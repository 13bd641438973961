package unnamed;

/** String checks of the live room, on the app's StringUtil. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return StringUtil.isEmpty(s);
    }
}
