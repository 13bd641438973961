package unnamed;

/** The state of the network as the room's conference and game holders are told it. */
public enum NetworkStatus {
    WIFI, MOBILE, NONE;

    public boolean isAvailable() {
        return this != NONE;
    }
}
