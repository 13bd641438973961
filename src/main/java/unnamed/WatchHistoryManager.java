/*
 * WatchHistoryManager sends one watch-history request for both a plain load and a clear, and the
 * two differ only in the clear flag. Either answer comes back through MSG_LOADED and goes into the
 * DC's list. The constructor queues the first load itself, so the list is fetched as soon as the
 * manager exists.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.profile.dc.WatchHistoryDC;
import com.ixdevex.uplive.proto.WatchHistory;

/**
 * The watch history (WatchHistoryFragment): 102 loads the hosts watched from the backend when the
 * screen is made; 103 clears the history there and shows what is left (nothing).
 */
public class WatchHistoryManager extends LiveManager {
    static final int MSG_LOAD = 102;
    static final int MSG_LOADED = 104;

    public final WatchHistoryDC dc;
    private final ProfileEngine engine;

    public WatchHistoryManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new WatchHistoryDC(this, inflater, container);
        setMainDC(dc);
        engine = new ProfileEngine(this);
        sendEmptyMessage(MSG_LOAD);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
            case WatchHistoryDC.MSG_CLEAR:
                // MSG_CLEAR comes from the DC; setClear is true only for it, so the load case asks
                // for the list unchanged.
                engine.send(WatchHistory.Request.newBuilder().setClear(msg.what == WatchHistoryDC.MSG_CLEAR).build(),
                        APIConfigs.getWatchHistoryUrl(), WatchHistory.Response.class, MSG_LOADED);
                break;
            case MSG_LOADED:
                ResponseBaseModel loaded = (ResponseBaseModel) msg.obj;
                if (loaded == null || !loaded.isSuccess() || loaded.getData() == null) {
                    // An empty list gets the full-page network error; once rows are showing they
                    // stay, and only a toast reports the failure.
                    if (dc.watched.isEmpty()) {
                        dc.emptyView.showNetError();
                    } else {
                        showToastShort(R.string.net_error);
                    }
                    return;
                }
                dc.setWatched(((WatchHistory.Response) loaded.getData()).getWatchedList());
                break;
            default:
                break;
        }
    }
}
