package unnamed;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.RedPacketResponse;
import com.ixdevex.uplive.proto.RedpacketNormalTake;

/**
 * What a red packet opened in the room gave: a tip in the room's messages, from the user who
 * opened it, with the amount got ("X got a red pack: N").
 */
public final class RedPacketResultHelper {
    private RedPacketResultHelper() {
    }

    public static void handle(LiveManager manager, RedPacketResponse result, Constant.UserInfo.Builder userInfo) {
        RedpacketNormalTake.Response response = result.getResponse();
        if (response == null) {
            return;
        }
        String text = manager.getString(R.string.live_red_pack_tip, userInfo.getUserName(), String.valueOf(response.getRedpacketAmount()));
        LiveTipHelper.showTip(text, manager, userInfo);
    }
}
