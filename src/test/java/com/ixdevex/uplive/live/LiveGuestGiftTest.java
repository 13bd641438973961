package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.dc.holder.LiveGiftHolder;
import com.ixdevex.uplive.live.manager.LiveWatchManager;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LiveListCalls;
import server.UpServer;
import unnamed.EventBusHelper;
import unnamed.LiveLianMaiControlDialog;
import unnamed.MarsServiceManager;
import unnamed.NetworkStatusModel;
import unnamed.RankHolder;

/** A seated guest's gift entry (issue 9, job 2): the guest's control opens the gift panel for the guest (message 2080). */
@RunWith(RobolectricTestRunner.class)
public class LiveGuestGiftTest {
    private UpServer server;
    private UpServer.User cy;
    private LiveWatchActivity watch;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer").admin = 1;
        LiveListCalls.Room multi = server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35);
        multi.roomType = 1;
        server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.86, 2.35);
        cy = server.addUser("13800000005", "pw5", "Cy");
        server.liveRoom.seatGuest(multi.roomId, cy.uid, 1);
    }

    @After
    public void stopServer() {
        if (watch != null) {
            watch.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
        MarsServiceManager.instance = null;
        server.stop();
    }

    @Test
    public void theGiftEntryOfAGuestsControlOpensTheGiftPanelForTheGuest() throws Exception {
        watch = LiveWatchTest.openFirstRoom();
        LiveWatchManager room = LiveWatchTest.room(watch);
        Backend.await(() -> room.dc.getCurrentRoomInfo() != null && room.dc.isMultiLiveRoom());
        EventBusHelper.post(new NetworkStatusModel(true, true));
        RankHolder seats = room.dc.getRankHolder();
        Backend.await(() -> seats.seatViews.size() == 1);
        LiveGiftHolder gifts = (LiveGiftHolder) room.dc.liveMsgHolder.giftHolder;
        assertFalse(gifts.isPopShow());

        seats.seatViews.get(0).itemView.performClick();
        LiveLianMaiControlDialog control = seats.controlDialog;
        RecyclerView items = control.popupWindow.getContentView().findViewById(R.id.rvControl);
        int gift = items.getAdapter().getItemCount() - 2; // the gift entry, before the kick
        Backend.await(() -> items.findViewHolderForAdapterPosition(gift) != null);
        items.findViewHolderForAdapterPosition(gift).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(control.popupWindow.isShowing());
        assertTrue(gifts.isPopShow());
        assertEquals(cy.uid, gifts.getReceiverUid());
    }
}
