/*
 * Exercises the daily check-in flow of a signed-in user against a local test backend: the home
 * screen's check-in dialog, its reward dialog, the full check-in list page with its gift tab, and
 * the link-a-mobile prompt for a user signed in by mail. Each test starts a fresh server in
 * startServer and stops it in stopServer. The tests then assert on both the screens and the
 * server's stored check-ins and coins. homeDialog is the shared wait that every test uses before
 * touching the dialog.
 */
package com.ixdevex.uplive.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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

@RunWith(RobolectricTestRunner.class)
public class CheckinTest {
    /**
     * Rebuilt before each test, so check-ins and coins never carry over between tests.
     */
    private UpServer server;
    /**
     * Signs in by a mobile-style account name; the mail-only case adds its own user.
     */
    private UpServer.User user;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        user = server.addUser("13800000001", "pw1", "Bo");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits first for the fragment tagged "checkin" and then for its day list to hold 7 rows, so
     * callers get a dialog whose days have loaded. The second wait needs the dialog's view, which
     * exists only once the first wait has passed.
     */
    public static CheckinDialog homeDialog(FragmentActivity home) throws InterruptedException {
        Backend.await(() -> home.getSupportFragmentManager().findFragmentByTag("checkin") != null);
        CheckinDialog dialog = (CheckinDialog) home.getSupportFragmentManager().findFragmentByTag("checkin");
        LinearLayout days = dialog.getView().findViewById(R.id.checkinDayList);
        Backend.await(() -> days.getChildCount() == 7);
        return dialog;
    }

    @Test
    public void homeOffersTheCheckinAndShowsTheReward() throws Exception {
        FragmentActivity home = (FragmentActivity) SignedIn.home("13800000001", "pw1");
        CheckinDialog dialog = homeDialog(home);
        dialog.getView().findViewById(R.id.checkinButton).performClick();

        // The reward shows in its own fragment, found by the tag "CheckinResultDialog" once the
        // check-in answer arrives.
        Backend.await(() -> home.getSupportFragmentManager().findFragmentByTag("CheckinResultDialog") != null);
        CheckinResultDialog result = (CheckinResultDialog) home.getSupportFragmentManager().findFragmentByTag("CheckinResultDialog");
        assertEquals("You got 10 coins", result.resultText.getText().toString());
        // One tap stores exactly one check-in for the user and credits 10 coins on the server.
        assertEquals(1, server.settings.checkins.get(user.uid).size());
        assertEquals(10L, (long) server.settings.coins.get(user.uid));
    }

    /** A home made again by a turn before its offer's answer came shows nothing; the new home makes the offer. */
    @Test
    public void aHomeTurnedWhileItsOfferLoadsLeavesTheOfferToTheNewHome() throws Exception {
        Activity home = SignedIn.home("13800000001", "pw1");
        // Building the home screen again and recreating it before the check-in answer arrives must
        // still end with the new instance showing the dialog.
        Activity turned = Robolectric.buildActivity(home.getClass(), home.getIntent()).create().recreate().get();
        assertNotNull(homeDialog((FragmentActivity) turned));
    }

    @Test
    public void listChecksInOnceADayAndTellsTheSecondTapItIsDone() throws Exception {
        Activity home = SignedIn.home("13800000001", "pw1");
        homeDialog((FragmentActivity) home).getView().findViewById(R.id.checkinMore).performClick();
        // The check-in dialog's "more" control opens the full list page as the next started
        // activity.
        SignInMainActivity page = (SignInMainActivity) SignedIn.next(home);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() == 7);
        // No check-in yet, so the top text shows the continuous-days string formatted with 0.
        assertEquals(page.getString(R.string.checkin_continuous_days, 0),
                ((TextView) page.findViewById(R.id.signinTopText)).getText().toString());

        View button = list.getChildAt(0).findViewById(R.id.itemActionButton);
        // Two taps in a row: the first checks in, and the second gets the "already" toast instead
        // of a second check-in.
        button.performClick();
        button.performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.checkin_error_already), ShadowToast.getTextOfLatestToast());
        // The row's button turns disabled after the check-in, and the streak text moves from 0 to
        // 1.
        Backend.await(() -> !list.getChildAt(0).findViewById(R.id.itemActionButton).isEnabled());
        assertEquals(page.getString(R.string.checkin_continuous_days, 1),
                ((TextView) page.findViewById(R.id.signinTopText)).getText().toString());
        // Despite the double tap, the server holds a single check-in.
        assertEquals(1, server.settings.checkins.get(user.uid).size());
    }

    @Test
    public void withoutAMobileTheCheckinAsksToLinkOne() throws Exception {
        // A mail-based account has no mobile number, so the check-in goes to a link prompt
        // instead.
        UpServer.User mail = server.addUser("bo@example.com", "pw1", "Bo");
        FragmentActivity home = (FragmentActivity) SignedIn.home("bo@example.com", "pw1");
        homeDialog(home).getView().findViewById(R.id.checkinButton).performClick();
        // The prompt is a platform AlertDialog, waited for because it appears after the backend
        // answers.
        Backend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog alert = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The positive button leads to the bind-mobile screen.
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(SignedIn.next(home) instanceof com.ixdevex.uplive.settings.ui.BindMobileActivity);
        // getOrDefault with an empty set covers a user with no check-in entry at all; either way,
        // nothing is stored.
        assertFalse(server.settings.checkins.getOrDefault(mail.uid, java.util.Set.of()).iterator().hasNext());
    }

    @Test
    public void returningUserClaimsAGiftOnce() throws Exception {
        Activity home = SignedIn.home("13800000001", "pw1");
        homeDialog((FragmentActivity) home).getView().findViewById(R.id.checkinMore).performClick();
        SignInMainActivity page = (SignInMainActivity) SignedIn.next(home);
        // The gift tab swaps the list to the returning-user gifts, two rows here.
        page.findViewById(R.id.signinTabGift).performClick();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() == 2);
        // In this tab the top text is a range of two-digit pairs, as the regular expression
        // checks.
        assertTrue(((TextView) page.findViewById(R.id.signinTopText)).getText().toString().matches("\\d\\d\\.\\d\\d - \\d\\d\\.\\d\\d"));

        list.getChildAt(0).findViewById(R.id.itemActionButton).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.get_reward_success), ShadowToast.getTextOfLatestToast());
        String received = page.getString(R.string.userback_received);
        // The first row's button text changes to the "received" string once the claim is answered.
        Backend.await(() -> received.equals(((TextView) list.getChildAt(0).findViewById(R.id.itemActionButton)).getText().toString()));
        assertEquals(received, ((TextView) list.getChildAt(0).findViewById(R.id.itemActionButton)).getText().toString());
        // The claimed gift credits 100 coins to the user.
        assertEquals(100L, (long) server.settings.coins.get(user.uid));
    }
}
