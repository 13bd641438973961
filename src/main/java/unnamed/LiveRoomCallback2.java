package unnamed;

/** The watch screen's manager as the room sees it: leaving, room changes and the audience renew timer. */
public interface LiveRoomCallback2 {
    void setRenewDialogShowing(boolean showing);

    void exitRoom(boolean force, String from);

    void onRoomChanged(boolean keepStream, String from);

    RenewTimer getRenewManager();

    RenewTimer getRenewTimer();

    /** Counts down the audience's paid watch time and asks to renew when it runs out. */
    interface RenewTimer {
        void startAudienceRenewTimer();
    }
}
