/*
 * Manages an audience member's state while watching a live room. It shows co-streaming
 * (conference) invites with a 30-second countdown that refuses the invite automatically, and when
 * the viewer leaves it either tears the stream down or hands playback to a floating window. It
 * also shows the end-of-live summary, reacts to gift purchase responses and pushes room model
 * updates into shared managers. Its methods share streamSdkManager, the invite dialog and timer,
 * the flags liveEnded, isIntoSuccess and audienceOnly, and the global LiveUtils.floatWindowModel.
 * destroyConference is the common teardown step that the other paths call.
 */
package com.ixdevex.uplive.live.dc;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.holder.FollowHintExit;
import com.ixdevex.uplive.live.dc.holder.LiveGiftProgressHolder;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowPermissionUtils;
import com.ixdevex.uplive.live.gpt.LiveGptManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.RoomDisableReasonModel;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.RoomRecommendResponse;
import com.ixdevex.uplive.live.model.event.UserStopConferenceEvent;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;
import com.ixdevex.uplive.live.utils.LiveWatchTimeUtils;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.proto.ResultResponse;
import unnamed.AttentionHintDialog;
import unnamed.CurrentUserManager;
import unnamed.DataCenter;
import unnamed.EventBusHelper;
import unnamed.FirstPlayEvent;
import unnamed.GiftPanelListener;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.StringFormatter;

/**
 * Besides its DataCenter role, it is also registered as the listener for vertical paging, the gift
 * panel and vertical scroll events.
 */
public class LiveWatchDc extends DataCenter implements VerticalViewPager.OnPageChangeListener, GiftPanelListener, LiveFrameLayout.OnVertiacalScrollListener {

    /**
     * Told that a gift was bought whenever a gift purchase response succeeds, before any
     * gift-specific early return.
     */
    public FollowHintExit followHintExit;
    public AttentionHintDialog attentionHintDialog;
    /**
     * Receives lucky-diamond progress from successful gift responses; when null, the progress
     * update is skipped.
     */
    public LiveGiftProgressHolder giftProgressHolder;

    /**
     * The single live invite countdown. Before a new invite timer is created, the previous one is
     * cancelled.
     */
    public CountDownTimer countDownTimer;
    /**
     * The invite dialog currently shown. While it exists and is showing, a second invite is
     * ignored instead of stacking a new dialog.
     */
    public AlertDialog conferenceDialog;

    /**
     * Plain playback URL that goes to the player and the floating window whenever the conference
     * stream is not carried over.
     */
    public String streamUrl;
    public SdkParams sdkParams2;
    /**
     * Chooses the free wording for invites, and suppresses the paid session summary when the live
     * ends.
     */
    public boolean conferenceFree;
    /**
     * Set by showConferenceEndPost. While true, the floating-window path tears playback down
     * instead of continuing it.
     */
    public boolean liveEnded;
    /**
     * Must be true for playback to carry on in the floating window; when false, the stream is
     * destroyed on leaving.
     */
    public boolean isIntoSuccess;
    /**
     * Set to true once an invite dialog is shown.
     */
    public boolean flingDisabled = false;
    /**
     * Number of conference sessions reported in the end-of-live summary. It is reset to 0 only
     * after the summary branch runs.
     */
    public int conferenceCounter = 0;
    public int conferenceFailCount = 0;
    /**
     * Defaults to true. When false, leaving the room always destroys the conference instead of
     * moving it into the floating window.
     */
    public boolean audienceOnly = true;

    public final Runnable bottomHolderRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            getBottomHolder(LiveWatchDc.this).refreshView();
        }
    };

    /**
     * Re-read from CurrentUserManager each time an invite is shown, so the price in the dialog
     * text is always current.
     */
    public int conference_cost;

    public final void showConferenceInviteDialog(final String from, Constant.UserInfo userInfo, long getAnchor_uid) {
        Logger3.debug("LiveWatchDC", "showConferenceDialogWithTimer from " + from + " ,userInfo = " + userInfo + getRoomLogSuffix());

        // Guests never see the dialog: a message is sent to the manager and the method returns
        // before any timer starts.
        if (CurrentUserManager.isGuest()) {
            manager.sendEmptyMessage(7011);
            Logger3.debug("LiveWatchDC", "showConferenceDialogWithTimer 当前为游客,直接拒绝");
            return;
        }
        // Stops a second invite from replacing a dialog that is still on screen, which would
        // orphan the first dialog's buttons.
        if (conferenceDialog != null && conferenceDialog.isShowing()) {
            Logger3.debug("LiveWatchDC", "showConferenceDialogWithTimer isShowing return ");
            return;
        }
        conference_cost = CurrentUserManager.getConferencePrice();

        // Picks one of four texts: anonymous or named inviter, each in free or paid form. For
        // example, a paid invite from a named user formats the name and then conference_cost into
        // conference_invite_new.
        String tempStr = "";
        if (userInfo == null) {
            if (conferenceFree) {
                tempStr = manager.context.getString(R.string.conference_invite_free);
            } else {
                tempStr = StringFormatter.format(manager.context.getString(R.string.conference_invite), conference_cost);
            }

        } else {
            if (conferenceFree) {
                tempStr = StringFormatter.format(manager.context.getString(R.string.conference_invite_free_new), userInfo.getUserName());
            } else {
                tempStr = StringFormatter.format(manager.context.getString(R.string.conference_invite_new), userInfo.getUserName(), conference_cost);
            }
        }

        // A final copy so the timer can append the remaining seconds to the same base text on
        // every tick.
        final String tag = tempStr;
        // Refuse is the negative button and accept is the positive one. The cancel listener covers
        // dismissal through the dialog interface.
        conferenceDialog = manager.showAlert(manager.context.getString(R.string.conference_invite_title), tag, manager.context.getString(R.string.refuse), manager.context.getString(R.string.accept),
                (dialogInterface, id1) -> onInviteRefused(dialogInterface, id1),
                (dialogInterface, id1) -> onInviteAccepted(dialogInterface, id1),
                dialogInterface -> onInviteCancelled(dialogInterface)
        );

        // Cancelling first keeps an older timer from also rewriting the message or auto-refusing a
        // newer invite.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Runs for 30000 ms and ticks every 1000 ms. The shown seconds come from integer division,
        // so 12400 ms left displays "(12)".
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Skips updating the message once the host activity is finishing, so the text is
                // not changed on a closing window.
                if (getConferenceDialog(LiveWatchDc.this) != null && !getTickManager(LiveWatchDc.this).getContext().isFinishing()) {
                    getConferenceDialog(LiveWatchDc.this).setMessage(tag + "(" + millisUntilFinished / 1000 + ")");
                }
            }

            @Override
            public void onFinish() {
                // Auto-refuses only if the dialog is still showing. If the user already answered,
                // the dialog is gone and the timer ends without any effect.
                if (
                        getConferenceDialog(LiveWatchDc.this) != null && !getFinishingManager(LiveWatchDc.this).getContext().isFinishing()
                        && !getDestroyedManager(LiveWatchDc.this).getContext().isDestroyed()
                        && getConferenceDialog(LiveWatchDc.this).isShowing()
                ) {
                    // The dismiss is wrapped so that a failure while closing the window still lets
                    // the auto-refuse and status update run.
                    try {
                        if(!getDismissManager(LiveWatchDc.this).getContext().isFinishing()) {
                            getConferenceDialog(LiveWatchDc.this).dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    autoRefuseInvite(LiveWatchDc.this);
                    Logger3.debug("LiveWatchDC", "dealMultiLiveMsg 邀请消息 倒计时时间到 自动拒绝 getUserId " + CurrentUserManager.getUserId() + " getAuthorUid " + getAuthorUid() + " getAuthorName  " + getAuthorName());
                    setRequestStatus(true);
                }
            }
        }.start();

        // With the dialog not cancelable, the user must press refuse or accept, or wait for the
        // countdown.
        if (conferenceDialog != null) {
            conferenceDialog.setCancelable(false);
        }
        this.flingDisabled = true;
    }

    /**
     * Decides what happens to playback when the viewer leaves. It either destroys the conference
     * and player, or fills LiveUtils.floatWindowModel so playback continues in a floating window.
     * The local isShowing starts as the float-permission result and is set to false by every
     * teardown branch; its final value decides between a reset and showing the window. Only type 1
     * opens the floating window right away.
     */
    public void destroyConferenceAndPlayInFloatWindow(int type) {//type: 1-直接切换悬浮窗模式
        try {
            // The model is cleared before anything else, so data from a previous room never
            // survives into this one. Each branch below fills it again.
            LiveUtils.floatWindowModel.reset();
            enableAudioCallback(false);
            boolean isShowing = FloatWindowPermissionUtils.INSTANCE.canShowFloatView(manager.getContext());
            Logger3.debug("LiveWatchDC", "destoryConferenceAndPlayInFloatWindowIfCan  isLiveHouse---->"+ RoomInfoManager.INSTANCE.isLiveHouse()
                    +",isShowing = " + showing + ",canShowFloat = " + isShowing
                    + "，showFloatWindowOnMiniClick=" + CurrentUserManager.showFloatWindowOnMiniClick
                    + ",getRoomId()=" + getRoomId()
                    + ",getAuthorUid()=" + getAuthorUid()
                    + ",isVoiceLive()=" + isVoiceLive()
                    + ",isLiveEnd=" + liveEnded
                    + ",isIntoSuccess=" + isIntoSuccess
                    + ",conference=" + streamSdkManager
                    + ",isAudienceOnly=" + audienceOnly
                    + ",isPking()=" + isPking()
                    + ",mZegoParams=" + sdkParams2
                    + ",pkStatus=" + pkStatus
                    + "isMultiLiveRoom()=" + isMultiLiveRoom()
                    + ",liveListModel=" + RoomInfoManager.getLiveListModel()
                    + ",url=" + streamUrl
                    + ",currentUserRoomInfo=" + getCurrentRoomInfo()
                    + ",isAvatarLiveRoom=" + RoomInfoManager.INSTANCE.isAvatarLiveRoom()
            );

            // Without isControlOthers(), everything is torn down and the method returns, leaving
            // the model in its reset state.
            if (!isControlOthers()) {
                destroyConference();
                destroyStreamSdk();

                return;
            }

            if (null != getLiveActionHolder()) {
                getLiveActionHolder().closeTranslateBeforeWatch();
            }


            // Avatar rooms never go to a floating window: the player and the stream are stopped
            // outright.
            if (RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
                LivePlayerDelegate.INSTANCE.stop();
                destroyConference();
                destroyStreamSdk();
                return;
            }

            // When float permission is missing, the request is made from the activity below the
            // top one. With three activities, that is index 1. A failure here is only logged, so
            // the teardown logic still runs.
            try {
                if (!isShowing) {
                    if (com.ixdevex.uplive.common.AppConfig.activityList.size() > 1) {
                        FloatWindowPermissionUtils.INSTANCE.limitApplyPermission(com.ixdevex.uplive.common.AppConfig.activityList.get(com.ixdevex.uplive.common.AppConfig.activityList.size() - 2));
                    }
                }
            } catch (Exception e) {
                Logger3.error(e);
            }

            // The stream manager's own parameters are preferred. The current room info is the
            // fallback, and its channel name is what the model records.
            SdkParams sdkParams = streamSdkManager != null ? streamSdkManager.getSdkParams() : null;


            if (sdkParams == null) {
                sdkParams = RoomInfoManager.INSTANCE.getCurrentUserRoomInfo().getSdkParams();
            }
            String channelName = "";
            if (sdkParams != null) {
                channelName = sdkParams.getChannelName();
                LiveUtils.floatWindowModel.setChannelNameOrigin(channelName);
                LiveUtils.floatWindowModel.setSdkParams(sdkParams);
            }

            LiveUtils.floatWindowModel.setChatRoomM1(RoomInfoManager.INSTANCE.getCurrentUserRoomInfo().getM1());

            // An existing stream object means a conference or SDK stream is active. In that case
            // it is stopped, then either carried over or destroyed.
            if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
                streamSdkManager.stopConference();
                if (audienceOnly) {
                    // Any one of these conditions gives a full teardown: missing permission, an
                    // ended live, or a failed room entry.
                    if (!isShowing || liveEnded || !isIntoSuccess) {
                        destroyConference();
                        destroyStreamSdk();
                        isShowing = false;

                    } else {
                        SdkParams pkSdkParams = streamSdkManager.getPkSdkParams();
                        // While the anchor is in PK and PK parameters exist, the PK streams and
                        // both sides' info are copied into the model.
                        if (isPking() && pkSdkParams != null) {//如果主播在PK
                            String type1 = pkSdkParams.getClass().getSimpleName();
                            String type2 = pkSdkParams.getClass().getSimpleName();
                            String pkChannel = pkSdkParams.getChannelName();
                            String playUrl0 = pkSdkParams.getPlayUrl();
                            String playUrl1 = pkSdkParams.getSecondPlayUrl();
                            // Null channel and URLs become empty strings before they are passed to
                            // setPkInfo.
                            if (pkChannel == null) {
                                pkChannel = "";
                            }
                            if (playUrl0 == null) {
                                playUrl0 = "";
                            }
                            if (playUrl1 == null) {
                                playUrl1 = "";
                            }

                            LiveUtils.floatWindowModel.setHttpFlvUrl(streamUrl);
                            LiveUtils.floatWindowModel.setFastFlvUrl(getCurrentRoomInfo() == null ? null : getCurrentRoomInfo().getFastLiveUrl());
                            LiveUtils.floatWindowModel.setLiveListModel(RoomInfoManager.getLiveListModel());
                            LiveUtils.floatWindowModel.setConferenceInfoBase(getRoomId(), getAuthorUid(), channelName);

                            if (!TextUtils.isEmpty(type1) && !TextUtils.isEmpty(type2)) {
                                // The live type comes from the PK status's SDK parameters when
                                // both exist. Otherwise the fixed fallback is used.
                                LiveUtils.floatWindowModel.setLiveType(pkStatus != null && pkStatus.getSdkParams() != null ? pkStatus.getSdkParams().getLiveType() : 61);
                                LiveUtils.floatWindowModel.setPkInfo(getRoomId(), getAuthorUid(), isVoiceLive(), type1, type2,
                                        pkChannel,
                                        streamSdkManager, playUrl0,
                                        playUrl1,
                                        pkStatus == null ? 0L : pkStatus.getPkWithUid(),
                                        pkStatus == null ? true : pkStatus.getAnotherVoiceFlag(),
                                        pkStatus == null ? "" : pkStatus.getPkCurrentAuthorInfo() == null ? "" : pkStatus.getPkCurrentAuthorInfo().getAvatar(),
                                        pkStatus == null ? "" : pkStatus.getPkWithUserinfo() == null ? "" : pkStatus.getPkWithUserinfo().getAvatar(),
                                        pkSdkParams.getStreamId(),
                                        pkSdkParams.getAppId(),
                                        pkSdkParams.getToken()
                                );

                            } else { // 两种协议都不支持 就直接播放主播的
                                // With no usable stream type, the conference is dropped and the
                                // anchor's plain stream is played instead.
                                destroyConference();
                                destroyStreamSdk();
                                playLiveVideo(streamUrl);

                                LiveUtils.floatWindowModel.setHttpFlvUrl(streamUrl);
                                LiveUtils.floatWindowModel.setFastFlvUrl(getCurrentRoomInfo() != null ? getCurrentRoomInfo().getFastLiveUrl() : null);
                                LiveUtils.floatWindowModel.setVoiceFlag(isVoiceLive());
                                LiveUtils.floatWindowModel.setLiveListModel(RoomInfoManager.getLiveListModel());
                                LiveUtils.floatWindowModel.setConferenceInfoBase(getRoomId(), getAuthorUid(), channelName);
                            }

                            // A multi-seat room in PK also gets its seat list and SDK parameters,
                            // so the floating window can show the connected users.
                            if (isMultiLiveRoom()) {
                                LiveUtils.floatWindowModel.setSdkParams(sdkParams);
                                LiveUtils.floatWindowModel.setMultiUserInfo(getSeatManager().getLianMaiModels());
                            }
                        } else if (isMultiLiveRoom()) {
                            LiveUtils.floatWindowModel.setHttpFlvUrl(streamUrl);
                            LiveUtils.floatWindowModel.setFastFlvUrl(getCurrentRoomInfo() != null ? getCurrentRoomInfo().getFastLiveUrl() : null);
                            LiveUtils.floatWindowModel.setPermanent(RoomInfoManager.INSTANCE.isPermanentLive());
                            // A permanent room with no avatar in the list model borrows the
                            // permanent room picture, so the floating window has an image.
                            if (TextUtils.isEmpty(RoomInfoManager.getLiveListModel().getAvatar()) && RoomInfoManager.INSTANCE.isPermanentLive() && getCurrentRoomInfo() != null && getCurrentRoomInfo().getPermanentRoomInfo() != null) {
                                RoomInfoManager.getLiveListModel().setAvatar(getCurrentRoomInfo().getPermanentRoomInfo().getPic());
                            }
                            LiveUtils.floatWindowModel.setLiveListModel(RoomInfoManager.getLiveListModel());
                            LiveUtils.floatWindowModel.setSdkParams(sdkParams);
                            LiveUtils.floatWindowModel.setMultiInfo(getRoomId(), getAuthorUid(), isVoiceLive(), getSeatManager().getLianMaiModels(), streamSdkManager);
                        } else if (RoomInfoManager.INSTANCE.isSingleStreamRoom()) {
                            LiveUtils.floatWindowModel.setHttpFlvUrl(streamUrl);
                            LiveUtils.floatWindowModel.setFastFlvUrl(getCurrentRoomInfo() != null ? getCurrentRoomInfo().getFastLiveUrl() : null);
                            LiveUtils.floatWindowModel.setLiveListModel(RoomInfoManager.getLiveListModel());
                            LiveUtils.floatWindowModel.setSdkParams(sdkParams);
                            LiveUtils.floatWindowModel.setConferenceInfoBase(getRoomId(), getAuthorUid(), channelName);
                            LiveUtils.floatWindowModel.setConferenceInfo(streamSdkManager, getSeatManager().toFloatList());
                        } else {
                            destroyConference();
                            destroyStreamSdk();
                            playLiveVideo(streamUrl);
                            LiveUtils.floatWindowModel.setHttpFlvUrl(streamUrl);
                            LiveUtils.floatWindowModel.setFastFlvUrl(getCurrentRoomInfo() != null ? getCurrentRoomInfo().getFastLiveUrl() : null);
                            LiveUtils.floatWindowModel.setVoiceFlag(isVoiceLive());
                            LiveUtils.floatWindowModel.setLiveListModel(RoomInfoManager.getLiveListModel());
                            LiveUtils.floatWindowModel.setConferenceInfoBase(getRoomId(), getAuthorUid(), channelName);

                            if (RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
                                LiveUtils.floatWindowModel.onMultiPkStart(RoomInfoManager.INSTANCE.getMultiPk().getPkInfo());
                            }
                        }
                    }

                } else {
                    // A viewer who is not audience-only always loses the conference on leaving;
                    // nothing is carried over.
                    destroyConference();
                    destroyStreamSdk();
                    isShowing = false;
                }
            } else {
                // With no stream object, the SDK is released, and the plain URL is played only for
                // a non-live-house room that is still live and was entered successfully.
                releaseStream();
                destroyStreamSdk();
                if (!RoomInfoManager.INSTANCE.isLiveHouse() && !liveEnded && isIntoSuccess && isShowing) {
                    playLiveVideo(streamUrl);
                    LiveUtils.floatWindowModel.setHttpFlvUrl(streamUrl);
                    LiveUtils.floatWindowModel.setFastFlvUrl(getCurrentRoomInfo() != null ? getCurrentRoomInfo().getFastLiveUrl() : null);
                    LiveUtils.floatWindowModel.setVoiceFlag(isVoiceLive());
                    LiveUtils.floatWindowModel.setLiveListModel(RoomInfoManager.getLiveListModel());
                    LiveUtils.floatWindowModel.setConferenceInfoBase(getRoomId(), getAuthorUid(), channelName);
                    Logger3.debug("LiveWatchDC", "destoryConferenceAndPlayInFloatWindowIfCan playLiveVideo getAuthorUid " + getAuthorUid() + " getAuthorName " + getAuthorName());

                } else {
                    LivePlayerDelegate.INSTANCE.stop();
                    Logger3.debug("LiveWatchDC", "destoryConferenceAndPlayInFloatWindowIfCan live end stop play ");
                    isShowing = false;
                }
            }

            // Any teardown above clears the model. Only a successful handover with type 1 opens
            // the window.
            if (!isShowing) {
                LiveUtils.floatWindowModel.reset();
            } else if (type == 1) {
                // The activity transition animation is turned off before the floating window
                // appears.
                if (manager.getContext() instanceof LiveWatchActivity) {
                    ((LiveWatchActivity) manager.getContext()).setActivityTransAni(false);
                }
                FloatWindowManager.Companion.getInstance().applyOrShowFloatWindow(manager.getContext());
            }
        } catch (Exception e) {
            // On any exception, the model is reset, the player stopped and the conference
            // destroyed, so no half-filled floating state is left behind.
            Logger3.error(e);
            LiveUtils.floatWindowModel.reset();
            Logger3.debug("LiveWatchDC", "destoryConferenceAndPlayInFloatWindowIfCan live end stop play exception");
            LivePlayerDelegate.INSTANCE.stop();
            destroyConference();
            destroyStreamSdk();
        }
    }

    public boolean pkFlag = false;

    public boolean isRecommendShown = false;

    public void onRoomRecommendResponse(RoomRecommendResponse response) {
        // The recommendation is marked as shown even for rooms that then return early without
        // showing it.
        isRecommendShown = true;
        if (RoomInfoManager.INSTANCE.isBCLiveRoom()) {
            Logger3.debug("LiveWatchDC", "onFeedRoomRecommendResponse----> isBCLiveRoom = true");
            return;
        }
        // Any pending delayedRunnable3 is removed before it is rescheduled, so only one runs,
        // 300000 ms after the latest response.
        manager.removeCallbacks(delayedRunnable3);
        manager.postDelayed(delayedRunnable3, 5 * 60 * 1000);
        getRecommendHolder().onRecommendResponse(response);
    }

    public final Runnable delayedRunnable3;

    /**
     * 显示直播结束提示
     */
    public void showConferenceEndPost(LiveListModel liveListModel, RoomDisableReasonModel disableReason) {
        //会话结束, close sdk
        LivePlayerDelegate.INSTANCE.stop();
        // liveEnded is set before the teardown, so a later call to
        // destroyConferenceAndPlayInFloatWindow takes the stop path.
        liveEnded = true;
        // The conference summary is considered only when a stream object existed. Its container
        // view is also emptied.
        if (!(streamSdkManager == null || streamSdkManager.isSteamObjectEmpty())) {
            destroyConference();
            ((ViewGroup) view.findViewById(R.id.flConference)).removeAllViews();

            // 多人直播结束时，不弹框显示
            if (!isMultiLiveRoom()) {
                // For example, 3 sessions with 1 failure shows a summary built from 3 and 1. Only
                // the session counter returns to 0; conferenceFailCount is kept.
                if (conferenceCounter > 0) {

                    if (!conferenceFree && !RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
                        manager.showAlert(StringFormatter.format(manager.context.getString(R.string.conference_result), conferenceCounter, conferenceFailCount));
                    }
                    conferenceCounter = 0;
                }
            }
        }

        // Any open follow hint is closed, so it does not sit over the end screen.
        if (attentionHintDialog != null) {
            attentionHintDialog.dismiss();
        }

        stopShow();
        // The end screen is always shown in portrait orientation.
        setOrientation(Configuration.ORIENTATION_PORTRAIT);

        Logger3.log("LiveWatchDC.showEndPost.data=" + liveListModel + ",diabledReason=" + disableReason);

        // Posted, so the end screen is built after the current message has been handled and after
        // the teardown above.
        manager.post(() -> showWatchEnd(liveListModel, disableReason));

        //连麦生命周期结束
        EventBusHelper.post(new UserStopConferenceEvent());

        // Pay timer, dialogs and the assistant manager are released last, after the end screen is
        // queued.
        cancelConferencePayTimer();

        dismissDialogs();
        LiveGptManager.INSTANCE.onDestroy();
    }

    /**
     * 预览直播-首帧渲染
     */
    @Override
    public void onFirstFrameRendered(FirstPlayEvent event) {
        // The base handling runs first. Timing is recorded only when an event object is present.
        super.onFirstFrameRendered(event);
        if (event != null) {
            LiveWatchTimeUtils.INSTANCE.onFirstFrame(streamSdkManager, event.getFirstEntityTs(), getAuthorUid(), getAuthorName(), event.getCid(), event.getStreamUrl());
        }
    }

    @Override
    public void onGiftBuyResponse2(LiveGiftRequest giftReq, boolean giftMsg) {
        super.onGiftBuyResponse2(giftReq, giftMsg);

        // Only responses with the success code update the follow hint, the progress or the bought
        // flag.
        if (giftReq != null && giftReq.getResponse() != null && ResultResponse.Code.SC_SUCCESS == giftReq.getResponse().getCode()) {
            followHintExit.setHasBuyGift(true);
            // A type 0 purchase of gift 2005 returns here, after the follow hint is set but before
            // the lucky progress and the global bought flag.
            if (giftReq.getType() == 0) {
                GiftModel gift = getGiftModelById(giftReq.getRequestGiftId());
                if (gift != null && 2005 == gift.getGiftId()) {
                    return;
                }
            }

            if (giftReq.getResponse() != null && giftProgressHolder != null) {
                giftProgressHolder.updateProgressData(giftReq.getResponse().getCurrentLuckyDiamond(), giftReq.getResponse().getLuckyTime(), giftReq.getResponse().getLuckyMomentVersion());
            }

            // The global flag is set only when CurrentUserManager says so; it is never cleared
            // here.
            if (CurrentUserManager.shouldMarkGiftBought()) {
                CurrentUserManager.giftBought = true;
            }
        }

    }

    @Override
    public void updateRoomModel(final RoomModel roomModel) {
        // The model is stored locally, then in RoomInfoManager, then the view is refreshed, and
        // the global copy in LiveUtils is updated last.
        this.roomModel = roomModel;

        RoomInfoManager.INSTANCE.setRoomInfo(roomModel);

        refreshRoomInfo();

        LiveUtils.currentRoomModel = roomModel;
    }

    /**
     * 释放会话SDK
     */
    public void destroyConference() {
        Logger3.info("LiveWatchDC", "destroyConference");
        // Nothing is done when there is no manager or its stream object is empty, so repeated
        // calls from the teardown paths do no harm.
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            // The video processor is detached before the stream object is destroyed.
            streamSdkManager.setVideoProcessor(null);
            streamSdkManager.destroyStreamObject();
        }
    }
}
