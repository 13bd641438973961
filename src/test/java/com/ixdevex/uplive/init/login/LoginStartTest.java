/*
 * Tests sign-in by mobile and password on the launch screen, against a server that is started
 * fresh for each test and seeded with one account. Each test launches the app, fills both fields
 * through signIn and taps login, then waits on one visible outcome: the screen finishing, a toast,
 * or a next screen being started. Results are read from the started intents, the toast shadow and
 * the shared UserSession.
 */
package com.ixdevex.uplive.init.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.init.login.ui.LoginActivity;
import com.ixdevex.uplive.init.login.ui.RegisterEmailValidateActivity;
import com.ixdevex.uplive.init.login.ui.fragment.LoginFragment;
import com.ixdevex.uplive.main.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.UpServer;
import unnamed.LoginController;
import unnamed.LoginDC;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {
    /**
     * Started before and stopped after every test, so each test sees only the accounts that
     * startServer or the test itself adds.
     */
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        // This is the account that the success and wrong-password tests sign in with.
        server.addUser("13800000000", "secret1", "Ann");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fills the fields on a freshly launched screen and taps login without waiting. Callers must
     * await the outcome they expect.
     */
    private Activity signIn(String mobile, String password) throws Exception {
        Activity activity = AppStart.launch();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof LoginActivity);
        // The fragment held by the activity gives access to its manager and DC, which the screen's
        // views are compared against below.
        LoginFragment fragment = (LoginFragment) ((LoginActivity) activity).fragment;
        assertTrue(fragment.getManager() instanceof LoginController);
        LoginDC dc = (LoginDC) fragment.getManager().getDC();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_mobile).getVisibility());
        assertNotNull(activity.findViewById(R.id.et_password));
        // The DC's login button must be the same view as the one found by id, so the controller
        // and the layout share a single button.
        assertEquals(dc.loginButton, activity.findViewById(R.id.btn_login));
    }

    @Test
    public void signInWithMobileAndPasswordOpensHome() throws Exception {
        Activity activity = signIn("13800000000", "secret1");
        // Sign-in completes asynchronously, so the test waits until the screen is finishing before
        // it reads the started intent.
        Backend.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ann", UserSession.getNickName());
        assertTrue(UserSession.isLogin());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        Activity activity = signIn("13800000000", "wrong");
        // Waits for a toast to appear. With no next screen and no session, the screen has stayed
        // on the failed sign-in.
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.login_password_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!UserSession.isLogin());
    }

    @Test
    public void anEmailNotValidatedYetOpensItsValidation() throws Exception {
        // addUser returns the stored account, so clearing validated here marks this email as not
        // yet confirmed.
        server.addUser("bo@example.com", "secret2", "Bo").validated = false;
        Activity activity = signIn("bo@example.com", "secret2");
        // peek leaves the intent queued, so Screens.opened can still take it and start it on the
        // next line.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Activity validate = Screens.opened(activity);
        assertTrue(validate instanceof RegisterEmailValidateActivity);
        assertEquals(activity.getString(R.string.register_validate_sent, "bo@example.com"),
                ((TextView) validate.findViewById(R.id.tv_validate_email)).getText().toString());
        // While the email waits for validation, the login screen stays open and no session exists.
        assertTrue(!UserSession.isLogin() && !activity.isFinishing());
    }
}
