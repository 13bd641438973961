package unnamed;

/**
 * The game entries of the room (the games a viewer can open), shown above the bottom bar.
 */
public class GameEntryHolder extends BottomViewsController {
    public GameEntryHolder(LiveManager manager) {
        super(manager);
    }
}
