package unnamed;

/** Told of the window events of an action. */
public interface WindowEventListener {
}
