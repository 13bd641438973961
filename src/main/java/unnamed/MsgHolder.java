package unnamed;

import android.view.View;

import com.ixdevex.uplive.live.model.LiveMsgModel;

/** The base of the room's message rows: the row's view and the message it shows. */
public class MsgHolder {
    public final LiveManager manager;
    public View itemView;
    public LiveMsgModel model;

    public MsgHolder(LiveManager manager) {
        this.manager = manager;
    }

    /** Gives the row its message; a row type shows it in its views. */
    public void bind(LiveMsgModel model) {
        this.model = model;
    }

    public LiveMsgModel getModel() {
        return model;
    }

    public View getItemView() {
        return itemView;
    }
}
