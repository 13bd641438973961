package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The medal tips (newly earned medals to tell of) kept for each user until the user has seen the
 * medal screen.
 */
public final class MedalTipManager {
    private static final MedalTipManager INSTANCE = new MedalTipManager();
    private final Map<Long, List<Long>> tips = new ConcurrentHashMap<>();

    public static MedalTipManager getInstance() {
        return INSTANCE;
    }

    public void addMedalTip(long uid, long medalId) {
        tips.computeIfAbsent(uid, u -> new CopyOnWriteArrayList<>()).add(medalId);
    }

    public List<Long> getMedalTips(long uid) {
        return tips.getOrDefault(uid, List.of());
    }

    public void removeMedalTip(long uid) {
        tips.remove(uid);
    }
}
