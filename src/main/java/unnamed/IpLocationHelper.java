package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The IP location label of a profile: where the user's IP address places them (the country, and
 * the area within it when known), shown instead of the location the user set while the server's
 * config switches it on ("ip_label_switch" 1).
 */
public final class IpLocationHelper {
    private IpLocationHelper() {
    }

    public static boolean isIpLabelEnabled() {
        return "1".equals(CurrentUserManager.getConfig("ip_label_switch"));
    }

    /** The label's text (the format of formatRes with the place); unknown place: the format with the "unknown" text. */
    public static String getIpLabel(Context context, String ipCountryCode, String ipAreaCode, int formatRes) {
        String place = CommonUtils.getCountryName(context, context.getString(com.ixdevex.uplive.R.string.main_location_unknow), ipCountryCode);
        if (!TextUtils.isEmpty(ipCountryCode) && !TextUtils.isEmpty(ipAreaCode)) {
            place = place + " " + ipAreaCode;
        }
        return StringFormatter.format(context.getString(formatRes), place);
    }
}
