package unnamed;

/**
 * Posted on the event bus with the status of a diamond recharge: code 0 when it went through,
 * another code when it failed; showing tells whether a screen already shows the failure.
 */
public class DiamondStatusEvent {
    private final int code;
    private final boolean showing;

    public DiamondStatusEvent(int code, boolean showing) {
        this.code = code;
        this.showing = showing;
    }

    public int getCode() {
        return code;
    }

    public boolean isShowing() {
        return showing;
    }
}
