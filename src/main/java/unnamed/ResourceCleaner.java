package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Frees what a live room leaves behind when its screen closes: parts of the room register a
 * clean-up step while they hold something (a player, a timer, a cache) and cleanUp runs each step
 * once.
 */
public final class ResourceCleaner {
    private static final List<Runnable> steps = new ArrayList<>();

    private ResourceCleaner() {
    }

    public static synchronized void register(Runnable step) {
        if (step != null && !steps.contains(step)) {
            steps.add(step);
        }
    }

    public static synchronized void unregister(Runnable step) {
        steps.remove(step);
    }

    public static void cleanUp() {
        List<Runnable> toRun;
        synchronized (ResourceCleaner.class) {
            toRun = new ArrayList<>(steps);
            steps.clear();
        }
        for (Runnable step : toRun) {
            try {
                step.run();
            } catch (Exception e) {
                Logger3.error(e);
            }
        }
    }
}
