package unnamed;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.live.model.LiveMsgModel;

/**
 * A tip in the room's message list, shown as coming from a user: a local system message (type
 * 1004, not from the server) handed to the room's manager as a local message (what 1017), the way
 * the room adds its own local messages.
 */
public final class LiveTipHelper {
    private LiveTipHelper() {
    }

    public static void showTip(String text, LiveManager manager, Constant.UserInfo.Builder userInfo) {
        manager.sendMessage(manager.obtainMessage(1017, buildTip(text, userInfo)));
    }

    /** The tip's message: its text and user, no bubble, not checked again. */
    static LiveMsgModel buildTip(String text, Constant.UserInfo.Builder userInfo) {
        LiveMsgModel tip = new LiveMsgModel();
        tip.setNewViewType(1);
        tip.setType(1004);
        tip.setMsgContent(text);
        tip.setUserInfo(userInfo);
        tip.setServerMsg(false);
        tip.setNeedCheckMessage(false);
        tip.setShowBubble(false);
        return tip;
    }
}
