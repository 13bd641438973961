package com.ixdevex.uplive.profile.event;

/** A user on a rank list was followed or unfollowed. */
public class RankListFollowEvent {
    public final long uid;
    public final boolean follow;

    public RankListFollowEvent(long uid, boolean follow) {
        this.uid = uid;
        this.follow = follow;
    }
}
