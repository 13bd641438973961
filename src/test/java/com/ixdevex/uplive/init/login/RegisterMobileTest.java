/*
 * Covers the mobile flows against a server started fresh for each test: registering with a texted
 * code and filling in the profile, resetting and then changing a forgotten password, refusing a
 * number that is already registered, and refusing a wrong code. Codes are read from the server's
 * outbox, keyed by number. Screens are chained with the Screens helpers, where each tap either
 * waits for its screen to finish and opens the next one, or returns the toast it produced.
 */
package com.ixdevex.uplive.init.login;

import static com.ixdevex.uplive.init.login.Screens.opened;
import static com.ixdevex.uplive.init.login.Screens.tapOpens;
import static com.ixdevex.uplive.init.login.Screens.tapToast;
import static com.ixdevex.uplive.init.login.Screens.tapUntilFinished;
import static com.ixdevex.uplive.init.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.RadioButton;

import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.init.login.dc.RegisterUpdateInfoDC;
import com.ixdevex.uplive.init.login.ui.RegisterMobileEditPasswordActivity;
import com.ixdevex.uplive.init.login.ui.RegisterUpdateInfoActivity;
import com.ixdevex.uplive.main.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.UpServer;
import unnamed.UserSession;

/** Registering with a mobile number and filling in the profile; a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterMobileTest {
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the mobile register screen and requests a code for the given number. The returned
     * screen has had the code sent, so the outbox entry for that number exists.
     */
    private Activity registerScreenWithCode(String mobile) throws Exception {
        Activity register = tapOpens(AppStart.launch(), R.id.tv_register_mobile);
        type(register, R.id.et_register_mobile, mobile);
        assertEquals(register.getString(R.string.register_code_sent), tapToast(register, R.id.btn_send_code));
        return register;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registerWithMobileThenFillInProfile() throws Exception {
        Activity register = registerScreenWithCode("13900000001");
        type(register, R.id.et_verify_code, server.outbox.get("13900000001"));
        type(register, R.id.et_register_password, "pass123");
        tapUntilFinished(register, R.id.btn_register);

        Activity profile = opened(register);
        assertTrue(profile instanceof RegisterUpdateInfoActivity);
        assertTrue(UserSession.isLogin());
        // The permission is granted before the avatar tap, so the tap can start the picker for a
        // result, which the next line reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        profile.findViewById(R.id.iv_avatar).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Answers the picker with a 200 by 200 picture file, as the system would return a chosen
        // image.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                Uri.fromFile(com.ixdevex.uplive.profile.PhotoAlbumTest.picture("bob.png", 200, 200))));
        RegisterUpdateInfoDC dc = (RegisterUpdateInfoDC) ((RegisterUpdateInfoActivity) profile).fragment.getManager().getDC();
        // The avatar is handled asynchronously, so the test waits until the DC holds a value
        // before the profile is submitted.
        Backend.await(() -> !dc.getAvatar().isEmpty());
        type(profile, R.id.et_nickname, "Bob");
        ((RadioButton) profile.findViewById(R.id.rb_male)).setChecked(true);
        tapUntilFinished(profile, R.id.btn_next);

        assertTrue(opened(profile) instanceof MainActivity);
        String avatar = server.user("13900000001").avatar;
        assertEquals("register", server.uploads.files.get(avatar.substring((server.baseUrl() + "/cdn/").length())).fields.get("module"));
        assertEquals("Bob", server.user("13900000001").nickname);
        // Checking rb_male is expected to store gender 1 for this user.
        assertEquals(1, server.user("13900000001").gender);
        assertEquals("Bob", UserSession.getNickName());
    }

    @Test
    public void resetThenChangeForgottenPassword() throws Exception {
        server.addUser("13900000002", "old-pass", "Cy");
        Activity reset = tapOpens(AppStart.launch(), R.id.tv_forgot_password);
        type(reset, R.id.et_reset_mobile, "13900000002");
        // The toast only marks that the code request has finished; its text is not checked here.
        tapToast(reset, R.id.btn_reset_send_code);
        type(reset, R.id.et_reset_code, server.outbox.get("13900000002"));
        // A matching code closes the reset screen and opens the screen for entering the new
        // password twice.
        tapUntilFinished(reset, R.id.btn_reset_next);

        Activity edit = opened(reset);
        assertTrue(edit instanceof RegisterMobileEditPasswordActivity);
        type(edit, R.id.et_new_password, "new-pass");
        type(edit, R.id.et_new_password_again, "new-pass");
        tapUntilFinished(edit, R.id.btn_save_password);
        assertEquals("new-pass", server.user("13900000002").password);
    }

    @Test
    public void registeringAnExistingNumberIsRefused() throws Exception {
        server.addUser("13900000003", "pass", "Di");
        Activity register = tapOpens(AppStart.launch(), R.id.tv_register_mobile);
        type(register, R.id.et_register_mobile, "13900000003");
        // An existing number is refused at the send-code step, so no code is sent for it.
        assertEquals(register.getString(R.string.register_account_exist), tapToast(register, R.id.btn_send_code));
    }

    @Test
    public void wrongVerifyCodeIsRefused() throws Exception {
        Activity register = registerScreenWithCode("13900000004");
        // Picks a code that surely differs from the real one: "111111" when the real code is
        // "000000", and "000000" otherwise.
        String wrong = server.outbox.get("13900000004").equals("000000") ? "111111" : "000000";
        type(register, R.id.et_verify_code, wrong);
        type(register, R.id.et_register_password, "pass123");
        assertEquals(register.getString(R.string.register_code_error), tapToast(register, R.id.btn_register));
        // A refused code creates no user and no session.
        assertTrue(server.user("13900000004") == null && !UserSession.isLogin());
    }
}
