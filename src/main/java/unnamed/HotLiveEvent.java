package unnamed;

import com.ixdevex.uplive.model.db.LiveListModel;

/** Posted when a room left a list (source: the list's click-event name, "e_explore_nearby_click"). */
public class HotLiveEvent {
    private final LiveListModel live;
    private final String source;

    public HotLiveEvent(LiveListModel live, String source) {
        this.live = live;
        this.source = source;
    }

    public LiveListModel getLive() {
        return live;
    }

    public String getSource() {
        return source;
    }
}
