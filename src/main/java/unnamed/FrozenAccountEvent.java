package unnamed;

/** Posted when the server says the account is frozen (minimal: the request it answered; the owner's version adds the rest). */
public class FrozenAccountEvent {
    private Object request;

    public Object getRequest() {
        return request;
    }
}
