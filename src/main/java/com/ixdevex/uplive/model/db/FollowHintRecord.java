package com.ixdevex.uplive.model.db;

/**
 * The day a follow hint was last shown for a user.
 */
public class FollowHintRecord {
    private Long uid;
    private String recordDate;

    public FollowHintRecord() {
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

}
