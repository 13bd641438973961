package unnamed;

import android.os.Handler;

/**
 * Does a screen's requests off its views and tells the screen's manager the outcome as messages.
 */
public class BasePresenter {
    public Handler manager;

    public BasePresenter(LiveManager manager) {
        this.manager = manager;
    }

    public void sendMsgToManager(int what) {
        manager.sendEmptyMessage(what);
    }

    public void sendMsgToManager(int what, Object obj) {
        manager.sendMessage(manager.obtainMessage(what, obj));
    }
}
