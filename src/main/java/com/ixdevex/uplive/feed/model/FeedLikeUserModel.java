package com.ixdevex.uplive.feed.model;

/**
 * A user who liked a feed post.
 */
public class FeedLikeUserModel {
    public long uid;
    public String nickname;
    public String avatar;
}
