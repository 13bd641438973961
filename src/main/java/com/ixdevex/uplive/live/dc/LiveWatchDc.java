/*
 * Viewer-side data center for watching a live room: it inflates the watch layout, keeps the
 * viewer's per-room flags and views, and drives co-host conference (lianmai) invitations,
 * remote-user joins, the end-of-live screen and stream SDK re-authentication. Most actions go out
 * as Handler messages built with manager.obtainMessage and sent back through manager, or as calls
 * on the conference, media-state and stream SDK managers. State shared across methods includes
 * streamSdkManager, sdkParams2, lianmaiAgreeDialog, inviteCountDownTimer and flingDisabled. On
 * re-auth, prepareConferenceParams merges the new SdkParams into the live ones before
 * reAuthConference hands the result to the session. updateConferenceAnchorUrl prefers room-info
 * URLs once entry succeeded, and otherwise parses the list model's liveMsg JSON.
 */
package com.ixdevex.uplive.live.dc;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.conference.SdkAgoraParams;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.pplive.stream.conference.SdkTrtcParams;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.conference.LianmaiAgreeDialogFragment;
import com.ixdevex.uplive.live.dc.holder.CarouselHolder;
import com.ixdevex.uplive.live.dc.holder.FollowHintExit;
import com.ixdevex.uplive.live.dc.holder.LiveAsiaGameHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGiftProgressHolder;
import com.ixdevex.uplive.live.dc.holder.LiveRecommendHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWatchHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWinnerResultHolder;
import com.ixdevex.uplive.live.fansgroup.FansGroupTaskHolder;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.MallRechargeModel;
import com.ixdevex.uplive.live.model.RoomDisableReasonModel;
import com.ixdevex.uplive.live.model.RoomUserListResponse;
import com.ixdevex.uplive.live.player.TextureRenderView;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.live.utils.LiveWatchTimeUtils;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.main.upload.PPMobAgent;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.feed.FeedRoomRecommendList;
import com.ixdevex.uplive.utils.CrashReport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Random;

import unnamed.LiveTypeResolver;
import unnamed.AttentionHintDialog;
import unnamed.DataCenter;
import unnamed.Logger3;
import unnamed.CurrentUserManager;
import unnamed.LiveRoomCallback2;
import unnamed.LiveUtils;
import unnamed.LandscapeDialogHolder;
import unnamed.LiveManager;
import unnamed.DefaultLiveHolder;
import unnamed.GiftPanelListener;
import unnamed.EventTracker;
import unnamed.ConferenceSession;

/**
 * 观众端：观看直播间
 */
public class LiveWatchDc extends DataCenter implements VerticalViewPager.OnPageChangeListener, GiftPanelListener, LiveFrameLayout.OnVertiacalScrollListener {
    public final String LOG_TAG = "LiveWatchDC";

    /**
     * 60000 ms is one minute, the same one-minute watch that attentionPopRunnable's log text
     * describes.
     */
    public static final int ATTENTION_POP_DELAY_MS = 60000;

    public FrameLayout frameContainer;
    public LiveLuckyPagWatchHolder luckyPagWatchHolder;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerResultHolder;
    public DefaultLiveHolder endWatchHolder;
    public DialogFragment currentDialogFragment;
    public CarouselHolder carouselHolder;
    public MallRechargeModel mallRechargeModel;
    public LandscapeDialogHolder landscapeDialogHolder;
    public FollowHintExit followHintExit;
    public ViewStub lazyViewStub;
    public View lazyStubView;
    public FrameLayout overlayContainer;
    public ProfileModel profileModel;
    public Random random;
    public LiveTimerManager.LiveTimerTask watchTimerTask;
    public int liveState;
    public String sourceTag;
    public SdkParams streamSdkParams;
    public SdkParams sdkParams2;
    public Runnable pendingRunnable;
    public float touchDownY;
    public AlertDialog renewDialog;
    public View guideView;
    public TextureRenderView textureRenderView;
    public View infoView;
    public ViewGroup contentLayout;
    public PPImageView infoImage;
    public ViewGroup innerLayout;
    public TextView infoTitleText;
    public PPImageView backgroundImage;
    public TextView infoContentText;
    public PPImageView blurImage;
    public View floatView;
    public View maskView;
    public AttentionHintDialog attentionHintDialog;
    public LiveInnerFloatWindowManager innerFloatWindowManager;
    public AlertDialog alertDialog;
    public boolean hasStarted;
    public boolean hasEntered;
    public boolean hasShownGuide;
    public boolean hasRequested;
    public LiveTimerManager.LiveTimerTask attentionTimerTask;
    public boolean isIntoSuccess;
    public PPImageView leftImage;
    public PPImageView rightImage;
    public IRoomController roomController;
    public FansGroupTaskHolder fansGroupTaskHolder;
    /**
     * Stays false until attentionPopRunnable sets it, immediately before calling
     * showAttentionHintPop.
     */
    public boolean attentionHintEnabled = false;
    public boolean hasLoaded = false;
    public boolean hasEnded = false;
    public boolean hasFollowed = false;
    public boolean hasReported = false;
    public int retryCount = 0;
    public int enterCount = 0;

    /**
     * Kept in a final field so the identical Runnable instance can be posted and later removed by
     * reference.
     */
    public final Runnable delayedRunnable3 = () -> runDelayedTask();

    /**
     * Starts at 61; onRemoteUserJoin passes it to LiveTypeResolver.isVideoType to choose between
     * the video and audio paths.
     */
    public int avatarType = 61;
    public String lastMsgKey = "";

    /**
     * Gates the viewer branch of onRemoteUserJoin; while false, every join is only logged as a
     * host or guest going on mic.
     */
    public boolean autoJoinEnabled = true;
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            LiveWatchDc.getBottomHolder(LiveWatchDc.this).sendLocalLoginInMsg();
        }
    };
    /**
     * Sets attentionHintEnabled before calling showAttentionHintPop, so that method already sees
     * the flag as enabled.
     */
    public final Runnable attentionPopRunnable = new Runnable() {
        @Override
        public void run() {
            Logger3.d(LOG_TAG, "attentionPopRunnable 观看满一分钟,尝试弹出关注弹窗提醒");
            //做关注弹窗
            attentionHintEnabled = true;
            showAttentionHintPop();
        }
    };
    public int scrollCount = 0;
    public boolean isScrolling = false;
    public boolean isDragging = false;
    /**
     * Only hides the controls if they are currently visible and the room is in landscape; in
     * portrait it does nothing.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (LiveWatchDc.isControlsVisible(LiveWatchDc.this) && LiveWatchDc.this.isLandscape()) {
                LiveWatchDc.setControlsVisible(LiveWatchDc.this, false);
            }
        }
    };
    public boolean isGuideShown = false;
    public boolean isHintShown = false;
    /**
     * Both conditions are checked when the runnable runs, not when it is posted, so a hint
     * cancelled or blocked in between is skipped.
     */
    public final Runnable scrollHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (LiveWatchDc.isScrollHintPending(LiveWatchDc.this) && LiveWatchDc.this.canShowScrollHint()) {
                LiveWatchDc.getGestureHintHolder(LiveWatchDc.this).showScrollHint();
            }
        }
    };
    public boolean isVoiceRoom = false;
    public boolean isSwitching = false;
    public long enterTime = 0L;
    /**
     * Skips dismiss when there is no dialog or the activity is finishing, so no window of a dying
     * activity is touched; the renew-showing flag is cleared in every case.
     */
    public Runnable dismissRenewDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (LiveWatchDc.getRenewDialog(LiveWatchDc.this) != null
                    && !LiveWatchDc.getDialogManager(LiveWatchDc.this).getContext().isFinishing()) {
                LiveWatchDc.getRenewDialog(LiveWatchDc.this).dismiss();
            }
            ((LiveRoomCallback2) LiveWatchDc.getRenewManager(LiveWatchDc.this)).setRenewDialogShowing(false);
        }
    };
    public boolean isFirstEnter = true;
    public boolean isExiting = false;
    public long lastClickTime = 0L;
    public boolean isLoading = false;
    public boolean isLoaded = false;
    public Runnable retryRunnable = null;
    /**
     * The same object as manager, cast in the constructor, so the manager passed in must implement
     * LiveRoomCallback2 or construction throws ClassCastException.
     */
    public LiveRoomCallback2 audienceRenewController;

    /**
     * Reset to false by both onInviteDialogDismiss and onInviteCancelled.
     */
    public boolean flingDisabled = false;
    public LianmaiAgreeDialogFragment lianmaiAgreeDialog;

    public final static String FORCE_OUT_KEY = "force_out";

    /**
     * Cancelled and set to null when the invite dialog is dismissed or cancelled, so a later null
     * check shows that no timer is running.
     */
    public CountDownTimer inviteCountDownTimer;

    public LiveAsiaGameHolder asiaGameHolder;

    /**
     * The two LiveWatchTimeUtils hooks bracket construction, one at the start and one at the end;
     * setView runs before the profile settings, so the inflated layout already exists when they
     * are applied.
     */
    public LiveWatchDc(@NonNull LiveManager manager, @NonNull LayoutInflater inflater, ViewGroup parentView, boolean isCreateView) {
        super(manager, inflater, parentView, isCreateView);
        LiveWatchTimeUtils.INSTANCE.onWatchListRoomDCCreate();
        initMethodRecordIfCan();
        setView(R.layout.live_watch_item, inflater, parentView);
        audienceRenewController = (LiveRoomCallback2) manager;
        PPMobAgent.INSTANCE.reportNormalLiveRoom("");
        LiveUtils.userFlag = CurrentUserManager.getUserFlag();
        initProfileSettings();
        LiveWatchTimeUtils.INSTANCE.onWatchListRoomDCCreated();
    }

    /**
     * When canOpenPk holds, message 7080 is sent every time; otherwise message 3010 (arg1 1, arg2
     * 1) is sent only if none is already queued, so repeated calls never stack duplicate 3010s.
     */
    private void sendWatchTimeoutMessage(long duration, String tag) {
        if (canOpenPk()) {
            manager.sendEmptyMessage(7080);
        } else {
            if (!manager.hasMessages(3010)) {
                final Message timeOutMessage = manager.obtainMessage(3010, 1, 1);
                manager.sendMessage(timeOutMessage);
            }
        }
    }

    /**
     * Sends message 7048 with arg1 set to the current live type, arg2 set to the avatarType
     * argument (not the field) and obj set to isVoiceRoom boxed as a Boolean.
     */
    private void joinConferenceVideo(int avatarType, View view) {
        Message msg = manager.obtainMessage(7048, RoomInfoManager.INSTANCE.getLiveType(), avatarType, isVoiceRoom);
        manager.sendMessage(msg);

        Logger3.d(LOG_TAG, "joinConference 权限都具备,加入连麦 getAuthorUid = " + getAuthorUid() + " getAuthorName = " + getRoomName());
    }

    /**
     * Sends the same 7048 message as joinConferenceVideo; only the log line differs.
     */
    private void joinConferenceVoice(int avatarType, View view) {
        Message msg = manager.obtainMessage(7048, RoomInfoManager.INSTANCE.getLiveType(), avatarType, isVoiceRoom);
        manager.sendMessage(msg);

        Logger3.d(LOG_TAG, "joinConference 权限都具备,加入连麦 voice getAuthorUid = " + getAuthorUid() + " getAuthorName = " + getRoomName());
    }

    /**
     * The viewer branch runs only when autoJoinEnabled is set and uid is not the current user (the
     * user id is cast to int before comparing); a joined self or a disabled auto-join falls
     * through to the host/guest logging branch.
     */
    private void onRemoteUserJoin(int uid, View view) {
        if (autoJoinEnabled && uid != (int) CurrentUserManager.getUserId()) {
            boolean isVideo = LiveTypeResolver.isVideoType(avatarType);

            // Video goes into the main window only when three things hold: the joiner is the room
            // author, avatarType resolves to video, and a render view exists.
            if ((uid == getAuthorUid()) && isVideo && view != null) {
                //观众拉房主视频流成功
                LiveDebugUtils.showText(this, "观众.拉房主视频成功.uid=" + uid);

                Logger3.d(LOG_TAG, "onUserJoin.观众.显示视频，uid=" + uid + ",隐藏unity.thread=" + Thread.currentThread());

                getConferenceLiveManager().addVideoViewToMainWindow(uid, view);

                mainContainerView.setVisibility(View.VISIBLE);
                if (getAvatarHolder() != null) {
                    getAvatarHolder().switchAvatarRenderMode("Video", "onUserJoin");
                }
            } else {
                // Both branches pass the same label; only the visibility differs, for example a
                // guest joining a video room gives VISIBLE and a guest in an audio room gives
                // GONE.
                int conferenceVisible = View.GONE;

                if (isVideo) {
                    conferenceVisible = View.VISIBLE;

                    setConferenceVisible("onUserJoin.观众.不显示视频", conferenceVisible);
                } else {
                    setConferenceVisible("onUserJoin.观众.不显示视频", conferenceVisible);
                }
                Logger3.d(LOG_TAG, "onUserJoin.观众.不显示视频，uid=" + uid + ",thread=" + Thread.currentThread());

                LiveDebugUtils.showText(this, "观众.拉" + (uid == getAuthorUid() ? "房主" : "嘉宾") + "音频流成功.uid=" + uid);
            }
        } else {
            // Reached when auto-join is off or the joiner is the current user; the current user
            // being the author is reported as the host going on mic, anyone else as a guest.
            if (CurrentUserManager.getUserId() == getAuthorUid()) {
                //房主上麦
                LiveDebugUtils.showText(this, "房主.上麦");
                Logger3.d(LOG_TAG, "onUserJoin.房主.不显示视频，uid=" + uid + ",thread=" + Thread.currentThread());
            } else {
                LiveDebugUtils.showText(this, "嘉宾.上麦");
                Logger3.d(LOG_TAG, "onUserJoin.嘉宾.不显示视频，uid=" + uid + ",thread=" + Thread.currentThread());
            }
        }
    }

    /**
     * The toast is shown before the conference is stopped, and "onUserLeave" is passed as the stop
     * reason.
     */
    private void onConferenceFinished() {
        manager.showToastLong(manager.context.getString(R.string.conference_finish));

        getConferenceLianMaiManager().stopConference("onUserLeave");
    }

    /**
     * Dismisses any open invite dialog first; a multi-live room resets the container's invite
     * state, while other rooms set request status to true, and rejectConference runs in both
     * cases.
     */
    private void onInviteRejected(View view) {
        //连麦被拒绝的处理逻辑
        if (null != lianmaiAgreeDialog) {
            lianmaiAgreeDialog.dismiss();
        }

        if (isMultiLiveRoom()) {
            conferenceContainer().resetInviteState();
        } else {
            setRequestStatus(true);
        }

        Logger3.d(LOG_TAG, "dealMultiLiveMsg 邀请消息 用户拒绝了连麦邀请 getUserId " + CurrentUserManager.getUserId() + " getAuthorUid " + getAuthorUid() + " getAuthorName  " + getRoomName());

        //取消连麦
        rejectConference();
    }

    /**
     * The first argument goes to setVoiceSwitchInit and the second to setVideoSwitchInit, and both
     * are set only when a seat is available; multi-live rooms skip the seat check entirely.
     */
    private void tryJoinConference(boolean useFrontCamera, boolean isMuted) {
        if (null != lianmaiAgreeDialog) {
            lianmaiAgreeDialog.dismiss();
        }
        // Rooms without a seat limit fall back to four seats
        int maxConferenceNum = getCurrentRoomInfo() == null ? 0 : getCurrentRoomInfo().getConferenceUserLimit();
        // For example a limit of 6 stays 6, while 0, a negative limit or missing room info gives
        // 4; with 4 users already on mic the toast is shown and nobody joins.
        maxConferenceNum = maxConferenceNum >= 1 ? maxConferenceNum : 4;

        Logger3.d(LOG_TAG, "new.检查座位数.已有连麦者=" + getConferenceUsers().size() + "，最大座位数=" + maxConferenceNum);

        if (isMultiLiveRoom() || getConferenceUsers().size() < maxConferenceNum) {
            getMediaStateManager().setVoiceSwitchInit(useFrontCamera);
            getMediaStateManager().setVideoSwitchInit(isMuted);

            joinConference2();

            Logger3.d(LOG_TAG, "new.dealMultiLiveMsg 邀请消息 加入连麦 getUserId " + CurrentUserManager.getUserId() + " getAuthorUid " + getAuthorUid() + " getAuthorName  " + getRoomName());
        } else {
            manager.showToastSys(context.getString(R.string.conference_exceeded));
            Logger3.d(LOG_TAG, "new.没有可用座位了，不能上麦");
        }
    }

    /**
     * Nulling lianmaiAgreeDialog makes the later null checks in onInviteRejected and
     * tryJoinConference skip the dismiss call, and fling is allowed again.
     */
    private void onInviteDialogDismiss(DialogInterface dialog) {
        if (inviteCountDownTimer != null) {
            inviteCountDownTimer.cancel();
            inviteCountDownTimer = null;
        }

        lianmaiAgreeDialog = null;
        flingDisabled = false;

        Logger3.d(LOG_TAG, "onTaskEnd:showConferenceDialogWithTimer dismiss");
    }

    /**
     * Unlike onInviteRejected, a multi-live room here also resets the media switches: voice init
     * becomes true, and video init is on unless the room is a voice live.
     */
    private void onInviteRefused(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (isMultiLiveRoom()) {
            getMediaStateManager().setVoiceSwitchInit(true);
            getMediaStateManager().setVideoSwitchInit(!isVoiceLive());

            conferenceContainer().resetInviteState();
        } else {
            setRequestStatus(true);
        }

        Logger3.d(LOG_TAG, "dealMultiLiveMsg 邀请消息 用户拒绝了连麦邀请 getUserId " + CurrentUserManager.getUserId() + " getAuthorUid " + getAuthorUid() + " getAuthorName  " + getRoomName());
        rejectConference();
    }

    /**
     * Uses the same seat rule as tryJoinConference, including the fallback of 4 seats, but leaves
     * the media switch init values untouched.
     */
    private void onInviteAccepted(DialogInterface dialog, int which) {
        dialog.dismiss();

        int maxConferenceNum = getCurrentRoomInfo() == null ? 0 : getCurrentRoomInfo().getConferenceUserLimit();
        maxConferenceNum = maxConferenceNum >= 1 ? maxConferenceNum : 4;

        Logger3.d(LOG_TAG, "检查座位数.已有连麦者=" + getConferenceUsers().size() + "，最大座位数=" + maxConferenceNum);

        if (isMultiLiveRoom() || getConferenceUsers().size() < maxConferenceNum) {
            joinConference2();

            Logger3.d(LOG_TAG, "dealMultiLiveMsg 邀请消息 加入连麦 getUserId " + CurrentUserManager.getUserId() + " getAuthorUid " + getAuthorUid() + " getAuthorName  " + getRoomName());
        } else {
            manager.showToastSys(context.getString(R.string.conference_exceeded));
            Logger3.d(LOG_TAG, "没有可用座位了，不能上麦");
        }
    }

    /**
     * Logs the refuse event, stops the timer and re-enables fling, but unlike
     * onInviteDialogDismiss it does not clear lianmaiAgreeDialog.
     */
    private void onInviteCancelled(DialogInterface dialog) {
        EventTracker.onEvent("chatroom_videochat_user_refuse");
        if (inviteCountDownTimer != null) {
            inviteCountDownTimer.cancel();
            inviteCountDownTimer = null;
        }
        flingDisabled = false;
    }

    /**
     * Falls back in order: the end-watch holder, then the end-show holder with the people count (0
     * when liveTimeModel is null), and if neither exists the activity is finished.
     */
    private void showWatchEnd(LiveListModel model, RoomDisableReasonModel liveTimeModel) {
        if (null != endWatchHolder) {
            Logger3.trace("LiveWatchDC.showEndWatch");
            endWatchHolder.showEnd(view, model, liveTimeModel);
        } else if (null != endShowHolder) {
            Logger3.trace("LiveWatchDC.showEndShow");
            showEndShow(liveTimeModel == null ? 0L : liveTimeModel.getPeoples());
        } else {
            Logger3.trace("LiveWatchDC.showEndNull");
            manager.getContext().finish();
        }
    }

    /**
     * A ViewStub leaves the hierarchy once inflated, so after the first call findViewById returns
     * null and floatView is neither re-bound nor given new text; tapping it calls hideView on
     * itself.
     */
    private void showPermissionAlert() {
        ViewStub viewStub = view.findViewById(R.id.viewStubPermissionAlert);
        if (viewStub != null) {
            if (null == floatView) {
                floatView = viewStub.inflate();
            }

            if (null != floatView) {
                ((TextView) floatView.findViewById(R.id.txtTitle)).setText(R.string.uplive_phone_allpermissions_900);
                ((TextView) floatView.findViewById(R.id.txtContent)).setText(R.string.uplive_phone_phstorage_900);
                floatView.setOnClickListener(v -> hideView(v));
            }
        }
    }

    public LiveGiftProgressHolder giftProgressHolder;

    public FeedRoomRecommendList.RoomModel recommendRoom;
    public LiveRecommendHolder recommendHolder;

    /**
     * Created lazily on the first call, with views bound, room info set once and the holder
     * registered; later calls return the same instance without refreshing roomInfo.
     */
    public final LiveRecommendHolder getRecommendHolder() {
        if (null == recommendHolder) {
            recommendHolder = new LiveRecommendHolder(manager);
            recommendHolder.initViews(view);
            recommendHolder.setRoomInfo(roomInfo);
            registerHolder(recommendHolder);
        }
        return recommendHolder;
    }

    /**
     * The merged params may be null (for example when the new params have no channel name) and are
     * still forwarded; streamSdkManager must be a ConferenceSession for the cast to succeed.
     */
    public void reAuthConference(SdkParams sdkParams) {
        if (null != streamSdkManager) {
            sdkParams = prepareConferenceParams(sdkParams);
            ((ConferenceSession) streamSdkManager).reAuthConference(sdkParams);
        }
    }

    /**
     * Does nothing when there is no SDK manager or its stream object is empty.
     */
    public void muteStream(Boolean isVideo) {
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            streamSdkManager.mute(isVideo);
        }
    }

    @Override
    public void onTopUserListResponse(RoomUserListResponse response) {
        super.onTopUserListResponse(response);
        // Fills in the online total from the response's people count, cast to int, only when the
        // list model still reports 0, so an existing non-zero count is never overwritten.
        if (null != response && ResultResponse.Code.SC_SUCCESS == response.getCode()) {
            if (RoomInfoManager.getLiveListModel() != null && RoomInfoManager.getLiveListModel().getOnlineTotal() == 0) {
                RoomInfoManager.getLiveListModel().setOnlineTotal((int) response.getPeoples());
            }
        }
    }

    /**
     * Returns null without side effects when room info or params are missing or the channel name
     * is empty; otherwise it merges into the manager's current params, or takes the new object
     * as-is when none exist, and stores the result via updateSdkParams.
     */
    public SdkParams prepareConferenceParams(SdkParams sdkParams) {
        Logger3.d(LOG_TAG, "reAuthConference.isPking=" + isPking() + "," + "conference=" + streamSdkManager + "," +
                "currentUserRoomInfo=" + getCurrentRoomInfo() + "," +
                "SdkParams=" + sdkParams);

        // Stays null when the new parameters carry no channel name
        SdkParams sdkParamsOld = null;
        if (getCurrentRoomInfo() != null && sdkParams != null && !TextUtils.isEmpty(sdkParams.getChannelName())) {
            // A keep time of 0 or less leaves the room's existing keep time unchanged.
            if (sdkParams.getKeepTime() > 0) {
                getCurrentRoomInfo().setKeepTime(sdkParams.getKeepTime());
            }

            if (streamSdkManager != null) {
                sdkParamsOld = streamSdkManager.getSdkParams();
            }

            if (sdkParamsOld == null) {
                sdkParamsOld = sdkParams;
            } else {
                // Only an empty old channel name is filled in, so an existing old channel name is
                // never replaced by the new one.
                if (!TextUtils.isEmpty(sdkParams.getChannelName()) && TextUtils.isEmpty(sdkParamsOld.getChannelName())) {
                    Logger3.d(LOG_TAG, "into没有返回channelName，上麦也没纠正，在此纠正");
                    sdkParamsOld.setChannelName(sdkParams.getChannelName());
                }

                // Tokens and PK ids are copied only when old and new are the same SDK params type;
                // for example old SdkAgoraParams with new SdkTrtcParams copies neither, and the
                // base pkId is updated as well.
                if (sdkParamsOld instanceof SdkAgoraParams && sdkParams instanceof SdkAgoraParams) {
                    SdkAgoraParams sdkAgoraParams;
                    sdkAgoraParams = (SdkAgoraParams) sdkParamsOld;
                    ((SdkAgoraParams) sdkAgoraParams).setAgoraToken(((SdkAgoraParams) sdkParams).getAgoraToken());
                    sdkAgoraParams.setAgoraPkId(((SdkAgoraParams) sdkParams).getAgoraPkId());
                    sdkParamsOld.setPkId(((SdkAgoraParams) sdkParams).getAgoraPkId());
                }

                if (sdkParamsOld instanceof SdkTrtcParams && sdkParams instanceof SdkTrtcParams) {
                    ((SdkTrtcParams) sdkParamsOld).setUserSig(((SdkTrtcParams) sdkParams).getUserSig());
                    ((SdkTrtcParams) sdkParamsOld).setTrtcPkId(((SdkTrtcParams) sdkParams).getTrtcPkId());
                    sdkParamsOld.setPkId(((SdkTrtcParams) sdkParams).getTrtcPkId());
                }

                if (!TextUtils.isEmpty(sdkParams.getParamSource())) {
                    sdkParamsOld.setParamSource(sdkParams.getParamSource());
                }

                // Auth time is always overwritten, while paramSource is copied only when the new
                // value is non-empty.
                sdkParamsOld.setAuthTime(sdkParams.getAuthTime());
            }
            // sdkParams2 gets the new token and auth time whether or not the main params existed,
            // and its paramSource changes only when the new one is non-empty.
            if (sdkParams2 != null) {
                sdkParams2.setToken(sdkParams.getToken());
                sdkParams2.setAuthTime(sdkParams.getAuthTime());
                if (!TextUtils.isEmpty(sdkParams.getParamSource())) {
                    sdkParams2.setParamSource(sdkParams.getParamSource());
                }
            }
            updateSdkParams(sdkParamsOld);

        }
        return sdkParamsOld;
    }


    /**
     * Returns early when there is no SDK manager or no stream params; empty URLs never overwrite
     * existing anchor URLs.
     */
    public final void updateConferenceAnchorUrl(String from) {
        if (null == streamSdkManager) {
            return;
        }

        final StreamParamsModel streamParams = streamSdkManager.getStreamParams();
        if (null == streamParams) {
            return;
        }

        // Once entry succeeded, room-info URLs win and liveMsg is never consulted.
        if (isIntoSuccess && getCurrentRoomInfo() != null) {
            final String url = getCurrentRoomInfo().getDefaultUrl();
            String webUrl = getCurrentRoomInfo().getFastLiveUrl();

            if (!TextUtils.isEmpty(url)) {
                streamParams.setAnchorFlvUrl(url);
            }

            if (!TextUtils.isEmpty(webUrl)) {
                streamParams.setAnchorWebRtcUrl(webUrl);
            }

            Logger3.d(LOG_TAG, from + ".into.updateConferenceAnchorUrl.url=" + url + " webUrl=" + webUrl);

            return;
        }

        if (RoomInfoManager.getLiveListModel() != null) {
            try {
                String liveMsg = RoomInfoManager.getLiveListModel().getLiveMsg();
                Logger3.d(LOG_TAG, "updateConferenceAnchorUrl liveMsg = " + liveMsg);
                if (!TextUtils.isEmpty(liveMsg)) {
                    // Both values are read before either setter runs, so a missing "fastLiveUrl"
                    // key throws before anything is set; that error, malformed JSON or a
                    // non-object root all end in the catch, which logs the message and reports the
                    // exception.
                    JsonElement root = JsonParser.parseString(liveMsg);
                    if (root != null) {
                        JsonObject jsonObject = root.getAsJsonObject();
                        String url = jsonObject.get("0").getAsString();
                        String webUrl = jsonObject.get("fastLiveUrl").getAsString();

                        if (!TextUtils.isEmpty(url)) {
                            streamParams.setAnchorFlvUrl(url);
                        }

                        if (!TextUtils.isEmpty(webUrl)) {
                            streamParams.setAnchorWebRtcUrl(webUrl);
                        }

                        Logger3.d(LOG_TAG, from + ".fast.updateConferenceAnchorUrl.url=" + url + " webUrl=" + webUrl);
                    }
                }
            } catch (Exception e) {
                Logger3.d(LOG_TAG, "updateConferenceAnchorUrl , " + e.getMessage());
                CrashReport.INSTANCE.report(e);
            }
        }
    }
}
