package unnamed;

/**
 * The host's controls of the stream preview: a preview of a URL (a video the host will play in
 * the room) can be started and cancelled.
 */
public interface HostControlDc {
    void startPreview(String url);

    void cancelPreview();
}
