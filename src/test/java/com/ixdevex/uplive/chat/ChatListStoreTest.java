package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.robolectric.RuntimeEnvironment;

import com.ixdevex.uplive.chat.im.ChatDbHelper;
import com.ixdevex.uplive.chat.im.ImManager;
import com.ixdevex.uplive.chat.model.ChatListModel;
import com.ixdevex.uplive.chat.model.ChatListModelNew;
import com.ixdevex.uplive.chat.model.UserInfo;

import org.greenrobot.greendao.DaoException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatListStoreTest {
    private static ChatListModel chat(long peer, String type, long time, String name) {
        ChatListModel m = new ChatListModel();
        m.setConversationType(type);
        m.setReceiveTime(time);
        UserInfo u = new UserInfo();
        u.setUid(peer);
        u.setUserName(name);
        m.setUserInfo(u);
        return m;
    }

    @Test
    public void conversationsAreStoredAndReadBackLatestFirst() {
        ImManager im = ImManager.getInstance(RuntimeEnvironment.getApplication());
        im.saveChat(chat(7, ChatListModel.Conversation_Type_Chatlist, 100, "Ann"));
        im.saveChat(chat(8, ChatListModel.Conversation_Type_Interaction, 300, "Bob"));
        im.saveChat(chat(7, ChatListModel.Conversation_Type_Chatlist, 500, "Ann"));
        List<ChatListModel> list = im.queryChatList();
        assertEquals(2, list.size());
        assertEquals(500, list.get(0).getReceiveTime());
        assertEquals("Bob", list.get(1).getUserInfo().getUserName());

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
        assertThrows(DaoException.class, () -> chat(9, "chatlist", 1, "Cy").delete());
    }
}
