package unnamed;

/** The room's stream session: it started, failed, was refused, or was released. */
public interface LiveSessionListener {
    void onSuccess();

    void onError();

    void onAuthError();

    /** The session's resources are let go; the base answer is "not interested" (subclasses call super). */
    default void onRelease() {
    }
}
