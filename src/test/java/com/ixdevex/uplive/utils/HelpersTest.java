/*
 * Robolectric tests of separate helpers: app rating, auto-click detection, the family badge, the
 * permissions needed to go live, profile share links, identity verification and deferred
 * third-party SDK setup. Most tests act on static or singleton state, such as UserSession,
 * FastClickChecker, PPThirdUtils and IdleHandlerAutoStopManager, through the Robolectric
 * application. Only the click test starts an UpServer. mainThreadGoesIdle runs the main queue's
 * idle handlers by reflection so that setup deferred to idle time takes place inside the test.
 */
package com.ixdevex.uplive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevex.ppdeviceid.main.PPEvent;
import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.family.detail.FamilyLevelUtils;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.model.user.LiveStartRequestPermissionModel;
import com.ixdevex.uplive.model.user.LiveStartRequestPermissionModelKt;
import com.ixdevex.uplive.proto.ProfileUserCoreInfoOuterClass;
import com.ixdevex.uplive.utils.evalution.AppEvaluationUtils;
import com.ixdevex.uplive.utils.ppevent.PPEventReportUtils;
import com.ixdevex.uplive.widget.FamilyMetal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.UpServer;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAppIsRatedOnPlayOnlyFromLevelFifty() {
        // Builds a profile with only grade set; at grade 49 evaluation starts no activity.
        UserSession.setUserInfo(new com.google.gson.Gson().fromJson("{\"grade\":49}", ProfileModel.class));
        new AppEvaluationUtils().evaluation();
        assertNull(shadowOf(app).getNextStartedActivity());

        UserSession.setUserInfo(new com.google.gson.Gson().fromJson("{\"grade\":50}", ProfileModel.class));
        new AppEvaluationUtils().evaluation();
        // At grade 50 the app's own Play Store page opens, pinned to the com.android.vending
        // package.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
    }

    @Test
    public void anAutoClickerMarksTheDeviceAndItsNewTokenIsReported() throws Exception {
        UpServer server = Backend.start();
        PPEventConfigHelper.getInstance();
        FastClickChecker checker = FastClickChecker.Companion.getInstance();
        // Twelve irregular clicks come first: times 1000 + 37i, plus 20 when i is odd, giving
        // 1000, 1057, 1074, 1131 and so on. A run of CLICKS clicks exactly 40 ms apart from 5000
        // follows; after it the device is flagged abnormal.
        for (int i = 0; i < 12; i++) {
            checker.onClick("gift", 1000 + i * 37L + (i % 2) * 20);
        }
        for (int i = 0; i < FastClickChecker.CLICKS; i++) {
            checker.onClick("gift", 5000 + i * 40L);
        }
        // Reporting is asynchronous; the test waits until a tkid has been reported before checking
        // the config flag and the server.
        Backend.await(() -> PPEventReportUtils.getInstance().getLastReportedTkid() != null);

        assertEquals(true, PPEvent.getConfigInfo().get("OPTION_ABNORMAL_BEHAVIOR"));
        assertEquals(1, server.settings.riskEvents.size());
        assertEquals(PPEventReportUtils.TKID_EVENT, server.settings.riskEvents.get(0).getEventId());
        // Exactly one risk event arrives, with TKID_EVENT as its id and the current tkid as its
        // first value.
        assertEquals(PPEvent.getTkid(), server.settings.riskEvents.get(0).getValues(0).getValue());
        server.stop();
    }

    @Test
    public void theFamilyBadgeTakesItsLevelsTierAndTheViewersStyle() {
        FamilyMetal badge = new FamilyMetal(app, true);
        ProfileUserCoreInfoOuterClass.UserFamilyInfo family =
                ProfileUserCoreInfoOuterClass.UserFamilyInfo.newBuilder().setFamilyLevel(12).build();
        // At level 12 the medal drawable takes level 12 and the tier color that FamilyLevelUtils
        // gives for 12. The background stays unset and the group name is drawn in 0xFF1D212C.
        badge.setFamilyInfo(family, false);

        ImageView medal = badge.findViewById(R.id.metal);
        assertEquals(12, medal.getDrawable().getLevel());
        assertEquals(FamilyLevelUtils.Companion.getInstance().colorOf(12),
                ((GradientDrawable) medal.getDrawable()).getColor().getDefaultColor());
        assertNull(badge.findViewById(R.id.flFamilyMetalBg).getBackground());
        assertEquals(0xFF1D212C, ((TextView) badge.findViewById(R.id.groupName)).getCurrentTextColor());
    }

    @Test
    public void goingLiveListsEveryMissingPermission() {
        // Only audio recording is granted, so the missing-permission list must contain CAMERA and
        // must not contain RECORD_AUDIO.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveStartRequestPermissionModel model = LiveStartRequestPermissionModelKt.startLivePermission(
                LiveStartRequestPermissionModel.Companion, app);
        assertNotNull(model.getPermissionList());
        assertTrue(model.getPermissionList().contains(Manifest.permission.CAMERA));
        assertTrue(!model.getPermissionList().contains(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void profileShareLinksCarryTheChannelsFields() {
        // The avatar's "#sz=3" fragment is dropped and the rest URL-encoded, the space in the name
        // becomes '+', and the host id is its own query field.
        String link = UrlNameUtils.INSTANCE.getProfileShareLink(PP_SHARE_CHANNEL.FACEBOOK,
                "facebook", "10001", "http://x/a.png#sz=3", "Uma Lee", "Live now", "1");
        assertTrue(link, link.contains("/profile/share.php?env=pro&avatar=http%3A%2F%2Fx%2Fa.png&userName=Uma+Lee"));
        assertTrue(link, link.contains("&hostId=10001&"));

        // The copy variant, with no channel, points to the profile index page and ends with the
        // "#/profile/10001" route.
        String copied = UrlNameUtils.INSTANCE.getProfileShareLink(null, "copy", "10001");
        assertTrue(copied, copied.contains("/profile/index.html?env=pro&") && copied.endsWith("#/profile/10001"));
    }

    @Test
    public void identityVerificationEndsCancelled() throws Exception {
        List<String> outcome = new ArrayList<>();
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // startAuthentication must return true; the callback is then expected to report onCancel
        // exactly once and nothing else.
        assertTrue(AliUtilsKt.startAuthentication(activity, new ACallBack() {
            @Override public void onSuccess() { outcome.add("success"); }
            @Override public void waitResult() { outcome.add("wait"); }
            @Override public void onCancel() { outcome.add("cancel"); }
            @Override public void onError() { outcome.add("error"); }
        }, AliUtilsKt.getBizCode(activity), "certify-1", "https://verify"));
        Backend.await(() -> !outcome.isEmpty());
        assertEquals(List.of("cancel"), outcome);
    }

    @Test
    public void theThirdPartySdksAreSetUpOnceWhenTheMainThreadIdles() {
        com.ixdevex.uplive.utils.idlehandler.IdleHandlerAutoStopManager idle =
                new com.ixdevex.uplive.utils.idlehandler.IdleHandlerAutoStopManager();
        org.robolectric.Robolectric.buildActivity(com.ixdevex.base.BaseActivity.class).setup();
        idle.initThirdDelay(app, com.ixdevex.uplive.utils.idlehandler.IdleHandlerAutoStopType.THIRD_SDK);
        // Until the main thread goes idle, no channel key is set, so nothing is initialised
        // eagerly.
        assertNull(PPThirdUtils.getChannelKey(PP_SHARE_CHANNEL.LINE));

        // Drains pending main-looper messages first, then runs the idle handlers that perform the
        // deferred setup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        mainThreadGoesIdle();

        // After the idle pass, the init flag is set and the LINE and GOOGLE_PLUS keys hold the
        // line channel id and the package name. No delayed task is left pending.
        assertTrue(com.ixdevex.uplive.utils.idlehandler.IdleHandlerAutoStopManager.getHadInitThird());
        assertEquals(app.getString(R.string.line_channel_id), PPThirdUtils.getChannelKey(PP_SHARE_CHANNEL.LINE));
        assertEquals(app.getPackageName(), PPThirdUtils.getChannelKey(PP_SHARE_CHANNEL.GOOGLE_PLUS));
        assertTrue(idle.getDelayTasks().isEmpty());
    }

    /** Runs the main queue's idle handlers as its looper does when it has nothing to do; how many ran. */
    @SuppressWarnings("unchecked")
    private static int mainThreadGoesIdle() {
        try {
            android.os.MessageQueue queue = android.os.Looper.getMainLooper().getQueue();
            java.lang.reflect.Field field = android.os.MessageQueue.class.getDeclaredField("mIdleHandlers");
            field.setAccessible(true);
            List<android.os.MessageQueue.IdleHandler> handlers =
                    new ArrayList<>((List<android.os.MessageQueue.IdleHandler>) field.get(queue));
            for (android.os.MessageQueue.IdleHandler handler : handlers) {
                if (!handler.queueIdle()) {
                    queue.removeIdleHandler(handler);
                }
            }
            return handlers.size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
