/*
 * Holds the users returned for a label as chat-room protocol UserInfo messages; the list starts
 * empty, so a reply without users reads as an empty list rather than null.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.model.ResponseBaseModel;
import java.util.ArrayList;
import java.util.List;
import com.ixdevex.uplive.chat.model.UserInfo;

/**
 * The users of the room that hold a label.
 */
public class LabelListResponse extends ResponseBaseModel {
    public List<Constant.UserInfo> userList = new ArrayList<>();

    public List<Constant.UserInfo> getUserList() {
        return userList;
    }
}
