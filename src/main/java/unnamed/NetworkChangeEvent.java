package unnamed;

/** Posted on the event bus when the network comes or goes. */
public class NetworkChangeEvent {
    public final boolean available;

    public NetworkChangeEvent(boolean available) {
        this.available = available;
    }
}
