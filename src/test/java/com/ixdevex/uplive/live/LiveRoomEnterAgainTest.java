/*
 * Checks that a room whose entry failed because the API was unreachable is entered once a
 * network-back event is posted. Setup starts the in-process server with a viewer and two live
 * hosts. The test points the API at a closed local port, waits for the network error toast, then
 * restores the server URL and posts the event. Teardown finishes the activity, idles the main
 * looper, clears the static link instance and stops the server.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.manager.LiveWatchManager;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.LiveListCalls;
import server.UpServer;
import unnamed.EventBusHelper;
import unnamed.MarsServiceManager;
import unnamed.NetworkStatusModel;

/** A room whose entry failed for want of the network is entered once the network is back (message 1026). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomEnterAgainTest {
    private UpServer server;
    private UpServer.User viewer;
    private LiveListCalls.Room first;
    private LiveWatchActivity watch;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        viewer = server.addUser("13800000002", "pw2", "Viewer");
        first = server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35);
        server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.86, 2.35);
    }

    @After
    public void stopServer() {
        if (watch != null) {
            watch.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Clearing the static instance keeps this test's chat link from carrying into the next
        // test.
        MarsServiceManager.instance = null;
        server.stop();
    }

    @Test
    public void theRoomIsEnteredWhenTheNetworkComesBack() throws Exception {
        int closed;
        // Binding port 0 takes a free port, and closing the socket at once leaves a port where
        // requests are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // the network is gone as the room is tapped: its entry fails
        watch = LiveWatchTest.openFirstRoom(() -> APIConfigs.setDomainApi("http://127.0.0.1:" + closed));
        LiveWatchManager room = LiveWatchTest.room(watch);
        String netError = RuntimeEnvironment.getApplication().getString(R.string.net_error);
        Backend.await(() -> netError.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(netError, ShadowToast.getTextOfLatestToast());
        // The failed entry must leave no room info, so a later non-null value can only come from
        // the retry.
        assertNull(room.dc.getCurrentRoomInfo());

        // The URL has to be restored before the event, or the retry would hit the closed port
        // again.
        APIConfigs.setDomainApi(server.baseUrl());
        EventBusHelper.post(new NetworkStatusModel(true, true));
        Backend.await(() -> room.dc.getCurrentRoomInfo() != null);
        assertEquals(first.roomId, room.dc.getCurrentRoomInfo().getRoomId());
        assertEquals("Ana", ((TextView) room.dc.getView().findViewWithTag("top_host_name")).getText().toString());
        // A one-element list means the retry joined the viewer to the first room exactly once.
        assertEquals(List.of(viewer.uid), server.liveRoom.viewers.get(first.roomId));
    }
}
