package unnamed;

/**
 * Controls the room's conference (multi-guest call) on the stream SDK: who is in it, and
 * removing a guest.
 */
public interface ConferenceController extends ConferenceStreamSource, ConferenceSession {
    void kickOutUserFromConference(int uid);
}
