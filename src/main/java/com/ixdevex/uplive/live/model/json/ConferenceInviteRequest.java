package com.ixdevex.uplive.live.model.json;

import com.ixdevex.garuda.chatroom.proto.Constant;

/**
 * An invitation of a user to the room's conference (mic link), the card's message 7001: the user,
 * the kind of invitation (2 from the card's invite button, 5 from its permission menu) and whether
 * it is an answer to the user's own request.
 */
public class ConferenceInviteRequest {
    private final Constant.UserInfo userInfo;
    private final int type;
    private final boolean reply;

    public ConferenceInviteRequest(Constant.UserInfo userInfo, int type, boolean reply) {
        this.userInfo = userInfo;
        this.type = type;
        this.reply = reply;
    }

    public Constant.UserInfo getUserInfo() {
        return userInfo;
    }

    public int getType() {
        return type;
    }

    public boolean isReply() {
        return reply;
    }
}
