package com.ixdevex.uplive.model.json;

/**
 * Posted on the event bus when the signed-in user's own profile was fetched anew.
 */
public class ProfileRefresh {

    /** The user's diamonds as the refreshed profile left them in the session. */
    public long getDiamond() {
        return unnamed.UserSession.getDiamond();
    }
}
