/*
 * Robolectric tests that drive the video grid and the video detail screen against a local
 * UpServer, started fresh before each test and stopped after it. The setup adds a viewer and one
 * video post by Ana. Each test signs in as the viewer through NewsListTest.home, taps views, and
 * waits with Backend.await for server answers to reach them.
 */
package com.ixdevex.uplive.video.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.news.NewsListTest;
import com.ixdevex.uplive.video.videolist.VideoListConfig;
import com.ixdevex.uplive.video.videolist.VideoListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FeedCalls;
import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    private UpServer server;
    /**
     * Ana's post, whose like state the first test checks on the server side.
     */
    private FeedCalls.Post video;
    private UpServer.User viewer;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        viewer = server.addUser("13800000002", "pw2", "Viewer");
        // Posts of type 2 carry a video path; the type 1 post added later has a picture path, and
        // the grid is expected to leave it out.
        video = server.feed.addPost(server.addUser("13800000003", "pw3", "Ana"), 2, "At the beach", "/cdn/beach.mp4");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The recommended videos (most liked, then newest first; the picture post is left out): a tap opens the detail at that video, and a tap on the heart likes it. */
    @Test
    public void aTappedVideoOpensItsDetailWhereTheHeartLikesIt() throws Exception {
        // Bo's post is added after Ana's, so it is newer; since neither has likes yet, the grid
        // shows Bo first.
        FeedCalls.Post other = server.feed.addPost(server.addUser("13800000004", "pw4", "Bo"), 2, "Skating", "/cdn/skate.mp4");
        server.feed.addPost(server.userById(other.uid), 1, "A picture", "/cdn/pic.jpg");
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        // The feed tab's recommended page (FeedTabFragment's pager holds it).
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, VideoListFragment.newInstance(new VideoListConfig())).commitNow();
        RecyclerView grid = home.findViewById(R.id.rvVideoList);
        // Waits until both video cells are bound; the picture post adds no third item.
        Backend.await(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Bo", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtNickname)).getText().toString());

        // Position 1 holds Ana's video, so the detail should open on it.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Under Robolectric the click only records an intent, so the test builds the detail
        // activity from that intent itself.
        Intent open = shadowOf(home).getNextStartedActivity();
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, which is how the test
        // reaches the page views.
        RecyclerView pages = (RecyclerView) ((ViewPager2) screen.findViewById(R.id.videoListPager)).getChildAt(0);
        // The detail's pager is expected to hold the same two videos and to open at position 1.
        Backend.await(() -> pages.findViewHolderForAdapterPosition(1) != null);
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ana", ((TextView) page.findViewById(R.id.txtNickname)).getText().toString());
        assertEquals("At the beach", ((TextView) page.findViewById(R.id.txtContent)).getText().toString());

        page.findViewById(R.id.ivLike).performClick();
        TextView likes = page.findViewById(R.id.txtLikeNum);
        // The like count changes once the server answers; after that the server's post records the
        // viewer's like and the heart is selected.
        Backend.await(() -> "1".equals(likes.getText().toString()));
        assertTrue(video.likedBy(viewer.uid));
        assertTrue(page.findViewById(R.id.ivLike).isSelected());
    }

    /** A post the backend doesn't have: the network error shows and no page is made. */
    @Test
    public void aMissingPostShowsTheErrorAndNoPage() throws Exception {
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        FeedInfoModel feed = new FeedInfoModel();
        // rid 999 names no post on the server.
        feed.setRid(999L);
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(home, VideoDetailActivity.class).putExtra("feedinfo", feed)).setup().get();
        String error = screen.getString(R.string.net_error);
        // The latest toast may still be null, so String.valueOf keeps the comparison from throwing
        // until a toast appears.
        Backend.await(() -> error.equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((ViewPager2) screen.findViewById(R.id.videoListPager)).getAdapter().getItemCount());
    }
}
