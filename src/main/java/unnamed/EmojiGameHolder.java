package unnamed;

/** The seats' emoji game (minimal: only what MultiGameHolder needs; its owner writes the full one). */
public class EmojiGameHolder extends BaseHolder2 {
    public EmojiGameHolder(LiveManager manager) {
        super(manager);
    }
}
