package com.ixdevex.uplive.chat.chat.adapter;

import android.graphics.drawable.AnimationDrawable;

import com.aig.ppim.logic.message.model.BaseChatModel;

import unnamed.PlayerCallback;

/**
 * The animation of a playing audio message: it runs while the audio plays, and when the playback
 * ends (stopped, finished or failed) the row's still icon comes back.
 */
public class AudioPlayCallback implements PlayerCallback {
    private final AnimationDrawable anim;
    private final ChatAudioHolder holder;
    private final BaseChatModel model;

    public AudioPlayCallback(AnimationDrawable anim, ChatAudioHolder holder, BaseChatModel model) {
        this.anim = anim;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onStart() {
        anim.start();
    }

    @Override
    public void onStop() {
        end();
    }

    @Override
    public void onError(Exception e) {
        end();
    }

    @Override
    public void onComplete() {
        end();
    }

    private void end() {
        anim.stop();
        ChatAdapter adapter = holder.getAdapter();
        if (adapter.mAnimView != null && adapter.mAnimView.getBackground() == anim) {
            adapter.mAnimView.setBackgroundResource(holder.getBgResId(ChatAudioHolder.TYPE_PIC_DEFAULT, model,
                    (Boolean) adapter.mAnimView.getTag()));
            adapter.mAnimView = null;
        }
    }
}
