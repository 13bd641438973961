/*
 * Runs the guest path against a backend started for this test. The guest link on the launch screen
 * opens the language screen, a language is chosen, and the start button is tapped until that
 * screen closes. The test then checks the next screen, the guest session, the stored language and
 * the default nickname.
 */
package com.ixdevex.uplive.init.login;

import static com.ixdevex.uplive.init.login.Screens.opened;
import static com.ixdevex.uplive.init.login.Screens.tapOpens;
import static com.ixdevex.uplive.init.login.Screens.tapUntilFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.main.home.GuestLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.GuestSelectLanguageController;
import unnamed.UserSession;

/** A guest picks a language and is signed in as a guest. */
@RunWith(RobolectricTestRunner.class)
public class GuestLanguageTest {

    @Test
    public void pickLanguageAsGuest() throws Exception {
        UpServer server = Backend.start();
        try {
            Activity language = tapOpens(AppStart.launch(), R.id.tv_guest);
            // The radio id used is the position of "vi" in the controller's language list plus
            // one. For example, position 2 gives id 3.
            int vi = java.util.Arrays.asList(GuestSelectLanguageController.LANGUAGES).indexOf("vi") + 1;
            ((RadioGroup) language.findViewById(R.id.rg_language)).check(vi);
            tapUntilFinished(language, R.id.btn_guest_start);

            assertTrue(opened(language) instanceof GuestLoginActivity);
            assertTrue(UserSession.isGuest() && UserSession.isLogin());
            assertEquals("vi", AppSettings.getLanguage());
            assertTrue(UserSession.getNickName().startsWith("Guest"));
        } finally {
            // Stopping in finally shuts the server down even when an assertion above fails.
            server.stop();
        }
    }
}
