/*
 * Signs a host in against a fresh UpServer, goes live through LiveShowTest's helpers, and walks
 * the more panel to the beauty popup's filter tab. It then checks that the tapped filter's model
 * name becomes the stream's configured filter. Teardown stops the server, destroys the chat-room
 * instance and clears MarsServiceManager.instance. The tap helper binds a row outside any layout
 * and idles the main looper, so the click's posted work has run before the assertions.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.beautifyconfig.BeautifyConfig;
import com.ixdevex.uplive.live.ui.LiveShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

/** Beauty settings: in the host's room the more panel's beauty opens the filters; the one tapped goes to the stream. */
@RunWith(RobolectricTestRunner.class)
public class BeautifyFilterTest {
    private UpServer server;
    private Activity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        server.addUser("13800000032", "secret32", "Host");
        home = SignedIn.home("13800000032", "secret32");
    }

    @After
    public void stopServer() {
        server.stop();
        unnamed.MarsServiceManager.getChatRoomInstance().destroy(); // the host's room link (the room's kind) ends with the run
        // Cleared after the destroy so no later test sees this run's instance.
        unnamed.MarsServiceManager.instance = null;
    }

    /** Makes and binds the list's row at position, and taps it. */
    static <VH extends RecyclerView.ViewHolder> void tap(RecyclerView list, RecyclerView.Adapter<VH> adapter, int position) {
        // Uses the position's own item view type so the matching row layout is inflated; the row
        // is never attached, so only the click listener set while binding is exercised.
        VH row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
        // Runs what the click posted, such as a popup being shown, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHostsBeautyPanelPicksTheStreamsFilter() throws Exception {
        // Granted before going live so no permission request screen stands between the start and
        // the show.
        shadowOf(home.getApplication()).grantPermissions(LiveShowTest.LIVE_PERMISSIONS);
        LiveShowActivity show = LiveShowTest.startShow(server, LiveShowTest.goLive(home, "Evening songs"));
        LiveBottomHolder bar = show.showManager.dc.liveMsgHolder;

        show.findViewById(R.id.btnShowMore).performClick();
        assertTrue(bar.bottomMenuPop.isShowing());
        assertTrue(bar.popItems.contains(bar.beautyItem));
        // The index is looked up in popItems rather than fixed, so the tap still hits the beauty
        // item if the panel's item order changes.
        tap(bar.bottomRecyclerView, bar.popItemAdapter, bar.popItems.indexOf(bar.beautyItem));
        BeautifyConfig beauty = bar.beautifyConfig;
        assertTrue(beauty.popupWindow.isShowing());

        beauty.filterTab.performClick();
        // The filter tab is clicked first so commonRecycler holds the filter rows; the assertion
        // reads the name from the same position 2, so it holds whichever filter sits there.
        tap(beauty.commonRecycler, beauty.filterAdapter, 2);
        assertEquals(beauty.filterAdapter.items.get(2).modelName, show.showManager.dc.beautifyConfig.filterName);
    }
}
