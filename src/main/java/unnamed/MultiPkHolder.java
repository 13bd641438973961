package unnamed;

/**
 * The seats of a multi-live room. Minimal version for EmojiGameHolder; the full class comes with
 * the room's other parts.
 */
public class MultiPkHolder extends BaseHolder2 {
    public MultiPkHolder(LiveManager manager) {
        super(manager);
    }
}
