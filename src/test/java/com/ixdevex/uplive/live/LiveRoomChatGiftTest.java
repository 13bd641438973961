package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.Message;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGiftPublicHolder;
import com.ixdevex.uplive.live.manager.LiveWatchManager;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.news.NewsListTest;

import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomChatGiftTest {
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35).title = "Evening";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in, taps the nearby list's room and opens the watch screen it starts; the room is entered. */
    static LiveWatchManager openRoom() throws Exception {
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        home.findViewById(R.id.home_tab_nearby).performClick();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.container);
        Backend.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView list = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvLiveList);
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        shadowOf(home).getNextStartedActivity(); // the location permission request
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LiveWatchActivity watch = (LiveWatchActivity) SignedIn.next(home);
        Backend.await(() -> watch.roomListManager.getLiveRoomListDC().getItemFragment().liveRoomFragment != null);
        LiveWatchManager manager = watch.roomListManager.getLiveRoomListDC().getItemFragment().liveRoomFragment;
        Backend.await(() -> manager.dc.getCurrentRoomInfo() != null);
        return manager;
    }

    /** Another viewer's app: its long link joins the room's chat channel and sends a line, as the app's frames do. */
    private static Socket otherViewerSays(UpServer server, long roomId, String text) throws Exception {
        Socket link = new Socket("127.0.0.1", server.roomChatPort());
        DataOutputStream out = new DataOutputStream(link.getOutputStream());
        frame(out, 11, 1, Message.GMessage.newBuilder().setRoomId(roomId)
                .setUserInfo(Constant.UserInfo.newBuilder().setUId(server.user("13800000004").uid).setUserName("Bo")).build());
        frame(out, 10, 2, Message.GMessage.newBuilder().setType(0).setMsgId("line-of-bo")
                .setExtenseBody(ByteString.copyFromUtf8(text)).build());
        return link;
    }

    private static void frame(DataOutputStream out, int cmd, int taskId, Message.GMessage body) throws Exception {
        out.writeInt(cmd);
        out.writeInt(taskId);
        out.writeInt(body.getSerializedSize());
        out.write(body.toByteArray());
        out.flush();
    }

    /** The texts of the room's message list, as its rows show them. */
    static List<String> lines(LiveBottomHolder bar) {
        RecyclerView list = (RecyclerView) bar.getMessageHolder().getMessageView();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            lines.add(((TextView) row.itemView).getText().toString());
        }
        return lines;
    }

    @Test
    public void aLineTypedInTheBottomBarShowsWithAnotherViewersLine() throws Exception {
        server.addUser("13800000004", "pw4", "Bo");
        LiveWatchManager manager = openRoom();
        LiveBottomHolder bar = manager.dc.liveMsgHolder;
        Backend.await(() -> server.roomChatUsers(manager.dc.getRoomId()) == 1); // the app's long link is in the room
        bar.chatButton.performClick(); // the bar's chat button
        EditText input = bar.getRoomController().getInputEditText();
        input.setText("Hello from Viewer");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        try (Socket other = otherViewerSays(server, manager.dc.getRoomId(), "Hi from Bo")) {
            Backend.await(() -> lines(bar).size() >= 2);
        }
        assertTrue(lines(bar).toString(), lines(bar).contains("Hello from Viewer"));
        assertTrue(lines(bar).toString(), lines(bar).contains("Hi from Bo"));
        assertEquals("", input.getText().toString());
    }

    /** Opens the bar's gift panel, taps the gift's cell and sends it as the panel's send button does. */
    private static void sendGiftFromPanel(LiveWatchManager manager, LiveBottomHolder bar) throws Exception {
        LiveGiftPublicHolder panel = bar.getGiftHolder().getGiftPublicHolder();
        Backend.await(() -> panel.findGiftById(7) != null);
        bar.showGiftView();
        shadowOf(Looper.getMainLooper()).idle();
        panel.onGiftItemClick(panel.findGiftById(7), 0, null); // the gift's cell tapped
        panel.buyGift();
    }

    @Test
    public void aGiftFromThePanelIsPaidFromTheBalance() throws Exception {
        UpServer.User viewer = server.user("13800000002");
        server.pay.diamonds.put(viewer.uid, 100L);
        server.liveRoom.addGift(7, "Rose", 30);
        LiveWatchManager manager = openRoom();
        LiveBottomHolder bar = manager.dc.liveMsgHolder;
        sendGiftFromPanel(manager, bar);
        Backend.await(() -> ((LiveGiftHolder) bar.getGiftHolder()).getDiamond() == 70);
        assertEquals(70, server.pay.balance(viewer));
        assertEquals(70, ((LiveGiftHolder) bar.getGiftHolder()).getDiamond());
    }
}
