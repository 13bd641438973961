package unnamed;

/**
 * Posted on the event bus when a purchase or a paid edit went through; its type names which
 * ("BIRTH_EDIT_SUCCESS" for a birthday change).
 */
public class RechargeSuccessEvent {
    private final String type;

    public RechargeSuccessEvent(String type) {
        this.type = type == null ? "" : type;
    }

    public String getType() {
        return type;
    }
}
