package com.ixdevex.uplive.live.dc.holder;

import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.R;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The "more lives" recommendation entry of the watch room, with its text (new rooms or the usual one). */
public class LiveRecommendHolder extends BaseHolder2 {
    private TextView entry;

    public LiveRecommendHolder(LiveManager manager) {
        super(manager);
    }

    /** The entry (a text view tagged "live_recommend" in the room's view). */
    public void initViews(View root) {
        View v = root == null ? null : root.findViewWithTag("live_recommend");
        entry = v instanceof TextView ? (TextView) v : null;
        updateRecommendTxt(false);
    }

    public void show() {
        if (entry != null) entry.setVisibility(View.VISIBLE);
    }

    /** {@code hasNew}: new rooms are waiting. */
    public void updateRecommendTxt(boolean hasNew) {
        if (entry != null) entry.setText(hasNew ? R.string.live_recommend_new : R.string.live_recommend_more);
    }

    private java.util.List<Long> roomIds = new java.util.ArrayList<>();
    private com.ixdevex.uplive.live.model.RoomInfoResponse roomInfoResponse;

    /** The room being watched, as its room-info answer has it. */
    public void setRoomInfo(com.ixdevex.uplive.live.model.RoomInfoResponse response) {
        roomInfoResponse = response;
    }

    /** The rooms recommended now: the entry tells that new ones wait. */
    public void onRecommendResponse(com.ixdevex.uplive.live.model.RoomRecommendResponse response) {
        roomIds = response == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(response.getRoomIds());
        updateRecommendTxt(!roomIds.isEmpty());
    }

    public java.util.List<Long> getRoomIds() {
        return roomIds;
    }

    public void hide() {
        if (entry != null) entry.setVisibility(View.GONE);
    }
}
