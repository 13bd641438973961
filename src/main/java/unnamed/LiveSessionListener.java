package unnamed;

/** The room's stream session: it started, failed, was refused, or was released. */
public interface LiveSessionListener {
    void onSuccess();

    void onError();

    void onAuthError();

    void onRelease();
}
