/*
 * Opens a host's contribution list directly with ActivityLauncher and a RankTypeModel, with Bob
 * signed in, and checks the givers' rows and Bob's own standing. signIn seeds two givers for Ann,
 * and every test waits for the asynchronous load before reading views.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.ui.RankListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
public class RankListTest {
    private UpServer server;
    private UpServer.User ann;
    private MainActivity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000001", "pw1", "Ann");
        UpServer.User bob = server.addUser("13800000002", "pw2", "Bob");
        UpServer.User carl = server.addUser("13800000003", "pw3", "Carl");
        // Gifts to the same host add up: Bob gives 30 and then 5, so 35 in all, and Carl gives 50.
        // Carl ranks first and Bob second.
        server.gift(bob.uid, ann.uid, 30);
        server.gift(carl.uid, ann.uid, 50);
        server.gift(bob.uid, ann.uid, 5);
        // Bob is the signed-in user, so the layoutContribution footer reports his place, 2, and
        // his 35 coins.
        home = SignedIn.home("13800000002", "pw2");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The title "CONTRIBUTION" and the host's uid as id select the list. They are passed under the
     * "rankTypeModel" extra that the hub also uses.
     */
    private RankListActivity open(long hostUid) {
        RankTypeModel model = new RankTypeModel();
        model.setTitle("CONTRIBUTION");
        model.setId(hostUid);
        ActivityLauncher.startActivity(home, RankListActivity.class, "rankTypeModel", model);
        return SignedIn.next(home, RankListActivity.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void contributionListRanksTheGivers() throws Exception {
        RankListActivity ranks = open(ann.uid);
        RecyclerView list = ranks.findViewById(R.id.recyclerCommon);
        // Two givers make three adapter items. The assertions read the giver rows at children 1
        // and 2.
        Backend.await(() -> list != null && list.getAdapter().getItemCount() == 3);
        // In Robolectric a RecyclerView creates no child views until it is measured and laid out;
        // without this, getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Carl", text(list.getChildAt(1), R.id.item_name));
        assertEquals("50", text(list.getChildAt(1), R.id.item_money));
        assertEquals("Bob", text(list.getChildAt(2), R.id.item_name));
        assertEquals("2", text(ranks.findViewById(R.id.layoutContribution), R.id.txtNo));
        assertEquals("Contributed 35 coins", text(ranks.findViewById(R.id.layoutContribution), R.id.txtDes));
    }

    @Test
    public void hostWithoutGiftsShowsTheEmptyText() throws Exception {
        // Dan is created here with no gifts received.
        RankListActivity ranks = open(server.addUser("13800000004", "pw4", "Dan").uid);
        Backend.await(() -> ranks.findViewById(R.id.empty_text) != null
                && ranks.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        // The empty text is looked up from the decor view, not from a list child.
        assertEquals(ranks.getString(R.string.contribution_host_empty), text(ranks.getWindow().getDecorView(), R.id.empty_text));
    }
}
