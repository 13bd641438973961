package unnamed;

/**
 * An upload of a post's media ended (the upload event under the name the publish screen uses):
 * the address it got, or none on failure.
 */
public class UploadEvent extends com.ixdevex.uplive.live.model.event.UploadEvent {
    public UploadEvent(String url) {
        super(url);
    }
}
