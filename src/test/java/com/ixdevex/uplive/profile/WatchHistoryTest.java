package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.dc.WatchHistoryDC;
import com.ixdevex.uplive.profile.ui.WatchHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

/** The watch history, from the user's own profile: the hosts watched, latest first; cleared. */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {
    private UpServer server;

    @Before
    public void start() throws Exception {
        server = Backend.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theHostsWatchedShowLatestFirstAndAreCleared() throws Exception {
        UpServer.User ann = server.addUser("13800000001", "pw1", "Ann");
        UpServer.User bob = server.addUser("13800000002", "pw2", "Bob");
        UpServer.User carl = server.addUser("13800000003", "pw3", "Carl");
        long now = System.currentTimeMillis();
        server.watched(ann.uid, bob.uid, now - 60_000);
        server.watched(ann.uid, carl.uid, now - 30_000);
        server.watched(ann.uid, bob.uid, now - 90_000);
        MainActivity home = SignedIn.home("13800000001", "pw1");
        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.mine_watch_history).performClick();
        WatchHistoryActivity screen = SignedIn.next(home, WatchHistoryActivity.class);
        WatchHistoryDC dc = (WatchHistoryDC) screen.fragment.getManager().getDC();
        Backend.await(() -> dc.watched.size() == 2);
        assertEquals("Carl", dc.watched.get(0).getHostName());
        assertEquals("Bob", dc.watched.get(1).getHostName());

        screen.findViewById(R.id.toolbar_right).performClick();
        Backend.await(() -> dc.watched.isEmpty());
        assertEquals(View.VISIBLE, dc.emptyView.getStateView().getVisibility());
        assertEquals(screen.getString(R.string.watch_history_empty), dc.emptyView.getStateView().getText().toString());
    }
}
