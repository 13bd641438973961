package unnamed;

/** Posted when unread chat messages arrive: the message badges are shown. */
public class UnreadMessageEvent {
}
