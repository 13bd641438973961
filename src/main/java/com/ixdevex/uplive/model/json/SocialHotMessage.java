package com.ixdevex.uplive.model.json;

/**
 * One line of a social room's hot messages, as the backend sends them in JSON: who said it in which
 * room. The hot card scrolls them horizontally (SocialLiveListAdapter.ScrollHorizontalListener).
 */
public class SocialHotMessage {
    private long roomId;
    private String nickname = "";
    private String content = "";

    public long getRoomId() { return roomId; }
    public void setRoomId(long roomId) { this.roomId = roomId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
