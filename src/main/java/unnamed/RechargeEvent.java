package unnamed;

/**
 * Posted when a recharge changed the balance; type says how ("RECHARGE_SUCCESS"). It is a
 * StatusEvent, so the live room's subscribers to status events hear it too.
 */
public class RechargeEvent extends StatusEvent {
    public final String type;

    public RechargeEvent(String type) {
        super(type);
        this.type = type;
    }
}
