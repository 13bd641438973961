/*
 * Acts as the shared hub of a live-room screen. It holds references to the view holders, managers
 * and room state that the room uses, and exposes them through getters and thin methods that pass
 * network responses and user actions on to the holder that handles them. Room identity and
 * permission questions are answered by RoomInfoManager.INSTANCE, while PK, game, orientation and
 * mute state sit in public fields set from outside. Most forwarding methods use their holder
 * without a null check, so the holders must be assigned before those methods run. Subclasses
 * supply the host uid, the current dialog and the pushing state, and the nested DelayPlayGiftInfo
 * tracks download progress for a gift animation waiting to play.
 */
package unnamed;
import android.view.View;
import android.view.ViewGroup;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.extend.UserRedpacketMsg;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.VideoProcessor;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.pplive.stream.filter.BeautifyConfigModel;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.dialog.base.BaseDialogFragment;
import com.ixdevex.uplive.guardian.dialog.AbstractGuardianOpeningDialogFragment;
import com.ixdevex.uplive.live.balloon.BalloonMainDialog;
import com.ixdevex.uplive.live.balloon.model.BalloonDialogCloseEvent;
import com.ixdevex.uplive.live.dc.holder.AttentionHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAvatarLinkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveDreamGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveEndShowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGestureHintHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.LiveUnityGameHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagJoinUserHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagShowHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagTimerHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWinnerResultHolder;
import com.ixdevex.uplive.live.dc.holder.multipk.LivePkTypeSelectHolder;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveReportManager;
import com.ixdevex.uplive.live.manager.conference.lianmai.ConferenceLianMaiManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.live.model.EnterRoomModel;
import com.ixdevex.uplive.live.model.GameBannerResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.HotForbiddenEvent;
import com.ixdevex.uplive.live.model.LabelShutUpResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveMultiListResponse;
import com.ixdevex.uplive.live.model.LiveShareResponse;
import com.ixdevex.uplive.live.model.LiveWarningEvent;
import com.ixdevex.uplive.live.model.MallPropUseResponse;
import com.ixdevex.uplive.live.model.PKRankResponse;
import com.ixdevex.uplive.live.model.PkPunishOperateResponse;
import com.ixdevex.uplive.live.model.PkRevengeOperateResponse;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.PkThemeOperateResponse;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.ShareResponse;
import com.ixdevex.uplive.live.model.WebViewParams;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.model.event.ExchangeCoinResultEvent;
import com.ixdevex.uplive.live.model.event.ShowLiveGroupDialogEvent;
import com.ixdevex.uplive.live.model.json.GameLuckyBagInfoBean;
import com.ixdevex.uplive.live.multipk.LiveMultiPkHolder;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.widget.FerrariPriceLayout;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.LiveRedpacInfo;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.model.event.GameStateChange;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.fans.FansApiGroupTaskPage;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the room, session, gift panel, PK, exchange, lifecycle, conference, share and event
 * listener interfaces, so one instance receives all of those callbacks. Many of the callbacks have
 * empty bodies here, so they do nothing unless a subclass overrides them.
 */
public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener,
        RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {
    public RoomModel roomModel;
    public UserListPopHolder userListPopHolder;
    public ConferenceLiveReportManager conferenceReportManager;
    public RoomConfig roomConfig;
    public LiveGestureHintHolder gestureHintHolder;
    public LiveActivityHolder activityHolder;
    public LiveAvatarLinkHolder avatarLinkHolder;
    public LiveRoomGameMode roomGameMode;
    public LiveUnityGameHolder unityGameHolder;
    public MessageBridge messageBridge;
    public LivePkTypeSelectHolder pkTypeSelectHolder;
    public LiveRedpacInfo redpacInfo;
    public LiveLuckyPagShowHolder luckyPagShowHolder;
    public PPImageView iconImage;
    public LiveLuckyPagJoinUserHolder luckyPagJoinUserHolder;
    public View luckyPagWinnerView;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerHolder;
    public GiftModel giftModel;
    public ConferenceLianMaiManager conferenceLianMaiManager;
    public boolean initialized;
    public LiveTopHolder topHolder;
    public boolean featureFlag;
    public LiveInputHolder inputHolder;
    public FerrariPriceLayout ferrariPriceLayout;
    public LiveBottomHolder liveMsgHolder;
    /**
     * Declared volatile, so a new map assigned on one thread is seen by readers on other threads.
     * This covers only the reference; entries put into the map get no extra visibility from it.
     */
    public volatile Map<String, Long> timestampMap;
    public LiveDreamGiftHolder dreamGiftHolder;
    public GiftAnimationHolder animationHolder;
    public ViewGroup conferenceContainer;
    public LiveSideHolder sideHolder;
    public LiveTipsHolder tipsHolder;
    public ConstraintLayout constraintLayout;
    public EnterRoomHolder enterRoomHolder;
    public ConferenceLiveManager conferenceLiveManager;
    public LiveGiftPanelHolder giftPanelHolder;
    public DialogFragment dialogFragment;
    public AttentionHolder attentionHolder;
    public VideoProcessor videoProcessor;
    public LiveBannerHolder bannerHolder;
    public RankHolder rankHolder;
    public LiveGuideHolder guideHolder;
    public String roomText;
    public AbstractGuardianOpeningDialogFragment guardianDialog;
    public BeautifyConfigModel beautifyConfig;
    public WebViewParams webViewParams;
    public LiveEffectHolder effectHolder;
    public LiveMountHolder mountHolder;
    public LivePkHolder pkHolder;
    public BalloonMainDialog balloonDialog;
    public LiveEndShowHolder endShowHolder;
    /**
     * Unlike lastPkStatus below, this field is volatile, so reassigning it on one thread is
     * visible to readers on other threads without further locking.
     */
    public volatile PkStatus pkStatus;
    public LiveLuckyPagTimerHolder luckyPagTimerHolder;
    public PkStatus lastPkStatus;
    public GameLuckyBagInfoBean luckyBagInfo;
    public LiveMultiPkHolder multiPkHolder;
    public View coverView;
    /**
     * Keyed by a long id. Both getGiftModelMap and getGiftModelArray return this same instance, so
     * a change made through one getter shows through the other.
     */
    public final LongSparseArray<GiftModel> giftModelMap;
    /**
     * Final, so the list reference cannot be reassigned after construction; callers of
     * getGiftModels receive this same list rather than a copy made here.
     */
    public final List<GiftModel> giftModels;
    public final List<MallMountInfo.MountInfo> mountInfos;
    public boolean fullHeight;
    public boolean paused;
    public boolean muted;
    public boolean cameraFlag;
    /**
     * gameIn and gameInRoom are each passed to GameStateChange.isGamePlaying, by isGameRunning and
     * isRoomGamePlaying respectively, while gameMode is only returned as stored.
     */
    public int gameMode;
    public int gameIn;
    public int gameInRoom;
    public BaseDialogFragment baseDialog;
    public boolean friendInviteFlag;
    /**
     * Final list handed unchanged, along with showMonthRank, to every message filled by
     * fillMonthRankData.
     */
    public final List<ConnectorSystem.TopThree> topThreeList;
    public boolean audioInputAllowed;
    public Runnable delayedRunnable;
    public long anchorUidCached;
    public long cachedHostUid;
    public boolean showMonthRank;
    public IStreamSdkManagerInterface streamSdkManager;
    /**
     * Compared against 2 by isLandscape, whose result in turn gates isAvoidGift and
     * isAvoidLoudSpeak.
     */
    public int orientation;
    public LongSparseArray<GoldGiftModel> goldGiftModels;
    public MediaStateManager mediaStateManager;

    /**
     * Copies the current top-three list, the showMonthRank flag and the month rank type from
     * LiveSettings into the message, so each message carries the ranking state as of the moment it
     * is filled.
     */
    public void fillMonthRankData(LiveMsgModel model) {
        model.setMonthRankData(topThreeList, showMonthRank, LiveSettings.getMonthRankType());
    }

    /**
     * This and the other room id, uid and role queries read the RoomInfoManager singleton on every
     * call, so they always reflect its current state and no copy is kept in this class.
     */
    public long getLiveHouseAnchorRoomId() {
        return RoomInfoManager.INSTANCE.getLiveHouseAnchorRoomId();
    }

    public void onFansGroupTaskPage(FansApiGroupTaskPage.Response response) {}

    /**
     * Needs liveMsgHolder to be set already, because the call is made on it without a null check.
     */
    public void onUserInfoClick(long uid, String name) {
        liveMsgHolder.showUserInfo(uid, name);
    }

    public void onStreamConnected() {}

    public LiveActivityHolder getActivityHolder() {
        return activityHolder;
    }

    public boolean isRoomAuthor() {
        return RoomInfoManager.INSTANCE.isRoomAuthor();
    }

    /**
     * Ignores the status value: any room status change only refreshes the gift animation holder.
     */
    public void onRoomStatusChanged(int status) {
        animationHolder.refresh();
    }

    public void onStreamDisconnected() {}

    public long getLiveHouseRoomId() {
        return RoomInfoManager.INSTANCE.getLiveHouseRoomId();
    }

    public boolean isRoomControl() {
        return RoomInfoManager.INSTANCE.isRoomControl();
    }

    public void handleEnterRoom(EnterRoomModel model) {
        enterRoomHolder.onEnterRoom(model);
    }

    public List<GiftModel> getGiftModels() {
        return giftModels;
    }

    public long getLiveHouseUid() {
        return RoomInfoManager.INSTANCE.getLiveHouseUid();
    }

    public void setFullHeight(boolean fullHeight) {
        this.fullHeight = fullHeight;
    }

    public void onCountdown(boolean start, String time) {}

    public LongSparseArray<GiftModel> getGiftModelMap() {
        return giftModelMap;
    }

    public RankHolder getRankHolder() {
        return rankHolder;
    }

    /**
     * Captures this instance in a local and hands doBackgroundTask to TaskExecutor's background
     * thread, so the method returns at once and the task runs later, away from the caller's
     * thread.
     */
    public final void runBackgroundTask() {
        DataCenter dataCenter = this;
        TaskExecutor.getInstance().executeOnBackgroundThread(() -> dataCenter.doBackgroundTask());
    }

    void handlePkOptionsResponse(ResponseBaseModel model) {
        pkHolder.onPkOptionsResponse(model);
    }

    public void onSdkParamsChanged(SdkParams params, long uid) {}

    public GiftAnimationHolder getAnimationHolder() {
        return animationHolder;
    }

    /**
     * The seat manager comes from rankHolder, so this method, getLianMaiModels and isMultiLiving
     * all need rankHolder to be set.
     */
    public MultiPkHolder getSeatManager() {
        return rankHolder.getSeatManager();
    }

    /**
     * A null dialog counts as not showing, so the method returns false instead of throwing when no
     * dialog exists.
     */
    public boolean isDialogShowing() {
        return getCurrentDialog() != null && getCurrentDialog().isShowing();
    }

    public void onGiftMsg(LiveMsgModel model) {}

    /**
     * Posts the work to manager instead of running it now, so the animation model is built and
     * shown later, when the posted runnable runs.
     */
    public void playUserAnimation(String avatar, String nickname, String text, int type, Constant.UserInfo userInfo) {
        manager.post(new Runnable() {
            @Override
            public void run() {
                // UserSession's uid and name are read when the runnable runs, not when
                // playUserAnimation is called, so a session change in between would be reflected
                // in the model.
                AnimationUserModel model = new AnimationUserModel(avatar, nickname, UserSession.getUid(), UserSession.getUserName(), type, userInfo);
                DataCenter.animationHolderOf(DataCenter.this).showAnimation(model, text);
            }
        });
    }

    /**
     * Returns null for a null room info; otherwise the room info copies its SDK parameters onto
     * streamSdkManager and returns the result.
     */
    public SdkParams copySdkParams(RoomInfoModel model) {
        if (model != null) {
            return model.copySdkParamsToStreamSdkManager(streamSdkManager);
        }
        return null;
    }

    public List<LiveLianMaiModel> getLianMaiModels() {
        return getSeatManager().getLianMaiModels();
    }

    public boolean isShowMonthRank() {
        return showMonthRank;
    }

    /**
     * Builds a fragment meant to be appended to a log line: author uid 7, name "a" and room id 9
     * give " ,authorUid = 7,authorName = a,roomId =9", leading space and comma included.
     */
    public String getRoomLogInfo() {
        return " ,authorUid = " + getAuthorUid() + ",authorName = " + getAuthorName() + ",roomId =" + getRoomId();
    }

    public MessageBridge getMessageBridge() {
        return messageBridge;
    }

    public void onNoticeReceived(String notice) {}

    public boolean isPaused() {
        return paused;
    }

    public void handlePkPunishOperateResponse(PkPunishOperateResponse response) {
        pkHolder.onPkPunishOperateResponse(response);
    }

    public void onUserCountChanged(int count) {}

    public String getAuthorName() {
        return RoomInfoManager.INSTANCE.getAuthorName();
    }

    public void handlePkRankResponse(PKRankResponse response) {
        pkHolder.onPkRankResponse(response);
    }

    public void onTipsReceived(String tips) {}

    /**
     * Forwards to the alarm permission checker, which decides by itself whether to show or hide
     * the hint.
     */
    public void updateAlarmPermissionHint() {
        getAlarmPermissionChecker().showOrHideAlarmPermissionHint();
    }

    public void onSystemNotice(ConnectorSystem.SystemNotice notice) {}

    public boolean isMuted() {
        return muted;
    }

    public void dismissMorePanel() {
        liveMsgHolder.getMorePanel().dismiss();
    }

    public LiveBottomHolder getLiveActionHolder() {
        return liveMsgHolder;
    }

    public LiveUnityGameHolder getUnityGameHolder() {
        return unityGameHolder;
    }

    public boolean isKeyboardShowing() {
        return roomConfig.isShowingKeyBoard();
    }

    /**
     * Reads the field once into a local so that the null check and the call use the same
     * reference; a missing SDK manager counts as an empty stream.
     */
    public boolean isStreamEmpty() {
        IStreamSdkManagerInterface streamSdkManager = this.streamSdkManager;
        return streamSdkManager == null || streamSdkManager.isSteamObjectEmpty();
    }

    void refreshAttention() {
        attentionHolder.refresh();
    }

    /**
     * Uses the gift's own name as the display name, so gift must not be null, because getName is
     * called before the call is passed on.
     */
    public final void playGiftAnimation(long uid, AnimationUserModel model, int count, boolean continuous, GiftModel gift) {
        playGiftAnimationWithName(uid, model, count, continuous, gift, gift.getName());
    }

    public LiveInputHolder getInputHolder() {
        return inputHolder;
    }

    public GameLuckyBagInfoBean getLuckyBagInfo() {
        return luckyBagInfo;
    }

    public void handlePkThemeOperateResponse(PkThemeOperateResponse response) {
        pkHolder.onPkThemeOperateResponse(response);
    }

    public void setFeatureFlag(boolean featureFlag) {
        this.featureFlag = featureFlag;
    }

    public int getGameMode() {
        return gameMode;
    }

    public LiveLuckyPagJoinUserHolder getLuckyPagJoinUserHolder() {
        return luckyPagJoinUserHolder;
    }

    /**
     * True when either the seat manager reports the user as multi-living or the lian mai holder is
     * active; both come from rankHolder.
     */
    public boolean isMultiLiving() {
        return getSeatManager().isUserMultiLiving() || getLianMaiHolder().isLianMaiActive();
    }

    public LiveLuckyPagShowHolder getLuckyPagShowHolder() {
        return luckyPagShowHolder;
    }

    /**
     * Same share panel call as showSharePop, but with the second flag true instead of false.
     */
    public void showSharePopWithInvite() {
        liveMsgHolder.showSharePanel(false, true);
    }

    public void addUserInfo(ConferenceUser user) {
        getConferenceLiveManager().addUserInfo(user);
    }

    public LiveLuckyPagTimerHolder getLuckyPagTimerHolder() {
        return luckyPagTimerHolder;
    }

    public void onLuckyPagJoinMsg(LiveMsgModel model) {}

    public void handleMallPropUseResponse(MallPropUseResponse response) {
        getLiveActionHolder().onMallPropUseResponse(response);
    }

    public LiveLuckyPagWinnerResultHolder getLuckyPagWinnerHolder() {
        return luckyPagWinnerHolder;
    }

    public void updateGiftPanelCount(int count) {
        getLiveActionHolder().getGiftPanel().updateCount(count);
    }

    public IStreamSdkManagerInterface getStreamSdkManager() {
        return streamSdkManager;
    }

    public void onUrlChanged(String url) {}

    public void onTitleChanged(String title) {}

    public void addAttentionMsg(LiveMsgModel model) {
        attentionHolder.addMessage(model, true);
    }

    /**
     * A null tips model is ignored; otherwise the inherited view is passed along so tipsHolder can
     * place the tips against it.
     */
    public final void showTips(TipsModel tips) {
        if (tips == null) {
            return;
        }
        tipsHolder.showTips(view, tips);
    }

    public long getAuthorUid() {
        return RoomInfoManager.INSTANCE.getAuthorUid();
    }

    public abstract long getHostUid();

    public long getRoomId() {
        return RoomInfoManager.INSTANCE.getRoomId();
    }

    public boolean canControlOthers() {
        return RoomInfoManager.INSTANCE.canControlOtherLikeAnthor();
    }

    /**
     * Sends the fixed message code 4202 with no payload through manager; what happens next depends
     * on whatever handler receives that code.
     */
    public void sendScreenMessage() {
        manager.sendEmptyMessage(4202);
    }

    /**
     * Reports the failure to subscribers by posting an ExchangeCoinResultEvent with true and 0L,
     * instead of calling any holder directly.
     */
    public void handleExchangeCoinFailed() {
        EventBusHelper.post(new ExchangeCoinResultEvent(true, 0L));
    }

    /**
     * Since && binds tighter than ||, a super admin may always manage, while a plain admin may do
     * so only when isSelfInvolved holds. For example, an admin with uid 5 may act on fromUid 5 to
     * toUid 9, but not on 3 to 9.
     */
    public final boolean canManageUser(long fromUid, long toUid) {
        return UserSession.isSuperAdmin() || UserSession.isAdmin() && isSelfInvolved(fromUid, toUid);
    }

    public void showMoreMenu() {
        liveMsgHolder.showMenu();
    }

    // 2 is the landscape orientation value
    public boolean isLandscape() {
        return 2 == orientation;
    }

    public boolean isMultiLiveRoom() {
        return RoomInfoManager.INSTANCE.isMultiLiveRoom();
    }

    public boolean isVoiceLive() {
        return RoomInfoManager.INSTANCE.isVoiceLive();
    }

    /**
     * Returns 0 instead of throwing when topHolder has not been set yet.
     */
    public long getCurTotalCoinsNum() {
        LiveTopHolder topHolder = this.topHolder;
        return topHolder == null ? 0L : topHolder.getCurTotalCoinsNum();
    }

    public LiveMultiPkHolder getMultiPkHolder() {
        return multiPkHolder;
    }

    public void refreshBottom() {
        liveMsgHolder.refreshBottom();
    }

    public void handleRemoveUserConfirmResponse(ResponseBaseModel model) {
        getPermissionHolder().onRemoveUserConfirmResponse(model);
    }

    public void setUnreadCount(int count) {
        liveMsgHolder.setUnreadCount(count);
    }

    public void updateProfile(ProfileModel model) {
        liveMsgHolder.updateProfile(model);
    }

    @Override
    public int getTimeoutMillis() {
        // Returns a fixed 240000; read as milliseconds, as the overridden method's name says, that
        // is four minutes.
        return 240000;
    }

    public RoomInfoModel getCurrentRoomInfo() {
        return RoomInfoManager.INSTANCE.getCurrentUserRoomInfo();
    }

    public void handleFansGroupOpenStatus(boolean open) {
        topHolder.onFansGroupOpenStatusResponse(open);
    }

    public LiveDreamGiftHolder getDreamGiftHolder() {
        return dreamGiftHolder;
    }

    public LianMaiHolder getLianMaiHolder() {
        return rankHolder.getLianMaiHolder();
    }

    public void onNoticeMsg(LiveMsgModel model) {}

    /**
     * Compares both uids with the current session uid. For example, with session uid 5, the pairs
     * (5, 9) and (9, 5) are true and (3, 9) is false.
     */
    public final boolean isSelfInvolved(long fromUid, long toUid) {
        return fromUid == UserSession.getUid() || toUid == UserSession.getUid();
    }

    public void handleRevengeOperateResponse(PkRevengeOperateResponse response) {
        pkHolder.onRevengeOperateResponse(response);
    }

    public void onStreamParamsChanged(StreamParamsModel model, SdkParams params) {}

    @Override
    public void onListLoaded(List<ListEntry> list) {}

    /**
     * Used by isDialogShowing, where a null return means that no dialog is open.
     */
    public abstract LiveDialog getCurrentDialog();

    public void onGameBannerResponse(GameBannerResponse response) {}

    public void hideRecharge() {
        topHolder.setRechargeViewGone();
    }

    /**
     * Plain concatenation with no separator, so prefix "gift" and id 42 give "gift42". Prefixes
     * that end in digits can therefore produce the same key for different pairs, such as "a1" with
     * 23 and "a12" with 3.
     */
    public String buildKey(String prefix, long id) {
        return prefix + id;
    }

    public LivePkHolder getPkHolder() {
        return pkHolder;
    }

    public boolean isAuthorInSelfRoom() {
        return RoomInfoManager.INSTANCE.isAuthorInSelfRoom();
    }

    /**
     * Reaches through liveMsgHolder to its conferenceArrangementHolder field, so both must be set
     * before this call.
     */
    public void setRequestStatus(boolean requestStatus) {
        liveMsgHolder.conferenceArrangementHolder.setRequestStatus(requestStatus);
    }

    /**
     * Only landscape can avoid gifts: in portrait this is false whatever roomConfig says.
     */
    public final boolean isAvoidGift() {
        return isLandscape() && roomConfig.isAvoidGift();
    }

    @Override
    public void onAuthError() {}

    @Override
    public void onConferenceJoinError() {}

    @Override
    public void onConferenceJoinSuccess() {}

    public void onFling(boolean fling) {}

    /**
     * EventBus delivers this on the main thread, and only while the object is registered with the
     * bus; the event's reason and expiry time are passed on unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotForbiddenEvent(HotForbiddenEvent event) {
        showHotForbidden(event.getReason(), event.getExpireTime());
    }

    @Override
    public void onKickedByHost() {
        // Being kicked by the host is passed on to the shared kick handling with the flag set to
        // true.
        handleKickedOut(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveWarningEvent(LiveWarningEvent event) {
        showLiveWarning(event.getMsg(), event.getRoomId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLiveGroupDialogEvent(ShowLiveGroupDialogEvent event) {
        // Opens the group dialog through the LiveGroupManager singleton with the fixed source
        // string "live"; the event carries no data that is used here.
        LiveGroupManager.getInstance().openGroupDialog("live");
    }

    @Override
    public void onSuccess() {
        // The listener's success callback is routed to onRequestSuccess, so subclasses customise
        // that method rather than this one.
        onRequestSuccess();
    }

    public LiveGuideHolder getGuideHolder() {
        return guideHolder;
    }

    public LivePkTypeSelectHolder getPkTypeSelectHolder() {
        return pkTypeSelectHolder;
    }

    /**
     * Like isAvoidGift, this is false in portrait whatever roomConfig holds.
     */
    public final boolean isAvoidLoudSpeak() {
        return isLandscape() && roomConfig.isAvoidLoudSpeak();
    }

    public LiveEffectHolder getEffectHolder() {
        return effectHolder;
    }

    public LiveSideHolder getSideHolder() {
        return sideHolder;
    }

    public void onPanelClosed() {}

    public void hideAttention() {
        attentionHolder.setVisible(false);
    }

    public int getGameInRoom() {
        return gameInRoom;
    }

    void handleShareResponse(ShareResponse response) {
        liveMsgHolder.onShareResponse(response);
    }

    public void closeBalloonDialog() {
        EventBusHelper.post(new BalloonDialogCloseEvent());
    }

    public int getGameIn() {
        return gameIn;
    }

    public abstract boolean isPushing();

    public void showSharePop() {
        liveMsgHolder.showSharePanel(false, false);
    }

    public LiveGestureHintHolder getGestureHintHolder() {
        return gestureHintHolder;
    }

    public ConferenceLiveReportManager getConferenceLiveReportManager() {
        return conferenceReportManager;
    }

    /**
     * The base class is never in preview; only an override can make this true.
     */
    public boolean isPreview() {
        return false;
    }

    public UserListPopHolder getUserListPopHolder() {
        return userListPopHolder;
    }

    public void handleShutUpAppealConfirmResponse(ResponseBaseModel model) {
        getPermissionHolder().onShutUpAppealConfirmResponse(model);
    }

    /**
     * Returns the same final map as getGiftModelMap.
     */
    public final LongSparseArray<GiftModel> getGiftModelArray() {
        return giftModelMap;
    }

    public void handleLabelShutUpResponse(LabelShutUpResponse response) {
        getLiveActionHolder().onLabelShutUpResponse(response);
    }

    public LiveRoomGameMode getRoomGameMode() {
        return roomGameMode;
    }

    public void translateMessage(LiveMsgModel model) {
        getTranslateManager().handleMsgTranslate(model);
    }

    /**
     * Matches only when the gift type is 0 and the red packet type is 3. isTypeTwoRedpacket
     * applies the same gift type test with red packet type 2, so a packet cannot match both.
     */
    public boolean isTypeThreeRedpacket(UserRedpacketMsg.UserRedpacket redpacket) {
        return redpacket.getGiftType() == 0 && redpacket.getRedPackType() == 3;
    }

    public void handleLianMaiListResponse(LiveMultiListResponse response) {
        getRankHolder().onLianMaiListResponse(response);
    }

    public LiveMountHolder getMountHolder() {
        return mountHolder;
    }

    public RoomModel getRoomModel() {
        return roomModel;
    }

    public final void addLiveMsg(LiveMsgModel model) {
        liveMsgHolder.addMessage(model);
    }

    public final boolean isTypeTwoRedpacket(UserRedpacketMsg.UserRedpacket redpacket) {
        return redpacket.getGiftType() == 0 && redpacket.getRedPackType() == 2;
    }

    public GuardianHolder getGuardianHolder() {
        return topHolder.getGuardianHolder();
    }

    public void onRedpacketMsg(LiveMsgModel model) {}

    /**
     * Tests gameIn, while isRoomGamePlaying applies the same test to gameInRoom, so the two can
     * disagree.
     */
    public boolean isGameRunning() {
        return GameStateChange.isGamePlaying(gameIn);
    }

    /**
     * Returns 0 when shouldLockLandscape is true and 2 otherwise.
     */
    public int getOrientationMode() {
        return shouldLockLandscape() ? 0 : 2;
    }

    public boolean isRoomGamePlaying() {
        return GameStateChange.isGamePlaying(gameInRoom);
    }

    public void handleLiveShareResponse(LiveShareResponse response) {
        liveMsgHolder.onLiveShareResponse(response);
    }

    public void onRoomReset() {}

    public void onMicStateChanged(boolean on) {}

    /**
     * Holds one gift animation waiting to play: who sent it, how many in a row, the webp gift, the
     * download counters for its webp and audio, and how many retries have been made. Every field
     * is public and also has a getter and setter.
     */
    public static class DelayPlayGiftInfo {
        public AnimationUserModel animationUserModel;
        public int numContinuous;
        public boolean isLoaded;
        public WebpGiftModel webpGiftModel;
        public float progressValue;
        public long sendUid;
        public long webpAllSize;
        public long webpDownloadSize;
        public long audioAllSize;
        public long audioDownloadSize;
        /**
         * Starts at 0; it is only read and written through the accessors, and nothing in this
         * class increments it.
         */
        public int retryCount = 0;

        public DelayPlayGiftInfo() {}

        /**
         * Returns a whole-number percentage computed from the four size counters; the stored
         * progressValue field is not read.
         */
        public float getProgress() {
            // With no webp size known the result is 0, even when audio bytes have already been
            // counted.
            if (getWebpAllSize() == 0) {
                return 0;
            }
            // Downloaded bytes that exceed the combined total are capped at 100. The combined-zero
            // test cannot be reached with non-negative sizes, because the webp size is already
            // non-zero here.
            if ((getWebpDownloadSize() + getAudioDownloadSize()) > (getAudioAllSize() + getWebpAllSize()) || (getAudioAllSize() + getWebpAllSize()) == 0) {
                return 100;
            }
            // The long division truncates before widening to float, so webp 300 of 800 plus audio
            // 50 of 200 gives 350 * 100 / 1000 = 35, and 999 of 1000 bytes gives 99, not 99.9.
            return (getWebpDownloadSize() + getAudioDownloadSize()) * 100 / (getAudioAllSize() + getWebpAllSize());
        }

        @Override
        public String toString() {
            return "DelayPlayGiftInfo{" +
                    "animationUserModel=" + animationUserModel +
                    ", numContinuous=" + numContinuous +
                    ", giftModel=" + (webpGiftModel != null ? webpGiftModel.getName() : "") +
                    ", getWebpAllsize=" + getWebpAllSize() +
                    ", getWebpDownloadsize=" + getWebpDownloadSize() +
                    ", getAudioAllsize=" + getAudioAllSize() +
                    ", getAudioDownloadsize=" + getAudioDownloadSize() +
                    ", progress=" + getProgress() +
                    ", sendUid=" + sendUid +
                    ", retryCount=" + retryCount +
                    '}';
        }

        public AnimationUserModel getAnimationUserModel() {
            return animationUserModel;
        }

        public long getAudioAllSize() {
            return audioAllSize;
        }

        public long getAudioDownloadSize() {
            return audioDownloadSize;
        }

        public WebpGiftModel getWebpGiftModel() {
            return webpGiftModel;
        }

        public int getNumContinuous() {
            return numContinuous;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public long getSendUid() {
            return sendUid;
        }

        public long getWebpAllSize() {
            return webpAllSize;
        }

        public long getWebpDownloadSize() {
            return webpDownloadSize;
        }

        public boolean isLoaded() {
            return isLoaded;
        }

        /**
         * Sets the downloaded audio size equal to its total, so the audio counts as fully
         * downloaded. For example, with webp 400 of 400 and audio 0 of 100, getProgress goes from
         * 80 to 100.
         */
        public void resetAudioDownload() {
            setAudioDownloadSize(getAudioAllSize());
        }

        public void setAnimationUserModel(AnimationUserModel animationUserModel) {
            this.animationUserModel = animationUserModel;
        }

        public void setAudioAllSize(long audioAllSize) {
            this.audioAllSize = audioAllSize;
        }

        public void setAudioDownloadSize(long audioDownloadSize) {
            this.audioDownloadSize = audioDownloadSize;
        }

        public void setWebpGiftModel(WebpGiftModel webpGiftModel) {
            this.webpGiftModel = webpGiftModel;
        }

        public void setLoaded(boolean loaded) {
            isLoaded = loaded;
        }

        public void setNumContinuous(int numContinuous) {
            this.numContinuous = numContinuous;
        }

        /**
         * Only stores the value: getProgress computes its result from the size counters and never
         * reads this field.
         */
        public void setProgressValue(float progressValue) {
            this.progressValue = progressValue;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public void setSendUid(long sendUid) {
            this.sendUid = sendUid;
        }

        public void setWebpAllSize(long webpAllSize) {
            this.webpAllSize = webpAllSize;
        }

        public void setWebpDownloadSize(long webpDownloadSize) {
            this.webpDownloadSize = webpDownloadSize;
        }
    }

}
