package unnamed;

/** The cover the user chose on the cover screen: the picture file's path. */
public class CoverSelectedEvent {
    public final String path;

    public CoverSelectedEvent(String path) {
        this.path = path;
    }
}
