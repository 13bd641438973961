/*
 * Checks that each third-party sign-in path, when the provider answers as cancelled, leaves the
 * login screen open, shows the failure toast and stores no signed-in session. A fresh UpServer is
 * started before each test and stopped after it, so the tests share no backend state. Each test
 * clicks a channel and expects the loading dialog to appear. It then either hands back a result
 * through Screens.answerForResult or waits with Backend.await, and checks that the loading dialog
 * has gone and the toast text matches login_third_failed.
 */
package com.ixdevex.uplive.init.login;

import static com.ixdevex.uplive.init.login.Screens.answerForResult;
import static com.ixdevex.uplive.init.login.Screens.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.profile.HLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.UpServer;
import unnamed.UserSession;

/** Third-party sign-in: each stand-in answers as a user who cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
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
     * Finds the button by the tag it carries inside the channels container, so the order of the
     * buttons does not matter; gives null when no child carries that channel as its tag.
     */
    private static View channel(Activity login, PP_SHARE_CHANNEL channel) {
        return ((ViewGroup) login.findViewById(R.id.ll_login_channels)).findViewWithTag(channel);
    }

    /**
     * Only the most recent dialog is checked, so a loading dialog covered by a later dialog counts
     * as not showing.
     */
    private static boolean loadingShows() {
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void cancelledKakaoAndTwitterSignInSayItDidNotFinish() throws Exception {
        Activity login = AppStart.launch();
        for (PP_SHARE_CHANNEL ch : new PP_SHARE_CHANNEL[]{PP_SHARE_CHANNEL.KAKAO, PP_SHARE_CHANNEL.TWITTER}) {
            // Cleared on each round so the toast assertion reads this channel's toast; without it,
            // the toast from the KAKAO round could satisfy the TWITTER round's check.
            ShadowToast.reset();
            channel(login, ch).performClick();
            assertTrue(loadingShows());
            answerForResult(login);
            assertFalse(loadingShows());
            assertEquals(login.getString(R.string.login_third_failed), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLogin());
    }

    @Test
    public void cancelledNumberSignInSaysItDidNotFinish() throws Exception {
        Activity login = AppStart.launch();
        login.findViewById(R.id.tv_login_one_key).performClick();
        assertTrue(loadingShows());
        // Nothing is handed back here; the test polls until the loading dialog closes by itself,
        // then expects the same failure toast.
        Backend.await(() -> !loadingShows());
        assertEquals(login.getString(R.string.login_third_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing() || UserSession.isLogin());
    }

    @Test
    public void cancelledHuaweiSignInShowsItDidNotFinish() throws Exception {
        // The manufacturer is set before launch so the login screen builds its channel list for
        // that device; the first child is then expected to carry the OTHER1 tag.
        ShadowBuild.setManufacturer("HUAWEI");
        Activity login = AppStart.launch();
        ViewGroup channels = login.findViewById(R.id.ll_login_channels);
        assertEquals(PP_SHARE_CHANNEL.OTHER1, channels.getChildAt(0).getTag());
        channels.getChildAt(0).performClick();

        // The click is expected to have started HLoginActivity; its cancelled result must finish
        // it and return the login screen to the failure state.
        Activity huawei = opened(login);
        assertTrue(huawei instanceof HLoginActivity);
        answerForResult(huawei);
        assertTrue(huawei.isFinishing());
        assertEquals(login.getString(R.string.login_third_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(loadingShows());
        assertFalse(UserSession.isLogin());
    }
}
