/*
 * Signs Ann in and opens the pack through its router route, with an expired extra of false. It
 * checks that the pack's web view last loaded the pack gift URL from APIConfigs and that the
 * toolbar title reads "Props".
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.ixdevex.router.Router;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.MyPackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

/** The pack's route (as the room's bottom menu opens it) shows the pack's web page. */
@RunWith(RobolectricTestRunner.class)
public class MyPackTest {
    private UpServer server;
    private MainActivity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        server.addUser("13800000001", "pw1", "Ann");
        home = SignedIn.home("13800000001", "pw1");
    }

    @After
    public void stop() {
        server.stop();
    }

    private MyPackActivity openPack(Bundle extras) {
        // addExtras hands the bundle to the opened activity along with the route.
        Router.create("router://scheme.ixdevex.module/user/pack").addExtras(extras).open(home);
        return SignedIn.next(home, MyPackActivity.class);
    }

    @Test
    public void packOpensTheGiftsPage() {
        Bundle extras = new Bundle();
        // The expired flag is set explicitly to false, so the test covers that case.
        extras.putBoolean("expired", false);
        MyPackActivity pack = openPack(extras);
        assertEquals(APIConfigs.getPackGiftUrl(), shadowOf(pack.webView).getLastLoadedUrl());
        assertEquals("Props", ((android.widget.TextView) pack.findViewById(com.ixdevex.uplive.R.id.toolbar_title)).getText().toString());
    }
}
