package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;

import java.net.Socket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ProfilePop;

/** The user card's actions on another viewer in the room (issue 11, job 1): a reply (message 1016) and a gift to them (2037). */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardActionsTest {
    private UpServer server;
    private Socket cyApp;
    private LiveWatchActivity watch;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        long roomId = server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35).roomId;
        server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.86, 2.35);
        cyApp = LiveWatchTest.join(server, roomId, server.addUser("13800000005", "pw5", "Cy"));
    }

    @After
    public void stopServer() throws Exception {
        // Leaving closes the room's chat link; the process's link instance is left as found.
        if (watch != null) {
            watch.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
        cyApp.close();
        server.stop();
        unnamed.MarsServiceManager.instance = null;
    }

    /** Opens the room, taps Cy among its users and waits for Cy's card; a second passes (taps under half a second apart are refused). */
    private ProfilePop cysCard() throws Exception {
        watch = LiveWatchTest.openFirstRoom();
        ViewGroup users = LiveWatchTest.room(watch).dc.getView().findViewWithTag("top_users");
        Backend.await(() -> users.getChildCount() == 2);
        for (int i = 0; i < users.getChildCount(); i++) {
            if ("Cy".contentEquals(users.getChildAt(i).getContentDescription())) {
                users.getChildAt(i).performClick();
            }
        }
        ProfilePop card = LiveWatchTest.room(watch).dc.chatHolder;
        Backend.await(() -> card.profileModel != null && card.isPopShow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return card;
    }

    @Test
    public void aReplyFromTheCardOpensTheInputWithTheirName() throws Exception {
        ProfilePop card = cysCard();
        card.profileView.findViewById(R.id.tvReply).performClick();
        LiveBottomHolder bar = LiveWatchTest.room(watch).dc.liveMsgHolder;
        // the input opens 200 ms later, as the room's clock moves on
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return bar.getRoomController().isInputShowing();
        });
        assertTrue(!card.isPopShow());
        assertTrue(bar.getRoomController().isInputShowing());
        assertEquals("Cy", bar.getRoomController().getInputEditText().getText().toString());
    }

    @Test
    public void aGiftFromTheCardOpensTheGiftPanel() throws Exception {
        ProfilePop card = cysCard();
        LiveBottomHolder bar = LiveWatchTest.room(watch).dc.liveMsgHolder;
        assertTrue(!bar.getGiftHolder().isPopShow());
        card.profileView.findViewById(R.id.flSendGift).performClick();
        Backend.await(() -> bar.getGiftHolder().isPopShow());
        assertTrue(!card.isPopShow());
        assertTrue(bar.getGiftHolder().isPopShow());
    }
}
