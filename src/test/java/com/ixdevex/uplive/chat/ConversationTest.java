/*
 * Follows one conversation opened from the messages list. Bob's two messages show in order and
 * opening them clears the badge. Ann's typed answer is sent and stored on the server. A later
 * message from Bob arrives over the IM link and is added to the open screen without raising the
 * badge.
 */
package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.garuda.im.proto.IMMsgContent;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.chat.ChatActivity;
import com.ixdevex.uplive.chat.chat.adapter.ChatOfficialHolder;
import com.ixdevex.uplive.chat.im.ChatDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

/** The conversation: opened from a row of the messages list, read, and answered with a text. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    private UpServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper so pending binds are done, then casts the row to ChatOfficialHolder;
     * use it only on rows that hold a text.
     */
    public static String text(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ChatOfficialHolder) list.findViewHolderForAdapterPosition(position)).getContentTextView().getText().toString();
    }

    @Test
    public void aRowOpensItsConversationWhichIsReadAnsweredAndKeptCurrent() throws Exception {
        UpServer.User ann = server.addUser("13800000071", "pw", "Ann");
        UpServer.User bob = server.addUser("13800000072", "pw", "Bob");
        server.chat.post(bob.uid, ann.uid, 0, InteractionListTest.text("hi Ann"), "chatlist");
        server.chat.post(bob.uid, ann.uid, 0, InteractionListTest.text("how are you?"), "chatlist");
        ChatActivity chat = ChatSignIn.openChat(ChatSignIn.home("13800000071", "pw"));
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("hi Ann", text(list, 0));
        assertEquals("how are you?", text(list, 1));
        ChatDbHelper db = ChatDbHelper.getInstance(chat);
        // Opening the conversation marks it read in the local store.
        assertEquals(0, db.queryChat(bob.uid, "chatlist").getBadge());

        EditText input = chat.findViewById(R.id.etChat);
        // A blank text is sent before the real one. The wait below expects 3 rows and the server 3
        // messages, so the blank send must add neither.
        input.setText("  ");
        chat.findViewById(R.id.btnSend).performClick();
        input.setText("fine, thanks");
        chat.findViewById(R.id.btnSend).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("fine, thanks", text(list, 2));
        assertEquals(3, server.chat.messages.size());
        assertEquals(bob.uid, server.chat.messages.get(2).toUid);
        // The stored body is MsgText protobuf bytes; parsing it back checks the text that went
        // out.
        assertEquals("fine, thanks", IMMsgContent.MsgText.parseFrom(server.chat.messages.get(2).body).getContent());

        // The link must be up before Bob posts, or his message could not arrive over it.
        Backend.await(() -> server.imLinked(ann.uid));
        server.chat.post(bob.uid, ann.uid, 0, InteractionListTest.text("great"), "chatlist");
        Backend.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("great", text(list, 3));
        // Still 0, because the conversation is open when the message arrives.
        assertEquals(0, db.queryChat(bob.uid, "chatlist").getBadge());
    }
}
