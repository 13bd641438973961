package unnamed;

/**
 * Small room views without a holder of their own (the room id and the clock).
 */
public class LiveMiscHolder extends BaseHolder2 {
    public LiveMiscHolder(LiveManager manager) {
        super(manager);
    }
}
