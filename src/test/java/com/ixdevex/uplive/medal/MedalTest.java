/*
 * Robolectric tests of the medal screens against an in-process backend. The signed-in user has a
 * check-in recorded for today, which earns a check-in medal. The first test opens the medal wall
 * through a router path, waits for the grid, taps the first medal and checks that its detail shows
 * when it was earned. The second test opens an activity detail for an id the backend does not know
 * and expects the empty state.
 */
package com.ixdevex.uplive.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdevex.router.Router;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.Set;
import java.util.TreeSet;

import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class MedalTest {
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        UpServer.User user = server.addUser("13800000009", "pw9", "Mo");
        // A check-in dated today is what earns the "First check-in" medal shown first on the wall.
        server.settings.checkins.put(user.uid, new TreeSet<>(Set.of(LocalDate.now())));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void medalWallShowsEarnedMedalAndItsDetail() throws Exception {
        Activity home = SignedIn.home("13800000009", "pw9");
        // The wall is opened by router path; SignedIn.next then builds the activity the home
        // screen queued.
        Router.create("router://scheme.ixdevex.module/user/medal/page/main").open(home);
        Activity medals = SignedIn.next(home);
        RecyclerView grid = medals.findViewById(R.id.recyclerView);
        // The grid holds two medals once loaded.
        Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Idling lays out the grid's children so getChildAt(0) is not null.
        ShadowLooper.idleMainLooper();
        assertEquals("First check-in", ((TextView) grid.getChildAt(0).findViewById(R.id.tvMedalName)).getText().toString());

        grid.getChildAt(0).performClick();
        Activity detail = SignedIn.next(medals);
        assertEquals(MedalAchievementDetailsActivity.class, detail.getClass());
        TextView reap = detail.findViewById(R.id.tvReapTime);
        // The earned date is filled in asynchronously, so non-empty text is awaited first.
        Backend.await(() -> reap.getText().length() > 0);
        assertTrue(reap.getText().toString().startsWith("Earned on"));
    }

    @Test
    public void activityDetailOfUnknownMedalShowsEmpty() throws Exception {
        Activity home = SignedIn.home("13800000009", "pw9");
        // Id 99 matches no medal on the backend.
        MedalActivitesDetailsActivity.Companion.startActivity(home, 99L);
        Activity detail = SignedIn.next(home);
        // The empty view may be absent or hidden at first, so it is awaited until it is both
        // present and shown.
        Backend.await(() -> detail.findViewById(R.id.empty_text) != null
                && detail.findViewById(R.id.empty_text).isShown());
        // The content layout stays hidden when there is no medal to show.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.contentLayout).getVisibility());
    }
}
