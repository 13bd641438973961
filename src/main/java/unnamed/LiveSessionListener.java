package unnamed;

/** The room's stream session: it started, failed, was refused, or was released. */
public interface LiveSessionListener {
    void onSuccess();

    void onError();

    void onAuthError();

    /** The session's resources are let go; the base answer is "not interested" (subclasses call super). */
    default void onRelease() {
    }

    /** The stream went unstable (the room shows it reconnecting). */
    void onUnstable();

    /** The stream stayed unstable too long. */
    void onUnstableTimeout();

    /** The first frame of a stream showed. */
    void onFirstFrameRendered(FirstPlayEvent firstPlayEvent);

    /** A PK stream of another host (uid) is asked to play from playUrl. */
    void onPkStreamRequest(long uid, String playUrl);

    /** The audio mix (a sound played into the stream) ended, or failed. */
    void onMixFinish();

    void onMixError(Throwable e);

    /** A frame of the mixed audio, when the SDK hands audio to the room. */
    void onAudioFrame(byte[] data, int bitsPerSample, int sampleRate, long timestamp, int type, boolean endOfStream);
}
