/*
 * Drives the audience side of a live room: it turns the room-entry response into UI, playback, PK,
 * game-mode and statistics state; sizes the video container for orientation; runs a repeating
 * conference pay check; and gates joining a conference on payment and permissions.
 * handleIntoSuccess sets isIntoSuccess and avatarType early, and sendDefaultBroadcast and
 * shouldKeepStream later read them. liveEnded, isConferencing, conferencePaid and conferenceCost
 * are shared between the stream-keeping, pay-timer and join paths. Enter-room messages wait for
 * both hasRequestUserInfo and the inherited initialized flag, retrying through refreshRunnable.
 */
package com.ixdevex.uplive.live.dc;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import com.ixdevex.game.download.GameResourceInfo;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.pplive.common.WebRtcPlayer;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.holder.LiveGiftProgressHolder;
import com.ixdevex.uplive.live.dc.holder.multipk.LivePkTypeSelectHolder;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftBuyResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.RoomIntoSuccessEvent;
import com.ixdevex.uplive.live.model.RoomStatusEvent;
import com.ixdevex.uplive.live.model.UserRoomStatus;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.player.TextureRenderView;
import com.ixdevex.uplive.live.utils.FirstRechargeUtils;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.live.utils.LiveWatchTimeUtils;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.main.upload.PPMobAgent;
import com.ixdevex.uplive.model.db.LiveGameModel;
import com.ixdevex.uplive.proto.MallGiftSend;
import com.ixdevex.uplive.proto.fans.FansApiGroupTaskPage;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.DeviceUtils;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.durationheart.FunctionDuration;

import unnamed.CurrentUserManager;
import unnamed.DataCenter;
import unnamed.DebugUtils;
import unnamed.EventBusHelper;
import unnamed.EventTracker;
import unnamed.GiftPanelListener;
import unnamed.LiveActivity;
import unnamed.LiveRoomCallback2;
import unnamed.LiveSubHolder;
import unnamed.LiveTypeResolver;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.NavigationBarUtils;
import unnamed.StringFormatter;
import unnamed.UserSession;

public class LiveWatchDc extends DataCenter implements VerticalViewPager.OnPageSwitchListener, GiftPanelListener, LiveFrameLayout.OnVertiacalScrollListener {

    private static final String TAG = "LiveWatchDC";

    /**
     * Cleared on every successful room entry; nothing else here reads or writes it.
     */
    public boolean pkFlag = false;
    /**
     * Must be true before sendEnterRoomMsg shows anything.
     */
    public boolean hasRequestUserInfo = false;
    /**
     * When still null at room entry, handleIntoSuccess sends message 4160 instead of asking it for
     * progress data.
     */
    public LiveGiftProgressHolder giftProgressHolder;

    /**
     * Gets aspect ratio 0 or 1 from updateVideoLayout, matching the Fit or Fill player mode chosen
     * alongside it.
     */
    public TextureRenderView renderView;
    public ViewGroup videoContainer;
    public String streamUrl;

    public LiveRoomCallback2 audienceRenewController;

    public boolean flingDisabled = false;
    /**
     * Incremented once per conference pay timer tick.
     */
    public int conferenceCounter = 0;

    /**
     * Created lazily by resetPayTimer and then reused, so repeated resets reschedule one task
     * rather than stacking new ones.
     */
    public LiveTimerManager.LiveTimerTask conferencePayTimerTask;
    /**
     * Set only after the entry response arrives; sendDefaultBroadcast refuses to run until it is
     * true.
     */
    public boolean isIntoSuccess;

    /**
     * Holds the room's awaken live type once entry succeeds; shouldKeepStream classifies the room
     * through LiveTypeResolver from this value.
     */
    public int avatarType = 61;

    /**
     * Recomputed from isLandscape() at the start of each updateVideoLayout call and used there as
     * the screen-orientation flag.
     */
    public boolean conferenceShowing;
    /**
     * Diamond price compared against the balance in joinConference2 when the conference has not
     * been paid.
     */
    public int conferenceCost;
    /**
     * When true, both the balance check in joinConference2 and the low-balance alert in the pay
     * timer are skipped.
     */
    public boolean conferencePaid;

    /**
     * Checked first in shouldKeepStream, so an ended live never keeps its stream.
     */
    public boolean liveEnded;

    /**
     * Scheduled at room entry only when it exists and the high-level mall first-recharge type is
     * active.
     */
    public LiveTimerManager.LiveTimerTask firstRechargeTimer;
    public boolean attentionHintEnabled = false;
    /**
     * Delayed retry posted by sendEnterRoomMsg; when it runs it shows the enter message without
     * rechecking initialized.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            liveMsgHolder.showEnterRoomMsg();
        }
    };
    /**
     * When true, sendDefaultBroadcast sends nothing.
     */
    public boolean cndChanged = false;
    public boolean isConferencing = false;
    /**
     * Passed as the message object of 7048 when a conference join needs no permissions.
     */
    public boolean isVoiceRoom = false;

    /**
     * Applies the room-entry response: copies flags onto the model, updates layout, PK and
     * list-model state, starts or stops the stream, sets up room widgets and game mode, and
     * schedules follow-up tasks. The order matters because isIntoSuccess and avatarType are set
     * before later calls read them.
     */
    public void handleIntoSuccess(RoomInfoModel roomInfoModel) {
        Logger3.d(TAG, "Diamond be bound up with：" + "intoSuccess response = " + roomInfoModel);
        // Nothing runs once the activity is finishing, so no torn-down views or holders are
        // touched.
        if (manager.context.isFinishing()) {
            return;
        }
        //记录耗时
        LiveMethodRecorder.INSTANCE.record("intoSuccess_");
        //intoSuccess返回了allowVoicePkFlag
        if (roomInfo != null && roomInfo.getResponse() != null) {
            // Only done when an earlier room response is held; otherwise the model keeps whatever
            // flag it arrived with.
            roomInfoModel.setAllowVoicePkFlag(roomInfo.getResponse().getAllowVoicePkFlag());
        }

        // BC, ChatGPT and video silver game rooms never request recommendations at entry.
        if (!roomInfoModel.isBCLiveRoom() && !roomInfoModel.isChatGptLiveRoom() && !roomInfoModel.isVideoSilverGameRoom()) {
            requestRecommendDataIfCan("intoSuccess");
        }
        isIntoSuccess = true;
        avatarType = roomInfoModel.getAwakenLiveType();
        if (LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
            LiveMonitorReportManager.getInstance().getDataFactory().addIntoRoomPointDataForWatch(avatarType);
        }

        RoomInfoManager.INSTANCE.setNormalIntoFastLive(roomInfoModel.isFastLive());

        if (DebugUtils.isDebug()) {
            Logger3.d(TAG, "intoSuccess----> hasChangedVideoContainerParams = " + isFullHeight +
                            " ,isVideoSilverGameRoom = " + roomInfoModel.isVideoSilverGameRoom());
        }
        // Video silver game rooms keep their own game layout height.
        if (!roomInfoModel.isVideoSilverGameRoom()) {
            fillGameLayoutHeight(true);
        }

        if (roomInfoModel.isLiveHouse()) {
            // Created only once, so a repeated entry reuses the existing holder instead of adding
            // a second one.
            if (gameMessageHolder == null) {
                gameMessageHolder = new LiveSubHolder(audienceRenewController);
                gameMessageHolder.setCallback(holderCallback);
                gameMessageHolder.initViews(view);
                addHolder(gameMessageHolder);
            }
        } else {
            // Multiliving type 3 switches the activity into multi-living mode; the cast requires
            // manager to be a LiveActivity.
            if (roomInfoModel.getMultilivingType() == 3) {
                LiveActivity activity = (LiveActivity) manager;
                activity.enterMultiLivingMode();
            }
        }

        if (roomConfig != null) {
            roomInfoModel.setFansGroupResponse(roomConfig.getFansGroupInfo());
        }
        updateTopList(roomInfoModel.getTopList());
        updatePkStatus(roomInfoModel.isPking(), "intoSuccess");
        if (RoomInfoManager.getLiveListModel() != null) {
            // The live model is collapsed to a 0/1 flag: a value of 1 passes as 1, and any other
            // value such as 2 becomes 0.
            RoomInfoManager.getLiveListModel().updateByIntoResponse(
                    roomInfoModel.isPking(),
                    roomInfoModel.getLiveModel() == 1 ? 1 : 0,
                    roomInfoModel.getMultiLiveRoomBgUrl());
        }

        pkHolder.onIntoSuccess();
        updateVideoLayout(roomInfoModel.isLandscapeFlag());

        LiveMethodRecorder.INSTANCE.record("intoSuc_0_");
        updateRoomInfoUi(roomInfoModel);
        LiveMethodRecorder.INSTANCE.remove("intoSuc_0_");

        // ChatGPT rooms stop the player, release the stream and tear down any conference, then
        // render the avatar with Unity. All other rooms set the default URL and connect.
        if (roomInfoModel.isChatGptLiveRoom()) {
            Logger3.d("PlayerDelegate", "防止列表中房间类型错误，导致秒开拉流，此处予以关闭");
            LivePlayerDelegate.INSTANCE.stop();
            releaseStream();
            destroyConference();
            if (null != getAvatarHolder()) {
                getAvatarHolder().switchAvatarRenderMode("Unity", "IntoSuccess");
            }
        } else {
            setUrl(roomInfoModel.getDefaultUrl());
            Logger3.d("PlayerDelegate", "setLiveListModel,使用intoUrl单人cdn拉流地址=" + streamUrl);
            LiveWatchTimeUtils.INSTANCE.onSdkData();
            connectStream();
        }
        setMultiLiveFlag(true);
        // The voice animation shows when either the entry response or the cached list entry marks
        // the room as audio.
        showVoiceAnimation(roomInfoModel.isVoiceLive() || (RoomInfoManager.getLiveListModel() != null && RoomInfoManager.getLiveListModel().isAudioMode()));
        sendNoticeToDc(roomInfoModel.getAcceptLanguage());
        if (getPrivateLiveInfo() != null) {
            getPrivateLiveInfo().setPrivateLiveFlag(roomInfoModel.isPrivateLiveFlag());
            getPrivateLiveInfo().setFee(roomInfoModel.getFee());
            refreshPrivateLiveState();
        }

        getLiveActionHolder().onIntoSuccess(roomInfoModel);

        setBg();
        canLandscape = true;
        applyOrientationFromRoomInfo();
        // Single rooms repost the LiveGameModel carried in the intent; multi rooms may instead
        // open the join panel when the intent asks for it.
        if (!isMultiLiveRoom()) {
            EventBusHelper.post((LiveGameModel) manager.context.getIntent().getParcelableExtra("liveGameModel"));
        } else {
            if (manager.getContext().getIntent().getBooleanExtra(LiveUtils.KEY_SHOW_JOIN_PANEL, false)) {
                LiveActivity activity = (LiveActivity) manager;
                activity.showJoinPanel(null);
            }
        }
        EventBusHelper.post(new RoomIntoSuccessEvent(roomInfoModel));
        // Multi-person voice rooms broadcast the room notice, or the default greeting when the
        // notice is empty.
        if (isMultiLiveRoom() && roomInfoModel.isVoiceLive()) {
            if (!TextUtils.isEmpty(roomInfoModel.getNotice())) {
                sendBroadcastMessage(roomInfoModel.getNotice());
            } else {
                sendDefaultBroadcast();
            }
        }
        if (!isMultiLiveRoom() && !RoomInfoManager.INSTANCE.isLiveHouse() && !RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
            LiveActivity activity = (LiveActivity) manager;
            activity.initSingleLiveRoom();
        }
        sendGiftIntoMsg(roomInfoModel);
        EventBusHelper.post(new RoomStatusEvent(true));
        LiveActivity activity = (LiveActivity) manager;
        activity.initRoomWidgets();
        activity.loadRoomActivities();
        Logger3.info("islivehouse:: " + roomInfoModel.isLiveHouse());
        if (!roomInfoModel.isLiveHouse()) {
            activity.initNonLiveHouseViews();
        }

        if (getDreamGiftHolder() != null) {
            getDreamGiftHolder().handleDreamGiftInfo(roomInfoModel.getWishGift(), "intoResponse");
        }
        // Without a progress holder, message 4160 is sent; otherwise the existing holder checks
        // its progress data.
        if (giftProgressHolder == null) {
            manager.sendMessage(manager.obtainMessage(4160));
        } else {
            giftProgressHolder.isProgressData();
        }

        if (CurrentUserManager.shouldShowGiftButton()) {
            manager.sendMessage(manager.obtainMessage(4179));
        }

        if (roomInfoModel.isLiveHousePlaying()) {
            hideCoverView();
        }

        // Creates the shared user-room status on first use, then points it at this room and host.
        if (CurrentUserManager.userRoomStatus == null) {
            CurrentUserManager.userRoomStatus = new UserRoomStatus();
        }
        CurrentUserManager.userRoomStatus.setRoomId(getRoomId());
        CurrentUserManager.userRoomStatus.setUid(getHostUid());

        Logger3.d(TAG, "intoSuccess getRoomInfoStr = " + getRoomDebugInfo());
        activity.onIntoRoomComplete();

        sendEmptyMsg();
        LiveRoomGameMode roomGameMode = LiveRoomGameMode.Modes.getRoomGameMode(roomInfoModel.getRoomType());
        // Silver video game rooms exit immediately when the feature switch is off, and the return
        // skips all later setup. When the switch is on, the room runs in multi-room mode while the
        // game is created from the room's own mode.
        if (roomInfoModel.isVideoSilverGameRoom()) {
            if (!CurrentUserManager.isSilverVideoGameEnabled()) {
                manager.showToastSys(R.string.avatar_not_support_760);
                ((LiveRoomCallback2) manager).exitRoom(true, "SliverVideGameSwitch not open");
                return;
            }
            setRoomGameMode(LiveRoomGameMode.MultiRoomMode.INSTANCE);

            createVideoRoomGame(roomGameMode);

        } else {
            setRoomGameMode(roomGameMode);
        }


        liveMsgHolder.updateRoomStickers(roomInfoModel.getStickers());

        boolean fromProfile = manager.getContext().getIntent().getBooleanExtra("fromProfile",false);
        // The Ludo entry statistic is recorded only for game rooms that were opened from a
        // profile.
        if (isGameRoomMode() && fromProfile) {
            ClientStatisticsReporter.INSTANCE.saveEnterLudoGameEvent(5, 2);
        }


        if (!isGameRoomMode()) {
            onEnterNormalRoom();
        }

        // Permanent lives report the room type as "1" for the room author; non-authors send
        // message 4510 and report "0", as do all non-permanent lives.
        if (RoomInfoManager.INSTANCE.isPermanentLive()) {
            if (RoomInfoManager.INSTANCE.isRoomAuthor()) {
                FunctionDuration.Companion.changeFunctionType(AppConfig.getAppContext(), true);
                PPMobAgent.INSTANCE.changeRoomType("1");
            } else {
                sendHandlerMessage(4510);
                FunctionDuration.Companion.changeFunctionType(AppConfig.getAppContext(), false);
                PPMobAgent.INSTANCE.changeRoomType("0");
            }
        } else {
            FunctionDuration.Companion.changeFunctionType(AppConfig.getAppContext(), false);
            PPMobAgent.INSTANCE.changeRoomType("0");
        }
        startIntoRoomTasks();
        // Any pending attention popup is removed before a new one is posted 60 s out, so
        // re-entering a room never leaves two queued.
        manager.removeCallbacks(attentionPopRunnable);
        pkFlag = false;
        attentionHintEnabled = false;
        manager.postDelayed(attentionPopRunnable, 60000L);
        handleGreedyIconVisible(CurrentUserManager.isGreedyIconEnabled());

        if (DebugUtils.isDebug() && getCurrentRoomInfo() != null) {
            addDebugSysMsg("isAnchorSeatControl:" + getCurrentRoomInfo().isAnchorSeatControl(), "intoSuccess", 0, null);
        }

        LiveMethodRecorder.INSTANCE.remove("intoSuccess_");

        if (DebugUtils.isDebug()) {
            addCommonSysMsg("into response ip " + roomInfoModel.getIp() + ",port = " + roomInfoModel.getPort() + ",buckips = "
                    + roomInfoModel.getBackUpIps(), "into", "");
        }

        if (firstRechargeTimer != null && FirstRechargeUtils.INSTANCE.isShowHighLevelMallFirstRechargeType()) {
            scheduleTimerTask(firstRechargeTimer);
        }
        // Any exception while building the silver-room statistic, including a missing current room
        // info, is caught and printed so it cannot escape this method.
        try {
            if (RoomInfoManager.isVideoSilverGameRoom()) {
                ClientStatisticsModel statisticsModel = new ClientStatisticsModel();
                statisticsModel.setEventid("silver_room_1");
                statisticsModel.setKey1(UserSession.getUid());
                statisticsModel.setKey2(GameResourceInfo.Games.gameMode2GameId(LiveRoomGameMode.Modes.getRoomGameMode(getCurrentRoomInfo().getRoomType())));
                statisticsModel.setKey3(isVoiceLive());
                statisticsModel.setKey4(getCurrentRoomInfo().getUserRoomHisId());
                statisticsModel.setKey5(getCurrentRoomInfo().getLiveModel());
                ClientStatisticsReporter.INSTANCE.saveStatistics(statisticsModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the video container from the display metrics. On a 1080x2340 display, a landscape
     * stream on a portrait screen gets 1080 by 1080*9/16 = 607 (integer division) with a 100dp top
     * margin. A portrait stream gets 1080 by 2340, minus the navigation bar height when the root
     * width equals the screen width, and never less than the root's measured height. A landscape
     * screen gets 2340 by 1080.
     */
    public final void updateVideoLayout(boolean isLandscape) {
        conferenceShowing = isLandscape();
        // Returns without touching the container when resizeLayouts() reports false.
        if (!resizeLayouts()) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        manager.context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w_port = Math.min(metrics.widthPixels, metrics.heightPixels);
        int h_land = Math.max(metrics.widthPixels, metrics.heightPixels);
        int w, h;
        if (isLandscape && !conferenceShowing) {
            w = w_port;
            h = w * 9 / 16;
        } else {
            w = conferenceShowing ? h_land : w_port;
            h = conferenceShowing ? w_port : h_land;
            h -= rootLayout.getMeasuredWidth() == DeviceUtils.getScreenWidth(manager.getContext()) ?
                    NavigationBarUtils.getNavigationBarHeight(manager.getContext()) : 0;
            if (!conferenceShowing) {
                h = Math.max(h, rootLayout.getMeasuredHeight());
            }
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
        // The 100dp top margin applies only to a landscape stream shown on a portrait screen.
        int topMargin = isLandscape && !conferenceShowing && !isLandscape() ? PixelUtils.dip2px(manager.context, 100.0F) : 0;
        // Layout params are written back only when a value changed, avoiding a needless relayout.
        if (params.width != w || params.height != h || params.topMargin != topMargin) {
            params.width = w;
            params.height = h;
            params.topMargin = topMargin;
            videoContainer.setLayoutParams(params);
        }
        // Fit mode with aspect ratio 0 is used only for a landscape stream on a landscape screen
        // with no floating window; every other case fills with ratio 1.
        if (isLandscape && conferenceShowing && !FloatWindowManager.Companion.getInstance().isWindowShowing()) {
            renderView.setAspectRatio(0);
            LivePlayerDelegate.INSTANCE.setFillMode(WebRtcPlayer.FillMode.Fit);
        } else {
            renderView.setAspectRatio(1);
            LivePlayerDelegate.INSTANCE.setFillMode(WebRtcPlayer.FillMode.Fill);
        }
    }

    @Override
    public void updateRoomInfoUi(RoomInfoModel roomInfoModel) {
        super.updateRoomInfoUi(roomInfoModel);

        if (RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            pkTypeSelectHolder = new LivePkTypeSelectHolder(manager);
            pkTypeSelectHolder.initViews(view);
            addHolderAt(pkTypeSelectHolder, 0);
        }
        if (roomInfoModel != null) {
            updateGuardInfo();
            updateHolderWithRoomInfo();
        }
    }

    /**
     * Checks run in order: an ended live or a ChatGPT room never keeps the stream. Conferencing, a
     * multi-PK or connecting state, or an avatar or virtual live type always keeps it. An SDK live
     * keeps it only when the SDK parameters ask for it, and everything else returns false.
     */
    public boolean shouldKeepStream() {
        if (liveEnded) {
            return false;
        }
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        if (RoomInfoManager.isChatGptLiveRoom()) {
            return false;
        }
        if ((roomInfoManager.isPermanentLive() && roomInfoManager.isRoomAuthor() && isConferencing) ||
                isConferencing ||
                roomInfoManager.isMultiPkOrConnecting() ||
                LiveTypeResolver.isAvatarLive(avatarType) ||
                LiveTypeResolver.isVirtualLive(avatarType)) {
            return true;
        } else {
            if (LiveTypeResolver.isSdkLive(avatarType)) {
                if (streamSdkManager != null && streamSdkManager.getSdkParams() != null &&
                        streamSdkManager.getSdkParams().isKeepStream()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates the pay task once, with 10 s and 60 s timings, and schedules it. Each tick counts,
     * may warn about a low balance, and always sends message 7040 with the live type.
     */
    public void resetPayTimer() {
        if (conferencePayTimerTask == null) {
            conferencePayTimerTask = new LiveTimerManager.LiveTimerTask("LiveWatchConfercePay", 10 * 1000L, 60 * 1000L, new Runnable() {
                @Override
                public void run() {
                    conferenceCounter++;
                    // With a unit price of 10 and a balance of 45, the rest is 35, which is below
                    // 40 and at least 30. The alert then shows 40 and 35/10+1 = 4, while a balance
                    // of 50 leaves a rest of 40 and no alert.
                    final int i = LiveWatchDc.getConferenceUnitPrice(LiveWatchDc.this) * 4;
                    final long conferenceRestMoney = CurrentUserManager.getDiamondBalance() - LiveWatchDc.getConferenceUnitPrice(LiveWatchDc.this);
                    // alert while the remaining balance lies between 3 and 4 unit prices
                    if (!conferencePaid && conferenceRestMoney < i && conferenceRestMoney >= LiveWatchDc.getConferenceUnitPrice(LiveWatchDc.this) * 3) {
                        // The alert is posted to the UI thread because the timer callback may run
                        // off it.
                        manager.context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                manager.showAlert(StringFormatter.format(manager.context.getString(R.string.conference_money_notenough), i, conferenceRestMoney / LiveWatchDc.getConferenceUnitPrice(LiveWatchDc.this) + 1L));
                            }
                        });
                    }
                    manager.sendMessage(manager.obtainMessage(7040, RoomInfoManager.INSTANCE.getLiveType(), 0));
                }
            });
        }
        scheduleTimerTask(conferencePayTimerTask);
        Logger3.d(TAG, "resetPayTimer 开启confercepay定时 " + getConferenceStatusDesc());
    }

    @Override
    public void onGroupTaskResponse(FansApiGroupTaskPage.Response r) {
        super.onGroupTaskResponse(r);
        if (getCurrentRoomInfo() != null) {
            getCurrentRoomInfo().setFansGroupResponse(r);
            getLiveTopHolder().updateFollowIcon();
        }
    }

    /**
     * Applies the call volume factor to the player, and mutes the SDK player when the sound switch
     * is off and a stream object exists.
     */
    public void updatePlayerVolume() {
        LivePlayerDelegate.INSTANCE.setVolume(getCallVolumeFactor());
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            streamSdkManager.setPlayerMute(!getMediaStateManager().isSoundSwitch());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RoomInfoManager.getLiveListModel() != null) {
            if (pkStatus != null) {
                RoomInfoManager.getLiveListModel().getPkInfo().updateByStatus(pkStatus.getUuid(), pkStatus.getPkEndTime());
            } else {
                RoomInfoManager.getLiveListModel().getPkInfo().reset();
            }
        }
    }

    /**
     * Refuses to join while a PK is running. With a cost of 100, an unpaid user holding 80
     * diamonds gets the failure toast, message 7011 and the request status set to true, while 100
     * or more diamonds proceed to the permission step with source 0.
     */
    public final void joinConference2() {
        if (isPking()) {
            Logger3.d(TAG, "joinConference accept muilt living but is Pking ");
            return;
        }
        EventTracker.onEvent("chatroom_videochat_user_agree");
        if (conferencePaid || CurrentUserManager.getDiamondBalance() >= conferenceCost) { //若已付钱或者钻石余额充足
            requestJoinPermissions(0);
        } else {
            manager.showToastLong(manager.context.getString(R.string.conference_pay_failed));
            manager.sendEmptyMessage(7011);
            setRequestStatus(true);
        }
    }

    /**
     * Shows the current user's enter message right away when user info has been requested and
     * initialization is done. If initialization is pending, it retries once after 2 s, replacing
     * any retry already queued.
     */
    public void sendEnterRoomMsg() {
        Logger3.d("currentUserLogin", "当前用户进场消息构造" + "  hasrequstInfo " + hasRequestUserInfo +
                " hasrequestGuard " + initialized);
        if (hasRequestUserInfo) {
            if (initialized) {
                liveMsgHolder.showEnterRoomMsg();
            } else {
                manager.removeCallbacks(refreshRunnable);
                manager.postDelayed(refreshRunnable, 2000L);
            }
        }
    }

    /**
     * Chooses the permission flow from the media switches. Video needs video chat enabled, a
     * non-voice live and the video switch on, and gets the multi-permission dialog. The voice
     * switch alone asks for audio recording. With neither, message 7048 is sent with the live
     * type, src and isVoiceRoom. src is carried into whichever join callback runs.
     */
    public final void requestJoinPermissions(final int src) {
        Logger3.d(TAG, "joinConference request camera and micro permission,useMic=" + getMediaStateManager().isVoiceSwitch() + ",useCamera=" + getMediaStateManager().isVideoSwitch());
        if (!DebugUtils.isVideoChatDisabled() && !isVoiceLive() && getMediaStateManager().isVideoSwitch()) {
            LiveStartLocalPrepare.Companion.showPermissionListDialogMulti(manager, null, (view) -> joinConferenceVideo(src, view), 200);
        } else if (getMediaStateManager().isVoiceSwitch()) {
            LiveStartLocalPrepare.Companion.showPermissionDialog(manager, "android.permission.RECORD_AUDIO", null,
                    (view) -> joinConferenceVoice(src, view), 200);
        } else {
            Logger3.d(TAG, "joinConference 无需权限,加入连麦 voice getAuthorUid = " + getAuthorUid() + " getAuthorName = " + getRoomName());
            manager.sendMessage(manager.obtainMessage(7048, RoomInfoManager.INSTANCE.getLiveType(), src, isVoiceRoom));
        }
    }

    /**
     * Sends the default greeting only for a multi-person voice room that has a non-empty name, has
     * completed entry and has not had cndChanged set.
     */
    public final void sendDefaultBroadcast() {
        Logger3.d(TAG, "sendDefaultBroadCastMsg isMultiLiveRoom " + isMultiLiveRoom()
                + " isVoiceLive " + isVoiceLive()
                + " isIntoSuccess " + isIntoSuccess
                + " getAuthorName() " + getRoomName());
        if (!TextUtils.isEmpty(getRoomName()) && !cndChanged && isMultiLiveRoom() && isVoiceLive() && isIntoSuccess) {
            sendBroadcastMessage(StringFormatter.format(getString(R.string.broad_defalut), getRoomName()));
            Logger3.d(TAG, "sendDefaultBroadCastMsg success");
        }
    }

    @Override
    public void onUserInfoLoaded(boolean hasUserInfo) {
        super.onUserInfoLoaded(hasUserInfo);
        sendEnterRoomMsg();

    }

    @Override
    public void updatePkStatus(boolean isPking, String callFrom) {
        super.updatePkStatus(isPking, callFrom);
        Logger3.d(TAG, "updatePkStatus----> isPking = "+isPking+" ,callFrom = "+callFrom + " ,liveListModel = " + RoomInfoManager.getLiveListModel());
        if (RoomInfoManager.getLiveListModel() != null) {
            RoomInfoManager.getLiveListModel().setPking(isPking);
            RoomInfoManager.getLiveListModel().setPkWhenJump(isPking);
        }
    }

    /**
     * Builds a local one-unit, comboable gift message from the gift in the entry response and
     * hands it to the gift holder. A missing gift or gift id 0 does nothing. When the id is not
     * found locally, a minimal GiftModel holding only the id and name is used.
     */
    public final void sendGiftIntoMsg(RoomInfoModel roomInfoModel) {
        Logger3.d(TAG, "sendGiftIntoMsg roomInfoModel "+ roomInfoModel.toString());
        if (roomInfoModel.getGift() != null && roomInfoModel.getGift().getGiftId() != 0) {
            LiveGiftRequest giftRequest = new LiveGiftRequest(0);
            GiftModel giftModel = getGiftModelById(roomInfoModel.getGift().getGiftId());
            if (giftModel == null) {
                giftModel = new GiftModel();
                giftModel.setGiftId(roomInfoModel.getGift().getGiftId());
                giftModel.setName(roomInfoModel.getGift().getName());
            }
            giftRequest.setGiftModel(giftModel);
            giftRequest.setRequestType(0);
            giftRequest.setMallRequest(MallGiftSend.Request.newBuilder()
                    .setGiftId(roomInfoModel.getGift().getGiftId())
                    .build());
            GiftBuyResponse giftBuyResponse = new GiftBuyResponse();
            giftBuyResponse.setComboTimes(1L);
            giftBuyResponse.setSendAmount(1);
            giftRequest.setResponse(giftBuyResponse);
            giftRequest.setSelectNum(1);
            giftRequest.setCanCombo(true);
            giftRequest.setGift(roomInfoModel.getGift());
            giftRequest.setGiftSendBusinessType("tickeGift");
            liveMsgHolder.giftHolder.addGiftMessage(giftRequest);
            Logger3.d(TAG, "sendGiftIntoMsg giftRequest " + giftRequest);
        }
    }

}
