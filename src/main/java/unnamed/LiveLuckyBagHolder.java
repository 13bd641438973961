package unnamed;

/**
 * The room's lucky bag (a bag of gifts the viewers draw from) as a holder of the room.
 */
public class LiveLuckyBagHolder extends BaseHolder2 implements LuckyBagManager {
    public LiveLuckyBagHolder(LiveManager manager) {
        super(manager);
    }
}
