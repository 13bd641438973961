/*
 * Drives the viewer side of a live room: it wires up the room's views and video surface, builds
 * and configures the stream SDK object used for watching and conferencing, reacts to multi-live
 * broadcast messages, and applies the anchor's profile. initViews sets up views and deferred
 * tasks, then initViewHolders prepares the room model and scroll listener. createConferenceObject
 * builds a stream object from the current RoomInfoManager state and reuses one streamSdkManager
 * across calls. Incoming seat-list messages either pull multi-user streams or tear the conference
 * down and fall back to reloadUrl. Much of the room state is read from the RoomInfoManager
 * singleton rather than held here.
 */
package com.ixdevex.uplive.live.dc;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.bluetooth.DLBluetoothManager;
import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.dc.holder.CarouselHolder;
import com.ixdevex.uplive.live.dc.holder.FollowHintExit;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.FloatAnchorModel;
import com.ixdevex.uplive.live.model.LiveFirstRechargeModel;
import com.ixdevex.uplive.live.model.ProfileResponse;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.UserWatchConferenceEvent;
import com.ixdevex.uplive.live.monitor.quality.SdkQualityMonitor;
import com.ixdevex.uplive.live.player.IRenderView;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.player.TextureRenderView;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.stream.StreamConfigModel;
import com.ixdevex.uplive.live.stream.StreamParamsCreateUtils;
import com.ixdevex.uplive.live.stream.StreamSdkManager;
import com.ixdevex.uplive.live.utils.FirstRechargeUtils;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.live.utils.LiveWatchTimeUtils;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.model.json.ProfileSettingsModel;
import com.ixdevex.uplive.proto.AnchorPlayList;
import com.ixdevex.uplive.proto.feed.FeedRoomRecommendList;
import com.google.gson.JsonParser;

import java.util.List;

import unnamed.ConferenceApplyRequest;
import unnamed.DataCenter;
import unnamed.GiftPanelListener;
import unnamed.ImageUrlHelper;
import unnamed.LiveTypeResolver;
import unnamed.Logger3;
import unnamed.DebugUtils;
import unnamed.CurrentUserManager;
import unnamed.LiveUtils;
import unnamed.EventBusHelper;
import unnamed.UrlUtils;

public class LiveWatchDc extends DataCenter implements VerticalViewPager.Callback, GiftPanelListener, LiveFrameLayout.OnVertiacalScrollListener {

    public FrameLayout frameContainer;
    public CarouselHolder carouselHolder;
    public ProfileModel profileModel;
    public FeedRoomRecommendList.RoomModel recommendRoomModel;
    public TextureRenderView renderView;
    public PPImageView avatarImage;
    public PPImageView bgImage;
    public PPImageView anchorAvatar;
    public PPImageView backgroundImageView;
    public ViewGroup videoContainer;
    public ViewGroup bottomContainer;
    public View loadingView;
    public FollowHintExit followHintExit;
    public boolean pkFlag = false;
    /**
     * Passed to LiveTypeResolver.isWatchVideo in createConferenceObject; for avatar rooms that
     * result decides the audio-only flag and the video flag given to
     * StreamParamsCreateUtils.createWatch.
     */
    public int avatarType = 61;
    /**
     * Read only in the seat-list case of dealMultiLiveBroadCastMsg; while it is null, that case
     * never takes the forced multi-user stream branch and instead decides from canRefresh and
     * hasSelf.
     */
    public SdkParams sdkParams2;
    /**
     * Built at most once, because initViews creates it only while it is still null.
     */
    public LiveTimerManager.LiveTimerTask firstRechargeTimer;

    @Override
    public void initViews() {
        // The superclass sets up this.view first, because every lookup below reads from it.
        super.initViews();
        LiveWatchTimeUtils.INSTANCE.onWatchListRoomBaseCreated();
        frameContainer = (FrameLayout) this.view.findViewById(R.id.flLiveGiftProgress);
        videoContainer = (ViewGroup) this.view.findViewById(R.id.videoContainer);
        bottomContainer = (ViewGroup) this.view.findViewById(R.id.tvOutSide);
        // Runs before the render view is configured, so the video and bottom containers are
        // resized before the surface reports its size.
        resizeLayouts();
        renderView = (TextureRenderView) this.view.findViewById(R.id.videoTextureView);
        // Sets a 1 to 1 aspect ratio before any surface callback can fire.
        renderView.setAspectRatio(1);
        renderView.addRenderCallback(new IRenderView.IRenderCallback() {

            @Override
            public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int width, int height) {
                Logger3.d("LivePlayerDelegate", "onSurfaceCreated");
                long currentTime = System.currentTimeMillis();
                long surfaceTime = currentTime - LiveUtils.surfaceStartTime;
                Logger3.d("surfaceTime", " time " + surfaceTime);

                FloatWindowManager manager = FloatWindowManager.Companion.getInstance();
                if (!manager.isWindowShowing() && !RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
                    LivePlayerDelegate.INSTANCE.setSurface(renderView);
                }
            }

            @Override
            public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder) {
                Logger3.d("LivePlayerDelegate", "onSurfaceDestroyed");
                // 只在surface与当前renderView相关时才清理，并且不在浮窗模式下
                LivePlayerDelegate manager = LivePlayerDelegate.INSTANCE;
                if (manager.getSurface() == renderView && !FloatWindowManager.Companion.getInstance().isWindowShowing()) {
                    manager.setSurface(null);
                }
            }

            @Override
            public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder holder, int format, int width, int height) {
                Logger3.d("LivePlayerDelegate", "onSurfaceChanged");
            }
        });
        avatarImage = (PPImageView) this.view.findViewById(R.id.videoCover);
        anchorAvatar = (PPImageView) this.view.findViewById(R.id.sdLastOne);
        backgroundImageView = (PPImageView) this.view.findViewById(R.id.sdNextOne);
        avatarImage.setTag("videoCover");
        backgroundImageView.setTag("sdNextOne");
        anchorAvatar.setTag("sdLastOne");
        // Shows the room avatar as the cover straight away, at the size that appendSize builds
        // from the "_600_600" suffix; if the list model or its avatar is missing, the cover stays
        // empty.
        if (RoomInfoManager.getLiveListModel() != null && !TextUtils.isEmpty(RoomInfoManager.getLiveListModel().getAvatar())) {
            Uri imgUri = Uri.parse(ImageUrlHelper.appendSize(RoomInfoManager.getLiveListModel().getAvatar(), "_600_600"));
            avatarImage.setImageURI(imgUri);
        }
        loadingView = this.view.findViewById(R.id.horizontalCover);
        loadingView.setTag("horizontalCover");
        bgImage = (PPImageView) this.view.findViewById(R.id.horizontalLoading);
        bgImage.setAutoPlayUrl(R.raw.videoloading);
        updateOfficeAndGrade();
        setRecommendVisible(true);
        resetBackgroundPosition();
        // New users get the scroll hint after 5000 ms; scrollHintRunnable checks its own
        // conditions again when it runs, so a hint that is no longer wanted is simply skipped.
        if (manager.getContext().getIntent().getBooleanExtra("isNewUser", false)) {
            manager.postDelayed(scrollHintRunnable, 5000);
        }
        // Posted to the view's queue, so the permission request and dialog filter are installed
        // after initViews has returned rather than during view setup.
        view.post(new Runnable() {
            @Override
            public void run() {
                requestStoragePermissionIfNeeded();
                if (getMainHost(LiveWatchDc.this).getContext() != null && getWatchHost(LiveWatchDc.this).getContext() instanceof BaseUpActivity) {
                    ((BaseUpActivity) getBaseHost(LiveWatchDc.this).getContext()).setDialogShowFilter(new BaseUpActivity.DialogShowFilter() {
                        @Override
                        public long getShowPopDelayTime(int type) {
                            Logger3.d("LiveWatchDC", "getShowPopDelayTime type =  " + type + " ,pkStatus = " + getPkStatusLog(LiveWatchDc.this));
                            long delay = 0;
                            // The delay applies only to popups of type 1 during an active PK with
                            // a known status; everything else shows with no delay.
                            if (isPkActive(LiveWatchDc.this) && getPkStatusOrNull(LiveWatchDc.this) != null) {
                                if (type == 1) {
                                    // Example: with 12000 ms of PK left the popup waits 12000 +
                                    // 3000 = 15000 ms; with 45000 ms left it is not held back and
                                    // gets 0.
                                    if (getPkStatusForTimer(LiveWatchDc.this).getPkLeftTime() < 30000L) {
                                        delay = getPkStatusDelayed(LiveWatchDc.this).getPkLeftTime() + 3000L;
                                    }
                                }
                            }
                            return delay;
                        }
                    });
                }
            }
        });
        // Shows or hides the first-recharge layout from the current user's flag before the timer
        // below is set up.
        showOrHideFirstRechargeLayout(CurrentUserManager.shouldShowFirstRecharge());
        // 首充计时任务
        if (firstRechargeTimer == null && FirstRechargeUtils.INSTANCE.isShowHighLevelMallFirstRechargeType()) {
            // The task's comments give it a 10 s timeout; onTick does nothing, so only the finish
            // callback matters.
            firstRechargeTimer = new LiveTimerManager.LiveTimerTask("firstReacharge", 0, 1000, null);
            // 设置10s超时
            firstRechargeTimer.setMillisInFuture(10000);
            // 设置超过10s触发倒计时回调
            firstRechargeTimer.setCountDownListener(new LiveTimerManager.CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // 超过10s显示首充弹窗
                    if (FirstRechargeUtils.INSTANCE.isShowHighLevelMallFirstRechargeType()) {
                        getMessageTarget(LiveWatchDc.this).sendMessage(getMessageHost(LiveWatchDc.this).obtainMessage(4540, new LiveFirstRechargeModel(1)));
                    }
                }
            });
        }

        // Watch-time setup is posted last, after the view work above.
        view.post(this::initWatchTime);
    }

    @Override
    public void initViewHolders(View view) {
        // bottomHolder and liveFrameLayout are used below, so the superclass must create the
        // holders first.
        super.initViewHolders(view);
        bottomHolder.setDataCenter(this);
        // Marks setup as pending for code that checks this flag later.
        isSetupPending = true;
        // On first use a RoomModel is built from the list model and registered with
        // RoomInfoManager; on later calls only its uid and room id are refreshed, and only when a
        // list model exists.
        if (roomModel == null) {
            roomModel = new RoomModel(RoomInfoManager.getLiveListModel());
            RoomInfoManager.INSTANCE.setRoomInfo(roomModel);
        } else {
            if (RoomInfoManager.getLiveListModel() != null) {
                roomModel.setUid(RoomInfoManager.getLiveListModel().getUid());
                roomModel.setRoomId(RoomInfoManager.getLiveListModel().getRoomIdlongValue());
            }
        }
        liveFrameLayout.setOnVertiacalScrollListener(this);
    }

    // 创建实例

    public IStreamSdkManagerInterface createConferenceObject(int audio, boolean isSpeaker) {
        // Any exception in building or configuring the stream object is logged and null is
        // returned, so callers must handle a null result.
        try {
            RoomInfoManager manager = RoomInfoManager.INSTANCE;
            boolean isAvatarLiveRoom = manager.isAvatarLiveRoom();

            Logger3.d("LiveWatchDC", "createConferenceObject.isAvatarLiveRoom=" + isAvatarLiveRoom + ",isSpeaker=" + isSpeaker + ",isWatchVideo=" + LiveTypeResolver.isWatchVideo(avatarType));
            // In avatar rooms the audio-only argument is the opposite of isWatchVideo(avatarType),
            // and the video argument is true only for a non-speaker who watches video; in other
            // rooms audio-only follows isVoiceLive and the video argument is false.
            StreamParamsModel params = StreamParamsCreateUtils.createWatch(
                    isMultiLiveRoom(),
                    audio,
                    (isAvatarLiveRoom ? !LiveTypeResolver.isWatchVideo(avatarType) : isVoiceLive()),
                    manager.isBCLiveRoom(),
                    RoomInfoManager.isVideoSilverGameRoom(),
                    isAvatarLiveRoom && !isSpeaker ? LiveTypeResolver.isWatchVideo(avatarType) : false,
                    getHostUid(),
                    manager.isAnchorSeatControl()
            );
            // replaceStreamConfig runs before the params and listeners are set, so anything it
            // changes on the config can be overwritten by the three setters that follow.
            StreamConfigModel config = new StreamConfigModel(this.manager.getContext().getApplicationContext());
            replaceStreamConfig(config);
            config.setParams(params);
            config.setCallback(this);
            config.setConferenceListener(this);

            // The SDK manager is created and registered with the multi-PK model only once; later
            // calls reuse it and only build a new stream object from the new config.
            if (streamSdkManager == null) {
                streamSdkManager = StreamSdkManager.createSteamSdkManager();
                manager.getMultiPk().setConference(streamSdkManager);
            }

            // The init start mark and the onSdkInit mark near the end bracket the whole setup, so
            // the watch-time utility can time it.
            LiveWatchTimeUtils.INSTANCE.onSdkInitStart();
            streamSdkManager.createStreamObject(config);
            // Volume type 2 is used while a Bluetooth connection is reported and 0 otherwise; a
            // failure in this check is only logged and setup goes on.
            try {
                if (DLBluetoothManager.getInstance(this.manager.getContext().getApplication()).getConnectionState(this.manager.getContext())) {
                    streamSdkManager.setVolumeType(2);
                } else {
                    streamSdkManager.setVolumeType(0);
                }
            } catch (Exception e) {
                Logger3.logError(e);
            }
            onAudioMixFinish();
            //设置大小麦
            RoomInfoManager manager1 = RoomInfoManager.INSTANCE;
            Logger3.d("LiveWatchDC", "createConferenceObject.setAnchorSeatControl=" + manager1.isAnchorSeatControl());
            // The anchor seat control flag is set on the manager here as well as passed in the
            // params above.
            streamSdkManager.setAnchorSeatControl(manager1.isAnchorSeatControl());
            updateConferenceAnchorUrl("createConferenceObject");
            LiveDebugUtils.showText(this, "liveType = " + params.getLiveType() + " StreamObject name = " + streamSdkManager.getSdkSteamName());
            updatePlayerVolume();
            streamSdkManager.setVolumeDetectListener(getMediaStateManager());
            streamSdkManager.setStreamStateChangeListener(getMediaStateManager());
            streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
            streamSdkManager.onResume();
            // Token refresh callbacks are turned into a watch timeout message that carries the
            // remaining seconds and the re-entry limit.
            streamSdkManager.setTokenRefreshListener((remainTimeInSeconds, maxRoomReentryIn) -> {
                sendWatchTimeoutMessage(remainTimeInSeconds, maxRoomReentryIn);
            });
            streamSdkManager.setConferenceInitListener(this);
            streamSdkManager.setAudioFrameAvailableListener(this);
            streamSdkManager.setPlayUrlConvertListener(url -> UrlUtils.convertPlayUrl(url));
            streamSdkManager.setNetWorkStatusListener(() -> {
                return isNetworkAvailable();
            });
            // The video frame listener is attached only in debug builds.
            if (DebugUtils.isDebug()) {
                streamSdkManager.setVideoFrameAvailableListener(this);
            }
            // The audio mix listener is attached only when the room is a permanent live room and
            // the author is watching as an audience member.
            if (manager1.isPermanentLive() && manager1.isAuthorAsAudience()) {
                streamSdkManager.setAudioMixListener(this);
            }
            SdkQualityMonitor.INSTANCE.onSdkCreated(streamSdkManager);
            LiveWatchTimeUtils.INSTANCE.onSdkInit();
            return streamSdkManager;
        } catch (Exception e) {
            Logger3.logError(e);
            return null;
        }
    }

    /**
     * Forwards the author avatar bytes only when an avatar holder exists; otherwise the data is
     * dropped.
     */
    public void onAuthorAvatarData(byte[] data) {

        if (getAvatarHolder() != null) {
            getAvatarHolder().onAuthorAvatarDataResponse(data);
        }
    }

    /**
     * The carousel holder is created lazily and added to holders only once; later calls just
     * replace its data and, when a profile is loaded, its anchor name.
     */
    public void setCarouselAnchors(List<AnchorPlayList.AnchorInfo> data) {
        if (carouselHolder == null) {
            carouselHolder = new CarouselHolder(manager);
            holders.add(carouselHolder);
        }
        carouselHolder.setData(data);
        if (profileModel != null) {
            carouselHolder.setAnchorName(profileModel.username);
        }
    }

    /**
     * Landscape is refused while the listed room is in a PK or a game is running, and otherwise
     * the superclass decides.
     */
    @Override
    public boolean canUseLandscape() {
        if (RoomInfoManager.getLiveListModel() != null && RoomInfoManager.getLiveListModel().isPking()) {
            return false;
        }
        return !isGamePlaying() && super.canUseLandscape();
    }

    @Override
    public void onSoundSwitch(boolean state) {
        super.onSoundSwitch(state);
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            streamSdkManager.setPlayerMute(!state);
        }
    }

    /**
     * Only the message codes in the switch are handled; any other value is logged and ignored.
     * Only the seat-list case catches exceptions, so a failure in the other cases reaches the
     * caller.
     */
    public final void dealMultiLiveBroadCastMsg(int multiLive, String jsonMsg, Constant.UserInfo userInfo, ConnectorSystem.MultiliveMsg mUserInfo) {
        Logger3.d("conference", "dealMultiLiveBroadCastMsg multilive = " + multiLive + " content = " + jsonMsg);
        switch (multiLive) {
            case 11: {
                // 连麦列表
                StringBuilder logBuilder = new StringBuilder();
                try {
                    logBuilder.append("收到连麦列表").append(" content=").append(jsonMsg).append("，userInfo=").append(userInfo)
                            .append(", mUserInfo=").append(mUserInfo.getUserInfo());
                    // During a multi-PK the seat list is ignored; the finally block still runs
                    // after this break and logs the builder a second time.
                    if (RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
                        logBuilder.append("多人PK中，忽略本消息");
                        Logger3.d("LiveWatchDC", "conference log " + logBuilder.toString());
                        break;
                    }
                    if (getSeatManager() != null) {
                        // The snapshot is taken before the update, so it holds the seats as they
                        // were and is used further down to remove guests who have left.
                        List<FloatAnchorModel> list = getSeatManager().toFloatList();
                        boolean change = getSeatManager().updateLianMaiListByMsg(mUserInfo.getMultiLiveEntrysList(), jsonMsg);
                        // Nothing happens unless the update reports a change, so a repeated
                        // identical list has no effect.
                        if (change) {
                            boolean canRefresh = false;
                            boolean hasSelf = false;
                            // canRefresh becomes true when any entry has a positive uid other than
                            // the author's; hasSelf becomes true when the current user holds a
                            // seat.
                            for (ConnectorSystem.MultiLiveEntry entry : mUserInfo.getMultiLiveEntrysList()) {
                                if (entry.getUserInfo().getUId() > 0 && entry.getUserInfo().getUId() != getAuthorUid()) {
                                    canRefresh = true;
                                }
                                if (entry.getUserInfo().getUId() == CurrentUserManager.getUid()) {
                                    hasSelf = true;
                                }
                                // 连麦列表变更时，也把每个位置的信息打印在屏幕上
                                String log = "\n收到连麦列表" +
                                        " index=" + entry.getIndex() +
                                        ",uid=" + entry.getUserInfo().getUId() +
                                        ",userName=" + entry.getUserInfo().getUserName();
                                logBuilder.append(log).append(", liveMsg=").append(entry.getLiveMsg());
                                LiveDebugUtils.showText(this, log);
                            }
                            logBuilder.append("收到连麦列表,检查位置信息 getAuthorUid " + getAuthorUid() + " getAuthorName " + getRoomName()).append(",hasOtherUser=").append(canRefresh);
                            if (canRefresh) {
                                showVoiceAnimation(false);
                            }
                            EventBusHelper.post(new UserWatchConferenceEvent(canRefresh));
                            // These SDK modes always pull the multi-user stream, though double
                            // voice chat and anchor-off-seat permanent live do so only when
                            // another user is seated.
                            if (sdkParams2 != null && (sdkParams2.isDdPlanet() || (sdkParams2.isDoubleVoiceChat() && canRefresh) || sdkParams2.isNoAuthorMode() || sdkParams2.isNativeVideoPk() || (sdkParams2.isPermanentLiveAnchorOffSeat() && canRefresh))) {
                                playMultiUserStream();
                            } else {
                                // With other users seated, the multi-user stream is pulled only if
                                // the current user is not one of them.
                                if (canRefresh) {
                                    if (hasSelf) {
                                        logBuilder.append("收到连麦列表").append(".我已连麦");
                                    } else {
                                        logBuilder.append("收到连麦列表").append(".去拉多流");
                                        playMultiUserStream();
                                    }
                                } else {
                                    //没有其他人在连麦
                                    logBuilder.append("收到连麦列表.没有连麦用户，不必拉多流");
                                    // With nobody else seated in a normal room with no PK, each
                                    // former guest is removed through onUserLeave, then the
                                    // conference is stopped and destroyed and reloadUrl falls back
                                    // to the single stream. The uid is cast to int for
                                    // onUserLeave.
                                    if (!isMultiLiveRoom() && !isPking() && streamSdkManager != null) {
                                        for (FloatAnchorModel mo : list) {
                                            if (mo.getUid() > 0 && mo.getUid() != getAuthorUid()) {
                                                logBuilder.append("收到连麦列表.将已在麦嘉宾移除").append(".uid=" + mo.getUid());
                                                onUserLeave((int) mo.getUid());
                                            }
                                        }
                                        logBuilder.append("收到连麦列表.zego播放器切换到ijk");
                                        getConferenceController().stopConference("dealMultiLiveBroadCastMsg.no.user");
                                        destroyConference();
                                        reloadUrl();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors, including a null mUserInfo, only add their message to the log and
                    // are not rethrown.
                    logBuilder.append(e.getMessage());
                } finally {
                    Logger3.d("LiveWatchDC", "conference log " + logBuilder.toString());
                }
                break;
            }
            case 6: {
                // In a multi-live room the apply request is dropped unless queueing is enabled and
                // the viewer is the author or the author watching as audience; other rooms always
                // go on.
                if (isMultiLiveRoom() && (!LiveUtils.isMultiLiveQueueEnabled() || !isMultiLiveRoom() || (!isAuthor() && !RoomInfoManager.INSTANCE.isAuthorAsAudience()))) {
                    break;
                }
                ConferenceApplyRequest request = new ConferenceApplyRequest();
                // The id is read from the JSON key applyMultiLiveHisId; if the key is missing, get
                // returns null and getAsLong throws, and that exception goes to the caller because
                // this case has no catch.
                request.applyHisId = JsonParser.parseString(jsonMsg).getAsJsonObject().get("applyMultiLiveHisId").getAsLong();
                request.userInfo = userInfo;
                LiveConferenceArrangementHolder holder = bottomHolder.arrangementHolder;
                if (holder != null) {
                    holder.addData(request);
                }
                Logger3.d("conference", "收到排麦请求消息 uid = " + request.applyHisId);
                break;
            }
            case 41: {
                handleConferenceText(jsonMsg);
                break;
            }
            // These codes remove the user from the arrangement list, under the same room and role
            // rule that the apply case uses to add them.
            case 1:
            case 2:
            case 4:
            case 7:
            case 8:
            case 42: {
                if (!isMultiLiveRoom() || (LiveUtils.isMultiLiveQueueEnabled() && isMultiLiveRoom() && (isAuthor() || RoomInfoManager.INSTANCE.isAuthorAsAudience()))) {
                    LiveConferenceArrangementHolder holder = bottomHolder.arrangementHolder;
                    if (holder != null) {
                        holder.removeByUid(userInfo.getUId());
                    }
                    Logger3.d("conference", "收到排麦请求消息 uid = " + userInfo.getUId());
                }
                break;
            }
        }
    }

    public boolean isSetupPending = false;
    public int conferenceFailCount = 0;

    /**
     * Both conditions are checked when the runnable runs, not when it is posted, so a delayed hint
     * is skipped if the user can no longer scroll.
     */
    public final Runnable scrollHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (canShowScrollHint(LiveWatchDc.this) && LiveWatchDc.this.canScrollToNextRoom()) {
                getGestureHintHolder(LiveWatchDc.this).showScrollHint();
            }
        }
    };

    /**
     * Nothing is applied unless the response, its profile and its request are all present.
     */
    public final void handleProfileResponse2(ProfileResponse response) {
        if (response == null || response.getProfileModel() == null || response.getProfileRequest() == null) {
            return;
        }

        profileModel = response.getProfileModel();
        ProfileSettingsModel model = profileModel.getProfileSettingsModel();
        if (model != null) {
            // A setting of 0 means the sound is on; if the settings model is null, the previous
            // flags stay as they were.
            anchorMountVoiceOn = model.getAnchorMountVoice() == 0;
            anchorGiftVoiceOn = model.getAnchorGiftVoice() == 0;
        }

        boolean isMountVoiceOn = this.anchorMountVoiceOn;
        boolean isGiftVoiceOn = anchorGiftVoiceOn;

        // Example: mount 0 and gift 1 leave mount on and gift off, so only giftSoundEnabled is
        // cleared and the gift notice is sent. The global sound flags are only ever cleared here,
        // never set back to true.
        if (isMountVoiceOn || isGiftVoiceOn) {
            if (!isMountVoiceOn) {
                LiveUtils.mountSoundEnabled = false;
                if (response.getProfileRequest().isFirstRequestAuthor()) {
                    sendMessageObj(4072, getString(R.string.live_mount_sound_close));
                }
            }

            if (!isGiftVoiceOn) {
                LiveUtils.giftSoundEnabled = false;
                if (response.getProfileRequest().isFirstRequestAuthor()) {
                    sendMessageObj(4072, getString(R.string.live_gift_sound_close));
                }
            }
        } else {
            // 两个声音都关闭
            LiveUtils.mountSoundEnabled = false;
            // Both global sounds are cleared, and one combined notice is sent only on the first
            // author request, which stops two separate notices.
            LiveUtils.giftSoundEnabled = false;

            if (response.getProfileRequest().isFirstRequestAuthor()) {
                sendMessageObj(4072, getString(R.string.live_mount_and_gift_sound_close));
            }
        }
        // followHintExit must already be assigned before a profile arrives, because it is used
        // without a null check.
        showAttentionHintPop();
        followHintExit.setHasAttention(profileModel.hasAttention());
        // Outside live houses, missing avatar or username fields in the list model are filled from
        // the profile, and fields that are already set are kept.
        if (!RoomInfoManager.INSTANCE.isLiveHouse()) {
            if (RoomInfoManager.getLiveListModel() != null && TextUtils.isEmpty(RoomInfoManager.getLiveListModel().getAvatar())) {
                RoomInfoManager.getLiveListModel().setAvatar(profileModel.getAvatar());
            }
            if (RoomInfoManager.getLiveListModel() != null && TextUtils.isEmpty(RoomInfoManager.getLiveListModel().getUsername())) {
                RoomInfoManager.getLiveListModel().setUsername(profileModel.getUsername());
            }
        }
        // The room model takes uid, name and avatar from the profile before the default broadcast
        // is sent, so that broadcast and the holders below see the updated values.
        if (roomModel != null) {
            roomModel.setUid(profileModel.getUidLong());
            roomModel.setUserName(profileModel.getUsername());
            roomModel.setAvatar(profileModel.getAvatar());
        }
        sendDefaultBroadcast();
        if (getLianMaiHolder() != null) {
            getLianMaiHolder().onAuthorProfileResponse();
        }
        if (getGptResultBubble() != null) {
            getGptResultBubble().onAuthorProfileResponse();
        }
    }


}
