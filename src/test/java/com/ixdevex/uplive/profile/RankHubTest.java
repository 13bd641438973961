/*
 * Tests the rank hub opened from the home screen against a fresh local server for each test.
 * open() seeds the users and gifts, signs in, taps the home ranks entry and builds the hub from
 * the intent home started. It then reaches through the hub fragment's manager to the RankPeriodDC,
 * whose tab bar and currently shown page the tests drive and read. Pages load asynchronously, so
 * every check first waits with Backend.await for the rows it needs.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.manager.RankPeriodController;
import com.ixdevex.uplive.profile.ui.RankListActivity;
import com.ixdevex.uplive.profile.ui.RankPeriodActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.RankPageFragment;
import unnamed.RankPeriodDC;

/** The rank hub, from the home screen: each list's top three, the full list one tap away. */
@RunWith(RobolectricTestRunner.class)
public class RankHubTest {
    private UpServer server;
    /**
     * Set only by open(), so each test calls open() before touching hub or dc.
     */
    private RankPeriodActivity hub;
    /**
     * dc.shown points at the page of the selected tab, so tests read it again after every
     * selectTab.
     */
    private RankPeriodDC dc;

    @Before
    public void start() throws Exception {
        // A new server per test keeps users and gifts from one test out of the next; stop() shuts
        // it down.
        server = Backend.start();
    }

    /** Ann signs in and opens the hub; with gifts, she has given four hosts coins this hour. */
    private void open(boolean gifts) throws Exception {
        UpServer.User ann = server.addUser("13800000001", "pw1", "Ann");
        // Coins Ann gives, by host index: Host0 300, Host1 500, Host2 100, Host3 200. Ranked by
        // coins received, that is Host1, Host0, Host3, then Host2.
        long[] coins = {300, 500, 100, 200};
        for (int i = 0; i < coins.length; i++) {
            // Mobiles are the prefix plus the index, so Host0 is 13800000010 and Host3 is
            // 13800000013, which the games test looks up by mobile.
            UpServer.User host = server.addUser("1380000001" + i, "pw", "Host" + i);
            // With gifts false every host has received nothing, which the empty-list test relies
            // on.
            if (gifts) {
                server.gift(ann.uid, host.uid, coins[i]);
            }
        }
        MainActivity home = SignedIn.home("13800000001", "pw1");
        home.findViewById(R.id.home_ranks).performClick();
        hub = SignedIn.next(home, RankPeriodActivity.class);
        // The casts assume the hub fragment's manager is a RankPeriodController whose DC is a
        // RankPeriodDC; any other type fails here with ClassCastException.
        dc = (RankPeriodDC) ((RankPeriodController) hub.fragment.getManager()).getDC();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theHourlyHostsShowTheTopThreeAndOpenTheFullList() throws Exception {
        open(true);
        RankPageFragment hosts = dc.shown;
        // Without this wait the holders may still be unbound and the name assertions below would
        // fail.
        Backend.await(() -> hosts.firstRankHolder.item != null);
        // The tests use the tabs as 0 hourly hosts, 1 games, 2 lucky and 3 stars.
        assertEquals(4, dc.tabs.getTabCount());
        // Traced from the seeded coins: Host1 has 500 and comes first, Host0 has 300, Host3 has
        // 200, and Host2 with 100 is fourth, so the hub page does not show it.
        assertEquals("Host1", text(hosts.firstRankHolder.view, R.id.item_name));
        assertEquals("500", text(hosts.firstRankHolder.view, R.id.item_money));
        assertEquals("Host0", text(hosts.secondRankHolder.view, R.id.item_name));
        assertEquals("Host3", text(hosts.thirdRankHolder.view, R.id.item_name));
        // The hub's pages hold the top three; the rest is in the full list.
        assertEquals(0, hosts.rankList.size());
        assertEquals(View.VISIBLE, hosts.moreText.getVisibility());
        // The hourly list counts down the rest of the hour.
        assertEquals(View.VISIBLE, hosts.deadTimeLayout.getVisibility());
        // The label of the countdown shown for the hourly list.
        assertEquals("Ends in", hosts.deadTimeLable.getText().toString());

        hosts.moreText.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent full = shadowOf(hub).getNextStartedActivity();
        assertEquals(RankListActivity.class.getName(), full.getComponent().getClassName());
        // The full list gets the page's RankTypeModel under the same "rankTypeModel" extra that
        // RankListTest passes by hand; the hourly hosts page's title is "ANCHOR".
        assertEquals("ANCHOR", ((RankTypeModel) full.getParcelableExtra("rankTypeModel")).getTitle());
    }

    /** Games rank the balloon game's winners, stars the hosts by the starlight stars lit, lucky has no data here. */
    @Test
    public void eachTabRanksByWhatItsTypeNames() throws Exception {
        open(true);
        // Called with Host0's and Host3's uids and 40. Afterwards the games page lists Host3 alone
        // with 40.
        server.balloon.pop(server.user("13800000010").uid, server.user("13800000013").uid, 40);
        // The first page finishes loading before the tab switch, so its load does not overlap the
        // games page's load.
        Backend.await(() -> dc.shown.firstRankHolder.item != null);
        dc.tabs.selectTab(dc.tabs.getTabAt(1));
        RankPageFragment games = dc.shown;
        Backend.await(() -> games.firstRankHolder.item != null);
        assertEquals("Host3", text(games.firstRankHolder.view, R.id.item_name));
        assertEquals("40", text(games.firstRankHolder.view, R.id.item_money));
        // Only one balloon event exists, so there is no second row.
        assertNull(games.secondRankHolder.item);

        dc.tabs.selectTab(dc.tabs.getTabAt(3));
        RankPageFragment stars = dc.shown;
        // Unlike the hosts page, whose rankList stays empty, the stars page fills rankList with
        // its three rows.
        Backend.await(() -> stars.rankList.size() == 3); // the hub's top three
        // Host1 leads with 2, and the third row has 1.
        assertEquals("Host1", stars.rankList.get(0).getUsername());
        assertEquals(2, stars.rankList.get(0).getMoney());
        assertEquals(1, stars.rankList.get(2).getMoney());

        dc.tabs.selectTab(dc.tabs.getTabAt(2));
        RankPageFragment lucky = dc.shown;
        // The lucky page has no data here, so a visible detailLayout is the sign that its load has
        // finished.
        Backend.await(() -> lucky.detailLayout.getVisibility() == View.VISIBLE);
        assertNull(lucky.firstRankHolder.item);
    }

    @Test
    public void theStarListWithNoRowsShowsNoRankingData() throws Exception {
        // No gifts, so the hourly hosts page ends with no first row.
        open(false);
        Backend.await(() -> dc.shown.detailLayout.getVisibility() == View.VISIBLE);
        assertNull(dc.shown.firstRankHolder.item);
        dc.tabs.selectTab(dc.tabs.getTabAt(3));
        RankPageFragment stars = dc.shown;
        // The stars tab's model has the title "STAR".
        assertEquals("STAR", stars.model.getTitle());
        // An empty star list shows the rank_no_data string in the error layout's txtDes, not rows.
        Backend.await(() -> text(stars.getView(), R.id.txtDes).equals(hub.getString(R.string.rank_no_data)));
        assertEquals(View.VISIBLE, stars.getView().findViewById(R.id.layoutError).getVisibility());
        assertEquals(0, stars.rankList.size());
    }
}
