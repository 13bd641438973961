package unnamed;

/**
 * Hears how joining the room's conference went, and being removed from it by the host.
 */
public interface ConferenceListener {
    void onConferenceJoinSuccess();

    void onConferenceJoinError();

    void onAuthError();

    void onKickedByHost();
}
