/*
 * Tests the emoji panel of a chat that setUp opens from Ann's messages list. The first test loads
 * one emoji from the server. It then replaces the list through the ChatDC holder with two built
 * emojis to check which resource each cell shows, and sends the first as a picture. The second
 * test starts with no emojis on the server, checks the error view, adds one emoji and taps retry.
 * Both reach the panel and grid through fields kept from setUp.
 */
package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.garuda.im.proto.IMMsgContent;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.chat.ChatActivity;
import com.ixdevex.uplive.chat.chat.ChatDC;
import com.ixdevex.uplive.chat.chat.adapter.ChatOfficialHolder;
import com.ixdevex.uplive.proto.MallEmojiInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import server.UpServer;

/** The conversation's emoji panel: its emojis from the server (message 24), one sent as a picture. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionPanelTest {
    private UpServer server;
    private UpServer.User bob;
    private ChatActivity chat;
    private View panel;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        UpServer.User ann = server.addUser("13800000051", "pw", "Ann");
        bob = server.addUser("13800000052", "pw", "Bob");
        // Gives the messages list a row for openChat to tap; without it there is no row 0 and
        // openChat fails.
        server.chat.post(bob.uid, ann.uid, 0, InteractionListTest.text("hi"), "chatlist");
        chat = ChatSignIn.openChat(ChatSignIn.home("13800000051", "pw"));
        panel = chat.findViewById(R.id.layoutExpression);
        grid = panel.findViewById(R.id.rvExpression);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MallEmojiInfo.Resource res(int type, String url) {
        return MallEmojiInfo.Resource.newBuilder().setType(type).setUrl(url).build();
    }

    /**
     * Idles the main looper first, so that the grid's latest data is bound before the cell's image
     * URL is read.
     */
    private String url(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        return ((PPImageView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivImage)).getImageUrl();
    }

    @Test
    public void theEmojisShowTheirSmallestGifOrElseTheirPictureAndOneIsSent() throws Exception {
        server.emojis.addEmoji("smile", "smile.png");
        chat.findViewById(R.id.btnExpression).performClick();
        // The loading view shows right after the click, before the server answers.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.loading).getVisibility());
        Backend.await(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("smile.png", url(grid, 0));
        assertEquals(View.GONE, panel.findViewById(R.id.loading).getVisibility());

        // A real 48×48 file from PhotoAlbumTest.picture, so its file URI can load as the sent
        // picture.
        String small = android.net.Uri.fromFile(com.ixdevex.uplive.profile.PhotoAlbumTest.picture("small.png", 48, 48)).toString();
        ((ChatDC) chat.fragment.getManager().getDC()).expressionHolder.setEmojiListData(Arrays.asList(
                MallEmojiInfo.EmojiInfo.newBuilder().setEmojiId(1).addResources(res(4, "big.gif"))
                        .addResources(res(6, small)).build(),
                MallEmojiInfo.EmojiInfo.newBuilder().setEmojiId(2).addResources(res(2, "mid.png")).build()));
        // Emoji 1 has a type-4 and a type-6 resource, and its cell shows the type-6 one. Emoji 2
        // has only its type-2 resource, which is shown as is.
        assertEquals(small, url(grid, 0));
        assertEquals("mid.png", url(grid, 1));

        // Tapping the cell sends that emoji to Bob as a picture message and hides the panel.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, panel.getVisibility());
        PPImageView sent = ((ChatOfficialHolder) list.findViewHolderForAdapterPosition(1)).getContentImageView();
        assertEquals(small, sent.getUrl());
        Backend.await(() -> sent.getDrawable() != null); // the row's picture has a size, so it draws
        // A width above 0 shows that the row was laid out with a size, which the picture needs in
        // order to draw.
        assertTrue(sent.getWidth() > 0 && sent.getDrawable() != null);
        assertEquals(bob.uid, server.chat.messages.get(1).toUid);
        // The server's second message, after Bob's "hi", is the emoji, stored as a MsgPic whose
        // original URL is the chosen file URI.
        assertEquals(small, IMMsgContent.MsgPic.parseFrom(server.chat.messages.get(1).body).getOrigUrl());
    }

    @Test
    public void noEmojisShowTheErrorAndRetryAsksAgain() throws Exception {
        chat.findViewById(R.id.btnExpression).performClick();
        // With no emojis on the server the error layout shows, and the all-expressions entry stays
        // hidden.
        Backend.await(() -> panel.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, panel.findViewById(R.id.txtAllExpressions).getVisibility());
        server.emojis.addEmoji("smile", "smile.png");
        panel.findViewById(R.id.txtTry).performClick();
        // Retry hides the error at once, before the new answer arrives.
        assertEquals(View.GONE, panel.findViewById(R.id.layoutError).getVisibility());
        Backend.await(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("smile.png", url(grid, 0));
    }
}
