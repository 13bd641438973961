package unnamed;

import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;

/**
 * The room's gift layer: the gift broadcast banners (system broadcasts of big gifts) queued and shown over the room.
 */
public class GiftHolder extends BaseHolder2 {
    public GiftHolder(LiveManager manager) {
        super(manager);
    }

    public final java.util.ArrayDeque<ConnectorSystem.SystemBroadcast> broadcasts = new java.util.ArrayDeque<>();

    public void showBroadcast(ConnectorSystem.SystemBroadcast broadcast) {
        if (broadcast == null) return;
        broadcasts.add(broadcast);
        show();
    }
}
