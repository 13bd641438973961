package unnamed;

/** Posted when a recharge has been validated and credited. */
public class RechargeCompleteEvent {
}
