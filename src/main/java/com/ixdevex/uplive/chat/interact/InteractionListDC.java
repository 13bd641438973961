/*
 * Builds the interaction list's views on the shared conversation-list views: its title, a link at
 * the right of the toolbar to the interaction settings screen, and its own text for an empty list.
 */
package com.ixdevex.uplive.chat.interact;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.chatlist.ConversationListDC;
import com.ixdevex.uplive.chat.model.MessageListParam;

import unnamed.LiveManager;

/** The interaction list's views: the interaction conversations under their title, the settings at its right. */
public class InteractionListDC extends ConversationListDC {
    public InteractionListDC(LiveManager manager, LayoutInflater inflater, ViewGroup group, MessageListParam param) {
        super(manager, inflater, group, R.string.interaction_list_title);
        // The same right-hand link that the message list points at the VIP list is pointed here at
        // the interaction settings.
        showRightScreen(R.string.interaction_setting, com.ixdevex.uplive.chat.interact.settings.InteractionSettingsActivity.class);
        ((android.widget.TextView) findViewById(R.id.emptyText)).setText(R.string.interaction_list_empty);
    }
}
