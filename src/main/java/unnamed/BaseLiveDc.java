/*
 * Serves as the shared base controller for a live room screen. initViews builds the RoomConfig,
 * finds the stream, conference and layout views, and sets up the holder groups. It then runs every
 * entry in holders through a two-pass view setup and registers a gesture listener that forwards
 * blank taps to whichever game view is active. Incoming room messages such as fights, label
 * notices and force-outs are filtered and passed to liveMsgHolder and animationHolder. Much of the
 * room-wide state (holders, pkStatus, streamConfig, pending runnables, delayed gift queue) is
 * shared, and handleRoomChange and removeDelayTasks reset parts of it when the room switches.
 */
package unnamed;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.animation.base.AnimationConfigs;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.AttentionHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAudioInputHolder;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveDreamGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.gpt.LiveGptManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AudioMixFinishEvent;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveReportMulistListResponse;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.stream.StreamConfigModel;
import com.ixdevex.uplive.live.utils.AlarmPermissionChecker;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.db.LiveRedpacInfo;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.fans.FansPopularRankInfo;
import com.ixdevex.uplive.utils.AuditSwitchConstant;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The listener interfaces are implemented here so a single controller instance receives room, PK,
 * message, gift, seat, lifecycle, config, mount and state callbacks. Subclasses supply the
 * abstract pieces, such as the init* methods and the seat and game managers.
 */
public abstract class BaseLiveDc extends BaseController implements RoomEventListener, PkStateListener, MessageListener, GiftListener, SeatListener, LiveLifecycleListener, ConfigListener, MountListener, RoomStateListener {
    public LiveEventHolder eventHolder;
    public ViewGroup containerView;
    public RoomConfig roomConfig;
    public View delayGiftView;
    public LiveRoomGameMode roomGameMode;
    /**
     * Acts as the fan-out list for room-wide calls. View setup, PK inviting, landscape checks and
     * popup checks all iterate it, and a null or empty list simply means no holder takes part.
     */
    public List<RoomListener> holders;
    public FrameLayout containerLayout;
    public final Runnable dismissTask;
    /**
     * Maps a room id to a millisecond timestamp, which needsOnlineRefresh compares with the
     * current time against a one-minute window.
     */
    public LongSparseArray<Long> giftTimeMap;
    /**
     * Together with pendingRunnable2, holds work posted through manager. removeDelayTasks cancels
     * both and sets them to null, so a task scheduled for one room does not run after a room
     * change.
     */
    public Runnable pendingRunnable;
    public Runnable pendingRunnable2;
    public StickerContainer stickerContainer;
    /**
     * Declared volatile because PK state can be written from callbacks while canSendRedPack reads
     * it, though the null check and the two getPkLeftTime calls there are separate reads.
     */
    public volatile PkStatus pkStatus;
    public int liveRootHeight;
    /**
     * Replaced with a fresh empty HashMap on every initViews call, so entries never carry over
     * from an earlier view setup.
     */
    public volatile Map<String, Long> cache;
    public LiveRedpacInfo redpacInfo;
    public boolean hasRequestedPkInfo;
    public LiveFrameLayout liveFrameLayout;
    public PPImageView getLuckyPagTimerHolder;
    public View getLuckyPagWinnerHolder;

    public AlarmPermissionChecker alarmChecker;
    /**
     * canUseLandscape needs this to be true and orientationLocked to be false before it allows
     * rotation.
     */
    public boolean canLandscape;
    /**
     * Passed to every holder through setShowOrWatch during initViewHolders and written to the
     * force-out log as isShowOrWatch.
     */
    public boolean isAsyncPkPlaying;
    public int pageSource;
    public ConstraintLayout constraintLayout;
    public String logTag;
    /**
     * Along with currentDelayGift, holds the delayed gift queue; closeLiveDialogs clears both and
     * hides delayGiftView.
     */
    public List<DelayPlayGiftInfo> delayGiftList;
    public DelayPlayGiftInfo currentDelayGift;
    public final List<MallMountInfo.MountInfo> mountInfos;
    public boolean orientationLocked;
    public boolean liveStateFlag;
    public LongSparseArray<GoldGiftModel> goldGiftModels;

    /**
     * Returns true when the profile's admin field equals 1 or its label list contains
     * LiveConfig.ADMIN_LABEL. getProfileModel is called once for each test.
     */
    public boolean isAdmin() {
        return 1 == LiveAccountManager.getProfileModel().getAdmin()|| LiveAccountManager.getProfileModel().getLabelList().contains(LiveConfig.ADMIN_LABEL);
    }
    /**
     * Blocks a red packet only while a PK is running and its remaining time lies in (0, 30000] ms.
     * At 20000 ms left it shows the hint toast and returns false; at 45000 ms, or with no time
     * left or no pkStatus, it returns true.
     */
    public boolean canSendRedPack() {

        LiveLog.d(logTag, "canSendRedPack pkStatus = " + (pkStatus != null ? pkStatus.getUuid() : ""));

        if (isPking()) {

            if (pkStatus != null && pkStatus.getPkLeftTime() > 0) {

                if (pkStatus.getPkLeftTime() <= 30 * 1000) {

                    manager.showToastShort(R.string.redpack_in_pk_hint);

                    return false;
                }
            }
        }

        return true;
    }
    /**
     * The order matters: liveFrameLayout is assigned inside initViewHolders, so the gesture
     * listener registered at the end depends on that call having run first.
     */
    @Override
    public void initViews() {
        ScreenParams.maxSide = Integer.MAX_VALUE;
        AnimationConfigs.INSTANCE.resetDefault(manager.getContext());
        // The config is created with this controller as its owner and then published through
        // RoomInfoManager, so code that reads it from there shares this same instance.
        roomConfig = new RoomConfig(this);
        roomConfig.setFromPageSource(pageSource);
        roomConfig.setOnFriendListHolderAddListener(this);
        RoomInfoManager.INSTANCE.setRoomConfig(roomConfig);
        // Keeps the controller in a local so the anonymous Runnable below can pass it to setPaused
        // and isPaused, because this inside that Runnable would refer to the Runnable itself.
        BaseLiveDc self = this;
        cache = new HashMap<>();
        conferenceContainer = view.findViewById(R.id.flConference);
        containerView = view.findViewById(R.id.flStream);
        constraintLayout = view.findViewById(R.id.rlLive);
        // Posting delays the height read until the layout pass has run; read right away, the view
        // could still report a zero height.
        constraintLayout.post(
                ()->{
                    updateHeightFromView();
                }
                );
        containerLayout = view.findViewById(R.id.mainLayout);
        stickerContainer = view.findViewById(R.id.stickerContainer);
        // The holder groups are created first, and only afterwards does initViewHolders walk
        // holders and wire up the shared views.
        initLiveHolders();
        initGameHolders();
        initBottomViews();
        initTopHolder();
        initSideHolders();
        initViewHolders(view);

        // Once the holders exist, a currentMsg that is already set is passed to animationHolder.
        if (currentMsg != null) {
            animationHolder.handleMsg(currentMsg);
        }
        // On every notification tied to the lifecycle owner, this refreshes the paused flag from
        // the hint-storage state and logs the audit and account values that decide message
        // filtering.
        LifecycleBus.getInstance().observe(manager.getLifecycleOwner(), new Runnable() {
            @Override
            public void run() {
                setPaused(self,LiveAccountManager.hasHintStorageReceive());
                LiveLog.d(logTag,"initViews shouldFilterLiveMsg = " + AuditSwitchConstant.INSTANCE.shouldFilterLiveRoomMsg() +
                        ",hasHintStorageReceive = " + isPaused(self) + " ,isSignUP = " + LiveAccountManager.isSignUp()
                        + " ,grade = " + LiveAccountManager.getGrade() + " ,isChinaAuditOpen = " + LiveAccountManager.isChinaAuditOpen() + " ,isFitCHMinVerifyGrade= " + LiveAccountManager.isFitChMinVerifyGrade()
                        + " ,getProfileModel = " + LiveAccountManager.getProfileModel());
            }
        });
        // Registered at position 0 of the layout's listener list. Only onBlankClick does any work;
        // the other callbacks ignore the event and the ones with a return type return false.
        liveFrameLayout.addListener(0, new LiveFrameLayout.OnGestureListener() {
            @Override
            public boolean onBlankClick(float x,float y) {

                // The game views are tried in a fixed order: the main game view when in game room
                // mode, then the video dialog game view if it is visible, then the silver game
                // view in a silver game room. The first match returns whatever the dispatcher
                // returns, and false means no game view took the tap.
                if (getUnityGameHolder(BaseLiveDc.this) != null) {
                    View gameView = getUnityGameHolder(BaseLiveDc.this).getGameView();
                    if (isGameRoomMode() && gameView != null) {
                       return LiveConfig.dispatchGameViewClick(gameView,x,y, getGameViewManager(BaseLiveDc.this));
                    } else {
                        gameView = getUnityGameHolder(BaseLiveDc.this).getVideoDialogGameView();
                        if (gameView != null  && gameView.getVisibility() == View.VISIBLE) {
                            return LiveConfig.dispatchGameViewClick(gameView,x,y,getVideoDialogManager(BaseLiveDc.this));
                        } else {
                            gameView = getUnityGameHolder(BaseLiveDc.this).getVideoSilverGameView();
                            if (RoomInfoManager.isVideoSilverGameRoom() && gameView != null) {
                                return LiveConfig.dispatchGameViewClick(gameView,x,y,getSilverGameManager(BaseLiveDc.this));
                            }
                        }
                    }
                }
                return false;
            }
            @Override
            public void onUp(@NonNull MotionEvent motionEvent) {
            }
            @Override
            public boolean onDown(@NonNull MotionEvent motionEvent) {
                return false;
            }
            @Override
            public void onRight() {

            }
            @Override
            public void onLeft() { }
            @Override
            public boolean onMove(@NonNull MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * Only a SystemNotice whose user label equals LiveConfig.NOTICE_LABEL reaches the message
     * list. Every other SystemNotice is only logged, and non-notice messages are ignored.
     */
    public final void handleMsgAddOrRemoveLabel(LiveMsgModel msg) {
        if (msg != null && msg.getMessage() instanceof ConnectorSystem.SystemNotice) {
            ConnectorSystem.SystemNotice systemNotice = ((ConnectorSystem.SystemNotice) msg.getMessage());
            if (LiveConfig.NOTICE_LABEL.equals(systemNotice.getUserLabel())) {
                liveMsgHolder.addMsg(msg);
            }
            LiveLog.d(logTag, "handleMsgAddOrRemoveLabel getUserLabelsList = " + msg.getUserInfo().getUserLabelsList() + " ,getUserInfo = " + (msg.getUserInfo() != null ? msg.getUserInfo().getUId() : 0));
        }
    }
    /**
     * Does nothing unless LiveMethodRecorder is recording. When it is, a LiveTimerTask named
     * live_method_record is scheduled to call save() repeatedly.
     */
    public void initMethodRecordIfCan() {
        if (LiveMethodRecorder.INSTANCE.isRecord()) {
            if (FeatureFlags.isDebug()) {
                LiveLog.d("LiveMethodRecorder", "initMethodRecordIfCan init");
            }
            scheduleTimerTask(new LiveTimerManager.LiveTimerTask(
                    "live_method_record",
                    0,
                    500,
                    new Runnable() {
                        @Override
                        public void run() {
                            LiveMethodRecorder.INSTANCE.save();
                        }
                    }
            ));
        }
    }
    /**
     * Works in two passes. Every holder first runs initViews, skipping those that opt out, and
     * then every holder runs postInitView, so post-init code can depend on views set up by any
     * other holder. Debug builds let exceptions propagate, while release builds log them so one
     * broken holder does not stop the rest.
     */
    public void initViewHolders(View v) {
        if (RtlUtils.isNotEmpty(holders)) {
            for (RoomListener holder : holders) {
                if (holder.isShouldInitView()) {
                    if (FeatureFlags.isDebug()) {
                        holder.initViews(v);
                    } else {
                        try {
                            holder.initViews(v);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LiveLog.d(logTag, "refreshView error " + e + " holder = " + holder);
                        }
                    }
                }
                try {
                    // Holders marked isShouldPostInitView do not receive setShowOrWatch here.
                    // Failures at this step are also sent to CrashReport.
                    if (!holder.isShouldPostInitView()) {
                        holder.setShowOrWatch(isAsyncPkPlaying);
                    }
                } catch (Exception e) {
                    LiveLog.d(logTag, "refreshView , " + e.getMessage());
                    CrashReport.INSTANCE.report(e);
                }
            }
        }
        if (RtlUtils.isNotEmpty(holders)) {
            for (RoomListener holder : holders) {
                if (FeatureFlags.isDebug()) {
                    holder.postInitView();
                } else {
                    try {
                        holder.postInitView();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LiveLog.d(logTag, "refreshView error " + e + " holder = " + holder);
                    }
                }
            }
        }
        // backgroundPlayer and bottomHolder are set up outside the holders loop and share one try
        // block, so an exception from backgroundPlayer means bottomHolder.initViews is skipped.
        try {
            if (backgroundPlayer != null) {
                backgroundPlayer.initViews(v);
            }
            if (bottomHolder != null) {
                bottomHolder.initViews(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cross-holder wiring happens only after every holder has initialized. liveFrameLayout is
        // looked up at this point and then receives animationHolder as a gesture listener,
        // topHolder for long presses, and this controller.
        liveMsgHolder.setAnimationHolder(animationHolder);
        attentionHolder.setRedpacInfo(redpacInfo);
        liveFrameLayout = v.findViewById(R.id.flLiveRoot);
        getLuckyPagTimerHolder = v.findViewById(R.id.sdVoiceAni);
        getLuckyPagWinnerHolder = v.findViewById(R.id.flVoiceAni);
        liveFrameLayout.addListener(animationHolder);
        liveFrameLayout.setOnLongPressListener(topHolder);
        liveFrameLayout.setBaseLiveDC(this);
    }

    /**
     * Allows landscape only when the room is a landscape live room, orientation is not locked,
     * canLandscape is set, and no holder vetoes it. One holder returning false from
     * canSetOrientationUnspecified is enough to refuse.
     */
    public boolean canUseLandscape() {
        if (!RoomInfoManager.INSTANCE.isLandscapeLive()) {
            return false;
        }
        if (orientationLocked) {
            return false;
        }
        if (!canLandscape) {
            return false;
        }
        if (RtlUtils.isNotEmpty(holders)) {
            for (RoomListener holder : holders) {
                if (!holder.canSetOrientationUnspecified()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The request is sent only when the room id is positive and the room is not a silver game
     * room. manager is cast to LiveActivity for liveApi, and the response is passed to
     * handleMultiPkInfo along with the caller's tag.
     */
    public void getMultiPkInfo(String tag) {
        LiveLog.d(logTag, "getMultiPkInfo tag = " + tag + buildRoomDescription() + ",hasRequestPkInfoSuccess = " + hasRequestedPkInfo + " roomId=" + getRoomId());
        if (getRoomId() > 0 && !RoomInfoManager.isVideoSilverGameRoom()) {
            BaseLiveDc self = this;
            ((LiveActivity) manager).liveApi.getMultiPkInfo(getAuthorUid(), getRoomId(), response -> self.handleMultiPkInfo(tag, response));
        }
    }

    /**
     * Returns without doing anything in landscape, when FightConfig is disabled, for a null
     * message, or when shouldProcessFight rejects the message. Otherwise the message is decorated,
     * sent to handlePokemonFight, and then shown in the list and the animation.
     */
    public final void handleMsgFight(LiveMsgModel msg) {
        if (isLandscape()) {
            return;
        }

        if (!FightConfig.isEnabled()) {
            return;
        }

        if (msg == null) {
            return;
        }

        ConnectorUser.UserFight userFight = (ConnectorUser.UserFight) msg.getMessage();

        boolean setSuccess = shouldProcessFight(msg);
        LiveLog.d("fight", "handleMsgFight userFight " + userFight.getTargetTransactionId() + "handleMsgFight setSuccess " + setSuccess);
        if (!setSuccess) {
            return;
        }


        // For actions 2 and 3 the gift found by getGiftId is attached as tag2. The target gift is
        // always attached as tag below, even when the lookup returns null.
        if (2 == userFight.getAction() || 3 == userFight.getAction()) {
            GiftModel giftModel = getGiftModelById(userFight.getGiftId());
            if (giftModel != null) {
                msg.setTag2(giftModel);
                LiveLog.d(logTag, "handleMsgFight  精灵球礼物 giftModel " + giftModel.getGiftId());
            }
        }

        GiftModel giftModel = getGiftModelById(userFight.getTargetGiftId());
        msg.setTag(giftModel);
        // A failure in handlePokemonFight is only logged, so the message is still added to
        // liveMsgHolder and animationHolder after it.
        try {
            handlePokemonFight(msg);
            if (giftModel != null) {

                LiveLog.d(logTag, "handleMsgFight  精灵 giftModel " + giftModel.getGiftId());
            }
        } catch (Exception e) {
            LiveLog.logException(e);
        }

        liveMsgHolder.addMsg(msg);
        animationHolder.handleMsg(msg);
        LiveLog.d("fight", "handleMsgFight userFight finish ");
    }

    /**
     * Loads the stored red packet texts for the current user. If nothing is stored, a new object
     * is built from the localized defaults; if a record exists, only its empty fields are filled.
     * Any exception is logged and attentionHolder is not updated.
     */
    public final void initRedpacInfo() {
        try {
            redpacInfo = DaoHelper.getSession(manager.getContext(), LiveAccountManager.getCurrentUid())
                    .getLiveRedpacInfoDao()
                    .queryBuilder()
                    .u(1)
                    .K();

            if (redpacInfo == null) {
                redpacInfo = new LiveRedpacInfo();
                redpacInfo.setRedPacketBestLucky(manager.getString(R.string.redPacketBestLucky));
                redpacInfo.setRedPacketContent(manager.getString(R.string.redPacketContent));
                redpacInfo.setRedPacketMessage(manager.getString(R.string.redPacketMessage));
            } else {
                if (TextUtils.isEmpty(redpacInfo.getRedPacketBestLucky())) {
                    redpacInfo.setRedPacketBestLucky(manager.getString(R.string.redPacketBestLucky));
                }
                if (TextUtils.isEmpty(redpacInfo.getRedPacketContent())) {
                    redpacInfo.setRedPacketContent(manager.getString(R.string.redPacketContent));
                }

                if (TextUtils.isEmpty(redpacInfo.getRedPacketMessage())) {
                    redpacInfo.setRedPacketMessage(manager.getString(R.string.redPacketMessage));
                }
            }
            if (attentionHolder != null) {
                attentionHolder.setRedpacInfo(redpacInfo);
            }
        } catch (Exception e) {
            LiveLog.logException(e);
        }
    }

    /**
     * The report list is passed on only when the seat manager is a MultiGameHolder; in every other
     * case it is dropped.
     */
    public void onReportListResponse(LiveReportMulistListResponse response) {
        if (getSeatManager() instanceof MultiGameHolder) {
            ((MultiGameHolder)getSeatManager()).setReportList(response);
        }
    }

    public LiveTopHolder topHolder;
    public LiveDreamGiftHolder dreamGiftHolder;
    public LiveBottomHolder liveMsgHolder;
    public LiveBottomViewHolder bottomHolder;
    public FriendListHolder backgroundPlayer;
    public LiveAudioInputHolder audioInputHolder;
    public LiveGiftHolder giftHolder;
    public AnimationHolder animationHolder;
    public AttentionHolder attentionHolder;
    public LiveMsgModel currentMsg;
    public long currentRoomId;
    public boolean isAudioMixing;
    public ViewGroup conferenceContainer;

    /**
     * The old config's conference listener and callback are detached before the reference is
     * dropped, so it stops calling into this controller. Passing null only clears the field.
     * Passing the current instance again clears its listener and callback and then stores it
     * again.
     */
    public void replaceStreamConfig(StreamConfigModel streamConfig) {
        if (this.streamConfig != null) {
            this.streamConfig.setConferenceListener(null);
            this.streamConfig.setCallback(null);
            this.streamConfig = null;
            LiveLog.d(logTag, "releaseConfigModel baseliveDC");
        }
        if (streamConfig != null) {
            this.streamConfig = streamConfig;

        }
    }


    /**
     * The flag is stored and refreshPkInvitingState is called before the holders are notified, so
     * the controller's own state is already updated when they see the new value.
     */
    public void setPkInviting(boolean isPkInviting) {
        LiveLog.d("room_modify", "setPkInviting  isPkInviting " + isPkInviting);

        this.friendInviteFlag = isPkInviting;
        refreshPkInvitingState();
        if (RtlUtils.isNotEmpty(holders)) {
            for (RoomListener holder : holders) {
                holder.setPkInviting(isPkInviting);
            }
        }
    }

    public ConnectorUser.UserFight userFight;
    public LiveLauncherCoContainer launcherHolder;

    /**
     * Only animationHolder reacts here; it rereads the sound setting through refreshSound, and
     * soundOn itself is used only in the log.
     */
    public void onSoundSwitch(boolean soundOn) {
        LiveLog.d(logTag, "soundSwitch soundSwitch = " + soundOn);
        getAnimationHolder().refreshSound();
    }

    /**
     * A force-out message is logged together with the viewer's role details and then added to the
     * message list like any other entry.
     */
    public void onForceOutMsg(LiveMsgModel msg) {
        LiveLog.d("foceout", " force out system msg  ,isRoomControl = " + RoomInfoManager.INSTANCE.isRoomControl() + " ,isShowOrWatch = " + isAsyncPkPlaying + " ,getUserVipGrade = " + LiveAccountManager.getUserVipGrade() + " ,isAdmin = " + isAdmin() + " ,getUserInfo = " + (msg.getUserInfo() != null ? msg.getUserInfo().getUId() : 0));
        liveMsgHolder.addMsg(msg);
    }

    /**
     * Users accepted by LiveConfig.canAlwaysShowMsg always pass. Otherwise, while the audit filter
     * is on, only the listed type codes pass; for example a type 47 message is shown and a type 12
     * message is hidden. When the filter is off, everything passes.
     */
    public boolean canShowMsg(LiveMsgModel liveMsgModel) {
        Constant.UserInfo userInfo = liveMsgModel.getUserInfo();
        if (LiveConfig.canAlwaysShowMsg(userInfo)) {
            if (FeatureFlags.isDebug()) {
                LiveLog.d(logTag, "canShowMsg is ok type = " + liveMsgModel.getType()  + " ,userInfo = " + userInfo + " ,getMessage = " + liveMsgModel.getMessage());
            }
            return true;
        }

        // while the audit filter is on, only these message types pass
        if (AuditSwitchConstant.INSTANCE.shouldFilterLiveRoomMsg() &&  liveMsgModel.getType() != 47
                && liveMsgModel.getType() != 43
                && liveMsgModel.getType() != 11
                && liveMsgModel.getType() != 6
                && liveMsgModel.getType() != 7
                && liveMsgModel.getType() != 27
                && liveMsgModel.getType() != 28
                && liveMsgModel.getType() != 0
                && liveMsgModel.getType() != 29
                && liveMsgModel.getType() != 3
                && liveMsgModel.getType() != 51
                && liveMsgModel.getType() != 33) {
            LiveLog.d(logTag, "canShowMsg can not show msg userInfo = " + userInfo + " ,type = " + liveMsgModel.getType() + " ,getMessage = " + liveMsgModel.getMessage());
            return false;
        } else {
            return true;
        }
    }

    /**
     * The previous hour's rank number is stored in RoomInfoManager, while the current hour's
     * number and the avatar frame go to topHolder.
     */
    public void updateFansRank(FansPopularRankInfo.Response data) {


        RoomInfoManager.INSTANCE.setPopRankNumPreHour((int) data.getRankNumPreHour());
        topHolder.updateFansGroupPopularRankNum((int) data.getRankNumHour());
        topHolder.updateAvatarFrame(data.getAvatarFrame());
    }


    /**
     * Clears only the delayed gift state: the queue is emptied, the current delayed gift is set to
     * null, and its view is hidden.
     */
    public void closeLiveDialogs() {
        LiveLog.d(logTag, "releaseDelayGiftInfo , roomId = " + getRoomId());

        if (delayGiftList != null) {
            delayGiftList.clear();
        }

        if (currentDelayGift != null) {
            currentDelayGift = null;
        }

        if (delayGiftView != null) {
            delayGiftView.setVisibility(View.GONE);
        }
    }

    /**
     * true starts a capture at the preview size; false calls releaseCameraCaptureSync with false.
     */
    public void setPushVideo(boolean pushVideo) {
        LiveLog.d(logTag, "setPushVideo=" + pushVideo);

        if (pushVideo) {
            startCameraCapture();
        } else {
            releaseCameraCaptureSync(false);
        }
    }

    public StreamConfigModel streamConfig;
    public boolean friendInviteFlag;


    /**
     * Returns true when there is no map, the room has no entry, or the stored time differs from
     * now by more than 60000 ms. For example, a timestamp 30 s old gives 30000, which is not more
     * than 60000, so the result is false; 90 s old gives true. Math.abs means a timestamp far
     * enough in the future also counts.
     */
    public final boolean needsOnlineRefresh(long roomId) {
        return giftTimeMap == null || !giftTimeMap.containsKey(roomId) || Math.abs(giftTimeMap.get(roomId) - System.currentTimeMillis()) > 1000 * 60;
    }

    /**
     * In a live house the total is read for the live house room id; otherwise the message's own
     * online total is used. A null message gives 0.
     */
    public final long getOnlineCount(LiveMsgModel msg) {
        if (msg != null) {
            return RoomInfoManager.INSTANCE.isLiveHouse() ? msg.getLiveHouseOnLineTotal(RoomInfoManager.INSTANCE.getLiveHouseRoomId()) : msg.getOnlineTotal();
        }
        return 0;
    }

    /**
     * Returns true as soon as any holder reports a popup showing, and false when holders is null
     * or empty.
     */
    public boolean hasPopShowing() {
        if (RtlUtils.isNotEmpty(holders)) {
            for (RoomListener holder : holders) {
                if (holder.isPopShow()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resets the conference manager, the GPT manager and the seat author, clears the game mode,
     * and cancels pending runnables so tasks from the previous room do not run.
     */
    public void handleRoomChange(LiveListModel liveListModel) {
        LiveLog.d(logTag, "onRoomChange");
        getConferenceLiveManager().onRoomChange();
        LiveGptManager.INSTANCE.onRoomChange();
        if (getSeatManager() != null) {
            getSeatManager().setAuthorId(getAuthorUid());
        }
        LiveConfig.roomChangeFlag = false;
        roomGameMode = null;
        removeDelayTasks();
        // 切换房间要关闭语音传入框
        if (audioInputHolder != null) {
            audioInputHolder.showOrHide(false);
        }
    }

    /**
     * Callbacks are removed before the fields are set to null; with the order reversed, the posted
     * tasks could no longer be cancelled.
     */
    public void removeDelayTasks() {
        if (pendingRunnable != null) {
            manager.removeCallbacks(pendingRunnable);
        }
        if (pendingRunnable2 != null) {
            manager.removeCallbacks(pendingRunnable2);
        }
        pendingRunnable = null;
        pendingRunnable2 = null;
    }

    /**
     * size[0] is used as the preview width and size[1] as the height, both for the debug text and
     * for the capture call.
     */
    public void startCameraCapture() {
        LiveLog.log("startCameraCapture.isMultiLiveRoom = " + RoomInfoManager.INSTANCE.isMultiLiveRoom());
        int[] size  = getPreviewSize();
        LiveDebugUtils.showText(BaseLiveDc.this, "预览分辨率 宽 = " + size[0] + " , 高 = " + size[1]);
        startCameraCapture(size[0],size[1]);
    }

    /**
     * Clears isAudioMixing and still posts AudioMixFinishEvent, so anything waiting for the end of
     * a mix also continues when the mix fails.
     */
    @Override
    public void onMixError(Throwable e) {
        LiveLog.logError(logTag, "onMixError msg = " + e.getMessage());
        isAudioMixing = false;
        EventPoster.post(new AudioMixFinishEvent());
    }

    /**
     * Releases giftHolder if one exists; when it is null, nothing happens.
     */
    public void releaseGiftHolder() {
        if (giftHolder != null) {
            giftHolder.release();
        }
    }

}
