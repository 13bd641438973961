package unnamed;

/** Posted on the event bus when the connection changes: whether it is up and of which kind. */
public class NetworkStatusModel {
    public boolean isConnected;
    public boolean isWifi;

    public NetworkStatusModel(boolean isConnected, boolean isWifi) {
        this.isConnected = isConnected;
        this.isWifi = isWifi;
    }

    @Override
    public String toString() {
        return "NetworkStatusModel{isConnected=" + isConnected + ", isWifi=" + isWifi + "}";
    }
}
