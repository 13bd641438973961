package unnamed;

/** What an AudioPlayer reports about one playback. */
public interface PlayerCallback {
    void onStart();

    /** Stopped by stopPlay (or by a new playback on the same player). */
    void onStop();

    void onError(Exception e);

    void onComplete();
}
