package unnamed;

/** The room's notices (announcements, rules) shown to who enters. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LiveNoticeHelper {
}
