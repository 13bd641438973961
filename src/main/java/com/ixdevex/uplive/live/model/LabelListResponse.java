package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.chat.model.UserInfo;
import com.ixdevex.uplive.model.ResponseBaseModel;

import java.util.ArrayList;
import java.util.List;

/** The room's labelled user list (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class LabelListResponse extends ResponseBaseModel {
    public List<UserInfo> userList = new ArrayList<>();

    public List<UserInfo> getUserList() {
        return userList;
    }
}
