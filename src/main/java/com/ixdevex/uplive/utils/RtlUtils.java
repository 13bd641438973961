package com.ixdevex.uplive.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Locale;
import java.util.Collection;

/** Layout, text and file helpers shared by the screens. */
public final class RtlUtils {
    private RtlUtils() {
    }

    /** PNG for a .png path, WEBP for .webp, JPEG for any other. */
    public static Bitmap.CompressFormat getCompressFormat(String path) {
        String lower = path == null ? "" : path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        if (lower.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    public static boolean isFileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /** The longer side of the screen in pixels. */
    public static int getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** Whether the screen lays out right to left (Arabic, for one). */
    public static boolean isRtl(android.content.Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** The width of the screen in pixels; 0 without a context. */
    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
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

    /**
     * The format of the picture a file holds, read from its first bytes: PNG and WEBP by their
     * signatures, JPEG otherwise (also when the file can't be read).
     */
    public static Bitmap.CompressFormat detectCompressFormat(Context context, String path) {
        byte[] head = new byte[12];
        int n = 0;
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            n = in.read(head);
        } catch (java.io.IOException | RuntimeException e) {
            return Bitmap.CompressFormat.JPEG;
        }
        if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return Bitmap.CompressFormat.PNG;
        }
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /** Told which address of a text was tapped: the text, then the address. */
    public interface OnLinkClickListener {
        void onLinkClick(String text, String url);
    }

    /**
     * Makes each address the matcher finds in the view's text a link that tells the listener; an
     * address without a scheme is opened as http.
     */
    public static void linkifyText(android.widget.TextView textView, unnamed.UrlPatternMatcher matcher,
                                   OnLinkClickListener listener) {
        if (textView == null || textView.getText() == null) {
            return;
        }
        final CharSequence text = textView.getText();
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        for (int[] range : matcher.find(text)) {
            String found = text.subSequence(range[0], range[1]).toString();
            final String url = found.contains("://") ? found : "http://" + found;
            spannable.setSpan(new android.text.style.ClickableSpan() {
                @Override
                public void onClick(android.view.View widget) {
                    listener.onLinkClick(text.toString(), url);
                }
            }, range[0], range[1], android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    /** A count for a list card: up to 9999 as is, then in thousands ("12.3K") and millions ("1.2M"). */
    public static String formatNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        if (number < 1000000) {
            return trimZero(number / 1000.0) + "K";
        }
        return trimZero(number / 1000000.0) + "M";
    }

    public static String formatNumber(int number) {
        return formatNumber((long) number);
    }

    private static String trimZero(double value) {
        String text = String.format(java.util.Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    public static boolean hasItems(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    /** Whether the app's language is Arabic. */
    public static boolean isAr() {
        return "ar".equals(java.util.Locale.getDefault().getLanguage());
    }

    /** Whether the app's language lays out right to left. */
    public static boolean isRtl() {
        return android.text.TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault())
                == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** The width of the display in pixels (the same as getScreenWidth). */
    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Whether a text is null or empty. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Lays the popup's content out right to left in a right-to-left language; a null popup is left. */
    public static void applyPopupDirection(android.widget.PopupWindow popupWindow) {
        if (popupWindow == null || popupWindow.getContentView() == null) {
            return;
        }
        android.view.View content = popupWindow.getContentView();
        content.setLayoutDirection(isRtl(content.getContext()) ? android.view.View.LAYOUT_DIRECTION_RTL
                : android.view.View.LAYOUT_DIRECTION_LTR);
    }

    /** formatNumber with the given digits after the point in the thousands and millions (0: "12K"). */
    public static String formatNumber(long number, int decimals) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        double value = number < 1000000 ? number / 1000.0 : number / 1000000.0;
        return String.format(java.util.Locale.US, "%." + decimals + "f", value) + (number < 1000000 ? "K" : "M");
    }

    /** The device's language ("en", "ar"...), as requests name it. */
    public static String getSysLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    /** Whether the app has run longer than the given milliseconds (since its process started). */
    public static boolean hasStayedLongerThan(int millis) {
        return android.os.SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime() > millis;
    }

    /** A text's length in characters (code points); 0 for null. */
    public static int getLength(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    /** The text's first maxLength characters, with "…" after when cut and ellipsis is asked for. */
    public static String truncate(String text, int maxLength, boolean ellipsis) {
        if (getLength(text) <= maxLength) {
            return text;
        }
        String cut = text.substring(0, text.offsetByCodePoints(0, maxLength));
        return ellipsis ? cut + "\u2026" : cut;
    }
}
