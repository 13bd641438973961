package unnamed;

/** Posted on the event bus when the user answered a permission request: the permission answered. */
public class PermissionResponseEvent {
    private final String permission;

    public PermissionResponseEvent(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
