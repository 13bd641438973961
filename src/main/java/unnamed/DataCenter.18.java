/*
 * Abstract live-room controller that keeps the room's shared state and sends server messages and
 * user actions to the matching holders. That state covers stream parameters, PK status, holder
 * views, queued delayed gifts, guard info and red-packet info. Most methods null-check a holder
 * before forwarding, so a callback for a holder that is not set is dropped without error. The PK
 * paths share state: startPk compares pkStatus with lastPkStatus and calls beginPkStreaming.
 * startMultiPkConnect uses streamParams and streamSdkManager to decide whether to release and
 * rebuild the stream before calling startMultiPK. isAsyncPkPlaying and audioInputAllowed steer
 * stored preferences, stream recreation and whether the local view rejoins the layout.
 */
package unnamed;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.ixdevex.game.service.view.PPGameSliverInterface;
import com.ixdevex.game.utils.GameInterfaceCreator;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.pplive.stream.StreamCallback;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.router.Router;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.dialog.base.BaseDialogFragment;
import com.ixdevex.uplive.bridge.IExchangeCoinBridge;
import com.ixdevex.uplive.chat.model.UserInfo;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.audio.AudioSource;
import com.ixdevex.uplive.live.base.BaseliveDCConfig;
import com.ixdevex.uplive.live.capture.CaptureShareModel;
import com.ixdevex.uplive.live.conference.ConferenceWindow;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.AttentionHolder;
import com.ixdevex.uplive.live.dc.holder.BottomIconHolder;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.LiveWebViewDialog;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveFloatIconManagerHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagShowHolder;
import com.ixdevex.uplive.live.manager.TranslateManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AudioFrame;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.LiveShareResponse;
import com.ixdevex.uplive.live.model.PkEvent;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.monitor.LiveMonitorDataFactory;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.stream.StreamParamsCreateUtils;
import com.ixdevex.uplive.live.translate.TranslateOpenEvent;
import com.ixdevex.uplive.model.db.LiveRedpacInfo;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.RtlUtils;
import java.util.List;
import java.util.Map;

/**
 * Abstract and registered for many listener interfaces, so one controller receives room, session,
 * gift, PK, exchange, conference and share callbacks, while subclasses supply the holder getters
 * used below.
 */
public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {

    public final BaseliveDCConfig dcConfig;
    public String logTag;
    public final String roomTag;

    public long hostUid;
    public RoomConfig roomConfig;
    public List<BaseHolder2> holders;
    public List<PageHolder> friendListHolders;

    public StickerContainer stickerContainer;
    public LiveBottomHolder liveMsgHolder;
    public LiveFloatIconManagerHolder floatIconManager;
    public LivePkHolder pkHolder;
    public AttentionHolder attentionHolder;
    public TranslateManager translateManager;

    public QuickActionBarHolder quickActionBarHolder;
    public StreamParamsModel streamParams;
    public IStreamSdkManagerInterface streamSdkManager;
    public ProfilePop chatHolder;
    public RankHolder rankHolder;
    public FriendDialog backgroundPlayer;
    public GroupDialog bottomHolder;
    public LiveLuckyPagShowHolder luckyPagShowHolder;

    public int pageSource;
    public GLSurfaceView glSurfaceView;
    public ViewGroup containerView;
    public AlertDialog alertDialog2;

    public boolean isAsyncPkPlaying;
    public LiveWebViewDialog webViewDialog;
    public GuardInfo guardInfo;
    public BaseDialogFragment baseDialog;
    public StreamCallback streamSdk;
    public ConferenceLiveManager conferenceLiveManager;
    public ViewGroup conferenceContainer;

    /**
     * Volatile so a PkStatus written on one thread is seen on another; startPk and
     * beginPkStreaming read it without null checks on most paths, so it must be set before they
     * run.
     */
    public volatile PkStatus pkStatus;

    public LiveRedpacInfo bestLuckyRedpacInfo;

    public LiveRedpacInfo redpacInfo;
    public LiveTopHolder topHolder;
    public PPGameSliverInterface gameSliver;
    public SharedPreferences preferences;
    public int giftCount;
    /**
     * Holds the last visibility passed to showOrHide and is read back by isPlayingOrShown.
     */
    public boolean audioInputAllowed;

    /**
     * Compared with pkStatus in startPk to tell a continued PK with the same opponent from a new
     * one.
     */
    public PkStatus lastPkStatus;

    public FrameLayout containerLayout;

    /**
     * Last fight message accepted by shouldProcessFight, used to drop repeated actions on the same
     * target transaction.
     */
    public ConnectorUser.UserFight userFight;
    /**
     * Message whose receive time shouldProcessFight compares against to drop older arrivals;
     * within this class it is assigned only when the first fight is accepted.
     */
    public LiveMsgModel currentMsg;

    public List<Integer> delayedGiftIds;
    /**
     * Queue of delayed gifts; resetCurrentDelayGift shows its head through delayGiftView and hides
     * the view once the queue is empty.
     */
    public List<DelayPlayGiftInfo> delayGiftList;
    public DelayPlayGiftInfo currentDelayGift;
    public Runnable delayedRunnable2;
    public View delayGiftView;

    /**
     * Only the reference is volatile; clearHighLevelEnterRecords wraps clear() in a catch, so a
     * null map just logs.
     */
    public volatile Map<String, Long> cache;

    /**
     * Scans the conference container linearly and casts every child to ConferenceWindow, so the
     * container must hold only those views; removes and returns the first window whose uid
     * matches, or null when none matches.
     */
    public final ConferenceWindow removeConferenceWindow(int userId) {
        for (int i = 0; i < conferenceContainer.getChildCount(); i++) {
            ConferenceWindow view = (ConferenceWindow) conferenceContainer.getChildAt(i);
            if (view != null && view.getUid() == userId) {
                conferenceContainer.removeView(view);
                return view;
            }
        }
        return null;
    }

    /**
     * True when isAsyncPkPlaying is set; otherwise true only when showOrHide last made the views
     * visible.
     */
    public boolean isPlayingOrShown() {
        if (isAsyncPkPlaying) {
            return true;
        }
        return audioInputAllowed;
    }

    /**
     * Stores true under a key made of a mode prefix and the current uid, such as "show" plus uid
     * in async PK mode and "watch" plus uid otherwise; apply() writes asynchronously, and nothing
     * happens without preferences.
     */
    public void saveShowWatchPreference() {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (isAsyncPkPlaying) {
                editor.putBoolean("show" + CurrentUserManager.getUid(), true);
            } else {
                editor.putBoolean("watch" + CurrentUserManager.getUid(), true);
            }
            editor.apply();
        }
    }


    /**
     * Starts a multi-PK connection, recreating the stream when the live type no longer matches.
     */
    public void startMultiPkConnect(final SdkParams sdkParams) {

        // In async PK mode only a different resolved live type forces recreation. Otherwise
        // recreation is also forced by a different raw live type, or by an existing SDK manager
        // whose SDK type differs. Example: raw types 2 and 3 that resolve to the same category
        // keep the stream in async mode but rebuild it otherwise.
        boolean isNeedReCreate;
        if (null == streamParams) {
            // 数据为空，需要创建
            isNeedReCreate = true;
        } else {
            if (isAsyncPkPlaying) {
                isNeedReCreate = LiveTypeResolver.resolve(streamParams.getLiveType())
                        != LiveTypeResolver.resolve(sdkParams.getLiveType());
            } else {
                isNeedReCreate = !(LiveTypeResolver.resolve(streamParams.getLiveType()) == LiveTypeResolver.resolve(sdkParams.getLiveType()) &&
                        streamParams.getLiveType() == sdkParams.getLiveType())
                        || streamSdkManager != null && streamSdkManager.getSdkParams() != null && streamSdkManager.getSdkParams().getSdkType() != sdkParams.getSdkType();
            }
        }

        Logger3.d(logTag, "startMultiPk,isNeedReCreate=" + isNeedReCreate
                + " streamData=" + streamParams
                + ",sdkParams.getLiveType()=" + sdkParams.getLiveType()
                + " conferenceMapSize=" + (conferenceLiveManager == null ? 0 : conferenceLiveManager.getConferenceMap().size())
        );

        // The PK layout must exist before the holders below are told the connection is starting.
        if (!isPkPrepared()) {
            preparePkLayout(true);
        }
        if (getLiveActionHolder() != null) {
            getLiveActionHolder().onMultiPkConnectStart();
        }
        if (getMultiPkHolder() != null) {
            getMultiPkHolder().onMultiPkConnectStart();
        }
        if (getPkTypeSelectHolder() != null) {
            getPkTypeSelectHolder().onMultiPkConnectStart();
        }
        if (getFloatIconManager() != null) {
            getFloatIconManager().onMultiPkConnectStart();
        }
        if (getSeatManager() != null) {
            getSeatManager().onMultiPkConnectStart();
        }
        if (getDreamGiftHolder() != null) {
            getDreamGiftHolder().onMultiPkConnectStart();
        }
        // The conference manager switches to PK streaming before any stream is rebuilt or reused.
        if (conferenceLiveManager != null) {
            conferenceLiveManager.startPKStreaming();
        }

        if (isNeedReCreate) {

            // The old stream is released before views are cleared and a new stream is started, so
            // two streams never hold the render views at once.
            releaseStream();

            // 清空画布中的画面
            conferenceContainer.removeAllViews();
            containerView.removeAllViews();

            // A publisher gets show parameters built with the current stream mode flag and then
            // starts camera capture; a viewer gets watch parameters tied to the host uid and never
            // starts the camera.
            if (sdkParams.isPublisher()) {
                StreamParamsModel streamParams = StreamParamsCreateUtils.createShow(
                        false,
                        false,
                        CurrentUserManager.getStreamMode() == 1,
                        false,
                        RoomInfoManager.INSTANCE.isBCLiveRoom(),
                        RoomInfoManager.isVideoSilverGameRoom(),
                        false,
                        sdkParams.getLiveType(),
                        0,
                        0,
                        0,
                        false
                );

                startStreaming(streamParams, sdkParams);


                startCameraCapture();
                if (getLiveTopHolder() != null) {
                    getLiveTopHolder().buildDebugInfo(streamParams.getCdnUrl());

                }
            } else {
                StreamParamsModel streamParams = StreamParamsCreateUtils.createWatch(
                        false,
                        sdkParams.getLiveType(),
                        false,
                        RoomInfoManager.INSTANCE.isBCLiveRoom(),
                        RoomInfoManager.isVideoSilverGameRoom(),
                        false,
                        getHostUid(),
                        false
                );
                startStreaming(streamParams, sdkParams);

                if (getLiveTopHolder() != null) {
                    getLiveTopHolder().buildDebugInfo(streamParams.getCdnUrl());
                }
            }

            // Called after startStreaming so the multi-PK session attaches to the newly created
            // stream.
            streamSdkManager.startMultiPK(sdkParams);

            // Only on the rebuild path: when translation is running, the audio callback is turned
            // on for the new stream, and listeners are told translation is open.
            if (translateManager != null && translateManager.isTranslating()) {
                enableAudioCallback(true);
                EventBusHelper.post(new TranslateOpenEvent(translateManager, true));
            }
        } else {

            // Reuse path: the views are still cleared. In async mode the current user rejoins with
            // the local GL surface so the preview comes back; the cast narrows the long uid to
            // int.
            conferenceContainer.removeAllViews();
            containerView.removeAllViews();
            if (isAsyncPkPlaying) {
                long myUid = CurrentUserManager.getUid();
                onUserJoin((int) myUid, glSurfaceView);
            }
            streamSdkManager.startMultiPK(sdkParams);
        }

        stickerContainer.setVisibility(View.GONE);

        // Muting follows the voice switch state on both paths.
        streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
    }

    @Override
    public void onAudioFrame(byte[] data, int bitsPerSample, int sampleRate, long timestamp, int type, boolean endOfStream) {
        // Frames are forwarded only while the voice switch is on; each one is wrapped with its
        // format fields and posted to the shared AudioSource.
        if (getMediaStateManager() != null && getMediaStateManager().isVoiceSwitch()) {
            AudioSource.INSTANCE.post(new AudioFrame(data, bitsPerSample, sampleRate, timestamp, type, endOfStream));
        }
    }

    public void clearHighLevelEnterRecords() {
        try {
            cache.clear();
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "clearHighLevelEnterRecords error " + e);
        }
    }

    /**
     * Returns an empty string when no message holder exists, so callers never receive null from
     * this method.
     */
    public String getHolderTextByUid(long uid) {
        if (liveMsgHolder != null) {
            return liveMsgHolder.getMessageText(uid);
        }
        return "";
    }

    /**
     * Casts the payload to an online-users response, so any other message type throws; topHolder
     * must already exist.
     */
    public final void handleMsgOnline(LiveMsgModel model) {
        ConnectorUser.UserGetOnlineResponse userGetOnlineResponse = (ConnectorUser.UserGetOnlineResponse) model.getMessage();
        topHolder.setUsers(userGetOnlineResponse.getUserInfoList());
        topHolder.setOnlineNum(getOnlineCount(model), "handleMsgOnline");
    }

    /**
     * Only a LiveActivity manager can report the flag; any other manager yields false.
     */
    public boolean checkManagerFlag() {
        if (manager instanceof LiveActivity) {
            return ((LiveActivity) manager).isFlagSet();
        }
        return false;
    }

    /**
     * Ignores null or unsuccessful responses and responses with no gift labels; only then are the
     * gift list and the number options updated.
     */
    public void onGiftListResponse(GiftListResponse giftListResponse) {
        if (giftListResponse != null
                && ResultResponse.Code.SC_SUCCESS == giftListResponse.getCode()) {
            if (!RtlUtils.isNotEmpty(giftListResponse.getGiftLabelModels())) {
                return;
            }
            updateGiftList(giftListResponse);
            Logger3.d("gift_list", "onGiftResponse size " + giftListResponse.getGiftModels().size()
                    + " scene = " + giftListResponse.getRequestSence());

            liveMsgHolder.updateLiveNumbers(giftListResponse.getNumberModels());
        }
    }

    /**
     * Requests PK info only when no PK is running; the tag is used only in the log line.
     */
    public final void requestPkInfoIfNotPking(String tag) {
        Logger3.d(LivePkHolder.Companion.getTAG(),"requestPkInfoIfNotPking isPking " + isPking() + " tag " + tag);
        if (!isPking()) {
            requestPkInfo("requestPkInfoIfNotPking");
        }
    }


    /**
     * ensureUnityGameHolder must run first so getUnityGameHolder returns a holder to take the
     * icon.
     */
    public void setSilverGameIcon(BottomIconHolder iconItem) {
        ensureUnityGameHolder();
        getUnityGameHolder().setSilverGameIconItem(iconItem);
    }


    /**
     * 开始推PK流
     */
    public void beginPkStreaming(final SdkParams sdkParams, final long pkUid) {
        Logger3.d(logTag, "startPKStreaming pkParams " + sdkParams + " pkUid " + pkUid + "setAnchorSeatControl = " + RoomInfoManager.INSTANCE.isPkAnchorSeatControl());
        // The PK event goes out before streaming changes, so listeners learn about the PK even if
        // a later step fails.
        EventBusHelper.post(new PkEvent(true));

        getConferenceLiveManager().startPKStreaming();
        stickerContainer.setVisibility(View.GONE);

        // Seat control applies only in a multi-live room that already has stream parameters. The
        // host in their own room applies it to the SDK and starts conference publishing when they
        // are the current PK author. Anyone else stores the flag in the stream parameters.
        if (isMultiLiveRoom() && streamSdkManager != null && streamSdkManager.getStreamParams() != null) {
            if (RoomInfoManager.INSTANCE.isAuthorInSelfRoom()) {
                streamSdkManager.setAnchorSeatControl(RoomInfoManager.INSTANCE.isPkAnchorSeatControl());
                if (pkStatus.getCurrentAuthorUid() == CurrentUserManager.getUid()) {
                    //Pk房间的主播，开启会议推流
                    streamSdkManager.startConferencePublish();
                }
            } else {
                streamSdkManager.getStreamParams().setAnchorSeatControl(RoomInfoManager.INSTANCE.isPkAnchorSeatControl());
            }
        }

        // If the sound switch is off when PK streaming begins, it is reset.
        if (getMediaStateManager() != null && !getMediaStateManager().isSoundSwitch()) {
            getMediaStateManager().resetsSoundSwitch();
        }

    }

    /**
     * Fans out to every non-null friend-list holder; a null or empty list makes this a no-op, and
     * the same rule holds for the other PageHolder fan-outs below.
     */
    public void refresh(UserInfo userInfo) {
        if (RtlUtils.isNotEmpty(friendListHolders)) {
            for (PageHolder pageHolder : friendListHolders) {
                if (pageHolder != null) {
                    pageHolder.refresh(userInfo);
                }
            }
        }
    }

    public void resetPage() {
        if (RtlUtils.isNotEmpty(friendListHolders)) {
            for (PageHolder pageHolder : friendListHolders) {
                if (pageHolder != null) {
                    pageHolder.resetPage();
                }
            }
        }
    }

    /**
     * Created once with the localized best-lucky label and reused on later calls.
     */
    public final LiveRedpacInfo getBestLuckyRedpacInfo() {
        if (bestLuckyRedpacInfo == null) {
            bestLuckyRedpacInfo = new LiveRedpacInfo();
            bestLuckyRedpacInfo.setRedPacketBestLucky(manager.getString(R.string.redPacketBestLucky));
        }
        return bestLuckyRedpacInfo;
    }


    /**
     * The payload must be a SystemNotice. The message is retyped and tagged with the gift model
     * looked up by the notice's gift id. It also gets the best-lucky info or the current
     * redpacInfo, which may be null. The notice shows at once, and the chat list receives the
     * message 1000 ms later.
     */
    public final void handleRedPacketMessage(final LiveMsgModel msgModel, final boolean isBestLucky) {
        msgModel.setType(36);
        ConnectorSystem.SystemNotice sn = (ConnectorSystem.SystemNotice) msgModel.getMessage();

        msgModel.setTag(getGiftModelById(sn.getGiftId()));
        msgModel.setTag3(isBestLucky ? getBestLuckyRedpacInfo() : redpacInfo);

        attentionHolder.showNotice(msgModel);
        manager.postDelayed(new Runnable() {
            @Override
            public void run() {
                liveMsgHolder.handleLiveMessage(msgModel);
            }
        }, 1000);

    }

    /**
     * 房间守护变更返回
     */
    public void onGuardInfoResponse(GuardInfo guardInfo) {
        Logger3.d(logTag, "onGuardInfoResponse response");
        // Stored before any holder is updated, so code reached from the calls below sees the new
        // value; guardInfo must be non-null because its getters are called unconditionally.
        this.guardInfo = guardInfo;
        // The top list is refreshed only when a guardian holder exists; the chat holder is updated
        // only when guard details are present.
        if (getGuardianHolder() != null) {
            getGuardianHolder().bindGuardInfo(guardInfo);
            topHolder.refreshListView();
        }
        if (liveMsgHolder != null) {
            liveMsgHolder.setPageIndex(guardInfo.getGuardLevel());
        }
        if (chatHolder != null && guardInfo.getGuardDetail() != null) {
            chatHolder.setGuardInfo(guardInfo.getGuardDetail().getGuardUserInfo(), guardInfo.getGuardDetail().getGuardCount(), guardInfo.getGuardLevel());
        }
        updateGuardianDialogArgs();
        updateGuardInfo();
        setFirstLoad(true);
    }

    public void onCaptureShare(CaptureShareModel captureShareModel) {
        if (liveMsgHolder != null) {
            liveMsgHolder.onCaptureShare(captureShareModel);
        }
    }


    /**
     * The queue head becomes current without being removed, so calling this again shows the same
     * gift until the list changes; the event text is only logged.
     */
    public final void resetCurrentDelayGift(String event) {
        currentDelayGift = null;

        if (RtlUtils.isNotEmpty(delayGiftList)) {
            currentDelayGift = delayGiftList.get(0);
            updateDelayGiftView(true);
            Logger3.d(logTag, "delayGift resetCurrentDelayGiftInfo  tag " + event + " ,currentDelayGiftInfo = " + currentDelayGift + " size = " + delayGiftList.size());
        } else {
            if (delayGiftView != null) {
                delayGiftView.setVisibility(View.GONE);
                Logger3.d(logTag, "delayGift resetCurrentDelayGiftInfo dismiss count = 0 ");
            }
        }
    }

    /**
     * Returns false for fight messages that are older than the stored one or repeat its action.
     */
    public final boolean shouldProcessFight(LiveMsgModel msgModel) {
        // Any payload that is null or not a UserFight is rejected before the stored state is
        // touched.
        ConnectorUser.UserFight message;
        if (msgModel.getMessage() == null || !(msgModel.getMessage() instanceof ConnectorUser.UserFight)) {
            message = null;
        } else {
            message = (ConnectorUser.UserFight) msgModel.getMessage();
        }
        if (message == null) {
            return false;
        }
        // The first fight accepted becomes the reference for both the action check and the
        // receive-time check.
        if (userFight == null || currentMsg == null) {
            userFight = message;
            currentMsg = msgModel;
            return true;
        }
        // A message received earlier than the stored one is out of order and rejected.
        if (msgModel.getReceiveTime() < currentMsg.getReceiveTime()) {
            return false;
        }
        // On the same target transaction, repeating action 1, 3 or 4 is rejected. For example,
        // stored action 1 followed by action 1 returns false, while action 2 returns true and
        // becomes the stored fight; another transaction always passes.
        if (message.getTargetTransactionId().equals(userFight.getTargetTransactionId())) {
            if (1 == message.getAction() && 1 == userFight.getAction()) {
                return false;
            }
            if (3 == message.getAction() && 3 == userFight.getAction()) {
                return false;
            }
            if (4 == message.getAction() && 4 == userFight.getAction()) {
                return false;
            }
        }
        userFight = message;
        return true;
    }

    public final void startPk(final LiveMsgModel msgModel, boolean z) {
        // prepareForPk runs first; if the layout is still not ready, onKickedByHost is called, and
        // the PK setup below still runs.
        prepareForPk();
        if (!isPkPrepared()) {
            onKickedByHost();
        }
        try {
            PkStatus oldStatus = lastPkStatus;
            // Same PK as the last one: the stream restarts only when the status marks a re-push,
            // and streaming is not begun again.
            if (oldStatus != null && oldStatus.isSamePk(pkStatus)) {
                // same opponent: only restart the stream when it is pushed again
                if (pkStatus.isRePush()) {
                    restartPkStream();
                }
                Logger3.d("pkmsg", "startPk \u4e0e\u540c\u4e00\u4e2a\u4e3b\u64ad\u7ee7\u7eedpk " + pkStatus.getUuid()
                        + " \n oldStatus " + lastPkStatus.getUuid());
            } else {
                // New PK: the receive time is recorded for debugging, voice rooms force voice-only
                // SDK params, and PK streaming begins.
                LiveDebugUtils.INSTANCE.setPkReceiveTime(System.currentTimeMillis());
                LiveDebugUtils.showText(this, "pk\u5f00\u59cb\u8ba1\u65f6");
                if (isVoiceLive() && pkStatus != null && pkStatus.getSdkParams() != null) {
                    pkStatus.getSdkParams().setVoiceOnly(true);
                }
                beginPkStreaming(pkStatus.getSdkParams(), pkStatus.getPkWithUid());
                PkStatus previous = lastPkStatus;
                Logger3.d("pkmsg", "startPk \u65b0\u7684pk " + pkStatus.toString() + "\noldPkStatus "
                        + (previous != null ? previous.toString() : ""));
                // Without the opponent-voice flag, the opponent is muted and their play volume set
                // to 0.
                if (!pkStatus.getAnotherVoiceFlag()) {
                    if (streamSdkManager != null) {
                        streamSdkManager.setPkUidMute(pkStatus.getPkWithUid(), true);
                        streamSdkManager.setPlayVolume(0, pkStatus.getPkWithUid());
                    }
                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
            Logger3.d(logTag, "startPk error " + e.getMessage());
        }
        pkHolder.startPk(z);
        if (msgModel != null) {
            liveMsgHolder.handleLiveMessage(msgModel);
            // The start hint is shown only in async mode or when the author watches as audience;
            // its text depends on whether this is a matched or an invited PK.
            if (isAsyncPkPlaying || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                showHintMessage(manager.getString(pkStatus.isAMatchPK() ? R.string.live_pk_start_msg_hint_match
                        : R.string.live_pk_start_msg_hint_invite));
            }
        }
        // Room type 1 is written both to the current room info and, when monitoring is on, to the
        // monitor data before it records the PK start.
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        if (roomInfoManager.getCurrentUserRoomInfo() != null) {
            roomInfoManager.getCurrentUserRoomInfo().setRoomType(1);
        }
        if (LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
            LiveMonitorDataFactory dataFactory = LiveMonitorReportManager.getInstance().getDataFactory();
            dataFactory.updateRoomType(1);
            dataFactory.onPKStart();
        }
    }

    public void setData(List<UserInfo> userInfoList, boolean isLoadMore) {
        if (RtlUtils.isNotEmpty(friendListHolders)) {
            for (PageHolder pageHolder : friendListHolders) {
                if (pageHolder != null) {
                    pageHolder.setData(userInfoList, isLoadMore);
                }
            }
        }
    }

    /**
     * The source is kept locally and copied into roomConfig only when a config exists; a later
     * roomConfig does not pick it up from here.
     */
    public void setPageFromeSource(int source) {
        pageSource = source;
        if (roomConfig != null) {
            roomConfig.setFromPageSource(pageSource);
        }
    }

    public void setRefresh(boolean isRefresh) {
        if (RtlUtils.isNotEmpty(friendListHolders)) {
            for (PageHolder pageHolder : friendListHolders) {
                if (pageHolder != null) {
                    pageHolder.setRefresh(isRefresh);
                }
            }
        }
    }


    public void setRefreshLayout(int state) {
        if (RtlUtils.isNotEmpty(friendListHolders)) {
            for (PageHolder pageHolder : friendListHolders) {
                if (pageHolder != null) {
                    pageHolder.setRefreshLayout(state);
                }
            }
        }
    }

    public void setSize(int count) {
        if (RtlUtils.isNotEmpty(friendListHolders)) {
            for (PageHolder pageHolder : friendListHolders) {
                if (pageHolder != null) {
                    pageHolder.setSize(count);
                }
            }
        }
    }

    /**
     * Delegates to onBackPressed and only adds a log line, so its result decides whether the back
     * press is consumed.
     */
    public boolean shouldTakeBackPressed() {
        boolean result = onBackPressed();
        Logger3.d(logTag, "shouldTakeBackPressed handelBack " + result);
        return result;
    }

    public void showEmptyError() {
        if (RtlUtils.isNotEmpty(friendListHolders)) {
            for (PageHolder pageHolder : friendListHolders) {
                if (pageHolder != null) {
                    pageHolder.showEmptyError();
                }
            }
        }
    }

    public void showExchangeCoinDialog() {
        try {
            // Works only with a LiveActivity manager that has an exchange config; nothing happens
            // otherwise.
            if ((manager instanceof LiveActivity)
                    && (((LiveActivity) manager).getExchangeConfig() != null)) {

                // The first call builds the dialog from the router with the config in a bundle and
                // binds the manager. Later calls reuse it, rebinding the manager and passing the
                // current config.
                if (baseDialog == null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("KEY_EXCHANGE_CONFIG", ((LiveActivity) manager).getExchangeConfig());
                    baseDialog = (BaseDialogFragment) Router.createInstanceRouter("router://scheme.ixdevex.module/other/exchange/coin/fragment")
                            .addExtras(bundle)
                            .createInstance();
                    if (baseDialog instanceof IExchangeCoinBridge) {
                        ((IExchangeCoinBridge) baseDialog).getBaseUpManager(manager);
                    }
                } else if (baseDialog instanceof IExchangeCoinBridge) {
                    ((IExchangeCoinBridge) baseDialog).getBaseUpManager(manager);
                    ((IExchangeCoinBridge) baseDialog).getDiamondExchangeConfigModel(((LiveActivity) manager).getExchangeConfig());
                }

                // Shown only when not already visible; the context must be a FragmentActivity, and
                // any exception here is logged rather than thrown.
                if (baseDialog != null && !baseDialog.isVisible()) {
                    baseDialog.show(((FragmentActivity) context).getSupportFragmentManager());
                }
            }

        } catch (Exception e) {
            Logger3.error("showExchangeCoinDialog Exception " + e);
        }
    }


    /**
     * The interface is fetched again on every call and is wired to show and dismiss the loading
     * dialog and to pass responses to onRechargeResponse. The config request is sent last, after
     * all callbacks are set; if no interface is available, nothing happens.
     */
    public void showExchangeSliverDialog() {
        GameInterfaceCreator gameInterfaceCreator = GameInterfaceCreator.INSTANCE;
        gameSliver = gameInterfaceCreator.getInterface(PPGameSliverInterface.class, false);

        if (gameSliver != null) {

            gameSliver.setContext(manager.getContext()
                    , () -> showLoadingDialog()
                    , () -> dismissLoadingDialog()
            );
            gameSliver.setCallback((response) -> onRechargeResponse(response));
            gameSliver.getSliverExchangeConfig();
        }
    }

    void showFriendListDialog(LiveShareResponse data) {
        // ensureShareDialogs creates the friend dialog if needed; the share data is set before the
        // dialog shows.
        ensureShareDialogs();

        if (backgroundPlayer != null) {
            backgroundPlayer.setShareData(data);
            backgroundPlayer.show();
        }
    }

    void showGroupListDialog(LiveShareResponse data) {
        // No dialog is created here, so a null holder means nothing is shown; the data is set
        // after show().
        if (bottomHolder != null) {
            bottomHolder.show();
            bottomHolder.setShareData(data);
        }
    }

    public void showOrHide(boolean visible) {
        // pauseLiveHolder runs before the visibility flag changes and before any holder is
        // updated; holders must be non-null.
        pauseLiveHolder();
        audioInputAllowed = visible;
        for (BaseHolder2 holder : holders) {
            // Each holder is wrapped separately so one failure does not stop the rest; in
            // landscape, orientation is re-applied when showing, even after a failed call.
            try {
                holder.showOrHide(visible);
            } catch (Exception e) {
                e.printStackTrace();
                Logger3.d(logTag, "showOrHide error holder = " + holder + " msg = " + e.getMessage());
            }
            if (visible && isLandscape()) {
                holder.onOrientationChanged();
            }
        }

        // The delayed-gift view follows visibility only while a delayed gift is current, so an
        // empty queue keeps it hidden.
        if (null != delayGiftView
                && null != currentDelayGift) {
            delayGiftView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        refreshLiveViews();
        // The greedy icon is shown only when the views are visible and the game icon is enabled
        // for the current user.
        handleGreedyIconVisible(visible && CurrentUserManager.isGameIconEnabled());
    }

}
