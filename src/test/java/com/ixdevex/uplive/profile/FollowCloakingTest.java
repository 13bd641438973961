/*
 * Ann follows Bob, then the test opens the Mine tab, the VIP settings and the follow cloaking
 * screen, and waits for one followed user. With VIP level 3, turning on Bob's switch hides the
 * follow on the server, raises the count to 1 and leaves the switch on. With no level set, the
 * click brings up a MysteryUserDialog with a too-low message instead. The switch then goes back
 * off, the server holds no hidden follow and the count stays 0.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.FollowCloakingActivity;
import com.ixdevex.uplive.profile.ui.MysteryUserDialog;
import com.ixdevex.uplive.profile.ui.VipSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.UpServer;

/** The hidden follows, opened from the VIP settings of the own profile. */
@RunWith(RobolectricTestRunner.class)
public class FollowCloakingTest {
    private UpServer server;
    private UpServer.User ann;
    private UpServer.User bob;
    private FollowCloakingActivity screen;

    @Before
    public void open() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000001", "pw1", "Ann");
        bob = server.addUser("13800000002", "pw2", "Bob");
        server.follow(ann.uid, bob.uid);
        MainActivity home = SignedIn.home("13800000001", "pw1");
        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.mine_vip_settings).performClick();
        VipSettingsActivity vip = SignedIn.next(home, VipSettingsActivity.class);
        vip.findViewById(R.id.vip_settings_follow_cloaking).performClick();
        screen = SignedIn.next(vip, FollowCloakingActivity.class);
        // The list fills from the server, so tests start only after the single follow has arrived.
        Backend.await(() -> list().getAdapter().getItemCount() == 1);
    }

    @After
    public void stop() {
        server.stop();
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.recyclerView);
    }

    private CompoundButton bobSwitch() {
        // measure(0, 0) passes an unspecified spec. Together with layout, it makes the
        // RecyclerView create its child rows, which getChildAt needs.
        list().measure(0, 0);
        list().layout(0, 0, 1000, 1000);
        // This asserts the first row is Bob's before the switch is returned, so a click never
        // lands on the wrong user.
        assertEquals("Bob", ((TextView) list().getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        return list().getChildAt(0).findViewById(R.id.swtich);
    }

    private String count() {
        return ((TextView) screen.findViewById(R.id.cloakingCount)).getText().toString();
    }

    @Test
    public void hidingAFollowLeavesTheFanOut() throws Exception {
        // The level is raised before the click, so the server's check sees VIP 3.
        server.setVipLevel(ann.uid, 3);
        bobSwitch().performClick();
        Backend.await(() -> server.cloaking.isHidden(ann.uid, bob.uid));
        Backend.await(() -> count().equals("Hidden follows: 1"));
        assertTrue(bobSwitch().isChecked());
    }

    @Test
    public void tooLowAVipLevelTurnsTheSwitchBack() throws Exception {
        bobSwitch().performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MysteryUserDialog);
        assertEquals("Your VIP level is too low for Hidden follow",
                ((MysteryUserDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        // bobSwitch() lays the list out again, so the switch state is read from the row as now
        // bound.
        assertFalse(bobSwitch().isChecked());
        assertFalse(server.cloaking.isHidden(ann.uid, bob.uid));
        assertEquals("Hidden follows: 0", count());
    }
}
