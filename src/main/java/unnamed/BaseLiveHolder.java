package unnamed;

/**
 * The base of the holders that fill the room's root layout when the live ends (the end screens).
 */
public class BaseLiveHolder extends BaseHolder2 {
    public BaseLiveHolder(LiveManager manager) {
        super(manager);
    }
}
