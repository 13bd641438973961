package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.guardian.dialog.GuardianOpeningDialogFragment;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGiftHolder;
import com.ixdevex.uplive.live.manager.LiveWatchManager;
import com.ixdevex.uplive.main.news.NewsListTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.UpServer;
import unnamed.LiveMoreHolder;
import unnamed.ProfilePop;

/** The host's guardianship bought in the room, the room's guard info and its badge past the gift panel. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomGuardianTest {
    private UpServer server;
    private UpServer.User viewer;
    private LiveWatchManager manager;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        viewer = server.addUser("13800000002", "pw2", "Viewer");
        server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35);
        server.liveRoom.addGift(7, "Crown", 50, 1); // for the host's guards of level 1 and above
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The room's guardian dialog on the screen (null when closed). */
    private GuardianOpeningDialogFragment dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (GuardianOpeningDialogFragment) manager.getContext().getSupportFragmentManager().findFragmentByTag("guardian");
    }

    @Test
    public void aGuardGiftRefusedOpensTheGuardianDialogAndOnceALevelIsBoughtTheGiftGoes() throws Exception {
        server.pay.diamonds.put(viewer.uid, 400L);
        manager = LiveRoomChatGiftTest.openRoom();
        LiveBottomHolder bar = manager.dc.liveMsgHolder;
        LiveRoomChatGiftTest.openGiftPanel(bar);
        LiveRoomChatGiftTest.sendGift(bar);
        String tips = manager.getContext().getString(R.string.guardian_gift_tips, "Bronze guardian");
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && tips.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "Guardian"
        ((ViewGroup) dialog().getView()).getChildAt(0).performClick(); // Bronze guardian, 300 diamonds
        Backend.await(() -> ((LiveGiftHolder) bar.getGiftHolder()).getDiamond() == 100);
        assertEquals(100, server.pay.balance(viewer));
        assertTrue(dialog() == null);
        assertTrue(LiveRoomChatGiftTest.lines(bar).contains(manager.getContext().getString(R.string.live_msg_guardian_opened)));
        LiveRoomChatGiftTest.sendGift(bar);
        Backend.await(() -> ((LiveGiftHolder) bar.getGiftHolder()).getDiamond() == 50);
        assertEquals(50, server.pay.balance(viewer));
    }

    @Test
    public void theMorePanelsGuardianRefusesALevelAboveTheDiamonds() throws Exception {
        server.pay.diamonds.put(viewer.uid, 100L);
        manager = LiveRoomChatGiftTest.openRoom();
        ((ViewGroup) openDialog().getView()).getChildAt(0).performClick();
        String low = manager.getContext().getString(R.string.guardian_buy_price_low);
        Backend.await(() -> low.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog() == null);
        assertEquals(100, server.pay.balance(viewer));
    }

    /** Opens the guardian dialog from the more panel's Guardian item; its view holds a button for each level. */
    private GuardianOpeningDialogFragment openDialog() throws Exception {
        LiveBottomHolder bar = manager.dc.liveMsgHolder;
        Backend.await(() -> bar.moreBtnItem != null && bar.moreBtnItem.getBottomIconHolder() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bar.moreBtnItem.getBottomIconHolder().getView().performClick();
        LiveMoreHolder more = bar.gameHolder;
        for (int i = 0; i < more.playItemList.size(); i++) {
            if (more.playItemList.get(i).getType() == LiveMoreHolder.TYPE_GUARD) BeautifyFilterTest.tap(more.playRecyclerView, more.playAdapter, i);
        }
        return dialog();
    }

    /** A purchase failing otherwise (the server gone) shows the app's network error, not the diamonds' one. */
    @Test
    public void aPurchaseFailingOtherwiseShowsTheNetworkError() throws Exception {
        server.pay.diamonds.put(viewer.uid, 400L);
        manager = LiveRoomChatGiftTest.openRoom();
        ViewGroup levels = (ViewGroup) openDialog().getView();
        server.stop();
        levels.getChildAt(0).performClick();
        String error = manager.getContext().getString(R.string.net_error);
        Backend.await(() -> ShadowToast.showedToast(error));
        assertTrue(ShadowToast.showedToast(error));
        assertTrue(!ShadowToast.showedToast(manager.getContext().getString(R.string.guardian_buy_price_low)));
    }

    /** Opening and closing the gift panel is not taken for the keyboard: the top bar's guardian badge stays. */
    @Test
    public void theGuardianBadgeStaysWhenTheGiftPanelCloses() throws Exception {
        server.liveRoom.guards.computeIfAbsent(server.user("13800000003").uid, k -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(server.addUser("13800000005", "pw5", "Cy").uid, 2);
        manager = LiveRoomChatGiftTest.openRoom();
        TextView badge = manager.dc.getView().findViewWithTag("top_guardian");
        Backend.await(() -> badge.getVisibility() == View.VISIBLE);
        LiveBottomHolder bar = manager.dc.liveMsgHolder;
        LiveRoomChatGiftTest.openGiftPanel(bar);
        manager.getContext().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(!bar.isShowingKeyBoard());
    }

    /** The room's guard info comes from the server's kept guards on entering and after a purchase: the top bar's badge, the host's card and the dialog follow the host on screen, after a swipe too, where the bar's coins and follow button start from the new room. */
    @Test
    public void theRoomsGuardInfoFollowsTheHostOnScreen() throws Exception {
        UpServer.User ana = server.user("13800000003");
        server.liveRoom.guards.computeIfAbsent(ana.uid, k -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(server.addUser("13800000005", "pw5", "Cy").uid, 2); // Cy's app made Cy Ana's silver guardian
        server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.86, 2.35); // the next room
        server.pay.diamonds.put(viewer.uid, 700L);
        manager = LiveRoomChatGiftTest.openRoom();
        View top = manager.dc.getView();
        TextView coins = top.findViewWithTag("top_coins");
        View follow = top.findViewWithTag("top_follow");
        TextView badge = top.findViewWithTag("top_guardian");
        Backend.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("Guardians: 1", badge.getText().toString());
        assertTrue(((ViewGroup.MarginLayoutParams) badge.getLayoutParams()).getMarginStart() > 0); // apart from the coins
        top.findViewWithTag("top_host_name").performClick(); // the host's card shows the top guardian
        ProfilePop card = manager.dc.chatHolder;
        Backend.await(() -> card.profileModel != null && card.isPopShow());
        assertEquals(View.VISIBLE, card.profileView.findViewById(R.id.llGuardStar).getVisibility());
        card.popupWindow.dismiss();

        ((ViewGroup) openDialog().getView()).getChildAt(0).performClick(); // Bronze guardian
        Backend.await(() -> "Guardians: 2".equals(badge.getText().toString()) && "300".equals(coins.getText().toString()));
        ViewGroup levels = (ViewGroup) openDialog().getView();
        assertTrue(!levels.getChildAt(0).isEnabled() && levels.getChildAt(1).isEnabled());
        manager.dc.getGuardianOpeningDialog().dismiss();
        follow.performClick();
        Backend.await(() -> follow.getVisibility() == View.GONE);

        long first = manager.dc.getRoomId();
        View frame = top.findViewById(R.id.flLiveRoot); // a swipe up to Bo's room, where nobody guards, above the room's lines
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 0, 0));
        Backend.await(() -> manager.dc.getRoomId() != first && badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("0", coins.getText().toString());
        assertEquals(View.VISIBLE, follow.getVisibility());
        ViewGroup boLevels = (ViewGroup) openDialog().getView();
        assertTrue(boLevels.getChildAt(0).isEnabled());
        boLevels.getChildAt(0).performClick(); // Bronze guardian for Bo
        Backend.await(() -> "300".equals(coins.getText().toString()) && server.pay.balance(viewer) == 100);
        assertEquals("300", coins.getText().toString());
    }
}
