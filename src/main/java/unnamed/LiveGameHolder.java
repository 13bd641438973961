package unnamed;

/**
 * The game holder of a watched room: the bottom bar makes it once, when the room is watched (not
 * shown by its host).
 */
public class LiveGameHolder extends GameHolder {
    public LiveGameHolder(LiveManager manager) {
        super(manager);
    }
}
