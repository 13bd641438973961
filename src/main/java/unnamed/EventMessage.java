package unnamed;

/**
 * A change of the signed-in user's profile posted on the EventBus; its type names what happened
 * (for instance "NICK_EDIT_EVENT" after the nickname was changed). The screens that show the
 * profile hear it as the ProfileUpdateEvent it is.
 */
public class EventMessage extends ProfileUpdateEvent {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
