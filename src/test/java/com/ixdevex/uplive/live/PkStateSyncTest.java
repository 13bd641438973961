/*
 * Runs two PK scenarios against a local backend. In the first, a viewer enters a room that is
 * already in a PK and learns of it only after the app sees the network drop and come back. In the
 * second, a PK pushed into the host's own room runs on the push's stream parameters, and the room
 * leaves it when the server ends it. The fields let teardown finish the room, destroy the
 * hand-built service and stop the server, however far the test got.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.manager.LiveWatchManager;
import com.ixdevex.uplive.live.ui.LiveShowActivity;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;
import com.ixdevex.uplive.live.widget.LiveAnimationView;
import com.ixdevex.uplive.service.MainService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.LiveListCalls;
import server.UpServer;
import unnamed.DataCenter;

/** PK: a room's PK state asked from the server (PkInfoGet) when the network comes back. */
@RunWith(RobolectricTestRunner.class)
public class PkStateSyncTest {
    private UpServer server;
    private LiveWatchActivity watch;
    /**
     * Held so that teardown can call onDestroy on the service this test created by hand.
     */
    private MainService service;

    @After
    public void stopServer() {
        if (watch != null) {
            watch.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (service != null) {
            service.onDestroy();
        }
        server.stop();
        unnamed.MarsServiceManager.instance = null; // the process's long link (the room's kind) ends with the run
    }

    @Test
    public void aViewerWhoEnteredDuringAPkSeesItOnceTheNetworkIsBack() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        UpServer.User ana = server.addUser("13800000003", "pw3", "Ana");
        UpServer.User bo = server.addUser("13800000004", "pw4", "Bo");
        LiveListCalls.Room anasRoom = server.lives.startLive(ana, 48.85, 2.35);
        LiveListCalls.Room bosRoom = server.lives.startLive(bo, 48.86, 2.35);
        server.liveRoom.startPk(anasRoom, bosRoom, 300); // its start was pushed before the viewer came

        watch = LiveWatchTest.openFirstRoom();
        LiveWatchManager room = LiveWatchTest.room(watch);
        Backend.await(() -> server.roomChatUsers(anasRoom.roomId) == 1);
        // The PK started before the viewer entered, so entering the room does not give it any PK
        // state.
        assertFalse(room.dc.isPking());

        // the home started the service that watches the network; the network drops and comes back
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started services but does not run them, so the service is built here
        // from the intent the home used to start it, and created before any broadcast is sent.
        service = Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create().get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network and broadcasting CONNECTIVITY_ACTION is the drop. Idling the
        // main looper between the two broadcasts lets the drop be handled before the restore, so
        // the service sees a change of state rather than only the final one.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Restoring the saved NetworkInfo and broadcasting again is the reconnect that should lead
        // the room to ask for its PK state.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Backend.await(() -> room.dc.pkStatus != null);
        assertTrue(room.dc.isPking());
        assertEquals(ana.uid, room.dc.pkStatus.getCurrentAuthorUid());
        assertEquals(bo.uid, room.dc.pkStatus.getPkWithUid());
        assertEquals("Bo", room.dc.pkStatus.getAuthorName(bo.uid));
        // Only a positive remaining time is checked, because the exact value depends on how long
        // has passed since the 300 given to startPk.
        assertTrue(room.dc.pkStatus.getPkLeftTime() > 0);
    }

    /** A PK pushed into the host's own room runs on the push's stream parameters; the server's end ends it there and plays the host's level change over it. */
    @Test
    public void aPkPushedIntoTheHostsRoomRunsOnItsStreamParameters() throws Exception {
        server = Backend.start();
        server.addUser("13800000031", "secret31", "Host");
        UpServer.User bo = server.addUser("13800000004", "pw4", "Bo");
        Activity home = SignedIn.home("13800000031", "secret31");
        shadowOf(home.getApplication()).grantPermissions(LiveShowTest.LIVE_PERMISSIONS);
        LiveShowActivity show = LiveShowTest.startShow(server, LiveShowTest.goLive(home, "Evening songs"));
        DataCenter dc = show.showManager.dc;
        LiveListCalls.Room hostsRoom = server.lives.onAir().get(0);
        // Waiting for one chat user in the host's room means the host's link has joined before the
        // PK is pushed, so the push can reach it.
        Backend.await(() -> server.roomChatUsers(hostsRoom.roomId) == 1);

        server.liveRoom.startPk(hostsRoom, server.lives.startLive(bo, 48.86, 2.35), 300);
        Backend.await(() -> dc.pkStatus != null);
        assertEquals(bo.uid, dc.pkStatus.getPkWithUid());
        assertEquals(1, dc.pkStatus.getSdkParams().getLiveType()); // CDN streams of a PK
        assertTrue(dc.isPking());
        assertEquals(View.GONE, dc.stickerContainer.getVisibility());

        LiveAnimationView layer = dc.getView().findViewById(R.id.ivAnim);
        // With the choreographer paused, the level-change animation advances only as the await
        // loop below idles the main looper, 10 ms at a time.
        ShadowChoreographer.setPaused(true);
        server.liveRoom.endPk(hostsRoom, 120);
        Backend.await(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return !layer.getPlaying().isEmpty();
        });
        assertFalse(layer.getPlaying().isEmpty());
        assertFalse(dc.isPking()); // the PK's end came before the level change: the host's room shows it no more
        assertEquals(View.VISIBLE, dc.stickerContainer.getVisibility());
        // Closes the live so the host's room is ended before teardown stops the server.
        show.showManager.liveController.closeLive();
    }
}
