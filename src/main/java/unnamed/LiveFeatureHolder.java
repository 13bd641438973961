package unnamed;

/**
 * The room's feature switches shown from the bottom bar (translate, stickers).
 */
public class LiveFeatureHolder extends BaseHolder2 {
    public LiveFeatureHolder(LiveManager manager) {
        super(manager);
    }
}
