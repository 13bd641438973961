/*
 * Covers the email account flows against a server started fresh for each test. The tests register
 * and then enter the mailed code, reset a password through an emailed code, and check that a form
 * whose passwords differ is refused. Codes are read from the server's outbox, keyed by address,
 * and results are checked on the server's stored users and on the session.
 */
package com.ixdevex.uplive.init.login;

import static com.ixdevex.uplive.init.login.Screens.opened;
import static com.ixdevex.uplive.init.login.Screens.tapOpens;
import static com.ixdevex.uplive.init.login.Screens.tapToast;
import static com.ixdevex.uplive.init.login.Screens.tapUntilFinished;
import static com.ixdevex.uplive.init.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.init.login.ui.RegisterUpdateInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.UserSession;

/** Registering with an email, validating it, and recovering its password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterMailTest {
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registerWithEmailThenValidate() throws Exception {
        Activity mail = tapOpens(AppStart.launch(), R.id.tv_register_mail);
        type(mail, R.id.et_email, "ann@example.com");
        type(mail, R.id.et_mail_password, "secret1");
        type(mail, R.id.et_mail_password_again, "secret1");
        // Registering closes the mail screen, but the account stays unvalidated until the code is
        // entered.
        tapUntilFinished(mail, R.id.btn_mail_register);
        assertFalse(server.user("ann@example.com").validated);

        Activity validate = opened(mail);
        // This is the code the server mailed to this address, read from its outbox.
        type(validate, R.id.et_validate_code, server.outbox.get("ann@example.com"));
        tapUntilFinished(validate, R.id.btn_validate);
        // A correct code closes the validation screen, opens the profile screen and signs the user
        // in.
        assertTrue(opened(validate) instanceof RegisterUpdateInfoActivity);
        assertTrue(server.user("ann@example.com").validated);
        assertTrue(UserSession.isLogin());
    }

    @Test
    public void recoverEmailPassword() throws Exception {
        server.addUser("bo@example.com", "forgotten", "Bo");
        Activity mail = tapOpens(AppStart.launch(), R.id.tv_register_mail);
        Activity back = tapOpens(mail, R.id.tv_mail_back_password);
        type(back, R.id.et_back_email, "bo@example.com");
        // Waiting for the toast lets the send finish, so the outbox holds the code before the next
        // line reads it.
        tapToast(back, R.id.btn_back_send_code);
        type(back, R.id.et_back_code, server.outbox.get("bo@example.com"));
        type(back, R.id.et_back_password, "remembered");
        // The new password replaces the old one on the server only once the submit has closed the
        // screen.
        tapUntilFinished(back, R.id.btn_back_submit);
        assertEquals("remembered", server.user("bo@example.com").password);
    }

    @Test
    public void mismatchedPasswordsAreNotSent() throws Exception {
        Activity mail = tapOpens(AppStart.launch(), R.id.tv_register_mail);
        type(mail, R.id.et_email, "cy@example.com");
        type(mail, R.id.et_mail_password, "secret1");
        type(mail, R.id.et_mail_password_again, "secret2");
        // The form toast is shown and nothing reaches the server, so no user exists for this
        // address.
        assertEquals(mail.getString(R.string.register_mail_form), tapToast(mail, R.id.btn_mail_register));
        assertTrue(server.user("cy@example.com") == null);
    }
}
