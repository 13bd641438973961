package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.chat.ChatConstant;
import com.ixdevex.uplive.chat.InteractionListTest;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;

import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ProfilePop;

/** A private chat from the room: the user card's message entry (4150) opens the message list over the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomPrivateChatTest {
    private UpServer server;
    private Socket cyApp;
    private LiveWatchActivity watch;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        UpServer.User viewer = server.addUser("13800000002", "pw2", "Viewer");
        UpServer.User ana = server.addUser("13800000003", "pw3", "Ana");
        UpServer.User cy = server.addUser("13800000005", "pw5", "Cy");
        long roomId = server.lives.startLive(ana, 48.85, 2.35).roomId;
        server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.86, 2.35);
        server.chat.post(cy.uid, viewer.uid, 0, InteractionListTest.text("see you in Ana's room"), "chatlist");
        cyApp = LiveWatchTest.join(server, roomId, cy);
    }

    @After
    public void stopServer() throws Exception {
        if (watch != null) {
            watch.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
        cyApp.close();
        server.stop();
        unnamed.MarsServiceManager.instance = null;
    }

    @Test
    public void theCardsMessageEntryOpensTheMessageListOverTheRoomWithTheUsersConversation() throws Exception {
        watch = LiveWatchTest.openFirstRoom();
        Backend.await(() -> "2".equals(((TextView) LiveWatchTest.room(watch).dc.getView().findViewWithTag("top_online")).getText().toString()));
        ProfilePop card = LiveWatchTest.room(watch).dc.chatHolder;
        ProfileCardTest.tapViewer(watch, "Cy");
        Backend.await(() -> card.profileModel != null && card.isPopShow());

        card.imChatView.performClick();
        View panel = LiveWatchTest.room(watch).dc.getView().findViewById(R.id.flImList);
        Backend.await(() -> panel.getVisibility() == View.VISIBLE && panel.findViewById(com.ixdevex.uplive.R.id.recyclerView) != null);
        RecyclerView list = panel.findViewById(com.ixdevex.uplive.R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Cy", InteractionListTest.name(list, 0));
        assertTrue(ChatConstant.INSTANCE.messageListIsShow());
    }
}
