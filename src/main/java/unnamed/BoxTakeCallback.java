package unnamed;

import android.text.TextUtils;

import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.json.AnniversaryTakeResult;

/**
 * Runs, while the room's screen lives, after the user took a box (anniversary reward): tells the
 * user what the box held, with the room's take text for the reward.
 */
public class BoxTakeCallback implements Runnable {
    public final DataCenter dataCenter;
    public final AnniversaryTakeResult takeResult;
    public final LiveMsgModel liveMsgModel;

    public BoxTakeCallback(DataCenter dataCenter, AnniversaryTakeResult takeResult, LiveMsgModel liveMsgModel) {
        this.dataCenter = dataCenter;
        this.takeResult = takeResult;
        this.liveMsgModel = liveMsgModel;
    }

    @Override
    public void run() {
        if (dataCenter == null || takeResult == null || dataCenter.manager == null) return;
        String text = dataCenter.buildTakeMessage(takeResult);
        if (!TextUtils.isEmpty(text)) {
            dataCenter.manager.showToastShort(text);
        }
    }
}
