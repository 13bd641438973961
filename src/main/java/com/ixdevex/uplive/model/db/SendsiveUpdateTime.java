/*
 * Records, for a type string, the time of its last update as a long; type starts null and
 * updateTime 0 until set.
 */
package com.ixdevex.uplive.model.db;

/**
 * When a word list was last updated.
 */
public class SendsiveUpdateTime {
    private String type;
    private long updateTime;

    public SendsiveUpdateTime() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
