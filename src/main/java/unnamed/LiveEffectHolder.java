package unnamed;

/**
 * The full-screen effects layer of the room (entrance and level-up effects).
 */
public class LiveEffectHolder extends BaseHolder2 {
    public LiveEffectHolder(LiveManager manager) {
        super(manager);
    }
}
