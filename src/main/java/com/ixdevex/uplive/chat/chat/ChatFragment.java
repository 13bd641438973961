/*
 * Carries the peer's id, name and conversation type in the fragment's arguments. args writes them
 * under three private keys, and newInstance attaches such a bundle. onCreateView reads them back
 * to build a ChatManager and returns that manager's view.
 */
package com.ixdevex.uplive.chat.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevex.uplive.base.BaseUpFragment;

/** A conversation with one user (its id, name and type in the arguments), in ChatActivity or over the live room. */
public class ChatFragment extends BaseUpFragment {
    private static final String KEY_CHAT_WITH_ID = "chat_with_id";
    private static final String KEY_NAME = "chat_with_name";
    private static final String KEY_TYPE = "conversation_type";

    public static Bundle args(long chatWithId, String name, String conversationType) {
        Bundle args = new Bundle();
        args.putLong(KEY_CHAT_WITH_ID, chatWithId);
        args.putString(KEY_NAME, name);
        args.putString(KEY_TYPE, conversationType);
        return args;
    }

    public static ChatFragment newInstance(Bundle args) {
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when no bundle was set, so this fragment must come from
        // newInstance or be given a bundle from args.
        Bundle args = requireArguments();
        // Each view creation makes a new ChatManager. Its constructor registers for events and
        // pulls waiting messages.
        manager = new ChatManager(this, inflater, container, args.getLong(KEY_CHAT_WITH_ID), args.getString(KEY_NAME), args.getString(KEY_TYPE));
        return manager.getDC().getView();
    }
}
