package unnamed;

/**
 * The base of the live room's holders (minimal: the room's manager they are made with; the
 * owner's version adds the rest).
 */
public class BaseHolder2 {
    protected LiveManager manager;

    public BaseHolder2(LiveManager manager) {
        this.manager = manager;
    }

    public LiveManager getManager() {
        return manager;
    }
}
