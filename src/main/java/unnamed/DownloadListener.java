package unnamed;

/**
 * A download task listener of the live room (gift sounds and animations); the room's callers
 * answer all three calls.
 */
public interface DownloadListener extends DownloadTaskListener {
}
