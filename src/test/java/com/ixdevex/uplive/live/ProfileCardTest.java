package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.chat.ConversationTest;
import com.ixdevex.uplive.chat.InteractionListTest;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.news.NewsListTest;

import java.net.Socket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ProfilePop;

/** The room's user card (ProfilePop), opened from the room's viewers in the top bar: its data, follow, and its actions. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardTest {
    private UpServer server;
    private UpServer.User viewer;
    private Socket cyApp;
    private MainActivity home;
    private LiveWatchActivity watch;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        viewer = server.addUser("13800000002", "pw2", "Viewer");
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

    /** Opens the room, taps Cy among its users and waits for Cy's card; a second passes (taps under half a second apart are refused). */
    private ProfilePop cysCard() throws Exception {
        home = NewsListTest.home("13800000002", "pw2");
        watch = LiveWatchTest.openFirstRoom(home, () -> { });
        Backend.await(() -> "2".equals(((TextView) LiveWatchTest.room(watch).dc.getView().findViewWithTag("top_online")).getText().toString()));
        ProfilePop card = LiveWatchTest.room(watch).dc.chatHolder;
        tapViewer(watch, "Cy");
        Backend.await(() -> card.profileModel != null && card.isPopShow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return card;
    }

    /** Taps the card's message entry (message 4150): the panel over the room, once it shows the chat. */
    private View chatFrom(ProfilePop card) throws Exception {
        card.imChatView.performClick();
        View panel = LiveWatchTest.room(watch).dc.getView().findViewById(R.id.flImList);
        Backend.await(() -> panel.getVisibility() == View.VISIBLE && panel.findViewById(R.id.etChat) != null);
        return panel;
    }

    private static void write(View chat, String text) {
        ((TextView) chat.findViewById(R.id.etChat)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
    }

    private static String text(ProfilePop card, int id) {
        return ((TextView) card.profileView.findViewById(id)).getText().toString();
    }

    @Test
    public void aViewersCardShowsTheirProfileAndFollowsThem() throws Exception {
        ProfilePop card = cysCard();
        assertEquals("Cy", text(card, R.id.tvName));
        assertEquals("1", text(card, R.id.tvFans));
        assertEquals("Follow", text(card, R.id.llAttention));
        assertNotNull(card.proMenuView.getTag()); // the card's menu got its entries (report, for another user)

        card.profileView.findViewById(R.id.llAttention).performClick();
        Backend.await(() -> "Following".equals(text(card, R.id.llAttention)));
        assertEquals("2", text(card, R.id.tvFans));
        assertEquals(View.VISIBLE, LiveWatchTest.room(watch).dc.getView().findViewWithTag("top_follow").getVisibility()); // the host isn't followed
        String followedHost = watch.getString(R.string.live_msg_followed);
        assertTrue(!LiveRoomChatGiftTest.lines(LiveWatchTest.room(watch).dc.liveMsgHolder).contains(followedHost)); // nor said to be

        // shown again, the card reads the follow back from the server
        card.popupWindow.dismiss();
        tapViewer(watch, "Cy");
        Backend.await(() -> card.profileModel != null && card.isPopShow());
        assertEquals("Following", text(card, R.id.llAttention));
        assertEquals("2", text(card, R.id.tvFans));
    }

    /**
     * The top bar's follow button follows the host; the host's name opens the host's card, which reads the follow back
     * and has its words: the message entry's, and the guardian entry's, which (the host followed) opens the guardian dialog.
     */
    @Test
    public void theTopBarFollowsTheHostAndItsNameShowsTheHostsCard() throws Exception {
        watch = LiveWatchTest.openFirstRoom();
        View top = LiveWatchTest.room(watch).dc.getView();
        Backend.await(() -> "Ana".equals(((TextView) top.findViewWithTag("top_host_name")).getText().toString()));
        top.findViewWithTag("top_follow").performClick();
        Backend.await(() -> top.findViewWithTag("top_follow").getVisibility() == View.GONE);
        assertTrue(LiveRoomChatGiftTest.lines(LiveWatchTest.room(watch).dc.liveMsgHolder).contains(watch.getString(R.string.live_msg_followed)));

        ProfilePop card = LiveWatchTest.room(watch).dc.chatHolder;
        top.findViewWithTag("top_host_name").performClick();
        Backend.await(() -> card.profileModel != null && card.isPopShow());
        assertEquals("Ana", text(card, R.id.tvName));
        assertEquals("Following", text(card, R.id.llAttention));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Chat", text(card, R.id.tvImChat));
        assertEquals("Guardian", text(card, R.id.tvOpenGuard));
        assertEquals(View.VISIBLE, card.profileView.findViewById(R.id.tvOpenGuard).getVisibility());
        card.profileView.findViewById(R.id.tvOpenGuard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(watch.getSupportFragmentManager().findFragmentByTag("guardian"));
        assertTrue(!card.isPopShow());
    }

    /** The card's reply (message 1016) opens the room's input with their name. */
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

    /** The card's gift (message 2037) opens the gift panel. */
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

    /** The card's message entry (message 4150) opens the chat with Cy over the room, where it is answered and Cy's answer comes. */
    @Test
    public void theCardsMessageEntryOpensTheChatWithTheUserOverTheRoom() throws Exception {
        UpServer.User cy = server.user("13800000005");
        server.chat.post(cy.uid, viewer.uid, 0, InteractionListTest.text("see you in Ana's room"), "chatlist");
        View panel = chatFrom(cysCard());
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Cy", ((TextView) panel.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("see you in Ana's room", ConversationTest.text(list, 0));
        write(panel, "on my way");
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("on my way", ConversationTest.text(list, 1));
        assertEquals(cy.uid, server.chat.messages.get(1).toUid);

        server.chat.post(cy.uid, viewer.uid, 0, InteractionListTest.text("see you"), "chatlist"); // over the room's link
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("see you", ConversationTest.text(list, 2));
    }

    /** Back, and the chat's back arrow, close the chat over the room, which stays open. */
    @Test
    public void backAndTheChatsBackArrowCloseTheChatOverTheRoom() throws Exception {
        ProfilePop card = cysCard();
        View panel = chatFrom(card);
        watch.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());

        tapViewer(watch, "Cy");
        Backend.await(() -> card.profileModel != null && card.isPopShow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chatFrom(card).findViewById(R.id.toolbar_back).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(!watch.isFinishing());
    }

    /** A conversation begun in the chat over the room shows with the user's name in the messages list. */
    @Test
    public void aConversationBegunOverTheRoomShowsTheUsersNameAndLastTextInTheMessagesList() throws Exception {
        View panel = chatFrom(cysCard());
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        write(panel, "hi Cy");
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        write(panel, "are you Ana's fan?");
        Backend.await(() -> list.getAdapter().getItemCount() == 2);

        home.findViewById(R.id.home_tab_messages).performClick();
        RecyclerView rows = SignedIn.next(home).findViewById(R.id.recyclerView);
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Cy", InteractionListTest.name(rows, 0));
        assertEquals("are you Ana's fan?", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtLast)).getText().toString());
    }
}
