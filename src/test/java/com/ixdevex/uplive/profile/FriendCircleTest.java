/*
 * Ana posts, and the viewer, who follows her, signs in through NewsListTest.home. The friends'
 * feed activity is then built by hand with Robolectric. The test waits until the first row is
 * bound, then checks the toolbar title and that the row's nickname is Ana's.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.news.NewsListTest;
import com.ixdevex.uplive.profile.ui.FriendCircleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh backend, which stopServer stops again.
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The friends' feed (nothing opens it yet: started directly after sign-in) lists the followed users' posts under its title. */
    @Test
    public void theFriendsFeedListsTheFollowedUsersPosts() throws Exception {
        UpServer.User viewer = server.addUser("13800000002", "pw2", "Viewer");
        UpServer.User ana = server.addUser("13800000003", "pw3", "Ana");
        server.follow(viewer.uid, ana.uid);
        server.feed.addPost(ana, 0, "Hello from Ana");
        NewsListTest.home("13800000002", "pw2");

        FriendCircleActivity screen = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvFeed);
        // findViewHolderForAdapterPosition returns null until the feed has loaded and row 0 has
        // been laid out, so the test waits on it.
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(screen.getString(R.string.friends_feed_title),
                ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Ana", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.feedNickname)).getText().toString());
    }
}
