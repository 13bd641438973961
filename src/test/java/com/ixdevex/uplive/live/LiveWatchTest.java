package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.Message;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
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
import org.robolectric.shadows.ShadowToast;

import server.LiveListCalls;
import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class LiveWatchTest {
    private UpServer server;
    private LiveListCalls.Room first;
    private LiveListCalls.Room second;
    private final List<Socket> others = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        first = server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35);
        second = server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.86, 2.35);
        // two other viewers' apps are in Ana's room (their long links joined its chat channel)
        others.add(join(server, first.roomId, server.addUser("13800000005", "pw5", "Cy")));
        others.add(join(server, first.roomId, server.addUser("13800000006", "pw6", "Di")));
    }

    @After
    public void stopServer() throws Exception {
        for (Socket other : others) {
            other.close();
        }
        server.stop();
        unnamed.MarsServiceManager.getChatRoomInstance().destroy(); // a room still open leaves no link for the next run
        unnamed.MarsServiceManager.instance = null; // the process's long link (the room's kind) ends with the run
    }

    static Socket join(UpServer server, long roomId, UpServer.User user) throws Exception {
        Socket link = new Socket("127.0.0.1", server.roomChatPort());
        Message.GMessage body = Message.GMessage.newBuilder().setRoomId(roomId)
                .setUserInfo(Constant.UserInfo.newBuilder().setUId(user.uid).setUserName(user.nickname)).build();
        DataOutputStream out = new DataOutputStream(link.getOutputStream());
        out.writeInt(11);
        out.writeInt(1);
        out.writeInt(body.getSerializedSize());
        out.write(body.toByteArray());
        out.flush();
        return link;
    }

    /** Signs in, taps the first room of the home's nearby list and opens the watch screen it starts. */
    static LiveWatchActivity openFirstRoom() throws Exception {
        return openFirstRoom(() -> { });
    }

    /** As openFirstRoom; beforeTap runs once the list shows, before the room is tapped. */
    static LiveWatchActivity openFirstRoom(Runnable beforeTap) throws Exception {
        return openFirstRoom(NewsListTest.home("13800000002", "pw2"), beforeTap);
    }

    /** As openFirstRoom, from the home screen given. */
    static LiveWatchActivity openFirstRoom(MainActivity home, Runnable beforeTap) throws Exception {
        home.findViewById(R.id.home_tab_nearby).performClick();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.container);
        Backend.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView list = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvLiveList);
        Backend.await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null); // and the two rank cards
        shadowOf(home).getNextStartedActivity(); // the location permission request
        beforeTap.run();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (LiveWatchActivity) SignedIn.next(home);
    }

    static LiveWatchManager room(LiveWatchActivity watch) {
        return watch.roomListManager.getLiveRoomListDC().getItemFragment().liveRoomFragment;
    }

    private static String top(LiveWatchActivity watch, String tag) {
        return ((TextView) room(watch).dc.getView().findViewWithTag(tag)).getText().toString();
    }

    private static List<String> topUsers(LiveWatchActivity watch) {
        ViewGroup users = room(watch).dc.getView().findViewWithTag("top_users");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < users.getChildCount(); i++) {
            names.add(String.valueOf(users.getChildAt(i).getContentDescription()));
        }
        return names;
    }

    @Test
    public void aRoomOpenedFromTheHomeListShowsItsHostAndAudience() throws Exception {
        LiveWatchActivity watch = openFirstRoom(() -> org.robolectric.RuntimeEnvironment.getApplication() // tapped before the user's own profile came (a first sign-in)
                .getSharedPreferences("user_session", 0).edit().remove("user_info").commit());
        Backend.await(() -> "3".equals(top(watch, "top_online")));
        assertEquals(first.roomId, room(watch).dc.getRoomId());
        assertEquals("Ana", top(watch, "top_host_name"));
        assertEquals("3", top(watch, "top_online"));
        assertTrue(topUsers(watch).toString(), topUsers(watch).containsAll(List.of("Viewer", "Cy", "Di")));
        for (String tag : List.of("top_online", "top_coins")) { // the viewers and the host's coins, each after its icon
            assertTrue(tag, ((TextView) room(watch).dc.getView().findViewWithTag(tag)).getCompoundDrawablesRelative()[0] != null);
        }
        View loading = room(watch).dc.getView().findViewById(R.id.horizontalLoading); // light texts, and the loading picture clear of the name
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // laid out with the name
        Rect name = new Rect();
        Rect over = new Rect();
        room(watch).dc.getView().findViewWithTag("top_host_name").getGlobalVisibleRect(name);
        loading.getGlobalVisibleRect(over);
        assertTrue(name + " " + over, !over.isEmpty() && !Rect.intersects(name, over));
        for (String tag : List.of("top_host_name", "top_online", "top_coins")) {
            assertTrue(tag, Color.luminance(((TextView) room(watch).dc.getView().findViewWithTag(tag)).getCurrentTextColor()) > 0.5f);
        }
    }

    /** A tap on a blank part hides the room's bars, the next brings them back; the room still swipes on. */
    @Test
    public void aBlankTapHidesTheBarsAndTheNextBringsThemBack() throws Exception {
        LiveWatchActivity watch = openFirstRoom();
        Backend.await(() -> "3".equals(top(watch, "top_online")));
        View frame = room(watch).dc.getView().findViewById(R.id.flLiveRoot);
        View hostName = frame.findViewWithTag("top_host_name");
        View buttons = frame.findViewById(R.id.rlBtns);
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertTrue(frame.isShown());
        assertFalse(hostName.isShown() || buttons.isShown());
        t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertTrue(hostName.isShown() && buttons.isShown());
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_DOWN, 100, 400, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_MOVE, 100, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 100, 0));
        Backend.await(() -> "Bo".equals(top(watch, "top_host_name")));
        assertEquals(second.roomId, room(watch).dc.getRoomId());
    }

    /** A swipe up enters Bo's room and back leaves it; the follow button shows at Ana, whom the viewer doesn't follow, and not at Bo, whom the viewer does. */
    @Test
    public void aSwipeUpEntersTheNextRoomAndBackLeavesIt() throws Exception {
        server.follow(server.user("13800000002").uid, server.user("13800000004").uid);
        LiveWatchActivity watch = openFirstRoom();
        Backend.await(() -> "3".equals(top(watch, "top_online")));
        View frame = room(watch).dc.getView().findViewById(R.id.flLiveRoot);
        View follow = frame.findViewWithTag("top_follow");
        Backend.await(() -> room(watch).dc.getAuthorProfile() != null);
        assertEquals(View.VISIBLE, follow.getVisibility());
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        Backend.await(() -> "Bo".equals(top(watch, "top_host_name")) && "1".equals(top(watch, "top_online")) && follow.getVisibility() == View.GONE);
        assertEquals(second.roomId, room(watch).dc.getRoomId());
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals(2, server.roomChatUsers(first.roomId));
        assertEquals(1, server.roomChatUsers(second.roomId));
        assertEquals(List.of(), server.liveRoom.viewers.get(first.roomId)); // the viewer left the first room

        watch.onBackPressed();
        Backend.await(() -> server.roomChatUsers(second.roomId) == 0 && server.liveRoom.viewers.get(second.roomId).isEmpty());
        assertTrue(watch.isFinishing());
        assertEquals(0, server.roomChatUsers(second.roomId));
        assertEquals(List.of(), server.liveRoom.viewers.get(second.roomId)); // the viewer left the room on the server too
    }

    /** Before any swipe, back shows the swipe hint once (unless a room of this run showed it); the close icon then leaves. */
    @Test
    public void theSwipeHintShowsOnceAndTheCloseIconThenLeaves() throws Exception {
        java.lang.reflect.Field shown = com.ixdevex.uplive.live.dc.holder.LiveGestureHintHolder.class.getDeclaredField("hasScroll");
        shown.setAccessible(true);
        shown.set(null, false); // the hint is once a run: an earlier test's room may have shown it
        LiveWatchActivity watch = openFirstRoom();
        Backend.await(() -> "3".equals(top(watch, "top_online")));
        watch.onBackPressed();
        assertFalse(watch.isFinishing());
        assertEquals(watch.getString(R.string.live_gesture_scroll_hint), ShadowToast.getTextOfLatestToast());
        room(watch).dc.getView().findViewById(R.id.llClose).performClick();
        Backend.await(() -> server.roomChatUsers(first.roomId) == 2);
        assertTrue(watch.isFinishing());
    }

    /** A channel of the share icon's pop shares the room: the server's link for it (counted there) goes to the share sheet. */
    @Test
    public void theSharePopSharesTheRoomsLink() throws Exception {
        LiveWatchActivity watch = openFirstRoom();
        LiveBottomHolder bar = room(watch).dc.liveMsgHolder;
        Backend.await(() -> "3".equals(top(watch, "top_online")) && bar.bottomIconItem != null);
        bar.bottomIconItem.getBottomIconHolder().getView().performClick();
        ViewGroup channels = bar.anchorView.findViewById(R.id.llShareContent);
        assertEquals(View.VISIBLE, channels.getVisibility());
        for (int i = 0; i < channels.getChildCount(); i++) {
            if ("FACEBOOK".contentEquals(((TextView) channels.getChildAt(i)).getText())) {
                channels.getChildAt(i).performClick();
            }
        }
        Backend.await(() -> shadowOf(watch).peekNextStartedActivity() != null);
        Intent send = shadowOf(watch).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Ana\n" + server.baseUrl() + "/s/" + Long.toString(first.roomId, 36)));
        assertEquals(Integer.valueOf(1), server.share.roomShares.get(first.roomId));
    }

    /** The host ends the live (the host's app's request, as the server takes it): the room shows its end screen. */
    @Test
    public void theHostEndingTheLiveShowsTheEndScreen() throws Exception {
        LiveWatchActivity watch = openFirstRoom();
        Backend.await(() -> "3".equals(top(watch, "top_online")));
        server.liveRoom.end(first);
        Backend.await(() -> room(watch).dc.endWatchHolder != null && room(watch).dc.endWatchHolder.view != null);
        assertTrue(room(watch).dc.liveEnded);
        assertEquals("Ana's live has ended\n1 viewers watched", ((TextView) room(watch).dc.endWatchHolder.view).getText().toString());
    }
}
