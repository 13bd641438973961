package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;
import com.ixdevex.uplive.model.db.LiveListModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import server.LiveListCalls;
import server.UpServer;
import unnamed.ActivityNavigator;
import unnamed.CurrentUserManager;
import unnamed.MarsServiceManager;

/** The room's translation (message 2017): a viewer turns it on and off with the share pop's voice switch. */
@RunWith(RobolectricTestRunner.class)
public class RoomTranslateTest {
    private UpServer server;
    private LiveWatchActivity room;
    private ActivityController<LiveWatchActivity> screen;

    @After
    public void leaveRoom() {
        if (room != null) {
            room.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
        MarsServiceManager.instance = null;
        server.stop();
    }

    private UpServer.User viewer;
    private LiveListCalls.Room onAir;

    /** The viewer signs in and opens the host's room on air; its bottom bar once the room is in. */
    private LiveBottomHolder openRoom() throws Exception {
        server = Backend.start();
        UpServer.User host = server.addUser("13800000074", "secret74", "Host");
        viewer = server.addUser("13800000075", "secret75", "Viewer");
        onAir = server.lives.startLive(host, 0, 0);
        Activity home = SignedIn.home("13800000075", "secret75");
        Backend.await(() -> CurrentUserManager.getProfile() != null);
        LiveListModel model = new LiveListModel();
        model.setRoomId(onAir.roomId);
        model.setUid(host.uid);
        ActivityNavigator.openLiveWatch(home, model);
        shadowOf(Looper.getMainLooper()).idle();
        screen = Robolectric.buildActivity(LiveWatchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        room = screen.get();
        LiveBottomHolder bar = room.roomListManager.getLiveRoomListDC().getItemFragment().liveRoomFragment.dc.liveMsgHolder;
        Backend.await(() -> bar.roomInfo != null && bar.bottomIconItem != null);
        return bar;
    }

    @Test
    public void theVoiceSwitchTurnsTheRoomsTranslationOnAndOff() throws Exception {
        LiveBottomHolder bar = openRoom();

        // The bar's share icon opens the share pop; its voice switch, tried at the first-time hint, turns translation on.
        bar.bottomIconItem.getBottomIconHolder().getView().performClick();
        bar.translateSwitch2.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> bar.translateSwitch.isChecked());
        assertEquals(Long.valueOf(onAir.roomId), server.translate.translating.get(viewer.uid));

        // Switched off from the share pop again.
        bar.bottomIconItem.getBottomIconHolder().getView().performClick();
        bar.translateSwitch2.performClick();
        Backend.await(() -> !server.translate.translating.containsKey(viewer.uid));
        assertFalse(bar.translateSwitch2.isChecked());
    }

    /** Cancel at the first-time hint puts the switch back off quietly: an "off" sent for it would be refused and turn it on. */
    @Test
    public void cancelAtTheFirstTimeHintLeavesTheSwitchOff() throws Exception {
        LiveBottomHolder bar = openRoom();
        bar.bottomIconItem.getBottomIconHolder().getView().performClick();
        bar.translateSwitch2.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.await(() -> !bar.translateSwitch2.isChecked());
        // a refused "off" would come back within this wait and put the switch on
        Backend.await(() -> bar.translateSwitch2.isChecked());
        assertFalse(bar.translateSwitch2.isChecked());
        assertFalse(server.translate.translating.containsKey(viewer.uid));
    }

    /** The once-a-day hint a viewer gets on entering is the translation pop, not the host's tools; it closes with the room. */
    @Test
    public void theDailyHintShowsTheTranslationPopWhichClosesWithTheRoom() throws Exception {
        LiveBottomHolder bar = openRoom();
        Backend.await(() -> { // the hint comes half a second after the room's title
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return bar.popupWindow != null && bar.popupWindow.isShowing();
        });
        assertTrue(bar.popupWindow.isShowing());
        assertTrue(bar.stateView.isShown() && bar.translateHintView.isShown());
        assertTrue(bar.bottomMenuPop == null || !bar.bottomMenuPop.isShowing());
        room.findViewById(com.ixdevex.uplive.R.id.llClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
        screen.pause().stop().destroy();
        assertFalse(bar.popupWindow.isShowing());
    }
}
