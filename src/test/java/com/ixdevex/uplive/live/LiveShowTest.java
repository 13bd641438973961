package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.ui.LiveShowActivity;
import com.ixdevex.uplive.live.widget.LiveAnimationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.UpServer;

/** Going live as host: from the home screen's go-live button to the show on air (listed by the server), ended by the host. */
@RunWith(RobolectricTestRunner.class)
public class LiveShowTest {
    static final String[] LIVE_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
    private UpServer server;
    private Activity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        server.addUser("13800000031", "secret31", "Host");
        home = SignedIn.home("13800000031", "secret31");
    }

    @After
    public void stopServer() {
        server.stop();
        unnamed.MarsServiceManager.instance = null; // the host's room link (the room's kind) ends with the run
    }

    /** The home screen's go-live button opens the going-live page; the title typed, go live pressed. */
    static Activity goLive(Activity home, String title) throws Exception {
        home.findViewById(R.id.home_go_live).performClick();
        Activity start = SignedIn.next(home);
        ((EditText) start.findViewById(R.id.et_live_title)).setText(title);
        start.findViewById(R.id.btn_start_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    /** The first-live notice's OK opens the show; its start page's go live puts the room on air. */
    static LiveShowActivity startShow(UpServer server, Activity start) throws Exception {
        Backend.await(() -> firstLiveNotice() != null);
        firstLiveNotice().findViewById(R.id.txtOk).performClick();
        LiveShowActivity show = (LiveShowActivity) SignedIn.next(start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        show.findViewById(R.id.btn_start_live).performClick();
        Backend.await(() -> !server.lives.onAir().isEmpty() && show.startFragment == null);
        return show;
    }

    /** The first-live notice among the dialogs on screen (another may show after it). */
    private static android.app.Dialog firstLiveNotice() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.txtOk) != null) return dialog;
        }
        return null;
    }

    @Test
    public void hostGoesLiveAndEndsTheLive() throws Exception {
        shadowOf(home.getApplication()).grantPermissions(LIVE_PERMISSIONS);
        LiveShowActivity show = startShow(server, goLive(home, "Evening songs"));
        assertEquals("Evening songs", server.lives.onAir().get(0).title);
        assertEquals(server.lives.onAir().get(0).roomId, show.showManager.dc.getCurrentRoomInfo().roomId);

        // The host ends it: the room's close, confirmed; the room goes off air and the end screen shows.
        show.findViewById(R.id.llClose).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> server.lives.onAir().isEmpty() && show.showManager.dc.isShowEnd());
        assertTrue(server.lives.onAir().isEmpty());
        assertTrue(show.showManager.dc.isShowEnd());
    }

    /** The host's room joins its chat channel: a viewer's like floats a heart there, a viewer's line shows there; ending the live leaves the channel. */
    @Test
    public void aViewersLikeReachesTheHostsRoom() throws Exception {
        shadowOf(home.getApplication()).grantPermissions(LIVE_PERMISSIONS);
        LiveShowActivity show = startShow(server, goLive(home, "Evening songs"));
        long roomId = show.showManager.roomId;
        LiveAnimationView layer = show.showManager.dc.getView().findViewById(R.id.ivAnim);
        Backend.await(() -> server.roomChatUsers(roomId) == 1);
        ShadowChoreographer.setPaused(true); // frames are drawn only as the clock is moved on
        server.liveRoom.like(roomId, server.addUser("13800000032", "secret32", "Fan"));
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return RoomLikeTest.hearts(layer) == 1;
        });
        server.addUser("13800000004", "pw4", "Bo");
        try (java.net.Socket bo = LiveRoomChatGiftTest.otherViewerSays(server, roomId, "Hi from Bo")) {
            Backend.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return LiveRoomChatGiftTest.shown(show.showManager.dc.getView(), "Lv0 Bo: Hi from Bo");
            });
        }
        assertTrue(LiveRoomChatGiftTest.shown(show.showManager.dc.getView(), "Lv0 Bo: Hi from Bo"));
        show.showManager.liveController.closeLive();
        Backend.await(() -> server.roomChatUsers(roomId) == 0);
    }
}
