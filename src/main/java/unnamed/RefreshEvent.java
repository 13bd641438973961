package unnamed;

/** A user's photos changed: an open photo preview loads them again. */
public class RefreshEvent {
}
