package unnamed;

/** Posted on the event bus when the user answered a permission request: denied. */
public class PermissionDeniedEvent {
    public final int requestCode;

    public PermissionDeniedEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
