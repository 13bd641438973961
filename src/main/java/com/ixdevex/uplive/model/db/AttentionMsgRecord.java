/*
 * Holds one record row as a nullable id, a user id and a date kept as text, all read and written
 * through plain getters and setters.
 */
package com.ixdevex.uplive.model.db;

/**
 * A follow message sent to a user on a day.
 */
public class AttentionMsgRecord {
    /**
     * Boxed, so it stays null until set; uid below is primitive and starts at 0.
     */
    private Long id;
    private long uid;
    private String recordDate;

    public AttentionMsgRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

}
