/*
 * Treats null, empty, whitespace-only and the literal text "null" as invalid, returning a boxed
 * Boolean.
 */
package unnamed;

public final class StringChecks {

    public static Boolean isValidText(String text) {
        if (text == null || text.length() == 0 || text.trim().length() == 0 || "null".equals(text) || text.equals("")) {
            return false;
        }
        return true;
    }
}
