/*
 * Robolectric tests for the home screen's news tab against an in-process backend seeded with two
 * categories: twelve "World" items and one "Sport" item. Its public static home helper, which
 * signs in and returns the home activity, is shared by the other screen tests. firstPage waits for
 * the pager's visible page and returns its list. The tests check paging through the footer,
 * opening a detail page, a feed with no categories, and the empty message shown when the session
 * is no longer valid.
 */
package com.ixdevex.uplive.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.news.detail.NewsDetailActivity;
import com.ixdevex.uplive.main.news.list.NewsItemFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.UpServer;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    /**
     * Restarted per test; one test stops it early and replaces it with a differently seeded
     * backend.
     */
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000001", "pw1", "Bea");
        server.news.addCategory(1, "World");
        server.news.addCategory(2, "Sport");
        // Twelve items in category 1 are more than one page, so the footer has a further page to
        // load.
        for (int i = 1; i <= 12; i++) {
            server.news.addNews(1, 0, "World news " + i);
        }
        server.news.addNews(2, 0, "Match report");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in through the login screen and opens the home screen it starts. */
    public static MainActivity home(String mobile, String password) throws Exception {
        // Public so the nearby, social and other tests sign in through the same login path.
        return (MainActivity) SignedIn.home(mobile, password);
    }

    private static RecyclerView firstPage(MainActivity home) throws Exception {
        ViewPager pager = home.findViewById(R.id.viewPager);
        androidx.fragment.app.Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The pager's adapter and the visible child fragment with its view both appear
        // asynchronously after the tab opens.
        Backend.await(() -> pager.getAdapter() != null && tab.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getUserVisibleHint() && f.getView() != null));
        NewsItemFragment page = (NewsItemFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getUserVisibleHint()).findFirst().get();
        return page.getView().findViewById(R.id.recyclerInfo);
    }

    @Test
    public void newsTabShowsCategoriesAndTheFooterLoadsMore() throws Exception {
        MainActivity home = home("13800000001", "pw1");
        home.findViewById(R.id.home_tab_news).performClick();
        RecyclerView list = firstPage(home);
        // Eleven items: the first page of ten news plus the footer at position 10.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals("World", pager.getAdapter().getPageTitle(0));
        assertEquals("Sport", pager.getAdapter().getPageTitle(1));
        shadowOf(Looper.getMainLooper()).idle();
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        // The newest item comes first, so the last one added, "World news 12", heads the list.
        assertEquals("World news 12", first.getText().toString());

        // Scrolling to the footer asks for the page after the last news shown.
        list.smoothScrollToPosition(10);
        // Idling for three seconds lets the smooth scroll reach the footer and the follow-up
        // request finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Thirteen items: all twelve world news plus the footer.
        Backend.await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(13, list.getAdapter().getItemCount());

        // A tap on a news item opens its page.
        list.scrollToPosition(0);
        // Scrolling back needs a looper pass before position 0 has a holder to tap.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void withNoCategoriesTheNewsTabOpensWithItsOnePage() throws Exception {
        // The seeded backend is replaced by one with no categories, so the tab must work with a
        // single uncategorised feed.
        server.stop();
        server = Backend.start();
        server.addUser("13800000001", "pw1", "Bea");
        // Category 0 is used for the one headline, since no category exists.
        server.news.addNews(0, 0, "Headline");
        MainActivity home = home("13800000001", "pw1");
        home.findViewById(R.id.home_tab_news).performClick();
        RecyclerView list = firstPage(home);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        // With a single page the tab title strip is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.tabTitle).getVisibility());
    }

    @Test
    public void withoutAValidSessionTheNewsShowsItsEmptyMessage() throws Exception {
        MainActivity home = home("13800000001", "pw1");
        // Keeping the uid but storing an "expired" token makes the news request fail after
        // sign-in.
        UserSession.save(UserSession.getUid(), "expired", "Bea", "", false);
        home.findViewById(R.id.home_tab_news).performClick();
        RecyclerView list = firstPage(home);
        // The empty message sits two levels above the list in the page layout.
        View empty = ((View) list.getParent().getParent()).findViewById(R.id.txtInfoEmptyMessage);
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(home.getString(R.string.empty), ((TextView) empty).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tabTitle).getVisibility());
        // The failed load leaves the list empty and shows the empty message instead.
        assertTrue(list.getAdapter().getItemCount() == 0);
    }
}
