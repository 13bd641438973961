/*
 * Sets up Bob following Ann and Ann blocking Carl, then opens Ann's own profile and waits for the
 * blacklist entry. The tests check four lists. The fans list shows Bob. Unblocking Carl empties
 * the blacklist and shows its empty view. Visitors come latest first, so Eve, who visited after
 * Dan, is shown first. Another user's fans list still shows that user's fan after the activity is
 * recreated. Every list is read through the same RecyclerView id, laid out by hand before its rows
 * are read.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.ProfileActivity;
import com.ixdevex.uplive.profile.ui.UserListActivity;
import com.ixdevex.uplive.profile.ui.UserVisitorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.UpServer;
import unnamed.ActivityLauncher;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class PeopleListTest {
    private UpServer server;
    private ProfileActivity own;

    @Before
    public void openOwnProfile() throws Exception {
        server = Backend.start();
        UpServer.User ann = server.addUser("13800000001", "pw1", "Ann");
        server.follow(server.addUser("13800000002", "pw2", "Bob").uid, ann.uid);
        server.block(ann.uid, server.addUser("13800000003", "pw3", "Carl").uid);
        MainActivity home = SignedIn.home("13800000001", "pw1");
        ActivityLauncher.startUserProfile(home, UserSession.getUid());
        own = SignedIn.next(home, ProfileActivity.class);
        // The test waits for the blacklist entry to become visible, so the profile has loaded
        // before any test clicks on it.
        Backend.await(() -> own.findViewById(R.id.profile_blacklist).getVisibility() == View.VISIBLE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each of the list screens under test holds its rows under the same RecyclerView id.
     */
    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.list_recycler);
    }

    private static String row(android.app.Activity activity, int position, int id) {
        RecyclerView list = list(activity);
        // RecyclerView creates no child rows until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void fansListShowsTheFans() throws Exception {
        own.findViewById(R.id.profile_fans_total).performClick();
        UserListActivity fans = SignedIn.next(own, UserListActivity.class);
        Backend.await(() -> list(fans).getAdapter().getItemCount() == 1);
        assertEquals("Bob", row(fans, 0, R.id.item_name));
    }

    @Test
    public void blacklistUnblocks() throws Exception {
        own.findViewById(R.id.profile_blacklist).performClick();
        UserListActivity blacklist = SignedIn.next(own, UserListActivity.class);
        Backend.await(() -> list(blacklist).getAdapter().getItemCount() == 1);
        assertEquals("Carl", row(blacklist, 0, R.id.item_name));
        list(blacklist).getChildAt(0).findViewById(R.id.item_action).performClick();
        // The row disappears only after the server accepts the unblock, so the test waits for the
        // count to reach 0.
        Backend.await(() -> list(blacklist).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, blacklist.findViewById(R.id.list_empty).getVisibility());
    }

    @Test
    public void visitorsListShowsTheLatestFirst() throws Exception {
        // Dan visits first and Eve second, which is the order the list is expected to reverse.
        server.visit(server.addUser("13800000004", "pw4", "Dan").uid, UserSession.getUid());
        server.visit(server.addUser("13800000005", "pw5", "Eve").uid, UserSession.getUid());
        ActivityLauncher.startActivity(own, UserVisitorActivity.class, (android.os.Bundle) null);
        UserVisitorActivity visitors = SignedIn.next(own, UserVisitorActivity.class);
        Backend.await(() -> list(visitors).getAdapter().getItemCount() == 2);
        assertEquals("Eve", row(visitors, 0, R.id.item_name));
        assertEquals("Dan", row(visitors, 1, R.id.item_name));
    }

    @Test
    public void anotherUsersFansListStillShowsTheirFansAfterATurn() throws Exception {
        // Bob is looked up by phone, since setup did not keep his User.
        UpServer.User bob = server.user("13800000002");
        server.follow(server.addUser("13800000004", "pw4", "Dan").uid, bob.uid);
        ActivityLauncher.startUserProfile(own, bob.uid);
        ProfileActivity profile = SignedIn.next(own, ProfileActivity.class);
        TextView fansTotal = profile.findViewById(R.id.profile_fans_total);
        // contentEquals compares against the CharSequence without turning it into a String first.
        Backend.await(() -> "Fans: 1".contentEquals(fansTotal.getText()));
        fansTotal.performClick();
        // The fans screen is built by hand from the started intent, so its controller can be
        // recreated later.
        ActivityController<UserListActivity> fans = Robolectric.buildActivity(UserListActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        Backend.await(() -> list(fans.get()).getAdapter().getItemCount() == 1);
        assertEquals("Dan", row(fans.get(), 0, R.id.item_name));

        // recreate() destroys the activity and builds a new one with its saved state, as a
        // configuration change would. The new instance must still load Bob's fans, not Ann's.
        UserListActivity turned = fans.recreate().get();
        Backend.await(() -> list(turned).getAdapter().getItemCount() == 1);
        assertEquals("Bob's fans list shows Bob's fan after a turn", "Dan", row(turned, 0, R.id.item_name));
    }
}
