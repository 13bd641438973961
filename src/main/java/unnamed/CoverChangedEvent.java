package unnamed;

/** A post's cover was changed to the picture at path. */
public class CoverChangedEvent {
    public final String path;

    public CoverChangedEvent(String path) {
        this.path = path;
    }
}
