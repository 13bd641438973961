/*
 * Checks how a conversation renders a notice from an account whose officialAuth is set to 1. The
 * row must be a ChatOfficialHolder with its jump area visible, no content image and the
 * chat_item_link_view label. Its text must hold exactly one ClickableSpan, which starts an
 * activity whose data is the address from the message with an http scheme added. The row's colour
 * background must also differ from the screen's.
 */
package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.garuda.im.proto.IMMsgContent;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.chat.ChatActivity;
import com.ixdevex.uplive.chat.chat.adapter.ChatOfficialHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class OfficialMessageTest {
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
    public void anOfficialNoticeShowsItsTextWithATappableLinkAndTheDefaultButton() throws Exception {
        UpServer.User ann = server.addUser("13800000061", "pw", "Ann");
        UpServer.User team = server.addUser("13800000062", "pw", "The team");
        // Set before the post so that the message comes from an account flagged this way.
        team.officialAuth = 1;
        // The MsgGotoText body has goto type 1, and its content holds a bare address that should
        // become the single link.
        server.chat.post(team.uid, ann.uid, 4, IMMsgContent.MsgGotoText.newBuilder()
                .setContent("New rules: see up.live/rules today").setGotoType(1).build().toByteArray(), "chatlist");
        ChatActivity chat = ChatSignIn.openChat(ChatSignIn.home("13800000061", "pw"));
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);

        ChatOfficialHolder row = (ChatOfficialHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.getJumpContainerView().getVisibility());
        assertEquals(View.GONE, row.getContentImageView().getVisibility());
        // The message sets no label of its own, and the row shows the app's chat_item_link_view
        // string.
        assertEquals(chat.getString(R.string.chat_item_link_view), row.getTxtMore().getText().toString());

        TextView text = row.getContentTextView();
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calls the span's onClick directly instead of tapping at coordinates, then reads the
        // started intent from the activity's shadow.
        links[0].onClick(text);
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals("http://up.live/rules", opened.getDataString());
        // Both backgrounds are cast to ColorDrawable, so the list's parent and the row must each
        // carry a plain colour background for this comparison.
        int screen = ((ColorDrawable) ((View) list.getParent()).getBackground()).getColor();
        assertNotEquals(screen, ((ColorDrawable) row.itemView.getBackground()).getColor()); // the row stands apart from the screen
    }
}
