package unnamed;

/**
 * The game holder of a viewer's room, made by the bottom bar once; it knows the room's live DC.
 */
public class LiveGameHolder extends GameHolder {
    public LiveGameHolder(LiveManager manager) {
        super(manager);
    }

    public BaseLiveDC liveDC;

    public void setBaseLiveDC(BaseLiveDC liveDC) {
        this.liveDC = liveDC;
    }
}
