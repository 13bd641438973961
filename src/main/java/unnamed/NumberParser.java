/*
 * Static helpers that turn strings into double, float, int and long values. When the text is not a
 * valid number, they fall back to a caller-supplied default or to null. Regex checks for
 * integer-like and decimal-like strings are included.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class NumberParser {

    /**
     * On NumberFormatException the stack trace is printed and the default is returned, so
     * parseDouble("abc", 1.5) yields 1.5.
     */
    public static double parseDouble(String value, double defaultVal) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * Same parse as parseDouble, but failure yields null, letting callers tell a bad string apart
     * from any real value.
     */
    public static Double parseDoubleOrNull(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static float parseFloat(String value, float defaultVal) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    public static Float parseFloatOrNull(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Integer.parseInt rejects fractions and out-of-range text, so parseInt("3000000000", 0) and
     * parseInt("1.5", 0) both return 0.
     */
    public static int parseInt(String value, int defaultVal) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    public static Integer parseIntOrNull(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long parseLong(String value, long defaultVal) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    public static Long parseLongOrNull(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isInteger(String value) {
        // Accepts an optional leading sign followed by digits only, such as "+42" or "-7"; the
        // pattern is compiled on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(value).matches();
    }

    /**
     * 正则表达式:验证浮点数
     */
    public static boolean isDecimal(final String value) {
        // Empty or null text is rejected before any matching.
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        // Needs digits on both sides of an optional dot, so "-3.14" and "12" match but ".5" and
        // "3." do not.
        final String regex = "-?[0-9]+(\\.[0-9]+)?";
        Pattern pattern = Pattern.compile(regex);
        if (!pattern.matcher(value).matches()) {
            return false;
        }
        return true;
    }
}
