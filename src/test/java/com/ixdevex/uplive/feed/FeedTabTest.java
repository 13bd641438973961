/*
 * Tests the home screen's feed tab, which opens on its recommended video page. The tab lists the
 * server's videos and lets a like made in the video detail screen count. A second test points the
 * API domain at an unreachable address and expects the page's network-error text with an empty
 * list. page gives the recommended page's list, returning null until that fragment has a view.
 */
package com.ixdevex.uplive.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.news.NewsListTest;
import com.ixdevex.uplive.video.detail.VideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FeedCalls;
import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class FeedTabTest {
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The home screen's feed tab opens on its recommended page, which lists the server's videos; a like there counts. */
    @Test
    public void theFeedTabListsTheServersVideosAndALikeCounts() throws Exception {
        UpServer.User viewer = server.addUser("13800000002", "pw2", "Viewer");
        // A type-2 post with a video URL, by a user the viewer does not follow, still appears on
        // the recommended page.
        FeedCalls.Post post = server.feed.addPost(server.addUser("13800000003", "pw3", "Ana"), 2, "At the beach", "/cdn/beach.mp4");
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        home.findViewById(R.id.home_tab_feed).performClick();

        ViewPager pager = home.findViewById(R.id.viewPager);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // The pager starts at index 1 of 3 tabs. Tab 1 carries the video list title and tab 2's
        // label ends in " NEW".
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, tabs.getTabCount());
        assertEquals(home.getString(R.string.video_list_title), tabs.getTabAt(1).getText().toString());
        assertTrue(tabs.getTabAt(2).getText().toString().endsWith(" NEW"));

        Backend.await(() -> page(pager) != null
                && page(pager).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = page(pager);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ana", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtNickname)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row tap only records an intent; the detail screen is built from that intent by hand.
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) ((ViewPager2) screen.findViewById(R.id.videoListPager)).getChildAt(0);
        Backend.await(() -> pages.findViewHolderForAdapterPosition(0) != null);
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        page.findViewById(R.id.ivLike).performClick();
        // The like count shown on the detail page becomes "1", and the server records the viewer's
        // like.
        Backend.await(() -> "1".equals(((TextView) page.findViewById(R.id.txtLikeNum)).getText().toString()));
        assertTrue(post.likedBy(viewer.uid));
    }

    /** The backend can't be reached when the feed tab opens: its recommended page says so instead of a list. */
    @Test
    public void anUnreachableBackendShowsTheNetworkErrorOnThePage() throws Exception {
        server.addUser("13800000002", "pw2", "Viewer");
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        // Changed after sign-in so that only the feed tab's requests go to a closed port and fail.
        com.ixdevex.uplive.common.APIConfigs.setDomainApi("http://127.0.0.1:1");
        home.findViewById(R.id.home_tab_feed).performClick();

        ViewPager pager = home.findViewById(R.id.viewPager);
        String error = home.getString(R.string.net_error);
        // The empty view sits two parents above the list, and it shows the network-error string.
        Backend.await(() -> page(pager) != null && error.equals(((TextView) ((View) page(pager).getParent().getParent())
                .findViewById(R.id.txtEmptyView)).getText().toString()));
        assertEquals(0, page(pager).getAdapter().getItemCount());
    }

    /**
     * Index 1 is the recommended page, the one the tab opens on.
     */
    private static RecyclerView page(ViewPager pager) {
        View view = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        return view == null ? null : view.findViewById(R.id.rvVideoList);
    }
}
