package com.ixdevex.uplive.utils;

import android.content.Context;

/** Screen and layout-direction helpers. */
public final class RtlUtils {
    private RtlUtils() {
    }

    /** The width of the screen in pixels; 0 without a context. */
    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** A count with the locale's thousands separators: 1,234,567. */
    public static String formatFamilyRankCount(long value) {
        return formatFamilyRankCount(value, java.util.Locale.getDefault());
    }

    public static String formatFamilyRankCount(long value, java.util.Locale locale) {
        return java.text.NumberFormat.getIntegerInstance(locale).format(value);
    }

    /** A count in thousands (K) or millions (M) with one decimal where it has one: 999, 1.2K, 3M. */
    public static String getKMUnit(long value) {
        long abs = Math.abs(value);
        if (abs < 1000) {
            return String.valueOf(value);
        }
        double scaled = abs >= 1_000_000 ? value / 1_000_000d : value / 1000d;
        String unit = abs >= 1_000_000 ? "M" : "K";
        String number = String.format(java.util.Locale.US, "%.1f", Math.floor(scaled * 10) / 10);
        return (number.endsWith(".0") ? number.substring(0, number.length() - 2) : number) + unit;
    }
}
