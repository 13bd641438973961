package com.ixdevex.uplive.feed.model.db;

/** How a feed post is shared: the title, description and links (Facebook's own link apart). */
public class FeedShareModel {
    private String title = "";
    private String desc = "";
    private String shareUrl = "";
    private String facebookShareUrl = "";

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getFacebookShareUrl() {
        return facebookShareUrl;
    }
}
