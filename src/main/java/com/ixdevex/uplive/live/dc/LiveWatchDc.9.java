/*
 * Drives the viewer side of a live room by reacting to conference join results, player events,
 * lifecycle callbacks and bus events that are delivered on the main thread. A join response picks
 * a streaming SDK from its SdkParams, rebuilds the stream object when the SDK family changes, and
 * starts the conference through the lian-mai manager. Player errors schedule delayed replay
 * messages with a growing delay, and a first frame or the end of buffering resets that delay.
 * Dialogs, timers, posted runnables and holders are created lazily while the room is in use and
 * released together in onDestroy.
 */
package com.ixdevex.uplive.live.dc;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.conference.LianmaiAgreeDialogFragment;
import com.ixdevex.uplive.live.conference.LiveLuckyGiftPriceEvent;
import com.ixdevex.uplive.live.conference.LiveLuckyGiftProfileEvent;
import com.ixdevex.uplive.live.dc.holder.HalfScreenWindowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveRecommendHolder;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.ConferenceJoinResponse;
import com.ixdevex.uplive.live.model.LiveDiamondModel;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.event.DismissViewsWhenLanscape;
import com.ixdevex.uplive.live.model.event.FindGameRes;
import com.ixdevex.uplive.live.model.event.GoogleEvaluateEvent;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.player.PlayerEventObj;
import com.ixdevex.uplive.live.statistics.LiveRoomClientStatisticsReporter;
import com.ixdevex.uplive.live.utils.FirstRechargeUtils;
import com.ixdevex.uplive.live.utils.LiveDiamondDialogJumpUtils;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.main.upload.PPMobAgent;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.LiveTypeResolver;
import unnamed.BaseHolder2;
import unnamed.DataCenter;
import unnamed.Logger3;
import unnamed.DebugUtils;
import unnamed.CurrentUserManager;
import unnamed.LiveRoomCallback2;
import unnamed.LiveUtils;
import unnamed.UnityStateHelper;
import unnamed.DefaultLiveHolder;
import unnamed.EventBusHelper;
import unnamed.GiftPanelListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FirstPlayEvent;

/**
 * 观看直播用这个
 */
public class LiveWatchDc extends DataCenter implements VerticalViewPager.ScrollCallback, GiftPanelListener, LiveFrameLayout.OnVertiacalScrollListener {
    /**
     * Shown by onFling when feed recommendations are on and the room is not a live house, a silver
     * game room or in a conference.
     */
    public LiveRecommendHolder recommendHolder;

    /**
     * Destroyed on its own in onDestroy, apart from the holders list.
     */
    public DefaultLiveHolder endWatchHolder;

    /**
     * Cached diamond dialog: created on the first lucky-gift price event, and later events add
     * extras to the same instance instead of building a new one.
     */
    public DialogFragment dialogFragment3;

    /**
     * The stub is inflated once by showFirstRechargePop, which then keeps the inflated view and
     * its inner layout in the next two fields.
     */
    public ViewStub firstRechargeViewStub;

    public View firstRechargeView;

    public FrameLayout firstRechargeLayout;

    /**
     * Replayed by onAudioModeEvent when audio-only mode is switched off.
     */
    public String streamUrl;

    /**
     * Parameters used by the delayed rejoin in onConferenceJoinError; the retry is skipped while
     * this is null.
     */
    public SdkParams sdkParams2;

    /**
     * This dialog and the two AlertDialogs below are dismissed in onDestroy only if they are
     * showing and the activity is not finishing.
     */
    public LianmaiAgreeDialogFragment lianmaiAgreeDialog;

    public AlertDialog conferenceDialog;

    /**
     * Cancelled and set to null in onDestroy so it cannot fire after the room is gone.
     */
    public CountDownTimer inviteCountDownTimer;

    public AlertDialog liveAlertDialog;

    /**
     * Set to true in onDestroy.
     */
    public boolean confirmPending;

    /**
     * ijk，是否已经进入成功
     */
    public boolean isIntoSuccess;

    /**
     * Not read in the code shown here.
     */
    public boolean pkFlag = false;

    public boolean flingDisabled = false;

    /**
     * Last live type whose SDK family is in use; onJoinResponse compares SDK types against it to
     * decide whether the stream object must be rebuilt.
     */
    public int avatarType = 61;

    /**
     * While true, a successful conference join does not start publishing.
     */
    public boolean audienceOnly = true;

    /**
     * 超时重播的延时
     */
    public int confirmState = 0;

    /**
     * While true, onFling shows no recommendations and onKickedByHost always shows the kicked-out
     * toast.
     */
    public boolean isConferencing = false;

    public boolean firstRechargeInited = false;

    /**
     * Shows the swipe-to-next-room hint only if hints are allowed and a next room exists at the
     * moment it runs; onDestroy removes it from the handler.
     */
    public final Runnable scrollHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (isScrollHintAllowed() && canScrollToNextRoom()) {
                gestureHintHolder.showScrollHint();
            }
        }
    };

    /**
     * Removed from the handler in onDestroy.
     */
    public final Runnable delayedRunnable3;

    /**
     * Subtracted from the current time when rendering starts, so the log shows how long the
     * connection took.
     */
    public long dataSourceSetTime;

    /**
     * Its renew manager restarts the audience renew timer after a kick by the host.
     */
    public LiveRoomCallback2 audienceRenewController;

    /**
     * Each step is appended to one StringBuilder, and the finally block writes it out as a single
     * log line, including on early returns and exceptions. Any exception is reported to
     * CrashReport instead of being rethrown. A null response does nothing but log.
     */
    public void onJoinResponse(ConferenceJoinResponse response) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("onJoinResponse=" + response + "  currentUserRoomInfo=" + getCurrentRoomInfo());
            if (response != null) {
                builder.append("onJoinResponse.liveType" + response.getLiveType());
                ResultResponse.Code code = response.getCode();
                ResultResponse.Code successCode = ResultResponse.Code.SC_SUCCESS;
                if (code == successCode) {
                    // This early return also skips the monitor success report at the end of the
                    // method.
                    if (getCurrentRoomInfo() == null) {
                        builder.append("onJoinResponse. currentUserRoomInfo = null");
                        return;
                    }
                    SdkParams sdkParams = response.getSdkParams();
                    if (isMultiLiveRoom() && sdkParams != null) {
                        sdkParams.setVoiceLive(isVoiceLive());
                    }
                    RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
                    if (roomInfoManager.isAvatarLiveRoom() && getAvatarHolder() != null) {
                        getAvatarHolder().onJoinResponse(response);
                    }
                    getRoomDataHolder().onJoinResponse(response);
                    if (response.getRoomTurnTable() != null) {
                        getCurrentRoomInfo().setRoomTurnTable(response.getRoomTurnTable());
                        getCurrentRoomInfo().setAllowTruthAndDareFlag(response.getAllowTruthAndDareFlag());
                    }
                    int liveType = response.getLiveType();
                    boolean sdkChanged = false;
                    // 直播类型对应的推流sdk变化时，重建推流对象
                    if (LiveTypeResolver.getSdkType(liveType) != LiveTypeResolver.getSdkType(avatarType)) {
                        avatarType = liveType;
                        getCurrentRoomInfo().setAwakenLiveType(liveType);
                        getCurrentRoomInfo().setAwakenMfLiveTypeId(liveType);
                        getCurrentRoomInfo().setAwakenMultiliveTypeId(liveType);
                        getStreamManager().destroyStreamObject();
                        sdkChanged = true;
                    }
                    if (sdkParams != null && sdkParams.getKeepTime() > 0L) {
                        getCurrentRoomInfo().setKeepTime(sdkParams.getKeepTime());
                    }
                    // The checks run in order: TRTC if flagged and not disabled for this live
                    // type, then Agora the same way, and any other non-null params go to the last
                    // branch. A TRTC or Agora flag on a live type that disables it falls through
                    // to the next branch.
                    if (sdkParams != null && sdkParams.isTrtc() && !LiveTypeResolver.isTrtcDisabled(liveType)) {
                        builder.append("\u8fdb\u5165trtc\u63a8\u6d41 sdkParams = " + sdkParams);
                        getConferenceLianMaiManager().startConference(sdkParams);
                    } else if (sdkParams != null && sdkParams.isAgora() && !LiveTypeResolver.isAgoraDisabled(liveType)) {
                        builder.append("\u8fdb\u5165Agora\u63a8\u6d41 sdkParams = " + sdkParams);
                        getConferenceLianMaiManager().startConference(sdkParams);
                    } else if (sdkParams != null) {
                        builder.append("\u8fdb\u5165Zego\u63a8\u6d41");
                        // Only this branch sets the voice flag and the current user's uid on the
                        // params before the conference starts.
                        sdkParams.setVoiceLive(isVoiceLive());
                        sdkParams.setUid((int) CurrentUserManager.getUid());
                        // 同一条流且新参数缺少token时，沿用当前的token
                        if (streamSdkManager != null && streamSdkManager.getSdkParams() != null
                                && streamSdkManager.getSdkParams().getStreamId() != null
                                && streamSdkManager.getSdkParams().getStreamId().equals(sdkParams.getStreamId())
                                && TextUtils.isEmpty(sdkParams.getToken())
                                && !TextUtils.isEmpty(streamSdkManager.getSdkParams().getToken())) {
                            sdkParams.setToken(streamSdkManager.getSdkParams().getToken());
                        }
                        getConferenceLianMaiManager().startConference(sdkParams);
                    }
                    if (roomInfoManager.isAuthorAsAudience() && getTranslateHolder() != null
                            && getTranslateHolder().isTranslating()) {
                        setTranslateEnabled(true);
                    }
                    builder.append("onJoinResponse.isMultiLiveRoom=" + isMultiLiveRoom());
                    // Because && binds tighter than ||, the report is sent when voice is switched
                    // off, or when the room is not voice-only and video is switched off.
                    if (roomInfoManager.isMultiLiveRoom() && (!getMediaSwitchState().isVoiceSwitch()
                            || !isVoiceLive() && !getMediaSwitchState().isVideoSwitch())) {
                        getMultiLiveManager().reportSelfMediaState("onJoinResponse");
                    }
                    if (sdkParams != null && !TextUtils.isEmpty(sdkParams.getChannelName())) {
                        // Copies the channel name into the current stream params only when they
                        // have none, so an existing channel name is never overwritten.
                        if (streamSdkManager != null && streamSdkManager.getSdkParams() != null
                                && TextUtils.isEmpty(streamSdkManager.getSdkParams().getChannelName())) {
                            builder.append("onJoinResponse.into\u6ca1\u6709\u8fd4\u56dechannelName\uff0c\u5728\u6b64\u7ea0\u6b63");
                            streamSdkManager.getSdkParams().setChannelName(sdkParams.getChannelName());
                        }
                    }
                    // sdkChanged is true only when the stream object was destroyed above.
                    if (sdkChanged && LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
                        LiveMonitorReportManager.getInstance().getDataFactory().onSdkChanged();
                    }
                } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_GAME_MEMBER_UPPER_LIMIT) {
                    manager.showToastShort(R.string.player_is_full);
                } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_IN_PK_BATTLE) {
                    manager.showToastShort(R.string.live_async_pk_playing_hint3);
                } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_OTHER_PARTY_LOW_VERSION) {
                    manager.showToastSys(R.string.pk_enmy_version_low);
                } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_USER_LOW_VERSION) {
                    manager.showToastSys(R.string.uplive_feed_lowversion_850);
                } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_CANNOT_MULTILIVE) {
                    manager.showToastSys(R.string.uplive940_teampk_56);
                }
                // Any non-success code counts as a mic failure, including the codes that showed no
                // toast.
                if (LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
                    if (response.getCode() == successCode) {
                        LiveMonitorReportManager.getInstance().getDataFactory().onMikeSuccess();
                        return;
                    }
                    LiveMonitorReportManager.getInstance().getDataFactory().onMikeFailed();
                }
            }
        } catch (Exception e) {
            builder.append(e.getMessage());
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        } finally {
            Logger3.d("LiveWatchDC", builder.toString());
        }
    }

    /**
     * 第一次充值弹框
     */
    public void showFirstRechargePop(int from) {
        // The flag is set before inflating so the stub is inflated at most once; a ViewStub cannot
        // be inflated a second time.
        if (!firstRechargeInited) {
            firstRechargeInited = true;
            firstRechargeViewStub = view.findViewById(R.id.firstRechargeViewStub);
            firstRechargeView = firstRechargeViewStub.inflate();
            firstRechargeLayout = firstRechargeView.findViewById(R.id.fl_first_recharge);
        }
        // The null check runs on every call, because the views may still be missing after the
        // first attempt.
        if (firstRechargeView == null || firstRechargeLayout == null) {
            return;
        }
        FirstRechargeUtils.INSTANCE.initAndShowFirstRechargePop(manager, firstRechargeLayout, true, true, true, from);
    }

    /**
     * Skipped while the floating window is showing or the room is voice-only. Turning audio mode
     * on removes the player surface and shows the voice animation; turning it off replays
     * streamUrl and hides the animation.
     */
    public void onAudioModeEvent(boolean audioMode) {
        if (FloatWindowManager.Companion.getInstance().isWindowShowing()) {
            return;
        }
        if (getCurrentRoomInfo() != null && getCurrentRoomInfo().isVoiceLive()) {
            return;
        }
        if (RoomInfoManager.getLiveListModel() != null) {
            RoomInfoManager.getLiveListModel().setAudioMode(audioMode);
        }
        // streamSdkManager is used without a null check here, unlike the other methods.
        streamSdkManager.audioMode(audioMode);
        if (audioMode) {
            LivePlayerDelegate.INSTANCE.setSurface(null);
            showVoiceAnimation(true);
        } else {
            playLiveVideo(streamUrl);
            showVoiceAnimation(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean result;

        // A true result from the superclass means the event was consumed and nothing more is
        // tried.
        if ((result = super.onBackPressed())) {
            // super 拦截事件，返回
        } else if (canScrollToNextRoom() && gestureHintHolder != null) {
            result = gestureHintHolder.showScrollHint();
        }
        Logger3.d("LiveWatchDC", "onBackPressed result " + result);
        if (!result) {
            // Reached only when nothing consumed the back press; the conference is torn down and
            // playback moves to the floating window.
            destroyConferenceAndPlayInFloatWindow(0);
        }
        if (DebugUtils.isGooglePlayChannel()) {
            if (!CurrentUserManager.isEvaluateShown() && CurrentUserManager.canShowEvaluate() &&
                    !CurrentUserManager.hasRated()) {
                // The stay threshold is 60 * 1000 * 10 = 600000 ms (ten minutes) in release builds
                // and 60000 ms in debug builds. Once it is met, the flag is set first so the
                // rating prompt is posted only once.
                boolean isFloatWindow = RtlUtils.hasStayedLongerThan(60 * 1000 * (DebugUtils.isDebug() ? 1 : 10));
                if (isFloatWindow) {
                    CurrentUserManager.setEvaluateShown(true);
                    EventBusHelper.post(new GoogleEvaluateEvent(true));
                }
            }
        }


        // This runs after the earlier steps and forces true, so the caller keeps the page open
        // while Unity is still initializing.
        if (RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
            if (UnityStateHelper.isInitializing()) {
                // 初始化unity状态中，不能返回
                Logger3.d("LiveWatchDC", "若进房后unity初始化进行中，不允许返回，防止unity崩溃");
                return true;
            }
        }

        return result;
    }

    @Override
    public void onConferenceJoinError() {
        super.onConferenceJoinError();
        Logger3.d("LiveWatchDC", "onConferenceJoinError getAuthorInfo = " + getAuthorInfo());
        // The room id is captured now so the delayed retry can tell whether the user has moved to
        // another room in the meantime.
        long roomId = getRoomId();
        // The retry is tried only when a stream object exists and the room is multi-live or in PK;
        // otherwise the conference is stopped and the user is told the link broke.
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty() &&
                (isMultiLiveRoom() || isPking())
        ) {
            //有连麦信息，但拉流失败，尝试重连
            manager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger3.d("LiveWatchDC", "onConferenceJoinError " + "roomId = " + roomId + " , getRoomId() = " + getRoomId() + ", mSdkParams = " + (sdkParams2 == null));
                    // Checked again after the 2000 ms delay, because the stream object may have
                    // been released while waiting.
                    if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
                        if (sdkParams2 != null && getRoomId() == roomId) {
                            streamSdkManager.joinConference(sdkParams2);
                        }
                    }
                }
            }, 2000);
        } else {
            getConferenceLianMaiManager().stopConference("onConferenceJoinError");
            manager.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    manager.showToastLong(manager.context.getString(R.string.conference_break));
                }
            });
        }
    }

    @Override
    public void onConferenceJoinSuccess() {
        // Publishing is started on the UI thread, but onConferencePublishStarted is called at once
        // on the current thread and does not wait for it.
        if (!audienceOnly) {
            manager.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    streamSdkManager.startConferencePublish();
                }
            });
            onConferencePublishStarted();
        }
    }

    @Override
    public void onConferencePublishFailed() {
        // The hasMessages guard keeps at most one pending message, so several failures within 5000
        // ms lead to a single retry.
        if (!manager.hasMessages(7068)) {
            manager.sendEmptyMessageDelayed(7068, 5000);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relayouts using the list model's landscape flag; nothing changes if there is no list
        // model.
        if (RoomInfoManager.getLiveListModel() != null) {
            updateVideoLayout(RoomInfoManager.getLiveListModel().isLandscape());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PPMobAgent.INSTANCE.stopNormalReportLiveRoom();

        Logger3.d("LiveWatchDC", "LiveWatchDConDestroy");
        // Set before the holders are torn down.
        confirmPending = true;

        if (endWatchHolder != null) {
            endWatchHolder.onDestroy();
        }

        if (RtlUtils.isNotEmpty(holders)) {
            // Each holder is destroyed inside its own try so one failing holder does not stop the
            // rest.
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onDestroy();
                } catch (Exception e) {
                    Logger3.logException(e);
                }
            }
        }
        if (inviteCountDownTimer != null) {
            inviteCountDownTimer.cancel();
            inviteCountDownTimer = null;
            Logger3.d("LiveWatchDC", "onDestroy cancel countDownTimer");
        }
        // Timers and posted runnables are cancelled before the dialogs close, so none of them can
        // fire on a destroyed room.
        cancelConferencePayTimer();

        manager.removeCallbacks(attentionPopRunnable);
        manager.removeCallbacks(scrollHintRunnable);
        if (isMultiLiveRoom()) {
            containerView.setVisibility(View.GONE);
        }
        if (liveAlertDialog != null && liveAlertDialog.isShowing() && !manager.getContext().isFinishing()) {
            liveAlertDialog.dismiss();
        }

        if (conferenceDialog != null && conferenceDialog.isShowing() && !manager.getContext().isFinishing()) {
            conferenceDialog.dismiss();
        }

        if (lianmaiAgreeDialog != null && lianmaiAgreeDialog.isShowing() && !manager.getContext().isFinishing()) {
            lianmaiAgreeDialog.dismiss();
        }

        releaseInteractor();

        manager.removeCallbacks(delayedRunnable3);
    }

    /**
     * Posted on the event bus and handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissViewsWhenLanscape d) {
        dismissViewsWhenLandscape();

    }

    /**
     * Maps the list model's room type to a game mode. Any exception, such as a missing list model,
     * is only printed and leaves the mode unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindGameRes(FindGameRes res) {
        try {
            int roomType = RoomInfoManager.getLiveListModel().getRoomType();
            Logger3.log("onFindGameRes setRoomType roomType = " + roomType);
            setRoomGameMode(LiveRoomGameMode.Modes.getRoomGameMode(roomType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFling(boolean isSilding) {
        super.onFling(isSilding);
        // Only an actual slide outside game-room mode is handled.
        if (isSilding && !isGameRoomMode()) {
            boolean feedFlag = LiveUtils.feedRoomRecommendFlag;
            RoomInfoManager manager = RoomInfoManager.INSTANCE;
            Logger3.d("LiveWatchDC", "onFling feedRoomRecommendFlag = " + feedFlag +
                    " ,isLiveHouse = " + manager.isLiveHouse() +
                    ",isConferencing = " + isConferencing +
                    ",isAuthorAsAudience = " + manager.isAuthorAsAudience());
            // Showing recommendations also records a show statistic and ends the method, so the
            // later check is not reached.
            if (LiveUtils.feedRoomRecommendFlag && !manager.isLiveHouse() && !RoomInfoManager.isVideoSilverGameRoom()
                    && recommendHolder != null && !isConferencing) {
                recommendHolder.show();
                LiveRoomClientStatisticsReporter.INSTANCE.saveRecommendShow(2, getRoomId(), getAuthorUid());
                Logger3.d("LiveWatchDC", "onFling show recommendHolder");
                return;
            }
            // This branch only writes a log line.
            if (!manager.isAuthorAsAudience() && liveMsgHolder != null && liveMsgHolder
                    .getPopManager() != null) {
                Logger3.d("LiveWatchDC", "onFling show getMoreHolder");
            }
        }
    }

    @Override
    public void onKickedByHost() {
        super.onKickedByHost();
        Logger3.d("confrencelist", "onKickedByHost \u88ab\u4e3b\u64ad\u8e22\u51fa," + getAuthorInfo()
                + " isConferencing = " + isConferencing + " ,isPking = " + isPking());
        // A room owner who started a PK while seated as an audience member ignores the kick and
        // keeps the conference.
        if (isPking() && isRoomOwnerAsAudience()) {
            Logger3.d("confrencelist",
                    "\u623f\u4e3b\u4ee5\u89c2\u4f17\u8eab\u4efd\u53d1\u8d77\u4e86pk\uff0cpk\u4e2d\u5ffd\u7565\u88ab\u8e22");
            return;
        }
        // The UI work is posted, and stopConference below is issued right after posting without
        // waiting for it.
        manager.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audienceRenewController.getRenewManager().startAudienceRenewTimer();
                setOnMic(false);
                getMicApplyHolder().resetApplyState();
                // && binds tighter than ||: the toast appears if the user was on the mic and is in
                // the mic queue, or if a conference is active.
                if (wasOnMic() && isInMicQueue(CurrentUserManager.getUid()) || isConferencing) {
                    manager.showToastLong(manager.context.getString(R.string.conference_kickout_by_host));
                } else {
                    Logger3.d("LiveWatchDC",
                            "onKickedByHost \u7528\u6237\u4e0d\u518d\u591a\u4eba\u623f\u9ea6\u4e0a\u4e5f\u672a\u6392\u9ea6,\u65e0\u9700toast");
                }
            }
        });
        getConferenceLianMaiManager().stopConference("onKickedByHost");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveLuckyGiftPriceEvent(LiveLuckyGiftPriceEvent event) {
        if (event != null) {
            try {
                LiveDiamondModel model = new LiveDiamondModel(event.getPrice());
                model.setPayFromNew(event.getFromPage());
                model.setIsAutoJump(event.isMoneyNotEnough());
                // The first event builds the dialog; later events reuse the cached fragment and
                // only add the new jump extras.
                if (dialogFragment3 == null) {
                    dialogFragment3 = LiveDiamondDialogJumpUtils.getDiamondDialog(model, 0, CurrentUserManager.getUid(), null);
                } else {
                    LiveDiamondDialogJumpUtils.addDiamondJumpExtras(dialogFragment3, model, 0, CurrentUserManager.getUid(), null);
                }
                if (dialogFragment3 != null) {
                    dialogFragment3.show(manager.context.getSupportFragmentManager(), "diamonddialog");
                }
                // The first-recharge pop is requested on every price event, after the diamond
                // dialog.
                FirstRechargeUtils.INSTANCE.showFirstRechargePop(manager, firstRechargeLayout, true, true, true, 2, null);
            } catch (Exception e) {
                Logger3.logException(e);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveLuckyGiftProfileEvent(LiveLuckyGiftProfileEvent obj) {
        // Only positive uids send a profile request; null events and uids of zero or less are
        // ignored.
        if (obj != null && obj.getUid() > 0) {
            manager.sendMessage(manager.obtainMessage(4080, new ProfileRequest(obj.getUid(), true, true)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused only when this static holder flag allows it, and only if a stream
        // object exists.
        if (!HalfScreenWindowHolder.showOrWatchRunPause) {
            return;
        }
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            streamSdkManager.onPause();
        }
    }

    /**
     * ===============断流重连相关方法===================
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerEvent(PlayerEventObj obj) {
        Logger3.d("LiveWatchDC", "onPlayerEvent error " );
        // Once the room has ended, the pending replay message is removed so no more retries
        // happen.
        if (!isLiveRunning()) {
            // 直播房间 已经是关闭状态，断流重连 逻辑应该停止
            manager.removeMessages(3010);
            Logger3.d("LiveWatchDC", "onPlayerEvent 播放出错,直播已结束,不需要重试,移除定时");
            return;
        }
        Logger3.d("LivePlayerDelegate", "onPlayerEvent " + obj.getEvent());

        switch (obj.getEvent()) {

            case BUFFER_END:
            case RENDER_START:
                // A successful buffer end or render resets the replay delay, so the next error
                // retries right away.
                confirmState = 0;
                Logger3.d("authorList", "视频链接成功 time " + (System.currentTimeMillis() - dataSourceSetTime) + " ms ");
                hideLoadingView();
                if (obj.getEvent() == LivePlayerDelegate.PlayerEvent.RENDER_START) {
                    //记录首开率
                    FirstPlayEvent firstPlayEvent = new FirstPlayEvent(getAuthorUid(), obj.getCdnType() + (obj.getRapidHD() ? "低码高清" : ""), obj.getUsedTime());
                    onFirstFrameRendered(firstPlayEvent.withCdnType(obj.getCdnType() + (obj.getRapidHD() ? "低码高清" : "")));
                }
                break;
            case ERROR:
                // Replay is scheduled only for single-watch rooms that have already entered
                // successfully.
                boolean isUseIjk = isSingleWatchRoom();
                Logger3.d("authorList", "视频链接 onFailed isIntoSuccess = " + isIntoSuccess + ",isUseIjk = " + isUseIjk);
                if (isIntoSuccess && isUseIjk) {
                    // 并且目前已经是  ijk,并且已经进入初始化成功， 超时重播
                    if (!manager.hasMessages(3010)) {
                        manager.sendMessageDelayed(manager.obtainMessage(3010, 1, 2), confirmState);
                    }
                    // Each error adds 1000 ms, capped at 10000. The first error replays after 0
                    // ms, the second after 1000 ms, the third after 2000 ms, and from the eleventh
                    // error on the delay stays at 10000 ms until rendering resets it.
                    confirmState = Math.min(10000, confirmState + 1000);
                }
                break;
            default:
                break;
        }

    }
}
