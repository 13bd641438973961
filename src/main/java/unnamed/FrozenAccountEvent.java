package unnamed;

/**
 * Posted when the server answers a request with "account frozen": the request that was refused
 * (a protobuf message), so the screen can tell which call it was.
 */
public class FrozenAccountEvent {
    public final Object request;
    public final String message;

    public FrozenAccountEvent(Object request, String message) {
        this.request = request;
        this.message = message;
    }

    public Object getRequest() {
        return request;
    }

    public String getMessage() {
        return message;
    }
}
