/*
 * Starts a host's live show with the same setup and teardown as BeautifyFilterTest and checks two
 * camera items of the more panel. openMorePanel grants the live permissions, goes live and clicks
 * the more button. Each test then taps one item, found by its index in popItems, through
 * BeautifyFilterTest.tap. One test reads the video processor's camera facing and the other reads
 * the holder's mirror flag and the stored mirror setting.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.ui.LiveShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

/** The camera items of the host's more panel: the turn (message 1001) faces the stream's camera the other way; the mirror flips and is kept. */
@RunWith(RobolectricTestRunner.class)
public class HostCameraItemsTest {
    private UpServer server;
    private Activity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        server.addUser("13800000033", "secret33", "Host");
        home = SignedIn.home("13800000033", "secret33");
    }

    @After
    public void stopServer() {
        server.stop();
        unnamed.MarsServiceManager.getChatRoomInstance().destroy(); // the host's room link ends with the run
        unnamed.MarsServiceManager.instance = null;
    }

    private LiveShowActivity openMorePanel() throws Exception {
        shadowOf(home.getApplication()).grantPermissions(LiveShowTest.LIVE_PERMISSIONS);
        LiveShowActivity show = LiveShowTest.startShow(server, LiveShowTest.goLive(home, "Evening songs"));
        show.findViewById(R.id.btnShowMore).performClick();
        return show;
    }

    @Test
    public void theMorePanelsTurnFlipsTheCamera() throws Exception {
        LiveShowActivity show = openMorePanel();
        LiveBottomHolder bar = show.showManager.dc.liveMsgHolder;
        // Read before the tap; the check 1 - facing assumes facings 0 and 1, so 0 must become 1
        // and 1 must become 0.
        int facing = show.showManager.dc.getVideoProcessor().getCameraFacing();

        assertTrue(bar.popItems.contains(bar.filterItem));
        // The tapped entry is filterItem; the assertion below is what ties it to the camera
        // facing.
        BeautifyFilterTest.tap(bar.bottomRecyclerView, bar.popItemAdapter, bar.popItems.indexOf(bar.filterItem));
        assertEquals(1 - facing, show.showManager.dc.getVideoProcessor().getCameraFacing());
    }

    @Test
    public void theMorePanelsMirrorFlipsAndIsKept() throws Exception {
        LiveShowActivity show = openMorePanel();
        LiveBottomHolder bar = show.showManager.dc.liveMsgHolder;

        assertTrue(bar.popItems.contains(bar.mirrorItem));
        BeautifyFilterTest.tap(bar.bottomRecyclerView, bar.popItemAdapter, bar.popItems.indexOf(bar.mirrorItem));
        // The panel must stay open after the mirror tap, unlike an item that would close it.
        assertTrue(bar.bottomMenuPop.isShowing());
        assertTrue(bar.isMirrorOn);
        // Besides the holder's flag, the setting must read back as on through LiveUtils for this
        // activity.
        assertTrue(unnamed.LiveUtils.isMirrorEnabled(show));
    }
}
