/*
 * Drives the viewer side of a live room. It reacts to event-bus events on the main thread, passes
 * many of them to the `manager` handler as numbered messages, and switches playback between the
 * plain stream URL and conference/RTC streams. The methods share state: `streamUrl`,
 * `streamSdkManager`, `isConferencing`, `avatarType` and `sdkParams2`. `prepareLiveRoom` resets
 * the per-room managers and then plays `streamUrl`. `stopPkStreaming` and `stopLinkAvatar` decide
 * whether to tear down the conference object and then either reload the URL or restart conference
 * or multi-user playback.
 */
package com.ixdevex.uplive.live.dc;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.pplive.stream.conference.SdkTrtcParams;
import com.ixdevex.uplive.live.conference.LianmaiAgreeDialogFragment;
import com.ixdevex.uplive.live.dc.holder.FollowHintExit;
import com.ixdevex.uplive.live.dc.holder.LiveAsiaGameHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAvatarLinkHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWatchHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWinnerResultHolder;
import com.ixdevex.uplive.live.httpgift.LiveGiftAntiLostManager;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.LiveFirstRechargeModel;
import com.ixdevex.uplive.live.model.MallRechargeModel;
import com.ixdevex.uplive.live.model.RevolutionSwitchEvent;
import com.ixdevex.uplive.live.model.event.FirstRechargeBannerEvent;
import com.ixdevex.uplive.live.model.event.FirstRechargeHighLevelEvent;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.player.TextureRenderView;
import com.ixdevex.uplive.live.player.VideoSizeEvent;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.utils.LiveWatchTimeUtils;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.event.FeedRoomRecommendEvent;
import com.ixdevex.uplive.proto.feed.FeedRoomRecommendList;
import com.ixdevex.uplive.utils.NetworkUtils;
import com.ixdevex.uplive.utils.receiver.PhoneCallUtils;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.LiveTypeResolver;
import unnamed.AttentionHintDialog;
import unnamed.DataCenter;
import unnamed.Logger3;
import unnamed.CurrentUserManager;
import unnamed.LivePermissionEvent;
import unnamed.FriendListHolderFactory;
import unnamed.GiftPanelListener;
import org.greenrobot.eventbus.Subscribe;

/**
 * Touch interception for the vertical pager is delegated to `canScrollToNextRoom`, so room swiping
 * is blocked whenever that returns false.
 */
public class LiveWatchDc extends DataCenter implements VerticalViewPager.TouchInterceptListener, GiftPanelListener, LiveFrameLayout.OnVertiacalScrollListener {


    public LiveInnerFloatWindowManager floatWindowManager;//悬浮窗
    public boolean pkFlag = false;
    
    /**
     * Read by `isGamePlaying`, which reports a game as playing only while this is false.
     */
    public boolean audienceOnly = true;
    public TextureRenderView renderView;
    /**
     * In `stopPkStreaming` this flag chooses between `stopConference` and `stopConferenceCommon`,
     * and `isMuted` returns it unchanged.
     */
    public boolean isConferencing = false;
    public AlertDialog conferenceDialog;
    public AlertDialog liveAlertDialog;
    public IRoomController roomController;
    /**
     * Starts at 0 and only grows through `addOnlineCount`, which adds each value passed to it.
     */
    public int conferenceCost = 0;
    public int roomIndex;
    /**
     * `stopLinkAvatar` uses this to choose between Unity and video rendering. When multi-user
     * playback resumes, its value is copied back into the live SDK params.
     */
    public int avatarType = 61;//普通入房类型
    public PPImageView anchorAvatar;
    public PPImageView backgroundImageView;
    public LiveLuckyPagWatchHolder luckyPagWatchHolder;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerHolder2;

    public boolean touchEnabled = true;
    /**
     * Holds the room-entry params saved when a PK ends in `stopPkStreaming`.
     */
    public SdkParams sdkParams2;

    public FollowHintExit followHintExit;
    public AttentionHintDialog multiLiveController;
    public boolean isMultiLiveShowing;
    public MallRechargeModel mallRechargeModel;
    public LianmaiAgreeDialogFragment lianmaiAgreeDialog;
    /**
     * Once true, every later `FeedRoomRecommendEvent` is ignored, so recommendations are requested
     * at most once per the lifetime of this flag.
     */
    public boolean isRecommendShown = false;
    public LiveAsiaGameHolder asiaGameHolder;
    public View floatView;

    public FeedRoomRecommendList.RoomModel recommendRoom;

    private void initWatchTime() {
        LiveWatchTimeUtils.INSTANCE.onLiveDCCreate(this);
    }

    private void runDelayedTask() {
        requestRecommendDataIfCan("delay_runnable");
    }

    @Override
    public void onStreamMessage(String url) {
    }

    /**
     * Every status type other than 2 is ignored, and `msg` is never read.
     */
    @Override
    public void onStreamStatus(int type, String msg) {
        if (type == 2) {
            //直播sdk登录成功
            LiveWatchTimeUtils.INSTANCE.onSdkLogin();
        }
    }


    public void updateLianmaiModel(LiveLianMaiModel model) {
        liveMsgHolder.showLianMai(model);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onAuthError() {
        super.onAuthError();
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RevolutionSwitchEvent event) {
        String url = event.getUrl();
        // The URL must be non-null because `equals` is called on it. An event carrying the current
        // URL does nothing, so the same stream is not restarted.
        if(!url.equals(streamUrl)) {
            // `setUrl` runs before `playLiveVideo` so the stored URL already matches the stream
            // being started.
            setUrl(event.getUrl());
            playLiveVideo(url);
            showLoadingView();
        }
    }

    /**
     * 首充浮标漂浮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstRechargeBannerEvent event) {
        // A missing model counts the same as any status other than 4, so message 4185 then carries
        // false.
        if (mallRechargeModel != null && mallRechargeModel.getStatus() == 4) {
            manager.sendMessage(manager.obtainMessage(4185, true));
        } else {
            manager.sendMessage(manager.obtainMessage(4185, false));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveLivePermissionEvent(LivePermissionEvent liveEvent) {
        // Code 200 sends message 7011 and then marks the request status true. Code 205 only hides
        // the float view, and every other code is ignored.
        if (liveEvent.getCode() == 200) {
            manager.sendEmptyMessage(7011);
            setRequestStatus(true);
        } else if (liveEvent.getCode() == 205) {
            hideFloatView();
        }
    }

    public static Unit stopLiveSdk() {
        CurrentUserManager.release();
        return null;
    }

    public static boolean isNetworkValid() {
        return NetworkUtils.networkIsValiable;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendListHolderFactory rb) {
        // A null event is skipped. Only type 51013 is forwarded, and the type itself is used as
        // the message code.
        if (rb != null && rb.getType() == 51013) {
            manager.sendEmptyMessage(rb.getType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedRoomRecommendEvent event) {
        Logger3.d("LiveWatchDC","FeedRoomRecommendEvent----> hasRequestRecommend = " + isRecommendShown);
        // The request is skipped if one was already shown or the room is a BC, ChatGpt or video
        // silver game room.
        if (isRecommendShown || RoomInfoManager.INSTANCE.isBCLiveRoom()||RoomInfoManager.isChatGptLiveRoom()||RoomInfoManager.isVideoSilverGameRoom()) {
            return;
        }
        requestRecommendDataIfCan("FeedRoomRecommendEvent");
        // The holder's text is updated after the request call, whether or not
        // `requestRecommendDataIfCan` actually sent anything.
        getRecommendHolder().updateRecommendTxt(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstRechargeHighLevelEvent event) {
        if (event != null) {
            manager.sendMessage(manager.obtainMessage(4540, new LiveFirstRechargeModel(3)));
        }

    }

    public final void startConference2(SdkParams sdkParams) {
        // Always passes true as the second argument, whatever the params' type.
        getConferenceLianMaiManager().startConference(sdkParams, true);
    }

    private void hideView(View view) {
        floatView.setVisibility(View.GONE);
    }

    public LiveLuckyPagWatchHolder getLuckyPagWatchHolder() {
        return luckyPagWatchHolder;
    }

    public PPImageView getBackgroundImage() {
        return anchorAvatar;
    }

    public PPImageView getCoverImage() {
        return backgroundImageView;
    }

    // 通话中静音
    public float getCallVolumeFactor() {
        // Returns a multiplier, 0 during a phone call and 1 otherwise. Scaling a volume by it
        // silences playback while the call lasts.
        if(PhoneCallUtils.Companion.getInstance().isCalling()) {
            return 0;
        }
        return 1;
    }
    public final boolean isSingleWatchRoom() {
        // Multi-live, PK and linking rooms are never single-watch.
        if(isMultiLiveRoom()||isPking()||isLinking()) {
            return false;
        }
        // With room info present, the answer depends on whether its awaken live type is a CDN
        // type. With no room info, the method defaults to true.
        if(getCurrentRoomInfo() != null) {
            return LiveTypeResolver.isCdnType(getCurrentRoomInfo().getAwakenLiveType());
        } else {
            return true;
        }
    }

    public void addOnlineCount(int onlineTotal) {
        this.conferenceCost += onlineTotal;
    }

    public void setRecommendRoom(FeedRoomRecommendList.RoomModel recommendRoom) {
        this.recommendRoom = recommendRoom;
    }

    public void loadLiveList(LiveListModel liveListModel) {
        applyLiveListModel(liveListModel, false);
    }

    @Override
    public boolean canInterceptTouchEvent() {
        return canScrollToNextRoom();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSizeEvent(VideoSizeEvent onStatusChange) {
        // `renderView` must be assigned before this event arrives, because it is dereferenced
        // without a check.
        renderView.setVideoSize(onStatusChange.getWidth(), onStatusChange.getHeight());
    }

    public void leaveRoom(long roomId) {
        liveMsgHolder.getRoomHelper().leaveRoom(roomId, "LiveWatchDC");
    }

    @Override
    public LiveLuckyPagWinnerResultHolder getLuckyPagWinnerHolder() {
        return luckyPagWinnerHolder2;
    }

    public void setTouchEnabled(boolean z) {
        touchEnabled = z;
    }

    @Override
    public void stopPkStreaming() {
        Logger3.d("LiveWatchDC","stopPKStreaming getAuthorInfo = "+ getAuthorInfo());
        // A room author in permanent-live state takes a separate path that does not touch the
        // cached params below.
        if(RoomInfoManager.INSTANCE.isPermanentLive() && RoomInfoManager.INSTANCE.isRoomAuthor()) {
            Logger3.d("LiveWatchDC","stopPKStreaming stopPKStreamingAsAuthor ");
            //pk结束的时候，如果是永久直播态，主播要断开直播连接
            stopPkStreamingAsAuthor();
        } else {
            // Returning here also skips `super.stopPkStreaming()` at the end of the method.
            if(streamSdkManager == null) {
                Logger3.d("conference","stopPKStreaming conference = null");
                return;
            }
            // Both param sets are read before the PK params are cleared. `pk1` is the room-entry
            // params and `pk2` the PK params.
            SdkParams pk1 = streamSdkManager.getSdkParams();
            SdkParams pk2 = streamSdkManager.getPkSdkParams();
            streamSdkManager.setPkSdkParams(null);
            Logger3.d("conference", "stopPKStreaming pk\u7ed3\u675f\u65f6\u7684\u65f6\u5019\uff0c\u5c06\u7f13\u5b58\u66f4\u65b0\u4e3a\u8fdb\u623f\u53c2\u6570");
            // The entry params are cached so later code can find the pre-PK setup.
            sdkParams2 = pk1;

            Logger3.d("LiveWatchDC", "stopPKStreaming mSdkParams == null " + (pk1 == null) + " , pkSdkParams == null " + (pk2 == null));

            boolean isSdkChanged = false;
            // If either side is missing, the SDK counts as changed and the whole conference is
            // stopped, using the variant that matches `isConferencing`.
            if (pk1 == null || pk2 == null) {
                isSdkChanged = true;
                if (isConferencing) {
                    getConferenceLianMaiManager().stopConference("stopPKStreaming 2");
                } else {
                    getConferenceLianMaiManager().stopConferenceCommon();
                }
            } else {
                //pk结束，俩个pk的sdk类型不一样，停掉当前播放流
                if (pk1.getLiveType() != pk2.getLiveType() ||
                        pk1.isRtc() != pk2.isRtc()) {
                    // For example, if the entry params are non-RTC and the PK params are RTC,
                    // `isRtc` differs and the SDK counts as changed even when the live types
                    // match.
                    isSdkChanged = true;
                }

                // When the SDK is unchanged, the RTC, PK-mode and link-mode cases only call
                // `stopPK` and keep the existing stream object. Any other mode stops the
                // conference.
                if (isSdkChanged==false) {
                    if (pk2.isRtc()) {
                        streamSdkManager.stopPK();
                    } else if (pk2.isPkMode()) {
                        streamSdkManager.stopPK();
                    } else if (pk2.isLinkMode()) {
                        streamSdkManager.stopPK();
                    } else {
                        if (isConferencing) {
                            getConferenceLianMaiManager().stopConference("stopPKStreaming 1");
                        } else {
                            getConferenceLianMaiManager().stopConferenceCommon();
                        }
                    }
                }
            }

            // Multi-live rooms always destroy the conference object, even when the SDK did not
            // change.
            if (isSdkChanged == true || isMultiLiveRoom()) {
                destroyConference();
            }

            // Playback restarts from the entry params. TRTC params rebuild the manager and play
            // conference video, and other RTC params restart the conference. CDN params reload the
            // URL, or use conference playback in multi-live rooms. Any other type restarts the
            // conference.
            if (pk1 != null) {
                prepareAuthorForConference(pk1);
                if (pk1.isRtc()) {
                    if(pk1 instanceof SdkTrtcParams) {
                        getStreamSdkManager(pk1.getLiveType());
                        playConferenceVideo("stopPKStreaming 1");
                    } else {
                        startConference2(pk1);
                    }
                } else if(pk1.isCdn()) {
                    if(!RoomInfoManager.INSTANCE.isMultiLiveRoom()) {
                        reloadUrl();
                    } else {
                        getStreamSdkManager(pk1.getLiveType());
                        playConferenceVideo("stopPKStreaming 2");
                    }
                } else {
                    startConference2(pk1);
                }
            }

            // The SDK change is reported only when monitoring is enabled.
            if (isSdkChanged == true && LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
                LiveMonitorReportManager.getInstance().getDataFactory().onSdkChanged();
            }
        }
        // Reached on both branches, except for the early return when there is no stream manager.
        super.stopPkStreaming();
    }

    public final IStreamSdkManagerInterface getStreamSdkManager(int liveType) {
        // Passes false as the second argument to `createConferenceObject`.
        return createConferenceObject(liveType, false);
    }

    @Override
    public boolean isGamePlaying() {
        // All four conditions must hold: a manager exists, its stream object is not empty, the
        // conference has started, and the viewer is not audience-only.
        return streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty() && streamSdkManager.getIsConferenceStarted() && !audienceOnly;
    }

    public void prepareLiveRoom(LiveListModel model) {
        Logger3.d("authorList", "livewatchdc prepare ");
        long currentTimeMillis = System.currentTimeMillis();
        // Stream params and per-room state are cleared before the new model is loaded, so nothing
        // from the previous room carries over.
        clearStreamParams();
        RoomInfoManager.INSTANCE.onRoomChange();
        LiveGiftAntiLostManager.INSTANCE.onDestroy();
        loadLiveList(model);
        // `streamUrl` is read only after `loadLiveList` has run, so whatever that step leaves
        // there is what gets prepared and played.
        LivePlayerDelegate.INSTANCE.prepareToPlay(this.streamUrl);
        playLiveVideo(this.streamUrl);
        // Logs the elapsed milliseconds for the whole preparation.
        Logger3.d("livewatchdcprepare", " set url time " + (System.currentTimeMillis() - currentTimeMillis));
    }

    public void reloadUrl() {
        // Replays whatever `streamUrl` currently holds, with no check for a change.
        playLiveVideo(streamUrl);
    }

    @Override
    public boolean isMuted() {
        // The muted state follows `isConferencing` directly.
        return isConferencing;
    }

    @Override
    public void onEmpty() {
        Logger3.d("authorList", "\u89c6\u9891\u94fe\u63a5 onStreamerLogIn");
    }

    public final void showGestureHint() {
        // The holder is checked when the task runs, 300 ms later, rather than when it is posted,
        // so a holder cleared in between is skipped.
        manager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gestureHintHolder != null) {
                    gestureHintHolder.gestureLiveHint();
                }
            }
        }, 300L);
    }

    public void stopLinkAvatar() {
        // The local copy shadows the `manager` field inside this method, so handler calls are not
        // available here.
        IStreamSdkManagerInterface manager = streamSdkManager;
        SdkParams sdkParams = (manager == null ? null : manager.getSdkParams());
        Logger3.d("LiveWatchDC", "stopLinkAvatar.liveType=" + (sdkParams == null ? "null" : sdkParams.getLiveType()) + ",normalIntoLiveType=" + avatarType);
        // Without SDK params, the method picks Unity or video rendering by `avatarType`, then
        // always hides the container, destroys the conference and reloads the URL.
        if (sdkParams == null) {
            if(LiveTypeResolver.isUnityType(avatarType)||(LiveTypeResolver.isUnityMultiType(avatarType))) {
                //Unity进房类型，隐藏连麦视图
                setConferenceVisible("stopLinkAvatar.ijk", View.GONE);
                if (getAvatarHolder() != null) {
                    getAvatarHolder().switchAvatarRenderMode("Unity","stopLinkAvatar_2");
                }
            } else {
                setConferenceVisible("stopLinkAvatar.\u62c9\u5355\u4e2ainto\u6d41", View.VISIBLE);
                if (getAvatarHolder() != null) {
                    getAvatarHolder().switchAvatarRenderMode("Video","stopLinkAvatar_2");
                }
            }
            containerView.setVisibility(View.GONE);
            destroyConference();
            reloadUrl();
        } else {
            // With SDK params and a Unity `avatarType`, nothing is torn down, so Unity playback
            // continues.
            if(LiveTypeResolver.isUnityType(avatarType)||(LiveTypeResolver.isUnityMultiType(avatarType))) {
                //如果avatarType是Unity，则继续播放Unity
                Logger3.d("LiveWatchDC", "stopLinkAvatar.\u7ee7\u7eedunity");
            } else {
                destroyConference();
                if (getAvatarHolder() != null) {
                    getAvatarHolder().switchAvatarRenderMode("Video","stopLinkAvatar_1");
                }
                //判断断开连麦后拉多路流还是单个流
                LiveAvatarLinkHolder model = avatarLinkHolder;
                // Multi-stream playback resumes when the link holder still has links, or when
                // `avatarType` is a multi-stream type that is not CDN. For example, one remaining
                // link selects this branch even for a CDN `avatarType`.
                if ((model != null && model.linkSize() > 0) || (LiveTypeResolver.isMultiStreamType(avatarType) && !LiveTypeResolver.isCdnType(avatarType))) {
                    //多路流：将进房类型设置回普通进房类型
                    sdkParams.setLiveType(avatarType);
                    sdkParams.setCdn(LiveTypeResolver.isCdnType(avatarType));
                    if (model != null && model.linkSize() > 0) {
                        Logger3.d("LiveWatchDC", "stopLinkAvatar.\u62c9\u591a\u8def\u6d41");
                    } else {
                        Logger3.d("LiveWatchDC", "stopLinkAvatar.\u62c9RTC\u6d41");
                    }
                    playMultiUserStream();
                    setConferenceVisible("stopLinkAvatar.playVideoMultiUser",View.VISIBLE);
                } else {
                    //如果是单个流，则只播放单个流
                    containerView.setVisibility(View.GONE);
                    setConferenceVisible("stopLinkAvatar.\u62c9\u5355\u4e2a\u6d41",View.VISIBLE);
                    reloadUrl();
                }
            }
        }
    }


    public FollowHintExit getFollowHintExit() {
        return followHintExit;
    }


    public AttentionHintDialog getStreamerController() {
        return multiLiveController;
    }




    public LiveInnerFloatWindowManager getInnerFloatWindowManager() {
        return floatWindowManager;
    }
}
