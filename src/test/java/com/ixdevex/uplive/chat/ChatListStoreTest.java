/*
 * Checks the local chat list store and the lists that read it. The messages tab shows stored
 * conversations latest first, with interaction messages left out. A new message reaches the open
 * tab over the IM link. An empty tab names what it lacks. setUp gives each test a fresh server and
 * tearDown stops it. The last two tests skip the server and use ChatDbHelper and ChatListModel
 * directly.
 */
package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.chat.im.ChatDbHelper;
import com.ixdevex.uplive.chat.im.ImManager;
import com.ixdevex.uplive.chat.model.ChatListModel;
import com.ixdevex.uplive.chat.model.ChatListModelNew;
import com.ixdevex.uplive.main.home.MainActivity;

import org.greenrobot.greendao.DaoException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class ChatListStoreTest {
    private UpServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMessageListFromHomeShowsTheStoredConversationsLatestFirst() throws Exception {
        UpServer.User ann = server.addUser("13800000041", "pw", "Ann");
        UpServer.User bob = server.addUser("13800000042", "pw", "Bob");
        UpServer.User cy = server.addUser("13800000043", "pw", "Cy");
        UpServer.User dan = server.addUser("13800000044", "pw", "Dan");
        // Four messages come from three senders. Cy's two form one conversation with badge 2 and
        // the latest time. Bob's is posted as "interaction". So the messages tab must show Cy
        // first, then Dan.
        server.chat.post(cy.uid, ann.uid, 0, InteractionListTest.text("hi"), "chatlist");
        server.chat.post(bob.uid, ann.uid, 0, InteractionListTest.text("liked your photo"), "interaction");
        server.chat.post(dan.uid, ann.uid, 0, InteractionListTest.text("hello"), "chatlist");
        server.chat.post(cy.uid, ann.uid, 0, InteractionListTest.text("are you there?"), "chatlist");
        MainActivity home = ChatSignIn.home("13800000041", "pw");
        home.findViewById(R.id.home_tab_messages).performClick();
        RecyclerView list = SignedIn.next(home).findViewById(R.id.recyclerView);
        // Two rows, not three: Bob's interaction conversation stays out of the messages list.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Cy", InteractionListTest.name(list, 0));
        assertEquals("2", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtBadge)).getText().toString());
        assertEquals("Dan", InteractionListTest.name(list, 1));
        // The store holds all three conversations, Bob's included, so it is the tab that leaves
        // his out.
        assertEquals(3, ImManager.getInstance(home).queryChatList().size());
        assertTrue(ChatConstant.INSTANCE.messageListIsShow());
    }

    /** A message sent to the user while the messages tab is open comes over the IM link and shows there. */
    @Test
    public void aMessageSentWhileTheListIsOpenShowsInIt() throws Exception {
        UpServer.User ann = server.addUser("13800000041", "pw", "Ann");
        UpServer.User cy = server.addUser("13800000043", "pw", "Cy");
        UpServer.User dan = server.addUser("13800000044", "pw", "Dan");
        server.chat.post(dan.uid, ann.uid, 0, InteractionListTest.text("hello"), "chatlist");
        MainActivity home = ChatSignIn.home("13800000041", "pw");
        home.findViewById(R.id.home_tab_messages).performClick();
        RecyclerView list = SignedIn.next(home).findViewById(R.id.recyclerView);
        // Also waits for Ann's IM link to be up, because a message posted before that could not
        // test delivery over the link.
        Backend.await(() -> list.getAdapter().getItemCount() == 1 && server.imLinked(ann.uid));

        server.chat.post(cy.uid, ann.uid, 0, InteractionListTest.text("are you there?"), "chatlist");
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Cy", InteractionListTest.name(list, 0));
    }

    /** With nothing received, the message list says there are no messages, the interaction list no interactions. */
    @Test
    public void theEmptyListsSayWhatTheyLack() throws Exception {
        server.addUser("13800000041", "pw", "Ann");
        MainActivity home = ChatSignIn.home("13800000041", "pw");
        home.findViewById(R.id.home_tab_messages).performClick();
        TextView messages = SignedIn.next(home).findViewById(R.id.emptyText);
        // The empty text shows only after the list's load ends, so the test waits for it.
        Backend.await(() -> messages.getVisibility() == View.VISIBLE);
        assertEquals("No messages yet", messages.getText().toString());
        home.findViewById(R.id.home_tab_interaction).performClick();
        assertEquals("No interactions yet", ((TextView) SignedIn.next(home).findViewById(R.id.emptyText)).getText().toString());
    }

    @Test
    public void newProtocolConversationsAreStoredAndReadBackLatestFirst() {
        ChatDbHelper db = ChatDbHelper.getInstance(RuntimeEnvironment.getApplication());
        for (long t : new long[]{20, 90, 40}) {
            ChatListModelNew n = new ChatListModelNew();
            n.chatWithId = t;
            n.receiveTime = t;
            n.body = new byte[]{(byte) t};
            db.saveChatNew(n);
        }
        List<ChatListModelNew> news = db.queryChatListNew();
        assertEquals(90, news.get(0).receiveTime);
        assertEquals(20, news.get(2).chatWithId);
        assertArrayEquals(new byte[]{40}, news.get(1).body);
    }

    @Test
    public void aRowNotFromTheDatabaseCannotBeDeleted() {
        assertThrows(DaoException.class, () -> new ChatListModel().delete());
    }
}
