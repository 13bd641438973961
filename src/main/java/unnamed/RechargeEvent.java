package unnamed;

/** Posted when a recharge changed the balance; type says how ("RECHARGE_SUCCESS"). */
public class RechargeEvent {
    public final String type;

    public RechargeEvent(String type) {
        this.type = type;
    }
}
