package unnamed;

import com.ixdevex.uplive.live.model.EnterRoomModel;

/**
 * Shows who enters the room, one at a time, in the enter bar of the room.
 */
public class EnterRoomHolder extends BaseHolder2 {
    public EnterRoomHolder(LiveManager manager) {
        super(manager);
    }

    public final java.util.ArrayDeque<EnterRoomModel> queue = new java.util.ArrayDeque<>();

    /** Queues the entry; the bar shows the queue in order. */
    public void onEnterRoom(EnterRoomModel model) {
        if (model == null) return;
        queue.add(model);
        show();
    }

    public EnterRoomModel next() {
        return queue.poll();
    }
}
