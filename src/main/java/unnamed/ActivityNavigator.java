package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevex.uplive.model.db.LiveListModel;
import android.app.Activity;

/**
 * Opens the live rooms: the watch screen (com.ixdevex.uplive.live.ui.LiveWatchActivity) with the
 * room under "roominfo".
 */
public final class ActivityNavigator {
    public static final String WATCH_SCREEN = "com.ixdevex.uplive.live.ui.LiveWatchActivity";
    public static final String EXTRA_ROOM = "roominfo";

    private ActivityNavigator() {
    }

    /** Opens the room from a list. */
    public static void openRoom(Context context, LiveListModel model) {
        openLiveWatch(context, model);
    }

    public static void openLiveWatch(Context context, LiveListModel model) {
        Intent intent = new Intent().setClassName(context.getPackageName(), WATCH_SCREEN);
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_ROOM, model);
        intent.putExtras(extras);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    public static final String LIVE_WATCH_ACTIVITY = "com.ixdevex.uplive.live.ui.LiveWatchActivity";

    /** Opens the live room of the model (its room id and anchor uid); false where this build has no live room screen. */
    public static boolean openLiveRoom(Context context, LiveListModel model) {
        Intent intent = new Intent().setClassName(context, LIVE_WATCH_ACTIVITY)
                .putExtra("roomid", model.getRoomId()).putExtra("uid", model.getUid()).putExtra(EXTRA_ROOM, model);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Logger3.warn("ActivityNavigator: no live room screen for room", model.getRoomId());
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** Opens the live room of the model; from says where it was opened from (1: a chat invitation). */
    public static boolean openLiveRoom(Context context, LiveListModel model, int from) {
        return openLiveRoom(context, model);
    }
    static final String LIVE_SCREEN = "com.ixdevex.uplive.live.ui.LiveWatchActivity";

    public static void startLive(Context context) {
        context.startActivity(intent(context));
    }

    /** The room in HD: orientation 0 portrait or 1 landscape, fromPreview whether a preview led here. */
    public static void startHdLive(Context context, int orientation, boolean fromPreview) {
        Intent intent = intent(context);
        intent.putExtra("hd", true);
        intent.putExtra("orientation", orientation);
        intent.putExtra("fromPreview", fromPreview);
        context.startActivity(intent);
    }

    private static Intent intent(Context context) {
        Intent intent = new Intent().setClassName(context.getPackageName(), LIVE_SCREEN);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Opens the watch screen with the extras given (the room under "roominfo"). */
    public static void openLiveRoom(Context context, Bundle extras) {
        Intent intent = new Intent().setClassName(context.getPackageName(), WATCH_SCREEN).putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static final String LIVE_SHOW_SCREEN = "com.ixdevex.uplive.live.ui.LiveShowActivity";
    static final String SOCIAL_START_SCREEN = "com.ixdevex.uplive.live.ui.SocialLiveStartActivity";
    static final String AGREEMENT_SCREEN = "com.ixdevex.uplive.webview.WebViewActivity";

    /** Notes an attempt to go live (its id and where it came from) in the app's event log. */
    public static void recordLiveStart(long liveStartId, String from, Context context) {
        Logger3.info("liveStart", liveStartId, from);
        com.ixdevex.uplive.common.AppSettings.getPreferences("live_start").edit()
                .putLong("last_live_start_id", liveStartId).putString("last_live_start_from", from).apply();
    }

    /** Opens the host's live show: liveModel 0 video, 1 social/voice; autoPlay starts it at once. */
    public static void startLiveActivity(Context context, int liveModel, boolean autoPlay) {
        Intent intent = new Intent().setClassName(context.getPackageName(), LIVE_SHOW_SCREEN);
        intent.putExtra("liveModel", liveModel);
        intent.putExtra("autoPlay", autoPlay);
        start(context, intent);
    }

    /** Opens the social live show's start page (type 0: from the going-live flow). */
    public static void startSocialLive(Context context, int type) {
        Intent intent = new Intent().setClassName(context.getPackageName(), SOCIAL_START_SCREEN);
        intent.putExtra("type", type);
        start(context, intent);
    }

    /** Opens the host agreement page; liveModel goes along so going live can go on after accepting. */
    public static void startAgreementWeb(Context context, com.ixdevex.uplive.webview.WebViewModel model, int liveModel) {
        Intent intent = new Intent().setClassName(context.getPackageName(), AGREEMENT_SCREEN);
        intent.putExtra("webview_model", model);
        intent.putExtra("liveModel", liveModel);
        start(context, intent);
    }

    public static void startActivity(Context context, Class<?> screen, android.os.Bundle extras) {
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the watch screen on the room with the id given. */
    public static void openLiveRoom(Context context, long roomId) {
        LiveListModel model = new LiveListModel();
        model.setRoomId(roomId);
        Intent intent = new Intent().setClassName(context.getPackageName(), LIVE_WATCH_ACTIVITY).putExtra("roomid", roomId)
                .putExtra(EXTRA_ROOM, model);
        start(context, intent);
    }

    /** Opens a web page in the app's web screen. */
    public static void openUrl(Context context, String url) {
        com.ixdevex.uplive.webview.WebViewModel model = new com.ixdevex.uplive.webview.WebViewModel();
        model.setUrl(url);
        Intent intent = new Intent().setClassName(context.getPackageName(), AGREEMENT_SCREEN);
        intent.putExtra("webview_model", model);
        start(context, intent);
    }

    static final String RECHARGE_SCREEN = "com.ixdevex.uplive.profile.ui.DiamondListActivity";

    /** Opens the recharge (wallet) screen; pageType names the page it came from, source the recharge source value. */
    public static void openRecharge(Context context, String pageType, int source) {
        openRechargeWithMode(context, pageType, source, 0);
    }

    /** Opens the recharge screen as openRecharge does, with a mode (1: landscape room). */
    public static void openRechargeWithMode(Context context, String pageType, int source, int mode) {
        Intent intent = new Intent().setClassName(context.getPackageName(), RECHARGE_SCREEN);
        intent.putExtra("pageType", pageType);
        intent.putExtra("source", source);
        intent.putExtra("mode", mode);
        start(context, intent);
    }

    /** Opens the list of mounts the user can ride and buy. */
    public static void openMountList(Context context) {
        com.ixdevex.router.Router.create("router://scheme.ixdevex.module/other/mount/list").open(context);
    }

    /** Leaves the current room for the room of target: opens its watch screen. */
    public static void jumpToLiveRoom(Context context, LiveListModel target, com.ixdevex.uplive.live.model.RoomModel current) {
        openLiveWatch(context, target);
    }

    static final String EXCHANGE_SCREEN = "com.ixdevex.uplive.profile.ui.ExchangeListActivity";

    /** Opens the coin exchange screen; from names the caller, type the exchange, mode 1 a landscape room. */
    public static void startExchangeActivity(Context context, String from, int type, int mode) {
        Intent intent = new Intent().setClassName(context.getPackageName(), EXCHANGE_SCREEN);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("mode", mode);
        start(context, intent);
    }

    /**
     * Opens a page from the room: without a dialog of the room's, as its own web screen (and no
     * dialog comes back); with one, in the room's web dialog.
     */
    public static com.ixdevex.uplive.live.dc.holder.LiveWebViewDialog showWebView(com.ixdevex.base.BaseActivity activity,
            com.ixdevex.uplive.live.dc.holder.LiveWebViewDialog dialog, com.ixdevex.uplive.webview.WebViewModel model) {
        if (dialog == null) {
            Intent intent = new Intent().setClassName(activity.getPackageName(), AGREEMENT_SCREEN);
            intent.putExtra("webview_model", model);
            start(activity, intent);
            return null;
        }
        return showWebViewDialog(activity, dialog, new com.ixdevex.uplive.live.model.WebViewParams(model));
    }

    /**
     * Shows a page in the room's web dialog: the open dialog gives way to one with the new page.
     * Null when the screen is closing.
     */
    public static com.ixdevex.uplive.live.dc.holder.LiveWebViewDialog showWebViewDialog(com.ixdevex.base.BaseActivity activity,
            com.ixdevex.uplive.live.dc.holder.LiveWebViewDialog dialog, com.ixdevex.uplive.live.model.WebViewParams params) {
        if (activity == null || activity.isFinishing() || params == null) {
            return null;
        }
        String url = params.getUrl() != null ? params.getUrl() : params.getModel() != null ? params.getModel().url : null;
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        com.ixdevex.uplive.live.dc.holder.LiveWebViewDialog shown = com.ixdevex.uplive.live.dc.holder.LiveWebViewDialog.newInstance(url);
        shown.show(activity.getSupportFragmentManager(), "live_web_dialog");
        return shown;
    }

    /** Opens a room of a list; from tells which list (kept by the room for its statistics). */
    public static boolean startLiveRoom(Context context, LiveListModel model, int from, String source) {
        return openLiveRoom(context, model, from);
    }

    /** What takes the user back into the room (the watch screen with it), for a notification; null without a room id. */
    public static android.app.PendingIntent buildIntent(Context context, long uid, Long roomId) {
        if (roomId == null) {
            return null;
        }
        LiveListModel model = new LiveListModel();
        model.setUid(uid);
        model.setRoomId(roomId);
        Intent intent = new Intent().setClassName(context.getPackageName(), WATCH_SCREEN).putExtra(EXTRA_ROOM, model);
        return android.app.PendingIntent.getActivity(context, (int) (long) roomId, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
    }

    /** The VIP customer service: a mail to the service address configured for the app's language. */
    public static void openVipService(Context context) {
        String email = com.ixdevex.uplive.utils.AppNameUtils.INSTANCE.getConfigEmail(com.ixdevex.uplive.common.AppConfig.language);
        Intent intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:" + (email == null ? "" : email)));
        start(context, intent);
    }

    /** Opens the family rank and the user's family. */
    public static void openFamily(Context context) {
        startActivity(context, com.ixdevex.uplive.profile.ui.FamilyRankAndMineActivity.class, null);
    }

    /** Opens the membership screen. */
    public static void openExclusiveMember(Context context) {
        startActivity(context, com.ixdevex.uplive.profile.ui.MemberActivity.class, null);
    }

    /** Opens the task center (its web page). */
    public static void openTaskCenter(Context context) {
        openUrl(context, com.ixdevex.uplive.common.APIConfigs.getH5TaskCenterUrl());
    }

    /** Opens the props mall (the mount mall). */
    public static void openPropsMall(Context context) {
        startActivity(context, com.ixdevex.uplive.ferrari.mall.FerrariMallActivity.class, null);
    }

    /** The family's home page. */
    public static void openFamilyHome(Context context, long familyId) {
        Bundle bundle = new Bundle();
        bundle.putLong("family_id", familyId);
        com.ixdevex.router.Router.create("router://scheme.ixdevex.module/family/main/activity").addExtras(bundle).open(context);
    }

    /** The families' entry: their rank and one's own family. */
    public static void openFamilyEntry(Context context) {
        ActivityLauncher.start(context, com.ixdevex.uplive.profile.ui.FamilyRankAndMineActivity.class, null);
    }

    /** A user's profile, opened from a room (from: where it was opened; avatar: shown while it loads). */
    public static void openProfile(Context context, long uid, int from, com.ixdevex.uplive.live.model.RoomModel room, String avatar) {
        ActivityLauncher.startUserProfile(context, uid);
    }
}
