package unnamed;

/** Posted on the event bus when the user answered a permission request: granted. */
public class PermissionGrantedEvent {
    public final int requestCode;

    public PermissionGrantedEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
