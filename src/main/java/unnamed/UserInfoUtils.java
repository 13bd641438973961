package unnamed;

import android.text.TextUtils;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Reads a chat-room user's info: the name to show, the VIP level from the labels, the labels for display. */
public final class UserInfoUtils {
    /** Set by the room's settings: always use the new purple system-message style. */
    public static boolean forceNewPurpleStyle;

    private static boolean newPurpleStyle;

    private UserInfoUtils() {
    }

    /** Whether a message from this user can be shown: the user is known (has an id). */
    public static boolean canShow(Constant.UserInfo userInfo) {
        return userInfo != null && userInfo.getUId() != 0;
    }

    /** The user's name, or the id when the name is empty. */
    public static String getDisplayName(Constant.UserInfo userInfo) {
        if (userInfo == null) return "";
        return formatDisplayName(userInfo.getUId(), userInfo.getUserName());
    }

    public static String formatDisplayName(long uid, String userName) {
        return TextUtils.isEmpty(userName) ? String.valueOf(uid) : userName;
    }

    /** The VIP level from a label such as "vip3"; 0 when no label names one. */
    public static int getVipFromLabels(List<String> labels) {
        int vip = 0;
        if (labels == null) return vip;
        for (String label : labels) {
            if (label == null) continue;
            String l = label.toLowerCase(Locale.ENGLISH);
            if (l.matches("vip\\d+")) {
                try {
                    vip = Math.max(vip, Integer.parseInt(l.substring(3)));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return vip;
    }

    /** The labels to show, without empty ones. */
    public static List<String> convertLabels(List<String> labels) {
        List<String> out = new ArrayList<>();
        if (labels == null) return out;
        for (String label : labels) {
            if (!TextUtils.isEmpty(label)) out.add(label);
        }
        return out;
    }

    /** The text of a system broadcast: its content with line breaks as HTML breaks. */
    public static String getSystemText(ConnectorSystem.SystemBroadcast broadcast) {
        if (broadcast == null || broadcast.getContent() == null) return "";
        return broadcast.getContent().replace("\n", "<br/>");
    }

    public static void setNewPurpleStyle(boolean on) {
        newPurpleStyle = on;
    }

    /** Whether system messages use the new purple style (the room's setting). */
    public static boolean useNewPurpleStyle() {
        return newPurpleStyle;
    }
}
