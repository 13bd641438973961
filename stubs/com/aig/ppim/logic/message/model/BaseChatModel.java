// Stand-in for the maker's IM library (com.aig.ppim, served by no registry): one chat message as the chat
// screens show it: its row id, the peer, the sender, the format and the decoded protobuf payload.
package com.aig.ppim.logic.message.model;

import com.google.protobuf.GeneratedMessageV3;
import com.ixdevex.uplive.chat.model.UserInfo;

public class BaseChatModel {
    public Long id;
    public long chatWithId;
    public long sid;
    public long gid;
    public int mFormat;
    public int type;
    public long receiveTime;
    /** Local path of the message's media once it is on the device. */
    public String str5;
    public GeneratedMessageV3 message;
    public UserInfo userInfo;

    public Long getId() {
        return id;
    }

    public GeneratedMessageV3 getMessage() {
        return message;
    }
}
