/*
 * Runs the viewer side of a live room: it filters and forwards incoming room messages, chooses the
 * pull URL or fast-start SDK parameters from the room's list model, and decides whether the viewer
 * may swipe to another room. It also adds the author to the co-streaming seat list, reacts to PK
 * start and stop, and handles follow, profile and system-notice responses. Lifecycle holders are
 * added on top of the base set in initHolders, and the gift-progress holder is created lazily on
 * first use. The public fields are the state shared between these handlers, such as the last
 * message key, the fast-start sdkParams and the pending-attach flag.
 */
package com.ixdevex.uplive.live.dc;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser1V1;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.pplive.stream.conference.SdkTrtcParams;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.holder.FollowHintExit;
import com.ixdevex.uplive.live.dc.holder.LiveGiftProgressHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWatchHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWinnerResultHolder;
import com.ixdevex.uplive.live.fansgroup.FansGroupTaskHolder;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LuckyGiftProgressResponse;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.ProfileResponse;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.stream.StreamParamsCreateUtils;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.main.upload.PPMobAgent;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.feed.FeedRoomRecommendList;
import com.ixdevex.uplive.utils.RtlUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import unnamed.BaseHolder2;
import unnamed.DataCenter;
import unnamed.GiftPanelListener;
import unnamed.ImageUrlHelper;
import unnamed.LiveRoomCallback2;
import unnamed.LiveTypeResolver;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.CurrentUserManager;
import unnamed.RegionUtil;

public class LiveWatchDc extends DataCenter
        implements VerticalViewPager.PageScrollCallback,
        GiftPanelListener,
        LiveFrameLayout.OnVertiacalScrollListener {

    /**
     * Gets the last word in canScrollToNextRoom through canSwitch(), and receives onViewAttach
     * from setRoomController when a setup is pending.
     */
    public IRoomController roomController;

    public LiveLuckyPagWatchHolder luckyPagWatchHolder;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerHolder2;

    public FrameLayout frameContainer;
    public LiveGiftProgressHolder giftProgressHolder;

    public FollowHintExit followHintExit;
    public CountDownTimer inviteCountDownTimer;

    public LiveTimerManager.LiveTimerTask conferencePayTimerTask;
    public FeedRoomRecommendList.RoomModel recommendRoom;
    /**
     * Set only through setMultiLiveFlag, which then resends the enter-room message.
     */
    public boolean hasRequestUserInfo = false;
    /**
     * When true at the moment a controller is set, that controller gets onViewAttach at once.
     */
    public boolean isSetupPending = false;
    /**
     * While true, onLiveMsg stops before any multi-live handling; its log line labels it as the
     * multi-live dialog state.
     */
    public boolean flingDisabled = false;
    public ViewGroup videoContainer;
    public View currentScrollView;
    public View loadingView;
    public PPImageView avatarImage;
    public PPImageView anchorAvatar;
    public LiveInnerFloatWindowManager floatWindowManager;
    /**
     * Filled only by the WebRTC fast-start branch of applyLiveListModel and cleared by
     * clearStreamParams; it is separate from the params held by streamSdkManager.
     */
    public SdkParams sdkParams;
    public FansGroupTaskHolder fansGroupTaskHolder;
    public PPImageView backgroundImageView;

    /**
     * Decremented by onConferenceFinish and handleConferencePayFailed; no increment happens in
     * this class.
     */
    public int conferenceCounter = 0;
    /**
     * Key of the last accepted live message, in the form sendTime#type; it is used to drop an
     * immediate repeat.
     */
    public String lastMsgKey = "";
    /**
     * Set in onCndMessage and never reset in this class.
     */
    public boolean cndChanged = false;
    public boolean autoJoinEnabled = true;

    /**
     * 把主播信息加入连麦列表
     */
    public final void prepareAuthorForConference(SdkParams sdkParam) {
        // Builds the seat entry for the author so the author appears in the co-streaming list next
        // to guests.
        LiveLianMaiModel conferenceModel = new LiveLianMaiModel();
        conferenceModel.setUid(getAuthorUid());
        // Null names, avatars and URLs become empty strings, so the model never carries nulls for
        // these fields.
        conferenceModel.setUserName(getHostName() == null ? "" : getHostName());
        conferenceModel.setAvatar(getAvatarUrl() == null ? "" : getAvatarUrl());
        conferenceModel.setHttpFlvPlayUrl(sdkParam.getHttpFlvPlayUrl() == null ? "" : sdkParam.getHttpFlvPlayUrl());
        conferenceModel.setFastLiveUrl(sdkParam.getFastLiveUrl() == null ? "" : sdkParam.getFastLiveUrl());
        RoomInfoManager manager = RoomInfoManager.INSTANCE;
        conferenceModel.setFastLive(manager.getNormalIntoFastLive());
        // Cached voice and video flags are used only when server seat control is on and room info
        // exists; otherwise voice is on by default. In both branches a voice-only live forces
        // video off, for example a cached videoFlag of true still gives false in a voice room.
        if (manager.getCurrentUserRoomInfo() != null && manager.isServerSeatControl()) {
            conferenceModel.setVoiceFlag(manager.getCurrentUserRoomInfo().isVoiceFlag());
            conferenceModel.setVideoFlag(isVoiceLive() ? false : manager.getCurrentUserRoomInfo().isVideoFlag());
            Logger3.d("LiveWatchDC", "setAuthorToConferenceList.使用缓存。voice=" + conferenceModel.isVoiceFlag() + ",video=" + conferenceModel.isVideoFlag());
        } else {
            conferenceModel.setVoiceFlag(true);
            conferenceModel.setVideoFlag(!isVoiceLive());
            Logger3.d("LiveWatchDC", "setAuthorToConferenceList.使用默认。voice=" + conferenceModel.isVoiceFlag() + ",video=" + conferenceModel.isVideoFlag());
        }
        conferenceModel.setStreamId(sdkParam.getStreamId());

        // Without a seat manager the built model is simply discarded.
        if (getSeatManager() != null) {
            getSeatManager().setAuthorToConferenceList(conferenceModel);
        }
    }

    @Override
    public void onLiveMsg(LiveMsgModel liveMsgModel) {
        ConnectorSystem.MultiliveMsg multiliveMsg = null;
        String messageTypeTemp = "";
        if (liveMsgModel.getMessage() instanceof ConnectorSystem.MultiliveMsg) {
            multiliveMsg = (ConnectorSystem.MultiliveMsg) liveMsgModel.getMessage();
            messageTypeTemp = String.valueOf(multiliveMsg.getType());
        }
        // Example: sendTime 1700 with a MultiliveMsg of type 3 gives "1700#3", while any other
        // message type gives "1700#". Only the single last key is kept, so only back-to-back
        // repeats are dropped.
        String msgKey = liveMsgModel.getMsgModel().getHeader().getSendTime() + "#" + messageTypeTemp;
        if (msgKey.equals(lastMsgKey)) {
            return;
        }
        // The key is stored before the room and fling checks, so a repeat is dropped even when the
        // first copy went no further than those checks.
        lastMsgKey = liveMsgModel.getMsgModel().getHeader().getSendTime() + "#" + messageTypeTemp;

        // The base class sees every non-repeated message, including messages for other rooms; the
        // room filter below applies only to the multi-live path.
        super.onLiveMsg(liveMsgModel);
        if (liveMsgModel.getMsgModel().getHeader().getRoomId() != getRoomId()) {
            return;
        }
        Logger3.d("LiveWatchDC", "multiLiveMsg.isShowingMultiLiveDialog=" + flingDisabled);
        if (flingDisabled) {
            return;
        }
        // The payload is read as a User1v1, and its multi-live flag and content go to
        // handleMultiLiveMsg together with the MultiliveMsg found above, if any.
        ConnectorUser1V1.User1v1 msg = (ConnectorUser1V1.User1v1) liveMsgModel.getMessage();
        Logger3.log("dealMultiLiveMsg MultiLive = " + msg.getMultiLive() + " , content = " + msg.getContent());
        handleMultiLiveMsg(msg.getMultiLive(), msg.getContent(), liveMsgModel, multiliveMsg);
    }

    @Override
    public void handleCndChange(String content) {
        // Watching viewers do nothing beyond the base handling and a log line when a CDN change
        // arrives.
        super.handleCndChange(content);
        Logger3.d("LiveWatchDC", "收到切换消息.忽略.handleCNDChange=" + content);
    }

    public void setRoomController(IRoomController roomController) {
        this.roomController = roomController;

        // Replays the attach for a view that became ready before any controller was available.
        if (isSetupPending) roomController.onViewAttach();
    }

    public void showGiftProgressError() {
        // Ensures the holder exists before the error state is shown.
        addGiftProgressHolder();
        if (giftProgressHolder != null) {
            giftProgressHolder.setProgressError();
        }
    }

    public void updateGiftProgress(LuckyGiftProgressResponse response) {
        // Ensures the holder exists before the progress data is applied.
        addGiftProgressHolder();
        if (giftProgressHolder != null) {
            giftProgressHolder.setProgressData(response);
        }
    }

    @Override
    public void initHolders() {
        super.initHolders();

        // Lifecycle holders are added only when the base set is non-empty; a new
        // FansGroupTaskHolder is created on every call and replaces the field.
        if (RtlUtils.isNotEmpty(holders)) {

            //把存活周期依赖于直播的holder放到这里
            holders.add(followHintExit);
            holders.add(gestureHintHolder);
            fansGroupTaskHolder = new FansGroupTaskHolder(manager);
            holders.add(fansGroupTaskHolder);
            holders.add(luckyPagWatchHolder);
            holders.add(luckyPagWinnerHolder2);

            //统一设置holder是否响应事件
            this.setHoldersEnabled(true);
        }
    }

    @Override
    public void onRoomShown(boolean showFromLastActivity) {
        // Orientation is reset and the room shown before the base onRoomShown, so the base logic
        // sees the restored state.
        resetOrientation();//恢复方向
        super.showOrHide(true);
        super.onRoomShown(showFromLastActivity);
        if (!isLandscape()) {
            updateLandscapeUi(true);
            setBg();
        }

        // On a fresh open, room state is refreshed after 300 ms; returning from another activity
        // skips this refresh.
        if (!showFromLastActivity) {//不是从上一个Activity返回时，延迟刷新状态
            manager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshRoomState();
                }
            }, 300);
        }

        if (RoomInfoManager.getLiveListModel() != null) {
            // Video layout follows the cached list model's landscape flag and is skipped when no
            // model is cached.
            updateVideoLayout(RoomInfoManager.getLiveListModel().isLandscape());
        }

        refreshLiveState();

        //房间打开后，更新一下滑动开关。
        liveFrameLayout.setShouldHandScrollUpDown(isLandscape() && isLandscapeLive());

        //展示手势提示
        showGestureHint();
        resizeLayouts();

        // Landscape popups are dismissed last, after all layout work is done.
        dismissLandscapePopups(true);
    }

    /**
     * Creates the holder once; later calls do nothing, so the progress methods may call it freely.
     */
    public final void addGiftProgressHolder() {
        if (giftProgressHolder == null) {
            Logger3.d("LiveWatchDC", "addLiveGiftProgressHolder init liveGiftProgressHolder");
            giftProgressHolder = new LiveGiftProgressHolder(manager);
            if (frameContainer != null) {
                frameContainer.setVisibility(View.VISIBLE);
                // Any earlier children of the container are removed, so it only ever shows this
                // holder's view.
                frameContainer.removeAllViews();
                frameContainer.addView(giftProgressHolder.getView());
            }
            // The holder is registered even when frameContainer is null, in which case its view is
            // never placed.
            addHolder(giftProgressHolder);
        }
    }

    public void setMultiLiveFlag(boolean hasJoinMultiLive) {
        // The multi-live flag is stored in hasRequestUserInfo before the enter-room message is
        // sent again.
        this.hasRequestUserInfo = hasJoinMultiLive;
        sendEnterRoomMsg();
    }

    @Override
    public void onSystemNotice(ConnectorSystem.SystemNotice systemNotice) {
        super.onSystemNotice(systemNotice);

        // The notice's ext JSON toggles the contribution board, for example {"uid": <author uid>,
        // "contributionSwitchClose": 1} hides it and a value of 0 shows it. Notices for other uids
        // are only logged.
        try {
            String contributionSwitchMessage = systemNotice.getExtJson();
            Logger3.d("LiveWatchDC", "contributionSwitchMessage = " + contributionSwitchMessage);
            if (!TextUtils.isEmpty(contributionSwitchMessage)) {
                JsonObject jsonObject =
                        JsonParser.parseString(contributionSwitchMessage).getAsJsonObject();

                // Both keys must be present; otherwise the notice is ignored without a log.
                if (jsonObject.has("uid") && jsonObject.has("contributionSwitchClose")) {
                    long uid = jsonObject.get("uid").getAsLong();
                    int contributionSwitchClose = jsonObject.get("contributionSwitchClose").getAsInt();
                    if (uid == getAuthorUid()) {
                        //contributionSwitchClose 为 1 时关闭贡献榜
                        setContributionDisplay(contributionSwitchClose != 1);

                    } else {
                        Logger3.d("LiveWatchDC", "contributionSwitchMessage not current author");
                    }
                }
            }
        } catch (Exception e) {
            // Bad JSON, a non-object root or wrong value types end up here and are only logged.
            Logger3.d("LiveWatchDC", e.toString());
        }

    }

    @Override
    public void onPkStart() {
        super.onPkStart();
        boolean isVoiceLive = isVoiceLive();
        Logger3.d("LiveWatchDC", "onPkStart isVoiceLive = " + isVoiceLive);
        // The video background is swapped in only for non-voice rooms; voice rooms keep their
        // current background.
        if (getBackgroundView() != null && !isVoiceLive) {
            getBackgroundView().setImageURI(Uri.parse("res:///" + R.mipmap.video_bg));
        }
        // Sets the PK state before the float window hears of the PK start.
        setPkState(true, "onPkStart");
        if (floatWindowManager != null) {
            floatWindowManager.onPkStart();
        }
    }

    /**
     * Restores only views that are fully transparent; a partial alpha is left as it is. Both image
     * fields must be non-null here.
     */
    public final void resetImageAlpha() {
        if (backgroundImageView.getAlpha() == 0) {
            backgroundImageView.setAlpha(1f);
        }
        if (anchorAvatar.getAlpha() == 0) {
            anchorAvatar.setAlpha(1f);
        }
    }

    public void updateOfficeAndGrade() {
        // Does nothing until a list model has been cached.
        if (RoomInfoManager.getLiveListModel() == null) {
            return;
        }

        topHolder.setOfficeAndGrade(RoomInfoManager.getLiveListModel().getOfficialAuth(), RoomInfoManager.getLiveListModel().getGrade());
    }

    @Override
    public void onPkStop() {
        super.onPkStop();
        setPkState(false, "onPkStop");
        // Orientation is reset after the PK state is cleared.
        resetOrientation();//恢复方向
        if (floatWindowManager != null) {
            floatWindowManager.onPkStop();
        }
    }

    /**
     * Any holder can veto hiding everything in landscape; an empty holder list gives true.
     */
    public final boolean canDismissAllViews() {
        for (BaseHolder2 holder : holders) {
            if (!holder.canDismissAllViewsWhenLandscape()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCndMessage(String content) {
        super.onCndMessage(content);

        cndChanged = true;
    }

    @Override
    public void showVoiceAnimation(boolean show) {
        super.showVoiceAnimation(show);
        if (show) {
            // Showing the voice animation also shows the loading view, but hiding it leaves the
            // loading view as it is.
            showLoadingView();
        }
    }

    /**
     * Game rooms first block swiping while a game is playing, or while the half-screen game holder
     * refuses or has a tap-enter pending. Then swiping needs no active conference, portrait
     * orientation and the global LiveUtils.canScroll flag, after which any holder may veto it and
     * the controller decides. With no controller the answer is true.
     */
    public boolean canScrollToNextRoom() {
        if (isGameRoomMode()) {
            if (isGamePlaying()) {
                Logger3.d("LiveWatchDC", "canScrollRoom false isGamePlaying");
                return false;
            }

            if (getHalfScreenGameHolder2() != null && !getHalfScreenGameHolder2().canScrollRoom()) {
                Logger3.d("LiveWatchDC", "canScrollRoom false getHalfScreenGameHolder canScrollRoom");
                return false;
            }

            if (getHalfScreenGameHolder2() != null && getHalfScreenGameHolder2().getTapEnter()) {
                return false;
            }
        }

        if (!isConferenceStarted() && !isLandscape() && LiveUtils.canScroll) {
            if (RtlUtils.isNotEmpty(holders)) {
                for (BaseHolder2 holder : holders) {
                    if (!holder.canScrollRoom()) {
                        Logger3.d("LiveWatchDC", "canScrollRoom false holde = " + holder);
                        return false;
                    }
                }
            }
            if (roomController != null) {
                return roomController.canSwitch();
            }
            return true;
        }
        Logger3.d("LiveWatchDC", "canScrollRoom false isConferenceStarted() = " + isConferenceStarted());
        return false;
    }

    public void cancelConferencePayTimer() {
        // The task is nulled after cancelling, so a second call is a no-op.
        if (conferencePayTimerTask != null) {
            cancelTimerTask(conferencePayTimerTask);
            conferencePayTimerTask = null;
            Logger3.d("LiveWatchDC", "cancelConfercePayTimer 停止 confercePay定时任务");
        }
    }

    /**
     * Chooses how the player gets its stream: by setting a URL, by filling this.sdkParams for a
     * WebRTC fast start, or by leaving things as they are. The log text is built step by step and
     * written once in the finally block.
     */
    public void applyLiveListModel(LiveListModel liveListModel, boolean isIntoResponse) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setLiveListModel = ").append(liveListModel).append(" ,isIntoResponse = ").append(isIntoResponse);
        // A null model returns before anything is cached or logged.
        if (liveListModel == null) return;
        RoomInfoManager.setLiveListModel(liveListModel); // 缓存房间信息
        PPMobAgent.INSTANCE.updateNormalLiveRoom(liveListModel);
        try {
            // 解析直播流地址
            SdkParams sdkParams = streamSdkManager != null ? streamSdkManager.getSdkParams() : null;
            if (sdkParams != null && LiveTypeResolver.isAgoraSdk(sdkParams.getLiveType())) {
                stringBuilder.append("setLiveListModel,agora单人cdn拉流地址=").append(sdkParams.getHttpFlvPlayUrl());
                setUrl(sdkParams.getHttpFlvPlayUrl());
                return;
            } else if (sdkParams != null && LiveTypeResolver.isTrtcSdk(sdkParams.getLiveType())) {
                stringBuilder.append("setLiveListModel,trtc单人cdn拉流地址=").append(sdkParams.getHttpFlvPlayUrl());
                setUrl(sdkParams.getHttpFlvPlayUrl());
                return;
            }
            // liveMsg is JSON whose "0" key holds the CDN URL, with optional "liveType" and
            // "fastLiveUrl" keys; a missing "0" or an empty string clears the URL.
            String liveMsg = liveListModel.getLiveMsg();
            if (!TextUtils.isEmpty(liveMsg)) {
                JsonObject jsonObject = JsonParser.parseString(liveMsg).getAsJsonObject();

                if (jsonObject.has("0")) {
                    // A missing liveType reads as 0, but that value only reaches the log, because
                    // the next branch catches that case.
                    int anchorLiveType = jsonObject.has("liveType") ? jsonObject.get("liveType").getAsInt() : 0;

                    // 进房响应或没有liveType时直接使用cdn地址
                    if (isIntoResponse || !jsonObject.has("liveType")) {
                        String pullUrl = jsonObject.get("0").getAsString();
                        stringBuilder.append("setLiveListModel,isIntoResponse=").append(isIntoResponse).append(",hasLiveType=").append(jsonObject.has("liveType")).append(",anchorLiveType=").append(anchorLiveType).append(",单人cdn拉流地址=").append(pullUrl);
                        setUrl(pullUrl);
                        return;
                    }

                    // Fast-start mode 1 uses the CDN URL and mode 2 uses WebRTC params. Example: a
                    // TRTC anchor with trtcFastLiveMode 2 and a non-empty fastLiveUrl fills
                    // this.sdkParams and leaves the URL unchanged; any other mode only logs.
                    if (LiveTypeResolver.isTrtcLive(anchorLiveType) || LiveTypeResolver.isZegoLive(anchorLiveType)) {
                        if ((LiveTypeResolver.isTrtcLive(anchorLiveType) && CurrentUserManager.trtcFastLiveMode == 1)
                                || (LiveTypeResolver.isZegoLive(anchorLiveType) && CurrentUserManager.zegoFastLiveMode == 1)) {
                            stringBuilder.append("setLiveListModel,").append(LiveTypeResolver.isTrtcLive(anchorLiveType) ? "trtc" : "zego").append(" cdn 秒开,anchorLiveType=").append(anchorLiveType);
                            setUrl(jsonObject.get("0").getAsString());
                        } else if ((LiveTypeResolver.isTrtcLive(anchorLiveType) && CurrentUserManager.trtcFastLiveMode == 2)
                                || (LiveTypeResolver.isZegoLive(anchorLiveType) && CurrentUserManager.zegoFastLiveMode == 2)) {
                            // With no fast-start URL nothing is set, so the current URL stays in
                            // place.
                            if (!jsonObject.has("fastLiveUrl") || TextUtils.isEmpty(jsonObject.get("fastLiveUrl").getAsString())) {
                                stringBuilder.append("setLiveListModel,").append(LiveTypeResolver.isTrtcLive(anchorLiveType) ? "trtc" : "zego").append(" webRtc 秒开无地址,anchorLiveType=").append(anchorLiveType);
                            } else {
                                stringBuilder.append("setLiveListModel,").append(LiveTypeResolver.isTrtcLive(anchorLiveType) ? "trtc" : "zego").append(" webRtc 秒开,anchorLiveType=").append(anchorLiveType);
                                (this.sdkParams = new SdkTrtcParams()).setSdkAppId((int) CurrentUserManager.getTrtcSdkAppId());
                                this.sdkParams.setLiveType(anchorLiveType);
                                this.sdkParams.setFastLive(true);
                                this.sdkParams.setFastLiveUrl(jsonObject.get("fastLiveUrl").getAsString());
                                this.sdkParams.setHttpFlvPlayUrl(jsonObject.get("0").getAsString());
                                StreamParamsCreateUtils.INSTANCE.setTrtcParmasConfig((SdkTrtcParams) this.sdkParams, jsonObject, "LiveWatchDC_setLiveListModel");
                            }
                        } else {
                            stringBuilder.append("setLiveListModel,").append(LiveTypeResolver.isTrtcLive(anchorLiveType) ? "trtc" : "zego").append(" 不秒开");
                        }
                    } else if (LiveTypeResolver.isAgoraLive(anchorLiveType)) {
                        int agoraMode = CurrentUserManager.agoraFastLiveMode;
                        // Only Agora mode 1 sets a URL; mode 2 and any other mode just log.
                        if (agoraMode == 1) {//agora cdn 秒开
                            stringBuilder.append("setLiveListModel,agora cdn 秒开,anchorLiveType=").append(anchorLiveType);
                            setUrl(jsonObject.get("0").getAsString());
                        } else if (agoraMode == 2) {//agora webRtc 秒开
                            //暂时不支持
                            stringBuilder.append("setLiveListModel,agora webRtc 秒开暂不支持,anchorLiveType=").append(anchorLiveType);
                        } else {
                            stringBuilder.append("setLiveListModel,agora 不秒开");   //agora 不秒开
                        }
                    } else {
                        // Unknown anchor types leave the current URL unchanged.
                        stringBuilder.append("setLiveListModel,不识别的类型,anchorLiveType=").append(anchorLiveType);
                    }
                } else {
                    setUrl(null);
                }
            } else {
                setUrl(null);
            }
        } catch (Exception e) {
            // Parse failures are appended to the log text rather than rethrown.
            stringBuilder.append(e.getMessage());
        } finally {
            Logger3.d("PlayerDelegate", stringBuilder.toString());
        }
    }

    @Override
    public void handleAttentionResponse(LiveAttentionResponse response) {
        super.handleAttentionResponse(response);
        // Only a successful follow of the current author updates the cached follow type, the
        // follow hint and the co-streaming holder.
        if (ResultResponse.Code.SC_SUCCESS == response.getCode() && response.getUid() == getAuthorUid()) {
            if (authorProfileHolder.getAuthorProfile() != null) {
                authorProfileHolder.getAuthorProfile().setFollowType(response.getFollowType());
            }
            followHintExit.setHasAttention(true);
            if (getLianMaiHolder() != null) {
                getLianMaiHolder().onFollowAuthor();
            }
        }
        // The recharge check is scheduled whatever the follow result. When it runs it sends
        // message 4185 with TRUE only if mallRechargeModel is set and has status 1.
        if (CurrentUserManager.isFollowRechargeEnabled()) {
            manager.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (mallRechargeModel != null && mallRechargeModel.getStatus() == 1) {
                        manager.sendMessage(manager.obtainMessage(4185, Boolean.TRUE));
                    }
                }
            }, 1500);
        }
    }

    @Override
    public void handleProfileResponse(ProfileResponse response) {
        super.handleProfileResponse(response);
        ProfileModel profileModel = response.getProfileModel();
        // Profiles of anyone other than the author are ignored after the base handling.
        if (profileModel == null || profileModel.getUidLong() != getAuthorUid()) {
            return;
        }
        ProfileRequest request = response.getProfileRequest();
        if (request != null) {
            request.getShowProfilePop();
        }
        handleProfileResponse2(response);
        Logger3.d("LiveWatchDC", "onProfileNewResponse  getProfileModel = " + profileModel);
        Logger3.d("LiveWatchDC", "onProfileNewResponse  isChinaAuditOpen = " + CurrentUserManager.isChinaAuditOpen() + " ,isChinaUserAct = " + RegionUtil.isChinaUserAct() + " ,isChinaUser=" + RegionUtil.isChinaUser());

        // If the author's country may not be watched, the player source is cleared, a toast is
        // shown and the hosting activity is finished.
        if (!(CurrentUserManager.canWatchCountry(profileModel.getCountryCode()))) {
            LivePlayerDelegate.INSTANCE.setDataSource(null);
            manager.showToastShort(R.string.can_not_see_show);
            manager.getContext().finish();
        }
    }


    /**
     * 停止动画
     */
    public final void cancelImageAnimations() {
        // Both views must be non-null; no check is made here.
        avatarImage.animate().cancel();
        loadingView.animate().cancel();
    }

    /**
     * 添加占位图片
     */
    public final void loadAvatarPlaceholder() {
        // Uses the cached model's avatar, resized through the "_600_600" parameter, as the loading
        // image; it is skipped if the view, model or avatar is missing.
        if (avatarImage != null && RoomInfoManager.getLiveListModel() != null && RoomInfoManager.getLiveListModel().getAvatar() != null) {
            Logger3.d("LivePlayerDelegate", "setLoadingImage");
            avatarImage.setImageURI(Uri.parse(ImageUrlHelper.getResizedUrl(RoomInfoManager.getLiveListModel().getAvatar(), "_600_600")));
        }
    }

    @Override
    public void jumpToAnotherRoom(LiveListModel model) {
        // After the base jump, the manager, cast to LiveRoomCallback2, is told that the room
        // changed, with false.
        super.jumpToAnotherRoom(model);
        ((LiveRoomCallback2) manager).onRoomChanged(false, "jumpToAnotherRoom");
    }

    public void clearStreamParams() {
        // Clears the URL and both sets of params first, then destroys the stream object before the
        // SDK manager.
        setUrl(null);
        sdkParams = null;
        if (streamSdkManager != null) {
            streamSdkManager.setSdkParams(null);
            streamSdkManager.setPkSdkParams(null);
            streamSdkManager.destroyStreamObject();
            streamSdkManager.destroySdkManger();
        }
    }

    public void onConferenceFinish() {
        Logger3.d("LiveWatchDC", "conferenceFinish getAuthorInfo = " + buildRoomDescription());
        // Decrements first; toasting and stopping the conference happen only outside multi-live
        // rooms.
        conferenceCounter--;
        if (!isMultiLiveRoom()) {//上层提示
            getConferenceLianMaiManager().stopConference("conferenceFinish");
            // The toast goes through the UI thread because this callback may arrive on another
            // thread.
            manager.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    manager.showToastLong(manager.context.getString(R.string.conference_finish));
                }
            });
        }
    }

    public void applyOrientationFromRoomInfo() {
        if (getCurrentRoomInfo() != null) {
            // PK state is only switched on here and is never cleared.
            if (getCurrentRoomInfo().isPking()) {
                setPkState(true, "setOrientationByRoomInfo");
            }
            // Non-landscape lives are forced to portrait; landscape lives go back to the reset
            // orientation.
            if (!isLandscapeLive()) {
                setOrientation(Configuration.ORIENTATION_PORTRAIT);
            } else {
                resetOrientation();
            }
        }
    }

    public void handleConferencePayFailed(final ResultResponse.Code code) {
        Logger3.d("LiveWatchDC", "conferencePayFailed code = " + code + " getAuthorInfo = " + buildRoomDescription());
        conferenceCounter--;
        if (!isMultiLiveRoom()) {
            getConferenceLianMaiManager().stopConference("conferencePayFailed");
            manager.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Maps the failure code to a toast: not enough money, no multi-live permission
                    // and a frozen account each get their own text, not being in a multi-live is
                    // silent, and any other code gets the generic error.
                    switch (code) {
                        case SC_MALL_MONEY_NOT_ENOUGH:
                            manager.showToastLong(R.string.conference_pay_failed);
                            break;
                        case SC_LIVE_ROOM_NO_MULTILIVE_PERMISSION:
                            manager.showToastLong(R.string.multi_join_no_permission_user);
                            break;
                        case SC_MALL_USER_FROZEN:
                            manager.showToastLong(R.string.account_frozen_message);
                            break;
                        case SC_LIVE_ROOM_NOT_IN_MULTILIVE:
                            //没在多人直播中忽略
                            break;
                        default:
                            manager.showToastLong(R.string.conference_unkown_error);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void kickOutIfAudience(int type) {
        super.kickOutIfAudience(type);
        // Adds only a log line with the room description after the base handling.
        Logger3.d("conference", "kickOutUser " + type + " ,getAuthorInfo = " + buildRoomDescription());
    }
}
