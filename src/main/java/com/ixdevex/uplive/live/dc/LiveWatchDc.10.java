/*
 * Runs the audience side of a live room: it plays the room's stream URL when no conference SDK
 * object is active, and hands over to SDK streaming for conference, PK and multi-PK. It reacts to
 * users joining or leaving the conference, drives the vertical swipe that previews and switches
 * rooms, and manages the background, float window and waiting cover. Callers must store the URL
 * with setUrl before onResume or WatchResumeEvent so that playLiveVideo has a source. A swipe runs
 * in order: onScroll moves a preview view, then onUp either snaps it back or animates it in,
 * calling roomController.prepare before the animation and onSwitch after it ends.
 */
package com.ixdevex.uplive.live.dc;

import android.animation.Animator;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.aig.image.core.ImageLoader;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.pplive.stream.conference.SdkAgoraParams;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.pplive.stream.conference.SdkTrtcParams;
import com.ixdevex.pplive.stream.conference.StreamInfoModel;
import com.ixdevex.pplive.stream.conference.StreamStateChangeEnum;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.conference.LianmaiAgreeDialogFragment;
import com.ixdevex.uplive.live.dc.holder.HalfScreenWindowHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWatchHolder;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.PermanentRoomFollowCancelResponse;
import com.ixdevex.uplive.live.model.PermanentRoomFollowResponse;
import com.ixdevex.uplive.live.model.PermanentRoomTypeResponse;
import com.ixdevex.uplive.live.model.event.RemoteWindowAllDisappearEvent;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.player.TextureRenderView;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.RtlUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.AudienceRenewController;
import unnamed.CurrentUserManager;
import unnamed.DataCenter;
import unnamed.DebugUtils;
import unnamed.EventBusHelper;
import unnamed.ImageUrlHelper;
import unnamed.LivePermissionEvent;
import unnamed.LiveRoomListener;
import unnamed.LiveTypeResolver;
import unnamed.LiveUtils;
import unnamed.Logger;
import unnamed.PermanentRoomListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.WatchResumeEvent;

/**
 * Gets swipe callbacks from the pager and frame layout, and conference user callbacks as
 * LiveRoomListener; most state is held in public fields so holders and controllers can read and
 * change it directly.
 */
public class LiveWatchDc extends DataCenter implements VerticalViewPager.PageListener, LiveRoomListener,
        LiveFrameLayout.OnVertiacalScrollListener {

    private static final String TAG = "LiveWatchDC";

    public LiveLuckyPagWatchHolder luckyPagWatchHolder;
    // 直播视频地址
    public String streamUrl;
    /**
     * SDK parameters cached from entering the room; onUserJoin applies per-user audio/video state
     * only when these are Agora or TRTC params, and onUserLeave replaces them when the current
     * user leaves the mic outside PK.
     */
    public SdkParams enterRoomSdkParams;
    /**
     * Created lazily on the first host leave and reused, so removeCallbacks can cancel an earlier
     * pending copy before the two-minute timer is posted again.
     */
    public Runnable hostLeaveRunnable;
    public LianmaiAgreeDialogFragment lianmaiAgreeDialog;
    // 滑动房间时手势滑动的y轴距离
    public float scrollOffset;
    public AlertDialog conferenceDialog;
    /**
     * Preview view that the last accepted swipe is animating back into place: backgroundImageView
     * for an up swipe, anchorAvatar for a down swipe.
     */
    public View currentScrollView;
    public TextureRenderView renderView;
    public View coverView;
    public ViewGroup videoContainer;
    public PPImageView coverImage;
    public TextView titleText;
    public PPImageView avatarImage;
    public TextView connectingTextView;
    /**
     * Created lazily by showFloatWindow and set to null by releaseFloatWindow, so the next show
     * builds a fresh manager.
     */
    public LiveInnerFloatWindowManager floatWindowManager;
    public PPImageView anchorAvatar;
    public PPImageView backgroundImageView;
    /**
     * prepare(isUpScroll) is called when a swipe is accepted, and onSwitch(isUpScroll) only after
     * the slide-in animation ends.
     */
    public IRoomController roomController;
    public boolean watchFlag = false;
    public boolean audienceOnly = true;
    public boolean isConferencing = false;
    public boolean isVoiceRoom = false;
    /**
     * Set true while a room-switch animation runs; onScroll ignores all gestures until
     * onAnimationEnd clears it.
     */
    public boolean isMultiLiveShowing;
    /**
     * Set true once a swipe passes both the distance and canScrollToNextRoom checks; nothing in
     * this class resets it.
     */
    public boolean hasScrolled;
    /**
     * Only removed from the handler here, in hideFloatView.
     */
    public Runnable delayedShowRunnable;
    public AudienceRenewController audienceRenewController;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveLivePermissionEvent(LivePermissionEvent event) {
        if (event.getCode() == 200) {
            manager.sendMessage(manager.obtainMessage(7048, RoomInfoManager.INSTANCE.getLiveType(), 0, isVoiceRoom));
        } else if (event.getCode() == 198) { // 切换麦克风
            if(liveMsgHolder != null){
                getMediaStateManager().onVoiceSwitch();
            }
        } else if (event.getCode() == 199) { // 切换摄像头
            if(liveMsgHolder != null){
                getMediaStateManager().onVideoSwitch();
            }
       }
        else if (event.getCode() == 205) {
            hideFloatView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        HalfScreenWindowHolder.recoverRunPause();

        Logger.debug(TAG, "onResume.conference=" + streamSdkManager);
        // 让连麦相关SDK进入前台状态
        if (streamSdkManager == null || streamSdkManager.isSteamObjectEmpty()) {
            try {
                // 让悬浮窗隐藏
                FloatWindowManager.Companion.getInstance().dismissWindow();
                if (!isMultiLiveRoom() && !isPking()) {
                    playLiveVideo(streamUrl);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        } else {
            streamSdkManager.onResume();
        }
    }

    /**
     * 手势滑动直播间时触发，移动上下房间的预览图
     */
    @Override
    public void onScroll(float percent) {
        if (isMultiLiveShowing) {
            return;
        }

        if (!canScrollToNextRoom()) {
            return;
        }

        // Alpha is reset on every move, so a preview faded by an earlier step is fully visible
        // while the finger drags it.
        resetImageAlpha();
        if (percent > 0) {
            scrollOffset = (percent - RtlUtils.getScreenHeight(manager.getContext()));
            backgroundImageView.setVisibility(View.INVISIBLE);
            anchorAvatar.setVisibility(View.VISIBLE);
            anchorAvatar.setY(scrollOffset);
        } else {
            scrollOffset = (RtlUtils.getScreenHeight(manager.getContext()) + percent);
            backgroundImageView.setVisibility(View.VISIBLE);
            anchorAvatar.setVisibility(View.INVISIBLE);
            backgroundImageView.setY(scrollOffset);
        }
        // Cancels any pending scroll hint, so the hint never appears while the user is already
        // dragging.
        manager.removeCallbacks(scrollHintRunnable);
    }

    /**
     * Rechecks readiness and canScrollToNextRoom when it runs, not when it is posted, because the
     * room may have changed during the delay.
     */
    public final Runnable scrollHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (isScrollHintReady(LiveWatchDc.this) && canScrollToNextRoom()) {
                getGestureHintOf(LiveWatchDc.this).showScrollHint();
            }
        }
    };

    /**
     * 手指抬起时，滑动距离足够则切换直播间
     *
     * @param isUpScroll true:上滑  false:下滑
     */
    @Override
    public void onUp(final boolean isUpScroll, float diffY) {

        if (diffY < 200) {
            resetBackgroundPosition();
            return;
        }

        if (!canScrollToNextRoom()) {
            return;
        }
        hasScrolled = true;

        // Running preview animations are cancelled before a new one starts on the same view, so
        // two animators never fight over translationY.
        cancelImageAnimations();
        gestureHintHolder.setHasScroll();

        roomController.prepare(isUpScroll);

        currentScrollView =
                isUpScroll ? backgroundImageView : anchorAvatar;

        // Set before the animation starts, which blocks onScroll during the 200 ms slide; only
        // onAnimationEnd clears it.
        isMultiLiveShowing = true;
        // Animating translationY to 0 brings the preview from its dragged offset back to the
        // layout position, which covers the screen.
        currentScrollView.animate()
                .setInterpolator(new DecelerateInterpolator())
                .translationY(0f)
                .setDuration(200)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Scroll state is reset before onSwitch, so the next room starts with no
                        // leftover offset. The controller is looked up again here because the
                        // field may have been cleared during the animation.
                        resetScrollState(LiveWatchDc.this);
                        setMultiLiveShowing(LiveWatchDc.this, false);
                        if (getRoomControllerOf(LiveWatchDc.this)
                                != null) {
                            // The record/remove pair wraps only the onSwitch call, so an entry
                            // left behind in the recorder means onSwitch did not return.
                            LiveMethodRecorder.INSTANCE.record("scrollUp_");
                            getRoomControllerOf(
                                    LiveWatchDc.this).onSwitch(
                                    isUpScroll);
                            LiveMethodRecorder.INSTANCE.remove("scrollUp_");
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled animation only resets scroll state: no room switch happens
                        // and isMultiLiveShowing is not cleared here.
                        resetScrollState(LiveWatchDc.this);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
        // Both analytics events fire as soon as the switch animation starts, before onSwitch runs.
        Analytics.onAdjustEvent("bm0sav");
        Analytics.onFirebaseEvent("Enter_the_room");
    }

    /**
     * 有用户加入时触发
     */
    @Override
    public void onUserJoin(int uid, @Nullable View videoTextureView) {
        LivePlayerDelegate.INSTANCE.stop();

        Logger.debug(TAG,
                "onUserJoin conference=" + streamSdkManager + ",getIsConferenceStarted=" + (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty() && streamSdkManager.getIsConferenceStarted()) + ",isAudienceOnly=" + audienceOnly + "，isConferencing=" + isConferencing + ",videoTextureView.width=" + renderView.getWidth());

        super.onUserJoin(uid, videoTextureView);
        // A joining user who is not the author forces the room out of audio mode, both in the list
        // model and, when a stream object exists, in the SDK.
        if (uid != getAuthorUid()) {// 主播不能开音频模式
            if (RoomInfoManager.getLiveListModel() != null) {
                RoomInfoManager.getLiveListModel()
                        .setAudioMode(false);
                if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
                    streamSdkManager.audioMode(false);
                }
            }
        }

        if (RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
            // Posted to the handler, so remote setup for avatar rooms runs after this callback
            // returns.
            manager.post(() -> onRemoteUserJoin(uid, videoTextureView));
        }

        if (uid == getHostUid()) {//主播加入
            removeDelayedRunnable();
        }


        // Per-user stream state is applied only outside multi-PK or connecting, with a seat
        // manager present and entry params of an Agora or TRTC kind; otherwise the method stops
        // here.
        if (RoomInfoManager.INSTANCE.isMultiPkOrConnecting() || getSeatManager() == null
                || enterRoomSdkParams == null || !(enterRoomSdkParams.isAgoraVideo() || enterRoomSdkParams.isAgoraAudio() ||
                enterRoomSdkParams.isTrtcVideo() || enterRoomSdkParams.isTrtcAudio())) {
            Logger.debug(TAG, "LiveWatch onUserJoin State 不需要执行");
            return;
        }
        StreamInfoModel foundUser = null;
        // Linear search of the seat list by uid; the first match wins, and a uid with no seat
        // stops the method.
        for (StreamInfoModel user : getSeatManager().toStreamInfoList()) {
            if (user.uid == uid) {
                foundUser = user;
                break;
            }
        }

        if (foundUser == null) {
            Logger.debug(TAG, "LiveWatch onUserJoin State 未找到用户model uid = " + uid);
            return;
        }
        // Only the value 1 counts as open; any other audioState or videoState maps to close.
        StreamStateChangeEnum audioState = StreamStateChangeEnum.close;
        StreamStateChangeEnum videoState = StreamStateChangeEnum.close;
        if (foundUser.audioState == 1) {
            audioState = StreamStateChangeEnum.Open;
        }

        if (foundUser.videoState == 1) {
            videoState = StreamStateChangeEnum.Open;
        }

        Logger.debug(TAG, "LiveWatch onUserJoin State uid = " + uid + " , videoState = " + videoState + " , audioState = " + audioState);
        getMediaStateManager().onStreamStateChange(uid, videoState, audioState);

    }

    /**
     * 有用户离开时触发
     */
    @Override
    public void onUserLeave(int uid) {
        // The whole body is guarded by the null check on streamSdkManager and by a catch that
        // logs, so a failure here does not break the remaining leave handling.
        super.onUserLeave(uid);
        Logger.debug("confrencelist", "onUserLeave " + uid + " ,getAuthorInfo = " + buildRoomDescription());
        try {
            if (streamSdkManager != null) {
                if (uid == CurrentUserManager.getCurrentUid()) {
                    // 自己下麦时，把缓存更新为进房参数
                    if (!isPking()) {
                        // Copies the current room's SDK params into the stream manager and caches
                        // them, so a later onUserJoin is judged by the entry params and not by the
                        // user's old mic params.
                        SdkParams sdkParams = getCurrentRoomInfo().copySdkParamsToStreamSdkManager(streamSdkManager);
                        enterRoomSdkParams = sdkParams;
                        Logger.debug("confrencelist", "onUserLeave " + uid + " ,下麦的时候，将缓存更新为进房参数");
                    }
                }
                // The conference-window and host-leave handling below is skipped once the stream
                // object is empty.
                if (streamSdkManager.isSteamObjectEmpty()) {
                    return;
                }
                // Fewer than three conference users means all remote windows are closed; for
                // example, with two users left the event is posted.
                if (getConferenceUsers().size() < 3) { // 用户人数小于3，连麦窗口则应该全部消失
                    EventBusHelper.post(new RemoteWindowAllDisappearEvent());
                }
                //主播离开
                if (!this.isMultiLiveRoom() && uid == getHostUid()) {
                    if (hostLeaveRunnable == null) {
                        hostLeaveRunnable = () -> onConferenceFinished();
                    }
                    manager.removeCallbacks(hostLeaveRunnable);
                    manager.postDelayed(hostLeaveRunnable, 2 * 60 * 1000L); // 延迟两分钟执行
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchResumeEvent(WatchResumeEvent event) {
        if (streamSdkManager == null || streamSdkManager.isSteamObjectEmpty()) {
            // 让悬浮窗隐藏
            FloatWindowManager.Companion.getInstance().dismissWindow();
            playLiveVideo(streamUrl);
        }
    }

    @Override
    public void onBgUrlChanged(String url) {
        super.onBgUrlChanged(url);
        //修改本地值
        if (RoomInfoManager.getLiveListModel() != null) {
            RoomInfoManager.getLiveListModel().setMultiLiveRoomBgUrl(url);
        }
        setBg();
    }

    public void releaseFloatWindow() {//清理悬浮窗
        // destroyFloatWindow is called only when a manager exists, so calling this twice does
        // nothing the second time.
        if (floatWindowManager != null) {
            floatWindowManager.destroyFloatWindow();
            floatWindowManager = null;
        }
    }

    public void onPermanentFollowCancel(PermanentRoomFollowCancelResponse response) {
        // The top holder always gets the response; the seat manager gets it only when it
        // implements PermanentRoomListener. onPermanentFollow and onPermanentRoomType follow the
        // same rule.
        getLiveTopHolder().onPermanentFollowCancelResponse(response);
        if (getSeatManager() instanceof PermanentRoomListener) {
            ((PermanentRoomListener)getSeatManager()).onPermanentFollowCancelResponse(response);
        }
    }

    // 悬浮窗显示
    public void showFloatWindow() {
        // Reuses an existing manager, so repeated calls show the same window without creating a
        // second one.
        if (floatWindowManager == null) {
            floatWindowManager = new LiveInnerFloatWindowManager(this);
        }
        floatWindowManager.showFloatWindow();
    }

    @Override
    public void updateLayoutParams(int liveModel) {

        super.updateLayoutParams(liveModel);

        int radius = PixelUtils.dip2px(manager.context, 8.0F);
        LiveUtils.setCornerRadius(videoContainer, (float) radius);
        LiveUtils.setCornerRadius(containerView, (float) radius);
        FrameLayout.LayoutParams paramLayout = LiveUtils.createLayoutParams(null, manager, liveModel);
        videoContainer.setLayoutParams(paramLayout);
        containerView.setLayoutParams(paramLayout);
        conferenceContainer.setLayoutParams(paramLayout);
        isFullHeight = true;

    }

    @Override
    public void startMultiPkConnect(SdkParams sdkParams) {
        releaseCameraCaptureSync(false);

        LivePlayerDelegate.INSTANCE.stop();
        renderView.setVisibility(View.GONE);

        audienceRenewController.getRenewTimer().startAudienceRenewTimer();

        dismissConferenceDialogs(false);
        getConferenceContainer().clearState();

        if (isInLianMai(CurrentUserManager.getCurrentUid()) || isConferencing) {
            manager.showToastLong(manager.context.getString(R.string.conference_kickout_by_host));
        } else {
            Logger.debug(TAG, "startMultiPk 用户不再多人房麦上也未排麦,无需toast");
        }
        super.startMultiPkConnect(sdkParams);
        if (getBackgroundView() != null) {
            getBackgroundView().setImageURI(Uri.parse("res:///" + R.mipmap.video_bg));
        }
        if (floatWindowManager != null) {
            floatWindowManager.onMultiPkStart();
        }
    }

    public final void releaseInteractor() {
        // The holder is removed from holders before onDestroy, so the list never dispatches to a
        // destroyed holder; setting it to null makes a repeated call a no-op.
        if (gameMessageHolder != null) {
            holders.remove(gameMessageHolder);
            gameMessageHolder.onDestroy();
            gameMessageHolder = null;
        }
    }

    public void onPermanentFollow(PermanentRoomFollowResponse response) {
        getLiveTopHolder().onPermanentFollowResponse(response);
        if (getSeatManager() instanceof PermanentRoomListener) {
            ((PermanentRoomListener)getSeatManager()).onPermanentFollowResponse(response);
        }
    }

    @Override
    public void beginPkStreaming(SdkParams pkParams, long minTime) {
        try {
            super.beginPkStreaming(pkParams, minTime);
            if (RoomInfoManager.INSTANCE.isPermanentLive() && RoomInfoManager.INSTANCE.isRoomAuthor()) {
                startPKStreaming2(pkParams, minTime);
                resetPayTimer();
            } else {
                if (pkParams == null) {
                    Logger.debug(TAG, "startPKStreaming pkParams = null");
                    return;
                }
                releaseCameraCaptureSync(false);
                LivePlayerDelegate.INSTANCE.stop();
                renderView.setVisibility(View.GONE);
                // Fast and normal PK use the same dispatch; the fast branch only adds the log and
                // the debug text overlay.
                if (pkParams.isFastLive()) { // 快直播
                    Logger.debug(TAG, "startPKStreaming pk 快直播 播放 live Type = " + pkParams.getLiveType());
                    LiveDebugUtils.showText(this, "live Type = " + pkParams.getLiveType() + "， pk 快直播拉流");
                    if (pkParams.isAgoraVideo() || pkParams.isAgoraAudio()) {
                        SdkAgoraParams agoraParams = (SdkAgoraParams) pkParams;
                        startPkAgora(agoraParams, minTime);
                    } else if (pkParams.isTrtcVideo() || pkParams.isTrtcAudio()) {
                        SdkTrtcParams trtcParams = (SdkTrtcParams) pkParams;
                        startPkTrtc(trtcParams, minTime);
                    } else {
                        Logger.debug(TAG, "不支持的pk类型pkParams=" + pkParams);
                    }
                } else {
                    if (pkParams.isAgoraVideo() || pkParams.isAgoraAudio()) {
                        SdkAgoraParams agoraParams = (SdkAgoraParams) pkParams;
                        startPkAgora(agoraParams, minTime);
                    } else if (pkParams.isTrtcVideo() || pkParams.isTrtcAudio()) {
                        SdkTrtcParams trtcParams = (SdkTrtcParams) pkParams;
                        startPkTrtc(trtcParams, minTime);
                    } else {
                        Logger.debug(TAG, "不支持的pk类型pkParams=" + pkParams);
                    }

                }
                // Both dialogs are dismissed only while the activity is not finishing, and no
                // leave message is sent on this path.
                if (conferenceDialog != null && conferenceDialog.isShowing() && !manager.getContext().isFinishing()) {
                    conferenceDialog.dismiss();
                }
                if (lianmaiAgreeDialog != null && lianmaiAgreeDialog.isShowing() && !manager.getContext().isFinishing()) {
                    lianmaiAgreeDialog.dismiss();
                }
            }

            // An SDK change is reported only when monitoring is enabled and the resolved live type
            // of the current SDK params differs from the PK params. An early return for null
            // params skips this check.
            if (streamSdkManager != null &&
                    LiveTypeResolver.resolve(streamSdkManager.getSdkParams().getLiveType()) != LiveTypeResolver.resolve(pkParams.getLiveType())
                    && LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
                LiveMonitorReportManager.getInstance().getDataFactory().onSdkChanged();
            }
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    /**
     * When sendLeave is true, message 7011 with the room id is sent once for each dialog that is
     * showing, so two messages go out if both are open. conferenceDialog is not dismissed while
     * the activity is finishing, but its leave message is still sent.
     */
    public final void dismissConferenceDialogs(boolean sendLeave) {
        try {
            if (conferenceDialog != null && conferenceDialog.isShowing()) {
                if (!manager.getContext().isFinishing()) {
                    conferenceDialog.dismiss();
                }
                if (sendLeave) {
                    manager.sendMessage(manager.obtainMessage(7011, Long.valueOf(liveRoomInfo.getRoomId())));
                }
                Logger.debug(TAG, "dismissConferenceDialog deny = " + sendLeave + buildRoomDescription());
            }
            if (lianmaiAgreeDialog != null && lianmaiAgreeDialog.isShowing()) {
                lianmaiAgreeDialog.dismiss();
                if (sendLeave) {
                    manager.sendMessage(manager.obtainMessage(7011, Long.valueOf(liveRoomInfo.getRoomId())));
                }
                Logger.debug(TAG, "dismissConferenceDialogNew deny = " + sendLeave + buildRoomDescription());
            }
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    public void onPermanentRoomType(PermanentRoomTypeResponse response) {
        getLiveTopHolder().onPermanentRoomTypeResponse(response);
        if (getSeatManager() instanceof PermanentRoomListener) {
            ((PermanentRoomListener)getSeatManager()).onPermanentRoomTypeResponse(response);
        }
    }

    /**
     * Shows the loading state and blurs the anchor image (blur value 20) into avatarImage, then
     * fills the waiting cover with the name, a connecting label and a "_100_100" sized avatar.
     */
    public void showLiveHouseWaitView(String url, String anchorName, boolean isConnecting) {

        if (null != avatarImage) {
            String backgroundImage = " cover is " + (0 == avatarImage.getAlpha() ? " gone " : "show");
            String isVisiable = avatarImage.getVisibility() == View.VISIBLE ? " isVisiable " : " gone ";
            String info = getRoomDebugInfo();
            Logger.debug(TAG, "showLiveHouseWaitView anchorAvatar = " + url + backgroundImage + " getVisibility = " + isVisiable + ",anchorName = " + anchorName + " ,getRoomInfoStr = " + info);
        }

        showLoadingView();

        showVoiceAnimation(isVoiceLive());
        ImageLoader.with(manager.getContext()).isBlurImage(true).blurValue(20).url(url).target(avatarImage);

        // A ViewStub can be inflated only once, so the inflated cover and its child views are
        // cached and later calls reuse them.
        if (coverView == null) {
            ViewStub stub = (ViewStub) constraintLayout.findViewById(R.id.liveHouseWaitView);
            coverView = stub.inflate();
            coverImage = (PPImageView) coverView.findViewById(R.id.userAvatarSd);
            titleText = (TextView) coverView.findViewById(R.id.userNameTv);
            connectingTextView = (TextView) coverView.findViewById(R.id.connectingTv);
        }
        if (isConnecting) {
            connectingTextView.setVisibility(View.VISIBLE);
        } else {
            connectingTextView.setVisibility(View.GONE);
        }
        titleText.setText(anchorName);
        coverImage.setImageURI(ImageUrlHelper.buildUrl(url, "_100_100"));
        coverView.setVisibility(View.VISIBLE);

    }


    //动态设配背景
    public final void setBg() {
        if (getBackgroundView() == null) {
            return;
        }
        boolean showMultiBg = false;//动画url
        boolean showDefaultBg = false;//默认bg url
        if (getCurrentRoomInfo() != null) {
            if (getCurrentRoomInfo().isMultiLive()
                    ||getCurrentRoomInfo().isPermanentLive()) { //多人房
                showMultiBg = true;
            } else if (getCurrentRoomInfo().isVoiceLive()) { //语音房
                if (!getCurrentRoomInfo().isMultiLive()) { //语音房并且不为多人房
                    hideLoadingView();
                    showDefaultBg = true;
                }
            } else if (isLandscapeLive() || RoomInfoManager.isVideoSilverGameRoom()) {
                showDefaultBg = true;
            } else if (RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) { //视频房 连麦、PK中
                hideLoadingView();
                showDefaultBg = true;
            }
            Logger.debug(TAG, "setBg.showDefaultBg=" + showDefaultBg + ",isMultiLive=" + getCurrentRoomInfo().isMultiLive()+ "isPermanentLive="+getCurrentRoomInfo().isPermanentLive() + ",isVoiceLive=" + getCurrentRoomInfo().isVoiceLive() + ",isMultiLive=" + getCurrentRoomInfo().isMultiLive() + "，isMultiPkingOrConnecting=" + getCurrentRoomInfo().isMultiPkingOrConnecting());
        } else if (isMultiLiveRoom()) {//设置多人房信息
            boolean flag = (RoomInfoManager.getLiveListModel() != null && !TextUtils.isEmpty(RoomInfoManager.getLiveListModel().getMultiLiveRoomBgUrl()));
            showDefaultBg = flag ? false : true;
            showMultiBg = flag ? true : false;
            Logger.debug(TAG, "setBg.showMultiBg=" + showMultiBg + ",isMultiLiveRoom()=" + isMultiLiveRoom());
        }
        String uri = "";
        if (showDefaultBg) {
            uri = "res:///" + R.mipmap.video_bg;
        } else if (RoomInfoManager.getLiveListModel() != null && !TextUtils.isEmpty(RoomInfoManager.getLiveListModel().getMultiLiveRoomBgUrl())) {
            uri = showMultiBg ? RoomInfoManager.getLiveListModel().getMultiLiveRoomBgUrl() : uri;
        } else {
            uri = "res:///" + R.mipmap.video_bg;
        }

        String liveModelStr = String.valueOf(RoomInfoManager.getLiveListModel());
        String oldurl = String.valueOf(getBackgroundView().getTag());
        Logger.debug(TAG, "setBg.showDefaultBg=" + showDefaultBg + ",showMultiBg=" + showMultiBg + "listModel=" + liveModelStr + ",uri=" + uri + ", getTag()=" + oldurl + (",video_bg=" + R.mipmap.video_bg));
        // The default image is applied again every time, while any other URI is applied only when
        // it differs from the tag, so the same animated background is not reloaded.
        if (!TextUtils.isEmpty(uri) && (uri.equals("res:///" + R.mipmap.video_bg) || (getBackgroundView().getTag() == null || !getBackgroundView().getTag().equals(uri)))) {
            getBackgroundView().setAutoPlayUrl(uri);
            getBackgroundView().setTag(uri);
        }
    }


    /**
     * Only stores the URL; playback starts later, in onResume or on WatchResumeEvent.
     */
    public void setUrl(String streamUrl) {
        Logger.debug("PlayerDelegate", "set room video url " + streamUrl);
        this.streamUrl = streamUrl;
    }

    /**
     * Sets immersive fullscreen flags on the decor view, hiding the status and navigation bars
     * while the layout extends under them, and makes the navigation bar translucent.
     */
    public final void hideSystemUi() {
        Window removeWindow = manager.context.getWindow();
        removeWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        removeWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }


    // 仅在调试开关打开时使用的悬浮视图
    public View floatView;

    /**
     * Does nothing unless the debug switch is on; it then cancels the pending delayed show before
     * hiding, so the view cannot reappear once the callback would have run.
     */
    public void hideFloatView() {
        if (DebugUtils.isEnabled()) {
            if (delayedShowRunnable != null) {
                manager.removeCallbacks(delayedShowRunnable);
            }
            if (floatView != null) {
                floatView.setVisibility(View.GONE);
            }
        }
    }
}
