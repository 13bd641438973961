package unnamed;

/**
 * Part of the stream SDK manager's contract (IStreamSdkManagerInterface joins them); the room's
 * core adds the calls it makes.
 */
public interface SdkStateListener {
}
