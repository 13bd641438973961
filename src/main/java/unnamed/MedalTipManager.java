package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    public void removeMedalTip(long uid) {
        tips.remove(uid);
    }
}
