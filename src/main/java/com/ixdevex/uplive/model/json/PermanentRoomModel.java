package com.ixdevex.uplive.model.json;

/**
 * A permanent room (JSON): its picture, title and notice.
 */
public class PermanentRoomModel {
    public long roomId;
    public String pendPic;
    public String title;
    public String notice;
    /** The room's picture in use, and its approval state (1: approved). */
    public String pic;
    public int picStatus;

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

    public void setPendPic(String pendPic) {
        this.pendPic = pendPic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPic() {
        return pic;
    }

    /** Once the pending picture is approved (status 1) it becomes the room's picture. */
    public void updatePicAfterApprove(String picUrl, int status) {
        picStatus = status;
        if (status == 1) {
            pic = picUrl;
            pendPic = null;
        } else {
            pendPic = picUrl;
        }
    }
}
