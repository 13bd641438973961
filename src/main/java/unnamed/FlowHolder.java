package unnamed;

import android.util.SparseArray;

import com.ixdevex.uplive.live.model.LiveMsgModel;

/**
 * Makes the row holder of a room message by the message's type, for the landscape message flow
 * (danmu). Each kind of row registers its maker for the message types it shows.
 */
public class FlowHolder {
    /** Makes a row holder for one message. */
    public interface Maker {
        MsgHolder make(LiveMsgModel model, LiveManager manager);
    }

    private static final SparseArray<Maker> MAKERS = new SparseArray<>();

    public static void register(int msgType, Maker maker) {
        synchronized (MAKERS) {
            MAKERS.put(msgType, maker);
        }
    }

    /** The holder for the message, or null for a type no row shows. */
    public MsgHolder createHolder(LiveMsgModel model, LiveManager manager) {
        if (model == null) return null;
        Maker maker;
        synchronized (MAKERS) {
            maker = MAKERS.get(model.getType());
        }
        return maker == null ? null : maker.make(model, manager);
    }
}
