package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.UserVisitorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileMineTest {
    private UpServer server;
    private MainActivity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        UpServer.User ann = server.addUser("13800000001", "pw1", "Ann");
        server.follow(server.addUser("13800000002", "pw2", "Bob").uid, ann.uid);
        home = SignedIn.home("13800000001", "pw1");
    }

    @After
    public void stop() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsOwnProfileFromTheServer() throws Exception {
        home.findViewById(R.id.home_tab_mine).performClick();
        Backend.await(() -> text(R.id.mine_fans_total).equals("Fans: 1"));
        assertEquals("Ann", text(R.id.mine_nickname));
        home.findViewById(R.id.mine_visitors).performClick();
        assertEquals(UserVisitorActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
