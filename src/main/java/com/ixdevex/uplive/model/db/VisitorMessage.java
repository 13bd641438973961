package com.ixdevex.uplive.model.db;

/** A new visitor of the user's profile, as pushed: the profile's visitor badge goes on. */
public class VisitorMessage {
    public long visitorUid;

    public VisitorMessage(long visitorUid) {
        this.visitorUid = visitorUid;
    }
}
