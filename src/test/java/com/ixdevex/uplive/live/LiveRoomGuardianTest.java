package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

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

/** The host's guardianship bought in the room (issue 31, job 1). */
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
        LiveBottomHolder bar = manager.dc.liveMsgHolder;
        Backend.await(() -> bar.moreBtnItem != null && bar.moreBtnItem.getBottomIconHolder() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bar.moreBtnItem.getBottomIconHolder().getView().performClick();
        LiveMoreHolder more = bar.gameHolder;
        for (int i = 0; i < more.playItemList.size(); i++) {
            if (more.playItemList.get(i).getType() == LiveMoreHolder.TYPE_GUARD) BeautifyFilterTest.tap(more.playRecyclerView, more.playAdapter, i);
        }
        ((ViewGroup) dialog().getView()).getChildAt(0).performClick();
        String low = manager.getContext().getString(R.string.guardian_buy_price_low);
        Backend.await(() -> low.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog() == null);
        assertEquals(100, server.pay.balance(viewer));
    }
}
