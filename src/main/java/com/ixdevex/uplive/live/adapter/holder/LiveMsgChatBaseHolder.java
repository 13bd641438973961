package com.ixdevex.uplive.live.adapter.holder;

import android.text.Spanned;

import unnamed.ContentViewConfig;
import unnamed.LiveManager;
import unnamed.MsgHolder;

/** A chat message row: it draws the message's text with the room's content config (size, color, lines). */
public class LiveMsgChatBaseHolder extends MsgHolder {
    public ContentViewConfig contentViewConfig;

    public LiveMsgChatBaseHolder(LiveManager manager) {
        super(manager);
    }

    public void setContentViewConfig(ContentViewConfig contentViewConfig) {
        this.contentViewConfig = contentViewConfig;
    }

    /** The message's text as the row shows it (the landscape danmu shows the same). */
    public Spanned getSpanned() {
        return model == null ? null : model.getSpanned();
    }
}
