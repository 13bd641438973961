package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The private-message list that opens over the room (the panel tagged "im_list" in the room's view). */
public class LiveIMListHolder extends BaseHolder2 {
    private View panel;

    public LiveIMListHolder(LiveManager manager) {
        super(manager);
    }

    public void initViews(View root) {
        panel = root == null ? null : root.findViewWithTag("im_list");
        if (panel != null) panel.setOnClickListener(v -> panel.setVisibility(View.GONE));
    }

    /** Opens the message list over the room. */
    public void addMessageListFragment() {
        if (panel != null) panel.setVisibility(View.VISIBLE);
    }

    public boolean isPopShow() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    /** Opens the private messages over the room for a chat with the user (from the user's card). */
    public void showSingleChat(com.ixdevex.uplive.model.db.ProfileModel profileModel) {
        if (profileModel != null) {
            addMessageListFragment();
        }
    }
}
