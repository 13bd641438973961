package unnamed;

/** Told by a popup module when it is shown or dismissed. */
public interface DialogCallback {
}
