package com.ixdevex.uplive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;

/** Signs in through the login screen from the start and opens the screen the app opens next (home). */
public final class SignedIn {
    private SignedIn() {
    }

    public static Activity home(String mobile, String password) throws Exception {
        Activity login = AppStart.launch();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Backend.await(login::isFinishing);
        Activity home = next(login);
        Backend.await(() -> unnamed.UserSession.getUserInfo() != null); // the home screen's fetch of the own profile, which a room reads
        return home;
    }

    /** Starts the activity that the given one started last. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("not in the manifest: " + intent.getComponent(), from.getPackageManager().resolveActivity(intent, 0));
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
