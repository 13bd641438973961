package com.ixdevex.uplive.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;

import org.robolectric.Robolectric;

/** Signs a user in through the login screen and brings up the home screen it opens. */
final class SignedIn {
    private SignedIn() {
    }

    static MainActivity home(String mobile, String password) throws Exception {
        Activity login = AppStart.launch();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Backend.await(login::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Builds the activity that {@code from} last started, the way it started it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
