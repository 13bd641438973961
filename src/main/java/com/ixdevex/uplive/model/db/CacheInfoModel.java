/*
 * Stores one cached answer as text under a string key, with a numeric time of storing; only
 * getters and setters touch the fields.
 */
package com.ixdevex.uplive.model.db;

/**
 * A cached answer by key with the time it was stored.
 */
public class CacheInfoModel {
    private String cacheKey;
    private String content;
    /**
     * Starts at 0 until set; nothing in this class compares it to a clock, so any staleness rule
     * lives with its callers.
     */
    private long updateTime;

    public CacheInfoModel() {
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
