package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the room's activity (campaign) banners for the room's activity holder: the banners the
 * server gave for this room, replaced as the room changes.
 */
public class LiveActivityPresenter {
    public final List<LiveBannerItem> activities = new ArrayList<>();
    public long roomId;

    public void setActivities(long roomId, List<LiveBannerItem> list) {
        this.roomId = roomId;
        activities.clear();
        if (list != null) activities.addAll(list);
    }

    public List<LiveBannerItem> getActivities() {
        return activities;
    }

    public void clear() {
        roomId = 0;
        activities.clear();
    }
}
