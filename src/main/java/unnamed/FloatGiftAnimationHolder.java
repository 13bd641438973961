package unnamed;

/**
 * The gift animations that float over the room (small gifts sliding in from the side); they wait
 * in the animation queue and play in order.
 */
public class FloatGiftAnimationHolder extends GiftAnimationHolder {
    public FloatGiftAnimationHolder(LiveManager manager) {
        super(manager);
    }
}
