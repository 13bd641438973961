package unnamed;

/**
 * A plain event posted on the EventBus; its type names what happened (for instance
 * "NICK_EDIT_EVENT" after the nickname was changed).
 */
public class EventMessage {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
