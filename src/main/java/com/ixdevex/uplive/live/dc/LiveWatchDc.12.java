/*
 * Coordinates stream playback and PK battles for a room viewer, choosing between CDN pulls and
 * real-time conference streams for each SDK type. startPkAgora and startPkTrtc share one flow:
 * they reuse the streamSdkManager field when its stream object exists and the SDK matches, and
 * otherwise tear it down and start over. playMultiUserStream and playCdnMultiUser pick the
 * playback path from the current SdkParams. handleLiveMsg handles SDK-switch messages, drops
 * repeated messages, and routes the rest to multi-live or broadcast handlers. Room changes and PK
 * stops clear the shared containers and release the streams.
 */
package com.ixdevex.uplive.live.dc;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.pplive.stream.conference.SdkAgoraParams;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.pplive.stream.conference.SdkTrtcParams;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.dc.holder.CarouselHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAsiaGameHolder;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.manager.info.RoomSdkChangedUtil;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.stream.StreamSdkManager;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.live.widget.VerticalViewPager;
import com.ixdevex.uplive.utils.CrashReport;

import unnamed.DataCenter;
import unnamed.GiftPanelListener;
import unnamed.Logger;
import unnamed.CurrentUserManager;
import unnamed.LiveTypeResolver;

/**
 * Works as a data center that also listens for vertical paging, the gift panel and vertical
 * scrolling, and keeps the stream manager and views it inherits in step with the PK and multi-user
 * state.
 */
public class LiveWatchDc extends DataCenter implements VerticalViewPager.OnPageChangeListener, GiftPanelListener, LiveFrameLayout.OnVertiacalScrollListener {
    private static final String TAG = "LiveWatchDC";
    public CarouselHolder carouselHolder;
    public LiveAsiaGameHolder asiaGameHolder;
    /**
     * Preferred over the manager's own params when playMultiUserStream finds a stream already
     * running; if null, it falls back to streamSdkManager.getSdkParams().
     */
    public SdkParams sdkParams2;
    public ViewGroup videoContainer;
    public LiveInnerFloatWindowManager floatWindowManager;
    public boolean pkFlag = false;
    /**
     * Replaced only by a positive SDK type returned from RoomSdkChangedUtil in handleLiveMsg.
     */
    public int avatarType = 61;
    /**
     * Holds "sendTime#type" of the last multi-live message handled. Because it starts empty, the
     * first real message never matches it.
     */
    public String lastMsgKey = "";
    /**
     * Read in onLiveHouseRoomChange to decide whether a conference must be stopped before the room
     * info is reset.
     */
    public boolean conferenceStarted = false;

    /**
     * Starts a PK whose opponent streams come through Agora-type params. It either plays both
     * anchors on the existing stream object or replaces or creates that object first. Both paths
     * record the PK play start time for the debug overlay.
     */
    public final void startPkAgora(@NonNull SdkAgoraParams pkSdkParams, long oppositeUid) {
        SdkParams currentSdkParams = null;
        boolean isDiffSdk = false;
        // When no manager exists, a new one is created and registered with the multi-PK state, and
        // currentSdkParams stays null. A fresh manager is therefore never treated as a different
        // SDK.
        if (streamSdkManager != null) {
            currentSdkParams = streamSdkManager.getSdkParams();
        } else {
            streamSdkManager = StreamSdkManager.createSteamSdkManager();
        RoomInfoManager.INSTANCE.getMultiPk().setConference(streamSdkManager);
        }
        // The PK params are stored on the manager before any branch runs, so that startPK and
        // playRemoteStream see them on both the reuse path and the rebuild path.
        streamSdkManager.setPkSdkParams(pkSdkParams);
        // The SDK counts as different when either the live type or the fast-live flag changes. For
        // example, current live type A with fastLive false against PK live type B gives isDiffSdk
        // = true, and the old stream object is destroyed below.
        if (currentSdkParams != null && (currentSdkParams.getLiveType() != pkSdkParams.getLiveType() ||
                currentSdkParams.isFastLive() != pkSdkParams.isFastLive())) {
            isDiffSdk = true;
        }
        // This is the reuse path: same SDK and a stream object already present, so no conference
        // is rebuilt.
        if (!isDiffSdk && !streamSdkManager.isSteamObjectEmpty()) {
            long hostUid = this.getAuthorUid();
            Logger.d(TAG, "starPKStreamingAgora.cdn=" + pkSdkParams.isPlayCdn()
                    + ",isFastLive=" + pkSdkParams.isFastLive() +
                    ",authorUid=" + hostUid +
                    ",hostStreamUrl=" + pkSdkParams.getHostStreamUrl() +
                    ",pkUid=" + oppositeUid +
                    ",oppositeStreamUrl=" + pkSdkParams.getOppositeStreamUrl());
            // CDN playback needs playCdn set and fastLive off. With playCdn true and fastLive true
            // the RTC branch runs instead.
            if (pkSdkParams.isPlayCdn() && !pkSdkParams.isFastLive()) {
                // Each anchor gets its own remote stream, keyed by uid with an empty second
                // argument and the URL from the PK params.
                streamSdkManager.playRemoteStream((int) hostUid, "", pkSdkParams.getHostStreamUrl());
                streamSdkManager.playRemoteStream((int) oppositeUid, "", pkSdkParams.getOppositeStreamUrl());
                // The overlay shows the time from getPkReceiveTime until now. For example, a
                // receive time of 1000 and a current time of 1350 display 350 ms.
                LiveDebugUtils.INSTANCE.setPkPlayStartTime(System.currentTimeMillis());
                LiveDebugUtils.showText(this, "pk未换SDK，使用AGORA拉取CDN流开始，计时="
                        + (System.currentTimeMillis() - LiveDebugUtils.INSTANCE
                        .getPkReceiveTime()) + "毫秒");
            } else {
                // The author's video view is attached as a joined user before startPK, so the host
                // feed has a view when the PK streams arrive.
                onUserJoin((int) hostUid, getConferenceLiveManager()
                        .getAuthorVideoView());
                streamSdkManager.startPK(pkSdkParams, oppositeUid);
                LiveDebugUtils.INSTANCE.setPkPlayStartTime(System.currentTimeMillis());
                LiveDebugUtils.showText(this, "pk未换SDK，使用AGORA拉取"
                        + (pkSdkParams.isFastLive() ? "web" : "") + "RTC流开始，计时="
                        + (System.currentTimeMillis() - LiveDebugUtils.INSTANCE
                        .getPkReceiveTime()) + "毫秒");
            }
        } else {
            if (isDiffSdk) {
                Logger.d(TAG, "starPKStreamingAgora.别的SDK切换到Agora进行pk");
                // A stream object from a different SDK cannot carry this PK, so it is destroyed
                // before a new one is obtained.
                streamSdkManager.destroyStreamObject();
            } else {
                Logger.d(TAG, "starPKStreamingAgora conference == null || conference.isSteamObjectEmpty(), isPking=" + pkSdkParams.isPking());
            }
            if (pkSdkParams.isPlayCdn() && !pkSdkParams.isFastLive()) {
                String hostStreamUrl = pkSdkParams.getHostStreamUrl();
                String oppositeStreamUrl = pkSdkParams.getOppositeStreamUrl();
                Logger.d(TAG, "starPKStreamingAgora isPlayCdn = true, hostStreamUrl = " +
                        hostStreamUrl + " ," + "oppositeStreamUrl = " + oppositeStreamUrl);
                // Its return value is ignored; the calls that follow use the streamSdkManager
                // field for the PK live type.
                getStreamSdkManager(pkSdkParams.getLiveType());
                streamSdkManager.playRemoteStream((int) getAuthorUid(), "", hostStreamUrl);
                streamSdkManager.playRemoteStream((int) oppositeUid, "", oppositeStreamUrl);
                LiveDebugUtils.INSTANCE.setPkPlayStartTime(System.currentTimeMillis());
                LiveDebugUtils.showText(this, "pk切换SDK，使用AGORA拉取CDN流开始，计时="
                        + (System.currentTimeMillis() - LiveDebugUtils
                        .INSTANCE.getPkReceiveTime()) + "毫秒");
            } else {
                Logger.d(TAG, "pk中进入直播间， 先建联，再pk。理论上这里不会走到，因为into接口会创建conference");
                // The conference runs on a copy of the PK params with pking cleared and the
                // current user's uid. It must start before startPK, which then layers the PK on
                // top of it.
                SdkParams conferenceParams = pkSdkParams.withPking(false);
                conferenceParams.setUid((int) CurrentUserManager.getUid());
                getConferenceLianMaiManager().startConference(conferenceParams, true);
                streamSdkManager.startPK(pkSdkParams, oppositeUid);
                LiveDebugUtils.INSTANCE.setPkPlayStartTime(System.currentTimeMillis());
                LiveDebugUtils.showText(this, "pk切换SDK，使用AGORA拉取"
                        + (pkSdkParams.isFastLive() ? "web" : "") + "RTC流开始，计时="
                        + (System.currentTimeMillis() - LiveDebugUtils
                        .INSTANCE.getPkReceiveTime()) + "毫秒");
            }
        }
    }

    /**
     * After the parent's handling, restores the video container that playMultiUserStream may have
     * set to GONE. It stops any running conference, resets room info, dismisses conference dialogs
     * without the flag, and releases common resources.
     */
    @Override
    public void onLiveHouseRoomChange() {
        super.onLiveHouseRoomChange();
        ViewGroup container = this.videoContainer;
        if (container != null && container.getVisibility() != View.VISIBLE) {
            this.videoContainer.setVisibility(View.VISIBLE);
        }
        if (conferenceStarted) {
            getConferenceLianMaiManager().stopConference("onLiveHouseRoomChange");
        }
        RoomInfoManager.INSTANCE.onLiveHouseRoomChange();
        dismissConferenceDialogs(false);
        releaseCommon();
    }

    /**
     * Starts or resumes multi-user playback from the current SdkParams. Progress and errors build
     * up in one StringBuilder that the finally block always logs. Exceptions are reported to
     * CrashReport and never rethrown. During a PK nothing is played.
     */
    public final void playMultiUserStream() {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("playVideoMultiUser.run, conference = ");
            sb.append(streamSdkManager);
            if (!isPking()) {
                // No usable stream object yet, so playback is set up from scratch using the
                // manager's own params.
                if (streamSdkManager == null || streamSdkManager.isSteamObjectEmpty()) {
                    SdkParams params = null;
                    if (streamSdkManager != null) {
                        params = streamSdkManager.getSdkParams();
                    }
                    // Params count as playable when they have a play URL or any of the RTC or
                    // fast-live flags. Otherwise, including when the manager or its params are
                    // null, only an error is logged.
                    if (params != null && (!TextUtils.isEmpty(params.getPlayUrl()) || params.isAgora() || params.isRtc() ||
                            params.isTrtc() || params.isCustomRtc() || params.isFastLive())) {
                        int liveType = params.getLiveType();
                        sb.append(".当前没有拉取多路流，开始拉取,liveTye=");
                        sb.append(liveType);
                        sb.append(",conference=");
                        sb.append(streamSdkManager);
                        // The old views are cleared, the single-stream video container is hidden
                        // and the single-stream player is stopped, so the multi-user streams do
                        // not overlap it.
                        conferenceContainer.removeAllViews();
                        containerView.removeAllViews();
                        videoContainer.setVisibility(View.GONE);
                        LivePlayerDelegate.INSTANCE.stop();
                        // Checks run in order: fast live first, then CDN live types, then TRTC,
                        // then Agora. A fast-live room with a CDN live type therefore takes the
                        // conference path.
                        if (params.isFastLive()) {
                            LiveDebugUtils.showText(this, "秀场连麦 快直播 liveType = " + liveType);
                            prepareAuthorForConference(params);
                            getConferenceLianMaiManager().startConference(params, true);
                            playConferenceVideo("playVideoMultiUser webRTC");
                        } else if (LiveTypeResolver.isCdnType(liveType) || LiveTypeResolver.isAltCdnType(liveType)) {
                            sb.append(".palyCDN liveType = ");
                            sb.append(liveType);
                            playCdnMultiUser();
                        } else if (params.isTrtc()) {
                            getConferenceLianMaiManager().startConference(params, true);
                            playConferenceVideo("playVideoMultiUser isTrtc");
                            sb.append(".paly TRTC rtc = ");
                            sb.append(liveType);
                        } else if (params.isAgora()) {
                            sb.append(".paly AGORA rtc = ");
                            sb.append(liveType);
                            getConferenceLianMaiManager().startConference(params, true);
                            playConferenceVideo("playVideoMultiUser isAgora");
                        } else {
                            // Any other RTC kind only starts the conference, without the
                            // playConferenceVideo call the other branches make.
                            getConferenceLianMaiManager().startConference(params, true);
                        }
                    }else {
                        sb.append(".error.");
                        sb.append(null != params ? params : "mSdkParams=null");
                    }
                } else {
                    // A stream is already running, so no conference is restarted here; only the
                    // video is re-bound to the matching path.
                    SdkParams params = sdkParams2;
                    if (params == null) {
                        if (streamSdkManager != null) {
                        params = streamSdkManager.getSdkParams();
                        }
                    }
                    if (params != null && (!TextUtils.isEmpty(params.getPlayUrl()) || params.isAgora() ||
                            params.isRtc() || params.isTrtc() || params.isCustomRtc() || params.isFastLive())) {
                        int liveType = params.getLiveType();
                        sb.append(".当前已在拉取多路流");
                        if (params.isFastLive()) {
                            LiveDebugUtils.showText(this, "秀场连麦 快直播 liveType = " + liveType);
                            sb.append(".palyWebRTC 当前webRtc拉流 liveType = ");
                            sb.append(liveType);
                            playConferenceVideo("playVideoMultiUser webRTC");
                        } else if (LiveTypeResolver.isCdnType(liveType) || LiveTypeResolver.isAltCdnType(liveType)) {
                            sb.append(".palyCDN liveType = ");
                            sb.append(liveType);
                            playCdnMultiUser();
                        } else if(LiveTypeResolver.isRtcType(liveType) || LiveTypeResolver.isAltRtcType(liveType)) {
                            sb.append(".palyRTC 当前rtc拉流 liveType = ");
                            sb.append(liveType);
                            playConferenceVideo("playVideoMultiUser RTC");
                        }
                    }else {
                        sb.append(".error.");
                        sb.append(null != params ? params : "mSdkParams=null");
                    }
                }
            } else {
                // append returns the same builder, so the reassignment leaves sb unchanged.
                sb = sb.append("playVideoMultiUser.run, isPking");
            }
        } catch (Exception e) {
            sb.append(e.getMessage());
            CrashReport.INSTANCE.report(e);
        }finally {
            Logger.d(TAG, sb.toString());
        }
    }

    /**
     * Follows the same flow as startPkAgora with TRTC params. The one difference is that, when a
     * conference has to be rebuilt, the video params may be carried over from the current session.
     */
    public final void startPkTrtc(SdkTrtcParams pkParams, long oppositeUid) {
        SdkParams currentParam = null;
        boolean isDiff = false;
        if (streamSdkManager != null) {
            currentParam = streamSdkManager.getSdkParams();
        } else {
            streamSdkManager = StreamSdkManager.createSteamSdkManager();
        RoomInfoManager.INSTANCE.getMultiPk().setConference(streamSdkManager);
        }

        streamSdkManager.setPkSdkParams(pkParams);
        if (currentParam != null && (currentParam.getLiveType()
                != pkParams.getLiveType() || currentParam.isFastLive() != pkParams.isFastLive())) {
            isDiff = true;
        }
        // Reuse path: same live type and fast-live flag, with an existing stream object.
        if (!isDiff && !streamSdkManager.isSteamObjectEmpty()) {
            long hostUid = getAuthorUid();
            boolean isCdn = pkParams.isPlayCdn();

            Logger.d(TAG, "starPKStreamingTrtc isPlayCdn=" + isCdn + " , FastLive  = "
                    + pkParams.isFastLive());
            if (isCdn && !pkParams.isFastLive()) {
                // 明确播放CDN流
                streamSdkManager.playRemoteStream((int) hostUid, "", pkParams.getHostStreamUrl());
                streamSdkManager.playRemoteStream((int) oppositeUid, "", pkParams.getOppositeStreamUrl());
                LiveDebugUtils.INSTANCE.setPkPlayStartTime(System.currentTimeMillis());
                LiveDebugUtils.showText(this, "pk未换SDK，使用TRTC拉取CDN流开始，计时="
                        + (System.currentTimeMillis()
                        - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "毫秒");
            } else {
                // The host view joins first so that startPK can place the opponent beside it.
                onUserJoin((int) hostUid, getConferenceLiveManager()
                        .getAuthorVideoView());
                streamSdkManager.startPK(pkParams, oppositeUid);
                LiveDebugUtils.INSTANCE.setPkPlayStartTime(System.currentTimeMillis());
                LiveDebugUtils.showText(this, "pk未换SDK，使用TRTC拉取"
                        + (pkParams.isFastLive() ? "web" : "")
                        + "RTC流开始，计时="
                        + (System.currentTimeMillis()
                        - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "毫秒");
            }
        } else {
            if (isDiff) {
                Logger.d(TAG, "starPKStreamingTrtc.别的SDK切换到Trtc进行pk");
                // The previous SDK's stream object is released before the TRTC conference or CDN
                // pull replaces it.
                streamSdkManager.destroyStreamObject();
            } else {
                Logger.d(TAG, "starPKStreamingTrtc conference == null || conference.isSteamObjectEmpty(), isPking=" + pkParams.isPking());
            }
            boolean isCdn = pkParams.isPlayCdn();
            Logger.d(TAG, "starPKStreamingTrtc SteamObjectEmpty isPlayCdn=" + isCdn + " , FastLive  = "
                    + pkParams.isFastLive());
            if (isCdn && !pkParams.isFastLive()) {
                // 明确播放CDN流
                String hostStreamUrl = pkParams.getHostStreamUrl();
                String oppositeStreamUrl = pkParams.getOppositeStreamUrl();
                Logger.d(TAG, "starPKStreamingTrtc isPlayCdn = true, hostStreamUrl = " +
                        hostStreamUrl + " ," + "oppositeStreamUrl = " + oppositeStreamUrl);
                // Gets the manager for the PK live type before both CDN URLs are played on the
                // streamSdkManager field.
                getStreamSdkManager(pkParams.getLiveType());
                streamSdkManager.playRemoteStream((int) getAuthorUid(), "", hostStreamUrl);
                streamSdkManager.playRemoteStream((int) oppositeUid, "", oppositeStreamUrl);
                LiveDebugUtils.INSTANCE.setPkPlayStartTime(System.currentTimeMillis());
                LiveDebugUtils.showText(this, "pk切换SDK，使用TRTC拉取CDN流开始，计时="
                        + (System.currentTimeMillis() -
                        LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "毫秒");
            } else {
                Logger.d(TAG, "秀场为82，pk为81时也走这里。pk中进入直播间，" +
                        " 先建联，再pk。理论上这里不会走到，因为into接口会创建conference");
                // A copy with pking cleared drives the base conference, and startPK then adds the
                // PK.
                SdkTrtcParams conferenceParams = pkParams.withPking(false);
                // Video params are kept from the current session only when the SDK changed or it
                // was playing CDN. For example, a current CDN session with the same live type
                // keeps its video params, while a same-type RTC session uses the PK copy's own.
                if (currentParam != null &&
                        (isDiff || currentParam.isPlayCdn())) {
                    conferenceParams.setVideoParams(currentParam.getVideoParams());
                }
                conferenceParams.setUid((int) CurrentUserManager.getUid());
                getConferenceLianMaiManager().startConference(conferenceParams, true);
                streamSdkManager.startPK(pkParams, oppositeUid);
                LiveDebugUtils.INSTANCE.setPkPlayStartTime(System.currentTimeMillis());
                LiveDebugUtils.showText(this, "pk切换SDK，使用TRTC拉取"
                        + (pkParams.isFastLive() ? "web" : "")
                        + "RTC流开始，计时="
                        + (System.currentTimeMillis() -
                        LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "毫秒");
            }
        }
    }

    /**
     * After the parent's cleanup, it releases the stream and empties both containers before
     * connect() rebuilds normal playback, then tells the float window, if one exists, that the
     * multi-PK has ended.
     */
    @Override
    public void stopMultiPk(int type, SdkParams sdkParams) {
        super.stopMultiPk(type, sdkParams);
        releaseStream();
        conferenceContainer.removeAllViews();
        containerView.removeAllViews();
        connect();
        if (floatWindowManager != null) {
            floatWindowManager.onMultiPkStop();
        }
    }

    /**
     * Ensures a CDN-capable manager exists and then plays conference video. A missing or empty
     * manager is obtained for the room's awaken live type. A non-CDN manager is replaced only when
     * no link is in progress.
     */
    public final void playCdnMultiUser() {
        Logger.d(TAG, "playVideoMultiUserCdn.run");
        if (streamSdkManager == null || streamSdkManager.isSteamObjectEmpty()) {
            getStreamSdkManager(getCurrentRoomInfo().getAwakenLiveType());
        } else if (!streamSdkManager.isCdnMode() && !isLinking()) {
            // conference流存在且不是CDN模式时, 先停止拉流, 再使用新的conference
            destroyConference();
            getStreamSdkManager(getCurrentRoomInfo().getAwakenLiveType());
        }
        playConferenceVideo("playVideoMultiUserCdn");
    }

    /**
     * Switches the current user into an avatar link. streamSdkManager is dereferenced without a
     * check, so it must already exist. The video processor is cleared, the camera and conference
     * views are hidden, the avatar holder switches to Unity rendering, and the user joins with a
     * null view.
     */
    public void startLinkAvatar(SdkParams sdkParams) {
        Logger.d(TAG, "startLinkAvatar.liveType=" + sdkParams.getLiveType() + ",isSpeaker=" + sdkParams.isSpeaker());
        streamSdkManager.setVideoProcessor(null);
        containerView.setVisibility(View.GONE);
        setConferenceVisible("startLinkAvatar", View.GONE);
        if (getAvatarHolder() != null) {
            getAvatarHolder().switchAvatarRenderMode("Unity", "startLinkAvatar");
        }
        onUserJoin((int) CurrentUserManager.getUid(), null);
    }

    @Override
    public void handleLiveMsg(LiveMsgModel liveMsgModel) {
        // The cast requires every message routed here to carry a MultiliveMsg; any other type
        // throws ClassCastException.
        ConnectorSystem.MultiliveMsg multiLiveMsg = (ConnectorSystem.MultiliveMsg) liveMsgModel.getMessage();

        // SDK switches are handled only outside a PK and in permanent-live rooms, and only for
        // message type 11.
        if (!isPking() && RoomInfoManager.INSTANCE.isPermanentLive()) {
            if (multiLiveMsg.getType() == 11) {
                int newSdkType = RoomSdkChangedUtil.INSTANCE.onSdkChanged(this, multiLiveMsg);
                // Only a positive result means the SDK changed; zero or a negative value leaves
                // the conference untouched.
                if (newSdkType > 0) {
                    avatarType = newSdkType;
                    // The old conference is destroyed before the room's SDK params are copied into
                    // the manager, so the restarted conference uses the new SDK.
                    destroyConference();
                    if (RoomInfoManager.INSTANCE.getCurrentUserRoomInfo() != null) {
                        if (streamSdkManager != null) {
                            RoomInfoManager.INSTANCE.getCurrentUserRoomInfo().copySdkParamsToStreamSdkManager(streamSdkManager);
                            SdkParams streamParams = streamSdkManager.getSdkParams();
                            getConferenceLianMaiManager().startConference(streamParams, true);
                        }
                    }
                    // Monitoring hears about the SDK change only when live monitoring is enabled.
                    if (LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
                        LiveMonitorReportManager.getInstance().getDataFactory().onSdkChanged();
                    }
                }
            }
        }

        // Both parent handlers run before the duplicate check below, so they also receive repeated
        // messages.
        super.handleLiveMsg(liveMsgModel);
        super.onLiveMsg(liveMsgModel);
        Logger.d(TAG, "handleMultiLiveMsg run handleMultiLiveMsg and multiLiveMsg msgType = " + multiLiveMsg.getType());
        // 同一发送时间和类型的消息只处理一次
        String key = liveMsgModel.getMsgModel().getBaseMsg().getSendTime() + "#" + multiLiveMsg.getType();
        if (key.equals(lastMsgKey)) {
            return;
        } else {
            // Rebuilds the same string as key, so lastMsgKey always holds the last accepted
            // message.
            lastMsgKey = liveMsgModel.getMsgModel().getBaseMsg().getSendTime() + "#" + multiLiveMsg.getType();
        }

        if (RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
            // In avatar rooms, type 10 updates the voice or video switch state for the sending
            // user.
            if (multiLiveMsg.getType() == 10) {
                Logger.d(TAG, "handleMultiLiveMsg voice video switch " + multiLiveMsg.getContent());
                getMediaStateManager().updateVideoOrVoiceSwitch(multiLiveMsg, liveMsgModel.getUserInfo());
            }
        }

        Logger.d(TAG, "handleMultiLiveMsg isMultiLiveRoom =  " + isMultiLiveRoom());
        if (isMultiLiveRoom()) {
            if (multiLiveMsg.getType() == 10) {
                Logger.d(TAG, "handleMultiLiveMsg voice video switch " + multiLiveMsg.getContent());
                getMediaStateManager().updateVideoOrVoiceSwitch(multiLiveMsg, liveMsgModel.getUserInfo());
            }

            Logger.d(TAG, "handleMultiLiveMsg dealMultiLiveMsg ");
            // Multi-live rooms pass every message type to dealMultiLiveMsg after the optional
            // switch update.
            dealMultiLiveMsg(multiLiveMsg.getType(), multiLiveMsg.getContent(), liveMsgModel, multiLiveMsg);
        } else {
            // Broadcast messages are also deduplicated by message id, on top of the send-time key
            // check above.
            if (isMsgHasHandled(liveMsgModel.getMsgId())) {
                Logger.d(TAG, "handleMultiLiveMsg isMsgHasHandled " + liveMsgModel.getMsgId());
                return;
            }

            dealMultiLiveBroadcastMsg(multiLiveMsg.getType(), multiLiveMsg.getContent(), multiLiveMsg.getUserInfo(), multiLiveMsg);

            // The id is recorded only after the handler returns. If dealMultiLiveBroadcastMsg
            // throws, the id is not stored and a later copy is handled again.
            addHandledMsgId(liveMsgModel.getMsgId());
        }
    }

}
