package unnamed;

/**
 * Extra room views that only some rooms have (the room's notice and tags).
 */
public class LiveExtraHolder extends BaseHolder2 {
    public LiveExtraHolder(LiveManager manager) {
        super(manager);
    }
}
