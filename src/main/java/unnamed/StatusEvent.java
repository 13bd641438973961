package unnamed;

/** Posted on the event bus when a pay or account step reports a status, such as "RECHARGE_SUCCESS". */
public class StatusEvent {
    public final String status;

    public StatusEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
