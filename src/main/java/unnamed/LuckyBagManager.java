package unnamed;

/**
 * The room's lucky bag. Minimal version for LiveLuckyBagHolder; the full class comes with the
 * room's other parts.
 */
public class LuckyBagManager extends BaseHolder2 {
    public LuckyBagManager(LiveManager manager) {
        super(manager);
    }
}
