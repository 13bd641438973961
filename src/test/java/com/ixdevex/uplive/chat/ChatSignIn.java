package com.ixdevex.uplive.chat;


import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.chat.chat.ChatActivity;
import com.ixdevex.uplive.main.home.MainActivity;


/** Signs a server user in through the login screen, as the chat tests start. */
final class ChatSignIn {
    private ChatSignIn() {
    }

    static Activity signIn(String mobile, String password) throws Exception {
        Activity login = AppStart.launch();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Backend.await(login::isFinishing);
        return login;
    }

    /** Signs in and opens the home screen the login screen started. */
    static MainActivity home(String mobile, String password) throws Exception {
        return (MainActivity) SignedIn.home(mobile, password);
    }

    /** Opens the messages tab from home and taps its first conversation: the conversation screen it opens. */
    static ChatActivity openChat(MainActivity home) throws Exception {
        home.findViewById(R.id.home_tab_messages).performClick();
        Activity messages = SignedIn.next(home);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return (ChatActivity) SignedIn.next(messages);
    }
}
