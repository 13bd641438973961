/*
 * Hosts a ChatFragment built from this activity's intent extras. open packs the peer's id, name
 * and conversation type with ChatFragment.args, so the activity and the fragment share the same
 * bundle keys.
 */
package com.ixdevex.uplive.chat.chat;

import android.content.Context;
import android.content.Intent;

import com.ixdevex.uplive.base.BaseSimpleActivity;

/** The conversation screen that a message list's row opens. */
public class ChatActivity extends BaseSimpleActivity<ChatFragment> {
    public static void open(Context context, long chatWithId, String name, String conversationType) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtras(ChatFragment.args(chatWithId, name, conversationType)));
    }

    @Override
    public ChatFragment instantiateFragment() {
        return ChatFragment.newInstance(getIntent().getExtras());
    }
}
