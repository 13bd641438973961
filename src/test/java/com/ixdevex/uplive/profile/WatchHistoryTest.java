/*
 * Tests the watch history reached from the me tab: Ann enters Carl's live room, the history then
 * lists Carl, and the clear button empties it into the empty state.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.LiveRoomChatGiftTest;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.dc.WatchHistoryDC;
import com.ixdevex.uplive.profile.ui.WatchHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

/** The watch history, from the user's own profile: the hosts whose rooms the user entered; cleared. */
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
    public void theHostWhoseRoomWasEnteredShowsAndIsCleared() throws Exception {
        server.addUser("13800000001", "pw1", "Ann");
        // Carl is live, so LiveRoomChatGiftTest.openRoom can enter his room. Entering it is what
        // puts him in Ann's history.
        server.lives.startLive(server.addUser("13800000003", "pw3", "Carl"), 48.85, 2.35);
        MainActivity home = SignedIn.home("13800000001", "pw1");
        LiveRoomChatGiftTest.openRoom(home);
        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.mine_watch_history).performClick();
        WatchHistoryActivity screen = SignedIn.next(home, WatchHistoryActivity.class);
        // The DC is reached through the screen fragment's manager. Its watched list and emptyView
        // are what the test reads.
        WatchHistoryDC dc = (WatchHistoryDC) screen.fragment.getManager().getDC();
        // One room entered gives exactly one entry.
        Backend.await(() -> dc.watched.size() == 1);
        assertEquals("Carl", dc.watched.get(0).getHostName());

        // The toolbar's right button clears the history. The wait below ends once the list is
        // empty, and then the watch_history_empty text shows.
        screen.findViewById(R.id.toolbar_right).performClick();
        Backend.await(() -> dc.watched.isEmpty());
        assertEquals(View.VISIBLE, dc.emptyView.getStateView().getVisibility());
        assertEquals(screen.getString(R.string.watch_history_empty), dc.emptyView.getStateView().getText().toString());
    }
}
