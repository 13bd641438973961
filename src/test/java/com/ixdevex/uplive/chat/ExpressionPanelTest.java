package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.chat.holder.ChatBottomExpressionHolder;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.proto.MallEmojiInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import server.UpServer;
import unnamed.LiveManager;

@RunWith(RobolectricTestRunner.class)
public class ExpressionPanelTest {
    private UpServer server;
    private LiveManager manager;
    private ChatBottomExpressionHolder holder;
    private View panel;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        server.addUser("13800000051", "pw", "Ann");
        MainActivity activity = ChatSignIn.home("13800000051", "pw");
        manager = new LiveManager(activity);
        holder = new ChatBottomExpressionHolder(manager);
        panel = LayoutInflater.from(activity).inflate(R.layout.chat_bottom_expression, null);
        holder.initViews(panel);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MallEmojiInfo.Resource res(int type, String url) {
        return MallEmojiInfo.Resource.newBuilder().setType(type).setUrl(url).build();
    }

    @Test
    public void theEmojisShowTheirSmallestGifOrElseTheirPicture() {
        holder.requestExpression();
        assertTrue(manager.hasMessages(24));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.loading).getVisibility());
        holder.setEmojiListData(Arrays.asList(
                MallEmojiInfo.EmojiInfo.newBuilder().setEmojiId(1).addResources(res(4, "big.gif"))
                        .addResources(res(6, "small.gif")).build(),
                MallEmojiInfo.EmojiInfo.newBuilder().setEmojiId(2).addResources(res(2, "mid.png")).build()));
        RecyclerView grid = panel.findViewById(R.id.rvExpression);
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 400);
        ShadowLooper.idleMainLooper();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("small.gif", ((PPImageView) grid.getChildAt(0).findViewById(R.id.ivImage)).getImageUrl());
        assertEquals("mid.png", ((PPImageView) grid.getChildAt(1).findViewById(R.id.ivImage)).getImageUrl());
        assertEquals(View.GONE, panel.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void noEmojisShowTheErrorAndRetryAsksAgain() {
        holder.setEmojiListData(Collections.emptyList());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.layoutError).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.txtAllExpressions).getVisibility());
        panel.findViewById(R.id.txtTry).performClick();
        assertEquals(View.GONE, panel.findViewById(R.id.layoutError).getVisibility());
        assertTrue(manager.hasMessages(24));
    }
}
