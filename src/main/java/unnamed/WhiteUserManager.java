/*
 * WhiteUserManager keeps one process-wide set of white-listed user ids. Each setWhiteUsers call
 * replaces the whole set, and a null collection clears it. Both methods lock the instance, so a
 * reader never sees a half-replaced set.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** The users on the room's white list (whose messages are always shown). */
public final class WhiteUserManager {
    private static final WhiteUserManager INSTANCE = new WhiteUserManager();

    private final Set<Long> whiteUsers = new HashSet<>();

    private WhiteUserManager() {
    }

    public static WhiteUserManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setWhiteUsers(Collection<Long> uids) {
        whiteUsers.clear();
        if (uids != null) whiteUsers.addAll(uids);
    }

    public synchronized boolean isWhiteUser(long uid) {
        return whiteUsers.contains(uid);
    }
}
