package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixdevex.uplive.chat.ChatConstant;
import com.ixdevex.uplive.chat.chat.ChatFragment;
import com.ixdevex.uplive.chat.model.ChatListModel;
import com.ixdevex.uplive.chat.model.MessageListParam;
import com.ixdevex.uplive.live.R;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The private messages that open over the room in its flImList: the chat's message list, or the chat with one user. */
public class LiveIMListHolder extends BaseHolder2 {
    private View panel;

    public LiveIMListHolder(LiveManager manager) {
        super(manager);
    }

    public void initViews(View root) {
        panel = root == null ? null : root.findViewById(R.id.flImList);
        if (panel != null) panel.setOnClickListener(v -> close());
    }

    /** Closes what the panel shows (its fragment goes with it) and hides the panel. */
    private void close() {
        androidx.fragment.app.FragmentManager fragments = getManager().getContext().getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(panel.getId());
        if (shown != null) fragments.beginTransaction().remove(shown).commitAllowingStateLoss();
        panel.setVisibility(View.GONE);
    }

    /** Back (and the chat's back arrow, which calls the room's back) closes the open panel. */
    @Override
    public boolean shouldTakePress() {
        if (!isPopShow()) return super.shouldTakePress();
        close();
        return true;
    }

    /** Opens the message list over the room: the chat's message list fragment, from the live room, in the panel. */
    public void addMessageListFragment() {
        if (panel == null) return;
        MessageListParam param = new MessageListParam();
        param.fromWhere = MessageListParam.FROM_LIVE_ROOM;
        param.parentResId = panel.getId();
        show(ChatConstant.INSTANCE.getMessageListFragment(param));
    }

    private void show(Fragment fragment) {
        getManager().getContext().getSupportFragmentManager().beginTransaction()
                .replace(panel.getId(), fragment).commitAllowingStateLoss();
        panel.setVisibility(View.VISIBLE);
    }

    public boolean isPopShow() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    /** Opens the chat with the user (from the user's card) over the room, in the panel. */
    public void showSingleChat(com.ixdevex.uplive.model.db.ProfileModel profileModel) {
        if (panel != null && profileModel != null) {
            show(ChatFragment.newInstance(ChatFragment.args(profileModel.getUidLong(), profileModel.getUsername(), ChatListModel.Conversation_Type_Chatlist)));
        }
    }
}
