package unnamed;

/** The room's lucky bags (gift bags users open for a prize); the room's lucky bag holder is one. */
public interface LuckyBagManager {
}
