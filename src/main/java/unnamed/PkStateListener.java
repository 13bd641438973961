package unnamed;

/** Told when a PK starts and stops in the room. */
public interface PkStateListener {
    void onPkStart();

    void onPkStop();

    void updatePkStatus(boolean isPking, String callFrom);
}
