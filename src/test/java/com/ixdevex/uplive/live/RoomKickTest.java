/*
 * Runs kick scenarios against a local backend with one viewer and two hosts each on air; the
 * stored room is the first host's. In one test the viewer, made an admin, removes a third user
 * whose raw socket sits in the room, then reads that socket until the force-out push arrives. The
 * others have the server kick the viewer and check the dialog, the move to the next room, the
 * refusal when the viewer returns, and the toast for a room that has ended.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.ixdevex.garuda.chatroom.proto.Message;
import com.ixdevex.garuda.chatroom.proto.PresenceOut;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.news.NewsListTest;

import java.io.DataInputStream;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LiveListCalls;
import server.UpServer;
import unnamed.ProfilePop;

/** A user kicked out of a room (the user card's room permissions): by an admin from the card (message 2028), and on the kicked viewer's screen. */
@RunWith(RobolectricTestRunner.class)
public class RoomKickTest {
    private UpServer server;
    private UpServer.User viewer;
    private UpServer.User ana;
    private LiveListCalls.Room room;
    private LiveWatchActivity watch;
    /**
     * Set only by the admin test, so teardown closes it only when it is present.
     */
    private Socket cyApp;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        viewer = server.addUser("13800000002", "pw2", "Viewer");
        ana = server.addUser("13800000003", "pw3", "Ana");
        room = server.lives.startLive(ana, 48.85, 2.35);
        server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.86, 2.35);
    }

    @After
    public void stopServer() throws Exception {
        // Leaving closes the room's chat link; the process's link instance is left as found.
        if (watch != null) {
            watch.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (cyApp != null) {
            cyApp.close();
        }
        server.stop();
        unnamed.MarsServiceManager.instance = null;
    }

    @Test
    public void anAdminKicksAViewerFromTheirCard() throws Exception {
        // Set before the room is opened, so the viewer enters the room as an admin.
        viewer.admin = 1;
        UpServer.User cy = server.addUser("13800000005", "pw5", "Cy");
        cyApp = LiveWatchTest.join(server, room.roomId, cy);

        watch = LiveWatchTest.openFirstRoom();
        // An online count of 2 means both the viewer and the third user's link are in the room
        // before the card is used.
        Backend.await(() -> "2".equals(((TextView) LiveWatchTest.room(watch).dc.getView().findViewWithTag("top_online")).getText().toString()));
        ProfilePop card = LiveWatchTest.room(watch).dc.chatHolder;
        Backend.await(() -> card.permissionConfigs != null);
        RoomUnblockTest.pickFromCard(LiveWatchTest.room(watch).dc, card, "Cy", "Remove from room");

        Backend.await(() -> "Cy was removed from the room".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!card.isPopShow());
        // Cy's app is told, from the admin, for an hour
        PresenceOut.OutUser out = forceOut(cyApp);
        assertEquals(cy.uid, out.getUid());
        // 3600_000 ms is one hour.
        assertEquals(3600_000, out.getEffectiveTime());
    }

    /** Reads the room's pushes on a link until the force-out (type 39). */
    private static PresenceOut.OutUser forceOut(Socket link) throws Exception {
        // A 10 second read timeout makes a missing force-out fail with a SocketTimeoutException
        // instead of blocking forever.
        link.setSoTimeout(10_000);
        DataInputStream in = new DataInputStream(link.getInputStream());
        while (true) {
            // Each frame starts with three ints: the first two are skipped and the third gives the
            // body length, and readFully then blocks until that many bytes have arrived.
            in.readInt();
            in.readInt();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            Message.GMessage message = Message.GMessage.parseFrom(body);
            // Pushes of any other type are read and dropped, so the loop returns on the first type
            // 39 message.
            if (message.getType() == 39) {
                return PresenceOut.OutUser.parseFrom(message.getExtenseBody());
            }
        }
    }

    @Test
    public void aKickedViewerIsToldAndSkipsToTheNextRoom() throws Exception {
        watch = LiveWatchTest.openFirstRoom();
        Backend.await(() -> server.roomChatUsers(room.roomId) == 1);

        // The host kicks through the server, so only what the kicked viewer's screen does is under
        // test.
        assertTrue(server.liveRoom.kick(room.roomId, ana, viewer.uid));
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog told = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ana removed you from the room for 1 hours",
                ((TextView) told.findViewById(android.R.id.message)).getText().toString());

        // Confirming the dialog moves the viewer to the next room on the list, the other host's,
        // and the server then counts no chat users in the room the viewer was kicked from.
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "Bo".equals(((TextView) LiveWatchTest.room(watch).dc.getView().findViewWithTag("top_host_name")).getText().toString()));
        assertEquals(0, server.roomChatUsers(room.roomId)); // out of Ana's room
    }

    @Test
    public void aKickedViewerTappingTheRoomAgainIsRefusedUntilTheKickEnds() throws Exception {
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        watch = LiveWatchTest.openFirstRoom(home, () -> { });
        Backend.await(() -> server.roomChatUsers(room.roomId) == 1);
        assertTrue(server.liveRoom.kick(room.roomId, ana, viewer.uid));
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // Finishing the room and idling lets the leave complete before the same room is tapped
        // again.
        watch.finish(); // back to the home screen
        shadowOf(Looper.getMainLooper()).idle();

        watch = LiveWatchTest.openFirstRoom(home, () -> { }); // Ana's room tapped again
        // The new room screen finishes on its own once entry is refused, and the toast's 60
        // minutes match the one-hour kick.
        Backend.await(() -> watch.isFinishing());
        assertEquals("You were removed from this room; you can come back in 60 minutes", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.liveRoom.viewers.get(room.roomId).contains(viewer.uid));
    }

    /** A room gone off air after the list showed it: its tap is refused in words, not the code's name. */
    @Test
    public void aRoomGoneOffAirIsRefusedInWords() throws Exception {
        // The callback ends the room after the list has shown it, so the tap reaches a room that
        // is already off air.
        watch = LiveWatchTest.openFirstRoom(() -> server.liveRoom.end(room));
        Backend.await(() -> watch.isFinishing());
        assertEquals("This live has ended", ShadowToast.getTextOfLatestToast());
    }
}
