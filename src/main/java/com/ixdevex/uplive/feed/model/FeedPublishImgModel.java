package com.ixdevex.uplive.feed.model;

/**
 * One picture of a post being written: its local path, its upload state and, once uploaded, its
 * address. The key tells pictures apart (the path with the time it was added).
 */
public class FeedPublishImgModel {
    /** NONE: not sent yet; UPLOAD: being sent; SUCCESS: sent; COMPLETE: ready to publish; LOSE: failed. */
    public enum Type {
        NONE, UPLOAD, SUCCESS, COMPLETE, LOSE
    }

    private static long counter;
    private final String path;
    private final String key;
    private Type status;
    private String remoteUrl = "";

    public FeedPublishImgModel(String path, Type status) {
        this.path = path;
        this.status = status;
        synchronized (FeedPublishImgModel.class) {
            key = path + "#" + (++counter);
        }
    }

    public String getPath() {
        return path;
    }

    public String getKey() {
        return key;
    }

    public Type getStatus() {
        return status;
    }

    public void setStatus(Type status) {
        this.status = status;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
