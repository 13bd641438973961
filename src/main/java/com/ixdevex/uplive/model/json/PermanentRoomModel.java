package com.ixdevex.uplive.model.json;

/**
 * A permanent room (JSON): its picture, title and notice.
 */
public class PermanentRoomModel {
    public long roomId;
    public String pendPic;
    public String title;
    public String notice;

    public long getRoomId() {
        return roomId;
    }

    public String getPendPic() {
        return pendPic;
    }

    public String getTitle() {
        return title;
    }

    public String getNotice() {
        return notice;
    }
}
