package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.Message;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.adapter.GiftAdapterNew;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGiftPublicHolder;
import com.ixdevex.uplive.live.manager.LiveWatchManager;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.news.NewsListTest;
import com.ixdevex.uplive.profile.ui.DiamondListActivity;

import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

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
        return openRoom(NewsListTest.home("13800000002", "pw2"));
    }

    /** From the home screen, taps the nearby list's first room and opens the watch screen it starts. */
    public static LiveWatchManager openRoom(MainActivity home) throws Exception {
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
    static Socket otherViewerSays(UpServer server, long roomId, String text) throws Exception {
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

    /** The keyboard as adjustResize makes room for it, a moment after the tap as on a device: the window's content shrinks by its height (0: it closed). */
    static void keyboard(LiveWatchManager manager, int height) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the tap's layout is done before the keyboard comes
        manager.getContext().findViewById(android.R.id.content).setPadding(0, 0, 0, height);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the bar takes a close 100 ms on
    }

    /** Whether a text view showing {@code text} is on screen under {@code root}. */
    static boolean shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shown(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aLineTypedInTheBottomBarShowsWithAnotherViewersLineAndTheRoomSwipesOnAfterIt() throws Exception {
        server.addUser("13800000004", "pw4", "Bo");
        server.lives.startLive(server.addUser("13800000005", "pw5", "Cy"), 48.86, 2.35); // the next room
        LiveWatchManager manager = openRoom();
        LiveBottomHolder bar = manager.dc.liveMsgHolder;
        long first = manager.dc.getRoomId();
        Backend.await(() -> server.roomChatUsers(first) == 1); // the app's long link is in the room
        EditText input = manager.dc.getView().findViewById(R.id.etChatInput); // the bar's input
        assertTrue(!input.isShown());
        TextView chat = manager.dc.getView().findViewById(R.id.btnChat); // the bar's chat button, beside its icons
        assertTrue(chat.isShown());
        assertEquals(manager.getContext().getString(R.string.live_input_hint), chat.getText().toString());
        chat.performClick();
        keyboard(manager, 200);
        assertTrue(input.isShown() && input.hasFocus()); // the first keyboard leaves the input open
        View content = manager.getContext().findViewById(android.R.id.content);
        int[] at = new int[2], room = new int[2];
        input.getLocationOnScreen(at);
        content.getLocationOnScreen(room);
        assertTrue("the input stands above the keyboard", at[1] + input.getHeight() <= room[1] + content.getHeight() - 200);
        assertTrue(!chat.isShown()); // the bar's row gives way to the input
        keyboard(manager, 0);
        assertTrue(!input.isShown()); // nothing typed, it closed with its keyboard
        assertTrue(chat.isShown()); // the row is back
        chat.performClick();
        keyboard(manager, 200);
        assertTrue(!chat.isShown()); // the second keyboard as the first
        input.setText("Hello from Viewer");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        keyboard(manager, 0);
        assertTrue(chat.isShown());
        try (Socket other = otherViewerSays(server, first, "Hi from Bo")) {
            Backend.await(() -> lines(bar).size() >= 2);
        }
        assertTrue(lines(bar).toString(), lines(bar).contains("Lv1 Viewer: Hello from Viewer"));
        assertTrue(lines(bar).toString(), lines(bar).contains("Lv0 Bo: Hi from Bo"));
        assertTrue(shown(manager.dc.getView(), "Lv0 Bo: Hi from Bo")); // above the bar, on screen
        assertEquals("", input.getText().toString());
        assertTrue(!input.isShown()); // sent, the input closed with the keyboard
        assertTrue(!manager.dc.getView().findViewWithTag("top_guardian").isShown()); // no guard: no badge after the keyboard

        View frame = manager.dc.getView().findViewById(R.id.flLiveRoot); // a swipe up, above the lines (a swipe on them scrolls them)
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 0, 0));
        Backend.await(() -> manager.dc.getRoomId() != first && server.roomChatUsers(manager.dc.getRoomId()) == 1);
        assertEquals(0, server.roomChatUsers(first));
    }

    /** Turned to landscape, the room's barrage icon turns the barrage on, and another viewer's line flies over the video with their name. */
    @Test
    public void inALandscapeRoomTheBarrageShowsAnotherViewersLine() throws Exception {
        server.addUser("13800000004", "pw4", "Bo");
        server.pay.diamonds.put(server.user("13800000002").uid, 100L);
        server.liveRoom.addGift(7, "Rose", 30);
        LiveWatchManager manager = openRoom();
        LiveBottomHolder bar = manager.dc.liveMsgHolder;
        Backend.await(() -> server.roomChatUsers(manager.dc.getRoomId()) == 1);
        turn(manager, "w470dp-h320dp-land");
        View barrage = bar.barrageItem.getBottomIconHolder().getView();
        assertTrue(barrage.isShown());
        barrage.performClick();
        try (Socket other = otherViewerSays(server, manager.dc.getRoomId(), "Hi from Bo")) {
            Backend.await(() -> barrageShows(manager.dc.getView(), "Lv0 Bo: Hi from Bo"));
        }
        assertTrue(barrageShows(manager.dc.getView(), "Lv0 Bo: Hi from Bo"));
        int pill = ((android.graphics.drawable.GradientDrawable) bar.chatButton.getBackground()).getColor().getDefaultColor();
        assertTrue("the grey hint reads on the pill", android.graphics.Color.luminance(pill) < 0.1f);
        openGiftPanel(bar);
        assertTrue("in landscape the panel stands above the bar's row", panelAboveBar(manager));
        View panel = manager.dc.getView().findViewById(R.id.rlGift); // its cells' dark text reads on its own ground over the room
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) panel.getBackground()).getColor());
        giftCell(bar.getGiftHolder().getGiftPublicHolder().getGiftPager(), 7).performClick();
        View send = panel.findViewById(R.id.btnGiftSend);
        int[] at = new int[2];
        send.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View window = manager.getContext().getWindow().getDecorView(); // a touch on Send where it stands
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + send.getWidth() / 2f, at[1] + send.getHeight() / 2f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + send.getWidth() / 2f, at[1] + send.getHeight() / 2f, 0));
        Backend.await(() -> ((LiveGiftHolder) bar.getGiftHolder()).getDiamond() == 70);
        assertEquals(70, ((LiveGiftHolder) bar.getGiftHolder()).getDiamond());

        manager.getContext().onBackPressed();
        turn(manager, "w320dp-h470dp-port");
        assertTrue("the bar's pill is back", bar.chatButton.isShown());
        assertTrue(!barrageShows(manager.dc.getView(), "Lv0 Bo: Hi from Bo"));
        assertTrue("the room's lines are back", shown(manager.dc.getView(), "Lv0 Bo: Hi from Bo"));
        openGiftPanel(bar);
        assertTrue("in portrait the panel stands above the bar's row", panelAboveBar(manager));
        bar.getGiftHolder().dismiss();
        turn(manager, "w851dp-h393dp-land");
        openGiftPanel(bar);
        assertTrue("on a wide screen the panel stands above the bar's row", panelAboveBar(manager));
    }

    /** The screen turned to the given size, and the watch screen's window with it (the screen takes the turn itself). */
    private static void turn(LiveWatchManager manager, String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        manager.getContext().onConfigurationChanged(manager.getContext().getResources().getConfiguration());
        Object window = ReflectionHelpers.callInstanceMethod(manager.getContext().getWindow().getDecorView(), "getViewRootImpl");
        ((ShadowViewRootImpl) Shadow.extract(window)).callDispatchResized();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the open gift panel stands between the top bar and the bar's row. */
    private static boolean panelAboveBar(LiveWatchManager manager) {
        int[] panel = new int[2], row = new int[2], top = new int[2];
        View panelView = manager.dc.getView().findViewById(R.id.rlGift), topBar = manager.dc.getView().findViewById(R.id.rlTop);
        panelView.getLocationOnScreen(panel);
        manager.dc.getView().findViewById(R.id.rlBtns).getLocationOnScreen(row);
        topBar.getLocationOnScreen(top);
        return panelView.isShown() && panel[1] >= top[1] + topBar.getHeight() && panel[1] + panelView.getHeight() <= row[1];
    }

    /** The bar's icons are rebuilt off the main thread, but only the main thread shows them. */
    @Test
    public void theBarsIconsAreShownOnlyFromTheMainThread() throws Exception {
        LiveBottomHolder bar = openRoom().dc.liveMsgHolder;
        shadowOf(Looper.getMainLooper()).idle();
        PPImageView gift = bar.defaultIconHolder.getBtnBottomItem(); // the gift icon
        android.graphics.drawable.Drawable shown = gift.getDrawable();
        bar.updateInitIconsFlag();
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10); // until the rebuilt icons are posted
        assertTrue("no icon touched off the main thread", gift.getDrawable() == shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gift.isShown());
    }

    /** Whether a shown text view outside the message list (the barrage's) shows {@code text}. */
    private static boolean barrageShows(View root, String text) {
        if (root instanceof RecyclerView) return false;
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (barrageShows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Opens the bar's gift panel (its gift button's) once gift 7 is on sale. */
    static void openGiftPanel(LiveBottomHolder bar) throws Exception {
        LiveGiftPublicHolder panel = bar.getGiftHolder().getGiftPublicHolder();
        Backend.await(() -> panel.findGiftById(7) != null);
        bar.showGiftView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the open panel, taps gift 7's cell on the panel's page and then the panel's send button. */
    static void sendGift(LiveBottomHolder bar) {
        ViewGroup pager = bar.getGiftHolder().getGiftPublicHolder().getGiftPager();
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 320, 240);
        giftCell(pager, 7).performClick(); // the gift's cell tapped
        ((View) bar.giftContainer).findViewById(R.id.btnGiftSend).performClick();
    }

    /** The cell of gift giftId on the panel's laid-out pages. */
    private static View giftCell(ViewGroup pager, long giftId) {
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView grid = pager.getChildAt(p).findViewById(R.id.rvGifts);
            for (int i = 0; grid != null && i < grid.getAdapter().getItemCount(); i++) {
                Object item = ((GiftAdapterNew) grid.getAdapter()).getItem(i);
                if (item instanceof GiftModel && ((GiftModel) item).getGiftId() == giftId) {
                    return grid.findViewHolderForAdapterPosition(i).itemView;
                }
            }
        }
        throw new AssertionError("no cell of gift " + giftId);
    }

    /** Back closes the open panel, and so does a tap above it; the room then swipes on. */
    @Test
    public void backAndATapAboveClosePanelAndTheRoomSwipesOn() throws Exception {
        server.liveRoom.addGift(7, "Rose", 30);
        server.lives.startLive(server.addUser("13800000005", "pw5", "Cy"), 48.86, 2.35); // the next room
        LiveWatchManager manager = openRoom();
        LiveBottomHolder bar = manager.dc.liveMsgHolder;
        openGiftPanel(bar);
        View panel = ((View) bar.giftContainer).findViewById(R.id.rlGift);
        assertTrue(panel.isShown());
        manager.getContext().onBackPressed();
        assertTrue(!panel.isShown() && !manager.getContext().isFinishing());
        assertTrue(manager.dc.getView().findViewById(R.id.rlBtns).isShown()); // the bar's buttons are back

        openGiftPanel(bar);
        View frame = manager.dc.getView().findViewById(R.id.flLiveRoot);
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0)); // a tap above the panel
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 20, 0));
        assertTrue(!panel.isShown());
        long first = manager.dc.getRoomId();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 100, 400, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_MOVE, 100, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 100, 0));
        Backend.await(() -> manager.dc.getRoomId() != first);
        assertTrue(manager.dc.getRoomId() != first);
    }

    /** The gift panel is open when the screen turns to landscape: the panel closes. */
    @Test
    public void turningToLandscapeClosesTheOpenGiftPanel() throws Exception {
        server.liveRoom.addGift(7, "Rose", 30);
        LiveWatchManager manager = openRoom();
        LiveBottomHolder bar = manager.dc.liveMsgHolder;
        openGiftPanel(bar);
        View panel = ((View) bar.giftContainer).findViewById(R.id.rlGift);
        assertTrue(panel.isShown());
        turn(manager, "w470dp-h320dp-land");
        assertTrue(!panel.isShown());
    }

    @Test
    public void thePanelOpensOnTheBalanceAndTwoGiftsSentFromItArePaidFromItToTheHost() throws Exception {
        UpServer.User viewer = server.user("13800000002");
        server.pay.diamonds.put(viewer.uid, 100L);
        server.liveRoom.addGift(7, "Rose", 30);
        LiveWatchManager manager = openRoom();
        LiveBottomHolder bar = manager.dc.liveMsgHolder;
        openGiftPanel(bar);
        TextView money = ((View) bar.giftContainer).findViewById(R.id.tvMoney);
        TextView hostCoins = manager.dc.getView().findViewWithTag("top_coins"); // the host's coins on the top bar
        assertEquals("100", money.getText().toString());
        int[] balance = new int[2], count = new int[2];
        money.getLocationOnScreen(balance);
        ((View) bar.giftContainer).findViewById(R.id.tvNumbers).getLocationOnScreen(count);
        assertTrue("the balance and the gift count read apart", balance[0] + money.getWidth() < count[0]);
        PPImageView background = manager.dc.getBackgroundView(); // an address of the app's own picture draws
        assertEquals("res:///" + R.mipmap.video_bg, background.getUrl());
        Backend.await(() -> background.getDrawable() != null);
        assertNotNull(background.getDrawable());
        int bg = javax.imageio.ImageIO.read(new java.io.File("src/main/res/mipmap-xxhdpi/video_bg.png")).getRGB(24, 24);
        assertTrue((bg >> 16 & 0xff) + (bg >> 8 & 0xff) + (bg & 0xff) < 3 * 0x60); // dark: the room's white lines read over it
        assertTrue(!manager.dc.getView().isOpaque()); // the room's view lets the background under it show
        sendGift(bar);
        Backend.await(() -> ((LiveGiftHolder) bar.getGiftHolder()).getDiamond() == 70);
        sendGift(bar);
        Backend.await(() -> ((LiveGiftHolder) bar.getGiftHolder()).getDiamond() == 40);
        assertEquals(40, server.pay.balance(viewer));
        assertEquals("40", money.getText().toString());
        String line = "Lv1 Viewer: " + manager.getContext().getString(R.string.live_msg_gift_sent, "Rose", 1); // the gift names its sender
        Backend.await(() -> lines(bar).contains(line));
        assertTrue(lines(bar).toString(), lines(bar).contains(line)); // the room's channel showed the gift in the room
        assertEquals(java.util.Map.entry(viewer.uid, 60L), server.contributions(server.user("13800000003").uid).get(0)); // the host's contribution list
        assertEquals("60", hostCoins.getText().toString());
        UpServer.User bo = server.addUser("13800000004", "pw4", "Bo"); // another viewer's gift comes through the room's channel
        server.pay.diamonds.put(bo.uid, 30L);
        server.liveRoom.sendGift(com.ixdevex.uplive.proto.MallGiftSend.Request.newBuilder().setRoomId((int) manager.dc.getRoomId())
                .setRid(server.user("13800000003").uid).setGiftId(7).setAmount(1).build(), bo);
        Backend.await(() -> "90".equals(hostCoins.getText().toString()));
        assertEquals("90", hostCoins.getText().toString());
    }

    @Test
    public void aGiftAboveTheBalanceShowsTheRechargePromptWhichOpensTheDiamondScreen() throws Exception {
        UpServer.User viewer = server.user("13800000002");
        server.pay.diamonds.put(viewer.uid, 10L);
        server.liveRoom.addGift(7, "Rose", 30);
        LiveWatchManager manager = openRoom();
        openGiftPanel(manager.dc.liveMsgHolder);
        sendGift(manager.dc.liveMsgHolder);
        String title = manager.getContext().getString(R.string.gift_balance_not_enough_title); // the recharge prompt's
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DiamondListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10, server.pay.balance(viewer));
    }
}
