package unnamed;

/** Hears the conference (linked mic) events (minimal: the owner's version declares the methods). */
public interface ConferenceListener {
}
