package unnamed;

import android.text.TextUtils;

/** Posted to the room's manager after a red pack was taken: tells the user what it brought. */
public class RedPackHintTask implements Runnable {
    public final DataCenter dataCenter;
    public final String message;

    public RedPackHintTask(DataCenter dataCenter, String message) {
        this.dataCenter = dataCenter;
        this.message = message;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(message) && dataCenter.getManager() != null) {
            dataCenter.getManager().showToastShort(message);
        }
    }
}
