package unnamed;

/**
 * The gift animations that float over the room (small gifts sliding in from the side).
 */
public class FloatGiftAnimationHolder extends GiftAnimationHolder {
    public FloatGiftAnimationHolder(LiveManager manager) {
        super(manager);
    }
}
