package com.ixdevex.uplive.live.dc.holder;

import android.view.View;
import android.widget.TextView;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The bubble by the GPT host's avatar that shows the host's answers. It is ready once the top bar
 * is laid out and the host's profile is in; before that answers wait and show when it is.
 */
public class LiveGPTResultBubbleHolder extends BaseHolder2 {
    private TextView bubble;
    private boolean topReady;
    private boolean profileReady;
    private String pending;

    public LiveGPTResultBubbleHolder(LiveManager manager) {
        super(manager);
    }

    /** The bubble (a text view tagged "gpt_bubble" in the room's view). */
    public void initViews(View root) {
        View v = root == null ? null : root.findViewWithTag("gpt_bubble");
        bubble = v instanceof TextView ? (TextView) v : null;
        if (bubble != null) bubble.setVisibility(View.GONE);
    }

    public void onTopInitFinish() {
        topReady = true;
        flush();
    }

    public void onAuthorProfileResponse() {
        profileReady = true;
        flush();
    }

    /** Shows an answer (for the gift {@code giftId} when it answers one). */
    public void showResult(String text, long giftId) {
        pending = text;
        flush();
    }

    private void flush() {
        if (!topReady || !profileReady || pending == null || bubble == null) return;
        bubble.setText(pending);
        bubble.setVisibility(View.VISIBLE);
        pending = null;
    }

    /** Shows the answer an AI response message carries. */
    public void showResult(com.ixdevex.uplive.live.model.LiveMsgModel msg, long giftId) {
        if (msg.getMessage() instanceof com.ixdevex.garuda.chatroom.proto.ConnectorUser.UserAiResponse) {
            showResult(((com.ixdevex.garuda.chatroom.proto.ConnectorUser.UserAiResponse) msg.getMessage()).getReContent(), giftId);
        }
    }
}
