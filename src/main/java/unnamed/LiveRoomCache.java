package unnamed;

import com.ixdevex.uplive.model.db.LiveListModel;

import java.util.ArrayList;
import java.util.List;

/** The rooms of the social row the user opened a room from, which the watch screen swipes through. */
public final class LiveRoomCache {
    public static List<LiveListModel> roomList = new ArrayList<>();

    private LiveRoomCache() {
    }
}
