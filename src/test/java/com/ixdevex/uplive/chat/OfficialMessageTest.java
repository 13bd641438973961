package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.ppim.logic.message.model.BaseChatModel;
import com.ixdevex.garuda.im.proto.IMMsgContent;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.chat.adapter.ChatAdapter;
import com.ixdevex.uplive.chat.chat.adapter.ChatOfficialHolder;
import com.ixdevex.uplive.chat.model.UserInfo;
import com.ixdevex.uplive.main.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.UpServer;
import unnamed.LiveManager;

@RunWith(RobolectricTestRunner.class)
public class OfficialMessageTest {
    private UpServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        server.addUser("13800000061", "pw", "Ann");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anOfficialNoticeShowsItsTextWithATappableLinkAndTheDefaultButton() throws Exception {
        MainActivity activity = ChatSignIn.home("13800000061", "pw");
        BaseChatModel notice = new BaseChatModel();
        notice.mFormat = 4;
        notice.receiveTime = System.currentTimeMillis();
        notice.message = IMMsgContent.MsgGotoText.newBuilder()
                .setContent("New rules: see up.live/rules today").setGotoType(1).build();
        notice.userInfo = new UserInfo();
        notice.userInfo.setOfficialAuth(1);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChatAdapter adapter = new ChatAdapter(new LiveManager(activity));
        list.setAdapter(adapter);
        adapter.setData(List.of(notice));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        ChatOfficialHolder row = (ChatOfficialHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.getJumpContainerView().getVisibility());
        assertEquals(View.GONE, row.getContentImageView().getVisibility());
        assertEquals(activity.getString(R.string.chat_item_link_view), row.getTxtMore().getText().toString());

        TextView text = row.getContentTextView();
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://up.live/rules", opened.getDataString());
        assertTrue(((View) row.itemView).getBackground() != null);
    }
}
