package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.live.dc.holder.HalfScreenWindowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.settings.ui.LiveRoomSettingsDialogActivity;
import com.ixdevex.uplive.webview.WebViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import java.util.List;

import server.LiveListCalls;
import server.UpServer;
import unnamed.ActivityNavigator;
import unnamed.CurrentUserManager;
import unnamed.DataCenter;
import unnamed.LiveMoreHolder;
import unnamed.MarsServiceManager;

/** The room's panels, reached from the watched room's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPanelsTest {
    private UpServer server;
    private LiveBottomHolder bar;
    private LiveWatchActivity room;

    @Before
    public void openRoom() throws Exception {
        server = Backend.start();
        UpServer.User host = server.addUser("13800000070", "secret70", "Host");
        server.addUser("13800000071", "secret71", "Viewer");
        LiveListCalls.Room onAir = server.lives.startLive(host, 0, 0);
        onAir.title = "Evening songs";
        server.liveRoom.addGift(9, "Clover", 10);
        server.liveRoom.giftTypes.put(9, 30); // a lucky gift on sale
        Activity home = SignedIn.home("13800000071", "secret71");
        Backend.await(() -> CurrentUserManager.getProfile() != null);
        LiveListModel model = new LiveListModel();
        model.setRoomId(onAir.roomId);
        model.setUid(host.uid);
        ActivityNavigator.openLiveWatch(home, model);
        room = (LiveWatchActivity) SignedIn.next(home);
        bar = room.roomListManager.getLiveRoomListDC().getItemFragment().liveRoomFragment.dc.liveMsgHolder;
        Backend.await(() -> bar.roomInfo != null && bar.moreBtnItem != null && bar.moreBtnItem.getBottomIconHolder() != null); // the bar's buttons come with the room's info, their views after
    }

    @After
    public void leaveRoom() {
        // Leaving closes the room's chat link; the process's link instance is left as found.
        if (room != null) {
            room.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
        MarsServiceManager.instance = null;
        server.stop();
    }

    private static boolean has(List<PopItemModel> items, int type) {
        for (PopItemModel item : items) {
            if (item.getType() == type) return true;
        }
        return false;
    }

    @Test
    public void theMoreButtonShowsTheViewersMorePanel() {
        bar.moreBtnItem.getBottomIconHolder().getView().performClick();
        assertTrue(bar.gameHolder.isPopShow());
        assertEquals(bar.gameHolder.popItemList.size(), bar.gameHolder.moreRecyclerView.getAdapter().getItemCount());
        assertTrue(has(bar.gameHolder.popItemList, LiveMoreHolder.TYPE_ROOM_SETTING));
        assertTrue(has(bar.gameHolder.playItemList, LiveMoreHolder.TYPE_VIP));
    }

    @Test
    public void theMorePanelsRoomSettingsOpenAsAHalfScreenAndKeepTheirSwitches() throws Exception {
        bar.moreBtnItem.getBottomIconHolder().getView().performClick();
        List<PopItemModel> items = bar.gameHolder.popItemList;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == LiveMoreHolder.TYPE_ROOM_SETTING) {
                BeautifyFilterTest.tap(bar.gameHolder.moreRecyclerView, bar.gameHolder.moreAdapter, i);
                break;
            }
        }
        Activity settings = SignedIn.next(room);
        assertTrue(settings instanceof LiveRoomSettingsDialogActivity);
        assertTrue(!HalfScreenWindowHolder.showOrWatchRunPause);
        settings.findViewById(com.ixdevex.uplive.R.id.giftEffectsSwitch).performClick();
        assertTrue(!AppSettings.isLiveRoomSwitchOn("gift_effects"));
    }

    /** Opens the more panel a second after the last tap (the room refuses taps under half a second apart) and taps the item. */
    private void tapMoreItem(int type) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bar.moreBtnItem.getBottomIconHolder().getView().performClick();
        LiveMoreHolder more = bar.gameHolder;
        for (int i = 0; i < more.popItemList.size(); i++) {
            if (more.popItemList.get(i).getType() == type) BeautifyFilterTest.tap(more.moreRecyclerView, more.moreAdapter, i);
        }
        for (int i = 0; i < more.playItemList.size(); i++) {
            if (more.playItemList.get(i).getType() == type) BeautifyFilterTest.tap(more.playRecyclerView, more.playAdapter, i);
        }
    }

    /** The daily hint's row "Do not show again" keeps the choice; the more panel's Translate opens the translation pop with its words, not the host's tools. */
    @Test
    public void theMorePanelsTranslateOpensTheTranslationPop() throws Exception {
        Backend.await(() -> { // the daily hint, half a second after the room's title, closed first
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return bar.popupWindow != null && bar.popupWindow.isShowing();
        });
        bar.gameHintView.performClick(); // the row "Do not show again" keeps the choice, as its check does
        assertTrue(!bar.imageSwitch.isNormal() && !bar.sharePreference.getBoolean("translate_pop_hint_tip_s", true));
        bar.popupWindow.dismiss();
        tapMoreItem(LiveMoreHolder.TYPE_TRANSLATE);
        assertTrue(bar.popupWindow.isShowing() && bar.stateView.isShown());
        assertTrue(bar.bottomMenuPop == null || !bar.bottomMenuPop.isShowing());
        assertEquals(room.getString(R.string.live_traslae_hint_title), ((android.widget.TextView) bar.stateView).getText().toString());
        assertEquals(room.getString(R.string.live_voice), bar.translateSwitch2.getText().toString());
    }

    /** The room's gift list holds a lucky gift: the more panel's lucky gift item opens its page over the room. */
    @Test
    public void theMorePanelsLuckyGiftItemOpensItsPage() throws Exception {
        Backend.await(() -> bar.gameHolder.luckyGiftItem != null); // the gift list came
        tapMoreItem(LiveMoreHolder.TYPE_LUCKY_GIFT); // the panel shows the item
        DataCenter dc = room.roomListManager.getLiveRoomListDC().getItemFragment().liveRoomFragment.dc;
        assertTrue(dc.webViewDialog.isAdded());
        assertEquals(APIConfigs.getLuckyGiftGuideUrl(), dc.webViewDialog.getUrl());
    }

    /** The more panel's VIP, shop, messages and minimize items. */
    @Test
    public void theMorePanelsVipShopMessagesAndMinimizeItems() throws Exception {
        tapMoreItem(LiveMoreHolder.TYPE_VIP); // the VIP page on the web screen
        Intent vip = shadowOf(room).getNextStartedActivity();
        assertEquals("com.ixdevex.uplive.webview.WebViewActivity", vip.getComponent().getClassName());
        assertEquals(APIConfigs.getVipDetailUrlStackbottom(), ((WebViewModel) vip.getParcelableExtra("webview_model")).url);

        DataCenter dc = room.roomListManager.getLiveRoomListDC().getItemFragment().liveRoomFragment.dc;
        tapMoreItem(LiveMoreHolder.TYPE_CAR_MALL); // the shop over the room, half-screen
        assertTrue(dc.webViewDialog.isAdded());
        assertEquals(APIConfigs.getCarMallUrl(), dc.webViewDialog.getUrl());
        dc.webViewDialog.dismissAllowingStateLoss();

        tapMoreItem(LiveMoreHolder.TYPE_PRIVATE_MESSAGE); // the host's profile came on entering: the chat with the host
        View chats = dc.getView().findViewById(R.id.flImList);
        Backend.await(() -> chats.getVisibility() == View.VISIBLE && chats.findViewById(R.id.etChat) != null);

        ShadowSettings.setCanDrawOverlays(true);
        tapMoreItem(LiveMoreHolder.TYPE_MINIMIZE); // the room goes on in the floating window
        assertTrue(room.isFinishing());
        assertTrue(FloatWindowManager.Companion.getInstance().isWindowShowing());
        FloatWindowManager.Companion.getInstance().dismissWindow();
    }
}
