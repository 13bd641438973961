/*
 * Tests the home screen's feed tab against a local backend: the first pager page, listing followed
 * users' posts, likes and share-by-link, plus the "My posts" screen from the profile tab. Each
 * test adds its users and posts on the server, signs in through NewsListTest.home and then drives
 * the views. Rows are read through list, which returns null until the pager's first fragment has a
 * view. Each test asserts on the list and on the server's post state.
 */
package com.ixdevex.uplive.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.feed.list.FeedListActivity;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.news.NewsListTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.FeedCalls;
import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class FeedListPageTest {
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The feed tab's first page (FeedListFragment's FeedListPage) lists the followed users' posts; a like there counts. */
    @Test
    public void theFeedPageListsTheFollowedUsersPostsAndALikeCounts() throws Exception {
        UpServer.User viewer = server.addUser("13800000002", "pw2", "Viewer");
        UpServer.User ana = server.addUser("13800000003", "pw3", "Ana");
        // Only Ana is followed, so the stranger's post added next must not appear.
        server.follow(viewer.uid, ana.uid);
        FeedCalls.Post post = server.feed.addPost(ana, 0, "Hello from Ana");
        server.feed.addPost(server.addUser("13800000004", "pw4", "Stranger"), 0, "Not followed");
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        home.findViewById(R.id.home_tab_feed).performClick();

        ViewPager pager = home.findViewById(R.id.viewPager);
        // The tab does not open on this page, so it is selected explicitly.
        pager.setCurrentItem(0);
        // Waits until the page's view exists and its first row is bound; list gives null before
        // then.
        Backend.await(() -> list(pager) != null && list(pager).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = list(pager);
        // One row only: the stranger's post is filtered out.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ana", ((TextView) row.findViewById(R.id.feedNickname)).getText().toString());
        assertEquals("Hello from Ana", ((TextView) row.findViewById(R.id.feedText)).getText().toString());

        row.findViewById(R.id.feedLike).performClick();
        // The like count is read again from a freshly found holder, because the row can be rebound
        // after the like is answered.
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null && "1".equals(((TextView) list
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedLike)).getText().toString()));
        assertTrue(post.likedBy(viewer.uid));
    }

    /** A post's share button offers the channels; the link copied is the post's and the share counts. */
    @Test
    public void aPostIsSharedByItsLinkAndTheShareCounts() throws Exception {
        UpServer.User viewer = server.addUser("13800000002", "pw2", "Viewer");
        UpServer.User ana = server.addUser("13800000003", "pw3", "Ana");
        server.follow(viewer.uid, ana.uid);
        FeedCalls.Post post = server.feed.addPost(ana, 0, "Hello from Ana");
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        home.findViewById(R.id.home_tab_feed).performClick();
        ViewPager pager = home.findViewById(R.id.viewPager);
        pager.setCurrentItem(0);
        Backend.await(() -> list(pager) != null && list(pager).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = list(pager);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the last AlertDialog shown and its list, which holds the share channels.
        ListView channels = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog)
                .map(d -> ((AlertDialog) d).getListView()).reduce((a, b) -> b).get();
        int copy = 0;
        // Searches for the COPY_LINK channel's position, since the channel order is not fixed by
        // the test.
        while (channels.getAdapter().getItem(copy) != PP_SHARE_CHANNEL.COPY_LINK) {
            copy++;
        }
        // Clicks that position with the same value as the id.
        channels.performItemClick(null, copy, copy);
        // The server's share count and the row's share label both reach 1.
        Backend.await(() -> post.shares == 1 && list.findViewHolderForAdapterPosition(0) != null && "1".equals(((TextView) list
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedShare)).getText().toString()));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server's base URL plus "/dynamic/" and the post's rid.
        assertEquals(server.baseUrl() + "/dynamic/" + post.rid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The profile tab's "My posts" opens the feed list screen (FeedListActivity) on the user's own posts, under its title. */
    @Test
    public void myPostsListsTheUsersOwnPosts() throws Exception {
        UpServer.User viewer = server.addUser("13800000002", "pw2", "Viewer");
        server.feed.addPost(viewer, 0, "My first post");
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        home.findViewById(R.id.home_tab_mine).performClick();
        // "My posts" opens FeedListActivity as the next activity.
        home.findViewById(R.id.mine_posts).performClick();

        FeedListActivity screen = (FeedListActivity) SignedIn.next(home);
        RecyclerView list = screen.findViewById(R.id.rvFeed);
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The list is titled with the "myself" feed title.
        assertEquals(screen.getString(R.string.feed_myself_title), ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("My first post", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedText)).getText().toString());
    }

    /**
     * FragmentPagerAdapter.getItem(0) gives the feed page fragment. While its view is not created
     * yet, this returns null so the waits above keep polling instead of throwing.
     */
    private static RecyclerView list(ViewPager pager) {
        View view = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        return view == null ? null : view.findViewById(R.id.rvFeed);
    }
}
