/*
 * Tests user search opened from the home screen, with Ann signed in and three other users seeded.
 * The page's SearchUserFragment is reached through the fragment's SearchManager, and its dataList
 * holds the rows shown. searchFor types a key and taps go, then waits until either a page of
 * results or the empty state appears. Follow taps go to the server, and the row's follow type
 * changes once it answers.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.search.SearchActivity;
import com.ixdevex.uplive.model.user.FollowUserModel;
import com.ixdevex.uplive.model.user.FollowUserSearchModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.SearchManager;
import unnamed.SearchUserFragment;

/** The user search, from the home screen: users found by nickname, followed from the list; the history. */
@RunWith(RobolectricTestRunner.class)
public class UserSearchTest {
    private UpServer server;
    private SearchActivity search;
    /**
     * Every test waits for the three recommended users in open() first, so later waits see a list
     * that has already loaded.
     */
    private SearchUserFragment page;

    @Before
    public void open() throws Exception {
        server = Backend.start();
        server.addUser("13800000001", "pw1", "Ann");
        server.addUser("13800000002", "pw2", "Bob");
        server.addUser("13800000003", "pw3", "Bobby");
        server.addUser("13800000004", "pw4", "Carl");
        MainActivity home = SignedIn.home("13800000001", "pw1");
        home.findViewById(R.id.home_search).performClick();
        search = SignedIn.next(home, SearchActivity.class);
        // The casts assume the search activity's fragment is a SearchFragment with a
        // SearchManager. Its dc field is the user page.
        page = ((SearchManager) ((com.ixdevex.uplive.main.search.SearchFragment) search.fragment).getManager()).dc;
        // The recommended users (the three others) show first, the first of them in the box's hint.
        Backend.await(() -> page.dataList.size() == 3);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void searchFor(String key) throws Exception {
        ((EditText) search.findViewById(R.id.search_input)).setText(key);
        search.findViewById(R.id.search_go).performClick();
        // The wait ends on either outcome: pageIndex past 1 after results, or a visible empty
        // state for no match.
        Backend.await(() -> page.pageIndex > 1 || page.emptyView.getStateView().getVisibility() == View.VISIBLE);
    }

    @Test
    public void usersFoundByNicknameAreFollowedFromTheList() throws Exception {
        assertTrue(((EditText) search.findViewById(R.id.search_input)).getHint().length() > 0);
        // "bo" matches Bob and Bobby but not Ann or Carl, so matching ignores case.
        searchFor("bo");
        assertEquals(2, page.dataList.size());
        assertEquals("Bob", page.dataList.get(0).getUsername());
        assertEquals("Bobby", page.dataList.get(1).getUsername());

        // Layout is needed before children exist. Rows line up with dataList, so child 1 is Bobby.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1000, 2000);
        TextView follow = page.recyclerView.getChildAt(1).findViewById(R.id.txtFollow);
        follow.performClick();
        FollowUserModel bobby = page.dataList.get(1);
        // Following someone who does not follow back gives follow type 1.
        Backend.await(() -> bobby.getFollowType() == 1);
        // The backend keeps the follow: a new search shows Bobby followed.
        searchFor("bobby");
        assertEquals(1, page.dataList.get(0).getFollowType());
    }

    @Test
    public void unfollowingAMutualFollowLeavesTheRowToFollowAgain() throws Exception {
        // Both follows are set on the server before the search, so the row arrives already mutual.
        long ann = server.user("13800000001").uid;
        long bob = server.user("13800000002").uid;
        server.follow(ann, bob);
        server.follow(bob, ann);
        searchFor("bob");
        FollowUserModel row = page.dataList.get(0);
        assertEquals("Bob", row.getUsername());
        // A mutual follow shows as type 3.
        assertEquals(3, row.getFollowType());

        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1000, 2000);
        page.recyclerView.getChildAt(0).findViewById(R.id.txtFollow).performClick();
        // Wait for the server's answer, then lay out again so the row rebinds its button text from
        // the changed model.
        Backend.await(() -> row.getFollowType() != 3);
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1000, 2000);
        TextView follow = page.recyclerView.getChildAt(0).findViewById(R.id.txtFollow);
        assertEquals("after unfollowing a mutual follow the row offers Follow again",
                search.getString(R.string.search_follow), follow.getText().toString());
        // Bob still follows Ann after she unfollows, so the row falls to type 2 and offers Follow
        // again.
        assertEquals(2, row.getFollowType());
    }

    @Test
    public void noMatchShowsTheEmptyStateAndTheKeyStaysInTheHistory() throws Exception {
        // "zed" matches no nickname, so the empty state shows with search_empty.
        searchFor("zed");
        assertEquals(View.VISIBLE, page.emptyView.getStateView().getVisibility());
        assertEquals(search.getString(R.string.search_empty), page.emptyView.getStateView().getText().toString());

        ((EditText) search.findViewById(R.id.search_input)).setText("");
        // Clearing the box swaps the list back to the history, whose first row is a
        // FollowUserSearchModel.
        assertTrue(page.dataList.get(0) instanceof FollowUserSearchModel);
        assertEquals("zed", page.searchHistoryModel.getSearchHistoryList().get(0).getContent());
        // The key is kept both in the page's history model and in AppSettings.
        assertEquals("zed", com.ixdevex.uplive.common.AppSettings.getSearchHistory().get(0).getContent());
    }
}
