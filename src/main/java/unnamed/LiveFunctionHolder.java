package unnamed;

/**
 * A bottom-bar function that changes while the room's conference runs (its link icon is hidden
 * then), and that may translate the chat.
 */
public interface LiveFunctionHolder {
    void onConferenceStarted();

    void onConferenceStopped();

    void setLinkVisibility(int visibility);

    boolean isTranslateOn();
}
