/*
 * Runs the host's side of a room end to end: a backend is started, the host signs in and goes
 * live, and a fan joins over a raw socket. The test waits until the fan's avatar shows in the
 * room's top bar, then uses `pickFromCard` twice, once to block the fan and once to unblock,
 * checking the card's follow type after each step. `viewer` finds an avatar by its content
 * description, and `pickFromCard` relies on it to open the card. The backend, the live show and
 * the fan's socket are all torn down in `finally`, so a failed assertion still releases them.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.ui.LiveShowActivity;

import java.net.Socket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.UpServer;
import unnamed.DataCenter;
import unnamed.MarsServiceManager;
import unnamed.ProfilePop;

/** A viewer blocked and unblocked from the user card in the host's room (messages 1044 and 1047). */
@RunWith(RobolectricTestRunner.class)
public class RoomUnblockTest {
    @Test
    public void theHostBlocksAndUnblocksAViewerFromTheirCard() throws Exception {
        UpServer server = Backend.start();
        LiveShowActivity show = null;
        Socket fanApp = null;
        try {
            server.addUser("13800000031", "secret31", "Host");
            UpServer.User fan = server.addUser("13800000032", "secret32", "Fan");
            Activity home = SignedIn.home("13800000031", "secret31");
            shadowOf(home.getApplication()).grantPermissions(LiveShowTest.LIVE_PERMISSIONS);
            show = LiveShowTest.startShow(server, LiveShowTest.goLive(home, "Evening songs"));
            DataCenter dc = show.showManager.dc;
            // The fan's socket stays open for the rest of the test so the fan stays in the room;
            // it is closed in `finally`.
            fanApp = LiveWatchTest.join(server, show.showManager.roomId, fan);
            // `pickFromCard` clicks the avatar straight away, so the test first waits until
            // `viewer` stops returning null.
            Backend.await(() -> viewer(dc, "Fan") != null);
            ProfilePop card = dc.chatHolder;

            pickFromCard(dc, card, "Fan", show.getString(R.string.black_add));
            // The server answers asynchronously, so the test polls until the card's model reports
            // 4 before asserting.
            Backend.await(() -> card.profileModel.getFollowType() == 4);
            assertEquals(4, card.profileModel.getFollowType()); // blocked

            pickFromCard(dc, card, "Fan", show.getString(R.string.black_remove));
            Backend.await(() -> card.profileModel.getFollowType() == 0);
            assertEquals(0, card.profileModel.getFollowType());
        } finally {
            // Closing the live and draining the main looper run while the server is still up,
            // before the fan's socket closes and the server stops.
            if (show != null) {
                show.showManager.liveController.closeLive();
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (fanApp != null) {
                fanApp.close();
            }
            server.stop();
            // The static instance is cleared so that a later test does not reuse this test's
            // instance.
            MarsServiceManager.instance = null;
        }
    }

    /** Opens the user's card from the top bar and picks the menu's entry, confirmed. */
    static void pickFromCard(DataCenter dc, ProfilePop card, String user, String entry) throws Exception {
        viewer(dc, user).performClick();
        // Both the profile model and the showing pop are needed before the menu can be opened.
        Backend.await(() -> card.profileModel != null && card.isPopShow());
        // a second after the last tap (the room refuses taps under half a second apart)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.proMenuView.performClick();
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter entries = items.getAdapter();
        // Each entry is matched by its text through `String.valueOf`. With no match, no item is
        // clicked and only the confirm button below is pressed. The loop does not break, so every
        // matching entry is clicked.
        for (int i = 0; i < entries.getCount(); i++) {
            if (entry.equals(String.valueOf(entries.getItem(i)))) {
                items.performItemClick(null, i, i);
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A viewer's avatar among the room's users in the top bar. */
    static View viewer(DataCenter dc, String name) {
        // While the room's view is not built, `users` is null, the loop is skipped and null is
        // returned, so callers keep polling.
        ViewGroup users = dc.getView() == null ? null : dc.getView().findViewWithTag("top_users");
        for (int i = 0; users != null && i < users.getChildCount(); i++) {
            if (name.contentEquals(users.getChildAt(i).getContentDescription())) {
                return users.getChildAt(i);
            }
        }
        return null;
    }
}
