package com.ixdevex.uplive.init.splash;

import android.content.Intent;
import android.os.Bundle;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.init.login.ui.LoginActivity;
import com.ixdevex.uplive.main.home.MainActivity;

import unnamed.UserSession;

/**
 * The entry that brings the app up from a screen opened on its own (a notification, a link): it
 * goes on to the home screen when a user is signed in, else to the login screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = UserSession.isLogin() ? MainActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
