package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;

import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ProfilePop;

/** The room's user card (ProfilePop), opened from the room's viewers in the top bar (issue 11, job 1). */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardTest {
    private UpServer server;
    private Socket cyApp;
    private LiveWatchActivity watch;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        UpServer.User ana = server.addUser("13800000003", "pw3", "Ana");
        UpServer.User cy = server.addUser("13800000005", "pw5", "Cy");
        long roomId = server.lives.startLive(ana, 48.85, 2.35).roomId;
        server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.86, 2.35);
        server.follow(ana.uid, cy.uid);
        // Cy's app is in Ana's room (its long link joined the room's chat channel)
        cyApp = LiveWatchTest.join(server, roomId, cy);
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

    static void tapViewer(LiveWatchActivity watch, String name) {
        ViewGroup users = LiveWatchTest.room(watch).dc.getView().findViewWithTag("top_users");
        for (int i = 0; i < users.getChildCount(); i++) {
            if (name.contentEquals(users.getChildAt(i).getContentDescription())) {
                users.getChildAt(i).performClick();
            }
        }
    }

    private static String text(ProfilePop card, int id) {
        return ((TextView) card.profileView.findViewById(id)).getText().toString();
    }

    @Test
    public void aViewersCardShowsTheirProfileAndFollowsThem() throws Exception {
        watch = LiveWatchTest.openFirstRoom();
        Backend.await(() -> "2".equals(((TextView) LiveWatchTest.room(watch).dc.getView().findViewWithTag("top_online")).getText().toString()));
        ProfilePop card = LiveWatchTest.room(watch).dc.chatHolder;

        tapViewer(watch, "Cy");
        Backend.await(() -> card.profileModel != null && card.isPopShow());
        assertEquals("Cy", text(card, R.id.tvName));
        assertEquals("1", text(card, R.id.tvFans));
        assertEquals("Follow", text(card, R.id.llAttention));
        assertNotNull(card.proMenuView.getTag()); // the card's menu got its entries (report, for another user)

        card.profileView.findViewById(R.id.llAttention).performClick();
        Backend.await(() -> "Following".equals(text(card, R.id.llAttention)));
        assertEquals("2", text(card, R.id.tvFans));

        // shown again, the card reads the follow back from the server
        card.popupWindow.dismiss();
        tapViewer(watch, "Cy");
        Backend.await(() -> card.profileModel != null && card.isPopShow());
        assertEquals("Following", text(card, R.id.llAttention));
        assertEquals("2", text(card, R.id.tvFans));
    }
}
