/*
 * Walks from the Me tab through VIP settings to rank cloaking, against a local test server. Setup
 * opens the search screen from the add button, searches for "bo", and waits for Bob as the only
 * result; each test then picks that row. With VIP level 3, the pick hides Ann in Bob's rank on the
 * server, and the returned result puts Bob on the cloaking list. Without that level, a dialog says
 * the level is too low and nothing changes.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.MysteryUserDialog;
import com.ixdevex.uplive.profile.ui.RankCloakingActivity;
import com.ixdevex.uplive.profile.ui.RankCloakingSearchActivity;
import com.ixdevex.uplive.profile.ui.VipSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.UpServer;

/** Rank cloaking, from the VIP settings: a host is found and the user shows hidden in its rank. */
@RunWith(RobolectricTestRunner.class)
public class RankCloakingTest {
    private UpServer server;
    private UpServer.User ann;
    private UpServer.User bob;
    private RankCloakingActivity screen;
    private RankCloakingSearchActivity search;
    private Intent searchIntent;

    @Before
    public void open() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000001", "pw1", "Ann");
        bob = server.addUser("13800000002", "pw2", "Bob");
        MainActivity home = SignedIn.home("13800000001", "pw1");
        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.mine_vip_settings).performClick();
        VipSettingsActivity vip = SignedIn.next(home, VipSettingsActivity.class);
        vip.findViewById(R.id.vip_settings_rank_cloaking).performClick();
        screen = SignedIn.next(vip, RankCloakingActivity.class);
        screen.findViewById(R.id.rank_cloaking_add).performClick();
        // peek leaves the request queued. The intent is kept so the search result can later be
        // delivered to the cloaking screen under the same request.
        searchIntent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The search screen is built by hand from that intent, since Robolectric does not start
        // launched activities itself.
        search = Robolectric.buildActivity(RankCloakingSearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.rank_cloaking_search_input)).setText("bo");
        search.findViewById(R.id.rank_cloaking_search_go).performClick();
        Backend.await(() -> list(search).getAdapter().getItemCount() == 1);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Measures and lays the list out by hand on every call, so its rows exist as children before
     * they are read or clicked.
     */
    private static RecyclerView list(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /**
     * Reads the name in the first row only, since setup leaves exactly one result.
     */
    private static String name(android.app.Activity activity) {
        return ((TextView) list(activity).getChildAt(0).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void aHostFoundHidesTheUserInItsRank() throws Exception {
        // The level is set after the search but before the pick, so it applies to the pick.
        server.setVipLevel(ann.uid, 3);
        assertEquals("Bob", name(search));
        list(search).getChildAt(0).performClick();
        Backend.await(search::isFinishing);
        assertTrue(server.cloaking.hidesInRank(ann.uid, bob.uid));
        // Delivers the search screen's result code back, as the system would when that screen
        // finishes; the cloaking screen then lists Bob.
        shadowOf(screen).receiveResult(searchIntent, shadowOf(search).getResultCode(), null);
        Backend.await(() -> list(screen).getAdapter().getItemCount() == 1);
        assertEquals("Bob", name(screen));
    }

    @Test
    public void withoutTheVipLevelTheDialogSaysSo() throws Exception {
        list(search).getChildAt(0).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MysteryUserDialog);
        assertEquals("Your VIP level is too low for Hidden ranking",
                ((MysteryUserDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        // The refusal keeps the search screen open and leaves the server unchanged.
        assertTrue(!search.isFinishing() && !server.cloaking.hidesInRank(ann.uid, bob.uid));
    }
}
