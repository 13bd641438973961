package unnamed;

/**
 * Posted on the event bus when a recharge went through: screens that show the user's state
 * refresh it.
 */
public class RechargeSuccessEvent {
}
