package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Room lists kept in memory under the tag of the list's store, cleared when the watch screen closes. */
public final class LiveRoomDaoManager {
    private static final LiveRoomDaoManager INSTANCE = new LiveRoomDaoManager();
    private final Map<String, List<Object>> byTag = new HashMap<>();

    private LiveRoomDaoManager() {
    }

    public static LiveRoomDaoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String tag, List<?> items) {
        byTag.put(tag, new ArrayList<Object>(items));
    }

    public synchronized List<Object> get(String tag) {
        List<Object> list = byTag.get(tag);
        return list == null ? new ArrayList<Object>() : new ArrayList<>(list);
    }

    public synchronized void clearByTag(String tag) {
        byTag.remove(tag);
    }
}
