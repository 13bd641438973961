package com.ixdevex.uplive.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixdevex.uplive.main.home.MainActivity;

import org.robolectric.Robolectric;

/** Signs a user in through the login screen and brings up the home screen it opens. */
final class SignedIn {
    private SignedIn() {
    }

    static MainActivity home(String mobile, String password) throws Exception {
        return (MainActivity) com.ixdevex.uplive.SignedIn.home(mobile, password);
    }

    /** Builds the activity that {@code from} last started, the way it started it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
