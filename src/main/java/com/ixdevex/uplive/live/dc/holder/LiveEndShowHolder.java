package com.ixdevex.uplive.live.dc.holder;

import android.view.ViewGroup;

import com.ixdevex.uplive.live.model.RoomInfoModel;

import unnamed.BaseLiveHolder;
import unnamed.LiveManager;

/**
 * The end screen of a permanent room for its own host: laid over the room's root layout when the
 * live ends, for the room it was given.
 */
public class LiveEndShowHolder extends BaseLiveHolder {
    public final ViewGroup layout;
    private RoomInfoModel infoModel;

    public LiveEndShowHolder(LiveManager manager, ViewGroup layout) {
        super(manager);
        this.layout = layout;
    }

    /** The room whose end this holder shows. */
    public void setInfoModel(RoomInfoModel infoModel) {
        this.infoModel = infoModel;
    }

    public RoomInfoModel getInfoModel() {
        return infoModel;
    }

    @Override
    public void onDestroy() {
        if (layout != null && view != null && view.getParent() == layout) {
            layout.removeView(view);
        }
        super.onDestroy();
    }

    private com.ixdevex.uplive.live.model.RoomFinishModel finishModel;
    private java.util.List<Long> joinedUsers = new java.util.ArrayList<>();

    /** Shows the end of the live (finishModel) over anchor. */
    public void showPop(com.ixdevex.uplive.live.model.RoomFinishModel finishModel, android.view.View anchor) {
        this.finishModel = finishModel;
        if (layout != null) layout.setVisibility(android.view.View.VISIBLE);
    }

    public com.ixdevex.uplive.live.model.RoomFinishModel getFinishModel() { return finishModel; }

    /** The users who joined the seats during the live. */
    public void setHasJoinedUsers(java.util.List<Long> users) {
        joinedUsers = users == null ? new java.util.ArrayList<>() : users;
    }

    public java.util.List<Long> getJoinedUsers() { return joinedUsers; }
}
