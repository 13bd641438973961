package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import com.ixdevex.uplive.chat.ChatConstant;
import com.ixdevex.uplive.chat.model.MessageListParam;
import com.ixdevex.uplive.live.R;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The private-message list that opens over the room (the chat's message list in the room's flImList). */
public class LiveIMListHolder extends BaseHolder2 {
    private View panel;

    public LiveIMListHolder(LiveManager manager) {
        super(manager);
    }

    public void initViews(View root) {
        panel = root == null ? null : root.findViewById(R.id.flImList);
        if (panel != null) panel.setOnClickListener(v -> panel.setVisibility(View.GONE));
    }

    /** Opens the message list over the room: the chat's message list fragment, from the live room, in the panel. */
    public void addMessageListFragment() {
        if (panel == null) return;
        MessageListParam param = new MessageListParam();
        param.fromWhere = MessageListParam.FROM_LIVE_ROOM;
        param.parentResId = panel.getId();
        getManager().getContext().getSupportFragmentManager().beginTransaction()
                .replace(param.parentResId, ChatConstant.INSTANCE.getMessageListFragment(param)).commitAllowingStateLoss();
        panel.setVisibility(View.VISIBLE);
    }

    public boolean isPopShow() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the private messages over the room for a chat with the user (from the user's card): the
     * chat opens no single conversation, so the message list with the user's conversation shows.
     */
    public void showSingleChat(com.ixdevex.uplive.model.db.ProfileModel profileModel) {
        if (profileModel != null) {
            addMessageListFragment();
        }
    }
}
