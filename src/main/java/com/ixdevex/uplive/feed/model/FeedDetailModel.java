package com.ixdevex.uplive.feed.model;

import com.ixdevex.uplive.feed.model.db.FeedInfoModel;

/** What a detail page shows of a feed post: the post itself. */
public class FeedDetailModel {
    private FeedInfoModel feedInfo;

    public FeedInfoModel getFeedInfo() {
        return feedInfo;
    }

    public void setFeedInfo(FeedInfoModel feedInfo) {
        this.feedInfo = feedInfo;
    }
}
