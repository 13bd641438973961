package unnamed;

/** Hears the live room's stream events (minimal: the owner's version declares the methods). */
public interface LiveRoomCallback {
}
