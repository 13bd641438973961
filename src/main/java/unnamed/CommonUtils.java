package unnamed;

import android.content.Context;
import com.ixdevex.uplive.R;

/**
 * Facts of the device that screens lay themselves out by.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Gender 2 is a woman; any other value shows the man's icon. */
    public static int getGenderIcon(int gender) {
        return gender == 2 ? R.mipmap.live_sex_woman : R.mipmap.live_sex_man;
    }

    /** Whether a network connection is up (the live lists need one to open a room). */
    public static boolean isNetworkAvailable(android.content.Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The country's name in the user's language, from its ISO code ("FR" is "France"). */
    public static String getCountryName(String code, android.content.Context context) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        java.util.Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return new java.util.Locale("", code).getDisplayCountry(locale);
    }

    /** The country's name in the app's language (the fallback when the code is empty). */
    public static String getCountryName(android.content.Context context, String fallback, String code) {
        if (code == null || code.isEmpty()) {
            return fallback;
        }
        return getCountryName(code, context);
    }

    /** The status bar's height in pixels (the system's status_bar_height; 0 if it has none). */
    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A price in coins with its thousands grouped: 12000 gives "12,000". */
    public static String formatPrice(long price) {
        return String.format(java.util.Locale.US, "%,d", price);
    }

    /** The place a card shows: the anchor's location, or its country's name when none is known. */
    public static String formatLocation(android.content.Context context, String location, String countryCode) {
        if (location != null && !location.isEmpty()) {
            return location;
        }
        return getCountryName(context, "", countryCode);
    }

    /** The screen's height in pixels, for sizes worked out in fractions (the video pages). */
    public static float getScreenHeight(android.content.Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Clears what the last room visit left: the room the user was in (RoomStateCache). */
    public static void clearTempState() {
        RoomStateCache.getInstance().setCurrentRoom(null);
    }

    /** A text for display: trimmed, empty for none. */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }
}
