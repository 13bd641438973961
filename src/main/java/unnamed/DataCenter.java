/*
 * Holds the shared state of a live room screen and handles its stream, PK, conference, gift and
 * dialog events. The constructor fills in defaults and registers the instance with the event bus
 * and the Bluetooth manager. It also creates the stream SDK manager, hands it to RoomInfoManager's
 * multi PK, and leaves initLiveState to the main task scheduler. Every stream method destroys the
 * current stream object and empties streamContainer and containerView before onStreamReady builds
 * a new one, so streamParams and both containers must already be set. Gift messages go through
 * showGiftAnimation, which chooses the action holder, a full animation or a floating icon.
 *
 * Base controller for a live room screen that keeps the room's shared state in public fields (view
 * holders, the stream SDK manager, open dialogs, pending gift and download lists) and turns server
 * responses and pushed multi-live messages into chat-list entries, dialogs or view updates. Most
 * work is handed to `manager`, either as numbered messages through `sendMessage`/`obtainMessage`
 * or as runnables through `post`. Those calls only queue the work; whatever handles those message
 * numbers runs it later. Holder fields are filled from outside and are mostly null-checked before
 * use. Ending a PK needs `streamSdkManager`, `streamParams` and `glSurfaceView` to be set
 * beforehand, and `getRoomId()` is compared against incoming room ids to drop replies meant for a
 * room the user has already left.
 *
 * Routes a live room's server responses, chat messages and PK (player battle) events to the UI
 * holders that own each part of the screen, and keeps the room state they share: camera side,
 * current PK status, mount list, dialogs and the stream SDK manager. Most handlers ask
 * getSeatManager for the current seat holder and forward only when it is of the matching type
 * (MultiGameHolder, EmojiGameHolder, TitleHolder, LiveAvatarHolder); any other type drops the call
 * silently. Gift, diamond and translation results go through liveMsgHolder and its gift holder.
 * The translate manager, decor effect manager and gaming hint dialog are created on first use and
 * reused. PK finish handling depends on cachePkStatus having stored a parsed status on the same
 * message first.
 *
 * Central abstract controller for a live room: it holds the shared view holders, dialogs, gift
 * catalog and stream state, and routes incoming room messages to them. A gift message is resolved
 * to a GiftModel, tagged with it, and then passed to the animation, message, show, decor and
 * extras handlers in a fixed order. A user-entry message decides whether a mount or entry
 * animation plays and whether a chat line is added. Finishing the room marks the controller
 * destroyed, drops work queued on manager and shows the end screen. The delayed-gift icon is built
 * lazily and redrawn from currentDelayGift's download state on each update.
 *
 * An abstract live-room controller that keeps the room's shared state and sends incoming room
 * messages to the view holders. That state covers the PK status, the last fight message, gift
 * caches, open dialogs and the holders. PK multilive messages enter handlePkMessage, which drops
 * messages from another PK, dispatches on the message type, and then always forwards to pkHolder
 * and refreshes the PK views. Fight messages go through handlePokemonMessage into
 * handlePokemonFight, which picks a toast, an alert or nothing. Gift animation downloads are
 * started once per gift id, with delayedGiftIds as the record shared across calls. Most handlers
 * expect liveMsgHolder, pkHolder and the other holders to be set before messages arrive.
 *
 * Keeps the shared state of a live room and routes room messages and server responses to the UI
 * holders that show them. Incoming LiveMsgModel messages go through the handle methods, which pull
 * out protobuf or JSON payloads and then update pkStatus, topThreeList or the delayed-gift queue,
 * or pass the message to a holder. Server responses such as the PK info, prop use and gift list
 * responses first update this shared state and then tell the holders. Some holders are built
 * lazily on first use and registered with addHolder, so broadcasts like notifyIMListStatusChange
 * reach them. Delayed work, such as the PK invite state runnable and WebP gift retries, is posted
 * through manager, so it can be removed or delayed there.
 *
 * Receives live-room messages and server callbacks, updates shared room state, and forwards the
 * results to UI holders. PK multi-live messages replace or update the shared pkStatus.
 * updatePkMuteState reads pkStatus to mute or unmute the PK opponent's stream and records the
 * muted uid in pkMuteUid. Gift, red-packet, QA and system messages are filtered, then handed to
 * liveMsgHolder for the chat list. Gift animations go through a queue (delayGiftList with
 * currentDelayGift) that starts playback only when nothing is current. Most handlers dereference
 * liveMsgHolder, permissionHolder or animationHolder without checks, so those holders must be
 * assigned before messages arrive.
 *
 * Coordinates the live-room screen by keeping an ordered list of view holders and pushing room
 * state to every holder in it: config, show/hide flags, share preferences, room info, PK
 * prepare/cancel and configuration changes. Incoming room messages are parsed here and turned into
 * chat lines, animations or panels, then handed to the message holder and other holders; these
 * include box progress and take notices, stickers, fans-group entries, user-info changes and
 * generic JSON messages. The holder list must first be built by initHolders or filled through
 * addHolder/addHolderAt, because every broadcast method silently does nothing on an empty list. It
 * also shows a mount dialog that is built once and reused, and forwards stream SDK parameters.
 *
 * Routes live-room system notices to the room's UI holders and managers. handleSysNotice takes a
 * LiveMsgModel whose message is a ConnectorSystem.SystemNotice and switches on its numeric snType.
 * Most branches read the notice's extJson string, parse it with Gson or JsonParser, and hand the
 * result to a holder stored in the public fields or returned by accessor methods. Some branches
 * only post a message id to manager. Each dispatch is bracketed by LiveMethodRecorder record and
 * remove calls keyed on the snType. The holders that are dereferenced without a null check must be
 * assigned before notices arrive.
 *
 * Abstract live-room controller that keeps the room's shared state (room model and config, PK
 * status, stream params, gift data, the holder list) and passes room events on to the BaseHolder2
 * instances in holders. Orientation changes, input-bar changes, PK start and stop, and the showing
 * flags all reach the holders by iterating that list, so a holder only hears them after it has
 * been added, as getStackCakeHolder does through registerHolder. Incoming messages such as system
 * notices, expressions and treasure info are sent to the matching holder or posted on the event
 * bus. It also picks the stream resolution and SDK params, and turns pushed lucky-bag beans into
 * protobuf messages. Many methods read fields this class never assigns (manager, liveMsgHolder,
 * animationHolder, streamSdkManager), so those must be set before the methods run.
 *
 * Base live-room controller that turns incoming room messages and server responses into updates on
 * its view holders, video processor and gift-animation pipeline. Most message handlers follow one
 * path: read the LiveMsgModel payload, often JSON content, set a text style and content on the
 * model, then pass it to liveMsgHolder for the chat list. Gift playback goes through
 * playWebpAnimation, which checks visibility, the effect switch, a one-time storage hint, local
 * cache state and game state before playing, deferring or downloading. The holder fields are read
 * without null checks in most handlers, so they must be set before messages arrive; videoProcessor
 * and luckyPagTimerHolder are the optional ones and are always null-checked.
 *
 * Serves as the abstract base controller of a live room screen. It holds room state, the list of
 * view holders, the gift lists and dialogs, and routes incoming data to them: server messages,
 * profile and avatar responses, gift download progress and blank-area clicks. Many branches read
 * flags from the shared RoomInfoManager.INSTANCE, so the same call can act differently in
 * permanent, voice, multi-live or avatar rooms. The media-state, conference-lianmai and
 * conference-live managers are created on the first call to their getters and reused after that.
 * The conference-live manager reads conferenceContainer and containerView only when it is created,
 * so those two fields must be set before its getter is first called.
 *
 * Filters incoming live-room messages, enriches them, and routes each one by its numeric type to a
 * handler. It also holds the room state that the top bar, bottom message area, gift pop, GPT
 * bubble and friend dialog share, and it answers callbacks from streaming, bluetooth, game
 * selection and guardian purchases. processLiveMsg prepares a message on the calling thread under
 * the instance lock, then posts the type switch through manager, so handlers run later in posting
 * order. Mount lookups, the sound-switch JSON and the orientation helpers read or write fields and
 * LiveUtils static flags that other code relies on.
 *
 * Holds the shared state of one live-room screen (UI holders, gift catalogues, mount list, room
 * model, web dialog) and turns server responses and system notices into updates on those holders.
 * initHolders builds every holder and must run before the response handlers, which call
 * liveMsgHolder and the others directly. While the screen is in landscape, web requests are stored
 * in fields and the orientation is switched instead of opening anything. Red packet, coin
 * exchange, pack list, room config and lucky-gift notices update the user's account, holders and
 * event bus. Work that must leave the calling thread goes through manager.post or through
 * AppExecutors bound to the lifecycle owner.
 *
 * Abstract live-room controller that turns incoming server messages, room-info responses and
 * playback events into work for its UI holders, the chat holder and the camera preview pipeline.
 * AI replies are either shown directly as a chat line or handed to LiveGptManager, which calls
 * back when audio playback starts; gift messages are enriched with per-unit values and a
 * GiftMsgModel before dispatchMessage. updateRoomInfo accepts only responses for the current room
 * id, fans them out to every holder in holders and schedules delayed welcome reminders. The GL
 * surface and VideoProcessor are created once by startCameraCapture and later only resized, either
 * there or from onPreviewSizeChanged.
 *
 * Base controller for a live-room screen. It holds the room's shared state (room model, stream
 * manager, holder list, gift maps, game values and deferred pages) and updates it from EventBus
 * events, configuration changes, network changes and gift purchase responses. Game events write
 * their values into every registered holder before the game UI is refreshed. Gift responses branch
 * on the server result code to update balances, gift panels, retry requests or error prompts.
 * onDestroy tears resources down in a fixed order.
 *
 * Abstract live-room controller that takes room events (keyboard, settings, gifts, likes,
 * conference joins and leaves, pause and resume) and passes them to its holders and to specific
 * holders, seat managers and the manager. The holders list is shared by most handlers, which call
 * the same hook on every holder; roomConfig, the two sound flags and pendingTasks carry state
 * between calls. Conference joins notify holders at once, then queue a runnable through the
 * manager that routes the join by room mode and removes itself from pendingTasks when it runs.
 * Pause stops video and stream before the holders; resume restarts them, then the holders, then
 * calls refreshAfterResume.
 *
 * Abstract live-room controller that keeps the room's shared state and sends server messages and
 * user actions to the matching holders. That state covers stream parameters, PK status, holder
 * views, queued delayed gifts, guard info and red-packet info. Most methods null-check a holder
 * before forwarding, so a callback for a holder that is not set is dropped without error. The PK
 * paths share state: startPk compares pkStatus with lastPkStatus and calls beginPkStreaming.
 * startMultiPkConnect uses streamParams and streamSdkManager to decide whether to release and
 * rebuild the stream before calling startMultiPK. isAsyncPkPlaying and audioInputAllowed steer
 * stored preferences, stream recreation and whether the local view rejoins the layout.
 *
 * Routes incoming chat-room messages (user text, one-to-one text, register lists and system
 * broadcasts) to the UI holders kept in its fields, and drives the streaming SDK for a live show
 * and its PK sessions. Messages arrive through onReceiveMsg, onRegisterMsg and handleMsgSystem.
 * Each one is filtered by user visibility, room type and config flags before it reaches
 * liveMsgHolder, topHolder, marqueeHolder, loudSpeakHolder or giftHolder2. Streaming begins in
 * onStreamReady, which stores the params and calls startStreaming to create or reuse
 * streamSdkManager and attach its listeners. startPKStreaming2 later builds on that same manager,
 * endPk tears the PK down, and stopShow notifies every holder and closes dialogs.
 *
 * Acts as the shared hub of a live-room screen. It holds references to the view holders, managers
 * and room state that the room uses, and exposes them through getters and thin methods that pass
 * network responses and user actions on to the holder that handles them. Room identity and
 * permission questions are answered by RoomInfoManager.INSTANCE, while PK, game, orientation and
 * mute state sit in public fields set from outside. Most forwarding methods use their holder
 * without a null check, so the holders must be assigned before those methods run. Subclasses
 * supply the host uid, the current dialog and the pushing state, and the nested DelayPlayGiftInfo
 * tracks download progress for a gift animation waiting to play.
 *
 * Serves as the shared base controller for a live room screen. initViews builds the RoomConfig,
 * finds the stream, conference and layout views, and sets up the holder groups. It then runs every
 * entry in holders through a two-pass view setup and registers a gesture listener that forwards
 * blank taps to whichever game view is active. Incoming room messages such as fights, label
 * notices and force-outs are filtered and passed to liveMsgHolder and animationHolder. Much of the
 * room-wide state (holders, pkStatus, streamConfig, pending runnables, delayed gift queue) is
 * shared, and handleRoomChange and removeDelayTasks reset parts of it when the room switches.
 *
 * Acts as the shared controller base for a live room screen: it holds the room's view holders,
 * stream and camera objects, and routes server responses and in-room messages to them. Incoming
 * multi-live messages flow through handleLiveMsg, which branches by message type into stream
 * updates, PK, co-host and async PK handling, then broadcasts to every holder in holders. Camera
 * teardown is split between releaseCameraCapture, which may defer removing the surface view to a
 * posted task, and stopCameraCapture, which removes it at once. Several holders are built lazily
 * on first need and registered, so that later broadcasts reach them.
 *
 * Acts as the abstract base controller of a live room screen: it holds the room's shared state,
 * such as the room model and config, PK status, holders, stream manager and dialogs, and reacts to
 * bus events delivered on the main thread. Each event either updates that state and then tells
 * every registered holder, or hands an action to the hosting screen as a numbered message through
 * the inherited manager handler. Many methods call straight through fields and getters such as
 * topHolder, profilePop or liveMsgHolder, so those must be set before such calls or events arrive.
 * Empty hook methods and getRoomIdInternal give subclasses default behaviour to override.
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
import com.ixdevex.uplive.live.dc.LiveDataCenter;
import com.ixdevex.uplive.live.dc.LiveRoomState;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.HalfScreenWindowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAudioInputHolder;
import com.ixdevex.uplive.live.dc.holder.LiveAvatarLinkHolder;
import com.ixdevex.uplive.live.dc.holder.LiveDreamGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveEndShowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGPTResultBubbleHolder;
import com.ixdevex.uplive.live.dc.holder.LiveGestureHintHolder;
import com.ixdevex.uplive.live.dc.holder.LiveInfoHolder;
import com.ixdevex.uplive.live.dc.holder.LiveInputHolder;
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
import com.ixdevex.uplive.live.model.HasLuckyGiftEvent;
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
import com.ixdevex.uplive.live.widget.LiveAnimationView;
import com.ixdevex.uplive.live.animation.animation.pk.PKResultAnimation;
import com.ixdevex.uplive.live.model.json.PKLevelChange;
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

import android.content.res.Configuration;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.game.live.HalfScreenGameHolder;
import com.ixdevex.uplive.live.model.LoudSpeakConfigResponse;
import com.ixdevex.uplive.live.model.MultiPkResponse;
import com.ixdevex.uplive.live.model.RoomUserListResponse;
import com.ixdevex.uplive.live.model.json.AnniversaryTakeResult;
import com.ixdevex.uplive.profile.BindMobileRightUtils;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.BindMobileSwitchModel;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.proto.RedpacketNormalTake;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdevex.uplive.live.dc.holder.LiveAvatarHolder;
import com.ixdevex.uplive.live.floatingwindow.PkMsgUtils;
import com.ixdevex.uplive.live.game.live.dialog.LiveGameDialogHolder;
import com.ixdevex.uplive.live.model.BuildLocalGiftMsg;
import com.ixdevex.uplive.live.model.DecorGiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.MultiTurntableJoinResponse;
import com.ixdevex.uplive.live.model.PkMatchResponse;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.TranslateRequest;
import com.ixdevex.uplive.live.model.TurnTableResponse;
import com.ixdevex.uplive.proto.up_gift.GiftLuckyGiftBingoProgress;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.protobuf.ProtocolStringList;
import android.view.WindowManager;
import android.widget.ImageView;
import com.ixdevex.garuda.chatroom.proto.extend.UserRedpacketMsg;
import com.ixdevex.uplive.live.base.GiftAnimLog;
import com.ixdevex.uplive.live.dc.holder.GiftShowHolder;
import com.ixdevex.uplive.live.dc.holder.LiveMsgHolder;
import com.ixdevex.uplive.live.gpt.LiveGptManager;
import com.ixdevex.uplive.live.model.RoomFinishModel;
import com.ixdevex.uplive.live.model.TruthGameRewardResponse;
import com.ixdevex.uplive.live.utils.LiveMethodRecorder;
import com.ixdevex.uplive.model.db.RoomEnterTextByLevel;
import com.ixdevex.uplive.utils.AuditSwitchConstant;
import com.ixdevex.uplive.widget.PopupWindowUtils;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.live.httpgift.LiveGiftAntiLostManager;
import com.ixdevex.uplive.live.httpgift.MsgConvertHelper;
import com.ixdevex.uplive.live.model.GiftBannerResponse;
import com.ixdevex.uplive.live.model.GiftGoldLabelList;
import com.ixdevex.uplive.live.model.GiftGoldLabelListResponse;
import com.ixdevex.uplive.live.model.MultiWaitListResponse;
import com.ixdevex.uplive.live.model.SystemHint;
import com.ixdevex.uplive.live.model.json.JackpotGift;
import com.ixdevex.uplive.live.model.json.LivePkResult;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.wallpaper.model.LiveWallPaperModel;
import com.ixdevex.uplive.profile.ProfileConfigHelper;
import com.ixdevex.uplive.proto.game.GameGiftConfigInfo;
import com.ixdevex.uplive.utils.download.CacheManager;
import com.ixdevex.game.download.GameResourceInfo;
import com.ixdevex.uplive.live.dc.holder.RedPackHolder;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.live.model.PKHistoryResponse;
import com.ixdevex.uplive.live.model.PkInfoResponse;
import com.ixdevex.uplive.live.model.PropUseResponse;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.json.LiveLoudSpeak;
import com.ixdevex.uplive.live.statistics.LiveRoomClientStatisticsReporter;
import com.ixdevex.uplive.proto.mall.MallWithdrawLongBalance;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.os.Bundle;
import com.ixdevex.uplive.live.LiveDebugUtils;
import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.live.model.GiftMsgModel;
import com.ixdevex.uplive.live.model.PermissionUserResponse;
import com.ixdevex.uplive.live.model.PkMuteResponse;
import com.ixdevex.uplive.live.model.json.LiveRedPacketInfo;
import com.ixdevex.uplive.live.utils.MultiPkUtils;
import com.ixdevex.uplive.live.utils.PKUtils;
import com.ixdevex.uplive.live.utils.PPLiveMobConstant;
import com.ixdevex.uplive.live.utils.RedPackResultType;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.widget.dialog.ForbiddenDialog;
import com.google.gson.GsonBuilder;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.ixdevex.router.Router;
import com.ixdevex.uplive.live.dc.holder.LiveAttentionHolder;
import com.ixdevex.uplive.live.model.FansEnterRoomModel;
import com.ixdevex.uplive.live.model.json.AnniversaryProgressMsg;
import com.ixdevex.uplive.live.model.json.FansGroupInfo;
import java.io.File;
import com.ixdevex.uplive.chat.model.ShareIntoModel;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.fansgroup.FansGroupGiftConstant;
import com.ixdevex.uplive.live.dc.holder.LiveGiftHolder;
import com.ixdevex.uplive.live.dc.holder.LiveUserInviteHolder;
import com.ixdevex.uplive.live.model.AuthorRank;
import com.ixdevex.uplive.live.model.json.OfficialAuthorInfo;
import com.ixdevex.uplive.model.json.GuardExtraInfo;
import com.ixdevex.uplive.live.model.TreasureEvent;
import com.ixdevex.uplive.live.model.TreasureGiftModel;
import com.ixdevex.uplive.live.model.json.GameLuckyPagInfoPushBean;
import com.ixdevex.uplive.live.model.json.LiveStreamSdkChangeInfo;
import com.ixdevex.uplive.live.monitor.LiveMonitorDataFactory;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.proto.RechargeAccumulateRechargeShow;
import com.ixdevex.uplive.proto.RoomListTopOuterClass;
import com.ixdevex.uplive.proto.game.GameLuckyBagInfo;
import com.ixdevex.uplive.live.fansgroup.FansGroupConstants;
import com.ixdevex.uplive.live.fansgroup.FansGroupEvent;
import com.ixdevex.uplive.live.model.FollowRequest;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.ProfileResponse;
import com.ixdevex.uplive.live.model.json.AsyncPkInfo;
import org.jetbrains.annotations.NotNull;
import com.ixdevex.uplive.live.balloon.model.BalloonConfigModel;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveGreedyIconHolder;
import com.ixdevex.uplive.live.model.AudioMixFinishEvent;
import com.ixdevex.uplive.live.model.LiveRedPacket;
import com.ixdevex.uplive.live.model.json.UserInfoExtraInfo;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.proto.avatar.AvatarProfileGet;
import android.content.pm.ActivityInfo;
import androidx.collection.ArrayMap;
import com.ixdevex.uplive.live.bluetooth.constant.DLBluetoothStatus;
import com.ixdevex.uplive.live.fansgroup.FansGroupDialogCloseEvent;
import com.ixdevex.uplive.live.game.live.dialog.SelectGameDialog;
import com.ixdevex.uplive.live.model.GiftoChangeEvent;
import com.ixdevex.uplive.model.json.ProfileSettingsModel;
import java.util.HashSet;
import java.util.Set;
import androidx.annotation.Nullable;
import com.ixdevex.garuda.chatroom.proto.Message;
import com.ixdevex.uplive.bridge.IExchangeCoinBridge;
import com.ixdevex.uplive.live.model.LiveRedPackRequest;
import com.ixdevex.uplive.live.model.PackListResponse;
import com.ixdevex.uplive.live.model.RedPacketResponse;
import com.ixdevex.uplive.live.model.RoomConfigInfoModel;
import com.ixdevex.uplive.live.model.event.ExchangeCoinResultEvent;
import com.ixdevex.uplive.live.model.json.LuckyGiftExtraInfo;
import com.ixdevex.uplive.live.utils.RedPackTypeConstants;
import com.ixdevex.uplive.main.leisure.model.DiamondExchangeConfigModel;
import com.ixdevex.uplive.model.db.PropModel;
import com.ixdevex.uplive.model.db.TempDaoManager;
import com.ixdevex.uplive.tempgd.PropModelDao;
import com.ixdevex.uplive.webview.WebViewModel;
import android.os.Build;
import com.ixdevex.uplive.live.base.GoldGiftMessages;
import com.ixdevex.uplive.live.gpt.LiveGptListener;
import com.ixdevex.uplive.proto.pk.PkInfoGet;
import com.ixdevex.uplive.widget.MyGLSurfaceView;
import com.ixdevex.uplive.live.dc.holder.AttentionHolder;
import com.ixdevex.uplive.live.model.AudioMixEvent;
import com.ixdevex.uplive.live.model.event.CloseLiveShowEvent;
import com.ixdevex.uplive.live.model.event.FriendListEvent;
import com.ixdevex.uplive.model.db.GuardianResourceConfigs;
import com.ixdevex.uplive.model.event.GameRoomChange;
import com.ixdevex.uplive.model.event.GameStateChange;
import com.ixdevex.uplive.proto.MallGiftSendResult;
import com.ixdevex.uplive.proto.PackGiftSendResult;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.ixdevex.uplive.live.dc.holder.LianMaiManager;
import com.ixdevex.uplive.live.dc.holder.LiveGiftPublicHolder;
import com.ixdevex.uplive.live.model.BroadCastSetResponse;
import com.ixdevex.uplive.live.model.GiftHttpResponse;
import com.ixdevex.uplive.live.model.LiveSettingUpdateEvent;
import com.ixdevex.uplive.live.model.MultiStateEvent;
import com.ixdevex.uplive.live.model.PermanentModifyResponse;
import com.ixdevex.uplive.live.model.ReceiveResponseSuccess;
import com.ixdevex.uplive.live.model.event.MessageAvoidEvent;
import com.ixdevex.uplive.live.model.event.NativeGiftCountListEvent;
import com.ixdevex.uplive.live.model.event.NativeSendEggGiftActionEvent;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.model.json.PermanentRoomModel;
import androidx.fragment.app.FragmentActivity;
import com.ixdevex.game.utils.GameInterfaceCreator;
import com.ixdevex.uplive.chat.model.UserInfo;
import com.ixdevex.uplive.live.audio.AudioSource;
import com.ixdevex.uplive.live.capture.CaptureShareModel;
import com.ixdevex.uplive.live.conference.ConferenceWindow;
import com.ixdevex.uplive.live.dc.holder.BottomIconHolder;
import com.ixdevex.uplive.live.model.AudioFrame;
import com.ixdevex.uplive.live.model.LiveShareResponse;
import com.ixdevex.uplive.live.model.PkEvent;
import com.ixdevex.uplive.live.stream.StreamParamsCreateUtils;
import com.ixdevex.uplive.live.translate.TranslateOpenEvent;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser1V1;
import com.ixdevex.garuda.chatroom.proto.PresenceRegister;
import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.live.dc.holder.LiveShareHolder;
import com.ixdevex.uplive.live.monitor.quality.SdkQualityMonitor;
import com.ixdevex.uplive.proto.SensitiveViolationReport;
import com.ixdevex.uplive.proto.activity.StarlightChallengeConf;
import com.ixdevex.uplive.utils.PermissionUtils;
import com.ixdevex.uplive.live.balloon.model.BalloonDialogCloseEvent;
import com.ixdevex.uplive.live.model.EnterRoomModel;
import com.ixdevex.uplive.live.model.GameBannerResponse;
import com.ixdevex.uplive.live.model.HotForbiddenEvent;
import com.ixdevex.uplive.live.model.LabelShutUpResponse;
import com.ixdevex.uplive.live.model.LiveMultiListResponse;
import com.ixdevex.uplive.live.model.LiveWarningEvent;
import com.ixdevex.uplive.live.model.MallPropUseResponse;
import com.ixdevex.uplive.live.model.PKRankResponse;
import com.ixdevex.uplive.live.model.PkPunishOperateResponse;
import com.ixdevex.uplive.live.model.PkRevengeOperateResponse;
import com.ixdevex.uplive.live.model.PkThemeOperateResponse;
import com.ixdevex.uplive.live.model.ShareResponse;
import com.ixdevex.uplive.live.model.event.ShowLiveGroupDialogEvent;
import com.ixdevex.uplive.proto.fans.FansApiGroupTaskPage;
import android.view.MotionEvent;
import com.ixdevex.uplive.live.animation.base.AnimationConfigs;
import com.ixdevex.uplive.live.model.LiveReportMulistListResponse;
import com.ixdevex.uplive.proto.fans.FansPopularRankInfo;
import java.util.HashMap;
import android.animation.Animator;
import android.content.Intent;
import com.ixdevex.uplive.live.model.LabelListResponse;
import com.ixdevex.uplive.live.model.LiveMultiInvitResponse;
import com.ixdevex.uplive.live.model.json.LiveCakeTakeResponse;
import com.ixdevex.uplive.live.model.json.LiveStackCakeModel;
import androidx.lifecycle.LifecycleOwner;
import com.ixdevex.uplive.live.capture.CapturePlaybackDialog;
import com.ixdevex.uplive.live.model.GiftPopShowOrHide;
import com.ixdevex.uplive.live.model.LiveRankEvent;
import com.ixdevex.uplive.live.model.LiveStartEvent;
import com.ixdevex.uplive.live.model.TransActionResponse;
import com.ixdevex.uplive.live.model.event.CaptureShareShowEvent;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.live.model.event.ExchangeCoinEvent;
import com.ixdevex.uplive.live.model.event.LiveStartModifySuccess;
import com.ixdevex.uplive.live.model.event.LuckyGiftNumberOneLiveEvent;
import com.ixdevex.uplive.utils.NetworkUtils;

/**
 * Abstract controller that implements many listener interfaces itself, so the same instance
 * receives room, session, gift panel, PK, exchange, lifecycle, conference, share and event
 * callbacks and shares one set of fields across all of them.
 *
 * One instance receives room, session, gift panel, PK, exchange, lifecycle, conference, share and
 * event callbacks, so all of those callbacks share the public fields below.
 *
 * Implements many listener interfaces so that one instance receives room, session, gift panel, PK,
 * exchange, lifecycle, conference, share and event callbacks. It relies on `manager` from
 * BaseController for the context, strings, posting and alerts.
 *
 * 数据中心
 *
 * One instance serves as the listener for room events, PK state, messages, gifts, seats,
 * lifecycle, config, mounts and room state, so all of these callbacks share the fields below.
 *
 * The class is abstract and joins BaseController with the room's listener interfaces, so one
 * concrete room controller serves as the target for all of these callbacks. Its public fields are
 * the shared state that handleSysNotice reads.
 *
 * One instance serves as the message receiver and as the listener for PK stream requests, game
 * selection, bluetooth status, guardian purchases, stream state and friend-list additions. Its
 * manager and view come from BaseController and must be set before any method here uses them.
 *
 * 数据源
 *
 * live dc
 *
 *
 * Abstract and registered for many listener interfaces, so one controller receives room, session,
 * gift, PK, exchange, conference and share callbacks, while subclasses supply the holder getters
 * used below.
 *
 * Implements the room, session, gift panel, PK, exchange, lifecycle, conference, share and event
 * listener interfaces, so one instance receives all of those callbacks. Many of the callbacks have
 * empty bodies here, so they do nothing unless a subclass overrides them.
 *
 * The listener interfaces are implemented here so a single controller instance receives room, PK,
 * message, gift, seat, lifecycle, config, mount and state callbacks. Subclasses supply the
 * abstract pieces, such as the init* methods and the seat and game managers.
 *
 * Implements many listener interfaces, so one object receives room, gift, PK, conference, share
 * and lifecycle callbacks and dispatches them to its holders.
 */
public abstract class DataCenter extends BaseController implements LiveRoomCallback, LiveSessionListener, GiftPanelListener,
        PkStateListener, ExchangeListener, RoomLifecycleListener, ConferenceListener, ShareListener, LiveEventListener, LiveRoomActions, BaseLiveDC, LiveDataCenter {

    /**
     * Static, so a change to this delay applies to every instance and not just to one room.
     *
     * Used both as the longest gap between two blank clicks that still counts as a quick repeat
     * and as the delay before dismissTask runs, so changing it changes both.
     */
    public static long blankClickDelayMs = 300L;
    /**
     * Held until the gift list arrives; parseGiftLabelData shows it once and then sets it back to
     * null.
     */
    public TreasureInfo treasureInfo;
    public StreamConfigModel streamConfig;
    public View floatView;
    public List<LiveComponent> components;
    public PPGameSliverInterface gameSliverInterface;
    /**
     * Replaced through updateRoomModel, which also publishes it to RoomInfoManager. Gift handling
     * compares its uid with the gift recipient to tell gifts sent to others apart.
     */
    // Data models
    public RoomModel roomModel; // main live room model
    public RoomStateHelper roomStateHelper;
    public ConferenceLiveReportManager conferenceLiveReportManager;
    public List<LiveBannerItem> bannerItems;
    /**
     * May be null; handleProfileResponse updates it only when it is present.
     */
    public RoomConfig roomConfig;
    public LiveGestureHintHolder gestureHintHolder;
    public int hintCount;
    public LiveNoticeHelper noticeHelper;
    public LiveShowPermissonHolder showPermissionHolder;
    public long lastEnterTime;
    public LongSparseArray<Long> userEnterTimes;
    public RoomInfoResponse roomInfoResponse;
    public Runnable hideHintRunnable;
    /**
     * Labels checked by containsVipLabel; an empty list always makes that check return false.
     */
    public List<String> tagList;
    public Runnable refreshRunnable;
    /**
     * Set together with currentMsg only for accepted fight messages (action 1 or 2). The alert
     * posted in handlePokemonFight appears only if both are still non-null when it runs.
     *
     * isFighting reads the action of this value; null means not fighting.
     *
     * Last fight message accepted by shouldProcessFight, used to drop repeated actions on the same
     * target transaction.
     */
    public ConnectorUser.UserFight userFight;
    public HalfScreenWindowHolder halfScreenWindowHolder;
    public PkResultHelper pkResultHelper;
    public LiveChatHelper chatHelper;
    public PkRankHelper pkRankHelper;
    /**
     * 异步PK控制holder
     */
    public LiveAsyncPkHolder asyncPkHolder;
    public PkInviteHelper pkInviteHelper;
    /**
     * Created lazily by getStackCakeHolder; read it through that method so creation and
     * registration happen exactly once.
     */
    public LiveStackCakeHolder stackCakeHolder;
    public LiveAvatarLinkHolder avatarlinkHolder;
    /**
     * Its type() is compared against roomTypeNew in snType 54. switchRoomGameMode runs only when
     * the two differ.
     */
    public LiveRoomGameMode roomGameMode;
    /**
     * Mount last looked up by showMountDialog. The reused dialog's list button reads this field at
     * click time, so it acts on the most recent lookup.
     */
    public MallMountInfo.MountInfo mountInfo; // 坐骑信息
    public LiveRedpacInfo currentRedpacInfo;
    /**
     * Created lazily by addTask.
     *
     * onDestroy detaches each task's listener but does not cancel the tasks.
     */
    public List<Task> downloadTasks;
    /**游戏管理*/
    public LiveUnityGameHolder unityGameHolder;//unity布局
    public List<DelayPlayGiftInfo> delayPlayGiftInfos;
    public DelayPlayGiftInfo currentDelayPlayGiftInfo;
    public StickerContainer stickerContainer;
    public View progressLayout;
    public SharedPreferences preferences;
    public Dialog exchangeDialog;
    public PPImageView progressImageView;
    public LiveShareHelper shareHelper;
    /**
     * Only set by showReconnectAlert, and its null check there keeps a second reconnect dialog
     * from opening while one is already held here.
     */
    public Dialog dialogOther;
    public CircleProgressView circleProgressView;
    public LivePkTypeSelectHolder pkTypeSelectHolder;
    public LiveRedpacInfo redpacInfo;
    /**
     * Dismissed in onDestroy if set.
     */
    public Dialog dialog;
    public View progressCloseView;
    public LiveLuckyPagShowHolder luckyPagShowHolder;
    public PPImageView entranceImageView;
    // 幸运袋部分代码
    public LiveLuckyPagJoinUserHolder luckyPagJoinUserHolder;
    public View entranceLayout;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerResultHolder;
    /**
     * clearPendingState dismisses it only while it is showing and the host activity is not
     * finishing.
     */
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
    /**
     * Receives the host's accumulated bill after each successful gift.
     */
    // 直播间顶部管理器
    public LiveTopHolder topHolder;
    public TextView entranceDescView;
    public LiveGPTResultBubbleHolder gptResultBubbleHolder;
    public boolean isPanelShown;
    public LiveUserCardHolder userCardHolder;
    public FerrariPriceLayout ferrariPriceLayout;//价格布局
    public LiveTaskHelper taskHelper;
    /**
     * Receives every chat line built by the handlers below; it is dereferenced without a null
     * check.
     *
     * Most gift UI updates route through this holder and its giftHolder. The gift response path
     * uses it without a null check, while the gift list path checks it.
     */
    // 直播间底部管理器
    public LiveBottomHolder liveMsgHolder;
    /**
     * Volatile only makes a newly assigned map visible across threads; the map itself gets no
     * extra locking from this.
     *
     * Maps a request key to the millisecond time it was last made; only read here, by
     * isRecentlyRequested. The volatile modifier covers the reference, not the map's contents.
     *
     * Written by putLongValue; volatile makes a newly assigned map visible to other threads, but
     * not the map's own contents.
     *
     * Volatile only makes a replaced map reference visible across threads; reads and writes inside
     * the map are not covered by it.
     *
     * Only the reference is volatile; clearHighLevelEnterRecords wraps clear() in a catch, so a
     * null map just logs.
     *
     * Replaced with a fresh empty HashMap on every initViews call, so entries never carry over
     * from an earlier view setup.
     *
     * Volatile makes only a swap of the whole map visible across threads; it gives the map's
     * entries no extra guarding.
     */
    public volatile Map<String, Long> cache;
    public LiveMsgModel lastMsgModel;
    public LiveDreamGiftHolder dreamGiftHolder;
    public LiveAudioInputHolder audioInputHolder;
    /**
     * Receives guardian-opening animation entries in snType 14. That branch uses it without a null
     * check, so it must be set before such a notice arrives.
     *
     * Refreshed after each full gift list merge.
     */
    public FloatGiftAnimationHolder animationHolder;
    public ViewGroup streamContainer;
    public LiveRoomHolder roomHolder;
    public ViewGroup containerView;
    public AlarmPermissionChecker alarmPermissionChecker;
    public LiveRecordHolder recordHolder;
    public ConstraintLayout rootConstraintLayout;
    public LiveChatInputHolder chatInputHolder;
    public FrameLayout frameContainer;
    //会议直播相关数据类
    public ConferenceLiveManager conferenceLiveManager;
    public LiveGameHolder gameHolder;
    /**
     * Created lazily on the first storage hint and reused after that.
     */
    public PermissHintDialog permissHintDialog;
    public DialogFragment currentDialogFragment;
    public LiveInfoHolder infoHolder;
    /**
     * Optional; every call on it here is guarded by a null check.
     *
     * Non-null means capture was already started; later size changes only update preview size and
     * camera id instead of rebuilding.
     *
     * When null, removeSticker returns -1 without touching any processor.
     *
     * Camera frame processor. Both camera release methods stop and release it, then set it to null
     * so a second call does nothing.
     */
    public VideoProcessor videoProcessor;
    /**
     * Gets its landscape flag on every configuration change, so it must be set before the first
     * rotation; that path does not null-check it.
     */
    public LiveFrameLayout liveFrameLayout;// main frame view
    /**
     * Reminder runnables posted 60 s and 120 s after a welcome message; the fields keep references
     * to the last scheduled pair.
     *
     * Together with pendingRunnable2, holds work posted through manager. removeDelayTasks cancels
     * both and sets them to null, so a task scheduled for one room does not run after a room
     * change.
     */
    public Runnable pendingRunnable;
    public LiveRoomInfoHolder roomInfoHolder;
    public StreamSdk streamSdk;
    public LiveFrameHelper frameHelper;
    /**
     * The one web dialog reused across calls: it is handed back to ActivityNavigator on each open
     * and replaced only when the navigator returns a non-null dialog.
     */
    public LiveWebViewDialog webViewDialog;
    public LiveChatListHolder chatListHolder;
    /**
     * The local video surface that stopPKStreaming rejoins the current user onto when a PK ends
     * without a stream switch.
     *
     * Created lazily by startCameraCapture and reused for every later capture, so only the first
     * call picks the view class.
     */
    public GLSurfaceView glSurfaceView;
    public String pendingTitle;
    public AbstractGuardianOpeningDialogFragment guardianOpeningDialog;
    /**
     * Applied only when the VideoProcessor is first created; setting it afterwards has no effect
     * through the code here.
     */
    public BeautifyConfigModel beautifyConfig;
    public WebViewParams webViewParams;
    public LiveBannerHolder bannerHolder;
    public boolean gptHandling;
    public LiveBannerAdapter bannerAdapter;
    public LiveFloatIconManagerHolder floatIconManagerHolder;
    /**
     * Checked by showReconnectAlert so no dialog opens once the controller is destroyed.
     *
     * Set to true by showRoomFinish and never cleared here.
     */
    public boolean isDestroyed;
    public LiveScreenShotHolder screenShotHolder;
    public LivePkHolder pkHolder;
    public BalloonMainDialog balloonMainDialog;
    public LiveEndShowHolder     endShowHolder;//直播结束页组件
    /**
     * Volatile together with pkUpdateTime, so a PK status written on one thread is seen by readers
     * on another without locking.
     *
     * Current PK state, replaced by handlePKFinish with the status cached on the finish message;
     * volatile so a replacement written on one thread is seen by readers on another.
     *
     * Null means no PK information is known yet, in which case handlePkFightFinish requests it
     * instead of showing a result.
     *
     * Volatile because it is read and replaced across threads. Null means no PK data is held, and
     * most PK handlers check for null before using it.
     *
     * Volatile so a status replaced by onPkInfoGetResponse is seen by other threads; null means no
     * PK status has been taken yet.
     *
     * volatile, so a write on one thread is seen by the PK start and stop broadcasts on another.
     *
     * Volatile because onPkStreamRequest reads it and it may be replaced from another thread.
     *
     * Volatile so a PkStatus written on one thread is seen on another; startPk and
     * beginPkStreaming read it without null checks on most paths, so it must be set before they
     * run.
     *
     * Volatile so that a PK status written on another thread is seen by endPk, which reads it
     * before calling onPkFinish.
     *
     * Unlike lastPkStatus below, this field is volatile, so reassigning it on one thread is
     * visible to readers on other threads without further locking.
     *
     * Declared volatile because PK state can be written from callbacks while canSendRedPack reads
     * it, though the null check and the two getPkLeftTime calls there are separate reads.
     *
     * Volatile so that a status object written on one thread is seen by others; parsePkTheme hands
     * this same instance to the PK theme parser.
     */
    // PK status
    public volatile PkStatus pkStatus;
    /**
     * May be null; updateLuckyBag checks it before use.
     */
    public LiveLuckyPagTimerHolder luckyPagTimerHolder;
    public DialogFragment dialogFragment;
    public volatile long pkUpdateTime;
    /**
     * Holds the pkStatus reference that was current just before the last replacement.
     *
     * Compared with pkStatus in startPk to tell a continued PK with the same opponent from a new
     * one.
     */
    public PkStatus lastPkStatus;
    public GameLuckyBagInfoBean gameLuckyBagInfoBean;
    public LiveGuideHolder guideHolder;
    public LiveMultiPkHolder multiPkHolder;
    /**
     * Set by onStreamReady. startPKStreaming2 creates it on demand only in a permanent live room
     * that has room info.
     */
    public StreamParamsModel streamParams;
    public View extraContainerView;
    public final String conferenceTag;
    /**
     * Final, so the map object is never replaced after construction; callers change its contents
     * instead.
     *
     * Final map; parseGiftLabelData only logs its size.
     *
     * Whether this map has entries decides, in onConfigInfoResponse, if treasure info is applied
     * at once through updateTreasureInfo or only stored in treasureInfo.
     *
     * Entries are merged in with putAll on every full list, so keys accumulate and a later list
     * overwrites models that share an id.
     *
     * Gift cache keyed by gift id and read by getGiftModelById. The reference is final, but its
     * entries and the models in it can still change.
     *
     * Keyed by a long id. Both getGiftModelMap and getGiftModelArray return this same instance, so
     * a change made through one getter shows through the other.
     */
    public final LongSparseArray<GiftModel> giftModelMap;
    /**
     * Final list that parseGiftLabelData clears and refills, so holders keeping this reference see
     * the new gifts.
     *
     * Searched by findLowestPriceOnlineGift; the reference is final, but the list's contents can
     * still change.
     *
     * Gift list kept alongside giftModelMap; both are final, so they are filled in place and never
     * reassigned.
     *
     * Final, so the list reference cannot be reassigned after construction; callers of
     * getGiftModels receive this same list rather than a copy made here.
     */
    public final List<GiftModel> giftModels;
    /**
     * Wrapped in a synchronized list, so single add, remove and get calls are serialized;
     * iterating over it still needs the caller to hold the list's lock.
     *
     * Final, so setAllMountModels replaces the contents in place and every holder of this list
     * reference sees the new mounts.
     *
     * The list that findMountInfo and findMountInfoByUid scan by mount id. The reference is final,
     * but the list contents are not.
     *
     * 用户座驾信息
     */
    public final List<MallMountInfo.MountInfo> mountInfos;
    public boolean hasEntered;
    public boolean canShowGuide;
    public boolean isFirstShow;
    public boolean isStickerShown;
    /**
     * Camera side passed to the video processor: the code uses 1 for front and 0 for back.
     */
    public int cameraFacing;
    /**
     * Holds join runnables from the moment they are queued until they have run; each one removes
     * itself as its last step.
     */
    public List<Runnable> pendingTasks;
    /**
     * gameIn and gameInRoom are each passed to GameStateChange.isGamePlaying, by isGameRunning and
     * isRoomGamePlaying respectively, while gameMode is only returned as stored.
     */
    public int gameMode;
    /**
     * Last value passed to setStreamMuted, kept even when no video processor exists.
     */
    public boolean cameraFlag;
    /**
     * Written by setCanLandscape, which also pushes it to every holder's setShowing;
     * playMountAnimation drops the animation while it is false.
     *
     * canUseLandscape needs this to be true and orientationLocked to be false before it allows
     * rotation.
     */
    public boolean canLandscape;
    /**
     * restoreAudioInput shows the audio input bar again only while this is true.
     *
     * Cleared by handlePkStop.
     *
     * clearScreen passes the negation of this flag to showOrHide.
     *
     * Holds the last visibility passed to showOrHide and is read back by isPlayingOrShown.
     */
    public boolean audioInputAllowed;
    /**
     * Both game values are reset to 0 when the room game type changes, and are copied into every
     * holder.
     */
    public int gameState;
    public int gameRoomState;
    public BaseDialogFragment baseDialogFragment;
    public int currentBalloonCount;
    /**
     * Holds the URL that openWebPage received while in landscape, in place of opening it.
     *
     * URL shown on return to portrait only when isMuted is null and this value is non-empty; it is
     * cleared after showing.
     */
    public String isGamePlaying;
    public boolean isFreeAssemble;
    public int maxMsgCount;
    /**
     * Final, so it is assigned once during construction and cannot be swapped later.
     *
     * Its canShowVoiceAni check gates showVoiceAnimation.
     */
    public final BaseliveDCConfig dcConfig;
    /**
     * Replaced as a whole by handleTopThreeMsg, and only when a message brings one to three
     * entries.
     *
     * Final, so callers holding this reference always see the latest contents; updateTopThreeList
     * clears and refills it in place.
     *
     * Final list handed unchanged, along with showMonthRank, to every message filled by
     * fillMonthRankData.
     *
     * Final only fixes the list reference; its contents can still change.
     */
    public final List<ConnectorSystem.TopThree> topThreeList;
    public Runnable resetStateRunnable;
    public boolean pkInviteSent;
    public boolean pkInviteAccepted;
    public Runnable checkNormalPkStartRunnable;
    public boolean streamStarted;
    public boolean streamPaused;
    /**
     * A nonzero value, with its debug switch on, lets updateLuckyBag feed the timer.
     */
    public int lastLiveStatus;
    public int sdkType;
    /**
     * Tag passed to Logger3 by most of the later branches. Earlier branches use fixed tags
     * instead.
     *
     * Tag passed to Logger3.d by the config and lucky-gift handlers; it must be set before they
     * run or the logs go out under a null tag.
     *
     * Tag passed to every Logger3 call in this class except the AI-reply logs, which use a fixed
     * tag.
     */
    // Log tag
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
    /**
     * Cancelled from the manager's queue whenever the screen is in landscape after a configuration
     * change.
     *
     * Removed from the manager's queue in stopShow, so it cannot fire after the show has ended.
     *
     * Final, so callers always reach the same Runnable instance.
     */
    public final Runnable delayedRunnable;
    /**
     * Starts at -1, before any room id has been assigned.
     *
     * refreshGiftTimer resets this to -1 and sets it to the current wall-clock millis only when
     * giftModel exists and needs no load.
     */
    public long currentRoomId;
    public long lastClickTime;
    /**
     * Posted after a single blank click and removed when a second click comes within
     * blankClickDelayMs.
     */
    public final Runnable dismissTask;
    public long lastReportTime;
    public boolean showOrWatch;
    /**
     * Null means no stream is available. Conference publish and audio mixing become no-ops or
     * failures in that case, and onDestroy only drops this reference when a conference config
     * exists.
     *
     * Used by stopPKStreaming to read the current and PK SDK params, stop the PK and set mute.
     *
     * releaseStream tears down only the stream object and keeps this manager; destroyStreamSdk
     * destroys the manager and clears the field.
     *
     * 推流SDK
     *
     * Created lazily by the first startStreaming call, registered with the multi-PK state, and
     * reused by later streaming and PK calls.
     */
    public IStreamSdkManagerInterface streamSdkManager; // stream manager
    /**
     * Compared against 2 by isLandscape, whose result in turn gates isAvoidGift and
     * isAvoidLoudSpeak.
     */
    public int orientation;
    /**
     * Created only when DebugUtils is enabled; in other builds it stays null, so every reader must
     * check for null.
     *
     * Replaced as a whole by updateGiftGoldLabels, which clears it before refilling, so it must be
     * non-null before gold labels arrive.
     *
     * Not final and may be null, in which case addGoldGiftModels does nothing; entries are keyed
     * by gift id.
     */
    public LongSparseArray<GoldGiftModel> goldGiftModels;
    /**
     * Passed to the SDK as both the volume-detect and the stream-state listener, and read for the
     * voice switch when muting.
     */
    public MediaStateManager mediaStateManager;
    /**
     * Reset to false by handlePkStop.
     */
    public boolean isMessageHandled;
    /**
     * Despite its name, this holds the last screen orientation seen by onOrientationChanged, so it
     * can tell a real rotation from a repeated configuration callback.
     *
     * Passed to each newly added holder through setOrientation in addHolderAt.
     */
    public int giftCount;
    /**
     * Blocks overlapping audio-mix starts. This class resets it to false only when a mix could not
     * be started.
     */
    public boolean isAudioMixing;
    /**
     * Set to true after a translation request succeeds; nothing in this class clears it.
     *
     * Set to true by onBuyGuardianResponse before any dialog is refreshed.
     *
     * Set to true after any successful gift send that reaches the common success steps.
     */
    public boolean flag;
    /**
     * Only read or written by subclasses; nothing in this class touches it.
     *
     * Mount dialog built on the first showMountDialog call and reused afterwards. Its child views
     * are kept in bannerImage, balloonTextView, ferrariPriceLayout and hintView.
     */
    public AlertDialog alertDialog2;
    public MessageBridge messageBridge;
    /**
     * Optional. The game created, opened and first-bottom branches each check it for null before
     * use.
     */
    public LiveSubHolder gameMessageHolder;
    public TextView hintView;
    public TipBubbleFactory hintHolder;
    /**
     * Queue of gifts waiting to play. onWebpGiftDownloadFail removes entries by gift id and may
     * queue them again with a retry.
     *
     * FIFO list of delayed gift animations; created lazily on the first addDelayGiftInfo call.
     *
     * Delay gifts whose download progress playWebpGift records; entries are matched by gift id, so
     * several entries for one gift are all updated together.
     *
     * Queue of delayed gifts; resetCurrentDelayGift shows its head through delayGiftView and hides
     * the view once the queue is empty.
     *
     * Along with currentDelayGift, holds the delayed gift queue; closeLiveDialogs clears both and
     * hides delayGiftView.
     */
    public List<DelayPlayGiftInfo> delayGiftList;
    /**
     * While true, getAvatarUrl and getHostCountry report the logged-in user instead of the host
     * shown in the top holder.
     *
     * When true, handlePokemonFight shows only the author-start toast and never posts the alert.
     * It also stops a type 91 PK message from calling refreshPkState.
     *
     * Passed to holders through setShowOrWatch and setIsShow. In the box progress handler it also
     * overrides the max full count and triggers an alert.
     *
     * Passed to each holder by updateShowOrWatch; it also gates mount animations and stops
     * updateLianMaiButton from touching the arrangement entry while true.
     *
     * Gates the fans-group type 4 refresh and is part of the storage-hint condition in
     * playWebpAnimation.
     *
     * Only changes the wording of the debug first-frame text in onFirstFrameRendered.
     *
     * Passed to every holder through setShowOrWatch during initViewHolders and written to the
     * force-out log as isShowOrWatch.
     *
     * Set while an async PK is running. It changes the toast for an in-battle invite failure,
     * stops stream-control messages from being applied, and relabels async PK start messages.
     */
    public boolean isAsyncPkPlaying;
    /**
     * Holders attached to this room; destroyAsyncPkHolder removes the async PK holder from this
     * list before destroying it.
     *
     * Each holder is notified when the current user's labels change; the list may be null or
     * empty, and that case is checked before iterating.
     *
     * Broadcast target for holder-wide events; notifyIMListStatusChange skips it when it is empty.
     *
     * Ordered holders that receive every broadcast, in list order. It stays null or empty until
     * initHolders or a lazy getter fills it, and addHolderAt ignores new holders while it is null.
     *
     * Broadcast target for every holder event below; each loop checks isNotEmpty first, so a null
     * or empty list makes every broadcast a no-op.
     *
     * Holders notified by updateRoomInfo in list order; removeListener releases, destroys and then
     * drops an entry from here.
     *
     * Every holder here receives game state updates and is asked, in list order, whether it
     * consumes a back press. onGameStateChange skips a null list, but the room-type and back-press
     * loops iterate it directly, so it must be set before those arrive.
     *
     * Every holder here gets lifecycle, keyboard, join, leave and game-room hooks; most loops
     * check it with RtlUtils.isNotEmpty, but the keyboard loop does not, so it must be non-null by
     * then.
     *
     * Holders that stopShow walks to deliver onShowFinish; a null or empty list is skipped.
     *
     * Acts as the fan-out list for room-wide calls. View setup, PK inviting, landscape checks and
     * popup checks all iterate it, and a null or empty list simply means no holder takes part.
     *
     * Holders that receive the broadcasts from onLiveHouseRoomChanged and handleLiveMsg. Lazily
     * built holders are added through registerHolder.
     */
    public List<BaseHolder2> holders;
    public ConferenceLiveReportManager conferenceReportManager;
    /**
     * Created lazily on the first decor gift download, then released and nulled in onDestroy.
     */
    public MediaState decorEffectManager;
    /**
     * Maps a room id to a millisecond timestamp, which needsOnlineRefresh compares with the
     * current time against a one-minute window.
     *
     * Send time in milliseconds for each sent gift id, created on the first recordGiftTime call.
     */
    public LongSparseArray<Long> giftTimeMap;
    public Dialog gamingHintDialog;
    /**
     * Message whose receive time shouldProcessFight compares against to drop older arrivals;
     * within this class it is assigned only when the first fight is accepted.
     */
    public LiveMsgModel currentMsg;
    public ProfilePop chatHolder;
    /**
     * Cached guardian opening dialog, created once by getGuardianOpeningDialog.
     */
    public AbstractGuardianOpeningDialogFragment guardianDialog;
    /**
     * Created once through the router by showRankPkDialog and reused on later calls.
     */
    public DialogFragment dialogFragment2;
    /**
     * Set to true only after a successful PK info response that has a body.
     */
    public boolean hasRequestedPkInfo;
    public int layoutMode;
    public int layoutOffset;
    public Runnable delayHintDismissTask;
    /**
     * Drives updateDelayGiftView: null hides the icon, and non-null shows it with either a play
     * button or a download progress ring.
     *
     * Gift now being played from the delay queue; a finished but failed download of its gift
     * resets it.
     *
     * The entry now playing; while it is non-null, new entries only wait in delayGiftList.
     *
     * The delay gift whose progress is on screen; only progress for this gift triggers a gift
     * panel refresh.
     */
    public DelayPlayGiftInfo currentDelayGift;
    /**
     * Created once, the first time updateDelayGiftView runs with a delayed gift, and reused after
     * that; the icon, progress and play views below are its cached children.
     *
     * Failed gifts are queued again only while this view is visible.
     */
    public View delayGiftView;
    public PPImageView delayGiftIcon;
    public CircleProgressView delayGiftProgress;
    /**
     * Attached as tag3 to every gift message that passes the early type check in
     * handleGiftMessage.
     */
    public LiveRedpacInfo liveRedpacInfo;
    public View delayGiftPlayView;
    public GiftModel defaultGiftModel;
    public LiveExtraHolder extraHolder;
    public LiveEventHolder eventHolder;
    public ConstraintLayout rootLayout;
    public GiftShowHolder giftShowHolder;
    public LiveRoomPresenter roomPresenter;
    public LiveActivityPresenter activityPresenter;
    // Balloon dialog
    public BalloonMainDialog balloonDialog;
    /**
     * When false, the delayed-gift icon is not made visible, and a still-hidden icon is reported
     * as a dropped display.
     */
    public boolean isScreenContentVisible;
    public int roomState;
    /**
     * Chooses the conference-user threshold in isNormalConferencing and the main-window check for
     * viewers.
     */
    public boolean isAnchor;
    public long authorUid;
    // GPT 结果气泡Holder
    public LiveGPTResultBubbleHolder gptBubbleHolder;
    public String sessionId;
    public String cacheKey;
    public long createTimestamp;
    public String roomTag;
    public boolean friendInviteFlag;
    /**
     * Last room-info response that matched the current room id; mismatched or null responses never
     * overwrite it.
     */
    public RoomInfoResponse roomInfo;
    /**
     * In this class it is only set true after the storage-permission hint has been shown for a
     * WebP gift, and once true it makes later gifts skip that hint.
     */
    public boolean hasPkStarted;
    public ViewGroup conferenceContainer;
    /**
     * Holds the ids of gifts whose animation download has been started. downloadWebpAnimation
     * creates it lazily and uses it to skip repeats.
     */
    public List<Integer> delayedGiftIds;
    /**
     * Created lazily by getPkHelper. Read it through that method rather than directly.
     */
    public PkHelper pkHelper;
    public int delayedCount;
    // Various helpers
    public ProfilePop profilePop;
    public Runnable pendingRunnable2;
    public UserListPopHolder userListPopHolder;
    public LivePopupHolder popupHolder;
    public View contentView;
    /**
     * Cleared when a type 16 gift is sent successfully.
     */
    public GiftModel giftModel;
    public boolean giftGuideShown;
    public CommonHtmlHolder htmlHolder;
    public RedPackHolder redPackHolder;
    /**
     * Volatile, so a write made on one thread is visible to reads on another without extra
     * locking.
     */
    // PK mute related
    public volatile long pkMuteUid;
    /**
     * Last bean passed to updateLuckyBag, stored even when the timer holder is absent or the
     * feature is off.
     */
    public GameLuckyBagInfoBean luckyBagInfo;
    public LiveLoudSpeakHolder loudSpeakHolder;
    public boolean hasCreateLiveShareDialog;
    public boolean webpGiftPlayAtLastTime;
    /**
     * Pending invite-state update; PK cancel and reject messages remove it from manager before it
     * runs.
     */
    public Runnable pkInviteStateRunnable;
    public String configKey;
    /**
     * Only permission responses whose request carries this permission name are also forwarded to
     * userListPopHolder in onPermissionResponse.
     */
    private static final String PERMISSION_DEL_ROOM_CONTROL = "delRoomControl";
    /**
     * Same role as lastLiveStatus, under its own debug switch.
     */
    public int liveState;
    public long minInterval;
    public long maxInterval;
    public TipBubbleFactory tipBubbleFactory;
    public GiftHolder giftPanelHolder;
    public TextView balloonTextView;
    public PermissionHolder permissionHolder;
    public RoomEventHolder roomEventHolder;
    public OverlayPanelHolder overlayPanelHolder;
    public unnamed.LiveSubHolder liveSubHolder;
    public GuardInfo guardInfo;
    /**
     * Posted with an 11-second delay after a successful PK invite response.
     */
    public Runnable pendingRunnable3;
    public String appName;
    public AlarmPermissionChecker alarmChecker;
    public boolean hasOpenedPk;
    /**
     * Receive time of the newest sticker message applied. Older messages are dropped against it,
     * so it never decreases.
     */
    public long lastStickerReceiveTime;
    public PPImageView iconImageView;
    public LiveSharePreference liveSharePreference;
    public LiveLuckyPagWinnerResultHolder luckyPagWinnerHolder;
    public PPImageView bannerImage;
    public LiveGiftHolder giftHolder;
    public ControlPanel bannerManager;
    public LuckyBagManager luckyBagManager;
    /**
     * Receives the merged gift model map each time a full gift list arrives; it is used there
     * without a null check.
     *
     * snType 48 dereferences this without a null check.
     */
    public AttentionHolder attentionHolder;
    public GiftHolder giftHolder2;
    public WidgetHolder widgetHolder;
    public OverlayPanel overlayPanel;
    public LivePresenter presenter;
    public LiveFloatIconManagerHolder floatIconManager;
    /**
     * Current show state, handed to each holder as it is added and compared against in showOrHide.
     */
    public boolean showing;
    public int status;
    /**
     * reportLeaveMonitor uses this as the System.currentTimeMillis() value of the previous
     * considered leave; 0 means none has been recorded yet.
     */
    public long hostUid;
    public ConstraintLayout constraintLayout;
    public CircleProgressView progressView;
    public BaseDialogFragment baseDialog;
    public PPImageView imageView;
    public View contentView2;
    /**
     * Only read in the switch-room log line; it takes no part in the visibility decision.
     */
    public boolean showOtherViews;
    /**
     * Rotated to 270 degrees in landscape and back to 0 in portrait by handleOrientationChange.
     *
     * Image that receives the voice-animation autoplay URL when the view above is visible.
     */
    public PPImageView getLuckyPagTimerHolder;
    /**
     * Posted on manager with a 5000 ms delay after an invite accept succeeds.
     */
    public Runnable onAnimationMsg;
    public boolean isSendGift;
    /**
     * Holds the time of the previous blank click in milliseconds; it starts at 0, so the first
     * click always counts as a long gap.
     */
    public long anchorUidCached;
    /**
     * View shown or hidden by showVoiceAnimation.
     */
    public View getLuckyPagWinnerHolder;
    public View audienceView;
    public PPImageView avatarImageView;
    public SharedPreferences sharedPreferences;
    public LiveRoomHelper roomHelper;
    public LivePanelHelper panelHelper;
    public String sourceTag;
    public Runnable pendingTask;
    public boolean isStartedSilent;
    public StateHolder stateHolder;
    /**
     * When true, fillGameLayoutHeight stretches stickerContainer to the full parent height.
     */
    public boolean isFullHeight;
    public FriendDialog friendDialog;
    /**
     * True means mount sound is allowed; handleSoundSwitchJson stores the inverse of the server
     * switch here.
     */
    public boolean anchorMountVoice;
    public boolean anchorGiftVoice;
    public int pageSource;
    public int orientationType;
    /**
     * The pending gift-pop check. It is kept so that scheduleGiftPopCheck can cancel it before
     * posting a new one.
     *
     * Cancelled and cleared in onDestroy.
     */
    public Runnable delayedRunnable2;
    public boolean orientationFlag;
    /**
     * Final, so it is fixed once the instance is constructed.
     */
    public long lastLeaveTime;
    /**
     * Copied into topHolder.isShowOrWatch once, inside initHolders, and read again in onUnstable
     * to decide whether to raise the reconnect alert.
     */
    public boolean secondaryFlag;
    public RankHolder rankHolder;
    /**
     * Holds the parameters that openWebViewDialog received while in landscape, in place of showing
     * the dialog.
     *
     * Web-view parameters held back until the screen returns to portrait. They take priority over
     * isGamePlaying and are cleared once opened.
     */
    public WebViewParams isMuted;
    public GroupDialog bottomHolder;
    public FrameLayout containerLayout;
    public LiveMsgHandler liveMsgHandler;
    /**
     * Released inside a try block in onDestroy, so a release failure does not abort teardown.
     */
    public FriendDialog          backgroundPlayer;
    /**
     * Created lazily on the first added holder.
     */
    public List<PageHolder>      friendListHolders;
    /**
     * Cleared only when the selected tab matches the current tab and no pay-limit dialog is
     * showing.
     */
    public boolean               bottomTabPending;
    public LiveMsgModel liveMsgModel;
    /**
     * Set by the author's own settings (type 23); for viewers it gates the global mount-sound
     * flag, which can only be on while this is true.
     */
    public boolean mountSoundOn;
    /**
     * Set by the author's own settings (type 24); for viewers it gates the global gift-sound flag
     * in the same way.
     */
    public boolean giftSoundOn;
    public Runnable taskRunnable;
    public QuickActionBarHolder quickActionBarHolder;
    public LiveRedpacInfo bestLuckyRedpacInfo;
    public PPGameSliverInterface gameSliver;
    public MarqueeHolder marqueeHolder;
    public LiveShareHolder shareHolder;
    public int mode;
    public LiveActivityHolder activityHolder;
    public LiveAvatarLinkHolder avatarLinkHolder;
    public PPImageView iconImage;
    public View luckyPagWinnerView;
    public boolean initialized;
    public boolean featureFlag;
    public LiveInputHolder inputHolder;
    /**
     * Declared volatile, so a new map assigned on one thread is seen by readers on other threads.
     * This covers only the reference; entries put into the map get no extra visibility from it.
     */
    public volatile Map<String, Long> timestampMap;
    public LiveSideHolder sideHolder;
    public LiveTipsHolder tipsHolder;
    public EnterRoomHolder enterRoomHolder;
    public String roomText;
    public LiveEffectHolder effectHolder;
    public LiveMountHolder mountHolder;
    public View coverView;
    public boolean fullHeight;
    public boolean paused;
    public boolean muted;
    public int gameIn;
    public int gameInRoom;
    public long cachedHostUid;
    public boolean showMonthRank;
    /**
     * Cached height of the root layout used for game layout. Zero means not yet measured, and
     * createVideoRoomGame fills it on first use.
     */
    public int liveRootHeight;
    public boolean orientationLocked;
    public boolean liveStateFlag;
    public LiveLauncherCoContainer launcherHolder;
    /**
     * Log tag passed to every Logger3.debug call in this class.
     */
    public String TAG;
    public boolean isActive;
    /**
     * Static, so every controller shares this one value; changing it affects all instances at
     * once.
     */
    public static long defaultDelay = 300L;
    public boolean waitingFlag;
    public HalfScreenWindowHolder halfScreenHolder;
    public LiveMiscHolder miscHolder;
    public long stateTimestamp;
    public VideoRoomHolder videoRoomHolder;
    public Runnable animationRunnable;
    public int layoutState;
    public int pageState;
    /**
     * Written only through setInputMode here.
     */
    public int inputMode;
    public long firstEnterTime;
    /**
     * Both intervals are final, so they are fixed once the instance is built.
     */
    public long checkInterval;
    public long retryInterval;
    public View overlayView;
    public View anchorView;
    public MediaState mediaState;
    public Dialog dialog2;
    public boolean pendingFlag;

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
        isGamePlaying = null;
        isFreeAssemble = false;
        // Starts at 12 and is kept as a field so other code can change the limit while the room is
        // running.
        maxMsgCount = 12;
        // Passes this while the constructor is still running, so BaseliveDCConfig sees only the
        // fields assigned above this line.
        dcConfig = new BaseliveDCConfig(this);
        topThreeList = new ArrayList<>();
        // The room's holders, registered as the room comes in (registerHolder).
        holders = new ArrayList<>();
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

    /**
     * The delay in milliseconds depends on the new-user flag and the room kind. For example, a
     * user with flag 1 in a room that is not a live house gets 5 * 60 * 1000 = 300000 ms. Any
     * other flag gets 60000 ms, and both cases become 3600000 ms in a live house.
     */
    public long getNewUserDelay(Constant.UserInfo newUserInfo) {
        long delay;
        if (newUserInfo.getNewUserFlag() == 1) {
            delay = isLiveHouse() ? 60 * 60 * 1000L : 5 * 60 * 1000L;
            return delay;
        }
        delay = isLiveHouse() ? 60 * 60 * 1000L : 60 * 1000L;
        return delay;
    }

    public void onMatchCancel(ResponseBaseModel obj) {
        // The PK type selector is told about every cancel reply first, even a null or failed one,
        // so it can update its own view.
        getPkTypeSelectHolder().onMatchCancelResponse(obj);
        if (obj != null) {
            // Match state is cleared and the match views refreshed only after a successful cancel.
            // On failure the current match stays as it is.
            if (obj.getCode() == ResultResponse.Code.SC_SUCCESS) {
                isMessageHandled = false;
                clearMatchState();
                refreshMatchViews();
            }
        }
    }

    /**
     * The message payload must be a UserAiResponse; any other payload type throws
     * ClassCastException here. The bubble text joins the current formatted time, the reply content
     * and the original content.
     */
    private void onLiveGptMessage(LiveMsgModel msgModel) {
        String currentTime = TimeFormatter.formatTime(System.currentTimeMillis());
        String tip = currentTime + " LiveGpt.收到消息:" + ((ConnectorUser.UserAiResponse) msgModel.getMessage()).getReContent() + " \n原消息：" + ((ConnectorUser.UserAiResponse) msgModel.getMessage()).getOriginContent();
        showGptMessage(tip, "handleMsgGPTAL", 0, null);
    }

    /**
     * Runs only for a user with no mobile number but a known country code. It adds the
     * live-room-message right flag to the per-country BindMobileSwitchModel row and then makes
     * that row the current switch model.
     */
    private void saveLiveRoomMessageRight() {
        // The country code is the DAO key, so every later lookup depends on it being non-empty.
        if (TextUtils.isEmpty(CurrentUserManager.getMobile()) && !TextUtils.isEmpty(CurrentUserManager.getCountryCode())) {
            BindMobileSwitchModelDao modelDao = DatabaseManager.getDaoSession(manager.getContext()).getBindMobileSwitchModelDao();
            BindMobileSwitchModel switchModel = modelDao.load(CurrentUserManager.getCountryCode());
            // No row yet for this country: the new row's actions array holds just this one flag.
            if (switchModel == null) {
                switchModel = new BindMobileSwitchModel();
                switchModel.setCountryCode(CurrentUserManager.getCountryCode());
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(BindMobileRightUtils.BindMobileRight.LIVE_ROOM_MESSAGE.getRightFlag());
                switchModel.setActions(jsonArray.toString());
                modelDao.insertOrReplaceInTx(switchModel);
            } else {
                boolean contain = false;
                if (!TextUtils.isEmpty(switchModel.getActions())) {
                    // The check searches the raw JSON text for the flag as a substring, not the
                    // parsed array elements.
                    contain = switchModel.getActions().contains(BindMobileRightUtils.BindMobileRight.LIVE_ROOM_MESSAGE.getRightFlag());
                }
                if (!contain) {
                    JsonArray jsonArray = null;
                    String bindMobileRight = switchModel.getActions();
                    if (TextUtils.isEmpty(bindMobileRight)) {
                        jsonArray = new JsonArray();
                    } else {
                        // Existing actions are parsed as a JSON array and the flag is appended. If
                        // the stored text is not an array, getAsJsonArray throws, and nothing in
                        // this method catches it.
                        jsonArray = new JsonParser().parse(bindMobileRight).getAsJsonArray();
                    }
                    jsonArray.add(BindMobileRightUtils.BindMobileRight.LIVE_ROOM_MESSAGE.getRightFlag());
                    switchModel.setActions(jsonArray.toString());
                    modelDao.update(switchModel);
                }
            }
            // Runs on both paths, so the in-memory switch model always matches what was just
            // written.
            CurrentUserManager.setBindMobileSwitch(switchModel);
        }
    }

    private void onOrientationChanged(Configuration configuration) {
        // isLandscape's field always takes the new orientation. The rest is applied only when the
        // orientation really differs, and the room-wide orientation is recorded before
        // updateLayout(false) so the relayout can read the new value.
        orientation = configuration.orientation;
        if (giftCount != configuration.orientation) {
            giftCount = configuration.orientation;
            RoomInfoManager.INSTANCE.setOrientation(configuration.orientation);
            updateLayout(false);
        }
    }

    /**
     * Moves to the chosen room first, then clears the item's saved flag. The flag is cleared only
     * when the item has a key.
     */
    private void onHintConfirmed(LiveListModel item, DialogInterface dialogInterface, int i) {
        jumpToAnotherRoom(item);
        if (!TextUtils.isEmpty(item.getKey())) {
            CurrentUserManager.saveFlag(item.getKey(), false);
        }
    }

    /**
     * Sets up preferences, mute state and the message bridge for a new room.
     */
    private void initLiveState(LiveManager manager) {
        // Preferences come from the "liveHint" store and are passed to the hint holder only if
        // that holder already exists.
        preferences = CurrentUserManager.getPreferences("liveHint");
        // If shouldMute throws, the error is only printed, so the rest of setup still runs. In
        // that case cameraFlag keeps its earlier value.
        try {
            cameraFlag = LiveUtils.shouldMute(manager.context);
            if (cameraFlag) {
                setStreamMuted(cameraFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hintHolder != null) {
            hintHolder.setPreferences(preferences);
        }
        // Room state and red packet info are not set up when the activity is already finishing.
        if (!manager.context.isFinishing()) {
            messageBridge = new MessageBridge(AppContextProvider.getContext());
            initRoomState();
            initRedpacInfo();
        }
    }

    /**
     * The finish request goes out as message 4502 for a permanent live room and as 1002 otherwise.
     * The listener's arguments are ignored.
     */
    private void onFinishLiveClick(DialogInterface dialogInterface, int i) {
        if (RoomInfoManager.INSTANCE.isPermanentLive()) {
            manager.sendEmptyMessage(4502);
        } else {
            manager.sendEmptyMessage(1002);
        }
    }

    /**
     * Removes the first entry that is the same object as info; entries that are only equal are
     * kept.
     */
    public final void removeCallback(DelayPlayGiftInfo info) {
        try {
            if (RtlUtils.isNotEmpty(delayGiftList)) {
                for (DelayPlayGiftInfo it : delayGiftList) {
                    if (it == info) {
                        // The break is required: changing the list inside a for-each would make
                        // the next iteration throw ConcurrentModificationException. Only one
                        // matching entry is ever removed per call.
                        delayGiftList.remove(it);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Opens the reconnect prompt only if no such dialog is held, the controller is not destroyed
     * and the context is alive and not finishing. The two listeners are passed in the same order
     * as the two button label ids.
     */
    private void showReconnectAlert() {
        if (dialogOther == null && !isDestroyed && manager.getContext() != null && !manager.getContext().isFinishing()) {
            dialogOther = manager.showAlert(0, R.string.stream_reconnect_alert, R.string.continue_reconnect,
                    R.string.finish_live, (dialogInterface, which) -> onDialogNoopAlt(dialogInterface, which),
                    (dialogInterface, which) -> onLeaveConfirm(dialogInterface, which));
        }
    }

    /**
     * 删除task
     *
     * @param tag  哪调用的
     */
    public final void deleteTask(Task task, String tag) {
        try {
            if (downloadTasks != null) {
                Iterator<Task> iterator = downloadTasks.iterator();
                while (iterator.hasNext()) {
                    Task it = iterator.next();
                    if (it == task) {
                        // The listener is detached before removal so the removed task no longer
                        // calls back into its old listener.
                        it.setListener(null);
                        // Removing through the iterator lets the loop keep going after a removal
                        // without ConcurrentModificationException.
                        iterator.remove();
                        Logger3.d(logTag, "deleteTask task url = " + task.getUrl() + " , form " + tag);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only reported, so callers never see an exception from here.
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Returns null when there is no Unity game holder, so callers must null-check the result.
     */
    public HalfScreenGameHolder getHalfScreenGameHolder2() {
        if (getUnityGameHolder() != null) {
            return getUnityGameHolder().getHalfScreenGameHolder();
        }
        return null;
    }

    /**
     * Shows a chat line for a reply to an audio or video invitation. Both "voiceFlag" and
     * "videoFlag" must be in the content; if one is missing, get returns null and the resulting
     * exception is only logged. The line is shown only when "status" is present.
     */
    public void handleVideoControlNotify(LiveMsgModel liveMsgModel, ConnectorSystem.MultiliveMsg multiliveMsg) {
        try {
            Constant.UserInfo userInfo = liveMsgModel.getUserInfo();
            Constant.UserInfo rUserinfo = multiliveMsg.getUserInfo();
            if (!TextUtils.isEmpty(multiliveMsg.getContent()) && userInfo != null) {
                JsonObject jsonObject = JsonParser.parseString(multiliveMsg.getContent()).getAsJsonObject();
                int voiceFlag = jsonObject.get("voiceFlag").getAsInt();
                int videoFlag = jsonObject.get("videoFlag").getAsInt();
                String msgHint = "";
                if (jsonObject.has("status")) {
                    int status = jsonObject.get("status").getAsInt();
                    // Status 1 means accepted and any other value means refused; videoFlag above 0
                    // picks the video text. For example, status 1 with videoFlag 0 uses the audio
                    // room invitation-received text with the sender's name, then the receiver's
                    // name.
                    if (status == 1) {
                        if (videoFlag > 0) {
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_video_open_invite_accept), userInfo.getUserName(), rUserinfo.getUserName());
                        } else {
                            msgHint = StringFormatter2.format(manager.getString(R.string.uplive_audioroom_invitation_receive_830), userInfo.getUserName(), rUserinfo.getUserName());
                        }
                    } else {
                        if (videoFlag > 0) {
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_video_open_invite_refuse), userInfo.getUserName(), rUserinfo.getUserName());
                        } else {
                            msgHint = StringFormatter2.format(manager.getString(R.string.uplive_audioroom_invitation_reject_830), userInfo.getUserName(), rUserinfo.getUserName());
                        }
                    }
                    // The entry is turned into a plain purple system line: no icons, no bubble,
                    // and the whole text treated as message content.
                    liveMsgModel.setShowIcons(false);
                    liveMsgModel.setUserMsgContentAsAllMsg(true);
                    liveMsgModel.setShowBubble(false);
                    // Either style switch picks the new purple template. The hint is inserted into
                    // that template, and the same resource id is stored as the text id.
                    if (LiveUtils.isNewMsgStyle() || LiveUtils.newMsgStyleEnabled) {
                        liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL_NEW);
                        liveMsgModel.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL_NEW), msgHint));
                    } else {
                        liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL);
                        liveMsgModel.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL), msgHint));
                    }
                    liveMsgModel.setNewViewType(1);
                    liveMsgHolder.handleLiveMessage(liveMsgModel);
                    Logger3.d(logTag, "handelMultiMsgNotifyVideoControl msgHint = " + msgHint);
                }
            }
        } catch (Exception ex) {
            Logger3.logError(ex);
            Logger3.d(logTag, "handelMultiMsgNotifyVideoControl error = " + ex.getMessage());
        }

    }

    /**
     * Turns a pushed multi-live notice into a purple system line in the chat list, based on the
     * "type" field in the JSON content.
     */
    public void handleMultiMsgNotify(LiveMsgModel liveMsgModel, ConnectorSystem.MultiliveMsg multiliveMsg) {
        try {
            if (!TextUtils.isEmpty(multiliveMsg.getContent())) {
                Logger3.d(logTag, "handelMultiMsgNotify content " + multiliveMsg.getContent() + " msgid = " + liveMsgModel.getMsgId() + " , getUserInfo = " + liveMsgModel.getUserInfo() + " rUserinfo = " + multiliveMsg.getUserInfo());
                JsonObject jsonObject = JsonParser.parseString(multiliveMsg.getContent()).getAsJsonObject();
                String msgHint = null;
                Constant.UserInfo userInfo = liveMsgModel.getUserInfo();
                Constant.UserInfo rUserinfo = multiliveMsg.getUserInfo();
                if (jsonObject.has("type") && userInfo != null) {
                    // A notice whose sender and target have the same uid is dropped without
                    // showing anything.
                    if (userInfo.getUId() == rUserinfo.getUId()) {
                        return;
                    }
                    int type = jsonObject.get("type").getAsInt();
                    switch (type) {

                        case 1:
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_notity_invite), userInfo.getUserName(), rUserinfo.getUserName());
                            break;
                        case 2:
                            // Type 2 passes the target's name before the sender's name, the
                            // reverse of the other types.
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_notify_reject_by_user), rUserinfo.getUserName(), userInfo.getUserName());
                            break;
                        case 3:
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_notity_kickout), userInfo.getUserName(), rUserinfo.getUserName());
                            break;
                        case 4:
                            int audio = 0;
                            if (jsonObject.has("voiceFlag")) {
                                audio = jsonObject.get("voiceFlag").getAsInt();
                            }
                            int video = 0;
                            if (jsonObject.has("videoFlag")) {
                                video = jsonObject.get("videoFlag").getAsInt();
                            }
                            // Video takes priority over audio. videoFlag 1 ends the method
                            // silently, while any other positive value gives the video-closed
                            // text. With no video flag, voiceFlag 1 gives mic-open and another
                            // positive value gives mic-closed. Both flags at 0 leave the hint
                            // null, so nothing is shown.
                            if (video > 0) {
                                if (video == 1) {
                                    return;
                                } else {
                                    msgHint = StringFormatter2.format(manager.getString(R.string.multi_notify_video_close), userInfo.getUserName(), rUserinfo.getUserName());
                                }
                            } else if (audio > 0) {
                                if (audio == 1) {
                                    msgHint = StringFormatter2.format(manager.getString(R.string.multi_notify_mic_open), userInfo.getUserName(), rUserinfo.getUserName());
                                } else {
                                    msgHint = StringFormatter2.format(manager.getString(R.string.multi_notify_mic_close), userInfo.getUserName(), rUserinfo.getUserName());
                                }
                            }
                            break;
                        case 5:
                            msgHint = StringFormatter2.format(manager.getString(R.string.multi_notify_delete_wait), userInfo.getUserName(), rUserinfo.getUserName());
                            break;
                    }
                    // Unknown types and the empty case-4 outcome leave msgHint null, and this
                    // check then skips the message.
                    if (!TextUtils.isEmpty(msgHint)) {
                        liveMsgModel.setShowIcons(false);
                        liveMsgModel.setUserMsgContentAsAllMsg(true);
                        liveMsgModel.setShowBubble(false);
                        if (LiveUtils.isNewMsgStyle() || LiveUtils.newMsgStyleEnabled) {
                            liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL_NEW);
                            liveMsgModel.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL_NEW), msgHint));
                        } else {
                            liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL);
                            liveMsgModel.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL), msgHint));
                        }
                        liveMsgModel.setNewViewType(1);
                        liveMsgHolder.handleLiveMessage(liveMsgModel);
                        Logger3.d(logTag, "handelMultiMsgNotify msgHint = " + msgHint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "handelMultiMsgNotify error = " + e.getMessage());
        }
    }

    /**
     * The loudspeaker config is ignored if the message holder isn't ready yet.
     */
    public void onLoudSpeakConfig(LoudSpeakConfigResponse response) {
        if (liveMsgHolder != null) {
            liveMsgHolder.dispatchLoudSpeakConfig(response);
        }
    }

    /**
     * Sets gptHandling, then tells each ready holder that the top area has finished setting up.
     * Unlike the others, the GPT result bubble is called without a null check.
     */
    public void notifyTopInitFinish() {
        gptHandling = true;
        if (liveMsgHolder != null) {
            liveMsgHolder.onTopInitFinish();
        }
        if (gameMessageHolder != null) {
            gameMessageHolder.onTopInitFinish();
        }
        if (dreamGiftHolder != null) {
            dreamGiftHolder.onTopInitFinish();
        }
        if (getSeatManager() != null) {
            getSeatManager().onTopInitFinish();
        }
        getGptResultBubble().onTopInitFinish();
    }

    /**
     * Does nothing when there is no manager. Otherwise the object is queued as the message's obj
     * under the given key.
     */
    public void sendMessageObj(int key, Object obj) {
        if (manager != null) {
            manager.sendMessage(manager.obtainMessage(key, obj));
        }
    }

    /**
     * Ends PK streaming. If the SDK manager, the PK SDK params or streamParams is missing, it only
     * logs and returns, with no mute or role change.
     */
    public void stopPKStreaming() {
        if (streamSdkManager == null) {
            Logger3.d("conference", "stopPKStreaming conference = null");
            return;
        }
        SdkParams currentSdkParams = streamSdkManager.getSdkParams();
        SdkParams pkSdkParams = streamSdkManager.getPkSdkParams();
        if (pkSdkParams == null) {
            Logger3.d("conference", "stopPKStreaming pkSdkParams = null");
            return;
        }
        if (streamParams == null) {
            Logger3.d("conference", "stopPKStreaming streamData = null");
            return;
        }
        Logger3.d("conference", "stopPKStreaming pkSdkParams " + pkSdkParams + " ,roomId = " + getRoomId());
        Logger3.d("conference", "stopPKStreaming pk channel name" + pkSdkParams.getChannelName() + " current channel name" + (currentSdkParams != null ? currentSdkParams.getChannelName() : ""));
        // When the author is watching as an audience member, the restart with the current params
        // is posted to run later, while mute and role are updated right away on this path.
        if (RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            manager.post(() -> {
                restartPkStreaming(currentSdkParams);
            });
            streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
            updateStreamRole(0, null);
            return;
        }
        Class mAudioRoleOld = null;
        if (currentSdkParams != null) {
            // The old live type is resolved only when current params exist; otherwise
            // mAudioRoleOld stays null.
            mAudioRoleOld = LiveTypeResolver.resolve(currentSdkParams.getLiveType());
        }
        Class mAudioRoleNew = LiveTypeResolver.resolve(pkSdkParams.getLiveType());
        Logger3.d("conference", "stopPKStreaming currentLiveType = " + mAudioRoleOld + " ,pkLiveType = " + mAudioRoleNew);
        // With no current params, or when both live types resolve to the same class, the PK is
        // stopped in place and the local user is rejoined on glSurfaceView. Otherwise a full
        // stream switch to the current params is posted.
        if (currentSdkParams == null || mAudioRoleOld == mAudioRoleNew) {
            try {
                if (streamSdkManager != null) {
                    streamSdkManager.stopPK();
                } else {
                    Logger3.d("conference", "stopPKStreaming conference is NULl 数据异常");
                }
            } catch (Exception e) {
                CrashReport.INSTANCE.report(e);
            }
            onUserJoin((int) CurrentUserManager.getUid(), glSurfaceView);
            Logger3.d("conference", "stopPKStreaming onUserJoin");
        } else {
            Logger3.d("conference", "stopPKStreaming startStreaming");
            manager.post(() -> {
                switchSdkStream(currentSdkParams);
            });
        }
        // Runs on both non-audience paths: mute follows the voice switch, and the stream role is
        // reset with updateStreamRole(0, null).
        streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
        updateStreamRole(0, null);
    }

    /**
     * Sends message 3013 with arguments 1, 1 unless a multi-PK or connection is running without
     * async PK playback. In that case it sends 3010 instead, and only if no 3010 is already
     * queued, so repeated calls don't stack copies.
     */
    private void notifyPkState(long roomId, String msgHint) {

        if (RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
            if (isAsyncPkPlaying) {
                manager.sendMessage(manager.obtainMessage(3013, 1, 1));
            } else {
                if (!manager.hasMessages(3010)) {
                    manager.sendMessage(manager.obtainMessage(3010, 1, 1));
                }
            }
        } else {
            manager.sendMessage(manager.obtainMessage(3013, 1, 1));
        }
    }

    /**
     * Builds the take result from the response's gift id, count, gift type and expiry. The text
     * hint is then posted so it shows on the manager's thread.
     */
    private void onRedPackTake(RedpacketNormalTake.Response message) {
        AnniversaryTakeResult anniversaryTakeResult = new AnniversaryTakeResult(message.getGiftId(), message.getNum(), message.getGiftType(), message.getExpireTime());
        Logger3.log("onRedPackTakeResponse parse anniversaryTakeResult: " + anniversaryTakeResult);
        String msg = getAnniversaryTakeMessage(anniversaryTakeResult);
        manager.post(new RedPackHintTask(this, msg));
    }

    /**
     * Every path that is not a usable PK status ends the connection state. The state is read
     * before onConnectingEnd so the check reflects how things stood before that call.
     * onLianMaiStop runs only if that earlier state was not multi-PK or connecting.
     */
    private void handleMultiPkInfo(String from, MultiPkResponse response) {
        Logger3.d(logTag, "getMultiPkInfo response multiPkHolder " + multiPkHolder + "tag = " + from + response + " isMultiPkOrConnecting=" + RoomInfoManager.INSTANCE.isMultiPkOrConnecting());
        if (multiPkHolder != null && response != null && response.code == ResultResponse.Code.SC_SUCCESS) {
            if (response.getPkStatus() != null) {
                // Period 0 is handled the same as a missing PK status.
                if (response.getPkStatus().getPeriod() == 0) {
                    boolean bconnect = RoomInfoManager.INSTANCE.isMultiPkOrConnecting();
                    RoomInfoManager.INSTANCE.getMultiPk().onConnectingEnd();
                    if (!bconnect) {
                        multiPkHolder.onLianMaiStop();
                    }

                } else {
                    int pkModel = response.getPkStatus().getPkModel();
                    switch (pkModel) {
                        // Only PK model 1 is processed, and the holder is updated only after the
                        // room's multi-PK state accepts the response. Any other model shows the
                        // low-version alert.
                        case 1:
                            if (RoomInfoManager.INSTANCE.getMultiPk().pkInfoSuccess(response)) {
                                multiPkHolder.onMultiPkInfoResponse(response);
                            }
                            break;
                        default:
                            manager.showAlert(R.string.uplive_newtype_gamelive_lowversion_toast_840);
                            break;
                    }
                }

            } else {
                boolean bconnect = RoomInfoManager.INSTANCE.isMultiPkOrConnecting();
                RoomInfoManager.INSTANCE.getMultiPk().onConnectingEnd();
                if (!bconnect) {
                    multiPkHolder.onLianMaiStop();
                }
            }
        } else {
            boolean bconnect = RoomInfoManager.INSTANCE.isMultiPkOrConnecting();
            RoomInfoManager.INSTANCE.getMultiPk().onConnectingEnd();
            // This path can run with a null holder, so it is checked here as well.
            if (!bconnect && multiPkHolder != null) {
                multiPkHolder.onLianMaiStop();
            }
        }

    }

    /**
     * 展示二次提醒上墙
     */
    private void showSecondReminder(long msgRoomId, String text) {
        // The reminder is shown only if it belongs to the room currently open. Reminders for a
        // room already left are only logged.
        if (msgRoomId == getRoomId()) {
            getLiveActionHolder().getMessageHolder().showReminder(text);
        } else {
            Logger3.d(logTag, "二次提醒已切换房间，忽略。msgRoomId=" + msgRoomId + "，getRoomId=" + getRoomId());
        }
    }

    /**
     * 展示3次提醒上墙
     */
    private void showThirdReminder(long msgRoomId, String text) {
        // Same room check as showSecondReminder: reminders for another room are logged and
        // dropped.
        if (msgRoomId == getRoomId()) {
            getLiveActionHolder().getMessageHolder().showReminder(text);
        } else {
            Logger3.d(logTag, "三次提醒已切换房间，忽略。msgRoomId=" + msgRoomId + "，getRoomId=" + getRoomId());
        }
    }

    /**
     * Applies a successful top user list reply to the top bar.
     */
    public void onTopUserListResponse(RoomUserListResponse response) {
        if (response != null && ResultResponse.Code.SC_SUCCESS == response.getCode()) {
            // Replies for another room are dropped. If getRequest() itself is null, the fromType
            // read below still calls it.
            if (response.getRequest() != null && response.getRequest().getRequest() != null
                    && response.getRequest().getRequest().getRoomId() != getRoomId()) {
                return;
            }
            // fromType 0 fills the top avatar row, using the room owner's uid, or 0 when no room
            // model is set. fromType 1 goes to the audience list. The online count is updated
            // either way.
            if (response.getRequest().getFromType() == 0) {
                RoomModel model = roomModel;
                List<Constant.UserInfo> userInfos = response.getUserInfos(model != null ? model.getUid() : 0L);
                Logger3.d("room_modify", "onTopUserListResponse size " + (userInfos != null ? userInfos.size() : 0));
                topHolder.setUsers(userInfos);
                topHolder.onTopUserResponse();
            } else if (response.getRequest().getFromType() == 1) {
                topHolder.getAudienceHolder().onUserListResponse(response);
            }
            topHolder.setOnlineNum(response.getPeoples(), "onTopUserListResponse");
        }
    }

    /**
     * Outside avatar live rooms, the timeout calls showOrHide with the opposite of
     * audioInputAllowed. Avatar rooms are left unchanged.
     */
    private void onDelayTimeout() {
        if (!RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
            showOrHide(!audioInputAllowed);
        }
    }

    /**
     * Forwarded only when the seat holder is a MultiGameHolder; any other seat holder drops the
     * response.
     */
    public void handleMultiGameInvite(ResponseBaseModel msg) {
        MultiPkHolder pkHolder = getSeatManager();
        if (pkHolder instanceof MultiGameHolder) {
            ((MultiGameHolder) pkHolder).onMultiGameInviteResponse(msg);
        }
    }

    public void handleMultiGameJoinOrQuit(ResponseBaseModel msg) {
        MultiPkHolder pkHolder = getSeatManager();
        if (pkHolder instanceof MultiGameHolder) {
            ((MultiGameHolder) pkHolder).onMultiGameJoinOrQuitResponse(msg);
        }
    }

    /**
     * Falls back to the controller's root view when the request has no attached view. The third
     * argument is true only when the requested uid differs from the logged-in user's uid.
     */
    public void showUserProfile(ProfileRequest profileRequest) {
        if (profileRequest == null) {
            return;
        }
        View view = profileRequest.getAttachedView();
        if (view == null) {
            view = this.view;
        }
        chatHolder.showProfile(profileRequest.getUid(), view, profileRequest.getUid() != CurrentUserManager.getUid(), profileRequest.getShowAudiencePopAfterPopDismiss());
    }

    /**
     * The log text is built before the toggle so one log line shows both the old and new side. 1 -
     * cameraFacing flips 0 to 1 and 1 to 0; without a video processor nothing changes.
     */
    public void switchCamera() {
        String temp = "switchCamera.old=" + cameraFacing +
                ",mVideoProcessor=" + videoProcessor;
        if (videoProcessor != null) {
            cameraFacing = 1 - cameraFacing;
            videoProcessor.setCameraFacing(cameraFacing);
        }
        Logger3.info(temp + " , switchCamera.new=" + cameraFacing);
    }

    /**
     * The processor call is skipped when already on the front side, but the field is set to 1 even
     * when no processor exists yet.
     */
    public void switchCameraFront() {
        Logger3.info("switchCameraFront.old=" + cameraFacing +
                ",mVideoProcessor=" + videoProcessor);
        if (videoProcessor != null && cameraFacing != 1) {
            videoProcessor.setCameraFacing(1);
        }
        cameraFacing = 1;
    }

    /**
     * Same as switchCameraFront for the back side (0): the field is always set, the processor only
     * called on an actual change.
     */
    public void switchCameraBack() {
        Logger3.info("switchCameraBack.old=" + cameraFacing +
                ",mVideoProcessor=" + videoProcessor);
        if (videoProcessor != null && cameraFacing != 0) {
            videoProcessor.setCameraFacing(0);
        }
        cameraFacing = 0;
    }

    /**
     * dismissAllowingStateLoss does not throw when the fragment's state has already been saved;
     * any other exception is logged rather than passed up.
     */
    public void dismissProfileDialog() {
        try {
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    public void dismissSecondaryDialog() {
        try {
            if (dialogFragment2 != null) {
                dialogFragment2.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Only messages that can be tagged with a current PK status reach the message holder; with no
     * status the message is dropped here.
     */
    public void tagPkStatus(LiveMsgModel msg) {
        if (pkStatus != null) {
            msg.setTagPkStatus(pkStatus);
            liveMsgHolder.handleLiveMessage(msg);
        }
    }

    /**
     * Uses plain dismiss, so a failure after state saving is caught and logged instead of reaching
     * the caller.
     */
    public void dismissGuardianDialog() {
        try {
            if (guardianDialog != null) {
                guardianDialog.dismiss();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Acts only on gift type 24 sent to the logged-in user and only when the model is a
     * DecorGiftModel. The effect manager is created on the first such gift and reused afterwards.
     * Sender name, icon and VIP level are each read in their own try, so a failure in one lookup
     * keeps its default (" ", " " or 0) without losing the others. One decor item is queued per
     * continuous count: a combo of 3 queues three items, a count of 0 queues none.
     */
    public final void handleDecorGift(LiveMsgModel liveMsgModel, GiftModel giftModel) {
        if (giftModel.getType() == 24 && liveMsgModel.getGiftMsgModel().getGiftReceiveUid() == CurrentUserManager.getUid()) {
            Logger3.info("收到装饰礼物消息 id = " + liveMsgModel.getGiftMsgModel().giftId);
            if (giftModel instanceof DecorGiftModel) {
                if (decorEffectManager == null) {
                    decorEffectManager = new MediaState(this, manager);
                }
                DecorGiftModel decorGiftModel = (DecorGiftModel) giftModel;
                String userName = " ";
                String userIcon = " ";
                int viplevel = 0;
                try {
                    userName = liveMsgModel.getMsgModel().getChatMessage().getUserInfo().getUserName();
                } catch (Exception e) {
                }

                try {
                    userIcon = liveMsgModel.getMsgModel().getChatMessage().getUserInfo().getUserIcon();
                } catch (Exception e) {
                }

                try {
                    viplevel = LiveUtils.getVipLevel(liveMsgModel.getUserInfo().getUserLabelsList());
                } catch (Exception e) {
                }

                for (int i = 0, count = liveMsgModel.getGiftMsgModel().getNumContinuous(); i < count; i++) {
                    decorEffectManager.addDecor(new MediaState.DecorItem(userName, userIcon, decorGiftModel, viplevel, liveMsgModel.getUserInfo()));
                }
            }
        }
    }

    /**
     * A user with uid above 0 selects the per-user local gift; a null user or uid of 0 or less
     * falls back to the gift without a user.
     */
    public void addLocalGiftMsg(BuildLocalGiftMsg buildLocalGiftMsg) {
        if (buildLocalGiftMsg.getUserInfo() != null && buildLocalGiftMsg.getUserInfo().getUId() > 0) {
            liveMsgHolder.getGiftHolder().addLocalGiftWithUser(buildLocalGiftMsg.getGiftId(), buildLocalGiftMsg.getUserInfo());
        } else {
            liveMsgHolder.getGiftHolder().addLocalGift(buildLocalGiftMsg.getGiftId());
        }
    }

    /**
     * Success and "already waiting" both put the room into the matching state. The type-select
     * holder receives the response in every case, including null or failed responses.
     */
    public void onPkMatchResponse(PkMatchResponse pkMatchResponse) {
        if (pkMatchResponse != null &&
                (pkMatchResponse.getCode() == ResultResponse.Code.SC_SUCCESS
                        || pkMatchResponse.getCode() == ResultResponse.Code.PK_USER_ALREADY_IN_MATCH_WAITING)) {
            isMessageHandled = true;
            onPkMatchWaiting();
            showPkMatchingState();
        }
        getPkTypeSelectHolder().onMatchResponse(pkMatchResponse);
    }

    /**
     * Insufficient funds opens the diamond purchase while the response is still forwarded to an
     * EmojiGameHolder seat. On success the balance is updated after that holder has seen the
     * response.
     */
    public void onTurnInviteResponse(TurnTableResponse turnTableInviteResponse) {
        if (turnTableInviteResponse.getCode() == ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH) {
            showBuyDiamond(LiveUtils.BUY_TYPE_DIAMOND);
        }
        MultiPkHolder multiPkHolder = getSeatManager();
        if (multiPkHolder instanceof EmojiGameHolder) {
            ((EmojiGameHolder) multiPkHolder).onTurnInviteResponse(turnTableInviteResponse);
        }

        if (turnTableInviteResponse.getCode() == ResultResponse.Code.SC_SUCCESS) {
            long diamond = turnTableInviteResponse.getDiamond();
            liveMsgHolder.getGiftHolder().updateDiamond(diamond, "BaseLiveDC_OnTurnINviteResponse");
            Logger3.info("Diamond be bound up with：onTurnInviteResponse diamond=" + diamond);
        }
    }

    /**
     * Same handling as onTurnInviteResponse, except the diamond balance is updated before the
     * EmojiGameHolder seat receives the response.
     */
    public void onTurnJoinResponse(MultiTurntableJoinResponse multiTurntableJoinResponse) {
        if (multiTurntableJoinResponse.getCode() == ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH) {
            showBuyDiamond(LiveUtils.BUY_TYPE_DIAMOND);
        }
        if (multiTurntableJoinResponse.getCode() == ResultResponse.Code.SC_SUCCESS) {
            long diamond = multiTurntableJoinResponse.getDiamond();
            liveMsgHolder.getGiftHolder().updateDiamond(diamond, "BaseLiveDC_OnturnJoinResponse");
            Logger3.info("Diamond be bound up with：onTurnJoinResponse diamond=" + diamond);
        }
        MultiPkHolder multiPkHolder = getSeatManager();
        if (multiPkHolder instanceof EmojiGameHolder) {
            ((EmojiGameHolder) multiPkHolder).onTurnJoinResponse(multiTurntableJoinResponse);
        }
    }

    /**
     * Created on the first call and the same instance returned afterwards.
     */
    public TranslateManager getTranslateHolder() {
        if (translateManager == null) {
            translateManager = new TranslateManager(manager, this);
        }
        return translateManager;
    }

    /**
     * When the response and the whole gift holder chain exist, gifts are marked blocked and the
     * bingo progress is shown; otherwise only giftRequested is cleared, if the message holder
     * exists.
     */
    public void onLuckyBingoProgress(GiftLuckyGiftBingoProgress.Response response) {
        if (response != null && liveMsgHolder != null && liveMsgHolder.getGiftHolder() != null && liveMsgHolder.getGiftHolder().getGiftPublicHolder() != null) {
            liveMsgHolder.giftBlocked = true;
            liveMsgHolder.getGiftHolder().getGiftPublicHolder().updateBingoProgress(response);
        } else {
            if (liveMsgHolder != null) {
                liveMsgHolder.giftRequested = false;
            }
        }
    }

    public void sendAtMessage(String message, LiveMsgModel liveMsgModel) {
        Constant.UserInfo user = liveMsgModel.getUserInfo();
        if (user != null) {
            LiveMessageSender.sendTextMessage("@" + user.getUserName() + " " + message, manager, CurrentUserManager.getRoomMode(getCurrentRoomInfo()), 1, user.getUId());
        }
    }

    /**
     * Success stores the translation and the diamond balance the server returned. Insufficient
     * funds shows a toast and, only in portrait, opens the gift panel 600 ms later; any other code
     * shows a generic translation error. A null request or response returns with no feedback.
     */
    public void onTranslateResponse(TranslateRequest tr) {
        if (tr == null || tr.getResponse() == null) {
            return;
        }

        if (ResultResponse.Code.SC_SUCCESS == tr.getResponse().getCode()) {
            long diamond = tr.getResponse().getDiamond();
            flag = true;
            liveMsgHolder.sendTranslateRequest(tr);
            liveMsgHolder.giftHolder.updateDiamond(diamond, "BaseLiveDC_onTranslateResponse");
            Logger3.info("Diamond be bound up with：onTranslateTextResponse diamond=" + diamond);

        } else if (ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH == tr.getResponse().getCode()) {
            manager.showToastShort(R.string.live_txt_trans_no_money);
            if (isLandscape()) {
                return;
            }
            manager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveMsgHolder.giftHolder.showGiftPanel(1L, 3, false);
                }
            }, 600L);

        } else {
            showToastShort(R.string.live_translate_error);
        }
    }

    /**
     * Only red-pack gift types that carry a purchase result produce a local red-pack message;
     * other gifts are ignored.
     */
    public final void onRedPackPurchased(LiveGiftRequest giftRequest) {
        if (giftRequest.getModel() == null) {
            return;
        }
        if (LiveUtils.isRedPackType(giftRequest.getModel().getType())) {
            Logger3.debug("red_pack", "红包购买成功,构造本地消息");
            if (giftRequest.hasRedPackResult()) {
                LiveMessageSender.sendRedPackMessage(manager, giftRequest, CurrentUserManager.getRoomMode(getCurrentRoomInfo()));
            }
        }
    }

    /**
     * The request built by the top holder is sent through the ImClient singleton, then logged.
     */
    public void sendUserSyncMessage() {
        ConnectorUser.RoomUserSyncRequest request = topHolder.buildSyncMessage();
        // 发送房间用户同步请求
        ImClient.getInstance().send(10, 56, topHolder.buildSyncMessage());
        Logger3.debug(logTag, "sendUserSyncMessage SYNCUSRES request = " + request);
    }

    /**
     * While an async PK is playing the logged-in user's avatar is returned, otherwise the host's
     * from the top holder.
     */
    public String getAvatarUrl() {
        if (isAsyncPkPlaying) {
            return CurrentUserManager.getAvatar();
        }
        return topHolder.getHostAvatar();
    }

    public String getHostCountry() {
        if (isAsyncPkPlaying) {
            return CurrentUserManager.getCountry();
        }
        return topHolder.getHostCountry();
    }

    /**
     * The holder is removed from holders before onDestroy and the field cleared afterwards, so a
     * second call does nothing.
     */
    public void destroyAsyncPkHolder() {
        LiveAsyncPkHolder holder = asyncPkHolder;
        if (holder != null) {
            holders.remove(holder);
            asyncPkHolder.onDestroy();
            asyncPkHolder = null;
        }
    }

    /**
     * 从用户标签中解析vip等级，没有时返回0
     */
    public int parseVipLevel(ProtocolStringList labelsList) {
        // Only the first label containing "vip" in any case is considered, and the digits are
        // taken after its first three characters: "vip12" gives 12 and "VIP5" gives 5. If that
        // label does not parse, the error is logged and the loop stops, returning 0 rather than
        // trying later labels.
        if (!RtlUtils.isEmpty(labelsList)) {
            for (String lab : labelsList) {
                if (lab.toLowerCase().contains("vip")) {
                    try {
                        int vipLevel = Integer.parseInt(lab.substring(3));
                        return vipLevel;
                    } catch (Exception e) {
                        Logger3.error(e);
                    }
                    break;
                }
            }
        }
        return 0;
    }

    /**
     * Does nothing while the activity is finishing. The dialog is built once and reused, and
     * isShowing prevents showing it twice; confirming calls onGamingHintConfirm.
     */
    public void showGamingHintDialog() {
        if (!manager.getContext().isFinishing()) {
            if (gamingHintDialog == null) {
                gamingHintDialog = LiveGameDialogHolder.createHintDialog(manager.getContext(), R.string.hint,
                        R.string.uplive_room_gaming_4_800, R.string.confirm, () -> onGamingHintConfirm());
            }
            if (!gamingHintDialog.isShowing()) {
                gamingHintDialog.show();
            }
        }
    }

    /**
     * A compere gets the "leave" text. Others get the "back" text, in its voice-room variant when
     * roomModel is a voice live; with no roomModel the plain "back" text is used.
     */
    public int getAuthorLeaveStringRes(boolean isRoomCompere) {

        int tipId = R.string.live_author_back;
        if (isRoomCompere) {
            tipId = R.string.live_author_leave;
        } else {
            if (roomModel != null) {
                tipId = roomModel.isVoiceLive() ? R.string.live_author_back_voice : R.string.live_author_back;
            }
        }

        return tipId;
    }

    /**
     * Exact match against tagList, not a substring match as in parseVipLevel.
     */
    public boolean containsVipLabel(String tag) {
        if (RtlUtils.isNotEmpty(tagList)) {
            return tagList.contains(tag);
        }
        return false;
    }

    /**
     * Audio input is shown again only when the keyboard is hidden, input is allowed and the holder
     * exists. Any exception, such as a null roomConfig, is printed and the popup refresh is then
     * skipped.
     */
    public void restoreAudioInput() {
        try {
            if (!roomConfig.isShowingKeyBoard() && audioInputAllowed && audioInputHolder != null) {
                audioInputHolder.showOrHide(true);
            }
            if (getLiveActionHolder() != null && getLiveActionHolder().getPopManager() != null) {
                getLiveActionHolder().getPopManager().refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field after destroying lets releaseStream and later calls see that no manager
     * remains.
     */
    public void destroyStreamSdk() {
        if (streamSdkManager != null) {
            streamSdkManager.destroySdkManger();
            streamSdkManager = null;
        }
    }

    /**
     * Listeners and processors are detached before the stream object is destroyed; skipped when
     * there is no manager or its stream object is already empty.
     */
    public void releaseStream() {
        if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
            streamSdkManager.setAudioMixListener(null);
            streamSdkManager.setVideoProcessor(null);
            streamSdkManager.setTextureProcessor(null);
            streamSdkManager.enableAudioCallback(false);
            streamSdkManager.destroyStreamObject();
        }
    }

    /**
     * Forwards a new room title to the message holder; ignored when that holder is absent.
     */
    public void sendNoticeToDc(String s) {
        if (liveMsgHolder != null) {
            liveMsgHolder.onRoomTitleChanged(s);
        }
    }

    /**
     * Returns null whenever the seat holder is not a LiveAvatarHolder.
     */
    public LiveAvatarHolder getAvatarHolder() {
        MultiPkHolder multiPkHolder = getSeatManager();
        if (multiPkHolder instanceof LiveAvatarHolder) {
            return (LiveAvatarHolder) multiPkHolder;
        } else {
            return null;
        }
    }

    /**
     * The content is JSON with optional "notice" and "title" keys, and both can appear in one
     * message. {"notice":"Hi"} updates the stored room info, the notice display and an
     * EmojiGameHolder seat; {"title":"Night"} updates the top bar name, the room and stored titles
     * and a TitleHolder seat. Empty values are ignored. Bad JSON or a failing title step is caught
     * and logged, while notice changes already applied stay in place.
     */
    public final void handleNoticeChange(LiveMsgModel msg, String content) {
        try {
            Logger3.debug("notice", "handleNoticeChange contentJson " + content);
            if (!TextUtils.isEmpty(content)) {
                JsonObject json = JsonParser.parseString(content).getAsJsonObject();
                if (json.has("notice")) {
                    String changedNotice = json.get("notice").getAsString();
                    if (!TextUtils.isEmpty(changedNotice)) {
                        if (getCurrentRoomInfo() != null && getCurrentRoomInfo().getPermanentRoomInfo() != null) {
                            getCurrentRoomInfo().getPermanentRoomInfo().setNotice(changedNotice);
                        }
                        updateNotice(changedNotice);
                        if (getSeatManager() instanceof EmojiGameHolder) {
                            ((EmojiGameHolder) getSeatManager()).onNoticeChanged(changedNotice);
                        }
                    }
                }
                if (json.has("title")) {
                    String title = json.get("title").getAsString();
                    if (!TextUtils.isEmpty(title)) {
                        topHolder.updateTopUserName(title);
                        if (getCurrentRoomInfo() != null) {
                            getCurrentRoomInfo().setRoomTitle(title);
                            if (getCurrentRoomInfo().getPermanentRoomInfo() != null) {
                                getCurrentRoomInfo().getPermanentRoomInfo().setTitle(title);
                            }
                        }
                        if (getSeatManager() instanceof TitleHolder) {
                            ((TitleHolder) getSeatManager()).updateTitle(title);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.debug(logTag, "handleNoticeChange error = " + e.getMessage());
        }
    }

    /**
     * The message must hold a MultiliveMsg. Returns null for empty content or when
     * JsonSyntaxException is thrown.
     */
    public final JsonObject parseMsgContent(LiveMsgModel msg) {
        try {
            String content = ((ConnectorSystem.MultiliveMsg) msg.getMessage()).getContent();
            if (!TextUtils.isEmpty(content)) {
                new Gson();
                return new JsonParser().parse(content).getAsJsonObject();
            }
        } catch (JsonSyntaxException e) {
            Logger3.error(e);
        }
        return null;
    }

    /**
     * Posts a profile request carrying the clicked user's info to the manager's handler as message
     * 4080; clicks on messages without user info are ignored.
     */
    public void onMessageTextClick(LiveMsgModel msg) {
        if (msg == null || msg.getUserInfo() == null) {
            return;
        }
        Logger3.debug(logTag, "onMsgTextClick msg getUId = " + msg.getUserInfo().getUId()
                + ",getUserName = " + msg.getUserInfo().getUserName()
                + ",getType = " + msg.getType()
                + ",getMType = " + msg.getMType());
        ProfileRequest request = new ProfileRequest(msg.getUserInfo().getUId(), true, true);
        request.setUserInfo(msg.getUserInfo());
        manager.sendMessage(manager.obtainMessage(4080, request));
    }

    /**
     * An empty input leaves the previous mounts in place rather than clearing them; failures are
     * printed and sent to CrashReport.
     */
    public void setAllMountModels(List<MallMountInfo.MountInfo> mountModels) {
        try {
            if (RtlUtils.isNotEmpty(mountModels)) {
                Logger3.debug(logTag, "setAllMountModels onUserLoginMessage count = " + mountModels.size());
                mountInfos.clear();
                mountInfos.addAll(mountModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Parses the PK content with this room's id and author uid into a new PkStatus stored on the
     * message; handlePKFinish reads it later, so this must run first on the same message.
     */
    public void cachePkStatus(LiveMsgModel msg) {
        ConnectorSystem.MultiliveMsg pkMsg = (ConnectorSystem.MultiliveMsg) msg.getMessage();
        PkStatus status = new PkStatus();
        PkMsgUtils.INSTANCE.parseContentToPkStatus(getRoomId(), getAuthorUid(), status, pkMsg.getContent());
        msg.setCacheStatus(status);
    }

    /**
     * Runs only for non-empty content while a PK is active. The current status is tagged on the
     * message before startPk. The agree toast appears only to the user who sent the invite in a
     * non-matched PK, with the opponent's name or an empty string.
     */
    public final void handlePKStartMsg(LiveMsgModel msgModel) {
        ConnectorSystem.MultiliveMsg pkMsg = (ConnectorSystem.MultiliveMsg) msgModel.getMessage();
        if (!TextUtils.isEmpty(pkMsg.getContent()) && isPking()) {
            msgModel.setTagPkStatus(pkStatus);
            startPk(msgModel, true);
            if (pkStatus.getInviteStartUid() == CurrentUserManager.getUid() && !pkStatus.isAMatchPK()) {
                manager.showToastSys(StringFormatter2.format(manager.getString(R.string.live_pk_agree_hint), pkStatus.getPkWithUserinfo() != null ? pkStatus.getPkWithUserinfo().getUsername() : ""));
            }
            Logger3.debug("pkmsg", "handlePKStartMsg pkStatus " + pkStatus.getUuid());
        }
    }

    /**
     * Without a cached status nothing happens. When the status says the UI is destroyed, the PK UI
     * is closed, the old status released and the revenge flag cleared. Otherwise the cached status
     * becomes the current one, is shared with RoomInfoManager and the holders, and a pending
     * revenge posts a hint and sets the revenge flag.
     */
    public final void handlePKFinish(LiveMsgModel msgModel) {
        ConnectorSystem.MultiliveMsg pkMsg = (ConnectorSystem.MultiliveMsg) msgModel.getMessage();
        PkStatus status = msgModel.getCacheStatus();
        if (status != null) {
            if (status.getUiDestroy()) {
                finishPkUi();
                if (pkStatus != null) {
                    pkStatus.release();
                }
                if (pkHolder != null) {
                    pkHolder.setLastPkHasRevenge(false);
                }
                Logger3.debug("pkmsg", "handlePKFinish finishPk and  release");
            } else {
                pkStatus = status;
                RoomInfoManager.INSTANCE.setPkStatus(pkStatus);
                updatePkStatusToHolders();
                if (pkStatus.getNextRevenge()) {
                    sendSystemHint(manager.getString(R.string.revenge_prepare_success_msg));
                    if (pkHolder != null) {
                        pkHolder.setLastPkHasRevenge(true);
                    }
                }
                Logger3.debug("pkmsg", "handlePKFinish update status");
            }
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

    /**
     * Returns true only in a single-host room that is not audio-only, where some linking is under
     * way. Every positive check returns the local variable, which is always true, and the final
     * return is false.
     */
    public boolean isNormalConferencing() {
        boolean multiLiveRoom = RoomInfoManager.INSTANCE.isMultiLiveRoom();
        boolean conferencing = true;
        if (!multiLiveRoom && !isAudioLive()) {
            // Here && binds tighter than ||, so the test passes when the map has more than one
            // entry, or when it is non-empty and has no entry for the author. Example: a map
            // holding only the author's uid fails the test and falls through, while a map holding
            // only one other uid passes.
            if (getConferenceLiveManager().getConferenceMap().size() > 1
                    || !getConferenceLiveManager().getConferenceMap().isEmpty()
                    && !getConferenceLiveManager().getConferenceMap().containsKey(getAuthorUid())) {
                return conferencing;
            }
            // A viewer whose own uid holds the main window also counts as conferencing.
            if (!isAnchor && getConferenceLiveManager().getMainWindowUid() == UserConfigs.getUid()) {
                Logger3.d(logTag,
                        "isNormalConferencing.\u8fd9\u91cc\u7406\u8bba\u4e0a\u4e0d\u4f1a\u8d70\u5230,\u4f5c\u4e3a\u89c2\u4f17\uff0c\u81ea\u5df1\u5728\u5927\u5c4f\u4e0a");
                return conferencing;
            }
            // The anchor needs at least one conference user from the stream manager, while a
            // viewer needs more than one. When the stream manager is null, both checks are skipped
            // and the method falls through to false.
            if (isAnchor) {
                ConferenceStreamSource streamManager = this.streamSdkManager;
                if (streamManager != null && streamManager.getConferenceUsers().size() > 0) {
                    return conferencing;
                }
            }
            if (!isAnchor) {
                ConferenceStreamSource streamManager = this.streamSdkManager;
                if (streamManager != null && streamManager.getConferenceUsers().size() > 1) {
                    return conferencing;
                }
            }
        }
        // Reached for every multi-live or audio room, and for single rooms where none of the
        // checks above matched.
        return false;
    }

    /**
     * The jump response is only forwarded when the seat manager is a MultiGameHolder; for any
     * other holder it is dropped without a log.
     */
    public void handleMultiGameJump(ResponseBaseModel responseBaseModel) {
        MultiPkHolder multiPkHolder = getSeatManager();
        if (multiPkHolder instanceof MultiGameHolder) {
            ((MultiGameHolder) multiPkHolder).onMultiGameJumpResponse(responseBaseModel);
        }
    }

    /**
     * The new state is pushed to both the message holder's balloon views and the floating entry
     * icon. Each null holder is skipped, and the entry icon is never touched in lite mode.
     */
    public void setBalloonGameOpen(boolean isGameOpen) {
        Logger3.d(logTag, "setBalloonGameOpen isGameOpen--->" + isGameOpen);
        LiveMsgHolder msgHolder = liveMsgHolder;
        if (msgHolder != null) {
            if (msgHolder.getBalloonHolder() != null) {
                liveMsgHolder.getBalloonHolder().setGameOpen(isGameOpen);
            }
            liveMsgHolder.updateBalloonGame(isGameOpen);
        }
        if (!DebugUtils.isLiteMode() && getFloatIconManagerHolder() != null
                && getFloatIconManagerHolder().getBalloonEnterHolder() != null) {
            getFloatIconManagerHolder().getBalloonEnterHolder().setSowBalloonEnter(isGameOpen);
        }
    }

    /**
     * Wraps only the audience count in a fresh RoomFinishModel, so this triggers the full teardown
     * in showRoomFinish.
     */
    public void showEndPop(long peoples) {
        Logger3.d(logTag, "showEndPop.peoplesNum=" + peoples);
        RoomFinishModel roomFinishModel = new RoomFinishModel();
        roomFinishModel.setPeoples(peoples);
        showRoomFinish(roomFinishModel);
    }

    /**
     * Only acts on a server message addressed to this user, and only when the room info exists.
     * The labels are copied at once, and the holders are notified later through manager.post, by
     * which time the new labels are already stored.
     */
    public final void updateCurrentUserInfo(LiveMsgModel liveMsgModel) {
        try {
            if (liveMsgModel != null && liveMsgModel.getUserInfo() != null && getCurrentRoomInfo() != null && liveMsgModel.isServerMsgToThisUser()) {
                getCurrentRoomInfo().setUserLabels(liveMsgModel.getUserInfo().getUserLabelsList());
                getCurrentRoomInfo().setLabelHighest(liveMsgModel.getUserInfo().getLabelHighest());
                Logger3.d(logTag, "updateCurrentUserInfo uid " + liveMsgModel.getUserInfo().getUId() + " getUserLabelsList " + liveMsgModel.getUserInfo().getUserLabelsList());
                manager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (RtlUtils.isNotEmpty(holders)) {
                            for (BaseHolder2 baseHolder2 : holders) {
                                baseHolder2.onCurrentUserInfoUpdate();
                            }
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The finishing check keeps the popup from being dismissed while the activity's windows are
     * already being torn down.
     */
    public final void clearPendingState() {
        if (popupWindow != null && popupWindow.isShowing() && !manager.getContext().isFinishing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Closes the PK helper, the gift panel, the option dialog, and the chat, event and guardian
     * dialogs. The PK helper's hide can run twice when both the message holder and the top holder
     * exist.
     */
    public void dismissGiftPops() {
        try {
            if (liveMsgHolder != null) {
                if (getPkHelper() != null) {
                    getPkHelper().hide();
                }
                liveMsgHolder.giftHolder.dismiss();
                liveMsgHolder.dismissOptionDialog();
            }
            if (topHolder != null) {
                if (getPkHelper() != null) {
                    getPkHelper().hide();
                }
            }
            if (chatHolder != null) {
                chatHolder.dismiss();
            }
            if (eventHolder != null) {
                eventHolder.dismiss();
            }
            if (getGuardianHolder() != null) {
                getGuardianHolder().dismiss();
            }
            if (guardianDialog != null) {
                guardianDialog.dismiss();
            }
        } catch (Exception e) {
            Logger3.d("BaseLiveDC", "giftPopDismiss" + e);
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * The message payload is cast to MultiliveMsg without a type check. With no PK status, the
     * info is requested and this message is otherwise dropped. With a status, only non-empty
     * content produces a chat line.
     */
    public final void handlePkFightFinish(LiveMsgModel liveMsgModel) {
        ConnectorSystem.MultiliveMsg pkFightFinish = (ConnectorSystem.MultiliveMsg) liveMsgModel.getMessage();
        String content = pkFightFinish.getContent();
        if (pkStatus == null) {
            Logger3.d(LivePkHolder.Companion.getTAG(), "handlePkFightFinish pk status is null,request pk info");
            requestPkInfoIfNotPking("pk fight finish");
        } else {
            if (!TextUtils.isEmpty(content)) {
                // The PK status and its result text are attached before the chat holder receives
                // the message.
                liveMsgModel.setTagPkStatus(pkStatus);
                liveMsgModel.setTag(16, pkStatus.getResultContent(manager));
                liveMsgHolder.handleLiveMessage(liveMsgModel);
                // The result is shown right away only when the PK status reports no punishment
                // stage.
                if (!pkStatus.isHasPunish()) {
                    showPkResult();
                }
                Logger3.d("pkmsg", "handlePkFightFinish content " + content);
            }
        }
    }

    /**
     * A packet counts when it is either a gold-chest or a room red packet.
     */
    public boolean isRedpacketMessage(UserRedpacketMsg.UserRedpacket userRedpacket) {
        return isGoldChestRedpacket(userRedpacket) || isRoomRedpacket(userRedpacket);
    }

    /**
     * Acts only while the seat manager is a MultiGameHolder. A success builds a local gift message
     * from the requested gift id and the game's executor. A money-not-enough code opens the
     * balance prompt. Every response, including null, is forwarded to the game holder afterwards.
     */
    public void handleTruthGameReward(TruthGameRewardResponse truthGameRewardResponse) {
        MultiPkHolder multiPkHolder = getSeatManager();
        if (multiPkHolder instanceof MultiGameHolder) {
            EmojiGameHolder multiGameHolder = (MultiGameHolder) multiPkHolder;

            if (truthGameRewardResponse != null && truthGameRewardResponse.getRequest() != null &&
                    ResultResponse.Code.SC_SUCCESS == truthGameRewardResponse.getCode()) {

                BuildLocalGiftMsg buildLocalGiftMsg = new BuildLocalGiftMsg(truthGameRewardResponse.getRequest().getGiftId(), multiGameHolder.getGameState().getExecutorUserInfo());
                addLocalGiftMsg(buildLocalGiftMsg);
            }

            if (truthGameRewardResponse != null && truthGameRewardResponse.getRequest() != null &&
                    ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH == truthGameRewardResponse.getCode()) {

                // The price stays 0 when the requested gift is not in the catalog, and the balance
                // prompt still opens with that 0.
                long giftPrice = 0L;

                GiftModel giftModel = getGiftModelById(truthGameRewardResponse.getRequest().getGiftId());
                if (giftModel != null) {
                    giftPrice = giftModel.getPrice();
                }
                liveMsgHolder.giftHolder.onBalanceNotEnough(giftPrice);
            }
            multiGameHolder.onMultiGameRewardResponse(truthGameRewardResponse);
        }
    }

    /**
     * Synchronized, so login messages are processed one at a time. The recorder brackets the call,
     * and reconnect logins skip everything else.
     */
    public synchronized void onUserLoginMessage(ConnectorSystem.SystemUser systemUser, LiveMsgModel liveMsgModel, Constant.UserInfo userInfo) {
        LiveMethodRecorder.INSTANCE.record("onUserLoginMessage");
        String userName = liveMsgModel.getUserName(userInfo.getUId());
        if (DebugUtils.isDebug()) {
            Logger3.d(logTag, "onUserLoginMessage login uid = " + systemUser.getUserInfo().getUId() + " ,UserName = " + systemUser.getUserInfo().getUserName() + ",isReconnect = " + systemUser.getIsReconn());
        }

        if (!systemUser.getIsReconn()) {
            boolean addMsg = false;
            // The mount path is only taken when the message has no high-level hint. Pay type 4
            // mounts need contribution display allowed; otherwise they add neither a chat line nor
            // an animation. Other pay types always add the chat line. In both cases, the animation
            // is additionally gated per uid by isAnimationBlocked.
            if (liveMsgModel.isCanShowMountAni()) {
                if (!liveMsgModel.isHasHighLevelHint()) {
                    MallMountInfo.MountInfo mountInfo = liveMsgModel.getMountInfo();
                    if (mountInfo != null ) {
                        if (mountInfo.getPayType() == 4) {
                            if (AuditSwitchConstant.INSTANCE.canShowContribution()){
                                addMsg = true;
                                if (!isAnimationBlocked(userInfo.getUId(), "onUserLoginMessage playMountAnimation")) {
                                    playMountAnimation(userInfo, userName, mountInfo);
                                }
                            }
                        }
                        else{
                            addMsg = true;
                            if (!isAnimationBlocked(userInfo.getUId(), "onUserLoginMessage playMountAnimation")) {
                                playMountAnimation(userInfo, userName, mountInfo);
                            }
                        }
                    }
                }
            } else if (systemUser.getIsShowHighText()) {

                if (liveMsgModel.isHasHighLevelHint()) {

                    Logger3.d("onUserLoginMessage", "userinfo uid " + userInfo.getUId() + " 频率太高 ");
                } else {
                    RoomEnterTextByLevel roomEnterTextByLevel = liveMsgModel.getTextByLevel();
                    // A chat line is added when a level text exists, when the user is a fan, or
                    // when the register type shows an enter message. Example: a fan with no level
                    // text and a register type that shows no message still gets a line from this
                    // first assignment.
                    addMsg = roomEnterTextByLevel != null || liveMsgModel.isFans();
                    // The entry animation is gated per uid, independently of whether a chat line
                    // is added.
                    if (!isAnimationBlocked(userInfo.getUId(), "onUserLoginMessage showHighLevelAnimation")) {
                        if (liveMsgModel.getEnterRoomModel() != null) {
                            onEnterRoom(liveMsgModel.getEnterRoomModel());
                        }
                    }
                    if (roomEnterTextByLevel != null) {
                        Logger3.d("onUserLoginMessage", "text by Level = " + roomEnterTextByLevel.getValue() + ",userInfo = " + userInfo.getUId());
                        addMsg = true;
                    } else if (LiveUtils.showsEnterMessage(userInfo.getRegisterType())) {
                        addMsg = true;
                    }
                }
            }

            // The enter-room guide check runs regardless of the branches above and uses the
            // message's own user info. A non-robot user who needs the guide is marked not normal
            // and always gets a chat line.
            if (RoomInfoManager.enterRoomHint()){
                int registerType = liveMsgModel.getUserInfo().getRegisterType();
                if (Constant.UserType.ROBOT != liveMsgModel.getUserInfo().getUType() && LiveUtils.needsEnterRoomGuide(registerType)) {
                    liveMsgModel.setNormalUser(false);
                    addMsg = true;
                    if (getLiveTopHolder()!=null)
                    {
                        getLiveTopHolder().showEnterRoomGuide();
                    }
                }
            }
            // At most one chat line is added per login, however many of the conditions above
            // matched.
            if (addMsg) {
                liveMsgHolder.handleLiveMessage(liveMsgModel); //添加聊天信息
                Logger3.d("onUserLoginMessage", "用户进场 addMsg success uid " + userInfo.getUId() + " userName " + userInfo.getUserName());
            } else {
                Logger3.d("chatroom", "user login can not add msg list "+userInfo.getUId());
            }
        }
        LiveMethodRecorder.INSTANCE.remove("onUserLoginMessage");
    }

    /**
     * The config is always stored, but it is only clamped and pushed when a video processor
     * exists. A config set before that is kept unclamped.
     */
    public void setBeautifyConfig(BeautifyConfigModel beautifyConfigModel) {
        beautifyConfig = beautifyConfigModel;

        if (videoProcessor != null) {
            //美白值有效时，美型值至少为 0.01
            if (beautifyConfig.whiteningLevel > 0.0F && beautifyConfig.shapingLevel < 0.01) {
                // The clamp changes the caller's object. Example: whitening 0.3 with shaping 0 is
                // sent as shaping 0.01, while whitening 0 leaves shaping at 0.
                beautifyConfig.shapingLevel = 0.01F;
            }
            videoProcessor.updateBeautifyConfig(beautifyConfig);
        }
    }

    /**
     * Marks the controller destroyed and clears every callback and message queued on manager, so
     * work posted earlier does not run against the finished room. It also drops the keep-screen-on
     * flag so the device can sleep again.
     */
    public void showRoomFinish(RoomFinishModel roomFinishModel) {
        isDestroyed = true;
        manager.removeCallbacksAndMessages(null); //清空主线程的消息队列
        manager.context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        stopShow();
        LiveHolder liveHolder = getLiveHolder();
        // The end pop only appears when the room's live holder is a LiveEndShowHolder. An emoji-game
        // seat also passes its joined users.
        if (liveHolder instanceof LiveEndShowHolder) {
            LiveEndShowHolder endShowHolder = (LiveEndShowHolder) liveHolder;
            endShowHolder.showPop(roomFinishModel, view);
            if (getSeatManager() instanceof EmojiGameHolder) {
                endShowHolder.setHasJoinedUsers(((EmojiGameHolder) getSeatManager()).getJoinedUsers());
            }
        }
        // Dialogs are closed and the GPT manager is released after the end pop is requested.
        dismissDialogs();
        LiveGptManager.INSTANCE.onDestroy();
    }

    /**
     * Lays out and refreshes the floating delayed-gift icon. Existing layout params are reused, or
     * new wrap-content (-2) params are created. Any exception is logged and reported rather than
     * thrown.
     */
    public void updateDelayGiftView(boolean isFirst) {
        try {
            View view = delayGiftView;
            ConstraintLayout.LayoutParams layoutParams;
            if (view != null && view.getLayoutParams() != null) {
                layoutParams = (ConstraintLayout.LayoutParams) delayGiftView.getLayoutParams();
            } else {
                layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            }
            // Zero is the parent id, so the icon is pinned to the parent's top-start corner. The
            // top margin is the smaller dimension in multi-live rooms.
            layoutParams.topToTop = 0;
            layoutParams.startToStart = 0;
            layoutParams.topMargin = this.manager.getDimenForPixSize(RoomInfoManager.INSTANCE.isMultiLiveRoom()
                    ? R.dimen.one_hun_forty_dp : R.dimen.two_hun_dp);
            LiveRoomManager manager = this.manager;
            int topCommonMargin = R.dimen.live_top_common_margin;
            layoutParams.leftMargin = manager.getDimenForPixSize(topCommonMargin);
            layoutParams.setMarginStart(this.manager.getDimenForPixSize(topCommonMargin));
            // The view is inflated and added only when it is absent and a delayed gift exists. Its
            // children, colors and listeners are set up once, and the "1" statistic is recorded at
            // creation.
            if (delayGiftView == null && currentDelayGift != null) {
                delayGiftView = LayoutInflater.from(this.manager.getContext()).inflate(R.layout.delay_played_gift, null, false);
                delayGiftView.setLayoutParams(layoutParams);
                rootLayout.addView(delayGiftView);
                delayGiftIcon = (PPImageView) delayGiftView.findViewById(R.id.sdGiftDelay);
                delayGiftProgress = (CircleProgressView) delayGiftView.findViewById(R.id.clGiftDownProgress);
                delayGiftPlayView = delayGiftView.findViewById(R.id.sdPlay);
                delayGiftProgress.setStroke(this.manager.getDimenForPixSize(R.dimen.four_dp));
                delayGiftProgress.setCircleBgColor(this.manager.getColor(R.color.white_40));
                delayGiftProgress.setColor(this.manager.getColor(R.color.white));
                ((ImageView) delayGiftView.findViewById(R.id.giftDelayCloseIv)).setOnClickListener(closeView -> onBackClick(closeView));
                // A tap only plays when the gift's webp is already cached; otherwise the tap just
                // records the "2" statistic. A played gift is flagged as tap-started, then marked
                // played and logged.
                delayGiftPlayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger3.d(DataCenter.this.logTag, "updateDelayGiftView delayGift updateDelayGiftView icon play " + DataCenter.this.currentDelayGift);
                        DataCenter.this.saveGiftAnimStatistics("2");
                        DelayPlayGiftInfo delayGift = DataCenter.this.currentDelayGift;
                        if (delayGift != null && delayGift.getWebpGiftModel() != null && DataCenter.this.currentDelayGift.getWebpGiftModel().isWebpGiftInCache()) {
                            DataCenter.this.currentDelayGift.getAnimationUserModel().setPlayFormTap(true);
                            DataCenter dataCenter = DataCenter.this;
                            DataCenter.playDelayedGift(dataCenter, dataCenter.currentDelayGift.getSendUid(), DataCenter.this.currentDelayGift.getAnimationUserModel(),
                                    DataCenter.this.currentDelayGift.getNumContinuous(), DataCenter.this.currentDelayGift.isLoaded(), DataCenter.this.currentDelayGift.getWebpGiftModel());
                            DataCenter playedCenter = DataCenter.this;
                            DataCenter.markDelayGiftPlayed(playedCenter, playedCenter.currentDelayGift);
                            DataCenter.logDelayGiftPlay(DataCenter.this, "play onclick");
                        }
                    }
                });
                saveGiftAnimStatistics("1");
                if (isFirst) {
                    Logger3.d(logTag, "updateDelayGiftView delayGift init icon " + currentDelayGift);
                }
                // Posting to the view waits until it has been laid out, and the extra 1000 ms
                // delay lets the anchor's location and size settle before the hint is measured
                // against them.
                delayGiftView.post(new Runnable() {
                    @Override
                    public void run() {
                        DataCenter.getDelayHintHandler(DataCenter.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The hint shows at most once per user: the "delay_hint" flag
                                // defaults to true and is written false right after the first
                                // display. It only shows while the anchor is VISIBLE (0).
                                DataCenter.setDelayHintEnabled(DataCenter.this, UserConfigs.getBoolean("delay_hint", Boolean.TRUE));
                                if (DataCenter.isDelayHintEnabled(DataCenter.this) && DataCenter.getDelayGiftAnchorView(DataCenter.this).getVisibility() == 0) {
                                    View hintView = LayoutInflater.from(DataCenter.getInflateManager(DataCenter.this).getContext())
                                            .inflate(R.layout.delay_gift_click_hint_pop, null, false);
                                    // Measuring with two 0 specs (unspecified) gives the hint's
                                    // natural height before the popup is built.
                                    hintView.measure(0, 0);
                                    int measuredHeight = hintView.getMeasuredHeight();
                                    DataCenter.setDelayHintPop(DataCenter.this, PopupWindowUtils.buildPop(hintView, -2, -2));
                                    int[] locations = LiveUtils.getViewLocation(DataCenter.getDelayGiftAnchorView(DataCenter.this));
                                    int measuredWidth = DataCenter.getDelayGiftAnchorView(DataCenter.this).getMeasuredWidth();
                                    int anchorHeight = DataCenter.getDelayGiftAnchorView(DataCenter.this).getMeasuredHeight();
                                    // The finishing check comes before showAtLocation, so no popup
                                    // window is added to an activity that is closing.
                                    if (DataCenter.getFinishCheckManager(DataCenter.this).context.isFinishing()) {
                                        Logger3.d(DataCenter.this.logTag, "show delay pop isFinishing");
                                        return;
                                    }
                                    // In RTL the x position moves left by ten dp, and the y
                                    // position is the anchor's bottom plus ten dp. Example: if
                                    // tendp is 30 px and the anchor is at (100, 400) with height
                                    // 60, the pop goes to (100, 490), or to (70, 490) in RTL.
                                    int popX = RtlUtils.isRtl() ? locations[0] - DataCenter.getRtlOffsetManager(DataCenter.this).getDimenForPixSize(R.dimen.tendp)
                                            : locations[0];
                                    PopupWindow hintPop = DataCenter.getDelayHintPop(DataCenter.this);
                                    DataCenter dataCenter = DataCenter.this;
                                    hintPop.showAtLocation(dataCenter.view, 0, popX,
                                            locations[1] + anchorHeight + DataCenter.getTopOffsetManager(dataCenter).getDimenForPixSize(R.dimen.tendp));
                                    Logger3.d(DataCenter.this.logTag,
                                            "show delay pop locations[0] = " + locations[0] + ",width = " + measuredWidth
                                            + " ,locations[1]" + locations[1] + ",contentHeight=" + measuredHeight
                                            + ",height = " + anchorHeight);
                                    DataCenter.setDelayHintEnabled(DataCenter.this, false);
                                    UserConfigs.putBoolean("delay_hint", Boolean.FALSE);
                                    // The dismiss task is posted to run 10 000 ms after the hint
                                    // appears.
                                    DataCenter.getPostManager(DataCenter.this).postDelayed(DataCenter.getDelayHintDismissTask(DataCenter.this), 10000L);
                                }
                            }
                        }, 1000L);
                    }
                });
            }
            // The params are reapplied on every call, so the top margin follows a change of room
            // type even after creation.
            View iconView = delayGiftView;
            if (iconView != null) {
                iconView.setLayoutParams(layoutParams);
            }
            if (currentDelayGift != null) {
                // Visibility 0 is VISIBLE. The icon is only shown when the screen content is
                // visible, and a still-hidden icon on a cleared screen is logged as a
                // ClearScreenDrop exception instead.
                if (isScreenContentVisible) {
                    if (delayGiftView.getVisibility() != 0) {
                        saveGiftAnimStatistics("1");
                        delayGiftView.setVisibility(0);
                        if (isFirst) {
                            Logger3.d(logTag, "updateDelayGiftView delayGift show icon " + currentDelayGift);
                        }
                    }
                } else if (delayGiftView.getVisibility() != 0) {
                    GiftAnimLog.INSTANCE.onException("ClearScreenDrop", "BaseLiveDC.updateDelayGiftView.userName=" + currentDelayGift);
                }
                // A cached webp shows the play icon and resets the progress ring. An uncached one
                // shows the loading icon, with progress truncated to an int.
                if (currentDelayGift.getWebpGiftModel() != null) {
                    String imageUri;
                    if (currentDelayGift.getWebpGiftModel().isWebpGiftInCache()) {
                        if (isFirst) {
                            Logger3.d(logTag, "updateDelayGiftView download success info = " + currentDelayGift);
                        }
                        imageUri = "res:///" + R.mipmap.live_icon_animation_s;
                        if (isFirst) {
                            Logger3.d(logTag, "updateDelayGiftView delayGift updateDelayGiftView downlaod complete   = " + currentDelayGift);
                        }
                        // Eight is GONE, so the play or progress view is only switched in when it
                        // is currently gone, and repeated updates do not re-trigger it.
                        if (delayGiftPlayView.getVisibility() == 8) {
                            showDelayGiftPlayIcon();
                            delayGiftProgress.setProgressNoAni(0.0F);
                        }
                    } else {
                        imageUri = "res:///" + R.mipmap.live_icon_animation;
                        delayGiftProgress.setProgressNoAni((int) currentDelayGift.getProgress());
                        if (delayGiftProgress.getVisibility() == 8) {
                            showDelayGiftProgress();
                        }
                    }
                    // The icon's tag remembers the last URI, so the image is only reloaded when
                    // the chosen resource changes.
                    if (!TextUtils.isEmpty(imageUri) && (delayGiftIcon.getTag() == null || !delayGiftIcon.getTag().equals(imageUri))) {
                        delayGiftIcon.setImageURI(imageUri);
                        delayGiftIcon.setTag(imageUri);
                    }
                }
            } else if (delayGiftView != null) {
                if (isFirst) {
                    Logger3.d(logTag, "updateDelayGiftView delayGift updateDelayGiftView dismiss delay gift icon");
                }
                delayGiftView.setVisibility(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "updateDelayGiftView error = " + e);
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Each dialog is dismissed only if it is showing and the host activity exists and is not
     * finishing. A dialog belonging to a closing screen is left for the activity teardown.
     */
    public void dismissDialogs() {
        if (dialogOther != null && dialogOther.isShowing() && manager.getContext() != null && !manager.getContext().isFinishing()) {
            dialogOther.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing() && manager.getContext() != null && !manager.getContext().isFinishing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Returns true only when anti-lost handling is on and the inner message type needs processing.
     * In that case the message goes to the anti-lost manager for a repeat check, with this
     * instance as callback. False tells the caller to handle the message itself, and null input
     * also gives false.
     */
    public boolean checkGiftRepeat(LiveMsgModel liveMsg) {
        if (liveMsg != null) {
            LiveGiftAntiLostManager liveGiftAntiLostManager = LiveGiftAntiLostManager.INSTANCE;
            if (liveGiftAntiLostManager.isUseGiftAntiLost()
                    && liveMsg.getGMessage() != null
                    && MsgConvertHelper.INSTANCE.msgNeedProcessed(liveMsg.getGMessage().getType(), liveMsg.getGMessage().getMType())) {

                if (AppConfig.isDebug()) {
                    LogUtils.d(logTag, "GiftHttp.giftRepeatCheck.liveMsg.type=" + liveMsg.getType());
                }
                liveGiftAntiLostManager.checkRepeat(liveMsg, this);
                return true;
            }
        }
        return false;
    }

    /**
     * The message must carry a MultiliveMsg, because the cast runs before any check. The result
     * text is stored under tag 16 alongside the PK status. flushPendingMessages runs even when
     * nothing was added.
     */
    public final void addPkResultMessage(LiveMsgModel msg) {
        if (!TextUtils.isEmpty(((ConnectorSystem.MultiliveMsg) msg.getMessage()).getContent()) && pkStatus != null) {
            msg.setTag(16, pkStatus.getResultContent(manager));
            msg.setTagPkStatus(pkStatus);
            liveMsgHolder.addLiveMessage(msg);
        }
        flushPendingMessages();
    }

    /**
     * Any exception thrown along the config chain is logged and reported as false, so a missing
     * config reads as no dialog showing.
     */
    public final boolean isPayLimitDialogShowing() {
        try {
            return ProfileConfigHelper.getInstance().getConfig().getPayLimitCallBack().isDialogShowing();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * The preferences are passed only when the helper is created. Replacing `preferences` later
     * does not reach a helper that already exists.
     */
    public PkHelper getPkHelper() {
        if (pkHelper == null) {
            pkHelper = new PkHelper(manager);
            pkHelper.setPreferences(preferences);
        }
        return pkHelper;
    }

    /**
     * Only a seat manager that is a MultiGameHolder receives the wait or give-up response; with
     * any other seat manager the response is ignored.
     */
    public void onMultiGameWaitResponse(ResponseBaseModel msg) {
        SeatManager h = getSeatManager();
        if (h instanceof MultiGameHolder) {
            ((MultiGameHolder) h).onMultiGameWaitOrGiveUpResponse(msg);
        }
    }

    /**
     * Both profilePop and topHolder must be non-null, because neither is checked.
     */
    public void setBlocked(boolean on, long blockedUid) {
        profilePop.setBlocked(on, blockedUid);
        topHolder.setBlocked(on, blockedUid);
    }

    public void updateGiftBanner(GiftBannerResponse response) {
        if (liveMsgHolder != null) {
            liveMsgHolder.updateGiftBanner(response);
        }
    }

    /**
     * Clears pending views first, then closes both gift dialogs around the release of the gift
     * holder.
     */
    public void clearLiveState() {
        clearPendingViews();
        dismissGiftDialog();
        releaseGiftHolder();
        dismissGiftDialog2();
    }

    /**
     * Every call flushes delayed gifts before returning the holder, so callers get that side
     * effect as well.
     */
    public LiveGPTResultBubbleHolder getGptResultBubble() {
        flushDelayedGifts();
        return gptBubbleHolder;
    }

    /**
     * Reads the room-wide PK flag from the RoomInfoManager singleton and logs it on every call.
     * handlePkMessage calls it twice per message.
     */
    public boolean isPking() {
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        boolean result = roomInfoManager.isPking();
        LogUtils.d("pkmsg", "isPKing " + result);
        return result;
    }

    /**
     * Returns early when the feature is off, the message is null, or the action is anything other
     * than 1 or 2. For example, action 4 stops here, so the finish branch in handlePokemonFight is
     * reached only when that method is called directly.
     */
    public void handlePokemonMessage(LiveMsgModel liveMsg) {
        if (!PokemonConfig.isEnabled()) {
            return;
        }
        ConnectorUser.UserFight msg = (ConnectorUser.UserFight) liveMsg.getMessage();
        if (msg == null) return;
        boolean isReturn = !(2 == msg.getAction() || 1 == msg.getAction());
        LogUtils.d("pokemon", "进入聊天室 精灵 action " + msg.getAction() + " fight " + msg.getGiftId()+ " , isReturn = " + isReturn);
        if (isReturn) return;
        // Stored before the animation and handlePokemonFight run, so the alert posted later can
        // check that a fight is still current.
        userFight = msg;

        currentMsg = liveMsg;//保存当前的liveMsg
        if (animationHolder != null) {
            animationHolder.showPokemonFight(currentMsg);
        }
        handlePokemonFight(liveMsg);
    }

    /**
     * end is the fight's target gift and start is the cheapest online gift. Either may be null,
     * and each branch falls back to empty names or the generic start text.
     */
    public final void handlePokemonFight(LiveMsgModel liveMsg) {
        ConnectorUser.UserFight msg = (ConnectorUser.UserFight) liveMsg.getMessage();
        if (msg == null) return;
        try {
            GiftModel end = getGiftModelById(msg.getTargetGiftId());
            GiftModel start = findLowestPriceOnlineGift();

            String msgTips = null;
            // There are three cases. If async PK is playing, only action 1 gives a toast naming
            // the sender and target. If the room was already watched, only action 1 gives a hint,
            // with the generic text when a gift is missing. Otherwise a tip is built for any
            // action and a delayed alert is posted.
            if (isAsyncPkPlaying) {
                if (1 == msg.getAction()) {
                    String name = LiveUtils.getDisplayName(liveMsg.getUserInfo());
                    String endName = end == null ? "" : end.getName();
                    msgTips = StringFormatter2.format(manager.getString(R.string.live_pokemon_start_author), name, endName);
                }
            } else if (hasWatchedRoom()) {
                if (1 == msg.getAction()) {
                    if (end != null && start != null) {
                        msgTips = StringFormatter2.format(manager.getString(R.string.live_pokemon_start_hint_msg), end.getName(), start.getName(), end.getName());
                    } else {
                        msgTips = manager.getString(R.string.live_pokemon_start_users_first);
                    }
                }
            } else {
                msgTips = end != null && start != null ? StringFormatter2.format(manager.getString(R.string.live_pokemon_start_hint_msg), end.getName(), start.getName(), end.getName()) : manager.getString(R.string.live_pokemon_start_users_first);
                // The runnable runs later on the manager's queue and captures end and start. It
                // still checks userFight and currentMsg at that time.
                manager.post(new Runnable() {

                    @Override
                    public void run() {
                        if (userFight != null && currentMsg != null) {
                            String startUserFirst = end != null && start != null ? StringFormatter2.format(manager.getString(R.string.live_pokemon_start_users_first_new), end.getName(), start.getName(), end.getName(), start.getName(), end.getName()) : manager.getString(R.string.live_pokemon_start_users_first);
                            manager.showAlert(
                                    manager.getString(R.string.hint),
                                    startUserFirst,
                                    manager.getString(R.string.cancel),
                                    manager.getString(R.string.ok),
                                    null,
                                    null);
                        }
                    }
                });
                // Records through saveShowWatchPreference that this alert path was taken. This
                // runs right after posting, before the alert is shown.
                saveShowWatchPreference();
            }

            // Action 4 overrides any tip built above and uses empty names for missing gifts.
            if (4 == msg.getAction()) {
                String name = start == null ? "" : start.getName();
                String endName = end == null ? "" : end.getName();
                msgTips = StringFormatter2.format(manager.getString(R.string.live_pokemon_finish), name, endName);
            }
            // An empty tip means no toast, for example action 2 while async PK is playing.
            if (!TextUtils.isEmpty(msgTips)) LiveToast.show(msgTips, manager);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Copies each JackpotGift field one-to-one into a new GiftConfigInfo proto. The gift must be
     * non-null.
     */
    public final GameGiftConfigInfo.GiftConfigInfo buildGiftConfig(JackpotGift gift) {
        return GameGiftConfigInfo.GiftConfigInfo.newBuilder()
                .setAmount(gift.getAmount())
                .setGiftId(gift.getGiftId())
                .setGiftName(gift.getGiftName())
                .setGiftUrl(gift.getGiftUrl())
                .setIntro(gift.getIntro())
                .setPrice(gift.getPrice())
                .build();
    }

    /**
     * The content is a JSON object keyed by uid strings, and only the author's and the opponent's
     * entries are stored. For example, author 100 and opponent 200 with
     * {"100":{..},"200":{..},"300":{..}} gives two putPkResult calls, and key 300 is ignored.
     * Parse errors are not caught here.
     */
    public final void putPkResults(LiveMsgModel msg) {
        String content = ((ConnectorSystem.MultiliveMsg) msg.getMessage()).getContent();
        if (!TextUtils.isEmpty(content) && pkStatus != null) {
            Gson gson = new Gson();
            JsonObject results = new JsonParser().parse(content).getAsJsonObject();
            // results are keyed by the uid of each side
            if (results.has(String.valueOf(getAuthorUid()))) {
                pkStatus.putPkResult(getAuthorUid(),
                        gson.fromJson(results.get(String.valueOf(getAuthorUid())).toString(), LivePkResult.class));
            }
            if (results.has(String.valueOf(pkStatus.getPkWithUid()))) {
                pkStatus.putPkResult(pkStatus.getPkWithUid(),
                        gson.fromJson(results.get(String.valueOf(pkStatus.getPkWithUid())).toString(), LivePkResult.class));
            }
        }
    }

    /**
     * Both parse steps update the same pkStatus: first the results, then the revenge prepare data.
     * Nothing happens when pkStatus is null or the content is empty.
     */
    public void parsePkRevengeResult(LiveMsgModel msg) {
        String content = ((ConnectorSystem.MultiliveMsg) msg.getMessage()).getContent();
        if (pkStatus != null && !TextUtils.isEmpty(content)) {
            JsonObject json = new JsonParser().parse(content).getAsJsonObject();
            PkMsgUtils pkMsgUtils = PkMsgUtils.INSTANCE;
            pkMsgUtils.parseResult(getAuthorUid(), json, pkStatus);
            pkMsgUtils.parsePKRevengePrepareData(pkStatus, json);
        }
    }

    /**
     * The type-select holder sees messages only when the author watches as audience, while the
     * multi-PK holder sees every message. Both run before the uuid filter, so they also get
     * messages that are dropped below.
     */
    public void handlePkMessage(LiveMsgModel liveMsg) {
        if (pkTypeSelectHolder != null && RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            pkTypeSelectHolder.handlePkMsg(liveMsg, false);
        }
        if (multiPkHolder != null) {
            multiPkHolder.handleMultiPkMsg(liveMsg);
        }
        ConnectorSystem.MultiliveMsg msg = (ConnectorSystem.MultiliveMsg) liveMsg.getMessage();
        // The uuid check applies only during a PK with non-empty content. Type 50 is exempt, so a
        // start message is handled even if its uuid differs from the stored one. A message without
        // a pkUuid, or one that fails to parse, is logged and processed anyway.
        if (isPking() && !TextUtils.isEmpty(msg.getContent())) {
            try {
                if (msg.getType() != 50) {
                    JsonObject json = new JsonParser().parse(msg.getContent()).getAsJsonObject();
                    if (json != null && json.get("pkUuid") != null) {
                        String pkUuid = json.get("pkUuid").getAsString();
                        // messages that belong to another PK are dropped
                        if (pkStatus != null && !TextUtils.isEmpty(pkUuid) && !TextUtils.equals(pkUuid, pkStatus.getUuid())) {
                            LogUtils.d(LivePkHolder.Companion.getTAG(),
                                    "\u975e\u6cd5pk\u6d88\u606f,\u4e0d\u5904\u7406 \n" + msg.getContent() + " type " + msg.getType());
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        // typeDesc is used only in the log line after the switch. Types without a case, such as
        // 91, get an empty description but still continue below.
        String typeDesc;
        switch (msg.getType()) {
            case 50:
                handlePKStartMsg(liveMsg);
                typeDesc = "pk\u5f00\u59cb";
                break;
            case 51:
                typeDesc = "\u590d\u4ec7\u9080\u8bf7 ";
                break;
            case 52:
                handlePkRevengeAccept(liveMsg);
                if (pkStatus != null) {
                    pkStatus.setPunishShowFlag(false);
                }
                typeDesc = "\u590d\u4ec7\u63a5\u53d7 ";
                break;
            case 53:
                pkStatus.setRevengeShowFlag(false);
                typeDesc = "\u590d\u4ec7\u62d2\u7edd ";
                break;
            case 54:
                typeDesc = "\u590d\u4ec7\u7b79\u5907\u8fdb\u5ea6\u66f4\u65b0 ";
                break;
            case 55:
                sendRevengePrepareFail();
                typeDesc = "\u7b79\u5907\u5931\u8d25\u6d88\u606f";
                break;
            case 60:
                handlePKFinish(liveMsg);
                if (pkStatus != null) {
                    pkStatus.setThemeShowFlag(false);
                }
                typeDesc = "pk\u9636\u6bb5\u7ed3\u675f";
                break;
            case 62:
                typeDesc = "\u60e9\u7f5a\u9080\u8bf7";
                tagPkStatus(liveMsg);
                onPkEvent("\u60e9\u7f5a\u9080\u8bf7");
                break;
            case 64:
                typeDesc = "\u60e9\u7f5a\u7ed3\u679c";
                onPkEvent("\u60e9\u7f5a\u7ed3\u679c");
                break;
            case 65:
                typeDesc = "\u4e3b\u9898\u9080\u8bf7";
                onPkEvent("\u4e3b\u9898\u9080\u8bf7");
                break;
            case 66:
                typeDesc = "\u4e3b\u9898\u62d2\u7edd";
                onPkEvent("\u4e3b\u9898\u62d2\u7edd");
                break;
            case 67:
                typeDesc = "\u4e3b\u9898\u63a5\u53d7";
                onPkEvent("\u4e3b\u9898\u63a5\u53d7");
                break;
            case 68:
                typeDesc = "\u4e3b\u9898\u7ed3\u679c";
                parsePkTheme(msg.getContent());
                onPkEvent("\u4e3b\u9898\u7ed3\u679c");
                break;
            case 69:
                typeDesc = "\u6bb5\u4f4d\u5347\u7ea7\u6d88\u606f";
                ((LiveAnimationView) getView().findViewById(R.id.ivAnim)).playAnimation(
                        new PKResultAnimation(manager.context, JsonParserUtils.fromJson(msg.getContent(), PKLevelChange.class)));
                break;
            case 70:
                parsePkRevengeResult(liveMsg);
                if (pkStatus != null) {
                    pkStatus.setPunishShowFlag(false);
                }
                typeDesc = "\u60e9\u7f5a\u7ed3\u675f";
                break;
            case 75:
                // The invite is shown only when none is already showing, and friendInviteFlag is
                // set just in that case.
                if (!isFriendInviteShowing()) {
                    friendInviteFlag = true;
                    showFriendInvite();
                }
                typeDesc = "\u88ab\u597d\u53cb\u9080\u8bf7";
                break;
            case 79:
                typeDesc = "\u88ab\u597d\u53cb\u62d2\u7edd";
                break;
            case 80:
                typeDesc = "\u6218\u6597\u529b\u66f4\u65b0";
                onPkEvent("\u6218\u6597\u529b\u66f4\u65b0");
                break;
            case 81:
                addPkResultMessage(liveMsg);
                typeDesc = "\u5bf9\u65b9\u4e3b\u52a8\u7ed3\u675f";
                break;
            default:
                typeDesc = "";
                break;
        }
        // Every message that was not dropped reaches this point, whatever its type. It is logged,
        // passed to pkHolder, and the PK views are refreshed.
        LogUtils.d(LivePkHolder.Companion.getTAG(),
                " pk\u6d88\u606f\u7c7b\u578b type " + msg.getType() + "(" + typeDesc + ") \ncontent \n"
                        + msg.getContent() + " isPking " + isPking() + " pkStatus " + pkStatus);
        pkHolder.handlePkMsg(liveMsg);
        updatePkViews();
        if (RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            handleAuthorAsAudiencePkMsg(liveMsg);
        }
        // Type 91 has no case in the switch, and its only effect beyond the common steps is this
        // refresh, skipped while async PK is playing.
        if (msg.getType() == 91 && !isAsyncPkPlaying) {
            refreshPkState();
        }
    }

    /**
     * Calls onAuthorInfoUpdate on each holder in list order. A null or empty list does nothing.
     */
    public void notifyAuthorInfoUpdate() {
        if (CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onAuthorInfoUpdate();
            }
        }
    }

    /**
     * Builds a type 12 message with an empty SystemBroadcast, so the hint text travels only in the
     * SystemHint tag, with its flag false. liveMsgHolder must be set.
     */
    public void sendSystemHint(String hintStr) {
        LiveMsgModel msgModel = new LiveMsgModel(12);
        msgModel.setMessage(ConnectorSystem.SystemBroadcast.newBuilder().build());
        msgModel.setTag(new SystemHint(hintStr, false));
        liveMsgHolder.addLiveMessage(msgModel);
    }

    /**
     * The stream SDK gets the setting whenever it exists. The player delegate gets it only once it
     * has a data source, so a player that has not started is not changed.
     */
    public void enableAudioCallback(boolean enable) {
        LogUtils.d(logTag, "enableAudioCallback.enable=" + enable + ",conference=" + this.streamSdkManager);
        if (streamSdkManager != null) {
            streamSdkManager.enableAudioCallback(enable);
        }
        LivePlayerDelegate delegate = LivePlayerDelegate.INSTANCE;
        if (!TextUtils.isEmpty(delegate.getDataSource())) {
            delegate.setEnableAudioCallback(enable);
        }
    }

    /**
     * Does nothing when the feature is off or liveMsgHolder is null. A null response is still
     * passed to the holder but keeps the cached models. A null label list also keeps them, and
     * otherwise the cache is cleared and rebuilt from every label's gift models.
     */
    public void updateGiftGoldLabels(GiftGoldLabelListResponse msg) {
        if (!AppConfig.isGiftGoldEnabled()) return;
        LogUtils.d("GiftGold", "update gift gold info ");
        if (liveMsgHolder != null) {
            liveMsgHolder.updateGiftGoldInfo(msg);
            if (msg != null) {
                List<GiftGoldLabelList> labelList = msg.getGiftGoldLabelLists();
                if (labelList != null) {
                    if (goldGiftModels != null) {
                        goldGiftModels.clear();
                    }
                    for (GiftGoldLabelList it : labelList) {
                        List<GoldGiftModel> goldGiftModels = it.getGiftModels();
                        if (goldGiftModels != null) {
                            addGoldGiftModels(goldGiftModels);
                        }
                    }
                }

            }
        }
    }

    public void updateWallPapers(List<LiveWallPaperModel> wallPapers) {
        if (liveMsgHolder != null) {
            liveMsgHolder.updateWallPapers(wallPapers);
        }
    }

    /**
     * Synchronized, so the duplicate check and the add happen as one step for concurrent callers.
     * In avatar rooms, all paused cache downloads are resumed first.
     */
    public synchronized void downloadWebpAnimation(final WebpGiftModel model) {
        if (RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
            CacheManager.INSTANCE.resumeAllDownload();
        }
        EventTracker.onEventHappenCount(new CountEvent(manager.getContext(), "webp_dowload"));

        if (delayedGiftIds == null) delayedGiftIds = new ArrayList<>();
        //避免对同一礼物重复下载
        if (delayedGiftIds.contains(model.getGiftId())) {
            LogUtils.d(logTag, "downloadWepAnimation delayGift has add to download webpGiftModel " + model.getGiftId());
            return;
        }
        // The id is recorded before the task is queued, so a second call for the same gift returns
        // early while the first download is still running.
        delayedGiftIds.add(model.getGiftId());

        {
            // The animation task is checked against its MD5 and queued at high priority. addTask
            // runs before downloadUrlToCache, so the task is tracked by the time the download
            // starts. WebpDownloadListener receives the model and the task.
            Task give = new Task().setUrl(model.getAnimUrl()).setMd5(model.getAnimMD5()).setPath(StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL).setFrom("baselivedc_downloadWepAnimation").setHighPriority(true);
            give.setListener(new WebpDownloadListener(this, model, give));
            addTask(give);
            CacheManager.INSTANCE.downloadUrlToCache(give, true);
            LogUtils.d("CacheManager", " baselivedc downloadWepAnimation " + model.getGiftId());
        }
        { //下载声音文件
            // The sound file is fetched only for gifts with neither a PAG nor an MP4 resource,
            // with a sound URL, and with no local copy. Its progress and failure are reported with
            // the flag false, and success needs no action here.
            if (!model.hasPAGRes()
                    && !model.hasMp4Res()
                    && !TextUtils.isEmpty(model.getSoundUrl())
                    && !CacheManager.INSTANCE.isGiftResourceLocalExist(model.getSoundUrl())) {
                CacheManager.INSTANCE.downloadUrlToCache(new Task().setHighPriority(true).setFrom("baselivedc_downloadWepAnimation").setMd5(model.getSoundMD5()).setUrl(model.getSoundUrl()).setPath(StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL).setListener(new DownloadListener() {
                    @Override
                    public void onProgress(float progress, long total, long current) {
                        onDownloadProgress(DataCenter.this, current, total, false, model);
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        onDownloadFailure(DataCenter.this, model, false, throwable);
                    }
                }), true);
            }
        }
    }

    /**
     * Only an EmojiGameHolder seat manager is refreshed, and getSeatManager is called twice in the
     * process.
     */
    public void refreshGameState() {
        if (getSeatManager() instanceof EmojiGameHolder) {
            ((EmojiGameHolder) getSeatManager()).refreshGame();
        }
    }

    /**
     * Only successful responses are applied. In multi-live rooms the wait list goes to the chat
     * holder even when empty. Elsewhere only a non-empty list reaches waitListHolder, so an empty
     * one leaves the previous data shown.
     */
    public void onMultiWaitList(MultiWaitListResponse msg) {
        LogUtils.d(logTag, "onMultiWaitListResponse response = " + msg);
        if (msg != null && msg.getCode() == ResultResponse.Code.SC_SUCCESS) {
            if (RoomInfoManager.INSTANCE.isMultiLiveRoom()) {
                getChatHolder().setWaitList(msg);
            } else {
                if (!CollectionUtils.isEmpty(msg.getModels())) {
                    liveMsgHolder.waitListHolder.setData(msg.getModels());
                }
            }

        }
    }

    /**
     * Acts only on UserAiResponse messages. getGptResultBubble flushes delayed gifts again, so
     * each response flushes twice before the result is shown with its gift id.
     */
    public void handleAiResponse(LiveMsgModel msg, long giftId) {
        if (msg.getMessage() instanceof ConnectorUser.UserAiResponse) {
            ConnectorUser.UserAiResponse response = (ConnectorUser.UserAiResponse) msg.getMessage();
            flushDelayedGifts();
            getGptResultBubble().showResult(msg, giftId);
        }
    }

    /**
     * Messages the server sent to this user are skipped. Others are retyped, and only those that
     * support red packs reach the holder and the chat list.
     */
    public final void handleRedPackMsg(LiveMsgModel liveMsgModel) {
        if (liveMsgModel.isServerMsgToThisUser()) {
            return;
        }
        // Type is set before the support check, so unsupported messages are retyped too, even
        // though they are never added.
        liveMsgModel.setType(1);
        if (liveMsgModel.isSupportRedPack()) {
            LiveMethodRecorder recorder = LiveMethodRecorder.INSTANCE;
            // The recorder key brackets the holder call, being recorded just before it and removed
            // just after.
            recorder.record("_redPackHolder");
            redPackHolder.handleRedPackMsg(liveMsgModel, false);
            recorder.remove("_redPackHolder");
            liveMsgHolder.addLiveMessage(liveMsgModel);
        }
    }

    //处理PkMsg消息，包括取消和拒绝PK邀请
    public final void handlePkMsg(LiveMsgModel liveMsgModel) {
        // The cast throws if the payload is not a MultiliveMsg; the catch reports it, so the
        // caller never sees the exception.
        try {
            ConnectorSystem.MultiliveMsg message = (ConnectorSystem.MultiliveMsg) liveMsgModel.getMessage();
            int type = message.getType();
            // Types 50 and 78 only cancel the pending invite-state runnable. Type 79 also clears
            // the inviting flag, and any other type does nothing.
            if (type != 50 && type != 78) {
                if (type == 79) {
                    setPkInviting(false);
                    Logger3.d("room_modify", "handlePkMsg udpate pk invite state false by pk reject msg");
                    // Removing the runnable after clearing the flag keeps a delayed update from
                    // running later and setting the state again.
                    manager.removeCallbacks(pkInviteStateRunnable);
                }
            } else {
                manager.removeCallbacks(pkInviteStateRunnable);
                Logger3.d("room_modify", "handlePkMsg cancel delay runable update pk invite state" + message.getType());
            }
        } catch (Exception e) {
            CrashReport.INSTANCE.report(e);
        }
    }

    public void handleNetworkChange(NetworkStatus networkStatus) {
        // The conference holder is always told; the half-screen game holder only when one exists.
        getConferenceHolder().onNetworkChange(networkStatus);
        if (getHalfScreenGameHolder() != null) {
            getHalfScreenGameHolder().onNetworkChange(networkStatus);
        }
    }

    /**
     * For the failed gift id, a finished download takes the queued entry out and retries it with a
     * growing delay. An unfinished download only resets the entry's audio download and leaves it
     * in place.
     */
    public final void onWebpGiftDownloadFail(WebpGiftModel model, boolean isDownloadFinished, Throwable t) {
        if (DebugUtils.isDebug()) {
            Logger3.d(logTag, "onWebpResourceDownloadFail delayGift ,isWebp = " + isDownloadFinished + " ,webpGiftModel = " + model + " ,throwable = " + t);
        }
        try {
            // When the queue is empty nothing happens, and that includes the currentDelayGift
            // check further down.
            if (RtlUtils.isNotEmpty(delayGiftList)) {
                Logger3.d(logTag, "onWebpResourceDownloadFail delayGift ,isWebp = " + isDownloadFinished + " ,webpGiftModel = " + model + " ,throwable = " + t);
                // Removing through the iterator lets entries be dropped during the walk without a
                // ConcurrentModificationException.
                Iterator it = delayGiftList.iterator();
                List<DelayPlayGiftInfo> needReAddList = new ArrayList<>();
                while (it.hasNext()) {
                    DelayPlayGiftInfo wrapper = (DelayPlayGiftInfo) it.next();
                    // Matching is by gift id, so every queued entry for the same gift is handled.
                    if (wrapper.getWebpGiftModel() != null && wrapper.getWebpGiftModel().giftId == model.giftId) {
                        if (isDownloadFinished) {
                            needReAddList.add(wrapper);
                            it.remove();
                        } else {
                            wrapper.resetAudioDownload();
                        }
                        Logger3.d(logTag, "onWebpResourceDownloadFail delayGift delete " + wrapper);
                    }
                }
                // Removed entries come back only while the delay gift view is visible; otherwise
                // they stay out of the queue.
                if (needReAddList.size() > 0 && delayGiftView != null && delayGiftView.getVisibility() == View.VISIBLE) {
                    for (final DelayPlayGiftInfo wrapper : needReAddList) {
                        // The entry is back in the queue before its retry is scheduled, so it
                        // waits there during the delay.
                        addDelayGiftInfo(wrapper);
                        int retryCount = wrapper.getRetryCount() + 1;
                        // 重试次数越多，重试间隔越长
                        long delayRetryTime = retryCount > 10 ? 5000 : retryCount > 5 ? 2000 : 300;
                        manager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                retryWebpGiftDownload(wrapper, retryCount);
                            }
                        }, delayRetryTime);
                    }
                }
                Logger3.d(logTag, "onWebpResourceDownloadFail delayGift after delete size " + delayGiftList.size());
                // The gift in play is compared by gift id the same way as the queue. A finished
                // download resets it; otherwise only its audio download is reset.
                if (currentDelayGift != null && currentDelayGift.getWebpGiftModel() != null && currentDelayGift.getWebpGiftModel().getGiftId() == model.getGiftId()) {
                    if (isDownloadFinished) {
                        resetCurrentDelayGift("onWebpResourceDownloadFail");
                    } else {
                        currentDelayGift.resetAudioDownload();
                    }
                    Logger3.d(logTag, "onWebpResourceDownloadFail delayGift currentDelayGiftInfo " + currentDelayGift);
                }
            }
        } catch (Exception e) {
            // Failures are printed and reported, not rethrown, so the caller carries on.
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    public final void handleLoudSpeak(LiveLoudSpeak liveLoudSpeak) {
        // Skipped while speech is blocked; the current topHolder is handed over on every call,
        // just before showing.
        if (!isAvoidLoudSpeak()) {
            loudSpeakHolder.setTopHolder(topHolder);
            loudSpeakHolder.showLoudSpeak(liveLoudSpeak);
        }
    }

    public void notifyIMListStatusChange() {
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onIMListStatusChange();
            }
        }
    }

    public void initUserListPopHolder() {
        // Built only for the author in their own room, and only once, because of the null check.
        // It is then registered so that broadcasts reach it.
        if (RoomInfoManager.INSTANCE.isAuthorInSelfRoom() && userListPopHolder == null) {
            (userListPopHolder = new UserListPopHolder(manager)).initViews(view);
            addHolder(userListPopHolder);
        }
    }

    public void clearPkState() {
        // The status object is only told the PK finished; it is kept and not set to null.
        // Streaming is then stopped and the PK timer updated.
        if (pkStatus != null) {
            pkStatus.onPkFinish();
        }
        stopPkStreaming();
        updatePKTimer();
    }

    public LivePopupHolder getPopupHolder() {
        // Built and registered on first access; later calls return the same holder.
        if (popupHolder == null) {
            (popupHolder = new LivePopupHolder(manager)).initViews(view);
            addHolder(popupHolder);
        }
        return popupHolder;
    }

    public final void handleTopThreeMsg(LiveMsgModel liveMsgModel) {
        // Anything that is not a TopThreeMsg is ignored.
        if (liveMsgModel.getMessage() == null || !(liveMsgModel.getMessage() instanceof ConnectorSystem.TopThreeMsg)) {
            return;
        }
        ConnectorSystem.TopThreeMsg mTopThreeMsgNotify = (ConnectorSystem.TopThreeMsg) liveMsgModel.getMessage();
        // Empty lists and lists of more than three are ignored and the old list stays; the
        // non-empty check also makes get(0) in the log safe.
        if (RtlUtils.isNotEmpty(mTopThreeMsgNotify.getTopThreesList()) && mTopThreeMsgNotify.getTopThreesList().size() <= 3) {

            Logger3.d("updateTopThreeData", "handelMouthRankUpdateMsg" + mTopThreeMsgNotify.getTopThreesList().size() +
                    ",first = " + mTopThreeMsgNotify.getTopThreesList().get(0).getUid());

            // Clear and addAll keep the same final list instance and only replace its contents.
            topThreeList.clear();
            topThreeList.addAll(mTopThreeMsgNotify.getTopThreesList());
        }
    }

    public final void handlePkRevengeData(LiveMsgModel liveMsgModel) {
        // When the content does not parse into a JSON object, the PK status is left as it is.
        JsonObject jsonObject = parseMsgContent(liveMsgModel);
        if (jsonObject != null) {
            PkMsgUtils.INSTANCE.parsePKRevengePrepareData(pkStatus, jsonObject);
        }
    }

    public boolean isFighting() {
        ConnectorUser.UserFight fight = userFight;
        // Actions 1 and 2 both count as fighting.
        return fight != null && (fight.getAction() == 2 || userFight.getAction() == 1);
    }

    public void onPropUseResponse(PropUseResponse propUseResponse) {
        if (propUseResponse != null) {
            // Success passes the response to the gift panel and posts message 4049. Other codes
            // show a toast, and a null response is ignored.
            if (propUseResponse.getCode() == ResultResponse.Code.SC_SUCCESS) {
                getLiveActionHolder().getGiftPanelHolder().onPropUseResponse(propUseResponse);
                manager.sendEmptyMessage(4049);
            } else if (propUseResponse.getCode() == ResultResponse.Code.SC_MALL_PROP_SAME_EXIST) {
                manager.showToastSys(R.string.pack_prop_same_exist);
            } else {
                manager.showToastSys(R.string.live_gift_error);
            }
        }
    }

    public void onWithDrawableCoinNum(MallWithdrawLongBalance.Response response) {
        long bill = response.getBill();
        // Stored in a static field on LiveUtils, so other code can read the latest withdraw
        // permission; the coin count is shown only when withdrawing is allowed.
        LiveUtils.canWithdraw = response.getCanWithdraw();
        Logger3.d("WithDrawableCoin", "onWithDrawableCoinNumResponse  coinNum-->" + bill + "  canWithdraw-->" + LiveUtils.canWithdraw);
        if (LiveUtils.canWithdraw) {
            topHolder.setWithDrawableCoin(bill);
        }
    }

    /**
     * 设置当前的房间信息
     */
    public void setCurrentUserRoomInfo(RoomInfoModel roomInfoModel) {
        try {
            // copySdkParams runs even for a null model. Exceptions are logged and swallowed, so
            // the audio input update below still runs.
            copySdkParams(roomInfoModel);
            if (roomInfoModel != null) {
                RoomInfoManager.INSTANCE.setCurrentUserRoomInfo(roomInfoModel);
                LiveRoomClientStatisticsReporter.INSTANCE.setHeartLiveModelId(roomInfoModel.getLiveModel());
                LiveRoomClientStatisticsReporter.INSTANCE.setHeartLiveGameId(GameResourceInfo.Games.gameMode2GameId(LiveRoomGameMode.Modes.getRoomGameMode(roomInfoModel.getRoomType())));
                LiveRoomClientStatisticsReporter.INSTANCE.setHeartLiveAuthorUid(getAuthorUid());
            }
            Logger3.fileLog(logTag, "setCurrentUserRoomInfo currentUserRoomInfo = " + roomInfoModel);
        } catch (Exception e) {
            Logger3.error(e);
        }
        // The show path may create the audio input holder through its getter. The hide path only
        // touches an existing holder, so hiding never builds one.
        if (roomInfoModel != null && roomInfoModel.isChatGptLiveRoom() && LiveUtils.isChatGptAudioEnabled()) {
            getAudioInputHolder().showOrHide(true);
        } else if (audioInputHolder != null) {
            audioInputHolder.showOrHide(false);
        }
    }

    public void addGoldGiftModels(List<GoldGiftModel> list) {
        // A null list or a null map returns at once; a later model with the same gift id replaces
        // the earlier one.
        if (list == null || goldGiftModels == null) {
            return;
        }
        for (GoldGiftModel goldGiftModel : list) {
            goldGiftModels.put(goldGiftModel.getGiftId(), goldGiftModel);
        }

    }

    public void showGiftSendFirstHint() {
        GiftHintPopup.show(manager.getString(R.string.gift_send_first),
                manager, CurrentUserManager.getHintPosition(getCurrentRoomInfo()), 1000L, !isLandscape());
    }

    public void handleAvatarLiveSync(LiveMsgModel liveMsgModel) {
        if (getAvatarHolder() != null) {
            getAvatarHolder().handleAvatarLiveSyncMsg(liveMsgModel);
        }
    }

    public final void handlePkRevengeAccept(LiveMsgModel liveMsgModel) {
        // Ignored unless a PK is running. The revenge flags are set before parsing, so they stay
        // set even when the content fails to parse.
        if (!isPking()) {
            return;
        }
        pkStatus.setInRevengePreparation(true);
        pkStatus.setRevengeShowFlag(false);
        JsonObject jsonObject = parseMsgContent(liveMsgModel);
        if (jsonObject == null) return;

        PkMsgUtils.INSTANCE.parsePKRevengePrepareData(pkStatus, jsonObject);
        // The preparation time left is changed only when the key is present; otherwise the old
        // value stays.
        if (jsonObject.has("revengePreparationLeftTime")) {
            pkStatus.setRevengePreparationLeftTime(jsonObject.get("revengePreparationLeftTime").getAsLong());
        }
        String revengeAuthorName = pkStatus.getAuthorName(pkStatus.getRevengeUid());
        // The enemy is whichever side did not ask for revenge. With current author 1, pkWith 2 and
        // revenge uid 1 the enemy is 2; with revenge uid 2 the enemy is 1.
        String enemyAuthorName = pkStatus.getAuthorName(pkStatus.getCurrentAuthorUid() == pkStatus.getRevengeUid()
                ? pkStatus.getPkWithUid() : pkStatus.getCurrentAuthorUid());
        // PK model 0 uses the invite text with three names; any other model uses the match text,
        // which also takes the revenge star ratio.
        sendSystemHint(pkStatus.getPkModel() == 0 ? StringFormatter2.format(manager.getString(R.string.revenge_accept_invite_msg_format),
                enemyAuthorName, revengeAuthorName, revengeAuthorName)
                : StringFormatter2.format(manager.getString(R.string.revenge_accept_match_msg_format), enemyAuthorName, revengeAuthorName, revengeAuthorName, String.valueOf(pkStatus.getRevengeStarRatio())));

        Logger3.d("pkmsg", "handlePkRevengeAccept " + pkStatus.toString());
    }

    public boolean isPrivateLiveRoom() {
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        // Returns false when no room info is set yet.
        if (roomInfoManager.getCurrentUserRoomInfo() != null) {
            return roomInfoManager.getCurrentUserRoomInfo().isPrivateLiveFlag();
        }
        return false;
    }

    public void onPkHistoryResponse(PKHistoryResponse pKHistoryResponse) {
        LivePkTypeSelectHolder livePkTypeSelectHolder = pkTypeSelectHolder;
        // The PK history is dropped when the type select holder has not been built.
        if (livePkTypeSelectHolder != null) {
            livePkTypeSelectHolder.onPkHistoryResponse(pKHistoryResponse);
        }
    }

    public void parseGiftLabelData(GiftListResponse mList) {
        Logger3.d("gift_list", "parseGiftLabelData globalGiftModelsMap size = " + giftModelMap.size());
        // A null response or one with no label models returns before anything is changed.
        if (mList == null || RtlUtils.isEmpty(mList.getGiftLabelModels())) {
            return;
        }
        // The label update goes to AppExecutors with the lifecycle owner; errors there are only
        // printed.
        AppExecutors.getInstance().execute(manager.getLifecycleOwner(), new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    DataCenter.updateGiftLabels(DataCenter.this, mList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        giftModels.clear();
        giftModels.addAll(mList.getGiftModels());
        boolean lucky = false;
        if (RtlUtils.isNotEmpty(giftModels)) {
            for (GiftModel giftModel2 : giftModels) {
                // Type 21 gifts set the multi-gift price; when there are several, the last one
                // wins.
                if (giftModel2 != null && giftModel2.getType() == 21) {
                    CurrentUserManager.setMultiGiftPrice(giftModel2.getPrice());
                    Logger3.d("gift_list", "parseGiftLabelData find multi price = " + giftModel2.getPrice());
                }
                lucky |= giftModel2 != null && giftModel2.getType() == 30;
            }
        }
        // The more panel shows its lucky gift item while the list holds a lucky gift (type 30).
        EventBusHelper.post(new HasLuckyGiftEvent(lucky));
        Logger3.d("gift_list", "parseGiftLabelData getGiftModels = " + mList.getGiftModels().size());
        liveMsgHolder.onGiftListLoaded(mList);
        liveMsgHolder.onResume();

        // A treasure that arrived before the gift list is shown now and then cleared, so it is
        // shown only once.
        if (treasureInfo != null) {
            handleTreasureInfo(treasureInfo);
            treasureInfo = null;
        }
        // The gift guide logic runs only for viewers, never for the author.
        if (!isAuthor()) {
            if (mList.getGuideGiftId() > 0) {
                giftModel = getGiftModelById(mList.getGuideGiftId());

                // A guide gift that is found and needs no loading makes the message visible for
                // 60000 ms with false; otherwise currentRoomId is set to the current time.
                if (giftModel != null && !giftModel.isNeedLoad()) {
                    liveMsgHolder.setMessageVisible(60000L, false);
                } else {
                    currentRoomId = System.currentTimeMillis();
                }

            } else {
                giftModel = null;
                long time = CurrentUserManager.getGiftGuideTime(getRoomId());
                // 记录值与当天日期(yyyyMMdd)乘10比较，判断今天是否已展示过
                if (time == 0 || time <= 10 * Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()))) {
                    liveMsgHolder.setMessageVisible(60000L, true);
                }
            }
        }
        // Called last, after the gift list, the treasure and the guide state are all in place.
        animationHolder.onGiftListUpdated();
    }

    public void addCommonSysMsg(String content, String from, int extra, Object tag) {
        Logger3.d(logTag, "addCommonSysMsg content = " + content + ",from = " + from + ",extra = " + extra);
        // Empty or null content adds no message.
        if (!TextUtils.isEmpty(content)) {
            LiveMsgModel liveMsgModel = new LiveMsgModel();
            liveMsgModel.setNewViewType(1);
            liveMsgModel.setType(1004);
            // Old-style rooms use the purple text id and format; the new-style flag from either
            // check switches to the new ones.
            if (!LiveUtils.isNewMsgStyle() && !LiveUtils.newMsgStyle) {
                liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL);
                liveMsgModel.setMsgContent(StringFormatter2.format(getString(R.string.live_msg_purple), content));
            } else {
                liveMsgModel.setTextId(LiveMsgModel.MSG_PURPLE_ALL_NEW);
                liveMsgModel.setMsgContent(StringFormatter2.format(getString(R.string.live_msg_purple_new), content));
            }
            // The tag is attached only when extra is nonzero and tag is not null.
            if (extra != 0 && tag != null) {
                liveMsgModel.setTag(extra, tag);
            }
            // System messages skip the message check and show no bubble or icons.
            liveMsgModel.setNeedCheckMessage(false);
            liveMsgModel.setUserMsgContentAsAllMsg(true);
            liveMsgModel.setShowBubble(false);
            liveMsgModel.setShowIcons(false);
            liveMsgHolder.addLiveMessage(liveMsgModel);
        }
    }

    // 游戏房间游戏进行中时，忽略他人送礼的礼物动画
    public final boolean gameIgnoreGiftAnimation(long fromId, String logMsg) {
        boolean ignore;
        // Gifts are ignored only in game room mode, when the sender is not the current user and a
        // game is playing, so the user's own gifts always animate.
        if (isGameRoomMode() && fromId != CurrentUserManager.getUid() && isGamePlaying()) {
            ignore = true;
        } else {
            ignore = false;
        }
        Logger3.d(logTag,
                "gameIgnoreGiftAnimation flag = " + ignore + " , from = " + logMsg + " , isRoomGameMode = " + isGameRoomMode()
                + " , sendUid = " + fromId + " , isGamePlaying = " + isGamePlaying());
        return ignore;
    }

    public void handleBackgroundUrlUpdate(LiveMsgModel liveMsgModel, String json) {
        Logger3.d("multiLiveRoomBgUrl", "handleBackgroundUrlUpdate json " + json);
        if (!TextUtils.isEmpty(json)) {
            // Malformed JSON or a non-object root makes Gson throw here, and nothing in this
            // method catches it.
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            if (jsonObject.has("backgroundUrl")) {
                JsonObject urlObject = jsonObject.getAsJsonObject("backgroundUrl");
                if (urlObject.has("android")) {
                    // Only the android entry of backgroundUrl is used; a missing key leaves the
                    // background as it is.
                    changeMultiLiveRoomBg(urlObject.get("android").getAsString());
                }
            }
        }
    }

    public final void sendRevengePrepareFail() {
        // The text depends on whether the side that asked for revenge is this room's author.
        sendSystemHint(manager.getString(pkStatus.getRevengeUid() == getAuthorUid() ? R.string.revenge_prepare_fail_msg : R.string.revenge_prepare_enemy_fail_msg));
    }

    public void onPkInfoGetResponse(PkInfoResponse pkInfoResponse) {
        if (pkInfoResponse == null) {
            return;
        }

        Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse code  "
                + pkInfoResponse.getCode() +" ,getRoomInfoStr = " + getRoomDebugInfo());
        // Only a success code with a body reaches the sync logic. Any other result ends a local PK
        // and tells the holder and seat manager that the PK stopped.
        if (ResultResponse.Code.SC_SUCCESS == pkInfoResponse.getCode()
                && pkInfoResponse.getResponse() != null) {
            hasRequestedPkInfo = true;
            PkStatus pkStatus = pkInfoResponse.getResponseStatus();
            // A null status returns before the holder refresh, onResume and the mute update at the
            // end.
            if (pkStatus == null) {
                return;
            }
            Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse response pkStatus " + pkStatus.getUuid());
            if (this.pkStatus != null) {
                Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse current pkStatus " + this.pkStatus.getUuid());
            }

            // 如果接口返回pk正在进行,且没有结束，则启动PK,否则结束PK
            if (pkStatus.isPking() && !pkStatus.isPkRealFinish()) {
                boolean startPK = false;
                // A new PK starts when none runs locally, no status is held or the uuid differs.
                // For the same uuid only the stream mixing is refreshed, and only when a stream
                // object exists.
                if (!isPking() || this.pkStatus == null || !TextUtils.equals(this.pkStatus.getUuid(), pkStatus.getUuid())) {
                    startPK = true;
                } else if (this.pkStatus != null && TextUtils.equals(this.pkStatus.getUuid(), pkStatus.getUuid())) {
                    //同一场pk,刷新混流设置
                    if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
                        Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse conference.updatePK ");
                        streamSdkManager.updatePK(this.pkStatus.getSdkParams(), this.pkStatus.getPkWithUid());
                    }
                }

                Logger3.d("pkmsg", "onPkInfoGetResponse 接口返回正在pk startPK " + startPK);
                // The response is taken only when its current author is this room's author;
                // otherwise only the refresh at the end runs.
                if (pkStatus.getCurrentAuthorUid() == getAuthorUid()) {
                    if (this.pkStatus == null) {
                        this.pkStatus = pkStatus;
                        RoomInfoManager.INSTANCE.setPkStatus(this.pkStatus);
                        // The first status taken also reports the user's own media state in
                        // multi-live rooms without anchor seat control, when the current user is
                        // the author.
                        if (RoomInfoManager.INSTANCE.isMultiLiveRoom() && ! RoomInfoManager.INSTANCE.isAnchorSeatControl() && pkStatus.getCurrentAuthorUid() == CurrentUserManager.getUid()) {
                            getConferenceLiveReportManager().reportSelfMediaState("onPkInfoGetResponse");
                        }
                    } else {
                        this.pkStatus = pkStatus;
                        RoomInfoManager.INSTANCE.setPkStatus(this.pkStatus);
                    }

                    // Reads the live type from the status just taken, so this.pkStatus is not null
                    // here.
                    LiveMonitorReportManager.getInstance().getDataFactory().updatePkLiveType(this.pkStatus.getSdkParams().getLiveType());

                    //更新holders的pkStatus
                    updatePkStatusToHolders();
                    if (startPK) {
                        // Start order: countdown on, orientation 1, then the start-PK handling.
                        onCountdown(true, "onPkInfoGetResponse_1");
                        setOrientation(1);
                        handleStartPkInfo();
                        Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse 正常开始pk " + this.pkStatus.getUuid());
                    } else {
                        //不开启直接尝试结束pk
                        if (pkStatus.isPkRealFinish()){
                            endPk();
                            Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse 直接结束PK");
                        }
                    }
                }
            } else {
                Logger3.d("pkmsg", "onPkInfoGetResponse 接口返回 pk已结束");
                // The server says the PK is over, so the countdown stops and a PK still running
                // locally is ended.
                onCountdown(false, "onPkInfoGetResponse_2");
                if (isPking()) {
                    Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse 本地结束异常,关闭当前PK");
                    endPk();
                }
            }
        } else {
            if (isPking()) {
                Logger3.d(LivePkHolder.Companion.getTAG(), "onPkInfoGetResponse pk已结束");
                endPk();
            }
            // Both holder and seat manager get null as the stop argument.
            pkHolder.onPkStop(null);
            getSeatManager().onPkStop(null);
        }
        // Runs after both success and failure, except when a successful response has no status.
        pkHolder.onPkInfoResponse();
        //pk数据更新
        onResume();
        // Mute state is updated last, after onResume has refreshed the PK data.
        updatePkMuteState();
    }

    /**
     * Handles only messages of type 47 whose payload is a MultiliveMsg. parseMultiPkInfo runs for
     * every such message before the switch on the inner type. Any exception is printed, logged and
     * reported, so a malformed message never reaches the caller.
     */
    public void handleMultiLiveMsg2(LiveMsgModel msgModel) {
        try {
            if (msgModel.getType() == 47 && msgModel.getMessage() instanceof ConnectorSystem.MultiliveMsg) {
                ConnectorSystem.MultiliveMsg multiliveMsg = (ConnectorSystem.MultiliveMsg) msgModel.getMessage();
                MultiPkUtils.INSTANCE.parseMultiPkInfo(msgModel, multiliveMsg);
                switch (multiliveMsg.getType()) {
                    case 50: {
                        // Keeps the previous status before a new object replaces it, so code still
                        // holding the old reference sees the old PK unchanged.
                        this.lastPkStatus = this.pkStatus;
                        this.pkStatus = new PkStatus();

                        // Registers the new object before it is filled; parseContentToPkStatus
                        // fills this same instance, so RoomInfoManager ends up with the parsed
                        // values.
                        RoomInfoManager.INSTANCE.setPkStatus(pkStatus);
                        PkMsgUtils.INSTANCE.parseContentToPkStatus(getRoomId(), getAuthorUid(), this.pkStatus,
                                multiliveMsg.getContent());
                        //更新直播类型到监控
                        LiveMonitorReportManager.getInstance().getDataFactory().updatePkLiveType(pkStatus.getSdkParams().getLiveType());
                        // Carry over the opponent voice flag from a revenge match
                        if (this.pkHolder != null && this.pkHolder.getLastPkHasRevenge()) {
                            // Applied after parsing, so the carried-over flag overrides whatever
                            // the new content set.
                            pkStatus.setAnotherVoiceFlag(this.pkHolder.getLastPkAnotherVoiceFlag());
                        }
                        break;
                    }
                    case 54: {
                        handlePkRevengeData(msgModel);
                        break;
                    }
                    case 60: {
                        cachePkStatus(msgModel);
                        break;
                    }
                    case 70: {
                        putPkResults(msgModel);
                        break;
                    }
                    case 80: {
                        // Writes rank data into the current pkStatus object without replacing it.
                        PKUtils.INSTANCE.parseRankMessage(multiliveMsg.getContent(), pkStatus, getAuthorUid());
                        break;
                    }
                    case 81: {
                        putPkResults(msgModel);
                        break;
                    }
                    // Other inner types are handled only by the parseMultiPkInfo call above.
                    default: {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "parsePkInfo errro " + e);
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Stores the state, shows it in the debug overlay, pushes it to every non-null holder, then
     * calls notifyHoldersChanged once after all holders are updated.
     */
    public void setGameRoomState(int state) {
        gameRoomState = state;
        LiveDebugUtils.showGameStateText(this, "state " + state, "room");
        if (this.holders != null) {
            for (BaseHolder2 holder : this.holders) {
                if (holder != null) {
                    holder.setGameRoomState(state);
                }
            }
        }
        notifyHoldersChanged();
    }

    /**
     * Empty content is dropped. The ext JSON upgrades the message only when its "type" is 1 and it
     * has a non-empty "url". For example, {"type":1,"url":"u"} gives addSysMsg(msg, userName, 9,
     * "u"), while {"type":2} or a missing url keeps type 0 and an empty url. Unparseable JSON is
     * reported, and the message is still added with those defaults.
     */
    public void addCommonSysMsg(String msg, String userName, String ext) {
        Logger3.d(logTag, "addCommonSysMsg content = " + msg + ",from = " + userName + ",extra = " + ext);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        String url = "";
        int type = 0;
        if (!TextUtils.isEmpty(ext)) {
            try {
                JsonObject extObj = new JsonParser().parse(ext).getAsJsonObject();
                if (extObj.has("type")) {
                    int _type = extObj.get("type").getAsInt();
                    if (_type == 1) {
                        if (extObj.has("url")) {
                            url = extObj.get("url").getAsString();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            type = 9;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.INSTANCE.report(e);
            }
        }
        addCommonSysMsg(msg, userName, type, url);
    }

    /**
     * Built on first use and reused afterwards, so every caller shares one checker bound to the
     * same context and view.
     */
    public final AlarmPermissionChecker getAlarmPermissionChecker() {
        if (alarmChecker == null) {
            alarmChecker = new AlarmPermissionChecker(context, view,
                    R.string.uplive_android12_sendmessage_privilege_title_860,
                    R.string.uplive_android12_sendmessage_privilege_info_860);
        }
        return alarmChecker;
    }

    /**
     * Calls handleBalloonWin only when the message has user info and ext is JSON containing both
     * "giftId" and "winGiftId". Parse or number errors are appended to the log text instead of
     * being reported, and the finally block writes that text to the BalloonGame log in every case.
     */
    public final void handleBalloonGiftMsg(LiveMsgModel msgModel, String ext) {
        String msg = "";
        try {
            msg = "handleBalloonGiftMsg----json---->" + ext;
            Constant.UserInfo user = msgModel.getUserInfo();
            if (user != null) {
                msg += " , " + "handleBalloonGiftMsg----userInfo--->" + user.getUId();
                if (!TextUtils.isEmpty(ext)) {
                    JsonObject extObj = new JsonParser().parse(ext).getAsJsonObject();
                    if (extObj.has("giftId") && extObj.has("winGiftId")) {
                        long giftId = extObj.get("giftId").getAsLong();
                        long winGiftId = extObj.get("winGiftId").getAsLong();
                        playBalloonGiftAnimation(giftId, winGiftId, user);
                    }
                }
            } else {
                msg += " , " + "handleBalloonGiftMsg----userInfo is null--->";
            }
        } catch (Exception e) {
            msg += e.getMessage();
        } finally {
            Logger3.d("BalloonGame", msg);
        }
    }

    /**
     * The broadcast text is appended to the balloon dialog only while the dialog is showing;
     * otherwise it is just logged.
     */
    public void handleSystemBroadcast(LiveMsgModel msgModel, ConnectorSystem.SystemBroadcast broadcast) {
        try {
            String msg = LiveUtils.getBroadcastContent(broadcast);
            if (balloonDialog != null && balloonDialog.isShowing()) {
                balloonDialog.addMessage(msg);
            }
            Logger3.d("BalloonGame", "message--->" + msg);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * parseQaNotice builds the message content. Only a non-empty result reaches the chat, and it
     * is marked as not needing a message check first.
     */
    public final void handleQaNoticeMsg(LiveMsgModel msgModel) {
        if (msgModel.getGMessage() != null) {
            Logger3.d("qaNotice", "handleQaNoticeMsg " + msgModel.getGMessage().toString());
            msgModel.parseQaNotice(manager.getContext());
            if (!TextUtils.isEmpty(msgModel.getMsgContent())) {
                msgModel.setNeedCheckMessage(false);
                liveMsgHolder.handleLiveMessage(msgModel);
            }
        }

    }

    /**
     * Skipped in landscape. Any exception while updating the gift holder is printed and swallowed.
     */
    public void notifyGiftState(int giftNum) {
        try {
            if (isLandscape()) return;
            liveMsgHolder.giftHolder.onGiftStateChanged(giftNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type-select holder always sees the response. Only SC_SUCCESS marks PK as inviting and
     * schedules pendingRunnable3 for 11000 ms (1000 * 11) later.
     */
    public void onPkInviteResponse(ResponseBaseModel res) {
        getPkTypeSelectHolder().onInviteResponse(res);
        if (res != null && res.code == ResultResponse.Code.SC_SUCCESS) {
            setPkInviting(true);
            manager.postDelayed(pendingRunnable3, 1000 * 11);
            Logger3.d("room_modify", "onPkInviteResponse success udpate pk invite state");
        }
    }

    /**
     * permissionHolder receives every response. userListPopHolder receives only responses for
     * PERMISSION_DEL_ROOM_CONTROL, and only when it exists.
     */
    public void onPermissionResponse(PermissionUserResponse res) {
        permissionHolder.onPermissionUseResponse(res);
        if (res != null && res.getRequest() != null
                && PERMISSION_DEL_ROOM_CONTROL.equals(res.getRequest().getPermission()) && userListPopHolder != null) {
            userListPopHolder.onPermissionResponse(res);
        }

    }

    /**
     * Runs two independent updates. The guard level is copied when guardInfo exists. The arguments
     * are replaced with a fresh Bundle holding the room's author uid and room id.
     */
    public final void updateGuardianDialogArgs() {
        if (guardianDialog != null && guardInfo != null) {
            guardianDialog.setGuardLevel(this.guardInfo.getGuardLevel());
        }
        if (guardianDialog != null && roomModel != null) {
            Bundle args = new Bundle();
            args.putLong("authorUid", roomModel.getUid());
            args.putLong("roomId", roomModel.getRoomId());
            guardianDialog.setArguments(args);
        }
    }

    /**
     * Every holder gets the same pkStatus reference. An exception from one holder, or a null
     * holders list, ends the loop early; later holders keep their old status, and only the message
     * is logged.
     */
    public void updatePkStatusToHolders() {
        try {
            for (BaseHolder2 holder : holders) {
                holder.setPkStatus(pkStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.log(e.getMessage());
        }

        Logger3.d("pkmsg", "updatePkStatus");
    }

    /**
     * Wraps a gift animation into a delay-play entry and queues it.
     *
     * @param model   Animation user model
     * @param giftNum Continuous gift count
     * @param flag    Loaded state of the entry
     */
    public final void addDelayGift(AnimationUserModel model, int giftNum, boolean flag, WebpGiftModel webpGiftModel) {
        DelayPlayGiftInfo delayPlayGiftInfo = new DelayPlayGiftInfo();
        delayPlayGiftInfo.setAnimationUserModel(model);
        delayPlayGiftInfo.setWebpGiftModel(webpGiftModel);
        delayPlayGiftInfo.setLoaded(flag);
        delayPlayGiftInfo.setNumContinuous(giftNum);
        // Queues the entry; playback starts right away only if nothing is current.
        addDelayGiftInfo(delayPlayGiftInfo);

    }

    /**
     * Appends every entry, null included. If no gift is current, this entry becomes current and
     * startDelayPlay(true) runs immediately; otherwise it waits in delayGiftList.
     */
    public final void addDelayGiftInfo(DelayPlayGiftInfo info) {
        if (delayGiftList == null) {
            delayGiftList = new ArrayList<>();
        }
        delayGiftList.add(info);
        if (currentDelayGift == null) {
            currentDelayGift = info;
            updateDelayGiftView(true);
        }
        if (info != null && info.getWebpGiftModel() != null) {
            String msg = "addDelayGiftInfo delayGift delayPlayGiftInfo gift = " + info.getWebpGiftModel().getName();
            Logger3.d(logTag, msg);
        }
    }

    /**
     * Messages flagged as server messages to this user are dropped; all others go to the chat.
     */
    public void handleServerMsg(LiveMsgModel model) {
        if (!model.isServerMsgToThisUser()) {
            liveMsgHolder.handleLiveMessage(model);
        }
    }

    /**
     * Requires the payload to be a ConnectorUser.UserNotice, because of the unchecked cast below.
     */
    public final void handleRedPacketResultMsg(LiveMsgModel model) {
        if (model.isServerMsgToThisUser()) {
            return;
        }
        ConnectorUser.UserNotice userNotice = (ConnectorUser.UserNotice) model.getMessage();
        //不支持的消息类型
        if (!RedPackResultType.INSTANCE.isSupportResultType(userNotice.getType())) {
            return;
        }

        // Every supported type except the gifto result is tagged with the local gift model found
        // by the notice's gift id.
        if (RedPackResultType.INSTANCE.getREDPACK_GIFTO_RESULT() != userNotice.getType()) {
            GiftModel giftModel = getGiftModelById(userNotice.getGiftId());
            model.setTag(giftModel);
        }

        String json = userNotice.getExtJson();
        if (!TextUtils.isEmpty(json)) {
            // The ext JSON is stored under tag key 8, next to the gift-model tag set above.
            LiveRedPacketInfo redPacketInfo = new GsonBuilder().create().fromJson(json, LiveRedPacketInfo.class);
            model.setTag(8, redPacketInfo);
        }
        liveMsgHolder.handleLiveMessage(model);
    }

    /**
     * Whether currently in a game room
     */
    public boolean isGameRoomMode() {
        if (roomModel != null) {
            if (roomGameMode == null && isMultiLiveRoom()) {
                roomGameMode = LiveRoomGameMode.Modes.getRoomGameMode(roomModel.getRoomType());
            }
        }
        if (roomGameMode != null) {
            return LiveRoomGameMode.Modes.isGameMode(roomGameMode);
        }

        return false;
    }

    /**
     * Handles a gift request that could not be paid for: it records a statistics event and shows
     * the matching shortfall prompt. In landscape, only produce type 5 is handled. Request type
     * 100 shows the gold-shortfall prompt and returns before any statistics. Exceptions are
     * printed and swallowed.
     */
    public void sendGiftRequest(int num, final LiveGiftRequest giftRequest) {
        try {
            if (isLandscape() && giftRequest.model != null && giftRequest.model.getProduceType() != 5) {
                return;
            }
            if (giftRequest.getType() == 100) {
                Logger3.d("GoldGift", "buy gold gift moneyNoEnough ");
                liveMsgHolder.giftHolder.showGoldNotEnough(num);
                return;
            }

            //statistics
            if (giftRequest.getType() == 1) {
                ClientStatisticsReporter.saveEvent(PPLiveMobConstant.INSTANCE.getPayDanMu());
            } else if (giftRequest.getType() == 7) {
                ClientStatisticsReporter.saveEvent(PPLiveMobConstant.INSTANCE.getPayBroadcast());
            } else if (giftRequest.getModel() != null && giftRequest.getModel().getType() == 13) {
                ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId(PPLiveMobConstant.INSTANCE.getPayRedPacket())
                        .buildKey1("" + (giftRequest.isDelayRedPack() ? 2 : 1)));
            } else if (giftRequest.getModel() != null && giftRequest.getModel().getType() == 28) {
                ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId(PPLiveMobConstant.INSTANCE.getPayRedPacket())
                        .buildKey1("3"));
            } else if (giftRequest.getModel() != null && giftRequest.getModel().getType() == 30) {
                //幸运礼物
                ClientStatisticsReporter.saveEvent(PPLiveMobConstant.INSTANCE.getPayLuckyGift());
            } else {
                if (giftRequest.getModel() != null) {
                    //礼物
                    ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId(PPLiveMobConstant.INSTANCE.getPayGift())
                            .buildKey1(Integer.valueOf(giftRequest.getModel().getType())));
                }
            }

            // Produce type 5 stops the continuous-send state and asks for confirmation. The
            // confirm button opens the exchange activity in landscape and the exchange dialog in
            // portrait. Every other case shows the generic shortfall prompt.
            if (giftRequest.model != null && giftRequest.model.getProduceType() == 5) {
                liveMsgHolder.giftHolder.lianfaStop();
                manager.showAlert("", manager.getString(R.string.uplive940_silvergift_2),
                        manager.getString(R.string.cancel),
                        manager.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isLandscape()) {
                                    ActivityNavigator.startExchangeActivity(DataCenter.getLiveManager(DataCenter.this).getContext(), "", 0, 1);
                                } else {
                                    showExchangeSliverDialog();
                                }
                            }
                        });
            } else {
                liveMsgHolder.giftHolder.showMoneyNotEnough(num, giftRequest.getType(), giftRequest.isSendToOther());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mute state is recomputed only when pkHolder exists to consume the response.
     */
    public void onPkMuteResponse(PkMuteResponse res) {
        if (pkHolder != null) {
            pkHolder.onPkMuteResponse(res);
            updatePkMuteState();
        }
    }

    /**
     * Does nothing in multi-live rooms, in voice live, or without a stream manager. For example,
     * during PK with opponent uid 123 and the voice flag false, uid 123 is muted at volume 0 and
     * pkMuteUid becomes 123. Once PK ends, that uid is unmuted at volume 100 and pkMuteUid returns
     * to 0.
     */
    public void updatePkMuteState() {

        Logger3.d("pkmsg", "pkMuteOpenOrClose.conference=" + streamSdkManager + ",anotherVoiceFlag="
                + (pkStatus == null ? "null" : pkStatus.getAnotherVoiceFlag()) + ",pkMuteUid=" + pkMuteUid + ",isPking="
                + isPking());

        if (isMultiLiveRoom() || isVoiceLive() || streamSdkManager == null) {
            return;
        }
        if (isPking() && pkStatus != null) {
            // The voice flag on means the opponent should be heard, so any recorded mute is
            // cleared.
            if (pkStatus.getAnotherVoiceFlag()) {
                pkMuteUid = 0;
                streamSdkManager.setPkUidMute(pkStatus.getPkWithUid(), false);
                streamSdkManager.setPlayVolume(100, pkStatus.getPkWithUid());
            } else {
                pkMuteUid = pkStatus.getPkWithUid();
                // 禁麦
                streamSdkManager.setPkUidMute(pkMuteUid, true);
                streamSdkManager.setPlayVolume(0, pkMuteUid);
            }
        } else if (pkMuteUid > 0) {
            streamSdkManager.setPkUidMute(pkMuteUid, false);
            streamSdkManager.setPlayVolume(100, pkMuteUid);
            pkMuteUid = 0;
        }
    }

    /**
     * Shows the dialog only while isAsyncPkPlaying and canLandscape are true, the reason is
     * non-empty and expireTime is not negative. Any failure is logged and swallowed.
     */
    public void showHotForbiddenDialog(String reason, long expireTime) {
        try {
            Logger3.log("showHotForbiddenDialog: " +
                    "reason: " + reason +
                    "expireTime: " + expireTime +
                    "currentRoomId: " + getRoomId() +
                    "isShowOrWatch: " + isAsyncPkPlaying);
            if (!isAsyncPkPlaying || !canLandscape || TextUtils.isEmpty(reason) || expireTime < 0) {
                return;
            }

            String messageFormat = manager.getString(R.string.uplive_hotblacklist_warning_popup_title_850);
            String userName = CurrentUserManager.getUserName(context);

            // The format receives its arguments in this order: reason, formatted expiry time,
            // current user's name.
            String message = StringFormatter2.format(
                    messageFormat,
                    reason,
                    TimeFormatter.formatTime(expireTime),
                    userName);

            ForbiddenDialog forbiddenDialog = new ForbiddenDialog(manager.getContext());
            forbiddenDialog.setContentStrs(message);
            forbiddenDialog.setConfirmStrs(getString(R.string.uplive_hotblacklist_warning_popup_agree_840));
            forbiddenDialog.setOnConfirmListeners(view -> dismissDialogSafely(forbiddenDialog, view));
            forbiddenDialog.show();
        } catch (Exception e) {
            Logger3.log("showHotForbiddenDialogError: " + e.getMessage());
        }
    }

    public boolean isSupportedType(int type) {
        return TypeUtils.isPrimary(type) || TypeUtils.isSecondary(type);
    }

    /**
     * The cache check runs before the null check, so it runs whether or not mount info was found.
     * Only the log lines depend on info, and the resource list is logged only in debug builds.
     */
    public boolean mountResourceHasDownload(long uid, int mountId) {
        MallMountInfo.MountInfo info = findMountInfoByUid(uid, mountId);
        boolean urlResourceLocalExist = CacheManager.INSTANCE.isUrlResourceLocalExist(MountResourceUtils.getResourceUrl(info),
                StorageUtils.Configs.PENGPENG_VEHICLE_DIR);
        if (info != null) {
            Logger3.d(logTag,
                    "mountResourceHasDownload onUserLoginMessage info = " + info.getMountId() + ",name "
                            + info.getName() + ",isDownload = " + urlResourceLocalExist);
            if (DebugConfig.isDebug()) {
                Logger3.d(logTag, "mountResourceHasDownload onUserLoginMessage info resourcelist = " + info.getResourcesList());
            }
        }
        return urlResourceLocalExist;
    }

    /**
     * Does nothing unless both gift models are present. The receiver uid and name fall back to 0
     * and null when the message has no GiftMsgModel.
     */
    public final void handleChestMessage(LiveMsgModel model, GiftModel giftModel, GiftModel sendGiftModel) {
        if (sendGiftModel != null && giftModel != null) {
            long uid = model.getUid();
            long receiveUid = 0L;
            String receiveName = null;
            GiftMsgModel giftMsgModel = model.getGiftMsgModel();
            if (giftMsgModel != null) {
                receiveUid = giftMsgModel.getGiftReceiveUid();
                receiveName = giftMsgModel.getReceiveGiftUserName();
            }
            boolean isGiftShow = isGiftVisible(uid, receiveUid);
            Logger3.d("Chest",
                    "chest message giftModel = " + giftModel.getGiftId() + " ,sendGiftModel = " + sendGiftModel.getName()
                            + " ,isGiftShow =" + isGiftShow);
            // Only a sent gift of type 9 is tagged and animated. It plays when the gift is visible
            // and giftModel's type is not 1. A hidden gift is only logged as a dropped animation,
            // and a visible type-1 gift does nothing.
            if (9 == sendGiftModel.getType()) {
                model.setTag2(sendGiftModel);
                AnimationUserModel animationUserModel = new AnimationUserModel(LiveUtils.getUserName(model.getUserInfo()),
                        model.getUserInfo().getUserIcon(), Long.valueOf(receiveUid), receiveName, model.getUserInfo().getVip());
                if (1 != giftModel.getType() && isGiftShow) {
                    animationHolder.playChestAnimation(animationUserModel, (WebpGiftModel) sendGiftModel);
                } else if (!isGiftShow) {
                    GiftAnimLog.INSTANCE.onException("CloseDrop", "BaseLiveDC.playChestAnimation.giftModel=" + giftModel);
                }
            }
        }
    }

    /**
     * Each holder is updated inside its own try block, so one failing holder does not stop the
     * rest. The lian-mai models are refreshed on liveMsgHolder afterwards.
     */
    public void setHolderCurrentRoomInfoModel() {
        Logger3.d(logTag, "setHolderCurrentRoomInfoModel currentUserRoomInfo = "
                + (getCurrentRoomInfo() != null ? getCurrentRoomInfo().getRoomId() : 0L));
        if (ListUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.setCurrentUserRoomInfo(getCurrentRoomInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        liveMsgHolder.updateLianMaiList(getLianMaiModels());
    }

    public void showLiveWarningDialog(String message, long roomId) {
        try {
            Logger3.log("showLiveWarningDialog: message: " + message + "roomId: " + roomId + "currentRoomId: " + getRoomId()
                    + "isCurUserConferencing: " + isMeConferencing2());
            // The warning is shown only when canLandscape is true, the message targets the current
            // room, the message is non-empty and the current user is conferencing. The text is
            // shown verbatim, not formatted.
            if (canLandscape && roomId == getRoomId() && !TextUtils.isEmpty(message) && isMeConferencing2()) {
                ForbiddenDialog forbiddenDialog = new ForbiddenDialog(manager.getContext());
                forbiddenDialog.setContentStrs(message);
                forbiddenDialog.setConfirmStrs(getString(R.string.uplive_hotblacklist_warning_popup_agree_840));
                forbiddenDialog.setOnConfirmListeners(view -> dismissDialogSafely(forbiddenDialog, view));
                forbiddenDialog.show();
            }
        } catch (Exception e) {
            Logger3.log("showLiveWarningDialogError: " + e.getMessage());
        }
    }

    /**
     * Gift types other than 7 and 8 always reach the chat, and type 8 never does. Type 7 is shown
     * when gift messages are not blocked. When they are blocked, it is still shown if the sent
     * gift has type 9.
     */
    public final void addGiftMsgToChat(LiveMsgModel model, GiftModel giftModel, GiftModel sendGiftModel) {
        int type = giftModel.getType();
        if (type != 7) {
            if (type != 8) {
                liveMsgHolder.handleLiveMessage(model);
            }
        } else if (!isAvoidGift()) {
            liveMsgHolder.handleLiveMessage(model);
        } else if (sendGiftModel != null && 9 == sendGiftModel.getType()) {
            liveMsgHolder.handleLiveMessage(model);
        }
    }

    /**
     * Parses the notice's ext JSON into an AnniversaryProgressMsg and updates the attention
     * holder's progress. When at least one box is full, it also posts a countdown chat line and
     * plays the box animation if the file is cached. While isAsyncPkPlaying is set, it then shows
     * a single-button alert with the full count.
     */
    public final void handleBoxProgressMessage(LiveMsgModel liveMsgModel, ConnectorSystem.SystemNotice systemNotice) {
        if (systemNotice != null && !TextUtils.isEmpty(systemNotice.getExtJson())) {
            Logger3.d("live_aniversary", "handleBoxProgressMessage " + "json " + systemNotice.getExtJson());
            AnniversaryProgressMsg anniversaryProgressBeen = JsonParserUtils.fromJson(systemNotice.getExtJson(),
                    AnniversaryProgressMsg.class);
            if (anniversaryProgressBeen != null) {
                if (isAsyncPkPlaying) {
                    // With isAsyncPkPlaying set, the activated box count is written as the max
                    // full count before the attention holder sees the progress.
                    anniversaryProgressBeen.setMaxFullCount(null, anniversaryProgressBeen.getActivatedBox());
                }
                attentionHolder.updateAnniversaryProgress(anniversaryProgressBeen, "message");
                // Nothing past the progress update happens unless at least one box is full.
                if (anniversaryProgressBeen.getCurrentFullCount() > 0) {
                    int waitTime = anniversaryProgressBeen.getWaitTime();
                    // The chat line is posted only for a positive wait time. For example, waitTime
                    // 5 is formatted into box_show_message, and that result is formatted into the
                    // purple template.
                    if (waitTime > 0) {
                        // The system line goes out as a model from buildMsgModel, set up as a
                        // full-width line with no bubble or icons.
                        LiveMsgModel newMsg = liveMsgModel.buildMsgModel();
                        newMsg.setNewViewType(1);
                        newMsg.setUserMsgContentAsAllMsg(true);
                        newMsg.setShowBubble(false);
                        newMsg.setShowIcons(false);

                        // The two branches differ only in template: the new one is used when
                        // LiveUtils reports the new style or forceNewMsgStyle is set.
                        if (LiveUtils.isNewMsgStyle() || LiveUtils.forceNewMsgStyle) {
                            newMsg.setMsgContent(StringFormatter2.format(manager.getString(
                                    R.string.live_msg_purple_new), StringFormatter2.format(
                                    manager.getString(R.string.box_show_message), waitTime)));
                        } else {
                            newMsg.setMsgContent(StringFormatter2.format(manager.getString(
                                    R.string.live_msg_purple), StringFormatter2.format(
                                    manager.getString(R.string.box_show_message), waitTime)));
                        }
                        liveMsgHolder.handleLiveMessage(newMsg);
                    }

                    // 更新动画
                    String boxUrl = CurrentUserManager.getConfig("box_webp_url");
                    String boxVoiceUrl = CurrentUserManager.getConfig("box_voice_url");
                    // The animation is played only when the webp URL is non-empty and its cached
                    // file already exists on disk; otherwise nothing is shown.
                    if (!TextUtils.isEmpty(boxUrl)) {
                        File boxFile = CacheManager.INSTANCE.getDownloadedFileFromUrl(boxUrl,
                                StorageUtils.Configs.PENGPENG_BOX_DIR);
                        if (boxFile != null && boxFile.exists()) {
                            // The voice file is passed on without the existence check that is
                            // applied to the box file.
                            File boxVoiceFile = CacheManager.INSTANCE.getDownloadedFileFromUrl(boxVoiceUrl,
                                    StorageUtils.Configs.PENGPENG_BOX_DIR);
                            animationHolder.showBoxAnimation(boxFile, boxVoiceFile,
                                    anniversaryProgressBeen.getCurrentFullCount());
                        }
                    }

                    if (isAsyncPkPlaying) {
                        manager.showAlert(
                                String.format(getString(R.string.box_progress_count), anniversaryProgressBeen.getCurrentFullCount()));
                    }
                }
            }
        }
    }

    /**
     * The parent message's type decides how each child is handled. Type 16 refreshes the user
     * info. Type 15 handles joins and leaves for users other than the room owner. Children without
     * a system user are skipped.
     */
    public final void handleChildMessages(LiveMsgModel liveMsgModel) {

        if (RtlUtils.isNotEmpty(liveMsgModel.getChildModels())) {
            for (LiveMsgModel chlid : liveMsgModel.getChildModels()) {
                ConnectorSystem.SystemUser systemUser = chlid.getSystemUser();
                if (systemUser != null) {
                    Constant.UserInfo userInfo = systemUser.getUserInfo();

                    if (16 == liveMsgModel.getMType()) {
                        updateCurrentUserInfo(chlid);
                    }

                    if (15 == liveMsgModel.getMType() && roomModel != null && userInfo.getUId() != roomModel.getUid()) {
                        // For server messages, reconnects are not treated as offline, and the
                        // current user's own entry is not shown. Messages that do not come from
                        // the server are always passed to handleSystemUserMessage.
                        if (liveMsgModel.isServerMsg()) {
                            if (!systemUser.getIsReconn()) {
                                handleServerUserOffline(chlid);
                            }
                            if (userInfo.getUId() != CurrentUserManager.getUid()) {
                                onUserLoginMessage(systemUser, chlid, userInfo);
                            }
                        } else {
                            onUserLoginMessage(systemUser, chlid, userInfo);
                        }

                    }

                    // Any child carrying a system user in a server message reaches the top holder,
                    // whatever the parent type.
                    if (liveMsgModel.isServerMsg()) {
                        topHolder.onReceiveMsg(chlid);
                    }
                }
            }
        }
    }

    /**
     * 通知可以准备开始pk
     */
    public void notifyPkPrepare() {
        // setOrientation(1) runs before any holder is notified; notifyPkPrepareCancel opens with
        // the same call.
        setOrientation(1);
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onPkPrepare();
            }
        }
    }

    /**
     * 配置发生变化时调用
     */
    public void notifyRoomConfigChanged() {
        // Pushes the current roomConfig into every holder already in the list; holders added later
        // get it from addHolderAt instead.
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.setRoomConfig(roomConfig);
            }
        }
    }

    public void showLuckyPagErrorDialog() {
        // The dialog width is 80% of the screen width, so a 1080-pixel-wide screen gives 864.
        View view = LayoutInflater.from(manager.getContext()).inflate(R.layout.live_pag_lucky_error_dialog, null, false);
        Dialog dialog = DialogHelper.createDialog(view, manager.getContext(),
                (int) (ScreenUtils.getScreenWidth(manager.getContext()) * 0.8), -2);
        dialog.show();
        // The cancel listener is attached after show(), and onLuckyErrorCancelClick receives both
        // the dialog and the clicked view.
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismissDialogSafely(dialog, v));
    }

    public void addHolder(BaseHolder2 holder) {
        // Index -1 always falls into addHolderAt's append branch.
        addHolderAt(holder, -1);
        Logger3.d(logTag, "addHolderToAllList holder = " + holder);
    }

    public LiveAudioInputHolder getAudioInputHolder() {
        // Created lazily on first request and bound to the root view and the current roomConfig.
        // It is then appended to holders directly, skipping the state sync and duplicate check
        // that addHolderAt performs.
        if (audioInputHolder == null) {
            audioInputHolder = new LiveAudioInputHolder(manager);
            audioInputHolder.initViews(view);
            audioInputHolder.roomConfig = roomConfig;
            holders.add(audioInputHolder);
        }
        return audioInputHolder;
    }

    public final void handleBoxTakeMessage(LiveMsgModel liveMsgModel, ConnectorSystem.SystemNotice systemNotice) {
        // Take notices that the server addressed to this user are skipped here.
        if (liveMsgModel.isServerMsgToThisUser()) {
            return;
        }
        if (systemNotice != null && !TextUtils.isEmpty(systemNotice.getExtJson())) {
            Logger3.d("live_aniversary", "handleBoxTakeMessage json " + systemNotice.getExtJson());
            // Parsed with a plain Gson instance. The result and the message are then run as a
            // BoxTakeCallback through LifecycleTaskRunner, bound to the manager's lifecycle owner.
            AnniversaryTakeResult takeResult = new Gson().fromJson(systemNotice.getExtJson(), AnniversaryTakeResult.class);
            LifecycleTaskRunner.getInstance().run(manager.getLifecycleOwner(),
                    new BoxTakeCallback(this, takeResult, liveMsgModel));
        }
    }

    public final void handleStickerMsg(LiveMsgModel liveMsgModel) {
        if (liveMsgModel.getMessage() != null && liveMsgModel.getMessage() instanceof ConnectorSystem.StickerMsg) {
            ConnectorSystem.StickerMsg stickerMsg = (ConnectorSystem.StickerMsg) liveMsgModel.getMessage();
            // 忽略比已处理的更早收到的贴纸消息
            if (liveMsgModel.getReceiveTime() < lastStickerReceiveTime) {
                return;
            }
            // Equal receive times pass the check above, so a message with the same timestamp as
            // the last one is applied again.
            lastStickerReceiveTime = liveMsgModel.getReceiveTime();
            // The author's own screen does not update stickers from the message, but the timestamp
            // still advances.
            if (!isAuthor()) {
                liveMsgHolder.updateStickers(stickerMsg.getStickersList());
            }
            Logger3.log(stickerMsg.toString());
        }
    }

    public final void reportLeaveMonitor(boolean fromSwitchCamera) {
        StringBuilder logBuilder = new StringBuilder("myUserLeaveAddPoint");
        LiveMonitorReportManager manager = LiveMonitorReportManager.getInstance();
        // Nothing is reported unless monitoring is enabled and a seat manager exists; the log line
        // is written in every case.
        if (manager.isLiveMonitorEnabled() && getSeatManager() != null) {
            boolean multiLiving = getSeatManager().isMultiLiving();
            logBuilder.append("multiLiving=").append(multiLiving);
            // Only leaves in a multi-live room, or leaves caused by a camera switch, are
            // considered.
            if (multiLiving || fromSwitchCamera) {
                long currentTime = System.currentTimeMillis();
                logBuilder.append("curTime=").append(currentTime).append("curUserLeaveTime=").append(hostUid);
                // Leaves within 1000 ms of the previous one are not reported. With leaves at
                // t=5000, 5600 and 6400, only the first reports, because hostUid moves to 5600 and
                // then 6400 each time. A steady stream of leaves under a second apart therefore
                // never reports again after the first.
                if (hostUid == 0 || currentTime - hostUid > 1000) {
                    // 卡顿监控用户离麦打点事件
                    logBuilder.append("addPoint");
                    // Role type 3 and then mike-off are sent to the monitor data factory, in that
                    // order.
                    manager.getDataFactory().onRoleTypeChanged(3);
                    manager.getDataFactory().onMikeOff();
                    // In permanent-live rooms, the all-users-left event is added only when no
                    // in-use seat belongs to someone other than the current user.
                    if (RoomInfoManager.INSTANCE.isPermanentLive()){
                        List<LiveLianMaiModel> liveLianMaiModelList = getSeatManager().getLianMaiModels();
                        boolean isMultiAnchorInVoice = false;//是否有主播在连麦中
                        if (RtlUtils.isNotEmpty(liveLianMaiModelList)) {
                            for (LiveLianMaiModel itemLiveLianMaiModel : liveLianMaiModelList) {
                                if (itemLiveLianMaiModel.isUsing() && itemLiveLianMaiModel.getUid() != CurrentUserManager.getUid()) {//开启中的座位用户uid，不是自己
                                    isMultiAnchorInVoice = true;
                                    break;
                                }
                            }
                        }
                        if (!isMultiAnchorInVoice) {// 没人再语音聊天
                            logBuilder.append("onAllUserLeaveMic----> authorUid = ").append(getAuthorUid()).append(" ,uid = ").append(CurrentUserManager.getUid());
                            LiveMonitorReportManager.getInstance().getDataFactory().onAllUserLeaveMic();
                        }
                    }
                }
                // Updated on every considered leave, whether or not it was reported.
                hostUid = currentTime;
            }
        }
        Logger3.d(logTag, logBuilder.toString());
    }

    /**
     * 通知pk取消
     */
    public void notifyPkPrepareCancel() {
        // Same orientation reset as notifyPkPrepare, done before any holder sees the cancel.
        setOrientation(1);
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onPkPrepareCancel();
            }
        }
    }

    public final void handleFansGroupEnter(LiveMsgModel liveMsgModel) {
        // Tag 12 must hold a FansGroupInfo; any other value, including null, ends processing.
        if (!(liveMsgModel.getTag(12) instanceof FansGroupInfo)) {
            return;
        }
        FansGroupInfo fansGroupInfo = (FansGroupInfo) liveMsgModel.getTag(12);
        // Only fans level 40 and above is announced: level 39 returns here, while level 40
        // continues.
        if (fansGroupInfo.getFansLevel() < 40) return;
        if (liveMsgModel.getUserInfo() == null) return;
        long userId = liveMsgModel.getUserInfo().getUId();
        FansEnterRoomModel fansEnterRoomModel = new FansEnterRoomModel();
        fansEnterRoomModel.setUserId(userId);
        fansEnterRoomModel.setUserName(liveMsgModel.getUserName(userId));
        fansEnterRoomModel.setFansLevel(fansGroupInfo.getFansLevel());
        fansEnterRoomModel.setFansGroupName(fansGroupInfo.getFansGroupName());

        getStatsPanel().showFansEnterRoom(fansEnterRoomModel);
    }

    public void applyLiveSharePreference() {
        // This method never pushes a null preference, although addHolderAt passes the field to new
        // holders even when it is null.
        if (liveSharePreference == null) return;
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.setLiveSharePreference( liveSharePreference);
            }
        }
    }

    public void showMountDialog(final int mountId) {
        try {
            // Looked up on every call and stored in the field, so the reused dialog's list button
            // acts on the latest mount.
            mountInfo = findMountInfo(mountId);
            Logger3.d(logTag, "showMountDialog mountId = " + mountId + " ,name = " + (mountInfo != null ? mountInfo.getName() : "") + " ,payType = " + (mountInfo != null ? mountInfo.getPayType() : ""));
            EventTracker.track(manager.getContext(), "Live_room_between_the_introduction_show");
            // Views and listeners are created only once; later calls just refill the same views.
            if (alertDialog2 == null) {
                View view = LayoutInflater.from(manager.getContext()).inflate(R.layout.live_mount_dialog,null);
                RelativeLayout layout = view.findViewById(R.id.rlMount);
                view.findViewById(R.id.llMountClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog2.dismiss();
                    }
                });

                bannerImage =  view.findViewById(R.id.sdMount);
                balloonTextView =  view.findViewById(R.id.tvTitle);
                ferrariPriceLayout =  view.findViewById(R.id.ferrariPriceLayout);
                ferrariPriceLayout.init();
                hintView = view.findViewById(R.id.tvDesc);
                view.findViewById(R.id.btnMountList).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger3.d(logTag, "showMountDialog btnMountList onclick " + mountId);
                        EventTracker.track(manager.getContext(), "Live_room_between_introduction_window_want_click");
                        // Pay type 3 sends message 19010 to the manager, and pay type 5 opens the
                        // member route. Any other type, or a missing mount, opens the mount list.
                        if(mountInfo != null){
                            if(mountInfo.getPayType() == 3){
                                manager.sendEmptyMessage(19010);
                            }else if(mountInfo.getPayType() == 5){
                                Router.create("router://scheme.ixdevex.module/other/member").open(manager.getContext());

                            }else{
                                ActivityNavigator.openMountList(manager.getContext());
                            }
                        }else{
                            ActivityNavigator.openMountList(manager.getContext());
                        }
                    }
                });

                // The cast requires the rlMount view's parent to be a LinearLayout; the content is
                // then sized to 80% of the screen width.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.width = (int) (RtlUtils.getScreenWidth(manager.getContext()) * 0.8);
                layout.setLayoutParams(layoutParams);
                DialogHelper dialog = new DialogHelper(manager.getContext());
                alertDialog2 = dialog.build(manager.getContext(), view);
            }
            // When the lookup returns null, the dialog is not shown at all, even though it was
            // built on the first call.
            if (mountInfo != null) {
                balloonTextView.setText(mountInfo.getName());
                String imageUrl = MountImageResolver.getImageUrl(mountInfo);
                if (!TextUtils.isEmpty(imageUrl)) {
                    bannerImage.setImageURI(Uri.parse(imageUrl));
                }
                // The price view is hidden for pay types 3 and 5, but price and unit are still
                // written to it.
                if (mountInfo.getPayType() == 3||mountInfo.getPayType() == 5) {
                    ferrariPriceLayout.setVisibility(View.GONE);
                } else {
                    ferrariPriceLayout.setVisibility(View.VISIBLE);
                }
                ferrariPriceLayout.setPrice(mountInfo.getPrice());
                ferrariPriceLayout.setUnit(mountInfo.getTimeUnit());

                hintView.setText(StringFormatter2.format(manager.getString(
                        R.string.mount_dialog_desc), mountInfo.getName()));
                alertDialog2.show();
                Logger3.d(logTag, "showMountDialog finish show mountId " + mountId);
            }

        } catch (Exception e) {
            // Any failure, including a failed layout cast, is only printed, and the dialog is not
            // shown.
            e.printStackTrace();
        }
    }

    public void setSdkParamsFor(int sdkType, SdkParams sdkParam) {
        if (streamSdkManager != null) {
            // Type 0 sends the parameters to the PK setter, and every other type goes to the
            // normal setter. Nothing happens while streamSdkManager is null.
            if (0 == sdkType) {
                streamSdkManager.setPkSdkParams(sdkParam);
            } else {
                streamSdkManager.setSdkParams(sdkParam);
            }
        }
    }

    public void addHolderAt(BaseHolder2 holder, int index) {
        // Null holders, a null list and duplicates are ignored, so through this path a holder is
        // registered at most once.
        if (holder == null || holders == null) return;
        // A holder that takes the bus's events joins it with the room (it leaves in onDestroy).
        if (holder.canRegisterEventBus()) EventBusHelper.register(holder);
        if (holders.contains(holder)) return;
        // Before insertion, the holder receives the current config, show state, flags and share
        // preference, so it starts in step with the holders already listed.
        if (roomConfig != null) {
            holder.setRoomConfig( roomConfig);
        }
        holder.showOrHide( showing);
        holder.setShowOrWatch( isAsyncPkPlaying);
        holder.setLiveSharePreference( liveSharePreference);
        holder.setOrientation( giftCount);
        try {
            RoomInfoModel currentRoomInfo =holder.getCurrentUserRoomInfo();
            // Room info is pushed only when it is a different instance from the one the holder
            // already has. Failures here are printed and do not stop the insertion.
            if (getCurrentRoomInfo() != null && getCurrentRoomInfo() != currentRoomInfo) {
                holder.setCurrentUserRoomInfo( getCurrentRoomInfo());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Out-of-range indexes append. With 3 holders, index 0 inserts first, index 3 or -1
        // appends at the end, and index 7 also appends instead of throwing.
        if (index < 0 || index > holders.size()) {
            holders.add(holder);
        } else {
            holders.add(index, holder);
        }
        Logger3.d(logTag, "addHolderToAllList holder = " + holder + ",index = " + index);
    }

    public final void checkUserInfoChangedMsg(LiveMsgModel liveMsgModel) {
        if(liveMsgModel.getMsgModel()!= null && liveMsgModel.getMsgModel().getBody() != null){
            // Only body type 34 is routed to handleUserInfoChangedMsg; a missing model or body is
            // ignored.
            if(liveMsgModel.getMsgModel().getBody().getMType() == 34){
                handleUserInfoChangedMsg(liveMsgModel);
            }
        }
    }

    public final void dispatchConfigurationChanged(Configuration newConfig) {
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                // Delivered to holders in list order.
                holder.onConfigurationChanged(newConfig);
            }
        }
    }

    public void notifyShowStateChanged() {
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.setIsShow(isAsyncPkPlaying);
            }
        }
        // Room info is pushed, and guardian dialog arguments refreshed, only once a room model
        // exists.
        if (roomModel != null && holders != null) {
            for (BaseHolder2 holder : holders) {
                holder.setRoomInfo( roomModel);
            }
            updateGuardianDialogArgs();
        }
    }

    /**
     * 处理显示或隐藏
     *
     * @param show 是否显示
     */
    public void showOrHide(boolean show, int type) {
        // The keyboard check takes priority: while the keyboard is showing, the call is only
        // logged. roomConfig must be non-null by the time this runs.
        if (roomConfig.isShowingKeyBoard()) {
            Logger3.d(logTag, "showOrHide isShowingKeyBoard ");
        }else if(isLandscape()){
            if(type==1&&show){
                if(!RoomInfoManager.INSTANCE.isGameRoom()){
                    liveMsgHolder.showGiftView();
                }
            }
        }else if( type == 1) {
            // For type 1 in portrait, onFling runs only when the request equals the current
            // showing state.
            if (showing == show) {
                onFling(show);
            }
        } else {
            // Other types go to the single-argument showOrHide. A type 2 request from the author
            // also toggles the action buttons and messages.
            showOrHide(show);
            if (isAuthor() && type == 2) {
                getLiveActionHolder().setBtnsAndMsgVisibility(show?View.VISIBLE:View.GONE);
            }
        }
    }

    public void setSdkParams(SdkParams sdkParam) {
        // Routes through setSdkParamsFor using the room's current SDK type.
        setSdkParamsFor(sdkType, sdkParam);
    }

    /**
     * Creates every UI holder from manager. mediaStateManager must already be non-null, because
     * liveMsgHolder is registered on it as a switch-state listener. topHolder reads
     * isAsyncPkPlaying only at this moment. rankHolder must exist before conferenceReportManager,
     * which receives it. Calling this again replaces every holder with a new instance.
     */
    public void initHolders() {
        bannerManager = new ControlPanel(this.manager);
        {
            topHolder = new LiveTopHolder(manager, this);
            topHolder.isShowOrWatch = isAsyncPkPlaying;
        }
        giftHolder = new LiveGiftHolder(this.manager, this);
        animationHolder = new VideoRoomHolder(this.manager, this);
        liveMsgHolder = new com.ixdevex.uplive.live.dc.holder.LiveBottomHolder(this.manager, this);
        liveMsgHolder.setDcController(RoomDcController.of(this));
        mediaStateManager.addSwitchStateChangeListener(liveMsgHolder);
        loudSpeakHolder = new LiveLoudSpeakHolder(manager);
        giftHolder2 = new GiftHolder(manager);
        chatHolder = new ProfilePop(this.manager, true);
        // The user card is read under both names (profilePop: blocking, seat layout), and is one
        // of the room's holders (it gets the room's model: its card entries read it).
        profilePop = chatHolder;
        // It also tells how a permission used from it went (onPermissionResponse).
        permissionHolder = chatHolder;
        addHolder(chatHolder);
        eventHolder = new LiveEventHolder(manager, false);
        luckyBagManager = new LiveLuckyBagHolder(this.manager);
        attentionHolder = new com.ixdevex.uplive.live.dc.holder.LiveAttentionHolder(this.manager);
        shareHolder = new LiveShareHolder(manager);
        pkHolder = new LivePkHolder(manager);
        multiPkHolder = new LiveMultiPkHolder(this.manager);
        rankHolder = new RankHolder(manager);
        bottomHolder = FriendListHolderFactory.create(manager);
        // Unlike the other holders, the overlay also receives the controller's view, so view must
        // be set before this runs.
        overlayPanel = new LiveOverlayHolder(manager, view);
        screenShotHolder = new LiveScreenShotHolder(manager);
        gestureHintHolder = new LiveGestureHintHolder(manager);
        dreamGiftHolder = new LiveDreamGiftHolder(manager);
        luckyPagTimerHolder = new LiveLuckyPagTimerHolder(manager);
        halfScreenWindowHolder = new HalfScreenWindowHolder(manager);
        luckyPagShowHolder = new LiveLuckyPagShowHolder(manager);
        luckyPagJoinUserHolder = new LiveLuckyPagJoinUserHolder(manager);
        // The winner holder gets its type before it is published to luckyPagWinnerHolder, so
        // readers of the field never see it unconfigured.
        LiveLuckyPagWinnerResultHolder winnerHolder = new LiveLuckyPagWinnerResultHolder(manager);
        winnerHolder.setType(4097);
        luckyPagWinnerHolder = winnerHolder;
        floatIconManager = new LiveFloatIconManagerHolder(manager);
        conferenceReportManager = new ConferenceLiveReportManager(manager, rankHolder);
    }

    public LiveShowPermissonHolder getShowPermissionHolder() {
        if (showPermissionHolder == null) {
            // Created lazily with the room id current at first request, and never added to
            // holders.
            showPermissionHolder = new LiveShowPermissonHolder(manager, getRoomId());
        }
        return showPermissionHolder;
    }

    public final void handleCommonMsg(LiveMsgModel liveMsgModel, String json) {
        Logger3.d("commonMsg", "handleCommonMsg " + json);
        if (!TextUtils.isEmpty(json)) {
            // The JSON must be an object, and the content field is passed to
            // LiveUtils.parseContent as its JSON text.
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            if (jsonObject.has("content")) {
                String showContent = LiveUtils.parseContent(jsonObject.get("content").toString());
                if (!TextUtils.isEmpty(showContent) && jsonObject.has("showType")) {
                    int showType = jsonObject.get("showType").getAsInt();
                    // Only showType 0 or 1 is displayed; a missing showType or any other value
                    // drops the message.
                    if (showType == 0 || showType == 1) {
                        Logger3.d("commonMsg", "handleCommonMsg show showContent " + showContent);
                        liveMsgModel.setNewViewType(1);
                        // Type 1 with a known sender is shown as a white user line with bubble and
                        // icons. Type 0, or type 1 without user info, becomes a full-width purple
                        // system line.
                        if (showType != 0 && liveMsgModel.getUserInfo() != null) {
                            liveMsgModel.setTextId(!LiveUtils.isNewMsgStyle() && !LiveUtils.forceNewMsgStyle
                                    ? LiveMsgModel.MSG_WHITE_NO_COLON
                                    : LiveMsgModel.MSG_WHITE_NO_COLON_NEW);
                            liveMsgModel.setUserMsgContentAsAllMsg(false);
                            liveMsgModel.setShowBubble(true);
                            liveMsgModel.setMsgContent(showContent);
                            liveMsgModel.setShowIcons(true);
                        } else {
                            liveMsgModel.setUserMsgContentAsAllMsg(true);
                            liveMsgModel.setShowBubble(false);
                            liveMsgModel.setShowIcons(false);
                            if (!LiveUtils.isNewMsgStyle() && !LiveUtils.forceNewMsgStyle) {
                                // The purple text id is used both as the format template for the
                                // content and as the model's stored text id; the new-style branch
                                // does the same with its own id.
                                int textId = LiveMsgModel.MSG_PURPLE_ALL;
                                liveMsgModel.setMsgContent(StringFormatter2.format(getString(textId), showContent));
                                liveMsgModel.setTextId(textId);
                            } else {
                                int textId = LiveMsgModel.MSG_PURPLE_ALL_NEW;
                                liveMsgModel.setMsgContent(StringFormatter2.format(getString(textId), showContent));
                                liveMsgModel.setTextId(textId);
                            }
                        }
                        liveMsgHolder.handleLiveMessage(liveMsgModel);
                    }
                }
            }
        }
    }

    // 按 snType 分发直播间系统通知
    public final void handleSysNotice(LiveMsgModel parseMOMsg) {

        // Messages that are not SystemNotice return before anything is recorded. A null message
        // also returns here, because instanceof is false for null, and this check is what makes
        // the cast below safe.
        if (!(parseMOMsg.getMessage() instanceof ConnectorSystem.SystemNotice)) {

            return;
        }

        ConnectorSystem.SystemNotice systemNotice = (ConnectorSystem.SystemNotice) parseMOMsg.getMessage();

        // The matching remove at the end of the method is not in a finally block. If an exception
        // escapes a branch, for example from Gson in snType 6, 14 or 17, which have no catch, this
        // key stays recorded.
        LiveMethodRecorder.INSTANCE.record("handleSysNotice_" + systemNotice.getSnType());

        // snType values that no case lists go to default, so only the record and remove pair runs
        // for them. The pairs 32/59 and 33/60 share a handler, and case 50 deliberately falls
        // through into 51.
        switch (systemNotice.getSnType()) {

            case 6:
                // 主播排名更新
                if (!TextUtils.isEmpty(systemNotice.getExtJson())) {

                    // Gson maps the ext JSON onto AuthorRank. setShow(true) is set on the parsed
                    // object before topHolder receives it, so every pushed rank change arrives
                    // already marked visible.
                    AuthorRank authorRank = new Gson().fromJson(systemNotice.getExtJson(), AuthorRank.class);
                    if (authorRank != null) {
                        authorRank.setShow(true);
                        topHolder.onRankChange(authorRank);
                    }
                }
                break;

            case 7:
                // 分享进入直播间
                if (!TextUtils.isEmpty(systemNotice.getExtJson())) {
                    try {
                        // The toast appears only when both names are non-empty.
                        // share_into_chatroom is filled with the user name first and the shared
                        // user name second, in that argument order. Parse errors are caught and
                        // logged, so a malformed payload shows nothing.
                        ShareIntoModel shareIntoModel = new Gson().fromJson(systemNotice.getExtJson(), ShareIntoModel.class);
                        if (shareIntoModel != null && !TextUtils.isEmpty(shareIntoModel.getUserName()) && !TextUtils.isEmpty(shareIntoModel.getSharedUserName())) {
                            ToastHelper.show(StringFormatter2.format(manager.getString(R.string.share_into_chatroom), shareIntoModel.getUserName(), shareIntoModel.getSharedUserName()), manager);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger3.error(e);
                    }
                }
                break;

            case 11:
                // Unlike most cases, this passes the whole message rather than the ext JSON to the
                // bottom holder.
                liveMsgHolder.handleLiveMessage(parseMOMsg);
                break;

            case 12:
                // 魅力值更新
                getSeatManager().onReceiveCharmUpdateMsg(systemNotice.getExtJson());
                break;

            case 13:
                // Only the money total is logged. Nothing on screen changes for this snType.
                Logger3.d("sysnotice", "USER_MONEY_CHANGED_N_VALUE" + parseMOMsg.getMoneyTotal());
                break;

            case 14:
                // 用户开通/续费守护
                handleGuardianOpeningMsg(parseMOMsg);
                if (!TextUtils.isEmpty(systemNotice.getExtJson())) {
                    GuardExtraInfo guardExtraInfo = new Gson().fromJson(systemNotice.getExtJson(), GuardExtraInfo.class);
                    if (guardExtraInfo != null) {
                        // Attaches the parsed guard info to the message under tag key 5, so later
                        // readers of this message object can get it without parsing again.
                        parseMOMsg.setTag(5, guardExtraInfo);
                        // The message is added to the chat list only when getContentByLanguage
                        // produces non-empty text from the current-language field and the JSON
                        // content. An empty result still lets the guardian holder update and the
                        // animation run.
                        if (!TextUtils.isEmpty(LiveUtils.getContentByLanguage(guardExtraInfo.contentCurrentLan, guardExtraInfo.contentJson))) {
                            liveMsgHolder.addLiveMessage(parseMOMsg);
                        }

                        // 更新守护holder
                        if (getGuardianHolder() != null) {

                            getGuardianHolder().updateGuardInfo(guardExtraInfo);
                            getGuardianHolder().refresh();
                        }

                        Constant.UserInfo userInfo = parseMOMsg.getUserInfo();
                        if (userInfo != null) {
                            // Builds the animation entry from the sender's name, icon and VIP
                            // level, with 0L and null in the third and fourth arguments. The guard
                            // level comes from the parsed ext info rather than from the user info.
                            AnimationUserModel animationUserModel = new AnimationUserModel(LiveUtils.getUserName(userInfo), userInfo.getUserIcon(), 0L, null, userInfo.getVip());
                            animationUserModel.setGuardLevel(guardExtraInfo.getGuardLevelUser());
                            animationUserModel.setUserInfo(parseMOMsg.userInfo);
                            // animationHolder is used here without a null check.
                            this.animationHolder.addAnimationUser(animationUserModel);
                        }
                    }
                }
                break;

            case 15:
                // 延迟 2 秒处理，页面已关闭则忽略
                this.manager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!manager.getContext().isFinishing()) {
                            handleLuckGiftPrizeMsg(parseMOMsg, systemNotice);
                        }
                    }
                }, 2000L);
                break;

            case 16:
                Logger3.d("officialMessage", "msg roomId " + parseMOMsg.getGMessage().getMsgId() + " current RoomId " + getRoomId());
                // Notices for a different room are ignored entirely, including the message id sent
                // below. Only an exact roomId match proceeds.
                if (parseMOMsg.getGMessage().getRoomId() == getRoomId()) {
                    if (!TextUtils.isEmpty(systemNotice.getExtJson())) {
                        Logger3.d("officialMessage", "msg extra json " + systemNotice.getExtJson());
                        OfficialAuthorInfo officialAuthorInfo = new Gson().fromJson(systemNotice.getExtJson(), OfficialAuthorInfo.class);
                        // The room id is copied from the message envelope onto the parsed info,
                        // because the ext JSON alone is not relied on to carry it.
                        officialAuthorInfo.setRoomId(parseMOMsg.getGMessage().getRoomId());
                        liveRoomState.setCurrentOfficialAuthorUid(officialAuthorInfo.getUid());
                        topHolder.showOfficialView(officialAuthorInfo);
                    }
                    // Sent whenever the room matches, even when the ext JSON is empty and no
                    // official view was shown.
                    this.manager.sendEmptyMessage(2077);
                }
                break;

            case 17:
                // 宝藏消息
                String treasureTransaction = systemNotice.getExtJson();
                Logger3.d("Treasure", "收到宝藏消息" + treasureTransaction);
                if (!TextUtils.isEmpty(treasureTransaction)) {
                    // An empty payload skips the parse, so showTreasure is only reached with a
                    // string that Gson has parsed.
                    TreasureInfo treasureInfo = new Gson().fromJson(treasureTransaction, TreasureInfo.class);
                    showTreasure(treasureInfo);
                }
                break;

            case 19:
                Logger3.d("userInvite", "\u6536\u5230\u6d88\u606f " + systemNotice.getExtJson());
                // The invite holder lives on the bottom holder. When it is null, the notice is
                // dropped after being logged.
                LiveUserInviteHolder userInviteHolder = liveMsgHolder.userInviteHolder;
                if (userInviteHolder != null) {
                    userInviteHolder.addUser(new Gson().fromJson(systemNotice.getExtJson(), LiveUserInviteHolder.UserInfo.class));
                }
                break;

            case 21:
                Logger3.d("delay_red_pack", "delay_red_pack best ");
                handleRedPacketMessage(parseMOMsg, false);
                break;

            case 24:
                // Room event, balloon gift and gift event notices all pass the raw ext JSON along
                // with the message, and parsing happens in those handlers.
                handleRoomEventMsg(parseMOMsg, systemNotice.getExtJson());
                break;

            case 25:
                handleBalloonGiftMsg(parseMOMsg, systemNotice.getExtJson());
                break;

            case 32:
            case 59:
                // Two snType values map to the same task handler. Both receive the full
                // SystemNotice rather than just its JSON.
                handleCommonTaskNotice(parseMOMsg, systemNotice);
                break;

            case 33:
            case 60:
                handleSilverGameEndNotice(parseMOMsg, systemNotice);
                break;

            case 34:
                handleGiftEventMsg(parseMOMsg, systemNotice.getExtJson());
                break;

            case 35:
                handleGiftEventResultMsg(parseMOMsg, systemNotice.getExtJson());
                break;

            case 36:
                if (getDreamGiftHolder() != null) {
                    // The second argument is the label string passed with the ext JSON. The
                    // dream-gift holder is optional.
                    getDreamGiftHolder().handleDreamGiftInfo(systemNotice.getExtJson(), "WISH_GIFT_PROGRESS_N_VALUE");
                }
                break;

            // 游戏创建
            case 37:
                if (gameMessageHolder != null) {
                    // A game-created notice reaches three consumers in this order: the optional
                    // message holder, the game notice handler, and handleGameCreatedMsg. All three
                    // get the same ext JSON.
                    gameMessageHolder.onGameCreated(parseMOMsg, systemNotice.getExtJson());
                }
                getGameNoticeHandler().handleGameCreated(systemNotice.getExtJson());
                handleGameCreatedMsg(systemNotice.getExtJson());
                break;

            // 游戏开启
            case 38:
                if (gameMessageHolder != null) {
                    gameMessageHolder.onGameOpened(parseMOMsg, systemNotice.getExtJson());
                }
                break;

            case 39:
                if (gameMessageHolder != null) {
                    // No payload is used here. The holder is only told that the event happened.
                    gameMessageHolder.onGameFirstBottom();
                }
                break;

            // 游戏结束
            case 40:
                // A game-closed notice goes to the notice handler and then to handleGameClosedMsg.
                // gameMessageHolder is not told.
                getGameNoticeHandler().handleGameClosed(systemNotice.getExtJson());
                handleGameClosedMsg(systemNotice.getExtJson());
                break;

            case 41:
                getGameNoticeHandler().handleGameDataSync(systemNotice.getExtJson());
                break;

            case 48:
                // attentionHolder is dereferenced without a null check, so it must exist before
                // snType 48 arrives.
                attentionHolder.handleBlessCardMessage(parseMOMsg);
                break;

            case 49:
                handleWebGameMsg(parseMOMsg, systemNotice.getExtJson());
                break;

            case 50:
                // With no break, snType 50 runs the daily-task handler and then the
                // withdrawable-coin handler with the same ext JSON. snType 51 runs only the
                // second.
                handleDailyTaskMsg(systemNotice.getExtJson());
                // 继续执行 51 的处理
            case 51:
                handleWithDrawableCoinUpdateMsg(systemNotice.getExtJson());
                break;

            case 52:
                // The stack-cake holder is used only in single-host rooms that are not video
                // silver-game rooms. In any other room, both progress and take notices hide the
                // stack cake instead.
                if (!RoomInfoManager.INSTANCE.isMultiLiveRoom() && !RoomInfoManager.isVideoSilverGameRoom()) {
                    getStackCakeHolder().handleStackCakeProgressMsg(parseMOMsg, systemNotice);
                } else {
                    hideStackCake();
                }
                break;

            case 53:
                if (!RoomInfoManager.INSTANCE.isMultiLiveRoom() && !RoomInfoManager.isVideoSilverGameRoom()) {
                    getStackCakeHolder().handleStackCakeTakeMsg(parseMOMsg, systemNotice);
                } else {
                    hideStackCake();
                }
                break;

            // 房间类型切换
            case 54:
                try {
                    // While LiveUtils.ignoreRoomTypeChange is set, room-type notices are skipped
                    // completely, with no logging or switching.
                    if (!LiveUtils.ignoreRoomTypeChange) {
                        String extJson = systemNotice.getExtJson();
                        Logger3.log("Ludo RoomType change n extJson = " + extJson);
                        // If roomTypeNew is missing, get returns null and getAsInt throws.
                        // Malformed JSON also throws. The catch below logs either case and leaves
                        // the current mode unchanged.
                        int roomType = JsonParser.parseString(extJson).getAsJsonObject().get("roomTypeNew").getAsInt();
                        Logger3.d(logTag, "setRoomType 2 RoomType = " + roomType);
                        // A notice that repeats the current type does nothing. With a current type
                        // of 1, roomTypeNew 1 is ignored, while roomTypeNew 2 switches the mode
                        // and saves the room-changed event; with no mode yet, any type switches.
                        if (roomGameMode == null || roomGameMode.type() != roomType) {
                            setRoomType(LiveRoomGameMode.Modes.getRoomGameMode(roomType));
                            ClientStatisticsReporter reporter = ClientStatisticsReporter.INSTANCE;
                            reporter.saveOnRoomChangedEvent(roomType);
                            // The check reads the room type from getCurrentRoomInfo, not the
                            // parsed roomType. If that maps to a game mode, entering the game is
                            // reported with 1 for the room author and 2 for everyone else.
                            if (LiveRoomGameMode.Modes.isGameMode(LiveRoomGameMode.Modes.getRoomGameMode(getCurrentRoomInfo().getRoomType()))) {
                                reporter.saveEnterLudoGameEvent(0, RoomInfoManager.INSTANCE.isRoomAuthor() ? 1 : 2);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger3.error(e);
                }
                break;

            case 55:
                handleLudoNotice(systemNotice);
                break;

            case 56:
                if (!TextUtils.isEmpty(systemNotice.getExtJson())) {
                    Logger3.d("LUCKY_BAG", "LUCKY_BAG_START_N_VALUE--\u5f00\u59cb----start" + systemNotice.getExtJson());
                    // The start payload is only logged. Its presence is the trigger, and an empty
                    // payload does not start the lucky bag.
                    startLuckyBag();
                }
                break;

            case 57:
                Logger3.d("LUCKY_BAG", "LUCKY_BAG_END_N_VALUE---\u7ed3\u675f finish");
                // The end and failure notices both cancel the lucky-bag timer, each after posting
                // its own message id.
                this.manager.sendEmptyMessage(4207);
                getLuckyPagTimerHolder().cancelTimer();
                break;

            case 58:
                Logger3.d("LUCKY_BAG", "LUCKY_BAG_END_N_VALUE---\u5931\u8d25error");
                this.manager.sendEmptyMessage(4208);
                getLuckyPagTimerHolder().cancelTimer();
                break;

            // 游戏开局同步 openId 与 uid 的映射
            case 61:
                try {
                    Logger3.d(logTag, "\u6e38\u620f\u5f00\u5c40\u540c\u6b65\u6d88\u606f\u6570\u636e");
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "\u6e38\u620f\u5f00\u5c40\u540c\u6b65\u6d88\u606f\u6570\u636e openId \u6620\u5c04 uid extJson = " + extJson);
                    // The half-screen game holder is optional. It receives the raw ext JSON, and
                    // any exception is caught and logged.
                    if (getHalfScreenGameHolder() != null) {
                        getHalfScreenGameHolder().syncGameUsers(extJson);
                    }
                } catch (Exception e) {
                    Logger3.error(e);
                }
                break;

            // 头像审核结果
            case 62:
                try {
                    String avatarApprovedExtJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "AVATAR_APPROVED_N_VALUE extJson = " + avatarApprovedExtJson);
                    JsonObject jsonObject = JsonParser.parseString(avatarApprovedExtJson).getAsJsonObject();
                    // Nothing happens without a "pic" field. status defaults to 0 when absent, and
                    // an empty URL stops the update.
                    if (jsonObject.has("pic")) {
                        int status = 0;
                        if (jsonObject.has("status")) {
                            status = jsonObject.get("status").getAsInt();
                        }
                        String picUrl = jsonObject.get("pic").getAsString();
                        if (!TextUtils.isEmpty(picUrl)) {
                            // 更新房间信息中的图片
                            if (getCurrentRoomInfo().getPermanentRoomInfo() != null) {
                                // Updates three places in turn: the permanent room info if one
                                // exists, the top holder's avatar, and the seat manager, but the
                                // seat manager only when it is a LiveSeatManager.
                                getCurrentRoomInfo().getPermanentRoomInfo().updatePicAfterApprove(picUrl, status);
                            }
                            getLiveTopHolder().updateAvatar(picUrl);

                            if (getSeatManager() instanceof LiveSeatManager) {
                                ((LiveSeatManager) getSeatManager()).onAvatarReviewStatusChange(picUrl, status);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger3.error(e);
                }
                break;

            // 幸运礼物 bingo 进度
            case 63:
                String bingoExtJson = systemNotice.getExtJson();
                if (!TextUtils.isEmpty(bingoExtJson)) {
                    JsonObject jsonObject = JsonParser.parseString(bingoExtJson).getAsJsonObject();
                    // The progress object is built only when both counts are present. For example,
                    // {"hasLightBingoCount":3,"bingoTotalCount":5} yields total 5 and lit 3, while
                    // a payload missing either field yields null and nothing updates.
                    GiftLuckyGiftBingoProgress.Response bingoProgress = jsonObject.has("hasLightBingoCount") && jsonObject.has("bingoTotalCount")
                            ? GiftLuckyGiftBingoProgress.Response.newBuilder()
                            .setBingoTotalCount(jsonObject.get("bingoTotalCount").getAsInt())
                            .setHasLightBingoCount(jsonObject.get("hasLightBingoCount").getAsInt()).build()
                            : null;
                    LiveBottomHolder bottomHolder = liveMsgHolder;
                    if (bottomHolder != null) {
                        LianMaiManager giftHolder = bottomHolder.giftHolder;
                        // Every link in the chain from the bottom holder through the gift holder
                        // to the public holder is null-checked. The update is skipped when any
                        // link, or the progress object, is missing.
                        if (giftHolder != null && giftHolder.getGiftPublicHolder() != null && bingoProgress != null) {
                            liveMsgHolder.giftHolder.getGiftPublicHolder().updateBingoProgress(bingoProgress);
                        }
                    }
                }
                break;

            case 65:
                try {
                    // Both message ids are sent back to back. A failure is logged and also passed
                    // to CrashReport, unlike the branches that only log.
                    this.manager.sendEmptyMessage(2034);
                    this.manager.sendEmptyMessage(4049);
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice MALL_GOODS_AMOUNT_UPDATE_N_VALUE , " + e.getMessage());
                    CrashReport.INSTANCE.report(e);
                }
                break;

            // 截屏提示
            case 66:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "SCREENSHOT_NOTICE_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    // uid is required. userName is optional, and when it is absent the built
                    // UserInfo has no name set.
                    if (jsonObject.has("uid")) {
                        Constant.UserInfo.Builder builder = Constant.UserInfo.newBuilder();
                        builder.setUId(jsonObject.get("uid").getAsLong());
                        if (jsonObject.has("userName")) {
                            builder.setUserName(jsonObject.get("userName").getAsString());
                        }
                        Constant.UserInfo info = builder.build();
                        Logger3.d(logTag, "SCREENSHOT_NOTICE_N_VALUE uid = " + info.getUId() + ",getUserName = " + info.getUserName());
                        // canShowScreenshotNotice decides whether this uid may be shown again. The
                        // notice is recorded before it is added, so a repeat from the same uid
                        // inside the checked window is logged and dropped.
                        if (canShowScreenshotNotice(info.getUId())) {
                            recordScreenshotNotice(info.getUId());
                            // Added as system-notice type 22 under the key
                            // SCREENSHOT_NOTICE_N_VALUE, with the built UserInfo as the attached
                            // payload.
                            addCommonSysMsg(StringFormatter2.format(this.manager.getString(R.string.uplive_screencapture_messge_870), info.getUserName()),
                                    "SCREENSHOT_NOTICE_N_VALUE", 22, info);
                        } else {
                            Logger3.d(logTag, "SCREENSHOT_NOTICE_N_VALUE 1\u5206\u949f\u5185\u5df2\u63d0\u793a,\u5ffd\u7565 " + info.getUId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.d(logTag, "SCREENSHOT_NOTICE_N_VALUE errro " + e);
                }
                break;

            case 67:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice VIP_FORCED_OUT_CONFIRM_POPUP_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    // uName and uid fill the requesting side, and pName and pUid fill
                    // setManagedUserName and setManagerUid. With type 0, isValidRequest decides
                    // whether the permission holder sees the request.
                    LiveShowPermissonHolder.PermissionRequest request = new LiveShowPermissonHolder.PermissionRequest();
                    if (jsonObject.has("uName")) {
                        request.setRequesetUserName(jsonObject.get("uName").getAsString());
                    }
                    if (jsonObject.has("uid")) {
                        request.setRequestUid(jsonObject.get("uid").getAsLong());
                    }
                    if (jsonObject.has("pName")) {
                        request.setManagedUserName(jsonObject.get("pName").getAsString());
                    }
                    if (jsonObject.has("pUid")) {
                        request.setManagerUid(jsonObject.get("pUid").getAsLong());
                    }
                    request.setType(0);
                    if (request.isValidRequest()) {
                        getShowPermissionHolder().onPermissionUseRequest(request);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice VIP_FORCED_OUT_CONFIRM_POPUP_N_VALUE error " + e);
                }
                break;

            case 68:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice VIP_FORCED_OUT_CONFIRM_RESULT_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    if (jsonObject.has("result")) {
                        // Both result and pName are required for any toast. Success formats the
                        // name into live_remove_user_success, and failure shows a fixed string.
                        boolean result = jsonObject.get("result").getAsBoolean();
                        if (jsonObject.has("pName")) {
                            String managedUserName = jsonObject.get("pName").getAsString();
                            BaseManager manager = this.manager;
                            manager.showToastShort(result
                                    ? StringFormatter2.format(manager.getString(R.string.live_remove_user_success), managedUserName)
                                    : manager.getString(R.string.uplive_remove_fail_880));
                        }
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice VIP_FORCED_OUT_CONFIRM_RESULT_N_VALUE error " + e);
                }
                break;

            case 69:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice VIP_SHUTUP_APPEAL_POPUP_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    LiveShowPermissonHolder.PermissionRequest request = new LiveShowPermissonHolder.PermissionRequest();
                    // For this type-1 request, pName and pUid fill the requesting fields, and no
                    // managed-user fields are set.
                    if (jsonObject.has("pName")) {
                        request.setRequesetUserName(jsonObject.get("pName").getAsString());
                    }
                    if (jsonObject.has("pUid")) {
                        request.setRequestUid(jsonObject.get("pUid").getAsLong());
                    }
                    request.setType(1);
                    if (request.isValidRequest()) {
                        getShowPermissionHolder().onPermissionUseRequest(request);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice VIP_SHUTUP_APPEAL_POPUP_N_VALUE error " + e);
                }
                break;

            case 70:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice VIP_SHUTUP_APPEAL_RESULT_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    new LiveShowPermissonHolder.PermissionRequest();
                    if (jsonObject.has("result")) {
                        boolean result = jsonObject.get("result").getAsBoolean();
                        // The toast string follows result. The forbidden holder is given the same
                        // result with 0L as its second argument.
                        this.manager.showToastShort(result ? R.string.uplive_appeal_done_880 : R.string.uplive_appeal_fail_880);
                        getForbiddenHolder().onAppealResult(result, 0L);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice VIP_SHUTUP_APPEAL_RESULT_N_VALUE error " + e);
                }
                break;

            case 71:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice CHEST_PIECE_N_VALUE extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    if (jsonObject.has("content")) {
                        String content = jsonObject.get("content").getAsString();
                        String jumpUrl = jsonObject.has("jumpUrl") ? jsonObject.get("jumpUrl").getAsString() : null;
                        // The rewrite inserts parameters right after the first '?', or appends
                        // them when there is none. Without screenHeight on a non-stage build,
                        // "page?a=1" becomes "page?newwindow=1&screenHeight=65&a=1" and "page"
                        // becomes "page?newwindow=1&screenHeight=65&". A URL that already has
                        // screenHeight gets only "?newwindow=1&". replaceFirst takes a regex,
                        // which is why the '?' is escaped.
                        if (jumpUrl != null && jumpUrl.length() > 0) {
                            // 为跳转链接补充打开方式、屏幕高度及环境参数
                            String params = "?newwindow=1&";
                            if (!jumpUrl.contains("screenHeight")) {
                                params = new StringBuilder().append("?newwindow=1&").append("screenHeight=65&").toString();
                            }
                            // Both stage environments add env=stage& after the other parameters.
                            if (APIConfigs.environment == APIConfigs.Environment.STAGE
                                    || APIConfigs.environment == APIConfigs.Environment.STAGE_GW) {
                                params = params + "env=stage&";
                            }
                            if (jumpUrl.contains("?")) {
                                jumpUrl = jumpUrl.replaceFirst("\\?", params);
                            } else {
                                jumpUrl = jumpUrl + params;
                            }
                        }
                        // content is always shown as type 23. A null or empty jumpUrl is passed
                        // through unchanged.
                        addCommonSysMsg(content, "CHEST_PIECE_N_VALUE", 23, jumpUrl);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice CHEST_PIECE_N_VALUE error " + e);
                }
                break;

            case 81:
                handleFansPopularNotice(parseMOMsg, systemNotice);
                break;

            case 82:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_UPDATE_N_VALUE, extJson = " + extJson);
                    FansGroupGiftConstant constant = FansGroupGiftConstant.INSTANCE;
                    // The gift response interface is optional on the FansGroupGiftConstant
                    // singleton. It receives the raw ext JSON.
                    if (constant.getGiftResponseInterface() != null) {
                        constant.getGiftResponseInterface().updateTicketInfoByMsg(extJson);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_UPDATE_N_VALUE, error = " + e);
                }
                break;

            case 84:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_TOP3_REWARD_N_VALUE, extJson = " + extJson);
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    long roomId;
                    if (jsonObject.has("roomId")) {
                        roomId = jsonObject.get("roomId").getAsLong();
                    } else {
                        roomId = 0L;
                    }
                    // A missing roomId defaults to 0, which this check rejects, so payloads
                    // without a room id or for another room are ignored.
                    if (roomId != 0L && roomId == getRoomId()) {
                        int type;
                        if (jsonObject.has("type")) {
                            type = jsonObject.get("type").getAsInt();
                        } else {
                            type = 0;
                        }
                        int rankNum = jsonObject.has("rankNum") ? jsonObject.get("rankNum").getAsInt() : 0;
                        String rewardAvatar = jsonObject.has("popRewardAvatar") ? jsonObject.get("popRewardAvatar").getAsString() : null;
                        // The rank is stored before the type is checked, so it is saved for every
                        // type. Type 1 updates the avatar frame with popRewardAvatar, which may be
                        // null. Type 2 requests the author profile. Other types only store the
                        // rank.
                        RoomInfoManager.INSTANCE.setPopRankNumPreHour(rankNum);
                        if (type == 1) {
                            topHolder.updateAvatarFrame(rewardAvatar);
                        } else if (type == 2) {
                            sendMessageObj(4080, new ProfileRequest(getAuthorUid(), false, false));
                        }
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_TOP3_REWARD_N_VALUE, error = " + e);
                }
                break;

            case 85:
                try {
                    String extJson = systemNotice.getExtJson();
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_RANK_UPDATE_N_VALUE, extJson = " + extJson);
                    // The local clock is the fallback when the payload has no timestamp, so such
                    // notices are normally accepted.
                    long timestamp = System.currentTimeMillis();
                    JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
                    if (jsonObject.has("timestamp")) {
                        timestamp = jsonObject.get("timestamp").getAsLong();
                    }
                    // 只处理比上次更新更新的排名
                    RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
                    // Only strictly newer updates are applied. With a stored time of 1000, a
                    // notice stamped 900 is dropped and one stamped 1200 is stored. The time is
                    // stored before rankNum is read, so it advances even when rankNum is absent.
                    if (timestamp > roomInfoManager.getPopRankNumUpdateTime()) {
                        roomInfoManager.setPopRankNumUpdateTime(timestamp);
                        if (jsonObject.has("rankNum")) {
                            int rankNum = jsonObject.get("rankNum").getAsInt();
                            topHolder.updateFansGroupPopularRankNum(rankNum);
                        }
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "handleSysNotice----> FANS_POPULAR_TICKET_RANK_UPDATE_N_VALUE, error = " + e);
                }
                break;

            default:
                break;
        }

        // Mirrors the record at the top. It is reached after every handled case, including default
        // and the scheduled-but-pending snType 15.
        LiveMethodRecorder.INSTANCE.remove("handleSysNotice_" + systemNotice.getSnType());
    }

    /**
     * False when there is no fragment, when its dialog has not been created yet, or when that
     * dialog is hidden.
     */
    public boolean isDialogShowing() {
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }

    /**
     * 切换直播间横竖屏模式
     */
    public void handleOrientationChange(boolean showOrOther) {
        // Runs before the holders are notified, so they see the views already shown.
        showOrHide(true);
        if (getLuckyPagTimerHolder != null) {
            // Follows isLandscape(): 270 rotates the timer view for landscape, and 0 resets it in
            // portrait.
            getLuckyPagTimerHolder.setRotation(isLandscape() ? 270 : 0);
        }

        // setOrientation is called before onOrientationChanged on each holder, so the hook reads
        // the value just stored.
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.setOrientation(giftCount);
                holder.onOrientationChanged();
            }
        }

        // These dialogs are closed only after every holder has handled the change.
        dismissProfileDialog();
        dismissSecondaryDialog();
        dismissGuardianDialog();
    }

    /**
     * Stores the flag on each holder before calling its change hook, so the hook reads the new
     * state.
     */
    public void updateInputBottomStatus(boolean isShowing) {
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.updateShowingInputBottom(isShowing);
                holder.onInputBottomStatusChange();
            }
        }
    }

    /**
     * 设置参数到推拉流
     */
    public void updateSdkParams(SdkParams sdkParams) {

        // When getStreamType() returns 0 the SDK starts with type 2 and the params untouched; for
        // any other type the current type is kept and the running params' fastLive value is copied
        // over first.
        int streamType = getSdkType();
        if(streamType == 0 ){
            setSdkParamsFor(2, sdkParams);
        }else {
            if (streamSdkManager != null) {
                SdkParams oldSdkParams = streamSdkManager.getSdkParams();
                // fastLive is carried over only when a manager exists and both old and new params
                // are non-null; otherwise sdkParams go to startStreamSdk unchanged.
                if (oldSdkParams != null && sdkParams != null) {
                    LogUtils.debug(logTag, "updateSdkParamsWithOutPK \u53d6 into \u8fd4\u56de\u7684 FastLive  = " + oldSdkParams.getFastLive());
                    // 快直播取之前的值
                    sdkParams.setFastLive(oldSdkParams.getFastLive());
                }
            }

            setSdkParamsFor(streamType, sdkParams);
        }
    }

    /**
     * Empty or null tags and duplicates are ignored, and the list is created on first use. The
     * size check runs after the add, so the oldest entry is dropped once it reaches 50: with 49
     * tags, adding one gives 50, index 0 is removed, and 49 remain.
     */
    public void addTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        if (tagList.contains(tag)) {
            return;
        }
        tagList.add(tag);
        if (tagList.size() >= 50) {
            tagList.remove(0);
        }
    }

    /**
     * Returns null when roomConfig is missing or has no author profile.
     */
    public ProfileModel getAuthorProfile() {
        if (roomConfig != null && roomConfig.getAuthorProfile() != null) {
            return roomConfig.getAuthorProfile();
        }

        return null;
    }

    /**
     * initViews runs before setRoomInfo so the holder has its views when room data arrives.
     * Current user room info is passed only when it exists, and registerHolder comes last so the
     * holder joins the broadcasts only once it is ready.
     */
    public final LiveStackCakeHolder getStackCakeHolder() {
        if (stackCakeHolder == null) {
            stackCakeHolder = new LiveStackCakeHolder(this, manager);
            stackCakeHolder.initViews(view);
            stackCakeHolder.setRoomInfo(roomModel);
            if (getCurrentRoomInfo() != null) {
                stackCakeHolder.setCurrentUserRoomInfo(getCurrentRoomInfo());
            }
            registerHolder(stackCakeHolder);
        }
        return stackCakeHolder;
    }

    /**
     * Only messages with mType 20 are handled. The proto body is parsed into a SystemNotice and
     * attached to the inner msg model if there is one. onSystemNoticeMessage still runs when
     * gMessage is null. A parse failure, or a null model, throws inside the try; it is printed and
     * the notice is not delivered.
     */
    public void handleSystemNoticeMsg(LiveMsgModel model) {
        try {
            if (model.getMType() == 20) {
                if(model.getGMessage()!=null) {

                    ConnectorSystem.SystemNotice systemNotice = ConnectorSystem.SystemNotice.
                            parseFrom(model.getGMessage().getExtenseBody());
                    if(model.getMsgModel()!=null)
                        model.getMsgModel().setSystemNotice(systemNotice);

                }

                onSystemNoticeMessage(model);
            }

        }catch (Exception p){

            p.printStackTrace();
        }

    }

    /**
     * The PK type holder is told about every response, null included; the delayed onAnimationMsg
     * runs only when the code is SC_SUCCESS.
     */
    public void onInviteAcceptResponse(ResponseBaseModel response) {
        getPkTypeSelectHolder().onAcceptInviteResponse(response);
        if(response != null && response.getCode() == ResultResponse.Code.SC_SUCCESS){
            manager.postDelayed(onAnimationMsg, 5000);
        }

    }

    /**
     * PK 开始
     */
    public void handlePkStart() {
        // The orientation is set before the holders get onPkStart with the current pkStatus.
        setOrientation(1);
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onPkStart(pkStatus);
            }
        }
        // The voice animation is turned off for the PK, and the switch-room entry is recomputed
        // because isPking() feeds its visibility.
        showVoiceAnimation(false);
        showOrHideSwitchRoomView();
    }

    public final void playMountAnimation(Constant.UserInfo userInfo, String userName, MallMountInfo.MountInfo mountInfo){
        if (mountInfo == null) {
            return;
        }
        // && binds tighter than ||, so this returns when canLandscape is false, or when neither
        // isAsyncPkPlaying nor the keyboard is showing. The mount plays only when canLandscape is
        // true and at least one of those two holds.
        if (!canLandscape||!isAsyncPkPlaying&&!isKeyboardShowing()){
            GiftAnimLog.INSTANCE.onException("ClearScreenDrop", "BaseLiveDC.playMountAnimation" +
                    ".userName="+userName+",isShowing="+canLandscape+",isShowOrWatch="+isAsyncPkPlaying+",isShowOtherViews="+isKeyboardShowing()+",userInfo="+userInfo+",mountInfo="+mountInfo.getMountId());
            return;
        }
        VideoRoomHolder videoRoomHolder;
        videoRoomHolder = (VideoRoomHolder) animationHolder;
        // An empty userName falls back to the display name from userInfo, and the icon URL gets
        // the "_100_100" size suffix.
        AnimationUserModel animationUserModel = new AnimationUserModel(
                TextUtils.isEmpty(userName)?UserInfoUtils.getDisplayName(userInfo):userName,
                ImageUrlUtils.appendSizeSuffix(userInfo.getUserIcon(), "_100_100"), 0l,
                null, UserInfoUtils.getVipFromLabels(userInfo.getUserLabelsList()),userInfo
        );
        videoRoomHolder.playMount(mountInfo, animationUserModel);
    }

    /**
     * Each holder's setShowing is wrapped on its own, so one holder that throws is logged and the
     * rest still get the flag.
     */
    public void setCanLandscape(boolean canLandscape) {
        this.canLandscape = canLandscape;
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder2 : holders) {
                try {
                    holder2.setShowing(canLandscape);
                } catch (Exception e){
                    LogUtils.error(e);
                }
            }
        }
    }

    /**
     * The multi-live icon is always refreshed. The arrangement entry is shown or hidden only when
     * no async PK is playing and the current room info has the apply flag; otherwise it stays as
     * it was.
     */
    public final void updateLianMaiButton() {
        liveMsgHolder.updateMultiLiveIcon();

        if (!isAsyncPkPlaying && getCurrentRoomInfo() != null
                && getCurrentRoomInfo().isApplyMultiliveFlag()) {
            if (MultiLiveHelper.shouldHideApplyEntry()) {
                liveMsgHolder.conferenceArrangementHolder.hide();
            } else {
                liveMsgHolder.conferenceArrangementHolder.show(false, "showOrHideLianMaiButton");
            }
        }
    }

    public final void updateShowOrWatch() {
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.setShowOrWatch(isAsyncPkPlaying);
            }
        }
    }

    /**
     * Anything other than an ExpressionMsg is ignored. In a multi-live room the emoji plays on the
     * seat manager only if it is an EmojiGameHolder, and then the message also goes to the message
     * list. A voice-live PK also plays it on pkHolder, and both paths can fire for one message.
     */
    public final void handleExpressionMsg(LiveMsgModel lmodel) {
        if (lmodel.getMessage() != null && lmodel.getMessage() instanceof ConnectorUser.ExpressionMsg) {
            ConnectorUser.ExpressionMsg data = (ConnectorUser.ExpressionMsg) lmodel.getMessage();
            RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
            if (roomInfoManager.isMultiLiveRoom()) {
                MultiPkHolder hb = getSeatManager();
                if (hb instanceof  EmojiGameHolder) {
                     (( (EmojiGameHolder) hb) ).playEmoji(lmodel.getGMessage().getUserInfo().getUId(), data);
                     liveMsgHolder.handleLiveMessage(lmodel);
                }

            }
            if (isPking() && roomInfoManager.isVoiceLive()) {
                pkHolder.playEmoji(lmodel.getGMessage().getUserInfo().getUId(), data);
            }

        }
    }

    /**
     * 大足球状态刷新
     */
    public final void handleTreasureInfo(TreasureInfo treasureInfo) {

        //TreasureInfo为空 return
        if (treasureInfo == null) return;

        // The target gift must be in the gift list and be a TreasureGiftModel; otherwise a warning
        // is logged and no event is sent.
        LogUtils.debug("Treasure", "treasureInfo"+treasureInfo);

        GiftModel giftModel = getGiftModelById(treasureInfo.getTargetGiftId());

        //礼物列表中未查到此礼物id，return
        if (giftModel == null) {
            LogUtils.warn("Treasure", "礼物列表中未查到此礼物");
            return;
        }

        if (!(giftModel instanceof TreasureGiftModel)) {
            LogUtils.warn("Treasure", "此礼物类型不是大足球");
            return;
        }
        List<GiftModel> list = new ArrayList<>();
        // Each sub-gift id is looked up, and ids not in the gift list are skipped, so the list can
        // be shorter than getGiftIds().
        for (int i : giftModel.getGiftIds()) {
            if (getGiftModelById(i) != null) {
                list.add(getGiftModelById(i));
            }
        }
        // Sent through the event bus instead of a direct holder call, so any subscriber gets the
        // target, transaction id, action, time left, resolved gifts and sequence.
        EventBusHelper.post(new TreasureEvent((TreasureGiftModel) giftModel, treasureInfo.getTargetTransactionId(), treasureInfo.getAction(), treasureInfo.getTimeLeft(),
                list, treasureInfo.getSequence()));
    }

    /**
     * Does nothing while liveMsgHolder is null.
     */
    public void onRechargeAccumulateResponse(RechargeAccumulateRechargeShow.Response response){
        LiveBottomHolder holder = liveMsgHolder;
        if (holder != null) {
            holder.onRechargeAccumulateShow(response);
        }
    }

    /**
     * PK 结束
     */
    public void handlePkStop() {
        // Flags are reset and the switch-room entry recomputed before the holders are notified.
        // Each onPkStop is wrapped on its own, so a failing holder does not stop the rest.
        audioInputAllowed = false;
        isMessageHandled = false;
        showOrHideSwitchRoomView();
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onPkStop(pkStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.debug(logTag, "onPkStop error " + e.getMessage());
                }
            }
        }
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        // The voice animation turned off in handlePkStart comes back only when the room is voice
        // live.
        showVoiceAnimation(roomInfoManager.isVoiceLive());

        LogUtils.debug("pkmsg", "onPkStop");

        updatePkMuteState();

        // Room type 0 is written to the current user room info and, when monitoring is on, to the
        // monitor data factory, which also records the PK end.
        if (roomInfoManager.getCurrentUserRoomInfo() != null) {
            roomInfoManager.getCurrentUserRoomInfo().setRoomType(0);
        }

        if (LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
            LiveMonitorDataFactory liveMonitorDataFactory = LiveMonitorReportManager.getInstance().getDataFactory();
            liveMonitorDataFactory.updateRoomType(0);
            liveMonitorDataFactory.onPKEnd();
        }

    }

    /**
     * 播放气球游戏的开奖动画
     */
    public void playBalloonGiftAnimation(long webpGift, long goldGift, Constant.UserInfo userInfo) {
        // Both ids must resolve to gift models, and the log names whichever one is missing. The
        // animation then plays only if the webp gift is a WebpGiftModel.
        GiftModel goldGiftModel = getGiftModelById(goldGift);
        GiftModel webpGiftModel = getGiftModelById(webpGift);
        if (goldGiftModel == null || webpGiftModel == null) {
            LogUtils.debug("BalloonGame", (webpGiftModel == null ? "playWebpAnimForBalloonGift---->playGiftModel is null" : "") + "," + (goldGiftModel == null ? "playWebpAnimForBalloonGift---->winGiftModel is null" : ""));
            return;
        }
        LogUtils.debug("BalloonGame", "playWebpAnimForBalloonGift---->winGiftModel model " + goldGiftModel + " , playGiftModel model " + webpGiftModel);
        if (webpGiftModel instanceof WebpGiftModel) {
            AnimationUserModel animationUserModel = new AnimationUserModel(
                    UserInfoUtils.formatDisplayName(userInfo.getUId(), userInfo.getUserName()),
                    ImageUrlUtils.appendSizeSuffix(userInfo.getUserIcon(), "_100_100"), 0l,
                    manager.getString(R.string.balloon_draw_gift), userInfo.getVip(), userInfo
            );
            // Turns off the give label for the animation, which plays once with the gold gift's
            // name as its text.
            animationUserModel.showGive(false);
            playWebpAnimation(userInfo.getUId(), animationUserModel, 1, false, webpGiftModel, goldGiftModel.getName());
        }
    }

    /**
     * 设置SDK改变信息
     */
    public void setStreamSdkChangeInfo(LiveStreamSdkChangeInfo info, String callFrom) {
        // A null info only logs. Any type other than 1 shows a debug text and a non-cancelable
        // alert whose button goes to onFinishDialogClick.
        LogUtils.debug(logTag, "setStreamSdkChangeInfo----> sdkChangeInfo = "+info +" ,callFrom = "+callFrom);

        if (info != null) {
            if (info.getType() != 1) { // only show message in low version
                LiveDebugUtils.showText(this, "930_切换SDK liveType = " + info.getLiveTypeId());
                manager.showAlertNoCancel(R.string.hint, R.string.live_room_low_version,
                        0, R.string.ok, null, (dialog, which) -> onFinishDialogClick(dialog, which));
            }
        }
    }

    /**
     * The entry starts visible only when the room is voice live, Unity games are enabled, the mic
     * is off and there is no PK. If the user can change the room type, it is forced hidden while a
     * GunHero game under room control or a game room is playing, or in a test env with a
     * permanent, room-controlled live. If the user cannot change it, any test env hides it.
     */
    public void showOrHideSwitchRoomView() {
        boolean isUnityGameEnable = CurrentUserManager.isUnityGameEnable();
        boolean isShowSwitchRoomView = RoomInfoManager.INSTANCE.isVoiceLive() && isUnityGameEnable && !isMicOn() && !isPking();
        if (RoomInfoManager.INSTANCE.currentUserCanChangeRoomType()) {
            // The inner branch runs only when the Unity holder is absent, not in GunHero mode, or
            // not under room control, and no game room is playing.
            if ((unityGameHolder == null || unityGameHolder.getRoomGameMode() != LiveRoomGameMode.GunHeroGameMode.INSTANCE || !RoomInfoManager.INSTANCE.isRoomControl()) && !isRoomGamePlaying()) {
                if (!DebugUtils.isTestEnv() || !RoomInfoManager.INSTANCE.isPermanentLive()
                        || !RoomInfoManager.INSTANCE.isRoomControl()) {
                } else {
                    isShowSwitchRoomView = false;
                }
            } else {
                isShowSwitchRoomView = false;
            }
        } else {

            if (!DebugUtils.isTestEnv()) {
            } else {
                isShowSwitchRoomView = false;
            }
        }

        LogUtils.log("showOrHideSwitchRoomView: " + isShowSwitchRoomView + "currentUserCanChangeRoomType:" + RoomInfoManager.INSTANCE.currentUserCanChangeRoomType() + "isVoiceLive:" + RoomInfoManager.INSTANCE.isVoiceLive()
                + "isShowOtherViews:" + showOtherViews + "isUnityGameEnable:" + isUnityGameEnable
                + "isGameRoomPlaying:" + isRoomGamePlaying() + "isGamePlaying:" + isGamePlaying() + "isPkMatchingOrInviting" + isMicOn() + "isPking" + isPking());

        //关闭对应弹层
        if (unityGameHolder != null) {
            // The game room dialog is closed only when the entry ends up hidden, so it cannot stay
            // open without its entry.
            if (!isShowSwitchRoomView && unityGameHolder.getGameRoomDialog() != null && unityGameHolder.getGameRoomDialog().isShowing()) {
                unityGameHolder.getGameRoomDialog().dismiss();
            }
        }

        // Every call reports the final visibility to the action holder, when there is one.
        if (getLiveActionHolder() != null) {
            getLiveActionHolder().onVoiceLiveChanged(isShowSwitchRoomView);
        }
    }

    /**
     * The list is always cleared first and refilled only with one to three entries; a null list,
     * an empty list or one with four or more leaves it empty. For example, four entries give an
     * empty list.
     */
    public void updateTopThreeList(List<RoomListTopOuterClass.RoomListTop> list) {
        topThreeList.clear();
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(list) && list.size() <= 3) {
            for (RoomListTopOuterClass.RoomListTop roomListTop : list) {
                topThreeList.add(ConnectorSystem.TopThree.newBuilder()
                        .setUid(roomListTop.getUid())
                        .setIsInvisible(roomListTop.getIsInVisible())
                        .build());
            }
        }
    }

    /**
     * Newlines become <br/> so the formatted text keeps its line breaks. The purple flags choose
     * both the format string and the text id, and the message goes out with checking, bubble and
     * icons turned off.
     */
    public void addNoticeMessage(String message) {
        LogUtils.debug(logTag, "addNoticeMessage " + message);
        LiveMsgModel liveMsg = new LiveMsgModel();
        liveMsg.setNewViewType(1);
        liveMsg.setType(1004);
        if (UserInfoUtils.useNewPurpleStyle() || UserInfoUtils.forceNewPurpleStyle) {
            liveMsg.setMsgContent(StringFormatUtils.format(getString(R.string.live_msg_purple_new), StringFormatUtils.format(getString(R.string.room_broadcast_format), message.replace("\n", "<br/>")), ""));
            liveMsg.setTextId(LiveMsgModel.MSG_PURPLE_ALL_NEW);
        } else {
            liveMsg.setMsgContent(StringFormatUtils.format(getString(R.string.live_msg_purple), StringFormatUtils.format(getString(R.string.room_broadcast_format), message.replace("\n", "<br/>")), ""));
            liveMsg.setTextId(LiveMsgModel.MSG_PURPLE_ALL);
        }

        liveMsg.setNeedCheckMessage(false);
        liveMsg.setUserMsgContentAsAllMsg(true);
        liveMsg.setShowBubble(false);
        liveMsg.setShowIcons(false);
        liveMsgHolder.handleLiveMessage(liveMsg);
    }

    /**
     * Client flags come first: a multi-live room without HD gives 240x320, and another room with
     * low resolution gives 480x720. Otherwise streamParams decide, using PK or normal size, and
     * 720x1280 is the default when streamParams are null.
     */
    public int[] getStreamResolution() {
        //画质配置，根据房间类型，以及具体画质
        int specStreamWidth = 0;
        int specStreamHeight = 0;
        if (isMultiLiveRoom()) {
            if (!CurrentUserManager.isMultiLiveHdEnabled()) {
                specStreamWidth = 240;
                specStreamHeight = 320;
            }
        } else {
            if (CurrentUserManager.isLowResolutionEnabled()) {
                specStreamWidth = 480;
                specStreamHeight = 720;
            }
        }

        //如果是前台配置画质，以前台为准
        if (specStreamWidth != 0 && specStreamHeight != 0) {
            return new int[]{specStreamWidth, specStreamHeight};
        }

        int width = 720;
        int height = 1280;
        if (streamParams != null) {
            if (RoomInfoManager.INSTANCE.isPking()) {
                width = streamParams.getPkWidth();
                height = streamParams.getPkHeight();
            } else {
                width = streamParams.getWidth();
                height = streamParams.getHeight();
            }
        }

        return new int[]{width, height};
    }

    @NonNull
    public final GameLuckyBagInfo.LuckyBagInfo buildLuckyBagInfo(GameLuckyPagInfoPushBean p) {
        GameLuckyBagInfo.LuckyBagInfo.Builder builder = GameLuckyBagInfo.LuckyBagInfo.newBuilder()
                .setId(p.getId())
                .setRid(p.getRid())
                .setRegionCode(p.getRegionCode())
                .setJoinCondition(p.getJoinCondition())
                .setOpenTime(p.getOpenTime())
                .setStartTime(p.getStartTime())
                .setEndTime(p.getEndTime())
                .setTotalPrice(p.getTotalPrice());
        for (JackpotGift jackpotGiftInfo : p.getJoinGiftList()) {
            builder.addJoinGiftList(buildGiftConfig(jackpotGiftInfo));
        }
        for (JackpotGift jackpotGiftInfo : p.getJackpotGiftList()) {
            builder.addJackpotGiftList(buildGiftConfig(jackpotGiftInfo));
        }
        return builder.build();
    }

    /**
     * Types 1 to 3 need non-empty JSON content; type 4 is handled only when the content is empty.
     * Malformed or non-object content throws out of this method, because only the type 1 branch
     * catches its own errors.
     */
    public final void handleFansGroupMessage(LiveMsgModel msg) {
        if (msg.getMessage() != null && msg.getMessage() instanceof ConnectorSystem.FansGroupMsg) {
            ConnectorSystem.FansGroupMsg fansGroupMsg = (ConnectorSystem.FansGroupMsg) msg.getMessage();
            Logger3.d("fans_group", "handleFansGroupMessage json " + fansGroupMsg.getContent());

            if (!TextUtils.isEmpty(fansGroupMsg.getContent())) {
                JsonObject jsonContent = JsonParser.parseString(fansGroupMsg.getContent()).getAsJsonObject();

                switch (fansGroupMsg.getType()) {
                    case 1:
                        try {
                            // Each field is optional and stays null when absent; a value of the
                            // wrong type throws and is caught below.
                            Integer fansNumber = jsonContent.has("fansNumber")
                                    ? jsonContent.get("fansNumber").getAsInt() : null;
                            String groupName = jsonContent.has("groupName")
                                    ? jsonContent.get("groupName").getAsString() : null;

                            // Refreshes when at least one field is present, so the holder may
                            // receive a null for the other. For example, {"groupName":"A"} passes
                            // fansNumber null.
                            if (fansNumber != null || groupName != null) {
                                topHolder.refreshFansGroupLabel(fansNumber, groupName);
                            }
                        } catch (Exception e) {
                            Logger3.error(e);
                        }
                        break;

                    case 2:
                        // Only taskType is required; taskPoint, taskTarget and limit default to 0
                        // when absent.
                        if (jsonContent.has("taskType")) {
                            int taskType = jsonContent.get("taskType").getAsInt();
                            int taskPoint = 0;
                            int taskTarget = 0;
                            int limit = 0;
                            if (jsonContent.has("taskPoint")) {
                                taskPoint = jsonContent.get("taskPoint").getAsInt();
                            }
                            if (jsonContent.has("taskTarget")) {
                                taskTarget = jsonContent.get("taskTarget").getAsInt();
                            }
                            if (jsonContent.has("limit")) {
                                limit = jsonContent.get("limit").getAsInt();
                            }
                            // The new-style or new-UI flag picks the newer white text style. The
                            // same choice appears again for type 3.
                            msg.setTextId(LiveUtils.isNewMsgStyle() || LiveUtils.isNewUiMode ?
                                    LiveMsgModel.MSG_WHITE_NO_COLON_NEW : LiveMsgModel.MSG_WHITE_NO_COLON);
                            msg.setNewViewType(1);
                            // A limit of 1 shows the limit text without the point value. Otherwise
                            // the points are passed as a string, so taskPoint 5 becomes "5".
                            if (limit == 1) {
                                msg.setMsgContent(FansGroupConstants.INSTANCE.getTaskMsgLimit(manager, taskType, taskTarget));
                            } else {
                                msg.setMsgContent(FansGroupConstants.INSTANCE.getTaskMsg(manager, taskType, taskTarget, String.valueOf(taskPoint)));
                            }
                            liveMsgHolder.handleLiveMessage(msg);

                            // The event is posted only for the current user's own message, after
                            // the chat line has been added.
                            if (msg.getUserInfo() != null && msg.getUserInfo().getUId() == CurrentUserManager.getUid()) {
                                EventBusHelper.post(new FansGroupEvent(0, "", "BaseLiveDC_收到消息"));
                            }
                        }
                        break;
                    case 3:
                        if (jsonContent.has("newGrade")) {
                            msg.setTextId(LiveUtils.isNewMsgStyle() || LiveUtils.isNewUiMode ?
                                    LiveMsgModel.MSG_WHITE_NO_COLON_NEW : LiveMsgModel.MSG_WHITE_NO_COLON);
                            // newGrade is formatted into the upgrade string, so 3 becomes "3".
                            msg.setMsgContent(StringFormatter2.format(manager.getString(R.string.fansgroup_msg_upgrade), String.valueOf(jsonContent.get("newGrade").getAsInt())));
                            msg.setNewViewType(1);
                            liveMsgHolder.handleLiveMessage(msg);

                            if (msg.getUserInfo() != null && msg.getUserInfo().getUId() == CurrentUserManager.getUid()) {
                                EventBusHelper.post(new FansGroupEvent(0, "", "BaseLiveDC_收到消息2"));
                            }
                        }
                        break;
                }
            } else if (fansGroupMsg.getType() == 4 && isAsyncPkPlaying && manager instanceof LiveShowManager) {
                com.ixdevex.uplive.proto.fans.FansGroupInfo.GroupInfo groupInfo = CurrentUserManager.getFansGroupInfo();
                // Refreshes the message list only when the current user's group info exists but
                // has an empty name.
                if (groupInfo != null && TextUtils.isEmpty(groupInfo.getName())) {
                    liveMsgHolder.getMessageHolder().refresh();
                }
            }
        }
    }

    /**
     * Only the current user's grade is copied into the local profile; messages about other users
     * are only logged.
     */
    public final void handleUserInfoChangedMsg(LiveMsgModel msg) {

        if (msg.getUserInfo() != null) {
            Logger3.d(logTag, "handleUserInfoChangedMsg getUserLabelsList() " + msg.getUserInfo().getUserLabelsList().size() + " ,getUserInfo = " + msg.getUserInfo().getUId());

            long uid = msg.getUserInfo().getUId();

            if (uid == CurrentUserManager.getUid()) {
                CurrentUserManager.getProfile().setGrade(msg.getUserInfo().getUserGrade());
            }
        }
    }

    /**
     * A null response is ignored. The PK state is reset before the holder is told the PK ended.
     */
    public void handlePkFinish(ResponseBaseModel response) {
        if (response != null) {
            resetPkState();
            pkHolder.onPkFinish();
        }
    }

    /**
     * The bean is stored first in every case. The timer gets it only when a debug switch is on and
     * its matching status is nonzero. For example, liveState 0 and lastLiveStatus 2 with the
     * last-status switch on still sets the bean; otherwise the result view is hidden and the timer
     * cancelled.
     */
    public void updateLuckyBag(GameLuckyBagInfoBean bean) {
        luckyBagInfo = bean;
        if (luckyPagTimerHolder != null) {
            if ((DebugUtils.isLiveStateLuckyBagEnabled() && liveState != 0) || (DebugUtils.isLastStatusLuckyBagEnabled() && (lastLiveStatus != 0))) {
                luckyPagTimerHolder.setLuckyPagBean(bean);
            } else {
                //取消定时器，并且重置状态
                luckyPagTimerHolder.setResultShow(false);
                luckyPagTimerHolder.cancelTimer();
            }
        }
    }

    /**
     * Does nothing in new UI mode or when the config disallows it. The view is shown only if show
     * is true and no PK is running.
     */
    public void showVoiceAnimation(boolean show) {
        if (!LiveUtils.isNewUiMode && dcConfig.canShowVoiceAni()) {
            getLuckyPagWinnerHolder.setVisibility(show && !isPking() ? View.VISIBLE : View.GONE);
            // The autoplay URL is set only when the view ends up visible; hiding it leaves the
            // image as it was.
            if (getLuckyPagWinnerHolder.getVisibility() == View.VISIBLE) {
                getLuckyPagTimerHolder.setAutoPlayUrl("http://cdn.example/background/live_voice_ani.webp");
            }
        }
    }

    public void setVideoSize(int width, int height) {
        if (videoProcessor != null) {
            videoProcessor.setVideoSize(width, height);
        }
    }

    /**
     * Returns -1 when no processor exists; otherwise returns the processor's own result.
     */
    public int addSticker(String configPath, String contentPath) {
        int result = -1;
        if (videoProcessor != null) {
            result = videoProcessor.addSticker(configPath, contentPath);
        }
        Logger3.info("addSticker  mVideoProcessor = " + videoProcessor + " ,path=" + contentPath + ",result= " + result);
        return result;
    }

    /**
     * Messages flagged as server messages to this user are dropped here instead of shown.
     */
    public void addLiveMsg(LiveMsgModel msgModel) {
        if (!msgModel.isServerMsgToThisUser()) {
            liveMsgHolder.handleLiveMessage(msgModel);
        }
    }

    /**
     * 响应钱包币的变更广播消息，
     * 可提现钱包的数值
     */
    public final void handleWithDrawableCoinUpdateMsg(String json) {
        Logger3.d("WithDrawableCoin", "handleWithDrawableCoinUpdateMsg isCoinCanWithdraw-->" + LiveUtils.isCoinCanWithdraw + "--json-->" + json);
        if (LiveUtils.isCoinCanWithdraw) {
            if (!TextUtils.isEmpty(json)) {
                JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
                if (jsonObject.has("WITHDRAW_BILL_NUM")) {
                    int withDrawableCoin = jsonObject.get("WITHDRAW_BILL_NUM").getAsInt();
                    topHolder.setWithDrawableCoin(withDrawableCoin);
                }
            }
        }
    }

    /**
     * True if either redpacket predicate accepts the packet.
     */
    public boolean canShowRedpacket(UserRedpacketMsg.UserRedpacket up) {
        return isRedpacketGiftOne(up) || isRedpacketOther(up);
    }

    /**
     * A null info tears down the async PK, and info for another room is ignored. The period is
     * stored before the view is prepared. The holder is created and registered only once, then
     * updated on every call.
     */
    public void updateAsyncPk(AsyncPkInfo asyncPkInfo) {
        if (asyncPkInfo != null) {

            if (asyncPkInfo.getRoomId() == getRoomId()) {
                MessageValidator.asyncPkPeriod = asyncPkInfo.getCurrentPeriod();
                prepareAsyncPkView();

                if (asyncPkHolder == null) {//创建PK界面
                    asyncPkHolder = new LiveAsyncPkHolder(manager);
                    asyncPkHolder.initViews(view);

                    registerHolder(asyncPkHolder);
                }
                asyncPkHolder.updateAsyncPkStatusView(asyncPkInfo);
            }
        } else {
            destroyAsyncPk();
        }

    }

    /**
     * Gift effects are dropped when the room is cleared or the user has switched effects off. WebP
     * gifts may trigger a one-time storage hint. Gifts not yet cached are queued for delay and
     * downloaded. Cached gifts play now, or are deferred during a game unless tapped. A sound file
     * is then fetched if needed.
     */
    public final void playWebpAnimation(long senderId, AnimationUserModel userModel, int numContinuous, boolean gifto, GiftModel giftModel, String receiveGiftUserName) {
        String webpInfo = " giftId " + giftModel.getGiftId() + " name " + giftModel.getName() + " showName " + receiveGiftUserName
                + " sendUid " + senderId + " UserInfo send id " + (userModel.getUserInfo() == null ? 0 : userModel.getUserInfo().getUId())
                + " receive id " + userModel.getRid() + " receive name " + userModel.getReciever();

        // When the author is hidden or the screen is cleared, the gift is dropped and logged with
        // the full gift description.
        boolean isCanShowAnimation = isPlayingOrShown();
        Logger3.d("WebpAnimation", "isCanShowAnimation:: " + isCanShowAnimation);
        if (!isCanShowAnimation) {
            GiftAnimLog.INSTANCE.onException("ClearScreenDrop", "BaseLiveDC" + ".playWebpAnimation.isShowOrWatch="
                    + isAsyncPkPlaying + ",isShowOtherViews=" + isShowOtherViews() + ",webpInfo=" + webpInfo);
            return;
        }
        // The switch is checked per sender and receiver; non-WebP gift models pass it but do
        // nothing more here.
        boolean isOpen = isGiftEffectOpen(senderId, userModel.getRid());
        if (isOpen) {
            if (giftModel instanceof WebpGiftModel) {
                // The hint is skipped if any of these holds: Android Q storage mode, hasPkStarted
                // already true, permission granted, hint debug switch off, or no async PK running.
                boolean hasLoadStoragePermission = StorageUtils.INSTANCE.isAndroidQ() || hasPkStarted
                        || LiveUtils.hasStoragePermission(manager) || !DebugUtils.isStorageHintEnabled() || !isAsyncPkPlaying;
                if (!hasLoadStoragePermission) {
                    Logger3.d("WebpAnimation", "playWebpAnimation STORAGE_PERMISSION_REQUEST_CODE_RECEIVE_GIFT ");
                    if (permissHintDialog == null) {
                        permissHintDialog = new PermissHintDialog(manager);
                    }
                    permissHintDialog.showStoragePermissionOnReceiveGiftHint(new PermissHintDialog.OnPermissionHintListener() {

                        @Override
                        public void onAgreeClick(@NotNull PermissHintDialog.PermissionHint hint) {
                            // Agreeing requests storage permission through the manager; declining
                            // does nothing. Either way this gift was already dropped by the return
                            // below.
                            LiveUtils.requestStoragePermission(DataCenter.accessManager(DataCenter.this), 203, true, false);
                        }

                        @Override
                        public void onDisAgreeClick(@NotNull PermissHintDialog.PermissionHint hint) {
                        }
                    });
                    CurrentUserManager.markStorageHintShown();
                    // Setting this makes the condition above pass for later gifts, so the hint
                    // appears at most once while the flag stays true.
                    hasPkStarted = true;
                    GiftAnimLog.INSTANCE.onException("Permission", webpInfo);
                    return;
                }
                WebpGiftModel webpGiftModel = (WebpGiftModel) giftModel;

                //检查特效是否下载到本地
                webpGiftModel.checkWebpGiftInCacheForce();
                if (!webpGiftModel.getCouldAnimShow()) {
                    Logger3.d("WebpAnimation", "playWebpAnimation 特效文件未下载 " + webpInfo);

                    // Type 6 gifts are not delayed or downloaded here; they are only logged.
                    if (webpGiftModel.type != 6) {
                        // 动画特效地址不为空时加入延迟播放
                        if (!TextUtils.isEmpty(webpGiftModel.getAnimUrl()) && (LiveUtils.hasStoragePermission(manager) || StorageUtils.INSTANCE.isAndroidQ())) {
                            addDelayGift(userModel, numContinuous, gifto, webpGiftModel);
                            GiftAnimLog.INSTANCE.onException("UnDown", webpInfo + " url=" + webpGiftModel.getAnimUrl());

                        } else if (TextUtils.isEmpty(webpGiftModel.getAnimUrl())) {
                            GiftAnimLog.INSTANCE.onException("Other", "BaseLiveDC" + ".playWebpAnimation.url为空" + "=" + webpGiftModel + " webpInfo=" + webpInfo);
                        } else {
                            GiftAnimLog.INSTANCE.onException("Permission", "BaseLiveDC" + ".playWebpAnimation.无存储权限=" + webpInfo);
                        }
                        // The download is started whether or not the gift was queued for delay.
                        downloadWebpAnimation(webpGiftModel);
                    } else {
                        Logger3.d("WebpAnimation", "精灵不显示延迟播放 webpGiftModel =" + webpGiftModel.getName());
                    }
                } else {
                    Logger3.d("WebpAnimation", "playGift PlayFormTap + " + (userModel.getPlayFormTap() ? "通过点击播放" : "非点击播放"));
                    // While a game runs, gifts are deferred unless the user started playback by
                    // tapping.
                    if (gameIgnoreGiftAnimation(senderId, "playWebpAnimation") && !userModel.getPlayFormTap()) {
                        Logger3.d("WebpAnimation", "GamePlaying addDelayGiftInfo ");
                        addDelayGift(userModel, numContinuous, gifto, webpGiftModel);
                    } else {
                        boolean isGiftShowByMe = CurrentUserManager.isGiftShowByMe();
                        Logger3.d("WebpAnimation", "playWebpAnimation 文件已下载,开始播放 " + webpInfo + ",isGiftShowByMe=" + isGiftShowByMe);
                        // Plays once per continuous count, so 3 gives three calls and 0 plays
                        // nothing.
                        for (int j = 0; j < numContinuous; j++) {

                            // For "gifto" gifts the receiver name gets a space and the gifto
                            // label. The last argument is true only when gifts are shown by me and
                            // sender and receiver are the same user.
                            animationHolder.playWebpGift(webpGiftModel, userModel, (receiveGiftUserName) + (gifto ? " " : "") + (gifto ? manager.getString(R.string.gifto_gift_name) : ""), (isGiftShowByMe && isSameUser(senderId, userModel.getRid())));
                        }
                    }
                }

                // 存在音频文件地址且无PAG/MP4资源时，下载未缓存的声音文件
                if (!TextUtils.isEmpty(webpGiftModel.getSoundUrl()) && !webpGiftModel.hasPAGRes() && !webpGiftModel.hasMp4Res()) {

                    if (!CacheManager.INSTANCE.isGiftResourceLocalExist(webpGiftModel.getSoundUrl())) {
                        Logger3.d("WebpAnimation", "playWebpAnimation 声音文件未下载 " + webpInfo);
                        CacheManager.INSTANCE.downloadUrlToCache(new Task().setMd5(webpGiftModel.getSoundMD5()).setUrl(webpGiftModel.getSoundUrl()).setPath(StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL));
                    }
                }
            }
        } else {
            // A drop caused by the switch being off is logged as an exception only for gifts from
            // other users.
            if (senderId != CurrentUserManager.getUid()) {
                GiftAnimLog.INSTANCE.onException("CloseDrop", webpInfo);
            }
            Logger3.d("WebpAnimation", "playWebpAnimation 用户关闭了礼物特效 " + webpInfo);
        }
    }

    /**
     * The router instance is created once and kept. Each call replaces its arguments with the
     * current author uid before showing it. If the router returns null, nothing is shown and the
     * next call tries again; any failure is caught and logged.
     */
    public void showRankPkDialog() {
        try {
            if (dialogFragment2 == null) {
                dialogFragment2 = (DialogFragment) Router.createInstanceRouter("router://scheme.ixdevex.module/rank/pk/list").createInstance();
            }
            if (dialogFragment2 != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", getAuthorUid());
                dialogFragment2.setArguments(bundle);
                dialogFragment2.show(manager.getContext().getSupportFragmentManager(), "LiveRankPKDialog1");

            }
        } catch (Exception e) {
            Logger3.error(e);
        }

    }

    /**
     * Tasks are only appended; the list is never trimmed or deduplicated here.
     */
    public final void addTask(Task task) {
        if (downloadTasks == null) {
            downloadTasks = new ArrayList<>();
        }
        downloadTasks.add(task);
        Logger3.d(logTag, "addTask task size " + downloadTasks.size());
    }

    /**
     * The message is formatted and shown only when third-party or own games may be shown;
     * foundingSwitch is only logged.
     */
    public final void handleGameWinningMsg(LiveMsgModel msg) {
        if (msg.getMessage() != null && msg.getMessage() instanceof ConnectorSystem.GameWinningMsg) {
            boolean foundingSwitch = LiveUtils.foundingSwitch == 1;
            boolean canShowThirdOrSelfGame = UserSession.canShowThirdOrSelfGame("BaseLiveDC_handleGameWinningMsg");
            ConnectorSystem.GameWinningMsg gameWinningMsg = (ConnectorSystem.GameWinningMsg) msg.getMessage();

            Logger3.d(logTag, "handleGameWinningMsg msg = {getContent = " + gameWinningMsg.getContent() + " ,getTargetGameUrl = "
                    + gameWinningMsg.getTargetGameUrl() + " ,foundingSwitch = " + foundingSwitch + " ,canShowThirdOrSelfGame = " + canShowThirdOrSelfGame);
            if (canShowThirdOrSelfGame) {
                msg.setShowIcons(false);
                if (!TextUtils.isEmpty(gameWinningMsg.getTargetGameUrl())) {
                    // Tag 9 carries the game URL only when one is present.
                    msg.setTag(9, gameWinningMsg.getTargetGameUrl());
                }
                msg.setUserMsgContentAsAllMsg(true);
                // The style flag picks which purple template supplies both the text id and the
                // formatted content.
                if (LiveUtils.isNewMsgStyle() || LiveUtils.isNewUiMode) {
                    msg.setTextId(LiveMsgModel.MSG_PURPLE_ALL_NEW);
                    msg.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL_NEW), gameWinningMsg.getContent()));
                } else {
                    msg.setTextId(LiveMsgModel.MSG_PURPLE_ALL);
                    msg.setMsgContent(StringFormatter2.format(manager.getString(LiveMsgModel.MSG_PURPLE_ALL), gameWinningMsg.getContent()));
                }
                msg.setNewViewType(1);
                liveMsgHolder.handleLiveMessage(msg);
            }
        }
    }

    /**
     * True only if the key was recorded and no more than timeout milliseconds have passed. For
     * example, a time stored at 1000 and a check at 100000 with timeout 120000 gives an elapsed
     * time of 99000, so the result is true. Any exception, such as a missing map, yields false.
     */
    public boolean isRecentlyRequested(String key, long timeout) {
        try {
            // 进房提示时使用固定的间隔
            if (RoomInfoManager.enterRoomHint()) {
                // The enter-room hint overrides the caller's timeout with 120000 ms.
                timeout = 120 * 1000;
            }
            if (!cache.containsKey(key)) {
                return false;
            }
            return System.currentTimeMillis() - cache.get(key) <= timeout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On success every holder is told about the follow. A follow-and-quit request stops the player
     * and signals the manager. In a multi-host room, following a seated guest who is not the
     * author also broadcasts it and posts a local copy, since the broadcast is not echoed back as
     * a server message. Known error codes map to specific toasts and all others to a generic
     * failure toast.
     */
    public void handleAttentionResponse(LiveAttentionResponse response) {
        if (ResultResponse.Code.SC_SUCCESS == response.getCode()) {
            chatHolder.onFollowSuccess(response.getUid());
            getLiveTopHolder().onAttentionResponse(response);
            getAnimationHolder().attentionSuccess(response.getUid());
            getLiveActionHolder().onAttentionResponse(response);
            if (response.getFollowRequest() != null && (response.getFollowRequest().getType()
                    == FollowRequest.Companion.getTYPE_FOLLLOW_AND_QUIT())) {
                LivePlayerDelegate.INSTANCE.stop();
                manager.sendEmptyMessage(1002);
            }

            if (RoomInfoManager.INSTANCE.isMultiLiveRoom() && response.getUid() != getAuthorUid()) {
                if (getSeatManager().isMultiLiving(response.getUid())) {
                    ConnectorUser.UserBroadcast userBroadcast = ConnectorUser.UserBroadcast.newBuilder()
                            .setRName(TextUtils.isEmpty(response.getFollowRequest().getUserName()) ? "" : response.getFollowRequest().getUserName())
                            .build();
                    ChatRoomClient.getInstance().sendBroadcast(49, userBroadcast);
                    LiveMsgModel liveMsgModel = new LiveMsgModel(54);
                    liveMsgModel.setMessage(userBroadcast);
                    // Marked as a local message so the chat path treats it as self-generated.
                    liveMsgModel.setServerMsg(false);
                    liveMsgModel.setUserInfo(CurrentUserManager.buildUserInfo(getCurrentRoomInfo()));
                    manager.sendMessage(manager.obtainMessage(1017, liveMsgModel));
                }
            }
            attentionHolder.onAttentionResponse(response);
        } else if (ResultResponse.Code.SC_FOLLOW_ALREADY_REACH_MAX_FOLLOW == response.getCode()) {
            showToastSysCenter(R.string.follow_response_max_num);
        } else if (ResultResponse.Code.SC_FOLLOW_ADD_LIMIT == response.getCode()) {
            showToastSysCenter(R.string.can_not_see_action);
        } else if (ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST == response.getCode()) {
            // This code uses the manager's plain system toast; the other failures use the centered
            // one.
            manager.showToastSys(R.string.uplive940_follow_banned);
        } else {
            showToastSysCenter(R.string.live_attention_failure);
        }
    }

    /**
     * Invalid or null responses are ignored. The profile pop is updated only when the request
     * asked for it. The room's author profile is replaced only when roomConfig exists and the uid
     * matches the author.
     */
    public void handleProfileResponse(ProfileResponse response) {
        if (response != null && response.isValid()) {
            ProfileModel profileModel = response.getProfileModel();
            if (response.getProfileRequest().getShowProfilePop()) {
                chatHolder.onProfileResponse(response);
            }
            //更新房间的主播信息
            if (null != roomConfig && profileModel.getUidLong() == getAuthorUid()) {
                roomConfig.setAuthorProfile(profileModel);
            }
            // Every valid profile is still dispatched and passed to the conference manager,
            // whatever the two checks above decided.
            dispatchProfileResponse(profileModel);
            getConferenceLiveManager().onProfileNewResponse(profileModel);
        }
    }

    /**
     * Builds the animation user from the message's sender and gift fields, with a 100-by-100 size
     * suffix on the icon URL, then hands off to startGiftAnimation.
     */
    public final void playGiftAnimation(LiveMsgModel msg, GiftModel giftModel) {
        playGiftAnimation(
                msg.getUid(),
                new AnimationUserModel(
                        LiveUtils.getShowName(msg.getUserInfo()),
                        ImageUrlHelper.addSizeSuffix(msg.getUserInfo().getUserIcon(), "_100_100"),
                        msg.getGiftMsgModel().getGiftReceiveUid(), msg.getGiftMsgModel().getReceiveGiftUserName(),
                        LiveUtils.getUserLabels(msg.getUserInfo().getUserLabelsList()),
                        msg.getUserInfo()),
                msg.getGiftMsgModel().getNumContinuous(), msg.getGiftMsgModel().isGifto(), giftModel);
    }

    /**
     * The flag is stored before the null check, so it reflects the last request even without a
     * processor.
     */
    public void setStreamMuted(boolean flag) {
        this.cameraFlag = flag;
        if (videoProcessor != null) {
            videoProcessor.setMuted(flag);
        }
    }

    /**
     * The dialog is created through the router only once and then reused; each call gives it a
     * fresh argument bundle with the current author uid before showing it. The second null check
     * covers a router that returns no instance. Any failure is logged and not rethrown.
     */
    public void showContributionRankDialog() {
        try {
            if (dialogFragment == null) {
                dialogFragment = (DialogFragment) Router.createInstanceRouter("router://scheme.ixdevex.module/rank/contribution/list").createInstance();
            }

            if (dialogFragment != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", getAuthorUid());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(manager.getContext().getSupportFragmentManager(), "LiveRankContributionDialog1");
            }
        } catch (Exception e) {
            Logger3.e(e);
        }
    }

    /**
     * Updates the download progress of the delay gifts matching the given webp gift
     */
    public final void playWebpGift(long downloadLength, long allLength, boolean isDownloadWebp, WebpGiftModel webpGiftModel) {
        if (RtlUtils.isNotEmpty(delayGiftList)) {
            // Every matching entry is updated, not just the first. The flag decides which pair of
            // sizes the numbers go to: true sets the webp sizes, false sets the audio sizes.
            for (DelayPlayGiftInfo info : delayGiftList) {
                if (info.getWebpGiftModel() != null && info.getWebpGiftModel().giftId == webpGiftModel.giftId) {
                    if (isDownloadWebp) {
                        info.setWebpDownloadSize(downloadLength);
                        info.setWebpAllSize(allLength);
                    } else {
                        info.setAudioDownloadSize(downloadLength);
                        info.setAudioAllSize(allLength);
                    }
                }
            }

            // Progress for other gifts is only stored; the panel is redrawn just for the current
            // delay gift, and not while the activity is finishing.
            if (currentDelayGift != null && currentDelayGift.getWebpGiftModel() != null
                    && currentDelayGift.getWebpGiftModel().getGiftId() == webpGiftModel.getGiftId()) {
                if (!manager.getContext().isFinishing()) {
                    updateGiftPanel(false);
                }
            }
        }
    }

    /**
     * Tasks are handed on only when manager is a LiveActivity; for any other manager the task is
     * silently dropped.
     */
    public void scheduleTimerTask(LiveTimerManager.LiveTimerTask liveTimerTask) {
        if (manager instanceof LiveActivity) {
            (((LiveActivity) manager)).addTimerTask(liveTimerTask);
        }
    }

    /**
     * Picks the cheapest online gift of type 7, using 0 as the marker for "nothing chosen yet".
     * For example, with prices 50, 20 and 30 in that order: the first gift sets the minimum to 50,
     * the second lowers it to 20, and the third is skipped, so the 20 gift is returned. Returns
     * null when no online gift has type 7.
     */
    public final GiftModel findLowestPriceOnlineGift() {
        int minPrice = 0;
        GiftModel giftModel = null;
        for (GiftModel temp : giftModels) {
            if (temp.isOnLined()) {
                if (7 == temp.getType()) {
                    if (minPrice == 0) {
                        minPrice = temp.getPrice();
                        giftModel = temp;
                        continue;
                    }
                    if (temp.getPrice() < minPrice) {
                        minPrice = temp.getPrice();
                        giftModel = temp;
                    }
                }
            }
        }
        return giftModel;
    }

    /**
     * The same flag is passed to the holder lookup and to the holder; a null holder means nothing
     * happens.
     */
    public void handleGreedyIconVisible(boolean visible) {
        LiveGreedyIconHolder greedyIconHolder = getFloatIconManager().getLiveGreedyIconHolder(visible);
        if (greedyIconHolder != null) {
            greedyIconHolder.handleGreedyVisible(visible);
        }
    }

    /**
     * The flag is set only when the logged-in user is the room author and the message comes from
     * another user; in every other case the message is left unchanged.
     */
    public void markTextClickable(LiveMsgModel msgModel) {
        if (CurrentUserManager.isLoggedIn() && getAuthorUid() == CurrentUserManager.getUid()) {
            if (msgModel != null && msgModel.getUserInfo() != null && msgModel.getUserInfo().getUId() != CurrentUserManager.getUid()) {
                msgModel.setNeedHandleTextClick(true);
            }
        }
    }

    public void jumpToAnotherRoom(LiveListModel roomInfo) {
        // roomInfo is dereferenced here, so it must not be null.
        Logger3.d(logTag, "jumpToAnotherRoom roominfo " + roomInfo.getRoomId());
        ActivityNavigator.jumpToLiveRoom(manager.getContext(), roomInfo, roomModel);
    }

    /**
     * A new extra-info object is built on each call and replaces the room info's existing one, so
     * fields not set here are lost. The guard flag is true when the level is above 0. The guard
     * star is 1 only when the guard user is the current user. The mount id is copied only when a
     * response is present.
     */
    public void updateGuardInfo() {

        if (getCurrentRoomInfo() != null && guardInfo != null) {
            UserInfoExtraInfo userInfoExtraInfo = new UserInfoExtraInfo();
            userInfoExtraInfo.setGuardLevel(guardInfo.getGuardLevel());
            userInfoExtraInfo.setGuard(guardInfo.getGuardLevel() > 0);
            if (guardInfo.getResponse() != null) {
                Logger3.d("guard", "onGuardInfoResponse getUserMountId " + guardInfo.getResponse().getUserMountId());
                getCurrentRoomInfo().setMountId(guardInfo.getResponse().getUserMountId());
                if (guardInfo.getResponse().getGuardUserInfo() != null) {
                    userInfoExtraInfo.setGuardStar(guardInfo.getResponse().getGuardUserInfo().getUid() == CurrentUserManager.getUid() ? 1 : 0);
                }
            } else {
                Logger3.d(logTag, "onGuardInfoResponse getResponse is null");
            }

            getCurrentRoomInfo().setExtroInfo(userInfoExtraInfo);

        } else {
            Logger3.d(logTag, "setMountGuardInfo onGuardInfoResponse roominfo or guard is null");
        }
    }

    public final void handleH5ActiveMsg(LiveMsgModel liveMsgModel) {
        if (liveMsgModel.getMsgModel() != null && liveMsgModel.getMsgModel().getBody() != null) {
            // The extended body is read as UTF-8 text; an empty body ends the method.
            String extenseBody = liveMsgModel.getMsgModel().getBody().getExtenseBody().toStringUtf8();
            if (!TextUtils.isEmpty(extenseBody)) {
                Logger3.d(logTag, "handleH5ActiveMsg extendsBody " + extenseBody + " AuthorUid " + getAuthorUid() + " RoomId " + getRoomId());
                JsonParser parser = new JsonParser();
                // Gson throws on malformed JSON or on a body that is not a JSON object; nothing
                // here catches it, so the exception reaches the caller.
                JsonObject jsonObject = parser.parse(extenseBody).getAsJsonObject();
                if (jsonObject.has("type")) {
                    // The message is forwarded only for the startVote type with a non-empty h5Url;
                    // for example, {"type":"startVote","h5Url":"x"} sends message 4091 with "x".
                    if ("startVote".equals(jsonObject.get("type").getAsString())) {
                        if (jsonObject.has("h5Url")) {
                            String h5Url = jsonObject.get("h5Url").getAsString();
                            if (!TextUtils.isEmpty(h5Url)) {
                                sendMessageObj(4091, h5Url);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismisses both the held dialog and any dialog found under the auto-destroy tag. It gathers
     * what was done, or the exception text, into a single string, and the finally block writes one
     * log line only when that string is not empty.
     */
    public void hideWebDialogs() {
        String logTag2 = "";
        if (webViewDialog != null) {
            webViewDialog.dismiss();
            logTag2 += "hideWebDialog webViewDialog";
        }

        try {
            LiveWebViewDialog autoDismissDialog = (LiveWebViewDialog) manager.getContext().getSupportFragmentManager().findFragmentByTag("webViewDialog_auto_destory");
            if (autoDismissDialog != null) {
                autoDismissDialog.dismiss();
                logTag2 += " , hideWebDialog autoDismissDialog";
            }
        } catch (Exception e) {
            e.printStackTrace();
            logTag2 += e.getMessage();
        } finally {
            if (!TextUtils.isEmpty(logTag2)) {
                Logger3.d(logTag, logTag2);
            }
        }

    }

    @Override
    public void onUnstableTimeout() {
        Logger3.d("conference", "onUnstableTimeout roomInfo " + roomModel);
        // The lost-server dialog is shown in two cases: an async PK is playing and the room is
        // either not permanent or is permanent and canOpenPk allows it; or the author is watching
        // as audience and canOpenPk allows it. The dialog is posted through manager rather than
        // shown inline.
        if (isAsyncPkPlaying && (!RoomInfoManager.INSTANCE.isPermanentLive() || (RoomInfoManager.INSTANCE.isPermanentLive() && canOpenPk()))
                ||
                RoomInfoManager.INSTANCE.isAuthorAsAudience() && canOpenPk()) {
            this.manager.post(this::showLostServerDialog);
        }
    }

    /**
     * Only delay gifts backed by a webp model are animated; other gift ids are ignored, and
     * unknown ones are only skipped after the lookup.
     */
    public void playDelayGiftAnimation(LiveRedPacket redPacket) {
        GiftModel giftModel = getGiftModelById(redPacket.getGiftId());
        if (giftModel != null) {
            Logger3.d("BaseLiveDC", "playWebpAnimationForDelayGift " + redPacket.getTransactionId() + " gift model " + giftModel);
        }
        if (giftModel != null && giftModel instanceof WebpGiftModel && giftModel.isDelayGift()) {

            long uid = redPacket.getSendUid();
            // The sender avatar is requested at the _100_100 size. The receiver is the room owner,
            // or uid 0 with an empty name when roomModel is null. The animation plays with a count
            // of 1.
            AnimationUserModel sendUserModel = new AnimationUserModel(LiveUtils.getDisplayName(redPacket.getSendUid(), redPacket.getSendName()),
                    ImageUrlHelper.getSizedUrl(redPacket.getInfo().sendAvatar, "_100_100"), (long) (roomModel != null ? roomModel.getUid() : 0), roomModel != null ? roomModel.getUserName() : "", redPacket.getInfo().getVipGrade());

            playGiftAnimation(uid, sendUserModel, 1, false, giftModel);
        }
    }

    /**
     * Acts only in permanent or voice rooms. In a permanent room every seated uid above 0 is
     * kicked except the author's. In other rooms only seats with an index above 0 are cleared, so
     * seat 0 is always kept.
     */
    public void kickOutOtherUsers() {
        Logger3.d("conference", "kickOutOtherUser isVoiceLive " + RoomInfoManager.INSTANCE.isVoiceLive() + " isMuiltiliving " + RoomInfoManager.INSTANCE.isMultiLiveRoom());
        if (RoomInfoManager.INSTANCE.isPermanentLive() || RoomInfoManager.INSTANCE.isVoiceLive()) {
            List<LiveLianMaiModel> lianMaiModels = getLianMaiHolder().getLianMaiModels();
            if (RtlUtils.isNotEmpty(lianMaiModels)) {
                for (LiveLianMaiModel liveLianMaiModel : lianMaiModels) {

                    if (RoomInfoManager.INSTANCE.isPermanentLive() && liveLianMaiModel.getUid() > 0) {
                        if (liveLianMaiModel.getUid() != getAuthorUid()) {
                            sendKickOut((int) liveLianMaiModel.getUid(), 0);
                            Logger3.d("conference", "kickOutOtherUser uid " + liveLianMaiModel.getUid());
                        } else {
                            Logger3.d(logTag, "kickOutOtherUser 常驻房pk踢人,保留主播位置 " + liveLianMaiModel.getIndex());
                        }
                    } else if (liveLianMaiModel.getIndex() > 0 && liveLianMaiModel.getUid() > 0) {
                        sendKickOut((int) liveLianMaiModel.getUid(), 0);
                        Logger3.d("conference", "kickOutOtherUser uid " + liveLianMaiModel.getUid());
                    }
                }
            }
        }
    }

    /**
     * On success the chat, top and live holders are all told the uid; chatHolder and topHolder are
     * dereferenced without checks. Any other code shows a failure toast.
     */
    public void onAttentionCancelResponse(LiveAttentionResponse info) {
        if (ResultResponse.Code.SC_SUCCESS == info.getCode()) {
            chatHolder.onAttentionCancel(info.getUid());
            topHolder.followCancelResponse(info);
            if (getLiveHolder() != null) {
                getLiveHolder().attentionCancelSuccess(info.getUid());
            }
        } else {
            showToastSysCenter(R.string.live_remove_attention_failure);
        }
    }

    public void kickOutIfAudience(int uid) {
        if (RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            kickOutConferenceUser(uid);
        }
    }

    /**
     * Each holder gets its own try/catch so that one failing holder does not stop the rest; the
     * outer catch covers the iteration itself.
     */
    public void dispatchProfileResponse(ProfileModel profileModel) {
        try {
            if (RtlUtils.isNotEmpty(holders))
                for (BaseHolder2 baseHolder : holders) {
                    try {
                        baseHolder.onProfileResponse(profileModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger3.d(logTag, "onProfileResponseUpdateHolders" + e.getMessage());
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "onProfileResponseUpdateHolders" + e.getMessage());
        }
    }

    public void setOrientation(int orientation) {
        Logger3.d("orientation", "setOrientationConfig " + orientation);
        // The field is stored before the request, so it keeps the new value even if the activity
        // call throws.
        this.orientation = orientation;
        try {
            manager.getContext().setRequestedOrientation(orientation);
        } catch (Exception e) {
            Logger3.e(e);
        }
    }

    public void dispatchAvatarActionList(AvatarProfileGet.Response avatarActionList) {
        if (getAvatarHolder() != null) {
            getAvatarHolder().onAvatarActionListResponse(avatarActionList);
        }
    }

    public void dispatchAvatarInfoList(LongSparseArray<byte[]> avatarInfoList) {
        if (getAvatarHolder() != null) {
            getAvatarHolder().onAvatarInfoListResponse(avatarInfoList);
        }
    }

    /**
     * Any exception, including one from a null cache, is printed and swallowed, so the caller
     * cannot tell whether the value was stored.
     */
    public void putLongValue(String key, long value) {
        try {
            cache.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MediaStateManager getMediaStateManager() {
        if (mediaStateManager == null) {
            mediaStateManager = new MediaStateManager(manager, this);
        }
        return mediaStateManager;
    }

    /**
     * Jumps only when all of these hold: the target room id is set and differs from the current
     * room; the target owner is not the current author; the current user is not the author; and
     * the target owner is not the current user. Rooms that ask for a hint first show a confirm
     * dialog: cancel does nothing and OK hands the model to onHintConfirmed. Other rooms are
     * jumped to at once.
     */
    public void checkJumpToRoom(LiveListModel infoListModel) {
        if (infoListModel != null && infoListModel.getRoomIdlongValue() != 0 && infoListModel.getRoomIdlongValue() != getRoomId()
                && infoListModel.getUid() != getAuthorUid()
                && getAuthorUid() != CurrentUserManager.getUid()
                && infoListModel.getUid() != CurrentUserManager.getUid()
        ) {
            if (infoListModel.isShouldShowHint()) {
                DataCenter dialogController = this;
                manager.showAlert(R.string.hint, R.string.marquee_click_message, R.string.cancel, R.string.ok,
                        (dialog, which) -> DataCenter.onDialogNoop(dialog, which), (dialog, which) -> dialogController.onHintConfirmed(infoListModel, dialog, which));
            } else {
                jumpToAnotherRoom(infoListModel);
            }
        }
    }

    public ConferenceLianMaiManager getConferenceLianMaiManager() {
        if (conferenceLianMaiManager == null) {
            conferenceLianMaiManager = new ConferenceLianMaiManager(manager, this);
        }
        return conferenceLianMaiManager;
    }

    /**
     * The containers are captured only at creation; reassigning conferenceContainer or
     * containerView later does not reach an existing manager.
     */
    public ConferenceLiveManager getConferenceLiveManager() {
        if (conferenceLiveManager == null) {
            conferenceLiveManager = new ConferenceLiveManager(manager, this);
            conferenceLiveManager.setFlConference(conferenceContainer);
            conferenceLiveManager.setFlStream(containerView);
        }
        return conferenceLiveManager;
    }

    public void onBlankAreaClick() {
        Logger3.d(logTag, "onBlankClick .isAvatarRoom=" + RoomInfoManager.INSTANCE.isAvatarLiveRoom());
        // Handled only in portrait. When audio input is allowed and the keyboard is hidden, the
        // gap since the last click decides the action. For example, clicks at 1000 ms and 1200 ms
        // give a gap of 200, which is not above 300, so the pending dismissTask is cancelled
        // instead of scheduled.
        if (!isLandscape()) {
            if (audioInputAllowed) {
                if (!roomConfig.isShowingKeyBoard()) {
                    long anchorDiff = System.currentTimeMillis() - anchorUidCached;
                    if (anchorDiff > blankClickDelayMs) {
                        manager.postDelayed(dismissTask, blankClickDelayMs);
                    } else {
                        manager.removeCallbacks(dismissTask);
                    }
                }
            } else {
                if (!RoomInfoManager.INSTANCE.isAvatarLiveRoom()) {
                    // In this branch audioInputAllowed is false, so the argument is always true.
                    showOrHide(!audioInputAllowed);
                }
            }
        }
        // The time is recorded on every click, even in landscape, so the next gap is always
        // measured from the latest click.
        anchorUidCached = System.currentTimeMillis();

        clearLiveState();

        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder2 : this.holders) {
                holder2.onBlackClick();
            }
        }
    }

    public final void addLiveMessage(LiveMsgModel liveMsgModel) {
        // Messages addressed by the server to this user are not added here. The tag comes from
        // getAuthorLeaveStringRes, called with true only for type 27.
        if (!liveMsgModel.isServerMsgToThisUser()) {
            liveMsgModel.setTag(getAuthorLeaveStringRes(27 == liveMsgModel.getType()));
            liveMsgHolder.handleLiveMessage(liveMsgModel);
        }
    }

    /**
     * The flag is stored per user under "watch" plus the uid; returns false when no preferences
     * are set.
     */
    public final boolean hasWatched() {
        SharedPreferences preferences = sharedPreferences;
        if (preferences != null) {
            return preferences.getBoolean("watch" + CurrentUserManager.getUid(), false);
        }
        return false;
    }

    public void resetMsgHolder() {
        LiveMsgHolder msgHolder = liveMsgHolder;
        if (msgHolder != null) {
            msgHolder.reset();
        }
    }

    /**
     * Counts the gifts of the response by kind and logs the result
     */
    public final void logGiftListResponse(GiftListResponse response) {
        if (response == null) {
            return;
        }
        int smallGiftCount = 0;
        int webGiftCount = 0;
        int decorGiftCount = 0;
        int notOnlineNeedLoadWebGiftCount = 0;
        if (RtlUtils.isNotEmpty(response.getGiftModels())) {
            try {
                for (GiftModel giftModel : response.getGiftModels()) {
                    if (giftModel == null) {
                        continue;
                    }
                    // Type 1 counts as small before the class checks, so a type-1 webp gift is
                    // never counted as webp. Offline webp gifts are counted only when they still
                    // need loading. Any exception stops the loop but the partial counts are still
                    // logged.
                    if (giftModel.getType() == 31) {
                        Logger3.d(logTag, "onGiftResponse LIVE_GIFT_TYPE_TREASURE id = " + giftModel.getGiftId());
                    }
                    if (giftModel.getType() == 1) {
                        smallGiftCount++;
                    } else if (giftModel instanceof WebpGiftModel) {
                        if (giftModel.isOnLined()) {
                            webGiftCount++;
                        } else if (giftModel.isNeedLoad()) {
                            notOnlineNeedLoadWebGiftCount++;
                        }
                    } else if (giftModel instanceof DecorGiftModel) {
                        decorGiftCount++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger3.d(logTag, "onGiftResponse isMultiLiveRoom = " + RoomInfoManager.INSTANCE.isMultiLiveRoom() + " smallGiftCount = "
                + smallGiftCount + " ,webGiftCount = " + webGiftCount + " ,notOnlineNeedLoadWebGiftCount = " + notOnlineNeedLoadWebGiftCount
                + " ,decorGiftCount=" + decorGiftCount);
    }

    /**
     * Failures are reported rather than rethrown, including when the message holder or its
     * single-chat holder is null.
     */
    public void showSingleChat(ProfileModel profileModel) {
        try {
            getLiveMsgHolder().getSingleChatHolder().showSingleChat(profileModel);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    @Override
    public void onMixFinish() {
        Logger3.d(logTag, "onMixFinish ");
        // The flag is cleared before the event is posted, so subscribers already see that mixing
        // has finished.
        isAudioMixing = false;
        EventBusHelper.post(new AudioMixFinishEvent());
    }

    public void releaseStackCake() {
        LiveStackCakeHolder holder = stackCakeHolder;
        if (holder != null) {
            holder.release();
        }
    }

    /**
     * The existing dialog is reused and given the new model, or created on first use, and it is
     * shown on every non-null response. The statistics event is saved even when the config is
     * null.
     */
    public void onBalloonConfigResponse(BalloonConfigModel configModel) {
        if (configModel != null) {
            if (balloonMainDialog != null) {
                balloonMainDialog.updateModel(configModel);
                Logger3.d(logTag, "onBalloonConfigResponse update model");
            } else {
                balloonMainDialog = new BalloonMainDialog(configModel, this, manager);
                Logger3.d(logTag, "onBalloonConfigResponse init with model");
            }
            balloonMainDialog.show();
        }
        ClientStatisticsReporter.saveEvent(PPLiveMobConstant.INSTANCE.getBalloon_enter_click());
    }

    public final void checkGptMessage(LiveMsgModel liveMsgModel) {
        // Only type 63 messages reach handleGptMessage; all other types are ignored here.
        if (liveMsgModel.getType() == 63) {
            handleGptMessage(liveMsgModel);
        }
    }

    /**
     * Synchronized on the instance, so messages from several threads are prepared one at a time. A
     * null message or one for another room is dropped before any state changes.
     */
    public synchronized void processLiveMsg(final LiveMsgModel msg) {
        if (msg == null) {
            return;
        }
        if (!isMsgForThisRoom(msg)) {
            return;
        }

        // Runs before canShowMsg, so even a message that is then hidden still updates the top
        // bar's coin total.
        topHolder.setTotalCoinsNum(msg.getMoneyTotal(), "msg");
        if (!canShowMsg(msg)) {
            return;
        }
        // The local receive time is stamped before preprocessing, so later steps can see it.
        msg.setReceiveLocalTime(System.currentTimeMillis());
        preprocessMsg(msg);
        // && binds tighter than ||, so this is isAnchor || (isInMultiLink() && multi-live room).
        // For example, a viewer in a multi-live room who is not linked gets false.
        msg.setMultiLinkingOrShow(isAnchor || isMultiLiving() && RoomInfoManager.INSTANCE.isMultiLiveRoom());
        // Receives this DataCenter, so parsing can read room state.
        msg.onReceiveParseInfo(this);
        fillMonthRankData(msg);
        msg.setShowOrWatch(isAnchor);
        handleMultiLiveMsg2(msg);

        // For type 30, the message records whether the current user is white-listed. When the
        // payload is a UserPopUp sent by the server, a one-entry map from the sender's uid to the
        // sender's white-list status is also attached.
        if (msg.getType() == 30) {
            msg.setIsWhiteUser(WhiteUserManager.getInstance().isWhiteUser(CurrentUserManager.getUid()));

            if (msg.getType() == 30 && msg.getMessage() != null && msg.getMessage() instanceof ConnectorUser.UserPopUp) {
                if (msg.isServerMsg()) {
                    ArrayMap<Long, Boolean> sendUserArrayMap = new ArrayMap<Long, Boolean>();
                    sendUserArrayMap.put(msg.getUserInfo().getUId(), WhiteUserManager.getInstance().isWhiteUser(msg.getUserInfo().getUId()));
                    msg.setSendMsgUserArrayMap(sendUserArrayMap);
                }
            }
        }

        // Runs synchronously on the caller's thread, so it sees the message before any type
        // handler in the posted runnable.
        dispatchSpecialMsg(msg);
        // Handle the message on the main thread according to its type
        manager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // This record is paired with the remove after the try block, under the key
                    // "onReceiveMsg<type>_". Because the remove sits outside the try, it runs even
                    // when a handler throws.
                    LiveMethodRecorder.INSTANCE.record("onReceiveMsg" + msg.getType() + "_");
                    // Unlisted types fall to default and are ignored. Several types share a path:
                    // 0 and 29 go to onType0Msg, 1 and 60 to handleGiftMessage, and 4, 12, 31,
                    // 1001 and 1003 straight to liveMsgHolder.
                    switch (msg.getType()) {
                        case 0:
                            onType0Msg(msg);
                            break;
                        case 1:
                            // Gift messages are skipped while isMeConferencingStatic is true for
                            // this instance.
                            if (!isMeConferencingStatic(DataCenter.this)) {
                                handleGiftMessage(msg);
                            }
                            break;
                        case 2:
                            handleServerMsg(msg);
                            break;
                        case 3:
                            onType3Msg(msg);
                            break;
                        case 4:
                            liveMsgHolder.handleLiveMessage(msg);
                            break;
                        case 5:
                            onType5Msg(msg);
                            break;
                        case 6:
                            dispatchType6Msg(DataCenter.this, msg);
                            break;
                        case 7:
                            dispatchType7Msg(DataCenter.this, msg);
                            break;
                        case 11:
                            dispatchType11Msg(DataCenter.this, msg);
                            break;
                        case 12:
                            liveMsgHolder.handleLiveMessage(msg);
                            break;
                        case 27:
                        case 28:
                            dispatchType27Msg(DataCenter.this, msg);
                            break;
                        case 29:
                            onType0Msg(msg);
                            break;
                        case 30:
                            liveMsgHolder.onUserPopUpMsg(msg);
                            break;
                        case 31:
                            liveMsgHolder.handleLiveMessage(msg);
                            break;
                        case 33:
                            dispatchType33Msg(DataCenter.this, msg);
                            break;
                        case 35:
                            onType35Msg(msg);
                            break;
                        case 36:
                            dispatchType36Msg(DataCenter.this, msg, false);
                            break;
                        case 37:
                        case 38:
                            dispatchType37Msg(DataCenter.this, msg);
                            // For types 37 and 38, the room view is refreshed after dispatch.
                            // Then, in an audio or voice live, the bottom holder's badge
                            // visibility is updated. Each getter is null-checked because either
                            // call may return null.
                            refreshAfterJoinMsg();
                            if ((isAudioLive() || isVoiceLive()) && getLiveActionHolder() != null
                                    && getLiveActionHolder().getOrCreateOccBottomHolder() != null) {
                                getLiveActionHolder().getOrCreateOccBottomHolder().badgeViewVisibility();
                            }
                            break;
                        case 39:
                            onType39Msg(msg);
                            // The player delegate is stopped only after onType39Msg has handled
                            // the message.
                            LivePlayerDelegate.INSTANCE.stop();
                            break;
                        case 40:
                            dispatchType40Msg(DataCenter.this, msg);
                            break;
                        case 41:
                            onType41Msg(msg);
                            break;
                        case 43:
                            // Type 43 goes to onLiveMsg in a single-host room and to
                            // onMultiLiveMsg in a multi-live room.
                            if (!RoomInfoManager.INSTANCE.isMultiLiveRoom()) {
                                onLiveMsg(msg);
                            } else {
                                onMultiLiveMsg(msg);
                            }
                            break;
                        case 44:
                            if (!isMeConferencingStatic(DataCenter.this)) {
                                dispatchType44Msg(DataCenter.this, msg);
                            }
                            break;
                        case 45:
                            dispatchType45Msg(DataCenter.this, msg);
                            break;
                        case 46:
                            dispatchType46(DataCenter.this);
                            break;
                        case 47:
                            onType47Msg(msg);
                            break;
                        case 48:
                            dispatchType48Msg(DataCenter.this, msg);
                            break;
                        case 49:
                        case 50:
                            dispatchType49Msg(DataCenter.this, msg);
                            break;
                        case 51:
                            dispatchType51Msg(DataCenter.this, msg);
                            break;
                        case 52:
                            dispatchType52Msg(DataCenter.this, msg);
                            break;
                        case 53:
                            dispatchType53Msg(DataCenter.this, msg);
                            break;
                        case 54:
                            // Type 54 is dispatched only when isServerMsgToThisUser is false.
                            if (!msg.isServerMsgToThisUser()) {
                                dispatchType54Msg(DataCenter.this, msg);
                            }
                            break;
                        case 55:
                            dispatchType55Msg(DataCenter.this, msg);
                            break;
                        case 56:
                            dispatchType56Msg(DataCenter.this, msg);
                            break;
                        case 57:
                            dispatchType57Msg(DataCenter.this, msg);
                            break;
                        case 58:
                            dispatchType58Msg(DataCenter.this, msg);
                            break;
                        case 59:
                            onType59Msg(msg);
                            break;
                        case 60:
                            if (!isMeConferencingStatic(DataCenter.this)) {
                                handleGiftMessage(msg);
                            }
                            break;
                        case 61:
                            topHolder.onUserSyncResponse(msg);
                            break;
                        case 62:
                            onType62Msg(msg);
                            break;
                        case 1001:
                            liveMsgHolder.handleLiveMessage(msg);
                            break;
                        case 1003:
                            liveMsgHolder.handleLiveMessage(msg);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.log(e.getMessage());
                }
                LiveMethodRecorder.INSTANCE.remove("onReceiveMsg" + msg.getType() + "_");
            }
        });
    }

    /**
     * Reads "starNum" from a JSON object string and passes its decimal text to the top bar; for
     * example, {"starNum":3} becomes "3". A null or empty string does nothing. A missing key or a
     * null topHolder leaves the level unchanged. Malformed JSON or a non-object throws from Gson
     * and is not caught here.
     */
    public final void updateStarCount(String dataList) {
        Logger3.d("reflushStarCount ", "--json-->" + dataList);
        if (!TextUtils.isEmpty(dataList)) {
            JsonObject personalImageInfo = JsonParser.parseString(dataList).getAsJsonObject();
            int starNum;
            if (personalImageInfo.has("starNum")) {
                starNum = personalImageInfo.get("starNum").getAsInt();
                if (topHolder != null) {

                    String starName  ="" + starNum;
                    topHolder.setStarLevel(starName);
                }
            }

        }

    }

    /**
     * The flag is stored before the activity from manager.getContext() receives the request.
     * orientation must be an ActivityInfo screen-orientation value, since setRequestedOrientation
     * expects one.
     */
    public void applyOrientationConfig(int orientation, boolean orientationFlag) {
        this.orientationFlag = orientationFlag;
        Logger3.d("orientation", "setOrientationConfig " + orientation);
        manager.getContext().setRequestedOrientation(orientation);
    }

    /**
     * ensureUnityGameHolder runs first, before any getUnityGameHolder call. For a room switch, the
     * current room game mode is used with switchType 1. Otherwise the first-enter mode is used
     * with switchType 2, and if that is null too, HorseGameMode is used while switchType stays 2.
     * The game id and switchType are reported before the game is entered. Every other dialog type
     * opens the switch-room dialog.
     */
    public void onSelectGameType(SelectGameDialog.SelectGameDialogType type) {
        ensureUnityGameHolder();
        if (type == SelectGameDialog.SelectGameDialogType.VIDEO_ROOM_SWITCH_ROOM) {
            LiveRoomGameMode gameMode = getUnityGameHolder().getRoomGameMode();
            int switchType = 1;
            if (gameMode == null) {
                gameMode = getUnityGameHolder().firstEnterUnityGameMode();
                switchType = 2;
            }
            if (gameMode == null) {
                gameMode = LiveRoomGameMode.HorseGameMode.INSTANCE;
            }
            int gameId = GameResourceInfo.Games.gameMode2GameId(gameMode);
            ClientStatisticsReporter.INSTANCE.saveEvent("unitygame_entrance_click", gameId, switchType);
            getUnityGameHolder().videoDialogGameEnter(gameMode, true);
        } else {
            getUnityGameHolder().showSwitchGameRoomDialog(type);
        }
    }

    @Override
    public void onPkStreamRequest(long uid, String playUrl) {
        // Only active during a PK; it shows a debug line with the milliseconds elapsed since the
        // PK receive time. The branches are checked in order. An anchor with uid <= 0 always takes
        // the first branch. A uid equal to the author, or uid <= 0 with playUrl equal to the PK
        // stream id, takes the second. A match on the PK partner's uid or stream id takes the
        // third. && binds tighter than || in each condition.
        if (isPking()) {
            if (isAnchor && uid <= 0) {
                LiveDebugUtils.showText(this, "pk拉对方流开始网络请求，计时=" + (System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "毫秒");
            } else if (uid == getAuthorUid() || uid <= 0 && playUrl != null && playUrl.equals(LiveDebugUtils.INSTANCE.getPkStreamId())) {
                LiveDebugUtils.showText(this, "pk拉房主流开始网络请求，计时=" + (System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "毫秒");
            } else if (pkStatus != null && pkStatus.getPkWithUid() == uid || uid <= 0 && playUrl != null && playUrl.equals(LiveDebugUtils.INSTANCE.getPkWithStreamId())) {
                LiveDebugUtils.showText(this, "pk拉对方流开始网络请求，计时=" + (System.currentTimeMillis() - LiveDebugUtils.INSTANCE.getPkReceiveTime()) + "毫秒");
            }
        }
    }

    /**
     * Builds a gift model of type 1 with its name taken from the string resource.
     */
    public GiftModel createImagicGift() {
        GiftModel model = new GiftModel();
        model.setType(1);
        model.setName(manager.getString(R.string.live_gift_imagic));
        return model;
    }

    /**
     * Returns a new empty HashSet when there is no stream manager or it reports null. Otherwise it
     * returns the set the manager gives, so callers never receive null.
     */
    public Set<Integer> getConferenceUserIds() {
        ConferenceController con = streamSdkManager;
        Set<Integer> set = con != null ? con.getConferenceUsers() : null;
        if (set == null) return new HashSet<>();
        return set;
    }

    /**
     * Returns the first entry whose mount id matches, or null when none does. An exception during
     * the scan is reported and also yields null.
     */
    public MallMountInfo.MountInfo findMountInfo(int mountId) {
        try {
            for (MallMountInfo.MountInfo lst : mountInfos) {
                if (mountId == lst.getMountId()) return lst;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
        return null;
    }

    /**
     * Creates the friend dialog only once and only after view exists. The listener is set before
     * initViews. An exception is only printed; if it happens after the assignment, friendDialog
     * stays set and later calls do not retry.
     */
    public final void initFriendListHolder() {
        try {
            if (friendDialog == null && view != null) {
                friendDialog = FriendListHolderFactory.create(manager);
                friendDialog.setOnFriendListHolderAddListener(this);
                friendDialog.initViews(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the stream manager is null.
     */
    public void kickOutConferenceUser(int uid) {
        ConferenceController con = streamSdkManager;
        if (con != null) con.kickOutUserFromConference(uid);
    }

    @Subscribe
    public void onBluetoothStatusChanged(DLBluetoothStatus status) {
        // Only DISCONNECTED and CONNECTED change the volume type, to 0 and 2 respectively. Other
        // statuses, including null, change nothing and are just logged.
        Logger3.d(logTag, "onBluetoothStatusChange=" + (status == null ? "null" : status.getMsg()));
        if (status == DLBluetoothStatus.DISCONNECTED) {
            StreamSdkManager2 controller = streamSdkManager;
            if (controller != null) controller.setVolumeType(0);
        } else if (status == DLBluetoothStatus.CONNECTED) {
            StreamSdkManager2 controller = streamSdkManager;
            if (controller != null) controller.setVolumeType(2);
        }
    }

    /**
     * Cancels any pending check, then posts a new one 30000 ms later. Each run stops if the
     * activity is finishing. While the gift pop is showing, it posts a GiftoChangeEvent and
     * reposts itself another 30000 ms later. Once the pop is hidden, it stops rescheduling.
     */
    public void scheduleGiftPopCheck() {
        try {
            if (delayedRunnable2 != null) {
                manager.removeCallbacks(delayedRunnable2);
                delayedRunnable2 = null;
            }
            delayedRunnable2 = new Runnable() {
                @Override
                public void run() {
                    if (getManagerOf(DataCenter.this).getContext().isFinishing()) return;

                    if (liveMsgHolder != null && liveMsgHolder.getGiftHolder() != null && liveMsgHolder.getGiftHolder().isPopShow()) {
                        EventBusHelper.post(new GiftoChangeEvent());
                        getPostManagerOf(DataCenter.this).postDelayed(this, 30000);
                    }
                }
            };
            manager.postDelayed(delayedRunnable2, 30000);
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /**
     * setOrientation(4) is called only when canUseLandscape returns true.
     */
    public void setLandscapeIfAllowed() {
        if (canUseLandscape())
            setOrientation(4);
    }

    /**
     * Returns the seat manager's index for uid in a multi-live room, and 0 in any other room.
     */
    @Override
    public int getConferenceUserIndex(int uid) {
        if (RoomInfoManager.INSTANCE.isMultiLiveRoom()) {
            return getSeatManager().getUserIndexById(uid);
        }
        return 0;
    }

    /**
     * Returns Configuration.orientation as-is unless it is landscape. In that case it is remapped
     * by comparing screen width to height: a 1920x1080 screen gives SCREEN_ORIENTATION_LANDSCAPE
     * (0), otherwise SCREEN_ORIENTATION_PORTRAIT (1). A portrait configuration returns
     * ORIENTATION_PORTRAIT, which is also 1.
     */
    public int getScreenOrientation() {
        int result = manager.getContext().getResources().getConfiguration().orientation;
        if (result == Configuration.ORIENTATION_LANDSCAPE) {
            if (RtlUtils.getScreenWidth(manager.getContext()) > RtlUtils.getScreenHeight(manager.getContext())) {
                result = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                result = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        return result;
    }

    /**
     * Unlike findMountInfo, it keeps scanning, so the last matching entry wins. Only when no entry
     * matches and uid is the current user's does it fall back to that user's own mount. For
     * example, an unknown mount id for another user returns null.
     */
    public MallMountInfo.MountInfo findMountInfoByUid(long uid, int mountId) {
        MallMountInfo.MountInfo mall = null;
        try {
            for (MallMountInfo.MountInfo lst : mountInfos) {
                if (mountId == lst.getMountId()) {
                    mall = lst;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }

        if (mall == null) {
            if (uid == CurrentUserManager.getUid()) {
                if (CurrentUserManager.getUser() != null) {
                    mall = CurrentUserManager.getUser().getMountInfo();
                }
            }
        }
        return mall;
    }

    /**
     * A server value of 1 switches the sound off, because each field stores the inverse. A viewer
     * gets a 4072 tip only on the change from allowed to off. For example, {"anchorGiftVoice":1}
     * while anchorGiftVoice is true sends the tip, sets the field to false and later sets
     * LiveUtils.giftVoiceEnabled to false. A missing key leaves its field unchanged.
     */
    public void handleSoundSwitchJson(LiveMsgModel msg, String dataList) {
        Logger3.d("LiveRoomSoundSwitch", "liveRoomSoundSwitchUpdate json " + dataList);
        if (!TextUtils.isEmpty(dataList)) {
            JsonObject personalImageInfo = JsonParser.parseString(dataList).getAsJsonObject();

            if (personalImageInfo.has("anchorMountVoice")) {
                boolean anchorMountVoiceSwitch = personalImageInfo.get("anchorMountVoice").getAsInt() == 1;
                if (anchorMountVoiceSwitch && anchorMountVoice && !isAnchor) {
                    String tips = getString(R.string.live_mount_sound_close);
                    sendMessageObj(4072, tips);
                }
                anchorMountVoice = !anchorMountVoiceSwitch;
            }

            if (personalImageInfo.has("anchorGiftVoice")) {
                boolean anchorGiftVoiceSwitch = personalImageInfo.get("anchorGiftVoice").getAsInt() == 1;
                if (anchorGiftVoiceSwitch && anchorGiftVoice && !isAnchor) {
                    String tips = getString(R.string.live_gift_sound_close);
                    sendMessageObj(4072, tips);
                }
                anchorGiftVoice = !anchorGiftVoiceSwitch;
            }

            // The anchor copies the room flags straight into LiveUtils. A viewer, where the anchor
            // allows a sound, gets it only if the viewer's own setting is 0; where the anchor
            // disallows it, the flag is false. If the viewer's settings model is null, the
            // LiveUtils flag keeps its previous value.
            if (isAnchor) {
                LiveUtils.mountVoiceEnabled = anchorMountVoice;
                LiveUtils.giftVoiceEnabled = anchorGiftVoice;
            } else {
                if (anchorMountVoice) {
                    ProfileSettingsModel userSetModel = CurrentUserManager.getUser().getProfileSettingsModel();
                    if (userSetModel != null) {
                        LiveUtils.mountVoiceEnabled = userSetModel.getUserMountVoice() == 0;
                    }
                } else {
                    LiveUtils.mountVoiceEnabled = false;
                }
                if (anchorGiftVoice) {
                    ProfileSettingsModel userSetModel = CurrentUserManager.getUser().getProfileSettingsModel();
                    if (userSetModel != null) {
                        LiveUtils.giftVoiceEnabled = userSetModel.getUserGiftVoice() == 0;
                    }
                } else {
                    LiveUtils.giftVoiceEnabled = false;
                }
            }
        }
    }

    /**
     * Creates the GPT bubble holder once, binds it to view and registers it. Later calls do
     * nothing.
     */
    public final void initGptBubble() {
        if (gptBubbleHolder == null) {
            gptBubbleHolder = new LiveGPTResultBubbleHolder(manager);
            gptBubbleHolder.initViews(view);
            registerHolder(gptBubbleHolder);
        }
    }

    /**
     * pos, not uid, is what the stream manager's kick receives. The stream kick happens before the
     * seat manager, which gets both pos and uid and is skipped when it is null.
     */
    public void kickOutUserNow(int pos, long uid) {
        Logger3.d("LiveMultiLiveHolder", "kickOutUserNow uid " + pos + " ,cid = " + uid);
        EventTracker.onEvent("chatroom_videochat_host_end");
        kickOutConferenceUser(pos);
        if (getSeatManager() != null) {
            getSeatManager().kickOutUser(pos, uid);
        }
    }

    /**
     * The guardian dialog's purchase answer (posted on the event bus); once bought, the room's guard info is asked for again.
     * Dialogs are refreshed and closed first: the active dialog, then the guardian dialog, then
     * any fans-group dialog via the event. Without bill info the method returns there, so the coin
     * total, diamonds and message holder are left untouched. Any exception is logged and reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyGuardianResponse(GuardianBuyResponse response) {
        try {
            flag = true;
            if (getCurrentDialog() != null) {
                getCurrentDialog().refresh();
                getCurrentDialog().dismiss();
            }

            if (guardianDialog != null) {
                guardianDialog.buyGuardianResponse(response);
                guardianDialog.dismiss();
            }

            EventBusHelper.post(new FansGroupDialogCloseEvent());
            if (response.getBillInfo() == null) {
                return;
            }
            topHolder.setTotalCoinsNum(response.getBillInfo().getHostAccBill(), "onBuyGuardian");
            liveMsgHolder.giftHolder.updateDiamond(response.getBillInfo().getDiamond(), "BaseLiveDC_BuyGuardianResponse");

            liveMsgHolder.getMessageHolder().onBuyGuardianResponse(response);
            ((LiveActivity) manager).loadGuardInfo();
            Logger3.log("Diamond be bound up with\uff1aonBuyGuardianResponse response= " + response);
        } catch (Exception e) {
            Logger3.d("BaseLiveDC", "onBuyGuardianResponse" + e);
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Chooses one of three paths. In landscape it stores the URL and switches orientation.
     * Otherwise it reads the newwindow query parameter: the value 1 opens a standalone web view
     * with no dialog, and any other value or no value opens the page inside the reusable
     * webViewDialog. Example: a URL with newwindow=1 goes standalone, and one with newwindow=0
     * goes to the dialog. Any exception, including a URL that fails to parse, is logged and
     * swallowed.
     */
    public void openWebPage(String url) {
        try {
            if (isLandscape()) {
                isGamePlaying = url;
                setOrientation(1);
            } else {
                // getQueryParameter gives null when the key is absent, and the isEmpty check below
                // turns that case into the dialog path.
                String param = Uri.parse(url).getQueryParameter("newwindow");
                if (!TextUtils.isEmpty(param) && "1".equals(param)) {
                    ActivityNavigator.showWebView(manager.getContext(), null, new WebViewModel().setUrl(url).setAuthorUid(getAuthorUid()).setRoomId(getRoomId()));
                } else {
                    // The current dialog is passed in so the navigator can reuse it; the result is
                    // kept only when it is non-null, so a null return leaves the earlier dialog in
                    // place.
                    LiveWebViewDialog dialog = ActivityNavigator.showWebView(manager.getContext(), webViewDialog, new WebViewModel().setUrl(url).setAuthorUid(getAuthorUid()).setRoomId(getRoomId()));
                    if (dialog != null) {
                        webViewDialog = dialog;
                    }
                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /**
     * Same landscape rule as openWebPage, but it stores the whole WebViewParams. In portrait the
     * page always opens in the reusable dialog, and the dismiss listener is attached again each
     * time a dialog is returned.
     */
    public void openWebViewDialog(WebViewParams params) {
        try {
            if (isLandscape()) {
                setOrientation(1);
                isMuted = params;
            } else {
                LiveWebViewDialog dialog = ActivityNavigator.showWebViewDialog(manager.getContext(), webViewDialog,
                        params);

                if (dialog != null) {
                    webViewDialog = dialog;
                }

                if (dialog != null) {
                    // Dismissing the dialog calls notifyWebViewDismiss on this object, so any
                    // dialog the navigator returns reports its dismissal here.
                    dialog.setOnWebViewDialogDismissListener(this::notifyWebViewDismiss);

                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /**
     * The condition reduces to isAsyncPkPlaying and (not permanent live, or canOpenPk()). Example:
     * with PK playing in a permanent-live room where canOpenPk() is false, no alert is shown; the
     * same state in an ordinary room does show it. The alert is posted through manager rather than
     * shown directly.
     */
    @Override
    public void onUnstable() {
        Logger3.d("conference", "onUnstable roomInfo " + roomModel);
        if (isAsyncPkPlaying && (!RoomInfoManager.INSTANCE.isPermanentLive()
                || (RoomInfoManager.INSTANCE.isPermanentLive() && canOpenPk()))) {
            manager.post(this::showReconnectAlert);
        }
    }

    /**
     * Returns null when videoProcessor has not been assigned, so callers must handle null even for
     * a valid identify.
     */
    @Nullable
    public StreamItem getStreamItem(String identify) {
        if (null != videoProcessor) {
            return videoProcessor.getStreamItem(identify);
        }
        return null;
    }

    /**
     * Does nothing once the activity is finishing, so no alert is attached to a dying window.
     * Cancel only dismisses the dialog; confirm sends the kick-out for uId with 0L as the second
     * argument, then dismisses and logs.
     */
    public void kickOutUser(final int uId) {
        if (!manager.getContext().isFinishing()) {
            manager.showAlert(R.string.hint, R.string.conference_kickout, R.string.cancel, R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DataCenter.this.sendKickOut(uId, 0L);
                            dialog.dismiss();
                            Logger3.d("conference", "\u4e3b\u64ad " + DataCenter.this.getAuthorName()
                                    + " \u4e3b\u52a8\u8e22\u51fa\u4e86 uid " + uId
                                    + " getAuthorUid " + DataCenter.this.getAuthorUid());
                        }
                    });
        }
    }

    /**
     * A null model is ignored entirely. Treasure info is merged through updateTreasureInfo when
     * gifts are already loaded, and otherwise only stored. The loudspeaker notice is handled when
     * message filtering is off, or when its country code matches the current country.
     * liveMsgHolder is called without a null check, so initHolders must have run. attentionHolder
     * is optional. Last, onRoomConfigReady runs on the lifecycle-bound executor.
     */
    public void onConfigInfoResponse(RoomConfigInfoModel roomConfigInfoModel) {
        if (roomConfigInfoModel != null) {
            if (giftModelMap != null && giftModelMap.size() > 0) {
                handleTreasureInfo(roomConfigInfoModel.getTreasureInfo());
            } else {
                treasureInfo = roomConfigInfoModel.getTreasureInfo();
            }
            onSetStatus(roomConfigInfoModel.getPhoneAuth());
            if (roomConfigInfoModel.getLoudSpeak() != null) {
                Logger3.d(logTag, "onConfigInfoResponse getLoudSpeak = " + roomConfigInfoModel.getLoudSpeak().print());
                if (!AuditSwitchConstant.INSTANCE.shouldFilterLiveRoomMsg()
                        || CountryUtils.isCurrentCountry(roomConfigInfoModel.getLoudSpeak().getsCountryCode())) {
                    handleLoudSpeak(roomConfigInfoModel.getLoudSpeak());
                }
            }
            liveMsgHolder.setRoomConfigInfo(roomConfigInfoModel);
            if (attentionHolder != null) {
                attentionHolder.updateRoomConfig(roomConfigInfoModel, getGiftModelMapFinal());
            }
            AppExecutors.getInstance().execute(manager.getLifecycleOwner(), new Runnable() {
                @Override
                public void run() {
                    DataCenter.onRoomConfigReady(DataCenter.this);
                }
            });
        }
    }

    /**
     * Clears the invite flag and invite state before forwarding the response, so the PK type
     * holder sees no pending invite when it handles the rejection.
     */
    public void onRejectInvite(ResponseBaseModel responseBaseModel) {
        friendInviteFlag = false;
        clearInviteState();
        getPkTypeSelectHolder().onRejectInviteResponse(responseBaseModel);
    }

    /**
     * Both the unity game holder and its half-screen holder may be missing; the flag is reset only
     * when both exist.
     */
    public void resumeHalfScreenGame() {
        if (getUnityGameHolder() != null && getUnityGameHolder().getHalfScreenGameHolder() != null) {
            getUnityGameHolder().getHalfScreenGameHolder().setPauseGameWhenActivityThisOncePause(false);
        }
    }

    /**
     * attentionHolder sees every response, successful or not. Only SC_SUCCESS goes further. An
     * anniversary-box take with a response body goes to onRedPacketTakeResponse on the lifecycle
     * executor. The account is overwritten only with a positive value, so 0 keeps the current
     * balance. The shared result helper then runs, and the gift panel balance is refreshed on a
     * posted runnable. Any exception is logged and swallowed.
     */
    public void onRedPacketResponse(RedPacketResponse redPacketResponse) {
        try {

            if (attentionHolder != null) {
                attentionHolder.onRedPacketResponse(redPacketResponse);
            }

            if (ResultResponse.Code.SC_SUCCESS == redPacketResponse.getCode()) {//拆红包成功
                final LiveRedPackRequest request = redPacketResponse.getRequest();
                RedpacketNormalTake.Response response = redPacketResponse.getResponse();
                // Both conditions are needed: the type must equal the anniversary box constant and
                // a response body must be present.
                if (request.getRedPackType() == RedPackTypeConstants.INSTANCE.getANNIVERSARY_BOX() && response != null) {
                    AppExecutors.getInstance().execute(manager.getLifecycleOwner(), () -> onRedPackTake(response));
                }

                Logger3.log("Diamond be bound up with\uff1aonRedPackTakeResponse redpack \u62a2\u7ea2\u5305\u6210\u529f,giftId= " + response.getGiftId() + ",userAccount= " + response.getUserAccount() + ",redpacketAmount= " + response.getRedpacketAmount()
                        + ",giftType= " + response.getGiftType() + ",num= " + response.getNum());
                // A balance of 0 or less from the server is treated as "no value" and never
                // written.
                if(response.getUserAccount() > 0) {
                    CurrentUserManager.setDiamond(response.getUserAccount(), "BaseLiveDC_onRedPackTaskResponse");
                }

                if (response.getGiftType() == 3) {
                    // 道具礼物
                    manager.sendEmptyMessage(2034);
                }

                RedPacketResultHelper.handle(manager, redPacketResponse, CurrentUserManager.buildUserInfo(getCurrentRoomInfo()));

                // The posted runnable captures request and response from this call. Normal
                // red-pack types refresh the user's balance, the gift-to type refreshes the
                // gift-to account, and any other type leaves the panel unchanged.
                if (liveMsgHolder != null && liveMsgHolder.getGiftHolder() != null) {
                    manager.post(new Runnable() {
                        @Override
                        public void run() {
                            RedPackTypeConstants constants = RedPackTypeConstants.INSTANCE;
                            if (constants.isNormalRedPackType(request.getRedPackType())) {//普通礼物红包
                                liveMsgHolder.getGiftHolder().updateUserAccount(response.getUserAccount(), "BaseLiveDC_Onredpack");
                            } else if (request.getRedPackType() == constants.getREDPACK_GIFTO()) {//众包
                                liveMsgHolder.getGiftHolder().updateGiftToAccount(redPacketResponse.getUserAccountGifTo());
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }

    }

    /***
     * 处理钻石兑换成功
     */
    public void handleExchangeCoinSuccess(DiamondExchangeConfigModel diamondExchangeConfigModel) {
        CurrentUserManager.setDiamond(diamondExchangeConfigModel.getDiamondCount(),"BaseLiveDC_handleExchangeCoinSuccess");
        if (baseDialog != null && baseDialog instanceof IExchangeCoinBridge) {
            ((IExchangeCoinBridge) baseDialog).getBaseUpManager(manager);
            ((IExchangeCoinBridge) baseDialog).getDiamondExchangeConfigModel(diamondExchangeConfigModel);
        }
        EventBusHelper.post(new ExchangeCoinResultEvent(true, diamondExchangeConfigModel.getCoinCount()));
    }

    /**
     * Only a non-null response with SC_SUCCESS reaches liveMsgHolder; failures are silently
     * dropped.
     */
    public void onPackListResponse(PackListResponse packListResponse) {
        if (packListResponse != null &&
                packListResponse.getCode() == ResultResponse.Code.SC_SUCCESS) {
            liveMsgHolder.updatePackList(packListResponse);
        }
    }

    /**
     * Missing fields get defaults first: an expire time of null becomes "0", and a gift id or type
     * of null becomes 0. Types 1 and 2 fill the shared take template with a fixed label and the
     * count. Type 3 looks up a prop name, type 4 a gift name, types 5 to 9 each use their own
     * expiry template, and anything else, including a null type, uses the default string. Example:
     * type 4 with a gift id missing from the catalogue uses the live_gift_imagic string as the
     * name.
     */
    public String buildTakeMessage(AnniversaryTakeResult anniversaryResult) {

        String expiredTime = anniversaryResult.getExpireTime() != null ? TimeFormatter.format(anniversaryResult.getExpireTime()) : "0";
        long giftId = anniversaryResult.getGiftId() != null ? anniversaryResult.getGiftId() : 0;
        int giftType = anniversaryResult.getGiftType() != null ? anniversaryResult.getGiftType() : 0;
        String text = "";
        switch (giftType) {
            case 1:
                String coin = manager.getString(R.string.share_pack_ucoin);
                text = StringFormatter2.format(manager.getString(R.string.box_take_message), coin, anniversaryResult.getNum());
                break;
            case 2:
                String exp = manager.getString(R.string.exp);
                text = StringFormatter2.format(manager.getString(R.string.box_take_message), exp, anniversaryResult.getNum());
                break;
            case 3:
                String name = "";

                // Every failure path falls back to the pack_pro string: no DAO session for the
                // current uid, no DAO, no matching prop, an empty name, or an exception during the
                // query.
                try {
                    BaseDao propModel = null;
                    if (TempDaoManager.getInstance(manager.getContext()).getDaoSession(UserSession.getUid()) != null) {
                        propModel = TempDaoManager.getInstance(manager.getContext()).getDaoSession(UserSession.getUid()).getPropModelDao();
                    }
                    if (propModel != null) {

                        // Builds a query on PropModelDao's Id property with giftId and casts its
                        // result to PropModel; a null result takes the fallback branch below.
                        PropModel model = ((PropModel) propModel
                                .queryBuilder()
                                .limit(1)
                                .where(PropModelDao.Properties.Id.eq(Long.valueOf(giftId)))
                                .unique());
                        if (model != null && !TextUtils.isEmpty(model.getName())) {
                            name = model.getName();
                        } else {
                            name = manager.getString(R.string.pack_pro);
                        }
                    } else {
                        name = manager.getString(R.string.pack_pro);
                    }
                } catch (Exception e) {
                    Logger3.logException(e);
                    name = manager.getString(R.string.pack_pro);
                }
                text = StringFormatter2.format(manager.getString(R.string.box_take_message), name, anniversaryResult.getNum());
                break;
            case 4:
                GiftModel model = getGiftModelById(giftId);
                name = model == null ? manager.getString(R.string.live_gift_imagic) : model.getName();
                text = StringFormatter2.format(manager.getString(R.string.box_take_message), name, anniversaryResult.getNum());
                break;
            case 5:
                text = StringFormatter2.format(manager.getString(R.string.uplive_lottery_accessoires_toast_3_770), expiredTime);
                break;
            case 6:
                text = StringFormatter2.format(manager.getString(R.string.uplive_lottery_accessoires_toast_1_770), expiredTime);
                break;
            case 7:
                text = StringFormatter2.format(manager.getString(R.string.uplive_lottery_accessoires_toast_2_770), expiredTime);
                break;
            case 8:
                text = StringFormatter2.format(manager.getString(R.string.uplive_lottery_accessoires_toast_4_770), expiredTime);
                break;
            case 9:
                text = StringFormatter2.format(manager.getString(R.string.uplive_lottery_accessoires_toast_5_770), expiredTime);
                break;
            default:
                text = manager.getString(R.string.uplive_treasurebox_grab_3_770);

        }

        return text;
    }

    /**
     * 幸运礼物中奖消息：按当前语言取文案加入消息列表，并播放中奖礼物动画
     */
    public final void handleLuckGiftPrizeMsg(LiveMsgModel msgModel, ConnectorSystem.SystemNotice systemNotice) {
        // Messages whose GMessage carries a positive room id other than this room are dropped; a
        // room id of 0 or no GMessage lets the message through.
        int snType = systemNotice.getSnType();
        String json = systemNotice.getExtJson();
        Constant.UserInfo userInfo = msgModel.getUserInfo();
        Logger3.d(logTag, "handleLuckGiftPrizeMsg----> snType = " + snType + " ,json = " + json + ",userInfo = "
                + (userInfo != null ? String.valueOf(msgModel.getUserInfo().getUId()) : ""));
        Message.GMessage gMessage = msgModel.getGMessage();
        if (gMessage != null) {
            long roomId = msgModel.getGMessage().getRoomId();
            if (roomId > 0 && roomId != getRoomId()) {
                Logger3.d(logTag, "handleLuckGiftPrizeMsg not same room return");
                return;
            }
        }
        // The extra info is parsed with Gson on each call. Content is taken from the current
        // LANGUAGE key, falling back to en-US and then to an empty string. It stays null when
        // there is no content object, and either empty or null skips adding a chat message.
        LuckyGiftExtraInfo extraInfo = new Gson().fromJson(systemNotice.getExtJson(), LuckyGiftExtraInfo.class);
        if (extraInfo == null) {
            return;
        }
        JsonObject contentJson = extraInfo.getContent();
        String content;
        if (contentJson != null) {
            if (contentJson.has(com.ixdevex.uplive.common.AppConstants.LANGUAGE)) {
                content = contentJson.get(com.ixdevex.uplive.common.AppConstants.LANGUAGE).getAsString();
            } else if (contentJson.has("en-US")) {
                content = contentJson.get("en-US").getAsString();
            } else {
                content = "";
            }
        } else {
            content = null;
        }
        String showText = "";
        if (!TextUtils.isEmpty(content)) {
            String winText = null;
            int tag;
            // snType 81 uses tag 25 and its own winText object, resolved with the same language
            // fallback and falling back to content when empty. Every other snType uses tag 6 and
            // shows content itself.
            if (snType == 81) {
                JsonObject winTextJson = extraInfo.getWinText();
                if (winTextJson != null) {
                    if (winTextJson.has(com.ixdevex.uplive.common.AppConstants.LANGUAGE)) {
                        winText = winTextJson.get(com.ixdevex.uplive.common.AppConstants.LANGUAGE).getAsString();
                    } else if (winTextJson.has("en-US")) {
                        winText = winTextJson.get("en-US").getAsString();
                    } else {
                        winText = "";
                    }
                }
                if (TextUtils.isEmpty(winText)) {
                    winText = content;
                }
                tag = 25;
            } else {
                tag = 6;
                winText = content;
            }
            // The regex removes each literal backslash-n pair, not real newlines. Example: the
            // characters a, backslash, n, b become ab.
            msgModel.setTag(tag, content.replaceAll("\\\\n", ""));
            liveMsgHolder.addLiveMessage(msgModel);
            showText = winText;
        }
        // An animation is considered only when the extra info names a win gift. Sender and
        // receiver uids default to 0 when user info or the gift message is missing. A winCount of
        // 0 or less is raised to 1. Example: 0 gives one play, and 3 gives three plays.
        if (extraInfo.getWinGiftId() != 0) {
            GiftMsgModel giftMsgModel = msgModel.getGiftMsgModel();
            long receiveUid = giftMsgModel != null ? giftMsgModel.getGiftReceiveUid() : 0;
            if (!isGiftEffectOpen(msgModel.getUserInfo() != null ? msgModel.getUserInfo().getUId() : 0, receiveUid)) {
                Logger3.d(logTag, "handleLuckGiftPrizeMsg canPlayWebpAnimation is false");
                return;
            }
            int winCount = extraInfo.getWinCount();
            if (winCount <= 0) {
                winCount = 1;
            }
            Logger3.d(logTag, "handleLuckGiftPrizeMsg----> winGiftCount = " + winCount);
            GiftModel giftModel = getGiftModelById(extraInfo.getWinGiftId());
            // Only WebpGiftModel prizes animate; any other gift type, or an id missing from the
            // catalogue, ends the method with no animation.
            if (giftModel instanceof WebpGiftModel) {
                WebpGiftModel webpGiftModel = (WebpGiftModel) giftModel;
                Logger3.d(logTag, "handleLuckGiftPrizeMsg webpGiftModel " + webpGiftModel.getGiftId());
                // The sound file is downloaded into the gift directory ahead of time when it is
                // not already stored locally, checked against its MD5.
                if (!TextUtils.isEmpty(webpGiftModel.getSoundUrl())) {
                    CacheManager cacheManager = CacheManager.INSTANCE;
                    if (!cacheManager.isGiftResourceLocalExist(webpGiftModel.getSoundUrl())) {
                        cacheManager.downloadUrlToCache(new Task().setMd5(webpGiftModel.getSoundMD5()).setUrl(webpGiftModel.getSoundUrl())
                                .setPath(StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL));
                    }
                }
                AnimationUserModel userModel = new AnimationUserModel(msgModel.getUserInfo().getUserName(),
                        msgModel.getUserInfo().getUserIcon(), Long.valueOf(0L), null,
                        UserInfoUtils.getVipFromLabels(msgModel.getUserInfo().getUserLabelsList()), msgModel.getUserInfo());
                // When the animation is not cached, the event is counted, the prize is queued as a
                // delayed gift with winCount, and a download starts. When it is cached, it plays
                // winCount times, unless animations from this sender are blocked.
                if (!webpGiftModel.isWebpGiftInCache()) {
                    Logger3.d(logTag, "handleLuckGiftPrizeMsg is not in cache " + webpGiftModel.getGiftId());
                    EventTracker.onEventHappenCount(new CountEvent(manager.getContext(), "webp_dowload"));
                    addDelayGift(userModel, winCount, false, webpGiftModel);
                    downloadWebpAnimation(webpGiftModel);
                } else {
                    long sendUid = 0;
                    if (msgModel.getUserInfo() != null) {
                        sendUid = msgModel.getUserInfo().getUId();
                    }
                    Logger3.d(logTag, "handleLuckGiftPrizeMsg start play " + webpGiftModel.getGiftId() + " , sendUid = " + sendUid);
                    if (!isAnimationBlocked(sendUid, "handleLuckGiftPrizeMsg")) {
                        for (int i = 0; i < winCount; i++) {
                            animationHolder.playLuckyGiftAnimation(webpGiftModel.getAnimUrl(), webpGiftModel.getSoundUrl(), userModel, showText,
                                    webpGiftModel.hasPAGRes(), webpGiftModel.hasMp4Res());
                        }
                    }
                }
            }
        }
    }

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
                    addCommonSysMsg(TimeFormatter.formatTime(System.currentTimeMillis()) + " LiveGpt.开始播放消息:"
                            + ((ConnectorUser.UserAiResponse) msgModel.getMessage()).getReContent(), "handleMsgGPTAL", 0, null);
                }

                private void logAiMessage(String aiMsg, LiveMsgModel msgModel) {
                    addCommonSysMsg(TimeFormatter.formatTime(System.currentTimeMillis()) + " LiveGpT." + aiMsg + " :"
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
                Logger3.logException(e);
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
            registerHolder(liveMsgHandler);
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

    /**
     * Runs on the main thread. Both game values are zeroed and pushed into every holder before the
     * new mode is applied, so no holder keeps values from the previous room type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameRoomTypeChange(GameRoomChange change) {
        this.gameState = 0;
        gameRoomState = 0;
        LiveDebugUtils.showGameStateText(this, "全部重置", "all");
        for (BaseHolder2 holder2 : holders) {
            if (holder2 != null) {
                holder2.setGameState(gameState);
                holder2.setGameRoomState(gameRoomState);
            }
        }
        // The mode is applied after the reset so that refreshGameUi sees zeroed state together
        // with the new mode.
        createVideoRoomGame(change.getRoomGameMode());
        notifyHoldersChanged();
    }

    /**
     * game state change
     *
     * @param gameStateChange
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateChange(GameStateChange gameStateChange) {
        // Only gameState changes here; gameRoomState keeps its current value.
        gameState = gameStateChange.getState();
        LiveDebugUtils.showGameStateText(this, "state " + gameState, "my");

        if (holders != null) {
            for (BaseHolder2 holder : holders) {
                if (holder != null) {
                    holder.setGameState(gameState);
                }
            }
        }
        notifyHoldersChanged();
        Logger3.debug("HalfScreenGame", "change game gameState =" + gameState);
    }

    public void updateRoomModel(RoomModel model) {
        // Order matters: the model is stored locally, then published to the shared
        // RoomInfoManager, and only then is the UI refreshed, so the refresh sees the new model in
        // both places.
        this.roomModel = model;
        RoomInfoManager.INSTANCE.setRoomInfo(model);
        notifyShowStateChanged();
    }

    public void startConferencePublish() {
        // Does nothing when there is no stream manager.
        if (streamSdkManager != null) {
            streamSdkManager.startConferencePublish();
        }
    }

    @Override
    public void onAddFriendListHolder(@NotNull PageHolder pageHolder) {
        // Duplicates are not checked, so a holder added twice appears twice.
        if (friendListHolders == null) {
            friendListHolders = new ArrayList<>();
        }
        friendListHolders.add(pageHolder);
    }

    public int removeSticker(int vid) {
        // Stays -1 when there is no video processor; otherwise it takes the processor's result
        // code. The result is logged in both cases.
        int code = -1;
        if (videoProcessor != null) {
            code = videoProcessor.removeSticker(vid);
        }
        Logger3.info("removeSticker mVideoProcessor = " + videoProcessor + " ,stickerId=" + vid + ",result= " + code);
        return code;
    }

    /**
     * POSTING delivery runs on the poster's thread, not the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAudioMix(AudioMixEvent event) {
        // A second event that arrives while a mix is running is only logged and dropped, not
        // queued.
        if (!isAudioMixing) {
            isAudioMixing = true;
            Logger3.debug(logTag, "startAudioMix " + event.filePath + ",audioMixer = " + streamSdkManager);
            if (streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty()) {
                streamSdkManager.startAudioMix(event.filePath);
            } else {
                isAudioMixing = false;
                EventBusHelper.post(new AudioMixFinishEvent());
            }
        } else {
            Logger3.debug(logTag, "startAudioMix " + event.filePath + ",audioMixer = " + streamSdkManager + ", but isAudioMixing");
        }
    }

    /**
     * 返回true表示自行处理返回按键
     *
     * @return
     */
    public boolean onBackPressed() {
        // Returns true for the first holder whose shouldTakePress is true, and later holders are
        // not asked. An exception from one holder is printed and the loop moves on. The click
        // event is tracked only when no holder consumed the press.
        for (BaseHolder2 holder : holders) {
            try {
                if (holder.shouldTakePress()) {
                    Logger3.debug(logTag, "onBackPressed " + holder);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventTracker.onEvent("window_button_click");
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveShow(CloseLiveShowEvent event) {
        // Finishes the activity only when isDialogShowing returns true. Any failure is logged and
        // sent to CrashReport rather than propagated.
        try {

            if (isDialogShowing()) {
                manager.getContext().finish();
            }

        } catch (Exception e) {
            Logger3.debug(logTag, "onNameChanged , " + e.getMessage());
            CrashReport.INSTANCE.report(e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Logger3.debug("orientation", "onConfigurationChanged " + configuration.orientation);

        // The orientation hook runs first. The frame layout's flag and the layout update follow,
        // and only then are panels closed or deferred pages reopened.
        onOrientationChanged(configuration);
        boolean isLandscape = isLandscape();
        liveFrameLayout.setLandscape(isLandscape);
        dispatchConfigurationChanged(configuration);
        if (isLandscape) {
            // Entering landscape closes portrait-only panels, web dialogs and the pay dialog.
            dismissPortraitPanels();
            hideWebDialogs();
            closePayDialog();
        } else {
            // At most one deferred page is reopened per rotation. If both values are set, the URL
            // stays pending until the next return to portrait.
            if (isMuted != null) {
                openWebViewDialog(isMuted);
                isMuted = null;
            } else if (!TextUtils.isEmpty(isGamePlaying)) {
                openWebPage(isGamePlaying);
                isGamePlaying = null;
            }
        }
        if (isLandscape()) {
            // In landscape, pending state is cleared and delayedRunnable is removed so it cannot
            // fire while landscape.
            clearPendingState();
            manager.removeCallbacks(delayedRunnable);
        }
    }

    public void onTabSelected(int id) {
        // Has an effect only when id equals the current tab index and no pay-limit dialog is
        // showing; otherwise nothing changes.
        if (getTabIndex() == id && !isPayLimitDialogShowing()) {
            bottomTabPending = false;
            refreshBottom();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the monitor's reference to this controller so it is not reported on after
        // destruction.
        LiveMonitorReportManager.getInstance().setBaseLiveDC(null);
        if (delayedRunnable2 != null) {
            manager.removeCallbacks(delayedRunnable2);
            delayedRunnable2 = null;
        }
        dismissNobleDialog();
        dismissSnsDialog();
        dismissGuardianDialog();
        // Stops further @Subscribe callbacks from reaching the destroyed controller.
        EventBusHelper.unregister(this);
        if (decorEffectManager != null) {
            decorEffectManager.release();
            decorEffectManager = null;
        }
        // Listeners are cleared so download callbacks no longer call back into this controller.
        if (RtlUtils.isNotEmpty(downloadTasks)) {
            for (Task task : downloadTasks) {
                task.setListener(null);
            }
        }
        if (conferenceLiveManager != null) conferenceLiveManager.onDestroy();
        conferenceLiveManager = null;
        if (dialog != null) dialog.dismiss();

        // Kept inside a try block so a failure while removing permission windows does not abort
        // the rest of teardown.
        try {
            PermissionRequestManager.getInstance().removeWindow("live");
            PermissionRequestManager.getInstance().clear();
        } catch (Exception e) {
            Logger3.warn(logTag, "DialogWindowTaskManager remove issue:" + e.getMessage());
        }

        // The camera is released before the stream is torn down.
        releaseCameraCaptureSync(true);
        // Without a conference config, the stream is released and then its SDK destroyed. With a
        // conference config, only the reference is dropped.
        if (RoomInfoManager.INSTANCE.getMultiPk().getConference() == null) {
            releaseStream();
            destroyStreamSdk();
        } else {
            streamSdkManager = null;
        }

        LiveMethodRecorder.INSTANCE.clear();
        DLBluetoothManager.getInstance(manager.getContext().getApplication()).unRegister(this);
        replaceStreamConfig(null);
        LiveGptManager.INSTANCE.onDestroy();

        // Delayed tasks are removed near the end, after the stream and helper managers are shut
        // down.
        removeDelayTasks();
        try {
            if (backgroundPlayer != null) {
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackground(AppStateEvent event) {
        // Reports only when live monitoring is enabled. An active app is reported as 2 and a
        // background app as 1.
        if (event != null && LiveMonitorReportManager.getInstance().isLiveMonitorEnabled()) {
            LiveMonitorDataFactory liveMonitorDataFactory = LiveMonitorReportManager.getInstance().getDataFactory();
            if (event.isActive) {
                liveMonitorDataFactory.onAppActiveStateChanged(2);
            } else {
                liveMonitorDataFactory.onAppActiveStateChanged(1);
            }
        }
    }

    /**
     * network status change
     *
     * @param networkStatusModel
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkStatusModel networkStatusModel) {
        Logger3.debug(logTag, "onEvent NetworkStatusModel = " + networkStatusModel);
        // The status is handled first and the hub refreshed, then the connected or disconnected
        // branch runs.
        handleNetworkStatus(networkStatusModel);

        NetworkStateHub.getInstance().refresh();
        if (networkStatusModel != null) {
            onNetworkChange(new NetworkChangeEvent(networkStatusModel.isConnected));
            if (networkStatusModel.isConnected) {
                //网络回复
                if (!RoomInfoManager.INSTANCE.isAvatarLiveRoom() && !RoomInfoManager.INSTANCE.isMultiPkOrConnecting())
                    requestPkInfo("NetworkStatusChange");
                if (!isPking() && !RoomInfoManager.INSTANCE.isAvatarLiveRoom() && !RoomInfoManager.INSTANCE.isMultiLiveRoom())
                    getMultiPkInfo("NetworkStatusChange");
            } else {
                //网断开
                if (manager instanceof LiveActivity) {
                    // On disconnect with a LiveActivity manager and known room info, network mode
                    // becomes 0 when the new proto switch is on, else 1.
                    if (getCurrentRoomInfo() != null) {
                        ((LiveActivity) manager).setNetworkMode(getCurrentRoomInfo().isNewProtoSwitch() ? 0 : 1);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriend(FriendListEvent event) {
        // Ignores the event when there is no manager.
        if (manager == null) {
            return;
        }
        manager.sendEmptyMessage(51009);
    }

    public void onGiftBuyResponse2(LiveGiftRequest gift, boolean needParseItemInfo) {
        // Does nothing when the gift or its response is null. The fans-group interface, when set,
        // sees every response before the result code is examined.
        if (gift != null && gift.getResponse() != null) {
            Logger3.info("Diamond be bound up with：" + "onGiftBuyResponse request= " + gift + ",isBuyResponse=" + needParseItemInfo);
            if (FansGroupGiftConstant.INSTANCE.getGiftResponseInterface() != null) {
                FansGroupGiftConstant.INSTANCE.getGiftResponseInterface().onGiftByResponse(gift);
            }
            // Both SC_SUCCESS and GIFTO_MALL_REQUEST_SUCCESS take the success path.
            if (ResultResponse.Code.SC_SUCCESS == gift.getResponse().getCode()
                    || ResultResponse.Code.GIFTO_MALL_REQUEST_SUCCESS == gift.getResponse().getCode()) {
                if (roomModel != null && roomModel.getUid() != gift.getRid()) {
                    EventTracker.onEvent("chatroom_sendgift_others_success");
                }

                // A type 100 gift with a model takes the gold-gift path and returns early. Price
                // tracking, the host total, the switch and the diamond update below are all
                // skipped for it.
                if (gift.model != null && gift.getType() == 100) {
                    long gold = gift.getResponse().getGoldBalance();
                    // The balance is stored only when positive, so a zero in the response leaves
                    // the stored value unchanged.
                    if (gold > 0) {
                        CurrentUserManager.setGold(gold);
                    }
                    GoldGiftModel goldGiftModel = (GoldGiftModel) gift.model;
                    if (goldGiftModel.isLimitGoldGift()) {
                        //更新剩余次数
                        int useNumber = gift.getResponse().getSendAmount();
                        int leftNumber = gift.getResponse().getLeftAmount();

                        Logger3.debug("GoldGift", String.format(
                                "buyGoldGiftSuccess giftId = %s , giftName = %s , sendAmount = %s , leftAmount = %s , LimitNumber = %s "
                                , goldGiftModel.giftId, goldGiftModel.getName(), useNumber, leftNumber, goldGiftModel.getLimitNumber()));

                        // The first purchase time is set once; later purchases keep the original
                        // time.
                        if (goldGiftModel.getFirstPurchaseTime() == 0) {
                            goldGiftModel.setFirstPurchaseTime(System.currentTimeMillis());
                        }
                        // The remaining count from the response becomes the new buyable count
                        // before the gold gift list is refreshed.
                        goldGiftModel.setCanBuy(leftNumber);

                        liveMsgHolder.giftHolder.refreshGoldGifts();
                    }
                    liveMsgHolder.giftHolder.onGoldGiftBought(goldGiftModel, gift.getResponse().getGoldGiftExtJson());
                    return;
                } else if (gift.model != null) {
                    int type = gift.model.type;
                    // Types 1, 12, 23 and 24, or show type 3, mark a special gift as used.
                    if (type == 1 || type == 12
                            || type == 24 || type == 23
                            || gift.model.showType == 3) {
                        CurrentUserManager.setSpecialGiftUsed(true);
                    }
                    // Type 16 clears the selected gift, and type 17 skips the per-room sent
                    // counter. All other types count toward it, and both 16 and the counted types
                    // refresh the input hint.
                    if (type == 16) {
                        giftModel = null;
                        liveMsgHolder.updateEditTextHint();
                    } else if (type != 17) {
                        CurrentUserManager.onRoomGiftSent(getRoomId());
                        liveMsgHolder.updateEditTextHint();
                    }
                }

                // The price is divided by 72 and formatted with two decimals and English symbols,
                // so the separator is always a dot. For example, a price of 144 gives "2.00" and
                // 100 gives "1.39".
                EventTracker.trackPrice(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(gift.price / 72f));
                if (gift.getResponse().isFirstSendValuableGift()) {
                    EventTracker.track(manager.getContext(), "barrage_success_people");
                    onValuableGiftSent();
                }
                flag = true;
                topHolder.setTotalCoinsNum(gift.getResponse().getHostAccBill(), "onGiftBuy");
                onRedPackPurchased(gift);

                liveMsgHolder.setRoomVisible();
                // For request type 1 with a pack request, the selected number is replaced by the
                // amount the server actually sent.
                if (gift.getRequestType() == 1 && gift.getPackSendRequest() != null) {
                    int responseNum = gift.getResponse().getSendAmount();
                    Logger3.debug(logTag, "onGiftBuyResponse TYPE_GIFT_LIST_PACK sendAmount = " + responseNum);
                    gift.setSelectNum(responseNum);
                }

                // Request type 5 returns after updating the sent gift and its balance, so the
                // switch and diamond update are skipped.
                if (gift.getRequestType() == 5) {
                    liveMsgHolder.giftHolder.onGiftSent(gift);
                    liveMsgHolder.giftHolder.updateGtoBalance(gift.getResponse().getGtoBalance());
                    return;
                }

                switch (gift.getType()) {
                    case 0://normal
                        // Type 0 gifts are shown only when not delayed.
                        if (!gift.isDelayGift()) {
                            liveMsgHolder.giftHolder.onGiftSent(gift);
                        }
                        break;
                    case 1://danmu
                        EventTracker.track("user_bulletscreen");
                        liveMsgHolder.onDanmuBuyResponse(gift);
                        break;
                    case 7://loudspeaker
                        liveMsgHolder.handleLoudSpeakGift(gift);
                        break;
                    case 14://whisper
                        liveMsgHolder.onWhisperBuySuccess(gift);
                        break;
                    case 6:
                        manager.showToastSys(R.string.guardian_buy_success);
                        // The guard barrage is shown only when a room model exists and the sender
                        // is not invisible.
                        if (roomModel != null && gift.getResponse() != null && !gift.getResponse().isUserInvisible()) {
                            BarrageNotifier.show(manager.getString(R.string.live_guard_danmu), manager, CurrentUserManager.buildUserInfo(getCurrentRoomInfo()), 1000, !isLandscape());
                        }
                        break;
                    default:
                        break;

                }
                // For request type 0, the user's stored diamonds are updated unless the produce
                // type is 5, while the panel balance is always updated.
                if (gift.getRequestType() == 0) {
                    if (gift.model != null && gift.model.getProduceType() != 5) {
                        CurrentUserManager.setDiamond(gift.getResponse().getDiamond(), "BaseLiveDC_ONGiftBuyResponse");
                    }
                    liveMsgHolder.giftHolder.updateDiamondBalance(gift.getResponse().getDiamond(), "BaseLiveDC_OnGiftBuy");
                }
            } else if (ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH == gift.getResponse().getCode()) {
                // An insufficient-money response is passed back to sendGiftRequest with the gift's
                // price.
                sendGiftRequest(gift.getPrice(), gift);
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_SYSTEM_ERROR) {
                // On a system error, produce type 5 is only logged. Otherwise a request carrying
                // only the transaction id is built, a mall request for request type 0 and a pack
                // request for the rest. Message 1030 is sent only when needParseItemInfo is true.
                if (gift.model != null && gift.model.getProduceType() == 5) {
                    Logger3.debug("liveGiftBuy", "TYPE_SILVER_DIAMOND_GIFT SC_SYSTEM_ERROR ");
                } else {
                    if (gift.getRequestType() == 0) {
                        gift.setMallSendRequest(MallGiftSendResult.Request.newBuilder().setTransactionId(gift.getRequestTransactionId()).build());
                    } else {
                        gift.setPackSendRequest(PackGiftSendResult.Request.newBuilder().setTransactionId(gift.getRequestTransactionId()).build());
                    }
                    if (needParseItemInfo) {
                        manager.sendMessage(manager.obtainMessage(1030, gift));
                    }
                }
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_MALL_TRANSACTION_REPEATED) {
                Logger3.debug("liveGiftBuy", " order transaction id repeat ");
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_MALL_BUY_GUARD_DIAMOND_LOW) {
                // Closes the loading and shows a short low-price toast for this guardian purchase
                // code.
                manager.dismissLoading();
                manager.showToastShort(R.string.guardian_buy_price_low);
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_PACK_GIFT_EXPIRE) {
                liveMsgHolder.giftHolder.onPackGiftExpired(gift);
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_PACK_GIFT_NOT_AVAILABLE) {//包裹中不可用的礼物.
                // A pack gift that is not available stops continuous sending and resets the count.
                liveMsgHolder.giftHolder.lianfaStop();
                liveMsgHolder.giftHolder.resetNum();
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_MALL_GIFT_GUARD_TOO_LOW) {
                GuardianResourceConfigs configs = CurrentUserManager.getGuardianConfig(gift.getModel().getGuardLevel());
                // Uses an empty guard name when no config exists for the gift's guard level.
                String giftLevel = configs != null ? configs.getGuardName() : "";
                String cStr = StringFormatter2.format(manager.getString(R.string.guardian_gift_tips), giftLevel);
                // When the gift is not for the host, a toast is shown and the method returns,
                // which skips the produce type 5 and half-screen game steps below. For the host,
                // an alert is shown whose second button posts message 19010.
                if (gift.getRid() != getHostUid()) {
                    manager.showToastSys(cStr);
                    return;
                }
                manager.showAlert("", cStr, manager.getString(R.string.cancel), manager.getString(R.string.live_more_guard), (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                }, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    manager.sendEmptyMessage(19010);
                });
            } else if (gift.getResponse().getCode() == ResultResponse.Code.GIFTO_MALL_GTO_BALANCE_NOT_ENOUGH) {
                // The GTO balance is refreshed before the recharge page opens.
                liveMsgHolder.getGiftHolder().updateGtoBalance(gift.getResponse().getGtoBalance());
                ActivityNavigator.openUrl(manager.getContext(), APIConfigs.getGiftoRechargeUrl());
            } else if (gift.getResponse().getCode() == ResultResponse.Code.GIFTO_MALL_GIFT_SEND_VIP_LIMIT) {
                manager.showToastSys(StringFormatter2.format(manager.getString(R.string.gift_for_vip_x), gift.getModel().getVipGrade()), true);
            } else if (gift.getResponse().getCode() == ResultResponse.Code.GIFTO_MALL_GIFTO_RECEIVE_NOT_AUTHORITY) {
                manager.showAlert(manager.getString(R.string.gifto_can_not_receive));
            } else if (gift.getResponse().getCode() == ResultResponse.Code.SC_MALL_NOT_SEND_TO_ONESELF) {
                try {
                    liveMsgHolder.getGiftHolder().lianfaStop();
                } catch (Exception e) {
                    Logger3.error(e);
                }
            }

            // Any code other than SC_SUCCESS, including GIFTO_MALL_REQUEST_SUCCESS, stops
            // continuous sending for produce type 5 gifts.
            if (ResultResponse.Code.SC_SUCCESS != gift.getResponse().getCode()
                    && gift.model != null && gift.model.getProduceType() == 5) {
                try {
                    liveMsgHolder.getGiftHolder().lianfaStop();
                } catch (Exception e) {
                    Logger3.error(e);
                }
            }

            try {
                // Runs only when no branch above returned. The game holder receives the gift tag,
                // 1 for any non-SC_SUCCESS code or 0 otherwise, and the gift id; exceptions are
                // logged instead of thrown.
                if (getHalfScreenGameHolder2() != null && isGameRoomMode()) {
                    getHalfScreenGameHolder2().onGiftBuyResponse(gift.getTag().toString(), gift.getResponse().getCode() != ResultResponse.Code.SC_SUCCESS ? 1 : 0, gift.getId());
                }
            } catch (Exception e) {
                Logger3.error(e);
            }
        }
    }

    public void onGiftAllListResponse(GiftListResponse response) {
        // A null response or an empty model list changes nothing. Otherwise the models are merged,
        // then the attention holder, seat manager, dream holder, animation holder and message
        // holder are updated in that order.
        if (null != response && RtlUtils.isNotEmpty(response.getGiftModels())) {
            String out = "onGiftAllListResponse size = " + response.getGiftModels().size();
            giftModelMap.putAll(response.getAllGiftModelsMap());
            attentionHolder.setGiftModels(getGiftModelMapFinal());
            if (getSeatManager() instanceof EmojiGameHolder) {
                ((EmojiGameHolder) getSeatManager()).onGiftAllListResponse();
            }

            if (getDreamGiftHolder() != null) {
                getDreamGiftHolder().onGiftAllResponse();
            }
            animationHolder.refresh();
            Logger3.debug("giftPay", out + " , globalGiftModelsMap size " + giftModelMap.size());
            if (liveMsgHolder != null) {
                liveMsgHolder.onGiftAllListResponse(response);
            }
        }
    }

    public void onGiftDownloadEvent(GiftDownloadEvent event) {
        // Only decor gifts create or use the effect manager. The panel is refreshed with false for
        // every event, including ids that match no decor model.
        GiftModel giftModel = getGiftModelById(event.getGiftId());
        if (giftModel instanceof DecorGiftModel) {
            if (decorEffectManager == null) {
                decorEffectManager = new MediaState(this, manager);
            }
            decorEffectManager.showDecor((DecorGiftModel) giftModel);
        }
        updateGiftPanel(false);
    }

    /**
     * A height of 0 means the keyboard closed; a positive height equal to the navigation bar
     * height is ignored, so that inset is not taken for a keyboard. With a 126px bar, 126 is
     * dropped and 800 is applied; negative heights fail both tests and are dropped too.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (DebugUtils.isLogEnabled()) {
            Logger3.d(logTag, "onKeyboardHeightChanged height = " + height + ",orientation = " + orientation);
        }
        // Height changes during screen recording are dropped, so the layout stays as it was while
        // recording.
        if (getLiveActionHolder() != null && getLiveActionHolder().isScreenRecording()) {
            Logger3.d(logTag, "onKeyboardHeightChanged 录屏时忽略height变更 height=" + height);
            return;
        }
        if (height == 0 || (height > 0 && (height != ScreenUtils.getNavigationBarHeight(manager.getContext())))) {
            liveMsgHolder.handleKeyboardHeightChanged(height, orientation);
            if (getGuardianHolder() != null) {
                // The guardian view is shown only while the keyboard is closed (height 0).
                getGuardianHolder().showOrHide(height == 0);
            }
            roomConfig.setShowingKeyBoard(height > 0);

            for (BaseHolder2 holder : holders) {
                holder.onKeyboardHeightChanged();
            }
        }
    }

    /**
     * A setting value of 0 means on. Authors change their own flags with types 23 and 24; other
     * users change only the globals with types 21 and 22. For example, a viewer with giftSoundOn
     * false who gets type 22 with value 0 still ends with giftSoundEnabled false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveSettingUpdateEvent(LiveSettingUpdateEvent event) {
        if (event == null) {
            return;
        }
        int type = -1;
        int value = -1;

        type = event.getSettingType();
        value = event.getSettingValue();

        boolean isAuthor = RoomInfoManager.INSTANCE.isRoomAuthor();
        if (isAuthor) {
            // Computed once for both author types, since both treat value 0 as enabled.
            boolean curValue = value == 0;
            if (type == 23) {
                mountSoundOn = curValue;
                if (!mountSoundOn) {
                    manager.showToastShort(R.string.live_mount_sound_close);
                }
                LiveUtils.mountSoundEnabled = mountSoundOn;
            } else if (type == 24) {
                giftSoundOn = curValue;
                if (!giftSoundOn) {
                    manager.showToastShort(R.string.live_gift_sound_close);
                }
                LiveUtils.giftSoundEnabled = giftSoundOn;
            }
        } else {
            if (type == 21) {
                LiveUtils.mountSoundEnabled = mountSoundOn ? value == 0 : false;
            } else if (type == 22) {
                LiveUtils.giftSoundEnabled = giftSoundOn ? value == 0 : false;
            }
        }
    }

    /**
     * Nothing here is null-checked, so the event, roomConfig, liveMsgHolder and loudSpeakHolder
     * must all exist when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageAvoidSwitch(MessageAvoidEvent event) {
        roomConfig.addAvoidItem(event.getSelectedList());
        // Refreshes run after the avoid list is updated, so they read the new selection.
        liveMsgHolder.refreshGiftVisibility();
        loudSpeakHolder.refresh();
    }

    /**
     * Only non-empty fields overwrite the room info, so a blank title in the response keeps the
     * current title.
     */
    public void onModifyRoomInfoResponse(PermanentModifyResponse response) {
        if (response.getCode() == ResultResponse.Code.SC_SUCCESS && response.getInfo() != null
                && getCurrentRoomInfo().getPermanentRoomInfo() != null) {
            PermanentRoomModel info = response.getInfo();
            if (!TextUtils.isEmpty(info.getPendPic())) {
                getCurrentRoomInfo().getPermanentRoomInfo().setPendPic(info.getPendPic());
            }
            if (!TextUtils.isEmpty(info.getTitle())) {
                getCurrentRoomInfo().getPermanentRoomInfo().setTitle(info.getTitle());
            }
            if (!TextUtils.isEmpty(info.getNotice())) {
                getCurrentRoomInfo().getPermanentRoomInfo().setNotice(info.getNotice());
            }
            topHolder.updateAvatarIfPermaent();
            topHolder.setTopName();
        }
        // Runs whatever the response code was, so a permanent-room seat manager also sees failed
        // responses.
        SeatManager seatManager = getSeatManager();
        if (seatManager instanceof PermanentRoomSeatManager) {
            ((PermanentRoomSeatManager) seatManager).onModifyRoomInfoResponse(response);
        }
    }

    /**
     * Not an EventBus subscriber, so it must be called directly; one catch covers both holders, so
     * a throw from the message holder skips the chat holder.
     */
    public void onMultiStateUpdateEvent(MultiStateEvent event) {
        try {
            if (getLiveMsgHolder() != null) {
                getLiveMsgHolder().onEventMultiState(event);
            }
            if (getChatHolder() != null) {
                getChatHolder().onEventMultiState(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNativeGiftCountListEvent(NativeGiftCountListEvent event) {
        // Only events flagged as sender are answered. The re-post below uses the same event type,
        // so this flag is what decides whether the re-posted event is handled here again.
        if (event != null && event.isSender) {
            if (liveMsgHolder != null) {
                LianMaiManager lianMaiManager = liveMsgHolder.getGiftHolder();
                if (lianMaiManager != null) {
                    LiveGiftPublicHolder giftPublicHolder = lianMaiManager.getGiftPublicHolder();
                    if (giftPublicHolder != null) {
                        List<LiveNumberModel> list = giftPublicHolder.getLiveNumbers();
                        // Replies with the gift-count list from the public gift holder, keeping
                        // the original JSON payload.
                        EventBusHelper.post(new NativeGiftCountListEvent(event.jsonStr, list));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNativeSendEggGiftActionEvent(NativeSendEggGiftActionEvent event) {
        if (event != null) {
            if (liveMsgHolder != null) {
                LianMaiManager lianMaiManager = liveMsgHolder.getGiftHolder();
                if (lianMaiManager != null) {
                    lianMaiManager.sendEggGift(event.giftId, event.giftCount);
                    // Web dialogs are hidden only when the egg gift was actually handed to the
                    // lian-mai manager.
                    hideWebDialogs();
                }
            }
        }
    }

    /**
     * Video and stream pauses share one try, so a failure there is logged and the holders are
     * still paused; each holder has its own try, so one failing holder does not stop the rest.
     */
    @Override
    public synchronized void onPause() {
        super.onPause();
        try {
            if (videoProcessor != null) {
                videoProcessor.pause();
            }
            if (streamSdk != null) {
                streamSdk.pause();
            }
        } catch (Exception e) {
            Logger3.e(e);
        }

        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileRequestEvent(ProfileRequest event) {
        Logger3.d(logTag, "onProfileRequestEvent----> event = " + event);
        sendMsgToManager(4080, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveResponseSuccess(ReceiveResponseSuccess event) {
        if (DebugUtils.isReceiveNotifyEnabled()) {
            manager.sendEmptyMessage(4700);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeDiamondResponse(final RechargeResponseEvent event) {
        if (event.getSuccess() && event.getType() != 4) {
            manager.sendEmptyMessage(4221);
        }
    }

    /**
     * Unlike onPause, the video and stream resumes are not wrapped in a try, and
     * refreshAfterResume runs last, after every holder has resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoProcessor != null) {
            videoProcessor.resume();
        }
        if (streamSdk != null) {
            streamSdk.resume();
        }

        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        refreshAfterResume();
    }

    /**
     * Holders hear about the join at once for every room type; the routing of the video view is
     * deferred to a runnable. multiLiveRoom is read now, but the PK and multi-PK checks inside the
     * runnable are read when it runs.
     */
    @Override
    public void onUserJoin(int uid, @Nullable View contentView) {
        RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
        boolean multiLiveRoom = roomInfoManager.isMultiLiveRoom();
        Logger3.d(logTag, "onUserJoin 用户加入 uid " + uid + " contentView " + contentView + " ispking " + isPking()
                + " isMultiPkOrConnecting " + roomInfoManager.isMultiPkOrConnecting()
                + " isvoice " + roomInfoManager.isVoiceLive()
                + " isMultiLiveRoom " + multiLiveRoom + " , SteamObject = "
                + (streamSdkManager == null ? null : streamSdkManager.getSDKName()));
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    // The int uid is widened to long for the holder hooks, the same way it is
                    // compared with the long author uid below.
                    holder.onConferenceJoin((long) uid);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.d(logTag, "onUserJoin holder error " + e.getMessage());
                }
            }
        }
        // Avatar rooms return here, so they skip the message holder, the author view, the PK info
        // request and the deferred routing.
        if (RoomInfoManager.INSTANCE.isAvatarLiveRoom() && getAvatarHolder() != null) {
            getAvatarHolder().onUserJoin(uid, contentView);
            return;
        }
        if (liveMsgHolder != null) {
            liveMsgHolder.onUserJoin(uid, contentView);
        }
        long authorUid = getAuthorUid();
        // When the author joins, their view becomes the author video view in the conference
        // manager.
        if (uid == authorUid) {
            getConferenceLiveManager().setAuthorVideoView(contentView);
        }
        // A PK info request goes out only when a non-author joins a room that is not PKing, not
        // single-stream and not in multi-PK or connecting.
        if (!isPking() && uid != authorUid && !RoomInfoManager.INSTANCE.isSingleStreamRoom()
                && !RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
            Logger3.d(LivePkHolder.Companion.getTAG(), "有用户加入连麦,检查是否有连麦,拉取pkinfo接口");
            requestPkInfo("onUserJoin");
        }
        // 延后到主线程分发，执行完从待执行队列移除
        Runnable joinTask = new Runnable() {
            @Override
            public void run() {
                if (isPking()) {
                    if (getSeatManager() instanceof PkSeatManager) {
                        getSeatManager().onUserJoin(uid, contentView);
                    }
                    pkHolder.onUserJoin(uid, contentView);
                    Logger3.d(logTag, "onUserJoin isPking add to pkholder uid " + uid + getRoomLogInfo());
                } else if (RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
                    if (getSeatManager() instanceof PkSeatManager) {
                        getSeatManager().onUserJoin(uid, contentView);
                    }
                    multiPkHolder.onUserJoin(uid, contentView);
                    Logger3.d(logTag, "onUserJoin multipk add to multiPkHolder uid " + uid + getRoomLogInfo());
                } else if (multiLiveRoom) {
                    if (getSeatManager() != null) {
                        getSeatManager().onUserJoin(uid, contentView);
                    }
                    if (getChatHolder() != null) {
                        getChatHolder().onUserJoin(uid, contentView);
                    }
                    Logger3.d(logTag, "onUserJoin 多人房 uid " + uid + getRoomLogInfo());
                } else if (!isAsyncPkPlaying) {
                    // With no stream SDK manager or an empty stream object, the join is only
                    // logged and no view is added.
                    if (streamSdkManager == null || streamSdkManager.isSteamObjectEmpty()) {
                        Logger3.d(logTag, "onUserJoin SteamObject 为空 用户加入 uid " + uid);
                    } else {
                        getConferenceLiveManager().onUserJoin(uid, contentView);
                    }
                } else {
                    getConferenceLiveManager().onUserJoin(uid, contentView);
                }
                refreshConferenceLayout();
                // Removal is the last step, so if an earlier step throws, the runnable stays in
                // pendingTasks.
                pendingTasks.remove(this);
            }
        };
        // Added before posting, so the list holds the task from the moment it can run.
        pendingTasks.add(joinTask);
        this.manager.post(joinTask);
    }

    @Override
    public void onUserLeave(int uid) {
        // When the current user leaves, the self-in-conference flag is cleared before anything
        // else is told.
        if (uid == CurrentUserManager.getUid()) {
            setSelfInConference(false);
        }
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onConferenceLeave((long) uid);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.d(logTag, "onUserLeave holder error " + e.getMessage());
                }
            }
        }
        Logger3.d(logTag, "onUserLeave uid = " + uid + ",AuthorName=" + getAuthorName());
        // Leave handling is deferred through the manager, while the holders above were told at
        // once.
        manager.post(() -> notifyUserLeave(uid));
        // Only for authors acting as audience: the PK type selector learns whether any conference
        // users are still left.
        if (RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            if (pkTypeSelectHolder != null) {
                pkTypeSelectHolder.onMuiltylLiveStateChange(getConferenceUserIds() != null && getConferenceUserIds().size() > 0,
                        "onUserLeave");
            }
        }
    }

    public void changeMultiLiveRoomBg(String bgUrl) {
        if (getCurrentRoomInfo() != null) {
            getCurrentRoomInfo().setMultiLiveRoomBgUrl(bgUrl);
        }
        // Logs even when there is no current room info and nothing was stored.
        Logger3.d("changeMultiLiveRoomBg", "multiLiveRoomBgUrl---->" + bgUrl);
        onBgUrlChanged(bgUrl);
    }

    /**
     * Turns a user-to-user gift message into a GiftMsgModel and passes it to handleGiftMsg. Null
     * models and server messages addressed to this user stop here, as does gift id 2005.
     */
    public final void handleMsgGiftUserToUser(LiveMsgModel model) {
        if (model == null) {
            return;
        }
        if (model.isServerMsgToThisUser()) {
            return;
        }
        ConnectorUser.UserGiftToUser message = (ConnectorUser.UserGiftToUser) model.getMessage();
        Logger3.d(logTag, "handleMsgGiftUserToUser response " + message + " msgid " + model.getGMessage().getMsgId());
        if (2005L == message.getGiftId()) {
            return;
        }
        // The price tag is added only for gifts to the author. It is the integer unit price, money
        // divided by amount: 100 money for 3 gifts gives "33". Both values must be positive, which
        // also avoids dividing by zero.
        if (RoomInfoManager.INSTANCE.isAuthorInSelfRoom() && message.getRUserInfo().getUId() == getAuthorUid()) {
            Logger3.d(logTag, "handleMsgGiftUserToUser giftAmount :=" + message.getGiftAmount()
                    + " money: =" + message.getMoney());
            if (message.getGiftAmount() > 0 && message.getMoney() > 0L) {
                // 单价
                model.setTag(20, String.valueOf(message.getMoney() / message.getGiftAmount()));
            }
        }
        GiftMsgModel giftMsgModel = new GiftMsgModel(message.getSendGiftAmount(), message.getNumContinuous(),
                message.getGiftAmount(), message.getIsContinuous(), message.getGiftId(), message.getSendGiftId(),
                message.getBiggerRatio());
        // User-to-user gifts are never marked as sent to the author, even when the receiver is the
        // author.
        giftMsgModel.setSendToAuthor(false);
        giftMsgModel.setReceiveGiftUserName(LiveUtils.getUserName(message.getRUserInfo()));
        giftMsgModel.setGiftReceiveUid(message.getRUserInfo().getUId());
        giftMsgModel.setGiftType(message.getGiftType());
        giftMsgModel.setGiftoAmount(message.getGiftoAmount());
        long diamondTotal = message.getDiamondTotal();
        // The diamond total is updated only when the current user received the gift and the
        // message carries a positive total.
        boolean isSetDiamond = CurrentUserManager.getUid() == message.getRUserInfo().getUId();
        if (isSetDiamond && diamondTotal > 0L) {
            CurrentUserManager.setDiamond(diamondTotal, "BaseLiveDC_handleMsgGiftUserToUser");
            liveMsgHolder.getGiftHolder().updateDiamond(diamondTotal, "BaseLiveDC_handleMsgGiftUserToUser");
        }
        Logger3.log("Diamond be bound up with：handleMsgGiftUserToUser isSetDiamond=" + isSetDiamond
                + ",diamondTotal=" + diamondTotal);
        // Only sendType is read from the extra JSON; when it is missing or the text is not valid
        // JSON, sendType stays unset and the syntax error is reported.
        if (!TextUtils.isEmpty(message.getExtJson())) {
            try {
                JsonObject extJson = new JsonParser().parse(message.getExtJson()).getAsJsonObject();
                if (extJson.has("sendType")) {
                    giftMsgModel.setSendType(extJson.get("sendType").getAsInt());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                CrashReport.INSTANCE.report(e);
            }
        }
        Logger3.d(logTag, "handleMsgGiftUserToUser sendUid " + model.getUid());
        model.setGiftMsgModel(giftMsgModel);
        // The same extra JSON is parsed again here for the gift business type.
        model.parseGiftBusinessType(message.getExtJson());
        dispatchMessage(model);
    }

    /**
     * Only responses for this room and this author are used; the wait-to-play list is checked for
     * repeats, with this controller passed as the callback.
     */
    public void onGiftHttpResponse(GiftHttpResponse model) {
        if (model == null) return;
        if (model.getRoomId() == getRoomId() && model.getUid() == getAuthorUid()) {
            Logger3.d(logTag, "onGiftHttpResponse.model.getWaitPlayGiftList()=" + model.getWaitPlayGiftList());
            if (model.getWaitPlayGiftList() != null) {
                LiveGiftAntiLostManager.INSTANCE.checkRepeat(model.getWaitPlayGiftList(), this);
            }
        }
    }

    public void onBroadCastSetResponse(BroadCastSetResponse response) {
        // Applies only when the seat manager is an EmojiGameHolder; otherwise the response is
        // dropped.
        if (getSeatManager() instanceof EmojiGameHolder) {
            ((EmojiGameHolder) getSeatManager()).onBroadCastSetResponse(response);
        }
    }

    /**
     * The task is dropped without notice when the manager is not a LiveActivity.
     */
    public void addLiveTimerTask(LiveTimerManager.LiveTimerTask task) {
        LiveManager liveManager = manager;
        if (liveManager instanceof LiveActivity) {
            ((LiveActivity) liveManager).addTimerTask(task);
        }
    }

    /**
     * The mode is stored at once, but the view and holder updates run later in a posted runnable.
     * refreshRoomMode is called right after posting, so it can run before that work; the outer try
     * does not cover the runnable, because it runs later.
     */
    public void setRoomType(final LiveRoomGameMode roomGameMode) {
        try {
            Logger3.d(logTag, "setRoomType roomGameMode = " + roomGameMode + ", isUnityGameEnable = "
                    + CurrentUserManager.isUnityGameEnable());
            this.roomGameMode = roomGameMode;
            manager.post(new Runnable() {
                @Override
                public void run() {

                    // 非游戏模式时更新头像栏布局
                    if (!LiveRoomGameMode.Modes.isGameMode(roomGameMode)) {
                        // The avatar bars are looked up once and kept in the fields for later
                        // calls.
                        if (null == llAvatarTopGame) {
                            llAvatarTopGame = manager.context.findViewById(R.id.llAvatarTopGame);
                        }
                        if (null == llAvatarTop) {
                            llAvatarTop = manager.context.findViewById(R.id.llAvatarTop);
                        }
                        if (llAvatarTopGame != null) {
                            llAvatarTopGame.setVisibility(View.GONE);
                        }
                        if (llAvatarTop != null) {
                            llAvatarTop.setVisibility(View.VISIBLE);
                        }
                    }
                    GameRoomChange param = new GameRoomChange(roomGameMode, "" + getRoomId());
                    // onRoomTypeChanged runs before the Unity game holder and the other holders
                    // hear of the change.
                    onRoomTypeChanged();
                    getUnityGameHolder().onGameRoomChange(param);

                    Logger3.d(logTag, "setRoomType isRoomGameMode = " + isGameRoomMode());
                    if (RtlUtils.isNotEmpty(holders)) {
                        for (BaseHolder2 holder : holders) {
                            holder.onGameRoomChange(param);
                        }
                    }
                }
            });
            refreshRoomMode();
        } catch (Exception e) {
            Logger3.e(e);
        }
    }

    public void notifyMultiPkStart() {
        if (getPkTypeSelectHolder() != null) {
            getPkTypeSelectHolder().onMultiPkStart();
        }
    }

    /**
     * The sticker area gets 55% of the given height minus the bottom button bar: with a height of
     * 2000 and a bar of 150, that is 1100 - 150 = 950.
     */
    public void updateStickerContainerHeight(int height) {
        if (stickerContainer != null) {
            int bottomHeight = manager.getDimenForPixSize(R.dimen.live_bottom_btn_height);
            ViewGroup.LayoutParams layoutParams = stickerContainer.getLayoutParams();
            layoutParams.height = (int) (height * 0.55f) - bottomHeight;
            stickerContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * The message must hold a UserLikeResponse; an empty like list returns at once.
     */
    public void handleMsgHeart(LiveMsgModel msgModel) {
        ConnectorUser.UserLikeResponse res = (ConnectorUser.UserLikeResponse) msgModel.getMessage();

        if (!RtlUtils.isNotEmpty(res.getULikeReqList())) return;
        for (ConnectorUser.UserLikeRequest like : res.getULikeReqList()) {
            // 跳过服务端回传的自己的点赞
            if (!(msgModel.isServerMsg() && like.getUserInfo() != null
                    && CurrentUserManager.getUid() == like.getUserInfo().getUId())) {
                // Likes whose user may not show text are only logged.
                if (UserInfoUtils.canShow(like.getUserInfo())) {
                    // Only a user's first like adds a chat line, built with just that one like and
                    // run through the month-rank update first.
                    if (like.getIsFirst()) {
                        Logger3.d(logTag, "handleMsgHeart like msg getUserInfo " + like.getUserInfo().getUId());
                        LiveMsgModel newL = msgModel.buildMsgModelWithoutMsg(like.getUserInfo());
                        fillMonthRankData(newL);
                        newL.setMessage(res.newBuilderForType().addULikeReq(like).build());
                        liveMsgHolder.addLiveMessage(newL);
                    }

                    // Every displayable like, first or not, sends message 1010 to the manager.
                    manager.sendMessage(manager.obtainMessage(1010, 0));
                } else {
                    Logger3.d(logTag, "handleMsgHeart can not show text ,getUserInfo = " + like.getUserInfo().getUId());
                }
            }
        }
    }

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
            parseGiftLabelData(giftListResponse);
            Logger3.d("gift_list", "onGiftResponse size " + giftListResponse.getGiftModels().size()
                    + " scene = " + giftListResponse.getRequestSence());

            liveMsgHolder.setLiveNumbers(giftListResponse.getNumberModels());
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
        isFirstLoad = true;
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
                    pkStatus.getSdkParams().setVoiceLive(true);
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
                sendSystemHint(manager.getString(pkStatus.isAMatchPK() ? R.string.live_pk_start_msg_hint_match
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
                    , () -> showLoadingUnit()
                    , () -> dismissLoadingUnit()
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

    /**
     * A report counts only when it is non-null and its time is positive. A null report or a time
     * of 0 falls through to the no-argument showViolationDialog overload.
     */
    public void showViolationDialog(SensitiveViolationReport.ViolationInfo violationInfo) {
        boolean hasViolation = false;
        if (violationInfo != null && violationInfo.getTime() > 0) {
            hasViolation = true;
        }
        if (hasViolation) {
            // The tip flag is saved before the toast is shown, so it is recorded even if the toast
            // never appears.
            UserPrefs.setViolationTipShown(true);
            // The toast text fills the violation template with the formatted report time and the
            // formatted expire duration.
            showToastShort(StringFormatter2.format(getString(R.string.violation_report_content), TimeUtils.getFormatTime(violationInfo.getTime()), TimeUtils.getLeftTime(this.manager.getContext(), violationInfo.getExpireTime())));
            return;
        }
        showViolationDialog();
    }

    /**
     * Any exception along the config chain, including a missing config or callback, is logged and
     * swallowed, so closing is best-effort.
     */
    public final void closePayDialog() {
        try {
            ProfileConfigHelper helper = ProfileConfigHelper.getInstance();
            helper.getConfig().getPayLimitCallBack().closePayPwdDialog();
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    /**
     * Dispatches on the runtime type of the payload. A null payload, or a type that is neither a
     * user response nor a one-to-one message, is ignored after the log line.
     */
    public void onReceiveMsg(final LiveMsgModel liveMsgModel) {
        LogUtils.debug("chatroom", "onReceiveMsg livetxt_msg " + liveMsgModel.getGMessage().getMsgId() + " isInWhiteList== " + liveMsgModel.isWhiteUser());
        if (liveMsgModel.getMessage() != null && (liveMsgModel.getMessage() instanceof ConnectorUser.UserResponse)) {
            handleUserMessage(liveMsgModel);
        } else if (liveMsgModel.getMessage() != null && (liveMsgModel.getMessage() instanceof ConnectorUser1V1.User1v1)) {
            final ConnectorUser1V1.User1v1 user1V1 = (ConnectorUser1V1.User1v1) liveMsgModel.getMessage();
            // One-to-one text from a user that fails canShow is dropped before any UI work; only a
            // debug log remains.
            if (!UserInfoUtils.canShow(liveMsgModel.getUserInfo())) {
                LogUtils.debug(this.logTag, "handleMsgText user1v1 can not show text userRequest = " + user1V1.getContent() + " ,getUserInfo = " + liveMsgModel.getUserInfo().getUId());
                return;
            }
            // The model is marked clickable and its content is parsed into tag2 before the holder
            // gets it, so the holder always receives the parsed text.
            markTextClickable(liveMsgModel);
            liveMsgModel.setTag2(TextParser.parse(user1V1.getContent()));
            liveMsgHolder.handleLiveMessage(liveMsgModel);
        }
    }

    /**
     * The payload is cast to a register response without a type check, so callers must route only
     * register messages here.
     */
    public final void onRegisterMsg(LiveMsgModel liveMsgModel) {
        PresenceRegister.RegisterResponse registerResponse = (PresenceRegister.RegisterResponse) liveMsgModel.getMessage();
        // The online count comes from getOnlineCount and is applied before the list is filtered.
        // With 3 listed users, 1 of them hidden, the count stays as reported while setUsers
        // receives 2.
        long userCount = getOnlineCount(liveMsgModel);
        String onlineTotal = " regist msg size " + registerResponse.getUserInfoList().size() + " registerResponse " + registerResponse + " getOnlineTotal " + userCount;
        topHolder.setOnlineNum(userCount, "handleMsgRegist");
        List<Constant.UserInfo> users = new ArrayList<>();
        // Each uid is appended to one log string, marked as hidden or shown, and only the shown
        // users are collected.
        for (Constant.UserInfo userInfo : registerResponse.getUserInfoList()) {
            if (!UserInfoUtils.canShow(userInfo)) {
                onlineTotal = onlineTotal + " , handleMsgRegist can not show userInfo =  " + userInfo.getUId();
            } else {
                onlineTotal = onlineTotal + " , handleMsgRegist userInfo = " + userInfo.getUId();
                users.add(userInfo);
            }
        }
        LogUtils.debug("LiveUsers", onlineTotal);
        topHolder.setUsers(users);
    }

    /**
     * Starts a PK with no payload and false; any failure is logged under the PK holder's tag
     * instead of propagating.
     */
    public final void handleStartPkInfo() {
        try {
            startPk(null, false);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(LivePkHolder.Companion.getTAG(), "onInfoGetStartPk error " + e.getMessage());
        }
    }

    /**
     * Ends the show's UI. Landscape is turned off first, then holders are told, then icons,
     * dialogs, balloon and pending state are cleared.
     */
    public void stopShow() {
        canLandscape = false;
        DataCenter dataCenter = this;
        if (com.ixdevex.uplive.utils.CollectionUtils.isNotEmpty(dataCenter.holders)) {
            for (RoomListener holder : dataCenter.holders) {
                // Each holder gets its own try, so one holder that throws does not stop the rest
                // from hearing onShowFinish.
                try {
                    holder.onShowFinish();
                } catch (Exception e) {
                   LogUtils.error(e);
                }
            }
        }
        handleGreedyIconVisible(false);
        closeLiveDialogs();
        closeBalloonDialog();
        if (dataCenter.permissHintDialog != null) {
            dataCenter.permissHintDialog.dismiss();
        }
        // Pending state is cleared before delayedRunnable is removed, and both happen before the
        // profile, secondary and guardian dialogs close.
        clearPendingState();
        manager.removeCallbacks(dataCenter.delayedRunnable);
        dataCenter.dismissProfileDialog();
        dataCenter.dismissSecondaryDialog();
        dataCenter.dismissGuardianDialog();
    }

    /**
     * Picks one of three outcomes. A gift that needs loading hides the message for 60000 ms (60
     * s). A loaded gift stamps currentRoomId with the current time. With no gift, the per-room tip
     * stamp decides whether the message shows.
     */
    public void refreshGiftTimer() {

        this.currentRoomId = -1L;
        if (this.giftModel != null) {
            if (this.giftModel.isNeedLoad()) {

                liveMsgHolder.setMessageVisible(60000L, false);
            } else {
                this.currentRoomId = System.currentTimeMillis();
            }
        } else {
            // Per-room stamp of the last gift tip; 0 means none was stored.
            long lastTime = UserPrefs.getRoomGiftTipStamp(this.getRoomId());
            // the stored value is a yyyyMMdd date followed by one more digit
            if (lastTime == 0L || lastTime <= Long.parseLong((new SimpleDateFormat("yyyyMMdd", Locale.US)).format(new Date())) * 10L) {

                liveMsgHolder.setMessageVisible(60000L, true);
            }
        }
    }

    /**
     * Success passes the response to onViewUpdate as is. Failure notifies holders with the
     * response type, or 0 when the response is null.
     */
    public void handleGiftResult(ResponseModel responseModel, boolean isSuccess) {
        if (isSuccess) {
            onViewUpdate(responseModel);
        } else {
            notifyHolderEvent(responseModel == null ? 0 : responseModel.getType());
        }
    }

    /**
     * Starts PK streaming against another host. Other users are kicked out first, and then each
     * gate below can end the call with only a log.
     */
    public void startPKStreaming2(final SdkParams sdkParams, final long pkUid) {
        kickOutOtherUsers();
        LogUtils.debug("Stream", "startPKStreaming.pkParams=" + sdkParams + ".pkUid=" + pkUid);
        PermissionUtils.INSTANCE.logPermission(this.manager.getContext(), "LiveShowDC.startPKStreaming");
        // A null pkParams stops here; nothing else is prepared.
        if (sdkParams == null) {
            LogUtils.debug("conference", "startPKStreaming pkParams = null");
        } else if (this.streamParams == null && (!RoomInfoManager.INSTANCE.isPermanentLive() || getCurrentRoomInfo() == null)) {
                LogUtils.debug("conference", "startPKStreaming streamData = null");
        } else {
            // Builds show params from the camera type pref, the BC-room and video-silver-game
            // flags and the room's awaken live type, then copies the room's SDK params into the
            // manager.
            if (this.streamParams == null) {
                boolean isCameraTypeOne = UserPrefs.getCameraType() == 1;
                boolean isBCLiveRoom = RoomInfoManager.INSTANCE.isBCLiveRoom();
                boolean isVideoSilverGameRoom = RoomInfoManager.isVideoSilverGameRoom();
                int awakenLiveType = this.getCurrentRoomInfo().getAwakenLiveType();
                this.streamParams = StreamParamsCreateUtils.createShow(true, true, isCameraTypeOne, false, isBCLiveRoom, isVideoSilverGameRoom, false, awakenLiveType, 0, 0, 0, true);
                this.getCurrentRoomInfo().copySdkParamsToStreamSdkManager(this.streamSdkManager);
                LogUtils.debug("conference", "startPKStreaming streamData = null isPermanentLivePkKilled createNew");
            }

            SdkParams mSdkParams = null;
            SdkParams currentUserSdkParams = null;
            if (this.streamSdkManager != null) {
                mSdkParams = this.streamSdkManager.getSdkParams();
                currentUserSdkParams = this.streamSdkManager.getPkSdkParams();
            }
            if (mSdkParams == null) {
                LogUtils.debug("conference", "startPKStreaming mSdkParams = null");
            } else if (currentUserSdkParams != null) {
                LogUtils.debug("conference", "startPKStreaming currentUserRoomInfo.getPkSdkParams() != null");
            } else {
                // The stream is prepared before the driver types are compared, and both branches
                // rely on it.
                this.setSdkParamsFor(0, sdkParams);
                // a different SDK type needs the stream to be rebuilt on the UI thread
                if (SdkTypeUtils.toDriverType(mSdkParams.getSdkType()) != SdkTypeUtils.toDriverType(sdkParams.getSdkType())) {
                    // Example: when the own params map to one driver and the opponent's to
                    // another, the stream is rebuilt on the UI thread through
                    // restartStreamWithParams instead of calling startPK directly.
                    this.manager.context.runOnUiThread(() -> restartStreamWithParams(sdkParams, pkUid));
                } else {
                    // Same driver: the PK starts on the current manager, the mute state follows
                    // the voice switch, and the own uid is announced as joined on glSurfaceView.
                    this.streamSdkManager.startPK(sdkParams, pkUid);
                    this.streamSdkManager.mute(this.getMediaStateManager().isVoiceSwitch());
                    this.onUserJoin((int) UserPrefs.getUid(), this.glSurfaceView);
                }
            }
        }
    }

    /**
     * The select holder may not exist yet, so the null check keeps this a no-op in that case.
     */
    public void closePkInvitePop() {
        if (this.pkTypeSelectHolder != null) {
            this.pkTypeSelectHolder.closePkInvitePopAndReject();
        }
    }

    /**
     * Looks up a cached gift by id; a negative indexOfKey result means the gift is absent and null
     * is returned.
     */
    public GiftModel getGiftModelById(long giftId) {
        GiftModel giftModel;
        String string = "getGiftModelByIdFromMap " + " globalGiftModelsMap size " + this.giftModelMap.size() + " giftid " + giftId;
        int index = this.giftModelMap.indexOfKey(giftId);
        if (index >= 0) {
            giftModel = this.giftModelMap.valueAt(index);
        } else {
            giftModel = null;
        }
        if (giftModel != null) {
            // A cached model with an empty name but a non-zero resource id gets its name filled
            // from resources. This changes the cached object, so later lookups already have the
            // name; a lookup failure is printed and the name stays empty.
            if (TextUtils.isEmpty(giftModel.getName()) && giftModel.getLocalNameResId() != 0) {
                try {
                    giftModel.setName(this.manager.getString(giftModel.getLocalNameResId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            string = string + " , getGiftModelByIdFromMap  giftModel= giftid " + giftModel.getGiftId() + ",name = " + giftModel.getName();
        } else {
            string = string + " , getGiftModelByIdFromMap  giftModel is NULL ";
        }

        LogUtils.debug(this.logTag, string);
        return giftModel;
    }

    /**
     * Handles system-level messages. Type 17 is a system broadcast dispatched by sbType, and types
     * 15 and 16 carry child messages followed by an online-count refresh; any other type is
     * ignored.
     */
    public final void handleMsgSystem(LiveMsgModel liveMsgModel) {
        // The tag is "_mType_" and, for broadcasts, is followed by sbType. For example, mType 17
        // with sbType 11 gives "_17_11", so the recorder key is "handleMsgSystem_17_11".
        StringBuilder typeTag = new StringBuilder("_");
        typeTag.append(liveMsgModel.getMType());
        typeTag.append("_");
        if (17 == liveMsgModel.getMType()) {
            ConnectorSystem.SystemBroadcast systemBroadcast = (ConnectorSystem.SystemBroadcast) liveMsgModel.getMessage();
            typeTag.append(systemBroadcast.getSbType());
            // Hidden senders are logged and dropped before record is called, so no unmatched
            // recorder entry is left behind.
            if (!liveMsgModel.isCanShowByUserInfo()) {
                StringBuilder builder = new StringBuilder("handleMsgSystem no show msg systemBroadcast = ");
                builder.append(systemBroadcast.getContent());
                builder.append(" ,getUserInfo = ");
                builder.append(liveMsgModel.getUserInfo() != null ? (Object) Long.valueOf(liveMsgModel.getUserInfo().getUId()) : "");
                LogUtils.debug(logTag, builder
                        .toString());
                return;
            }

            LiveMethodRecorder.INSTANCE.record("handleMsgSystem" + typeTag);
            int sbType = systemBroadcast.getSbType();
            long uid = liveMsgModel.getUid();
            long rId = systemBroadcast.getRAId();
            // show depends on the sender uid and the broadcast's RAId. Only the marquee cases 11,
            // 1 and 7 consult it.
            boolean show = canShowMessage(uid, rId);

            LogUtils.debug(logTag,
                    "handleMsgSystem 是否显示直播间礼物公告 -->" + sbType + ",isGiftShowNotice-->" + show + ",sid-->" + uid + ",rid-->" + rId);

            switch (sbType) {
                // Gift broadcasts go to giftHolder2 only outside multi-host rooms.
                case 6: {
                    if (!RoomInfoManager.INSTANCE.isMultiLiveRoom()) {
                        giftHolder2.showBroadcast(systemBroadcast);
                    }
                    break;
                }
                case 10: {
                    addCommonSysMsg(UserInfoUtils.getSystemText(systemBroadcast), "COMMON_SYS_TEXT_VALUE", systemBroadcast.getExtJson());
                    break;
                }
                // Stack-cake marquee. It needs a single-host room, config approval of the ext
                // JSON, no loud-speak avoidance and show; each check is appended to one log line.
                case 11: {
                    final String extJson = systemBroadcast.getExtJson();
                    boolean isOpt = RoomInfoManager.INSTANCE.isMultiLiveRoom();
                    StringBuilder sb = new StringBuilder();
                    sb.append("handleMsgSystem 叠蛋糕跑马灯消息类型");
                    sb.append(" ,systemBroadcast-->");
                    sb.append(systemBroadcast);
                    sb.append(" ,extJson-->");
                    sb.append(extJson);
                    sb.append(" ,isMultiLiveRoom-->");
                    sb.append(isOpt);
                    if (!isOpt) {
                        boolean can = dcConfig.canShowLoudSpeakMsg(extJson);
                        sb.append(" ,canShowLoudSpeakMsg-->");
                        sb.append(can);

                        if (can) {
                            boolean isAvoid = isAvoidLoudSpeak();
                            sb.append(" ,isAvoidLoudSpeakMsg-->");
                            sb.append(isAvoid);
                            if (!isAvoid && show) {
                                this.marqueeHolder.show(systemBroadcast);
                            }
                        }
                    } else {
                        sb.append(" ,多人房不显示叠蛋糕跑马灯");
                    }
                    LogUtils.debug("liveStackCake", sb.toString());
                    break;
                }
                // Stack-cake activity text is added as a common system message, but only outside
                // multi-host rooms.
                case 12: {
                    boolean isOpt = RoomInfoManager.INSTANCE.isMultiLiveRoom();
                    LogUtils.debug("liveStackCake","handleMsgSystem 叠蛋糕活动系统消息" + " systemBroadcast-->" + systemBroadcast.getContent() + " ,isMultiLiveRoom-->" + isOpt);
                    if (!isOpt) {
                        addCommonSysMsg(UserInfoUtils.getSystemText(systemBroadcast), "COMMON_SYS_TEXT_VALUE", systemBroadcast.getExtJson());
                    }
                    break;
                }
                case 1:
                case 7: {
                    LogUtils.debug(logTag,
                            "handleMsgSystem 跑马灯消息类型" + "-->" + sbType + ",systemBroadcast-->" + systemBroadcast.getContent());
                    // Marquee types 1 and 7 need config approval, no avoidance and show. The top
                    // holder is attached before show so the marquee can lay out against it.
                    if (dcConfig.canShowLoudSpeakMsg(systemBroadcast.getExtJson()) && !isAvoidLoudSpeak() && show) {

                        LiveTopHolder topHolder = this.topHolder;
                        marqueeHolder.setTopHolder(topHolder);
                        marqueeHolder.show(systemBroadcast);
                    }

                    break;
                }
                case 2: {
                    LogUtils.debug(logTag,"handleMsgSystem LOUD_SPEAKER_VALUE systemBroadcast" + systemBroadcast.getContent());
                    LiveTopHolder topHolder3;
                    // A loud speaker is skipped when the server sent it to this user. Otherwise it
                    // needs no avoidance and config approval, and it must either pass the
                    // live-type rule or be addressed to this user.
                    if (!liveMsgModel.isServerMsgToThisUser()&& !isAvoidLoudSpeak() && dcConfig.canShowLoudSpeakMsg(systemBroadcast.getExtJson()) && (dcConfig.shouldShowMsgByLiveType(liveMsgModel) || liveMsgModel.isToThisUser())) {
                        topHolder3 = this.topHolder;
                        loudSpeakHolder.setTopHolder(topHolder3);
                        loudSpeakHolder.show(new LiveLoudSpeak(systemBroadcast, UserInfoUtils.convertLabels(liveMsgModel.getUserInfo().getUserLabelsList())));
                    }
                    break;
                }
                case 4: {
                    LiveTopHolder topHolder2;
                    LogUtils.debug(logTag, "handleMsgSystem LINK_LOUD_SPEAKER_VALUE systemBroadcast" + systemBroadcast.getContent());
                    if (!isAvoidLoudSpeak() && dcConfig.canShowLoudSpeakMsg(systemBroadcast.getExtJson())) {
                        LiveLoudSpeak obj = new LiveLoudSpeak(systemBroadcast, UserInfoUtils.convertLabels(liveMsgModel.getUserInfo().getUserLabelsList()));
                        // Linked loud speakers are shown only when the parsed object has a jump
                        // target and the live-type rule passes; there is no addressed-to-user
                        // exception here.
                        if (obj.getSpeakJump() != null && dcConfig.shouldShowMsgByLiveType(liveMsgModel)) {
                            topHolder2 = this.topHolder;
                            loudSpeakHolder.setTopHolder(topHolder2);
                            loudSpeakHolder.show(obj);
                        }
                    }
                    break;
                }
                case 0: {
                    liveMsgHolder.handleLiveMessage(liveMsgModel);
                    break;
                }
                // The ad banner reads the ext JSON, and any failure is logged with its message
                // instead of stopping dispatch.
                case 5: {
                    try {
                        String extJson2 = systemBroadcast.getExtJson();
                        this.floatIconManager.getAdBannerHolder().updatePopupModel(extJson2);
                    } catch (Exception e) {
                        LogUtils.debug(logTag, "handleMsgSystem , " + e.getMessage());
                    }
                    break;
                }
                case 8: {
                    handleSystemBroadcast(liveMsgModel, systemBroadcast);
                    break;
                }
            }

            LiveMethodRecorder.INSTANCE.remove("handleMsgSystem" + typeTag);
        } else if (15 == liveMsgModel.getMType() || 16 == liveMsgModel.getMType()) {
            LiveMethodRecorder.INSTANCE.record("handleMsgSystem" + typeTag);
            handleChildMessages(liveMsgModel);
            LiveMethodRecorder.INSTANCE.remove("handleMsgSystem" + typeTag);
            topHolder.setOnlineNum(
                    getOnlineCount(liveMsgModel),
                    "handleMsgSystem" + " mType = " + liveMsgModel.getMType()
            );
        }
    }

    /**
     * Single-host rooms ask isMeConferencing2; multi-host and avatar rooms check whether the own
     * uid is in isInLianMai.
     */
    public boolean canOpenPk() {
        boolean isInLianMai;
        long uid = UserPrefs.getUid();
        RoomInfoManager liveRoomInfoManager = RoomInfoManager.INSTANCE;
        if (!liveRoomInfoManager.isMultiLiveRoom() && !liveRoomInfoManager.isAvatarLiveRoom()) {
            isInLianMai = isMeConferencing2();
        } else {
            isInLianMai = isInLianMai(uid);
        }
        return isInLianMai;
    }

    /**
     * Finishes the PK status, PK streaming and PK holder in that order inside one try.
     * stopPkStreaming sits outside it, so it runs even when a step throws.
     */
    public void endPk() {
        try {
            if (this.pkStatus != null) {
                this.pkStatus.onPkFinish();
            }
            stopPKStreaming();
            this.pkHolder.onPkFinish();
        } catch (Exception e) {
            LogUtils.error(e);
        }
        stopPkStreaming();
    }

    public void resetStarLightChallengeLayout(StarlightChallengeConf.Response response) {
        // Needs both a top holder and a response; audioInputAllowed is passed along with the
        // star-light data.
        if (getLiveTopHolder() != null && response != null) {
            this.getLiveTopHolder().setStarLightData(response, this.audioInputAllowed);
            StringBuilder sb = new StringBuilder();
            sb.append("resetStarLightChallengeLayout ");
            sb.append(response.getShowSwitch());
            sb.append("  ");
            sb.append(this.getLiveTopHolder().isShowing());
            LogUtils.info(sb.toString());
        }
    }

    /**
     * Shares only when the message holder has a pending click to consume, closing its option
     * dialog first. The return value tells whether a share was issued.
     */
    public boolean handleShare(PP_SHARE_CHANNEL channel) {
        if (liveMsgHolder.consumePendingClick()) {
            liveMsgHolder.dismissOptionDialog();
            shareHolder.share(channel);
            return true;
        }
        return false;
    }

    /**
     * Stores the params and starts streaming, then picks the local media path. An avatar room with
     * SDK params uses onStreamParams. A room that is neither voice nor avatar starts the camera.
     * Any other room, such as a voice room or an avatar room without params, joins the own uid
     * with no surface.
     */
    public void onStreamReady(StreamParamsModel streamParamsModel, SdkParams sdkParams) {
        this.streamParams = streamParamsModel;
        try {
            startStreaming(streamParamsModel, sdkParams);
            RoomInfoManager liveRoomInfoManager = RoomInfoManager.INSTANCE;
            if (liveRoomInfoManager.isAvatarLiveRoom() && sdkParams != null) {
                onStreamParamsChanged(streamParamsModel, sdkParams);
            } else if (!getCurrentRoomInfo().isVoiceLive() && !liveRoomInfoManager.isAvatarLiveRoom()) {
                startCameraCapture();
            } else {
                onUserJoin((int) UserPrefs.getUid(), null);
            }
            if (getLiveTopHolder() != null) {
                // The CDN URL is passed to the top holder's debug info only when that holder
                // exists.
                getLiveTopHolder().buildDebugInfo(streamParamsModel.getCdnUrl());
            }
        } catch (Exception e) {
            // A failure shows its message in a single-button alert and returns, so translation is
            // not re-enabled.
            LogUtils.error(e);
            this.manager.showAlert(e.getMessage());
            return;
        }
        // When translation is running, the audio callback is switched on and an open event is
        // posted with the manager.
        if (translateManager != null && translateManager.isTranslating()) {
            enableAudioCallback(true);
            EventBusHelper.post(new TranslateOpenEvent(translateManager, true));
        }
    }

    /**
     * Builds a stream config bound to this object as callback and conference listener. The manager
     * is created only once, but createStreamObject runs on every call.
     */
    public void startStreaming(StreamParamsModel streamParamsModel, SdkParams sdkParams) {
        LogUtils.debug("Stream", "startStreaming.sdkParams=" + sdkParams + ".streamData=" + streamParamsModel + " , isVoiceLive=" + isVoiceLive());
        PermissionUtils.INSTANCE.logPermission(this.manager.getContext(), "LiveShowDC.startStreaming");
        try {
            StreamConfigModel streamConfigModel = new StreamConfigModel(this.manager.getContext().getApplicationContext());
            replaceStreamConfig(streamConfigModel);
            streamConfigModel.setParams(streamParamsModel);
            streamConfigModel.setCallback(this);
            streamConfigModel.setConferenceListener(this);
            if (this.streamSdkManager == null) {
                this.streamSdkManager = StreamSdkManager.createSteamSdkManager();
                RoomInfoManager.INSTANCE.getMultiPk().setConference(this.streamSdkManager);
            }
            this.streamSdkManager.createStreamObject(streamConfigModel);
            // A connected Bluetooth device gets volume type 2 and no device gets 0. If the check
            // throws, no volume type is set and the failure is only logged.
            boolean bluetoothConnected = true;
            try {
                if (!DLBluetoothManager.getInstance(this.manager.getContext().getApplication()).getConnectionState(this.manager.getContext())) {
                    bluetoothConnected = false;
                }
                if (bluetoothConnected) {
                    this.streamSdkManager.setVolumeType(2);
                } else {
                    this.streamSdkManager.setVolumeType(0);
                }
            } catch (Exception e) {
                LogUtils.error(e);
            }
            onAudioMixFinish();
            StringBuilder sb = new StringBuilder();
            sb.append(" StreamObject name = ");
            IStreamSdkManagerInterface iStreamSdkManagerInterface = this.streamSdkManager;
            sb.append(iStreamSdkManagerInterface.getSdkSteamName());
            LiveDebugUtils.showText(this, "liveType = " + streamParamsModel.getLiveType() + sb.toString());

            // Listeners for play URLs, network state, token refresh and quality monitoring are
            // attached after the stream object exists.
            this.streamSdkManager.setPlayUrlConvertListener(UrlUtils::convertPlayUrl);
            this.streamSdkManager.setNetWorkStatusListener(() -> isNetworkValid());
            if (FeatureConfig.isVideoFrameEnabled()) {
                this.streamSdkManager.setVideoFrameAvailableListener(this);
            }
            this.streamSdkManager.setTokenRefreshListener((uid, token) -> notifyPkState(uid, token));
            SdkQualityMonitor.INSTANCE.onSdkCreated(this.streamSdkManager);
            this.streamSdkManager.setPlayVolume(100);
            if (com.ixdevex.uplive.common.AppConfig.DEBUG) {
                this.streamSdkManager.setDebugInfoListener(this);
            }
            // Mute follows the voice switch before onResume. The conference is joined only when
            // SDK params were given.
            this.streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
            this.streamSdkManager.onResume();
            if (sdkParams != null) {
                this.streamSdkManager.joinConference(sdkParams);
            }
            if (com.ixdevex.uplive.common.AppConfig.DEBUG) {
                this.streamSdkManager.openDebugInfo((ViewGroup) view.findViewById(R.id.flDebug));
            }
            // Every exception in the setup is caught below and only logged, so a caller cannot
            // tell that streaming failed.
            this.streamSdkManager.setConferenceInitListener(this);
            this.streamSdkManager.setAudioFrameAvailableListener(this);
            this.streamSdkManager.setVolumeDetectListener(this.mediaStateManager);
            this.streamSdkManager.setStreamStateChangeListener(this.mediaStateManager);
            this.streamSdkManager.setAudioMixListener(this);
        } catch (Exception e2) {
            LogUtils.error(e2);
        }
    }

    /**
     * A message is accepted whenever either side's room is unknown (null message or id 0).
     * Example: a message for room 5 while in room 7 is rejected, while a message for room 0 is
     * accepted anywhere.
     */
    public final boolean isMsgForThisRoom(LiveMsgModel liveMsgModel) {
        return liveMsgModel.getGMessage() == null || liveMsgModel.getGMessage().getRoomId() == 0 || getRoomId() == 0 || getRoomId() == liveMsgModel.getGMessage().getRoomId();
    }

    /**
     * The text is chosen from userInfo alone through the shared enter-text manager; the model
     * argument is not read.
     */
    public RoomEnterTextByLevel getRoomEnterText(LiveMsgModel model, Constant.UserInfo userInfo) {
        return com.ixdevex.uplive.live.LiveEnterTextManager.getInstance().getEnterText(userInfo, manager.getContext());
    }

    /**
     * Copies the current top-three list, the showMonthRank flag and the month rank type from
     * LiveSettings into the message, so each message carries the ranking state as of the moment it
     * is filled.
     */
    public void fillMonthRankData(LiveMsgModel model) {
        model.setMonthRankData(topThreeList, showMonthRank, LiveSettings.getMonthRankType());
    }

    /**
     * This and the other room id, uid and role queries read the RoomInfoManager singleton on every
     * call, so they always reflect its current state and no copy is kept in this class.
     */
    public long getLiveHouseAnchorRoomId() {
        return RoomInfoManager.INSTANCE.getLiveHouseAnchorRoomId();
    }

    public void onFansGroupTaskPage(FansApiGroupTaskPage.Response response) {}

    /**
     * Needs liveMsgHolder to be set already, because the call is made on it without a null check.
     */
    public void onUserInfoClick(long uid, String name) {
        liveMsgHolder.showUserInfo(uid, name);
    }

    public void onStreamConnected() {}

    public LiveActivityHolder getActivityHolder() {
        return activityHolder;
    }

    public boolean isRoomAuthor() {
        return RoomInfoManager.INSTANCE.isRoomAuthor();
    }

    /**
     * Ignores the status value: any room status change only refreshes the gift animation holder.
     */
    public void onRoomStatusChanged(int status) {
        animationHolder.refresh();
    }

    public void onStreamDisconnected() {}

    public long getLiveHouseRoomId() {
        return RoomInfoManager.INSTANCE.getLiveHouseRoomId();
    }

    public boolean isRoomControl() {
        return RoomInfoManager.INSTANCE.isRoomControl();
    }

    public void handleEnterRoom(EnterRoomModel model) {
        enterRoomHolder.onEnterRoom(model);
    }

    public List<GiftModel> getGiftModels() {
        return giftModels;
    }

    public long getLiveHouseUid() {
        return RoomInfoManager.INSTANCE.getLiveHouseUid();
    }

    public void setFullHeight(boolean fullHeight) {
        this.fullHeight = fullHeight;
    }

    public void onCountdown(boolean start, String time) {}

    public LongSparseArray<GiftModel> getGiftModelMap() {
        return giftModelMap;
    }

    public RankHolder getRankHolder() {
        return rankHolder;
    }

    /**
     * Captures this instance in a local and hands doBackgroundTask to TaskExecutor's background
     * thread, so the method returns at once and the task runs later, away from the caller's
     * thread.
     */
    public final void runBackgroundTask() {
        DataCenter dataCenter = this;
        TaskExecutor.getInstance().executeOnBackgroundThread(() -> dataCenter.doBackgroundTask());
    }

    void handlePkOptionsResponse(ResponseBaseModel model) {
        pkHolder.onPkOptionsResponse(model);
    }

    public void onSdkParamsChanged(SdkParams params, long uid) {}

    public GiftAnimationHolder getAnimationHolder() {
        return animationHolder;
    }

    /**
     * The seat manager comes from rankHolder, so this method, getLianMaiModels and isMultiLiving
     * all need rankHolder to be set.
     */
    public MultiPkHolder getSeatManager() {
        return rankHolder.getSeatManager();
    }

    public void onGiftMsg(LiveMsgModel model) {}

    /**
     * Posts the work to manager instead of running it now, so the animation model is built and
     * shown later, when the posted runnable runs.
     */
    public void playUserAnimation(String avatar, String nickname, String text, int type, Constant.UserInfo userInfo) {
        manager.post(new Runnable() {
            @Override
            public void run() {
                // UserSession's uid and name are read when the runnable runs, not when
                // playUserAnimation is called, so a session change in between would be reflected
                // in the model.
                AnimationUserModel model = new AnimationUserModel(avatar, nickname, UserSession.getUid(), UserSession.getUsername(), type, userInfo);
                DataCenter.animationHolderOf(DataCenter.this).showAnimation(model, text);
            }
        });
    }

    /**
     * Returns null for a null room info; otherwise the room info copies its SDK parameters onto
     * streamSdkManager and returns the result.
     */
    public SdkParams copySdkParams(RoomInfoModel model) {
        if (model != null) {
            return model.copySdkParamsToStreamSdkManager(streamSdkManager);
        }
        return null;
    }

    public List<LiveLianMaiModel> getLianMaiModels() {
        return getSeatManager().getLianMaiModels();
    }

    public boolean isShowMonthRank() {
        return showMonthRank;
    }

    /**
     * Builds a fragment meant to be appended to a log line: author uid 7, name "a" and room id 9
     * give " ,authorUid = 7,authorName = a,roomId =9", leading space and comma included.
     */
    public String getRoomLogInfo() {
        return " ,authorUid = " + getAuthorUid() + ",authorName = " + getAuthorName() + ",roomId =" + getRoomId();
    }

    public MessageBridge getMessageBridge() {
        return messageBridge;
    }

    public void onNoticeReceived(String notice) {}

    public boolean isPaused() {
        return paused;
    }

    public void handlePkPunishOperateResponse(PkPunishOperateResponse response) {
        pkHolder.onPkPunishOperateResponse(response);
    }

    public void onUserCountChanged(int count) {}

    public String getAuthorName() {
        return RoomInfoManager.INSTANCE.getAuthorName();
    }

    public void handlePkRankResponse(PKRankResponse response) {
        pkHolder.onPkRankResponse(response);
    }

    public void onTipsReceived(String tips) {}

    /**
     * Forwards to the alarm permission checker, which decides by itself whether to show or hide
     * the hint.
     */
    public void updateAlarmPermissionHint() {
        getAlarmPermissionChecker().showOrHideAlarmPermissionHint();
    }

    public void onSystemNotice(ConnectorSystem.SystemNotice notice) {}

    public boolean isMuted() {
        return muted;
    }

    public void dismissMorePanel() {
        liveMsgHolder.dismissMorePop();
    }

    public LiveBottomHolder getLiveActionHolder() {
        return liveMsgHolder;
    }

    public LiveUnityGameHolder getUnityGameHolder() {
        return unityGameHolder;
    }

    public boolean isKeyboardShowing() {
        return roomConfig.isShowingKeyBoard();
    }

    /**
     * Reads the field once into a local so that the null check and the call use the same
     * reference; a missing SDK manager counts as an empty stream.
     */
    public boolean isStreamEmpty() {
        IStreamSdkManagerInterface streamSdkManager = this.streamSdkManager;
        return streamSdkManager == null || streamSdkManager.isSteamObjectEmpty();
    }

    void refreshAttention() {
        attentionHolder.refresh();
    }

    /**
     * Uses the gift's own name as the display name, so gift must not be null, because getName is
     * called before the call is passed on.
     */
    public final void playGiftAnimation(long uid, AnimationUserModel model, int count, boolean continuous, GiftModel gift) {
        playWebpAnimation(uid, model, count, continuous, gift, gift.getName());
    }

    public LiveInputHolder getInputHolder() {
        return inputHolder;
    }

    public GameLuckyBagInfoBean getLuckyBagInfo() {
        return luckyBagInfo;
    }

    public void handlePkThemeOperateResponse(PkThemeOperateResponse response) {
        pkHolder.onPkThemeOperateResponse(response);
    }

    public void setFeatureFlag(boolean featureFlag) {
        this.featureFlag = featureFlag;
    }

    public int getGameMode() {
        return gameMode;
    }

    public LiveLuckyPagJoinUserHolder getLuckyPagJoinUserHolder() {
        return luckyPagJoinUserHolder;
    }

    /**
     * True when either the seat manager reports the user as multi-living or the lian mai holder is
     * active; both come from rankHolder.
     */
    public boolean isMultiLiving() {
        return getSeatManager().isUserMultiLiving() || getLianMaiHolder().isLianMaiActive();
    }

    public LiveLuckyPagShowHolder getLuckyPagShowHolder() {
        return luckyPagShowHolder;
    }

    /**
     * Same share panel call as showSharePop, but with the second flag true instead of false.
     */
    public void showSharePopWithInvite() {
        liveMsgHolder.showTranslateSharePop(false, true);
    }

    public void addUserInfo(ConferenceUser user) {
        getConferenceLiveManager().addUserInfo(user);
    }

    public LiveLuckyPagTimerHolder getLuckyPagTimerHolder() {
        return luckyPagTimerHolder;
    }

    public void onLuckyPagJoinMsg(LiveMsgModel model) {}

    public void handleMallPropUseResponse(MallPropUseResponse response) {
        getLiveActionHolder().onMallPropUse(response);
    }

    public LiveLuckyPagWinnerResultHolder getLuckyPagWinnerHolder() {
        return luckyPagWinnerHolder;
    }

    public void updateGiftPanelCount(int count) {
        getLiveActionHolder().getGiftPanel().updateCount(count);
    }

    public IStreamSdkManagerInterface getStreamSdkManager() {
        return streamSdkManager;
    }

    public void onUrlChanged(String url) {}

    public void onTitleChanged(String title) {}

    public void addAttentionMsg(LiveMsgModel model) {
        attentionHolder.addMessage(model, true);
    }

    /**
     * A null tips model is ignored; otherwise the inherited view is passed along so tipsHolder can
     * place the tips against it.
     */
    public final void showTips(TipsModel tips) {
        if (tips == null) {
            return;
        }
        tipsHolder.showTips(view, tips);
    }

    public long getAuthorUid() {
        return RoomInfoManager.INSTANCE.getAuthorUid();
    }

    // ---- dc1: members DataCenter calls on itself ----

    /** Multi-live and avatar rooms seat their guests on the room's seat manager. */
    private MultiPkHolder getMultiLiveSeatHolder() {
        return getSeatManager();
    }

    private HalfScreenGameHolder getHalfScreenGameHolder() {
        return getHalfScreenGameHolder2();
    }

    /** A cancelled match takes the PK prepare state back on every holder. */
    private void clearMatchState() {
        notifyPkPrepareCancel();
    }

    private void refreshMatchViews() {
        updatePkStatusToHolders();
    }

    /** Shows an AI text in the GPT bubble; from only names the caller in the log. */
    private void showGptMessage(String text, String from, long giftId, LiveMsgModel msg) {
        Logger3.d(logTag, "showGptMessage from " + from + " : " + text);
        if (gptBubbleHolder != null) {
            gptBubbleHolder.showResult(text, giftId);
        }
    }

    private void updateLayout(boolean showOrOther) {
        handleOrientationChange(showOrOther);
    }

    private void initRoomState() {
        roomStateHelper = new RoomStateHelper();
    }

    /** The "continue reconnecting" button only closes the alert. */
    private void onDialogNoopAlt(DialogInterface dialogInterface, int which) {
        onDialogNoop(dialogInterface, which);
    }

    /** Records the user's stream role with the monitor data factory. */
    private void updateStreamRole(int roleType, String from) {
        Logger3.d("conference", "updateStreamRole roleType = " + roleType + " from " + from);
        LiveMonitorReportManager.getInstance().getDataFactory().onRoleTypeChanged(roleType);
    }

    private String getAnniversaryTakeMessage(AnniversaryTakeResult anniversaryTakeResult) {
        return buildTakeMessage(anniversaryTakeResult);
    }

    /** A match that is waiting puts the holders into the PK prepare state. */
    private void onPkMatchWaiting() {
        notifyPkPrepare();
    }

    private void showPkMatchingState() {
        updatePkStatusToHolders();
    }

    /** Opens the recharge dialog for the given buy type. */
    private void showBuyDiamond(int buyType) {
        DiamondDialogEvent event = new DiamondDialogEvent(true, 0, getAuthorUid());
        event.setRequestType(buyType);
        EventBusHelper.post(event);
    }

    private Unit onGamingHintConfirm() {
        if (gamingHintDialog != null) {
            gamingHintDialog.dismiss();
        }
        return null;
    }

    /** Passes a changed room notice on to the notice hook. */
    private void updateNotice(String notice) {
        onNoticeReceived(notice);
    }

    /** The PK's end: its status, streaming and holder finish (endPk). */
    private void finishPkUi() {
        endPk();
    }

    private void dispatchMessage(LiveMsgModel model) {
        addLiveMsg(model);
    }

    /** A gift to the room goes to its host. */
    public String getRoomName() {
        return getAuthorName();
    }

    private boolean isAudioLive() {
        return isVoiceLive();
    }

    public LiveFloatIconManagerHolder getFloatIconManagerHolder() {
        return getFloatIconManager();
    }

    /** The finished PK's status is pushed to the holders, which show its result. */
    private void showPkResult() {
        updatePkStatusToHolders();
    }

    private boolean isGoldChestRedpacket(UserRedpacketMsg.UserRedpacket userRedpacket) {
        return isTypeThreeRedpacket(userRedpacket);
    }

    private boolean isRoomRedpacket(UserRedpacketMsg.UserRedpacket userRedpacket) {
        return isTypeTwoRedpacket(userRedpacket);
    }

    private boolean isAnimationBlocked(long uid, String from) {
        return gameIgnoreGiftAnimation(uid, from);
    }

    private void onEnterRoom(EnterRoomModel model) {
        handleEnterRoom(model);
    }

    /** A delayed gift played by tap leaves the waiting list. */
    static void markDelayGiftPlayed(DataCenter dataCenter, DelayPlayGiftInfo info) {
        dataCenter.removeCallback(info);
    }

    static void logDelayGiftPlay(DataCenter dataCenter, String from) {
        Logger3.d(dataCenter.logTag, "delayGift " + from + " " + dataCenter.currentDelayGift);
    }

    static LiveManager getDelayHintHandler(DataCenter dataCenter) {
        return dataCenter.manager;
    }

    /** Whether the one-time delayed-gift hint may still show. */
    private boolean delayHintEnabled;

    static void setDelayHintEnabled(DataCenter dataCenter, boolean enabled) {
        dataCenter.delayHintEnabled = enabled;
    }

    static boolean isDelayHintEnabled(DataCenter dataCenter) {
        return dataCenter.delayHintEnabled;
    }

    static View getDelayGiftAnchorView(DataCenter dataCenter) {
        return dataCenter.delayGiftView;
    }

    static LiveManager getInflateManager(DataCenter dataCenter) {
        return dataCenter.manager;
    }

    /** The hint pop is kept in popupWindow, which clearPendingState dismisses. */
    static void setDelayHintPop(DataCenter dataCenter, PopupWindow pop) {
        dataCenter.popupWindow = pop;
    }

    static PopupWindow getDelayHintPop(DataCenter dataCenter) {
        return dataCenter.popupWindow;
    }

    static LiveManager getFinishCheckManager(DataCenter dataCenter) {
        return dataCenter.manager;
    }

    static LiveManager getRtlOffsetManager(DataCenter dataCenter) {
        return dataCenter.manager;
    }

    static LiveManager getTopOffsetManager(DataCenter dataCenter) {
        return dataCenter.manager;
    }

    static LiveManager getPostManager(DataCenter dataCenter) {
        return dataCenter.manager;
    }

    /** The stored runnable that hands the delay hint to handleDelayHint. */
    static Runnable getDelayHintDismissTask(DataCenter dataCenter) {
        return dataCenter.delayedRunnable;
    }

    private void showDelayGiftPlayIcon() {
        crossfadeViews(delayGiftPlayView, delayGiftProgress);
    }

    private void showDelayGiftProgress() {
        crossfadeViews(delayGiftProgress, delayGiftPlayView);
    }

    /** Runs the tasks that waited for the room, in their order. */
    private void flushPendingMessages() {
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            for (Runnable task : new ArrayList<>(pendingTasks)) {
                manager.post(task);
            }
            pendingTasks.clear();
        }
    }

    private void clearPendingViews() {
        clearPendingState();
    }

    /** Closes the gift panel. */
    private void dismissGiftDialog2() {
        if (liveMsgHolder != null && liveMsgHolder.getGiftHolder() != null) {
            liveMsgHolder.getGiftHolder().dismiss();
        }
    }

    /** With no gift playing, the first waiting delayed gift starts. */
    private void flushDelayedGifts() {
        if (currentDelayGift == null && RtlUtils.isNotEmpty(delayGiftList)) {
            currentDelayGift = delayGiftList.get(0);
            updateDelayGiftView(true);
        }
    }

    private boolean hasWatchedRoom() {
        return hasWatched();
    }

    public abstract long getHostUid();

    public long getRoomId() {
        return RoomInfoManager.INSTANCE.getRoomId();
    }

    public boolean canControlOthers() {
        return RoomInfoManager.INSTANCE.canControlOtherLikeAnthor();
    }

    /**
     * Sends the fixed message code 4202 with no payload through manager; what happens next depends
     * on whatever handler receives that code.
     */
    public void sendScreenMessage() {
        manager.sendEmptyMessage(4202);
    }

    /**
     * Reports the failure to subscribers by posting an ExchangeCoinResultEvent with true and 0L,
     * instead of calling any holder directly.
     */
    public void handleExchangeCoinFailed() {
        EventBusHelper.post(new ExchangeCoinResultEvent(true, 0L));
    }

    /**
     * Since && binds tighter than ||, a super admin may always manage, while a plain admin may do
     * so only when isSelfInvolved holds. For example, an admin with uid 5 may act on fromUid 5 to
     * toUid 9, but not on 3 to 9.
     */
    public final boolean canManageUser(long fromUid, long toUid) {
        return UserSession.isSuperAdmin() || UserSession.isAdmin() && isSelfInvolved(fromUid, toUid);
    }

    public void showMoreMenu() {
        liveMsgHolder.showBottomMenu();
    }

    // 2 is the landscape orientation value
    public boolean isLandscape() {
        return 2 == orientation;
    }

    public boolean isMultiLiveRoom() {
        return RoomInfoManager.INSTANCE.isMultiLiveRoom();
    }

    public boolean isVoiceLive() {
        return RoomInfoManager.INSTANCE.isVoiceLive();
    }

    /**
     * Returns 0 instead of throwing when topHolder has not been set yet.
     */
    public long getCurTotalCoinsNum() {
        LiveTopHolder topHolder = this.topHolder;
        return topHolder == null ? 0L : topHolder.getCurTotalCoinsNum();
    }

    public LiveMultiPkHolder getMultiPkHolder() {
        return multiPkHolder;
    }

    public void refreshBottom() {
        liveMsgHolder.refreshBottomHolder();
    }

    public void handleRemoveUserConfirmResponse(ResponseBaseModel model) {
        getShowPermissionHolder().onRemoveUserConfirmResponse(model);
    }

    public void setUnreadCount(int count) {
        liveMsgHolder.setUnreadCount(count);
    }

    public void updateProfile(ProfileModel model) {
        liveMsgHolder.setProfileModel(model);
    }

    @Override
    public int getTimeoutMillis() {
        // Returns a fixed 240000; read as milliseconds, as the overridden method's name says, that
        // is four minutes.
        return 240000;
    }

    public RoomInfoModel getCurrentRoomInfo() {
        return RoomInfoManager.INSTANCE.getCurrentUserRoomInfo();
    }

    public void handleFansGroupOpenStatus(boolean open) {
        topHolder.onFansGroupOpenStatusResponse(open);
    }

    public LiveDreamGiftHolder getDreamGiftHolder() {
        return dreamGiftHolder;
    }

    public LianMaiHolder getLianMaiHolder() {
        return rankHolder.getLianMaiHolder();
    }

    public void onNoticeMsg(LiveMsgModel model) {}

    /**
     * Compares both uids with the current session uid. For example, with session uid 5, the pairs
     * (5, 9) and (9, 5) are true and (3, 9) is false.
     */
    public final boolean isSelfInvolved(long fromUid, long toUid) {
        return fromUid == UserSession.getUid() || toUid == UserSession.getUid();
    }

    public void handleRevengeOperateResponse(PkRevengeOperateResponse response) {
        pkHolder.onRevengeOperateResponse(response);
    }

    public void onStreamParamsChanged(StreamParamsModel model, SdkParams params) {}

    @Override
    public void onListLoaded(List<ListEntry> list) {}

    /**
     * Used by isDialogShowing, where a null return means that no dialog is open.
     */
    // region: members DataCenter's own handlers call (PK, chat, gifts, treasure)

    /** Logs a PK message that changes the PK's punishment, theme or fight power. */
    private void onPkEvent(String event) {
        Logger3.d("pkmsg", "onPkEvent " + event + " uuid " + (pkStatus != null ? pkStatus.getUuid() : ""));
    }

    /** An invitation from a friend is showing while friendInviteFlag is set; a rejection clears it. */
    private boolean isFriendInviteShowing() {
        return friendInviteFlag;
    }

    /** Shows the PK panel, which holds the invitation (none while the panel was never built). */
    private void showFriendInvite() {
        if (pkTypeSelectHolder != null) {
            pkTypeSelectHolder.show();
        }
    }

    /** The holders take the PK status the message has just changed. */
    private void updatePkViews() {
        updatePkStatusToHolders();
    }

    /** The author watching as audience hears the opponent as the PK's voice flag says. */
    private void handleAuthorAsAudiencePkMsg(LiveMsgModel liveMsg) {
        updatePkMuteState();
    }

    /** Pulls the PK info again from the server. */
    private void refreshPkState() {
        requestPkInfo("refreshPkState");
    }

    /** The countdown runs while a PK runs and stops once it has ended. */
    private void updatePKTimer() {
        onCountdown(isPking(), "updatePKTimer");
    }

    /** The seats' chat of a multi-live room, built and registered on first use there. */
    public ChatHolder getChatHolder() {
        if (multiChatHolder == null && RoomInfoManager.INSTANCE.isMultiLiveRoom()) {
            multiChatHolder = new ChatHolder(manager);
            multiChatHolder.initViews(view);
            addHolder(multiChatHolder);
        }
        return multiChatHolder;
    }

    private ChatHolder multiChatHolder;

    /** The bottom bar's conference holder. */
    public BottomHolder getConferenceHolder() {
        return liveMsgHolder.getBottomHolder();
    }

    /** Runs off the main thread for a full gift list: counts and logs its gifts. */
    private static void updateGiftLabels(DataCenter dataCenter, GiftListResponse giftList) {
        dataCenter.logGiftListResponse(giftList);
    }

    /** Whether the current user is the author showing in their own room. */
    public boolean isAuthor() {
        return isAuthorInSelfRoom();
    }

    /** Whether the current user's game is playing. */
    public boolean isGamePlaying() {
        return GameStateChange.isGamePlaying(gameState);
    }

    /** After the holders took a new game state, the switch-room entry is recomputed from it. */
    private void notifyHoldersChanged() {
        showOrHideSwitchRoomView();
    }

    private static LiveManager getLiveManager(DataCenter dataCenter) {
        return dataCenter.manager;
    }

    /** Gifts are shown unless the room avoids gifts; the current user's own always are. */
    private boolean isGiftVisible(long fromUid, long toUid) {
        return !isAvoidGift() || isSelfInvolved(fromUid, toUid);
    }

    /** A user's server join that is not a reconnect: their enter time is recorded. */
    private void handleServerUserOffline(LiveMsgModel liveMsgModel) {
        if (userEnterTimes == null) {
            userEnterTimes = new LongSparseArray<>();
        }
        lastEnterTime = System.currentTimeMillis();
        userEnterTimes.put(liveMsgModel.getUid(), lastEnterTime);
    }

    /** A guardian opened or renewed: the guardian dialog gets the room's current arguments. */
    private void handleGuardianOpeningMsg(LiveMsgModel liveMsgModel) {
        Logger3.d("guard", "guardian opening uid " + liveMsgModel.getUid());
        updateGuardianDialogArgs();
    }

    /** Before the gift list arrives the treasure waits in treasureInfo, and parseGiftLabelData shows it. */
    private void showTreasure(TreasureInfo info) {
        if (giftModelMap.size() > 0) {
            handleTreasureInfo(info);
        } else {
            treasureInfo = info;
        }
    }

    // endregion

    public abstract LiveDialog getCurrentDialog();

    public void onGameBannerResponse(GameBannerResponse response) {}

    public void hideRecharge() {
        topHolder.setRechargeViewGone();
    }

    /**
     * Plain concatenation with no separator, so prefix "gift" and id 42 give "gift42". Prefixes
     * that end in digits can therefore produce the same key for different pairs, such as "a1" with
     * 23 and "a12" with 3.
     */
    public String buildKey(String prefix, long id) {
        return prefix + id;
    }

    public LivePkHolder getPkHolder() {
        return pkHolder;
    }

    public boolean isAuthorInSelfRoom() {
        return RoomInfoManager.INSTANCE.isAuthorInSelfRoom();
    }

    /**
     * Reaches through liveMsgHolder to its conferenceArrangementHolder field, so both must be set
     * before this call.
     */
    public void setRequestStatus(boolean requestStatus) {
        liveMsgHolder.conferenceArrangementHolder.setRequestStatus(requestStatus);
    }

    /**
     * Only landscape can avoid gifts: in portrait this is false whatever roomConfig says.
     */
    public final boolean isAvoidGift() {
        return isLandscape() && roomConfig.isAvoidGift();
    }

    @Override
    public void onAuthError() {}

    @Override
    public void onConferenceJoinError() {}

    @Override
    public void onConferenceJoinSuccess() {}

    public void onFling(boolean fling) {}

    /**
     * EventBus delivers this on the main thread, and only while the object is registered with the
     * bus; the event's reason and expiry time are passed on unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotForbiddenEvent(HotForbiddenEvent event) {
        showHotForbiddenDialog(event.getReason(), event.getExpireTime());
    }

    @Override
    public void onKickedByHost() {
        // Being kicked by the host is passed on to the shared kick handling with the flag set to
        // true.
        handleKickedOut(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveWarningEvent(LiveWarningEvent event) {
        showLiveWarningDialog(event.getMsg(), event.getRoomId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLiveGroupDialogEvent(ShowLiveGroupDialogEvent event) {
        // Opens the group dialog through the LiveGroupManager singleton with the fixed source
        // string "live"; the event carries no data that is used here.
        LiveGroupManager.getInstance().openGroupDialog("live");
    }

    @Override
    public void onSuccess() {
        // The listener's success callback is routed to onRequestSuccess, so subclasses customise
        // that method rather than this one.
        onRequestSuccess();
    }

    public LiveGuideHolder getGuideHolder() {
        return guideHolder;
    }

    public LivePkTypeSelectHolder getPkTypeSelectHolder() {
        return pkTypeSelectHolder;
    }

    /**
     * Like isAvoidGift, this is false in portrait whatever roomConfig holds.
     */
    public final boolean isAvoidLoudSpeak() {
        return isLandscape() && roomConfig.isAvoidLoudSpeak();
    }

    public LiveEffectHolder getEffectHolder() {
        return effectHolder;
    }

    public LiveSideHolder getSideHolder() {
        return sideHolder;
    }

    public void onPanelClosed() {}

    public void hideAttention() {
        attentionHolder.setVisible(false);
    }

    public int getGameInRoom() {
        return gameInRoom;
    }

    void handleShareResponse(ShareResponse response) {
        liveMsgHolder.onShareResponse(response);
    }

    public void closeBalloonDialog() {
        EventBusHelper.post(new BalloonDialogCloseEvent());
    }

    public int getGameIn() {
        return gameIn;
    }

    /**
     * Lazily made by getGameNoticeHandler; it reads the room's game notices (snType 37, 40, 41).
     */
    private GameNoticeHandler gameNoticeHandler;

    /**
     * Adds a holder to holders at the end, in step with the room's current state (addHolderAt
     * ignores null holders and holders already listed).
     */
    public void registerHolder(BaseHolder2 holder) {
        addHolderAt(holder, -1);
    }

    /**
     * Takes a system notice parsed by handleSystemNoticeMsg onto the message itself, where
     * handleSysNotice reads it, and routes it there.
     */
    private void onSystemNoticeMessage(LiveMsgModel model) {
        ConnectorSystem.SystemNotice notice = model.getMsgModel().getSystemNotice();
        if (notice != null) {
            model.setMessage(notice);
        }
        handleSysNotice(model);
    }

    /**
     * Shows the "content" of a notice's ext JSON as a system line in the chat under the notice's
     * key; a notice without content, or with JSON that does not parse, adds nothing.
     */
    private void addNoticeContent(String extJson, String from) {
        try {
            JsonObject jsonObject = JsonParser.parseString(extJson).getAsJsonObject();
            if (jsonObject.has("content")) {
                addCommonSysMsg(jsonObject.get("content").getAsString(), from, 0, null);
            }
        } catch (Exception e) {
            Logger3.d(logTag, "addNoticeContent " + from + " error " + e);
        }
    }

    /** Room event notice (snType 24). */
    private void handleRoomEventMsg(LiveMsgModel msg, String extJson) {
        addNoticeContent(extJson, "ROOM_EVENT_N_VALUE");
    }

    /** Gift event notice (snType 34). */
    private void handleGiftEventMsg(LiveMsgModel msg, String extJson) {
        addNoticeContent(extJson, "GIFT_EVENT_N_VALUE");
    }

    /** Gift event result notice (snType 35). */
    private void handleGiftEventResultMsg(LiveMsgModel msg, String extJson) {
        addNoticeContent(extJson, "GIFT_EVENT_RESULT_N_VALUE");
    }

    /** Web game notice (snType 49). */
    private void handleWebGameMsg(LiveMsgModel msg, String extJson) {
        addNoticeContent(extJson, "WEB_GAME_N_VALUE");
    }

    /** Daily task notice (snType 50); its coin count is read by handleWithDrawableCoinUpdateMsg next. */
    private void handleDailyTaskMsg(String extJson) {
        addNoticeContent(extJson, "DAILY_TASK_N_VALUE");
    }

    /** Task notices (snType 32 and 59): the notice's content shows in the chat. */
    private void handleCommonTaskNotice(LiveMsgModel msg, ConnectorSystem.SystemNotice systemNotice) {
        addCommonSysMsg(systemNotice.getContent(), "COMMON_TASK_N_VALUE", 0, null);
    }

    /** Fans popularity notice (snType 81): the notice's content shows in the chat. */
    private void handleFansPopularNotice(LiveMsgModel msg, ConnectorSystem.SystemNotice systemNotice) {
        addCommonSysMsg(systemNotice.getContent(), "FANS_POPULAR_N_VALUE", 0, null);
    }

    /** Ludo notice (snType 55): the notice's content shows in the chat. */
    private void handleLudoNotice(ConnectorSystem.SystemNotice systemNotice) {
        addCommonSysMsg(systemNotice.getContent(), "LUDO_N_VALUE", 0, null);
    }

    /**
     * The room's silver game ended (snType 33 and 60): the room's game state goes back to idle and
     * the notice's content shows in the chat.
     */
    private void handleSilverGameEndNotice(LiveMsgModel msg, ConnectorSystem.SystemNotice systemNotice) {
        setGameRoomState(GameStateChange.STATE_IDLE);
        addCommonSysMsg(systemNotice.getContent(), "SILVER_GAME_END_N_VALUE", 0, null);
    }

    /** A game was created in the room (snType 37): the room's game is preparing. */
    private void handleGameCreatedMsg(String extJson) {
        setGameRoomState(GameStateChange.STATE_PREPARE);
    }

    /** The room's game was closed (snType 40): the room's game is idle again. */
    private void handleGameClosedMsg(String extJson) {
        setGameRoomState(GameStateChange.STATE_IDLE);
    }

    private GameNoticeHandler getGameNoticeHandler() {
        if (gameNoticeHandler == null) {
            gameNoticeHandler = new GameNoticeHandler();
        }
        return gameNoticeHandler;
    }

    /**
     * Outside single-host rooms the stack cake does not show: its holder leaves holders and is
     * released, and getStackCakeHolder makes a new one when a room shows it again.
     */
    private void hideStackCake() {
        LiveStackCakeHolder holder = stackCakeHolder;
        if (holder != null) {
            holders.remove(holder);
            holder.release();
            stackCakeHolder = null;
        }
    }

    /**
     * The lucky bag started (snType 56): the timer counts down to the open time of the room's
     * lucky bag (see updateLuckyBag); the timer holder is optional.
     */
    private void startLuckyBag() {
        if (luckyPagTimerHolder != null && luckyBagInfo != null) {
            luckyPagTimerHolder.startTimer(Math.max(0L, (luckyBagInfo.getOpenTime() - System.currentTimeMillis()) / 1000L));
        }
    }

    /** A screenshot notice for uid shows at most once a minute (the time is kept in cache). */
    private boolean canShowScreenshotNotice(long uid) {
        return !isRecentlyRequested("screenshot_notice_" + uid, 60 * 1000L);
    }

    private void recordScreenshotNotice(long uid) {
        putLongValue("screenshot_notice_" + uid, System.currentTimeMillis());
    }

    /** The bottom holder keeps the shut-up appeal state. */
    private LiveBottomHolder getForbiddenHolder() {
        return liveMsgHolder;
    }

    private LiveBottomHolder getLiveMsgHolder() {
        return liveMsgHolder;
    }

    /**
     * Clears the PK state: the status moves to lastPkStatus, the shared one is dropped and the
     * invite flags are reset.
     */
    private void resetPkState() {
        lastPkStatus = pkStatus;
        pkStatus = null;
        RoomInfoManager.INSTANCE.setPkStatus(null);
        pkInviteSent = false;
        pkInviteAccepted = false;
    }

    /** Red packets of the other gift types (isRedpacketGiftOne takes gift type 1). */
    private boolean isRedpacketOther(UserRedpacketMsg.UserRedpacket up) {
        return up.getGiftType() != 1;
    }

    /** The async PK's bar takes the PK area, so the PK holder's views step aside while it shows. */
    private void prepareAsyncPkView() {
        if (pkHolder != null) {
            pkHolder.showOrHide(false);
        }
    }

    /**
     * Tears the async PK down; when one was showing, the PK area goes back to the PK holder that
     * prepareAsyncPkView put aside.
     */
    public void destroyAsyncPk() {
        if (asyncPkHolder != null && pkHolder != null) {
            pkHolder.showOrHide(true);
        }
        destroyAsyncPkHolder();
    }

    /** Whether the room's other views are shown: the last visibility passed to showOrHide. */
    private boolean isShowOtherViews() {
        return audioInputAllowed;
    }

    /**
     * Gift effects sent by or to the current user always play; the others play while the gift
     * effects setting is on.
     */
    private boolean isGiftEffectOpen(long senderId, long receiverId) {
        long uid = CurrentUserManager.getUid();
        return senderId == uid || receiverId == uid
                || com.ixdevex.uplive.common.AppSettings.isLiveRoomSwitchOn(com.ixdevex.uplive.settings.ui.fragment.GiftSettingsFragment.KEY_EFFECTS);
    }

    private static LiveManager accessManager(DataCenter dataCenter) {
        return dataCenter.manager;
    }

    private boolean isSameUser(long senderId, long receiverId) {
        return senderId == receiverId;
    }

    /** A short toast in the middle of the screen. */
    public void showToastSysCenter(int resId) {
        android.widget.Toast toast = android.widget.Toast.makeText(manager.getContext().getApplicationContext(), resId, android.widget.Toast.LENGTH_SHORT);
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Redraws the gift panel's gifts while it is open, or always when force is set. */
    private void updateGiftPanel(boolean force) {
        LianMaiManager giftHolder = liveMsgHolder == null ? null : liveMsgHolder.giftHolder;
        if (giftHolder != null && (force || giftHolder.isPopShow())) {
            giftHolder.refresh();
        }
    }

    /** The end screen over the room (LiveWatchDc makes it). */
    public abstract BaseLiveHolder getLiveHolder();

    /** Before a message is parsed, the current user's labels are taken from it. */
    private void preprocessMsg(LiveMsgModel msg) {
        updateCurrentUserInfo(msg);
    }

    /** Messages handled at once on the receiving thread: user info changes and AI replies. */
    private void dispatchSpecialMsg(LiveMsgModel msg) {
        checkUserInfoChangedMsg(msg);
        checkGptMessage(msg);
    }

    public abstract boolean isPushing();

    public void showSharePop() {
        liveMsgHolder.showTranslateSharePop(false, false);
    }

    public LiveGestureHintHolder getGestureHintHolder() {
        return gestureHintHolder;
    }

    public ConferenceLiveReportManager getConferenceLiveReportManager() {
        return conferenceReportManager;
    }

    /**
     * The base class is never in preview; only an override can make this true.
     */
    public boolean isPreview() {
        return false;
    }

    public UserListPopHolder getUserListPopHolder() {
        return userListPopHolder;
    }

    public void handleShutUpAppealConfirmResponse(ResponseBaseModel model) {
        getShowPermissionHolder().onShutUpAppealConfirmResponse(model);
    }

    /**
     * Returns the same final map as getGiftModelMap.
     */
    public final LongSparseArray<GiftModel> getGiftModelArray() {
        return giftModelMap;
    }

    public void handleLabelShutUpResponse(LabelShutUpResponse response) {
        getLiveActionHolder().onShutUpAppealResponse(response);
    }

    public LiveRoomGameMode getRoomGameMode() {
        return roomGameMode;
    }

    public void translateMessage(LiveMsgModel model) {
        getTranslateManager().handleMsgTranslate(model);
    }

    /**
     * Matches only when the gift type is 0 and the red packet type is 3. isTypeTwoRedpacket
     * applies the same gift type test with red packet type 2, so a packet cannot match both.
     */
    public boolean isTypeThreeRedpacket(UserRedpacketMsg.UserRedpacket redpacket) {
        return redpacket.getGiftType() == 0 && redpacket.getRedPackType() == 3;
    }

    public void handleLianMaiListResponse(LiveMultiListResponse response) {
        getRankHolder().onLianMaiListResponse(response);
        if (isMultiLiveRoom()) {
            getRankHolder().showSeats(conferenceContainer);
        }
    }

    public LiveMountHolder getMountHolder() {
        return mountHolder;
    }

    public RoomModel getRoomModel() {
        return roomModel;
    }

    public final boolean isTypeTwoRedpacket(UserRedpacketMsg.UserRedpacket redpacket) {
        return redpacket.getGiftType() == 0 && redpacket.getRedPackType() == 2;
    }

    public GuardianHolder getGuardianHolder() {
        return topHolder.getGuardianHolder();
    }

    public void onRedpacketMsg(LiveMsgModel model) {}

    /**
     * Tests gameIn, while isRoomGamePlaying applies the same test to gameInRoom, so the two can
     * disagree.
     */
    public boolean isGameRunning() {
        return GameStateChange.isGamePlaying(gameIn);
    }

    /**
     * Returns 0 when shouldLockLandscape is true and 2 otherwise.
     */
    public int getOrientationMode() {
        return shouldLockLandscape() ? 0 : 2;
    }

    public boolean isRoomGamePlaying() {
        return GameStateChange.isGamePlaying(gameInRoom);
    }

    public void handleLiveShareResponse(LiveShareResponse response) {
        liveMsgHolder.onLiveShareResponse(response);
    }

    public void onRoomReset() {}

    public void onMicStateChanged(boolean on) {}

    /**
     * Holds one gift animation waiting to play: who sent it, how many in a row, the webp gift, the
     * download counters for its webp and audio, and how many retries have been made. Every field
     * is public and also has a getter and setter.
     */
    public static class DelayPlayGiftInfo {
        public AnimationUserModel animationUserModel;
        public int numContinuous;
        public boolean isLoaded;
        public WebpGiftModel webpGiftModel;
        public float progressValue;
        public long sendUid;
        public long webpAllSize;
        public long webpDownloadSize;
        public long audioAllSize;
        public long audioDownloadSize;
        /**
         * Starts at 0; it is only read and written through the accessors, and nothing in this
         * class increments it.
         */
        public int retryCount = 0;

        public DelayPlayGiftInfo() {}

        /**
         * Returns a whole-number percentage computed from the four size counters; the stored
         * progressValue field is not read.
         */
        public float getProgress() {
            // With no webp size known the result is 0, even when audio bytes have already been
            // counted.
            if (getWebpAllSize() == 0) {
                return 0;
            }
            // Downloaded bytes that exceed the combined total are capped at 100. The combined-zero
            // test cannot be reached with non-negative sizes, because the webp size is already
            // non-zero here.
            if ((getWebpDownloadSize() + getAudioDownloadSize()) > (getAudioAllSize() + getWebpAllSize()) || (getAudioAllSize() + getWebpAllSize()) == 0) {
                return 100;
            }
            // The long division truncates before widening to float, so webp 300 of 800 plus audio
            // 50 of 200 gives 350 * 100 / 1000 = 35, and 999 of 1000 bytes gives 99, not 99.9.
            return (getWebpDownloadSize() + getAudioDownloadSize()) * 100 / (getAudioAllSize() + getWebpAllSize());
        }

        @Override
        public String toString() {
            return "DelayPlayGiftInfo{" +
                    "animationUserModel=" + animationUserModel +
                    ", numContinuous=" + numContinuous +
                    ", giftModel=" + (webpGiftModel != null ? webpGiftModel.getName() : "") +
                    ", getWebpAllsize=" + getWebpAllSize() +
                    ", getWebpDownloadsize=" + getWebpDownloadSize() +
                    ", getAudioAllsize=" + getAudioAllSize() +
                    ", getAudioDownloadsize=" + getAudioDownloadSize() +
                    ", progress=" + getProgress() +
                    ", sendUid=" + sendUid +
                    ", retryCount=" + retryCount +
                    '}';
        }

        public AnimationUserModel getAnimationUserModel() {
            return animationUserModel;
        }

        public long getAudioAllSize() {
            return audioAllSize;
        }

        public long getAudioDownloadSize() {
            return audioDownloadSize;
        }

        public WebpGiftModel getWebpGiftModel() {
            return webpGiftModel;
        }

        public int getNumContinuous() {
            return numContinuous;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public long getSendUid() {
            return sendUid;
        }

        public long getWebpAllSize() {
            return webpAllSize;
        }

        public long getWebpDownloadSize() {
            return webpDownloadSize;
        }

        public boolean isLoaded() {
            return isLoaded;
        }

        /**
         * Sets the downloaded audio size equal to its total, so the audio counts as fully
         * downloaded. For example, with webp 400 of 400 and audio 0 of 100, getProgress goes from
         * 80 to 100.
         */
        public void resetAudioDownload() {
            setAudioDownloadSize(getAudioAllSize());
        }

        public void setAnimationUserModel(AnimationUserModel animationUserModel) {
            this.animationUserModel = animationUserModel;
        }

        public void setAudioAllSize(long audioAllSize) {
            this.audioAllSize = audioAllSize;
        }

        public void setAudioDownloadSize(long audioDownloadSize) {
            this.audioDownloadSize = audioDownloadSize;
        }

        public void setWebpGiftModel(WebpGiftModel webpGiftModel) {
            this.webpGiftModel = webpGiftModel;
        }

        public void setLoaded(boolean loaded) {
            isLoaded = loaded;
        }

        public void setNumContinuous(int numContinuous) {
            this.numContinuous = numContinuous;
        }

        /**
         * Only stores the value: getProgress computes its result from the size counters and never
         * reads this field.
         */
        public void setProgressValue(float progressValue) {
            this.progressValue = progressValue;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public void setSendUid(long sendUid) {
            this.sendUid = sendUid;
        }

        public void setWebpAllSize(long webpAllSize) {
            this.webpAllSize = webpAllSize;
        }

        public void setWebpDownloadSize(long webpDownloadSize) {
            this.webpDownloadSize = webpDownloadSize;
        }

        public static WebpGiftModel getWebpGiftModelStatic(DelayPlayGiftInfo info) {
            return info.getWebpGiftModel();
        }
    }

    /**
     * Returns true when the profile's admin field equals 1 or its label list contains
     * LiveConfig.ADMIN_LABEL. getProfileModel is called once for each test.
     */
    public boolean isAdmin() {
        return 1 == LiveAccountManager.getProfileModel().getAdmin()|| LiveAccountManager.getProfileModel().getLabelList().contains(LiveConfig.ADMIN_LABEL);
    }

    /**
     * Blocks a red packet only while a PK is running and its remaining time lies in (0, 30000] ms.
     * At 20000 ms left it shows the hint toast and returns false; at 45000 ms, or with no time
     * left or no pkStatus, it returns true.
     */
    public boolean canSendRedPack() {

        LiveLog.d(logTag, "canSendRedPack pkStatus = " + (pkStatus != null ? pkStatus.getUuid() : ""));

        if (isPking()) {

            if (pkStatus != null && pkStatus.getPkLeftTime() > 0) {

                if (pkStatus.getPkLeftTime() <= 30 * 1000) {

                    manager.showToastShort(R.string.redpack_in_pk_hint);

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The order matters: liveFrameLayout is assigned inside initViewHolders, so the gesture
     * listener registered at the end depends on that call having run first.
     */
    @Override
    public void initViews() {
        ScreenParams.maxSide = Integer.MAX_VALUE;
        AnimationConfigs.INSTANCE.resetDefault(manager.getContext());
        // The config is created with this controller as its owner and then published through
        // RoomInfoManager, so code that reads it from there shares this same instance.
        roomConfig = new RoomConfig(this);
        roomConfig.setFromPageSource(pageSource);
        roomConfig.setOnFriendListHolderAddListener(this);
        RoomInfoManager.INSTANCE.setRoomConfig(roomConfig);
        // Keeps the controller in a local so the anonymous Runnable below can pass it to setPaused
        // and isPaused, because this inside that Runnable would refer to the Runnable itself.
        DataCenter self = this;
        cache = new HashMap<>();
        conferenceContainer = view.findViewById(R.id.flConference);
        containerView = view.findViewById(R.id.flStream);
        constraintLayout = view.findViewById(R.id.rlLive);
        // The room's root (the delayed gift view is added to it; the video fits its height).
        rootLayout = constraintLayout;
        // Posting delays the height read until the layout pass has run; read right away, the view
        // could still report a zero height.
        constraintLayout.post(
                ()->{
                    updateHeightFromView();
                }
                );
        containerLayout = view.findViewById(R.id.mainLayout);
        stickerContainer = view.findViewById(R.id.stickerContainer);
        // The holder groups are created first, and only afterwards does initViewHolders walk
        // holders and wire up the shared views.
        initLiveHolders();
        initGameHolders();
        initBottomViews();
        initTopHolder();
        initSideHolders();
        initViewHolders(view);

        // Once the holders exist, a currentMsg that is already set is passed to animationHolder.
        if (currentMsg != null) {
            animationHolder.handleMsg(currentMsg);
        }
        // On every notification tied to the lifecycle owner, this refreshes the paused flag from
        // the hint-storage state and logs the audit and account values that decide message
        // filtering.
        AppExecutors.getInstance().observe(manager.getLifecycleOwner(), new Runnable() {
            @Override
            public void run() {
                setPaused(self,LiveAccountManager.hasHintStorageReceive());
                LiveLog.d(logTag,"initViews shouldFilterLiveMsg = " + AuditSwitchConstant.INSTANCE.shouldFilterLiveRoomMsg() +
                        ",hasHintStorageReceive = " + isPaused(self) + " ,isSignUP = " + LiveAccountManager.isSignUp()
                        + " ,grade = " + LiveAccountManager.getGrade() + " ,isChinaAuditOpen = " + LiveAccountManager.isChinaAuditOpen() + " ,isFitCHMinVerifyGrade= " + LiveAccountManager.isFitChMinVerifyGrade()
                        + " ,getProfileModel = " + LiveAccountManager.getProfileModel());
            }
        });
        // Registered at position 0 of the layout's listener list. Only onBlankClick does any work;
        // the other callbacks ignore the event and the ones with a return type return false.
        liveFrameLayout.addListener(0, new LiveFrameLayout.OnGestureListener() {
            @Override
            public boolean onBlankClick(float x,float y) {

                // The game views are tried in a fixed order: the main game view when in game room
                // mode, then the video dialog game view if it is visible, then the silver game
                // view in a silver game room. The first match returns whatever the dispatcher
                // returns, and false means no game view took the tap.
                if (getUnityGameHolder(DataCenter.this) != null) {
                    View gameView = getUnityGameHolder(DataCenter.this).getGameView();
                    if (isGameRoomMode() && gameView != null) {
                       return LiveConfig.dispatchGameViewClick(gameView,x,y, getGameViewManager(DataCenter.this));
                    } else {
                        gameView = getUnityGameHolder(DataCenter.this).getVideoDialogGameView();
                        if (gameView != null  && gameView.getVisibility() == View.VISIBLE) {
                            return LiveConfig.dispatchGameViewClick(gameView,x,y,getVideoDialogManager(DataCenter.this));
                        } else {
                            gameView = getUnityGameHolder(DataCenter.this).getVideoSilverGameView();
                            if (RoomInfoManager.isVideoSilverGameRoom() && gameView != null) {
                                return LiveConfig.dispatchGameViewClick(gameView,x,y,getSilverGameManager(DataCenter.this));
                            }
                        }
                    }
                }
                return false;
            }
            @Override
            public void onUp(@NonNull MotionEvent motionEvent) {
            }
            @Override
            public boolean onDown(@NonNull MotionEvent motionEvent) {
                return false;
            }
            @Override
            public void onRight() {

            }
            @Override
            public void onLeft() { }
            @Override
            public boolean onMove(@NonNull MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * Only a SystemNotice whose user label equals LiveConfig.NOTICE_LABEL reaches the message
     * list. Every other SystemNotice is only logged, and non-notice messages are ignored.
     */
    public final void handleMsgAddOrRemoveLabel(LiveMsgModel msg) {
        if (msg != null && msg.getMessage() instanceof ConnectorSystem.SystemNotice) {
            ConnectorSystem.SystemNotice systemNotice = ((ConnectorSystem.SystemNotice) msg.getMessage());
            if (LiveConfig.NOTICE_LABEL.equals(systemNotice.getUserLabel())) {
                liveMsgHolder.addLiveMessage(msg);
            }
            LiveLog.d(logTag, "handleMsgAddOrRemoveLabel getUserLabelsList = " + msg.getUserInfo().getUserLabelsList() + " ,getUserInfo = " + (msg.getUserInfo() != null ? msg.getUserInfo().getUId() : 0));
        }
    }

    /**
     * Does nothing unless LiveMethodRecorder is recording. When it is, a LiveTimerTask named
     * live_method_record is scheduled to call save() repeatedly.
     */
    public void initMethodRecordIfCan() {
        if (LiveMethodRecorder.INSTANCE.isRecord()) {
            if (DebugUtils.isDebug()) {
                LiveLog.d("LiveMethodRecorder", "initMethodRecordIfCan init");
            }
            scheduleTimerTask(new LiveTimerManager.LiveTimerTask(
                    "live_method_record",
                    0,
                    500,
                    new Runnable() {
                        @Override
                        public void run() {
                            LiveMethodRecorder.INSTANCE.save();
                        }
                    }
            ));
        }
    }

    /**
     * Works in two passes. Every holder first runs initViews, skipping those that opt out, and
     * then every holder runs postInitView, so post-init code can depend on views set up by any
     * other holder. Debug builds let exceptions propagate, while release builds log them so one
     * broken holder does not stop the rest.
     */
    public void initViewHolders(View v) {
        if (RtlUtils.isNotEmpty(holders)) {
            for (RoomListener holder : holders) {
                if (holder.isShouldInitView()) {
                    if (DebugUtils.isDebug()) {
                        holder.initViews(v);
                    } else {
                        try {
                            holder.initViews(v);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LiveLog.d(logTag, "refreshView error " + e + " holder = " + holder);
                        }
                    }
                }
                try {
                    // Holders marked isShouldPostInitView do not receive setShowOrWatch here.
                    // Failures at this step are also sent to CrashReport.
                    if (!holder.isShouldPostInitView()) {
                        holder.setShowOrWatch(isAsyncPkPlaying);
                    }
                } catch (Exception e) {
                    LiveLog.d(logTag, "refreshView , " + e.getMessage());
                    CrashReport.INSTANCE.report(e);
                }
            }
        }
        if (RtlUtils.isNotEmpty(holders)) {
            for (RoomListener holder : holders) {
                if (DebugUtils.isDebug()) {
                    holder.postInitView();
                } else {
                    try {
                        holder.postInitView();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LiveLog.d(logTag, "refreshView error " + e + " holder = " + holder);
                    }
                }
            }
        }
        // backgroundPlayer and bottomHolder are set up outside the holders loop and share one try
        // block, so an exception from backgroundPlayer means bottomHolder.initViews is skipped.
        try {
            if (backgroundPlayer != null) {
                backgroundPlayer.initViews(v);
            }
            if (bottomHolder != null) {
                bottomHolder.initViews(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cross-holder wiring happens only after every holder has initialized. liveFrameLayout is
        // looked up at this point and then receives animationHolder as a gesture listener,
        // topHolder for long presses, and this controller.
        liveMsgHolder.setAnimationHolder(animationHolder);
        attentionHolder.setRedpacInfo(redpacInfo);
        liveFrameLayout = v.findViewById(R.id.flLiveRoot);
        getLuckyPagTimerHolder = v.findViewById(R.id.sdVoiceAni);
        getLuckyPagWinnerHolder = v.findViewById(R.id.flVoiceAni);
        liveFrameLayout.addListener(animationHolder);
        liveFrameLayout.setOnLongPressListener(topHolder);
        liveFrameLayout.setBaseLiveDC(this);
    }

    /**
     * Allows landscape only when the room is a landscape live room, orientation is not locked,
     * canLandscape is set, and no holder vetoes it. One holder returning false from
     * canSetOrientationUnspecified is enough to refuse.
     */
    public boolean canUseLandscape() {
        if (!RoomInfoManager.INSTANCE.isLandscapeLive()) {
            return false;
        }
        if (orientationLocked) {
            return false;
        }
        if (!canLandscape) {
            return false;
        }
        if (RtlUtils.isNotEmpty(holders)) {
            for (RoomListener holder : holders) {
                if (!holder.canSetOrientationUnspecified()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The request is sent only when the room id is positive and the room is not a silver game
     * room. manager is cast to LiveActivity for liveApi, and the response is passed to
     * handleMultiPkInfo along with the caller's tag.
     */
    public void getMultiPkInfo(String tag) {
        LiveLog.d(logTag, "getMultiPkInfo tag = " + tag + buildRoomDescription() + ",hasRequestPkInfoSuccess = " + hasRequestedPkInfo + " roomId=" + getRoomId());
        if (getRoomId() > 0 && !RoomInfoManager.isVideoSilverGameRoom()) {
            DataCenter self = this;
            ((LiveActivity) manager).liveApi.getMultiPkInfo(getAuthorUid(), getRoomId(), response -> self.handleMultiPkInfo(tag, response));
        }
    }

    /**
     * Returns without doing anything in landscape, when FightConfig is disabled, for a null
     * message, or when shouldProcessFight rejects the message. Otherwise the message is decorated,
     * sent to handlePokemonFight, and then shown in the list and the animation.
     */
    public final void handleMsgFight(LiveMsgModel msg) {
        if (isLandscape()) {
            return;
        }

        if (!FightConfig.isEnabled()) {
            return;
        }

        if (msg == null) {
            return;
        }

        ConnectorUser.UserFight userFight = (ConnectorUser.UserFight) msg.getMessage();

        boolean setSuccess = shouldProcessFight(msg);
        LiveLog.d("fight", "handleMsgFight userFight " + userFight.getTargetTransactionId() + "handleMsgFight setSuccess " + setSuccess);
        if (!setSuccess) {
            return;
        }

        // For actions 2 and 3 the gift found by getGiftId is attached as tag2. The target gift is
        // always attached as tag below, even when the lookup returns null.
        if (2 == userFight.getAction() || 3 == userFight.getAction()) {
            GiftModel giftModel = getGiftModelById(userFight.getGiftId());
            if (giftModel != null) {
                msg.setTag2(giftModel);
                LiveLog.d(logTag, "handleMsgFight  精灵球礼物 giftModel " + giftModel.getGiftId());
            }
        }

        GiftModel giftModel = getGiftModelById(userFight.getTargetGiftId());
        msg.setTag(giftModel);
        // A failure in handlePokemonFight is only logged, so the message is still added to
        // liveMsgHolder and animationHolder after it.
        try {
            handlePokemonFight(msg);
            if (giftModel != null) {

                LiveLog.d(logTag, "handleMsgFight  精灵 giftModel " + giftModel.getGiftId());
            }
        } catch (Exception e) {
            LiveLog.logException(e);
        }

        liveMsgHolder.addLiveMessage(msg);
        animationHolder.handleMsg(msg);
        LiveLog.d("fight", "handleMsgFight userFight finish ");
    }

    /**
     * Loads the stored red packet texts for the current user. If nothing is stored, a new object
     * is built from the localized defaults; if a record exists, only its empty fields are filled.
     * Any exception is logged and attentionHolder is not updated.
     */
    public final void initRedpacInfo() {
        try {
            redpacInfo = TempDaoManager.getInstance(manager.getContext()).getDaoSession(LiveAccountManager.getCurrentUid())
                    .getLiveRedpacInfoDao()
                    .queryBuilder()
                    .limit(1)
                    .unique();

            if (redpacInfo == null) {
                redpacInfo = new LiveRedpacInfo();
                redpacInfo.setRedPacketBestLucky(manager.getString(R.string.redPacketBestLucky));
                redpacInfo.setRedPacketContent(manager.getString(R.string.redPacketContent));
                redpacInfo.setRedPacketMessage(manager.getString(R.string.redPacketMessage));
            } else {
                if (TextUtils.isEmpty(redpacInfo.getRedPacketBestLucky())) {
                    redpacInfo.setRedPacketBestLucky(manager.getString(R.string.redPacketBestLucky));
                }
                if (TextUtils.isEmpty(redpacInfo.getRedPacketContent())) {
                    redpacInfo.setRedPacketContent(manager.getString(R.string.redPacketContent));
                }

                if (TextUtils.isEmpty(redpacInfo.getRedPacketMessage())) {
                    redpacInfo.setRedPacketMessage(manager.getString(R.string.redPacketMessage));
                }
            }
            if (attentionHolder != null) {
                attentionHolder.setRedpacInfo(redpacInfo);
            }
        } catch (Exception e) {
            LiveLog.logException(e);
        }
    }

    /**
     * The report list is passed on only when the seat manager is a MultiGameHolder; in every other
     * case it is dropped.
     */
    public void onReportListResponse(LiveReportMulistListResponse response) {
        if (getSeatManager() instanceof MultiGameHolder) {
            ((MultiGameHolder)getSeatManager()).setReportList(response);
        }
    }

    /**
     * The old config's conference listener and callback are detached before the reference is
     * dropped, so it stops calling into this controller. Passing null only clears the field.
     * Passing the current instance again clears its listener and callback and then stores it
     * again.
     */
    public void replaceStreamConfig(StreamConfigModel streamConfig) {
        if (this.streamConfig != null) {
            this.streamConfig.setConferenceListener(null);
            this.streamConfig.setCallback(null);
            this.streamConfig = null;
            LiveLog.d(logTag, "releaseConfigModel baseliveDC");
        }
        if (streamConfig != null) {
            this.streamConfig = streamConfig;

        }
    }

    /**
     * The flag is stored and refreshPkInvitingState is called before the holders are notified, so
     * the controller's own state is already updated when they see the new value.
     */
    public void setPkInviting(boolean isPkInviting) {
        LiveLog.d("room_modify", "setPkInviting  isPkInviting " + isPkInviting);

        this.friendInviteFlag = isPkInviting;
        updatePkViews();
        if (RtlUtils.isNotEmpty(holders)) {
            for (RoomListener holder : holders) {
                holder.setPkInviting(isPkInviting);
            }
        }
    }

    /**
     * Only animationHolder reacts here; it rereads the sound setting through refreshSound, and
     * soundOn itself is used only in the log.
     */
    public void onSoundSwitch(boolean soundOn) {
        LiveLog.d(logTag, "soundSwitch soundSwitch = " + soundOn);
        getAnimationHolder().refreshSound();
    }

    /**
     * A force-out message is logged together with the viewer's role details and then added to the
     * message list like any other entry.
     */
    public void onForceOutMsg(LiveMsgModel msg) {
        LiveLog.d("foceout", " force out system msg  ,isRoomControl = " + RoomInfoManager.INSTANCE.isRoomControl() + " ,isShowOrWatch = " + isAsyncPkPlaying + " ,getUserVipGrade = " + LiveAccountManager.getUserVipGrade() + " ,isAdmin = " + isAdmin() + " ,getUserInfo = " + (msg.getUserInfo() != null ? msg.getUserInfo().getUId() : 0));
        liveMsgHolder.addLiveMessage(msg);
    }

    /**
     * Users accepted by LiveConfig.canAlwaysShowMsg always pass. Otherwise, while the audit filter
     * is on, only the listed type codes pass; for example a type 47 message is shown and a type 12
     * message is hidden. When the filter is off, everything passes.
     */
    public boolean canShowMsg(LiveMsgModel liveMsgModel) {
        Constant.UserInfo userInfo = liveMsgModel.getUserInfo();
        if (LiveConfig.canAlwaysShowMsg(userInfo)) {
            if (DebugUtils.isDebug()) {
                LiveLog.d(logTag, "canShowMsg is ok type = " + liveMsgModel.getType()  + " ,userInfo = " + userInfo + " ,getMessage = " + liveMsgModel.getMessage());
            }
            return true;
        }

        // while the audit filter is on, only these message types pass
        if (AuditSwitchConstant.INSTANCE.shouldFilterLiveRoomMsg() &&  liveMsgModel.getType() != 47
                && liveMsgModel.getType() != 43
                && liveMsgModel.getType() != 11
                && liveMsgModel.getType() != 6
                && liveMsgModel.getType() != 7
                && liveMsgModel.getType() != 27
                && liveMsgModel.getType() != 28
                && liveMsgModel.getType() != 0
                && liveMsgModel.getType() != 29
                && liveMsgModel.getType() != 3
                && liveMsgModel.getType() != 51
                && liveMsgModel.getType() != 33) {
            LiveLog.d(logTag, "canShowMsg can not show msg userInfo = " + userInfo + " ,type = " + liveMsgModel.getType() + " ,getMessage = " + liveMsgModel.getMessage());
            return false;
        } else {
            return true;
        }
    }

    /**
     * The previous hour's rank number is stored in RoomInfoManager, while the current hour's
     * number and the avatar frame go to topHolder.
     */
    public void updateFansRank(FansPopularRankInfo.Response data) {

        RoomInfoManager.INSTANCE.setPopRankNumPreHour((int) data.getRankNumPreHour());
        topHolder.updateFansGroupPopularRankNum((int) data.getRankNumHour());
        topHolder.updateAvatarFrame(data.getAvatarFrame());
    }

    /**
     * Clears only the delayed gift state: the queue is emptied, the current delayed gift is set to
     * null, and its view is hidden.
     */
    public void closeLiveDialogs() {
        LiveLog.d(logTag, "releaseDelayGiftInfo , roomId = " + getRoomId());

        if (delayGiftList != null) {
            delayGiftList.clear();
        }

        if (currentDelayGift != null) {
            currentDelayGift = null;
        }

        if (delayGiftView != null) {
            delayGiftView.setVisibility(View.GONE);
        }
    }

    /**
     * true starts a capture at the preview size; false calls releaseCameraCaptureSync with false.
     */
    public void setPushVideo(boolean pushVideo) {
        LiveLog.d(logTag, "setPushVideo=" + pushVideo);

        if (pushVideo) {
            startCameraCapture();
        } else {
            releaseCameraCaptureSync(false);
        }
    }

    /**
     * Returns true when there is no map, the room has no entry, or the stored time differs from
     * now by more than 60000 ms. For example, a timestamp 30 s old gives 30000, which is not more
     * than 60000, so the result is false; 90 s old gives true. Math.abs means a timestamp far
     * enough in the future also counts.
     */
    public final boolean needsOnlineRefresh(long roomId) {
        return giftTimeMap == null || !giftTimeMap.containsKey(roomId) || Math.abs(giftTimeMap.get(roomId) - System.currentTimeMillis()) > 1000 * 60;
    }

    /**
     * In a live house the total is read for the live house room id; otherwise the message's own
     * online total is used. A null message gives 0.
     */
    public final long getOnlineCount(LiveMsgModel msg) {
        if (msg != null) {
            return RoomInfoManager.INSTANCE.isLiveHouse() ? msg.getLiveHouseOnLineTotal(RoomInfoManager.INSTANCE.getLiveHouseRoomId()) : msg.getOnlineTotal();
        }
        return 0;
    }

    /**
     * Returns true as soon as any holder reports a popup showing, and false when holders is null
     * or empty.
     */
    public boolean hasPopShowing() {
        if (RtlUtils.isNotEmpty(holders)) {
            for (RoomListener holder : holders) {
                if (holder.isPopShow()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resets the conference manager, the GPT manager and the seat author, clears the game mode,
     * and cancels pending runnables so tasks from the previous room do not run.
     */
    public void handleRoomChange(LiveListModel liveListModel) {
        LiveLog.d(logTag, "onRoomChange");
        getConferenceLiveManager().onRoomChange();
        LiveGptManager.INSTANCE.onRoomChange();
        if (getSeatManager() != null) {
            getSeatManager().setAuthorId(getAuthorUid());
        }
        LiveConfig.roomChangeFlag = false;
        roomGameMode = null;
        removeDelayTasks();
        // 切换房间要关闭语音传入框
        if (audioInputHolder != null) {
            audioInputHolder.showOrHide(false);
        }
    }

    /**
     * Callbacks are removed before the fields are set to null; with the order reversed, the posted
     * tasks could no longer be cancelled.
     */
    public void removeDelayTasks() {
        if (pendingRunnable != null) {
            manager.removeCallbacks(pendingRunnable);
        }
        if (pendingRunnable2 != null) {
            manager.removeCallbacks(pendingRunnable2);
        }
        pendingRunnable = null;
        pendingRunnable2 = null;
    }

    /**
     * size[0] is used as the preview width and size[1] as the height, both for the debug text and
     * for the capture call.
     */
    public void startCameraCapture() {
        LiveLog.log("startCameraCapture.isMultiLiveRoom = " + RoomInfoManager.INSTANCE.isMultiLiveRoom());
        int[] size  = getStreamResolution();
        LiveDebugUtils.showText(DataCenter.this, "预览分辨率 宽 = " + size[0] + " , 高 = " + size[1]);
        startCameraCapture(size[0],size[1]);
    }

    /**
     * Clears isAudioMixing and still posts AudioMixFinishEvent, so anything waiting for the end of
     * a mix also continues when the mix fails.
     */
    @Override
    public void onMixError(Throwable e) {
        LiveLog.logError(logTag, "onMixError msg = " + e.getMessage());
        isAudioMixing = false;
        EventPoster.post(new AudioMixFinishEvent());
    }

    /**
     * Releases giftHolder if one exists; when it is null, nothing happens.
     */
    public void releaseGiftHolder() {
        if (giftHolder != null) {
            giftHolder.release();
        }
    }

    /**
     * Maps the server result of a co-host invite to either a chat-holder update on success or a
     * user-facing toast for each known failure code.
     */
    @Override
    public void handleMultiInviteResponse(LiveMultiInvitResponse response) {
        //保留原有的上麦状态
        SdkParams sdkParams = streamSdkManager == null ? null : streamSdkManager.getSdkParams();
        // Copies the current mic state from the live SDK params into the response params, because
        // handling the invite may reset those params and would otherwise lose whether the mic was
        // on.
        if (sdkParams!=null && response != null && response.params != null){
            Logger3.debug(TAG, "邀请上麦，可能会重置sdkParams，将原有上麦状态置回="+sdkParams.getMicState());
            response.params.setMicState(sdkParams.getMicState());
        }

        // Codes are tested in order. Any code not listed here falls through to the generic
        // conference error toast.
        if (response.getCode() == ResultResponse.Code.SC_SUCCESS) {
            getChatHolder().onMultiInviteResponse(response);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION) {
            manager.showToastSys(R.string.multi_live_no_permission);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_NO_MULTILIVE_PERMISSION) {
            manager.showToastSys(R.string.multi_join_no_permission_author);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_IN_PK_BATTLE) {
            // An in-PK-battle refusal shows a different hint depending on whether this room is
            // itself in an async PK.
            if (isAsyncPkPlaying) {
                manager.showToastShort(R.string.live_async_pk_playing_hint2);
            } else {
                manager.showToastShort(R.string.live_async_pk_playing_hint3);
            }
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_OTHER_PARTY_LOW_VERSION) {
            manager.showToastSys(R.string.pk_enmy_version_low);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_USER_LOW_VERSION) {
            manager.showToastSys(R.string.uplive_feed_lowversion_850);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_ANCHOR_LOW_VERSION) {
            manager.showToastSys(R.string.live_author_not_support);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_MULTILIVE_INDEX_LOCKED) {
            manager.showToastSys(R.string.live_multi_position_locked);
        } else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_MULTILIVE_INDEX_OCCUPY) {
            manager.showToastSys(R.string.live_multi_position_using);
        }else if (response.getCode() == ResultResponse.Code.SC_LIVE_ROOM_CANNOT_MULTILIVE){
            manager.showToastSys(R.string.cannot_lianmai);
        } else {
            manager.showToastSys(R.string.conference_unkown_error);
        }
    }

    /**
     * Has an effect only when full-height mode is on and the sticker container exists. The
     * container's height is then set to MATCH_PARENT.
     */
    public void fillGameLayoutHeight(final boolean isFilled) {
        if (stickerContainer != null && isFullHeight) {
            ViewGroup.LayoutParams freeLayoutParams = stickerContainer.getLayoutParams();
            freeLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            stickerContainer.setLayoutParams(freeLayoutParams);
        }
    }

    /**
     * Null-safe, so nothing happens before the user list popup holder has been created.
     */
    @Override
    public void showUserListPop() {
        if (userListPopHolder != null) {
            userListPopHolder.showPop();
        }
    }

    /**
     * Synchronized on this controller, so two threads cannot run the camera release steps at the
     * same time.
     */
    @Override
    public synchronized void releaseCameraCaptureSync(boolean isFinish) {
        releaseCameraCapture(isFinish);
    }

    /**
     * Creates the Unity game holder only once. It copies roomConfig at creation time and registers
     * the holder so that it takes part in holder broadcasts.
     */
    public final void ensureUnityGameHolder() {
        if (unityGameHolder == null) {
            unityGameHolder = new LiveUnityGameHolder(this, manager);
            unityGameHolder.roomConfig = roomConfig;
            registerHolder(unityGameHolder);
        }
    }

    /**
     * Takes a hide flag but passes its inverse to holders that take a show flag. For example,
     * isHide true calls showOrHideTop(false). topHolder must already be set.
     */
    public void showOrHideTopBars(boolean isHide) {
        topHolder.showOrHideTop(!isHide);
        if (floatIconManager != null && floatIconManager.getAdBannerHolder() != null) {
            floatIconManager.getAdBannerHolder().showOrHideTop(!isHide);
        }
        if (gameMessageHolder != null){
            gameMessageHolder.onTopBarsHidden(isHide);
        }
    }

    /**
     * Records a statistics event under a fixed event id, with the given key as its first key, and
     * logs the key.
     */
    public void saveGiftAnimStatistics(String key) {
        ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("action_icon_animation").buildKey1(key));
        Logger3.debug(TAG, "saveGiftAniMob type = " + key);
    }

    /**
     * The list is applied only on a success code and when the popup holder exists. Other responses
     * are ignored.
     */
    @Override
    public void updateUserList(LabelListResponse response) {
        if (response != null && userListPopHolder != null) {
            if (ResultResponse.Code.SC_SUCCESS == response.getCode()) {
                userListPopHolder.setUserList(response.getUserList());
            }
        }
    }

    /**
     * Releases the camera in this order: stop capture, release the processor, detach it from the
     * stream SDK, then handle the surface view and tell the current user's conference window.
     */
    public final void releaseCameraCapture(boolean isFinish) {
        Logger3.log("stopCameraCaptureNew isFinish " + isFinish);
        if (videoProcessor != null) {
            videoProcessor.stopCapture();
            videoProcessor.release();
            videoProcessor = null;
        }
        if (streamSdkManager != null) {
            streamSdkManager.setVideoProcessor(null);
        }
        if (glSurfaceView != null) {
            // When the room is finishing, the surface view is left attached and the field keeps
            // its reference. Otherwise removal is posted through the manager rather than done
            // inline.
            if (isFinish) {
                Logger3.log("stopCameraCaptureNew isFinish " + isFinish + " do not  remove view");
            } else {
                Logger3.log("stopCameraCaptureNew isFinish " + isFinish + " post remove view");
                manager.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted task checks the field again, because it may already have been
                        // cleared by the time it runs. Any exception is only printed.
                        try {
                            if (glSurfaceView != null) {
                                if (glSurfaceView.getParent() != null) {
                                    ((ViewGroup) glSurfaceView.getParent()).removeView(glSurfaceView);
                                }
                                glSurfaceView = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // The window is looked up by the current user's uid, so only this user's own
            // conference window hears of the release.
            ConferenceWindow window = getConferenceLiveManager().getConferenceMap().get(CurrentUserManager.getUid());
            if (window != null) {
                window.onCameraReleased();
            }
        }
    }

    /**
     * Sizes and starts the video room game from the root height. Every step is inside one try
     * block, so a failure leaves the later layout steps undone.
     */
    @Override
    public void createVideoRoomGame(LiveRoomGameMode liveRoomGameMode) {
        try {
            // Measures only while the cached value is still zero, so later calls reuse the first
            // good height.
            if (liveRootHeight == 0){
                liveRootHeight = constraintLayout.getMeasuredHeight();
            }

            //未测到高度时改用屏幕高度
            if (liveRootHeight <= 0){
                Logger3.debug(TAG, "createVideoRoomGame measuredHeight error liveRootViewHeight = " + liveRootHeight + " change to screen height=" + RtlUtils.getScreenHeight(manager.getContext()));
                liveRootHeight = RtlUtils.getScreenHeight(manager.getContext());
            }

            // Makes sure the holder exists before getUnityGameHolder is used on the next line.
            ensureUnityGameHolder();
            getUnityGameHolder().onVideoRoomGame(liveRoomGameMode, liveRootHeight);

            // The game, the bottom buttons and the animation holder are all sized from the same
            // liveRootHeight value.
            adjustGameLayout(liveRootHeight);

            if (liveMsgHolder != null) {
                liveMsgHolder.refreshBottomButtonsLayout();
            }

            if (animationHolder != null) {
                animationHolder.setGameHeight(liveRootHeight);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells each holder about the room change inside its own try block, so that one failing holder
     * is logged and reported but does not stop the rest.
     */
    @Override
    public void onLiveHouseRoomChanged() {
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onLiveHouseRoomChange();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.debug(TAG, "onLiveHouseRoomChange holder = " + holder + ",error = " + e.getMessage());
                    CrashReport.INSTANCE.report(e);
                }
            }
        }

        //关闭弹窗
        dismissProfileDialog();
        // Profile, secondary and guardian dialogs are dismissed after the holders have been
        // notified.
        dismissSecondaryDialog();

        dismissGuardianDialog();
    }

    /**
     * Shows stacked-cake state only in rooms that are neither multi-live nor video silver-game
     * rooms. In those rooms, or for a null model, the stack cake holder is released instead.
     */
    @Override
    public void handleStackCakeInfo(LiveStackCakeModel stackCakeStatusResponse) {
        //多人聊天,视频银币玩法 游戏房不走这里处理
        if (stackCakeStatusResponse != null && !RoomInfoManager.INSTANCE.isMultiLiveRoom() && !RoomInfoManager.isVideoSilverGameRoom()){
            //过滤已记录的蛋糕
            List<String> followSendCakeIdList = LiveUtils.getFollowSendCakeIds(stackCakeStatusResponse.getRoomId());
            // Removes cake ids already recorded for this room from the award list, changing the
            // response's own list in place. For example, award ids [a, b, c] with recorded [b]
            // leave [a, c]. List.remove(Object) drops only the first match for each recorded id.
            if (RtlUtils.isNotEmpty(followSendCakeIdList)){
                List<String> cakeIdList = stackCakeStatusResponse.getAwardCakeIdList();
                if (RtlUtils.isNotEmpty(cakeIdList)){
                    for (String id: followSendCakeIdList){
                        cakeIdList.remove(id);
                    }
                }
            }

            getStackCakeHolder().updateStackCakeView(stackCakeStatusResponse, "onStackCakeInfoResponse");
        }else {
            releaseStackCake();
        }

    }

    /**
     * Tells every PK-related holder that the multi-PK connection stopped, then shows the sticker
     * container again. multiPkHolder and stickerContainer are used without null checks, so they
     * must already be set.
     */
    public void stopMultiPk(int multiPkLiveType, SdkParams sdkParams) {
        Logger3.debug(TAG, "stopMultiPk.multiPkLiveType=" + multiPkLiveType + " oldLiveType=" + ((streamParams == null) ? "" : streamParams.getLiveType()));

        multiPkHolder.onLianMaiStop();
        if (getLiveActionHolder() != null) {
            getLiveActionHolder().onMultiPkConnectStop();
        }

        if (getChatHolder() != null) {
            getChatHolder().onMultiPkConnectStop();
        }

        if (getPkTypeSelectHolder() != null) {
            getPkTypeSelectHolder().onMultiPkConnectStop();
        }
        if (getFloatIconManager() != null) {
            getFloatIconManager().onMultiPkConnectStop();
        }

        if (getSeatManager() != null){
            getSeatManager().onMultiPkConnectStop();
        }
        if (getDreamGiftHolder() != null){
            getDreamGiftHolder().onMultiPkConnectStop();
        }
        stickerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the tip text from a format string that takes the gift model name first and the decor
     * gift's own name second, shown as coming from the current user.
     */
    public void showDecorPlayingMsg(String giftModelName, GiftModel giftModel) {
        String decorName = giftModel.getName();
        LiveTipHelper.showTip(StringFormatter2.format(manager.getString(R.string.decor_playing_msg), giftModelName, decorName), manager, CurrentUserManager.buildUserInfo(getCurrentRoomInfo()));
    }

    @Override
    public AbstractGuardianOpeningDialogFragment getGuardianOpeningDialog() {
        // Creates the dialog through the router on the first call only and reuses it afterwards.
        // The author uid and room id extras are added only when the manager is a LiveActivity.
        if (guardianDialog == null) {
            Bundle bundle = new Bundle();
            if(manager instanceof LiveActivity){
                bundle.putLong("authorUid", ((LiveActivity) manager).getAuthorUid());
                bundle.putLong("roomId", ((LiveActivity) manager).getRoomId());
            }

            guardianDialog = (AbstractGuardianOpeningDialogFragment) Router.createInstanceRouter("router://scheme.ixdevex.module/guardian/guardian_open_dialog_fragment")
                    .addExtras(bundle)
                    .createInstance();
        }
        return guardianDialog;
    }

    /**
     * Entry point for multi-live messages. The message must be a MultiliveMsg, because the cast
     * fails for anything else.
     */
    public void handleLiveMsg(LiveMsgModel model) {

        ConnectorSystem.MultiliveMsg msg = (ConnectorSystem.MultiliveMsg) model.getMessage();

        int msgType = msg.getType();
        //直播中，更新音视频流的控制参数
        if (msgType == 45 && !isAsyncPkPlaying && !TextUtils.isEmpty(msg.getContent())) {
            LiveStreamSdkChangeInfo liveStreamSdkChangeInfo = JsonParserUtils.fromJson(msg.getContent(), LiveStreamSdkChangeInfo.class);
            setStreamSdkChangeInfo(liveStreamSdkChangeInfo, "liveMsg");
            return;
        }

        //非 avatar 房间处理个人pk消息
        boolean isAvatarLiveRoom = RoomInfoManager.INSTANCE.isAvatarLiveRoom();
        // Personal PK messages are handled in every room except avatar rooms.
        if (!isAvatarLiveRoom){
            handlePkMessage(model);
        }

        boolean isMultiLiveRoom = RoomInfoManager.INSTANCE.isMultiLiveRoom();
        // Multi-live and avatar rooms pass every message to the co-host holder first, then handle
        // type 16 and types 20 and 44 with extra notify steps.
        if (isMultiLiveRoom || isAvatarLiveRoom) {
            getLianMaiHolder().handleMultiLiveMsg(model);
            if (msgType == 16) {
                handleMultiMsgNotify(model, msg);
            } else if (msgType == 20 || msgType == 44) {
                handleVideoControlNotify(model, msg);
            }
        }
        //其他状态处理
        if (isMultiLiveRoom) {
            // In multi-live rooms the bottom holder's co-host list is refreshed after the co-host
            // holder has updated its models. The async PK branch below is never reached in these
            // rooms.
            liveMsgHolder.updateLianMaiList(getLianMaiHolder().getLianMaiModels());
            if (msgType == 23) {
                hideWebDialogs();
            }
        } else if (msgType >= 100
                && msgType <= 112) {

            // Live-house rooms drop async PK messages and return before the holder broadcast.
            if (RoomInfoManager.INSTANCE.isLiveHouse()) {
                Logger3.debug(TAG, "liveAsyncPkMsg livehouse 不处理 " + getAuthorUid());
                return;
            }

            // Removes duplicates by message id. The first copy is marked as handled, and any later
            // copy with the same id is logged and returns without reaching any holder.
            String msgId = model.getMsgModel().getMessageInfo().getMsgId();
            if (!containsVipLabel(msgId)) {
                //标记消息已处理
                addTag(msgId);

                // While an async PK is playing, a type 100 message is relabelled as type 1005 and
                // is also shown through the bottom message holder.
                if (isAsyncPkPlaying && msgType == 100) {
                    model.setType(1005);
                    liveMsgHolder.handleLiveMessage(model);
                }

                LianMaiUtils.onAsyncPkMsg(msgType);

                prepareAsyncPkView();

                // The async PK holder is built, bound to this controller's view and registered on
                // the first async PK message.
                if (asyncPkHolder == null) {
                    asyncPkHolder = new LiveAsyncPkHolder(this.manager);
                    asyncPkHolder.initViews(view);
                    registerHolder(asyncPkHolder);
                }
                asyncPkHolder.handleAsyncPkMessage(model);
            } else {
                Logger3.debug(TAG, "liveAsyncPkMsg 异步PK消息已处理 msgId " + msgId);
                return;
            }
        }

        // Every message that did not return early is broadcast to all registered holders,
        // including any holder created above.
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                holder.onReceiveMultiLiveMsg(model);
            }
        }
    }

    /**
     * Turns a reward type and id into a display name. Gift and mount names come from their models,
     * other types use fixed strings, and a missing model or unknown type falls back to a default
     * string.
     */
    public String getRewardName(int dreamGiftType, long id) {
        String rewardName;
        switch (dreamGiftType) {
            case 4://礼物
                GiftModel giftModel = getGiftModelById(id);
                if (giftModel != null) {
                    rewardName = giftModel.getName();
                } else {
                    rewardName = manager.getString(R.string.live_gift_imagic);
                }
                break;
            case 5://坐骑
                MallMountInfo.MountInfo mountInfo;
                // The id is narrowed to int for the mount lookup, so ids above the int range would
                // wrap.
                mountInfo = findMountInfo((int) id);
                if (mountInfo != null) {
                    rewardName = mountInfo.getName();
                } else {
                    rewardName = manager.getString(R.string.live_more_car);
                }
                break;
            case 6://头像框
                rewardName = manager.getString(R.string.avatar_frame);
                break;
            case 3://背包道具
                BaseDao propModelDao = null;
                // Queries the prop DAO of the current user's session using the id. The stored name
                // is used only if a PropModel with a non-empty name comes back. No session, no
                // match or any exception all give the generic prop string.
                try {
                    if (TempDaoManager.getInstance(manager.getContext()).getDaoSession(UserSession.getUid()) != null) {
                        propModelDao = TempDaoManager.getInstance(manager.getContext()).getDaoSession(UserSession.getUid()).getPropModelDao();
                    }
                    if (propModelDao != null) {
                        PropModel model = (PropModel)propModelDao.queryBuilder().limit(1).where(PropModelDao.Properties.Id.eq(id)).unique();
                        if (model != null && !TextUtils.isEmpty(model.getName())) {
                            rewardName = model.getName();
                        } else {
                            rewardName = manager.getString(R.string.pack_pro);
                        }
                    } else {
                        rewardName = manager.getString(R.string.pack_pro);
                    }
                } catch (Exception e) {
                    Logger3.logException(e);
                    rewardName = manager.getString(R.string.pack_pro);
                }
                break;
            case 2:
                rewardName = manager.getString(R.string.exp);
                break;
            case 1:
                rewardName = manager.getString(R.string.share_pack_ucoin);
                break;
            default:
                rewardName = manager.getString(R.string.live_gift_imagic);
                break;
        }
        return rewardName;
    }

    /**
     * Stores the current time under the send id. Recording the same id again overwrites the
     * earlier time.
     */
    public final void recordGiftTime(long sendGiftId) {
        if (giftTimeMap == null) {
            giftTimeMap = new LongSparseArray<>();
        }
        giftTimeMap.put(sendGiftId, System.currentTimeMillis());
    }

    /**
     * Shows the alarm hint view and makes a tap open the system exact-alarm permission screen. Any
     * failure, such as a missing view, is only printed.
     */
    public final void showAlarmHint() {
        try {
            View root = view;
            if (root != null) {
                View alarmHintView = root.findViewById(R.id.clAlarmHint);
                alarmHintView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                        DataCenter.getContext2(DataCenter.this).startActivity(i);
                    }
                });
                alarmHintView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same release steps as releaseCameraCapture, but the surface view is always removed from its
     * parent at once on the calling thread, and the field is cleared. The isForce flag is not
     * read.
     */
    public final void stopCameraCapture(boolean isForce) {
        Logger3.log("stopCameraCapture");
        if (videoProcessor != null) {
            videoProcessor.stopCapture();
            videoProcessor.release();
            videoProcessor = null;
        }
        if (streamSdkManager != null) {
            streamSdkManager.setVideoProcessor(null);
        }

        if (glSurfaceView != null) {
            if (glSurfaceView.getParent() != null) {
                ((ViewGroup) glSurfaceView.getParent()).removeView(glSurfaceView);
            }
            glSurfaceView = null;
            ConferenceWindow window = getConferenceLiveManager().getConferenceMap().get(CurrentUserManager.getUid());
            if (window != null) {
                window.onCameraReleased();
            }
        }
    }

    /**
     * Closes the decor dialog only when both the bottom holder and its decor holder exist.
     */
    public final void dismissGiftDialog() {
        if (liveMsgHolder != null && liveMsgHolder.decorHolder != null) {
            liveMsgHolder.decorHolder.dismiss();
        }
    }

    /**
     * Builds a one-line debug string: the room description followed by the live-house flag, uid
     * and anchor room id, each as ",name = value".
     */
    @Override
    public String getRoomDebugInfo() {
        StringBuilder detail = new StringBuilder();
        detail.append(buildRoomDescription());

        detail.append(",isLiveHouse = ").append(RoomInfoManager.INSTANCE.isLiveHouse());
        detail.append(",getLiveHouseUid = ").append(RoomInfoManager.INSTANCE.getLiveHouseUid());
        detail.append(",getLiveHouseAnchorRoomId = ").append(RoomInfoManager.INSTANCE.getLiveHouseAnchorRoomId());

        return detail.toString();
    }

    /**
     * Tears down the finished room in order: camera release with isFinish true, so the surface
     * view stays attached, then the stream, then finish handling if the message carries a
     * RoomFinishModel, and finally hiding the greedy icon.
     */
    public void handleRoomFinish(android.os.Message msg) {
        //释放摄像头资源
        releaseCameraCaptureSync(true);
        releaseStream();//释放流媒体

        if (msg.obj instanceof RoomFinishModel) {
            showRoomFinish((RoomFinishModel) msg.obj);
        }

        handleGreedyIconVisible(false);
    }

    /**
     * Uses the same room rule as handleStackCakeInfo: multi-live and video silver-game rooms
     * release the stack cake holder instead of handling the take.
     */
    @Override
    public void handleStackCakeTake(LiveCakeTakeResponse takeCakeResponse) {
        //多人聊天，视频银币玩法 游戏房不走这里处理
        if (RoomInfoManager.INSTANCE.isMultiLiveRoom() || RoomInfoManager.isVideoSilverGameRoom()){
            releaseStackCake();
            return;
        }

        getStackCakeHolder().onStackCakeTakeResponse(takeCakeResponse);
    }

    /**
     * 本地消息发送礼物
     */
    @Override
    public void sendLocalGiftMsg(long giftId) {
        // Only a positive id with a known gift model produces a message. Otherwise nothing is
        // sent.
        if (giftId > 0) {
            GiftModel giftModel = getGiftModelById(giftId);
            if (giftModel != null) {
                Constant.UserInfo userInfo = CurrentUserManager.buildUserInfo(getCurrentRoomInfo()).build();
                // Builds a client-side gift message for a single gift with no multiplier. The
                // transaction id is the current time in milliseconds, and the combo flag follows
                // whether the gift can combo.
                LiveMsgModel giftMsg = new LiveMsgModel(1);
                giftMsg.setGMessage(Message.GMessage.newBuilder().setUserInfo(userInfo).build());
                giftMsg.setMessage(ConnectorUser.UserGift.newBuilder()
                        .setGiftId((int) giftId)
                        .setSendGiftId(0)//用户送出的ID
                        .setGiftName(giftModel.getName())
                        .setTransactionId(String.valueOf(System.currentTimeMillis()))
                        .setMoney(giftModel.getPrice())
                        .setNumContinuous(1)
                        .setGiftAmount(1)
                        .setBiggerRatio(1)//暴击数字
                        .setSendGiftAmount(1)//此接触礼物连击数
                        .setIsContinuous(giftModel.isCanCombo())
                        .setGiftType(0)
                        .build()
                );
                // Marked as not from the server, then handed to the manager's handler with what
                // set to 1017.
                giftMsg.setServerMsg(false);
                manager.sendMessage(manager.obtainMessage(1017, giftMsg));
                Logger3.debug("gift_msg", "sendLocalGiftMsg giftModel " + giftModel.getGiftId() + ",name = " + giftModel.getName());
            }
        }
    }

    /**
     * 两个view显示切换动画，这两个view一定是默认显示的属性
     */
    public final void crossfadeViews(View show,View dismiss){
        // 设置一个默认状态，适用默认状态的视图可见
        show.setVisibility(View.VISIBLE);
        dismiss.setVisibility(View.GONE);

        if (show.getVisibility() == View.VISIBLE){
            return;
        }
        Logger3.debug(TAG, "delayGift showAndDismiss showView " + (show.getVisibility() == View.VISIBLE) + " ,dismissView =  " + (dismiss.getVisibility() == View.VISIBLE));
        show.setAlpha(0f);
        show.setVisibility(View.VISIBLE);
        dismiss.animate().alpha(0f).setDuration(200).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }
            // Both the end and cancel callbacks leave dismiss gone and fade show back to full
            // opacity, so an interrupted fade ends in the same state as a finished one.
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss.setVisibility(View.GONE);
                show.setVisibility(View.VISIBLE);
                show.animate().alpha(1f).setDuration(200).start();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                dismiss.setVisibility(View.GONE);
                show.setVisibility(View.VISIBLE);
                show.animate().alpha(1f).setDuration(200).start();
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 回调 用于向message分发消息
     * @param what
     */
    public void sendHandlerMessage(int what) {
        // When manager is null the message is dropped without error.
        if (manager != null) {
            manager.sendEmptyMessage(what);
        }
    }

    /**
     * 停止pk推流
     */
    public void stopPkStreaming() {
        // The PK-ended event is posted before anything else, and the sticker layer is shown again
        // whatever the room type.
        EventBusHelper.post(new PkEvent(false));
        stickerContainer.setVisibility(View.VISIBLE);
        // Anchor seat control is resynced only in multi-live rooms, and only when the stream
        // manager and its params exist.
        if (isMultiLiveRoom()) {
            if (this.streamSdkManager != null &&
                    this.streamSdkManager.getStreamParams() != null) {
                // The SDK is updated only when its flag differs from the room info; for example
                // stream true and room false gives isChanged true, so the flag becomes false and
                // mute is applied again.
                boolean isChanged = this.streamSdkManager.getStreamParams().isAnchorSeatControl() != RoomInfoManager.INSTANCE.isAnchorSeatControl();
                if (isChanged) {
                    Logger3.d(logTag, "stopPKStreaming.setAnchorSeatControl=" + RoomInfoManager.INSTANCE.isAnchorSeatControl());
                    this.streamSdkManager.setAnchorSeatControl(RoomInfoManager.INSTANCE.isAnchorSeatControl());
                    if (this.streamSdkManager != null) {
                        // After seat control changes, mute is set again from the media state's
                        // voice switch value.
                        this.streamSdkManager.mute(getMediaStateManager().isVoiceSwitch());
                    }
                }
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Does nothing when the list is empty; null entries are skipped so one missing page cannot
        // stop the others from refreshing.
        if (RtlUtils.isNotEmpty(friendListHolders)) {
            for (PageHolder ab2 : friendListHolders) {
                if (ab2 != null) {
                    ab2.refresh();
                }
            }
        }
    }

    /**
     * 直播间违规处理
     */
    public void showViolationDialog() {
        // A local copy lets the null check and the call use the same reference.
        LiveBottomHolder holder = liveMsgHolder;
        if (holder != null) {
            holder.showViolationDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPopShowOrHide data) {
        // Ignores a null event, or any event that arrives before roomConfig exists.
        if (data == null || roomConfig == null) {
            return;
        }
        // 更新状态
        roomConfig.setShowingGiftPop(data.getShowing());
        notifyRoomConfigChanged();
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 h : holders){
                // Every holder is told about the change, not just the one that owns the gift
                // panel.
                h.onGiftPopVisibilityChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftDownloadFailEvent event) {
        // Any exception while removing is caught and printed, so bus delivery goes on.
        try {
            if (delayedGiftIds != null && event != null) {
                delayedGiftIds.remove(event.getGiftId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播配置更改成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStartModifySuccess event) {
        // A forced user-out change clears the stored high-level entry records before the room info
        // is copied.
        if (event.getRoomInfoModel() != null && event.getRoomInfoModel().isForceUserOut()) {
            clearHighLevelEnterRecords();
        }
        // The title is replaced only when the event carries a non-empty one and a room model
        // exists.
        if (!TextUtils.isEmpty(event.getTitle()) && roomModel != null) {
            roomModel.setRoomTitle(event.getTitle());
        }
        if (getCurrentRoomInfo() != null && event.getRoomInfoModel() != null) {
            // 更新房间信息
            getCurrentRoomInfo().setFee(event.getRoomInfoModel().getFee());
            getCurrentRoomInfo().setGiftId(event.getRoomInfoModel().getGiftId());
            getCurrentRoomInfo().setGift(event.getRoomInfoModel().getGift());
            getCurrentRoomInfo().setPrivateLiveFlag(event.getRoomInfoModel().isPrivateLiveFlag());
            getCurrentRoomInfo().setAudienceLimit(event.getRoomInfoModel().getAudienceLimit());
            getCurrentRoomInfo().setRoomTitle(event.getRoomInfoModel().getRoomTitle());
            // The user room history id is copied only when the change is a re-push.
            if (event.getRoomInfoModel().isRePush()) {
                getCurrentRoomInfo().setUserRoomHisId(event.getRoomInfoModel().getUserRoomHisId());
            }
            Logger3.d("room_modify", "LiveStartModifySuccess update currentUserRoomInfo " + getCurrentRoomInfo().getRoomId());

            // Holders are notified only after every field is copied, so they see the full update.
            for (BaseHolder2 h : holders) {
                h.onStartModifySuccess();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckyGiftNumberOneLiveEvent evt) {
        Handler hm = manager;
        // Sends message 4075 with the lucky gift H5 URL, built from APIConfigs with argument 70,
        // as the message object.
        hm.sendMessage(hm.obtainMessage(4075, APIConfigs.getH5LuckyGiftUrl(70)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStartEvent event) {
        // Forwards the start to the video processor only when one is set.
        if (videoProcessor != null) {
            videoProcessor.onLiveStart();
        }
    }

    /**
     * 展示直播录制分享的dialog
     *
     * @param captureShareShowEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CaptureShareShowEvent captureShareShowEvent) {
        // The dialog is built with the room, the current user and host details, but it is shown
        // only when both the video and cover URLs are non-empty.
        DialogFragment fragment = CapturePlaybackDialog.Companion
                .newInstance(manager, captureShareShowEvent.getVideoUrl(),
                        captureShareShowEvent.getCoverUrl(), roomModel, getRoomName(), CurrentUserManager.getUserId()
                        , getAvatarUrl(), getCurrentRoomInfo(), true,
                        getHostCountry());
        // FragmentManager throws IllegalStateException when its state is already saved; that case
        // is logged instead of crashing.
        try {
            if (TextUtils.isEmpty(captureShareShowEvent.getVideoUrl()) || TextUtils.isEmpty(captureShareShowEvent.getCoverUrl())) {
                Logger3.d(logTag, "CaptureShareShowEvent getVideoUrl or getCoverUrl is null,return");
                return;
            }
            fragment.show(manager.context.getSupportFragmentManager(), "CaptureDialog");
        } catch (IllegalStateException e) {
            Logger3.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveRankEvent event) {
        // 关闭个人信息的弹窗
        if (event.getEventType() == 1) {
            dismissProfileDialog();
            getLiveActionHolder().showGiftView();
            getLiveTopHolder().closeLiveTopLabelDetailDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangeCoinEvent event) {
        // The exchange itself happens on the handler side as message 4221.
        manager.sendEmptyMessage(4221);
    }

    /** A page the more panel opens (its VIP, shop and lucky gift items): half-screen in the room's web dialog, else on the web screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.ixdevex.uplive.live.model.LiveOpenWebviewModel event) {
        WebViewModel page = new WebViewModel().setUrl(event.getUrl()).setAuthorUid(getAuthorUid()).setRoomId(getRoomId());
        if (event.isHalfScreen()) {
            openWebViewDialog(new WebViewParams(page));
        } else {
            ActivityNavigator.showWebView(manager.getContext(), null, page);
        }
    }

    /**
     * Wraps the manager's loading calls in a Kotlin Unit-returning shape.
     */
    private Unit showLoadingUnit() {
        manager.showloading();
        return null;
    }

    private Unit dismissLoadingUnit() {
        manager.dismissLoading();
        return null;
    }

    /**
     * Any button sends message 1002; the dialog and button index are ignored.
     */
    private void onLeaveConfirm(final DialogInterface dialog, int which) {
        manager.sendEmptyMessage(1002);
    }

    /**
     * The clicked view is ignored; every back click closes the live dialogs.
     */
    private void onBackClick(final View view) {
        closeLiveDialogs();
    }

    public long getRoomIdInternal() {
        // Always -1 here; subclasses may override it.
        return -1L;
    }

    public static boolean isNetworkValid() {
        // Reads the static flag kept by NetworkUtils; no new check is made here.
        return NetworkUtils.networkIsValiable;
    }

    /**
     * Does nothing; it fits the dialog click listener signature.
     */
    public static void onDialogNoop(DialogInterface dialog, int which) {}

    /**
     * 判断福包的礼物类型和红包类型
     *
     * @param userRedpacket
     * @return
     */
    public boolean isRedpacketGiftOne(UserRedpacketMsg.UserRedpacket userRedpacket) {
        // True only for gift type 1 with red pack type 0; for example gift type 1 with red pack
        // type 2 gives false.
        return userRedpacket.getGiftType() == 1 && userRedpacket.getRedPackType() == 0;
    }

    private void updateHeightFromView() {
        // Android reports 0 for a view not yet laid out, so the stored height is 0 until layout
        // has run.
        liveRootHeight = constraintLayout.getHeight();
    }

    /**
     * Hooks are empty here; subclasses add behaviour by overriding them.
     */
    public void onLiveHook() {
    }

    public void onRoomHook() {
    }

    public void onViewHook() {
    }

    public LiveTopHolder getLiveTopHolder() {
        return topHolder;
    }

    /**
     * A super manager may always see the message, a manager only when isSameUser accepts the two
     * uids, and everyone else never.
     */
    public final boolean canShowMessage(long fromUid, long toUid) {
        if (UserSession.isSuperAdmin()) {
            return true;
        }
        if (UserSession.isAdmin()) {
            return isSameUser(fromUid, toUid);
        }
        return false;
    }

    public TranslateManager getTranslateManager() {
        return translateManager;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public LiveFloatIconManagerHolder getFloatIconManager() {
        return floatIconManager;
    }

    public boolean isInLianMai(long uid) {
        // Delegates to the seat manager's LianMai list; this class keeps no copy of it.
        return getSeatManager().isInLianMaiList(uid);
    }

    public void onTranslateSwitch(boolean isChecked) {
        getTranslateHolder().onTranslateShowSwitch(isChecked);
    }

    public void onSeatChange(int columnCount, int rowCount) {
        // profilePop must be set; the new column and row counts go straight to it.
        profilePop.updateSeatLayout(columnCount, rowCount);
    }

    public boolean isLandscapeLive() {
        return RoomInfoManager.INSTANCE.isLandscapeLive();
    }

    public void onRefreshRequest() {
        notifyShowStateChanged();
    }

    public void onUserInfoChanged(Constant.UserInfo userInfo) {
    }

    public final void swapViewsForward() {
        // Crossfades from contentView to progressView; swapViewsBackward runs the same pair the
        // other way.
        crossfadeViews(contentView, progressView);
    }

    public VideoProcessor getVideoProcessor() {
        return videoProcessor;
    }

    public boolean isMicOn() {
        // True when either flag is set.
        return waitingFlag || isMessageHandled;
    }

    public boolean isLiveHouse() {
        return RoomInfoManager.INSTANCE.isLiveHouse();
    }

    public void onVideoChange2(int recvType, boolean videoOn) {
        getConferenceLiveManager().onVideoChange(recvType, videoOn);
    }

    public void setInputMode(int mode) {
        inputMode = mode;
    }

    public void showDiamondDialog(int requestID) {
        EventBusHelper.post(new DiamondDialogEvent(true, requestID, getAuthorUid()));
    }

    public void onTranslateActionResponse(TransActionResponse response) {
        getTranslateHolder().translateActionResponse(response);
    }

    public boolean isPlayerPlaying() {
        // False when no media state exists yet.
        return mediaState != null && mediaState.isPlaying();
    }

    public boolean isMeConferencing2() {
        // Delegates to the conference manager, which must be set.
        return getConferenceLiveManager().isMeConferencing();
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public LifecycleOwner getLifecycleOwner() {
        // Returns null when there is no manager, so callers must check before observing.
        return manager == null ? null : manager.getLifecycleOwner();
    }

    public final void swapViewsBackward() {
        // Reverse of swapViewsForward: progressView fades out and contentView comes back.
        crossfadeViews(progressView, contentView);
    }

    public void refreshBottomHolder() {
        getLiveActionHolder().refreshBottomHolder();
    }

    /**
     * 解析pk的主题
     *
     * @param object
     */
    public final void parsePkTheme(String object) {
        // Passes the raw string along with the current pkStatus instance; nothing is parsed in
        // this class.
        PkMsgUtils.INSTANCE.parsePkThemeResult(object, pkStatus);
    }

    /** The balance line of the room's gift panel (a detached one before the panel exists). */
    public com.ixdevex.uplive.live.dc.holder.GiftPanel getGiftPanel() {
        LianMaiManager gifts = liveMsgHolder == null ? null : liveMsgHolder.getGiftHolder();
        LiveGiftPublicHolder panel = gifts == null ? null : gifts.getGiftPublicHolder();
        if (panel == null) return new com.ixdevex.uplive.live.dc.holder.GiftPanel();
        if (panel.giftPanel == null) panel.giftPanel = new com.ixdevex.uplive.live.dc.holder.GiftPanel();
        return panel.giftPanel;
    }

    private com.ixdevex.uplive.live.dc.holder.MainHolder mainHolder;

    /** The host's own decoration, which the room restores when a sent one ends. */
    public com.ixdevex.uplive.live.dc.holder.MainHolder getMainHolder() {
        if (mainHolder == null) mainHolder = new com.ixdevex.uplive.live.dc.holder.MainHolder();
        return mainHolder;
    }

    /** Run by resetStateRunnable: the room leaves the PK-invite state and its holders learn it. */
    public void refreshLiveState(boolean inviting) {
        setPkInviting(inviting);
    }

    /** The delayed-gift hint's dismiss task (delayedRunnable): the hint pop closes. */
    static void handleDelayHint(DataCenter dataCenter) {
        PopupWindow pop = getDelayHintPop(dataCenter);
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /** A gift's sound download moved on: the waiting gifts' sizes and the progress ring follow. */
    static void onDownloadProgress(DataCenter dataCenter, long current, long total, boolean isWebp, WebpGiftModel model) {
        dataCenter.playWebpGift(current, total, isWebp, model);
    }

    static void onDownloadFailure(DataCenter dataCenter, WebpGiftModel model, boolean isWebp, Throwable t) {
        dataCenter.onWebpGiftDownloadFail(model, isWebp, t);
    }

    /** The stream SDK type of the room (0: the PK stream; -1 until known). */
    public int getSdkType() {
        return sdkType;
    }

    static LiveManager getManagerOf(DataCenter dataCenter) {
        return dataCenter.manager;
    }

    static LiveManager getPostManagerOf(DataCenter dataCenter) {
        return dataCenter.manager;
    }

    static boolean isMeConferencingStatic(DataCenter dataCenter) {
        return dataCenter.isMeConferencing2();
    }

    /** Removes a guest from the conference without asking; reason 0 is the host's own kick. */
    public void sendKickOut(int uid, long reason) {
        Logger3.d("conference", "sendKickOut uid " + uid + " reason " + reason + getRoomLogInfo());
        kickOutConferenceUser(uid);
    }

    /** The room's identity for log lines. */
    public String buildRoomDescription() {
        return getRoomLogInfo();
    }

    /** The orientation stays portrait while the room can't take landscape. */
    private boolean shouldLockLandscape() {
        return !canUseLandscape();
    }

    // The room's message types, as processLiveMsg routes them (the payload each one carries).

    /** 0 and 29: a chat line. */
    private void onType0Msg(LiveMsgModel msg) {
        liveMsgHolder.handleLiveMessage(msg);
    }

    /** 3: a user enters the room, or the register list (the users in the room and the online count). */
    private void onType3Msg(LiveMsgModel msg) {
        if (msg.getMessage() instanceof ConnectorSystem.SystemUser) {
            onSystemUser((ConnectorSystem.SystemUser) msg.getMessage(), msg, msg.getUserInfo());
        } else {
            onRegisterMsg(msg);
        }
    }

    /** 5: likes. */
    private void onType5Msg(LiveMsgModel msg) {
        handleMsgHeart(msg);
    }

    /** 6: a user broadcast line. */
    static void dispatchType6Msg(DataCenter dc, LiveMsgModel msg) {
        dc.liveMsgHolder.handleLiveMessage(msg);
    }

    /** 7: a system broadcast (15, 16 and 17 by its own type). */
    static void dispatchType7Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleMsgSystem(msg);
    }

    /** 11: a system notice of the room (by sn_type). */
    static void dispatchType11Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleSystemNoticeMsg(msg);
    }

    /** 27 and 28: an expression. */
    static void dispatchType27Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleExpressionMsg(msg);
    }

    /** 33: a sticker. */
    static void dispatchType33Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleStickerMsg(msg);
    }

    /** 35: the room's top three. */
    private void onType35Msg(LiveMsgModel msg) {
        handleTopThreeMsg(msg);
    }

    /** 36: a red packet. */
    static void dispatchType36Msg(DataCenter dc, LiveMsgModel msg, boolean isBestLucky) {
        dc.handleRedPacketMessage(msg, isBestLucky);
    }

    /** 37 and 38: the fan group. */
    static void dispatchType37Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleFansGroupMessage(msg);
    }

    /** After a fan-group message the chat lines redraw with the new badges. */
    private void refreshAfterJoinMsg() {
        liveMsgHolder.getMessageHolder().refresh();
    }

    /** 39: a user is forced out of the room (the viewer's own screen reacts in handleForceOut). */
    private void onType39Msg(LiveMsgModel msg) {
        handleForceOut(msg);
    }

    /** 40: a game's winners. */
    static void dispatchType40Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleGameWinningMsg(msg);
    }

    /** 41: the online count. */
    private void onType41Msg(LiveMsgModel msg) {
        handleMsgOnline(msg);
    }

    /** 43 in a single-host room: the multi-live line (a User1v1), which LiveWatchDc reads; the base keeps nothing of it. */
    public void onLiveMsg(LiveMsgModel msg) {
    }

    /** 43 in a multi-live room. */
    private void onMultiLiveMsg(LiveMsgModel msg) {
        handleLiveMsg(msg);
    }

    /** 44: a gift to another user of the room. */
    static void dispatchType44Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleMsgGiftUserToUser(msg);
    }

    /** 45: a red packet's result. */
    static void dispatchType45Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleRedPacketResultMsg(msg);
    }

    /** 46: the server asks for the room's users again. */
    static void dispatchType46(DataCenter dc) {
        dc.sendUserSyncMessage();
    }

    /** 47: a multi-live message. */
    private void onType47Msg(LiveMsgModel msg) {
        handleLiveMsg(msg);
    }

    /** 48: the treasure game's fight. */
    static void dispatchType48Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleMsgFight(msg);
    }

    /** 49 and 50: the pokemon fight. */
    static void dispatchType49Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handlePokemonMessage(msg);
    }

    /** 51: a question notice. */
    static void dispatchType51Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleQaNoticeMsg(msg);
    }

    /** 52: the avatar room's sync. */
    static void dispatchType52Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleAvatarLiveSync(msg);
    }

    /** 53: an H5 activity (a vote). */
    static void dispatchType53Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleH5ActiveMsg(msg);
    }

    /** 54: a guest followed the host (a chat line). */
    static void dispatchType54Msg(DataCenter dc, LiveMsgModel msg) {
        dc.liveMsgHolder.handleLiveMessage(msg);
    }

    /** 55: a fan of a high level enters. */
    static void dispatchType55Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleFansGroupEnter(msg);
    }

    /** 56: a user's info changed. */
    static void dispatchType56Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handleUserInfoChangedMsg(msg);
    }

    /** 57: a PK fight finished. */
    static void dispatchType57Msg(DataCenter dc, LiveMsgModel msg) {
        dc.handlePkFightFinish(msg);
    }

    /** 58: a follow line. */
    static void dispatchType58Msg(DataCenter dc, LiveMsgModel msg) {
        dc.addAttentionMsg(msg);
    }

    /** 59: a label added or removed. */
    private void onType59Msg(LiveMsgModel msg) {
        handleMsgAddOrRemoveLabel(msg);
    }

    /** 62: a common message, its JSON in the body. */
    private void onType62Msg(LiveMsgModel msg) {
        if (msg.getGMessage() != null) {
            handleCommonMsg(msg, msg.getGMessage().getExtenseBody().toStringUtf8());
        }
    }

    /** The waiting delayed gift, once its animation is here, plays as the tap asked. */
    static void playDelayedGift(DataCenter dc, long sendUid, AnimationUserModel userModel, int numContinuous, boolean loaded, WebpGiftModel gift) {
        dc.playWebpAnimation(sendUid, userModel, numContinuous, loaded, gift, gift.getName());
    }

    /** The room config's bind-mobile switch is kept with the user. */
    private void onSetStatus(BindMobileSwitchModel phoneAuth) {
        CurrentUserManager.setBindMobileSwitch(phoneAuth);
    }

    /** Once the room's config is in, the holders take it. */
    static void onRoomConfigReady(DataCenter dc) {
        dc.notifyRoomConfigChanged();
    }

    /** A refused or ended PK invite: the invite flags clear and its pop closes. */
    private void clearInviteState() {
        pkInviteSent = false;
        pkInviteAccepted = false;
        closePkInvitePop();
    }

    /** Landscape has no room for the gift and more panels. */
    private void dismissPortraitPanels() {
        dismissGiftPops();
        dismissMorePanel();
    }

    public void sendMsgToManager(int what, Object obj) {
        manager.sendMessage(manager.obtainMessage(what, obj));
    }

    static com.ixdevex.base.BaseActivity getContext2(DataCenter dc) {
        return dc.manager.getContext();
    }

    static FloatGiftAnimationHolder animationHolderOf(DataCenter dc) {
        return dc.animationHolder;
    }

    static LiveUnityGameHolder getUnityGameHolder(DataCenter dc) {
        return dc.getUnityGameHolder();
    }

    /** The stream session started. */
    private void onRequestSuccess() {
        streamStarted = true;
    }

    /** The room's gifts by id, as the follow holder takes them. */
    private Map<Integer, GiftModel> getGiftModelMapFinal() {
        Map<Integer, GiftModel> gifts = new HashMap<>();
        for (int i = 0; i < giftModelMap.size(); i++) {
            gifts.put((int) giftModelMap.keyAt(i), giftModelMap.valueAt(i));
        }
        return gifts;
    }

    /** Whether the room's storage hint was already seen (initViews reads it once the room is up). */
    private boolean storageHintSeen;

    static void setPaused(DataCenter dc, boolean storageHintSeen) {
        dc.storageHintSeen = storageHintSeen;
    }

    static boolean isPaused(DataCenter dc) {
        return dc.storageHintSeen;
    }

    /** The room's gift list (the same list as giftModels). */
    public List<GiftModel> getGiftList() {
        return giftModels;
    }

    /** Whether a conference (guests on the call) is going on in the room. */
    public boolean isConferenceOngoing() {
        return getConferenceLiveManager() != null && getConferenceLiveManager().hasGuests();
    }

    /** A user entered: the enter line shows, and the user's mount plays when the user has one. */
    public void onSystemUser(ConnectorSystem.SystemUser arg, LiveMsgModel msg, Constant.UserInfo info) {
        liveMsgHolder.handleLiveMessage(msg);
        if (info != null && info.getMountId() > 0) {
            playMountAnimation(info, LiveUtils.getUserName(info), findMountInfo(info.getMountId()));
        }
    }

    public void handleForceOut(LiveMsgModel model) {
        onForceOutMsg(model);
    }

    public void sendMsgToManager(int what) {
        manager.sendEmptyMessage(what);
    }

    // initViews makes the room's holder groups in this order, before initViewHolders sets up the
    // views of every holder in the list.

    /** The room's holders (initHolders). */
    private void initLiveHolders() {
        initHolders();
    }

    /** The room's game holder. */
    private void initGameHolders() {
        ensureUnityGameHolder();
    }

    /**
     * The bottom bar (the message list, input and gift entry) joins the holders with the room's
     * config; initViewHolders then sets up its views and, after them, its show or watch side.
     */
    private void initBottomViews() {
        liveMsgHolder.setRoomConfig(roomConfig);
        holders.add(liveMsgHolder);
        // It takes the bus's events (canRegisterEventBus) while in the room, as addHolderAt does for the others.
        EventBusHelper.register(liveMsgHolder);
    }

    /**
     * The top bar (host, audience, coins) joins the holders with the room's config, and the GPT
     * bubble by the host's avatar with it (made here: the top bar's setup reads it).
     */
    private void initTopHolder() {
        topHolder.setRoomConfig(roomConfig);
        holders.add(topHolder);
        initGptBubble();
    }

    /** The side lane of users' pop-ups. */
    private void initSideHolders() {
        if (sideHolder == null) {
            sideHolder = new LiveSideHolder(manager, this);
        }
    }

    /** Whether the PK area is laid out for this room. */
    private boolean pkLayoutPrepared;

    private boolean isPkPrepared() {
        return pkLayoutPrepared;
    }

    /** The PK area is laid out: the room turns portrait and the voice animation gives way. */
    private void preparePkLayout(boolean multiPk) {
        setOrientation(1);
        showVoiceAnimation(false);
        pkLayoutPrepared = true;
        Logger3.d(logTag, "preparePkLayout multiPk " + multiPk);
    }

    private void prepareForPk() {
        if (!pkLayoutPrepared) {
            preparePkLayout(false);
        }
    }

    /** The same PK pushed again: its stream restarts on the PK's parameters. */
    private void restartPkStream() {
        restartStreamWithParams(pkStatus.getSdkParams(), pkStatus.getPkWithUid());
    }

    /** The chat room's answer to the user's own message: a refusal (code not 0) shows its text. */
    private void handleUserMessage(LiveMsgModel liveMsgModel) {
        ConnectorUser.UserResponse response = (ConnectorUser.UserResponse) liveMsgModel.getMessage();
        if (response.getCode() != 0 && !TextUtils.isEmpty(response.getMsg())) {
            manager.showToastShort(response.getMsg());
        }
    }

    /** The user was taken off the conference (by the host when byHost): the user's own seat leaves. */
    private void handleKickedOut(boolean byHost) {
        Logger3.d(logTag, "handleKickedOut byHost " + byHost + getRoomLogInfo());
        onUserLeave((int) CurrentUserManager.getUid());
    }

    /** The network's state as the conference and game holders are told it. */
    private void handleNetworkStatus(NetworkStatusModel model) {
        if (model != null) {
            handleNetworkChange(!model.isConnected ? NetworkStatus.NONE : model.isWifi ? NetworkStatus.WIFI : NetworkStatus.MOBILE);
        }
    }

    /** A new stream object ends any audio mix that was running. */
    protected void onAudioMixFinish() {
        isAudioMixing = false;
        EventBusHelper.post(new AudioMixFinishEvent());
    }

    protected void pauseLiveHolder() {
        if (getLiveHolder() != null) {
            getLiveHolder().onPause();
        }
    }

    private void refreshLiveViews() {
        if (getLiveHolder() != null) {
            getLiveHolder().onResume();
        }
    }

    /** The friend dialog of the share is made once and shown as the share's dialog. */
    private void ensureShareDialogs() {
        initFriendListHolder();
        if (backgroundPlayer == null) {
            backgroundPlayer = friendDialog;
        }
    }

    /** The share dialogs (to friends, to groups) close. */
    private void dismissSnsDialog() {
        if (backgroundPlayer != null) {
            backgroundPlayer.dismiss();
        }
        if (bottomHolder != null) {
            bottomHolder.dismiss();
        }
    }

    /** A gift went through: the panel shows the balance left. */
    private void onViewUpdate(ResponseModel responseModel) {
        if (liveMsgHolder != null && liveMsgHolder.getGiftHolder() != null) {
            liveMsgHolder.getGiftHolder().setMoneyLeft();
        }
    }

    /** After a guest's join the PK type selector learns whether guests are on (as on a leave). */
    private void refreshConferenceLayout() {
        if (RoomInfoManager.INSTANCE.isAuthorAsAudience() && pkTypeSelectHolder != null) {
            pkTypeSelectHolder.onMuiltylLiveStateChange(getConferenceUserIds() != null && getConferenceUserIds().size() > 0,
                    "refreshConferenceLayout");
        }
    }

    /** The avatar bars of the room (the game one and the plain one). */
    private View llAvatarTopGame;
    private View llAvatarTop;

    /** The bottom bar's buttons follow the room's new type. */
    private void onRoomTypeChanged() {
        if (liveMsgHolder != null) {
            liveMsgHolder.refreshBottomButtonsLayout();
        }
    }

    /** The gift panel's page, -1 while there is no panel. */
    private int getTabIndex() {
        LianMaiManager giftHolder = liveMsgHolder == null ? null : liveMsgHolder.getGiftHolder();
        return giftHolder == null || giftHolder.getGiftPublicHolder() == null ? -1 : giftHolder.getGiftPublicHolder().getDefaultPageIndex();
    }

    /** After a resume the bottom bar shows the room's state again. */
    private void refreshAfterResume() {
        if (liveMsgHolder != null) {
            refreshBottom();
        }
    }

    /** The sticker of the group shown on the stream (as addSticker put it), or null. */
    public StickerInfo getSticker(String group) {
        int id = videoProcessor == null ? 0 : videoProcessor.findSticker(group);
        return id > 0 ? new StickerInfo(id, group, videoProcessor.getStickerContent(id)) : null;
    }

    /** A text shown as a short toast. */
    public void showToastShort(String text) {
        manager.showToastShort(text);
    }

    /** The view the room's game reads its touches from: the game's own view. */
    static View getGameViewManager(DataCenter dc) {
        return dc.getUnityGameHolder().getGameView();
    }

    /** The view the video room's game dialog reads its touches from. */
    static View getVideoDialogManager(DataCenter dc) {
        return dc.getUnityGameHolder().getVideoDialogGameView();
    }

    /** The view the silver game reads its touches from. */
    static View getSilverGameManager(DataCenter dc) {
        return dc.getUnityGameHolder().getVideoSilverGameView();
    }

    /** The mount's (noble ride's) introduction dialog goes with the room. */
    private void dismissNobleDialog() {
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            alertDialog2.dismiss();
        }
    }

    /** The user's first valuable gift here: the user's pop-up goes through the room's side lane. */
    private void onValuableGiftSent() {
        if (sideHolder != null) {
            LiveMsgModel model = new LiveMsgModel();
            model.setUserInfo(CurrentUserManager.buildUserInfo(getCurrentRoomInfo()));
            sideHolder.showUserPopUp(model);
        }
    }

    /**
     * The current user's place in the conference: leaving takes the user's window out, so
     * isMeConferencing2 answers false from then on (joining comes with the user's video, onUserJoin).
     */
    private void setSelfInConference(boolean inConference) {
        if (!inConference && conferenceLiveManager != null) {
            conferenceLiveManager.onUserLeave((int) CurrentUserManager.getUid());
        }
    }

    /** The room's mode changed: the switch-room entry follows it. */
    private void refreshRoomMode() {
        showOrHideSwitchRoomView();
    }

    /** The game's view takes the height the room leaves it. */
    private void adjustGameLayout(int height) {
        View gameView = getUnityGameHolder().getGameView();
        if (gameView != null && gameView.getLayoutParams() != null) {
            gameView.getLayoutParams().height = height;
            gameView.requestLayout();
        }
    }

    /**
     * The room's regular gift-resource pass, off the main thread: each gift's animation is looked
     * up in the cache (file reads), the ones missing waiting for the regular download.
     */
    public void doBackgroundTask() {
        for (GiftModel gift : new ArrayList<>(giftModels)) {
            com.ixdevex.uplive.live.GiftResourceUtils.INSTANCE.dealGiftDownload(gift, false, false);
        }
    }

    /** Whether the stream's stickers are held by one shown over them (isStickerShown): the host's own decoration waits meanwhile. */
    public boolean isStickerLocked() {
        return isStickerShown;
    }

    /** The room's end pop (the end-show holder's) is up: the live is over for this screen. */
    public boolean isShowEnd() {
        return endShowHolder != null && endShowHolder.getFinishModel() != null;
    }

    /** The multi-live room's seats holder (it gets the seats' wait list); null outside such a room. */
    public ChatHolder getMultiLiveHolder() {
        return getChatHolder();
    }

    /** The holder of the room's seats, whose seat manager is the PK's holder. */
    public RankHolder getPkHolderManager() {
        return getRankHolder();
    }

    /** The bottom bar keeps whether the screen is being recorded. */
    public com.ixdevex.uplive.live.dc.holder.LiveBottomHolder getScreenRecordHolder() {
        return getLiveActionHolder();
    }

    /** The user's own conference (linked mic) is on. */
    public boolean isConferencing() {
        return getConferenceLianMaiManager().isConferencing();
    }

    /** The user is on a seat of the multi-live room or linked with the host. */
    public boolean isInMultiLive() {
        return isMultiLiving();
    }

    /** The game picker of the room, in the given mode. */
    public void showSelectGameDialog(SelectGameDialog.SelectGameDialogType type) {
        onSelectGameType(type);
    }

    /** The video room's game icon of the bottom bar is the game holder's icon. */
    public void setVideoGameMatchIcon(BottomIconHolder iconItem) {
        setSilverGameIcon(iconItem);
    }

    /** A web page of the room opens in the room's web dialog. */
    public void showWebDialog(WebViewParams params) {
        openWebViewDialog(params);
    }

    /** The screen's mode (as the orientation the room shows in); subclasses react to a change. */
    public void setCurrentMode(int currentMode) {
        mode = currentMode;
    }

    /** The network came or went (onEvent of the network status tells it); subclasses react. */
    public void onNetworkChange(NetworkChangeEvent event) {
        Logger3.d(logTag, "onNetworkChange available " + event.available);
    }

    /** The room's info arrived: it becomes the current room info. */
    public void updateRoomInfoUi(RoomInfoModel roomInfoModel) {
        setCurrentUserRoomInfo(roomInfoModel);
    }

    /** The page of the fans group's tasks arrived. */
    public void onGroupTaskResponse(FansApiGroupTaskPage.Response response) {
        onFansGroupTaskPage(response);
    }

    /** The current user's info is loaded (or known missing); subclasses send what waited for it. */
    public void onUserInfoLoaded(boolean hasUserInfo) {
        Logger3.d(logTag, "onUserInfoLoaded hasUserInfo " + hasUserInfo);
    }

    /** A stream switch (CDN) message arrived: the change is handled. */
    public void onCndMessage(String content) {
        handleCndChange(content);
    }

    /** The stream's switch (CDN) change; the host's and viewer's rooms each handle it. */
    public void handleCndChange(String content) {
        Logger3.d(logTag, "handleCndChange " + content);
    }

    /** The room's game banners arrived. */
    public void onGameBanner(GameBannerResponse response) {
        onGameBannerResponse(response);
    }

    /** The multi-live room's background changed (changeMultiLiveRoomBg stored it); subclasses show it. */
    public void onBgUrlChanged(String url) {
        Logger3.d(logTag, "onBgUrlChanged " + url);
    }

    /** The stream containers are sized for the room's live model (subclasses own the containers). */
    public void updateLayoutParams(int liveModel) {
        Logger3.d(logTag, "updateLayoutParams liveModel " + liveModel);
    }

    /** The seats' list of the multi-live room arrived. */
    public void onLianMaiListResponse(LiveMultiListResponse response) {
        handleLianMaiListResponse(response);
    }

    /** The live house switched its room: the holders are told. */
    public void onLiveHouseRoomChange() {
        onLiveHouseRoomChanged();
    }

    /** The stream SDK's message about a stream (its address); subclasses react. */
    public void onStreamMessage(String url) {
        Logger3.d(logTag, "onStreamMessage " + url);
    }

    /** The stream SDK's status (2: logged in); subclasses react. */
    public void onStreamStatus(int type, String msg) {
        Logger3.d(logTag, "onStreamStatus " + type + " " + msg);
    }

    /** The stream SDK has no stream to show yet; subclasses react. */
    public void onEmpty() {
        Logger3.d(logTag, "onEmpty");
    }

    /** The room shows its live state again: the PK-invite state as it stands reaches the views and holders. */
    public void refreshLiveState() {
        refreshLiveState(friendInviteFlag);
    }

    /** The room is let go: its stream is released (the host's room also lets the camera go). */
    @Override
    public void resourceRelease() {
        releaseStream();
    }

    /**
     * The room's DC as the bottom bar reaches it (LiveBottomHolder.setDcController): whether a
     * pop-up covers the room, and the keyboard's height, go to the DC. The host's DC also takes the
     * preview and kick-out controls ({@link Host}).
     */
    public static class RoomDcController implements com.ixdevex.uplive.live.dc.LiveDcController {
        private final DataCenter dc;

        public RoomDcController(DataCenter dc) {
            this.dc = dc;
        }

        /** The DC's controller: a host's DC gets the host's controls too. */
        public static com.ixdevex.uplive.live.dc.LiveDcController of(DataCenter dc) {
            return dc instanceof HostControlDc ? new Host(dc, (HostControlDc) dc) : new RoomDcController(dc);
        }

        @Override
        public boolean hasPopShowing() {
            return dc.hasPopShowing();
        }

        @Override
        public boolean isOtherPopShowing() {
            return dc.hasPopShowing() || dc.isDialogShowing();
        }

        @Override
        public void onKeyboardHeightChanged(int height, int orientation) {
            dc.onKeyboardHeightChanged(height, orientation);
        }

        /** The host's DC: the stream preview and the kick-outs go to it. */
        public static class Host extends RoomDcController implements HostControlDc {
            private final HostControlDc host;

            Host(DataCenter dc, HostControlDc host) {
                super(dc);
                this.host = host;
            }

            @Override
            public void startPreview(String url) {
                host.startPreview(url);
            }

            @Override
            public void cancelPreview() {
                host.cancelPreview();
            }

            @Override
            public void kickOutUser(int uid) {
                host.kickOutUser(uid);
            }

            @Override
            public void kickOutMultiUser(int uid) {
                host.kickOutMultiUser(uid);
            }
        }
    }

    /** The dates of the room's once-a-day hints. */
    @Override
    public BaseLiveDC.TimeHelper getTimeHelper() {
        return LiveUtils::getTodayDate;
    }

    /** The bottom bar's voice switch goes to the room's voice-switch handler; a game at stage 6 switches it back. */
    @Override
    public BaseLiveDC.VoiceSwitchController getVoiceSwitchController() {
        return new BaseLiveDC.VoiceSwitchController() {
            @Override
            public void onVoiceSwitch() {
                getMediaStateManager().onVoiceSwitch();
            }

            @Override
            public void gameStageChangeVoiceSwitch(int gameStage) {
                if (gameStage == 6) getMediaStateManager().resetVoiceSwitch();
            }
        };
    }

    /** Whether the user is linked into the room's conference (holds a seat of the room's seat holder). */
    public boolean isInConference(Long uid) {
        return uid != null && getSeatManager() != null && getSeatManager().getModelByUid(uid) != null;
    }

    /** The room's state that the room's cards read: the official room's host on stage now. */
    public final LiveRoomState liveRoomState = new LiveRoomState();

    @Override
    public LiveRoomState getRoomState() {
        return liveRoomState;
    }
}
