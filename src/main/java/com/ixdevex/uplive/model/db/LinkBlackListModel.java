package com.ixdevex.uplive.model.db;

/**
 * A link not allowed in chat.
 */
public class LinkBlackListModel {
    private String url;

    public LinkBlackListModel() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
