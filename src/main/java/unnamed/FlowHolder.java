package unnamed;

import android.util.SparseArray;

import com.ixdevex.uplive.live.adapter.holder.LiveMsgChatBaseHolder;
import com.ixdevex.uplive.live.model.LiveMsgModel;

/**
 * Makes the row holder of a room message by the message's type, for the room's message list and
 * the landscape message flow (danmu). Each kind of row registers its maker for the message types it
 * shows.
 */
public class FlowHolder {
    /** Makes a row holder for one message. */
    public interface Maker {
        MsgHolder make(LiveMsgModel model, LiveManager manager);
    }

    private static final SparseArray<Maker> MAKERS = new SparseArray<>();

    static {
        // Plain chat lines (types 0 and 29) and gifts (1): "name: text"; a treasure game's fight (48): its own line.
        Maker chat = (model, manager) -> {
            LiveMsgChatBaseHolder row = new LiveMsgChatBaseHolder(manager);
            row.setData(model);
            return row;
        };
        register(0, chat);
        register(29, chat);
        register(1, chat);
        register(48, (model, manager) -> {
            PokemonFightMessageHolder row = new PokemonFightMessageHolder(new FragmentHost(manager.getContext()));
            row.setData(model);
            return row;
        });
    }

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
