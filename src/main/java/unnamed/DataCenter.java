/*
 * Holds the shared state of a live room screen and handles its stream, PK, conference, gift and
 * dialog events. The constructor fills in defaults and registers the instance with the event bus
 * and the Bluetooth manager. It also creates the stream SDK manager, hands it to RoomInfoManager's
 * multi PK, and leaves initLiveState to the main task scheduler. Every stream method destroys the
 * current stream object and empties streamContainer and containerView before onStreamReady builds
 * a new one, so streamParams and both containers must already be set. Gift messages go through
 * showGiftAnimation, which chooses the action holder, a full animation or a floating icon.
 */
package unnamed;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.game.service.view.PPGameSliverInterface;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.pplive.stream.StreamSdk;
import com.ixdevex.pplive.stream.VideoProcessor;
import com.ixdevex.pplive.stream.conference.SdkAgoraParams;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.pplive.stream.conference.SdkTrtcParams;
import com.ixdevex.pplive.stream.filter.BeautifyConfigModel;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.dialog.base.BaseDialogFragment;
import com.ixdevex.uplive.guardian.dialog.AbstractGuardianOpeningDialogFragment;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.asyncpk.holder.LiveAsyncPkHolder;
import com.ixdevex.uplive.live.balloon.BalloonMainDialog;
import com.ixdevex.uplive.live.base.BaseliveDCConfig;
import com.ixdevex.uplive.live.bluetooth.DLBluetoothManager;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.HalfScreenWindowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveActionHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAudioInputHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAvatarLinkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveDreamGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveEndShowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGPTResultBubbleHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGestureHintHolder;
import com.ixdevex.uplive.live.dc.holder.LiveInfoHolder;
import com.ixdevex.uplive.live.dc.holder.LivePkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveScreenShotHolder;
import com.ixdevex.uplive.live.dc.holder.LiveShowPermissonHolder;
import com.ixdevex.uplive.live.dc.holder.LiveTopHolder;
import com.ixdevex.uplive.live.dc.holder.LiveUnityGameHolder;
import com.ixdevex.uplive.live.dc.holder.LiveWebViewDialog;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveFloatIconManagerHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagJoinUserHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagShowHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagTimerHolder;
import com.ixdevex.uplive.live.dc.holder.luckypag.LiveLuckyPagWinnerResultHolder;
import com.ixdevex.uplive.live.dc.holder.multipk.LivePkTypeSelectHolder;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.TranslateManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveManager;
import com.ixdevex.uplive.live.manager.conference.ConferenceLiveReportManager;
import com.ixdevex.uplive.live.manager.conference.lianmai.ConferenceLianMaiManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.RoomConfig;
import com.ixdevex.uplive.live.model.RoomInfoResponse;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.WebViewParams;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.model.json.GameLuckyBagInfoBean;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.multipk.LiveMultiPkHolder;
import com.ixdevex.uplive.live.multipk.model.BaseUpUserInfo;
import com.ixdevex.uplive.live.permission.PermissHintDialog;
import com.ixdevex.uplive.live.stackcake.LiveStackCakeHolder;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.stream.StreamConfigModel;
import com.ixdevex.uplive.live.stream.StreamSdkManager;
import com.ixdevex.uplive.live.utils.AlarmPermissionChecker;
import com.ixdevex.uplive.live.widget.FerrariPriceLayout;
import com.ixdevex.uplive.live.widget.LiveFrameLayout;
import com.ixdevex.uplive.main.model.UpdateSliverEvent;
import com.ixdevex.uplive.model.db.LiveRedpacInfo;
import com.ixdevex.uplive.model.event.RechargeResponseEvent;
import com.ixdevex.uplive.model.json.TreasureInfo;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.utils.CollectionUtils;
import com.ixdevex.uplive.utils.download.Task;
import com.ixdevex.uplive.widget.CircleProgressView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Abstract controller that implements many listener interfaces itself, so the same instance
 * receives room, session, gift panel, PK, exchange, lifecycle, conference, share and event
 * callbacks and shares one set of fields across all of them.
 */
public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener,
        PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener {

    /**
     * Static, so a change to this delay applies to every instance and not just to one room.
     */
    public static long blankClickDelayMs = 300L;
    public TreasureInfo treasureInfo;
    public StreamConfigModel streamConfig;
    public View floatView;
    public List<LiveComponent> components;
    public PPGameSliverInterface gameSliverInterface;
    public RoomModel roomModel;
    public RoomStateHelper roomStateHelper;
    public ConferenceLiveReportManager conferenceLiveReportManager;
    public List<LiveBannerItem> bannerItems;
    public RoomConfig roomConfig;
    public LiveGestureHintHolder gestureHintHolder;
    public int hintCount;
    public LiveNoticeHelper noticeHelper;
    public LiveShowPermissonHolder showPermissionHolder;
    public long lastEnterTime;
    public LongSparseArray<Long> userEnterTimes;
    public RoomInfoResponse roomInfoResponse;
    public Runnable hideHintRunnable;
    public List<String> tagList;
    public Runnable refreshRunnable;
    public ConnectorUser.UserFight userFight;
    public HalfScreenWindowHolder halfScreenWindowHolder;
    public PkResultHelper pkResultHelper;
    public LiveChatHelper chatHelper;
    public PkRankHelper pkRankHelper;
    public LiveAsyncPkHolder asyncPkHolder;
    public PkInviteHelper pkInviteHelper;
    public LiveStackCakeHolder stackCakeHolder;
    public LiveAvatarLinkHolder avatarlinkHolder;
    public LiveRoomGameMode roomGameMode;
    public MallMountInfo.MountInfo mountInfo;
    public LiveRedpacInfo currentRedpacInfo;
    public List<Task> downloadTasks;
    public LiveUnityGameHolder unityGameHolder;
    public List<DelayPlayGiftInfo> delayPlayGiftInfos;
    public DelayPlayGiftInfo currentDelayPlayGiftInfo;
    public StickerContainer stickerContainer;
    public View progressLayout;
    public SharedPreferences preferences;
    public Dialog exchangeDialog;
    public PPImageView progressImageView;
    public LiveShareHelper shareHelper;
    public Dialog dialogOther;
    public CircleProgressView circleProgressView;
    public LivePkTypeSelectHolder pkTypeSelectHolder;
    public LiveRedpacInfo redpacInfo;
    public Dialog dialog;
    public View progressCloseView;
    public LiveLuckyPagShowHolder luckyPagShowHolder;
    public PPImageView entranceImageView;
    public LiveLuckyPagJoinUserHolder luckyPagJoinUserHolder;
    public View entranceLayout;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerResultHolder;
    public PopupWindow popupWindow;
    public AlertDialog alertDialog;
    public GiftModel selectedGiftModel;
    public PPImageView entranceAvatarView;
    public ConferenceLianMaiManager conferenceLianMaiManager;
    public List<Integer> displayTypes;
    public boolean isFirstLoad;
    public TextView entranceNameView;
    public TranslateManager translateManager;
    public int reconnectCount;
    public LiveTopHolder topHolder;
    public TextView entranceDescView;
    public LiveGPTResultBubbleHolder gptResultBubbleHolder;
    public boolean isPanelShown;
    public LiveUserCardHolder userCardHolder;
    public FerrariPriceLayout ferrariPriceLayout;
    public LiveTaskHelper taskHelper;
    public LiveActionHolder liveMsgHolder;
    /**
     * Volatile only makes a newly assigned map visible across threads; the map itself gets no
     * extra locking from this.
     */
    public volatile Map<String, Long> cache;
    public LiveMsgModel lastMsgModel;
    public LiveDreamGiftHolder dreamGiftHolder;
    public LiveAudioInputHolder audioInputHolder;
    public FloatGiftAnimationHolder animationHolder;
    public ViewGroup streamContainer;
    public LiveRoomHolder roomHolder;
    public ViewGroup containerView;
    public AlarmPermissionChecker alarmPermissionChecker;
    public LiveRecordHolder recordHolder;
    public ConstraintLayout rootConstraintLayout;
    public LiveChatInputHolder chatInputHolder;
    public FrameLayout frameContainer;
    public ConferenceLiveManager conferenceLiveManager;
    public LiveGameHolder gameHolder;
    public PermissHintDialog permissHintDialog;
    public DialogFragment currentDialogFragment;
    public LiveInfoHolder infoHolder;
    public VideoProcessor videoProcessor;
    public LiveFrameLayout liveFrameLayout;
    public Runnable pendingRunnable;
    public LiveRoomInfoHolder roomInfoHolder;
    public StreamSdk streamSdk;
    public LiveFrameHelper frameHelper;
    public LiveWebViewDialog webViewDialog;
    public LiveChatListHolder chatListHolder;
    public GLSurfaceView glSurfaceView;
    public String pendingTitle;
    public AbstractGuardianOpeningDialogFragment guardianOpeningDialog;
    public BeautifyConfigModel beautifyConfig;
    public WebViewParams webViewParams;
    public LiveBannerHolder bannerHolder;
    public boolean gptHandling;
    public LiveBannerAdapter bannerAdapter;
    public LiveFloatIconManagerHolder floatIconManagerHolder;
    public boolean isDestroyed;
    public LiveScreenShotHolder screenShotHolder;
    public LivePkHolder pkHolder;
    public BalloonMainDialog balloonMainDialog;
    public LiveEndShowHolder endShowHolder;
    /**
     * Volatile together with pkUpdateTime, so a PK status written on one thread is seen by readers
     * on another without locking.
     */
    public volatile PkStatus pkStatus;
    public LiveLuckyPagTimerHolder luckyPagTimerHolder;
    public DialogFragment dialogFragment;
    public volatile long pkUpdateTime;
    public PkStatus lastPkStatus;
    public GameLuckyBagInfoBean gameLuckyBagInfoBean;
    public LiveGuideHolder guideHolder;
    public LiveMultiPkHolder multiPkHolder;
    public StreamParamsModel streamParams;
    public View extraContainerView;
    public final String conferenceTag;
    /**
     * Final, so the map object is never replaced after construction; callers change its contents
     * instead.
     */
    public final LongSparseArray<GiftModel> giftModelMap;
    public final List<GiftModel> giftModels;
    /**
     * Wrapped in a synchronized list, so single add, remove and get calls are serialized;
     * iterating over it still needs the caller to hold the list's lock.
     */
    public final List<MallMountInfo.MountInfo> mountInfos;
    public boolean hasEntered;
    public boolean canShowGuide;
    public boolean isFirstShow;
    public boolean isStickerShown;
    public int cameraFacing;
    public List<Runnable> pendingTasks;
    public int gameMode;
    public boolean cameraFlag;
    public boolean canLandscape;
    public boolean audioInputAllowed;
    public int gameState;
    public int gameRoomState;
    public BaseDialogFragment baseDialogFragment;
    public int currentBalloonCount;
    public boolean isGamePlaying;
    public boolean isFreeAssemble;
    public int maxMsgCount;
    public final BaseliveDCConfig dcConfig;
    public final List<ConnectorSystem.TopThree> topThreeList;
    public Runnable resetStateRunnable;
    public boolean pkInviteSent;
    public boolean pkInviteAccepted;
    public Runnable checkNormalPkStartRunnable;
    public boolean streamStarted;
    public boolean streamPaused;
    public int lastLiveStatus;
    public int sdkType;
    public String logTag;
    public final String mountKey;
    public final String normalType;
    public final String newUserType;
    public final long timeCreate;
    public final long timeFirstEnter;
    public final long timeLastEnter;
    public final long timeLastLeave;
    public boolean avatarRoomFlag;
    public final String delayHintKey;
    public final Runnable delayedRunnable;
    /**
     * Starts at -1, before any room id has been assigned.
     */
    public long currentRoomId;
    public long lastClickTime;
    public final Runnable dismissTask;
    public long lastReportTime;
    public boolean showOrWatch;
    public IStreamSdkManagerInterface streamSdkManager;
    public int orientation;
    /**
     * Created only when DebugUtils is enabled; in other builds it stays null, so every reader must
     * check for null.
     */
    public LongSparseArray<GoldGiftModel> goldGiftModels;
    public MediaStateManager mediaStateManager;

    /**
     * Sets the defaults, then wires the instance into global managers. Because the event bus and
     * the Bluetooth manager keep a reference to it from then on, the instance is reachable from
     * outside before the constructor even returns.
     */
    public DataCenter(@NonNull LiveManager context, @NonNull LayoutInflater v, ViewGroup parent, boolean isAsyncShowOrWatch) {
        super(context, v, parent);
        conferenceTag = "conference";
        giftModelMap = new LongSparseArray<>();
        giftModels = new ArrayList<>();
        // Created with a synchronized wrapper, unlike giftModels, which is a plain ArrayList.
        mountInfos = Collections.synchronizedList(new ArrayList<>());
        hasEntered = false;
        canShowGuide = true;
        isFirstShow = true;
        isStickerShown = false;
        cameraFacing = 1;
        pendingTasks = new ArrayList<>();
        // gameMode, lastLiveStatus and sdkType all start at -1, meaning no value has been received
        // yet.
        gameMode = -1;
        cameraFlag = false;
        canLandscape = true;
        audioInputAllowed = true;
        gameState = 0;
        gameRoomState = 0;
        baseDialogFragment = null;
        currentBalloonCount = 0;
        isGamePlaying = false;
        isFreeAssemble = false;
        // Starts at 12 and is kept as a field so other code can change the limit while the room is
        // running.
        maxMsgCount = 12;
        // Passes this while the constructor is still running, so BaseliveDCConfig sees only the
        // fields assigned above this line.
        dcConfig = new BaseliveDCConfig(this);
        topThreeList = new ArrayList<>();
        // Kept as one stored instance, so the same Runnable can be posted and later removed by
        // identity; when it runs it calls refreshLiveState with false.
        resetStateRunnable = new Runnable() {
            @Override
            public void run() {
                DataCenter.this.refreshLiveState(false);
            }
        };
        pkInviteSent = false;
        pkInviteAccepted = false;
        // Pulls the PK info again when an accepted PK invite did not start normally
        checkNormalPkStartRunnable = new Runnable() {
            @Override
            public void run() {
                // Does nothing if a PK is already running by the time this runs, so the PK info is
                // requested only when the accepted invite never led to a PK.
                if (!DataCenter.this.isPking()) {
                    LogUtils.d("pkmsg",
                            "\u7591\u4f3c\u63a5\u53d7pk\u9080\u8bf7\u672a\u6b63\u5e38\u5f00\u542fpk,\u62c9\u53d6\u63a5\u53e3");
                    DataCenter.this.requestPkInfo("checkNormalPkStartRunable");
                }
            }
        };
        streamStarted = false;
        streamPaused = false;
        lastLiveStatus = -1;
        sdkType = -1;
        logTag = "baseLiveDC";
        mountKey = "mount";
        normalType = "normal";
        newUserType = "newuser";
        timeCreate = 600000L;
        timeFirstEnter = 3600000L;
        timeLastEnter = 60000L;
        timeLastLeave = 300000L;
        avatarRoomFlag = true;
        delayHintKey = "delay_hint";
        // One stored instance that calls handleDelayHint with this DataCenter, so it can be
        // scheduled and cancelled as the same object.
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                handleDelayHint(DataCenter.this);
            }
        };
        currentRoomId = -1L;
        lastClickTime = 0L;
        // Method-reference form of the same pattern: a single stored task that calls
        // onDelayTimeout when it runs.
        dismissTask = () -> onDelayTimeout();
        lastReportTime = 0L;
        // Registers for event bus delivery right away, so events can reach this object before the
        // rest of the constructor has finished.
        EventBusHelper.register(this);
        // The flag is stored locally and also pushed into the RoomInfoManager singleton, so both
        // copies start with the same value.
        showOrWatch = isAsyncShowOrWatch;
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        roomInfoManager.setShowOrWatch(isAsyncShowOrWatch);
        // The new SDK manager is handed to the multi PK part of RoomInfoManager, so both share one
        // stream SDK manager instance.
        streamSdkManager = StreamSdkManager.createSteamSdkManager();
        roomInfoManager.getMultiPk().setConference(streamSdkManager);
        DLBluetoothManager.getInstance(context.getContext().getApplication()).register(this);
        // initLiveState is posted to MainTaskScheduler with the lifecycle owner instead of being
        // called here, so it does not run inline in the constructor.
        MainTaskScheduler.getInstance().post(context.getLifecycleOwner(), () -> initLiveState(context));
        // The assignment inside the call stores the current configuration orientation in the
        // orientation field and passes the same value to RoomInfoManager in one step.
        roomInfoManager.setOrientation(orientation = context.getContext().getResources().getConfiguration().orientation);
        // In debug builds LiveUtils.switchOn is left untouched. Otherwise it is forced to false
        // when the switch is forced off, or copied from CurrentUserManager. In both cases
        // initialized is set to true afterwards.
        if (!DebugUtils.isEnabled()) {
            if (LiveUtils.isSwitchForcedOff()) {
                LiveUtils.switchOn = false;
            } else {
                LiveUtils.switchOn = CurrentUserManager.isSwitchOn();
            }
        }
        LiveUtils.initialized = true;
        if (DebugUtils.isEnabled()) {
            goldGiftModels = new LongSparseArray<>();
        }
        mediaStateManager = new MediaStateManager(context, this);
        LiveMonitorReportManager.getInstance().setBaseLiveDC(this);
    }

    private void showLostServerDialog() {
        // Shows nothing if a dialog is already stored, the controller is destroyed, or the
        // activity is missing or finishing. Because the new dialog is stored in the dialog field,
        // repeated lost-server events open it only once.
        if (dialog == null && !isDestroyed && this.manager.getContext() != null && !this.manager.getContext().isFinishing()) {
            Dialog dialogOther = this.dialogOther;
            // Any other visible dialog is dismissed first, so the lost-server dialog is not
            // stacked on top of it.
            if (dialogOther != null && dialogOther.isShowing()) {
                this.dialogOther.dismiss();
            }
            // Permanent live rooms get an exit-room label on the button; all other rooms get the
            // finish-live label. Either way the click goes to onFinishLiveClick.
            int buttonRes = RoomInfoManager.INSTANCE.isPermanentLive() ? R.string.live_exit_the_room : R.string.finish_live;
            dialog = manager.showAlertNoCancel(0, R.string.uplive_streaming_lostserver_865, 0, buttonRes, null, this::onFinishLiveClick);
        }
    }

    /**
     * Tells the seat manager first, then only one room-specific holder. Multi-live and avatar
     * rooms use the multi-live seat holder. Other rooms use the PK holder while a PK is running,
     * or the multi PK holder while one is running or connecting, and always also the conference
     * live manager.
     */
    private void notifyUserLeave(int position) {
        getSeatManager().onUserLeave(position);
        if (RoomInfoManager.INSTANCE.isMultiLiveRoom() || RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
            getMultiLiveSeatHolder().onUserLeave(position);
        } else {
            if (isPking()) {
                pkHolder.onUserLeave(position);
            } else if (RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
                multiPkHolder.onUserLeave(position);
            }
            getConferenceLiveManager().onUserLeave(position);
        }
        // Both the action holder and its pop manager can be null, so each is checked before the
        // conference leave is forwarded.
        if (getLiveActionHolder() != null && getLiveActionHolder().getPopManager() != null) {
            getLiveActionHolder().getPopManager().onConferenceLeave(position);
        }
    }

    /**
     * The cache check is forced first, so a file that arrived in the meantime is found and no new
     * download starts. Only when the gift still cannot be shown is the retry count stored on the
     * item and the download started again.
     */
    private void retryWebpGiftDownload(DelayPlayGiftInfo item, int retryCount) {
        DelayPlayGiftInfo.getWebpGiftModelStatic(item).checkWebpGiftInCacheForce();
        if (!DelayPlayGiftInfo.getWebpGiftModelStatic(item).getCouldAnimShow()) {
            LogUtils.log("onWebpResourceDownloadFail reAdd retryCount = " + retryCount);
            item.setRetryCount(retryCount);
            downloadWebpAnimation(DelayPlayGiftInfo.getWebpGiftModelStatic(item));
        }
    }

    /**
     * Finishes the hosting activity whatever the button position is; the dialog arguments are not
     * used.
     */
    private void onFinishDialogClick(DialogInterface dialogInterface, int position) {
        LogUtils.d(logTag, "setStreamSdkChangeInfo----> activity finish by dialog click.");
        manager.context.finish();
    }

    /**
     * Returns a Kotlin Unit type so it can serve as a Kotlin function value; a missing exchange
     * dialog is simply skipped.
     */
    private Unit dismissExchangeDialog() {
        Dialog exchangeDialog = this.exchangeDialog;
        if (exchangeDialog != null) {
            exchangeDialog.dismiss();
        }
        return null;
    }

    /**
     * Logs the recharge response and posts an UpdateSliverEvent, so event bus subscribers can
     * reload the silver balance.
     */
    private Unit onRechargeResponse(RechargeResponseEvent rechargeResponseEvent) {
        LogUtils.d(logTag, "showExchangeSliverDialog rechargeResponseEvent = " + rechargeResponseEvent);
        EventBusHelper.post(new UpdateSliverEvent());
        return null;
    }

    /**
     * Skips the dismiss while the activity is finishing, and does nothing for a null dialog.
     */
    private void dismissDialogSafely(Dialog dialog, View view) {
        if (dialog != null) {
            if (!manager.getContext().isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Any exception from the half-screen game holder is caught and printed, so a failure there
     * never escapes from the dismiss callback.
     */
    private Unit notifyWebViewDismiss() {
        try {
            if (getHalfScreenGameHolder() != null) {
                getHalfScreenGameHolder().onWebViewDialogDismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Order matters: the old stream object is destroyed and the PK params are set, the views are
     * cleared, and the stream is rebuilt through onStreamReady. Only after that are startPK and
     * the mute state called on the new stream. streamContainer, containerView and streamParams
     * must be non-null here.
     */
    private void restartStreamWithParams(SdkParams sdkParams, long uid) {
        IStreamSdkManagerInterface streamSdkManager = this.streamSdkManager;
        if (streamSdkManager != null) {
            streamSdkManager.destroyStreamObject();
            this.streamSdkManager.setPkSdkParams(sdkParams);
        }
        streamContainer.removeAllViews();
        containerView.removeAllViews();
        streamParams.setLiveType(sdkParams.getLiveType());
        // SdkTrtcParams and SdkAgoraParams are passed on with withPkMode(true); any other
        // SdkParams subclass goes to onStreamReady unchanged.
        if (sdkParams instanceof SdkTrtcParams) {
            onStreamReady(streamParams, ((SdkTrtcParams) sdkParams).withPkMode(true));
        } else if (sdkParams instanceof SdkAgoraParams) {
            onStreamReady(streamParams, ((SdkAgoraParams) sdkParams).withPkMode(true));
        } else {
            onStreamReady(streamParams, sdkParams);
        }
        this.streamSdkManager.startPK(sdkParams, uid);
        // Applies the current voice switch from MediaStateManager again, so the mute state
        // survives the switch to the PK stream.
        this.streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
        if (LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
            LiveMonitorReportManager.getInstance().getDataFactory().onSdkChanged();
        }
    }

    /**
     * Rebuilds the stream after a PK ends. If the current user is in the lian mai list and
     * sdkParams has a push URL, it publishes again. Otherwise it asks for a seat again through a
     * handler message. With null sdkParams only the teardown and a log line happen.
     */
    private void restartPkStreaming(SdkParams sdkParams) {
        IStreamSdkManagerInterface streamSdkManager = this.streamSdkManager;
        if (streamSdkManager != null) {
            streamSdkManager.destroyStreamObject();
        }
        streamContainer.removeAllViews();
        containerView.removeAllViews();
        if (sdkParams != null) {
            streamParams.setLiveType(sdkParams.getLiveType());
            if (CollectionUtils.isNotEmpty(getSeatManager().getLianMaiModels())) {
                Iterator<LiveLianMaiModel> iterator = getSeatManager().getLianMaiModels().iterator();
                int index = 0;
                BaseUpUserInfo myUser = null;
                boolean republished = false;
                // Scans every model for the current uid. A match with a push URL republishes and
                // is marked republished; a match without one is only remembered as myUser.
                while (iterator.hasNext()) {
                    BaseUpUserInfo liveLianMaiModel = iterator.next();
                    if (liveLianMaiModel != null && liveLianMaiModel.getUid() == CurrentUserManager.getUid()) {
                        if (!TextUtils.isEmpty(sdkParams.getPushUrl())) {
                            LogUtils.d("conference", "stopPKStreaming \u5e38\u9a7b\u623fpk\u540e\u91cd\u65b0\u63a8\u6d41");
                            sdkParams.setNeedPublish(true);
                            onStreamReady(streamParams, sdkParams);
                            this.streamSdkManager.startConferencePublish();
                            myUser = liveLianMaiModel;
                            republished = true;
                            continue;
                        }
                        LogUtils.d("conference",
                                "stopPKStreaming \u5e38\u9a7b\u623fpk\u540e\u65e0\u91cd\u65b0\u63a8\u6d41\u5730\u5740");
                        myUser = liveLianMaiModel;
                    }
                }

                // Example: the models are uid 5 and uid 9, the current uid is 9, and the push URL
                // is empty. Then myUser is the second model, index becomes 1, targetUser is that
                // model, and a message is sent with liveType as arg1 and 1 as arg2.
                if (!republished) {
                    BaseUpUserInfo targetUser;
                    // With no matching user the first model is the target and index stays 0. The
                    // message is then sent only if that model's uid is below 1.
                    if (myUser == null) {
                        targetUser = getSeatManager().getLianMaiModels().get(0);
                    } else {
                        targetUser = myUser;
                    }
                    if (myUser != null) {
                        index = getSeatManager().getLianMaiModels().indexOf(myUser);
                    }
                    LogUtils.d("conference",
                            "stopPKStreaming \u5e38\u9a7b\u623fpk\u540e\u91cd\u65b0\u4e0a\u9ea6.index=" + index
                            + "\uff0cmodel=" + targetUser);
                    if (targetUser != null && (targetUser.getUid() == CurrentUserManager.getUid() || targetUser.getUid() < 1L)) {
                        // asks to take the seat at the found index again
                        Handler handler = this.manager;
                        // The manager field is a Handler, so the request is queued as a message
                        // and handled later, not run inline.
                        handler.sendMessage(handler.obtainMessage(7048, sdkParams.getLiveType(), index, null));
                    }
                }
            }
        } else {
            LogUtils.d("conference", "stopPKStreaming mSdkParams = null");
        }
    }

    /**
     * A null gift model stops here; liveMsgModel itself must be non-null. The order of checks
     * matters: a gifto message is handled first, then types 16 and 17, then combo or type 24, then
     * everything else.
     */
    private void showGiftAnimation(LiveMsgModel liveMsgModel, GiftModel giftModel) {
        if (giftModel == null) {
            return;
        }
        // For gifto messages only WebpGiftModel instances in portrait play the full animation;
        // everything else goes to the action holder.
        if (liveMsgModel.getGiftMsgModel().isGifto()) {
            if (giftModel instanceof WebpGiftModel) {
                if (isLandscape()) {
                    liveMsgHolder.handleGiftMessage(liveMsgModel, giftModel);
                } else {
                    playGiftAnimation(liveMsgModel, giftModel);
                }
            } else {
                liveMsgHolder.handleGiftMessage(liveMsgModel, giftModel);
            }
        } else {
            // Types 16 and 17 are sent by show type, even if they are combo-capable. For example,
            // show type 3 in portrait plays the animation, show type 4 shows a floating icon, and
            // any show type other than 1, 3 or 4 shows nothing.
            if (16 == giftModel.getType()
                    || 17 == giftModel.getType()) {
                if (1 == giftModel.getShowType()) {
                    liveMsgHolder.handleGiftMessage(liveMsgModel, giftModel);
                } else if (3 == giftModel.getShowType()) {
                    if (isLandscape()) {
                        liveMsgHolder.handleGiftMessage(liveMsgModel, giftModel);
                    } else {
                        playGiftAnimation(liveMsgModel, giftModel);
                    }
                } else if (4 == giftModel.getShowType()) {
                    animationHolder.showFloatGift(liveMsgModel.getUserInfo().getUserIcon(), giftModel.getSmallPicUrl());
                }
            } else if (giftModel.isCanCombo() || giftModel.getType() == 24) {
                liveMsgHolder.handleGiftMessage(liveMsgModel, giftModel);
            } else {
                // Remaining gifts play the full animation in portrait. In landscape they go to the
                // action holder, except types 13 and 28, which are then not shown at all.
                if (isLandscape()) {
                    // in landscape, types 13 and 28 are not shown
                    if (giftModel.getType() != 13
                            && giftModel.getType() != 28
                    ) {
                        liveMsgHolder.handleGiftMessage(liveMsgModel, giftModel);
                    }
                } else {
                    playGiftAnimation(liveMsgModel, giftModel);
                }
            }
        }
    }

    /**
     * 切换视频流SDK
     */
    private void switchSdkStream(SdkParams sdkParams) {
        // Same teardown as the PK paths, but publishing is always switched on and no PK mode or
        // startPK is applied; this.streamSdkManager may be null here, since destroy is only called
        // when it is present.
        IStreamSdkManagerInterface streamSdkManager = this.streamSdkManager;
        if (streamSdkManager != null) {
            streamSdkManager.destroyStreamObject();
        }
        streamContainer.removeAllViews();
        containerView.removeAllViews();
        streamParams.setLiveType(sdkParams.getLiveType());
        sdkParams.setNeedPublish(true);
        onStreamReady(streamParams, sdkParams);
        // The monitor factory is told only when live monitoring is enabled, so the SDK change is
        // not reported otherwise.
        if (LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
            LiveMonitorReportManager.getInstance().getDataFactory().onSdkChanged();
        }
    }

    private void notifyHolderEvent(int type) {
        // Does nothing when the action holder or its gift holder is missing, so events sent before
        // either one exists are dropped.
        if (liveMsgHolder == null || liveMsgHolder.getGiftHolder() == null)
            return;
        liveMsgHolder.getGiftHolder().onHolderEvent(type);
    }
}
