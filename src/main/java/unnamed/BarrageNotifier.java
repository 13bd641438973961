package unnamed;

import com.ixdevex.garuda.chatroom.proto.Constant;

/**
 * A barrage about a user (a guardian's, for one): after a delay the text goes into the room's
 * messages as the user's local message (what 1017). The barrage flies over a portrait room only.
 */
public final class BarrageNotifier {
    private BarrageNotifier() {
    }

    public static void show(String text, LiveManager manager, Constant.UserInfo.Builder userInfo, long delayMs, boolean portrait) {
        if (!portrait) {
            return;
        }
        manager.sendMessageDelayed(manager.obtainMessage(1017, LiveTipHelper.buildTip(text, userInfo)), delayMs);
    }
}
