package com.ixdevex.uplive.chat;

import android.app.Activity;
import android.widget.EditText;

import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;

/** Signs a server user in through the login screen, as the chat tests start. */
final class ChatSignIn {
    private ChatSignIn() {
    }

    static void signIn(String mobile, String password) throws Exception {
        Activity login = AppStart.launch();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Backend.await(login::isFinishing);
    }
}
