package com.ixdevex.uplive.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Switch;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.UpServer;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Holds one backend per test, so server-side maps such as settings, mobiles, complaints and
     * balances start empty in each test.
     */
    private UpServer server;
    /**
     * The account record added in signIn; its uid is the key for the server's settings, mobiles
     * and labels, and it is passed to server.pay for the balance.
     */
    private UpServer.User user;
    private Activity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        // The user must exist on the server before SignedIn.home signs in with the same account
        // and password.
        user = server.addUser("cy@example.com", "pw2", "Cy");
        home = SignedIn.home("cy@example.com", "pw2");
    }

    @After
    public void stopServer() {
        // Without stopping, the next test's Backend.start would run alongside the old server and
        // its data.
        server.stop();
    }

    /** A new account's first change (the city shown) is kept, its other settings with it. */
    @Test
    public void privacySwitchIsSavedInTheProfile() throws Exception {
        // The privacy switch takes its state from the loaded profile settings, so the test waits
        // for the session model before opening the screen.
        Backend.await(() -> UserSession.getInstance().getProfileSettingsModel() != null); // the profile home loads
        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.mine_privacy).performClick();
        Activity privacy = SignedIn.next(home);
        Switch position = privacy.findViewById(R.id.privacyPositionSwitch);
        // A new account starts with the position switch on, so one click turns it off.
        assertTrue(position.isChecked());
        position.performClick();
        // Saving happens asynchronously; the server is read only after the session model shows the
        // new value 0.
        Backend.await(() -> UserSession.getInstance().getProfileSettingsModel().positionSwitch == 0);
        // The stored JSON must hold the changed positionSwitch and still recommendSwitch 1,
        // proving that saving one switch kept the other settings.
        assertTrue(server.setting(user.uid).contains("\"positionSwitch\":0"));
        assertTrue(server.setting(user.uid).contains("\"recommendSwitch\":1"));
        assertEquals(1, UserSession.getInstance().getProfileSettingsModel().push);
    }

    /** The check-in list asks a user without a mobile to link one, and its dialog opens the linking screen. */
    private Activity bindMobile(String mobile) throws Exception {
        // Opens the home check-in dialog through CheckinTest's helper; its "more" button starts
        // the check-in list page.
        com.ixdevex.uplive.checkin.CheckinTest.homeDialog((androidx.fragment.app.FragmentActivity) home)
                .getView().findViewById(R.id.checkinMore).performClick();
        Activity page = SignedIn.next(home);
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits for all seven rows to be laid out; the action button of row 0 is the one that asks
        // for a mobile link.
        Backend.await(() -> list.getChildCount() == 7);
        list.getChildAt(0).findViewById(R.id.itemActionButton).performClick();
        // The confirm dialog appears asynchronously; its positive button starts
        // BindMobileActivity.
        Backend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Activity bind = SignedIn.next(page);
        assertTrue(bind instanceof com.ixdevex.uplive.settings.ui.BindMobileActivity);
        ((EditText) bind.findViewById(R.id.et_bind_mobile)).setText(mobile);
        bind.findViewById(R.id.btn_bind_send_code).performClick();
        // Returns only after the code-sent toast, so server.settings.lastCode already holds the
        // code for this number.
        Backend.await(() -> bind.getString(R.string.bind_mobile_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        return bind;
    }

    @Test
    public void mobileIsLinkedWithTheCodeSentToItAndGivesItsReward() throws Exception {
        Activity bind = bindMobile("13900000009");
        android.widget.TextView reward = bind.findViewById(R.id.tv_bind_reward);
        // The reward text is filled from the server asynchronously; the expected value formats 50
        // into bind_mobile_reward_hint.
        Backend.await(() -> reward.getText().length() > 0);
        assertEquals(bind.getString(R.string.bind_mobile_reward_hint, 50), reward.getText().toString());
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText(server.settings.lastCode("13900000009"));
        bind.findViewById(R.id.btn_bind_mobile).performClick();
        // Success hides the reward form; afterwards the reward text names the linked number and
        // the balance, session and server all show the link.
        Backend.await(() -> bind.findViewById(R.id.ll_bind_reward_form).getVisibility() == android.view.View.GONE);
        assertEquals(bind.getString(R.string.bind_mobile_reward_received, "13900000009"), reward.getText().toString());
        assertEquals(50L, server.pay.balance(user));
        assertEquals("13900000009", UserSession.getMobile());
        assertEquals("13900000009", server.settings.mobiles.get(user.uid));
    }

    @Test
    public void aWrongCodeLinksNothing() throws Exception {
        Activity bind = bindMobile("13900000008");
        // Picks a code that cannot match the sent one: "111111" if the real code is "000000",
        // otherwise "000000".
        String wrong = server.settings.lastCode("13900000008").equals("000000") ? "111111" : "000000";
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText(wrong);
        bind.findViewById(R.id.btn_bind_mobile).performClick();
        Backend.await(() -> bind.getString(R.string.bind_mobile_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(bind.getString(R.string.bind_mobile_code_error), ShadowToast.getTextOfLatestToast());
        // A refused code keeps the screen open and records no mobile for the user.
        assertTrue(!bind.isFinishing() && !server.settings.mobiles.containsKey(user.uid));
    }

    @Test
    public void accountIsCancelledOnlyOnceConfirmed() throws Exception {
        // Built directly rather than navigated to; the session signed in by signIn is the one
        // cancelled.
        Activity cancel = Robolectric.buildActivity(com.ixdevex.uplive.settings.ui.CancelAccountActivity.class).setup().get();
        // Without the agreement box ticked, the first click only shows a toast and opens no
        // dialog.
        cancel.findViewById(R.id.cancelAccountButton).performClick();
        assertEquals(cancel.getString(R.string.cancel_account_agree_first), ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) cancel.findViewById(R.id.cancelAccountAgree)).setChecked(true);
        // With the box ticked, the click opens a confirmation dialog; only its positive button
        // performs the cancellation.
        cancel.findViewById(R.id.cancelAccountButton).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(cancel::isFinishing);
        // After cancelling, the session is logged out, the account is gone from the server's
        // account map, and the login screen is started.
        assertTrue(!UserSession.isLogin() && !server.usersByAccount().containsKey("cy@example.com"));
        assertTrue(SignedIn.next(cancel) instanceof com.ixdevex.uplive.init.login.ui.LoginActivity);
    }

    @Test
    public void complaintIsFiledWithItsNumber() throws Exception {
        Activity form = Robolectric.buildActivity(com.ixdevex.uplive.settings.ui.InfringementComplaintActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.complaintTarget)).setText("10099");
        ((EditText) form.findViewById(R.id.complaintDescription)).setText("uses my photos");
        // The contact field is still empty here, so submitting only shows the incomplete toast and
        // files nothing.
        form.findViewById(R.id.complaintSubmit).performClick();
        assertEquals(form.getString(R.string.complaint_incomplete), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.complaintContact)).setText("me@example.com");
        form.findViewById(R.id.complaintSubmit).performClick();
        Backend.await(form::isFinishing);
        // The first complaint on a fresh server gets number 1, and the toast formats that number;
        // the stored array holds the description at index 2.
        assertEquals(form.getString(R.string.complaint_submitted, 1), ShadowToast.getTextOfLatestToast());
        assertEquals("uses my photos", server.settings.complaints.get(1L)[2]);
    }

    @Test
    public void authenticationResultFollowsEachIntent() throws Exception {
        android.content.Intent ok = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.ixdevex.uplive.settings.ui.AuthenticationResultActivity.class).putExtra("auth_success", true);
        org.robolectric.android.controller.ActivityController<com.ixdevex.uplive.settings.ui.AuthenticationResultActivity> screen =
                Robolectric.buildActivity(com.ixdevex.uplive.settings.ui.AuthenticationResultActivity.class, ok).setup();
        android.widget.TextView text = screen.get().findViewById(R.id.authResultText);
        assertEquals(screen.get().getString(R.string.auth_result_success), text.getText().toString());
        // newIntent delivers a second intent to the same running screen; with no success flag and
        // a message, the same TextView switches to the failure text with the message appended.
        screen.newIntent(new android.content.Intent().putExtra("auth_message", "name mismatch"));
        assertEquals("Verification failed: name mismatch", text.getText().toString());
    }

    @Test
    public void liveLabelsAreChosenUpToTheMostAndSaved() throws Exception {
        Activity screen = Robolectric.buildActivity(com.ixdevex.uplive.settings.label.LiveLabelSettingActivity.class).setup().get();
        android.widget.LinearLayout list = screen.findViewById(R.id.liveLabelList);
        // The six labels load asynchronously, so the test waits before clicking.
        Backend.await(() -> list.getChildCount() == 6);
        // Clicks four labels against a limit of 3: the fourth click is refused with a toast
        // formatted with 3, and its CheckBox stays unchecked.
        for (int i = 0; i < 4; i++) {
            list.getChildAt(i).performClick();
        }
        assertEquals(screen.getString(R.string.live_label_too_many, 3), ShadowToast.getTextOfLatestToast());
        assertTrue(!((android.widget.CheckBox) list.getChildAt(3)).isChecked());
        screen.findViewById(R.id.liveLabelSave).performClick();
        Backend.await(() -> screen.getString(R.string.live_label_saved).equals(ShadowToast.getTextOfLatestToast()));
        // Only the first three rows are saved, as label ids 1, 2 and 3 under the user's uid.
        assertEquals(java.util.List.of(1, 2, 3), server.settings.liveLabels.get(user.uid));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linkingAnAccountThatTheUserCancelsEndsTheWait() throws Exception {
        Activity bind = Robolectric.buildActivity(com.ixdevex.uplive.settings.ui.BindAccountActivity.class).setup().get();
        // Reads the rows straight from the activity's fragment view; row 1 starts
        // ThirdLoginActivity for a result.
        android.view.ViewGroup rows = (android.view.ViewGroup) ((com.ixdevex.uplive.settings.ui.BindAccountActivity) bind).fragment.getView();
        rows.getChildAt(1).performClick();
        android.content.Intent asked = org.robolectric.Shadows.shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals(com.ixdevex.ppthird.ThirdLoginActivity.class.getName(), asked.getComponent().getClassName());
        // Runs the third-party login screen with the requested intent, then hands its result code
        // and intent back to the linking screen; that result leads to the cancelled toast.
        Activity signIn = Robolectric.buildActivity(com.ixdevex.ppthird.ThirdLoginActivity.class, asked).setup().get();
        org.robolectric.Shadows.shadowOf(bind).receiveResult(asked, org.robolectric.Shadows.shadowOf(signIn).getResultCode(),
                org.robolectric.Shadows.shadowOf(signIn).getResultIntent());
        assertEquals(bind.getString(R.string.bind_account_cancelled), ShadowToast.getTextOfLatestToast());
    }
}
