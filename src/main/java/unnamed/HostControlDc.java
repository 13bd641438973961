package unnamed;

/**
 * The host's controls of the stream preview: a preview of a URL (a video the host will play in
 * the room) can be started and cancelled.
 */
public interface HostControlDc {
    void startPreview(String url);

    void cancelPreview();

    /** Asks the host to confirm, then takes the linked user of that uid off the room's conference. */
    void kickOutUser(int uid);

    /** Takes the linked user of that uid off a multi-guest room's seats at once. */
    void kickOutMultiUser(int uid);
}
