package com.ixdevex.uplive.live.stackcake;

import android.view.View;

import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.RoomModel;

import unnamed.BaseHolder2;
import unnamed.DataCenter;
import unnamed.LiveManager;

/**
 * The stack-cake game's entry in the room (the view tagged "stack_cake"): it shows while the room
 * runs the game and goes when the room is released.
 */
public class LiveStackCakeHolder extends BaseHolder2 {
    private final DataCenter room;
    private View entry;
    private RoomModel roomInfo;
    private RoomInfoModel currentUserRoomInfo;

    public LiveStackCakeHolder(DataCenter room, LiveManager manager) {
        super(manager);
        this.room = room;
    }

    public void initViews(View root) {
        entry = root == null ? null : root.findViewWithTag("stack_cake");
        if (entry != null) entry.setVisibility(View.VISIBLE);
    }

    public void setRoomInfo(RoomModel roomInfo) { this.roomInfo = roomInfo; }

    public void setCurrentUserRoomInfo(RoomInfoModel info) { currentUserRoomInfo = info; }

    public void release() {
        if (entry != null) entry.setVisibility(View.GONE);
        entry = null;
        roomInfo = null;
        currentUserRoomInfo = null;
    }

    /** The ext JSON of the last stack-cake progress notice; the entry shows while there is one. */
    private String progressJson;

    public void handleStackCakeProgressMsg(com.ixdevex.uplive.live.model.LiveMsgModel msg,
                                           com.ixdevex.garuda.chatroom.proto.ConnectorSystem.SystemNotice notice) {
        progressJson = notice == null ? null : notice.getExtJson();
        if (entry != null) entry.setVisibility(progressJson == null || progressJson.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The cake was taken: the round is over and the entry hides. */
    public void handleStackCakeTakeMsg(com.ixdevex.uplive.live.model.LiveMsgModel msg,
                                       com.ixdevex.garuda.chatroom.proto.ConnectorSystem.SystemNotice notice) {
        progressJson = null;
        if (entry != null) entry.setVisibility(View.GONE);
    }

    public String getProgressJson() { return progressJson; }

    private com.ixdevex.uplive.live.model.json.LiveStackCakeModel cakeModel;
    private com.ixdevex.uplive.live.model.json.LiveCakeTakeResponse lastTake;

    /** The room's stack cake as the server sent it; the entry shows while there is one. */
    public void updateStackCakeView(com.ixdevex.uplive.live.model.json.LiveStackCakeModel model, String from) {
        cakeModel = model;
        if (entry != null) entry.setVisibility(model == null ? View.GONE : View.VISIBLE);
    }

    public com.ixdevex.uplive.live.model.json.LiveStackCakeModel getCakeModel() { return cakeModel; }

    /** The answer to taking a cake. */
    public void onStackCakeTakeResponse(com.ixdevex.uplive.live.model.json.LiveCakeTakeResponse response) {
        lastTake = response;
        // The taken cake is kept for the room, so the room's next award list leaves it out.
        if (response != null && response.getCakeId() != null) {
            unnamed.LiveUtils.addFollowSendCakeId(room.getRoomId(), response.getCakeId());
        }
    }

    public com.ixdevex.uplive.live.model.json.LiveCakeTakeResponse getLastTake() { return lastTake; }
}
