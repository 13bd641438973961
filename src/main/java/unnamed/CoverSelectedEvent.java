package unnamed;

/**
 * The cover the user chose on the cover screen: the picture file's path. It is the post's cover
 * change, so subscribers of CoverChangedEvent (the publish screen) get it too.
 */
public class CoverSelectedEvent extends CoverChangedEvent {
    public CoverSelectedEvent(String path) {
        super(path);
    }
}
