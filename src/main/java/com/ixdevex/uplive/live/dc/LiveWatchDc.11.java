/*
 * Runs the viewer side of a live room. It decides whether to start the main CDN stream, passes
 * seat lists to the conference SDK for co-host streams, reacts to the co-host list response, and
 * switches loading, landscape and overlay UI. playLiveVideo drives the single-player path through
 * LivePlayerDelegate, while playConferenceVideo and onLianMaiListResponse drive the multi-stream
 * path through streamSdkManager; playLiveVideo returns early once the SDK holds a stream object.
 * stopShow clears streamUrl, and playConferenceVideo copies it into the host's seat.
 * hasRequestedMultiList and audienceOnly carry state from one list response to the next.
 */
package com.ixdevex.uplive.live.dc;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.pplive.stream.conference.StreamInfoModel;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.dc.holder.CarouselHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAsiaGameHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWatchHolder;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftWebEvent;
import com.ixdevex.uplive.live.model.LiveMultiListResponse;
import com.ixdevex.uplive.live.model.RoomStatusEvent;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.player.TextureRenderView;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.proto.MultiliveUserOuterClass;
import com.ixdevex.uplive.utils.RtlUtils;

import java.util.List;
import unnamed.DataCenter;
import unnamed.DebugUtils;
import unnamed.CurrentUserManager;
import unnamed.EventBusHelper;
import unnamed.GiftPanelListener;
import unnamed.LandscapeDialogHolder;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.UrlUtils;

public class LiveWatchDc extends DataCenter implements VerticalViewPager.OnPageChangeListener, GiftPanelListener, LiveFrameLayout.OnVertiacalScrollListener {
    public LiveLuckyPagWatchHolder luckyPagWatchHolder;
    public CarouselHolder carouselHolder;
    /**
     * Main CDN URL. stopShow sets it to null, and playConferenceVideo copies it into the host's
     * seat entry, so a call made after stopShow hands the SDK a null httpFlvPlayUrl unless the
     * field has been set again.
     */
    public String streamUrl;
    /**
     * Set to true by onLianMaiListResponse for every multi-live room, before the response is
     * validated; it is never reset here.
     */
    public boolean conferencePaid;
    public PPImageView avatarImage;
    public View loadingView;
    /**
     * Holds the runnable last posted by scheduleDelayedShow, so the same instance can later be
     * removed from manager; it is only assigned in debug mode.
     */
    public Runnable delayedShowRunnable;
    public LandscapeDialogHolder bottomSheet;
    /**
     * When true, playLiveVideo treats the room as already stopped and skips playback; its log
     * reports this value as isDestroyed.
     */
    public boolean confirmPending;
    /**
     * While false, avatar rooms skip playback, and the debug overlay labels a pull as the
     * fast-open path rather than the entry path.
     */
    public boolean isIntoSuccess;
    public TextureRenderView renderView;


    public boolean pkFlag = false;
    /**
     * 是否未上麦
     */
    public boolean audienceOnly = true;
    /**
     * Only read by shouldTakeBackPressed, and only to add a log line for single-host rooms.
     */
    public boolean isConferencing = false;

    /**
     * Wall-clock milliseconds at which playLiveVideo last gave the player a new source; replaying
     * the same base URL leaves it unchanged.
     */
    public long dataSourceSetTime;
    public ViewGroup videoContainer;
    public LiveAsiaGameHolder asiaGameHolder;

    /**
     * 是否已请求过连麦列表（首次需要）
     */
    public boolean hasRequestedMultiList = false;

    /**
     * Makes exactly one of the two views opaque: with an avatar shown, the loading view appears
     * and the avatar fades out; otherwise the reverse. Only alpha changes, so both views keep
     * their layout and visibility.
     */
    public final void showLoadingView() {
        Logger3.d("LiveWatchDC", "LivePlayerDelegate showLoadingView");
        if (isAvatarShown()) {

            if (loadingView != null) {
                loadingView.setAlpha(1f);
            }
            if (avatarImage != null) {
                avatarImage.setAlpha(0f);
            }

        } else {
            if (avatarImage != null) {
                avatarImage.setAlpha(1f);
            }
            if (loadingView != null) {
                loadingView.setAlpha(0f);
            }
        }
    }

    @Override
    public boolean shouldTakeBackPressed() {

        // In landscape, for a room flagged as landscape, Back switches the landscape state and
        // returns true, so the superclass handling is skipped.
        if (isLandscape() && getCurrentRoomInfo() != null && getCurrentRoomInfo().isLandscapeFlag()) {
            changeLandscapeState(1, true);
            return true;
        }
        // Conferencing in a single-host room is only logged; the press still goes to the
        // superclass.
        if (isConferencing && !isMultiLiveRoom()) {
            Logger3.d("LiveWatchDC", "shouldTakeBackPressed isConferencing 单人房正在连麦" + buildRoomDescription());
        }

        return super.shouldTakeBackPressed();
    }

    @Override
    public void showOrHide(boolean showOrHide) {
        // In landscape only the top bar and message content are toggled, and the superclass
        // visibility logic is skipped.
        if (isLandscape()) {
            updateLandscapeUi(showOrHide);
            return;
        }
        super.showOrHide(showOrHide);
        dismissLandscapePopups(showOrHide);
    }

    @Override
    public void stopShow() {
        // Holders are paused before the superclass teardown. Afterwards web dialogs are hidden,
        // the stream URL is cleared, a RoomStatusEvent(false) is posted on the event bus and the
        // float window is released.
        pauseLiveHolder();
        super.stopShow();
        hideWebDialogs();
        streamUrl = null;
        EventBusHelper.post(new RoomStatusEvent(false));
        releaseFloatWindow();
    }

    public final void clearFullscreenFlags() {
        // Requires manager.context to expose a Window; clears the fullscreen and
        // translucent-navigation flags and makes the system UI visible again.
        Window w = manager.context.getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void onReceiveGiftWebResponse(GiftWebEvent giftWebEvent) {
        // liveMsgHolder and topHolder are used without null checks, so both must be created before
        // gift responses arrive; the top bar total comes from the host's accumulated bill in the
        // event.
        liveMsgHolder.getGiftHolder().onGiftWebEvent(giftWebEvent);
        topHolder.setTotalCoinsNum(giftWebEvent.getHostAccBill(), "onReceiveGiftWebResponse");
    }


    /**
     * 显示或者隐藏首次充值UI
     */
    public final void showOrHideFirstRechargeLayout(boolean isShow) {
        Logger3.c("showOrHideFirstRechargeLayout isShow =   " + isShow);
        getFloatIconManager().getLiveGameBannerHolder().onBannerFirstRecharge(isShow);
    }

    @Override
    public void onStreamReady(StreamParamsModel streamParamsModel, SdkParams sdkParams) {
        super.onStreamReady(streamParamsModel, sdkParams);
        // The pay timer is reset only after the superclass has processed the ready stream.
        resetPayTimer();
    }

    public final void dismissLandscapePopups(boolean showOrHide) {
        // Popup and dialog are checked separately; each is dismissed only in landscape, when
        // bottomSheet exists and that surface is currently showing.
        if (isLandscape() && bottomSheet != null && bottomSheet.getLandscapePopup() != null && bottomSheet.getLandscapePopup().isShowing()) {
            bottomSheet.getLandscapePopup().dismiss();
        }

        if (isLandscape() && bottomSheet != null && bottomSheet.getLandscapeDialog() != null && bottomSheet.getLandscapeDialog().isShowing()) {
            bottomSheet.getLandscapeDialog().dismiss();
        }

    }

    /**
     * 播放连麦视频流
     *
     * @param callFrom 请求来源
     */
    public void playConferenceVideo(String callFrom) {
        StringBuilder logBuilder = new StringBuilder();
        String logTag = "playConferenceVideo";
        logBuilder.append(logTag + " callFrom = " + callFrom);
        try {

            // No SDK stream object or no seat manager means nothing can be played; the "else"
            // marker records this early return, and the finally block still writes the log.
            if (streamSdkManager == null || streamSdkManager.isSteamObjectEmpty() || getSeatManager() == null) {
                logBuilder.append("else");
                return;
            }
            List<StreamInfoModel> streamInfoModels = getSeatManager().toStreamInfoList();
            // With no seats, the host's seat is built from the SDK params and the list is read
            // again. For permanent-live rooms, or when params are missing, the empty list goes to
            // the SDK unchanged.
            if (streamInfoModels.isEmpty()) {
                //座位是空的，但是仍然想拉主播的流，那么只能自行构建座位，永久直播间除外
                if (streamSdkManager.getSdkParams() != null) {
                    if (!RoomInfoManager.INSTANCE.isPermanentLive()) {
                        prepareAuthorForConference(streamSdkManager.getSdkParams());
                        streamInfoModels = getSeatManager().toStreamInfoList();
                    }
                }
            }
            // Only the first entry whose uid equals the host uid gets the CDN and fast-live URLs.
            // For example, with seats [uid 7, uid 100] and host uid 100, entry 1 gets streamUrl
            // and entry 0 keeps its own URLs.
            for (int i = 0; i < streamInfoModels.size(); i++) {
                if (streamInfoModels.get(i).uid == getAuthorUid()) {
                    streamInfoModels.get(i).httpFlvPlayUrl = streamUrl;
                    if (getCurrentRoomInfo() != null) {
                        streamInfoModels.get(i).fastLiveUrl = getCurrentRoomInfo().getFastLiveUrl();
                    }
                    break;
                }
            }

            logBuilder.append(" setConferenceUsers users = " + streamInfoModels);
            streamSdkManager.setConferenceUsers(streamInfoModels);
        } catch (Exception e) {
            // Any failure is reduced to its message in the log; if it happens before
            // setConferenceUsers, the SDK receives nothing for this call.
            logBuilder.append("Exception e = " + e.getMessage());
        } finally {
            Logger3.d("LiveWatchDC", logBuilder.toString());
        }
    }

    public final void updateLandscapeUi(boolean show) {
        topHolder.showOrHide(show);
        // Content becomes INVISIBLE rather than GONE, so the message area keeps its space in the
        // layout.
        liveMsgHolder.setContentVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void fillGameLayoutHeight(boolean isFrameChange) {
        super.fillGameLayoutHeight(isFrameChange);
        // isFullHeight acts as a one-shot: the containers move back to position 0 and their
        // heights are adjusted once, then the flag is cleared so later calls run only the
        // superclass logic.
        if (isFullHeight) {
            LiveUtils.setViewPosition(videoContainer, 0f);
            LiveUtils.setViewPosition(containerView, 0f);
            LiveUtils.adjustViewHeight(videoContainer, isFrameChange);
            LiveUtils.adjustViewHeight(containerView, isFrameChange);
            LiveUtils.adjustViewHeight(conferenceContainer, isFrameChange);
            isFullHeight = false;
        }
    }

    @Override
    public void releaseCameraCaptureSync(boolean ignoreConferencing) {
        super.releaseCameraCaptureSync(ignoreConferencing);
        // The video processor is detached only when the SDK still holds a stream object; otherwise
        // only the superclass release runs.
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            streamSdkManager.setVideoProcessor(null);
        }
    }

    public final void setConferenceVisible(String transName, int visible) {
        // transName only labels the log; visible is expected to be a View visibility constant and
        // is applied as given.
        Logger3.d("LiveWatchDC", "flConferenceVisible." + transName + "." + (visible == View.VISIBLE ? "显示" : "不显示"));
        if (conferenceContainer != null) {
            conferenceContainer.setVisibility(visible);
        }
    }


    public void scheduleDelayedShow() {
        // Outside debug mode nothing is scheduled and delayedShowRunnable keeps its previous
        // value; in debug mode showPermissionAlert runs 500 ms later through manager.
        if (DebugUtils.isDebugMode()) {
            delayedShowRunnable = () -> showPermissionAlert();
            manager.postDelayed(delayedShowRunnable, 500L);
        }
    }


    /**
     * 连麦列表
     */
    @Override
    public void onLianMaiListResponse(LiveMultiListResponse liveMultiListResponse) {
        // The superclass handles the response first. Every branch below writes to one builder, and
        // the finally block logs it even after the early return.
        super.onLianMaiListResponse(liveMultiListResponse);
        StringBuilder tempStringBuilder = new StringBuilder();
        try {
            tempStringBuilder.append("onLianMaiListResponse");
            if (isMultiLiveRoom()) {
                conferencePaid = true;
            }
            // Streams are started only from responses the seat manager accepts. hasOtherUser
            // becomes true for any uid above 0 that differs from the host.
            if (getSeatManager() != null && getSeatManager().isLianMaiListResponseValid(liveMultiListResponse)) {
                StringBuilder userInfoBuilder = new StringBuilder();
                boolean hasOtherUser = false;
                for (MultiliveUserOuterClass.MultiliveUser user : liveMultiListResponse.getUsers()) {
                    userInfoBuilder.append("[").append("index=").append(user.getIndex())
                            .append(",uid=").append(user.getUid()).append(",userName=").append(user.getUserName()).append("]");
                    if (user.getUid() > 0 && user.getUid() != getAuthorUid()) {
                        hasOtherUser = true;
                    }
                }
                LiveDebugUtils.showText(this, "进入直播间当前连麦用户 : " + userInfoBuilder);
                tempStringBuilder.append(",----> getUsers().size=").append(liveMultiListResponse.getUsers().size()).append(",hasOtherUser=").append(hasOtherUser).append(",isPk=").append(isPking()).append(",userInfo=").append(userInfoBuilder);
                // Multi-live rooms always push the whole seat list to the SDK, whatever
                // hasOtherUser is; isServerSeatControl is only logged. Single-host rooms start
                // multi-user pulling only outside PK and only when another user is seated.
                if (isMultiLiveRoom()) {
                    boolean isServerSeatControl = getCurrentRoomInfo() != null && !getCurrentRoomInfo().isAnchorSeatControl();
                    tempStringBuilder.append(",----> 多人房启动拉流").append(", isServerSeatControl = ").append(isServerSeatControl);
                    if (streamSdkManager != null) {
                        streamSdkManager.setConferenceUsers(getSeatManager().toStreamInfoList());
                    }
                } else if (!isPking()) {
                    /**
                     * PK 中不检查
                     * */
                    if (hasOtherUser) {
                        //有嘉宾连麦中，启动拉多流
                        playMultiUserStream();
                    } else {
                        tempStringBuilder.append(",.没有连麦用户，不必拉多流");
                    }
                }
            }
            // 首次拉取连麦列表时，检查当前用户是否仍在列表中
            if (!hasRequestedMultiList) {
                // This block runs once per instance. The flag is set before the PK check, so a
                // response that arrives during PK uses up the first-time check without rejoining.
                tempStringBuilder.append(", first request multi list").append(" isConferencing = ").append(isMuted()).append(",conferenceLiveType=").append(RoomInfoManager.INSTANCE.getLiveType());
                //第一次请求需要
                hasRequestedMultiList = true;
                if (isPking()) {
                    tempStringBuilder.append(", pk时join 返回，直接忽略，避免上麦");
                    // The return also skips the network-recovery check below for this response.
                    return;
                }
                // Finding the current user in the first list means they were seated before
                // entering. A host entering as audience requests permissions for that seat index,
                // a multi-live room shows the join dialog, and a single-host room restores the
                // media switches and rejoins.
                for (MultiliveUserOuterClass.MultiliveUser user : liveMultiListResponse.getUsers()) {
                    if (user.getUid() > 0 && user.getUid() == CurrentUserManager.getUid()) {
                        tempStringBuilder.append(", user in list,kill app return 首次拉取连麦列表,有当前用户,怀疑用户强杀返回,提示是否加入连麦").append(" getAuthorUid ").append(getAuthorUid()).append(" getAuthorName ").append(getRoomName())
                                .append(",voice=").append(user.getVoiceFlag())
                                .append(",video=").append(user.getVideoFlag());
                        if (RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                            tempStringBuilder.append(", author as audience enter room");
                            requestJoinPermissions(user.getIndex());
                        } else if (isMultiLiveRoom()) {
                            showJoinConferenceDialog("onMultiListResponse", null, getRoomId());
                        } else {
                            // Both flags false is read as "not reported" and both are opened:
                            // voice=false, video=false gives true/true, while voice=true,
                            // video=false is kept as given.
                            if (user.getVoiceFlag() || user.getVideoFlag()) {
                                getMediaStateManager().setVoiceSwitchInit(user.getVoiceFlag());
                                getMediaStateManager().setVideoSwitchInit(user.getVideoFlag());
                            } else {
                                tempStringBuilder.append(",.旧版本主播没有上报嘉宾连麦音视频状态，默认全打开");
                                getMediaStateManager().setVoiceSwitchInit(true);
                                getMediaStateManager().setVideoSwitchInit(true);
                            }
                            joinConference2();
                        }
                        break;
                    }
                }
            }
            // 网络恢复后，按连麦列表校验当前用户的推流状态
            if (liveMultiListResponse.getRequest() != null && liveMultiListResponse.getRequest().getBecauseNetworkAvailable()
                    && RtlUtils.isNotEmpty(liveMultiListResponse.getUsers())) {
                // Runs only for a request made because the network came back and a non-empty user
                // list. Not in the list while pushing stops the conference; in the list while
                // audience-only shows the join dialog. Unlike the first-list check, this match
                // does not require uid above 0.
                boolean isFind = false;
                for (MultiliveUserOuterClass.MultiliveUser user : liveMultiListResponse.getUsers()) {
                    if (user.getUid() == CurrentUserManager.getUid()) {
                        isFind = true;
                        break;
                    }
                }
                tempStringBuilder.append(", 网络恢复列表拉取回调")
                        .append(",inList=").append(isFind).append(" ,isAudienceOnly = ").append(audienceOnly)
                        .append(" getAuthorUid=").append(getAuthorUid()).append(" getAuthorName=").append(getRoomName());
                if (!isFind) {
                    if (!audienceOnly) {
                        tempStringBuilder.append(", 网络恢复,用户在推流,但不在列表中 停止推流");
                        getConferenceLianMaiManager().stopConference("onMultiListResponse");
                    }
                } else if (audienceOnly) {
                    showJoinConferenceDialog("onMultiListResponse_by_network", null, getRoomId());
                    tempStringBuilder.append(", 网络恢复,用户不在推流,也在列表中,弹出提示");
                } else {
                    tempStringBuilder.append(", 网络恢复,用户在推流,也在列表中,显示正常");
                }
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a bad response never reaches the caller.
            e.printStackTrace();
        } finally {
            Logger3.d("LiveWatchDC", tempStringBuilder.toString());
        }
    }


    @Override
    public void showOrHideTopBars(boolean isShow) {
        // Carousel and game holders take the opposite state to the top bars: shown when the bars
        // hide and hidden when they show.
        super.showOrHideTopBars(isShow);
        if (carouselHolder != null) {
            carouselHolder.showOrHide(!isShow);
        }
        if (asiaGameHolder != null) {
            asiaGameHolder.showOrHide(!isShow);
        }
    }

    public void playLiveVideo(String dataSource) {
        // Copied only for the log; the guards below read confirmPending directly.
        boolean isDestroyed = confirmPending;
        boolean isWindowShowing = FloatWindowManager.Companion.getInstance().isWindowShowing();

        Logger3.d("LiveWatchDC", "playLiveVideo." +
                "isDestroyed=" + isDestroyed + "," +
                "isWindowShowing=" + isWindowShowing + "," +
                "conference=" + streamSdkManager + "," +
                "dataSource=" + dataSource);

        // Guards in order: avatar room not yet entered, stopped room, float window showing, SDK
        // stream active, empty source. Only the empty-source guard also stops the player.
        if (!isIntoSuccess && RoomInfoManager.getLiveListModel() != null && RoomInfoManager.getLiveListModel().isAvatarLiveRoom()) {
            Logger3.d("LiveWatchDC", "playLiveVideo avatar 直播间,into未成功,不处理");
            return;
        }

        // 如果是一个已经停止的lc，不需要拉流
        if (confirmPending) {
            return;
        }
        if (FloatWindowManager.Companion.getInstance().isWindowShowing()) {
            return;
        }
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(dataSource)) {
            LivePlayerDelegate.INSTANCE.stop();
            return;
        }

        if (videoContainer != null) {
            videoContainer.setVisibility(View.VISIBLE);
        }

        // Any pending message 3010 on manager is dropped before the new connection starts.
        this.manager.removeMessages(3010);
        String playStr = "开始连接视频 url " + dataSource;
        Logger3.d("LiveWatchDC", playStr);

        if (liveMsgHolder != null && getCurrentRoomInfo() != null) {
            // The debug label depends only on a case-insensitive "rapidhd" substring in the URL.
            String desc = dataSource.toLowerCase().contains("rapidhd") ? "低码高清" : "普通";// 默认是普通
            LiveDebugUtils.showText(this, (!isIntoSuccess ? "秒开." : "into.") + "开始拉取" + desc + "CDN." + UrlUtils.format(dataSource));
        }

        // Sources are compared without their query string. For example, "x.flv?t=1" and
        // "x.flv?t=2" both reduce to "x.flv", so the player is not reset unless the last play
        // failed.
        final String currentDataSource = dataSource.contains("?") ? dataSource.substring(0, dataSource.indexOf("?")) : dataSource;
        final String oldPlayerDataSource;
        oldPlayerDataSource = LivePlayerDelegate.INSTANCE.getDataSource();
        // A null previous source stays null, the equals check fails, and the new source is always
        // set.
        String oldDataSource = oldPlayerDataSource != null && oldPlayerDataSource.contains("?") ? oldPlayerDataSource.substring(0, oldPlayerDataSource.indexOf("?")) : oldPlayerDataSource;
        if (!currentDataSource.equals(oldDataSource) || LivePlayerDelegate.INSTANCE.isVideoPlayError()) {
            dataSourceSetTime = System.currentTimeMillis();
            LivePlayerDelegate.INSTANCE.setDataSource(dataSource);
            Logger3.d("LiveWatchDC", "playLiveVideo setDataSource liveListModel=" + RoomInfoManager.getLiveListModel());

        } else {
            // With the same source already decoded, playback is not restarted: the loading view is
            // hidden and the render view takes the player's current video size.
            if (LivePlayerDelegate.INSTANCE.isVideoDecoded()) {
                hideLoadingView();
                if (renderView != null) {
                    renderView.setVideoSize(LivePlayerDelegate.INSTANCE.getVideoWidth(), LivePlayerDelegate.INSTANCE.getVideoHeight());
                }
            }
        }

        // && binds tighter than ||, so an avatar room that is not watching video takes the
        // audio-only branch even when the live list model is null. That branch detaches the
        // surface and hides the render view.
        if (RoomInfoManager.getLiveListModel() != null
                && (RoomInfoManager.getLiveListModel().isAudioMode()
                || LiveUtils.isVoiceOnly(RoomInfoManager.getLiveListModel()))
                || RoomInfoManager.INSTANCE.isAvatarLiveRoom() && !RoomInfoManager.INSTANCE.isWatchVideo()) {
            LivePlayerDelegate.INSTANCE.setSurface(null);
            if (renderView != null) {
                renderView.setVisibility(View.GONE);
            }
        } else {
            if (renderView != null) {
                renderView.setVisibility(View.VISIBLE);
                updateVideoLayout(RoomInfoManager.getLiveListModel() != null && RoomInfoManager.getLiveListModel().isLandscape());
            }
            LivePlayerDelegate.INSTANCE.setSurface(renderView);
        }
        // Volume and debug info are refreshed on every call that gets past the guards, whether or
        // not the source changed.
        updatePlayerVolume();

        if (getLiveTopHolder() != null) {
            getLiveTopHolder().buildDebugInfo(dataSource);
        }
    }

}
