/*
 * Abstract live-room controller that turns incoming server messages, room-info responses and
 * playback events into work for its UI holders, the chat holder and the camera preview pipeline.
 * AI replies are either shown directly as a chat line or handed to LiveGptManager, which calls
 * back when audio playback starts; gift messages are enriched with per-unit values and a
 * GiftMsgModel before dispatchMessage. updateRoomInfo accepts only responses for the current room
 * id, fans them out to every holder in holders and schedules delayed welcome reminders. The GL
 * surface and VideoProcessor are created once by startCameraCapture and later only resized, either
 * there or from onPreviewSizeChanged.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.VideoProcessor;
import com.ixdevex.pplive.stream.filter.BeautifyConfigModel;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.base.GoldGiftMessages;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.gpt.LiveGptListener;
import com.ixdevex.uplive.live.gpt.LiveGptManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GiftMsgModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.RoomInfoResponse;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.pk.PkInfoGet;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.MyGLSurfaceView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import java.util.List;

public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener,
        GiftPanelListener, PkStateListener, ExchangeListener, RoomLifecycleListener,
        ConferenceListener,
        ShareListener, LiveEventListener {

    /**
     * Tag passed to every Logger3 call in this class except the AI-reply logs, which use a fixed
     * tag.
     */
    public String logTag;

    public int pageSource;

    public final List<GiftModel> giftModels;
    public final List<MallMountInfo.MountInfo> mountInfos;

    public boolean hasRequestedPkInfo;

    public LongSparseArray<GoldGiftModel> goldGiftModels;
    public boolean cameraFlag;

    public FrameLayout containerLayout;


    /**
     * Holders notified by updateRoomInfo in list order; removeListener releases, destroys and then
     * drops an entry from here.
     */
    public List<BaseHolder2> holders;
    public List<Runnable> pendingTasks;
    /**
     * Reminder runnables posted 60 s and 120 s after a welcome message; the fields keep references
     * to the last scheduled pair.
     */
    public Runnable pendingRunnable;
    public Runnable pendingRunnable2;

    public boolean gptHandling;

    public int cameraFacing;

    /**
     * Last room-info response that matched the current room id; mismatched or null responses never
     * overwrite it.
     */
    public RoomInfoResponse roomInfo;
    public LiveMsgHandler liveMsgHandler;


    public IStreamSdkManagerInterface streamSdkManager;
    public LiveTopHolder topHolder;
    public LiveHolderI overlayPanel;
    public LiveBottomHolder liveMsgHolder;

    /**
     * Created lazily by startCameraCapture and reused for every later capture, so only the first
     * call picks the view class.
     */
    public GLSurfaceView glSurfaceView;
    /**
     * Non-null means capture was already started; later size changes only update preview size and
     * camera id instead of rebuilding.
     */
    public VideoProcessor videoProcessor;
    public StreamParamsModel streamParams;
    /**
     * Applied only when the VideoProcessor is first created; setting it afterwards has no effect
     * through the code here.
     */
    public BeautifyConfigModel beautifyConfig;
    /**
     * Only changes the wording of the debug first-frame text in onFirstFrameRendered.
     */
    public boolean isAsyncPkPlaying;
    public ControlPanel bannerManager;
    /**
     * clearScreen passes the negation of this flag to showOrHide.
     */
    public boolean audioInputAllowed;

    /**
     * Messages whose payload is not a UserAiResponse, and null messages, are ignored entirely.
     */
    public final void handleGptMessage(LiveMsgModel msg) {
        if (msg != null && msg.getMessage() instanceof ConnectorUser.UserAiResponse) {
            if (DebugUtils.isDebug()) {
                Logger3.d("LiveGpt.BaseLiveDC", "handleMsgGPTAL receive msg = " + msg.getMessage());
                // In debug builds the raw message is also posted to onLiveGptMessage, before and
                // in addition to the normal handling below.
                manager.post(() -> onLiveGptMessage(msg));
            }

            ConnectorUser.UserAiResponse aiResponse = (ConnectorUser.UserAiResponse) msg.getMessage();
            LiveGptManager gptManager = LiveGptManager.INSTANCE;
            final int playIndex = aiResponse.getType();
            final int aiStatus = aiResponse.getStatus();
            // For type 1 with status 1 or 2 the reply is shown as a chat line in the author's name
            // and never reaches LiveGptManager; every other type/status pair goes to
            // LiveGptManager for playback.
            if (playIndex == 1 && (aiStatus == 1 || aiStatus == 2)) {
                try {
                    // Type 64 local message; isServerMsg is cleared below so it is treated as
                    // locally created rather than a server message.
                    final LiveMsgModel temp = new LiveMsgModel(64);
                    Constant.UserInfo.Builder builder = Constant.UserInfo.newBuilder()
                            .setUId(getAuthorUid());
                    // Name and avatar are set only when non-empty, so an empty room name leaves
                    // the builder's default in place.
                    if (!TextUtils.isEmpty(getRoomName())) {
                        builder.setUserName(getRoomName());
                    }
                    if (!TextUtils.isEmpty(getAuthorProfile().getAvatar())) {
                        builder.setUserIcon(getAuthorProfile().getAvatar());
                    }
                    temp.userInfo = builder.build();
                    temp.isServerMsg = false;
                    temp.setMsgContent(aiResponse.getReContent());
                    manager.post(new Runnable() {
                        @Override
                        public void run() {
                            // The chat holder is touched only from the posted runnable, never
                            // directly on the calling thread.
                            liveMsgHolder.handleLiveMessage(temp);
                        }
                    });
                } catch (Exception ex) {
                    // Any failure while building the chat line is only printed; because the return
                    // is outside the try, the reply is still kept away from LiveGptManager.
                    ex.printStackTrace();
                }
                return;
            }
            gptManager.handleMsgGpt(new LiveGptListener() {
                @Override
                public void onAudioPlayStart(@NonNull LiveMsgModel msgModel, int playIndex) {
                    // The listener's playIndex parameter shadows the outer value, so
                    // handleAiResponse receives the index reported by the manager, paired with the
                    // original msg captured here rather than msgModel.
                    manager.post(() -> playAiMessage(msg, playIndex));
                    if (DebugUtils.isDebug()) {
                        manager.post(() -> logPlayStart(msg));
                    }
                }

                @Override
                public void onDebugMessage(@NonNull String debugMsg) {
                    // The superclass behaviour runs first; the extra logging is debug-only.
                    super.onDebugMessage(debugMsg);
                    if (DebugUtils.isDebug()) {
                        Logger3.d("LiveGpt.BaseLiveDC", "handleMsgGPTAL onDebugMessage msg = " + msg.getMessage());
                        manager.post(() -> logAiMessage(debugMsg, msg));
                    }
                }

                private void logPlayStart(LiveMsgModel msgModel) {
                    // Assumes the message still carries a UserAiResponse, which holds because only
                    // such messages reach this listener.
                    logMessage(TimeFormatter.formatTime(System.currentTimeMillis()) + " LiveGpt.开始播放消息:"
                            + ((ConnectorUser.UserAiResponse) msgModel.getMessage()).getReContent(), "handleMsgGPTAL", 0, null);
                }

                private void logAiMessage(String aiMsg, LiveMsgModel msgModel) {
                    logMessage(TimeFormatter.formatTime(System.currentTimeMillis()) + " LiveGpT." + aiMsg + " :"
                                    + ((ConnectorUser.UserAiResponse) msgModel.getMessage()).getReContent() + " \n原消息："
                                    + ((ConnectorUser.UserAiResponse) msgModel.getMessage()).getOriginContent(),
                            "handleMsgGPTAL", 0, null);
                }

                private void playAiMessage(LiveMsgModel msgModel, int playIndex) {
                    handleAiResponse(msgModel, playIndex);
                }
            }, msg);
        }
    }

    /*
     * 游戏房间中切换清屏状态
     */
    public void clearScreen() {
        try {
            if (isGameRoomMode()) {
                Logger3.d(logTag, "onGameClearScreen.run 执行清屏操作");
                // Runs only in game-room mode; any exception from the mode check or showOrHide is
                // logged and swallowed.
                showOrHide(!audioInputAllowed);
            } else {
                Logger3.d(logTag, "onGameClearScreen.run else 当前房间不是游戏");
            }
        } catch (Exception e) {
            Logger3.d(logTag, "onGameClearScreen , " + e.getMessage());
        }
    }

    public void updateRoomInfo(RoomInfoResponse roomInfoResponse) {
        // A late response for a room the user has already left is dropped, so getRoomId() must
        // already be switched before the new room's response arrives.
        if (roomInfoResponse == null || roomInfoResponse.getRoomId() != getRoomId()) {
            Logger3.d(logTag, "onRoomInfoResponse 房间已切换，忽略 roomId= " + (roomInfoResponse == null ? "" : roomInfoResponse.getRoomId())
                    + ",getRoomId=" + getRoomId());
            return;
        }
        this.roomInfo = roomInfoResponse;
        // The voice-PK flag is copied only when both the current room info and the inner response
        // exist; roomInfo is stored even when they do not.
        if (getCurrentRoomInfo() != null && roomInfoResponse.getResponse() != null) {
            getCurrentRoomInfo().setAllowVoicePkFlag(roomInfoResponse.getResponse().getAllowVoicePkFlag());
            Logger3.d(logTag, "onRoomInfoResponse roomInfoResponse " + roomInfoResponse.getCode());
        }
        for (BaseHolder2 listener : holders) {
            // Each holder is wrapped separately so one throwing holder does not stop the rest from
            // receiving the response.
            try {
                listener.onRoomInfoResponse(roomInfoResponse);
            } catch (Exception e) {
                Logger3.exception(e);
            }
        }
        ///处理超级蛋糕
        handleStackCakeInfo(roomInfoResponse.getStackCakeModel());

        // Background music and welcome reminders apply only to AI chat rooms with a non-null inner
        // response.
        if (RoomInfoManager.isChatGptLiveRoom() && roomInfoResponse.getResponse() != null) {
            LiveGptManager.INSTANCE.onBgMusic(roomInfoResponse.getResponse().getBgsoundList());
            final String welcomeMsg = roomInfoResponse.getResponse().getWelcomeMsg();
            if (!TextUtils.isEmpty(welcomeMsg)) {
                // The room id is captured now so the reminders receive the id of the room that
                // scheduled them, even if getRoomId() changes during the 60 s or 120 s delay.
                final long finalRoomId = getRoomId();
                getLiveActionHolder().getMessageHolder().addWelcomeMessage(welcomeMsg);
                // Called before the new runnables are assigned, so pendingRunnable and
                // pendingRunnable2 still hold the previously scheduled pair while it runs.
                removeDelayTasks();
                pendingRunnable = () -> showSecondReminder(finalRoomId, welcomeMsg);
                pendingRunnable2 = () -> showThirdReminder(finalRoomId, welcomeMsg);
                // Example: a welcome message arriving at t = 0 yields the first message
                // immediately, the second reminder at t = 60 s and the third at t = 120 s.
                manager.postDelayed(pendingRunnable, 60000);
                manager.postDelayed(pendingRunnable2, 120000);
            }
        }
    }

    public void removeListener(BaseHolder2 listener) {
        // Null listeners, or an empty holders list, make this a no-op; release is always called
        // before onDestroy, and removal happens last.
        if (listener != null && RtlUtils.isNotEmpty(holders)) {
            listener.release();
            listener.onDestroy();
            holders.remove(listener);
        }
    }

    /**
     * Every call re-registers the preview surface through onUserJoin, even when nothing was
     * rebuilt or resized.
     */
    public final void startCameraCapture(int width, int height) {
        // The FPS limit is refreshed from the current user on each call, before the processor is
        // built or resized.
        CameraConfig.limitFps = CurrentUserManager.getLimitFps();
        Logger3.d(logTag, "startCameraCapture.width=" + width + ",height=" + height + ",limitFps=" + CameraConfig.limitFps + ",isLimitManualFps=" + CurrentUserManager.isLimitManualFps() + ",mCameraId=" + cameraFacing);
        // 预览界面
        if (this.glSurfaceView == null) {
            // On API level 30 (Android R) and above the MyGLSurfaceView subclass is used; older
            // releases get a plain GLSurfaceView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                glSurfaceView = new MyGLSurfaceView(manager.context);
            } else {
                glSurfaceView = new GLSurfaceView(manager.context);
            }
            // Fills its parent, so the container decides the visible preview area.
            glSurfaceView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!(this.videoProcessor != null)) {
            this.videoProcessor = new VideoProcessor(this.glSurfaceView, cameraFacing);
            // The preview size is set before prepare(), and the camera flag and beautify config
            // after it.
            this.videoProcessor.setPreviewSize(width, height);
            this.videoProcessor.prepare();
            this.videoProcessor.setCameraFlag(cameraFlag);
            if (beautifyConfig != null) {
                this.videoProcessor.setBeautifyConfig(beautifyConfig);
            }
        } else if (!this.videoProcessor.getPreviewSize().equals(width, height)) {
            this.videoProcessor.setPreviewSize(width, height);
            this.videoProcessor.setCameraId(cameraFacing);
        }
        onUserJoin((int) CurrentUserManager.getUid(), glSurfaceView);
    }

    @Override
    public void onFirstFrameRendered(FirstPlayEvent firstPlayEvent) {
        // Debug-only; release builds do nothing on first frame.
        if (DebugUtils.isDebug()) {
            StringBuilder result = new StringBuilder();
            // A missing or empty stream SDK manager is labelled "ijk"; otherwise the SDK's own
            // name prefixes the text.
            if (streamSdkManager == null || streamSdkManager.isSteamObjectEmpty()) {
                result.append("ijk");
            } else {
                result.append(streamSdkManager.getSDKName());
            }
            result.append("首帧画面,");
            if (isPking()) {
                // pk连麦
                if (firstPlayEvent.getUid() <= 0) {
                    if (isAsyncPkPlaying) {
                        // Elapsed time is measured from the PK receive time recorded in
                        // LiveDebugUtils up to now.
                        LiveDebugUtils.showText(DataCenter.this, result + "pk拉对方rtc流播放成功，firstPlayUseTime:"
                                + TimeFormatter.formatSeconds(firstPlayEvent.getFirstPlayUseTime())
                                + "，计时=" + TimeFormatter.formatSeconds(System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "秒");
                    } else {
                        // pk拉流
                        if (firstPlayEvent.getStreamId() != null && firstPlayEvent.getStreamId().equals(LiveDebugUtils.INSTANCE.getPkStreamId())) {
                            LiveDebugUtils.showText(DataCenter.this, result + "pk拉房主cdn流播放成功，intoRoomUseTime:"
                                    + TimeFormatter.formatSeconds(firstPlayEvent.getIntoRoomUseTime())
                                    + ",firstPlayUseTime:" + TimeFormatter.formatSeconds(firstPlayEvent.getFirstPlayUseTime())
                                    + "，计时=" + TimeFormatter.formatSeconds(System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "秒");
                        } else {
                            LiveDebugUtils.showText(DataCenter.this, result + "pk拉对方cdn流播放成功，intoRoomUseTime:"
                                    + TimeFormatter.formatSeconds(firstPlayEvent.getIntoRoomUseTime())
                                    + ",firstPlayUseTime:" + TimeFormatter.formatSeconds(firstPlayEvent.getFirstPlayUseTime())
                                    + "，计时=" + TimeFormatter.formatSeconds(System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "秒");
                        }
                    }
                } else {
                    if (isAsyncPkPlaying) {
                        LiveDebugUtils.showText(DataCenter.this, result + "pk拉对方" + firstPlayEvent.getStreamType()
                                + "流播放成功，intoRoomUseTime:"
                                + TimeFormatter.formatSeconds(firstPlayEvent.getIntoRoomUseTime())
                                + ",firstPlayUseTime:" + TimeFormatter.formatSeconds(firstPlayEvent.getFirstPlayUseTime())
                                + "，计时=" + TimeFormatter.formatSeconds(System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "秒");
                    } else if (firstPlayEvent.getUid() == getAuthorUid()) {
                        LiveDebugUtils.showText(DataCenter.this, result + "pk拉房主" + firstPlayEvent.getStreamType()
                                + "流播放成功，intoRoomUseTime:"
                                + TimeFormatter.formatSeconds(firstPlayEvent.getIntoRoomUseTime())
                                + ",firstPlayUseTime:" + TimeFormatter.formatSeconds(firstPlayEvent.getFirstPlayUseTime())
                                + "，计时=" + TimeFormatter.formatSeconds(System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "秒");
                    } else {
                        LiveDebugUtils.showText(DataCenter.this, result + "pk拉对方" + firstPlayEvent.getStreamType()
                                + "流播放成功，intoRoomUseTime:"
                                + TimeFormatter.formatSeconds(firstPlayEvent.getIntoRoomUseTime())
                                + ",firstPlayUseTime:" + TimeFormatter.formatSeconds(firstPlayEvent.getFirstPlayUseTime())
                                + "，计时=" + TimeFormatter.formatSeconds(System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "秒");
                    }
                }
            } else {
                // Outside PK, a uid of 0 or less reports RTC or CDN according to
                // isMeConferencing2().
                if (firstPlayEvent.getUid() <= 0) { // 嘉宾连麦
                    if (isAsyncPkPlaying) {
                        LiveDebugUtils.showText(DataCenter.this, result + "拉嘉宾" + firstPlayEvent.getStreamType()
                                + "的rtc流播放成功，firstPlayUseTime:"
                                + TimeFormatter.formatSeconds(firstPlayEvent.getFirstPlayUseTime()));
                    } else {
                        LiveDebugUtils.showText(DataCenter.this, result + "拉" + firstPlayEvent.getStreamType()
                                + "的" + (isMeConferencing2() ? "rtc" : "cdn") + "流播放成功，"
                                + "firstPlayUseTime:"
                                + TimeFormatter.formatSeconds(firstPlayEvent.getFirstPlayUseTime()));
                    }
                } else { // 其它
                    if (isAsyncPkPlaying) {
                        LiveDebugUtils.showText(DataCenter.this, result + "拉嘉宾" + firstPlayEvent.getUid()
                                + "的" + firstPlayEvent.getStreamType()
                                + "流播放成功，firstPlayUseTime:"
                                + TimeFormatter.formatSeconds(firstPlayEvent.getFirstPlayUseTime()));
                    } else {
                        // Only the host's stream line includes intoRoomUseTime and totalUseTime;
                        // guest lines show firstPlayUseTime alone.
                        if (firstPlayEvent.getUid() == getAuthorUid()) {
                            LiveDebugUtils.showText(DataCenter.this, result + "拉房主" + firstPlayEvent.getUid()
                                    + "的" + firstPlayEvent.getStreamType()
                                    + "流播放成功，intoRoomUseTime:"
                                    + TimeFormatter.formatSeconds(firstPlayEvent.getIntoRoomUseTime())
                                    + ",firstPlayUseTime:"
                                    + TimeFormatter.formatSeconds(firstPlayEvent.getFirstPlayUseTime())
                                    + ",totalUseTime:"
                                    + TimeFormatter.formatSeconds(firstPlayEvent
                                    .getTotalUseTime()));
                        } else {
                            LiveDebugUtils.showText(DataCenter.this, result + "拉嘉宾" + firstPlayEvent.getUid()
                                    + "的" + firstPlayEvent.getStreamType()
                                    + "流播放成功，firstPlayUseTime:"
                                    + TimeFormatter.formatSeconds(firstPlayEvent.getFirstPlayUseTime()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing until streamParams is set; a first call with no processor starts full capture,
     * later calls only resize.
     */
    public void onPreviewSizeChanged(int width, int height) {
        LiveDebugUtils.showText(this, "预览分辨率 宽 = " + width + " , 高 = " + height);
        if (streamParams != null) {
            // Unlike startCameraCapture, the resize path does not call onUserJoin again.
            if (!(videoProcessor != null)) {
                startCameraCapture(width, height);
            } else if (!videoProcessor.getPreviewSize().equals(width, height)) {
                videoProcessor.setPreviewSize(width, height);
                videoProcessor.setCameraId(cameraFacing);
            }
        }
    }

    /**
     * Lazily builds one LiveMsgHandler, binds it to the controller's view and registers it through
     * addListener; later calls return the cached instance.
     */
    public LiveMsgHandler getStatsPanel() {
        if (this.liveMsgHandler == null) {
            this.liveMsgHandler = new LiveMsgHandler(manager);
            liveMsgHandler.initViews(view);
            addListener(liveMsgHandler);
        }
        return this.liveMsgHandler;
    }

    /**
     * 拉取pk卡上面的数据
     */
    public void requestPkInfo(String from) {
        Logger3.d(logTag, "getPkInfo tag = " + from + buildRoomDescription() + ",hasRequestPkInfoSuccess = " + hasRequestedPkInfo + " roomId=" + getRoomId());
        // No request is sent while the room id is 0 or negative; the manager must be a
        // LiveActivity or the cast fails.
        if (getRoomId() > 0) {
            ((LiveActivity) manager).sendPkInfoRequest(
                    PkInfoGet.Request.newBuilder()
                            .setZuid(getAuthorUid())
                            .setZroomId(getRoomId())
                            .build());
        }
    }

    public void handleGiftMessage(LiveMsgModel msg) {
        if (msg == null) {
            return;
        }
        // Messages flagged as server messages to this user are skipped before the payload cast.
        if (msg.isServerMsgToThisUser()) {
            return;
        }
        // The payload must be a UserGift; any other payload type makes this cast throw.
        ConnectorUser.UserGift response = (ConnectorUser.UserGift) msg.getMessage();
        Logger3.d(logTag, "handleMsgGift response " + response.getGiftName() + " msgid " + msg.getGMessage().getMsgId());
        // Type 60 messages are split by GoldGiftMessages and each part is dispatched, while the
        // original message itself is not.
        if (msg.getType() == 60) {
            List<LiveMsgModel> list = GoldGiftMessages.processingGoldGiftMessages(msg);
            for (LiveMsgModel model : list) {
                dispatchMessage(model);
            }
            return;
        } else if (2005L == response.getGiftId()) {
            return;
        }
        // 当前该房间是自己的
        if (RoomInfoManager.INSTANCE.isAuthorInSelfRoom()) {
            Logger3.d(logTag, "handleMsgGift giftAmount :="
                    + response.getGiftAmount() + " money: =" + response.getMoney()
                    + " , getProduceSilver = " + response.getProduceSilver());
            // Per-unit money uses integer division, e.g. money 100 over amount 3 stores tag 20 as
            // "33"; it is skipped when either value is 0 or less, which also avoids division by
            // zero.
            if (response.getGiftAmount() > 0 && response.getMoney() > 0) {
                msg.setTag(20, String.valueOf(response.getMoney() / response.getGiftAmount()));
            }
            try {
                // Tag 24 is set the same way from produce silver, only when that display is
                // enabled; any exception here is printed and the gift still proceeds.
                if (CurrentUserManager.isShowProduceSilver()) {
                    long silver = response.getProduceSilver();
                    if (response.getGiftAmount() > 0 && silver > 0) {
                        msg.setTag(24, String.valueOf(silver / response.getGiftAmount()));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        GiftMsgModel giftMsgModel = new GiftMsgModel(
                response.getSendGiftAmount(), response.getNumContinuous(), response.getGiftAmount(),
                response.getIsContinuous(), response.getGiftId(), response.getSendGiftId(), response.getBiggerRatio());
        // The gift is always recorded as going to the room author, with the author's uid and room
        // name as receiver.
        giftMsgModel.setSendToAuthor(true);
        giftMsgModel.setGiftType(response.getGiftType());
        giftMsgModel.setGiftoAmount(response.getGiftoAmount());
        giftMsgModel.setGiftReceiveUid(getAuthorUid());
        giftMsgModel.setReceiveGiftUserName(getRoomName());
        if (!TextUtils.isEmpty(response.getExtJson())) {
            // Only JsonSyntaxException is caught; malformed text is printed and reported to
            // CrashReport, and the gift is still dispatched without a send type.
            try {
                JsonParser parser = new JsonParser();
                JsonObject ejo = parser.parse(response.getExtJson()).getAsJsonObject();
                if (ejo.has("sendType")) {
                    giftMsgModel.setSendType(ejo.get("sendType").getAsInt());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                CrashReport.INSTANCE.report(e);
            }
        }
        Logger3.d(logTag, "handleMsgGift send uid" + msg.getUid());
        msg.setGiftMsgModel(giftMsgModel);
        // The same extJson is parsed again by the message itself, independently of the sendType
        // read above.
        msg.parseGiftBusinessType(response.getExtJson());
        dispatchMessage(msg);
    }

}
