package unnamed;

/** Posted on the event bus when the watch screen should play its room again (back from the floating window). */
public class WatchResumeEvent {
    public final long roomId;

    public WatchResumeEvent(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }
}
