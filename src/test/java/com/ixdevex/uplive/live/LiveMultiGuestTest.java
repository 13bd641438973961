/*
 * Builds a local server with an admin viewer, a multi-guest room from one host with roomType set
 * to 1, a second live room, and two guests seated at positions 1 and 2. The viewer then enters
 * through LiveWatchTest.openFirstRoom. Tests wait for RankHolder's seatViews to match the server's
 * seats, then drive the seat control dialog's kick and gift entries, a server-side take-off, and
 * the more panel's emoji entry. Teardown finishes the watch screen and idles the looper before
 * clearing MarsServiceManager.instance and stopping the server.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGiftHolder;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.manager.LiveWatchManager;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;
import com.ixdevex.uplive.proto.RoomNormalMultiliveout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LiveListCalls;
import server.UpServer;
import unnamed.EmojiGameHolder;
import unnamed.LiveLianMaiControlDialog;
import unnamed.LiveMoreHolder;
import unnamed.MarsServiceManager;
import unnamed.MultiVideoItemHolder;
import unnamed.RankHolder;

/** A multi-guest room: its seats on entering, a linked guest's control (kick, gift), and a seated viewer's emoji. */
@RunWith(RobolectricTestRunner.class)
public class LiveMultiGuestTest {
    private UpServer server;
    private LiveListCalls.Room multi;
    private UpServer.User viewer;
    private UpServer.User host;
    private UpServer.User cy;
    private UpServer.User di;
    private LiveWatchActivity watch;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        viewer = server.addUser("13800000002", "pw2", "Viewer");
        // The viewer is marked admin on the server, and the kick test acts as this viewer.
        viewer.admin = 1;
        host = server.addUser("13800000003", "pw3", "Ana");
        multi = server.lives.startLive(host, 48.85, 2.35);
        // Set on the room startLive returned, before the app fetches it, so the tests can wait for
        // isMultiLiveRoom() to be true.
        multi.roomType = 1;
        // A second live room, so the room list holds more than this one.
        server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.86, 2.35);
        cy = server.addUser("13800000005", "pw5", "Cy");
        di = server.addUser("13800000006", "pw6", "Di");
        // Seats 1 and 2 are the position texts "1" and "2" the kick test reads on the seat views.
        server.liveRoom.seatGuest(multi.roomId, cy.uid, 1);
        server.liveRoom.seatGuest(multi.roomId, di.uid, 2);
    }

    @After
    public void stopServer() {
        if (watch != null) {
            // The screen is finished and its posted work run while the server is still up.
            watch.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
        MarsServiceManager.instance = null;
        server.stop();
    }

    /**
     * Assumes each seat's data is a LiveLianMaiModel; the cast fails for any other data.
     */
    private static long uid(MultiVideoItemHolder seat) {
        return ((LiveLianMaiModel) seat.getData()).getUid();
    }

    @Test
    public void anAdminKicksASeatedGuestFromItsControlDialog() throws Exception {
        watch = LiveWatchTest.openFirstRoom();
        LiveWatchManager room = LiveWatchTest.room(watch);
        // Room info arrives asynchronously, so both the info and the multi-room flag are awaited
        // before the seats are read.
        Backend.await(() -> room.dc.getCurrentRoomInfo() != null && room.dc.isMultiLiveRoom());
        RankHolder seats = room.dc.getRankHolder();
        Backend.await(() -> seats.seatViews.size() == 2);
        ViewGroup conference = room.dc.getView().findViewById(R.id.flConference);
        // One child in the conference container per seated guest.
        assertEquals(2, conference.getChildCount());
        assertEquals(cy.uid, uid(seats.seatViews.get(0)));
        assertEquals("1", seats.seatViews.get(0).positionText.getText().toString());
        assertEquals(di.uid, uid(seats.seatViews.get(1)));
        assertEquals("2", seats.seatViews.get(1).positionText.getText().toString());

        seats.seatViews.get(0).itemView.performClick();
        LiveLianMaiControlDialog control = seats.controlDialog;
        assertTrue(control.popupWindow.isShowing());
        assertEquals("Cy", control.nameView.getText().toString());
        RecyclerView items = control.popupWindow.getContentView().findViewById(R.id.rvControl);
        // The kick is taken as the control list's last entry; with four entries, for example, it
        // is position 3.
        int kick = items.getAdapter().getItemCount() - 1;
        // findViewHolderForAdapterPosition gives null until that row is laid out, so the test
        // waits before clicking it.
        Backend.await(() -> items.findViewHolderForAdapterPosition(kick) != null);
        // The click opens a confirmation dialog, whose positive button the next line presses.
        items.findViewHolderForAdapterPosition(kick).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After the confirm, the server drops cy; the app must shrink to one seat, the server must
        // list only di, and the conference container must hold one view.
        Backend.await(() -> seats.seatViews.size() == 1);
        assertEquals(List.of(di.uid), server.liveRoom.seated(multi.roomId));
        assertEquals(1, conference.getChildCount());
        assertEquals(di.uid, uid(seats.seatViews.get(0)));
    }

    /** The host takes a guest off a seat: the room, entered with its seats, stops showing the guest. */
    @Test
    public void aGuestTheHostTakesOffASeatLeavesTheViewersSeats() throws Exception {
        watch = LiveWatchTest.openFirstRoom();
        RankHolder seats = LiveWatchTest.room(watch).dc.getRankHolder();
        Backend.await(() -> seats.seatViews.size() == 2); // on entering, no network change
        assertEquals(cy.uid, uid(seats.seatViews.get(0)));

        // the host's app takes Cy off the seat
        server.liveRoom.multiliveOut(RoomNormalMultiliveout.Request.newBuilder().setRoomId(multi.roomId).setRid(cy.uid).build(), host);
        // The take-off reaches the app while it stays in the room; seat 0 then holds di.
        Backend.await(() -> seats.seatViews.size() == 1);
        assertEquals(di.uid, uid(seats.seatViews.get(0)));
    }

    /** The gift entry of a seated guest's control opens the gift panel for the guest (message 2080), and its gift goes to the guest. */
    @Test
    public void theGiftEntryOfAGuestsControlOpensTheGiftPanelWhoseGiftGoesToTheGuest() throws Exception {
        // With 100 diamonds and gift 7 costing 30, one gift to cy must add the entry (viewer, 30)
        // to cy's contributions and leave the host's list empty.
        server.pay.diamonds.put(viewer.uid, 100L);
        server.liveRoom.addGift(7, "Rose", 30);
        watch = LiveWatchTest.openFirstRoom();
        LiveWatchManager room = LiveWatchTest.room(watch);
        Backend.await(() -> room.dc.getCurrentRoomInfo() != null && room.dc.isMultiLiveRoom());
        RankHolder seats = room.dc.getRankHolder();
        Backend.await(() -> seats.seatViews.size() == 2);
        LiveGiftHolder gifts = (LiveGiftHolder) room.dc.liveMsgHolder.giftHolder;
        assertTrue(!gifts.isPopShow());

        seats.seatViews.get(0).itemView.performClick(); // Cy's seat
        LiveLianMaiControlDialog control = seats.controlDialog;
        RecyclerView items = control.popupWindow.getContentView().findViewById(R.id.rvControl);
        int gift = items.getAdapter().getItemCount() - 2; // the gift entry, before the kick
        Backend.await(() -> items.findViewHolderForAdapterPosition(gift) != null);
        items.findViewHolderForAdapterPosition(gift).itemView.performClick();
        // Runs the posted work of the click, which closes the control popup and opens the gift
        // panel.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!control.popupWindow.isShowing());
        assertTrue(gifts.isPopShow());
        // The panel's receiver is the guest's uid, not the host's.
        assertEquals(cy.uid, gifts.getReceiverUid());
        // Waits until gift 7 is on the panel, since sendGift taps that gift's cell.
        Backend.await(() -> gifts.getGiftPublicHolder().findGiftById(7) != null);
        LiveRoomChatGiftTest.sendGift(room.dc.liveMsgHolder);
        Backend.await(() -> !server.contributions(cy.uid).isEmpty());
        assertEquals(java.util.Map.entry(viewer.uid, 30L), server.contributions(cy.uid).get(0));
        assertEquals(List.of(), server.contributions(multi.anchor.uid));
    }

    @Test
    public void aSeatedViewerSendsAnEmojiFromTheMorePanel() throws Exception {
        // The returned id is what the seat manager's last emoji must carry at the end.
        long smile = server.emojis.addEmoji("Smile", "http://127.0.0.1/smile.png");
        // The viewer is seated at position 3 before entering, so the server's seat list names the
        // viewer.
        server.liveRoom.seatGuest(multi.roomId, viewer.uid, 3);
        watch = LiveWatchTest.openFirstRoom();
        LiveWatchManager room = LiveWatchTest.room(watch);
        Backend.await(() -> room.dc.getCurrentRoomInfo() != null && room.dc.isMultiLiveRoom());
        LiveBottomHolder bar = room.dc.liveMsgHolder;
        // the server's seats name the viewer: the viewer counts as seated
        Backend.await(() -> bar.multiStateEvent != null && bar.multiStateEvent.isInMultiList());

        bar.moreBtnItem.getBottomIconHolder().getView().performClick();
        LiveMoreHolder more = bar.gameHolder;
        // -1 stands for not found; the loop keeps the last emoji entry, and the assertion prints
        // the whole list if none exists.
        int emoji = -1;
        for (int i = 0; i < more.playItemList.size(); i++) {
            if (more.playItemList.get(i).getType() == LiveMoreHolder.TYPE_EMOJI) emoji = i;
        }
        assertTrue(more.playItemList.toString(), emoji >= 0);
        // Copied into an effectively final local so the lambda below can read it.
        int item = emoji;
        Backend.await(() -> more.playRecyclerView.findViewHolderForAdapterPosition(item) != null);
        more.playRecyclerView.findViewHolderForAdapterPosition(item).itemView.performClick();

        RecyclerView emojis = bar.emojiHolder.getEmojiWindow().getRecyclerView();
        assertTrue(bar.emojiHolder.getEmojiWindow().isShowing());
        // Waits for both the emoji list to load and its first row to be laid out before tapping
        // it.
        Backend.await(() -> emojis.getAdapter().getItemCount() > 0 && emojis.findViewHolderForAdapterPosition(0) != null);
        emojis.findViewHolderForAdapterPosition(0).itemView.performClick();

        // the emoji comes back over the room's channel and plays on the viewer's seat
        EmojiGameHolder seats = (EmojiGameHolder) room.dc.getSeatManager();
        // The cast assumes the room's seat manager is an EmojiGameHolder; the test waits until the
        // viewer's uid has an entry.
        Backend.await(() -> seats.lastEmojis.containsKey(viewer.uid));
        assertEquals(smile, seats.lastEmojis.get(viewer.uid).getExpressionId());
    }
}
