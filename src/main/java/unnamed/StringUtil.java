/*
 * Tells whether a character sequence is null or has no characters.
 */
package unnamed;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
