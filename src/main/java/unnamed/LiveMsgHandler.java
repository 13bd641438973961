package unnamed;

import com.ixdevex.uplive.live.model.FansEnterRoomModel;

/**
 * The room's stats panel of arrivals: it shows the fans who enter the room, one a time.
 */
public class LiveMsgHandler extends BaseHolder2 {
    public LiveMsgHandler(LiveManager manager) {
        super(manager);
    }

    public final java.util.ArrayDeque<FansEnterRoomModel> fansEntered = new java.util.ArrayDeque<>();

    public void showFansEnterRoom(FansEnterRoomModel model) {
        if (model == null) return;
        fansEntered.add(model);
        show();
    }
}
