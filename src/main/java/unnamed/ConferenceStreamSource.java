package unnamed;

import java.util.Set;

/**
 * A source of the conference's streams: the uids of the users in the conference.
 */
public interface ConferenceStreamSource {
    Set<Integer> getConferenceUsers();
}
