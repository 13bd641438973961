/*
 * Signs in as a host, goes live, and joins a second user's raw link to the room. The host then
 * picks the make-admin entry from that user's card and waits for the confirming toast. After that
 * it opens the more panel and taps its item of type 3 to open the user list pop, which must list
 * exactly that user, checked by name and by uid. The finally block closes the live, the fan's
 * socket and the server, then clears MarsServiceManager.instance.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.ui.LiveShowActivity;

import java.net.Socket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.DataCenter;
import unnamed.MarsServiceManager;
import unnamed.ProfilePop;

/** The room's admins (message 2026): the host makes a viewer an admin from the viewer's card, and the more panel's room admins entry lists them. */
@RunWith(RobolectricTestRunner.class)
public class RoomAdminsTest {
    @Test
    public void theHostsMorePanelListsTheAdminMadeFromTheCard() throws Exception {
        UpServer server = Backend.start();
        // Both start as null, so the finally block closes only what was actually opened.
        LiveShowActivity show = null;
        Socket fanApp = null;
        try {
            server.addUser("13800000041", "secret41", "Host");
            UpServer.User fan = server.addUser("13800000042", "secret42", "Fan");
            Activity home = SignedIn.home("13800000041", "secret41");
            shadowOf(home.getApplication()).grantPermissions(LiveShowTest.LIVE_PERMISSIONS);
            show = LiveShowTest.startShow(server, LiveShowTest.goLive(home, "Evening songs"));
            DataCenter dc = show.showManager.dc;
            fanApp = LiveWatchTest.join(server, show.showManager.roomId, fan);
            ProfilePop card = dc.chatHolder;
            // The fan must be among the room's viewers, and the card's permission configs must
            // have loaded, before an entry can be picked from the card.
            Backend.await(() -> RoomUnblockTest.viewer(dc, "Fan") != null && card.permissionConfigs != null);

            RoomUnblockTest.pickFromCard(dc, card, "Fan", "Make room admin");
            Backend.await(() -> "Fan is now a room admin".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

            // Lets one second of main-looper time pass before the next tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show.findViewById(R.id.btnShowMore).performClick();
            LiveBottomHolder bar = dc.liveMsgHolder;
            // Searches the panel items for type 3. The loop keeps the last match, and if nothing
            // matches, -1 is what gets passed to the tap helper.
            int admins = -1;
            for (int i = 0; i < bar.popItems.size(); i++) {
                PopItemModel item = bar.popItems.get(i);
                if (item.getType() == 3) {
                    admins = i;
                }
            }
            BeautifyFilterTest.tap(bar.bottomRecyclerView, bar.popItemAdapter, admins);
            Backend.await(() -> dc.userListPopHolder != null && dc.userListPopHolder.isShowing());
            ListAdapter listed = dc.userListPopHolder.listView.getAdapter();
            assertEquals(1, listed.getCount());
            assertEquals("Fan", String.valueOf(listed.getItem(0)));
            assertEquals(fan.uid, dc.userListPopHolder.getUsers().get(0).getUId());
        } finally {
            if (show != null) {
                show.showManager.liveController.closeLive();
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (fanApp != null) {
                fanApp.close();
            }
            server.stop();
            MarsServiceManager.instance = null;
        }
    }
}
