package com.ixdevex.uplive.model.db;

/**
 * When the follow hint of a room was last shown (a day as yyyyMMdd) and to which host.
 */
public class LiveAttionRecord {
    public long uid;
    public String hintDate;

    public LiveAttionRecord() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getHintDate() {
        return hintDate;
    }

    public void setHintDate(String hintDate) {
        this.hintDate = hintDate;
    }

    /** Whether the hint was already shown on that day. */
    public boolean hasHintToday(String today) {
        return today != null && today.equals(hintDate);
    }

    private long roomId;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Stamps the record with the day (yyyyMMdd) the hint was shown. */
    public void recordDate(String date) {
        this.hintDate = date;
    }
}
