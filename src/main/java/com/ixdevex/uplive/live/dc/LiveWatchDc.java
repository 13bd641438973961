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
 *
 * Holds the state of the room a viewer is watching and drives entering it, leaving it,
 * reconnecting after network loss, first-recharge prompts and the storage permission hint. Most
 * work is handed to holders and to the manager, which gets numbered messages and posted runnables;
 * this class keeps the flags that link those calls. refreshRoomData sets up a room and connects,
 * while releaseRoom tears it down through releaseCommon and resets flags so the next room starts
 * clean. rejectConference, rejectConferenceIfNeeded, setCurrentMode and onNetworkChange share
 * localJoinPending and lastWatchTime, so a rejection made while offline is sent again once the
 * network returns, if the orientation is 0 and 30 seconds have not yet passed.
 *
 * Drives the audience side of a live room: it turns the room-entry response into UI, playback, PK,
 * game-mode and statistics state; sizes the video container for orientation; runs a repeating
 * conference pay check; and gates joining a conference on payment and permissions.
 * handleIntoSuccess sets isIntoSuccess and avatarType early, and sendDefaultBroadcast and
 * shouldKeepStream later read them. liveEnded, isConferencing, conferencePaid and conferenceCost
 * are shared between the stream-keeping, pay-timer and join paths. Enter-room messages wait for
 * both hasRequestUserInfo and the inherited initialized flag, retrying through refreshRunnable.
 *
 * Runs the viewer side of a live room: it filters and forwards incoming room messages, chooses the
 * pull URL or fast-start SDK parameters from the room's list model, and decides whether the viewer
 * may swipe to another room. It also adds the author to the co-streaming seat list, reacts to PK
 * start and stop, and handles follow, profile and system-notice responses. Lifecycle holders are
 * added on top of the base set in initHolders, and the gift-progress holder is created lazily on
 * first use. The public fields are the state shared between these handlers, such as the last
 * message key, the fast-start sdkParams and the pending-attach flag.
 *
 * Runs the viewer side of a live room. It chooses how to pull the stream (CDN player, RTC
 * conference, or reuse of a fast-open pull), sizes the containers, handles landscape taps with
 * auto-hide, and drives the follow-the-host hint popup. connect() is the entry point: it gates on
 * canLandscape and then calls connectStream(), which compares the SdkParams from streamSdkManager
 * with the fast-open sdkParams and streamUrl held here to decide whether to reuse, restart or
 * switch pipelines. showAttentionHintPop() and showAttentionPopView() share pkFlag,
 * hasHintedThreeTimes and a per-user record table. They query on a worker thread, build and queue
 * the popup on the main thread, then write today's record on a worker.
 *
 * Drives the viewer side of a live room: it wires up the room's views and video surface, builds
 * and configures the stream SDK object used for watching and conferencing, reacts to multi-live
 * broadcast messages, and applies the anchor's profile. initViews sets up views and deferred
 * tasks, then initViewHolders prepares the room model and scroll listener. createConferenceObject
 * builds a stream object from the current RoomInfoManager state and reuses one streamSdkManager
 * across calls. Incoming seat-list messages either pull multi-user streams or tear the conference
 * down and fall back to reloadUrl. Much of the room state is read from the RoomInfoManager
 * singleton rather than held here.
 *
 * Runs the viewer side of a live room: it reacts to being kicked out, handles co-hosting messages
 * by joining at once or asking the viewer, rebuilds state when the room changes, and handles fan
 * group task results and landscape auto-hide. Kick messages enter through handleForceOut, which
 * shows a dialog that closes itself after ten seconds through closeDialogRunnable unless a button
 * is pressed first. Co-hosting messages enter through handleMultiLiveMsg; invitations that are not
 * joined automatically go through showConferenceEntry, which picks the legacy dialog or the
 * 30-second countdown dialog. The fields flingDisabled, lianmaiAgreeDialog, liveAlertDialog and
 * isConferencing are shared between these paths and decide whether a later message is acted on or
 * dropped.
 *
 * Manages an audience member's state while watching a live room. It shows co-streaming
 * (conference) invites with a 30-second countdown that refuses the invite automatically, and when
 * the viewer leaves it either tears the stream down or hands playback to a floating window. It
 * also shows the end-of-live summary, reacts to gift purchase responses and pushes room model
 * updates into shared managers. Its methods share streamSdkManager, the invite dialog and timer,
 * the flags liveEnded, isIntoSuccess and audienceOnly, and the global LiveUtils.floatWindowModel.
 * destroyConference is the common teardown step that the other paths call.
 *
 * Drives the viewer side of a live room by reacting to conference join results, player events,
 * lifecycle callbacks and bus events that are delivered on the main thread. A join response picks
 * a streaming SDK from its SdkParams, rebuilds the stream object when the SDK family changes, and
 * starts the conference through the lian-mai manager. Player errors schedule delayed replay
 * messages with a growing delay, and a first frame or the end of buffering resets that delay.
 * Dialogs, timers, posted runnables and holders are created lazily while the room is in use and
 * released together in onDestroy.
 *
 * Runs the audience side of a live room: it plays the room's stream URL when no conference SDK
 * object is active, and hands over to SDK streaming for conference, PK and multi-PK. It reacts to
 * users joining or leaving the conference, drives the vertical swipe that previews and switches
 * rooms, and manages the background, float window and waiting cover. Callers must store the URL
 * with setUrl before onResume or WatchResumeEvent so that playLiveVideo has a source. A swipe runs
 * in order: onScroll moves a preview view, then onUp either snaps it back or animates it in,
 * calling roomController.prepare before the animation and onSwitch after it ends.
 *
 * Runs the viewer side of a live room. It decides whether to start the main CDN stream, passes
 * seat lists to the conference SDK for co-host streams, reacts to the co-host list response, and
 * switches loading, landscape and overlay UI. playLiveVideo drives the single-player path through
 * LivePlayerDelegate, while playConferenceVideo and onLianMaiListResponse drive the multi-stream
 * path through streamSdkManager; playLiveVideo returns early once the SDK holds a stream object.
 * stopShow clears streamUrl, and playConferenceVideo copies it into the host's seat.
 * hasRequestedMultiList and audienceOnly carry state from one list response to the next.
 *
 * Coordinates stream playback and PK battles for a room viewer, choosing between CDN pulls and
 * real-time conference streams for each SDK type. startPkAgora and startPkTrtc share one flow:
 * they reuse the streamSdkManager field when its stream object exists and the SDK matches, and
 * otherwise tear it down and start over. playMultiUserStream and playCdnMultiUser pick the
 * playback path from the current SdkParams. handleLiveMsg handles SDK-switch messages, drops
 * repeated messages, and routes the rest to multi-live or broadcast handlers. Room changes and PK
 * stops clear the shared containers and release the streams.
 *
 * Drives the viewer side of a live room. It reacts to event-bus events on the main thread, passes
 * many of them to the `manager` handler as numbered messages, and switches playback between the
 * plain stream URL and conference/RTC streams. The methods share state: `streamUrl`,
 * `streamSdkManager`, `isConferencing`, `avatarType` and `sdkParams2`. `prepareLiveRoom` resets
 * the per-room managers and then plays `streamUrl`. `stopPkStreaming` and `stopLinkAvatar` decide
 * whether to tear down the conference object and then either reload the URL or restart conference
 * or multi-user playback.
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

import android.app.Dialog;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.MultiListRequest;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.event.ShowLiveGroupDialogEvent;
import com.ixdevex.uplive.live.model.json.UserInfoExtraInfo;
import com.ixdevex.uplive.live.monitor.LiveMonitorReportManager;
import com.ixdevex.uplive.live.permission.PermissHintDialog;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.statistics.LiveRoomClientStatisticsReporter;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.main.home.IWindowDialogUtil;
import com.ixdevex.uplive.model.json.ProfileSettingsModel;
import com.ixdevex.uplive.proto.RoomNormalMultiliveUsers;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.NetworkUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
import unnamed.NetworkChangeEvent;
import unnamed.BaseHolder2;
import unnamed.RoomStateCache;
import unnamed.DebugUtils;
import unnamed.StringFormatter;
import unnamed.EventBusHelper;
import android.util.DisplayMetrics;
import com.ixdevex.game.download.GameResourceInfo;
import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.pplive.common.WebRtcPlayer;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.live.dc.holder.multipk.LivePkTypeSelectHolder;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.model.GiftBuyResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.RoomIntoSuccessEvent;
import com.ixdevex.uplive.live.model.RoomStatusEvent;
import com.ixdevex.uplive.live.model.UserRoomStatus;
import com.ixdevex.uplive.live.utils.FirstRechargeUtils;
import com.ixdevex.uplive.model.db.LiveGameModel;
import com.ixdevex.uplive.proto.MallGiftSend;
import com.ixdevex.uplive.proto.fans.FansApiGroupTaskPage;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.utils.DeviceUtils;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.durationheart.FunctionDuration;
import unnamed.LiveActivity;
import unnamed.LiveSubHolder;
import unnamed.NavigationBarUtils;
import unnamed.UserSession;
import android.content.res.Configuration;
import android.net.Uri;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser1V1;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.LuckyGiftProgressResponse;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.ProfileResponse;
import com.ixdevex.uplive.live.stream.StreamParamsCreateUtils;
import unnamed.ImageUrlHelper;
import unnamed.RegionUtil;
import android.view.Gravity;
import com.ixdevex.uplive.live.model.AsiaGameModel;
import com.ixdevex.uplive.model.db.LiveAttionRecord;
import com.ixdevex.uplive.tempgd.LiveAttionRecordDao;
import com.ixdevex.uplive.widget.ShowListenerPopupWindow;
import java.util.List;
import unnamed.AppExecutors;
import unnamed.BaseDao;
import unnamed.CommonUtils;
import unnamed.DatabaseManager;
import unnamed.ItemClickListener;
import unnamed.UrlUtils;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.live.bluetooth.DLBluetoothManager;
import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.model.FloatAnchorModel;
import com.ixdevex.uplive.live.model.LiveFirstRechargeModel;
import com.ixdevex.uplive.live.model.UserWatchConferenceEvent;
import com.ixdevex.uplive.live.monitor.quality.SdkQualityMonitor;
import com.ixdevex.uplive.live.player.IRenderView;
import com.ixdevex.uplive.live.stream.IStreamSdkManagerInterface;
import com.ixdevex.uplive.live.stream.StreamConfigModel;
import com.ixdevex.uplive.live.stream.StreamSdkManager;
import com.ixdevex.uplive.proto.AnchorPlayList;
import unnamed.ConferenceApplyRequest;
import androidx.fragment.app.FragmentActivity;
import com.ixdevex.garuda.chatroom.proto.PresenceOut;
import com.ixdevex.uplive.live.dc.holder.LiveEndShowHolder;
import com.ixdevex.uplive.live.fansgroup.FansGroupTaskResponse;
import com.ixdevex.uplive.live.model.GameBannerResponse;
import com.ixdevex.uplive.live.model.ListModel;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.live.model.event.LiveClearChatRoomUserEvent;
import com.ixdevex.uplive.proto.fans.FansGroupTaskInfo;
import unnamed.BaseLiveHolder;
import unnamed.LiveRoomCallback;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowPermissionUtils;
import com.ixdevex.uplive.live.gpt.LiveGptManager;
import com.ixdevex.uplive.live.model.RoomRecommendResponse;
import com.ixdevex.uplive.live.model.event.UserStopConferenceEvent;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;
import unnamed.FirstPlayEvent;
import com.ixdevex.uplive.live.conference.LiveLuckyGiftPriceEvent;
import com.ixdevex.uplive.live.conference.LiveLuckyGiftProfileEvent;
import com.ixdevex.uplive.live.dc.holder.HalfScreenWindowHolder;
import com.ixdevex.uplive.live.model.ConferenceJoinResponse;
import com.ixdevex.uplive.live.model.LiveDiamondModel;
import com.ixdevex.uplive.live.model.event.DismissViewsWhenLanscape;
import com.ixdevex.uplive.live.model.event.FindGameRes;
import com.ixdevex.uplive.live.model.event.GoogleEvaluateEvent;
import com.ixdevex.uplive.live.player.PlayerEventObj;
import com.ixdevex.uplive.live.utils.LiveDiamondDialogJumpUtils;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.UnityStateHelper;
import org.greenrobot.eventbus.Subscribe;
import android.animation.Animator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import androidx.annotation.Nullable;
import com.aig.image.core.ImageLoader;
import com.ixdevex.pplive.stream.conference.StreamInfoModel;
import com.ixdevex.pplive.stream.conference.StreamStateChangeEnum;
import com.ixdevex.uplive.live.model.PermanentRoomFollowCancelResponse;
import com.ixdevex.uplive.live.model.PermanentRoomFollowResponse;
import com.ixdevex.uplive.live.model.PermanentRoomTypeResponse;
import com.ixdevex.uplive.live.model.event.RemoteWindowAllDisappearEvent;
import unnamed.Analytics;
import unnamed.LivePermissionEvent;
import unnamed.LiveRoomListener;
import unnamed.Logger;
import unnamed.PermanentRoomListener;
import unnamed.WatchResumeEvent;
import com.ixdevex.uplive.live.model.GiftWebEvent;
import com.ixdevex.uplive.live.model.LiveMultiListResponse;
import com.ixdevex.uplive.proto.MultiliveUserOuterClass;
import com.ixdevex.uplive.live.manager.info.RoomSdkChangedUtil;
import com.ixdevex.uplive.live.dc.holder.LiveAvatarLinkHolder;
import com.ixdevex.uplive.live.httpgift.LiveGiftAntiLostManager;
import com.ixdevex.uplive.live.model.RevolutionSwitchEvent;
import com.ixdevex.uplive.live.model.event.FirstRechargeBannerEvent;
import com.ixdevex.uplive.live.model.event.FirstRechargeHighLevelEvent;
import com.ixdevex.uplive.live.player.VideoSizeEvent;
import com.ixdevex.uplive.model.event.FeedRoomRecommendEvent;
import com.ixdevex.uplive.utils.receiver.PhoneCallUtils;
import unnamed.FriendListHolderFactory;

/**
 * 观众端：观看直播间
 *
 * Extends DataCenter, whose fields such as manager, holders, roomInfo and roomModel are used
 * throughout; the manager is the target of every message and posted runnable here.
 *
 * Watcher-side live room controller: stream connection handling, the follow
 * hint popup flow and the setup of the watch holders.
 *
 * Besides its DataCenter role, it is also registered as the listener for vertical paging, the gift
 * panel and vertical scroll events.
 *
 * 观看直播用这个
 *
 * Gets swipe callbacks from the pager and frame layout, and conference user callbacks as
 * LiveRoomListener; most state is held in public fields so holders and controllers can read and
 * change it directly.
 *
 * Works as a data center that also listens for vertical paging, the gift panel and vertical
 * scrolling, and keeps the stream manager and views it inherits in step with the PK and multi-user
 * state.
 *
 * Touch interception for the vertical pager is delegated to `canScrollToNextRoom`, so room swiping
 * is blocked whenever that returns false.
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
    /**
     * Built lazily by getLiveHolder for everyone except the author of a permanent live room, then
     * reused for every later call.
     *
     * Destroyed on its own in onDestroy, apart from the holders list.
     */
    public DefaultLiveHolder endWatchHolder;
    public DialogFragment currentDialogFragment;
    public CarouselHolder carouselHolder;
    public MallRechargeModel mallRechargeModel;
    public LandscapeDialogHolder landscapeDialogHolder;
    /**
     * Created in initHolders, so it is null before that runs.
     *
     * Told that a gift was bought whenever a gift purchase response succeeds, before any
     * gift-specific early return.
     */
    public FollowHintExit followHintExit;
    public ViewStub lazyViewStub;
    public View lazyStubView;
    public FrameLayout overlayContainer;
    /**
     * Preferred source for getHostName; showAttentionPopView binds its username and avatar into
     * the follow popup.
     */
    public ProfileModel profileModel;
    /**
     * Created lazily by showAttentionHintPop on first use.
     */
    public Random random;
    public LiveTimerManager.LiveTimerTask watchTimerTask;
    public int liveState;
    public String sourceTag;
    public SdkParams streamSdkParams;
    /**
     * Read only in the seat-list case of dealMultiLiveBroadCastMsg; while it is null, that case
     * never takes the forced multi-user stream branch and instead decides from canRefresh and
     * hasSelf.
     *
     * Parameters used by the delayed rejoin in onConferenceJoinError; the retry is skipped while
     * this is null.
     *
     * Preferred over the manager's own params when playMultiUserStream finds a stream already
     * running; if null, it falls back to streamSdkManager.getSdkParams().
     *
     * Holds the room-entry params saved when a PK ends in `stopPkStreaming`.
     */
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
    // 仅在调试开关打开时使用的悬浮视图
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
    /**
     * Cleared in releaseRoom; while false, a restored network makes onNetworkChange send the
     * manager another entry message.
     *
     * Set only after the entry response arrives; sendDefaultBroadcast refuses to run until it is
     * true.
     *
     * Read by connectStream to pick log wording, to decide whether the avatar render mode is
     * switched, and to decide whether an existing conference stream is torn down before streamUrl
     * is played.
     *
     * Must be true for playback to carry on in the floating window; when false, the stream is
     * destroyed on leaving.
     *
     * ijk，是否已经进入成功
     *
     * While false, avatar rooms skip playback, and the debug overlay labels a pull as the
     * fast-open path rather than the entry path.
     */
    public boolean isIntoSuccess;
    public PPImageView leftImage;
    public PPImageView rightImage;
    /**
     * Source of the background view; while null, getBackgroundView returns null.
     *
     * Gets the last word in canScrollToNextRoom through canSwitch(), and receives onViewAttach
     * from setRoomController when a setup is pending.
     *
     * prepare(isUpScroll) is called when a swipe is accepted, and onSwitch(isUpScroll) only after
     * the slide-in animation ends.
     */
    public IRoomController roomController;
    public FansGroupTaskHolder fansGroupTaskHolder;
    /**
     * Stays false until attentionPopRunnable sets it, immediately before calling
     * showAttentionHintPop.
     *
     * Defaults to false, so showAttentionHintPop returns early until something sets it.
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
     *
     * Removed from the handler in onDestroy.
     */
    public final Runnable delayedRunnable3 = () -> runDelayedTask();
    /**
     * `stopLinkAvatar` uses this to choose between Unity and video rendering. When multi-user
     * playback resumes, its value is copied back into the live SDK params.
     *
     * Starts at 61; onRemoteUserJoin passes it to LiveTypeResolver.isVideoType to choose between
     * the video and audio paths.
     *
     * Holds the room's awaken live type once entry succeeds; shouldKeepStream classifies the room
     * through LiveTypeResolver from this value.
     *
     * Passed to LiveTypeResolver.isAvatarVideoType in connectStream to choose the video mode or
     * the audio-command mode for avatar rooms.
     *
     * Passed to LiveTypeResolver.isWatchVideo in createConferenceObject; for avatar rooms that
     * result decides the audio-only flag and the video flag given to
     * StreamParamsCreateUtils.createWatch.
     *
     * Last live type whose SDK family is in use; onJoinResponse compares SDK types against it to
     * decide whether the stream object must be rebuilt.
     *
     * Replaced only by a positive SDK type returned from RoomSdkChangedUtil in handleLiveMsg.
     */
    public int avatarType = 61;//普通入房类型
    /**
     * Key of the last accepted live message, in the form sendTime#type; it is used to drop an
     * immediate repeat.
     *
     * Holds "sendTime#type" of the last multi-live message handled. Because it starts empty, the
     * first real message never matches it.
     */
    public String lastMsgKey = "";

    /**
     * Gates the viewer branch of onRemoteUserJoin; while false, every join is only logged as a
     * host or guest going on mic.
     */
    public boolean autoJoinEnabled = true;
    /**
     * A single final instance, so releaseCommon can remove exactly this callback from the manager.
     *
     * Delayed retry posted by sendEnterRoomMsg; when it runs it shows the enter message without
     * rechecking initialized.
     */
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
     *
     * Both conditions are checked when the runnable runs, not when it is posted, so a delayed hint
     * is skipped if the user can no longer scroll.
     *
     * Shows the swipe-to-next-room hint only if hints are allowed and a next room exists at the
     * moment it runs; onDestroy removes it from the handler.
     *
     * Rechecks readiness and canScrollToNextRoom when it runs, not when it is posted, because the
     * room may have changed during the delay.
     */
    public final Runnable scrollHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (LiveWatchDc.isScrollHintPending(LiveWatchDc.this) && LiveWatchDc.this.canShowScrollHint()) {
                LiveWatchDc.getGestureHintHolder(LiveWatchDc.this).showScrollHint();
            }
        }
    };
    /**
     * Passed as the message object of 7048 when a conference join needs no permissions.
     *
     * Reset to false on every invitation and then taken from its gameFlag; when true, the viewer
     * joins with no prompt.
     */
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
     *
     * Its renew manager restarts the audience renew timer after a kick by the host.
     */
    public LiveRoomCallback2 audienceRenewController;

    /**
     * Reset to false by both onInviteDialogDismiss and onInviteCancelled.
     *
     * While true, onLiveMsg stops before any multi-live handling; its log line labels it as the
     * multi-live dialog state.
     *
     * When true, showAttentionPopView returns before any database work.
     *
     * Set true once the countdown dialog is shown; while it is true, incoming invitation messages
     * are dropped.
     *
     * Set to true once an invite dialog is shown.
     */
    public boolean flingDisabled = false;
    /**
     * While this is non-null, showConferenceDialogWithTimer returns at once, so only one countdown
     * invitation can exist at a time.
     *
     * This dialog and the two AlertDialogs below are dismissed in onDestroy only if they are
     * showing and the activity is not finishing.
     */
    public LianmaiAgreeDialogFragment lianmaiAgreeDialog;

    public final static String FORCE_OUT_KEY = "force_out";

    /**
     * Cancelled and set to null when the invite dialog is dismissed or cancelled, so a later null
     * check shows that no timer is running.
     *
     * Cancelled before a new timer is created, so two countdowns never update or expire the same
     * dialog.
     *
     * Cancelled and set to null in onDestroy so it cannot fire after the room is gone.
     */
    public CountDownTimer inviteCountDownTimer;

    /**
     * Null until setAsiaGameList first runs, which is why onBlankAreaClick checks it before
     * hiding.
     */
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

                containerView.setVisibility(View.VISIBLE);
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

        Logger3.d(LOG_TAG, "new.检查座位数.已有连麦者=" + getConferenceUserIds().size() + "，最大座位数=" + maxConferenceNum);

        if (isMultiLiveRoom() || getConferenceUserIds().size() < maxConferenceNum) {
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

        Logger3.d(LOG_TAG, "检查座位数.已有连麦者=" + getConferenceUserIds().size() + "，最大座位数=" + maxConferenceNum);

        if (isMultiLiveRoom() || getConferenceUserIds().size() < maxConferenceNum) {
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

    /**
     * When still null at room entry, handleIntoSuccess sends message 4160 instead of asking it for
     * progress data.
     *
     * Receives lucky-diamond progress from successful gift responses; when null, the progress
     * update is skipped.
     */
    public LiveGiftProgressHolder giftProgressHolder;

    /**
     * Room type used by the last recommend request; requestRecommendDataIfCan compares it with
     * getFeedRoomType(), and null always triggers a request.
     */
    public FeedRoomRecommendList.RoomModel recommendRoom;
    /**
     * Shown by onFling when feed recommendations are on and the room is not a live house, a silver
     * game room or in a conference.
     */
    public LiveRecommendHolder recommendHolder;
    public PPImageView backgroundImageView;
    public PPImageView anchorAvatar;
    /**
     * Gets aspect ratio 0 or 1 from updateVideoLayout, matching the Fit or Fill player mode chosen
     * alongside it.
     */
    public TextureRenderView renderView;
    /**
     * Hidden in the multi-host and PK path of connectStream, where the CDN player is stopped in
     * favour of a conference pull.
     */
    public ViewGroup videoContainer;
    public View coverView;
    public PPImageView avatarImage;
    public View loadingView;
    /**
     * Only while this is true does updateHolderWithRoomInfo go on to call updateHolderRoomInfo.
     *
     * When true at the moment a controller is set, that controller gets onViewAttach at once.
     */
    public boolean isSetupPending = false;
    /**
     * Removed from the manager's queue by removeDelayedRunnable; while null, nothing is removed.
     */
    public Runnable delayedRunnable22;
    /**
     * A new holder is created on every updateFirstCharge call that reaches the dialog step, so
     * this keeps only the latest one.
     */
    public LandscapeDialogHolder bottomSheet;
    /**
     * Created lazily by showFloatWindow and set to null by releaseFloatWindow, so the next show
     * builds a fresh manager.
     */
    public LiveInnerFloatWindowManager floatWindowManager;//悬浮窗
    /**
     * Cancelled in releaseRoom when non-null so it cannot fire after the room is left.
     *
     * Scheduled at room entry only when it exists and the high-level mall first-recharge type is
     * active.
     *
     * Built at most once, because initViews creates it only while it is still null.
     */
    public LiveTimerManager.LiveTimerTask firstRechargeTimer;
    public boolean isGameInit;
    /**
     * Must be true before sendEnterRoomMsg shows anything.
     *
     * Set only through setMultiLiveFlag, which then resends the enter-room message.
     */
    public boolean hasRequestUserInfo = false;
    // when set, the first-recharge treasure dialog is not shown
    public boolean suppressFirstRechargeDialog = false;
    /**
     * 超时重播的延时
     */
    public int confirmState = 0;
    /**
     * When true, sendDefaultBroadcast sends nothing.
     *
     * Set in onCndMessage and never reset in this class.
     */
    public boolean cndChanged = false;
    /**
     * Together with getSeatManager().isMultiLiving(), marks a viewer who is already on a seat, so
     * new invitations are ignored.
     *
     * While true, onFling shows no recommendations and onKickedByHost always shows the kicked-out
     * toast.
     *
     * Only read by shouldTakeBackPressed, and only to add a log line for single-host rooms.
     *
     * In `stopPkStreaming` this flag chooses between `stopConference` and `stopConferenceCommon`,
     * and `isMuted` returns it unchanged.
     */
    public boolean isConferencing = false;
    /**
     * Cleared in releaseRoom together with isIntoSuccess so the next room requests its list again.
     *
     * 是否已请求过连麦列表（首次需要）
     */
    public boolean hasRequestedMultiList = false;
    /**
     * Set only by rejectConference when the network is down, and consumed by
     * rejectConferenceIfNeeded.
     */
    public boolean localJoinPending = false;
    /**
     * Time of the offline rejection in milliseconds; it is reset to 0 whenever the pending flag is
     * consumed.
     */
    public long lastWatchTime = 0L;
    /**
     * Picks the jump type that refreshRoomData reports: 2 when entered by scrolling, 1 otherwise.
     */
    public boolean isScrollInto;
    private static final String TAG = "LiveWatchDC";
    /**
     * Cleared on every successful room entry; nothing else here reads or writes it.
     *
     * Set to true by showAttentionPopView when this room's record shows a hint today;
     * showAttentionHintPop then skips the random draw entirely.
     *
     * Not read in the code shown here.
     */
    public boolean pkFlag = false;
    /**
     * When non-empty, connectStream plays it through the CDN player instead of starting a
     * conference; the PK single-host path also plays it.
     *
     * Plain playback URL that goes to the player and the floating window whenever the conference
     * stream is not carried over.
     *
     * Replayed by onAudioModeEvent when audio-only mode is switched off.
     *
     * Main CDN URL. stopShow sets it to null, and playConferenceVideo copies it into the host's
     * seat entry, so a call made after stopShow hands the SDK a null httpFlvPlayUrl unless the
     * field has been set again.
     */
    // 直播视频地址
    public String streamUrl;
    /**
     * Incremented once per conference pay timer tick.
     *
     * Decremented by onConferenceFinish and handleConferencePayFailed; no increment happens in
     * this class.
     *
     * Only decremented, in onConferencePayNetError.
     *
     * Number of conference sessions reported in the end-of-live summary. It is reset to 0 only
     * after the summary branch runs.
     */
    public int conferenceCounter = 0;
    /**
     * Created lazily by resetPayTimer and then reused, so repeated resets reschedule one task
     * rather than stacking new ones.
     */
    public LiveTimerManager.LiveTimerTask conferencePayTimerTask;
    /**
     * Recomputed from isLandscape() at the start of each updateVideoLayout call and used there as
     * the screen-orientation flag.
     */
    public boolean conferenceShowing;
    /**
     * Diamond price compared against the balance in joinConference2 when the conference has not
     * been paid.
     *
     * Read again from CurrentUserManager each time the countdown dialog is built, and formatted
     * into the invitation text only when the invitation is not free.
     *
     * Starts at 0 and only grows through `addOnlineCount`, which adds each value passed to it.
     */
    public int conferenceCost;
    /**
     * When true, both the balance check in joinConference2 and the low-balance alert in the pay
     * timer are skipped.
     *
     * Set true when the invitation's freeFlag is 1, and in that case the free invitation text is
     * chosen instead of the priced one.
     *
     * Set to true by onLianMaiListResponse for every multi-live room, before the response is
     * validated; it is never reset here.
     */
    public boolean conferencePaid;
    /**
     * Checked first in shouldKeepStream, so an ended live never keeps its stream.
     *
     * Set by showConferenceEndPost. While true, the floating-window path tears playback down
     * instead of continuing it.
     */
    public boolean liveEnded;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerHolder2;
    /**
     * Preview view that the last accepted swipe is animating back into place: backgroundImageView
     * for an up swipe, anchorAvatar for a down swipe.
     */
    public View currentScrollView;
    /**
     * connectStream compares these with the params from streamSdkManager to decide whether the
     * fast-open pull can be kept, then clears the field so later calls always restart.
     *
     * Filled only by the WebRTC fast-start branch of applyLiveListModel and cleared by
     * clearStreamParams; it is separate from the params held by streamSdkManager.
     */
    public SdkParams sdkParams; // 秒开的推流参数
    public PPImageView coverImage;
    public ViewGroup bottomContainer;
    /**
     * Set on a worker thread once today's records reach three; after that showAttentionHintPop
     * never schedules another query for this object.
     */
    public boolean hasHintedThreeTimes = false;
    /**
     * Scheduled through postAutoHide and cancelled in onBlankAreaClick. When it fires it re-checks
     * both conditions, so if the screen has left landscape or auto-hide is no longer armed, the UI
     * is left as it is.
     */
    public Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAutoHideArmed(LiveWatchDc.this) && isLandscape()) {
                setLandscapeUiVisible(LiveWatchDc.this, false);
            }
        }
    };
    public FeedRoomRecommendList.RoomModel recommendRoomModel;
    public PPImageView bgImage;
    public int conferenceFailCount = 0;
    public static final int ONE_MINUTE_MILLIS = 60000;
    /**
     * The invite dialog currently shown. While it exists and is showing, a second invite is
     * ignored instead of stacking a new dialog.
     */
    public AlertDialog conferenceDialog;
    /**
     * While this dialog is showing, further kick messages are ignored and no second dialog is
     * stacked on top of it.
     */
    public AlertDialog liveAlertDialog;
    /**
     * Posted ten seconds after the kick dialog appears. It dismisses the dialog only if the
     * activity is not finishing, then calls skipRoom(false). Both dialog buttons remove it, so it
     * runs only when the viewer presses nothing.
     */
    public Runnable closeDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (getForceOutDialog(LiveWatchDc.this) != null && !getManagerForDismiss(LiveWatchDc.this).getContext().isFinishing()) {
                getForceOutDialog(LiveWatchDc.this).dismiss();
            }
            ((LiveRoomCallback) getManagerForSkip(LiveWatchDc.this)).skipRoom(false);
        }
    };
    /**
     * Five seconds, used only in landscape.
     */
    private static final int AUTO_HIDE_DELAY = 5000;
    /**
     * The single live invite countdown. Before a new invite timer is created, the previous one is
     * cancelled.
     */
    public CountDownTimer countDownTimer;
    /**
     * Chooses the free wording for invites, and suppresses the paid session summary when the live
     * ends.
     */
    public boolean conferenceFree;
    /**
     * Defaults to true. When false, leaving the room always destroys the conference instead of
     * moving it into the floating window.
     *
     * While true, a successful conference join does not start publishing.
     *
     * 是否未上麦
     *
     * Read by `isGamePlaying`, which reports a game as playing only while this is false.
     */
    public boolean audienceOnly = true;
    public final Runnable bottomHolderRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            getBottomHolder(LiveWatchDc.this).refreshBottomHolder();
        }
    };
    /**
     * Re-read from CurrentUserManager each time an invite is shown, so the price in the dialog
     * text is always current.
     */
    public int conference_cost;
    /**
     * Once true, every later `FeedRoomRecommendEvent` is ignored, so recommendations are requested
     * at most once per the lifetime of this flag.
     */
    public boolean isRecommendShown = false;
    /**
     * Cached diamond dialog: created on the first lucky-gift price event, and later events add
     * extras to the same instance instead of building a new one.
     */
    public DialogFragment dialogFragment3;
    /**
     * The stub is inflated once by showFirstRechargePop, which then keeps the inflated view and
     * its inner layout in the next two fields.
     */
    public ViewStub firstRechargeViewStub;
    public View firstRechargeView;
    public FrameLayout firstRechargeLayout;
    /**
     * Set to true in onDestroy.
     *
     * When true, playLiveVideo treats the room as already stopped and skips playback; its log
     * reports this value as isDestroyed.
     */
    public boolean confirmPending;
    public boolean firstRechargeInited = false;
    /**
     * Subtracted from the current time when rendering starts, so the log shows how long the
     * connection took.
     *
     * Wall-clock milliseconds at which playLiveVideo last gave the player a new source; replaying
     * the same base URL leaves it unchanged.
     */
    public long dataSourceSetTime;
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
    // 滑动房间时手势滑动的y轴距离
    public float scrollOffset;
    public TextView titleText;
    public TextView connectingTextView;
    public boolean watchFlag = false;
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
     *
     * Holds the runnable last posted by scheduleDelayedShow, so the same instance can later be
     * removed from manager; it is only assigned in debug mode.
     */
    public Runnable delayedShowRunnable;
    /**
     * Read in onLiveHouseRoomChange to decide whether a conference must be stopped before the room
     * info is reset.
     */
    public boolean conferenceStarted = false;
    public int roomIndex;
    public boolean touchEnabled = true;
    public AttentionHintDialog multiLiveController;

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
                    // Both values are read before either setter runs, and a missing
                    // "fastLiveUrl" key reads as empty; malformed JSON or a non-object root end in
                    // the catch, which logs the message and reports the exception.
                    JsonElement root = JsonParser.parseString(liveMsg);
                    if (root != null) {
                        JsonObject jsonObject = root.getAsJsonObject();
                        String url = jsonObject.get("0").getAsString();
                        String webUrl = jsonObject.has("fastLiveUrl") ? jsonObject.get("fastLiveUrl").getAsString() : "";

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

    public void releaseCacheOnRelogin() {
        Logger3.d("relogin","dc relogin \u6e05\u695a\u7f13\u5b58");
        // The PK uuid is cleared only while a PK is running; otherwise pkStatus is left alone.
        if (pkStatus != null && pkStatus.isPking()) {
            pkStatus.setUuid("");
        }
        topHolder.releaseData();

        liveMsgHolder.releaseData();
        liveMsgHolder.resetMessages();

        if(getFloatIconManager()!=null && getFloatIconManager().getAdBannerHolder()!=null){
            getFloatIconManager().getAdBannerHolder().releaseData();
        }

        // The gift holder can be absent, so it is null-checked before setMoneyLeft is called.
        if (liveMsgHolder.getGiftHolder()!=null){
            liveMsgHolder.getGiftHolder().setMoneyLeft();
        }
    }

    public void setContributionDisplay(boolean isOpen) {
        if (getLiveTopHolder() != null) {
            getLiveTopHolder().updateContributionDisplaySwitch(isOpen);
        } else {
            Logger3.d("LiveWatchDC", "getTopHolder==null");
        }
    }

    public final PPImageView getBackgroundView() {
        if (roomController != null) {
            return roomController.getBgView();
        }
        return null;
    }

    /**
     * Checks are made in a fixed order, so the first match wins: with the voice debug flag on, a
     * multi-live room still returns LIANMAI_VOICE, and a multi-live avatar room returns LIANMAI
     * because the multi-live check comes before the avatar check.
     */
    public FeedRoomRecommendList.RoomModel getFeedRoomType() {
        if (DebugUtils.isVoiceMultiRoom()) {
            return FeedRoomRecommendList.RoomModel.LIANMAI_VOICE;
        }
        if (isMultiLiveRoom()) {
            return FeedRoomRecommendList.RoomModel.LIANMAI;
        } else {
            if (RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
                return FeedRoomRecommendList.RoomModel.AVATAR_LIVE;
            }
            return FeedRoomRecommendList.RoomModel.LIVE;
        }
    }

    public void refreshRoomData(LiveListModel data) {
        LiveMethodRecorder.INSTANCE.record("watch_refresh_");
        // Set before handleRoomChange so the room change sees the flag.
        isScrollInto = true;
        if (streamSdkManager != null) {
            RoomInfoManager.INSTANCE.getMultiPk().setConference(streamSdkManager);
        }
        handleRoomChange(data);
        showLoadingView();
        loadAvatarPlaceholder();
        connect();
        // Loading is shown first and then hidden at once when a frame is already decoded, so it
        // stays visible only while no video is ready.
        if (LivePlayerDelegate.INSTANCE.isVideoDecoded()) {
            hideLoadingView();
            Logger3.d("LiveWatchDC", "video is ready,don't need show loading");
        }
        // The voice animation is on only when the list model exists and is a voice room or in
        // audio mode; a null model turns it off.
        showVoiceAnimation(RoomInfoManager.getLiveListModel() != null && (LiveUtils.isVoiceLive(RoomInfoManager.getLiveListModel()) || RoomInfoManager.getLiveListModel().isAudioMode()));
        if (isScrollInto) {
            LiveRoomClientStatisticsReporter.INSTANCE.saveRoomJumpInto(2,
                    getRoomId(), getAuthorUid(), roomConfig.getFromPageSource(), -1, isVoiceLive(), getCurrentRoomInfo() == null ? 0 : getCurrentRoomInfo().getLiveModel(), getAuthorUid());
        } else {
            // A non-scroll entry reports the list position, or -1 when there is no list model; a
            // scroll entry always reports -1.
            int posistion = -1;
            if (RoomInfoManager.getLiveListModel() != null) {
                posistion = RoomInfoManager.getLiveListModel().getPosition();
            }
            LiveRoomClientStatisticsReporter.INSTANCE.saveRoomJumpInto(1,
                    getRoomId(), getAuthorUid(), roomConfig.getFromPageSource(), posistion, isVoiceLive(), getCurrentRoomInfo() == null ? 0 : getCurrentRoomInfo().getLiveModel(), getAuthorUid());
        }
        LiveMethodRecorder.INSTANCE.remove("watch_refresh_");
    }

    public void onTreasureBoxOpened(int awardStatus, int firstRechargeCompleted) {
        // Any value other than 1 does nothing; awardStatus is formatted into the success toast
        // text.
        if (firstRechargeCompleted == 1) {
            ClientStatisticsReporter.saveEvent("action_first_charge_treasure_box_open");
            manager.showToastShort(
                    StringFormatter.format(manager.getString(R.string.complete_treasure_success),awardStatus));
            showOrHideFirstRechargeLayout(false);

            CurrentUserManager.setFirstChargeShown(false);
        }
    }

    /*========================conference=========================*/
    public final void rejectConference() {
        // The message is always sent; when offline the rejection is also marked pending with a
        // timestamp, so rejectConferenceIfNeeded can send it again later.
        manager.sendEmptyMessage(7011);
        if (!NetworkUtils.networkIsValiable) {
            localJoinPending = true;
            lastWatchTime = System.currentTimeMillis();
        }
        if (CurrentUserManager.userRoomStatus != null) {
            // uidInMulti is reset to 0 only when the stored room status belongs to this room's
            // host.
            if (CurrentUserManager.userRoomStatus.getUid() == getHostUid()) {
                CurrentUserManager.userRoomStatus.setUidInMulti(0);
                Logger3.d("ChatEnterMulti", "LiveConfigs.roomStatus " + CurrentUserManager.userRoomStatus);
            }
        }
        Logger3.d("LiveWatchDC", "rejectConference networkIsValiable = " + NetworkUtils.networkIsValiable + buildRoomDescription());
    }

    /**
     * remindModel must be non-null, since its status is read at once. Any non-zero status marks
     * the prompt as shown even in landscape, which returns before any layout change. When the
     * dialog is suppressed, the entry layout stays visible but no dialog opens. With isStart the
     * treasure box always opens; otherwise status 4 opens the treasure box and every other
     * non-zero status opens the recharge tip.
     */
    public void updateFirstCharge(MallRechargeModel remindModel, boolean isStart) {
        mallRechargeModel = remindModel;
        Logger3.d("FirstRechargeShow", "updateFirstChargeTreasure mallRechargeModel status is:= " + remindModel.getStatus());
        if (remindModel.getStatus() != 0) {
            CurrentUserManager.setFirstChargeShown(true);
            if (isLandscape()) {
                return;
            }
            this.showOrHideFirstRechargeLayout(true);
            if (this.suppressFirstRechargeDialog) {
                return;
            }
            bottomSheet = new LandscapeDialogHolder();
            if (isStart) {
                ClientStatisticsReporter.saveEvent("action_first_charge_treasure_box_show");
                bottomSheet.showTreasureBox(manager,
                        remindModel, getAuthorUid(), getRoomName());
            } else {
                if (remindModel.getStatus() == 4) {
                    bottomSheet.showTreasureBox(manager,
                            remindModel, getAuthorUid(), getRoomName());
                } else {
                    bottomSheet.showRechargeTip(manager, remindModel, getAuthorUid(), getRoomName());
                }
            }
        } else {
            this.showOrHideFirstRechargeLayout(false);
            CurrentUserManager.setFirstChargeShown(false);
        }
    }

    public final void rejectConferenceIfNeeded() {
        // The pending flag is consumed only in orientation 0, and once consumed it is cleared
        // whether or not anything is sent. Example: a rejection made offline at time t and retried
        // at t+20 s is sent again after 500 ms; retried at t+45 s, it is dropped. Math.abs keeps a
        // clock that moved backwards within the window.
        if (localJoinPending && getOrientation() == 0) {
            localJoinPending = false;
            if (Math.abs(System.currentTimeMillis() - lastWatchTime) < 30 * 1000L) {
                manager.sendEmptyMessageDelayed(7011, 500);
                Logger3.d("LiveWatchDC", "rejectConferenceIfNeed  reject confence " + buildRoomDescription());
            }
            lastWatchTime = 0L;
        }
    }

    public void updateAnchorInfoList() {
        if (floatWindowManager != null) {
            floatWindowManager.updateAnchorInfoList(getLianMaiModels());
        }
    }

    public void releaseRoom(boolean isActivityFinish) {
        Logger3.d("LiveWatchDC", "release , isActivityFinish: " + isActivityFinish);

        // The quit report is made before roomInfo is set to null below.
        if (roomInfo != null && LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
            LiveMonitorReportManager.getInstance().getDataFactory().onQuitRoom();
        }

        hasRequestedMultiList = false;
        isIntoSuccess = false;

        releaseCommon();
        roomInfo = null;
        hasRequestUserInfo = false;
        initialized = false;
        hasRequestedPkInfo = false;

        // The leave event is recorded only for a non-zero room id, and before roomModel's ids are
        // zeroed further down.
        if (getRoomId() != 0) {
            ClientStatisticsReporter.INSTANCE.saveRoomLeave(isActivityFinish ? 1 : 2,
                    getRoomId(), getAuthorUid(), roomConfig.getFromPageSource());
        }

        clearHighLevelEnterRecords();

        isGameInit = false;
        RoomModel roomStatue = roomModel;
        if (roomStatue != null) {
            roomStatue.setUid(0);
            roomModel.setRoomId(0);
        }
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                // Each holder is released in its own try block, so one that throws does not stop
                // the rest; the error is only logged.
                try {
                    holder.release();
                } catch (Exception e) {
                    Logger3.d("LiveWatchDC", "release erro " + holder + " msg = " + e.getMessage());
                }
            }
        }
        if (showPermissionHolder != null) {
            showPermissionHolder = null;
        }
        setRoomInfoModel(null);
        // The video layout is reset only when the activity stays alive for another room.
        if (!isActivityFinish) {
            updateVideoLayout(false);
        }
        // Removing and adding at index 0 puts the render view back as the bottom-most child of the
        // container.
        videoContainer.removeView(renderView);
        videoContainer.addView(renderView, 0);
        confirmState = 0;
        // -1 marks that no room is current until the next room is set up.
        currentRoomId = -1;
        cndChanged = false;
        RoomStateCache.getInstance().setCurrentRoom(null);
        handleGreedyIconVisible(false);
        if (firstRechargeTimer != null) {
            cancelLiveTimer(firstRechargeTimer);
        }
        releaseFloatWindow();
    }

    public void updateHolderWithRoomInfo() {
        UserInfoExtraInfo info = new UserInfoExtraInfo();
        // Guard level is copied only when both topHolder and the guardian holder exist; otherwise
        // the new extra info keeps its defaults. getCurrentRoomInfo() must not be null here.
        if (topHolder != null && getGuardianHolder() != null) {
            info.setGuardLevel(getGuardianHolder().getGuardLevel());
        } else {
            Logger3.d("LiveWatchDC", "updateHolderWithRoomInfo.GuardianHolder.isNull");
        }
        getCurrentRoomInfo().setExtroInfo(info);

        if (isSetupPending) {
            setHolderCurrentRoomInfoModel();
        }
    }

    @Override
    public void hideRoomView() {
        super.hideRoomView();
        renderView.setVisibility(View.GONE);
    }

    /**
     * Returns false only when the author is not followed, a profile is loaded and a room model
     * exists; every other case returns true.
     */
    public boolean hasNoRoomOrAttention() {
        if (topHolder != null && topHolder.hasAttentionAuthor()) {
            return true;
        }
        if (profileModel == null) {
            return true;
        }
        if (roomModel != null) {
            return false;
        }
        return true;
    }

    /**
     * Hides both images and moves them a full screen away in opposite directions. Example: with a
     * 2000 px screen, the avatar goes to y = -2000 and the background to y = 2000.
     */
    public final void resetBackgroundPosition() {
        anchorAvatar.setAlpha(0.0f);
        backgroundImageView.setAlpha(0.0f);
        anchorAvatar.setY(RtlUtils.getScreenHeight(manager.getContext()) * -1);
        backgroundImageView.setY(RtlUtils.getScreenHeight(manager.getContext()));
    }

    public final void releaseCommon() {
        // The conference is destroyed only when the player type is empty or IJK video.
        if (LiveUtils.playerType.isEmpty() || LiveUtils.playerType.isVideoIjk()) {
            destroyConference();
        }
        cancelImageAnimations();
        pkStatus = null;

        dismissConferenceDialogs(true);
        manager.removeMessages(2078);
        manager.removeCallbacks(refreshRunnable);
        getConferenceLiveManager().release();
        fillGameLayoutHeight(false);
        containerView.removeAllViews();
        conferenceContainer.removeAllViews();
        Logger3.f("removeAllViews", "releaseCommon removeAllViews");

        // Every queued task in pendingTasks is removed from the manager so none runs against the
        // next room.
        for (Runnable delayedTask : pendingTasks) {
            manager.removeCallbacks(delayedTask);
        }
        closeLiveDialogs();
        showVoiceAnimation(false);
        currentMsg = null;
        userFight = null;
        // Called last so the mount and gift switches are back on and the voice flags are read
        // again from the profile.
        initProfileSettings();
    }

    public void dismissRoomPanel() {
        LiveBottomHolder holder = liveMsgHolder;
        if (holder != null) {
            holder.refreshBottomHolder();
        }
    }

    @Override
    public synchronized void onSystemUser(ConnectorSystem.SystemUser arg, LiveMsgModel msg, Constant.UserInfo info) {
        super.onSystemUser(arg, msg, info);
        if (getCurrentRoomInfo().isReportSwitch()) {
            if (RoomInfoManager.INSTANCE.isPermanentLive()) {
                if (info.getUId() != CurrentUserManager.getUid()) {
                    return;
                }
                if (info.getUId() == getAuthorUid()) {
                    return;
                }
                if (arg.getIsReconn()) {
                    return;
                }
                if (isPking()) {
                    return;
                }
                if (getSeatManager().getAvailableSeatList().size() > 0) {
                    sendMsgToManager(4500);
                }
            }
        }
    }

    public void hideCoverView() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    public void removeDelayedRunnable() {
        if (delayedRunnable22 != null) {
            manager.removeCallbacks(delayedRunnable22);
        }
    }

    public void hideLoadingView() {
        Logger3.d("LiveWatchDC", "LivePlayerDelegate hideLoadingView");
        // Fades run only for views still visible; the running animation is cancelled first so
        // repeated calls do not stack, and each fade takes 300 ms.
        if (avatarImage != null && avatarImage.getAlpha() > 0.0f) {
            avatarImage.animate().cancel();
            avatarImage.animate().alpha(0.0f).setDuration(300).start();
        }
        if (loadingView != null && loadingView.getAlpha() > 0.0f) {
            loadingView.animate().cancel();
            loadingView.animate().alpha(0.0f).setDuration(300).start();
        }
        hideCoverView();
    }

    /**
     * Example: if the last request used LIVE and the room is now LIANMAI, the types differ and a
     * new request is sent.
     */
    public final void requestRecommendDataIfCan(String from) {
        Logger3.d("LiveWatchDC", "requestRecommendDataIfCan from = " + from + ",feedRoomRecommendFlag = " + LiveUtils.feedRoomRecommendFlag + ",lastRequestModel = " + recommendRoom);
        //if cnd flag is on,or room type changed request data
        if (LiveUtils.feedRoomRecommendFlag || recommendRoom == null || recommendRoom != getFeedRoomType()) {
            manager.sendEmptyMessage(4166);
        }
    }

    @Override
    public void setCurrentMode(int currentMode) {
        super.setCurrentMode(currentMode);

        // A mode change may set the orientation to 0, so a rejection still pending is retried
        // here.
        rejectConferenceIfNeeded();
    }

    /**
     * Nothing happens in landscape. The hint appears only when it was never shown, the device is
     * not Android Q, storage permission is missing and the debug switch allows it. The dialog
     * holder is created once and reused, and the group dialog event is posted only when a dialog
     * was actually returned.
     */
    public void requestStoragePermissionIfNeeded() {
        boolean hasHintFirst = CurrentUserManager.hasStorageHintShown();
        boolean isStoragePermiss = LiveUtils.hasStoragePermission(manager);
        Logger3.d("LiveWatchDC", "requestStoragePermissIfNeed hasHintFirst =  " + hasHintFirst + " ,isStoragePermiss = " + isStoragePermiss);
        if (isLandscape()) {
            return;
        }
        if (!hasHintFirst && !StorageUtils.INSTANCE.isAndroidQ() && !isStoragePermiss && DebugUtils.isStorageHintEnabled()) {
            if (permissHintDialog == null) {
                permissHintDialog = new PermissHintDialog(manager);
            }
            Dialog dialog = permissHintDialog.showStoragePermissionFirstHint(new PermissHintDialog.OnPermissionHintListener() {
                @Override
                public void onAgreeClick(@NotNull PermissHintDialog.PermissionHint permissionHint) {
                    // Agreeing starts the storage permission request with request code 201.
                    LiveUtils.requestStoragePermission(manager, 201, true, true);
                }

                @Override
                public void onDisAgreeClick(@NotNull PermissHintDialog.PermissionHint permissionHint) {

                }
            });
            if (dialog != null) {
                IWindowDialogUtil.INSTANCE.pushToDialogQueue(dialog, 1016L, 10, "live", null, () -> Unit.INSTANCE);
                EventBusHelper.post(new ShowLiveGroupDialogEvent());
            }
        }
    }

    /**
     * Mount and gift display are always re-enabled. The voice flags change only when profile
     * settings exist, and a setting of 0 turns the sound on. getProfile() must not be null.
     */
    public final void initProfileSettings() {
        mountSoundOn = true;
        giftSoundOn = true;
        ProfileSettingsModel model = CurrentUserManager.getProfile().getProfileSettingsModel();
        if (model != null) {
            LiveUtils.mountSoundEnabled = model.getUserMountVoice() == 0;
            LiveUtils.giftSoundEnabled = model.getUserGiftVoice() == 0;
        }
    }

    @Override
    public void onNetworkChange(NetworkChangeEvent event) {
        super.onNetworkChange(event);
        Logger3.d("LiveWatchDC",
                "onNetworkChange \u7f51\u7edc\u6ce2\u52a8 available " + event.available + " roomType "
                + RoomInfoManager.getRoomType() + " isConferencing " + isConferencing + " rejectConferenceAfterNetWorkOKIfInList "
                + localJoinPending + "rejectConferenceTime " + lastWatchTime);
        // A lost network only goes through the base handling. On recovery: a pending rejection is
        // retried, multi-live, avatar and single-stream rooms ask for the multi-live user list
        // tagged with the event name, a failed room entry is tried again, and normal live or
        // silver game rooms send one more message.
        if (event.available) {
            rejectConferenceIfNeeded();
            if (isMultiLiveRoom() || RoomInfoManager.INSTANCE.isAvatarLiveRoom()
                    || RoomInfoManager.INSTANCE.isSingleStreamRoom()) {
                Logger3.d("LiveWatchDC",
                        "onNetworkChange \u7f51\u7edc\u6062\u590d,\u591a\u4eba\u623f\u5f53\u524d\u7528\u6237\u6b63\u5728\u8fde\u9ea6,\u68c0\u67e5\u4f4d\u7f6e\u4fe1\u606f getAuthorUid "
                        + getAuthorUid() + " getAuthorName " + getRoomName());
                MultiListRequest request = new MultiListRequest(true,
                        RoomNormalMultiliveUsers.Request.newBuilder().setRoomId(getRoomId()).build());
                request.setTag("onNetworkChange");
                manager.sendMessage(manager.obtainMessage(2048, request));
            }
            if (!isIntoSuccess) {
                manager.sendEmptyMessage(1026);
            }
            if (RoomInfoManager.INSTANCE.isNormalLive() || RoomInfoManager.isVideoSilverGameRoom()) {
                manager.sendEmptyMessage(4220);
            }
        }
    }

    /**
     * Applies the room-entry response: copies flags onto the model, updates layout, PK and
     * list-model state, starts or stops the stream, sets up room widgets and game mode, and
     * schedules follow-up tasks. The order matters because isIntoSuccess and avatarType are set
     * before later calls read them.
     */
    public void handleIntoSuccess(RoomInfoModel roomInfoModel) {
        Logger3.d(TAG, "Diamond be bound up with：" + "intoSuccess response = " + roomInfoModel);
        // Nothing runs once the activity is finishing, so no torn-down views or holders are
        // touched.
        if (manager.context.isFinishing()) {
            return;
        }
        //记录耗时
        LiveMethodRecorder.INSTANCE.record("intoSuccess_");
        //intoSuccess返回了allowVoicePkFlag
        if (roomInfo != null && roomInfo.getResponse() != null) {
            // Only done when an earlier room response is held; otherwise the model keeps whatever
            // flag it arrived with.
            roomInfoModel.setAllowVoicePkFlag(roomInfo.getResponse().getAllowVoicePkFlag());
        }

        // BC, ChatGPT and video silver game rooms never request recommendations at entry.
        if (!roomInfoModel.isBCLiveRoom() && !roomInfoModel.isChatGptLiveRoom() && !roomInfoModel.isVideoSilverGameRoom()) {
            requestRecommendDataIfCan("intoSuccess");
        }
        isIntoSuccess = true;
        avatarType = roomInfoModel.getAwakenLiveType();
        if (LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
            LiveMonitorReportManager.getInstance().getDataFactory().addIntoRoomPointDataForWatch(avatarType);
        }

        RoomInfoManager.INSTANCE.setNormalIntoFastLive(roomInfoModel.isFastLive());

        if (DebugUtils.isDebug()) {
            Logger3.d(TAG, "intoSuccess----> hasChangedVideoContainerParams = " + isFullHeight +
                            " ,isVideoSilverGameRoom = " + roomInfoModel.isVideoSilverGameRoom());
        }
        // Video silver game rooms keep their own game layout height.
        if (!roomInfoModel.isVideoSilverGameRoom()) {
            fillGameLayoutHeight(true);
        }

        if (roomInfoModel.isLiveHouse()) {
            // Created only once, so a repeated entry reuses the existing holder instead of adding
            // a second one.
            if (gameMessageHolder == null) {
                gameMessageHolder = new LiveSubHolder(audienceRenewController);
                gameMessageHolder.setCallback(holderCallback);
                gameMessageHolder.initViews(view);
                addHolder(gameMessageHolder);
            }
        } else {
            // Multiliving type 3 switches the activity into multi-living mode; the cast requires
            // manager to be a LiveActivity.
            if (roomInfoModel.getMultilivingType() == 3) {
                LiveActivity activity = (LiveActivity) manager;
                activity.enterMultiLivingMode();
            }
        }

        if (roomConfig != null) {
            roomInfoModel.setFansGroupResponse(roomConfig.getFansGroupInfo());
        }
        updateTopThreeList(roomInfoModel.getTopList());
        updatePkStatus(roomInfoModel.isPking(), "intoSuccess");
        if (RoomInfoManager.getLiveListModel() != null) {
            // The live model is collapsed to a 0/1 flag: a value of 1 passes as 1, and any other
            // value such as 2 becomes 0.
            RoomInfoManager.getLiveListModel().updateByIntoResponse(
                    roomInfoModel.isPking(),
                    roomInfoModel.getLiveModel() == 1 ? 1 : 0,
                    roomInfoModel.getMultiLiveRoomBgUrl());
        }

        pkHolder.onIntoSuccess();
        updateVideoLayout(roomInfoModel.isLandscapeFlag());

        LiveMethodRecorder.INSTANCE.record("intoSuc_0_");
        updateRoomInfoUi(roomInfoModel);
        LiveMethodRecorder.INSTANCE.remove("intoSuc_0_");

        // ChatGPT rooms stop the player, release the stream and tear down any conference, then
        // render the avatar with Unity. All other rooms set the default URL and connect.
        if (roomInfoModel.isChatGptLiveRoom()) {
            Logger3.d("PlayerDelegate", "防止列表中房间类型错误，导致秒开拉流，此处予以关闭");
            LivePlayerDelegate.INSTANCE.stop();
            releaseStream();
            destroyConference();
            if (null != getAvatarHolder()) {
                getAvatarHolder().switchAvatarRenderMode("Unity", "IntoSuccess");
            }
        } else {
            setUrl(roomInfoModel.getDefaultUrl());
            Logger3.d("PlayerDelegate", "setLiveListModel,使用intoUrl单人cdn拉流地址=" + streamUrl);
            LiveWatchTimeUtils.INSTANCE.onSdkData();
            connectStream();
        }
        setMultiLiveFlag(true);
        // The voice animation shows when either the entry response or the cached list entry marks
        // the room as audio.
        showVoiceAnimation(roomInfoModel.isVoiceLive() || (RoomInfoManager.getLiveListModel() != null && RoomInfoManager.getLiveListModel().isAudioMode()));
        sendNoticeToDc(roomInfoModel.getAcceptLanguage());
        if (getPrivateLiveInfo() != null) {
            getPrivateLiveInfo().setPrivateLiveFlag(roomInfoModel.isPrivateLiveFlag());
            getPrivateLiveInfo().setFee(roomInfoModel.getFee());
            refreshPrivateLiveState();
        }

        getLiveActionHolder().onIntoSuccess(roomInfoModel);

        setBg();
        canLandscape = true;
        applyOrientationFromRoomInfo();
        // Single rooms repost the LiveGameModel carried in the intent; multi rooms may instead
        // open the join panel when the intent asks for it.
        if (!isMultiLiveRoom()) {
            EventBusHelper.post((LiveGameModel) manager.context.getIntent().getParcelableExtra("liveGameModel"));
        } else {
            if (manager.getContext().getIntent().getBooleanExtra(LiveUtils.KEY_SHOW_JOIN_PANEL, false)) {
                LiveActivity activity = (LiveActivity) manager;
                activity.showJoinPanel(null);
            }
        }
        EventBusHelper.post(new RoomIntoSuccessEvent(roomInfoModel));
        // Multi-person voice rooms broadcast the room notice, or the default greeting when the
        // notice is empty.
        if (isMultiLiveRoom() && roomInfoModel.isVoiceLive()) {
            if (!TextUtils.isEmpty(roomInfoModel.getNotice())) {
                sendBroadcastMessage(roomInfoModel.getNotice());
            } else {
                sendDefaultBroadcast();
            }
        }
        if (!isMultiLiveRoom() && !RoomInfoManager.INSTANCE.isLiveHouse() && !RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
            LiveActivity activity = (LiveActivity) manager;
            activity.initSingleLiveRoom();
        }
        sendGiftIntoMsg(roomInfoModel);
        EventBusHelper.post(new RoomStatusEvent(true));
        LiveActivity activity = (LiveActivity) manager;
        activity.initRoomWidgets();
        activity.loadRoomActivities();
        Logger3.info("islivehouse:: " + roomInfoModel.isLiveHouse());
        if (!roomInfoModel.isLiveHouse()) {
            activity.initNonLiveHouseViews();
        }

        if (getDreamGiftHolder() != null) {
            getDreamGiftHolder().handleDreamGiftInfo(roomInfoModel.getWishGift(), "intoResponse");
        }
        // Without a progress holder, message 4160 is sent; otherwise the existing holder checks
        // its progress data.
        if (giftProgressHolder == null) {
            manager.sendMessage(manager.obtainMessage(4160));
        } else {
            giftProgressHolder.isProgressData();
        }

        if (CurrentUserManager.shouldShowGiftButton()) {
            manager.sendMessage(manager.obtainMessage(4179));
        }

        if (roomInfoModel.isLiveHousePlaying()) {
            hideCoverView();
        }

        // Creates the shared user-room status on first use, then points it at this room and host.
        if (CurrentUserManager.userRoomStatus == null) {
            CurrentUserManager.userRoomStatus = new UserRoomStatus();
        }
        CurrentUserManager.userRoomStatus.setRoomId(getRoomId());
        CurrentUserManager.userRoomStatus.setUid(getHostUid());

        Logger3.d(TAG, "intoSuccess getRoomInfoStr = " + getRoomDebugInfo());
        activity.onIntoRoomComplete();

        sendEmptyMsg();
        LiveRoomGameMode roomGameMode = LiveRoomGameMode.Modes.getRoomGameMode(roomInfoModel.getRoomType());
        // Silver video game rooms exit immediately when the feature switch is off, and the return
        // skips all later setup. When the switch is on, the room runs in multi-room mode while the
        // game is created from the room's own mode.
        if (roomInfoModel.isVideoSilverGameRoom()) {
            if (!CurrentUserManager.isSilverVideoGameEnabled()) {
                manager.showToastSys(R.string.avatar_not_support_760);
                ((LiveRoomCallback2) manager).exitRoom(true, "SliverVideGameSwitch not open");
                return;
            }
            setRoomGameMode(LiveRoomGameMode.MultiRoomMode.INSTANCE);

            createVideoRoomGame(roomGameMode);

        } else {
            setRoomGameMode(roomGameMode);
        }

        liveMsgHolder.updateRoomStickers(roomInfoModel.getStickers());

        boolean fromProfile = manager.getContext().getIntent().getBooleanExtra("fromProfile",false);
        // The Ludo entry statistic is recorded only for game rooms that were opened from a
        // profile.
        if (isGameRoomMode() && fromProfile) {
            ClientStatisticsReporter.INSTANCE.saveEnterLudoGameEvent(5, 2);
        }

        if (!isGameRoomMode()) {
            onEnterNormalRoom();
        }

        // Permanent lives report the room type as "1" for the room author; non-authors send
        // message 4510 and report "0", as do all non-permanent lives.
        if (RoomInfoManager.INSTANCE.isPermanentLive()) {
            if (RoomInfoManager.INSTANCE.isRoomAuthor()) {
                FunctionDuration.Companion.changeFunctionType(manager.getContext(), true);
                PPMobAgent.INSTANCE.changeRoomType("1");
            } else {
                sendHandlerMessage(4510);
                FunctionDuration.Companion.changeFunctionType(manager.getContext(), false);
                PPMobAgent.INSTANCE.changeRoomType("0");
            }
        } else {
            FunctionDuration.Companion.changeFunctionType(manager.getContext(), false);
            PPMobAgent.INSTANCE.changeRoomType("0");
        }
        startIntoRoomTasks();
        // Any pending attention popup is removed before a new one is posted 60 s out, so
        // re-entering a room never leaves two queued.
        manager.removeCallbacks(attentionPopRunnable);
        pkFlag = false;
        attentionHintEnabled = false;
        manager.postDelayed(attentionPopRunnable, 60000L);
        handleGreedyIconVisible(CurrentUserManager.isGreedyIconEnabled());

        if (DebugUtils.isDebug() && getCurrentRoomInfo() != null) {
            addCommonSysMsg("isAnchorSeatControl:" + getCurrentRoomInfo().isAnchorSeatControl(), "intoSuccess", 0, null);
        }

        LiveMethodRecorder.INSTANCE.remove("intoSuccess_");

        if (DebugUtils.isDebug()) {
            addCommonSysMsg("into response ip " + roomInfoModel.getIp() + ",port = " + roomInfoModel.getPort() + ",buckips = "
                    + roomInfoModel.getBackUpIps(), "into", "");
        }

        if (firstRechargeTimer != null && FirstRechargeUtils.INSTANCE.isShowHighLevelMallFirstRechargeType()) {
            scheduleTimerTask(firstRechargeTimer);
        }
        // Any exception while building the silver-room statistic, including a missing current room
        // info, is caught and printed so it cannot escape this method.
        try {
            if (RoomInfoManager.isVideoSilverGameRoom()) {
                ClientStatisticsModel statisticsModel = new ClientStatisticsModel();
                statisticsModel.setEventid("silver_room_1");
                statisticsModel.setKey1(UserSession.getUid());
                statisticsModel.setKey2(GameResourceInfo.Games.gameMode2GameId(LiveRoomGameMode.Modes.getRoomGameMode(getCurrentRoomInfo().getRoomType())));
                statisticsModel.setKey3(isVoiceLive());
                statisticsModel.setKey4(getCurrentRoomInfo().getUserRoomHisId());
                statisticsModel.setKey5(getCurrentRoomInfo().getLiveModel());
                ClientStatisticsReporter.INSTANCE.saveStatistics(statisticsModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the video container from the display metrics. On a 1080x2340 display, a landscape
     * stream on a portrait screen gets 1080 by 1080*9/16 = 607 (integer division) with a 100dp top
     * margin. A portrait stream gets 1080 by 2340, minus the navigation bar height when the root
     * width equals the screen width, and never less than the root's measured height. A landscape
     * screen gets 2340 by 1080.
     */
    public final void updateVideoLayout(boolean isLandscape) {
        conferenceShowing = isLandscape();
        // Returns without touching the container when resizeLayouts() reports false.
        if (!resizeLayouts()) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        manager.context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w_port = Math.min(metrics.widthPixels, metrics.heightPixels);
        int h_land = Math.max(metrics.widthPixels, metrics.heightPixels);
        int w, h;
        if (isLandscape && !conferenceShowing) {
            w = w_port;
            h = w * 9 / 16;
        } else {
            w = conferenceShowing ? h_land : w_port;
            h = conferenceShowing ? w_port : h_land;
            h -= rootLayout.getMeasuredWidth() == DeviceUtils.getScreenWidth(manager.getContext()) ?
                    NavigationBarUtils.getNavigationBarHeight(manager.getContext()) : 0;
            if (!conferenceShowing) {
                h = Math.max(h, rootLayout.getMeasuredHeight());
            }
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
        // The 100dp top margin applies only to a landscape stream shown on a portrait screen.
        int topMargin = isLandscape && !conferenceShowing && !isLandscape() ? PixelUtils.dip2px(manager.context, 100.0F) : 0;
        // Layout params are written back only when a value changed, avoiding a needless relayout.
        if (params.width != w || params.height != h || params.topMargin != topMargin) {
            params.width = w;
            params.height = h;
            params.topMargin = topMargin;
            videoContainer.setLayoutParams(params);
        }
        // Fit mode with aspect ratio 0 is used only for a landscape stream on a landscape screen
        // with no floating window; every other case fills with ratio 1.
        if (isLandscape && conferenceShowing && !FloatWindowManager.Companion.getInstance().isWindowShowing()) {
            renderView.setAspectRatio(0);
            LivePlayerDelegate.INSTANCE.setFillMode(WebRtcPlayer.FillMode.Fit);
        } else {
            renderView.setAspectRatio(1);
            LivePlayerDelegate.INSTANCE.setFillMode(WebRtcPlayer.FillMode.Fill);
        }
    }

    @Override
    public void updateRoomInfoUi(RoomInfoModel roomInfoModel) {
        super.updateRoomInfoUi(roomInfoModel);

        if (RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            pkTypeSelectHolder = new LivePkTypeSelectHolder(manager);
            pkTypeSelectHolder.initViews(view);
            addHolderAt(pkTypeSelectHolder, 0);
        }
        if (roomInfoModel != null) {
            updateGuardInfo();
            updateHolderWithRoomInfo();
        }
    }

    /**
     * Checks run in order: an ended live or a ChatGPT room never keeps the stream. Conferencing, a
     * multi-PK or connecting state, or an avatar or virtual live type always keeps it. An SDK live
     * keeps it only when the SDK parameters ask for it, and everything else returns false.
     */
    public boolean shouldKeepStream() {
        if (liveEnded) {
            return false;
        }
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        if (RoomInfoManager.isChatGptLiveRoom()) {
            return false;
        }
        if ((roomInfoManager.isPermanentLive() && roomInfoManager.isRoomAuthor() && isConferencing) ||
                isConferencing ||
                roomInfoManager.isMultiPkOrConnecting() ||
                LiveTypeResolver.isAvatarLive(avatarType) ||
                LiveTypeResolver.isVirtualLive(avatarType)) {
            return true;
        } else {
            if (LiveTypeResolver.isSdkLive(avatarType)) {
                if (streamSdkManager != null && streamSdkManager.getSdkParams() != null &&
                        streamSdkManager.getSdkParams().isKeepStream()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates the pay task once, with 10 s and 60 s timings, and schedules it. Each tick counts,
     * may warn about a low balance, and always sends message 7040 with the live type.
     */
    public void resetPayTimer() {
        if (conferencePayTimerTask == null) {
            conferencePayTimerTask = new LiveTimerManager.LiveTimerTask("LiveWatchConfercePay", 10 * 1000L, 60 * 1000L, new Runnable() {
                @Override
                public void run() {
                    conferenceCounter++;
                    // With a unit price of 10 and a balance of 45, the rest is 35, which is below
                    // 40 and at least 30. The alert then shows 40 and 35/10+1 = 4, while a balance
                    // of 50 leaves a rest of 40 and no alert.
                    final int i = LiveWatchDc.getConferenceUnitPrice(LiveWatchDc.this) * 4;
                    final long conferenceRestMoney = CurrentUserManager.getDiamond() - LiveWatchDc.getConferenceUnitPrice(LiveWatchDc.this);
                    // alert while the remaining balance lies between 3 and 4 unit prices
                    if (!conferencePaid && conferenceRestMoney < i && conferenceRestMoney >= LiveWatchDc.getConferenceUnitPrice(LiveWatchDc.this) * 3) {
                        // The alert is posted to the UI thread because the timer callback may run
                        // off it.
                        manager.context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                manager.showAlert(StringFormatter.format(manager.context.getString(R.string.conference_money_notenough), i, conferenceRestMoney / LiveWatchDc.getConferenceUnitPrice(LiveWatchDc.this) + 1L));
                            }
                        });
                    }
                    manager.sendMessage(manager.obtainMessage(7040, RoomInfoManager.INSTANCE.getLiveType(), 0));
                }
            });
        }
        scheduleTimerTask(conferencePayTimerTask);
        Logger3.d(TAG, "resetPayTimer 开启confercepay定时 " + getConferenceStatusDesc());
    }

    @Override
    public void onGroupTaskResponse(FansApiGroupTaskPage.Response r) {
        super.onGroupTaskResponse(r);
        if (getCurrentRoomInfo() != null) {
            getCurrentRoomInfo().setFansGroupResponse(r);
            getLiveTopHolder().updateFollowIcon();
        }
    }

    /**
     * Applies the call volume factor to the player, and mutes the SDK player when the sound switch
     * is off and a stream object exists.
     */
    public void updatePlayerVolume() {
        LivePlayerDelegate.INSTANCE.setVolume(getCallVolumeFactor());
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            streamSdkManager.setPlayerMute(!getMediaStateManager().isSoundSwitch());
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
     * Refuses to join while a PK is running. With a cost of 100, an unpaid user holding 80
     * diamonds gets the failure toast, message 7011 and the request status set to true, while 100
     * or more diamonds proceed to the permission step with source 0.
     */
    public final void joinConference2() {
        if (isPking()) {
            Logger3.d(TAG, "joinConference accept muilt living but is Pking ");
            return;
        }
        EventTracker.onEvent("chatroom_videochat_user_agree");
        if (conferencePaid || CurrentUserManager.getDiamond() >= conferenceCost) { //若已付钱或者钻石余额充足
            requestJoinPermissions(0);
        } else {
            manager.showToastLong(manager.context.getString(R.string.conference_pay_failed));
            manager.sendEmptyMessage(7011);
            setRequestStatus(true);
        }
    }

    /**
     * Shows the current user's enter message right away when user info has been requested and
     * initialization is done. If initialization is pending, it retries once after 2 s, replacing
     * any retry already queued.
     */
    public void sendEnterRoomMsg() {
        Logger3.d("currentUserLogin", "当前用户进场消息构造" + "  hasrequstInfo " + hasRequestUserInfo +
                " hasrequestGuard " + initialized);
        if (hasRequestUserInfo) {
            if (initialized) {
                liveMsgHolder.sendLocalLoginInMsg();
            } else {
                manager.removeCallbacks(refreshRunnable);
                manager.postDelayed(refreshRunnable, 2000L);
            }
        }
    }

    /**
     * Chooses the permission flow from the media switches. Video needs video chat enabled, a
     * non-voice live and the video switch on, and gets the multi-permission dialog. The voice
     * switch alone asks for audio recording. With neither, message 7048 is sent with the live
     * type, src and isVoiceRoom. src is carried into whichever join callback runs.
     */
    public final void requestJoinPermissions(final int src) {
        Logger3.d(TAG, "joinConference request camera and micro permission,useMic=" + getMediaStateManager().isVoiceSwitch() + ",useCamera=" + getMediaStateManager().isVideoSwitch());
        if (!DebugUtils.isVideoChatDisabled() && !isVoiceLive() && getMediaStateManager().isVideoSwitch()) {
            LiveStartLocalPrepare.Companion.showPermissionListDialogMulti(manager, null, (view) -> joinConferenceVideo(src, view), 200);
        } else if (getMediaStateManager().isVoiceSwitch()) {
            LiveStartLocalPrepare.Companion.showPermissionDialog(manager, "android.permission.RECORD_AUDIO", null,
                    (view) -> joinConferenceVoice(src, view), 200);
        } else {
            Logger3.d(TAG, "joinConference 无需权限,加入连麦 voice getAuthorUid = " + getAuthorUid() + " getAuthorName = " + getRoomName());
            manager.sendMessage(manager.obtainMessage(7048, RoomInfoManager.INSTANCE.getLiveType(), src, isVoiceRoom));
        }
    }

    /**
     * Sends the default greeting only for a multi-person voice room that has a non-empty name, has
     * completed entry and has not had cndChanged set.
     */
    public final void sendDefaultBroadcast() {
        Logger3.d(TAG, "sendDefaultBroadCastMsg isMultiLiveRoom " + isMultiLiveRoom()
                + " isVoiceLive " + isVoiceLive()
                + " isIntoSuccess " + isIntoSuccess
                + " getAuthorName() " + getRoomName());
        if (!TextUtils.isEmpty(getRoomName()) && !cndChanged && isMultiLiveRoom() && isVoiceLive() && isIntoSuccess) {
            sendBroadcastMessage(StringFormatter.format(getString(R.string.broad_defalut), getRoomName()));
            Logger3.d(TAG, "sendDefaultBroadCastMsg success");
        }
    }

    @Override
    public void onUserInfoLoaded(boolean hasUserInfo) {
        super.onUserInfoLoaded(hasUserInfo);
        sendEnterRoomMsg();

    }

    @Override
    public void updatePkStatus(boolean isPking, String callFrom) {
        super.updatePkStatus(isPking, callFrom);
        Logger3.d(TAG, "updatePkStatus----> isPking = "+isPking+" ,callFrom = "+callFrom + " ,liveListModel = " + RoomInfoManager.getLiveListModel());
        if (RoomInfoManager.getLiveListModel() != null) {
            RoomInfoManager.getLiveListModel().setPking(isPking);
            RoomInfoManager.getLiveListModel().setPkWhenJump(isPking);
        }
    }

    /**
     * Builds a local one-unit, comboable gift message from the gift in the entry response and
     * hands it to the gift holder. A missing gift or gift id 0 does nothing. When the id is not
     * found locally, a minimal GiftModel holding only the id and name is used.
     */
    public final void sendGiftIntoMsg(RoomInfoModel roomInfoModel) {
        Logger3.d(TAG, "sendGiftIntoMsg roomInfoModel "+ roomInfoModel.toString());
        if (roomInfoModel.getGift() != null && roomInfoModel.getGift().getGiftId() != 0) {
            LiveGiftRequest giftRequest = new LiveGiftRequest(0);
            GiftModel giftModel = getGiftModelById(roomInfoModel.getGift().getGiftId());
            if (giftModel == null) {
                giftModel = new GiftModel();
                giftModel.setGiftId(roomInfoModel.getGift().getGiftId());
                giftModel.setName(roomInfoModel.getGift().getName());
            }
            giftRequest.setGiftModel(giftModel);
            giftRequest.setRequestType(0);
            giftRequest.setMallRequest(MallGiftSend.Request.newBuilder()
                    .setGiftId(roomInfoModel.getGift().getGiftId())
                    .build());
            GiftBuyResponse giftBuyResponse = new GiftBuyResponse();
            giftBuyResponse.setComboTimes(1L);
            giftBuyResponse.setSendAmount(1);
            giftRequest.setResponse(giftBuyResponse);
            giftRequest.setSelectNum(1);
            giftRequest.setCanCombo(true);
            giftRequest.setGift(roomInfoModel.getGift());
            giftRequest.setGiftSendBusinessType("tickeGift");
            liveMsgHolder.giftHolder.addGiftMessage(giftRequest);
            Logger3.d(TAG, "sendGiftIntoMsg giftRequest " + giftRequest);
        }
    }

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

    /**
     * 初始化各种Holder
     */
    @Override
    public void initHolders() {
        // Timing markers bracket holder creation so the measured span includes the base holders.
        LiveWatchTimeUtils.INSTANCE.onWatchListRoomHolderCreate();

        // The base holders are built first so getLiveTopHolder below can return the top holder.
        super.initHolders();

        followHintExit = new FollowHintExit(manager);
        luckyPagWatchHolder = new LiveLuckyPagWatchHolder(manager);
        luckyPagWinnerHolder2 = new LiveLuckyPagWinnerResultHolder(manager);
        luckyPagWinnerHolder2.setType(4098);

        // The top holder's debug info is built from the shared player's current data source.
        if (getLiveTopHolder() != null) {
            getLiveTopHolder().buildDebugInfo(LivePlayerDelegate.INSTANCE.getDataSource());
        }

        LiveWatchTimeUtils.INSTANCE.onWatchListRoomHolderCreated();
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
        updatePkStatus(true, "onPkStart");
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
        updatePkStatus(false, "onPkStop");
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

        if (!isConferenceStarted() && !isLandscape() && LiveUtils.isCanScrollRoom) {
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
            if (getAuthorProfile() != null) {
                getAuthorProfile().setFollowType(response.getFollowType());
            }
            followHintExit.setHasAttention(true);
            if (getLianMaiHolder() != null) {
                getLianMaiHolder().onFollowAuthor();
            }
        }
        // The recharge check is scheduled whatever the follow result. When it runs it sends
        // message 4185 with TRUE only if mallRechargeModel is set and has status 1.
        if (CurrentUserManager.isFollowRechargeEnabled()) {
            manager.postDelayed(new Runnable() {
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
        Logger3.d("LiveWatchDC", "onProfileNewResponse  isChinaAuditOpen = " + unnamed.SessionInfoHolder.getInstance().getUserConfigs().isChinaAuditOpen() + " ,isChinaUserAct = " + RegionUtil.isChinaUserAct() + " ,isChinaUser=" + RegionUtil.isChinaUser());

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
            avatarImage.setImageURI(Uri.parse(ImageUrlHelper.createTypeUrl(RoomInfoManager.getLiveListModel().getAvatar(), "_600_600")));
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
                updatePkStatus(true, "setOrientationByRoomInfo");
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

    /**
     * In landscape a blank tap toggles the top UI and reschedules auto-hide. The carousel and game
     * holders are hidden on every tap, whatever the orientation.
     */
    @Override
    public void onBlankAreaClick() {
        super.onBlankAreaClick();
        if (isLandscape()) {
            // While the keyboard is up the tap is ignored entirely, so neither the landscape UI
            // toggle nor the holder hiding below happens.
            if (roomConfig.isShowingKeyBoard()) {
                return;
            }
            updateLandscapeUi(!topHolder.isVisible());
            // Visibility is read after the toggle. If the UI is now hidden, the pending auto-hide
            // is removed. If it is now shown, a new auto-hide is posted, so the UI disappears
            // again after the delay unless tapped.
            if (!topHolder.isVisible()) {
                manager.removeCallbacks(autoHideRunnable);
            } else {
                postAutoHide();
            }
        }

        if (carouselHolder != null) {
            carouselHolder.hide();
        }

        if (asiaGameHolder != null) {
            asiaGameHolder.hide();
        }
    }

    /**
     * Always decrements conferenceCounter. In multi-host rooms it does nothing else. Otherwise it
     * stops the conference and shows a toast.
     */
    public void onConferencePayNetError() {
        Logger3.d("LiveWatchDC", "conferencePayNetError getAuthorInfo = " + buildRoomDescription());
        conferenceCounter--;
        if (!isMultiLiveRoom()) {
            getConferenceLianMaiManager().stopConference("conferencePayNetError");
            // The toast goes through runOnUiThread, so it is shown on the main thread whichever
            // thread calls this method.
            manager.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getToastHost(LiveWatchDc.this).showToastLong(getFragmentHost(LiveWatchDc.this).context.getString(R.string.conference_pay_net_error));
                }
            });
        }
    }

    /**
     * 重新调整布局的参数
     *
     * @return true 成功，false 失败
     */
    public final boolean resizeLayouts() {
        // Full-height silver game rooms keep their layout; false tells the caller nothing was
        // resized.
        if (isFullHeight && RoomInfoManager.isVideoSilverGameRoom()) {
            return false;
        }
        // In landscape the bottom container fills its parent. In portrait it is pinned to the
        // screen size in pixels; for example, a 1080x2340 screen gives 1080 wide and 2340 high.
        ViewGroup.LayoutParams layoutParams = bottomContainer.getLayoutParams();
        layoutParams.width = isLandscape() ? ViewGroup.LayoutParams.MATCH_PARENT : CommonUtils.getScreenWidth(manager.getContext());
        layoutParams.height = !isLandscape() ? (int) CommonUtils.getScreenHeight(manager.getContext()) : ViewGroup.LayoutParams.MATCH_PARENT;
        bottomContainer.setLayoutParams(layoutParams);

        // The stream container is always pinned to screen width and height, in either orientation.
        ViewGroup.LayoutParams layoutParams2 = containerView.getLayoutParams();
        layoutParams2.width = CommonUtils.getScreenWidth(manager.getContext());
        layoutParams2.height = (int) CommonUtils.getScreenHeight(manager.getContext());
        containerView.setLayoutParams(layoutParams2);
        return true;

    }

    public String getHostName() {
        // Falls back from the loaded profile to the live list entry, and to an empty string when
        // neither exists.
        return profileModel != null ? profileModel.getUsername() : RoomInfoManager.getLiveListModel() != null ? RoomInfoManager.getLiveListModel().getUsername() : "";
    }

    @Override
    public long getHostUid() {
        // Same fallback order as getHostName, ending at 0 when no room info or list entry is
        // available.
        return getCurrentRoomInfo() != null ? getCurrentRoomInfo().getUid() : RoomInfoManager.getLiveListModel() != null ? RoomInfoManager.getLiveListModel().getUid() : 0;
    }

    public void connect() {
        Logger3.d("LiveWatchDC", "connect ");
        // When canLandscape is false, neither the stream nor the message list is touched.
        if (!canLandscape) {
            Logger3.d("LiveWatchDC", "connect is showing false return");
            return;
        }
        // Rooms flagged by this check have no stream to pull, so only the message reset below
        // runs.
        if (RoomInfoManager.isChatGptLiveRoom()) {
            Logger3.d("LiveWatchDC", "gpt房间无推拉流 return");
        } else {
            connectStream();
        }
        // Messages are reset after the stream attempt, whether or not a stream was started.
        if (liveMsgHolder != null) {
            liveMsgHolder.resetMessages();
        }
    }

    public void setAsiaGameList(List<AsiaGameModel> list) {
        // The holder is created and registered in holders once; later calls only replace its data.
        if(asiaGameHolder == null){
            asiaGameHolder = new LiveAsiaGameHolder(manager);
            holders.add(asiaGameHolder);
        }
        asiaGameHolder.setData(list);
    }

    /**
     * Every branch appends its decision to stringBuilder, and the finally block logs it once per
     * call. Exceptions are reported and swallowed, so a failed pull never propagates to connect().
     * When there is no live list model, only the visibility change and updateConferenceAnchorUrl
     * take effect.
     */
    public final void connectStream() {
        //这个方法内部需要try catch
        StringBuilder stringBuilder = new StringBuilder();
        try {
            boolean isPking = isPking();
            boolean isMultiLiveRoom = isMultiLiveRoom();
            // The container is shown up front; the avatar audio-command branch below may hide it
            // again.
            containerView.setVisibility(View.VISIBLE);
            stringBuilder.append("connectStream isMultiLiveRoom = ").append(isMultiLiveRoom).append(" isPking = ").append(isPking).append(",liveType=").append(RoomInfoManager.getLiveListModel() == null ? "" : RoomInfoManager.getLiveListModel().getLiveType());
            if (RoomInfoManager.getLiveListModel() != null) {
                // params is null whenever streamSdkManager is, and every branch that uses params
                // tests for null first.
                SdkParams params = streamSdkManager != null ? streamSdkManager.getSdkParams() : null;
                stringBuilder.append("connectStream.currentUserRoomInfo = null : " + (getCurrentRoomInfo() == null));
                //多人房间或PK中
                if (isMultiLiveRoom || isPking) {
                    hideLoadingView();   //采用其他推拉流，停掉秒开，Fast open 的拉流
                    videoContainer.setVisibility(View.GONE);
                    LivePlayerDelegate.INSTANCE.stop();
                    //需要选择trtc/agora/zego推拉流，这里需要判断sdkParams  是否有效情况
                    if (params != null) {
                        // Params that are neither Agora nor TRTC go to startConference2 in
                        // multi-host rooms, or to the CDN player for PK. Agora and TRTC params go
                        // straight to the lian-mai manager.
                        if (!params.isAgora() && !params.isTrtc()) {
                            //多人PK的情况下兼容一下，没有pkinfo的情况下等待pkinfo接口返回
                            if (isPking && TextUtils.isEmpty(params.getChannelName())) {
                                stringBuilder.append("connectStream ispking channel name is null,不初始化,等待pkinfo接口返回 getAuthorUid=").append(getAuthorUid());
                            } else {
                                // In PK the conference is prepared with autoStart off rather than
                                // started immediately.
                                if (isPking) {
                                    params.setAutoStart(false);
                                }
                                if (isMultiLiveRoom) {
                                    startConference2(params);
                                } else {
                                    playLiveVideo(streamUrl);
                                }
                                stringBuilder.append("connectStream getZegoParams = ").append(params);
                            }
                        } else {
                            getConferenceLianMaiManager().startConference(params, true);
                        }
                    }
                    stringBuilder.append("不做秒开,isMultiLiveRoom=").append(isMultiLiveRoom).append(",isPking=").append(isPking);
                } else {
                    // The single-host path tries, in order: fast-live params, TRTC with an RTC
                    // type, Agora with an RTC type, and finally the CDN or fast-open fallback.
                    boolean isStartConference = false;
                    if (params != null && params.isFastLive()) {
                        //适配rapidlive、普通或webrtc
                        String url = "";
                        if (params.getUrl() != null) {
                            url = params.getUrl();
                        }
                        String liveTypeStr = url.toLowerCase().contains("rapidhd") ? "低码高清" : "普通";
                        String intoStr = isIntoSuccess ? "into." : "秒开.";
                        LiveDebugUtils.showText(this, "live Type = " + params.getLiveType() + "， 快直播拉流 " + intoStr + "开始拉取" + liveTypeStr + "webRtc." + UrlUtils.toDisplayUrl(url));
                        // Fast-open params with a URL allow the existing pull to be reused. If the
                        // two types are not both fast-live but both RTC, the same URL and type
                        // reuse the stream via resetConferenceParams. A different URL or type, or
                        // types that are not both RTC, destroy the conference and start over.
                        if (this.sdkParams != null && this.sdkParams.isFastLive() && this.sdkParams.getUrl() != null) {
                            if (streamSdkManager != null) {
                                streamSdkManager.setAnchorSeatControl(RoomInfoManager.INSTANCE.isAnchorSeatControl());
                            }
                            if (!LiveTypeResolver.isFastLiveType(params.getLiveType()) || !LiveTypeResolver.isFastLiveType(this.sdkParams.getLiveType())) {
                                if (LiveTypeResolver.isRtcLiveType(params.getLiveType()) && LiveTypeResolver.isRtcLiveType(this.sdkParams.getLiveType())) {
                                    if (this.sdkParams.getUrl().equals(params.getUrl()) && this.sdkParams.getLiveType() == params.getLiveType()) {
                                        streamSdkManager.resetConferenceParams(params);
                                        stringBuilder.append("秒开类型和地址与into相同，不用重复拉流");
                                    } else {
                                        stringBuilder.append("秒开拉流地址与into不同");
                                        destroyConference();
                                        isStartConference = true;
                                    }
                                } else {
                                    stringBuilder.append("秒开类型与into不同");
                                    destroyConference();
                                    isStartConference = true;
                                }
                            } else if (this.sdkParams.getUrl().equals(params.getUrl()) && this.sdkParams.getLiveType() == params.getLiveType()) {
                                stringBuilder.append("秒开类型和地址与into相同，不用重复拉流");
                            } else {
                                stringBuilder.append("秒开拉流地址与into不同");
                                destroyConference();
                                isStartConference = true;
                            }
                            //保证用过这个数据之后置空即可
                            this.sdkParams = null;
                        } else {
                            // No usable fast-open params, so a fresh conference is always started.
                            isStartConference = true;
                        }
                        // prepareAuthorForConference runs before startConference in every path
                        // that starts from fast-live params.
                        if (isStartConference) {
                            stringBuilder.append("进入 webRtc拉流 LiveType = ").append(params.getLiveType());
                            prepareAuthorForConference(params);
                            getConferenceLianMaiManager().startConference(params, true);
                        }
                    } else if (params != null && params.isTrtc() && !LiveTypeResolver.isTrtcCdnType(params.getLiveType())) {
                        stringBuilder.append("进入trtc拉rtc流");
                        destroyConference();
                        getConferenceLianMaiManager().startConference(params, true);
                    } else if (params != null && params.isAgora() && !LiveTypeResolver.isAgoraCdnType(params.getLiveType())) {
                        stringBuilder.append("进入Agora拉rtc流");
                        //立即停掉原来的所有流
                        destroyConference();
                        getConferenceLianMaiManager().startConference(params, true);
                    } else {
                        // Avatar rooms switch render mode only after a successful into. Video mode
                        // shows the stream views; audio-command mode hides both the container and
                        // the conference views.
                        if (isIntoSuccess && RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
                            String mode = "";
                            //音视频模式/音频指令模式
                            if (LiveTypeResolver.isAvatarVideoType(avatarType)) {
                                LiveDebugUtils.showText(this, "开始拉取CDN音视频流");
                                mode = "Video";
                                containerView.setVisibility(View.VISIBLE);
                                setConferenceVisible("connectStream", View.VISIBLE);
                            } else {
                                LiveDebugUtils.showText(this, "开始拉取CDN音频指令流");
                                mode = "Unity";
                                containerView.setVisibility(View.GONE);
                                setConferenceVisible("connectStream", View.GONE);
                            }
                            if (getAvatarHolder() != null) {
                                getAvatarHolder().switchAvatarRenderMode(mode, "connectStream");
                            }
                        }
                        // A non-empty streamUrl always wins over fast-open sdkParams in this
                        // branch. If a conference stream object already exists, it is destroyed
                        // before the player starts.
                        if (!TextUtils.isEmpty(streamUrl)) {
                            if (isIntoSuccess) {
                                if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
                                    stringBuilder.append("修正秒开,关闭webRtc拉流，进入Ijk拉流,isIntoSuccess=").append(isIntoSuccess).append(",url = ").append(streamUrl);
                                    destroyConference();
                                } else {
                                    stringBuilder.append("修正秒开,进入Ijk拉流,isIntoSuccess=" + isIntoSuccess + ",url = " + streamUrl);
                                }
                            } else {
                                stringBuilder.append("秒开,进入Ijk拉流,isIntoSuccess=").append(isIntoSuccess).append(",url = ").append(streamUrl);
                            }
                            // Conference views are cleared from the container before playLiveVideo
                            // takes it over.
                            containerView.removeAllViews();
                            playLiveVideo(streamUrl);
                        } else {
                            // The fast-open params are used only when no stream object exists yet;
                            // otherwise nothing starts and the configs are logged.
                            if (sdkParams != null && (streamSdkManager == null || streamSdkManager.isSteamObjectEmpty())) {
                                stringBuilder.append("秒开,进入webRtc拉流,isIntoSuccess=").append(isIntoSuccess).append(",fastOpenSdkParams = ").append(sdkParams);
                                prepareAuthorForConference(sdkParams);
                                getConferenceLianMaiManager().startConference(sdkParams, true);
                            } else {
                                stringBuilder.append("不做秒开,trtc配置=").append(CurrentUserManager.trtcConfig).append(",agora配置=").append(CurrentUserManager.agoraConfig).append(",zego配置=").append(CurrentUserManager.zegoConfig).append(",isIntoSuccess=").append(isIntoSuccess).append(",liveListModel=").append(RoomInfoManager.getLiveListModel()).append(",fastOpenSdkParams=").append(sdkParams);
                            }
                        }
                    }
                }
            }
            // Reached on every non-throwing path, including when no live list model exists.
            updateConferenceAnchorUrl("connectStream");
        } catch (Exception e) {
            stringBuilder.append(e.getMessage());
            CrashReport.INSTANCE.report(e);
        } finally {
            Logger3.d("LiveWatchDC", "connectStream  LiveWatchDCStreamPull" + (stringBuilder.toString()));
        }
    }

    public void showAttentionHintPop() {
        Logger3.d("LiveWatchDC", "showAttentionHintPop isLiveHouse = " + RoomInfoManager.INSTANCE.isLiveHouse() + ",getAuthorInfo = " + buildRoomDescription() + ",isShowEndPop = " + isShowEndPop() + ",hasHintThreeTimes = " + hasHintedThreeTimes + ",hasHintThisRoom =  " + pkFlag + ",hasAttentionAuthor = " + hasNoRoomOrAttention());

        // Users above grade 1 are skipped, or above grade 20 in debug builds. For example, grade 2
        // stops here in release but continues in debug.
        if (CurrentUserManager.getProfile() != null && CurrentUserManager.getProfile().getGrade() > (DebugUtils.isDebug() ? 20 : 1)) {
            Logger3.d("LiveWatchDC", "showAttentionHintPop 当前用户大于1级,不弹出提醒");
            return;
        }

        // The checks run cheapest first: room and follow state, end popup, the enable flag, then
        // the daily limit and per-room flags.
        if (hasNoRoomOrAttention()) {
            return;
        }

        if (isShowEndPop()) {
            return;
        }
        if (!attentionHintEnabled) {
            return;
        }
        if (random == null) {
            random = new Random();
        }
        if (!hasHintedThreeTimes) {
            if (!pkFlag) {
                int nextInt = random.nextInt();
                // Roughly half the calls continue. Java's % keeps the sign, so -4 gives 0 and
                // continues, while -3 gives -1 and is skipped.
                if (nextInt % 2 == 0) {
                    // The count runs on a background thread bound to the lifecycle owner, keeping
                    // the database off the main thread.
                    AppExecutors.getInstance().runInBackground(manager.getLifecycleOwner(), new Runnable() {
                        @Override
                        public void run() {
                            LiveAttionRecordDao recordDao = DatabaseManager.getDaoSession(getDbHost(LiveWatchDc.this).getContext(), UserSession.getUserDbName()).getLiveAttionRecordDao();
                            // Counts today's records across all rooms; since recordToday prunes
                            // older rows and stamps each row with the date it was shown, this is
                            // the number of rooms hinted today.
                            long count = recordDao.queryBuilder().where(LiveAttionRecordDao.Properties.Date.eq(LiveUtils.getTodayDate())).count();
                            if (count >= 3) {
                                hasHintedThreeTimes = true;
                            } else {
                                // Called from the worker thread; showAttentionPopView does its own
                                // hops between threads.
                                showAttentionPopView();
                            }
                        }
                    });
                } else {
                    Logger3.d("LiveWatchDC", "showAttentionHintPop 随机不弹出 randomResult " + nextInt);
                }

            }
        }
    }

    public void showAttentionPopView() {
        Logger3.d("LiveWatchDC", "showAttentionPopView getRoomInfoStr = " + (getRoomDebugInfo()));
        //页面结束或横屏时不弹出关注引导
        if (manager.getContext().isFinishing() || isLandscape()) {
            return;
        }
        if (CurrentUserManager.shouldSkipPopups()) {
            return;
        }
        if (RoomInfoManager.INSTANCE.isLiveHouse()) {
            return;
        }
        if (hasNoRoomOrAttention()) {
            return;
        }
        if (flingDisabled) {
            return;
        }
        // Audio input must be allowed, and no other popup, end popup or dialog may be showing.
        if (!audioInputAllowed || hasPopShowing() || isShowEndPop() || isDialogShowing()) {
            Logger3.d("LiveWatchDC", "showAttentionPopView 当前为全屏状态或者有其他弹窗显示,引导关注不提示");
            return;
        }
        // Looks up this room's record for the current user. A hint already shown today sets pkFlag
        // and stops here, so showAttentionHintPop skips this room from then on.
        AppExecutors.getInstance().runInBackground(manager.getLifecycleOwner(), new Runnable() {
            @Override
            public void run() {
                //本地记录数据库查询
                LiveAttionRecord liveAttionRecord = null;
                if (DatabaseManager.getDaoSession(getRecordHost(LiveWatchDc.this).getContext(), UserSession.getUserDbName()).getLiveAttionRecordDao() != null) {
                    liveAttionRecord = DatabaseManager.getDaoSession(getQueryHost(LiveWatchDc.this).getContext(), UserSession.getUserDbName()).getLiveAttionRecordDao().queryBuilder().where(LiveAttionRecordDao.Properties.RoomId.eq(getRoomId())).where(LiveAttionRecordDao.Properties.Uid.eq(CurrentUserManager.getUid())).limit(1).unique();
                    if (liveAttionRecord != null && liveAttionRecord.hasHintToday(LiveUtils.getTodayDate())) {
                        pkFlag = true;
                        return;
                    }
                }
                // Re-checked after the query, since the page may have started finishing while it
                // ran.
                if (getCheckHost(LiveWatchDc.this).getContext().isFinishing()) {
                    return;
                }
                // A single-element array lets the inner callbacks replace a missing record with a
                // new one, which a captured local could not do.
                final LiveAttionRecord[] finalAttionRecord = {liveAttionRecord};
                AppExecutors.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        // The dialog is created once and reused; the click listener and content
                        // are rebound on each show.
                        if (getAttentionDialog(LiveWatchDc.this) == null) {
                            setAttentionDialog(LiveWatchDc.this, new AttentionHintDialog(getDialogHost(LiveWatchDc.this)));
                        }
                        // The follow button tracks the click, follows the host through the top
                        // holder and dismisses the dialog.
                        getAttentionDialog(LiveWatchDc.this).setOnFollowClickListener(new ItemClickListener() {
                            @Override
                            public void onClicked(View view) {
                                super.onClicked(view);
                                EventTracker.onEvent("chatroom_follow_guide_click");
                                getTopHolder(LiveWatchDc.this).followAuthor();
                                if (getAttentionDialog(LiveWatchDc.this) != null) {
                                    getAttentionDialog(LiveWatchDc.this).dismiss();
                                }
                            }
                        });
                        getAttentionDialog(LiveWatchDc.this).bindContent(profileModel.getUsername(), profileModel.getAvatar(), R.string.live_attention_pop_hint);
                        // The shown event is tracked before the finishing check and before
                        // queueing.
                        EventTracker.onEvent("chatroom_follow_guide_shown");

                        if (getPopHost(LiveWatchDc.this).getContext().isFinishing()) {
                            return;
                        }
                        try {
                            ShowListenerPopupWindow follwPopview = getAttentionDialog(LiveWatchDc.this).getPopupWindow();
                            if (follwPopview == null) {
                                return;
                            }
                            // The popup is not shown directly but handed to the shared dialog
                            // queue, anchored at the bottom of view. The final lambda calls
                            // showAndRecord, so today's record is written from that callback
                            // rather than at queue time.
                            IWindowDialogUtil.INSTANCE.pushToDialogQueue(follwPopview, view, Gravity.BOTTOM, 0, 0, 1013L, 150, "live", null, () -> {
                                showAndRecord(finalAttionRecord);
                                return null;
                            });
                            // The group-dialog event is posted right after the popup is queued.
                            EventBusHelper.post(new ShowLiveGroupDialogEvent());
                        } catch (Exception exception) {
                            Logger3.e(exception);
                        }
                    }

                    private void showAndRecord(LiveAttionRecord[] finalAttionRecord) {
                        Logger3.d("showAttentionPop", "showAttentionPop 弹窗弹出并记录次数");
                        // The record write is moved to a background thread because it hits the
                        // database.
                        AppExecutors.getInstance().executeOnBackgroundThread(() -> {
                            recordToday(finalAttionRecord);
                        });
                    }

                    // Deletes every record dated before today, creates this room and user's record
                    // if none was found, stamps it with today and saves it with insertOrReplace.
                    // This keeps the count in showAttentionHintPop limited to today: after three
                    // rooms are recorded, hasHintedThreeTimes becomes true on the next check.
                    private void recordToday(LiveAttionRecord[] finalAttionRecord) {
                        final BaseDao recordDao = DatabaseManager.getDaoSession(getDaoHost(LiveWatchDc.this).getContext(), UserSession.getUserDbName()).getLiveAttionRecordDao();
                        if (recordDao == null) {
                            return;
                        }
                        String date = LiveUtils.getTodayDate();
                        // The pruning spans all rooms and users in this database, not just the
                        // current room.
                        List<LiveAttionRecord> allRecordNotToday = recordDao.queryBuilder().where(LiveAttionRecordDao.Properties.Date.lt(date)).list();
                        if (RtlUtils.isNotEmpty(allRecordNotToday)) {
                            Logger3.d("showAttentionPop", "showAttentionPop 今天之前的数据有 " + allRecordNotToday.size() + " 条,全部删除");
                            recordDao.deleteInTx(allRecordNotToday);
                        }
                        if (finalAttionRecord[0] == null) {
                            finalAttionRecord[0] = new LiveAttionRecord();
                            finalAttionRecord[0].setRoomId(getRoomId());
                            finalAttionRecord[0].setUid(CurrentUserManager.getUid());
                        }
                        finalAttionRecord[0].recordDate(LiveUtils.getTodayDate());
                        recordDao.insertOrReplace(finalAttionRecord[0]);
                    }
                });
            }
        });
    }

    @Override
    public void initViews() {
        // The superclass sets up this.view first, because every lookup below reads from it.
        super.initViews();
        LiveWatchTimeUtils.INSTANCE.onWatchListRoomBaseCreated();
        frameContainer = (FrameLayout) this.view.findViewById(R.id.flLiveGiftProgress);
        videoContainer = (ViewGroup) this.view.findViewById(R.id.videoContainer);
        bottomContainer = (ViewGroup) this.view.findViewById(R.id.tvOutSide);
        // Runs before the render view is configured, so the video and bottom containers are
        // resized before the surface reports its size.
        resizeLayouts();
        renderView = (TextureRenderView) this.view.findViewById(R.id.videoTextureView);
        // Sets a 1 to 1 aspect ratio before any surface callback can fire.
        renderView.setAspectRatio(1);
        renderView.addRenderCallback(new IRenderView.IRenderCallback() {

            @Override
            public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int width, int height) {
                Logger3.d("LivePlayerDelegate", "onSurfaceCreated");
                long currentTime = System.currentTimeMillis();
                long surfaceTime = currentTime - LiveUtils.surfaceStartTime;
                Logger3.d("surfaceTime", " time " + surfaceTime);

                FloatWindowManager manager = FloatWindowManager.Companion.getInstance();
                if (!manager.isWindowShowing() && !RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
                    LivePlayerDelegate.INSTANCE.setSurface(renderView);
                }
            }

            @Override
            public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder) {
                Logger3.d("LivePlayerDelegate", "onSurfaceDestroyed");
                // 只在surface与当前renderView相关时才清理，并且不在浮窗模式下
                LivePlayerDelegate manager = LivePlayerDelegate.INSTANCE;
                if (manager.getSurface() == renderView && !FloatWindowManager.Companion.getInstance().isWindowShowing()) {
                    manager.setSurface(null);
                }
            }

            @Override
            public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder holder, int format, int width, int height) {
                Logger3.d("LivePlayerDelegate", "onSurfaceChanged");
            }
        });
        avatarImage = (PPImageView) this.view.findViewById(R.id.videoCover);
        anchorAvatar = (PPImageView) this.view.findViewById(R.id.sdLastOne);
        backgroundImageView = (PPImageView) this.view.findViewById(R.id.sdNextOne);
        avatarImage.setTag("videoCover");
        backgroundImageView.setTag("sdNextOne");
        anchorAvatar.setTag("sdLastOne");
        // Shows the room avatar as the cover straight away, at the size that appendSize builds
        // from the "_600_600" suffix; if the list model or its avatar is missing, the cover stays
        // empty.
        if (RoomInfoManager.getLiveListModel() != null && !TextUtils.isEmpty(RoomInfoManager.getLiveListModel().getAvatar())) {
            Uri imgUri = Uri.parse(ImageUrlHelper.createTypeUrl(RoomInfoManager.getLiveListModel().getAvatar(), "_600_600"));
            avatarImage.setImageURI(imgUri);
        }
        loadingView = this.view.findViewById(R.id.horizontalCover);
        loadingView.setTag("horizontalCover");
        bgImage = (PPImageView) this.view.findViewById(R.id.horizontalLoading);
        bgImage.setAutoPlayUrl(R.raw.videoloading);
        updateOfficeAndGrade();
        setRecommendVisible(true);
        resetBackgroundPosition();
        // New users get the scroll hint after 5000 ms; scrollHintRunnable checks its own
        // conditions again when it runs, so a hint that is no longer wanted is simply skipped.
        if (manager.getContext().getIntent().getBooleanExtra("isNewUser", false)) {
            manager.postDelayed(scrollHintRunnable, 5000);
        }
        // Posted to the view's queue, so the permission request and dialog filter are installed
        // after initViews has returned rather than during view setup.
        view.post(new Runnable() {
            @Override
            public void run() {
                requestStoragePermissionIfNeeded();
                if (getMainHost(LiveWatchDc.this).getContext() != null && getWatchHost(LiveWatchDc.this).getContext() instanceof BaseUpActivity) {
                    ((BaseUpActivity) getBaseHost(LiveWatchDc.this).getContext()).setDialogShowFilter(new BaseUpActivity.DialogShowFilter() {
                        @Override
                        public long getShowPopDelayTime(int type) {
                            Logger3.d("LiveWatchDC", "getShowPopDelayTime type =  " + type + " ,pkStatus = " + getPkStatusLog(LiveWatchDc.this));
                            long delay = 0;
                            // The delay applies only to popups of type 1 during an active PK with
                            // a known status; everything else shows with no delay.
                            if (isPkActive(LiveWatchDc.this) && getPkStatusOrNull(LiveWatchDc.this) != null) {
                                if (type == 1) {
                                    // Example: with 12000 ms of PK left the popup waits 12000 +
                                    // 3000 = 15000 ms; with 45000 ms left it is not held back and
                                    // gets 0.
                                    if (getPkStatusForTimer(LiveWatchDc.this).getPkLeftTime() < 30000L) {
                                        delay = getPkStatusDelayed(LiveWatchDc.this).getPkLeftTime() + 3000L;
                                    }
                                }
                            }
                            return delay;
                        }
                    });
                }
            }
        });
        // Shows or hides the first-recharge layout from the current user's flag before the timer
        // below is set up.
        showOrHideFirstRechargeLayout(CurrentUserManager.shouldShowFirstRecharge());
        // 首充计时任务
        if (firstRechargeTimer == null && FirstRechargeUtils.INSTANCE.isShowHighLevelMallFirstRechargeType()) {
            // The task's comments give it a 10 s timeout; onTick does nothing, so only the finish
            // callback matters.
            firstRechargeTimer = new LiveTimerManager.LiveTimerTask("firstReacharge", 0, 1000, null);
            // 设置10s超时
            firstRechargeTimer.setMillisInFuture(10000);
            // 设置超过10s触发倒计时回调
            firstRechargeTimer.setCountDownListener(new LiveTimerManager.CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // 超过10s显示首充弹窗
                    if (FirstRechargeUtils.INSTANCE.isShowHighLevelMallFirstRechargeType()) {
                        getMessageTarget(LiveWatchDc.this).sendMessage(getMessageHost(LiveWatchDc.this).obtainMessage(4540, new LiveFirstRechargeModel(1)));
                    }
                }
            });
        }

        // Watch-time setup is posted last, after the view work above.
        view.post(this::initWatchTime);
    }

    @Override
    public void initViewHolders(View view) {
        // bottomHolder and liveFrameLayout are used below, so the superclass must create the
        // holders first.
        super.initViewHolders(view);
        bottomHolder.setDataCenter(this);
        // Marks setup as pending for code that checks this flag later.
        isSetupPending = true;
        // On first use a RoomModel is built from the list model and registered with
        // RoomInfoManager; on later calls only its uid and room id are refreshed, and only when a
        // list model exists.
        if (roomModel == null) {
            roomModel = new RoomModel(RoomInfoManager.getLiveListModel());
            RoomInfoManager.INSTANCE.setRoomInfo(roomModel);
        } else {
            if (RoomInfoManager.getLiveListModel() != null) {
                roomModel.setUid(RoomInfoManager.getLiveListModel().getUid());
                roomModel.setRoomId(RoomInfoManager.getLiveListModel().getRoomIdlongValue());
            }
        }
        liveFrameLayout.setOnVertiacalScrollListener(this);
    }

    // 创建实例
    public IStreamSdkManagerInterface createConferenceObject(int audio, boolean isSpeaker) {
        // Any exception in building or configuring the stream object is logged and null is
        // returned, so callers must handle a null result.
        try {
            RoomInfoManager manager = RoomInfoManager.INSTANCE;
            boolean isAvatarLiveRoom = manager.isAvatarLiveRoom();

            Logger3.d("LiveWatchDC", "createConferenceObject.isAvatarLiveRoom=" + isAvatarLiveRoom + ",isSpeaker=" + isSpeaker + ",isWatchVideo=" + LiveTypeResolver.isWatchVideo(avatarType));
            // In avatar rooms the audio-only argument is the opposite of isWatchVideo(avatarType),
            // and the video argument is true only for a non-speaker who watches video; in other
            // rooms audio-only follows isVoiceLive and the video argument is false.
            StreamParamsModel params = StreamParamsCreateUtils.createWatch(
                    isMultiLiveRoom(),
                    audio,
                    (isAvatarLiveRoom ? !LiveTypeResolver.isWatchVideo(avatarType) : isVoiceLive()),
                    manager.isBCLiveRoom(),
                    RoomInfoManager.isVideoSilverGameRoom(),
                    isAvatarLiveRoom && !isSpeaker ? LiveTypeResolver.isWatchVideo(avatarType) : false,
                    getHostUid(),
                    manager.isAnchorSeatControl()
            );
            // replaceStreamConfig runs before the params and listeners are set, so anything it
            // changes on the config can be overwritten by the three setters that follow.
            StreamConfigModel config = new StreamConfigModel(this.manager.getContext().getApplicationContext());
            replaceStreamConfig(config);
            config.setParams(params);
            config.setCallback(this);
            config.setConferenceListener(this);

            // The SDK manager is created and registered with the multi-PK model only once; later
            // calls reuse it and only build a new stream object from the new config.
            if (streamSdkManager == null) {
                streamSdkManager = StreamSdkManager.createSteamSdkManager();
                manager.getMultiPk().setConference(streamSdkManager);
            }

            // The init start mark and the onSdkInit mark near the end bracket the whole setup, so
            // the watch-time utility can time it.
            LiveWatchTimeUtils.INSTANCE.onSdkInitStart();
            streamSdkManager.createStreamObject(config);
            // Volume type 2 is used while a Bluetooth connection is reported and 0 otherwise; a
            // failure in this check is only logged and setup goes on.
            try {
                if (DLBluetoothManager.getInstance(this.manager.getContext().getApplication()).getConnectionState(this.manager.getContext())) {
                    streamSdkManager.setVolumeType(2);
                } else {
                    streamSdkManager.setVolumeType(0);
                }
            } catch (Exception e) {
                Logger3.logError(e);
            }
            onAudioMixFinish();
            //设置大小麦
            RoomInfoManager manager1 = RoomInfoManager.INSTANCE;
            Logger3.d("LiveWatchDC", "createConferenceObject.setAnchorSeatControl=" + manager1.isAnchorSeatControl());
            // The anchor seat control flag is set on the manager here as well as passed in the
            // params above.
            streamSdkManager.setAnchorSeatControl(manager1.isAnchorSeatControl());
            updateConferenceAnchorUrl("createConferenceObject");
            LiveDebugUtils.showText(this, "liveType = " + params.getLiveType() + " StreamObject name = " + streamSdkManager.getSdkSteamName());
            updatePlayerVolume();
            streamSdkManager.setVolumeDetectListener(getMediaStateManager());
            streamSdkManager.setStreamStateChangeListener(getMediaStateManager());
            streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
            streamSdkManager.onResume();
            // Token refresh callbacks are turned into a watch timeout message that carries the
            // remaining seconds and the re-entry limit.
            streamSdkManager.setTokenRefreshListener((remainTimeInSeconds, maxRoomReentryIn) -> {
                sendWatchTimeoutMessage(remainTimeInSeconds, maxRoomReentryIn);
            });
            streamSdkManager.setConferenceInitListener(this);
            streamSdkManager.setAudioFrameAvailableListener(this);
            streamSdkManager.setPlayUrlConvertListener(url -> UrlUtils.convertPlayUrl(url));
            streamSdkManager.setNetWorkStatusListener(() -> {
                return isNetworkValid();
            });
            // The video frame listener is attached only in debug builds.
            if (DebugUtils.isDebug()) {
                streamSdkManager.setVideoFrameAvailableListener(this);
            }
            // The audio mix listener is attached only when the room is a permanent live room and
            // the author is watching as an audience member.
            if (manager1.isPermanentLive() && manager1.isAuthorAsAudience()) {
                streamSdkManager.setAudioMixListener(this);
            }
            SdkQualityMonitor.INSTANCE.onSdkCreated(streamSdkManager);
            LiveWatchTimeUtils.INSTANCE.onSdkInit();
            return streamSdkManager;
        } catch (Exception e) {
            Logger3.logError(e);
            return null;
        }
    }

    /**
     * Forwards the author avatar bytes only when an avatar holder exists; otherwise the data is
     * dropped.
     */
    public void onAuthorAvatarData(byte[] data) {

        if (getAvatarHolder() != null) {
            getAvatarHolder().onAuthorAvatarDataResponse(data);
        }
    }

    /**
     * The carousel holder is created lazily and added to holders only once; later calls just
     * replace its data and, when a profile is loaded, its anchor name.
     */
    public void setCarouselAnchors(List<AnchorPlayList.AnchorInfo> data) {
        if (carouselHolder == null) {
            carouselHolder = new CarouselHolder(manager);
            holders.add(carouselHolder);
        }
        carouselHolder.setData(data);
        if (profileModel != null) {
            carouselHolder.setAnchorName(profileModel.getUsername());
        }
    }

    /**
     * Landscape is refused while the listed room is in a PK or a game is running, and otherwise
     * the superclass decides.
     */
    @Override
    public boolean canUseLandscape() {
        if (RoomInfoManager.getLiveListModel() != null && RoomInfoManager.getLiveListModel().isPking()) {
            return false;
        }
        return !isGamePlaying() && super.canUseLandscape();
    }

    @Override
    public void onSoundSwitch(boolean state) {
        super.onSoundSwitch(state);
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            streamSdkManager.setPlayerMute(!state);
        }
    }

    /**
     * Only the message codes in the switch are handled; any other value is logged and ignored.
     * Only the seat-list case catches exceptions, so a failure in the other cases reaches the
     * caller.
     */
    public final void dealMultiLiveBroadCastMsg(int multiLive, String jsonMsg, Constant.UserInfo userInfo, ConnectorSystem.MultiliveMsg mUserInfo) {
        Logger3.d("conference", "dealMultiLiveBroadCastMsg multilive = " + multiLive + " content = " + jsonMsg);
        switch (multiLive) {
            case 11: {
                // 连麦列表
                StringBuilder logBuilder = new StringBuilder();
                try {
                    logBuilder.append("收到连麦列表").append(" content=").append(jsonMsg).append("，userInfo=").append(userInfo)
                            .append(", mUserInfo=").append(mUserInfo.getUserInfo());
                    // During a multi-PK the seat list is ignored; the finally block still runs
                    // after this break and logs the builder a second time.
                    if (RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
                        logBuilder.append("多人PK中，忽略本消息");
                        Logger3.d("LiveWatchDC", "conference log " + logBuilder.toString());
                        break;
                    }
                    if (getSeatManager() != null) {
                        // The snapshot is taken before the update, so it holds the seats as they
                        // were and is used further down to remove guests who have left.
                        List<FloatAnchorModel> list = getSeatManager().toFloatList();
                        boolean change = getSeatManager().updateLianMaiListByMsg(mUserInfo.getMultiLiveEntrysList(), jsonMsg);
                        // Nothing happens unless the update reports a change, so a repeated
                        // identical list has no effect.
                        if (change) {
                            boolean canRefresh = false;
                            boolean hasSelf = false;
                            // canRefresh becomes true when any entry has a positive uid other than
                            // the author's; hasSelf becomes true when the current user holds a
                            // seat.
                            for (ConnectorSystem.MultiLiveEntry entry : mUserInfo.getMultiLiveEntrysList()) {
                                if (entry.getUserInfo().getUId() > 0 && entry.getUserInfo().getUId() != getAuthorUid()) {
                                    canRefresh = true;
                                }
                                if (entry.getUserInfo().getUId() == CurrentUserManager.getUid()) {
                                    hasSelf = true;
                                }
                                // 连麦列表变更时，也把每个位置的信息打印在屏幕上
                                String log = "\n收到连麦列表" +
                                        " index=" + entry.getIndex() +
                                        ",uid=" + entry.getUserInfo().getUId() +
                                        ",userName=" + entry.getUserInfo().getUserName();
                                logBuilder.append(log).append(", liveMsg=").append(entry.getLiveMsg());
                                LiveDebugUtils.showText(this, log);
                            }
                            logBuilder.append("收到连麦列表,检查位置信息 getAuthorUid " + getAuthorUid() + " getAuthorName " + getRoomName()).append(",hasOtherUser=").append(canRefresh);
                            if (canRefresh) {
                                showVoiceAnimation(false);
                            }
                            EventBusHelper.post(new UserWatchConferenceEvent(canRefresh));
                            // These SDK modes always pull the multi-user stream, though double
                            // voice chat and anchor-off-seat permanent live do so only when
                            // another user is seated.
                            if (sdkParams2 != null && (sdkParams2.isDdPlanet() || (sdkParams2.isDoubleVoiceChat() && canRefresh) || sdkParams2.isNoAuthorMode() || sdkParams2.isNativeVideoPk() || (sdkParams2.isPermanentLiveAnchorOffSeat() && canRefresh))) {
                                playMultiUserStream();
                            } else {
                                // With other users seated, the multi-user stream is pulled only if
                                // the current user is not one of them.
                                if (canRefresh) {
                                    if (hasSelf) {
                                        logBuilder.append("收到连麦列表").append(".我已连麦");
                                    } else {
                                        logBuilder.append("收到连麦列表").append(".去拉多流");
                                        playMultiUserStream();
                                    }
                                } else {
                                    //没有其他人在连麦
                                    logBuilder.append("收到连麦列表.没有连麦用户，不必拉多流");
                                    // With nobody else seated in a normal room with no PK, each
                                    // former guest is removed through onUserLeave, then the
                                    // conference is stopped and destroyed and reloadUrl falls back
                                    // to the single stream. The uid is cast to int for
                                    // onUserLeave.
                                    if (!isMultiLiveRoom() && !isPking() && streamSdkManager != null) {
                                        for (FloatAnchorModel mo : list) {
                                            if (mo.getUid() > 0 && mo.getUid() != getAuthorUid()) {
                                                logBuilder.append("收到连麦列表.将已在麦嘉宾移除").append(".uid=" + mo.getUid());
                                                onUserLeave((int) mo.getUid());
                                            }
                                        }
                                        logBuilder.append("收到连麦列表.zego播放器切换到ijk");
                                        getConferenceLianMaiManager().stopConference("dealMultiLiveBroadCastMsg.no.user");
                                        destroyConference();
                                        reloadUrl();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors, including a null mUserInfo, only add their message to the log and
                    // are not rethrown.
                    logBuilder.append(e.getMessage());
                } finally {
                    Logger3.d("LiveWatchDC", "conference log " + logBuilder.toString());
                }
                break;
            }
            case 6: {
                // In a multi-live room the apply request is dropped unless queueing is enabled and
                // the viewer is the author or the author watching as audience; other rooms always
                // go on.
                if (isMultiLiveRoom() && (!LiveUtils.isMultiLiveQueueEnabled() || !isMultiLiveRoom() || (!isAuthor() && !RoomInfoManager.INSTANCE.isAuthorAsAudience()))) {
                    break;
                }
                ConferenceApplyRequest request = new ConferenceApplyRequest();
                // The id is read from the JSON key applyMultiLiveHisId; if the key is missing, get
                // returns null and getAsLong throws, and that exception goes to the caller because
                // this case has no catch.
                request.applyHisId = JsonParser.parseString(jsonMsg).getAsJsonObject().get("applyMultiLiveHisId").getAsLong();
                request.userInfo = userInfo;
                LiveConferenceArrangementHolder holder = bottomHolder.arrangementHolder;
                if (holder != null) {
                    holder.addData(request);
                }
                Logger3.d("conference", "收到排麦请求消息 uid = " + request.applyHisId);
                break;
            }
            case 41: {
                handleConferenceText(jsonMsg);
                break;
            }
            // These codes remove the user from the arrangement list, under the same room and role
            // rule that the apply case uses to add them.
            case 1:
            case 2:
            case 4:
            case 7:
            case 8:
            case 42: {
                if (!isMultiLiveRoom() || (LiveUtils.isMultiLiveQueueEnabled() && isMultiLiveRoom() && (isAuthor() || RoomInfoManager.INSTANCE.isAuthorAsAudience()))) {
                    LiveConferenceArrangementHolder holder = bottomHolder.arrangementHolder;
                    if (holder != null) {
                        holder.removeByUid(userInfo.getUId());
                    }
                    Logger3.d("conference", "收到排麦请求消息 uid = " + userInfo.getUId());
                }
                break;
            }
        }
    }

    /**
     * Nothing is applied unless the response, its profile and its request are all present.
     */
    public final void handleProfileResponse2(ProfileResponse response) {
        if (response == null || response.getProfileModel() == null || response.getProfileRequest() == null) {
            return;
        }

        profileModel = response.getProfileModel();
        ProfileSettingsModel model = profileModel.getProfileSettingsModel();
        if (model != null) {
            // A setting of 0 means the sound is on; if the settings model is null, the previous
            // flags stay as they were.
            anchorMountVoice = model.getAnchorMountVoice() == 0;
            anchorGiftVoice = model.getAnchorGiftVoice() == 0;
        }

        boolean isMountVoiceOn = this.anchorMountVoice;
        boolean isGiftVoiceOn = anchorGiftVoice;

        // Example: mount 0 and gift 1 leave mount on and gift off, so only giftSoundEnabled is
        // cleared and the gift notice is sent. The global sound flags are only ever cleared here,
        // never set back to true.
        if (isMountVoiceOn || isGiftVoiceOn) {
            if (!isMountVoiceOn) {
                LiveUtils.mountSoundEnabled = false;
                if (response.getProfileRequest().isFirstRequestAuthor()) {
                    sendMessageObj(4072, getString(R.string.live_mount_sound_close));
                }
            }

            if (!isGiftVoiceOn) {
                LiveUtils.giftSoundEnabled = false;
                if (response.getProfileRequest().isFirstRequestAuthor()) {
                    sendMessageObj(4072, getString(R.string.live_gift_sound_close));
                }
            }
        } else {
            // 两个声音都关闭
            LiveUtils.mountSoundEnabled = false;
            // Both global sounds are cleared, and one combined notice is sent only on the first
            // author request, which stops two separate notices.
            LiveUtils.giftSoundEnabled = false;

            if (response.getProfileRequest().isFirstRequestAuthor()) {
                sendMessageObj(4072, getString(R.string.live_mount_and_gift_sound_close));
            }
        }
        // followHintExit must already be assigned before a profile arrives, because it is used
        // without a null check.
        showAttentionHintPop();
        followHintExit.setHasAttention(profileModel.isFollowing());
        // Outside live houses, missing avatar or username fields in the list model are filled from
        // the profile, and fields that are already set are kept.
        if (!RoomInfoManager.INSTANCE.isLiveHouse()) {
            if (RoomInfoManager.getLiveListModel() != null && TextUtils.isEmpty(RoomInfoManager.getLiveListModel().getAvatar())) {
                RoomInfoManager.getLiveListModel().setAvatar(profileModel.getAvatar());
            }
            if (RoomInfoManager.getLiveListModel() != null && TextUtils.isEmpty(RoomInfoManager.getLiveListModel().getUsername())) {
                RoomInfoManager.getLiveListModel().setUsername(profileModel.getUsername());
            }
        }
        // The room model takes uid, name and avatar from the profile before the default broadcast
        // is sent, so that broadcast and the holders below see the updated values.
        if (roomModel != null) {
            roomModel.setUid(profileModel.getUidLong());
            roomModel.setUserName(profileModel.getUsername());
            roomModel.setAvatar(profileModel.getAvatar());
        }
        sendDefaultBroadcast();
        if (getLianMaiHolder() != null) {
            getLianMaiHolder().onAuthorProfileResponse();
        }
        if (getGptResultBubble() != null) {
            getGptResultBubble().onAuthorProfileResponse();
        }
    }

    /**
     * 显示连麦邀请弹窗，按直播间类型选择旧版或新版弹窗
     */
    public final void showConferenceEntry(String from, Constant.UserInfo userInfo, long roomId) {
        // The order of checks matters: a GPT room shows nothing, and multi-seat, mixed-stream and
        // avatar rooms all get the legacy dialog. Only a plain single-stream room reaches the
        // countdown dialog. A null room info skips the mix check and falls through to the later
        // checks.
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        //GPT房间不允许连麦
        if (roomInfoManager.isChatGptLiveRoom()) {
            Logger3.d("LiveWatchDC", "GPT房间不允许连麦，不弹窗");
        } else if (isMultiLiveRoom()) {
            //九人房不允许关视频，使用旧版弹窗
            Logger3.d("LiveWatchDC", "九人房不允许关视频，使用旧版弹窗");
            showConferenceInviteDialog(from, userInfo, roomId);
        } else if (getCurrentRoomInfo() != null && getCurrentRoomInfo().isMixSwitch()) {
            Logger3.d("LiveWatchDC", "混流不允许关视频，使用旧版弹窗");
            showConferenceInviteDialog(from, userInfo, roomId);
        } else if (roomInfoManager.isAvatarLiveRoom()) {
            Logger3.d("LiveWatchDC", "虚拟直播不允许关视频，使用旧版弹窗");
            showConferenceInviteDialog(from, userInfo, roomId);
        } else {
            Logger3.d("LiveWatchDC", "单流允许关视频，使用新版弹窗");
            showConferenceDialogWithTimer(from, userInfo, roomId);
        }
    }

    /**
     * 被踢下线弹窗
     */
    @Override
    public void handleForceOut(LiveMsgModel model) {
        // The base handling runs first; the rest of this method only adds playback teardown and
        // the dialog.
        super.handleForceOut(model);
        Logger3.d("forceout","forceout 被踢人收到消息 ");
        // Stopping the player and closing the loading dialog are wrapped so that a failure is
        // reported but the kick dialog is still shown.
        try {
            LivePlayerDelegate.INSTANCE.stop();
            manager.dismissLoading();
        } catch (Exception e) {
            Logger3.logError(e.getMessage());
            CrashReport.INSTANCE.report(e);
        }
        LiveRoomCallback roomCallback = (LiveRoomCallback) manager;
        ListModel listModel = roomCallback.getListModel();
        Logger3.d("LiveWatchDC", "handleMsgForceOut listModel = " + listModel);
        // The dismiss button reads "ok" when the room list holds one room or none, and "skip" when
        // there is another room to move to. For example, a count of 3 gives "skip".
        int leftMessage = R.string.ok;
        if (listModel != null && listModel.getCount() > 1) {
            leftMessage = R.string.skip;
        }
        // The counter is reset for every kick message, even one that shows no dialog below.
        liveMsgHolder.getGiftPanelHolder().resetNum();
        // Only a PresenceOut.OutUser payload leads to a dialog. Any other payload ends the method
        // after the teardown above.
        if (null != model && null != model.getMessage() && model.getMessage() instanceof PresenceOut.OutUser) {
            if (manager.getContext().isFinishing()) {
                return;
            }

            final PresenceOut.OutUser message = (PresenceOut.OutUser) model.getMessage();

            Logger3.d("forceout","forceout 被踢人收到消息 " + message);

            if (liveAlertDialog != null && liveAlertDialog.isShowing()) {
                return;
            }

            // Appeal state and high-level entry records are cleared before the dialog opens, so
            // nothing from the old session stays on screen.
            liveMsgHolder.resetAppealState();

            clearHighLevelEnterRecords();
            // newType 2 marks a changed room rather than a timed kick. The first button leaves the
            // room and the second sends two handler messages. No auto-close is posted for this
            // branch.
            if (message.getNewType() == 2) {
                Logger3.d("room_modify", "handleMsgForceOut " + message);
                EventBusHelper.post(new LiveClearChatRoomUserEvent());
                liveAlertDialog = manager.showAlertNoCancel(R.string.hint, R.string.modify_room_modify_dialog_hint, R.string.cancel, R.string.live_list_recharge_enter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        ((LiveRoomCallback) getManagerForWaitDialog(LiveWatchDc.this)).requestLeaveRoom(true, "handleMsgForceOut");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Logger3.d("restart", "request into");
                        sendRestartMessage(LiveWatchDc.this, 1026);
                        sendResetMessage(LiveWatchDc.this, 2032);
                    }
                });
            } else {
                String content = null;
                // The effective time in milliseconds is cut down to whole minutes. For example,
                // 90000 gives 1 and 59999 gives 0. Zero or less selects the "forever" text.
                long minute = message.getEffectiveTime() / 1000 / 60;
                // Only the log line is guarded, so a failure while building it is printed and the
                // dialog is still shown.
                try{
                    Logger3.d("forceout","forceout 被踢人收到消息 " + message.getEffectiveTime() + " userName "
                    + model.getUserInfo().getUserName() + " kick "
                            + CurrentUserManager.getUserSummary());
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (minute > 0) {
                    // An hour or more is shown in whole hours, cut down. For example, 150 minutes
                    // gives "2" with the hour text, and 45 minutes gives "45" with the minute
                    // text.
                    if (minute >= 60) {
                        content = StringFormatter.format(manager.getString(R.string.live_force_out_dialog_hour), model.getUserInfo().getUserName(), String.valueOf(minute / 60));
                    } else {
                        content = StringFormatter.format(manager.getString(R.string.live_force_out_dialog), model.getUserInfo().getUserName(), String.valueOf(minute));
                    }
                }
                // The empty third argument is passed where the cancel text would go; the left and
                // right actions are the listeners below.
                liveAlertDialog = manager.showAlertNoCancel(manager.getString(R.string.hint), minute <= 0 ? StringFormatter.format(manager.getString(R.string.live_force_out_dialog_forever), model.getUserInfo().getUserName()) : content, "", manager.getString(leftMessage), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The pending auto-close is removed first so it cannot skip the room after
                        // the viewer has already chosen to leave.
                        getManagerForForceOut(LiveWatchDc.this).removeCallbacks(closeDialogRunnable);
                        ((LiveRoomCallback) getManagerForKickConfirm(LiveWatchDc.this)).requestLeaveRoom(true, "handleMsgForceOut_dialog");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Skipping here passes true, while the timed auto-close passes false.
                        getManagerForKickCancel(LiveWatchDc.this).removeCallbacks(closeDialogRunnable);
                        roomCallback.skipRoom(true);
                    }
                });
                // Ten seconds, matching the auto-close described on closeDialogRunnable.
                manager.postDelayed(closeDialogRunnable, 10 * 1000);
            }
        }
    }

    /**
     * 处理连麦消息：上麦邀请、踢人、连麦列表更新、结束连麦、移出排麦列表
     */
    public void handleMultiLiveMsg(int conferenceLiveType, String content, LiveMsgModel model, ConnectorSystem.MultiliveMsg multiliveMsg) {
        // The numeric type chooses the action. 2, 4 and 42 are invitations, 43 is a kick from the
        // seat, 11 is a list update, 12 ends the session and 8 is removal from the waiting list.
        switch (conferenceLiveType) {
            // 上麦邀请
            case 2:
            case 4:
            case 42:
                Logger3.d("LiveWatchDC", "dealMultiLiveMsg multi invite isLandscape " + isLandscape() + " isPking " + isPking() + " isShowingMultiLiveDialog " + flingDisabled);
                // An invitation is marked as processed before any other check, so a repeated
                // delivery of the same msgId is ignored even when the first one was dropped.
                // Messages without a header are not de-duplicated.
                if (model.getMsgModel() != null && model.getMsgModel().getHeader() != null) {
                    String msgId = model.getMsgModel().getHeader().getMsgId();
                    if (containsVipLabel(msgId)) {
                        Logger3.d("LiveWatchDC", "dealMultiLiveMsg 邀请消息已处理 msgId " + msgId);
                        return;
                    }
                    addTag(msgId);
                }
                // Invitations are ignored in landscape or during PK; the message ID was still
                // recorded above.
                if (isLandscape() || isPking()) {//横屏或者处于PK中不允许操作
                    return;
                }
                if (flingDisabled) {
                    return;
                }
                if (getSeatManager().isMultiLiving() && isConferencing) {
                    Logger3.d("LiveWatchDC", "dealMultiLiveMsg 邀请消息 当前用户在麦上,不处理 getUserId " + CurrentUserManager.getUserId() + " getAuthorUid " + getAuthorUid() + " getAuthorName  " + getRoomName());
                    return;
                }

                // The content must be a JSON object. For a parse failure no catch exists in this
                // case, so the exception leaves the method.
                JsonObject conferenceParam = JsonParser.parseString(content).getAsJsonObject();
                isVoiceRoom = false;
                if(conferenceParam.has("gameFlag")){
                    isVoiceRoom = conferenceParam.get("gameFlag").getAsBoolean();
                }
                // liveType is required, and the settings sit under a key equal to its string form.
                // For example, liveType 5 reads freeFlag from conferenceParam["5"].
                int conferenceLiveTypeV2 = conferenceParam.get("liveType").getAsInt();
                Logger3.d("multiliveJoin", "conferenceLiveType = " + conferenceLiveTypeV2);

                // A type that none of the three resolver groups recognizes is rejected, so the
                // viewer is never asked to join with an SDK that cannot run it.
                if (!LiveTypeResolver.isStandardConferenceType(conferenceLiveTypeV2) && !LiveTypeResolver.isLegacyConferenceType(conferenceLiveTypeV2) && !LiveTypeResolver.isExtendedConferenceType(conferenceLiveTypeV2)) {
                    Logger3.logWarning("不支持的连麦SDK类型! conferenceLiveType = " + conferenceLiveTypeV2);
                    rejectConference();
                    return;
                }

                JsonObject content2 = conferenceParam.getAsJsonObject(String.valueOf(conferenceLiveTypeV2));

                Logger3.d("LiveWatchDC", "dealMultiLiveMsg 上麦邀请消息 gameFlag " + isVoiceRoom + " content " + content);

                int freeFlag = content2.get("freeFlag").getAsInt();
                conferencePaid = freeFlag == 1;

                // The keyboard is hidden before any join or dialog, so the input field does not
                // cover the prompt.
                hideKeyboard();

                // Automatic joins are checked in order: a voice room, an invite sent by the viewer
                // themselves as controller, a hidden invite in a permanent live room, and a
                // multi-seat room where the viewer already applied. Only when none of these match
                // is the viewer asked.
                if (isVoiceRoom) {
                    joinConference2();
                    Logger3.d("LiveWatchDC", "dealMultiLiveMsg game flage为true 自动上麦 getAuthorUid " + getAuthorUid());
                } else if (conferenceParam.has("cid") && conferenceParam.get("cid").getAsLong() == CurrentUserManager.getUserId()) {
                    joinConference2();
                    Logger3.d("LiveWatchDC", "dealMultiLiveMsg 当前用户为场控,且是自己上麦申请,直接上麦 ");
                } else if(RoomInfoManager.INSTANCE.isPermanentLive() && conferenceParam.has("hideFlag") && conferenceParam.get("hideFlag").getAsBoolean()){
                    joinConference2();
                } else if (isMultiLiveRoom() && getLianMaiHolder().getConferenceInfo().isApplying()) {
                    joinConference2();
                    manager.showToastShort(R.string.uplive_voice_room_connect_2_810);
                    // The applying flag is cleared so the next invitation in this room prompts the
                    // viewer again.
                    getLianMaiHolder().getConferenceInfo().setApplying(false);
                    Logger3.d("LiveWatchDC", "dealMultiLiveMsg 用户已申请上麦,直接上麦,不再弹窗提示 ");
                } else {
                    showConferenceEntry("invite message", model.getUserInfo(), getRoomId());
                }
                break;
            // 被踢下麦
            case 43:
                Logger3.d("LiveWatchDC", "dealMultiLiveMsg 收到踢人消息：" + content);
                if (!TextUtils.isEmpty(content)) {
                    JsonObject kickParam = JsonParser.parseString(content).getAsJsonObject();
                    // The kicked user is named by rid. Only a match with the current user acts,
                    // and other viewers ignore the message.
                    int kickPlayerUID = kickParam.get("rid").getAsInt();
                    if (kickPlayerUID == CurrentUserManager.getUserId()) {
                        LiveDebugUtils.showText(this, "自己收到被提下麦消息");
                        // For the SDK type tested here, the SDK itself delivers onKickedByHost, so
                        // it is not called a second time.
                        if (this.streamSdkManager != null && this.streamSdkManager.getSdkParams() != null && LiveTypeResolver.isZegoType(this.streamSdkManager.getSdkParams().getSdkType())) {
                            Logger3.d("confrencelist", "dealMultiLiveMsg 收到踢人消息.zego会收到onKickedByHost，此处不重复调用");
                        } else {
                            Logger3.d("confrencelist", "dealMultiLiveMsg 收到踢人消息.调用onKickedByHost");
                            onKickedByHost();
                        }
                    }
                }
                break;
            // 连麦列表更新
            case 11: {
                // When the current user is no longer in the co-hosting list, any invitation dialog
                // still open is closed, because the invitation no longer applies.
                boolean userInviteList = isInLianMai(CurrentUserManager.getUserId());
                Logger3.d("LiveWatchDC", "dealMultiLiveMsg MULTILIVE_TYPE_UPDATE_MULTI_LIST in list " + userInviteList + " ,alertDialog is showing = " + (conferenceDialog != null && conferenceDialog.isShowing()));
                if (!userInviteList && ((conferenceDialog != null && conferenceDialog.isShowing()) && !manager.getContext().isFinishing())) {
                    if (conferenceDialog != null && conferenceDialog.isShowing() && !manager.getContext().isFinishing()) {
                        conferenceDialog.dismiss();
                    }
                    if (lianmaiAgreeDialog != null && lianmaiAgreeDialog.isShowing() && !manager.getContext().isFinishing()) {
                        lianmaiAgreeDialog.dismiss();
                    }
                }
                break;
            }
            // 结束连麦
            case 12: {
                // Only an isSingle true sends the end message. Malformed content or a missing
                // field is logged and otherwise ignored.
                try {
                    JsonObject endConference = JsonParser.parseString(content).getAsJsonObject();
                    boolean isSingle = endConference.get("isSingle").getAsBoolean();
                    if (isSingle) {
                        manager.sendEmptyMessage(7068);
                    }
                } catch (Exception e) {
                    Logger3.logException(e);
                }
                break;
            }
            // 被主播移出排麦列表
            case 8: {
                // Removal from the waiting list resets the request status, so the viewer can apply
                // again.
                setRequestStatus(true);
                Logger3.d("LiveWatchDC", "dealMultiLiveMsg 自己被主播剔除出排麦列表 getAuthorUid = " + getAuthorUid() + " getAuthorName = " + getRoomName());
                break;
            }
            default:
                break;
        }
    }

    /**
     * True shows the floating window and false releases it.
     */
    public void updateFloatWindow(boolean isShow) {
        if (isShow) {
            showFloatWindow();
        } else {
            releaseFloatWindow();
        }
    }

    /**
     * 带30秒倒计时的连麦邀请弹窗，倒计时结束自动拒绝
     */
    public final void showConferenceDialogWithTimer(String from, Constant.UserInfo userInfo, long roomId) {
        Logger3.d("LiveWatchDC", "showConferenceDialogWithTimer from " + from + " ,userInfo = " + userInfo +  buildRoomDescription());
        // Guests cannot co-host, so a rejection message is sent at once and no dialog is built.
        if (UserSession.isGuest()) {
            manager.sendEmptyMessage(7011);
            Logger3.d("LiveWatchDC", "showConferenceDialogWithTimer 当前为游客,直接拒绝");
            return;
        }

        if (lianmaiAgreeDialog != null) {
            Logger3.d("LiveWatchDC", "showConferenceDialogWithTimer isShowing return ");
            return;
        }

        conferenceCost = CurrentUserManager.getConferencePrice();
        String contentText = null;

        // The text depends on two things. A free invitation with no inviter uses the generic free
        // text, and a free one with an inviter uses the chat-room text. A priced one formats
        // conferenceCost into the same template in both cases.
        if (userInfo == null) {
            if (conferencePaid) {
                contentText = manager.context.getString(R.string.conference_invite_free);
            } else {
                contentText = StringFormatter.format(manager.context.getString(R.string.conference_invite), conferenceCost);
            }
        } else {
            if (conferencePaid) {
                contentText = manager.context.getString(R.string.chatroom_lianmai_750);
            } else {
                contentText = StringFormatter.format(manager.context.getString(R.string.conference_invite), conferenceCost);
            }
        }

        lianmaiAgreeDialog = new LianmaiAgreeDialogFragment();
        // The context must be a FragmentActivity, because the dialog is a fragment shown through
        // its support fragment manager.
        lianmaiAgreeDialog.setManager(((FragmentActivity) context).getSupportFragmentManager());
        lianmaiAgreeDialog.setCancelListener(v -> onInviteRejected(v));
        lianmaiAgreeDialog.setOkListener((wantJoin, isMinimize) -> {
            tryJoinConference(wantJoin, isMinimize);
        });
        lianmaiAgreeDialog.setOnDismissListener(dialogInterface -> onInviteDialogDismiss(dialogInterface));
        lianmaiAgreeDialog.setContentText(contentText);

        if (inviteCountDownTimer != null) {
            inviteCountDownTimer.cancel();
        }
        // Thirty seconds, ticking once a second. The dialog shows whole seconds left, so 29500 ms
        // shows 29.
        inviteCountDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks after the dialog is gone or the activity is finishing do nothing, so no
                // update reaches a dead view.
                if (getLianmaiAgreeDialog(LiveWatchDc.this) == null || getManagerForTick(LiveWatchDc.this).getContext().isFinishing()) {
                    return;
                }
                getLianmaiAgreeDialog(LiveWatchDc.this).updateNum(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // The timeout acts only while the dialog is still showing in a live activity. It
                // dismisses the dialog, reports the timeout as a rejection and resets the request
                // status. A dialog already closed by a button leaves nothing to do here.
                if (getLianmaiAgreeDialog(LiveWatchDc.this) != null && !getManagerForFinish(LiveWatchDc.this).getContext().isFinishing() && !getManagerForDestroyCheck(LiveWatchDc.this).getContext().isDestroyed()) {
                    if (getLianmaiAgreeDialog(LiveWatchDc.this).isShowing()) {
                        try {
                            getLianmaiAgreeDialog(LiveWatchDc.this).dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onConferenceInviteTimeout(LiveWatchDc.this);
                        Logger3.d("LiveWatchDC", "dealMultiLiveMsg 邀请消息 倒计时时间到 自动拒绝 getUserId " + CurrentUserManager.getUserId() + " getAuthorUid " + getAuthorUid() + " getAuthorName  " + getRoomName());
                        setRequestStatus(true);
                    }
                }
            }
        }.start();
        // Made non-cancelable so that only the buttons or the timeout can close it.
        if (lianmaiAgreeDialog != null) {
            lianmaiAgreeDialog.setCancelable(false);
        }
        if (lianmaiAgreeDialog != null &&
                !lianmaiAgreeDialog.isShowing()) {
            lianmaiAgreeDialog.show();
            // Further invitations are blocked from this point, because handleMultiLiveMsg checks
            // flingDisabled.
            flingDisabled = true;
        }
    }

    @Override
    public BaseLiveHolder getLiveHolder() {
        // The author of a permanent live room gets an end-show holder, created, initialised and
        // attached once. Every other viewer gets the shared default holder.
        ViewGroup layout = (ViewGroup) view.findViewById(R.id.flLiveRoot);

        if (RoomInfoManager.INSTANCE.isPermanentLive() && RoomInfoManager.INSTANCE.isRoomAuthor()) {
            if (endShowHolder != null || endShowHolder instanceof LiveEndShowHolder) {
                return endShowHolder;
            }
            endShowHolder = new LiveEndShowHolder(manager, layout);
            endShowHolder.initViews(view);
            endShowHolder.setInfoModel(getCurrentRoomInfo());
            attachEndShowHolder(endShowHolder);
            return endShowHolder;
        }

        if (endWatchHolder == null) {
            endWatchHolder = new DefaultLiveHolder(manager, layout);
        }

        return endWatchHolder;
    }

    @Override
    public void onGameBanner(GameBannerResponse response) {
        super.onGameBanner(response);
        // Banner data reaches the game banner holder only when the user's banner setting allows
        // it.
        if (CurrentUserManager.isGameBannerEnabled()) {
            getFloatIconManager().getLiveGameBannerHolder().onBannerDataResponse(response);
        }
    }

    @Override
    public void handleRoomChange(LiveListModel listLiveModel){

        // Watch timing restarts before the base room change runs, so the new room's time is
        // counted from the switch.
        LiveWatchTimeUtils.INSTANCE.onWatchStart();
        super.handleRoomChange(listLiveModel);

        // The recorder marks the span in which every holder receives the new list model, and the
        // mark is removed once the loop completes.
        LiveMethodRecorder.INSTANCE.record("onRoomChange_h_");
        if (RtlUtils.isNotEmpty(holders)) {
            for(BaseHolder2 onRoomChangeElement: holders) {
                onRoomChangeElement.onRoomChange(RoomInfoManager.getLiveListModel());
            }
        }

        LiveMethodRecorder.INSTANCE.remove("onRoomChange_h_");
        hideCoverView();
        releaseInteractor();
        destroyAsyncPk();

        if (getUnityGameHolder() != null) {
            getUnityGameHolder().hideGameRoomWebView();
        }

        // The old stream object is destroyed and its SDK params cleared, so the next room has to
        // supply fresh ones.
        if (this.streamSdkManager != null) {
            this.streamSdkManager.destroyStreamObject();
            this.streamSdkManager.setSdkParams(null);
        }

        if (liveMsgHolder != null) {
            liveMsgHolder.refreshBottomButtonsLayout();
        }

        // Any floating window from the previous room is released last, after the holders and the
        // stream are reset.
        releaseFloatWindow();
    }

    @Override
    public void startCameraCapture() {
        super.startCameraCapture();
        // The video processor is applied only when a stream object exists. During a game the
        // user's own video is reported as on.
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()){
            streamSdkManager.setVideoProcessor(videoProcessor);
            if (isGamePlaying()){
                onVideoChange2((int) CurrentUserManager.getUserId(), true);
            }
        }
    }

    /**
     * Each call removes any pending hide first, so repeated calls restart the five-second window.
     * In portrait this only cancels.
     */
    public final void scheduleAutoHide() {
        manager.removeCallbacks(autoHideRunnable);
        if (isLandscape()) {
            manager.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
        }
    }

    public void handleFansGroupTask(FansGroupTaskResponse fansGroupTaskResponse) {
        try {
            // A null response does nothing. A success forwards the data to the task holder, and
            // for the exclusive-gift task it also sends a local gift message and refreshes the
            // gift model.
            if (null != fansGroupTaskResponse && fansGroupTaskResponse.code == ResultResponse.Code.SC_SUCCESS) {
                fansGroupTaskHolder.onFansGroupTaskResponse(fansGroupTaskResponse);
                if (fansGroupTaskResponse.getType() == FansGroupTaskInfo.GroupTaskInfo.Type.SEND_EXCLUSIVE_GIFT && fansGroupTaskHolder.getFansGift() != null) {
                    sendLocalGiftMsg(fansGroupTaskHolder.getFansGift().getGiftId());
                    if (fansGroupTaskHolder.getFansGift().getGiftModel() != null) {
                        liveMsgHolder.giftHolder.updateGiftModel(fansGroupTaskHolder.getFansGift().getGiftModel());
                    }
                }
            } else if (null != fansGroupTaskResponse && fansGroupTaskResponse.code == ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH) {
                // Not enough balance shows a toast and posts an event that opens the diamond
                // dialog for this author.
                manager.showToastShort(R.string.gift_buy_error_no_recharge);
                EventBusHelper.post(new DiamondDialogEvent(true, 0, getAuthorUid()));
            }
        } catch (Exception e) {
            // Any failure while handling the result is logged and not passed on to the caller.
            Logger3.logException(e);
        }

    }

    public final void showConferenceInviteDialog(final String from, Constant.UserInfo userInfo, long getAnchor_uid) {
        Logger3.debug("LiveWatchDC", "showConferenceDialogWithTimer from " + from + " ,userInfo = " + userInfo + getRoomLogInfo());

        // Guests never see the dialog: a message is sent to the manager and the method returns
        // before any timer starts.
        if (UserSession.isGuest()) {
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
                    if (com.ixdevex.uplive.common.AppConfig.activityStack.size() > 1) {
                        FloatWindowPermissionUtils.INSTANCE.limitApplyPermission(com.ixdevex.uplive.common.AppConfig.activityStack.get(com.ixdevex.uplive.common.AppConfig.activityStack.size() - 2));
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

    /**
     * Each step is appended to one StringBuilder, and the finally block writes it out as a single
     * log line, including on early returns and exceptions. Any exception is reported to
     * CrashReport instead of being rethrown. A null response does nothing but log.
     */
    public void onJoinResponse(ConferenceJoinResponse response) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("onJoinResponse=" + response + "  currentUserRoomInfo=" + getCurrentRoomInfo());
            if (response != null) {
                builder.append("onJoinResponse.liveType" + response.getLiveType());
                ResultResponse.Code code = response.getCode();
                ResultResponse.Code successCode = ResultResponse.Code.SC_SUCCESS;
                if (code == successCode) {
                    // This early return also skips the monitor success report at the end of the
                    // method.
                    if (getCurrentRoomInfo() == null) {
                        builder.append("onJoinResponse. currentUserRoomInfo = null");
                        return;
                    }
                    SdkParams sdkParams = response.getSdkParams();
                    if (isMultiLiveRoom() && sdkParams != null) {
                        sdkParams.setVoiceLive(isVoiceLive());
                    }
                    RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
                    if (roomInfoManager.isAvatarLiveRoom() && getAvatarHolder() != null) {
                        getAvatarHolder().onJoinResponse(response);
                    }
                    liveMsgHolder.onJoinResponse(response);
                    if (response.getRoomTurnTable() != null) {
                        getCurrentRoomInfo().setRoomTurnTable(response.getRoomTurnTable());
                        getCurrentRoomInfo().setAllowTruthAndDareFlag(response.getAllowTruthAndDareFlag());
                    }
                    int liveType = response.getLiveType();
                    boolean sdkChanged = false;
                    // 直播类型对应的推流sdk变化时，重建推流对象
                    if (LiveTypeResolver.getSdkType(liveType) != LiveTypeResolver.getSdkType(avatarType)) {
                        avatarType = liveType;
                        getCurrentRoomInfo().setAwakenLiveType(liveType);
                        getCurrentRoomInfo().setAwakenMfLiveTypeId(liveType);
                        getCurrentRoomInfo().setAwakenMultiliveTypeId(liveType);
                        getStreamManager().destroyStreamObject();
                        sdkChanged = true;
                    }
                    if (sdkParams != null && sdkParams.getKeepTime() > 0L) {
                        getCurrentRoomInfo().setKeepTime(sdkParams.getKeepTime());
                    }
                    // The checks run in order: TRTC if flagged and not disabled for this live
                    // type, then Agora the same way, and any other non-null params go to the last
                    // branch. A TRTC or Agora flag on a live type that disables it falls through
                    // to the next branch.
                    if (sdkParams != null && sdkParams.isTrtc() && !LiveTypeResolver.isTrtcDisabled(liveType)) {
                        builder.append("\u8fdb\u5165trtc\u63a8\u6d41 sdkParams = " + sdkParams);
                        getConferenceLianMaiManager().startConference(sdkParams);
                    } else if (sdkParams != null && sdkParams.isAgora() && !LiveTypeResolver.isAgoraDisabled(liveType)) {
                        builder.append("\u8fdb\u5165Agora\u63a8\u6d41 sdkParams = " + sdkParams);
                        getConferenceLianMaiManager().startConference(sdkParams);
                    } else if (sdkParams != null) {
                        builder.append("\u8fdb\u5165Zego\u63a8\u6d41");
                        // Only this branch sets the voice flag and the current user's uid on the
                        // params before the conference starts.
                        sdkParams.setVoiceLive(isVoiceLive());
                        sdkParams.setUid((int) CurrentUserManager.getUid());
                        // 同一条流且新参数缺少token时，沿用当前的token
                        if (streamSdkManager != null && streamSdkManager.getSdkParams() != null
                                && streamSdkManager.getSdkParams().getStreamId() != null
                                && streamSdkManager.getSdkParams().getStreamId().equals(sdkParams.getStreamId())
                                && TextUtils.isEmpty(sdkParams.getToken())
                                && !TextUtils.isEmpty(streamSdkManager.getSdkParams().getToken())) {
                            sdkParams.setToken(streamSdkManager.getSdkParams().getToken());
                        }
                        getConferenceLianMaiManager().startConference(sdkParams);
                    }
                    if (roomInfoManager.isAuthorAsAudience() && getTranslateHolder() != null
                            && getTranslateHolder().isTranslating()) {
                        setTranslateEnabled(true);
                    }
                    builder.append("onJoinResponse.isMultiLiveRoom=" + isMultiLiveRoom());
                    // Because && binds tighter than ||, the report is sent when voice is switched
                    // off, or when the room is not voice-only and video is switched off.
                    if (roomInfoManager.isMultiLiveRoom() && (!getMediaStateManager().isVoiceSwitch()
                            || !isVoiceLive() && !getMediaStateManager().isVideoSwitch())) {
                        getConferenceLiveReportManager().reportSelfMediaState("onJoinResponse");
                    }
                    if (sdkParams != null && !TextUtils.isEmpty(sdkParams.getChannelName())) {
                        // Copies the channel name into the current stream params only when they
                        // have none, so an existing channel name is never overwritten.
                        if (streamSdkManager != null && streamSdkManager.getSdkParams() != null
                                && TextUtils.isEmpty(streamSdkManager.getSdkParams().getChannelName())) {
                            builder.append("onJoinResponse.into\u6ca1\u6709\u8fd4\u56dechannelName\uff0c\u5728\u6b64\u7ea0\u6b63");
                            streamSdkManager.getSdkParams().setChannelName(sdkParams.getChannelName());
                        }
                    }
                    // sdkChanged is true only when the stream object was destroyed above.
                    if (sdkChanged && LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
                        LiveMonitorReportManager.getInstance().getDataFactory().onSdkChanged();
                    }
                } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_GAME_MEMBER_UPPER_LIMIT) {
                    manager.showToastShort(R.string.player_is_full);
                } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_IN_PK_BATTLE) {
                    manager.showToastShort(R.string.live_async_pk_playing_hint3);
                } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_OTHER_PARTY_LOW_VERSION) {
                    manager.showToastSys(R.string.pk_enmy_version_low);
                } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_USER_LOW_VERSION) {
                    manager.showToastSys(R.string.uplive_feed_lowversion_850);
                } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_CANNOT_MULTILIVE) {
                    manager.showToastSys(R.string.uplive940_teampk_56);
                }
                // Any non-success code counts as a mic failure, including the codes that showed no
                // toast.
                if (LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
                    if (response.getCode() == successCode) {
                        LiveMonitorReportManager.getInstance().getDataFactory().onMikeSuccess();
                        return;
                    }
                    LiveMonitorReportManager.getInstance().getDataFactory().onMikeFailed();
                }
            }
        } catch (Exception e) {
            builder.append(e.getMessage());
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        } finally {
            Logger3.d("LiveWatchDC", builder.toString());
        }
    }

    /**
     * 第一次充值弹框
     */
    public void showFirstRechargePop(int from) {
        // The flag is set before inflating so the stub is inflated at most once; a ViewStub cannot
        // be inflated a second time.
        if (!firstRechargeInited) {
            firstRechargeInited = true;
            firstRechargeViewStub = view.findViewById(R.id.firstRechargeViewStub);
            firstRechargeView = firstRechargeViewStub.inflate();
            firstRechargeLayout = firstRechargeView.findViewById(R.id.fl_first_recharge);
        }
        // The null check runs on every call, because the views may still be missing after the
        // first attempt.
        if (firstRechargeView == null || firstRechargeLayout == null) {
            return;
        }
        FirstRechargeUtils.INSTANCE.initAndShowFirstRechargePop(manager, firstRechargeLayout, true, true, true, from);
    }

    /**
     * Skipped while the floating window is showing or the room is voice-only. Turning audio mode
     * on removes the player surface and shows the voice animation; turning it off replays
     * streamUrl and hides the animation.
     */
    public void onAudioModeEvent(boolean audioMode) {
        if (FloatWindowManager.Companion.getInstance().isWindowShowing()) {
            return;
        }
        if (getCurrentRoomInfo() != null && getCurrentRoomInfo().isVoiceLive()) {
            return;
        }
        if (RoomInfoManager.getLiveListModel() != null) {
            RoomInfoManager.getLiveListModel().setAudioMode(audioMode);
        }
        // streamSdkManager is used without a null check here, unlike the other methods.
        streamSdkManager.audioMode(audioMode);
        if (audioMode) {
            LivePlayerDelegate.INSTANCE.setSurface(null);
            showVoiceAnimation(true);
        } else {
            playLiveVideo(streamUrl);
            showVoiceAnimation(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean result;

        // A true result from the superclass means the event was consumed and nothing more is
        // tried.
        if ((result = super.onBackPressed())) {
            // super 拦截事件，返回
        } else if (canScrollToNextRoom() && gestureHintHolder != null) {
            result = gestureHintHolder.showScrollHint();
        }
        Logger3.d("LiveWatchDC", "onBackPressed result " + result);
        if (!result) {
            // Reached only when nothing consumed the back press; the conference is torn down and
            // playback moves to the floating window.
            destroyConferenceAndPlayInFloatWindow(0);
        }
        if (DebugUtils.isGoogleFlavor()) {
            if (!CurrentUserManager.isEvaluateShown() && CurrentUserManager.canShowEvaluate() &&
                    !CurrentUserManager.hasRated()) {
                // The stay threshold is 60 * 1000 * 10 = 600000 ms (ten minutes) in release builds
                // and 60000 ms in debug builds. Once it is met, the flag is set first so the
                // rating prompt is posted only once.
                boolean isFloatWindow = RtlUtils.hasStayedLongerThan(60 * 1000 * (DebugUtils.isDebug() ? 1 : 10));
                if (isFloatWindow) {
                    CurrentUserManager.setEvaluateShown(true);
                    EventBusHelper.post(new GoogleEvaluateEvent(true));
                }
            }
        }

        // This runs after the earlier steps and forces true, so the caller keeps the page open
        // while Unity is still initializing.
        if (RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
            if (UnityStateHelper.isInitializing()) {
                // 初始化unity状态中，不能返回
                Logger3.d("LiveWatchDC", "若进房后unity初始化进行中，不允许返回，防止unity崩溃");
                return true;
            }
        }

        return result;
    }

    @Override
    public void onConferenceJoinError() {
        super.onConferenceJoinError();
        Logger3.d("LiveWatchDC", "onConferenceJoinError getAuthorInfo = " + getAuthorInfo());
        // The room id is captured now so the delayed retry can tell whether the user has moved to
        // another room in the meantime.
        long roomId = getRoomId();
        // The retry is tried only when a stream object exists and the room is multi-live or in PK;
        // otherwise the conference is stopped and the user is told the link broke.
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty() &&
                (isMultiLiveRoom() || isPking())
        ) {
            //有连麦信息，但拉流失败，尝试重连
            manager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger3.d("LiveWatchDC", "onConferenceJoinError " + "roomId = " + roomId + " , getRoomId() = " + getRoomId() + ", mSdkParams = " + (sdkParams2 == null));
                    // Checked again after the 2000 ms delay, because the stream object may have
                    // been released while waiting.
                    if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
                        if (sdkParams2 != null && getRoomId() == roomId) {
                            streamSdkManager.joinConference(sdkParams2);
                        }
                    }
                }
            }, 2000);
        } else {
            getConferenceLianMaiManager().stopConference("onConferenceJoinError");
            manager.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    manager.showToastLong(manager.context.getString(R.string.conference_break));
                }
            });
        }
    }

    @Override
    public void onConferenceJoinSuccess() {
        // Publishing is started on the UI thread, but onConferencePublishStarted is called at once
        // on the current thread and does not wait for it.
        if (!audienceOnly) {
            manager.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    streamSdkManager.startConferencePublish();
                }
            });
            onConferencePublishStarted();
        }
    }

    @Override
    public void onConferencePublishFailed() {
        // The hasMessages guard keeps at most one pending message, so several failures within 5000
        // ms lead to a single retry.
        if (!manager.hasMessages(7068)) {
            manager.sendEmptyMessageDelayed(7068, 5000);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relayouts using the list model's landscape flag; nothing changes if there is no list
        // model.
        if (RoomInfoManager.getLiveListModel() != null) {
            updateVideoLayout(RoomInfoManager.getLiveListModel().isLandscape());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PPMobAgent.INSTANCE.stopNormalReportLiveRoom();

        Logger3.d("LiveWatchDC", "LiveWatchDConDestroy");
        // Set before the holders are torn down.
        confirmPending = true;

        if (endWatchHolder != null) {
            endWatchHolder.onDestroy();
        }

        if (RtlUtils.isNotEmpty(holders)) {
            // Each holder is destroyed inside its own try so one failing holder does not stop the
            // rest.
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onDestroy();
                } catch (Exception e) {
                    Logger3.logException(e);
                }
            }
        }
        if (inviteCountDownTimer != null) {
            inviteCountDownTimer.cancel();
            inviteCountDownTimer = null;
            Logger3.d("LiveWatchDC", "onDestroy cancel countDownTimer");
        }
        // Timers and posted runnables are cancelled before the dialogs close, so none of them can
        // fire on a destroyed room.
        cancelConferencePayTimer();

        manager.removeCallbacks(attentionPopRunnable);
        manager.removeCallbacks(scrollHintRunnable);
        if (isMultiLiveRoom()) {
            containerView.setVisibility(View.GONE);
        }
        if (liveAlertDialog != null && liveAlertDialog.isShowing() && !manager.getContext().isFinishing()) {
            liveAlertDialog.dismiss();
        }

        if (conferenceDialog != null && conferenceDialog.isShowing() && !manager.getContext().isFinishing()) {
            conferenceDialog.dismiss();
        }

        if (lianmaiAgreeDialog != null && lianmaiAgreeDialog.isShowing() && !manager.getContext().isFinishing()) {
            lianmaiAgreeDialog.dismiss();
        }

        releaseInteractor();

        manager.removeCallbacks(delayedRunnable3);
    }

    /**
     * Posted on the event bus and handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissViewsWhenLanscape d) {
        dismissLandscapePopups(true);

    }

    /**
     * Maps the list model's room type to a game mode. Any exception, such as a missing list model,
     * is only printed and leaves the mode unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindGameRes(FindGameRes res) {
        try {
            int roomType = RoomInfoManager.getLiveListModel().getRoomType();
            Logger3.log("onFindGameRes setRoomType roomType = " + roomType);
            setRoomGameMode(LiveRoomGameMode.Modes.getRoomGameMode(roomType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFling(boolean isSilding) {
        super.onFling(isSilding);
        // Only an actual slide outside game-room mode is handled.
        if (isSilding && !isGameRoomMode()) {
            boolean feedFlag = LiveUtils.feedRoomRecommendFlag;
            RoomInfoManager manager = RoomInfoManager.INSTANCE;
            Logger3.d("LiveWatchDC", "onFling feedRoomRecommendFlag = " + feedFlag +
                    " ,isLiveHouse = " + manager.isLiveHouse() +
                    ",isConferencing = " + isConferencing +
                    ",isAuthorAsAudience = " + manager.isAuthorAsAudience());
            // Showing recommendations also records a show statistic and ends the method, so the
            // later check is not reached.
            if (LiveUtils.feedRoomRecommendFlag && !manager.isLiveHouse() && !RoomInfoManager.isVideoSilverGameRoom()
                    && recommendHolder != null && !isConferencing) {
                recommendHolder.show();
                LiveRoomClientStatisticsReporter.INSTANCE.saveRecommendShow(2, getRoomId(), getAuthorUid());
                Logger3.d("LiveWatchDC", "onFling show recommendHolder");
                return;
            }
            // This branch only writes a log line.
            if (!manager.isAuthorAsAudience() && liveMsgHolder != null && liveMsgHolder
                    .getPopManager() != null) {
                Logger3.d("LiveWatchDC", "onFling show getMoreHolder");
            }
        }
    }

    @Override
    public void onKickedByHost() {
        super.onKickedByHost();
        Logger3.d("confrencelist", "onKickedByHost \u88ab\u4e3b\u64ad\u8e22\u51fa," + getAuthorInfo()
                + " isConferencing = " + isConferencing + " ,isPking = " + isPking());
        // A room owner who started a PK while seated as an audience member ignores the kick and
        // keeps the conference.
        if (isPking() && RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            Logger3.d("confrencelist",
                    "\u623f\u4e3b\u4ee5\u89c2\u4f17\u8eab\u4efd\u53d1\u8d77\u4e86pk\uff0cpk\u4e2d\u5ffd\u7565\u88ab\u8e22");
            return;
        }
        // The UI work is posted, and stopConference below is issued right after posting without
        // waiting for it.
        manager.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audienceRenewController.getRenewManager().startAudienceRenewTimer();
                setOnMic(false);
                conferenceContainer().clearState();
                // && binds tighter than ||: the toast appears if the user was on the mic and is in
                // the mic queue, or if a conference is active.
                if (wasOnMic() && isInLianMai(CurrentUserManager.getUid()) || isConferencing) {
                    manager.showToastLong(manager.context.getString(R.string.conference_kickout_by_host));
                } else {
                    Logger3.d("LiveWatchDC",
                            "onKickedByHost \u7528\u6237\u4e0d\u518d\u591a\u4eba\u623f\u9ea6\u4e0a\u4e5f\u672a\u6392\u9ea6,\u65e0\u9700toast");
                }
            }
        });
        getConferenceLianMaiManager().stopConference("onKickedByHost");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveLuckyGiftPriceEvent(LiveLuckyGiftPriceEvent event) {
        if (event != null) {
            try {
                LiveDiamondModel model = new LiveDiamondModel(event.getPrice());
                model.setPayFromNew(event.getFromPage());
                model.setIsAutoJump(event.isMoneyNotEnough());
                // The first event builds the dialog; later events reuse the cached fragment and
                // only add the new jump extras.
                if (dialogFragment3 == null) {
                    dialogFragment3 = LiveDiamondDialogJumpUtils.getDiamondDialog(model, 0, CurrentUserManager.getUid(), null);
                } else {
                    LiveDiamondDialogJumpUtils.addDiamondJumpExtras(dialogFragment3, model, 0, CurrentUserManager.getUid(), null);
                }
                if (dialogFragment3 != null) {
                    dialogFragment3.show(manager.context.getSupportFragmentManager(), "diamonddialog");
                }
                // The first-recharge pop is requested on every price event, after the diamond
                // dialog.
                FirstRechargeUtils.INSTANCE.showFirstRechargePop(manager, firstRechargeLayout, true, true, true, 2, null);
            } catch (Exception e) {
                Logger3.logException(e);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveLuckyGiftProfileEvent(LiveLuckyGiftProfileEvent obj) {
        // Only positive uids send a profile request; null events and uids of zero or less are
        // ignored.
        if (obj != null && obj.getUid() > 0) {
            manager.sendMessage(manager.obtainMessage(4080, new ProfileRequest(obj.getUid(), true, true)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused only when this static holder flag allows it, and only if a stream
        // object exists.
        if (!HalfScreenWindowHolder.showOrWatchRunPause) {
            return;
        }
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            streamSdkManager.onPause();
        }
    }

    /**
     * ===============断流重连相关方法===================
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerEvent(PlayerEventObj obj) {
        Logger3.d("LiveWatchDC", "onPlayerEvent error " );
        // Once the room has ended, the pending replay message is removed so no more retries
        // happen.
        if (!isLiveRunning()) {
            // 直播房间 已经是关闭状态，断流重连 逻辑应该停止
            manager.removeMessages(3010);
            Logger3.d("LiveWatchDC", "onPlayerEvent 播放出错,直播已结束,不需要重试,移除定时");
            return;
        }
        Logger3.d("LivePlayerDelegate", "onPlayerEvent " + obj.getEvent());

        switch (obj.getEvent()) {

            case BUFFER_END:
            case RENDER_START:
                // A successful buffer end or render resets the replay delay, so the next error
                // retries right away.
                confirmState = 0;
                Logger3.d("authorList", "视频链接成功 time " + (System.currentTimeMillis() - dataSourceSetTime) + " ms ");
                hideLoadingView();
                if (obj.getEvent() == LivePlayerDelegate.PlayerEvent.RENDER_START) {
                    //记录首开率
                    FirstPlayEvent firstPlayEvent = new FirstPlayEvent(getAuthorUid(), obj.getCdnType() + (obj.getRapidHD() ? "低码高清" : ""), obj.getUsedTime());
                    onFirstFrameRendered(firstPlayEvent.withCdnType(obj.getCdnType() + (obj.getRapidHD() ? "低码高清" : "")));
                }
                break;
            case ERROR:
                // Replay is scheduled only for single-watch rooms that have already entered
                // successfully.
                boolean isUseIjk = isSingleWatchRoom();
                Logger3.d("authorList", "视频链接 onFailed isIntoSuccess = " + isIntoSuccess + ",isUseIjk = " + isUseIjk);
                if (isIntoSuccess && isUseIjk) {
                    // 并且目前已经是  ijk,并且已经进入初始化成功， 超时重播
                    if (!manager.hasMessages(3010)) {
                        manager.sendMessageDelayed(manager.obtainMessage(3010, 1, 2), confirmState);
                    }
                    // Each error adds 1000 ms, capped at 10000. The first error replays after 0
                    // ms, the second after 1000 ms, the third after 2000 ms, and from the eleventh
                    // error on the delay stays at 10000 ms until rendering resets it.
                    confirmState = Math.min(10000, confirmState + 1000);
                }
                break;
            default:
                break;
        }

    }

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
                if (uid == CurrentUserManager.getUid()) {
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
                if (getConferenceUserIds().size() < 3) { // 用户人数小于3，连麦窗口则应该全部消失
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
        conferenceContainer().clearState();

        if (isInLianMai(CurrentUserManager.getUid()) || isConferencing) {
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
                    manager.sendMessage(manager.obtainMessage(7011, Long.valueOf(getRoomId())));
                }
                Logger.debug(TAG, "dismissConferenceDialog deny = " + sendLeave + buildRoomDescription());
            }
            if (lianmaiAgreeDialog != null && lianmaiAgreeDialog.isShowing()) {
                lianmaiAgreeDialog.dismiss();
                if (sendLeave) {
                    manager.sendMessage(manager.obtainMessage(7011, Long.valueOf(getRoomId())));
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
                            showConferenceDialogWithTimer("onMultiListResponse", null, getRoomId());
                        } else {
                            // Both flags false is read as "not reported" and both are opened:
                            // voice=false, video=false gives true/true, while voice=true,
                            // video=false is kept as given.
                            if (user.getVoiceFlag() == 1 || user.getVideoFlag() == 1) {
                                getMediaStateManager().setVoiceSwitchInit(user.getVoiceFlag() == 1);
                                getMediaStateManager().setVideoSwitchInit(user.getVideoFlag() == 1);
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
                    showConferenceDialogWithTimer("onMultiListResponse_by_network", null, getRoomId());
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
                || LiveUtils.isVoiceLive(RoomInfoManager.getLiveListModel()))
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
            handleMultiLiveMsg(multiLiveMsg.getType(), multiLiveMsg.getContent(), liveMsgModel, multiLiveMsg);
        } else {
            // Broadcast messages are also deduplicated by message id, on top of the send-time key
            // check above.
            if (containsVipLabel(liveMsgModel.getMsgId())) {
                Logger.d(TAG, "handleMultiLiveMsg isMsgHasHandled " + liveMsgModel.getMsgId());
                return;
            }

            dealMultiLiveBroadCastMsg(multiLiveMsg.getType(), multiLiveMsg.getContent(), multiLiveMsg.getUserInfo(), multiLiveMsg);

            // The id is recorded only after the handler returns. If dealMultiLiveBroadcastMsg
            // throws, the id is not stored and a later copy is handled again.
            addTag(liveMsgModel.getMsgId());
        }
    }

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

    // Accessors the inner classes call on the outer room controller (one per call site): the
    // managers below are all the room's LiveManager, the dialogs and flags the fields named.
    static LiveManager getDialogManager(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getRenewManager(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getManagerForDismiss(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getManagerForSkip(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getToastHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getFragmentHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getDbHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getRecordHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getQueryHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getCheckHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getDialogHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getPopHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getDaoHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getMainHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getWatchHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getBaseHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getMessageTarget(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getMessageHost(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getManagerForWaitDialog(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getManagerForForceOut(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getManagerForKickConfirm(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getManagerForKickCancel(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getManagerForTick(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getManagerForFinish(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getManagerForDestroyCheck(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getTickManager(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getFinishingManager(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getDestroyedManager(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveManager getDismissManager(LiveWatchDc dc) {
        return dc.manager;
    }

    static LiveBottomHolder getBottomHolder(LiveWatchDc dc) {
        return dc.liveMsgHolder;
    }

    static com.ixdevex.uplive.live.dc.holder.LiveTopHolder getTopHolder(LiveWatchDc dc) {
        return dc.topHolder;
    }

    static com.ixdevex.uplive.live.dc.holder.LiveGestureHintHolder getGestureHintHolder(LiveWatchDc dc) {
        return dc.gestureHintHolder;
    }

    /** The landscape controls are up while the top holder shows. */
    static boolean isControlsVisible(LiveWatchDc dc) {
        return dc.topHolder != null && dc.topHolder.isVisible();
    }

    static boolean isAutoHideArmed(LiveWatchDc dc) {
        return isControlsVisible(dc);
    }

    static void setControlsVisible(LiveWatchDc dc, boolean visible) {
        dc.updateLandscapeUi(visible);
    }

    static void setLandscapeUiVisible(LiveWatchDc dc, boolean visible) {
        dc.updateLandscapeUi(visible);
    }

    public final void postAutoHide() {
        scheduleAutoHide();
    }

    static boolean isScrollHintPending(LiveWatchDc dc) {
        return !dc.isHintShown;
    }

    public boolean canShowScrollHint() {
        return gestureHintHolder != null && canScrollToNextRoom();
    }

    static AlertDialog getRenewDialog(LiveWatchDc dc) {
        return dc.renewDialog;
    }

    static AlertDialog getForceOutDialog(LiveWatchDc dc) {
        return dc.liveAlertDialog;
    }

    static AlertDialog getConferenceDialog(LiveWatchDc dc) {
        return dc.conferenceDialog;
    }

    static LianmaiAgreeDialogFragment getLianmaiAgreeDialog(LiveWatchDc dc) {
        return dc.lianmaiAgreeDialog;
    }

    static AttentionHintDialog getAttentionDialog(LiveWatchDc dc) {
        return dc.attentionHintDialog;
    }

    static void setAttentionDialog(LiveWatchDc dc, AttentionHintDialog dialog) {
        dc.attentionHintDialog = dialog;
    }

    static int getConferenceUnitPrice(LiveWatchDc dc) {
        return dc.conferenceCost;
    }

    static boolean isPkActive(LiveWatchDc dc) {
        return dc.isPking();
    }

    static com.ixdevex.uplive.live.model.PkStatus getPkStatusLog(LiveWatchDc dc) {
        return dc.pkStatus;
    }

    static com.ixdevex.uplive.live.model.PkStatus getPkStatusOrNull(LiveWatchDc dc) {
        return dc.pkStatus;
    }

    static com.ixdevex.uplive.live.model.PkStatus getPkStatusForTimer(LiveWatchDc dc) {
        return dc.pkStatus;
    }

    static com.ixdevex.uplive.live.model.PkStatus getPkStatusDelayed(LiveWatchDc dc) {
        return dc.pkStatus;
    }

    static void sendRestartMessage(LiveWatchDc dc, int what) {
        dc.manager.sendEmptyMessage(what);
    }

    static void sendResetMessage(LiveWatchDc dc, int what) {
        dc.manager.sendEmptyMessage(what);
    }

    /** An invitation left unanswered until its countdown ends is refused. */
    static void onConferenceInviteTimeout(LiveWatchDc dc) {
        dc.rejectConference();
    }

    static void autoRefuseInvite(LiveWatchDc dc) {
        dc.rejectConference();
    }

    static void resetScrollState(LiveWatchDc dc) {
        dc.isScrolling = false;
        dc.isDragging = false;
    }

    static void setMultiLiveShowing(LiveWatchDc dc, boolean showing) {
        dc.isMultiLiveShowing = showing;
    }

    static IRoomController getRoomControllerOf(LiveWatchDc dc) {
        return dc.roomController;
    }

    /** Back to the orientation the room allows: free to turn for a landscape live, else portrait. */
    public void resetOrientation() {
        setOrientation(isLandscapeLive() ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public String getAuthorInfo() {
        return buildRoomDescription();
    }

    /** The room's end pop (the end-show holder's) is up. */
    public boolean isShowEndPop() {
        return endShowHolder != null && endShowHolder.getFinishModel() != null;
    }

    public void showEndShow(long peoples) {
        showEndPop(peoples);
    }

    public void attachEndShowHolder(LiveEndShowHolder holder) {
        addHolder(holder);
    }

    public void setRoomGameMode(LiveRoomGameMode mode) {
        this.roomGameMode = mode;
    }

    public boolean isConferenceStarted() {
        return conferenceStarted;
    }

    /** On a guest seat or linked with the host. */
    public boolean isLinking() {
        return isMultiLiving();
    }

    /** Stops a room timer task: the activity that runs the tasks drops it. */
    public void cancelLiveTimer(LiveTimerManager.LiveTimerTask task) {
        if (manager instanceof LiveActivity) {
            ((LiveActivity) manager).removeLiveTimerTask(task);
        }
    }

    public void cancelTimerTask(LiveTimerManager.LiveTimerTask task) {
        cancelLiveTimer(task);
    }

    public int getOrientation() {
        return orientation;
    }

    public IStreamSdkManagerInterface getStreamManager() {
        return getStreamSdkManager();
    }

    public void hideKeyboard() {
        com.ixdevex.uplive.utils.KeyboardUtils.hideKeyboard(manager.getContext());
    }

    /** The watched room has not ended. */
    public boolean isLiveRunning() {
        return !liveEnded;
    }

    /** The viewer pushes a stream while seated on a mic (a conference object that publishes). */
    @Override
    public boolean isPushing() {
        return streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty() && !audienceOnly;
    }

    /** The linked-mic queue of the bottom bar: the viewer's request and invite state. */
    public LiveConferenceArrangementHolder conferenceContainer() {
        return liveMsgHolder.conferenceArrangementHolder;
    }

    /** The room's private-live state (its flag and fee) lives in the main room model. */
    public RoomModel getPrivateLiveInfo() {
        return roomModel;
    }

    /** The holders see the changed private-live flag and fee, as after a room change. */
    public void refreshPrivateLiveState() {
        for (BaseHolder2 h : holders) {
            h.onStartModifySuccess();
        }
    }

    /** Sends text to the whole room as a room message. */
    public void sendBroadcastMessage(String text) {
        unnamed.LiveMessageSender.sendTextMessage(text, manager, CurrentUserManager.getRoomMode(getCurrentRoomInfo()), 1, 0);
    }

    /** Once in: asks the chat room for the room's users. */
    public void sendEmptyMsg() {
        sendUserSyncMessage();
    }

    /** A room without a game: no game window stays open from the room before. */
    public void onEnterNormalRoom() {
        if (getUnityGameHolder() != null) {
            getUnityGameHolder().hideGameRoomWebView();
        }
    }

    /** Once in: the watch timing marks the start of watching. */
    public void startIntoRoomTasks() {
        LiveWatchTimeUtils.INSTANCE.onWatchStart();
    }

    /** The conference state for the logs. */
    public String getConferenceStatusDesc() {
        return "isConferencing=" + isConferencing + ",audienceOnly=" + audienceOnly + ",conferenceCounter=" + conferenceCounter
                + ",onMic=" + onMic;
    }

    public void setRecommendVisible(boolean visible) {
        if (visible) {
            getRecommendHolder().show();
        } else if (recommendHolder != null) {
            recommendHolder.hide();
        }
    }

    /** A linked-mic text notice (multi-live code 41): its content shows in the room's messages. */
    public void handleConferenceText(String jsonMsg) {
        try {
            String content = new org.json.JSONObject(jsonMsg).optString("content");
            if (!TextUtils.isEmpty(content)) {
                addCommonSysMsg(content, "conference", 0, null);
            }
        } catch (org.json.JSONException e) {
            Logger3.error(e);
        }
    }

    /** Whether the room may go on playing in the floating window when the viewer leaves (the app's float-window switch). */
    public boolean isControlOthers() {
        return CurrentUserManager.isFloatWindowEnabled();
    }

    /** The holders get the room model just set. */
    public void refreshRoomInfo() {
        for (BaseHolder2 h : holders) {
            h.setRoomInfo(roomModel);
        }
    }

    /** Turns the room's caption translation on or off, as the bottom bar's switch does. */
    public void setTranslateEnabled(boolean enabled) {
        liveMsgHolder.roomController.setTranslateEnabled(enabled);
    }

    private boolean onMic;
    private boolean wasOnMic;

    /** Whether the viewer sits on a mic now; the state before is kept for wasOnMic. */
    public void setOnMic(boolean onMic) {
        wasOnMic = this.onMic;
        this.onMic = onMic;
    }

    public boolean wasOnMic() {
        return wasOnMic;
    }

    /** The viewer publishes on the mic now. */
    public void onConferencePublishStarted() {
        setOnMic(true);
    }

    /** In an avatar room the avatar shows instead of the host's picture. */
    public boolean isAvatarShown() {
        return RoomInfoManager.INSTANCE.isAvatarLiveRoom();
    }

    /** Turns the screen to orientation (Configuration.ORIENTATION_*); byBack: the Back key asked. */
    public void changeLandscapeState(int orientation, boolean byBack) {
        Logger3.d("LiveWatchDC", "changeLandscapeState " + orientation + " byBack " + byBack);
        setOrientation(orientation);
    }

    /** A permanent room's host ends the PK by closing the live connection. */
    public void stopPkStreamingAsAuthor() {
        destroyStreamSdk();
    }

    /** The room's info for the current user (null when the room is left). */
    public void setRoomInfoModel(RoomInfoModel model) {
        RoomInfoManager.setCurrentUserRoomInfo(model);
    }

    /** Tells the half-screen game whether the live house's game view shows. */
    public final LiveSubHolder.Callback holderCallback = show -> {
        if (getHalfScreenGameHolder2() != null) {
            getHalfScreenGameHolder2().windowShowing = show;
        }
    };

    /** The dialog the room's bottom bar shows now (the gift or guard dialog). */
    @Override
    public unnamed.LiveDialog getCurrentDialog() {
        return liveMsgHolder == null ? null : liveMsgHolder.liveDialog;
    }

    /** After the room opens: the bottom bar and the seats' game follow the room's state now. */
    public void refreshRoomState() {
        liveMsgHolder.refreshBottomHolder();
        refreshGameState();
    }
}
