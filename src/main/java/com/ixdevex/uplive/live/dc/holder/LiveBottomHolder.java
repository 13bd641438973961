/*
 * Sets up the state and callbacks of the bottom bar of a live room: the constructor gives dozens
 * of flags and UI references their starting values, then builds the runnables and listeners that
 * later code posts to, or registers with, the manager's handler and the pop adapters. The
 * guest-login reminder and the one-second timer post themselves again, so they keep running once
 * started. The other runnables run once for each post. The largest part, moreTypeClickListener,
 * turns each LiveMoreType picked from the more panel into an action: a numbered message to the
 * manager, a router or navigator page, a pop, or a toggle of shared static state. Construction
 * ends by loading the bottom configuration and, for occ or voice styled rooms only, attaching a
 * LiveOccBottomHolder as a child holder.
 *
 * Runs the bottom button bar of a live room. It builds or reuses one icon holder per pop item
 * type, lays out the button strip and its background, and shows one-off hint bubbles over
 * particular buttons. Bar actions go either to sub-holders (gift, input, wall paper, avatar
 * quality, link-mic list) or to the manager as messages, such as 2017 for translate and 4091 for
 * crowd funding. Hint popups are usually registered with addPopupWindow and end with
 * onHintFinished when dismissed. "Already shown" flags are persisted through CurrentUserManager,
 * and delayed runnables posted on the manager are cleared in removeAllCallbacks.
 *
 * Drives a live room's bottom control bar. It keeps lists of PopItemModel entries behind two
 * PopItemAdapter instances and, when media switches change, rewrites their icons, labels and
 * enabled flags, then refreshes the adapter. It also places one-shot overlays on the rlLive
 * container: a click hint and a double-click hint that start each other when removed, a gift-guide
 * check with a hide timer, and floating activity icons keyed by action type. Context, resources,
 * delayed posts and handler messages all come from getManager().
 *
 * Builds and maintains the bottom toolbar of a live room, deciding which pop items appear for the
 * broadcaster side (addBottomIconsForShow) or the viewer side (addBottomIconsForWatch) and keeping
 * their icons in step with media state. Each rebuild clears allPopItems, adds items through
 * addBottomItem, which applies visibility checks and placement rules, and then copies the result
 * into bottomPopItems. Several items are cached in fields and reused across rebuilds so other
 * methods can update them later. The same holder also routes gift-panel, user-dialog,
 * private-message, emoji-decoration and shut-up appeal actions, mostly by delegating to the
 * manager, giftHolder or other holders.
 *
 * Drives the bottom toolbar of a live room screen. It keeps the bottom and more-menu pop items and
 * their badges, builds and shows the more-menu, message-avoid and recharge turntable popups, and
 * adds or removes floating icons by numeric type through the float icon sort manager. Locally
 * built chat messages, such as the viewer's own entry notice, are wrapped in LiveMsgModel and
 * handed to the manager with sendMessage. Popups are created on first use and then reused. Several
 * flows compute on a background executor, post back to the UI thread through the manager, and
 * check that the activity is not finishing before touching views.
 *
 * Runs the bottom toolbar of a live room: it builds the row of bottom icons, sends each icon click
 * to the right panel, holder or manager message, and keeps the pop-up item lists and bar layout in
 * step with orientation and room mode. A rebuild starts in updateInitIconsFlag, which stamps
 * initBottomIconsFlag and queues initBottomIcons on a background thread. addBottomIcons then turns
 * away any build whose flag no longer matches, unless it is the first build. For each icon it
 * adds, it calls initBottomIconView, which hands the icon view to the holder that drives it.
 * Fields such as bottomIconHolder, giftGuideAnchor and avatarActionBtn are filled during that
 * binding and read by later steps and by click handling.
 *
 * Builds and runs the bottom area of a live room screen: the chat input, the buttons and icon
 * items, and a set of child holders for gifts, messages, stickers, co-streaming, conference
 * seating and side pop-ups. initViews finds the views, creates the child holders through
 * initHolders, starts each one's views and wires click and keyboard-resize callbacks, while some
 * switches are read on a background executor. Mute state comes from the room info in initForbidden
 * and is stored on CurrentUserManager, where checkCanSpeak reads it later. Other methods refresh
 * icons, badges and visibility from room flags such as isShowOrWatch, landscape mode and PK or
 * co-stream state.
 *
 * Builds the live room's "more" popup and its item grids, and adjusts the room layout when the
 * soft keyboard opens or closes. createMorePopWindow inflates the popup view once, sets up the two
 * five-column grids, and hands off to initMorePopItems. initMorePopItems rebuilds popItems (shown
 * in rvMore) and cachedItems (shown in rvPlayList) from room and user flags, then sorts them,
 * updates badges and refreshes both adapters. handleKeyboardHeightChanged passes keyboard heights
 * to the room controller and, in portrait, opens or closes the soft-input layout. It also sends
 * message 1008 whenever the input-visible state changes, using keyboardInputShown to remember the
 * last state it sent.
 *
 * Drives the bottom bar of a live room: it decides which bottom icons appear for the current room
 * type and role, places and shows the gift layer and the sticker container, and handles the chat,
 * close and mirror actions. Child holders (BottomHolder, TranslateSharePopHolder,
 * ActionPanelDialog) are built lazily the first time they are needed, given the current room info,
 * and registered through addHolder. Many fields are assigned outside the code here and are
 * dereferenced directly, so giftContainer, animContainer, bottomContainer and roomController must
 * be set before the methods that use them run. Loud-speak config and loud-speak gift results are
 * forwarded to the chat input, game and gift holders.
 *
 * Runs the bottom control bar of a live room. It dispatches button clicks and reacts to conference
 * (mic) join, leave, start and stop, multi-state, PK, game-room, gift, badge and orientation
 * callbacks by changing icons, closing popups and forwarding to child holders. Several pop-item
 * lists are kept in step: bottomPopItems is always rebuilt by clearing it and copying either
 * allPopItems or landscapePopItems, then calling updateInitIconsFlag, so items must be changed in
 * the source list first. Most UI changes happen only when isShowOrWatch is false. The sound switch
 * of liveRoomPresenter's MediaStateManager is turned back on when a conference stops or the user
 * leaves the multi list, and reset on destroy.
 *
 * Drives the live room's bottom bar as the room state changes. It reacts to callbacks from the
 * base holder, such as PK stop, portrait switch, room change, profile and room info replies and
 * show finish. It also handles EventBus events delivered on the main thread, chat messages that
 * mute or unmute the current user, keyboard open and close, and media switch changes. The handlers
 * share the pop item lists, the pop windows, the forbidden and appeal fields and the keyboard
 * flags. Most handlers guard their views and helper holders with null checks and update only what
 * is present.
 *
 * Drives the bottom bar of a live room and the pop menus hanging off it. Clicks on pop items come
 * in with an integer type and are routed by that type to panels, dialogs, event-bus posts or
 * numbered handler messages. Room info, room config, game state and sticker list updates each
 * refresh the pop lists, buttons and views, and some of them schedule runnables on the manager's
 * handler. The fields carry state across those calls: the traffic-view flag, the appeal state, the
 * first-room-set flag, the poll count and the share time tasks. release() puts all of it back to
 * its starting values, cancels the scheduled runnables and releases the child holders, so the next
 * room starts from a clean slate.
 *
 * Runs the bottom strip of a live room screen: chat entry, share and translate pop-ups, the gift
 * panel trigger, bottom menu items, the barrage toggle and the cleanup when the soft keyboard
 * closes. Server responses (share, reward check, translate action, shut-up appeal) and main-thread
 * bus events come in here; they update flags such as keyboardVisible, barrageActive, giftRequested
 * and pendingClickFlag, and are passed on to sub-holders (shareHolder, bottomHolder, danmuHolder,
 * sideHolder, the gift holder) that draw the views. Some steps must run in order:
 * initTranslatePopup runs before the share pop's views are touched, and initConferenceHolder runs
 * before bottomHolder receives translate results.
 *
 * Runs the bottom bar of a live room and passes gift, message, sticker, translation and keyboard
 * calls on to the sub-holders and controllers kept in its fields. Those fields must be set before
 * the forwarding methods run: most of them use the field with no null check. Two tasks run on the
 * AppExecutors pool tied to the manager's lifecycle owner and then post their results back through
 * getManager().post: loading game entries from the database, and working out the message badge.
 * Menu entries are added and removed by numeric ids such as 26 and 28. Event-bus subscriptions on
 * the main thread switch the bar's visibility, refresh the friend badge and open the share pop.
 */
package com.ixdevex.uplive.live.dc.holder;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.pplive.stream.StreamParamsModel;
import com.ixdevex.router.Router;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.conference.LiveConferenceWatchArrangementHolder;
import com.ixdevex.uplive.live.custom.LudoMorePopInterface;
import com.ixdevex.uplive.live.dc.LiveDataCenter;
import com.ixdevex.uplive.live.dc.StickerContainer;
import com.ixdevex.uplive.live.dc.holder.beautifyconfig.BeautifyConfigHolder;
import com.ixdevex.uplive.live.dc.holder.chatdanmu.LiveChatDanmuHolder;
import com.ixdevex.uplive.live.dc.holder.pop.LiveMessageAvoidPop;
import com.ixdevex.uplive.live.dc.holder.pop.LiveSettingPop;
import com.ixdevex.uplive.live.dc.holder.pop.more.LiveMoreType;
import com.ixdevex.uplive.live.manager.MediaStateManager;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.MultiStateEvent;
import com.ixdevex.uplive.live.model.PopItemModel;
import com.ixdevex.uplive.live.model.RewardCheckResponse;
import com.ixdevex.uplive.live.model.RoomInfoResponse;
import com.ixdevex.uplive.live.model.TimeTask;
import com.ixdevex.uplive.live.turntable.RechargeTurnTablePop;
import com.ixdevex.uplive.live.wallpaper.WallPaperMainDialog;
import com.ixdevex.uplive.live.widget.ImageSwitch;
import com.ixdevex.uplive.live.widget.keybroadlayout.ResizeLayout;
import com.ixdevex.uplive.model.db.LiveGameModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.proto.UserLabelList;
import com.ixdevex.uplive.webview.WebViewModel;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ActivityNavigator;
import unnamed.BaseHolder2;
import unnamed.BottomHolder;
import unnamed.ContentViewConfig;
import unnamed.CurrentUserManager;
import unnamed.DataCenter;
import unnamed.EventTracker;
import unnamed.FlowHolder;
import unnamed.GameHolder;
import unnamed.LiveDecorHolder;
import unnamed.LiveFeatureHolder;
import unnamed.LiveGameController;
import unnamed.LiveManager;
import unnamed.LiveRoomConfig;
import unnamed.LiveUtils;
import unnamed.LiveViewHelper;
import unnamed.Logger3;
import unnamed.ShareHolder;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.LiveDcPresenter;
import com.ixdevex.uplive.live.dc.holder.beautifyconfig.BeautifyConfig;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.model.GiftBannerResponse;
import com.ixdevex.uplive.live.model.GiftGoldLabelListResponse;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.utils.LiveRemoteResourceUtils;
import com.ixdevex.uplive.live.wallpaper.model.LiveWallPaperModel;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.utils.TimeMesureUtil;
import com.ixdevex.uplive.widget.bubbleview.BubbleStyle;
import java.util.ArrayList;
import java.util.Iterator;
import unnamed.AvatarHintConfig;
import unnamed.DebugUtils;
import unnamed.HostControlDc;
import unnamed.LianMaiListHolder;
import unnamed.LiveGameHolder;
import unnamed.LiveLogger;
import unnamed.LiveRoomPresenter;
import unnamed.RegionUtil;
import unnamed.SharePrefs;
import unnamed.TimeFormatter;
import unnamed.TipBubbleFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.utils.LiveAPIConfigs;
import com.ixdevex.uplive.utils.RemoteResourceUtils;
import unnamed.ActionPanelDialog;
import unnamed.BottomViewsController;
import unnamed.GradientDrawableUtils;
import unnamed.ItemClickListener;
import com.ixdevex.uplive.proto.LabelShutUpAppeal;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import android.text.TextUtils;
import android.view.Gravity;
import com.ixdevex.garuda.chatroom.proto.ConnectorSystem;
import com.ixdevex.garuda.chatroom.proto.Message;
import com.ixdevex.uplive.live.adapter.holder.LiveMsgChatBaseHolder;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveFloatIconManagerHolder;
import com.ixdevex.uplive.live.dc.holder.pop.more.GroupMoreBtn;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.live.model.event.MessageAvoidEvent;
import com.ixdevex.uplive.live.model.json.ShowStartFragment;
import com.ixdevex.uplive.live.turntable.RechargeTurnListener;
import com.ixdevex.uplive.proto.RechargeAccumulateRechargeShow;
import com.ixdevex.uplive.proto.RechargeFirstTurnConfig;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.tempgd.ForbidenModelDao;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.KeyboardUtils;
import java.util.Random;
import unnamed.AppContextProvider;
import unnamed.AppExecutors;
import unnamed.DatabaseManager;
import unnamed.EventPoster;
import unnamed.MsgHolder;
import unnamed.PopManager;
import unnamed.SessionInfoHolder;
import android.Manifest;
import com.ixdevex.uplive.live.dc.LiveStartLocalPrepare;
import com.ixdevex.uplive.live.dc.holder.floaticon.LiveFloatIconSortManager;
import com.ixdevex.uplive.live.game.live.dialog.SelectGameDialog;
import com.ixdevex.uplive.live.model.event.TurnTableIconClickEvent;
import com.ixdevex.uplive.live.utils.PPLiveMobConstant;
import com.ixdevex.uplive.widget.CircleProgressView;
import unnamed.CloseHolder;
import unnamed.EmojiGameHolder;
import unnamed.EventBusHelper;
import unnamed.MultiPkHolder;
import unnamed.TranslateMessageHolder;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.uplive.live.model.HostGiftListResponse;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.utils.LivePermissionUtils;
import com.ixdevex.uplive.utils.PixelUtils;
import unnamed.ActionPanelHolder;
import unnamed.DeferredInitHolder;
import unnamed.LianMaiUtils;
import unnamed.LiveLianMaiHolder;
import unnamed.LiveSideHolder;
import unnamed.OnGiftPopListener;
import unnamed.StringFormatter;
import unnamed.UserSession;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.live.model.MultiSelectedDismiss;
import com.ixdevex.uplive.live.model.event.FlowViewShowOrHide;
import com.ixdevex.uplive.utils.ClassInterfaceLoader;
import com.ixdevex.uplive.widget.PopupWindowUtils;
import com.ixdevex.uplive.widget.WrapContentGridLayoutManager;
import unnamed.CommonUtils;
import android.text.Html;
import android.widget.RelativeLayout;
import com.ixdevex.uplive.live.model.LiveUpdateProfile;
import com.ixdevex.uplive.live.model.LoudSpeakConfigResponse;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import unnamed.EventParam;
import unnamed.TranslateSharePopHolder;
import android.content.res.Configuration;
import com.ixdevex.uplive.chat.model.event.BadgeEvent;
import com.ixdevex.uplive.live.model.ConferenceJoinResponse;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.model.PushUrlRequest;
import com.ixdevex.uplive.live.model.event.FloatWindowBadgeDismiss;
import com.ixdevex.uplive.live.model.event.UserJoinConferenceEvent;
import com.ixdevex.uplive.live.model.event.UserStopConferenceEvent;
import com.ixdevex.uplive.model.event.GameRoomChange;
import com.ixdevex.uplive.proto.gift.GiftoMallBalanceInfo;
import com.ixdevex.uplive.utils.ListUtils;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.ConferenceStateHolder;
import unnamed.GiftDownloadEvent;
import unnamed.LiveFunctionHolder;
import androidx.annotation.Nullable;
import com.ixdevex.uplive.live.model.LiveStickerTrashEvent;
import com.ixdevex.uplive.live.model.ProfileRequest;
import com.ixdevex.uplive.live.model.event.RemoteWindowAllDisappearEvent;
import com.ixdevex.uplive.live.model.event.RemoteWindowAppearEvent;
import com.ixdevex.uplive.live.model.event.StickerDealDecorDownloadCompleteEvent;
import com.ixdevex.uplive.live.starchallenge.event.OnShowWebDialogEvent;
import com.ixdevex.uplive.main.model.UpdateSliverEvent;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.proto.MallTranslateAction;
import org.greenrobot.eventbus.Subscribe;
import android.view.KeyEvent;
import android.view.ViewStub;
import com.ixdevex.uplive.common.LanguageConfig;
import com.ixdevex.uplive.live.model.MallPropUseResponse;
import com.ixdevex.uplive.live.model.RoomConfigInfoModel;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.event.ExchangeCoinEvent;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.proto.RoomStickerOuterClass;
import com.ixdevex.uplive.utils.CollectionUtils;
import unnamed.BaseLiveDC;
import unnamed.FlavorUtils;
import unnamed.LiveConstants;
import unnamed.LiveDialog;
import unnamed.LiveWidgetHolder;
import unnamed.OverlayHolder;
import unnamed.PreferenceStore;
import unnamed.SharePanelHolder;
import unnamed.StringUtils;
import unnamed.UserPrefs;
import android.widget.FrameLayout;
import com.ixdevex.uplive.live.capture.CaptureShareModel;
import com.ixdevex.uplive.live.model.EmojiWindowShowEvent;
import com.ixdevex.uplive.live.model.LabelShutUpResponse;
import com.ixdevex.uplive.live.model.LiveShareResponse;
import com.ixdevex.uplive.live.model.LiveStickerHoverTrashEvent;
import com.ixdevex.uplive.live.model.ShareResponse;
import com.ixdevex.uplive.live.model.TransActionResponse;
import com.ixdevex.uplive.live.model.event.OpenLiveChatInputEvent;
import com.ixdevex.uplive.live.model.event.ShowLiveGiftPopEvent;
import com.ixdevex.uplive.model.event.GameSettingPopShowEvent;
import com.ixdevex.uplive.model.json.ProfileRefresh;
import java.util.Collections;
import unnamed.LiveMessageObjects;
import unnamed.StatusEvent;
import com.ixdevex.uplive.common.CommonConstants;
import com.ixdevex.uplive.live.dc.LiveDcController;
import com.ixdevex.uplive.live.model.DecorGiftModel;
import com.ixdevex.uplive.live.model.LiveBottomVisibleEvent;
import com.ixdevex.uplive.live.model.LiveShareShowEvent;
import com.ixdevex.uplive.live.model.PackListResponse;
import com.ixdevex.uplive.live.model.TranslateRequest;
import com.ixdevex.uplive.live.model.event.FriendApplyEvent;
import com.ixdevex.uplive.tempgd.DaoSession;
import com.ixdevex.uplive.tempgd.LiveGameModelDao;
import unnamed.RewardHolder;
import unnamed.GameEntryHolder;
import unnamed.LivePopManager;
import unnamed.VideoRoomHolder;

/**
 * Acts as the click listener for the bottom bar and as a MediaStateManager.StateChangeListener.
 * Most of its state is public mutable fields, so other holders in the package can read and change
 * it directly.
 *
 * 直播间底部tab holder
 *
 * 底部布局
 *
 * 底部交互
 *
 * Receives both its own view clicks and media state changes, and works mostly through the shared
 * DataCenter (liveRoomPresenter) and the manager's message codes rather than holding the behaviour
 * itself.
 *
 * Keeps the popup views and the individual PopItemModel entries (gift, voice, mirror, flow and
 * others) as fields, so later state changes can update one item without rebuilding the whole list.
 *
 * Serves as both the click listener for its views and a MediaStateManager state listener;
 * visibility decisions read room state mostly from RoomInfoManager.INSTANCE and DebugUtils rather
 * than from its own fields.
 *
 * Class：直播间底部控制子模块
 *
 * Receives clicks for the close button through onClick and media switch changes through
 * onStateChange, and relays events to its child holders.
 *
 * 房间底部布局逻辑
 *
 * Holder for the live room's bottom controls; it is also the click listener for views it inflates,
 * such as the screen-change bar, and a media state listener.
 */
public class LiveBottomHolder extends BaseHolder2 implements View.OnClickListener, MediaStateManager.StateChangeListener, LiveMsgHolder {
    /**
     * Two parallel sets of int icon codes: ICON2_1 to ICON2_32 and ICON_0 to ICON_30. Each
     * constant equals the number in its name, so the sets overlap in value (ICON_5 and ICON2_5 are
     * both 5) and a bare int can't show which set it came from. The ICON_ set has no 12 or 21
     * constant.
     */
    public static final int ICON2_31 = 31;
    public static final int ICON2_32 = 32;
    public static final int DEFAULT_VALUE = 0;
    public static final int ICON2_1 = 1;
    public static final int ICON2_2 = 2;
    public static final int ICON2_3 = 3;
    public static final int ICON2_4 = 4;
    public static final int ICON2_5 = 5;
    public static final int ICON2_6 = 6;
    public static final int ICON2_7 = 7;
    public static final int ICON2_8 = 8;
    public static final int ICON2_9 = 9;
    public static final int ICON2_10 = 10;
    public static final int ICON2_11 = 11;
    public static final int ICON2_12 = 12;
    public static final int ICON2_13 = 13;
    public static final int ICON2_14 = 14;
    public static final int ICON2_15 = 15;
    public static final int ICON2_16 = 16;
    public static final int ICON2_17 = 17;
    public static final int ICON2_18 = 18;
    public static final int ICON2_19 = 19;
    /**
     * Static and not final, so every LiveBottomHolder instance in the process shares this one
     * value, and a change made through one instance is seen by all of them.
     */
    public static boolean defaultEnabled = true;
    public static final int ICON2_20 = 20;
    public static final int ICON_0 = 0;
    public static final int ICON2_21 = 21;
    public static final int ICON_1 = 1;
    public static final int ICON2_22 = 22;
    public static final int ICON_2 = 2;
    public static final int ICON2_23 = 23;
    public static final int ICON_3 = 3;
    public static final int ICON2_24 = 24;
    public static final int ICON_4 = 4;
    public static final int ICON2_25 = 25;
    public static final int ICON_5 = 5;
    public static final int ICON2_26 = 26;
    public static final int ICON_6 = 6;
    public static final int ICON2_27 = 27;
    public static final int ICON_7 = 7;
    public static final int ICON2_28 = 28;
    public static final int ICON_8 = 8;
    public static final int ICON2_29 = 29;
    public static final int ICON_9 = 9;
    public static final int ICON2_30 = 30;
    public static final int ICON_10 = 10;
    public static final int ICON_11 = 11;
    public static final int ICON_13 = 13;
    public static final int ICON_14 = 14;
    public static final int ICON_15 = 15;
    public static final int ICON_16 = 16;
    public static final int ICON_17 = 17;
    public static final int ICON_18 = 18;
    public static final int ICON_19 = 19;
    public static final int ICON_20 = 20;
    public static final int ICON_22 = 22;
    public static final int ICON_23 = 23;
    public static final int ICON_24 = 24;
    public static final int ICON_25 = 25;
    public static final int ICON_26 = 26;
    public static final int ICON_27 = 27;
    public static final int ICON_28 = 28;
    public static final int ICON_29 = 29;
    public static final int ICON_30 = 30;
    /**
     * Holds icon type codes as boxed Integers; hiddenIconTypes below has the same element type.
     */
    public List<Integer> bottomIconTypes;
    public boolean moreHintShown;
    public Runnable delayedHideRunnable;
    /**
     * Its resize listener is cleared in onDestroy.
     */
    public ResizeLayout resizeLayout;
    public LiveBottomHolderConfig bottomConfig;
    public Runnable delayedShowRunnable;
    public BottomHolder bottomHolder;
    /**
     * Written on the executor thread in loadGameEntryList and then read by the runnable that call
     * posts. It keeps the last non-null query result even when no holder was created.
     */
    public List<LiveGameModel> gameModels;
    public PopupWindow bottomMenuPop;   //更多弹层
    public LiveIMListHolder imListHolder;
    public View giftGuideView;
    public LiveConferenceArrangementHolder conferenceArrangementHolder;
    public LiveConferenceWatchArrangementHolder conferenceWatchHolder;
    /**
     * Backs popItemAdapter; removePopItemByType and removeVoiceLiveItems edit it in place.
     *
     * allPopItems is the working list that addBottomItem inserts into, and bottomPopItems receives
     * a full copy of it at the end of each rebuild.
     *
     * Items are kept unique by getType through addPopItem; the list is null-checked there, and a
     * null list makes additions a no-op.
     *
     * Both lists are replaced with new instances on every initMorePopItems call, together with the
     * adapters that show them.
     *
     * Backs popItemAdapter; the interactive item of type 15 is inserted at index 0 here and then
     * re-sorted.
     *
     * Items of the bottom pop menu; sortPopItems orders them in place and addPopItemWithType
     * removes from them.
     */
    public List<PopItemModel> popItems;
    /**
     * Receives the on-screen position of avoidItem's icon through getLocationOnScreen, which needs
     * an array of at least two ints, so it must be allocated before showLiveMessageAvoidPop runs.
     *
     * Screen position of the avoid-item icon, filled only in landscape; addBottomIcons replaces it
     * with a fresh {0, 0} array on every build.
     */
    public int[] iconLocation;
    public PopItemAdapter popItemAdapter;
    public LiveMessageHolder messageHolder;
    /**
     * Takes precedence over micLinkItem for the icon swap whenever conference mode is on.
     */
    public PopItemModel conferenceItem;
    public View bottomBarView;
    public PopItemModel decorationItem;
    public View moreBadgeView;
    public PopItemModel lotteryEntry;
    public RecyclerView gameRecyclerView;
    /**
     * Created on first need with type 29 in onGameRoomChange, so it can be null before that.
     */
    public PopItemModel luckyBagItem;
    public TextView featuresTitleView;
    public PopItemModel decorEntry;
    public List<PopItemModel> morePopItems;
    public PopItemModel pkItem;
    public PopItemAdapter morePopAdapter;
    public PopItemModel chatItemEntry;
    public TextView shareTitle;
    /**
     * Holds the latest event passed to onEventMultiState, stored before any branch runs.
     *
     * May be null until a state event is stored. isInMultiVideoList and isMultiLiveAudience check
     * it for null before they call isInMultiList().
     */
    public MultiStateEvent multiStateEvent;
    public PopItemModel voiceEntry;
    /**
     * Cleared by updateViewIfInputGone after the bottom button layout is refreshed.
     */
    public boolean bottomBtnsShown;
    public WallPaperMainDialog wallPaperDialog;
    public PopItemModel lotteryItem;
    public boolean isFirstCreateBottomBtn;//第一次需要创建
    public PopItemModel flowItem;
    public LiveAvatarPictureQualityHolder avatarQualityHolder;
    public PopItemModel screenshotEntry;
    public RoomInfoResponse roomInfoResponse;
    public PopItemModel giftPopItem;
    //音频输入语言选择
    public LiveAudioInputLangPopHolder audioInputLangHolder;
    public PopItemModel modeItem;
    public PopItemModel giftPopItem2;
    /**
     * Points at the most recent type 20 item that addBottomItem created.
     */
    public PopItemModel clearPopItem;
    public View hintView;
    public PopItemModel moreBtnItem;
    public ViewGroup bottomAnchorView;
    /**
     * Whatever this holds after updateGiftIcon runs is what addBottomItem(0) adds; if it is null,
     * no gift entry is added.
     *
     * Gift icon item, created lazily and shared by initBottomIcons and updateGiftIcon, so either
     * method can run first.
     */
    public PopItemModel cachedPopItemModel;
    public View obsLinkView;
    public PopItemModel badgePopItem;
    public View gameGuideAnchorView;
    public PopItemModel shareItem;
    public View giftContainer;
    public View gameHintView;
    public PopItemModel wallpaperItem;
    public View popContentView;
    public View voiceHintView;
    public PopItemModel translationItem;
    public View lockHintView;
    public View guideArrowView;
    public PopItemModel lockItem;
    public RechargeTurnTablePop rechargeTurnTablePop;
    public ShareHolder shareHolder;
    public PopupWindow beautifyPop;
    public PopItemModel minimizeItem;
    public View redPointView;
    public BottomBarHolder bottomBarHolder;
    public View giftEntryView;
    public RecyclerView mainPopRecyclerView;
    public LiveDecorHolder decorHolder;
    public View chatEntryView;
    public View inputContainer;
    public LiveFeatureHolder featureHolder;
    public View sendLayout;
    public EditText chatEditText;
    public LiveRoomConfig roomConfig;
    public LiveGameController gameController;
    public LiveInputHolder inputHolder;
    public TextView hintTextView;
    public PopItemModel settingItem;
    public LiveGameHolder gameHolder;
    public TextView hintTextView2;
    /**
     * Replayed into onRewardCheckResult when the translate popup is first built, so a result
     * stored before the popup existed is still applied to it.
     *
     * Last non-null reward check result; updateShareTitle uses it to choose between the reward
     * hint and the plain translate-share title.
     */
    public RewardCheckResponse rewardCheck;
    public LiveTreasureHolder treasureHolder;
    public View translateLayout;
    public List<PopItemModel> mainPopItems;
    public LiveMessageAvoidPop messageAvoidPop;
    public LiveUserInviteHolder userInviteHolder;
    public SwitchCompat translateSwitch;
    public List<PopItemModel> toolPopItems;
    public LiveSettingPop settingPop;
    public LiveEmojiHolder emojiHolder;
    public SwitchCompat translateSwitch2;
    public List<PopItemModel> gamePopItems;
    public boolean settingChange;
    public LiveRoomTitleModifyHolder titleModifyHolder;   // 修改标题
    public List<TimeTask> timeTaskList;
    /**
     * Second grid of the popup; its rows come from cachedItems through gameRoomPopAdapter.
     */
    public RecyclerView mainRecyclerView;
    public Button sendButton;
    public View moreView;
    public LiveChatDanmuHolder danmuHolder;
    public BottomIconHolder bottomIconHolder;
    public View chatView;
    public View giftView;
    public FlowHolder flowHolder;
    /**
     * Keyed by an int type code, with one BottomIconHolder per key; a second put with the same key
     * replaces the earlier holder.
     *
     * Caches one BottomIconHolder per pop item type, so repeated calls to initBottomIcons reuse
     * the existing button views instead of inflating new ones.
     */
    public HashMap<Integer, BottomIconHolder> iconHolderMap;
    public View moreBtnView;
    public ImageSwitch imageSwitch;
    // 提示更多按钮 弹框
    public PopupWindow multiHintPop;
    // 提示众筹 弹框
    public PopupWindow crowdHintPop;
    public PopupWindow callWindow;
    public PopupWindow morePop;
    public LiveDataCenter liveDataCenter;
    public BeautifyConfigHolder beautifyConfigHolder;
    //群聊更多面板
    public LudoMorePopInterface ludoMorePop;
    public BottomIconHolder defaultIconHolder2;
    public StreamParamsModel streamParams;
    public View inviteFloatView;
    public List<Integer> hiddenIconTypes;
    public PopupWindow guidePop;
    public LiveViewHelper viewHelper;
    public ProfileModel profileModel;
    public View stickerView;
    public PopupWindow tipPop;
    public View bottomView;
    public LiveStickerHolder stickerHolder;
    public ImageView moreBtnImage;
    public StickerContainer stickerContainer;
    public PPImageView avatarImageView;
    /**
     * This key and the five after it are final and get fixed strings in the constructor, so they
     * never change for the life of the holder.
     */
    public final String voiceHasHintKey;
    public final String voiceHintPopTimesKey;
    public final String voiceHintTipTimesKey;
    public final String voiceHintPopDateKey;
    public final String voiceHintTipDateKey;
    public final String roomControlHintKey;
    /**
     * Starts at -1, which is outside every list index, so a valid selection can't be mistaken for
     * the starting state.
     */
    public int selectedIndex;
    /**
     * Read from the "live_speed_view_show" preference, defaulting to true, each time
     * initMorePopItems builds the flow item.
     */
    public boolean flowViewShown;
    public Runnable guestLoginHintRunnable;
    /**
     * True while the soft keyboard is open; hideBadgeView resets it together with
     * conferenceKeyboard and only restores the layout when it was true.
     */
    public boolean keyboardVisible;
    /**
     * Chooses between the active and inactive barrage icons in refreshMoreGames.
     *
     * Applied to both danmuHolder and sideHolder in onLandscape.
     */
    public boolean barrageActive;
    /**
     * Latched to true the first time the holder is hidden by a user action, so the click hint is
     * recorded only once.
     */
    public boolean autoHideEnabled;
    public String inputLanguage;
    public boolean isRecordStream;
    public boolean hasHintTip;
    public boolean hasHintHide;
    public boolean languageChangeState;
    public boolean isListening;
    public boolean isRegisterReceiver;
    public boolean isFirstCreateFlowView;
    /**
     * These three appeal fields are reset together whenever the current user is muted, so an old
     * appeal state never carries over to a new mute.
     *
     * Set from the appeal response's getNextTime(); appealStatus becomes 2 after a failed appeal
     * and 3 after a successful one, and appealPending is cleared on every response.
     */
    public long nextAppealTime;
    public boolean appealPending;
    public String logTag;
    /**
     * showGiftGuide returns true only when this is set and a qualifying gift exists.
     *
     * Whether the gift guide pop may be shown; callWindow holds that pop once it exists so
     * dismissGiftGuide can close it.
     */
    public boolean canShowGiftGuide;
    public boolean isVoiceClose;
    public boolean languageBtnClick;
    /**
     * Compared with 3 in showDoubleClickHint: 2 or less logs and skips, 3 or more lets the hint
     * show.
     */
    public int clickCount;
    public boolean isHideOtherIcon;
    public boolean hasSoftItem2;
    public boolean isFilterTrue;
    public CompoundButton.OnCheckedChangeListener googleVoiceCheckedListener;
    public boolean isFilterAllowed;
    public Runnable timerRunnable;
    public boolean hasShowVoiceHint;
    /**
     * Tracks whether the current user is on mic in an avatar room; set in onConferenceJoin and
     * cleared in onConferenceLeave.
     */
    public boolean isAvatarOnMic;
    public Runnable watchEffectiveRunnable;
    public Runnable watchDelayRunnable;
    /**
     * While true, the next setRoomInfo sends message 2071 with the user's uid and then clears it.
     * release() sets it back to true, so each new room sends that message once.
     */
    public boolean isFirstRoomSet;
    /**
     * Gates icon 28 together with the camera or mirror support checks.
     */
    public boolean mirrorAllowed;
    public boolean isDoubleClickHintShown;
    public Runnable bottomLayoutRunnable;
    public boolean giftBlocked;
    /**
     * One-shot flag that consumePendingClick reads and clears.
     *
     * Remembers the last clickFlag passed to showTranslateSharePop; updateShareTitle reads it to
     * choose the red-pack title over the translate/reward title.
     */
    public boolean pendingClickFlag;
    public boolean guideShown;
    /**
     * Declared volatile so that a write from one thread is seen by reads on another thread without
     * extra locking; the constructor gives it its first value.
     *
     * Marks the newest bottom-icon build. It is volatile because it is written on the caller's
     * thread, and a build started from the background runnable compares against it.
     */
    public volatile String initBottomIconsFlag;
    public boolean manorDownShowSwitch;
    /**
     * setBottomIconsVisible stores its argument here before calling refreshGameState.
     *
     * Passed to the PopManager as its auto-hide flag by refreshGameState.
     *
     * Gates icon 30 together with chat-room mode.
     */
    public boolean hideAfterPop;
    public boolean avatarQualityActive;
    public long lastPkUpdateTime;
    public int positionOffsetY;
    /**
     * Set only on the main thread by refreshBadgeState. It stays false until the first badge
     * refresh finishes.
     */
    public boolean badgeTextShown;
    public boolean multiLiving;
    /**
     * Created lazily by scheduleHintHide and reused, so removeCallbacks can cancel the pending
     * copy.
     */
    public Runnable hideHintRunnable;
    public Runnable showHideRunnable;
    /**
     * This listener catches and logs any exception from handlePopItemClick.
     * subPopItemClickListener below has no such guard, so an exception in onSubPopItemClick
     * travels on to the caller.
     */
    public PopItemAdapter.OnPopItemClickListener popItemClickListener;
    public PopItemAdapter.OnPopItemClickListener subPopItemClickListener;
    public boolean shareRedPackChecked;
    /**
     * Final and built once in the constructor. Every path through it returns null, including the
     * early exits for guests, so a caller can't tell a handled type from a skipped one by the
     * return value.
     *
     * Passed to the Ludo popup builder, so item taps in that popup are routed back here.
     */
    public final Function1<LiveMoreType, Unit> moreTypeClickListener;
    public DataCenter dataCenter;
    public ContentViewConfig contentViewConfig;
    public LiveOccBottomHolder occBottomHolder;
    /**
     * Ordered ids of the bottom icons; findPopCodePosition turns a type into its one-based place
     * in this list.
     *
     * Null until initBottomIconIds runs, which fills it with the single id 16.
     */
    public List<Integer> bottomIconIds;
    public Runnable pendingHintTask;
    /**
     * Receives every MultiStateEvent while isShowOrWatch is false and the author is not acting as
     * an audience member.
     */
    public LiveBottomHolderConfig bottomHolderConfig;
    /**
     * Created lazily as a reference to onHideCountdownEnd and reposted by startHideCountdown, so
     * the same instance can always be removed.
     */
    public Runnable hideCountdownTask;
    // 礼物指南弹窗
    public PopupWindow dialogPopupWindow;
    public View contentView;
    public View clickHintView;
    public PopItemModel moreGameItem;
    public PopItemModel barrageItem;
    public PopItemModel avoidItem;
    public View backgroundView;
    public PopupWindow sharePopupWindow;
    /**
     * Gift holder that showGiftPanel and showLianMai drive and that the user-dialog methods
     * dismiss first; showGiftPanel and cancelPendingGift call it without a null check.
     *
     * May be null; setPageIndex and handleLoudSpeakGift check it before use.
     */
    public LianMaiManager giftHolder;
    // 礼物指南弹窗需要定位的View
    public View giftGuideAnchor;//礼物图标 弹出礼物使用说明的
    public LianMaiListHolder lianMaiHolder;
    /**
     * Must be set before onChatClick, the translate switch or handleLoudSpeakGift run, since they
     * call it directly; dispatchLoudSpeakConfig alone tolerates null.
     */
    public RoomController roomController;
    /**
     * Never edited item by item here; it is cleared and refilled from allPopItems or
     * landscapePopItems.
     *
     * Working list of bottom items; onPortrait refills it from allPopItems so the full set is
     * shown again.
     */
    // 底部popitem
    public List<PopItemModel> bottomPopItems;
    /**
     * Searched by findPopItem, and copied whole into bottomPopItems by setBottomIconsVisible.
     *
     * Source list for bottomPopItems; the type 24 item is added when the current user goes on mic
     * in an avatar room and removed when they leave.
     */
    public List<PopItemModel> allPopItems;
    /**
     * Replaces the contents of bottomPopItems when the room switches to landscape.
     */
    public List<PopItemModel> landscapePopItems;
    // 底部按钮布局
    public LinearLayout bottomBtnLayout;
    /**
     * Holder for pop items of type 0. It is created once and shared by every type 0 item, and it
     * is also stored in iconHolderMap.
     */
    public BottomIconHolder defaultIconHolder;
    public View rootView;
    public PopupWindow conferencePopup;
    public LiveDcPresenter dcController;
    public BeautifyConfig beautifyConfig;
    public BottomIconHolder crowdFoundingIconHolder;
    /**
     * A non-empty list selects the "active" message-avoid icon in hideBottomSheet.
     *
     * Copied into the message-avoid pop's selection only when that pop is first created; later
     * changes do not reach an existing pop.
     *
     * Created lazily and replaced in full by each MessageAvoidEvent, so it always holds only the
     * latest selection.
     */
    public List<Integer> avoidSelectList;
    public PPImageView avatarActionBtn;
    public String roomTag;
    /**
     * Compared against CommonConstants.DEFAULT_KEY in isSameUser. Because the constant is the
     * receiver of equals, a null key gives false instead of throwing.
     */
    public String cacheKey;
    public Runnable delayedTask;
    public String cachedText;
    public boolean hasLiveStarted;
    public boolean isBottomExpanded;
    public boolean hasShowClickHint;
    /**
     * Set the first time the double-click hint is built, so this instance inflates it at most
     * once.
     *
     * Guards markTranslateTipShown so the hint is recorded only once per holder instance.
     */
    public boolean hasShowDoubleClickHint;
    /**
     * Must be true, together with hasShowClickHint being false, before showClickHintIfCan shows
     * the tap hint.
     */
    public boolean hasWatchThirtySeconds;
    /**
     * While true, showDoubleClickHint returns at once; removeFloatHint clears it before calling
     * that method.
     */
    public boolean clickHintShowing;
    /**
     * One-shot flag consumed by cancelPendingGift, which clears it before asking giftHolder for
     * the double-click hint.
     */
    public boolean canShowDoubleClickHint;
    /**
     * Attached to the scVoice switch in initTranslatePopup; it has to be assigned before that
     * call, since the popup is built only once and the switch is never rebound.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public Runnable watchTimerTask;
    /**
     * While this is true, showClickHintIfCan returns without showing anything.
     */
    public boolean isShowingOtherPop;
    /**
     * Posted with a 3000 ms delay once the tap hint view has been added to the layout.
     */
    public Runnable clickHintHideTask;
    /**
     * Room data source. Media switch state, gift models, the multi-live manager and the
     * pop-showing state are all read through it, so methods that dereference it expect it to be
     * set.
     *
     * When null, the close icon does nothing in show/watch mode and outside the chat-room confirm
     * path.
     */
    public DataCenter liveRoomPresenter;
    public RecyclerView bottomRecyclerView;
    public Button chatButton;
    public View showButton;
    public PopItemAdapter gameRoomPopAdapter;
    public PopItemModel beautyItem;
    public PopItemModel mirrorItem;//底部More 镜像翻转
    public PopItemModel filterItem;
    public PopItemModel pendingItem;
    /**
     * The items below are kept in fields so that later calls, such as updateVoiceSwitch or
     * addEmojiHolder, can change the same instances that are shown in the toolbar.
     */
    public PopItemModel voiceItem;
    /**
     * Backs gameRoomPopAdapter; removePopItemByType edits it alongside popItems.
     *
     * Item list behind gameRoomPopAdapter; updatePokeBalloonItem adds the balloon entry to it or
     * removes it.
     *
     * Item list shown by gameRoomPopAdapter; onPkStop re-adds badgeItem to it and checks contains
     * first, so the badge is never added twice.
     */
    public List<PopItemModel> cachedItems;
    public PopupWindow popupWindow;
    /**
     * Container that addEmojiHolder adds the decoration icon view into.
     */
    public ViewGroup bottomContainer;
    public View floatingView;
    public View rechargeFloatView;
    /**
     * Read by updateMirrorItem to choose the open or close label.
     *
     * Flipped by onMirrorClick and pushed to LiveUtils and to the manager on every flip.
     */
    public boolean isMirrorOn;
    public View doubleClickHintView;
    private static final long DOUBLE_CLICK_HINT_DELAY_MILLIS = 3000;
    /**
     * Posted by showDoubleClickHint without a null check, so it has to be assigned before that
     * method reaches its show branch.
     */
    public Runnable hideDoubleClickRunnable;
    public View anchorView;
    public BottomViewsController bottomViewsController;
    public PopItemModel soundItemBottom;
    public boolean isBottomBtnShowing;
    public TextView tvCount;
    public LinearLayout btnContainer;
    /**
     * Created inside isBottomIconVisible the first time icon 7 qualifies, then reused.
     */
    public ActionPanelDialog actionPanelDialog;
    public LudoMorePopInterface ludoMorePopInterface;
    /**
     * Despite its type and name, this holds the author uid once sendLocalLoginInMsg has sent the
     * entry message. Comparing it with getAuthorUid stops a second send for the same author.
     */
    public long lastActionTime;
    public String TAG_FLAG;
    public String TAG_LOGER;
    /**
     * 是否已经请求过申诉
     */
    public boolean isRequestShutupAppeal;
    /**
     * 申诉状态
     */
    public int shutUpAppealRequestStatus;
    public View extraView;
    public PopItemModel bottomIconItem;
    public PopItemModel extraItem;
    public PopItemModel additionalItem;
    public PopItemModel manorItem;
    /**
     * Its icon switches between miclink_conference and miclink_request as a conference starts and
     * stops, in voice rooms where the author is not in their own room.
     */
    public PopItemModel micLinkItem;
    public PopItemModel micLinkWatchItem;
    public boolean canShowThirdOrSelfGame;
    /**
     * Set to true just before the entry message is built. Nothing in this class resets it, so once
     * set it blocks every later sendLocalLoginInMsg call.
     */
    public boolean appealPending2;
    /**
     * Time in milliseconds before which another appeal is refused; 0 disables the check.
     */
    public long nextTimeRequestAppeal;
    public View bottomLayoutView;
    public LiveSideHolder sideHolder;
    public String hintTag;
    public boolean popShown;
    public boolean barrageState;
    public PopItemModel extraPopItemModel;
    public String currentRoomId;
    public boolean avatarFlag;
    /**
     * Set to true whenever onChatClick opens the soft keyboard, whether at once or from the
     * delayed callback.
     */
    public boolean conferenceKeyboard;
    /**
     * Set true on conference start and false on conference stop and multi-PK stop.
     *
     * Combined with the base class's isVoiceLive() in isAudioOnly and isVoiceLiveEnabled. Both are
     * false whenever this flag is false, whatever the room type.
     */
    public boolean conferenceLinkAllowed;
    //幸运礼物是否开启
    public boolean luckyBagEnabled;
    public PopItemModel badgeItem;
    public View addMsgChatTopRight;
    public boolean shareRedPackPending;
    public PopItemModel extraBtnItem;
    public List<LiveGameModel> liveGameModels;
    public PopItemModel currentItemModel;
    public PopItemModel defaultItemModel;
    public PopItemModel avoidItemModel;
    public PopItemModel lastItemModel;
    public PopItemModel extraItemModel;
    public PopItemModel optionalItemModel;
    public View bottomItemView;
    /**
     * Created lazily and then reused, so the same instance can be found by contains and remove on
     * later calls.
     */
    public PopItemModel balloonItemModel;
    public View coverView;
    public PopItemModel spareItemModel;
    public CloseHolder closeHolder;
    public EditText inputEditText;
    public TranslateMessageHolder translateMessageHolder;
    public String pageName;
    public boolean refreshPending;
    public static final int ITEM_TYPE_29 = 29;
    public PopItemModel bottomManagerItem;
    public PopItemModel bottomGameItem;
    public PopItemModel bottomAnchorItem;
    public View animContainer;
    public View bottom2Enter;
    public PopItemModel bottomFlowItem;
    public View windowBg;
    public View moreBtn;
    public EditText editText;
    public View liveBottomView;
    public String holderTag;
    /**
     * Set by setPageIndex and mirrored to giftHolder.
     */
    public int holderIndex;
    /**
     * Read by canNotShowGift together with the room controller's input state, so a gift request is
     * refused while the keyboard is up.
     */
    public boolean isShowKeyBoard;
    public String myRoomId;
    /**
     * Set only by initForbidden from the room info; checkCanSpeak uses it to block sending.
     *
     * When true, a chat click runs checkCanSpeak and closes the keyboard instead of opening input.
     *
     * Set true when a mute broadcast for the current user arrives (type 4) and false on an unmute
     * broadcast for the current user (type 31).
     */
    public boolean isForbidden;
    /**
     * Set by canNotShowGift whenever a gift request is not refused by the open keyboard.
     */
    public boolean giftShowRequested;
    /**
     * Makes initForbidden show its mute toast once per holder, even if room info arrives again.
     */
    public boolean hasForbiddenHint;
    public TextView tvChat;
    public View hintView2;
    public View emojiWindowView;
    /**
     * Last value sent with message 1008; repeated keyboard events that keep the same state send
     * nothing.
     */
    public boolean keyboardInputShown;
    public TextView countTextView;
    public PopItemAdapter.OnItemClickListener itemClickListener;
    public View stateView;
    public View roomView;
    public boolean audienceMode;
    /**
     * Backs gameRoomPopAdapter; luckyBagItem is added or removed on game-room changes and
     * badgeItem is removed when a PK starts.
     */
    public List<PopItemModel> gameRoomIncludeItems;
    public PopItemModel defaultPopItem;
    public PopItemModel extraPopItem;
    public View maskView;
    public PopItemModel otherPopItem;
    public View inputView;
    public View redDotView;
    public ConferenceStateHolder conferenceStateHolder;
    public TextView tipsTextView;
    public boolean bottomStateFlag;
    public PopItemModel gameRoomItem;
    public View inputLayoutView;
    public View closeView;
    /**
     * Posted by onSoftClose with a 100 ms delay.
     */
    public Runnable softCloseTask;
    public int appealStatus;
    /**
     * Posted elsewhere. release() removes it from the handler only when it is non-null.
     */
    public Runnable waitRunnable;
    public Runnable hintRunnable;
    public PopItemAdapter popAdapter;
    public RecyclerView popRecyclerView;
    public List<PopItemModel> morePopItemModels;
    public PopItemAdapter popAdapter2;
    public PopItemModel filterPopItem;
    public PopItemModel multiPopItem;
    public View bottomBar;
    public PopItemModel stickerPopItem;
    public View bottomBar2;
    public PopItemModel moreItem;
    public LiveNumberListHolder liveNumberHolder;
    public RecyclerView morePopRecyclerView;
    public View stickerInputLayout;
    public EditText stickerInput;
    public LiveDialog liveDialog;
    public List<PopItemModel> basePops;
    public SwitchCompat swTranslateHint;
    public List<PopItemModel> plusPops;
    /**
     * Replaced by setRoomConfigInfo only when the config brings a non-empty list. Meant to be
     * advanced one task at a time by countTimeTasks.
     */
    public List<TimeTask> shareTimeTasks;
    public LinearLayout bottomLayout;
    public View callPop;
    public View translateHintView;
    public LiveWidgetHolder widgetHolder;
    public boolean multiring;
    public String translateLanguage;
    public boolean supportShowGift;
    public boolean handHolderStart;
    /**
     * Cleared by releaseData, which release() also calls.
     */
    public boolean dataLoaded;
    /**
     * Flipped by pop item type 18 in onPopItemClick. Each flip is persisted under
     * "live_speed_view_show" and broadcast as a FlowViewShowOrHide event.
     */
    public boolean flowViewShow;
    public boolean autoHideOpen;
    /**
     * setCurrentUserRoomInfo reschedules pollRoomInfoTask only while this is below 3.
     */
    public int pollCount;
    public boolean isTranslateChecked;
    public boolean showClickHint;
    /**
     * Posted 5000 ms after a new current-user room info arrives, when isShowOrWatch is false.
     * Cancelled in release().
     */
    public Runnable pollRoomInfoTask;
    /**
     * Posted after 30000 ms, or 5000 ms in the test environment, from setCurrentUserRoomInfo.
     * Cancelled in release().
     */
    public Runnable autoHide;
    public long appealWaitingTime;
    /**
     * 0 after release(), 1 after setStateWithTime(true, ...) and 2 after setStateWithTime(false,
     * ...).
     */
    public int appealState;
    public boolean isAppealExpire;
    public Runnable appealRunnable;
    public Runnable clickCountDownRunnable;
    public PopItemAdapter.OnPopItemClickListener popClickListener;
    public boolean appealDelay;
    public BaseLiveDC liveDC;
    public OverlayHolder overlayHolder;
    public String tag;
    public String subTag;
    public boolean isAudience;
    public boolean isLianMaiRoom;
    /**
     * Runnable that rescheduleWaitRunnable removes and reposts, so at most one copy is queued
     * through it.
     */
    public Runnable delayedRunnable;
    public boolean receivedTranslateMsg;
    /**
     * Latched true after message 4519 is sent from showGiftView, so opening the gift panel again
     * does not resend it.
     */
    public boolean giftRequested;
    public String logPrefix;
    public String pageTag;
    public boolean keepBadge;
    public boolean offlinePkPending;
    public boolean giftSent;
    public boolean voiceLiveFlag;
    public boolean bottomInitialized;
    public boolean translateEnabled;
    public boolean gameEntryLoaded;
    public boolean multiApplying;

    /**
     * Runs super(liveManager) first, then sets the fields, then builds the runnables and
     * listeners. None of these are posted or registered here. dataCenter is assigned only near the
     * end, which is fine because the listeners read it through getDataCenter when they are
     * invoked, not when they are built.
     */
    public LiveBottomHolder(LiveManager liveManager, @NonNull DataCenter dataCenter) {
        super(liveManager);
        voiceHasHintKey = "voice_has_hint";
        voiceHintPopTimesKey = "voice_hint_pop_times";
        voiceHintTipTimesKey = "voice_hint_tip_times";
        voiceHintPopDateKey = "voice_hint_pop_date";
        voiceHintTipDateKey = "voice_hint_tip_date";
        roomControlHintKey = "room_control_hint_bottom";
        // A fresh holder has no selected item, which is why this starts at -1 and not 0.
        selectedIndex = -1;
        flowViewShown = false;
        // Reminds a guest to log in once the allowed watch time is over, then repeats
        guestLoginHintRunnable = new Runnable() {
            @Override
            public void run() {
                LiveBottomHolder holder = LiveBottomHolder.this;
                // All three conditions must hold: the holder is showing, no reminder has been
                // given yet, and the user is a guest. If any of them fails, the runnable does
                // nothing and does not post itself again, so the chain stops.
                if (holder.isShowing && !isGuestLoginHinted(holder)
                        && LiveUtils.isGuest(LiveBottomHolder.this.getManager().getContext())) {
                    // The flag is set before the re-post. When the re-posted run comes due, it
                    // passes the check only if something has cleared the flag in between;
                    // otherwise it does nothing and the chain ends.
                    setGuestLoginHinted(LiveBottomHolder.this, true);
                    Logger3.d("authorList",
                            "\u6e38\u5ba2\u8eab\u4efd \u89c2\u770b\u65f6\u95f4\u5df2\u5230,\u63d0\u793a\u767b\u5f55");
                    // The delay is the guest watch limit converted to milliseconds. For example, a
                    // limit of 300 gives 300 * 1000L = 300000 ms. The L suffix makes the product a
                    // long, so a large seconds value can't overflow int arithmetic.
                    LiveBottomHolder.this.getManager().postDelayed(this,
                            CurrentUserManager.getGuestWatchLimitSeconds() * 1000L);
                }
            }
        };
        keyboardVisible = false;
        barrageActive = false;
        autoHideEnabled = false;
        inputLanguage = "en";
        isRecordStream = false;
        hasHintTip = false;
        hasHintHide = false;
        languageChangeState = false;
        isListening = false;
        isRegisterReceiver = false;
        isFirstCreateFlowView = true;
        nextAppealTime = 0L;
        appealPending = false;
        logTag = "LiveBottomHolder";
        canShowGiftGuide = true;
        isVoiceClose = false;
        languageBtnClick = false;
        clickCount = 0;
        isHideOtherIcon = false;
        hasSoftItem2 = false;
        isFilterTrue = false;
        // Forwards the new checked state first and records the click event second. Android calls
        // this listener for programmatic setChecked changes as well as user taps, so those also
        // produce the event.
        googleVoiceCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                onGoogleVoiceSwitchChanged(LiveBottomHolder.this, isChecked);
                EventTracker.onEvent(LiveBottomHolder.this.getManager().getContext(), "chatroom_google_voice_click");
            }
        };
        // The translate pop's voice switch (scVoice, which initTranslatePopup gives checkedChangeListener) takes it.
        checkedChangeListener = googleVoiceCheckedListener;
        isFilterAllowed = false;
        // Ticks once a second until the activity finishes
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // The finishing check is the only stop condition. While the activity is alive, the
                // runnable ticks and then posts itself 1000 ms later. Because each delay starts
                // after onTimerTick returns, slow ticks make the interval drift past one second.
                // If onTimerTick throws, nothing is posted again and the ticking stops.
                if (!LiveBottomHolder.this.getManager().getContext().isFinishing()) {
                    onTimerTick(LiveBottomHolder.this);
                    LiveBottomHolder.this.getManager().postDelayed(this, 1000L);
                }
            }
        };
        hasShowVoiceHint = false;
        isAvatarOnMic = false;
        // Runs once per post and never posts itself again. The watch count is increased before
        // onWatchEffective is called, so that call, and the log line after it, see the new count.
        watchEffectiveRunnable = new Runnable() {
            @Override
            public void run() {
                increaseWatchLiveCount(LiveBottomHolder.this);
                onWatchEffective(LiveBottomHolder.this);
                Logger3.d(getLogTag(LiveBottomHolder.this),
                        "watchEffectiveRunnable watchLiveCount " + getWatchLiveCount(LiveBottomHolder.this));
            }
        };
        // Marks the delay as reached before calling onWatchDelayReached, so that handler already
        // sees the flag set to true.
        watchDelayRunnable = new Runnable() {
            @Override
            public void run() {
                setWatchDelayReached(LiveBottomHolder.this, true);
                onWatchDelayReached(LiveBottomHolder.this);
            }
        };
        isFirstRoomSet = true;
        mirrorAllowed = false;
        isDoubleClickHintShown = false;
        // Wraps updateBottomLayout in a Runnable, so one instance can be both posted and later
        // removed from the handler.
        bottomLayoutRunnable = () -> updateBottomLayout(false);
        // onSoftClose posts this once the keyboard has closed: the keyboard's layout is undone.
        softCloseTask = this::hideBadgeView;
        giftBlocked = false;
        pendingClickFlag = false;
        guideShown = false;
        initBottomIconsFlag = "";
        manorDownShowSwitch = true;
        hideAfterPop = false;
        avatarQualityActive = false;
        lastPkUpdateTime = 0L;
        positionOffsetY = 0;
        badgeTextShown = false;
        multiLiving = false;
        // Like showHideRunnable below, this is a stable Runnable instance around a helper call, so
        // the same object can be posted and later cancelled.
        hideHintRunnable = new Runnable() {
            @Override
            public void run() {
                onHideHint(LiveBottomHolder.this);
            }
        };
        showHideRunnable = new Runnable() {
            @Override
            public void run() {
                onShowHide(LiveBottomHolder.this);
            }
        };
        // Catches every Exception from handlePopItemClick, prints the stack trace and logs the
        // message. A failing item therefore leaves the click without effect instead of letting the
        // exception leave the adapter callback.
        popItemClickListener = new PopItemAdapter.OnPopItemClickListener() {
            @Override
            public void onItemClick(PopItemModel model) {
                try {
                    LiveBottomHolder.this.onPopItemClick(model);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Logger3.d(getLogTag(LiveBottomHolder.this), "onPopItemClickListener error = " + e1.getMessage());
                }
            }
        };
        // The more panel's items (initMorePopItems' adapters, which read itemClickListener) take the same click.
        itemClickListener = popItemClickListener::onItemClick;
        // Has no try/catch, unlike popItemClickListener, so anything thrown by onSubPopItemClick
        // reaches whoever invoked the listener.
        subPopItemClickListener = new PopItemAdapter.OnPopItemClickListener() {
            @Override
            public void onItemClick(PopItemModel model) {
                onSubPopItemClick(LiveBottomHolder.this, model);
            }
        };
        // The viewer's more panel (gameHolder) hands its items' clicks to the input pop's handler.
        popClickListener = subPopItemClickListener;
        shareRedPackChecked = false;
        moreTypeClickListener = new Function1<LiveMoreType, Unit>() {
            @Override
            public Unit invoke(LiveMoreType type) {
                Logger3.d("LiveBottomHolder", "click more btn " + type);
                // Only the Locking/UNLocking branch reads or writes this flag; every other case
                // ignores it.
                boolean canScroll = true;
                switch (type) {
                    case FieldControl:
                        {
                            LiveBottomHolder holder = LiveBottomHolder.this;
                            // Returns early when roomInfo is null. Otherwise it sends message 2026
                            // carrying a UserLabelList request built from the current room id, the
                            // author uid and the single FIELD_CONTROL_LABEL label.
                            if (holder.roomInfo == null) {
                                return null;
                            }
                            holder.getManager()
                                    .sendMessage(LiveBottomHolder.this.getManager()
                                    .obtainMessage(2026,
                                    UserLabelList.Request.newBuilder().setRoomId(RoomInfoManager.INSTANCE.getRoomId())
                                    .setRuid(LiveBottomHolder.this.getAuthorUid()).addLabels(LiveUtils.FIELD_CONTROL_LABEL).build()));
                            break;
                        }
                    case EditTitle:
                        {
                            LiveBottomHolder holder = LiveBottomHolder.this;
                            // The title holder is created lazily on the first click and reused
                            // later. addHolder runs on every click, whether the holder was just
                            // created or already existed, and then the window opens with the
                            // current room title.
                            if (holder.titleModifyHolder == null) {
                                holder.titleModifyHolder = new LiveRoomTitleModifyHolder(holder.getManager());
                            }
                            holder.addHolder(holder.titleModifyHolder);
                            holder.titleModifyHolder.showModifyWindow(holder.roomInfo.getRoomTitle());
                            break;
                        }
                    case Wallpaper:
                        // Only this case and Game close the more pop themselves. The other cases
                        // leave the pop as it is.
                        LiveBottomHolder.this.sendEmptyMsg(4151);
                        dismissMorePop(LiveBottomHolder.this);
                        break;
                    case Chat:
                        {
                            // The soft keyboard is opened 200 ms after the click, not right away;
                            // RegicideBroadcast below waits 500 ms and also switches the input to
                            // broadcast mode.
                            LiveBottomHolder.this.getManager().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LiveBottomHolder.this.showSoft();
                                }
                            }, 200L);
                            break;
                        }
                    case MyRoom:
                        ActivityNavigator.openUrl(LiveBottomHolder.this.getManager().getContext(),
                                APIConfigs.getH5MyRoomUrl(RoomInfoManager.INSTANCE.getRoomId()));
                        break;
                    case VoiceOpen:
                        // VoiceOpen and VoiceClose make the same onVoiceSwitch call, so the result
                        // depends on the handler's own current state, not on which of the two
                        // types was clicked.
                        getDataCenter(LiveBottomHolder.this).getMediaStateManager().onVoiceSwitch();
                        break;
                    case VoiceClose:
                        getDataCenter(LiveBottomHolder.this).getMediaStateManager().onVoiceSwitch();
                        break;
                    case Share:
                        showSharePop(LiveBottomHolder.this);
                        break;
                    case Translation:
                        // Translation is one of eight types that return early for guests, along
                        // with ScreenRecording, ShareRedEnvelopes, LuckyGift, OpenGuard,
                        // VIPPrivileges, PrivateLetter and Car. All other types still run for
                        // guests.
                        if (LiveUtils.isGuest(LiveBottomHolder.this.getManager().getContext())) {
                            return null;
                        }
                        // Opens the translation pop with true and false as its two flags.
                        LiveBottomHolder.this.showTranslationPop(true, false);
                        break;
                    case LiveRoomSettings:
                        // Opens the route directly, with no guest check and without closing the
                        // more pop first.
                        Router.create("router://scheme.ixdevex.module/gift/setting")
                                .open(LiveBottomHolder.this.getManager().getContext());
                        break;
                    case ScreenRecording:
                        {
                            if (LiveUtils.isGuest(LiveBottomHolder.this.getManager().getContext())) {
                                return null;
                            }
                            LiveBottomHolder.this.getManager().sendEmptyMessage(2063);
                            break;
                        }
                    case Locking:
                    case UNLocking:
                        {
                            // Toggles whether the room can be scrolled away from
                            int live_scroll_lock_hint;
                            // Locking and UNLocking share one branch that flips the current static
                            // flag, whichever type was clicked. If canScrollRoom is true, the lock
                            // hint is shown and canScroll becomes false. If it is false, the
                            // unlock hint is shown and canScroll keeps its starting value of true.
                            // The result is written both to LiveUtils.canScrollRoom and through
                            // CurrentUserManager.setCanScrollRoom, so the two stay in step.
                            if (LiveUtils.isCanScrollRoom) {
                                live_scroll_lock_hint = com.ixdevex.uplive.live.R.string.live_scroll_lock_hint;
                                canScroll = false;
                            } else {
                                live_scroll_lock_hint = com.ixdevex.uplive.live.R.string.live_scroll_unlock_hint;
                            }
                            LiveBottomHolder.this.getManager().showToastLong(live_scroll_lock_hint);
                            LiveUtils.isCanScrollRoom = canScroll;
                            CurrentUserManager.setCanScrollRoom(canScroll);
                            Logger3.d(getLogTag(LiveBottomHolder.this), "TYPE_LOCK onItemClick isCanScrollRoom-->" + canScroll);
                            break;
                        }
                    case Minimize:
                        LiveBottomHolder.this.sendEmptyMsg(4121);
                        break;
                    case AudioMode:
                        // Audio and video mode changes go through only when the data center is a
                        // LiveDataCenter. With any other DataCenter type, both cases do nothing.
                        if (getDataCenter(LiveBottomHolder.this) instanceof LiveDataCenter) {
                            ((LiveDataCenter) getDataCenter(LiveBottomHolder.this)).onAudioModeEvent(true);
                        }
                        break;
                    case VideoMode:
                        if (getDataCenter(LiveBottomHolder.this) instanceof LiveDataCenter) {
                            ((LiveDataCenter) getDataCenter(LiveBottomHolder.this)).onAudioModeEvent(false);
                        }
                        break;
                    case RoomRefresh:
                        {
                            // RoomRefresh, TrueLoveGroup, OpenGuard, ScreenRecording and
                            // ShareRedEnvelopes all just send an empty numbered message to the
                            // manager. Whatever each of them does happens in that message's
                            // handler.
                            LiveBottomHolder.this.getManager().sendEmptyMessage(4220);
                            break;
                        }
                    case Expression:
                        showEmojiPanel(LiveBottomHolder.this);
                        break;
                    case ShareRedEnvelopes:
                        {
                            if (LiveUtils.isGuest(LiveBottomHolder.this.getManager().getContext())) {
                                return null;
                            }
                            LiveBottomHolder.this.getManager().sendEmptyMessage(1055);
                            break;
                        }
                    case Manor:
                        {
                            // Passes the half-screen manor URL as the payload of message 4075,
                            // while Game below sends the crowd-founding URL with message 4091.
                            String halfScreenManorUrl = CurrentUserManager.getManorUrl(LiveBottomHolder.this.getAuthorUid(), true);
                            LiveBottomHolder.this.sendMsg(4075, halfScreenManorUrl);
                            break;
                        }
                    case Game:
                        LiveBottomHolder.this.sendMsg(4091, APIConfigs.getCrowdFoundingUrl());
                        dismissMorePop(LiveBottomHolder.this);
                        break;
                    case LuckyGift:
                        {
                            if (LiveUtils.isGuest(LiveBottomHolder.this.getManager().getContext())) {
                                return null;
                            }
                            // The page to load travels to the common web activity as a
                            // WebViewModel stored under the "webView" extra key.
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("webView", new WebViewModel(APIConfigs.getLuckyGiftGuideUrl()));
                            Router.create("router://scheme.ixdevex.module/webView/activity/common_web")
                                    .addExtras(bundle).open(LiveBottomHolder.this.getManager().getContext());
                            break;
                        }
                    case TrueLoveGroup:
                        {
                            LiveBottomHolder.this.getManager().sendEmptyMessage(4104);
                            break;
                        }
                    case Family:
                        ActivityNavigator.openFamily(LiveBottomHolder.this.getManager().getContext());
                        break;
                    case OpenGuard:
                        {
                            if (LiveUtils.isGuest(LiveBottomHolder.this.getManager().getContext())) {
                                return null;
                            }
                            LiveBottomHolder.this.getManager().sendEmptyMessage(2066);
                            break;
                        }
                    case ExclusiveMember:
                        ActivityNavigator.openExclusiveMember(LiveBottomHolder.this.getManager().getContext());
                        break;
                    case VIPPrivileges:
                        if (LiveUtils.isGuest(LiveBottomHolder.this.getManager().getContext())) {
                            return null;
                        }
                        Router.create("router://scheme.ixdevex.module/user/vip/grade")
                                .open(LiveBottomHolder.this.getManager().getContext());
                        break;
                    case Message:
                        getImListHolder(LiveBottomHolder.this).addMessageListFragment();
                        break;
                    case PrivateLetter:
                        if (LiveUtils.isGuest(LiveBottomHolder.this.getManager().getContext())) {
                            return null;
                        }
                        LiveBottomHolder.this.openPrivateMessage();
                        break;
                    case RegicideBroadcast:
                        {
                            LiveBottomHolder.this.getManager().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LiveBottomHolder.this.showSoft();
                                    getInputHolder(LiveBottomHolder.this).showBroadcastInput();
                                }
                            }, 500L);
                            break;
                        }
                    case TaskCenter:
                        ActivityNavigator.openTaskCenter(LiveBottomHolder.this.getManager().context);
                        break;
                    case Car:
                        // Car and PropsMall open the same props mall page, but only Car blocks
                        // guests first.
                        if (LiveUtils.isGuest(LiveBottomHolder.this.getManager().getContext())) {
                            return null;
                        }
                        ActivityNavigator.openPropsMall(LiveBottomHolder.this.getManager().getContext());
                        break;
                    case PropsMall:
                        ActivityNavigator.openPropsMall(LiveBottomHolder.this.getManager().getContext());
                        break;
                    case Backpack:
                        {
                            Bundle bundle = new Bundle();
                            // Opens the pack route with the "expired" extra set to false.
                            bundle.putBoolean("expired", false);
                            Router.create("router://scheme.ixdevex.module/user/pack").addExtras(bundle)
                                    .open(LiveBottomHolder.this.getManager().getContext());
                            break;
                        }
                    case FloatWindowSetting:
                        // Shows the float window setting pop anchored to moreBtnView, but only
                        // when a game holder exists. Any exception is printed and swallowed, so a
                        // failure here leaves the click without effect.
                        try {
                            if (getGameHolder(LiveBottomHolder.this) != null) {
                                getGameHolder(LiveBottomHolder.this).getFloatWindowSettingPop()
                                        .showPop(LiveBottomHolder.this.moreBtnView);
                            }
                            break;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            break;
                        }
                    // Any LiveMoreType not listed above falls through to here and does nothing.
                    default:
                        break;
                }
                return null;
            }
        };
        // Set after all the listeners are built. contentViewConfig comes next, and
        // initBottomConfig runs only after both, so anything it reads from them is already in
        // place.
        this.dataCenter = dataCenter;
        // The same room, under the name the bar's views and child holders use.
        liveRoomPresenter = dataCenter;
        contentViewConfig = new ContentViewConfig();
        getBottomHolderConfig();
        // For occ-styled or voice-styled rooms, a LiveOccBottomHolder is built, kept in
        // occBottomHolder and registered through addHolder. For every other room occBottomHolder
        // stays null, so code that reads it must check for null.
        if (LiveUtils.isOccStyle() || isVoiceStyle()) {
            addHolder(occBottomHolder = new LiveOccBottomHolder(liveManager));
        }
    }

    /**
     * Builds the ordered holder list for bottomPopItems, keyed by item type. If two items share a
     * type, the same holder is added twice. For example, types [0, 5, 0] give defaultIconHolder,
     * the holder for 5, then defaultIconHolder again. The argument is used only in the log tag
     * handed to postBottomIcons.
     */
    private void initBottomIcons(long l) {
        if (iconHolderMap == null) {
            iconHolderMap = new HashMap<>();
        }
        List<BottomIconHolder> resultHolders = new ArrayList<>();
        if (RtlUtils.isNotEmpty(bottomPopItems)) {
            for (PopItemModel popItem : bottomPopItems) {
                int type = popItem.getType();
                BottomIconHolder icon = iconHolderMap.get(type);
                if (icon == null) {
                    // Type 0 always resolves to defaultIconHolder, even when the map lacks an
                    // entry for it, so only one type 0 view ever exists.
                    if (type == 0) {
                        if (defaultIconHolder == null) {
                            defaultIconHolder = new BottomIconHolder(getManager(), popItem, bottomBtnLayout, this);
                        }
                        icon = defaultIconHolder;
                    } else {
                        icon = new BottomIconHolder(getManager(), popItem, bottomBtnLayout, this);
                    }
                    iconHolderMap.put(type, icon);
                }
                // Cached holders are reset as well, so they pick up the current item's icon and
                // data.
                icon.reset(popItem);
                resultHolders.add(icon);
            }
        }
        // The tag ties the log line to the post. For example, room 42 with l = 1000 gives
        // "roomId_42_timeMillis 1000".
        String currentRoomId = "roomId_" + RoomInfoManager.INSTANCE.getRoomId() + "_timeMillis " + l;
        LiveLogger.info("LiveBottomHolderInitIconView initBottomIconsView tag = " + currentRoomId + " , iconSize = " + resultHolders.size());
        postBottomIcons(resultHolders, currentRoomId);
    }

    /**
     * Loads the persisted hint flags. Once the single-tap hint has been shown, the double-tap hint
     * is also marked and saved as shown, so it never follows the single-tap one. The double-tap
     * hint additionally needs both the click-hide and double-click-hide switches enabled.
     */
    private void initViewState() {
        TimeMesureUtil.INSTANCE.record("live_watch_oncreate");
        hasShowClickHint = CurrentUserManager.hasShowClickHint();
        if (hasShowClickHint) {
            hasShowDoubleClickHint = true;
            CurrentUserManager.saveDoubleClickHintShown();
        } else {
            hasShowDoubleClickHint = CurrentUserManager.hasShowDoubleClickHint();
        }
        LiveLogger.debug(logTag, "init view init hasShowClickHint = " + hasShowClickHint + " ,hasShowDoubleClickHint = " + hasShowDoubleClickHint);
        canShowDoubleClickHint = CurrentUserManager.isDoubleClickHideEnabled() && CurrentUserManager.isClickHideEnabled();
    }

    /**
     * Toggles voice through the media state manager; the view argument is not read.
     */
    private void onMicPermissionGranted(View view) {
        LiveLogger.debug(logTag, "麦克风权限已具备");
        liveRoomPresenter.getMediaStateManager().onVoiceSwitch();
    }

    /**
     * Toggles video through the media state manager; the view argument is not read.
     */
    private void onCameraPermissionGranted(View view) {
        LiveLogger.debug(logTag, "相机权限已具备");
        liveRoomPresenter.getMediaStateManager().onVideoSwitch();
    }

    /**
     * 更新底部 btns 布局
     */
    private void refreshBottomLayout() {
        // State is refreshed first so that the layout pass uses the updated button set.
        refreshBottomState();
        refreshBottomButtonsLayout();
    }

    /**
     * Returns silently when there is no manager or context, or the activity is finishing.
     * Otherwise it closes every popup before opening the keyboard and filling the input with
     * content.
     */
    private void sendRoomMessage(String content) {
        if (getManager() == null || getManager().getContext() == null || getManager().getContext().isFinishing()) {
            return;
        }
        dismissAllPops();
        showSoft();
        roomController.showInput(content);
    }

    /**
     * Opens the keyboard and then inserts an @-mention of the user into the input.
     */
    private void showUserInfo(Constant.UserInfo user) {
        showSoft();
        roomController.atUser(user);
    }

    /**
     * Points a down-arrow bubble at the avatar button and auto-cancels it after 3000 ms. The shown
     * flag is set afterwards so scheduleAvatarHint will not post it again.
     */
    private void showAvatarActionHint() {
        TipBubbleFactory.showTip(avatarActionBtn, R.string.avatar_props_living_760_1, BubbleStyle.ArrowDirection.Down,
                getManager().getColor(R.color.live_pop_hint_bg_color),
                getManager().getColor(R.color.live_pop_hint_txt_color))
                .setCancelOnLater(3000L);
        LiveLogger.debug(logTag, "Showing showAvatarActionBtnHint Pop");
        AvatarHintConfig.setHintShown(true);
    }

    private void showCrowdFoundingHint() {
        // Shows only if the holder is visible or isShowOrWatch is set, the room is showing and not
        // ended, and the activity is alive.
        if ((isVisible() || isShowOrWatch) && isShowing && !liveRoomPresenter.isShowEnd() && !getManager().getContext().isFinishing()) {
            // In a chat-GPT room, a holder without isShowOrWatch gets the hint only when that hint
            // is enabled for the user.
            if (!isShowOrWatch && isChatGptLiveRoom() && !CurrentUserManager.isChatGptHintEnabled()) {
                return;
            }
            // 每天只提示一次
            String hintKey = "crowd_founding_hint" + TimeFormatter.formatDay(System.currentTimeMillis() / 1000L);
            crowdHintPop = TipBubbleFactory.showTip(crowdFoundingIconHolder.getBtnBottomItem(), R.string.crow_game_hint,
                    BubbleStyle.ArrowDirection.Down,
                    getManager().getColor(R.color.live_pop_hint_bg_color),
                    getManager().getColor(R.color.live_pop_hint_txt_color));
            // Registered so the shared popup handling can see it. Its dismissal continues the hint
            // chain through onHintFinished.
            addPopupWindow(crowdHintPop);
            CurrentUserManager.putBoolean(hintKey, Boolean.TRUE);
            crowdHintPop.setOnDismissListener(this::onHintFinished);
            LiveLogger.debug(logTag, "showCrowedFoundingHint show save key" + hintKey);
        }
    }

    /**
     * When another popup is up, the hint is skipped and the chain moves on through onHintFinished.
     * The hint is only shown when the given holder is the crowd-funding one, and it is posted to
     * that view's queue so the anchor is laid out first.
     */
    private void checkShowCrowdFoundingHint(BottomIconHolder holder) {
        LiveRoomPresenter presenter = dcController;
        if (presenter != null && presenter.isOtherPopShowing()) {
            onHintFinished();
            return;
        }
        BottomIconHolder iconHolder = crowdFoundingIconHolder;
        if (iconHolder != null && iconHolder == holder && iconHolder.getView() != null) {
            crowdFoundingIconHolder.getView().post(this::showCrowdFoundingHint);
        }
    }

    /**
     * Uses the same visibility and chat-GPT gating as the crowd-funding hint. Unlike the other
     * hints, the white bubble is kept only in dialogPopupWindow, without addPopupWindow or a
     * dismiss listener.
     */
    private void showGiftGuideHint() {
        LiveLogger.debug(logTag, "显示礼物引导弹窗 isvisible " + isVisible() + ",isShowEnd=" + liveRoomPresenter.isShowEnd());
        if ((isVisible() || isShowOrWatch) && isShowing && !liveRoomPresenter.isShowEnd() && !getManager().getContext().isFinishing()) {
            if (!isShowOrWatch && isChatGptLiveRoom() && !CurrentUserManager.isChatGptHintEnabled()) {
                return;
            }
            dialogPopupWindow = TipBubbleFactory.showTip(giftGuideAnchor, R.string.live_gift_guide_show_hint, BubbleStyle.ArrowDirection.Down,
                    getManager().getColor(R.color.white),
                    getManager().getColor(R.color.txt_black_3_white));
        }
    }

    /**
     * Restarts a 5000 ms countdown. Any pending run is removed first, so at most one
     * onHideCountdownEnd is queued.
     */
    private void startHideCountdown() {
        stopHideCountdown();
        if (hideCountdownTask == null) {
            hideCountdownTask = this::onHideCountdownEnd;
        }
        getManager().postDelayed(hideCountdownTask, 5000L);
    }

    private void showNewMoreBtnHint() {
        // Closes any earlier bubble so only one more-button hint exists.
        if (multiHintPop != null) {
            multiHintPop.dismiss();
        }
        multiHintPop = TipBubbleFactory.showTip(moreBtnImage, R.string.multi_hint_show, BubbleStyle.ArrowDirection.Down,
                getManager().getColor(R.color.live_pop_hint_bg_color),
                getManager().getColor(R.color.live_pop_hint_txt_color));
        addPopupWindow(multiHintPop);
        // Persisted as soon as it is shown, not when dismissed.
        CurrentUserManager.saveMoreBtnHintShown();
        LiveLogger.debug(logTag, "Showing showNewMoreBtnHint Pop");
        multiHintPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onHintFinished();
            }
        });
    }

    /**
     * Each popup is dismissed only while the activity is not finishing.
     */
    public void dismissPopups() {
        if (bottomMenuPop != null && !getManager().getContext().isFinishing()) {
            bottomMenuPop.dismiss();
        }
        if (conferencePopup != null && !getManager().getContext().isFinishing()) {
            conferencePopup.dismiss();
        }

        if (conferencePopup != null && !getManager().getContext().isFinishing()) {
            conferencePopup.dismiss();
        }
    }

    /**
     * Needs the avatar debug switch. On top of that, either a permanent live where the author is
     * in their own room, or isShowOrWatch in a game-mode room.
     */
    public final boolean canShowAvatarAction() {
        return DebugUtils.isAvatarEnabled()
                && ((isPermanentLive() && isAuthorInSelfRoom()) || (isShowOrWatch && RoomInfoManager.INSTANCE.isGameModeRoom()));
    }

    /**
     * Closes the share popup first, then the beautify popup and its config panel.
     */
    public void dismissBeautifyPops() {
        dismissBottomPop();
        if (beautifyPop != null) {
            beautifyPop.dismiss();
        }
        if (beautifyConfig != null) {
            beautifyConfig.dismiss();
        }
    }

    /**
     * A null or empty list only shows a network error toast. The dialog is created once and
     * reused, and the preview listener is set again on every call.
     */
    public void showWallPaperDialog(List<LiveWallPaperModel> modelList) {
        if (RtlUtils.isNotEmpty(modelList)) {
            if (wallPaperDialog == null) {
                wallPaperDialog = new WallPaperMainDialog(liveRoomPresenter, getManager());
            }
            wallPaperDialog.showDialog(modelList);
            wallPaperDialog.setOnPreviewListener(new WallPaperMainDialog.OnPreviewListener() {
                @Override
                public void onStartPreview(String url) {
                    // Preview events are forwarded only when the dispatcher is a HostControlDc;
                    // otherwise they are ignored.
                    if (getEventDispatcher(LiveBottomHolder.this) instanceof HostControlDc) {
                        ((HostControlDc) getEventDispatcher(LiveBottomHolder.this)).startPreview(url);
                    }
                }

                @Override
                public void onCancelPreview() {
                    if (getEventDispatcher(LiveBottomHolder.this) instanceof HostControlDc) {
                        ((HostControlDc) getEventDispatcher(LiveBottomHolder.this)).cancelPreview();
                    }
                }
            });
        } else {
            getManager().showNetErrorToast();
        }
    }

    public void updateGiftBanner(GiftBannerResponse giftBannerResponse) {
        if (giftHolder != null) {
            giftHolder.updateGiftBanner(giftBannerResponse);
        }
    }

    public void dismissOptionDialog() {
        if (shareHolder != null) {
            shareHolder.dismiss();
        }
    }

    /**
     * The gift holder is told only about a non-null request, but the input controller always
     * receives it, null included.
     */
    public void onWhisperBuySuccess(LiveGiftRequest giftRequest) {
        if (giftHolder != null && giftRequest != null) {
           giftHolder.onBuyResponse(giftRequest,"onWhisperBuyResponse");
        }
        roomController.onWhisperBuy(giftRequest);
    }

    public void updateGiftGoldInfo(GiftGoldLabelListResponse giftGoldInfo) {
        LiveLogger.debug("GiftGold","update gift gold info ");
        if (giftHolder != null) {
            giftHolder.updateGoldLabels(giftGoldInfo);
        }
    }

    /**
     * Despite the name, it only closes sharePopupWindow.
     */
    public void dismissBottomPop() {
        LiveLogger.debug("liveShareHOlder", "livebottom holder dismiss");
        if (null != sharePopupWindow) {
            sharePopupWindow.dismiss();
        }
    }

    /**
     * Returns true once per set flag, clearing it so the next call returns false.
     */
    public boolean consumePendingClick() {
        if (pendingClickFlag) {
            pendingClickFlag = false;
            return true;
        }
        return false;
    }

    public final void toggleTranslate(boolean on) {
        // In a CN country both translate switches are forced off and an alert is shown whatever
        // value on has.
        if (isCnCountry()) {
            translateSwitch2.setChecked(false);
            translateSwitch.setChecked(false);
            showTranslateAlert();
            return;
        }
        if (on) {
            // Without preferences, turning translate on does nothing.
            if (sharePreference == null) {
                return;
            }
            // After the first-time alert has been handled, turning on just shows a toast and sends
            // message 2017 with request 1 after 500 ms.
            if (sharePreference.getBoolean("voice_has_hint", false)) {
                dismissBottomPop();
                getManager().showToastLong(R.string.live_has_open_translate);
                getManager().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getManager().sendMessage(getManager()
                                .obtainMessage(2017, buildTranslateActionnRequest(1)));
                    }
                }, 500L);
            } else {
                // First time only: cancel unchecks the switch, try checks it and sends 2017 with
                // request 1. Cancel, try and back-cancel all store voice_has_hint, so the alert
                // never appears again.
                getManager().showAlert(R.string.live_traslae_hint_title, R.string.live_traslae_hint_msg, R.string.cancel, R.string.live_trans_hint_try,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissBottomPop();
                                setTranslateChecked(false);
                                SharePrefs prefs = sharePreference;
                                if (prefs == null) {
                                    return;
                                }
                                prefs.putBoolean("voice_has_hint", true);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissBottomPop();
                                getSoundSwitchView(LiveBottomHolder.this).setChecked(true);
                                getManager().sendMessage(getManager()
                                        .obtainMessage(2017, buildTranslateActionnRequest(1)));
                                SharePrefs prefs = sharePreference;
                                if (prefs == null) {
                                    return;
                                }
                                prefs.putBoolean("voice_has_hint", true);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setTranslateChecked(false);
                        SharePrefs prefs = sharePreference;
                        if (prefs == null) {
                            return;
                        }
                        prefs.putBoolean("voice_has_hint", true);
                    }
                });
            }
        } else {
            dismissBottomPop();
            // Turning off sends message 2017 with request 4 immediately.
            getManager().sendMessage(getManager().obtainMessage(2017, buildTranslateActionnRequest(4)));
        }
    }

    /**
     * Posts the avatar hint only if it has not been shown. Any exception is logged and swallowed.
     */
    public final void scheduleAvatarHint() {
        try {
            if (avatarActionBtn == null) return;
            if (!AvatarHintConfig.isHintShown()) {
                avatarActionBtn.post(this::showAvatarActionHint);
            }
        } catch (Exception e) {
            LiveLogger.error(e);
        }
    }

    public void updateLianMaiList(List<LiveLianMaiModel> liveLianMaiList) {
        if (lianMaiHolder != null) {
            lianMaiHolder.setData(liveLianMaiList);
        }
    }

    /**
     * ScreenRecording: inside the target region it follows isScreenRecordEnabled(0); elsewhere it
     * is hidden for private or paid rooms, and always hidden for OBS rooms. For example, a free
     * public non-OBS room outside the region gives true. Game needs the game switch and
     * gameEntrySwitch == 1. Every other type is visible.
     */
    public Boolean isMoreTypeVisible(LiveMoreType moreType) {
        if (moreType == LiveMoreType.ScreenRecording) {
            boolean isHostLevelVisible;
            if (RegionUtil.isTargetRegion(CurrentUserManager.getCountryCode())) {
                isHostLevelVisible = CurrentUserManager.isScreenRecordEnabled(0);
            } else {
                RoomInfoManager roomInfoManager = RoomInfoManager.INSTANCE;
                isHostLevelVisible = !roomInfoManager.isPrivateLive() && !roomInfoManager.isPayLive();

            }
            return isHostLevelVisible && !RoomInfoManager.INSTANCE.isOBS();
        } else if (moreType == LiveMoreType.Game) {
            return CurrentUserManager.isGameIconEnabled() && LiveUtils.gameEntrySwitch == 1;
        }
        return true;
    }

    public void enableTranslate() {
        // Only the first translate switch is checked here.
        translateSwitch.setChecked(true);
        roomController.setTranslateOn(true);
        getManager().showToastLong(R.string.live_translate_open_success_hint);
    }

    /**
     * The quality holder is created, bound to rootView and registered with addHolder once, then
     * shown on every call.
     */
    public void showAvatarPictureQuality() {
        if (avatarQualityHolder == null) {
            avatarQualityHolder = new LiveAvatarPictureQualityHolder(getManager());
            avatarQualityHolder.initViews(rootView);
            addHolder(avatarQualityHolder);
        }
        avatarQualityHolder.show();
    }

    public void refreshBottomHolder() {
        if (giftHolder != null) {
            giftHolder.refresh();
        }
    }

    public void sendCrowdFoundingRequest() {
        // Does nothing when the network is unavailable; otherwise it sends message 4091 with the
        // crowd-funding URL.
        if (LiveUtils.isNetworkUnavailable(getManager().getContext())) {
            return;
        }
        sendMsg(4091, APIConfigs.getCrowdFoundingUrl());
    }

    /**
     * 调整底部按钮区域的布局
     */
    public void refreshBottomButtonsLayout() {
        // Only while no gift popup is showing does the background become visible. If a Unity game
        // holder exists, its bottom margin is set to the game view height.
        if (!isShowingGiftPop()) {
            backgroundView.setVisibility(View.VISIBLE);
            if (liveRoomPresenter != null && liveRoomPresenter.getUnityGameHolder() != null) {
                ViewGroup.MarginLayoutParams backgroundLayout =
                        backgroundView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) backgroundView.getLayoutParams() : null;
                if (backgroundLayout == null) {
                    // Layout params that are not margin params are replaced with new MATCH_PARENT
                    // by WRAP_CONTENT ones, dropping the previous params.
                    backgroundLayout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                backgroundLayout.bottomMargin = liveRoomPresenter.getUnityGameHolder().getVideoRoomGameHeight();
                backgroundView.setLayoutParams(backgroundLayout);
            }
        }

        if (bottomView == null) {
            return;
        }
        // Button params are applied only once bottomView exists.
        getBottomHolderConfig().setBottomLlBtnsParams(bottomView, bottomBtnLayout);
    }

    public final void refreshMoreGames() {
        if (barrageItem != null) {
            // Four icons, chosen by barrage state and by whether the new bottom style is on.
            barrageItem.setIconResId(barrageActive ? (LiveUtils.isNewBottomStyle ? R.mipmap.live_icon_barrage_new : R.mipmap.live_icon_barrage) : (LiveUtils.isNewBottomStyle ? R.mipmap.live_icon_barrage_s_new :R.mipmap.live_icon_barrage_s));
        }
    }

    /**
     * Landscape always uses the landscape background. Portrait is transparent under the new bottom
     * style or the transparent debug option.
     */
    public final int getBackgroundRes() {
        if (isLandscape()) {
            return R.drawable.live_bottom_btns_bg_lanscape;
        } else {
            if (LiveUtils.isNewBottomStyle || DebugUtils.isTransparentBottom()) {
                return R.drawable.transparent_drawable;
            } else {
                return R.drawable.live_bottom_btns_bg;
            }
        }
    }

    /**
     * Removes only the first item of that type and reports whether one was removed; later
     * duplicates remain.
     */
    public final boolean removeHiddenPopItem(int type) {
        if (RtlUtils.isNotEmpty(allPopItems)) {
            for (Iterator<PopItemModel> iterator = allPopItems.iterator(); iterator.hasNext(); ) {
                PopItemModel popItem = iterator.next();
                if (popItem.getType() == type) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    public final void showClickHintIfCan() {
        if (isShowingOtherPop) {
            LiveLogger.debug(logTag, "showClickHintIfCan isShowing other pop");
            return;
        }
        LiveLogger.debug(logTag, "showClickHintIfCan hasShowClickHint = " + hasShowClickHint + " ,hasWatchThirtySeconds = " + hasWatchThirtySeconds);
        // The flag is set and persisted before the view is built, so the hint is offered once per
        // user.
        if (!hasShowClickHint && hasWatchThirtySeconds) {
            hasShowClickHint = true;
            CurrentUserManager.saveClickHintShown();
            ViewGroup group = (ViewGroup) rootView.findViewById(R.id.rlLive);
            // Inflated against rlLive for its layout params but not attached, then added full-size
            // so it covers the room view.
            clickHintView = LayoutInflater.from(getManager().getContext())
                    .inflate(R.layout.live_click_hide_hint, group, false);
            ((PPImageView) clickHintView.findViewById(R.id.ppHintIcon))
                    .setAutoPlayUrl(LiveRemoteResourceUtils.GESTURE_ICON_ON_TAP);
            TextView hintText = (TextView) clickHintView.findViewById(R.id.txtClickHideHint);
            if (hintText != null) {
                hintText.setText(isShowOrWatch ? R.string.click_hide_hint_show : R.string.click_hide_hint);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            group.addView(clickHintView, params);
            clickHintShowing = true;
            // A tap hides the hint early; otherwise clickHintHideTask hides it after 3000 ms.
            clickHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideClickHint(LiveBottomHolder.this);
                }
            });
            getManager().postDelayed(clickHintHideTask, 3000L);
        }
    }

    public final void hideBottomSheet() {
        if (avoidItem != null) {
            // Four icons, chosen by whether any avoid option is selected and by the bottom style.
            avoidItem.setIconResId(RtlUtils.isNotEmpty(avoidSelectList) ? (LiveUtils.isNewBottomStyle ? R.mipmap.live_game_icon_message_new : R.mipmap.live_game_icon_message_s) : (LiveUtils.isNewBottomStyle ? R.mipmap.live_game_icon_message_s_new : R.mipmap.live_game_icon_message));
        }
    }

    /**
     * Created lazily and kept for the holder's lifetime.
     */
    public LiveBottomHolderConfig getBottomHolderConfig() {
        if (bottomHolderConfig == null) {
            bottomHolderConfig = new LiveBottomHolderConfig(this);
        }
        return bottomHolderConfig;
    }

    public void removeAllCallbacks() {
        // delayedTask and watchTimerTask are removed without a null check; the other two are
        // checked first.
        getManager().removeCallbacks(delayedTask);
        getManager().removeCallbacks(watchTimerTask);
        if (pendingHintTask != null) {
            getManager().removeCallbacks(pendingHintTask);
        }
        if (hideCountdownTask != null) {
            getManager().removeCallbacks(hideCountdownTask);
        }
    }

    /**
     * Goes ahead only when the icon holder exists, its model allows a hint and canShowGameHint
     * agrees. onBottomIconShown is then run 500 ms later through the manager's handler. The lambda
     * captures the parameter rather than the field, so reassigning this.bottomIconHolder in the
     * meantime does not change which holder is passed.
     */
    public final void showCrowdFoundingHint(BottomIconHolder bottomIconHolder) {
        if (bottomIconHolder != null
                && bottomIconHolder.getModel().getCanShowHint()) {
            boolean canShowHint = canShowGameHint();
            Logger3.d(logTag, "showCrowedFoundingHint key" + canShowHint);
            if (canShowHint) {
                Logger3.d(logTag, "showCrowedFoundingHint----> is same icon = " + (this.bottomIconHolder == bottomIconHolder));
                getManager().postDelayed(() -> {
                    onBottomIconShown(bottomIconHolder);
                }, 500L);
            }
        }
    }

    /**
     * Does nothing when the mirror item or adapter is null. The adapter is not told which position
     * changed, so the whole list is refreshed.
     */
    public void updateMirrorItem() {
        if (mirrorItem != null && popItemAdapter != null) {
            int resId = isMirrorOn
                    ? R.string.live_chat_more_mirror_open
                    : R.string.live_chat_more_mirror_close;
            mirrorItem.setTxtResId(resId);
            popItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan of allPopItems that returns the first entry with the given type. When types
     * repeat, later ones are never found. Returns null for an empty list or no match.
     */
    public final PopItemModel findPopItem(int type) {
        if (RtlUtils.isNotEmpty(allPopItems)) {
            for (PopItemModel popItemModel : allPopItems) {
                if (popItemModel.getType() == type) {
                    return popItemModel;
                }
            }
        }
        return null;
    }

    /**
     * Detaches the click hint only when it is attached to a ViewGroup and the activity is not
     * finishing. Any exception is printed and swallowed.
     */
    public final void removeFloatHint() {
        try {
            if (clickHintView != null && clickHintView.getParent() instanceof ViewGroup
                    && !getManager().getContext().isFinishing()) {
                ((ViewGroup) clickHintView.getParent()).removeView(clickHintView);
                // Must be cleared before the next call, because showDoubleClickHint returns early
                // while this flag is true. Removing one hint can therefore bring up the
                // double-click hint.
                clickHintShowing = false;
                showDoubleClickHint();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when no click hint is showing, this instance has not shown the hint yet, and
     * clickCount is at least 3. Both the local flag and CurrentUserManager are marked before
     * inflation. If inflation throws, the hint is still treated as shown and is not retried here.
     */
    public final void showDoubleClickHint() {
        if (clickHintShowing) {
            Logger3.d(logTag, "showDoubleClickHint isShowDoubleClickHint return ");
            return;
        }
        Logger3.d(logTag, "showDoubleClickHint hasShowClickHint = " + hasShowDoubleClickHint
                + " ,watchLiveCount = " + clickCount);
        if (!hasShowDoubleClickHint && clickCount >= 3) {
            hasShowDoubleClickHint = true;
            CurrentUserManager.saveDoubleClickHintShown();
            ViewGroup hostView = rootView.findViewById(R.id.rlLive);
            // Inflated against hostView with attachToRoot false, so the layout is resolved against
            // the host, but the view is added explicitly below with MATCH_PARENT in both
            // directions.
            doubleClickHintView = LayoutInflater.from(getManager().getContext())
                    .inflate(R.layout.live_click_hide_hint, hostView, false);
            PPImageView showHintIcon = doubleClickHintView.findViewById(R.id.ppHintIcon);
            showHintIcon.setAutoPlayUrl(LiveRemoteResourceUtils.GESTURE_ICON_ON_DOUBLE_CLICK);
            TextView tvHint = doubleClickHintView.findViewById(R.id.txtClickHideHint);
            if (tvHint != null) {
                tvHint.setText(R.string.double_click_hint);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            hostView.addView(doubleClickHintView, params);
            isDoubleClickHintShown = true;
            // A tap hands this holder to onDoubleClickHintClicked instead of removing the view
            // directly.
            doubleClickHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDoubleClickHintClicked(LiveBottomHolder.this);
                }
            });
            // Schedules the automatic hide DOUBLE_CLICK_HINT_DELAY_MILLIS after the hint is added.
            getManager().postDelayed(hideDoubleClickRunnable, DOUBLE_CLICK_HINT_DELAY_MILLIS);
        } else {
            Logger3.d(logTag, "showDoubleClickHint has not show hint or watchLiveCount is less than 3");
        }
    }

    /**
     * Always stores the flag and refreshes game state. The item edit below runs only in debug
     * builds: visible adds item type 30 if it is absent, hidden removes it. Only an actual change
     * triggers the rebuild.
     */
    public void setBottomIconsVisible(boolean visible) {
        this.hideAfterPop = visible;
        refreshGameState();

        if (DebugUtils.isDebug()) {
            boolean needUpdate = false;
            if (visible) {
                if (!hasPopItem(30)) {
                    addBottomItem(30);
                    needUpdate = true;
                }
            } else {
                needUpdate = removeHiddenPopItem(30);
            }
            if (needUpdate) {
                // Clear then addAll makes bottomPopItems an exact copy of allPopItems, including
                // the add or removal just made, before the init-icons flag is updated.
                this.bottomPopItems.clear();
                this.bottomPopItems.addAll(this.allPopItems);
                updateInitIconsFlag();
            }
        }
    }

    /**
     * Each button slot is start margin plus end margin plus icon width. The usable width is the
     * screen width minus both containers' paddings, minus padding and measured width of the chat
     * and show buttons when they are VISIBLE. The result is the usable width divided by (slot +
     * minMarginDimens), floored. Example: screen 1080, paddings 40, visible chat button 16+16+200,
     * giving 808. With a slot of 10+10+80 and minMargin 20, that is 808/120 = 6. Any exception,
     * including division by zero, returns defaultCount. The result is not clamped.
     */
    public final int calculateBtnColumnCount(int minMarginDimens, int defaultCount) {
        try {
            // When this flag is set, 6 is returned without measuring anything.
            if (LiveUtils.useFixedBtnColumns) {
                return 6;
            }

            int btnItemMarginStart = getManager().getDimenForPixSize(R.dimen.live_btns_margin_left);
            int btnItemMarginEnd = getManager().getDimenForPixSize(R.dimen.live_btns_margin_left);
            int btnItemWidth = getManager().getDimenForPixSize(R.dimen.live_icon_width_height);
            int btnWidth = btnItemMarginStart + btnItemMarginEnd + btnItemWidth;

            Logger3.log("btnItemMarginStart=" + btnItemMarginStart + ",btnItemMarginEnd=" + btnItemMarginEnd + ",btnItemWidth=" + btnItemWidth + ",btnWidth=" + btnWidth);

            int avaliableWidth = RtlUtils.getScreenWidth(getManager().getContext());
            int screenWidth = avaliableWidth;
            int paddingStart = this.btnContainer.getPaddingStart();
            int paddingEnd = this.btnContainer.getPaddingEnd();
            int llChatContatinerStart = bottomContainer.getPaddingStart();
            int llChatContatinerEnd = bottomContainer.getPaddingEnd();
            avaliableWidth -= (paddingStart + paddingEnd + llChatContatinerStart + llChatContatinerEnd);

            Logger3.log("avaliableWidth=" + avaliableWidth + ",screenWidth=" + screenWidth +
                    ",paddingStart=" + paddingStart + ",paddingEnd=" + paddingEnd +
                    ",llChatContatinerStart=" + llChatContatinerStart
                    + ",llChatContatinerEnd=" + llChatContatinerEnd);

            if (this.chatButton.getVisibility() == View.VISIBLE) {
                int btnChatStart = this.chatButton.getPaddingStart();
                int btnChatEnd = this.chatButton.getPaddingEnd();
                // getMeasuredWidth is 0 before the first measure, so calling this earlier
                // subtracts only the button's padding.
                int btnChatWidth = this.chatButton.getMeasuredWidth();
                avaliableWidth -= (btnChatStart + btnChatEnd + btnChatWidth);

                Logger3.log("avaliableWidth=" + avaliableWidth + ",btnChatStart" + btnChatStart
                        + ",btnChatEnd=" + btnChatEnd + ",btnChatWidth=" + btnChatWidth);
            }

            if (this.showButton.getVisibility() == View.VISIBLE) {
                int btnShowStart = this.showButton.getPaddingStart();
                int btnShowEnd = this.showButton.getPaddingEnd();
                int btnShowWidth = this.showButton.getMeasuredWidth();
                avaliableWidth -= (btnShowStart + btnShowEnd + btnShowWidth);

                Logger3.log("avaliableWidth=" + avaliableWidth + ",btnShowStart" + btnShowStart
                        + ",btnShowEnd=" + btnShowEnd + ",btnShowWidth=" + btnShowWidth);
            }
            return avaliableWidth / (btnWidth + minMarginDimens);
        } catch (Exception e) {
            return defaultCount;
        }

    }

    /**
     * Same guards as removeFloatHint. After the double-click hint is detached it calls
     * showClickHint, so the two hints hand off to each other.
     */
    public final void removeDoubleClickHint() {
        try {
            if (doubleClickHintView != null && doubleClickHintView.getParent() instanceof ViewGroup
                    && !getManager().getContext().isFinishing()) {
                ((ViewGroup) doubleClickHintView.getParent()).removeView(doubleClickHintView);
                isDoubleClickHintShown = false;
                showClickHintIfCan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open popups are dismissed first. The confirm button records the event, sends message 7020 to
     * the manager and closes the dialog. The other button only closes it. Each listener calls
     * dismiss itself.
     */
    public void showEndConferenceDialog() {
        dismissPopups();
        Logger3.d(logTag, "showEndConferenceDialog getAuthorUid= " + getAuthorUid());
        getManager().showAlert(R.string.multi_disconnect_hint_title, R.string.stopconference_confirm, R.string.confernce_stop, R.string.confernce_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.onEvent("chatroom_videochat_user_end");
                        getManager().sendEmptyMessage(7020);
                        dialog.dismiss();
                        Logger3.d(logTag, "showEndConferenceDialog 用户主动下麦 request uid leave " + CurrentUserManager.getUid() + " getAuthorUid " + getAuthorUid());
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Logger3.d(logTag, "showEndConferenceDialog dismiss  getAuthorUid= " + getAuthorUid());
                    }
                });
    }

    /**
     * Does nothing without a reward holder. The share title is updated before the result is passed
     * on, and badge visibility is updated last so it reflects the new result.
     */
    public final void onRewardCheckResult(RewardCheckResponse response) {
        if (getRewardHolder() != null) {
            updateShareTitle();
            getRewardHolder().onRewardCheck(response);
            updateBadgeVisibility();
        }
    }

    /**
     * 关闭浮层view
     *
     * @param actionType 活动类型
     */
    public void removeFloatIcon(int actionType) {
        // Any other action type leaves view null and nothing happens. The matching field keeps its
        // reference after the view is detached.
        View view = null;
        // 850 累计充值, 840 邀请裂变, 800 转盘
        if (actionType == 850) {
            view = rechargeFloatView;
        } else if (actionType == 840) {
            view = inviteFloatView;
        } else if (actionType == 800) {
            view = floatingView;
        }
        if (null != view && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Null-guarded, so it is harmless to call before the controller exists.
     */
    public final void dismissChatPop() {
        if (bottomViewsController != null) {
            bottomViewsController.dismiss();
        }
    }

    /**
     * The sound state is read once. It picks the bottom icon, then goes with the voice state to
     * the game holder under the key "SoundSwitch_update". The game holder is notified even when
     * soundItemBottom is null.
     */
    public final void updateSoundSwitch() {
        boolean soundSwitch = liveRoomPresenter.getMediaStateManager().isSoundSwitch();
        if (soundItemBottom != null) {
            soundItemBottom.setIconResId(soundSwitch ? R.mipmap.live_icon_sound_bottom
                    : R.mipmap.live_icon_sound_bottom_s);
            Logger3.d(logTag, "updateSoundSwitch soundSwitch = " + soundSwitch + " soundItemBottom = " + soundItemBottom);
        }
        GameHolder gameHolder = this.gameHolder;
        if (gameHolder != null) {
            gameHolder.onSwitchUpdate("SoundSwitch_update", liveRoomPresenter.getMediaStateManager().isVoiceSwitch(), soundSwitch);
        }
    }

    /**
     * 创建悬浮icon
     *
     * @param actionType 活动类型
     * @return floating icon view
     */
    public final View createFloatIcon(final int actionType) {
        View floatIconView = LayoutInflater.from(getManager().getContext()).inflate(R.layout.live_float_icon_common, null);
        floatIconView.findViewById(R.id.ivClose).setOnClickListener(new ItemClickListener() {
            @Override
            public void onClicked(View v) {
                super.onClicked(v);
                removeFloatIcon(actionType);
            }
        });
        PPImageView ivIcon = floatIconView.findViewById(R.id.ivIcon);
        if (actionType == 850) {
            ivIcon.setAutoPlayUrl(RemoteResourceUtils.INSTANCE.getCUMULATIVE_RECHARGE_IOCN_ANIM_URL());
        } else if (actionType == 840) {
            ivIcon.setAutoPlayUrl(RemoteResourceUtils.INSTANCE.getINVITE_FISSION_IOCN_ANIM_URL());
        } else if (actionType == 800) {
            ivIcon.setImageURI(Uri.parse("res:///" + R.mipmap.haya_live_icon_turntable));
        }
        ivIcon.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClicked(View v) {
                super.onClicked(v);
                if (actionType == 850) {//充值
                    // The recharge and invite targets check LiveUtils.isJumpBlocked before
                    // navigating. The turntable opens without that check.
                    if (LiveUtils.isClickBlocked(getManager().getContext())) {
                        return;
                    }
                    Router.create("router://scheme.ixdevex.module/recharge/recharge_accumulate_activity").open(getManager().getContext());
                } else if (actionType == 840) {
                    if (LiveUtils.isClickBlocked(getManager().getContext())) {
                        return;
                    }
                    ActivityNavigator.openUrl(getManager().context, LiveAPIConfigs.getH5InviteFriendUrl());
                } else if (actionType == 800) {
                    openTurntable();
                }
            }
        });
        TextView tvHint =
                (TextView) floatIconView.findViewById(R.id.tvHint);
        // The label is shown only for 850 and 840, with a left-to-right two-color gradient and
        // radius 4. Every other type hides it with GONE.
        if (tvHint != null) {
            if (actionType == 850
                    || actionType == 840) {
                GradientDrawableUtils.Builder gradientBuilder = new GradientDrawableUtils.Builder();
                gradientBuilder.radius = 4.0F;
                gradientBuilder.orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                if (actionType == 850) {
                    gradientBuilder.setColors(Color.parseColor("#FF8E57"), Color.parseColor("#FF375F"));
                } else {
                    gradientBuilder.setColors(Color.parseColor("#FF8534"), Color.parseColor("#FF4B32"));
                }
                GradientDrawableUtils.apply(tvHint, gradientBuilder);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
        }
        return floatIconView;
    }

    /**
     * 检测是否要弹出礼物引导浮层
     * 未显示其他Pop时才弹出
     **/
    public boolean showGiftGuide() {
        // Checks run in order and any failure returns false without touching the hide timer. It
        // requires hasVisiblePop() to be true, a viewer rather than a broadcaster, a non-empty
        // gift list, no pop showing in dcController, a visible holder and the user-level
        // gift-guide switch.
        Logger3.d(logTag, "showGiftGuide isVisible = " + isVisible() + "," + "isLandscape = " + isLandscape());
        if (!hasVisiblePop()) {
            return false;
        }
        if (isShowOrWatch || RtlUtils.isEmpty(liveRoomPresenter.getGiftModels())) {
            return false;
        }
        boolean isAnyPopShowing = dcController != null && dcController.hasPopShowing();
        if (isAnyPopShowing) {
            Logger3.d(logTag, "showGiftGuide isAnyPopShowing = true");
            return false;
        }
        if (!isVisible()) {
            return false;
        }
        if (!CurrentUserManager.isGiftGuideEnabled()) {
            return false;
        }
        // Example of the last-match rule: a plain type-16 gift sets hasGift true. A later type-16
        // WebpGiftModel whose animation cannot show sets it back to false, so the result is false.
        // Only gifts passing shouldShowNormal take part.
        List<GiftModel> allModels = liveRoomPresenter.getGiftModels();
        boolean hasGift = false;
        // 以最后一个符合条件的礼物为准
        for (GiftModel giftModel : allModels) {
            if (giftModel != null) {
                if (16 == giftModel.getType()) {
                    if (giftModel.shouldShowNormal()) {
                        if (!(giftModel instanceof WebpGiftModel)) {
                            hasGift = true;
                            continue;
                        }
                        WebpGiftModel webpGiftModel = (WebpGiftModel) giftModel;
                        // The cache check runs first so getCouldAnimShow reports the state after
                        // that check.
                        webpGiftModel.checkGiftResInCache();
                        hasGift = webpGiftModel.getCouldAnimShow();
                    }
                }
            }
        }
        // On success, the 70 s hide timer is restarted before returning true.
        if (hasGift && canShowGiftGuide) {
            scheduleHintHide();
            return true;
        }
        return false;
    }

    /**
     * The multi-live state report runs whenever this is a multi-person room, even when the adapter
     * is missing. Icon and enabled flags change only when both giftPopItem and the adapter exist.
     */
    public void updateVideoSwitch() {
        boolean videoSwitch = liveRoomPresenter.getMediaStateManager().isVideoSwitch();
        if (RoomInfoManager.INSTANCE.isMultiLiveRoom()) {//如果是多人
            liveRoomPresenter.getConferenceLiveReportManager().reportSelfMediaState("updateVideoSwitch");
        }

        if (giftPopItem != null && popItemAdapter != null) {
            giftPopItem.setIconResId(
                    videoSwitch ? R.mipmap.live_type_video : R.mipmap.live_drawer_icon_microphone_s);

            // Beauty, mirror and filter follow the video switch, so they are disabled whenever
            // video is off.
            if (beautyItem != null) {
                beautyItem.setEnable(videoSwitch);

            }
            if (mirrorItem != null) {
                mirrorItem.setEnable(videoSwitch);
            }
            if (filterItem != null) {
                filterItem.setEnable(videoSwitch);
            }
            popItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first item with the given type from each list. Iterator.remove avoids a
     * ConcurrentModificationException during the scan. Each adapter is refreshed whenever its list
     * was non-empty, even if nothing matched. Exceptions are printed and swallowed.
     */
    public void removePopItemByType(int type) {
        try {
            if (popItemAdapter != null && bottomRecyclerView != null && RtlUtils.isNotEmpty(popItems)) {
                java.util.Iterator<PopItemModel> iterator = popItems.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getType() == type) {
                        iterator.remove();
                        break;
                    }
                }
                popItemAdapter.notifyDataSetChanged();
            }

            if (gameRoomPopAdapter != null && RtlUtils.isNotEmpty(cachedItems)) {
                java.util.Iterator<PopItemModel> iterator = cachedItems.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getType() == type) {
                        iterator.remove();
                        break;
                    }
                }
                gameRoomPopAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only in portrait, only with no room pop showing and only when the anchor exists.
     * showGiftGuideHint is posted to the anchor's message queue rather than called inline.
     */
    public void showGiftGuidePop() {
        Logger3.d(LiveBottomHolder.this.logTag, "showGiftGuidePop isLandscape = " + isLandscape());
        if (!liveRoomPresenter.hasPopShowing() && giftGuideAnchor != null && !isLandscape()) {
            giftGuideAnchor.post(() -> showGiftGuideHint());
        }
    }

    /**
     * Runs only for voice-live rooms. Unlike removePopItemByType, it removes every item of type 5
     * or 4, not just the first, and skips null entries.
     */
    public void removeVoiceLiveItems() {
        try {
            if (roomInfo != null && popItemAdapter != null && roomInfo.isVoiceLive() && RtlUtils.isNotEmpty(popItems)) {
                java.util.Iterator<PopItemModel> iterator = popItems.iterator();
                while (iterator.hasNext()) {
                    PopItemModel itemModel = iterator.next();
                    if (itemModel != null && (itemModel.getType() == 5 || itemModel.getType() == 4)) {
                        iterator.remove();
                    }
                }
                popItemAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pending callback is removed before posting again, so repeated calls restart one
     * countdown instead of stacking. Calls at 0 s and 30 s give a single run at 100 s. Errors are
     * logged and swallowed.
     */
    public void scheduleHintHide() {
        try {
            if (hideHintRunnable == null) {
                hideHintRunnable = () -> {
                    dismissGiftGuide();
                };
            }
            getManager().removeCallbacks(hideHintRunnable);
            getManager().postDelayed(hideHintRunnable, 70000L);
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * roomController is used without a null check. Only when bottom buttons are allowed does it
     * refresh their layout, send message 1008 with FALSE and clear bottomBtnsShown.
     */
    public final void updateViewIfInputGone() {
        Logger3.d(logTag, "updateViewIfInputGone canShowBottomBtns = " + roomController.canShowBottomBtns());
        if (roomController.canShowBottomBtns()) {
            refreshBottomButtonsLayout();
            getManager().sendMessage(getManager().obtainMessage(1008, Boolean.FALSE));
            bottomBtnsShown = false;
        }
    }

    /**
     * Removes the type 7 item first. The video switch is reset and redrawn only for non-voice
     * rooms that have a gift item, and the voice switch only when voiceItem exists. Each reset is
     * followed by its update so the icons match the manager state.
     */
    public final void resetSwitchesOnStop() {
        removePopItemByType(7);
        if (giftPopItem != null && roomInfo != null && !roomInfo.isVoiceLive()) {
            liveRoomPresenter.getMediaStateManager().resetVideoSwitch();
            updateVideoSwitch();
        }
        if (voiceItem != null) {
            liveRoomPresenter.getMediaStateManager().resetVoiceSwitch();
            updateVoiceSwitch();
        }
    }

    /**
     * Forwarded only when a gift action listener is set. The buttons and messages then become
     * INVISIBLE, which keeps their layout space, unlike GONE.
     */
    public void onChildAction(int action, int data) {
        if (giftHolder != null) {
            giftHolder.handleAction(action, data);
            setBtnsAndMsgVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the voice switch once and uses that value for every icon update, so all icons reflect
     * the same state.
     */
    public void updateVoiceSwitch() {
        boolean voiceSwitch = liveRoomPresenter.getMediaStateManager().isVoiceSwitch();

        // In multi-live or multi-PK/connecting rooms, the local media state is also reported on
        // each toggle.
        if (RoomInfoManager.INSTANCE.isMultiLiveRoom() || RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
            liveRoomPresenter.getConferenceLiveReportManager().reportSelfMediaState("updateVoiceSwitch");
        }

        // Only this branch calls notifyDataSetChanged; the pendingItem change below only sets the
        // icon on the model.
        if (null != voiceItem && popItemAdapter != null) {
            voiceItem.setIconResId(voiceSwitch ? R.mipmap.live_voice_open : R.mipmap.live_voice_close);
            popItemAdapter.notifyDataSetChanged();
        }

        if (pendingItem != null) {
            pendingItem.setIconResId(voiceSwitch ? R.mipmap.live_icon_ownmike : R.mipmap.live_icon_ownmike_s);
            Logger3.d(logTag, "updateVoiceSwitch voiceSwitch = " + voiceSwitch + " voiceItemBottom = " + pendingItem);
        }
        // The game holder receives both the voice and sound switch values.
        if (gameHolder != null) {
            gameHolder.onVoiceSwitchUpdate("VoiceSwitch_update", voiceSwitch, liveRoomPresenter.getMediaStateManager().isSoundSwitch());
        }

    }

    /**
     * 移除蔻芽表情包holder
     */
    public final void removeEmojiHolder() {
        // Any exception while detaching is caught and logged, so a failed removal never propagates
        // to the caller.
        try {
            // Only the isHaya build attaches the decoration icon by hand (see addEmojiHolder), so
            // only that build detaches it here.
            if (DebugUtils.isHaya()) {
                if (decorationItem != null && decorationItem.getBottomIconHolder() != null) {
                    BottomIconHolder iconHolder = decorationItem.getBottomIconHolder();
                    View view = iconHolder.getView();
                    if ((view != null) && (view.getParent() instanceof ViewGroup)) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            }
        } catch (Exception exception) {
            Logger3.d(logTag, "removejEmojForHaya error " + exception.getMessage());
        }
    }

    /**
     * 连麦模式
     */
    public void showLianMai(LiveLianMaiModel liveLianMaiModel) {
        // The lian mai model is handed to the gift holder before the buttons and messages are
        // hidden.
        getGiftHolder().setLianMaiModel(liveLianMaiModel);
        setBtnsAndMsgVisibility(View.INVISIBLE);
    }

    /**
     * Lazily creates the hint view with id 850 on first use and reuses it on later calls; type 1
     * selects the reward text and any other value selects the cumulative recharge text.
     */
    public void updateHintText(int type) {
        try {
            if (hintView == null) {
                hintView = createFloatIcon(850);
                addFloatIconToParent2(hintView, 850);
            }
            TextView tvHint = hintView.findViewById(R.id.tvHint);
            if (tvHint != null) {
                if (type == 1) {
                    tvHint.setText(getManager().getString(R.string.can_get_reward));
                } else {
                    tvHint.setText(getManager().getString(R.string.cumulative_recharge_960));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the OCC bottom holder only once and only in OCC or voice style; in other styles it
     * returns the current field, which stays null, so callers must handle null.
     */
    public LiveOccBottomHolder getOrCreateOccBottomHolder() {
        if (occBottomHolder == null && (LiveUtils.isOccStyle() || isVoiceStyle())) {
            occBottomHolder = new LiveOccBottomHolder(getManager());
            occBottomHolder.setShowOrWatch(isShowOrWatch);
            addHolder(occBottomHolder);
            occBottomHolder.setCurrentUserRoomInfo(getCurrentUserRoomInfo());
        }
        return occBottomHolder;
    }

    /***
     * 显示指定的用户的信息
     */
    public void showUserDialogByName(String nickName) {
        // The gift holder is dismissed before the user dialog is shown, so the two never overlap.
        if (giftHolder != null) {
            giftHolder.dismiss();
        }
        Runnable task = () -> sendRoomMessage(nickName);
        // sendRoomMessage runs 200 ms later on the manager's queue instead of immediately.
        getManager().postDelayed(task, 200L);
    }

    public void showGiftPanel(long uid, String name) {
        Logger3.d(logTag, "showGiftView uid = " + uid + ",userName = " + name);
        // Returns early when canNotShowGift() reports the panel is blocked; otherwise the buttons
        // are hidden only if showGiftView reports that it actually showed.
        if (canNotShowGift()) return;

        if (giftHolder.showGiftView(uid, name)) {
            setBtnsAndMsgVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the toolbar for the show side; the call order sets the display order, except where
     * addBottomItem inserts an item in a fixed place.
     */
    public final void addBottomIconsForShow() {
        allPopItems.clear();
        if (LiveUtils.isOccStyle()) {
            addBottomItem(8);
            addBottomItem(6);
            addBottomItem(30);
            addBottomItem(0);
            addBottomItem(28);
            addBottomItem(24);
            addBottomItem(14);
            addBottomItem(7);
            addBottomItem(2);
            addBottomItem(4);
        } else {
            addBottomItem(23);
            addBottomItem(8);
            Logger3.d(logTag, "addBottomIconForShow allowTurntableFlag " + LiveUtils.turnTableSwitch + ",isAllowTruthAndDareFlag =  " + isAllowTruthAndDareFlag());
            // Because && binds tighter than ||, this evaluates as (!isHaya && showTurnIconFlag &&
            // allowTurntableFlag) || isAllowTruthAndDareFlag(), so the truth-and-dare flag alone
            // is enough to add the turntable icon.
            if (!DebugUtils.isHaya() && LiveBottomHolderConfig.Companion.getCanShowTurnIconInBottomForShow() && LiveUtils.turnTableSwitch || isAllowTruthAndDareFlag()) {
                getBottomHolderConfig().addBottomTurnTableIcon(allPopItems);
            }
            // Type 30 is placed before the gift entry (type 0) when one already exists; here 0 has
            // not been added yet, so 30 is appended and 0 follows it.
            addBottomItem(30);
            addBottomItem(0);
            addBottomItem(14);
            addBottomItem(20);
            addBottomItem(24);
            addBottomItem(7);
            addBottomItem(2);
            addBottomItem(28);
            addBottomItem(6);
            addBottomItem(4);
        }

        // bottomPopItems is replaced as a whole rather than merged, so items dropped from
        // allPopItems disappear from it too.
        bottomPopItems.clear();
        bottomPopItems.addAll(allPopItems);
        updateInitIconsFlag();
        updateMoreBadge();
        Logger3.d("pkmsg", "addBottomIconForShow");
    }

    public void showUserDialog(Constant.UserInfo userInfo) {
        if (giftHolder != null) {
            giftHolder.dismiss();
        }
        // Posted to the manager's queue with no delay, unlike showUserDialogByName, which waits
        // 200 ms.
        getManager().post(() -> showUserInfo(userInfo));
    }

    /**
     * Removing the callback before posting keeps at most one pending delayedTask; the delay is the
     * task interval in seconds times 1000. Nothing happens when no user is logged in.
     */
    public void restartTimerTask() {
        if (CurrentUserManager.isLoggedIn()) {
            getManager().removeCallbacks(delayedTask);
            getManager().postDelayed(delayedTask, CurrentUserManager.getTaskIntervalSeconds() * 1000L);
        }
    }

    /**
     * Rebuilds the toolbar for the viewer side, choosing the items from OCC style, chat room type,
     * voice config and room flags.
     */
    public void addBottomIconsForWatch(boolean isShowHint) {
        Logger3.d(logTag, "addBottomIconForWatch showHint = " + isShowHint + ",manorRoomDownShowSwitch = " + manorDownShowSwitch + ",canShowThirdOrSelfGame = " + canShowThirdOrSelfGame + getAuthorInfo() + " , isOccStyle = " + LiveUtils.isOccStyle());
        allPopItems.clear();
        if (LiveUtils.isOccStyle()) {
            // In OCC style, type 22 is added only when the room is a ChatGPT room and ChatGPT is
            // enabled; otherwise type 26 is added. Outside OCC style, type 22 is skipped only for
            // ChatGPT rooms.
            if (RoomInfoManager.isChatGptLiveRoom() && LiveUtils.isChatGptEnabled()) {
                addBottomItem(22);
            } else {
                addBottomItem(26);
            }
            addBottomItem(30);
            addBottomItem(0);
            addBottomItem(29);
            addBottomItem(15);
            addBottomItem(27);
            addBottomItem(28);
            addBottomItem(24);
            addBottomItem(4);
        } else {
            addBottomItem(23);
            if (!RoomInfoManager.isChatGptLiveRoom()) {
                addBottomItem(22);
            }
            // The voice-config branch adds a click-back icon through the config instead of the
            // type 1 entry, and it orders 14 and 15 differently.
            if (getBottomHolderConfig().addBottomIconsForWatchForVoice()) {
                addBottomItem(18);
                addBottomItem(19);
                addBottomItem(30);
                addBottomItem(0);
                addBottomItem(29);
                addBottomItem(15);
                addBottomItem(14);
                getBottomHolderConfig().addBottomClickBackIcon(allPopItems);
            } else {
                addBottomItem(18);
                addBottomItem(19);
                addBottomItem(30);
                addBottomItem(0);
                addBottomItem(29);
                addBottomItem(14);
                addBottomItem(15);
                addBottomItem(1);
            }
            addBottomItem(20);
            if (isVoiceStyle()) {
                addBottomItem(28);
                addBottomItem(6);
            }
            if (RoomInfoManager.isVideoSilverGameRoom()) {
                addBottomItem(27);
            }
            addBottomItem(4);

        }

        // Every item added in this rebuild gets the same hint flag, including the reused cached
        // items.
        for (PopItemModel popItem : allPopItems) {
            popItem.setCanShowHint(isShowHint);
        }

        bottomPopItems.clear();
        bottomPopItems.addAll(allPopItems);
        updateInitIconsFlag();

        // Game views are initialised only when isShowOrWatch is false and at least one game model
        // is present.
        if (!isShowOrWatch && gameModels != null && gameModels.size() > 0) {
            if (bottomViewsController != null) {
                bottomViewsController.initViews(rootView);
            }
        }
    }

    /**
     * 请求申诉
     */
    public boolean requestShutUpAppealIfCan() {
        //请求申诉
        if (profileModel != null && !profileModel.isAllowShutUpAppeal()) {
            Logger3.d(logTag, "requestShutUpAppealIfCan isAllowShutUpAppeal false");
            return false;
        }
        if (shutUpAppealRequestStatus == 2) {
            Logger3.d(logTag, "requestShutUpAppealIfCan shutUpAppealRequestStatus " + shutUpAppealRequestStatus);
            return false;
        }
        if (isRequestShutupAppeal || shutUpAppealRequestStatus == 3) {
            getManager().showToastShort(R.string.uplive_appeal_state_880);
            Logger3.d(logTag, "requestShutUpAppealIfCan isRequestShutupAppeal");
            return true;
        }

        // Example: if nextTimeRequestAppeal is 5000 ms after now, the toast shows and false is
        // returned; once the current time passes that value, the check falls through to the
        // dialog.
        if (nextTimeRequestAppeal != 0 && (nextTimeRequestAppeal > System.currentTimeMillis())) {
            getManager().showToastShort(R.string.uplive_appeal_state_880);
            Logger3.d(logTag, "requestShutUpAppealIfCan nextTimeRequestAppeal" + nextTimeRequestAppeal);
            return false;
        }

        //如果界面已经销毁,无需弹出dialog
        if (getManager().getContext().isFinishing()) {
            return true;
        }
        //弹出提示可以进行申诉的dialog
        getManager().showAlert(getManager().getString(R.string.hint),
                getManager().getString(R.string.uplive_vip_appeal_launch_window_describe_880),
                getManager().getString(R.string.cancel), //取消
                getManager().getString(R.string.uplive_vip_appeal_launch_window_appeal_880),//申诉
                null, (dialogInterface, i) -> {
                    // Only the positive button builds the request for the current room id and
                    // sends it as message 4537; it then marks the appeal as requested so later
                    // calls take the toast path.
                    LabelShutUpAppeal.Request request = LabelShutUpAppeal.Request.newBuilder()
                            .setRoomId(RoomInfoManager.INSTANCE.getRoomId())
                            .build();
                    sendMsg(4537, request);
                    markAppealRequested(LiveBottomHolder.this, true);
                });
        return true;
    }

    /**
     * Despite its name, this only dismisses the option dialog and shows the double-click hint; the
     * item lists are left unchanged.
     */
    public final void clearPopItems() {
        dismissOptionDialog();
        showDoubleClickHint();
    }

    /**
     * Returns without adding anything when isBottomIconVisible rejects the type. Types 8, 4, 6,
     * 18, 19, 21 and 27 reuse an item cached in a field and create it only once, so it keeps its
     * state across rebuilds. The other types are created fresh on each call.
     */
    public final void addBottomItem(int type) {
        boolean needBottomItem = isBottomIconVisible(type);
        if (DebugUtils.isDebug()) {
            Logger3.d(logTag, "addBottomItem , params = type:" + type + " , needBottomItem = " + needBottomItem);
        }
        if (!needBottomItem) {
            return;
        }
        PopItemModel popItemModel = null;
        switch (type) {
            case 8:
                if (pkItem == null) {
                    int iconType = R.mipmap.live_bottom_icon_pk;
                    pkItem = new PopItemModel(type, 0, iconType);
                }
                popItemModel = pkItem;
                break;
            case 7:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_icon_music);
                break;
            case 1:
                bottomIconItem = new PopItemModel(type, 0, R.mipmap.live_icon_share);
                if (rewardCheck != null) {
                    // The share badge shows only when a reward check exists, no reward is due, and
                    // shareHolder allows a share badge; without a reward check the badge flag is
                    // left at its default.
                    bottomIconItem.setShowBadge(!rewardCheck.isReward() && shareHolder != null && shareHolder.canShowShareBadge());
                }
                popItemModel = bottomIconItem;
                break;
            case 2:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_bottom_icon_facial);
                break;
            case 4:
                if (moreBtnItem == null) {
                    int moreIcon = R.mipmap.live_icon_pop;
                    moreBtnItem = new PopItemModel(type, 0, moreIcon);
                    // The more button keeps its badge when clicked, which leaves updateMoreBadge
                    // in control of it.
                    moreBtnItem.setAutoClearBadge(false);
                }
                popItemModel = moreBtnItem;
                break;
            case 0:
                updateGiftIcon();
                popItemModel = cachedPopItemModel;
                break;
            case 6:
                if (micLinkItem == null) {
                    int miclinkVisable = R.mipmap.miclink_request;
                    micLinkItem = new PopItemModel(type, 0, miclinkVisable);
                }
                if (isVoiceStyle() && conferenceArrangementHolder != null) {
                    conferenceArrangementHolder.setMultiWaitListItemWatch(micLinkItem);
                }
                popItemModel = micLinkItem;
                break;
            case 18:
                if (pendingItem == null) {
                    // The initial icons for 18 and 19 follow the media state only at creation;
                    // after that, updateVoiceSwitch changes the icon on pendingItem.
                    int ownMikeIcon = liveRoomPresenter.getMediaStateManager().isVoiceSwitch() ? R.mipmap.live_icon_ownmike : R.mipmap.live_icon_ownmike_s;
                    pendingItem = new PopItemModel(type, 0, ownMikeIcon);
                }
                popItemModel = pendingItem;
                Logger3.d(logTag, "addBottomItem voiceItemBottom = " + pendingItem);
                break;
            case 19:
                if (soundItemBottom == null) {
                    int soundIcon = liveRoomPresenter.getMediaStateManager().isSoundSwitch() ? R.mipmap.live_icon_sound_bottom : R.mipmap.live_icon_sound_bottom_s;
                    soundItemBottom = new PopItemModel(type, 0, soundIcon);
                }
                popItemModel = soundItemBottom;
                Logger3.d(logTag, "addBottomItem soundItemBottom = " + soundItemBottom);
                break;
            case 24:
                popItemModel = new PopItemModel(type, 0, R.mipmap.avatar_live_action);
                break;
            case 21:
                if (manorItem == null) {
                    manorItem = new PopItemModel(type, 0, R.mipmap.live_icon_game_manor);
                }
                popItemModel = manorItem;
                break;
            case 20:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_bottom_icon_im);
                clearPopItem = popItemModel;
                break;
            case 23:
                popItemModel = new PopItemModel(type, 0, R.mipmap.icon_live_bottom_lucky_pag);
                break;
            case 26:
                popItemModel = new PopItemModel(type, 0, 0);
                break;
            case 27:
                if (micLinkWatchItem == null) {
                    micLinkWatchItem = new PopItemModel(type, 0, R.mipmap.miclink_request);
                }
                // The conference holder is pointed at the cached watch item each time type 27 is
                // added.
                if (conferenceArrangementHolder != null) {
                    conferenceArrangementHolder.setMultiWaitListItemWatch(micLinkWatchItem);
                }
                popItemModel = micLinkWatchItem;
                break;
            case 28:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_icon_game_room_change);
                break;
            case 29:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_icon_game_silver);
                break;
            case 30:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_bottom_icon_balloon);
                break;
            case 22:
                popItemModel = new PopItemModel(type, 0, R.mipmap.live_chat_small_icon);
                break;
            case 14:
                popItemModel = new PopItemModel(type, 0, R.mipmap.video_icon_decoration);
                decorationItem = popItemModel;
                break;
            case 15:
                // This constructor takes a hint key in place of the second integer, and the icon
                // comes from the config when the voice watch style is active.
                popItemModel = new PopItemModel(type, getBottomHolderConfig().addBottomIconsForWatchForVoice() ? LiveBottomHolderConfig.Companion.getBottom_crow_founding_icon() : R.mipmap.live_icon_crowdfunding, "crowedfounding_hint");
                break;
            default:
                break;
        }
        if (popItemModel != null) {
            // Placement rules: type 30 goes before the gift entry; in OCC style everything else is
            // appended in call order; otherwise 23 and 21 go to the front, and 24 goes before the
            // share entry (type 1) when isShowOrWatch is false.
            if (popItemModel.getType() == 30) {
                int giftIndex = findBottomItemIndex(0);
                if (giftIndex >= 0) {
                    allPopItems.add(giftIndex, popItemModel);
                } else {
                    allPopItems.add(popItemModel);
                }
            } else if (LiveUtils.isOccStyle()) {
                allPopItems.add(popItemModel);
            } else if (popItemModel.getType() == 23
                    || popItemModel.getType() == 21) {
                allPopItems.add(0, popItemModel);
            } else if (popItemModel.getType() == 24) {
                if (isShowOrWatch) {
                    allPopItems.add(popItemModel);
                } else {
                    int shareIndex = findBottomItemIndex(1);
                    if (shareIndex >= 0) {
                        allPopItems.add(shareIndex, popItemModel);
                    } else {
                        allPopItems.add(popItemModel);
                    }
                }
            } else {
                allPopItems.add(popItemModel);
            }
        }
    }

    /**
     * 查找底部列表指定type 下标
     */
    public final int findBottomItemIndex(int type) {
        for (int i = 0; i < allPopItems.size(); i++) {
            if (allPopItems.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 私信消息入口
     */
    public void openPrivateMessage() {
        // Does nothing, and records no statistics event, when no IM list holder is attached.
        if (imListHolder != null) {
            imListHolder.addMessageListFragment();
            ClientStatisticsReporter.saveEvent("action_live_tools_private_message");
        }
    }

    /**
     * 重置申诉状态
     */
    public void resetAppealState() {
        appealPending2 = false;
        lastActionTime = 0L;
    }

    /**
     * The existing view is removed first so that re-adding never leaves two copies in
     * bottomContainer. The view is added only in the isHaya build, in a multi-live room where
     * isShowOrWatch is false and the user is not the author in their own room.
     */
    public final void addEmojiHolder() {
        try {
            //移除Emoji
            removeEmojiHolder();
            //获取放置Emoji的view
            if (DebugUtils.isHaya()) {
                if (isMultiLiveRoom() && !isShowOrWatch && !isAuthorInSelfRoom()) {
                    BottomIconHolder iconHolder;
                    // Only a freshly created holder has its view's parent cleared; a reused
                    // holder's view was already detached by removeEmojiHolder.
                    if (decorationItem == null || decorationItem.getBottomIconHolder() == null) {
                        decorationItem = new PopItemModel(14, 0, R.mipmap.video_icon_decoration);
                        iconHolder = new BottomIconHolder(getManager(), decorationItem, bottomContainer, this);
                        iconHolder.initViews();
                        View view = iconHolder.getView();
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                    } else {
                        iconHolder = decorationItem.getBottomIconHolder();
                    }
                    // Wrap-content layout with a start margin of ten dp in pixels.
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    layoutParams.setMarginStart(getManager().getDimenForPixSize(R.dimen.ten_dp));
                    bottomContainer.addView(iconHolder.getView(), layoutParams);
                }
            }
        } catch (Exception exception) {
            Logger3.d(logTag, "addEmojForHaya error " + exception.getMessage());
        }
    }

    /**
     * Sends message 4059 with 1 in landscape and 0 otherwise, and always passes Boolean.TRUE as
     * the payload.
     */
    public final void sendOrientationMsg() {
        if (isLandscape()) {
            //横屏
            sendMsg(4059, 1, Boolean.TRUE);
        } else {
            //竖屏
            sendMsg(4059, 0, Boolean.TRUE);
        }
    }

    public final void cancelPendingGift() {
        // The flag is cleared before the hint is shown, so the hint appears at most once until
        // something sets the flag again.
        if (canShowDoubleClickHint) {
            canShowDoubleClickHint = false;
            giftHolder.showDoubleClickGiftHint();
        }
    }

    /**
     * Callback that checkShareRedPack hands to checkTaskFinished; it runs when the timed tasks
     * report completion.
     */
    public interface ActionListener {
        void onAction();
    }

    /**
     * Gives the icon wrap-content size with a seven_dp end margin and lets the sort manager place
     * it by type. If the float icon manager or its sort manager is absent, nothing is added. Any
     * exception is logged rather than thrown.
     */
    public final void addFloatIconToParent2(View view, int type) {
        try {
            Logger3.d(logTag, "addFloatIconToParent----> viewType = " + type);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMarginEnd(getManager().getDimenForPixSize(R.dimen.seven_dp));
            LiveFloatIconManagerHolder iconManagerHolder = roomConfig.getBaseLiveDC().getFloatIconManagerHolder();
            if (iconManagerHolder != null && iconManagerHolder.getFloatIconSortManager() != null) {
                iconManagerHolder.getFloatIconSortManager().addFloatIconToParent(view, type, layoutParams);
            }
        } catch (Exception ex) {
            Logger3.d(logTag, "addFloatIconToParent----> error = " + ex);
        }
    }

    /**
     * Runs refreshBadgeState first. Then, only when clearPopItem has an icon holder, it reads the
     * session badge string off the UI thread and applies it later on the UI thread.
     */
    public void refreshFriendBadge() {
        refreshBadgeState();
        if (clearPopItem != null && clearPopItem.getBottomIconHolder() != null) {
            AppExecutors.getInstance().runOnLifecycle(getManager().getLifecycleOwner(), new Runnable() {
                @Override
                public void run() {
                    // Start time for the log line below, which records how long fetching the badge
                    // string took.
                    long t = System.currentTimeMillis();
                    final String badgeStr = SessionInfoHolder.getInstance().getUtilsCallback().getBadgeStrForMain(getManager().getContext());
                    Logger3.d(getLogTag(LiveBottomHolder.this), "showMessageBadge get badge time = " + (System.currentTimeMillis() - t) + ",badgeStr = " + badgeStr);
                    // The session read may end after the activity has started finishing; posting
                    // view updates is skipped in that case.
                    if (getManager() != null && getManager().getContext() != null && !getManager().getContext().isFinishing()) {
                        getManager().post(new Runnable() {
                            @Override
                            public void run() {
                                // The item is looked up again on the UI thread, since the bottom
                                // items can change while the badge string is being computed.
                                if (getBottomPopItem(LiveBottomHolder.this) != null && getBottomPopItem(LiveBottomHolder.this).getBottomIconHolder() != null) {
                                    // A null or empty badge string hides the badge; any other text
                                    // shows it.
                                    getBottomPopItem(LiveBottomHolder.this).getBottomIconHolder().setBadgeVisibility(TextUtils.isEmpty(badgeStr) ? View.GONE : View.VISIBLE);
                                    Logger3.d(getLogTag(LiveBottomHolder.this), "showMessageBadge badgeStr = " + badgeStr);
                                }
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * When the PK state is non-zero, the type 840 float icon is created and added once, and later
     * calls reuse inviteFloatView. A zero state removes the icon by type.
     */
    public final void showPkInviteHint() {
        if (CurrentUserManager.getPkState() != 0) {
            if (inviteFloatView == null) {
                inviteFloatView = createFloatIcon(840);
                TextView tvHint = (TextView) inviteFloatView.findViewById(R.id.tvHint);
                if (tvHint != null) {
                    tvHint.setText(getManager().getString(R.string.live_pk_invite));
                }
                addFloatIconToParent2(inviteFloatView, 840);

            }
        } else {
            removeFloatIcon(840);
        }
    }

    /**
     * Returns the one-based index of type in bottomIconIds, or 0 when it is absent or the list is
     * empty. Example: ids [5, 840, 3] and type 840 give 2; type 9 gives 0.
     */
    public final int findPopCodePosition(int type) {

        int position = 0;
        if (RtlUtils.isNotEmpty(bottomIconIds)) {
            for (int i = 0; i < bottomIconIds.size(); i++) {
                if (bottomIconIds.get(i).intValue() == type) {
                    position = i + 1;
                    break;
                }
            }
        }

        return position;
    }

    /**
     * 管理更多按钮上的badge
     * @param badgeState
     */
    public final void setBadgeVisible( boolean badgeState) {
        try {
                if (moreBtnItem != null && moreBtnItem.getBottomIconHolder() != null) {
                    // Only when the more-button badge feature is enabled can the caller's state or
                    // a pending hint turn the badge on.
                    boolean showBadge = LiveUtils.isMoreBtnBadgeEnabled();
                    if (showBadge) {
                        Logger3.i("checkIfShowMoreBtnBadge showBadge "+badgeState+" ， isBadgeInMorePop = "+hasPendingHint());
                        // Example: badgeState false, isShowOrWatch true and hasPendingHint true
                        // give showBadge true; with isShowOrWatch false the result is false.
                        if (badgeState || (isShowOrWatch && hasPendingHint())) {
                            showBadge = true;
                        } else {
                            showBadge = false;
                        }
                    } else {
                        showBadge = false;
                    }
                    // Fallback: while the game pop is showing, a badge that would otherwise be
                    // hidden follows the stored more-badge flag instead.
                    if (!showBadge && gameHolder != null) {
                        if (gameHolder.isShowing()) {
                            showBadge = CurrentUserManager.isMoreBadgeVisible();
                        }
                    }
                    // The result is stored on the model as well as applied to the view, so the
                    // item carries the same state as its icon.
                    moreBtnItem.setShowBadge(showBadge);
                    moreBtnItem.getBottomIconHolder().setBadgeVisibility(showBadge ? View.VISIBLE : View.GONE);
                }
        } catch (Exception ex) {
            Logger3.d(logTag, "showMoreBtnBadge eror " + ex.getMessage());
        }
    }

    public final void addPopItem(PopItemModel addedPopItem) {
        if (popItems != null) {
            boolean contains = false;
            for (PopItemModel popItem : popItems) {
                // Duplicates are found by type only, so a second model with an existing type is
                // dropped even if its other fields differ.
                if (popItem.getType()==addedPopItem.getType()) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                popItems.add(addedPopItem);
            }
            // The adapter is notified even when nothing was added.
            if (popItemAdapter != null) {
                popItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * initConferenceHolder runs on every call before bottomHolder is returned, so callers always
     * get the holder after that setup.
     */
    public BottomHolder getBottomHolder() {
        initConferenceHolder();
        return bottomHolder;
    }

    /**
     * Builds the turntable pop once with rootView and a result listener, then returns the same
     * instance on every later call.
     */
    public final RechargeTurnTablePop getRechargePop() {
        if (rechargeTurnTablePop == null) {
            rechargeTurnTablePop = new RechargeTurnTablePop(getManager(), rootView, new RechargeTurnListener() {
                @Override
                public void onFail(@NonNull  ResultResponse.Code errorCode) {
                    try {
                        // For this error code the user gets a toast and a diamond dialog event for
                        // the author with auto jump turned off.
                        if (errorCode == ResultResponse.Code.SC_ACTIVITY_NO_RECHARGE) {
                            getManager().showToastShort(R.string.haya_turntable_8);
                            DiamondDialogEvent event = new DiamondDialogEvent(true, 1L, getAuthorUid());
                            event.setAutoJump(false);
                            EventPoster.post(event);
                        } else if  (errorCode == ResultResponse.Code.SC_MALL_AWARD_HAVE_GET) {
                            removeFloatIcon(800);
                            giftHolder.refreshLianMai();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(RechargeFirstTurnConfig.TurnConfigInfo turnConfigInfo) {
                    removeFloatIcon(800);
                    giftHolder.refreshLianMai();
                }
            });
        }
        return rechargeTurnTablePop;
    }

    /**
     * The first call captures the avoid icon's screen position and the initial selections and
     * builds the pop. Later calls only show the existing pop, so its position and selections are
     * not refreshed.
     */
    public final void showLiveMessageAvoidPop(View view) {
        if (messageAvoidPop == null) {
            if (avoidItem != null) {
                avoidItem.getBottomIconHolder().getView().getLocationOnScreen(iconLocation);
            }
            messageAvoidPop = new LiveMessageAvoidPop(getManager(), rootView,view,new DialogInterface.OnClickListener() {
                @Override
                public  void  onClick(DialogInterface dialog, int which){
                }
            });

            // Seeds the pop's selection list from the stored avoid choices.
            if (RtlUtils.isNotEmpty(avoidSelectList)) {
                messageAvoidPop.getSelectList().addAll(avoidSelectList);
            }

            messageAvoidPop.setLocation(iconLocation);
        }
        messageAvoidPop.show();
    }

    /**
     * Builds a local, non-server entry broadcast for the current user and sends it to the manager
     * with what code 1017. It is sent at most once, only when isShowOrWatch is false and a current
     * user exists. Exceptions are logged.
     */
    public void sendLocalLoginInMsg() {
        try {
            if (appealPending2) { //取得是否存在自己进房间的消息
                return;
            }

            if (lastActionTime == getAuthorUid()) {
                return;
            }
            if (!isShowOrWatch && CurrentUserManager.getUser() != null) {
                appealPending2 = true;
                if (getCurrentUserRoomInfo()!=null) {
                    Logger3.d(logTag, "sendLocalLoginInMsg mount id " + getCurrentUserRoomInfo().getMountId());
                }
                // The user info starts from the current room info and gets its register type from
                // the activity's launch intent.
                Constant.UserInfo.Builder userInfoBuilder = CurrentUserManager.buildUserInfo(getCurrentUserRoomInfo());

                userInfoBuilder.setRegisterType(LiveUtils.getRegisterType(getManager().getContext().getIntent()));
                Constant.UserInfo userInfo = userInfoBuilder.build();

                LiveMsgModel msg = new LiveMsgModel(6);
                // The high-level text flag is true only when profile settings exist and
                // getHighLevelText equals 1.
                ConnectorSystem.SystemUserBroadcast systemUserBroadcast = ConnectorSystem.SystemUserBroadcast.newBuilder().addSystemUsers(ConnectorSystem.SystemUser.newBuilder()
                        .setUserInfo(
                                userInfo).setIsShowHighText(CurrentUserManager.getUser().getProfileSettingsModel() != null &&
                                        1 == CurrentUserManager.getUser().getProfileSettingsModel().getHighLevelText()
                        )
                        .setIsReconn(false).build()).build();

                // The same user info goes into the GMessage with mType 15, into the broadcast, and
                // onto the model, so any reader of the model sees one identity.
                msg.setGMessage(Message.GMessage.newBuilder().setUserInfo(userInfo).setMType(15).build());
                msg.setMessage(systemUserBroadcast);
                msg.setServerMsg(false);
                msg.setUserInfo(userInfo);
                getManager().sendMessage(getManager().obtainMessage(1017, msg));
                Logger3.d("chatRoom", "localLogin msg userInfo getUId = " + userInfo.getUId() + " ,highest = " + userInfo.getLabelHighest() + " ,userInfo = " + userInfo);
                lastActionTime = getAuthorUid();
            }
        } catch (Exception ec) {
            Logger3.e(ec);
        }
    }

    /**
     * createMorePopWindow runs first so that bottomMenuPop exists. Showing is skipped while the
     * activity finishes, because a popup cannot be attached to a finishing window.
     */
    public void showBottomMenu() {
        createMorePopWindow();
        if (!getManager().getContext().isFinishing()) {
            bottomMenuPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Syncs the PopManager's auto-hide flag from hideAfterPop, then refreshes the poke balloon
     * item with true.
     */
    public final void refreshGameState() {
        if (getPopManager() != null) {
            getPopManager().setAutoHide(hideAfterPop);
        }
        updatePokeBalloonItem(true);
    }

    /**
     * Counts stored forbid rows that match both the current uid and the current room id. Any count
     * above zero returns true. A query exception is printed and the method returns false.
     */
    public boolean isUserForbidden() {
        boolean flag = false;
        try {
            if (DatabaseManager.getHelper(AppContextProvider.getAppContext(), CurrentUserManager.getUid()).getForbidenModelDao()
                    .queryBuilder()
                    //Uid
                    .where(ForbidenModelDao.Properties.Uid.eq(CurrentUserManager.getUid()))
                    //RoomId
                    .where(ForbidenModelDao.Properties.RoomId.eq(RoomInfoManager.INSTANCE.getRoomId()))
                    .count() > 0L) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Reads the stored avoid preferences. barrageState is set to the inverse of the
     * barrage-avoided flag.
     */
    public final void initAvoidOptions() {
        try {
            List<Integer> avoidOptions = new ArrayList<>();
            boolean  msgGiftAvoid = CurrentUserManager.isMsgGiftAvoided();
            boolean  loudspeakAvoid = CurrentUserManager.isLoudspeakAvoided();
            barrageState = !CurrentUserManager.isBarrageAvoided();
            if (msgGiftAvoid) {
                avoidOptions.add( MessageAvoid.INSTANCE.getAVOID_GIFT());
            }
            if (loudspeakAvoid) {
                avoidOptions.add( MessageAvoid.INSTANCE.getAVOID_LOUDSPEAK());
            }
            // The avoid event is posted only when at least one avoid option is on. Example: gift
            // avoided and loudspeaker not avoided give a single-entry list with the gift option.
            if (RtlUtils.isNotEmpty(avoidOptions)) {
                EventPoster.post(new MessageAvoidEvent(avoidOptions));
            }

            // Hiding the bottom sheet and refreshing the game list happen on the background
            // executor, after the event has been posted.
            AppExecutors.getInstance().executeOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    hideBottomSheetOf(LiveBottomHolder.this);

                    refreshMoreGamesOf(LiveBottomHolder.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does anything only when both the time task list and the presenter's gift models are
     * non-empty.
     */
    public final void checkShareRedPack() {
        if (RtlUtils.isNotEmpty(timeTaskList) && RtlUtils.isNotEmpty(liveRoomPresenter.getGiftModels())) {
            if (!shareRedPackChecked || shareRedPackPending) {
                // The gift scan runs only once. After it, shareRedPackChecked stays true, and the
                // result is kept in shareRedPackPending. Example: on the first call, an online
                // gift of type 28 sets both flags; later calls skip the scan and go straight to
                // checkTaskFinished.
                if (!shareRedPackChecked) {
                    for (GiftModel giftModel : liveRoomPresenter.getGiftModels()) {
                        if (giftModel != null && giftModel.getType() == 28 && giftModel.isOnLined()) {
                            shareRedPackPending = true;
                            break;
                        }
                    }
                    shareRedPackChecked = true;
                }

                if (shareRedPackPending) {
                    // When the tasks finish, a message model with type 1000 is sent to the manager
                    // with what code 1053.
                    checkTaskFinished(timeTaskList, new ActionListener() {
                        @Override
                        public void onAction() {
                            Logger3.d("shareredpack", "时间到,发送分享红包提示消息");

                            LiveMsgModel msgModel = new LiveMsgModel(1000);
                            getManager().sendMessage(getManager().obtainMessage(1053, msgModel));
                        }
                    });
                }
            }
        }
    }

    /**
     * In landscape, plain messages are also rendered into the danmu view. Every message, in either
     * orientation, is then passed on to onReceiveMsg.
     */
    public void handleLiveMessage(LiveMsgModel liveMsgModel) {
        if (isLandscape()) {
            if (isPlainMessage(liveMsgModel)) {
                // The FlowHolder is created on the first landscape plain message and reused
                // afterwards.
                if (flowHolder == null) {
                    flowHolder = new FlowHolder();
                }

                MsgHolder msgHolder = flowHolder.createHolder(liveMsgModel, getManager());
                // Only chat-base holders give a Spanned for the danmu; other holder types are
                // ignored here.
                if (msgHolder instanceof LiveMsgChatBaseHolder) {
                    ((LiveMsgChatBaseHolder) msgHolder).setContentViewConfig(contentViewConfig);
                    danmuHolder.addMessage(((LiveMsgChatBaseHolder) msgHolder).getSpanned());
                }
            }
        }
        onReceiveMsg(liveMsgModel);
    }

    public void triggerLuckBag() {
        Logger3.i("hayaAddLuckBag isAuthorInSelfRoom = "+isAuthorInSelfRoom());
        // When the debug flag is on and the author is in the own room, the bottom icons are
        // rebuilt unless a pop item of type 23 already exists. Otherwise, when an avatar action
        // can be shown, only luckyBagEnabled is set.
        if (DebugUtils.isLuckBagEnabled() && isAuthorInSelfRoom()) {
            if (hasPopItem(23)) {
                return;
            }
            avatarFlag = true;
            addBottomIconsForShow();
            updateMoreBadge();
        } else if (canShowAvatarAction()) {
            luckyBagEnabled = true;
        }
    }

    public void updateRoomTitle(String roomTitle) {
        if (titleModifyHolder != null) {
            // Any open title-modify window is closed first, then the same title is written to both
            // room info objects.
            titleModifyHolder.closeWindow();
        }
        roomInfo.setRoomTitle(roomTitle);
        getCurrentUserRoomInfo().setRoomTitle(roomTitle);
    }

    /**
     * A show value of 1 passes the receive state to updateHintText. Any other value, or a null
     * response, removes the type 850 float icon.
     */
    public void onRechargeAccumulateShow(RechargeAccumulateRechargeShow.Response response) {
        if (response != null){
            int show = response.getShow();//是否显示累充入口
            int state = response.getReceive();
            if (show == 1){//显示
                //提示文案
                updateHintText(state);
            }else {
                removeFloatIcon(850);
            }
        }else {
            removeFloatIcon(850);
        }
    }

    /**
     * When the ludo flag is on, the conference popup is shown; otherwise the bottom menu pop is
     * shown. Both popups come from createMorePopWindow and are skipped while the activity
     * finishes. Exceptions are printed and logged.
     */
    public void showMorePop(){
        try {
            if (DebugUtils.isLudo()) {
                Logger3.d(logTag, "showMorePop ludo " + getAuthorInfo());
                createMorePopWindow();
                if (!getManager().getContext().isFinishing()) {
                    if (ludoMorePop != null){
                        // When gameState is 6, the tool voice switch is forced off; otherwise it
                        // mirrors the media state manager.
                        if (gameState == 6) {
                            ludoMorePop.setVoiceSwitch(false, GroupMoreBtn.Tool);
                        } else {
                            ludoMorePop.setVoiceSwitch(liveRoomPresenter.getMediaStateManager().isVoiceSwitch(), GroupMoreBtn.Tool);
                        }
                        if (ludoMorePop != null) {
                            ludoMorePop.setMyGameState(gameState);
                        }
                    }
                    conferencePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }else {
                Logger3.d(logTag, "showMorePop " + getAuthorInfo());
                createMorePopWindow();
                if (!getManager().getContext().isFinishing()) {
                    bottomMenuPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "showMorePop error " + e);
        }
    }

    //log-test
    public final void sendTestLoginMsg(){
        // Sends a fake entry message shaped like sendLocalLoginInMsg's. Example: a random value of
        // 3 gives the user name test3, grade 63 and uid 22337.
        int number = new Random().nextInt(10);
        Constant.UserInfo userInfo = Constant.UserInfo.newBuilder().setUserName("test" + number).
                setUserGrade(number + 60).setUId(number + 22334).setUserSex(1).build();

        LiveMsgModel msg = new LiveMsgModel(6);
        ConnectorSystem.SystemUserBroadcast systemUserBroadcast = ConnectorSystem.SystemUserBroadcast.newBuilder().addSystemUsers(ConnectorSystem.SystemUser.newBuilder().setUserInfo(
                userInfo).setIsShowHighText(true)
                .setIsReconn(false).build()).build();

        msg.setGMessage(Message.GMessage.newBuilder().setUserInfo(userInfo).setMType(15).build());
        msg.setMessage(systemUserBroadcast);
        msg.setServerMsg(false);
        msg.setUserInfo(userInfo);
        getManager().sendMessage(getManager().obtainMessage(1017, msg));
    }

    /**
     * Releases the bottom views controller when one exists; a null controller is skipped.
     */
    public final void releasePkHolder() {
        if(bottomViewsController!=null) {
            bottomViewsController.release();
        }
    }

    /**
     * The checks run in a fixed order: PK inviting, then preparing, then PKing, then conferencing.
     * The first match shows its toast, and the start fragment event is posted only when none
     * match.
     */
    public void modifyRoomType() {
        Logger3.d(logTag, "modifyRoomType isPking " + isPking() + " isNowConference " + conferenceKeyboard);
        if (isPkInviting()) {
            getManager().showToastShort(R.string.modify_room_type_pk_inviting);
        } else if (isPreparePk()) {
            getManager().showToastShort(R.string.modify_room_type_pk_preparing);
        } else if (isPking()) {
            getManager().showToastShort(R.string.modify_room_modify_pking);
        } else if (liveRoomPresenter.isConferencing()) {
            getManager().showToastShort(R.string.modify_room_modify_conferening);
        } else {
            EventPoster.post(new ShowStartFragment(RoomInfoManager.INSTANCE.getRoomId(), getCurrentUserRoomInfo()));
        }
    }

    /**
     * Records a share-tool event keyed by the room's live model and the author uid. Nothing is
     * recorded without current room info.
     */
    public final void reportShareStatistics() {
        if (getCurrentUserRoomInfo() != null) {
            ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel()
                    .buildEventId("action_live_tools_share")
                    .buildKey1(getCurrentUserRoomInfo().getLiveModel())
                    .buildKey2(getAuthorUid()));
        }
    }

    /**
     * Returns early when the more-button badge feature is on. Otherwise it finds the more button
     * once and posts the hint to that view's queue, so the hint runs after the current layout
     * pass. Errors are logged and reported.
     */
    public void  showNewMoreBtnHint2() {
        try {
            Logger3.i("Showing showNewMoreBtnHint showNewMoreBtnHint ");
            if (LiveUtils.isMoreBtnBadgeEnabled()) {
                return;
            }
            if (moreBtnImage == null) {
                moreBtnImage = (ImageView) getManager().context.findViewById(R.id.btnShowMore);
            }
            if (CurrentUserManager.shouldShowNewMoreHint()) {
                moreBtnImage.post(() -> showNewMoreBtnHint());
            }
        } catch (Exception e) {
            Logger3.d(logTag,"showNewMoreBtnHint , "+e.getMessage());
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Hides the soft keyboard, clears guideShown, refreshes the bottom layout and screen-change
     * views, dismisses the room controller's panels, and hides the bottom anchor if present.
     */
    public void hideAllPanels() {
        KeyboardUtils.hideKeyboard(getManager().getContext());
        guideShown = false;
        refreshBottomButtonsLayout();
        updateScreenChangeView();
        roomController.dismissPanels();
        if(bottomAnchorView != null){
            bottomAnchorView.setVisibility(View.GONE);
        }

    }

    /**
     * Applies only to the author in the own room on a permanent live. The flag for the author
     * living as an audience member is cleared before the pop items and bottom icons are rebuilt,
     * so the rebuild reads the new state.
     */
    public void onConferenceJoin2() {
        if (isAuthorInSelfRoom() && isPermanentLive()) {
            // 多人下麦
            if (getRoomConfig() != null) {
                getRoomConfig().setAuthorMultiLivingAsAudience(false);
            }
            initMorePopItems();
            addBottomIconsForShow();
            Logger3.d(logTag, "onConferenceJoin 主播作为观众下麦 " + getAuthorInfo());
        }
    }

    /**
     * Stores the given value as currentRoomId and shows the translate hint 500 ms later. The value
     * is then passed to the game holder as its room id and to the room controller as its title.
     */
    public void onRoomTitleChanged(String roomTitle) {
        currentRoomId = roomTitle;
        getManager().postDelayed(new Runnable() {
            @Override
            public void run() {
                showTranslateHintPop();
            }
        }, 500L);

        gameHolder.setRoomId(roomTitle);
        roomController.updateTitle(roomTitle);
    }

    /**
     * Landscape views may be dismissed only when the message-avoid pop, the room controller's
     * panel and the gift holder's pop are all closed.
     */
    @Override
    public boolean canDismissAllViewsWhenLandscape() {
        if (messageAvoidPop != null && messageAvoidPop.isShowing()) {
            return false;
        }
        return !roomController.isPanelShowing() && !giftHolder.isPopShow();
    }

    /**
     * Keeps the balloon entry (type 31) in cachedItems only while the room is in game mode and
     * isShowOrWatch is true, and removes it otherwise. The whole method does nothing unless
     * hideAfterPop is set and both the list and its adapter exist.
     */
    public final void updatePokeBalloonItem(boolean notify) {
        boolean isUpdate = false;
        if (!hideAfterPop || cachedItems == null || gameRoomPopAdapter == null) {
            return;
        }
        // Example: a game-mode room with isShowOrWatch true adds the entry once, and a second call
        // finds it already there and changes nothing.
        boolean isBalloonItem = (RoomInfoManager.INSTANCE.isGameModeRoom() && isShowOrWatch);
        if (isBalloonItem) {
            if (!cachedItems.contains(balloonItemModel)) {
                if (balloonItemModel == null) {
                    balloonItemModel = new PopItemModel(31, R.string.live_poke_balloon, R.mipmap.ilive_more_icon_balloon);
                }
                cachedItems.add(balloonItemModel);
                isUpdate = true;
            }
        } else {
            // When the balloon model was never created this is contains(null), which is false for
            // a list with no null entries, so nothing is removed.
            if (cachedItems.contains(balloonItemModel)) {
                cachedItems.remove(balloonItemModel);
                isUpdate = true;
            }
        }
        // The adapter is refreshed only when the caller asks for it and the list really changed,
        // which avoids needless redraws on repeated calls.
        if (notify && isUpdate) {
            gameRoomPopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes a click by the item's type code. Each case either opens a panel itself, forwards to a
     * collaborating holder, or posts a numbered message to the manager for code elsewhere to
     * handle. Types with no case, such as 13 and 25, are ignored.
     */
    public void onBottomIconClick(PopItemModel popItemModel) {
        Logger3.debug(logTag, "onBottomIconClick popItemModel = " + popItemModel);
        switch (popItemModel.getType()) {
            case 0:
                // The gift-click statistic is recorded only when isShowOrWatch is true, with key1
                // set to "1" for multi-live rooms and "0" otherwise. The gift view opens in every
                // case.
                if (isShowOrWatch) {
                    ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel()
                            .buildEventId(PPLiveMobConstant.INSTANCE.getHost_gift_icon_click())
                            .buildKey1(isMultiLiveRoom() ? "1" : "0")
                    );
                }
                showGiftView();
                ClientStatisticsReporter.saveEvent("action_live_tools_store");
                break;
            case 1:
                reportShareStatistics();
                showTranslateSharePop(false, false);
                break;
            case 2:
                if (closeHolder != null) {
                    closeHolder.onCloseIconClick();
                }
                break;
            case 3: {
                openPrivateMessage();
                break;
            }
            // The "more" icon picks its target from the style flags. In every style, debug builds
            // go to showMorePop, and the inner break leaves the whole switch.
            case 4: {
                ClientStatisticsReporter.saveEvent("action_live_tools_more");
                // In new style, an author in their own room always gets showMorePop; anyone else
                // gets the game holder in a release build.
                if (LiveUtils.isNewStyle()) {
                    if (isAuthorInSelfRoom()) {//主播在直播间
                        showMorePop();//直播间的更多放在BottomHolder
                    } else {
                        if (DebugUtils.isDebug()) {
                            showMorePop();//开发环境 都走统一的 showMorePop
                            break;
                        }
                        if (gameHolder != null) {
                            gameHolder.show();//小游戏放在BottomGameHolder
                        }
                    }
                } else if (LiveUtils.compactStyle) {
                    if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                        showMorePop();//直播间的更多放在BottomHolder
                    } else {
                        if (DebugUtils.isDebug()) {
                            showMorePop();//开发环境 都走统一的 showMorePop
                            break;
                        }
                        if (gameHolder != null) {
                            gameHolder.show();//小游戏放在BottomGameHolder
                        }
                    }
                } else {
                    if (DebugUtils.isDebug()) {
                        showMorePop();//开发环境 都走统一的 showMorePop
                        break;
                    }
                    if (gameHolder != null) {
                        gameHolder.show();//小游戏放在BottomGameHolder
                    }
                }
            }
            break;
            case 5:
                showChatPop();
                break;
            // In new style or voice live, users who are isShowOrWatch, author-as-audience or room
            // control open the multi-live panel or the conference list. Other users go through the
            // conference-link branch. Older styles always open the conference list.
            case 6: {
                if (LiveUtils.isNewStyle() || isVoiceLive()) {
                    if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience() || RoomInfoManager.INSTANCE.isRoomControl()) {
                        if (isMultiLiveRoom()) {
                            if (liveRoomPresenter != null && liveRoomPresenter.getMultiLiveHolder() != null) {
                                liveRoomPresenter.getMultiLiveHolder().showMultiLivePanel();
                            }
                        } else {
                            if (conferenceArrangementHolder != null) {
                                conferenceArrangementHolder.showConferenceList();
                            }
                        }
                    } else {
                        // When conferenceLinkAllowed is true, debug builds whose current PK holder
                        // is an EmojiGameHolder call its multi-live click instead; all other cases
                        // show the "more" pop.
                        if (conferenceLinkAllowed) {
                            MultiPkHolder multiPkHolder = liveRoomPresenter.getPkHolderManager().getPkHolder();
                            if (DebugUtils.isDebug() && multiPkHolder instanceof EmojiGameHolder) {
                                ((EmojiGameHolder) multiPkHolder).onMultiLiveClick();
                            } else {
                                showMorePop();
                            }
                        } else {
                            // Without conference linking, a multi-live room opens its panel, and
                            // any other room calls the arrangement holder's button click rather
                            // than showing its list.
                            if (isMultiLiveRoom()) {
                                if (liveRoomPresenter != null && liveRoomPresenter.getMultiLiveHolder() != null) {
                                    liveRoomPresenter.getMultiLiveHolder().showMultiLivePanel();
                                }
                            } else {
                                if (conferenceArrangementHolder != null) {
                                    conferenceArrangementHolder.onConferenceBtnClick();
                                }
                            }
                        }
                    }
                } else {
                    if (conferenceArrangementHolder != null) {
                        conferenceArrangementHolder.showConferenceList();
                    }
                }
            }
            break;
            case 7: {
                if (actionPanelDialog != null) {
                    actionPanelDialog.show();
                }
                break;
            }
            case 8: {
                // Message code 4001 goes to the manager with no payload; the handler is not part
                // of this class.
                getManager().sendEmptyMessage(4001);
                break;
            }
            case 9: {
                getManager().sendEmptyMessage(2063);
                break;
            }
            case 10:
                toggleBarrage();
                break;
            case 11:
                sendOrientationMsg();
                break;
            case 12: {
                // The avoid pop is placed against the clicked icon's own view, so this type needs
                // a bottom icon holder attached to its model.
                showLiveMessageAvoidPop(popItemModel.getBottomIconHolder().getView());
                break;
            }
            case 14:
                showEmojiList();
                break;
            case 15:
                sendCrowdFoundingRequest();
                ClientStatisticsReporter.saveEvent("action_live_tools_activity");
                break;
            case 16:
                getManager().sendEmptyMessage(4121);
                break;
            case 17: {
                EventBusHelper.post(new TurnTableIconClickEvent());
                break;
            }
            case 18:
                // Asks for the record-audio permission with request code 198 and passes
                // onMicPermissionGranted as the view callback.
                LiveStartLocalPrepare.Companion.showPermissionDialog(getManager(), Manifest.permission.RECORD_AUDIO, null, view -> onMicPermissionGranted(view), 198);
                break;
            case 19: {
                liveRoomPresenter.getMediaStateManager().onSoundSwitch();
                break;
            }
            case 20:
                openPrivateMessage();
                break;
            case 21:
                // The manor message is sent only when room info exists, but the statistic is saved
                // either way.
                if (roomInfo != null) {
                    sendMsg(4075, CurrentUserManager.getManorUrl(getAuthorUid(), true));
                }
                ClientStatisticsReporter.saveEvent("action_live_tools_manor");
                break;
            // Types 22 and 26 both open the soft keyboard.
            case 22:
            case 26: {
                showSoft();
                break;
            }
            case 23: {
                // The author in their own room and every other viewer post different message
                // codes, 4195 and 4196.
                if (isAuthorInSelfRoom()) {
                    getManager().sendEmptyMessage(4195);
                } else {
                    //红包领取界面
                    getManager().sendEmptyMessage(4196);
                }
                break;
            }
            case 24: {
                if (liveRoomPresenter.getAvatarHolder() != null) {
                    liveRoomPresenter.getAvatarHolder().showAvatarActionListPop();
                }
                break;
            }
            // Type 27: in a multi-live room a user already in multi-live gets the panel; otherwise
            // conferenceLinkAllowed chooses between the debug emoji-game path or the "more" pop
            // and message 4077. Outside multi-live rooms the choice is between the "more" pop and
            // the conference button.
            case 27: {
                if (isMultiLiveRoom()) {
                    if (liveRoomPresenter.isInMultiLive()) {
                        if (liveRoomPresenter != null && liveRoomPresenter.getMultiLiveHolder() != null) {
                            liveRoomPresenter.getMultiLiveHolder().showMultiLivePanel();
                        }
                    } else if (conferenceLinkAllowed) {
                        MultiPkHolder multiPkHolder = liveRoomPresenter.getPkHolderManager().getPkHolder();
                        if (DebugUtils.isDebug() && multiPkHolder instanceof EmojiGameHolder) {
                            ((EmojiGameHolder) multiPkHolder).onMultiLiveClick();
                        } else {
                            showMorePop();
                        }
                    } else {
                        sendEmptyMsg(4077);
                    }
                } else if (conferenceLinkAllowed) {
                    showMorePop();
                } else {
                    if (conferenceArrangementHolder != null) {
                        conferenceArrangementHolder.onConferenceBtnClick();
                    }
                }
                break;
            }
            case 28: {
                // Types 28 and 29 open the same game-selection dialog in two different modes.
                liveRoomPresenter.showSelectGameDialog(SelectGameDialog.SelectGameDialogType.SWITCH_ROOM);
                break;
            }
            case 29: {
                liveRoomPresenter.showSelectGameDialog(SelectGameDialog.SelectGameDialogType.VIDEO_ROOM_SWITCH_ROOM);
                break;
            }
            case 30: {
                sendEmptyMsg(4148);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Applies one visibility to every direct child of resizeLayout except the five listed
     * containers, which keep whatever state they already have.
     */
    public final void setChildrenVisibility(int visibility) {
        for (int i = 0; i < resizeLayout.getChildCount(); i++) {
            View child = resizeLayout.getChildAt(i);
            if (child.getId() == R.id.ivAnimContainer
                    || child.getId() == R.id.llObsLink
                    || child.getId() == R.id.stickerTrash
                    || child.getId() == R.id.llTranslateTxt
                    || child.getId() == R.id.llGifts
            ) {
                //不需要设置
            } else {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * 添加结束通话的按钮 如果存在就不再添加
     */
    public final void addStopConferenceItem() {
        // Builds the more-pop window first so that popItems and popItemAdapter exist before they
        // are checked.
        createMorePopWindow();
        if (popItemAdapter != null && bottomRecyclerView != null && RtlUtils.isNotEmpty(popItems)) {
            boolean isExist = false;
            // Scans for a type 7 entry, so repeated calls add the stop item at most once.
            for (PopItemModel popItemModel : popItems) {
                if (popItemModel.getType() == 7) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // Switch state is reset just before the stop item is added, and only the first
                // time it is added.
                resetSwitchesOnStop();
                popItems.add(new PopItemModel(7, R.string.stopconference, R.mipmap.live_stopconference));
                popItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the bottom icons to suit orientation and role. Landscape refreshes the landscape
     * icons and then queues an asynchronous rebuild. Portrait chooses the show layout or the watch
     * layout and removes or adds the emoji holder to match. The multi-live icon is refreshed last
     * in every branch.
     */
    public final void updateBottomLayout(boolean isClickAction) {
        if (isLandscape()) {//横屏
            updateLandscapeIcons();
            updateInitIconsFlag();
        } else {//竖屏
            if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                removeEmojiHolder();
                addBottomIconsForShow();
            } else {
                addBottomIconsForWatch(isClickAction);
                addEmojiHolder();
            }
        }
        updateMultiLiveIcon();
    }

    /**
     * Lays the given icons into bottomBtnLayout. A call is dropped when its flag does not match
     * initBottomIconsFlag, unless this is the first build, so a slower, out-of-date build cannot
     * overwrite a newer one. Example: flag "roomId_7_timeMillis 1000" arrives after the field
     * became "roomId_7_timeMillis 1200", so isReturn is true and nothing changes.
     */
    public final void addBottomIcons(List<BottomIconHolder> allBottomList, String flag) {
        boolean isReturn = !initBottomIconsFlag.equals(flag) && !isFirstCreateBottomBtn;
        StringBuilder type = new StringBuilder();
        for (BottomIconHolder bottomIconHolder : allBottomList) {
            type.append(" type = ").append(bottomIconHolder.getModel().getType());
        }
        Logger3.log("LiveBottomHolderInitIconView onCreateBottomBtn return add type = " + type + "tag = " + flag + " , initBottomIconsFlag = " + initBottomIconsFlag + " ， firstCreateBottomBtn =" + isFirstCreateBottomBtn + ", isReturn = " + isReturn);
        if (isReturn) {
            return;
        }
        // The first-build pass is used up here, even if the method then returns early because the
        // list is empty or the activity is finishing.
        isFirstCreateBottomBtn = false;
        updateChatInputStyle();
        if (!RtlUtils.isNotEmpty(allBottomList) || getManager().getContext().isFinishing()) {
            return;
        }
        bottomBtnLayout.removeAllViews();
        // totalWidth first holds a dimension resource id: eight dp, or twelve dp in new style. It
        // is turned into pixels only in landscape; portrait uses a margin of 0.
        int totalWidth = R.dimen.eight_dp;
        if (LiveUtils.isNewStyle()) {
            totalWidth = R.dimen.twelve_dp;
        }
        totalWidth = isLandscape() ? getManager().getDimenForPixSize(totalWidth) : 0;
        // Example: 7 icons with room for 5 gives hideCount 2, so up to two eligible icons are
        // hidden below.
        int canShowCount = calculateBtnColumnCount(totalWidth, allBottomList.size());
        int hideCount = allBottomList.size() - canShowCount;
        Logger3.log("canShowCount=" + canShowCount + "," + "hideCount=" + hideCount + "," + "nowCount=" + allBottomList.size());
        int currentHideCount = 0;
        for (BottomIconHolder bottomIcon : allBottomList) {
            bottomIcon.initViews();
            View icon = bottomIcon.getView();
            // 先从原父布局中移除：礼物按钮只移除自身，其他按钮清空原父布局
            if (icon.getParent() != null && icon.getParent() instanceof ViewGroup) {
                if (bottomIcon.getModel().getType() == 0) {
                    ((ViewGroup) icon.getParent()).removeView(icon);
                } else {
                    ((ViewGroup) icon.getParent()).removeAllViews();
                }
            }
            // New-style portrait chooses the layout params by role and type and never hides icons.
            // All other layouts go through the branch that can hide overflow icons.
            if (LiveUtils.isNewStyle() && !isLandscape()) {
                LinearLayout.LayoutParams layoutParams;
                // An author in their own room who is not using OBS gets every icon at weight 1, so
                // all icons share the width evenly.
                if (isAuthorInSelfRoom() && !RoomInfoManager.INSTANCE.isOBS()) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    layoutParams.leftMargin = totalWidth;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                } else if (bottomIcon.getModel().getType() == 26) {
                    layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    layoutParams.leftMargin = totalWidth;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                } else if (RoomInfoManager.isChatGptLiveRoom() && bottomIcon.getModel().getType() == 22) {
                    layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    layoutParams.leftMargin = totalWidth;
                    layoutParams.weight = 1;
                    layoutParams.setMarginStart(totalWidth);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    layoutParams.leftMargin = totalWidth;
                    layoutParams.setMarginStart(totalWidth);
                }
                bottomBtnLayout.addView(icon, layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams;
                // Compact portrait spreads icons evenly by weight. Other layouts pack icons toward
                // the end with totalWidth as their start margin.
                if (LiveUtils.compactStyle && !isLandscape()) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                } else {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    layoutParams.leftMargin = totalWidth;
                    layoutParams.setMarginStart(totalWidth);
                }
                bottomBtnLayout.addView(icon, layoutParams);
                // Only type 21 icons, and type 20 icons in compact style, can be hidden, in list
                // order, until hideCount is reached. Example: with hideCount 1 and a type 20 icon
                // before a type 21 icon in compact style, only the type 20 icon is hidden. If
                // neither type is present, the overflow icons all stay visible.
                if (hideCount > 0 && currentHideCount < hideCount) {
                    if (bottomIcon.getModel().getType() == 21) {
                        icon.setVisibility(View.GONE);
                        currentHideCount++;
                        Logger3.log("currentHideCount=" + currentHideCount);
                    }
                    if (LiveUtils.compactStyle && bottomIcon.getModel().getType() == 20) {
                        icon.setVisibility(View.GONE);
                        currentHideCount++;
                        Logger3.log("currentHideCount=" + currentHideCount);
                    }
                }
            }
            // Binding happens after the view is attached, so holders that receive the view see it
            // in its final parent.
            initBottomIconView(bottomIcon, bottomIcon.getModel());
        }
        // Uses the holder that the type 15 binding stored during the loop. If this build had no
        // type 15 icon, the field keeps its earlier value.
        showCrowdFoundingHint(bottomIconHolder);
        updateMultiLiveIcon();
        scheduleAvatarHint();
        iconLocation = new int[2];
        // On-screen coordinates are read only in landscape; in portrait iconLocation stays {0, 0}.
        if (avoidItemModel != null && avoidItemModel.getBottomIconHolder() != null && avoidItemModel.getBottomIconHolder().getView() != null) {
            if (isLandscape()) {
                avoidItemModel.getBottomIconHolder().getView().getLocationOnScreen(iconLocation);
            }
        }
        refreshFriendBadge();
    }

    /**
     * Shows or hides the bar background. Any exception inside is logged instead of thrown.
     */
    public void setBottomBarVisibility(int visibility) {
        try {
            backgroundView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                // On showing, the gift layout is updated only when conferenceLinkAllowed is false
                // or isShowOrWatch is true. In that same case the conference arrangement is shown
                // if the current user has applied for multi-live.
                if (!conferenceLinkAllowed || isShowOrWatch) {
                    updateGiftLayout();
                    if (getCurrentUserRoomInfo() != null && getCurrentUserRoomInfo().isApplyMultiliveFlag()) {
                        conferenceArrangementHolder.show(true, "setBottomBarVisibility");
                    }
                }
            } else {
                // Hiding the bar also releases the PK holder and hides the arrangement holder.
                releasePkHolder();
                conferenceArrangementHolder.hide();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    // 根据开关添加或移除悬浮图标
    public void setBadgeShown() {
        try {
            // The float icon with key 800 is created and added only while floatingView is still
            // null, so repeated calls while it is shown add nothing. The gift holder is told once,
            // when the icon is first shown.
            if (CurrentUserManager.shouldShowFloatIcon()) {
                if (floatingView == null) {
                    floatingView = createFloatIcon(800);
                    addFloatIconToParent2(floatingView, 800);
                    giftHolder.onFloatIconShown();
                }
            } else {
                removeFloatIcon(800);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a background rebuild of the bottom icons and stamps initBottomIconsFlag with the room
     * id and the current time before queuing it. The newest call's stamp is the one addBottomIcons
     * accepts. Example: calls at times 100 and 130 leave the flag ending in "_timeMillis 130".
     */
    public final void updateInitIconsFlag() {
        long nowTimeMillis = System.currentTimeMillis();
        Runnable runnable = () -> initBottomIcons(nowTimeMillis);
        initBottomIconsFlag = "roomId_" + RoomInfoManager.INSTANCE.getRoomId() + "_timeMillis " + nowTimeMillis;
        AppExecutors.getInstance().executeOnBackgroundThread(runnable);
    }

    /**
     * The gift request is resent through the gift holder only when both the holder and the request
     * exist. The room controller is told every time, even when the request is null.
     */
    public void onDanmuBuyResponse(final LiveGiftRequest mLiveGiftRequest) {
        if (giftHolder != null && mLiveGiftRequest != null) {
            giftHolder.sendGiftRequest(mLiveGiftRequest, "onDanmuBuyResponse");
        }
        roomController.handleDanmuBuyResponse(mLiveGiftRequest);
    }

    /**
     * Sets the bar's background resource, then its height and padding by orientation. Landscape
     * uses the landscape height and seven dp of bottom padding; portrait uses the normal height
     * and five dp. The top padding is five dp in both.
     */
    public final void updateBottomBarLayout() {
        ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
        backgroundView.setBackgroundResource(getBackgroundRes());
        if (isLandscape()) {
            layoutParams.height = getManager().getDimenForPixSize(R.dimen.live_bottom_btn_height_lanscape);
            backgroundView.setPadding(0, getManager().getDimenForPixSize(R.dimen.five_dp), 0, getManager().getDimenForPixSize(R.dimen.seven_dp));
        } else {
            layoutParams.height = getManager().getDimenForPixSize(R.dimen.live_bottom_btn_height);
            backgroundView.setPadding(0, getManager().getDimenForPixSize(R.dimen.five_dp), 0, getManager().getDimenForPixSize(R.dimen.five_dp));
        }
        backgroundView.setLayoutParams(layoutParams);
    }

    /**
     * bottomView is shown only when this holder is visible, the screen is not landscape, and
     * limited mode is off or the live is permanent. Example: limited mode with a permanent live in
     * portrait gives displayPermanentLive = true.
     */
    public final void updateSidebarVisibility() {
        if (bottomView != null) {
            boolean displayPermanentLive = !((DebugUtils.isLimitedMode() && !isPermanentLive()) || isLandscape());

            bottomView.setVisibility(isVisible() && displayPermanentLive ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hands each built icon to whatever drives it, chosen by type. Some types are stored in fields
     * that later steps read, some are passed to collaborating holders, and one is posted to the
     * manager. Types with no case need no binding.
     */
    public final void initBottomIconView(BottomIconHolder bottomIconIconHolder, PopItemModel popItemModel) {
        switch (popItemModel.getType()) {
            case 0:
                // The gift icon's circular progress view goes to the gift holder, and the icon
                // itself becomes the anchor for the gift guide.
                giftHolder.setProgressView((CircleProgressView) bottomIconIconHolder.getView().findViewById(R.id.cpGift));
                giftGuideAnchor = bottomIconIconHolder.getView();
                if (CurrentUserManager.isGiftGuideEnabled() && RoomInfoManager.isChatGptLiveRoom()) {
                    // The guide float icon with key 9500 is attached only in ChatGpt live rooms
                    // with the gift guide enabled.
                    LiveFloatIconSortManager.Companion.addFloatIconToParent(giftGuideAnchor, 9500);
                }
                break;
            case 1:
                bottomItemView = bottomIconIconHolder.getBtnBottomItem();
                break;
            case 4:
                if (gameHolder != null) {
                    gameHolder.bindIconHolder(bottomIconIconHolder);
                }
                // The game badge is refreshed whenever the "more" icon is rebound, whether or not
                // a game holder exists.
                setBadgeVisible(hasBadge());
                break;
            case 6:
                View itemView = bottomIconIconHolder.getView();
                if (itemView != null) {
                    // New style: a multi-live room gives the view to both the occ holder's wait
                    // list and the arrangement holder, and other rooms only to the arrangement
                    // holder. Older styles send voice lives to the occ holder and everything else
                    // to the arrangement holder.
                    if (LiveUtils.isNewStyle()) {
                        if (isMultiLiveRoom()) {
                            if (occBottomHolder != null) {
                                occBottomHolder.setMultiWaitListItemView(itemView);
                            }
                            if (conferenceArrangementHolder != null) {
                                conferenceArrangementHolder.setMultiLiveRoomBtnArrangement(itemView);
                            }
                        } else {
                            if (conferenceArrangementHolder != null) {
                                conferenceArrangementHolder.setBtnArrangement(itemView);
                            }
                        }
                    } else {
                        if (isVoiceLive()) {
                            if (occBottomHolder != null) {
                                occBottomHolder.setMultiWaitListItemView(itemView);
                            }
                        } else {
                            //作为连麦布局容器
                            if (conferenceArrangementHolder != null) {
                                conferenceArrangementHolder.setBtnArrangement(itemView);
                            }
                        }
                    }
                }
                break;
            case 8: {
                Logger3.debug(logTag, "bottonIconInitOtherView BOTTOM_ICON_PK iconHolder = " + bottomIconIconHolder);
                // The PK icon holder is posted to the manager as the object of message 4045, so
                // its setup happens in that message's handler.
                getManager().sendMessage(getManager().obtainMessage(4045, bottomIconIconHolder));
                break;
            }
            case 15: {
                // Stored so that showCrowdFoundingHint, called after the build loop, can find the
                // crowdfunding icon.
                bottomIconHolder = bottomIconIconHolder;
            }
            break;
            case 24:
                // The avatar action button is kept only in avatar live rooms where isShowOrWatch
                // is true.
                if (isAvatarLiveRoom() && isShowOrWatch) {
                    avatarActionBtn = bottomIconIconHolder.getBtnBottomItem();
                }
                break;
            case 27:
                // The type 27 view is registered for the watch wait list only in new style; other
                // styles leave it unbound here.
                if (LiveUtils.isNewStyle()) {
                    if (occBottomHolder != null) {
                        occBottomHolder.setMultiWaitListItemWatchView(bottomIconIconHolder.getView());
                    }
                }
                break;
            case 29:
                // Any exception from binding the video game match icon is printed and does not
                // stop the rest of the build.
                try {
                    liveRoomPresenter.setVideoGameMatchIcon(bottomIconIconHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public final void initBottomIcons() {
        // Fills the landscape list only while it is empty, so repeated calls add no duplicates;
        // landscapePopItems must already exist, which initViews ensures.
        if (RtlUtils.isEmpty(landscapePopItems)) {
            if (cachedPopItemModel == null) {
                cachedPopItemModel = new PopItemModel(0, 0, 0);
            }
            final PopItemModel model = cachedPopItemModel;
            if (model != null) {
                model.setIconResId(R.mipmap.live_gift_icon_ani);
            }
            avoidItem = new PopItemModel(12, 0, LiveUtils.isNewBottomStyle ? R.mipmap.live_game_icon_message_s_new : R.mipmap.live_game_icon_message);

            hideBottomSheet();

            // Picks one of four barrage icons: barrageActive chooses the active or muted style,
            // and LiveUtils.DEFAULT_VALUE chooses the newer or older artwork for each.
            barrageItem = new PopItemModel(10, 0, barrageActive ?
                    (LiveUtils.isNewBottomStyle ? R.mipmap.live_icon_barrage_new : R.mipmap.live_icon_barrage) :
                    (LiveUtils.isNewBottomStyle ? R.mipmap.live_icon_barrage_s_new : R.mipmap.live_icon_barrage_s));
            refreshMoreGames();

            // Insertion order sets the landscape order: barrage, then message, then gift.
            landscapePopItems.add(barrageItem);
            landscapePopItems.add(avoidItem);
            landscapePopItems.add(cachedPopItemModel);
        }
    }

    public void onUserPopUpMsg(LiveMsgModel model) {
        // Assumes the message payload is a ConnectorUser.UserPopUp; any other type fails the cast.
        // Pop-ups of type 0 sent by the server to this user are dropped; all others go to the side
        // holder.
        if ((((ConnectorUser.UserPopUp) model.getMessage()).getPopupType() == 0 && model.isServerMsgToThisUser())) {
            return;
        }
        sideHolder.showUserPopUp(model);
    }

    public void setBtnsAndMsgVisibility(int visibility) {
        Logger3.d(logTag, String.format("setBtnsAndMsgVisibility visibility = %s", visibility));
        // Silver game rooms keep their own layout, so the call changes nothing there.
        if (RoomInfoManager.isVideoSilverGameRoom()) {
            return;
        }
        backgroundView.setVisibility(visibility);

        final LiveMessageHolder messageHolder = this.messageHolder;
        if (messageHolder.getMessageView() != null) {
            // Showing the message list happens only in portrait, while hiding always applies; in
            // landscape the list stays as it was when a VISIBLE request arrives.
            if (visibility == View.VISIBLE) {
                if (!isLandscape()) {
                    messageHolder.getMessageView().setVisibility(visibility);
                }
            } else {
                messageHolder.getMessageView().setVisibility(visibility);
            }
        }
    }

    public void refreshConferenceLinkBtn() {
        if (conferenceWatchHolder != null) {
            // The link button needs permission, a room where isShowOrWatch is false, and a room
            // that is not multi-live.
            boolean isShowLink = conferenceLinkAllowed && !isShowOrWatch && !isMultiLiveRoom();
            Logger3.d(logTag, String.format("showOrHideConferenceLinkBtn = %s", isShowLink));
            conferenceWatchHolder.showOrHideConferenceLinkBtn(isShowLink);
        }
    }

    public boolean checkCanSpeak() {
        // Returns true at once for unmuted users; every muted path shows a toast, hides the
        // keyboard and returns false, unless a shut-up appeal request is made first.
        if (isForbidden) {//被禁言的用户处理
            if (CurrentUserManager.getForbiddenReasonId() == 0) {
                if (requestShutUpAppealIfCan()) {
                    return false;
                }
                getManager().showToastShort(R.string.live_fobiden_hint);
            } else {
                String reasonId = getManager().getString(LivePermissionUtils.upForbiddenId(CurrentUserManager.getForbiddenReasonId()));
                Logger3.d(logTag, "LiveBottomHolder showSoftNew effectiveTime \uff1a==" + CurrentUserManager.forbiddenExpireTime);
                // forbiddenExpireTime is an absolute time in milliseconds, or -1 for a permanent
                // mute, as stored by initForbidden.
                if (CurrentUserManager.forbiddenExpireTime == -1) {//永久禁言
                    getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_watch_permanent_forbidden), reasonId));
                } else if (CurrentUserManager.forbiddenExpireTime > System.currentTimeMillis()) {//禁言状态
                    if (requestShutUpAppealIfCan()) {
                        return false;
                    }
                    // The remaining time is computed fresh on each call; with an expiry 90000 ms
                    // ahead the toast formats a 90 second duration.
                    String time = TimeFormatter.formatDuration(getManager().getContext(), CurrentUserManager.forbiddenExpireTime - System.currentTimeMillis());
                    getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_watch_forbidden_dialog_string), reasonId, time));
                } else {
                    getManager().showToastShort(R.string.live_fobiden_hint);
                }
            }
            KeyboardUtils.hideKeyboard(getManager().getContext());
            return false;
        }
        return true;
    }

    public void initForbidden(RoomInfoModel model) {
        // The user counts as muted whenever the room info does not report the mute as lifted.
        isForbidden = !model.isCheckLiftedR();
        Logger3.d(logTag, "LivebottomHolder initForbiden isForbiden := " + isForbidden + "hasForbiddenHint := " + hasForbiddenHint);

        if (isForbidden) {//被禁言的用户处理
            if (!hasForbiddenHint) {
                Logger3.d(logTag, "LivebottomHolder initForbiden RoomInfoModel :=" + model + ",effectiveTime = " + model.getExpireTime());
                // Converts the relative expire time into an absolute one: 60000 becomes now plus
                // 60 s. An expire time of 0 gives now, so checkCanSpeak later finds it passed and
                // shows the generic hint.
                if (model.getExpireTime() > -1) {
                    CurrentUserManager.forbiddenExpireTime = System.currentTimeMillis() + model.getExpireTime();
                } else {
                    CurrentUserManager.forbiddenExpireTime = -1;
                }
                // A positive reason id is saved for checkCanSpeak and selects the detailed toast;
                // a null or zero reason falls back to the plain hint.
                if (model.getReasonId() != null && model.getReasonId().getNumber() > 0) {
                    String reasonId = getManager().getString(LivePermissionUtils.upForbiddenId(model.getReasonId().getNumber()));
                    CurrentUserManager.setForbiddenReasonId(model.getReasonId().getNumber());

                    if (model.getExpireTime() == -1) {//永久禁言
                        getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_watch_permanent_forbidden), reasonId));
                    } else {//禁言状态
                        // Uses the relative expire time directly, because the duration left is the
                        // full value at this point.
                        String time = TimeFormatter.formatDuration(getManager().getContext(), model.getExpireTime());
                        getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_watch_forbidden_dialog_string), reasonId, time));
                    }
                } else {
                    getManager().showToastShort(R.string.live_fobiden_hint);
                }
                hasForbiddenHint = true;
            }
            // The keyboard is hidden on every call for a muted user, even when the toast was
            // already shown.
            KeyboardUtils.hideKeyboard(getManager().getContext());
        }
    }

    public void onVoiceLiveChanged(boolean voiceEnable) {
        // Acts only on a real change, so repeated identical notifications do not rebuild the
        // icons.
        if (mirrorAllowed != voiceEnable) {
            mirrorAllowed = voiceEnable;
            // Only voice rooms and game anchors rebuild icons here; the branch picks the show-side
            // or watch-side icon set.
            if (isVoiceLive() || LiveUtils.isGameAnchor()) {
                if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                    addBottomIconsForShow();
                } else {
                    addBottomIconsForWatch(false);
                }
            }
        }
    }

    public final void updateChatInputStyle() {
        // Landscape changes only the background and text colour and keeps the current size.
        if (isLandscape()) {
            chatButton.setBackgroundResource(R.drawable.live_input_bg_game);
            chatButton.setTextColor(getManager().getColor(R.color.txt_black_9));
        } else {
            ViewGroup.LayoutParams layoutParams = chatButton.getLayoutParams();
            // Portrait shows either a square icon sized live_icon_width_height with no text, or a
            // pill 30 dp high that wraps the hint text.
            if (LiveBottomHolderConfig.Companion.getCanShowChatIconInBottomForShow()) {
                chatButton.setText("");
                chatButton.setBackgroundResource(R.mipmap.live_chat_small_icon);
                layoutParams.height = getManager().getDimenForPixSize(R.dimen.live_icon_width_height);
                layoutParams.width = getManager().getDimenForPixSize(R.dimen.live_icon_width_height);
            } else {
                chatButton.setBackgroundResource(R.drawable.live_input_bg);
                chatButton.setTextColor(getManager().getColor(R.color.white));
                chatButton.setText(R.string.live_input_hint);
                layoutParams.height = getManager().getDimenForPixSize(R.dimen.thirty_dp);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            chatButton.setLayoutParams(layoutParams);
        }
    }

    public final void updateBottomButtonsVisibility() {
        // showButton and chatButton are always shown in opposite states: the show side or an
        // author watching as audience gets the more button, other viewers get the chat button.
        showButton.setVisibility(isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience() ?
                View.VISIBLE : View.GONE);

        chatButton.setVisibility(isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience() ? View.GONE : View.VISIBLE);
    }

    public boolean canNotShowGift() {
        Logger3.d(logTag, "canNotShowGift isShowKeyBoard = " + isShowKeyBoard);
        // Refuses the gift panel only while the keyboard is shown and the room controller's input
        // is open; any other case records the request and allows it.
        if (isShowKeyBoard && getRoomController().isInputShowing()) {
            return true;
        }
        giftShowRequested = true;
        return false;
    }

    public void initGiftPopHolder() {
        // Gives the gift holder the same presenter and index as this holder, so both work on the
        // same room.
        giftHolder = new LiveGiftHolder(getManager(), liveRoomPresenter);
        giftHolder.setHolderIndex(holderIndex);
        giftHolder.setOnGiftPopListener(new OnGiftPopListener() {
            @Override
            public void onGiftPopChanged(boolean show) {
                // When the gift pop closes, audience mode is switched off, and the bottom buttons
                // and messages come back; while it is open they are INVISIBLE, so they keep their
                // layout space.
                if (!show) {
                    setAudienceMode(LiveBottomHolder.this, false);
                }
                setBtnsAndMsgVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // lianMaiHolder must already exist, which is why initHolders creates it before calling
        // this method.
        giftHolder.setLianMaiHolder(lianMaiHolder);
    }

    public void onResume() {
        if (giftHolder != null) {
            giftHolder.onHolderResume();
        }
        if (gameHolder != null) {
            gameHolder.onHolderResume();
        }
        // Pop items are cleared only when neither the gift guide nor the game hint can show; if
        // showGiftGuide returns true, canShowGameHint is not called.
        if (!showGiftGuide() && !canShowGameHint()) {
            clearPopItems();
        }
        roomController.onHolderResume();
    }

    public final void setChatButtonWidth(int width) {
        // The width is in pixels or a LayoutParams constant such as WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = chatButton.getLayoutParams();
        layoutParams.width = width;
        chatButton.setLayoutParams(layoutParams);
    }

    public final void updateMoreBadge() {
        LiveStickerHolder stickerHolder;
        boolean hasAnyEvent = false;

        // Stickers count as a pending event only when enabled, outside PK, and when the sticker
        // holder has data.
        if (CurrentUserManager.isStickerEnabled() && !isPking() && (stickerHolder = this.stickerHolder) != null && RtlUtils.isNotEmpty(stickerHolder.getData())) {
            hasAnyEvent = true;
        }
        // The badge appears only on the show side, outside OBS rooms, and when stickers or another
        // pending hint exist.
        if (isShowOrWatch && (hasAnyEvent || hasPendingHint()) && !RoomInfoManager.INSTANCE.isOBS()) {
            moreBadgeView.setVisibility(View.VISIBLE);
        } else {
            moreBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews(View view) {
        this.rootView = view;
        // Switch values are read on a background executor tied to the lifecycle owner, while view
        // lookup continues on the calling thread. showGamePopOf runs after the try block, so it
        // runs even when reading a switch throws.
        AppExecutors.getInstance().execute(getManager().getLifecycleOwner(), () -> {
            try {
                isMirrorOn = LiveUtils.isMirrorEnabled(getManager().getContext());
                manorDownShowSwitch = CurrentUserManager.isManorRoomDownShowSwitch();
                setVoiceSwitchChecked(this, UserSession.isSwitchOn("LiveBottomHolder_initViews"));
                Logger3.d(getLogTag(this), "initViews manorRoomDownShowSwitch = " + manorDownShowSwitch
                        + ",fundingSwitch = " + LiveUtils.foundingSwitch + ",mirror = " + isMirrorOn
                        + ",canShowThirdOrSelfGame = " + isVoiceSwitchChecked(this));
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.INSTANCE.report(e);
            }
            showGamePopOf(this);
        });
        resizeLayout = view.findViewById(R.id.rlBottom);
        liveBottomView = view.findViewById(R.id.liveBottom);
        // The bar itself, shown or hidden as the room changes (bottomView).
        bottomView = liveBottomView;
        // It is also the holder's own view, whose visibility isVisible() reads.
        this.view = liveBottomView;
        bottomContainer = view.findViewById(R.id.llChatContatiner);
        giftContainer = view.findViewById(R.id.llGifts);
        animContainer = view.findViewById(R.id.ivAnimContainer);

        // bottomBar
        bottomBtnLayout = view.findViewById(R.id.llBtns);
        backgroundView = view.findViewById(R.id.rlBtns);
        // The bar's background follows the room (bottomBar).
        bottomBar = backgroundView;

        showButton = view.findViewById(R.id.btnShowMore);
        // In these modes the chat container is hidden and the button row is stretched to the full
        // width.
        if (LiveUtils.isNewBottomStyle || LiveUtils.isGameAnchor()) {
            bottomContainer.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = bottomBtnLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomBtnLayout.setLayoutParams(layoutParams);
        }
        chatButton = view.findViewById(R.id.btnChat);
        bottom2Enter = view.findViewById(R.id.llEnterRoom);
        moreBadgeView = view.findViewById(R.id.ivMoreBadge);

        // The item lists are created before any icon method can add to them.
        bottomPopItems = new ArrayList<>();
        allPopItems = new ArrayList<>();
        landscapePopItems = new ArrayList<>();

        initHolders();

        // Each child holder starts its views in the order initHolders added them.
        // DeferredInitHolder instances are skipped, and a failure in one holder is logged so the
        // others still start.
        if (RtlUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holderItem : holders) {
                try {
                    if (!(holderItem instanceof DeferredInitHolder)) {
                        holderItem.initViews(view);
                    }
                } catch (Exception e) {
                    Logger3.d(logTag, "bottom holder init view error = " + e + " holder = " + holderItem);
                }
            }
        }

        // The room controller exists only after initHolders, so it gets the presenter here.
        roomController.setBaseLiveDC(liveRoomPresenter);
        liveDC = liveRoomPresenter;

        beautifyConfig.setIsShow(isShowOrWatch);

        chatButton.setOnClickListener(this);
        showButton.setOnClickListener(this);
        canShowGiftGuide = true;
        // The task list is created before showGiftGuide and rescheduleWaitRunnable run.
        timeTaskList = new ArrayList<>();
        showGiftGuide();
        rescheduleWaitRunnable();
        messageHolder.setMaxHeight(PixelUtils.dip2px(getManager().context, 90));
        // The resize threshold is 10% of the screen height, capped at 100: a 2000 px screen gives
        // 100 and an 800 px screen gives 80.
        resizeLayout.setLimitHeight(Math.min(100, (int)(RtlUtils.getScreenHeight(getManager().context)* 0.1)));

        resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnSoftPop(int height) {
                // Keyboard opening sends its height, and closing sends 0, both with the current
                // orientation, so listeners can move their views.
                getEventDispatcher(LiveBottomHolder.this).onKeyboardHeightChanged(height, orientation);
            }

            @Override
            public void OnSoftChanegHeight(int height) {
                // LiveBottomHolder中暂时未用到高度回调
            }

            @Override
            public void OnSoftClose(int height) {
                getEventDispatcher(LiveBottomHolder.this).onKeyboardHeightChanged(0, orientation);
            }
        });

        initBottomBar();
        bottomAnchorItem = new PopItemModel(13, R.string.live_sticker, R.mipmap.live_stickers);
        // The sticker and emoji holders start their views directly here, apart from the loop
        // above.
        stickerHolder.initViews(view);
        emojiHolder.initViews(view);
        stickerContainer = view.findViewById(R.id.stickerContainer);

        initBottomIconIds();
        // The IM list holder is created after the loop, so it starts its own views before it is
        // added.
        imListHolder = new LiveIMListHolder(getManager());
        imListHolder.initViews(view);
        addHolder(imListHolder);
        // Posting delays initViewState until the view's message queue runs it, after the current
        // setup is done.
        view.post(this::initViewState);
    }

    @Override
    public boolean isPopShow() {
        // Reports whether any pop-up owned by this holder or its children is open. Optional
        // members are null-checked, and roomController is expected to exist after initViews.
        return roomController.isPopupShowing() || (giftHolder != null && giftHolder.isPopShow()) || (popupWindow != null && popupWindow.isShowing()) || (bottomMenuPop != null && bottomMenuPop.isShowing()) || (conferencePopup != null && conferencePopup.isShowing()) || (gameHolder != null && gameHolder.isPopShow()) || (crowdHintPop != null && crowdHintPop.isShowing()) || (multiHintPop != null && multiHintPop.isShowing()) || (imListHolder != null && imListHolder.isPopShow()) || clickHintShowing;
    }

    public final boolean canShowGameHint() {
        if (!UserSession.isSwitchOn("LiveBottomHolder_canShowGameHint")) {
            return false;
        }
        // the hint is shown at most once per day
        return !CurrentUserManager.getBoolean("crowd_founding_hint" + TimeFormatter.formatDay(System.currentTimeMillis() / 1000), false);
    }

    public void initHolders() {
        // Creation order matters: lianMaiHolder must exist before initGiftPopHolder, and addHolder
        // order sets the order in which initViews starts the children.
        sideHolder = new LiveSideHolder(getManager(), liveRoomPresenter);
        roomController = new RoomControllerHolder(getManager());
        messageHolder = new LiveMessageHolder(getManager());
        lianMaiHolder = new LiveLianMaiHolder(getManager());
        beautifyConfig = new BeautifyConfig(getManager());
        decorHolder = new LiveDecorHolder(getManager(), liveRoomPresenter);
        conferenceArrangementHolder = new LiveConferenceArrangementHolder(getManager());
        conferenceWatchHolder = new LiveConferenceWatchArrangementHolder(getManager());
        danmuHolder = new LiveChatDanmuHolder(getManager());

        initGiftPopHolder();

        addHolder(sideHolder);
        addHolder(roomController);
        addHolder(messageHolder);
        addHolder(lianMaiHolder);
        addHolder(giftHolder);
        addHolder(decorHolder);
        addHolder(conferenceArrangementHolder);
        addHolder(conferenceWatchHolder);
        addHolder(beautifyConfig);
        addHolder(danmuHolder);
        treasureHolder = new LiveTreasureHolder(getManager());
        addHolder(treasureHolder);
        stickerHolder = new LiveStickerHolder(getManager());
        addHolder(stickerHolder);
        emojiHolder = new LiveEmojiHolder(getManager());
        addHolder(emojiHolder);
        // The invite holder and action panel exist only on the show side; elsewhere these fields
        // stay null.
        if (isShowOrWatch) {
            userInviteHolder = new LiveUserInviteHolder(getManager());
            addHolder(userInviteHolder);
        }
        if (isShowOrWatch) {
            actionPanelDialog = new ActionPanelHolder(getManager());
            addHolder(actionPanelDialog);
        }

        if (bottomViewsController != null) {
            addHolder(bottomViewsController);
        }
        // Gives the room controller a reference back to this holder.
        roomController.setBottomHolder(this);
    }

    public void onGiftListResponse(HostGiftListResponse response) {
        if (decorHolder != null) {
            decorHolder.onHostGiftListResponse(response);
        }
    }

    public final void updateGiftIcon() {
        int cacheIconRes = R.mipmap.live_gift_icon_ani;
        // Creates the shared gift item with the animated icon, or resets its icon only when it
        // differs.
        if (cachedPopItemModel == null) {
            cachedPopItemModel = new PopItemModel(0, 0, cacheIconRes);
        } else {
            if (cacheIconRes != cachedPopItemModel.getIconResId()) {
                cachedPopItemModel.setIconResId(cacheIconRes);
            }
        }
    }

    public void updateMultiLiveIcon() {
        PopItemModel iconModel;
        // Game anchors and silver game rooms use the mic-link item on the show side and the
        // conference item otherwise; all other rooms use the mic-link item.
        if (LiveUtils.isGameAnchor() || RoomInfoManager.isVideoSilverGameRoom()) {
            if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                iconModel = micLinkItem;
            } else {
                iconModel = conferenceItem;
            }
        } else {
            iconModel = micLinkItem;
        }
        // Nothing happens until the chosen item and its icon view exist.
        if (iconModel == null) return;
        if (iconModel.getBottomIconHolder() == null) return;
        boolean visibility;
        // Here true means hide: the icon is hidden while co-streaming, in or preparing PK, or
        // during multi-PK. Otherwise it is hidden when the user's room info allows no multi-live
        // application, or in debug builds with no room info.
        if (LianMaiUtils.isInLianMai() || isPking() || isPreparePk() || RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
            visibility = true;
        } else {
            visibility = getCurrentUserRoomInfo() != null && !getCurrentUserRoomInfo().isApplyMultiliveFlag() || getCurrentUserRoomInfo() == null && DebugUtils.isDebug();
        }
        // Multi-live game anchors and voice-style rooms ignore the room info and hide the icon
        // only during co-streaming or PK.
        if ((LiveUtils.isGameAnchor() && isMultiLiveRoom()) || isVoiceStyle()) {
            visibility = LianMaiUtils.isInLianMai() || isPking() || isPreparePk();
        }
        if (conferenceArrangementHolder != null) {
            // Passes 8 when hidden and 0 when shown, the same values as View.GONE and View.VISIBLE
            // applied to the icon below.
            conferenceArrangementHolder.setAuthorArrangementVisibility(visibility ? 8 : 0);
        }

        Logger3.d("pkmsg", "show or hide muiltiwalist " + (visibility ? "\u6d88\u5931" : "\u663e\u793a"));
        iconModel.getBottomIconHolder().setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    /**
     * The hintView2 null check means inflation and the first item build happen only once. The Ludo
     * popup is retried on every call until the loader returns an implementation.
     */
    public void createMorePopWindow() {
        if (hintView2 == null) {
            hintView2 = View.inflate(getManager().getContext(), R.layout.live_show_more_pop, null);
            bottomRecyclerView = hintView2.findViewById(R.id.rvMore);
            featuresTitleView = hintView2.findViewById(R.id.tvFeaturesTitle);
            countTextView = hintView2.findViewById(R.id.tvPlayTitle);
            mainRecyclerView = hintView2.findViewById(R.id.rvPlayList);
            // Five columns with vertical scrolling turned off; this matches the item width of
            // screen width / 5 set in initMorePopItems.
            mainRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getManager().getContext(), 5).setCanScrollVertically(Boolean.valueOf(false)));
            // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values, so the popup spans
            // the full width and fits its content in height.
            bottomMenuPop = PopupWindowUtils.buildPopWithAni(hintView2, -1, -2);

            bottomMenuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss, tells listeners that multi-selection ended and recomputes the
                    // bottom badge from hasBadge().
                    EventBusHelper.post(new MultiSelectedDismiss());
                    setBadgeVisibleOf(LiveBottomHolder.this, hasBadge());
                }
            });
            // Must run after bottomRecyclerView and mainRecyclerView are assigned.
            // initMorePopItems returns early without bottomRecyclerView and creates
            // gameRoomPopAdapter only when mainRecyclerView exists.
            initMorePopItems();
        }
        if (DebugUtils.isLudo()) {
            if (conferencePopup == null) {
                // When no implementation is found, conferencePopup stays null and the lookup
                // repeats on the next call.
                ludoMorePop = ClassInterfaceLoader.getInterface(LudoMorePopInterface.class, false);
                if (ludoMorePop != null) {
                    conferencePopup = ludoMorePop.setBaseUpManager(getManager())
                            .setLiveBottomHolder(LiveBottomHolder.this)
                            .setLiveMoreTypeOnClick(moreTypeClickListener)
                            .setMultiLiveRoom(isMultiLiveRoom())
                            .setAuthor(getAuthorUid() == CurrentUserManager.getUid())
                            .getShowMorePop();
                    conferencePopup.setOnDismissListener(() -> dismissMultiSelected());
                }
            }

        }
    }

    /**
     * height 0 means the keyboard is closed. Events arrive while neither input field has focus are
     * dropped, with one exception: a close event while the top bar's Y is not 0 still goes
     * through, so the shifted layout can be reset. Example: focus elsewhere, height 0, rlTop Y =
     * -120, so exceptionVew becomes true and processing continues.
     */
    public void handleKeyboardHeightChanged(int height, int keybordHeight) {
        boolean exceptionVew = false;
        boolean currentFocusIsEt = getManager().getContext().getCurrentFocus() == getRoomController().getInputEditText()
                || getManager().getContext().getCurrentFocus() == inputEditText;
        if (!currentFocusIsEt) {
            if (DebugUtils.isDebug()) {
                Logger3.d(logTag, "onKeyboardHeightChanged is not etinput or sticker input ");
            }
            // keyboard closed while the top bar is still shifted
            if (height == 0) {
                try {
                    // Any exception in this lookup chain counts as "not shifted", so the event is
                    // then ignored.
                    exceptionVew = roomConfig.getBaseLiveDC().getLiveTopHolder().getRlTop().getY() != 0.0F;
                } catch (Exception e) {
                    e.printStackTrace();
                    exceptionVew = false;
                }
            }

            if (!exceptionVew) {
                return;
            }
        }

        // Every accepted event reaches the controller, in both orientations, before any layout
        // change.
        getRoomController().setKeyboardHeight(height, keybordHeight);

        if (!isLandscape()) {//非横屏的情况下
            if (height > 0) {
                // While screen recording, opening heights are only logged, so the layout does not
                // shift during a recording.
                if (liveRoomPresenter != null && liveRoomPresenter.getScreenRecordHolder() != null && liveRoomPresenter.getScreenRecordHolder().isRecording()) {
                    Logger3.d(logTag, "onKeyboardHeightChanged 录屏时忽略height变更 height=" + height);
                } else {
                    onSoftOpen();
                }
            } else {
                // Checks isSoftShowing first, so repeated zero-height events close the soft layout
                // only once.
                if (roomController.isSoftShowing()) {
                    onSoftClose();
                }
            }
            if (DebugUtils.isDebug()) {
                Logger3.d(logTag, "onKeyboardHeightChanged isTopException " + exceptionVew);
            }

            // flowOpen is true only while the input bar is showing and the keyboard has height.
            // Example: keyboardInputShown true, then height 0 gives flowOpen false, so 1008 is
            // sent with false and false is stored. exceptionVew forces a send even when the state
            // is unchanged.
            boolean flowOpen = roomController.isInputShowing() && height != 0;
            if (keyboardInputShown != flowOpen || exceptionVew) {
                getManager().sendMessage(getManager().obtainMessage(1008, flowOpen));
                keyboardInputShown = flowOpen;
            }
        } else {//横屏的情况
            // In landscape only the close event is handled; opening heights go no further than the
            // controller.
            if (height == 0) {
                updateViewIfInputGone();
            }
        }
    }

    /**
     * When giftHolder has not been set, the loaded list is dropped.
     */
    public void onGiftListLoaded(GiftListResponse model) {
        LianMaiManager holder = giftHolder;
        if (holder != null) {
            holder.setGiftList(model);
        }
    }

    /**
     * Acts only when isShowOrWatch is false. The badge is VISIBLE only when rewardCheck reports no
     * reward, shareHolder exists and has unread items; otherwise it is GONE. If the icon holder or
     * rewardCheck is null, nothing changes.
     */
    public void updateBadgeVisibility() {
        if (!isShowOrWatch) {
            if (bottomIconItem != null) {
                if (bottomIconItem.getBottomIconHolder() != null && rewardCheck != null) {
                    bottomIconItem.getBottomIconHolder().setBadgeVisibility(rewardCheck.isReward() || shareHolder == null || !shareHolder.hasUnread() ? View.GONE : View.VISIBLE);

                }
            }
        }
    }

    /**
     * Does nothing until createMorePopWindow has inflated the popup. Both adapters share
     * itemClickListener and are created fresh on each call. The first PopItemModel argument is the
     * item id, for example 2 for voice and 4 for camera turn.
     */
    public void initMorePopItems() {
        if (bottomRecyclerView == null) {
            return;
        }
        popItems = new ArrayList<>();
        //底部弹窗
        popItemAdapter = new PopItemAdapter(popItems, getManager(), itemClickListener, null);
        popItemAdapter.setIconSize(PixelUtils.getDimensionPixelSize(getManager().getContext(), R.dimen.photo_list_size));
        // Example: a 1080 px wide screen gives 216 px per item, so five items fill one row.
        popItemAdapter.setItemWidth(CommonUtils.getScreenWidth(getManager().getContext()) / 5);
        popItemAdapter.setMaxLines(4);
        bottomRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getManager().getContext(), 5).setCanScrollVertically(Boolean.valueOf(false)));
        bottomRecyclerView.setAdapter(popItemAdapter);

        if (mainRecyclerView != null) {
            cachedItems = new ArrayList<>();
            gameRoomPopAdapter = new PopItemAdapter(cachedItems, getManager(), itemClickListener, null);
            gameRoomPopAdapter.setIconSize(PixelUtils.getDimensionPixelSize(getManager().getContext(), R.dimen.photo_list_size));
            gameRoomPopAdapter.setItemWidth(CommonUtils.getScreenWidth(getManager().getContext()) / 5);
            mainRecyclerView.setAdapter(gameRoomPopAdapter);
        }

        // This branch runs when isShowOrWatch is false and the author is not acting as audience.
        // It offers only the video, voice, beauty, mirror and camera items and hides the count
        // title.
        if (!isShowOrWatch && !RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            if (countTextView != null) {
                countTextView.setVisibility(View.GONE);
            }
            if (featuresTitleView != null) {
                featuresTitleView.setText(getManager().getString(R.string.live_more));
            }

            //多人直播情况
            if (getCurrentUserRoomInfo() != null && isMultiLiveRoom() && !getCurrentUserRoomInfo().isVoiceLive()) {
                //多人连麦
                giftPopItem = new PopItemModel(8, R.string.live_type_video, R.mipmap.live_type_video);
                popItems.add(giftPopItem);
            }

            //单人直播情况
            if (!isAvatarLiveRoom() &&
                    getCurrentUserRoomInfo() != null &&
                    !getCurrentUserRoomInfo().isMixSwitch() &&
                    !isMultiLiveRoom() &&
                    !getCurrentUserRoomInfo().isVoiceLive()) {
                Logger3.d(logTag, "单流允许关视频，使用新版弹窗含开关");
                // Single-stream rooms without mix switch choose the icon from the current voice
                // switch state.
                giftPopItem = new PopItemModel(8, R.string.live_type_video
                        , liveRoomPresenter.getMediaStateManager().isVoiceSwitch()
                        ? R.mipmap.live_type_video : R.mipmap.live_drawer_icon_microphone_s);
                popItems.add(giftPopItem);
            }

            voiceItem = new PopItemModel(2, R.string.live_more_voice,
                    liveRoomPresenter.getMediaStateManager().isVoiceSwitch() ? R.mipmap.live_voice_open : R.mipmap.live_voice_close);
            popItems.add(voiceItem);

            // Camera items (beauty, mirror, camera turn) appear only in video rooms that are not
            // avatar rooms.
            if (roomInfo != null && !roomInfo.isVoiceLive() && !isAvatarLiveRoom()) {
                beautyItem = new PopItemModel(5, R.string.live_more_beauty, R.mipmap.live_beauty_open);
                popItems.add(beautyItem);

                //镜像，翻转
                mirrorItem = new PopItemModel(6, isMirrorOn ? R.string.live_chat_more_mirror_close : R.string.live_chat_more_mirror_open, R.mipmap.live_more_icon_mirror);
                popItems.add(mirrorItem);

                // 前置后置
                filterItem = new PopItemModel(4, R.string.live_more_turn, R.mipmap.live_camera_icon);
                popItems.add(filterItem);
            }
        } else {
            // The other branch builds the full toolset and shows the count title.
            if (countTextView != null) {
                countTextView.setVisibility(View.VISIBLE);
            }
            if (featuresTitleView != null) {
                featuresTitleView.setText(getManager().getString(R.string.uplive_streamingroom_more_kit_830));
            }
            // 聊天和分享
            if (LiveUtils.isNewStyle() || isVoiceStyle()) {
                // Share goes into popItems for the new style or voice style. Otherwise it is added
                // to cachedItems further down, except in BC rooms.
                popItems.add(new PopItemModel(1, R.string.live_chat_more_share, R.mipmap.live_more_icon_share));
            }
            popItems.add(new PopItemModel(0, R.string.live_chat_more_text, R.mipmap.live_more_icon_chat));

            if (LiveUtils.isNewStyle() && !DebugUtils.isLiteVersion() && !isMultiLiveRoom()) {
                popItems.add(new PopItemModel(20, R.string.gift_type_store, R.mipmap.live_anchor_icon_gif));
            }

            if (LiveUtils.isNewStyle() || RoomInfoManager.isVideoSilverGameRoom()) {
                //私信
                badgePopItem = new PopItemModel(11, R.string.privatemessage, R.mipmap.live_icon_im);
                popItems.add(badgePopItem);
                // Called right after badgePopItem is created, so the badge state it refreshes
                // applies to this new item.
                refreshBadgeState();
            }

            RoomInfoManager manager = RoomInfoManager.INSTANCE;
            // The record item is left out for private, pay, OBS and BC rooms.
            if (!manager.isPrivateLive()
                    && !manager.isPayLive()
                    && !manager.isOBS()
                    && !isBCLiveRoom()) {
                // 录屏
                popItems.add(new PopItemModel(14, R.string.live_more_record, R.mipmap.live_more_icon_record));
            }

            // The voice item is added when the room is not OBS and is either not permanent live or
            // the user is a multi-live audience member.
            if (!manager.isOBS() && (!isPermanentLive() || isMultiLiveAudience())) {
                voiceItem = new PopItemModel(2, R.string.live_more_voice,
                        liveRoomPresenter.getMediaStateManager().isVoiceSwitch() ? R.mipmap.live_voice_open : R.mipmap.live_voice_close);
                popItems.add(voiceItem);
            }

            popItems.add(new PopItemModel(3, R.string.live_room_admin_title, R.mipmap.chatroom_admin_icon));

            if (roomInfo != null && !roomInfo.isVoiceLive() && !manager.isOBS() && !isAvatarLiveRoom()) {
                // 前置后置
                filterItem = new PopItemModel(4, R.string.live_more_turn, R.mipmap.live_camera_icon);
                popItems.add(filterItem);
            }

            popItems.add(new PopItemModel(24, R.string.live_room_setting, R.mipmap.live_icon_gift_set));

            popItems.add(new PopItemModel(17, R.string.roomtitle_modify, R.mipmap.live_icon_title));

            if (!isMultiLiveRoom() && !manager.isOBS() && !isAvatarLiveRoom() &&
                    !RoomInfoManager.isVideoSilverGameRoom() &&
                    !DebugUtils.isLiteVersion()) {
                popItems.add(new PopItemModel(19, R.string.modify_room_type, R.mipmap.live_more_icon_modify_room_type));
            }

            if (getCurrentUserRoomInfo() != null && isMultiLiveRoom() && !getCurrentUserRoomInfo().isVoiceLive()
                    && !manager.isOBS()) {
                giftPopItem = new PopItemModel(8, R.string.live_type_video, R.mipmap.live_type_video);
                // When video linking is disabled for the user, the video item stays in the list
                // but is disabled.
                if (isShowOrWatch && CurrentUserManager.isVideoLinkDisabled()) {
                    giftPopItem.setEnable(false);
                }
                popItems.add(giftPopItem);
            }

            if (roomInfo != null && !roomInfo.isVoiceLive() && !manager.isOBS() && !isAvatarLiveRoom()) {
                beautyItem = new PopItemModel(5, R.string.live_more_beauty, R.mipmap.live_beauty_open);
                popItems.add(beautyItem);
            }

            if (!isMultiLiveRoom() && !manager.isOBS() && !isAvatarLiveRoom()) {
                // If the preference is on, the label offers "close", and FlowViewShowOrHide(true)
                // is posted so the flow view is shown as the list is built.
                flowViewShown = CurrentUserManager.getBoolean("live_speed_view_show", true);
                int resName;
                if (flowViewShown) {
                    // 已经打开了
                    resName = R.string.flow_close;
                    EventBusHelper.post(new FlowViewShowOrHide(true));
                } else {
                    resName = R.string.flow_open;
                }
                flowItem = new PopItemModel(18, resName, R.mipmap.live_pop_icon_flow);
                popItems.add(flowItem);
            }

            if (roomInfo != null && !roomInfo.isVoiceLive() && !manager.isOBS() && !isAvatarLiveRoom()) {
                mirrorItem = new PopItemModel(6, isMirrorOn ? R.string.live_chat_more_mirror_open : R.string.live_chat_more_mirror_close, R.mipmap.live_more_icon_mirror);
                popItems.add(mirrorItem);
            }

            // Share goes to the second grid only when the first grid did not already receive it.
            if (!isBCLiveRoom() &&
                    !LiveUtils.isNewStyle() &&
                    !isVoiceStyle()) {
                cachedItems.add(new PopItemModel(1, R.string.live_chat_more_share, R.mipmap.live_more_icon_share));
            }

            // In Ludo builds, in an audience region visibility comes from isRecordEnabled(0);
            // elsewhere it comes from the room being neither private nor pay. Private, pay and OBS
            // rooms are excluded in every case.
            if (DebugUtils.isLudo()) {
                boolean audienceArea = RegionUtil.isAudienceArea(CurrentUserManager.getCountryCode());
                boolean display;
                if (audienceArea) {
                    display = CurrentUserManager.isScreenRecordEnabled(0);
                } else {
                    display = !(manager.isPrivateLive() || manager.isPayLive());
                }
                if (!manager.isPrivateLive() && !manager.isPayLive() && !manager.isOBS() && display) {
                    popItems.add(new PopItemModel(14, R.string.live_more_record, R.mipmap.live_more_icon_record));
                }
            }

            if (isCrowdfundingVisible()) {
                cachedItems.add(new PopItemModel(16, R.string.competition_live_list, R.mipmap.live_icon_more_crowdfunding, "crowedfounding_hint", false));
            }
            if (!LiveUtils.isNewStyle() && !DebugUtils.isLiteVersion() && !isMultiLiveRoom()) {
                cachedItems.add(new PopItemModel(20, R.string.gift_type_store, R.mipmap.live_anchor_icon_gif));
            }
            if (isMultiLive()) {
                cachedItems.add(new PopItemModel(22, R.string.live_wallpaper, R.mipmap.live_more_icon_wallpaper, "wall_paper_hint"));
            }

            // Full builds put manor in the second grid (except in avatar rooms); lite builds put
            // it in the first grid.
            if (CurrentUserManager.isManorEnabled()) {
                if (!DebugUtils.isLiteVersion()) {
                    if (!isAvatarLiveRoom()) {
                        cachedItems.add(new PopItemModel(23, R.string.manor, R.mipmap.live_icon_game_manor_small));
                    }
                } else {
                    popItems.add(new PopItemModel(23, R.string.manor, R.mipmap.live_icon_game_manor_small));
                }
            }

            Logger3.d(logTag, "initMorePopItems allowTurntableFlag " + LiveUtils.turnTableSwitch + ",isAllowTruthAndDareFlag =  " + isAllowTruthAndDareFlag());
            if (isTurnIconVisible()) {
                // The turntable item is inserted at the front of cachedItems rather than appended.
                cachedItems.add(0, new PopItemModel(15, R.string.interactive, R.mipmap.live_icon_turntable, "turn_table_hint", false));   //转盘
            }

            if (DebugUtils.isLiteVersion() && isAllowPK()) {
                popItems.add(new PopItemModel(25, R.string.pk_title, R.mipmap.icon_live_bottom_list_pk));
            }

            // Coin exchange appears only outside Ludo builds and game refresh only inside them;
            // both require a game-mode room.
            if (CurrentUserManager.isCoinExchangeEnabled() && manager.isGameModeRoom() && !DebugUtils.isLudo()) {
                //金币兑换
                popItems.add(new PopItemModel(26, R.string.uplive_gold_coin_exchange_setting_760_1, R.mipmap.ic_exchange_coin_more));
            }

            if (CurrentUserManager.isGameRefreshEnabled() && manager.isGameModeRoom() && DebugUtils.isLudo()) {
                //游戏刷新
                popItems.add(new PopItemModel(28, R.string.refresh, R.mipmap.live_more_icon_refresh));
            }
            //表情
            if (isVoiceStyle()) {
                popItems.add(new PopItemModel(30, R.string.emoji, R.mipmap.live_more_icon_emoj));
            }

            if (RoomInfoManager.isCanLoadVideoSilverGameDialog()) {
                PopItemModel gameObject = new PopItemModel(32, R.string.recommend_game, R.mipmap.live_more_icon_game_silver);
                cachedItems.add(gameObject);
            }
        }

        // Applies to both branches: the sticker item is added when not in PK, not OBS, and sticker
        // data is not empty. refreshBadge runs first so badgeItem is current when it is added.
        if ((!isPking() && !RoomInfoManager.INSTANCE.isOBS()) && !RtlUtils.isEmpty(stickerHolder.getData())) {
            refreshBadge();
            cachedItems.add(badgeItem);
        }

        if (luckyBagEnabled) {
            // The lucky bag item is created once and reused across rebuilds, so its state carries
            // over.
            if (luckyBagItem == null) {
                luckyBagItem = new PopItemModel(29, R.string.uplive_luckygift_icon_870, R.mipmap.live_more_icon_lucky_bag);
            }
            Logger3.log("luckyBagItemluckyBagItemluckyBagItem   1 ");

            cachedItems.add(luckyBagItem);
        }
        // All items are added before sorting and badge updates. The adapters were attached while
        // their lists were still empty, so notifyDataSetChanged is what makes the grids show the
        // rows.
        updatePokeBalloonItem(false);

        sortPopItems();
        updateMoreBadge();
        popItemAdapter.notifyDataSetChanged();
        if (gameRoomPopAdapter != null) {
            gameRoomPopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces any previous list on each call rather than appending.
     */
    public final void initBottomIconIds() {
        bottomIconIds = new ArrayList<>();
        bottomIconIds.add(16);
    }

    /**
     * Each target is optional; a null holder simply misses the update.
     */
    public void dispatchLoudSpeakConfig(final LoudSpeakConfigResponse loudSpeakConfig) {
        if (roomController != null) {
            roomController.updateLoudSpeakConfig(loudSpeakConfig);
        }

        if (gameHolder != null) {
            gameHolder.updateLoudSpeakConfig(loudSpeakConfig);
        }
    }

    /**
     * Anchors the gift layer above the input row in landscape or above the message area in
     * portrait, then reorders it among its siblings relative to animContainer. Because a ViewGroup
     * draws later children over earlier ones, silver game rooms move the gift layer just after the
     * animation layer (on top of it), and other rooms move it a little before it (underneath).
     */
    public final void updateGiftLayout() {
        ViewGroup viewGroup;
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftContainer.getLayoutParams();
        int marginBottom;
        if (isLandscape()) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.llBtnInputContainer);
            marginBottom = getManager().getDimenForPixSize(R.dimen.fiftydp);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.flMessageContinerParent);
            // The bottom margin drops to zero while the keyboard is showing, in a landscape live,
            // or in a silver game room; otherwise it uses the gift_lian_margin_bottom dimension.
            marginBottom = (isShowingKeyBoard() || RoomInfoManager.INSTANCE.isLandscapeLive() || RoomInfoManager.isVideoSilverGameRoom()) ? 0 : getManager().getDimenForPixSize(R.dimen.gift_lian_margin_bottom);
        }

        layoutParams.bottomMargin = marginBottom;
        giftContainer.setLayoutParams(layoutParams);
        // If giftContainer is not attached to a ViewGroup, the reorder step below is skipped.
        if (giftContainer.getParent() instanceof ViewGroup) {
            viewGroup = (ViewGroup) giftContainer.getParent();
        } else {
            viewGroup = null;
        }

        if (viewGroup != null) {
            if (RoomInfoManager.isVideoSilverGameRoom()) {
                // Example: gift at index 2 and animation at 5; removing the gift shifts the
                // animation to 4, and because indexOfChild is read again after removeView, 4 + 1
                // puts the gift at 5, directly after the animation. If animContainer is not in
                // this parent its index is -1, so this test never passes and nothing moves.
                if (viewGroup.indexOfChild(giftContainer) < viewGroup.indexOfChild(animContainer)) {
                    viewGroup.removeView(giftContainer);
                    viewGroup.addView(giftContainer, viewGroup.indexOfChild(animContainer) + 1, layoutParams);

                    Logger3.d(logTag, "银钻直播间连发礼物布局到大动画上面");
                }
            } else {
                // If animContainer is not in this parent, indexOfChild gives -1, so this test
                // passes and the gift layer ends up at index 0.
                if (viewGroup.indexOfChild(giftContainer) > viewGroup.indexOfChild(animContainer)) {
                    viewGroup.removeView(giftContainer);
                    // Example: animation at 5 and gift at 7; removing the gift leaves the
                    // animation at 5, so the gift is reinserted at max(5 - 2, 0) = 3. An animation
                    // at index 1 would give -1, which the clamp turns into 0.
                    int index = Math.max(viewGroup.indexOfChild(animContainer) - 2, 0);
                    viewGroup.addView(giftContainer, index, layoutParams);

                    Logger3.d(logTag, "非银钻直播间连发礼物布局到大动画下面" + "index=" + index);
                }
            }
        }
    }

    /**
     * 直播房相关按钮显示逻辑在这里添加控制
     */
    public final boolean isBottomIconVisible(int icon) {
        // Icons 28 and 30 are answered before the role check, so both roles get the same result.
        // Every other id goes through one of two switches, chosen by whether the user is in
        // show/watch mode or is the author watching as audience, and any id that switch does not
        // list is hidden.
        boolean isVisible = false;

        if (icon == 28) {
            return mirrorAllowed && (DebugUtils.isCameraLive() || DebugUtils.isMirrorSupported());
        }

        if (icon == 30) {
            return DebugUtils.isChatRoomMode() && hideAfterPop;
        }
        boolean isAudiOrWatch = isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience();

        if (!isAudiOrWatch) {
            switch (icon) {
                case 0:
                case 4:
                case 26:
                    isVisible = true;
                    break;
                case 1:
                    // Icon 1 is hidden if any one of the listed room or user conditions holds, so
                    // it appears only when none of them applies.
                    if (getBottomHolderConfig().addBottomIconsForWatchForVoice() || RoomInfoManager.isVideoSilverGameRoom() || RoomInfoManager.isChatGptLiveRoom() || CurrentUserManager.shouldHideMessage(getManager().getContext())
                            || (isAudioOnly() && isMultiLiveRoom()) ||
                            isBCLiveRoom() || RoomInfoManager.INSTANCE.isPrivateLive() || isVoiceStyle()) {
                        isVisible = false;
                    } else {
                        isVisible = true;
                    }
                    break;
                case 6:
                    isVisible = isVoiceStyle();
                    break;
                case 22:
                    isVisible = LiveUtils.extraIconsEnabled || RoomInfoManager.isChatGptLiveRoom();
                    break;
                case 24:
                    isVisible = avatarFlag;
                    break;
                case 29:
                    isVisible = RoomInfoManager.isCanLoadVideoSilverGameDialog();
                    break;
                case 14:
                    // The checks run in order and the first match decides, so chat-room mode hides
                    // icon 14 even when the config would otherwise decide it from multiStateEvent.
                    if (DebugUtils.isChatRoomMode()) {
                        isVisible = false;
                    } else if (getBottomHolderConfig().addBottomIconsForWatchForVoice()) {
                        isVisible = multiStateEvent != null && multiStateEvent.isInMultiList();
                    } else if (isVoiceStyle()) {
                        isVisible = false;
                    } else if (LiveUtils.isNewLayout()) {
                        isVisible = isLiveStarted();
                    } else {
                        isVisible = isInMultiListPending();
                    }
                    break;
                case 15:
                    if (RoomInfoManager.isChatGptLiveRoom() || RoomInfoManager.isVideoSilverGameRoom()) {
                        isVisible = false;
                    } else if (getBottomHolderConfig().addBottomIconsForWatchForVoice()) {
                        // Example: with canShowThirdOrSelfGame true, an audio-only multi room
                        // gives (!true || !true) = false and hides the icon; an audio-only single
                        // room gives true and shows it, unless the room is a live house.
                        isVisible = canShowThirdOrSelfGame && (!isAudioOnly() || !isMultiLiveRoom()) && !RoomInfoManager.INSTANCE.isLiveHouse();
                    } else if (LiveUtils.isNewLayout()) {
                        isVisible = canShowThirdOrSelfGame && !RoomInfoManager.INSTANCE.isLiveHouse();
                    } else {
                        isVisible = (!isAudioOnly() || !isMultiLiveRoom()) && canShowThirdOrSelfGame && !isInMultiListPending()
                                && !RoomInfoManager.INSTANCE.isLiveHouse();
                    }
                    break;
                case 27:
                    // A silver game room always shows icon 27; the chat-room, OBS and ChatGpt
                    // checks apply only to other rooms.
                    if (RoomInfoManager.isVideoSilverGameRoom()) {
                        isVisible = true;
                    } else {
                        isVisible = !DebugUtils.isChatRoomMode() && !RoomInfoManager.INSTANCE.isOBS() && !RoomInfoManager.isChatGptLiveRoom();
                    }
                    break;
                case 18:
                case 19:
                    if (isVoiceStyle()) {
                        isVisible = false;
                    } else if (LiveUtils.isNewLayout()) {
                        isVisible = isLiveStarted();
                    } else {
                        isVisible = isAudioOnly();
                    }
                    break;
                case 20:
                    isVisible = !RoomInfoManager.isVideoSilverGameRoom() && !RoomInfoManager.isChatGptLiveRoom();
                    break;
                default:
                    isVisible = false;
                    break;
            }
        } else {
            switch (icon) {
                case 0:
                    isVisible = DebugUtils.isChatRoomMode() || isMultiLiveRoom();
                    break;
                case 2:
                    isVisible = !isVoiceStyle() && getCurrentUserRoomInfo() != null && !getCurrentUserRoomInfo().isVoiceLive()
                            && LiveUtils.isShareEnabled() && !RoomInfoManager.INSTANCE.isOBS() && !isAvatarLiveRoom();
                    break;
                case 4:
                    isVisible = LiveUtils.extraIconsEnabled || LiveUtils.isNewLayout();
                    break;
                case 14:
                    if (DebugUtils.isChatRoomMode()) {
                        isVisible = true;
                    } else if (isMultiLiveRoom()) {
                        isVisible = !isVoiceStyle() && (!isPermanentLive() || (getRoomConfig() != null && getRoomConfig().isAuthorMultiLivingAsAudience()));
                    }
                    break;
                case 20:
                    isVisible = !RoomInfoManager.isVideoSilverGameRoom();
                    break;
                case 6:
                    if (LiveUtils.isNewLayout()) {
                        isVisible = !DebugUtils.isChatRoomMode() && !RoomInfoManager.INSTANCE.isOBS();
                    } else {
                        // Both clauses share the chat-room and OBS tests, so this is true when
                        // both are false and the room is either voice style or not a multi room.
                        isVisible = (!DebugUtils.isChatRoomMode() && !RoomInfoManager.INSTANCE.isOBS() && isVoiceStyle())
                                || (!DebugUtils.isChatRoomMode() && !RoomInfoManager.INSTANCE.isOBS() && !isMultiLiveRoom());
                    }
                    break;
                case 7:
                    if (!RoomInfoManager.INSTANCE.isOBS() && (!isPermanentLive() || (getRoomConfig() != null && getRoomConfig().isAuthorMultiLivingAsAudience()))) {
                        // Beyond its answer, this case has a side effect: the first time icon 7
                        // qualifies, it builds the ActionPanelDialog on rootView and registers it.
                        // A check for icon 7 therefore has to come after rootView is set.
                        if (actionPanelDialog == null) {
                            actionPanelDialog = new ActionPanelDialog(getManager());
                            actionPanelDialog.initViews(rootView);
                            addHolder(actionPanelDialog);
                        }
                        isVisible = true;
                    }
                    break;
                case 8:
                    isVisible = !RoomInfoManager.isVideoSilverGameRoom()
                            && !DebugUtils.isChatRoomMode()
                            && isAllowPK();
                    break;
                case 23:
                    isVisible = DebugUtils.isChatRoomMode() && isAvatarOnMic;
                    break;
                case 24:
                    isVisible = isAvatarLiveRoom() && DebugUtils.isCameraLive();
                    break;
                default:
                    isVisible = false;
                    break;
            }
        }

        return isVisible;
    }

    public final void updateStickerVisibility() {
        Logger3.d(logTag, "showOrHideStickContainer.isVisible()=" + isVisible()
                + ",isShowOrWatch=" + isShowOrWatch
                + ",isPking()=" + isPking()
                + ",isMultiPkOrConnecting()=" + isMultiPkOrConnecting()
                + ",isMultiPkOrConnecting()=" + isMultiPkOrConnecting());
        // Shown while the holder is visible or in show/watch mode, and hidden during a PK or a
        // multi PK/connection. INVISIBLE rather than GONE keeps its layout space.
        if (stickerContainer != null) {
            final boolean visible = (isVisible() || isShowOrWatch) && !isPking() && !RoomInfoManager.INSTANCE.isMultiPkOrConnecting();
            stickerContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // region onClick
    public void onChatClick() {
        // There are three outcomes. A forbidden user gets checkCanSpeak and the keyboard is
        // closed. With audienceMode set, nothing further happens. Otherwise checkBeforeInput is
        // consulted.
        EventTracker.onEventHappenTypeForGender(new EventParam(getManager().getContext(), "chatroom_chat_click"));
        if (isForbidden) {
            checkCanSpeak();
            KeyboardUtils.hideKeyboard(getManager().getContext());
        } else if (!audienceMode && !roomController.checkBeforeInput(new ChatInputHolder.SendCallback() {
            @Override
            public void onSend() {
                getManager().postDelayed(() -> {
                    // 弹出键盘
                    conferenceKeyboard = true;
                    hideBadgeView();
                    roomController.showSoft();
                }, 200L);
            }
        })) {
            conferenceKeyboard = true;
            hideBadgeView();

            roomController.showSoft();
        }
    }

    public void onCloseIconClick() {
        Logger3.d(logTag, "close icon click getAuthorUid " + getAuthorUid() + " get author userName " + getAuthorUserName());

        // In show/watch mode nothing happens unless liveRoomPresenter exists and does not take the
        // back press. An async PK then gets its own dialog routed to sendDialogMessage; any other
        // case posts LiveUpdateProfile and sends message 1002 from the second listener slot.
        if (isShowOrWatch) {
            if (liveRoomPresenter != null && !liveRoomPresenter.shouldTakeBackPressed()) {
                if (LianMaiUtils.isInAsyncPk()) {
                    getManager().showAlert(R.string.hint,
                            R.string.live_async_pk_close_live_hint,
                            R.string.confirm,
                            R.string.cancel,
                            (dialog, which) -> LiveBottomHolder.this.onDialogClick(dialog, which), null);
                } else {
                    getManager().showAlert(R.string.hint, R.string.live_exist, R.string.avatar_exit_stream_no_810, R.string.avatar_exit_stream_ok_810, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBusHelper.post(new LiveUpdateProfile());
                            getManager().sendEmptyMessage(1002);

                            Logger3.d(logTag, "close icon click getAuthorUid dialog confirm " + getAuthorUid());
                        }
                    });
                }
            }
        } else {
            // On the audience side, a chat-room that is not permanent confirms through a dialog
            // kept via addDialog. Every other case quits at once, provided liveRoomPresenter
            // allows it. Both quit paths stop the player, track chatroom_quit_click and then send
            // message 1002.
            if (DebugUtils.isChatRoomMode() && !isPermanentLive()) {
                addDialog(getManager().showAlert(R.string.hint,
                        LiveMultiLiveHolderConfig.Companion.getQuitDialogMessage(),
                        R.string.live_kick_out, R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LivePlayerDelegate.INSTANCE.stop();
                                EventTracker.onEvent("chatroom_quit_click");
                                getManager().sendEmptyMessage(1002);
                                Logger3.d(logTag, "close icon click getAuthorUid dialog stop play " + getAuthorUid());
                            }
                        }, null));
            } else {
                if (liveRoomPresenter != null && !liveRoomPresenter.shouldTakeBackPressed()) {
                    LivePlayerDelegate.INSTANCE.stop();
                    EventTracker.onEvent("chatroom_quit_click");
                    getManager().sendEmptyMessage(1002);
                    Logger3.d(logTag, "close icon click getAuthorUid dialog stop play " + getAuthorUid());
                }
            }
        }
    }

    // endregion
    public void initConferenceHolder() {
        // Runs only once: later calls do nothing. So a later change to conferenceLinkAllowed or to
        // the room info does not reach the existing bottomHolder through this method.
        if (bottomHolder == null) {
            bottomHolder = new BottomHolder(getManager());
            bottomHolder.setParentHolder(this);
            bottomHolder.initViews(rootView);
            bottomHolder.setShowOrWatch(isShowOrWatch);
            if (getCurrentUserRoomInfo() != null) {
                bottomHolder.setCurrentUserRoomInfo(getCurrentUserRoomInfo());
            }
            addHolder(bottomHolder);
            if (conferenceLinkAllowed && getBottomHolderConfig().shouldSetViewMarginWhenConference()) {
                // 90 dp is converted to pixels for the current screen density before being passed
                // to setChatLayer.
                setChatLayer(PixelUtils.dip2px(getManager().context, 90.0F));
            }
        }
    }

    public void refreshGiftVisibility() {
        if (giftContainer != null) {
            // INVISIBLE keeps the gift area's space in the layout, so sibling views do not shift
            // when gifts are suppressed.
            giftContainer.setVisibility(isAvoidGift() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Builds the translate/share popup once. First the holder is created, inflated and given room
     * state and any cached reward result. Then view references are taken from the inflated layout
     * and the listeners are wired. The PopupWindow is created last and handed to shareHolder.
     * Later calls stop at the null check.
     */
    public final void initTranslatePopup() {

        if (shareHolder == null) {
            shareHolder = new TranslateSharePopHolder(getManager());
            shareHolder.setRoomConfig(roomConfig);
            anchorView = View.inflate(getManager().getContext(), R.layout.live_translate_share_pop, null);
            shareHolder.initViews(anchorView);
            shareHolder.setShowOrWatch(isShowOrWatch);
            if (getCurrentUserRoomInfo() != null) {
                shareHolder.setCurrentUserRoomInfo(getCurrentUserRoomInfo());
            }
            if (rewardCheck != null) {
                this.onRewardCheckResult(rewardCheck);
            }
            addHolder(shareHolder);

            stateView = anchorView.findViewById(R.id.llTransContent);
            extraView = anchorView.findViewById(R.id.llShareContent);
            shareTitle = anchorView.findViewById(R.id.tvShareTitle);
            hintTextView = anchorView.findViewById(R.id.tvShareHint);
            gameHintView = anchorView.findViewById(R.id.llNoMore);
            translateHintView = roomView = anchorView.findViewById(R.id.rlTransOpenHint);
            imageSwitch = anchorView.findViewById(R.id.ivTransSwitch);
            // Html.fromHtml renders the markup in the string resource, so the hint can carry
            // styled text.
            hintTextView.setText(Html.fromHtml(getManager().getString(R.string.share_redpack_pop_hint)));

            translateSwitch = anchorView.findViewById(R.id.scTxt);
            translateSwitch2 = anchorView.findViewById(R.id.scVoice);

            translateSwitch2.setOnCheckedChangeListener(checkedChangeListener);
            translateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    EventTracker.trackEvent(getManager().getContext(), "chatroom_google_text_click");
                    // popupWindow is created further down in this method, before the popup can be
                    // shown, so it exists by the time the switch can fire. The popup closes first,
                    // then the toast appears on enable, then roomController receives the new
                    // state.
                    popupWindow.dismiss();
                    if (isChecked) {
                        getManager().showToastLong(R.string.live_translate_open_success_hint);
                    }
                    roomController.setTranslateEnabled(isChecked);
                }
            });

            imageSwitch.setClickedResId(R.mipmap.ic_checked_purple_24dp);
            imageSwitch.setNormalResId(R.mipmap.profile_icon_check);
            imageSwitch.setNormal(true);
            imageSwitch.setOnSwitchListener(new ImageSwitch.OnSwitchListener() {
                @Override
                public void onSwitch(boolean isNormal, ImageSwitch s) {
                    // The ImageSwitch state is saved under translate_pop_hint_tip_s each time the
                    // listener fires; with a null sharePreference the state is simply not saved.
                    if (sharePreference != null) {
                        sharePreference.putBoolean("translate_pop_hint_tip_s", isNormal);
                    }

                }
            });
            gameHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row toggles the same image switch, so the whole row acts as its
                    // hit area.
                    imageSwitch.setNormal(!imageSwitch.isNormal());
                }
            });
            popupWindow = PopupWindowUtils.buildPopWithAni(anchorView, -1, -2);
            shareHolder.setPopupWindow(popupWindow);
            shareHolder.setCancelable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On any dismissal the pop hint view is removed from layout and
                    // onTranslatePopDismissed is notified with this holder.
                    getPopHintView(LiveBottomHolder.this).setVisibility(View.GONE);
                    onTranslatePopDismissed(LiveBottomHolder.this);
                }
            });

        }
    }

    public void markTranslateTipShown() {
        // The flag lives on this instance, so a newly created holder records the hint with
        // CurrentUserManager once more.
        if (hasShowDoubleClickHint) {
            return;
        }

        hasShowDoubleClickHint = true;
        CurrentUserManager.saveDoubleClickHintShown();
    }

    public void closeTranslateBeforeWatch() {
        // Acts only when the voice switch exists and is on, and only while bottomHolder reports a
        // conference.
        if (getBottomHolder() == null || translateSwitch2 == null || !translateSwitch2.isChecked()) {
            return;
        }

        if (getBottomHolder().isInConference()) {
            Logger3.log("closeTranslateBeforeWatchClose.anchorId=" + RoomInfoManager.INSTANCE.getAuthorUid() + "，roomId=" + RoomInfoManager.INSTANCE.getRoomId());
            // setChecked(false) on a checked switch fires checkedChangeListener, just as a user
            // toggle would.
            translateSwitch2.setChecked(false);
        }
    }

    public final void toggleTranslatePanel() {
        // Private rooms in show/watch mode use the lazily built popup, and initTranslatePopup must
        // run first because shareHolder is null until then. Every other case goes to
        // showTranslateSharePop with both flags false.
        if (isShowOrWatch && RoomInfoManager.INSTANCE.isPrivateLive()) {
            initTranslatePopup();

            shareHolder.showPopup();
        } else {
            showTranslateSharePop(false, false);
        }
    }

    public void onMirrorClick() {
        EventTracker.onEvent("mirror_button_click");

        // The new state is applied in order: a toast, storage through LiveUtils.setMirrorMode,
        // message 2040 to the manager carrying the boolean, then updateMirrorItem. Every receiver
        // therefore sees the already-flipped value.
        isMirrorOn = !isMirrorOn;

        if (isMirrorOn) {
            getManager().showToastSys(R.string.mirror_open);
        } else {
            getManager().showToastSys(R.string.mirror_close);
        }
        LiveUtils.setMirrorMode(getManager().getContext(), isMirrorOn);

        getManager().sendMessage(getManager().obtainMessage(2040, isMirrorOn));

        updateMirrorItem();
    }

    public final void updateMargins() {
        // Sets both the start/end pair and the left/right pair. Start and left get the side margin
        // (the twenty_dp resource in landscape, live_common_margin otherwise); end and right get
        // the tendp resource.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
        final int marginSide = getManager().getDimenForPixSize(isLandscape() ? R.dimen.twenty_dp : R.dimen.live_common_margin);
        layoutParams.setMarginStart(marginSide);
        layoutParams.setMarginEnd(getManager().getDimenForPixSize(R.dimen.tendp));
        layoutParams.rightMargin = getManager().getDimenForPixSize(R.dimen.tendp);
        layoutParams.leftMargin = marginSide;
        bottomContainer.setLayoutParams(layoutParams);
    }

    // region NetResult
    public void handleLoudSpeakGift(LiveGiftRequest liveGiftRequest) {
        // The gift display needs both giftHolder and a non-null request, but the request, even
        // when null, is always passed on to roomController.
        if (giftHolder != null && liveGiftRequest != null) {
            giftHolder.showLoudSpeakGift(liveGiftRequest, "onLoudSpeakResponse");
        }

        roomController.onLoudSpeakGift(liveGiftRequest);
    }

    // endregion
    public void setPageIndex(int index) {
        // Stored here and forwarded to giftHolder when present, so both keep the same page index.
        this.holderIndex = index;
        if (giftHolder != null) {
            giftHolder.setPageIndex(index);
        }
    }

    /**
     * Passes 0, the value of View.VISIBLE, and does nothing if the bar is already visible or
     * isShowOrWatch is true.
     */
    public final void showToolsIfHidden() {
        if (!isVisible() && !isShowOrWatch) {
            setBottomBarVisibility(0);
        }
    }

    /**
     * The same response goes to the gift holder first and then to the message holder.
     */
    public void onAttentionResponse(LiveAttentionResponse response) {
        getGiftHolder().updateAttention(response);
        getMessageHolder().onAttentionResponse(response);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.btnChat) {
            showSoft();
            ClientStatisticsReporter.saveEvent("action_live_tools_chat");

        } else if (id == R.id.btnShowMore) {
            showMorePop();

        } else if (id == R.id.llClose) {
            onCloseIconClick();

        } else if (id == R.id.llScreenChange) {
            // The message carries code 1003, arg1 1 and the opposite of the current landscape
            // state, so each tap asks for the other orientation; message 4059 follows.
            getManager().sendMessage(getManager().obtainMessage(1003, 1, 0, !isLandscape()));
            sendMsg(4059, 0, true);

        } else if (id == R.id.llObsLink) {
            Logger3.d(logTag, "onClick obstag llObsLink currentUserRoomInfo = " + getCurrentUserRoomInfo());
            // Nothing happens when there is no room info; a valid OBS URL is copied at once,
            // otherwise a request of type TYPE_OBS_URL_GET is sent instead.
            if (getCurrentUserRoomInfo() != null) {
                if (getCurrentUserRoomInfo().isObsUrlValid()) {
                    getCurrentUserRoomInfo().copyObsAddress(getManager(), getCurrentUserRoomInfo().getFee());
                } else {
                    sendMsg(4153, PushUrlRequest.Companion.getTYPE_OBS_URL_GET(), null);
                    Logger3.d(logTag, "onClick obstag llObsLink LIVE_OBS_URL_REQUEST currentUserRoomInfo = " + getCurrentUserRoomInfo());
                }
            }
        }
    }

    @Override
    public void onConferenceJoin(long uid) {
        // The base class runs first; the bottom bar then reacts by room type, and child holders
        // are told last.
        super.onConferenceJoin(uid);
        if (isPermanentLive()) {
            //主播作为观众上麦
            if (isAuthorInSelfRoom() && uid == CurrentUserManager.getUid()) {
                if (getRoomConfig() != null) {
                    getRoomConfig().setAuthorMultiLivingAsAudience(true);
                }
                addBottomIconsForShow();
                refreshAudienceIcons();
                Logger3.d(logTag, "onConferenceJoin \u4e3b\u64ad\u4f5c\u4e3a\u89c2\u4f17\u4e0a\u9ea6 " + getAuthorInfo());
            }
        } else if (isAvatarLiveRoom()) {
            Logger3.d(logTag, "onConferenceJoin isAvatarLiveRoom, uid = " + uid);
            //自己上麦
            if (!isShowOrWatch && uid == CurrentUserManager.getUid()) {
                isAvatarOnMic = true;
                // Conference mode rebuilds the watch icons; otherwise the type 24 item is added
                // once, guarded by hasPopItem so repeated joins do not duplicate it, and
                // bottomPopItems is refilled from allPopItems.
                if (LiveUtils.isConferenceMode()) {
                    addBottomIconsForWatch(false);
                } else if (!hasPopItem(24)) {
                    addPopItemWithType(24);
                    bottomPopItems.clear();
                    bottomPopItems.addAll(allPopItems);
                    updateInitIconsFlag();
                }
            }
        }
        //通知各个holder
        if (ListUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onConferenceJoin(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.d(logTag, "onUserJoin holder error " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onConferenceLeave(long uid) {
        super.onConferenceLeave(uid);
        if (isAvatarLiveRoom()) {
            Logger3.d(logTag, "onConferenceLeave isAvatarLiveRoom, uid = " + uid);
            //自己取消上麦
            if (!isShowOrWatch && uid == CurrentUserManager.getUid()) {
                isAvatarOnMic = false;
                PopItemModel item = findPopItem(24);
                if (item != null) {
                    allPopItems.remove(item);
                    bottomPopItems.clear();
                    bottomPopItems.addAll(allPopItems);
                    updateInitIconsFlag();
                }
            }
        }
        //通知各个holder
        if (ListUtils.isNotEmpty(holders)) {
            for (BaseHolder2 holder : holders) {
                try {
                    holder.onConferenceLeave(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.d(logTag, "onUserJoin holder error " + e.getMessage());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConferenceStart(UserJoinConferenceEvent userJoinConferenceEvent) {
        // Set before the isShowOrWatch check, so it becomes true for every user.
        conferenceLinkAllowed = true;
        Logger3.d(logTag, "onConferenceStart isAuthorAsAudience = " + RoomInfoManager.INSTANCE.isAuthorAsAudience());

        if (isShowOrWatch) {

        } else {
            // When the author is acting as an audience member, the link button, state holder and
            // icon updates are skipped, but addStopConferenceItem still runs.
            if (!RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                gameHolder.setLinkVisibility(View.GONE);
                refreshConferenceLinkBtn();
                if (conferenceStateHolder != null) {
                    conferenceStateHolder.onConferenceStarted();
                }
                if (isMultiLiveRoom()) {
                    addBottomIconsForWatch(false);
                    if (gameHolder != null)
                        gameHolder.updateMediaSwitch("onConferenceStart", liveRoomPresenter.getMediaStateManager().isVoiceSwitch(), liveRoomPresenter.getMediaStateManager().isSoundSwitch());
                }
                LiveFunctionHolder functionHolder = gameHolder;
                if (functionHolder != null) {
                    functionHolder.onConferenceStarted();
                }
                // Picks the item whose icon changes: a voice room where the author is not in their
                // own room picks micLinkItem, and conference mode overrides that with
                // conferenceItem. For example, a voice room in conference mode ends with
                // conferenceItem.
                PopItemModel item = null;
                if (isVoiceLive() && !isAuthorInSelfRoom()) {
                    item = micLinkItem;
                }
                if (LiveUtils.isConferenceMode()) {
                    item = conferenceItem;
                }
                if ((LiveUtils.isConferenceMode()
                        || (isVoiceLive() && !isAuthorInSelfRoom())) && item != null) {
                    // The icon id is only updated when the item has a bottom icon holder; if its
                    // button also exists, the new image is applied to it immediately.
                    if (item.getBottomIconHolder() != null) {
                        PPImageView btnBottomItem = item.getBottomIconHolder().getBtnBottomItem();
                        if (btnBottomItem != null) {
                            item.setIconResId(R.mipmap.miclink_conference);
                            btnBottomItem.setAutoPlayUrl(R.mipmap.miclink_conference);
                        } else {
                            item.setIconResId(R.mipmap.miclink_conference);
                        }
                    }
                }
            }
            addStopConferenceItem();
        }
    }

    public void onJoinResponse(ConferenceJoinResponse response) {
        // Stores the PK allowance flag only for a successful response while the author is acting
        // as an audience member; a null response is ignored.
        if (response != null && response.isSuccess() && RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
            if (getRoomConfig() != null)
                getRoomConfig().setAllowPkWhenAuthorAsAudience(response.getAllowVoicePkFlag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConferenceStop(UserStopConferenceEvent userStopConferenceEvent) {
        Logger3.d(logTag, "onConferenceStop isAuthorAsAudience = " + RoomInfoManager.INSTANCE.isAuthorAsAudience());
        conferenceLinkAllowed = false;
        // Turns sound back on before the isShowOrWatch check, so every user leaves a conference
        // with sound enabled.
        if (!liveRoomPresenter.getMediaStateManager().isSoundSwitch()) {
            liveRoomPresenter.getMediaStateManager().onSoundSwitch();
        }
        if (isShowOrWatch) {

        } else {
            if (!RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                gameHolder.setLinkVisibility(View.VISIBLE);
                refreshConferenceLinkBtn();
                // Open bottom menu and conference popups are closed because they belong to the
                // conference that just ended.
                if (bottomMenuPop != null) {
                    bottomMenuPop.dismiss();
                }
                if (conferencePopup != null) {
                    conferencePopup.dismiss();
                }
                if (conferenceStateHolder != null) {
                    conferenceStateHolder.onConferenceStopped();
                }
                if (isMultiLiveRoom()) {
                    addBottomIconsForWatch(false);
                }
                LiveFunctionHolder functionHolder = gameHolder;
                if (functionHolder != null)
                    functionHolder.onConferenceStopped();
                // Same selection as in onConferenceStart, but the icon is set back to
                // miclink_request.
                PopItemModel item = null;
                if (isVoiceLive() && !isAuthorInSelfRoom()) {
                    item = micLinkItem;
                }
                if (LiveUtils.isConferenceMode()) {
                    item = conferenceItem;
                }

                if ((LiveUtils.isConferenceMode()
                        || (isVoiceLive() && !isAuthorInSelfRoom())) && item != null) {
                    if (item.getBottomIconHolder() != null) {
                        PPImageView btnBottomItem = item.getBottomIconHolder().getBtnBottomItem();
                        if (btnBottomItem != null) {
                            item.setIconResId(R.mipmap.miclink_request);
                            btnBottomItem.setAutoPlayUrl(R.mipmap.miclink_request);
                        } else {
                            item.setIconResId(R.mipmap.miclink_request);
                        }
                    }
                }

            }
            // Runs even when the author is acting as an audience member, but never when
            // isShowOrWatch is true.
            resetSwitchesOnStop();
        }
    }

    public void onEventMultiState(MultiStateEvent multiStateEvent) {
        if (DebugUtils.isDebug()) {
            Logger3.d(logTag, "onEvent MultiStateEvent  = " + multiStateEvent + " soundSwitch = " + liveRoomPresenter.getMediaStateManager().isSoundSwitch() + " ,isAuthorAsAudience = " + RoomInfoManager.INSTANCE.isAuthorAsAudience());
        }
        this.multiStateEvent = multiStateEvent;
        // The event is stored and passed to the pop manager in every case; the bar itself changes
        // only for the non-show, non-audience path.
        if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {

        } else {
            bottomHolderConfig.onEvent(multiStateEvent);
            if (crowdHintPop != null) {
                crowdHintPop.dismiss();
            }

            // Leaving the multi list restores sound if it had been switched off.
            if (!multiStateEvent.isInMultiList() && !liveRoomPresenter.getMediaStateManager().isSoundSwitch()) {
                liveRoomPresenter.getMediaStateManager().onSoundSwitch();
            }
            addBottomIconsForWatch(true);
            if (!isShowOrWatch && (LiveUtils.turnTableSwitch || isAllowTruthAndDareFlag())) {
                // The interactive item is always removed first and re-added only while the user is
                // in the multi list, so it never appears twice.
                removePopItemByType(15);
                if (multiStateEvent.isInMultiList() && popItemAdapter != null && popItems != null) {
                    popItems.add(0,
                            new PopItemModel(15, R.string.interactive,
                                    R.mipmap.live_icon_turntable, "turn_table_hint", false));
                    sortPopItems();
                    popItemAdapter.notifyDataSetChanged();
                }
            }
        }
        if (getPopManager() != null) {
            getPopManager().onEventMultiState(multiStateEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FloatWindowBadgeDismiss event) {
        refreshBadgeState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateMessageBadge(BadgeEvent event) {
        refreshFriendBadge();
    }

    @Override
    public void onGameRoomChange(GameRoomChange change) {
        super.onGameRoomChange(change);
        try {
            // With game style disabled, game-mode items are shown or hidden; with it enabled,
            // game-mode icons are. Both apply only when isShowOrWatch is true or the author is
            // acting as an audience member.
            if (!DebugUtils.isGameStyleEnabled()) {
                if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                    if (RoomInfoManager.INSTANCE.isGameModeRoom()) {
                        showGameModeItems();
                    } else {
                        hideGameModeItems();
                    }
                }
            } else if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                if (RoomInfoManager.INSTANCE.isGameModeRoom()) {
                    showGameModeIcons();
                } else {
                    hideGameModeIcons();
                }
            }
            // The icons are updated on every game-room change, whatever the branch above did.
            updateGameRoomIcons();
            if (gameRoomPopAdapter != null && gameRoomIncludeItems != null) {
                // 游戏房不显示幸运礼物入口
                if (RoomInfoManager.INSTANCE.isGameModeRoom()) {
                    // Removing an item that is null or not in the list leaves the list unchanged.
                    gameRoomIncludeItems.remove(luckyBagItem);
                } else if (luckyBagEnabled && !gameRoomIncludeItems.contains(luckyBagItem)) {
                    if (luckyBagItem == null) {
                        luckyBagItem = new PopItemModel(29, R.string.uplive_luckygift_icon_870,
                                R.mipmap.live_more_icon_lucky_bag);
                    }
                    gameRoomIncludeItems.add(luckyBagItem);
                }
                // Skips the adapter refresh when the lucky bag item was never created, since the
                // list cannot have changed then.
                if (luckyBagItem != null) {
                    gameRoomPopAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Errors are reported through CrashReport and logged instead of being thrown to the
            // caller.
            CrashReport.INSTANCE.report(e);
            Logger3.d(logTag, "onGameRoomChangeError: " + e.getMessage());
        }
    }

    //过滤设置回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageAvoideEvent(MessageAvoidEvent event) {
        if (avoidSelectList == null) {
            avoidSelectList = new ArrayList<>();
        } else {
            avoidSelectList.clear();
        }
        avoidSelectList.addAll(event.getSelectedList());
        // The bottom sheet is hidden once the new filter selection is saved.
        hideBottomSheet();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes the orientation switch view after the base class handles the new
        // configuration.
        updateScreenChangeView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideSharePanel(); // the translate pop (the daily hint's) closes with the room
        // The sound switch is reset before the listener cleanup, and that cleanup is wrapped in a
        // try block so a failure there cannot skip the translate step below.
        liveRoomPresenter.getMediaStateManager().resetsSoundSwitch();
        try {
            removeAllCallbacks();
            resizeLayout.setOnResizeListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getBottomHolder() != null) {
            CompoundButton translateSwitch = this.translateSwitch;
            // A translate request built with 4 is sent as message 2017 only when the switch is
            // checked and the bottom holder reports translation as on.
            if (translateSwitch != null && translateSwitch.isChecked() && getBottomHolder().isTranslateOn()) {
                getManager().sendMessage(getManager().obtainMessage(2017, buildTranslateActionnRequest(4)));
            }
        }
    }

    public void onGiftAllListResponse(GiftListResponse response) {
        try {
            // The gift holder gets the presenter's gift model map before the decor holder sees the
            // response; any exception is printed and swallowed.
            if (giftHolder != null && giftHolder.getGiftPublicHolder() != null
                    && liveRoomPresenter != null) {
                giftHolder.getGiftPublicHolder().mergeGiftMap(liveRoomPresenter.getGiftModelMap());
            }
            if (decorHolder != null) {
                decorHolder.onGiftAllListResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftDownloadEvent(GiftDownloadEvent event) {
        // The gift holder is told about every download, failed ones included; the decor holder and
        // presenter only see successful ones.
        if (giftHolder != null) {
            giftHolder.onGiftDownloadEvent(event);
        }
        if (event.isFailed())
            return;
        if (decorHolder != null) {
            decorHolder.onGiftDownloadEvent(event);
        }
        if (liveRoomPresenter != null) {
            liveRoomPresenter.onGiftDownloadEvent(event);
        }
    }

    public void onGiftoBalanceResponse(GiftoMallBalanceInfo.Response response) {
        // The response is only read when giftHolder exists.
        if (giftHolder != null) {
            giftHolder.updateGtoBalance(response.getGtoBalance());
        }
    }

    @Override
    public void onInputBottomStatusChange() {
        super.onInputBottomStatusChange();
        updateViewIfInputGone();
    }

    @Override
    public void onLandscape() {
        super.onLandscape();
        // The icons are initialized again, then bottomPopItems is switched to the landscape set
        // before the flag update.
        initBottomIcons();
        bottomPopItems.clear();
        bottomPopItems.addAll(landscapePopItems);
        updateInitIconsFlag();
        backgroundView.setBackgroundResource(getBackgroundRes());

        setChatButtonWidth(getManager().getDimenForPixSize(R.dimen.live_input_lanscape_width));
        // The bottom container is shown, with the button row at wrap-content width, only when
        // landscape bottom is enabled or conference mode is on.
        if (LiveUtils.landscapeBottomEnabled || LiveUtils.isConferenceMode()) {
            bottomContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = bottomBtnLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomBtnLayout.setLayoutParams(layoutParams);
        }
        // Both rightMargin and marginEnd are set to the same size, so the spacing holds in
        // left-to-right and right-to-left layouts.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) bottomBtnLayout.getLayoutParams();
        mlp.rightMargin = getManager().getDimenForPixSize(R.dimen.live_btns_margin_left);
        mlp.setMarginEnd(getManager().getDimenForPixSize(R.dimen.live_btns_margin_left));
        bottomBtnLayout.setLayoutParams(mlp);
        if (bottomBarView != null) {
            bottomBarView.setVisibility(View.GONE);
        }
        refreshConferenceLinkBtn();
        backgroundView.setVisibility(View.VISIBLE);
        danmuHolder.setActive(barrageActive);
        sideHolder.setActive(barrageActive);
        // Popups sized for portrait (call, message filter, dialog, crowd hint) are dismissed when
        // the layout switches to landscape.
        if (callWindow != null) {
            if (callWindow.isShowing()) {
                callWindow.dismiss();
            }
        }
        updateBottomBarLayout();
        updateMargins();
        if (messageAvoidPop != null) {
            messageAvoidPop.dismiss();
        }
        if (dialogPopupWindow != null) {
            dialogPopupWindow.dismiss();
        }

        if (crowdHintPop != null) {
            crowdHintPop.dismiss();
        }
    }

    @Override
    public void onLiveHouseRoomChange() {
        super.onLiveHouseRoomChange();
        // Popups and panels from the previous room are closed when the room changes.
        dismissPopups();
        hideAllPanels();
    }

    @Override
    public void onMultiPkConnectStart() {
        Logger3.d(logTag, "startMultiPk");
        // The arrangement holder is told first, then the watch arrangement is hidden and the
        // multi-live and sticker views are refreshed.
        if (conferenceArrangementHolder != null) {
            conferenceArrangementHolder.onMultiPkConnectStart();
        }
        conferenceWatchHolder.hide();
        updateMultiLiveIcon();
        updateStickerVisibility();
    }

    @Override
    public void onMultiPkConnectStop() {
        Logger3.d(logTag, "stopMultiPk");
        if (conferenceArrangementHolder != null) {
            conferenceArrangementHolder.onMultiPkConnectStop();
        }
        // Cleared before refreshConferenceLinkBtn so the button is refreshed with linking turned
        // off.
        conferenceLinkAllowed = false;
        refreshConferenceLinkBtn();
        updateMultiLiveIcon();
        updateStickerVisibility();
    }

    @Override
    public void onOrientationChanged() {
        super.onOrientationChanged();
        // The mic-link holder is passed the orientation change before the gift layout is updated.
        BaseHolder2 holder = lianMaiHolder;
        if (holder != null) {
            holder.onOrientationChanged();
        }
        updateGiftLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // All panels are hidden whenever the room pauses.
        hideAllPanels();
    }

    @Override
    public void onPkPrepare() {
        super.onPkPrepare();
        // Preparing a PK only changes the multi-live icon.
        updateMultiLiveIcon();
    }

    @Override
    public void onPkPrepareCancel() {
        super.onPkPrepareCancel();
        // Cancelling PK preparation refreshes the same icon back.
        updateMultiLiveIcon();
    }

    @Override
    public void onPkStart(PkStatus pkStatus) {
        super.onPkStart(pkStatus);
        // During a PK the badge item is removed from the game-room menu and the more-button badge
        // is recalculated; the contains check makes repeated starts harmless.
        if (gameRoomPopAdapter != null && gameRoomIncludeItems != null && gameRoomIncludeItems.contains(badgeItem)) {
            gameRoomIncludeItems.remove(badgeItem);
            gameRoomPopAdapter.notifyDataSetChanged();
            updateMoreBadge();
        }
        updateStickerVisibility();
        // When the author is acting as an audience member, PK is allowed and show icons are added
        // once, guarded by the type 8 item check.
        if (RoomInfoManager.INSTANCE.isAuthorAsAudience() && !hasPopItem(8)) {
            if (roomConfig != null)
                roomConfig.setAllowPkWhenAuthorAsAudience(true);
            addBottomIconsForShow();
        }
        updateMultiLiveIcon();
    }

    @Override
    public void onPkStop(PkStatus pkStatus) {
        super.onPkStop(pkStatus);
        // The PK icon and its inner button are made visible again after a PK ends. Any exception
        // here is printed and swallowed, so the badge and icon refresh below still run.
        try{
            if(pkItem!=null){
                if(pkItem.getBottomIconHolder()!=null){
                    pkItem.getBottomIconHolder().setVisibility(View.VISIBLE);
                    if(pkItem.getBottomIconHolder().getBtnBottomItem()!=null){
                        pkItem.getBottomIconHolder().getBtnBottomItem().setVisibility(View.VISIBLE);
                    }
                }
                Logger3.debug("pkmsg", "live bottom holder onpkstop setVisibility  holder = " + pkItem.getBottomIconHolder());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(gameRoomPopAdapter != null){
            // The badge item is restored only when sticker data is non-empty. After adding it, the
            // adapter is notified and the "more" badge is recomputed.
            if(cachedItems!=null && !cachedItems.contains(badgeItem)){
                if(stickerHolder.getData()!=null && stickerHolder.getData().size()>0) {
                    refreshBadge();
                    cachedItems.add(badgeItem);
                    gameRoomPopAdapter.notifyDataSetChanged();
                    updateMoreBadge();
                }
            }
        }
        // Runs whether or not an adapter exists, so sticker and multi-live icons follow the PK end
        // in every case.
        updateStickerVisibility();
        updateMultiLiveIcon();
    }

    @Override
    public void onPortrait() {
        super.onPortrait();
        // The avoid-message pop is dismissed and dropped here, so the next landscape switch must
        // build a new one.
        if(messageAvoidPop != null){
            messageAvoidPop.dismiss();
            messageAvoidPop = null;
        }
        // Clear-then-addAll keeps the same list instance that other code may hold, while restoring
        // every item.
        bottomPopItems.clear();
        bottomPopItems.addAll(allPopItems);
        backgroundView.setBackgroundResource(getBackgroundRes());
        updateGiftIcon();
        updateInitIconsFlag();
        setChatButtonWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The end margin is reset from the dimension resource so the buttons line up in portrait.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomBtnLayout.getLayoutParams();
        params.setMarginEnd(getManager().getDimenForPixSize(R.dimen.live_bottom_btn_margin_right));
        bottomBtnLayout.setLayoutParams(params);
        updateScreenChangeView();
        refreshConferenceLinkBtn();
        refreshBottomIcons();
        // The room's showOrHide ran while this holder was still landscape and hid the bar; it
        // shows again, with the lines a landscape panel hid unless the gift panel is open, and the
        // barrage's lines leave the portrait room.
        setViewVisibilityOnOrientationChanged(View.VISIBLE);
        if (!giftHolder.isPopShow()) {
            setBtnsAndMsgVisibility(View.VISIBLE);
        }
        danmuHolder.setActive(false);

        if(settingPop != null){
            settingPop.dismiss();
        }
        if (messageAvoidPop != null) {
            messageAvoidPop.dismiss();
        }
    }

    @Override
    public void onProfileResponse(ProfileModel model) {
        super.onProfileResponse(model);
        // Only the room author's profile is stored; replies for any other uid are ignored apart
        // from the base handling.
        if (getAuthorUid() == model.getUid()) {
            setProfileModel(model);
            Logger3.info("onProfileResponse " + model.getUsername());
        }
    }

    public void onReceiveMsg(LiveMsgModel msgModel) {
        // A null model is dropped. So is a model whose message is null while it still needs
        // checking.
        if (msgModel == null || (msgModel.getMessage() == null && msgModel.isNeedCheckMessage()))
            return;

        // Starts true, so the message reaches the chat list unless a branch below clears it.
        boolean needNotify = true;

        // Type 4 is a mute broadcast; it matters here only when its target rId is the current
        // user.
        if (4 == msgModel.getType()) {
            ConnectorUser.UserBroadcast userForbidden = (ConnectorUser.UserBroadcast) msgModel.getMessage();

            // This divides milliseconds by 60,000. Any effectiveTime below 60,000 gives 0, which
            // selects the default hint text below.
            long hour = userForbidden.getEffectiveTime() / 1000 / 60;

            if (CurrentUserManager.getUid() == msgModel.getMsgModel().getContent().getRId()) {
                // check is same user
                Logger3.debug(logTag, "LiveMsgModel getShutUpCode code :=" + userForbidden.getShutUpCode() + "+ effectiveTime :=" + userForbidden.getEffectiveTime());

                // A non-zero effectiveTime is stored as an absolute end time. Zero is stored as
                // -1, matching the permanent-mute toast path below.
                if (userForbidden.getEffectiveTime() != 0) {
                    CurrentUserManager.forbiddenExpireTime = System.currentTimeMillis() + userForbidden.getEffectiveTime();
                } else {
                    CurrentUserManager.forbiddenExpireTime = -1;
                }

                CurrentUserManager.setForbiddenReasonId(userForbidden.getShutUpCode());

                // A notice is shown only when the sender is known and isn't the current user.
                // Otherwise needNotify turns false and the broadcast stays out of the chat.
                if (msgModel.getUserInfo() != null && CurrentUserManager.getUid() != msgModel.getUserInfo().getUId()) {
                    Logger3.debug(logTag, "LiveBottomHolder onReceiveMsg effectiveTime:= " + userForbidden.getEffectiveTime());

                    // Shut-up code 0 uses the generic wording; other codes map to a reason string
                    // through LivePermissionUtils.
                    if (userForbidden.getShutUpCode() == 0) {
                        getManager().showAlert(getManager().getString(R.string.hint), hour == 0 ? getManager().getString(R.string.fobidden_default_hint) :
                                StringFormatter.format(getManager().getString(R.string.live_forbiden_hint), LiveUtils.getDisplayName(msgModel.getUserInfo()), String.valueOf(hour)), "", getManager().getString(R.string.ok), null, null);
                    } else {
                        String forbiddenText = getManager().getString(LivePermissionUtils.upForbiddenId(userForbidden.getShutUpCode()));
                        // Zero effective time gives a short permanent-mute toast; any other
                        // duration gives an alert with the formatted duration.
                        if(userForbidden.getEffectiveTime()==0){
                            getManager().showToastShort(StringFormatter.format(getManager().getString(R.string.live_watch_permanent_forbidden),forbiddenText));
                        }else {
                            getManager().showAlert(getManager().getString(R.string.hint), StringFormatter.format(getManager().getString(R.string.live_watch_forbidden_dialog_string),
                                    forbiddenText, TimeFormatter.formatDuration(getManager().getContext(),userForbidden.getEffectiveTime())), "", getManager().getString(R.string.ok), null, null);
                        }
                    }
                } else {
                    needNotify = false;
                }

                // The keyboard is hidden and input is flagged forbidden whether or not a notice
                // was shown.
                KeyboardUtils.hideKeyboard(getManager().getContext());
                isForbidden = true;

                appealStatus = 0;
                nextAppealTime = 0;
                appealPending = false;

                // Message 4080 asks for the author's profile again, and the reply comes back
                // through onProfileResponse.
                getManager().sendMessage(getManager().obtainMessage(4080,
                        new ProfileRequest(getAuthorUid(), false, false)));
            }
        }

        // Type 31 lifts a mute. For the current user it clears forbiddenUntil to 0 and alerts.
        if (31 == msgModel.getType()) {
            ConnectorUser.UserBroadcast userForbidden = (ConnectorUser.UserBroadcast) msgModel.getMessage();

            if (CurrentUserManager.getUid() == msgModel.getMsgModel().getContent().getRId()) {
                Logger3.debug(logTag, "LiveBottomHolder onReceiveMsg effectiveTime is remove");
                CurrentUserManager.forbiddenExpireTime = 0;

                String hintText = "";

                // An ubConnector value other than 1 names the operator in the hint. A value of 1
                // uses a fixed removal text.
                if (userForbidden.getUbConnector() != 1) {
                    hintText = StringFormatter.format(getManager().getString(R.string.live_unforbiden_dialog), msgModel.getUserInfo().getUserName());
                } else {
                    hintText = getManager().getString(R.string.live_watch_forbidden_remove);
                }

                getManager().showAlert(getManager().getString(R.string.hint), hintText, "", getManager().getString(R.string.ok), null, null);

                isForbidden = false;
            } else {
                // For other users, a lift with ubConnector 1 is kept out of the chat; any other
                // value is shown.
                needNotify = userForbidden.getUbConnector() != 1;
            }
        }

        if (needNotify) {
            messageHolder.addMessage(msgModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieve(LiveStickerTrashEvent event) {
        // The sticker trash view is shown or hidden as the event asks.
        rootView.findViewById(R.id.stickerTrash).setVisibility(event.getShow() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteWindowAllDisappearEvent(RemoteWindowAllDisappearEvent event) {
        if (!getBottomHolderConfig().shouldSetViewMarginWhenConference()) return;
        // When every remote window is gone, the chat layer goes back to a zero offset, but only if
        // the config wants conference margins.
        setChatLayer(PixelUtils.dip2px(getManager().context, 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteWindowAppearEvent(RemoteWindowAppearEvent event) {
        if (!getBottomHolderConfig().shouldSetViewMarginWhenConference()) return;
        // The 90 dp offset is applied only from two remote windows up. A count of 1 leaves the
        // current offset unchanged.
        if (event.count >= 2) {
            setChatLayer(PixelUtils.dip2px(getManager().context, 90));
        }
    }

    @Override
    public void onRoomChange(LiveListModel roomInfoModel) {
        super.onRoomChange(roomInfoModel);
        // A new room shows the bottom bar again and resets the mic state. Both link icons go back
        // to the request icon, but only where an icon holder exists.
        bottomView.setVisibility(View.VISIBLE);
        isAvatarOnMic = false;
        if(micLinkItem != null && micLinkItem.getBottomIconHolder() != null){
            micLinkItem.setIconResId(R.mipmap.miclink_request);
        }

        if(conferenceItem != null && conferenceItem.getBottomIconHolder() != null){
            conferenceItem.setIconResId(R.mipmap.miclink_request);
        }
    }

    @Override
    public void onRoomInfoResponse(RoomInfoResponse roomInfoResponse) {
        super.onRoomInfoResponse(roomInfoResponse);
        // The reply is kept for later use and passed on to the game holder.
        this.roomInfoResponse = roomInfoResponse;
        if(gameHolder != null){
            gameHolder.onRoomInfoResponse(roomInfoResponse);
        }
        // When the author watches as audience, the bottom layout is switched to its non-author
        // form.
        if(RoomInfoManager.INSTANCE.isAuthorAsAudience()){
            updateBottomLayout(false);
        }
    }

    @Override
    public void onShowFinish() {
        super.onShowFinish();
        // The bar is hidden first so it disappears even if a dismiss below throws.
        bottomView.setVisibility(View.GONE);
        // Everything sits in one try, so a failure in one step skips the remaining dismissals but
        // is logged.
        try {
            removeAllCallbacks();
            dismissBeautifyPops();
            // Windows are dismissed only while the activity isn't finishing, which avoids
            // dismissing on a window that is being torn down.
            if(!getManager().getContext().isFinishing()){
                if(callWindow != null && callWindow.isShowing()){
                    callWindow.dismiss();
                }
            }
            if(rechargeTurnTablePop != null){
                rechargeTurnTablePop.dismiss();
            }
            if(dialogPopupWindow != null && dialogPopupWindow.isShowing() && !getManager().getContext().isFinishing()){
                dialogPopupWindow.dismiss();
            }

        }catch (Exception e){
            Logger3.error(e);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWebView(OnShowWebDialogEvent event){
        // The web dialog is opened through the presenter only when both it and the event exist.
        if(liveRoomPresenter!=null && event != null){
            liveRoomPresenter.showWebDialog(event.getWebViewParams());
        }
    }

    public void onSoftClose() {
        // Removing before posting makes repeated calls within 100 ms run softCloseTask once, 100
        // ms after the last call.
        getManager().removeCallbacks(softCloseTask);
        getManager().postDelayed(softCloseTask, 100L);
    }

    public void onSoftOpen() {
        try {
            // The body runs only while guideShown is false and then sets it true, so repeated open
            // callbacks do nothing until the flag is cleared (hideBadgeView, as the keyboard closes).
            if (!guideShown) {
                hideBadgeView();
                guideShown = true;
                // The layout is adjusted only when the room's input field is active; other
                // keyboard opens are ignored apart from the flag above.
                if (roomController.isInputActive()) {
                    sideHolder.setKeyboardOpen(true);
                    conferenceKeyboard = true;
                    keyboardVisible = true;

                    // The PK helper is told about the keyboard only for a non-author viewer, when
                    // keyboardVisible is set and isSameUser is false.
                    if(keyboardVisible && !RoomInfoManager.INSTANCE.isRoomAuthor()) {
                        if(!isSameUser()) {
                            liveRoomPresenter.getPkHelper().onKeyboardOpen(rootView);
                        }
                    }
                    // The layout change is posted so it runs after the current callback, once the
                    // keyboard has resized the view.
                    getManager().post(() -> adjustLayoutOnKeyboardOpen());
                    roomController.onSoftOpen();
                    if(bottomViewsController != null) bottomViewsController.collapse();
                    // A negative top padding of 100 dp lifts the conference area above the
                    // keyboard.
                    rootView.findViewById(R.id.flConference).setPadding(0, -PixelUtils.dip2px(getManager().context, 100), 0, 0);
                    conferenceArrangementHolder.onKeyboardShow(true);
                    treasureHolder.showOrHide(false);
                    updateScreenChangeView();
                }
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public void onStartModifySuccess() {
        super.onStartModifySuccess();
        // The PK icon's visibility follows canStartPK, but only in show or watch mode and when
        // both the item and the room info exist.
        if(isShowOrWatch && pkItem !=null && getCurrentUserRoomInfo()!=null){
            if(pkItem.getBottomIconHolder()!=null){
                pkItem.getBottomIconHolder().setVisibility(
                        getCurrentUserRoomInfo().canStartPK() ? View.VISIBLE : View.GONE);
                Logger3.debug(logTag, "onStartModifySuccess show pk " + (pkItem.getVisiability() == View.VISIBLE)+",pkItem.getBottomIconHolder() "+ pkItem.getBottomIconHolder());

            }
        }

    }

    @Override
    public void onStateChange(@NonNull MediaStateManager.SwitchType type,
                              @NonNull MediaStateManager.State state) {
        // Each media switch type refreshes its own toggle; any other type is ignored.
        switch (type) {
            case TYPE_VOICE:
                updateVoiceSwitch();
                break;
            case TYPE_VIDEO:
                updateVideoSwitch();
                break;
            case TYPE_SOUND:
                updateSoundSwitch();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerDealDecorDownloadEvent(StickerDealDecorDownloadCompleteEvent event){
        // Decor download completion is passed on only when a decor holder exists.
        if(decorHolder!=null){
            decorHolder.onStickerDealDecorDownloadEvent(event);
        }
    }

    // Hooks up the close button once the top bar has been set up.
    public void onTopInitFinish() {
        // The close view is looked up and wired here because it isn't available until the top bar
        // has finished its setup.
        closeView = rootView.findViewById(R.id.llClose);
        closeView.setOnClickListener(this);
        updateSidebarVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSliverEvent(UpdateSliverEvent event) {
        try {
            // Any failure along the gift holder chain is printed and swallowed, so a missing
            // holder doesn't break event delivery.
            getGiftHolder().getGiftPublicHolder().onUpdateSliverEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUserJoin(int uid, @Nullable View view) {
        // Join events are dropped while there is no message holder.
        if (messageHolder != null) {
            messageHolder.onUserJoin(uid, view);
        }
    }

    /**
     * 关闭直播时，观众端自动关闭翻译
     */
    public void closeTranslateOnWatchClose(long anchorId, long roomId) {
        // The request is sent only when the switch is on and the bottom holder reports an active
        // translation, so viewers who aren't translating send nothing.
        if (getBottomHolder() != null && translateSwitch != null && translateSwitch.isChecked()
                && getBottomHolder().isTranslating()) {
            Logger3.info("closeTranslateBeforeWatchClose.anchorId=" + anchorId + "\uff0croomId=" + roomId);
            dismissBottomPop();
            // Message 2017 carries a translate request with op type 4 for this anchor and room,
            // along with the system language.
            getManager().sendMessage(getManager().obtainMessage(2017, MallTranslateAction.Request.newBuilder()
                    .setOpType(4).setRid(anchorId).setRoomId((int) roomId).setSysLanguage(RtlUtils.getSysLanguage()).build()));
        }
    }

    public void onIntoSuccess(final RoomInfoModel roomInfoModel) {
        Logger3.debug(logTag, "LiveBottomHolder intoSuccess checkLiftedR :=" + roomInfoModel.isCheckLiftedR());
        // Mute state is set up from the room info first; the diamond balance is updated only when
        // positive, so a 0 never overwrites the stored balance.
        initForbidden(roomInfoModel);
        if (roomInfoModel.getDiamond() > 0) {
            CurrentUserManager.setDiamond(roomInfoModel.getDiamond(), "LiveBottomHolder_intoSuccess");
            getGiftHolder().refreshDiamond(roomInfoModel.getDiamond(), "LiveBottomHolder_intoSuccess");
        }
        updateScreenChangeView();
    }

    /**
     * Callback that countTimeTasks invokes when the task it just advanced reports completion.
     */
    public interface Action {
        void onAction();
    }

    /**
     * Disabled items do nothing except type 8, which shows the multi-video hint toast. Enabled
     * items first close the more pop, then run the action for their type. At the end both adapters
     * are refreshed so any badge or text changes become visible. A case that returns early skips
     * that refresh.
     */
    public void onPopItemClick(PopItemModel model) {
        if (!model.isEnable()) {
            if (model.getType() == 8) {
                getManager().showToastSys(com.ixdevex.uplive.live.R.string.multi_video_switch_hint);
            }
            return;
        }
        // Types 2, 6, 18 and 8 leave the more pop open. Every other type dismisses it before
        // acting.
        if (model.getType() != 2 && model.getType() != 6 && model.getType() != 18 && model.getType() != 8) {
            dismissMorePop();
        }
        switch (model.getType()) {
            case 0:
                {
                    // The soft keyboard is requested 200 ms later instead of straight away, after
                    // the dismissal above has been issued.
                    getManager().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveBottomHolder.this.showSoft();
                        }
                    }, 200L);
                    break;
                }
            case 1:
                hideInput();
                showFilterPanel();
                break;
            case 2:
                liveDC.getVoiceSwitchController().onVoiceSwitch();
                break;
            case 3:
                {
                    // Without room info no request can be built. The return also skips the adapter
                    // refresh at the end of the method.
                    if (roomInfo == null) {
                        return;
                    }
                    // Builds a UserLabelList request for the current room id and the author uid,
                    // carrying the author label, and sends it as message 2026.
                    getManager()
                            .sendMessage(getManager()
                            .obtainMessage(2026,
                            UserLabelList.Request.newBuilder().setRoomId(RoomInfoManager.INSTANCE.getRoomId())
                            .setRuid(getAuthorUid()).addLabels(LiveConstants.AUTHOR_LABEL).build()));
                    break;
                }
            case 4:
                {
                    getManager().sendEmptyMessage(1001);
                    break;
                }
            case 5:
                beautifyConfig.show();
                break;
            case 6:
                onLinkMicClick();
                break;
            case 7:
                shareRoom();
                break;
            case 8:
                {
                    // On grant, the callback forwards the view to onCameraPermissionGranted. The
                    // value 199 is passed through unchanged.
                    LiveStartLocalPrepare.Companion.showPermissionListDialogMulti(getManager(), null,
                            view -> onCameraPermissionGranted(view), 199);
                    break;
                }
            // Types 9 and 14 share one action.
            case 9:
            case 14:
                {
                    getManager().sendEmptyMessage(2063);
                    break;
                }
            case 11:
                // An author in their own room gets the author message list. Everyone else is sent
                // to the IM chat.
                if (isAuthorInSelfRoom()) {
                    showAuthorMessages();
                    break;
                }
                openPrivateMessage();
                break;
            case 13:
                stickerHolder.showStickerList();
                // The sticker badge is cleared only once. The flag is persisted through UserPrefs,
                // and refreshMoreBadge recomputes the badge on the more button.
                if (model.isShowBadge()) {
                    model.setShowBadge(false);
                    UserPrefs.setStickerBadgeShown();
                    updateMoreBadge();
                }
                break;
            case 15:
                EventBusHelper.post(new TurnTableIconClickEvent());
                updateMoreBadge();
                break;
            case 16:
                sendMsg(4091, APIConfigs.getCrowdFoundingUrl());
                updateMoreBadge();
                break;
            case 17:
                // The title holder is created on first use and reused afterwards. Its window is
                // pre-filled with the current room title.
                if (titleModifyHolder == null) {
                    titleModifyHolder = new LiveRoomTitleModifyHolder(getManager());
                }
                addHolder(titleModifyHolder);
                titleModifyHolder.showModifyWindow(roomInfo.getRoomTitle());
                break;
            case 18:
                // toggles the traffic view and remembers the choice
                UserPrefs.putBoolean("live_speed_view_show", flowViewShow ^= true);
                flowItem.setTxtResId(flowViewShow ? com.ixdevex.uplive.live.R.string.flow_close
                        : com.ixdevex.uplive.live.R.string.flow_open);
                EventBusHelper.post(new FlowViewShowOrHide(flowViewShow));
                break;
            case 19:
                onRedPacketClick();
                break;
            case 20:
                // The gift icon click is recorded only when isShowOrWatch is true. key1 is "1" in
                // a multi-live room and "0" otherwise.
                if (isShowOrWatch) {
                    ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel()
                            .buildEventId(PPLiveMobConstant.INSTANCE.getHost_gift_icon_click())
                            .buildKey1(isMultiLiveRoom() ? "1" : "0"));
                }
                showGiftView();
                break;
            case 22:
                sendEmptyMsg(4151);
                updateMoreBadge();
                break;
            case 23:
                if (roomInfo != null) {
                    sendMsg(4075, UserPrefs.getAuthorPageUrl(getAuthorUid(), true));
                }
                break;
            case 24:
                {
                    getManager().sendEmptyMessage(4525);
                    break;
                }
            case 25:
                {
                    getManager().sendEmptyMessage(4001);
                    break;
                }
            case 26:
                EventBusHelper.post(new ExchangeCoinEvent());
                break;
            case 27:
                openTaskCenter();
                break;
            case 28:
                {
                    getManager().sendEmptyMessage(4220);
                    break;
                }
            case 29:
                {
                    // Message 4196 is sent only when isShowOrWatch is false, the room is not both
                    // permanent-live with the author in it, and the room is not in game mode.
                    // Example: a viewer in an ordinary video room gets 4196, while in a game-mode
                    // room the same viewer gets 4195.
                    if (!isShowOrWatch && (!isPermanentLive() || !isAuthorInSelfRoom())
                            && !RoomInfoManager.INSTANCE.isGameModeRoom()) {
                        getManager().sendEmptyMessage(4196);
                        break;
                    }
                    getManager().sendEmptyMessage(4195);
                    break;
                }
            case 30:
                showEmojiList();
                break;
            case 31:
                {
                    getManager().sendEmptyMessage(4148);
                    break;
                }
            case 32:
                liveDC.showSelectGameDialog(SelectGameDialog.SelectGameDialogType.VIDEO_ROOM_SWITCH_ROOM);
                break;
            default:
                break;
        }
        // Runs for every case that reaches the end of the switch, so state changed above (badge,
        // flow text) is redrawn in both lists.
        popItemAdapter.notifyDataSetChanged();
        RecyclerView.Adapter adapter = gameRoomPopAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * needShow=true stores winTime and sets the state to 1. needShow=false sets the state to 2 and
     * leaves the previous waiting time untouched. For example, (true, 30000) gives state 1 with a
     * waiting time of 30000, and a later (false, 0) gives state 2 with the waiting time still
     * 30000.
     */
    public void setStateWithTime(boolean needShow, long winTime) {
        if (needShow) {
            appealWaitingTime = winTime;
        }
        appealState = needShow ? 1 : 2;
    }

    /**
     * The member list is dismissed even when model is null. Only a non-null model opens the input,
     * raises the keyboard and inserts the @-mention.
     */
    public void showAtInput(ProfileModel model) {
        LiveNumberListHolder holder = liveNumberHolder;
        if (holder != null) {
            holder.dismiss();
        }
        if (model == null) {
            return;
        }
        showInputView();
        showSoft();
        inputHolder.insertAtUser(model);
    }

    /**
     * Any exception from hiding or resetting is logged instead of propagated, so callers continue.
     */
    public final void hideSharePanel() {
        try {
            SharePanelHolder holder = shareHolder;
            if (holder != null) {
                holder.hide();
            }
            resetShareState();
        } catch (Exception e) {
            DebugUtils.error(e);
        }
    }

    /**
     * Maps input-bar pop types to actions: 1 shows the live dialog, 5 opens the keyboard with the
     * extra input, 7 opens the translate pop, 10 sends the item's tag with message 4075, 31 opens the
     * audio language pop, 17 edits the title, 18 shows the filter and 19 shows emojis. These
     * meanings differ from onPopItemClick, where 18 toggles the traffic view. Unknown types do
     * nothing.
     */
    public final void onInputPopItemClick(PopItemModel model) {
        int type = model.getType();
        if (type != 1) {
            if (type != 5) {
                if (type != 7) {
                    if (type != 10) {
                        if (type != 31) {
                            switch (type) {
                                case 17:
                                    modifyTitle();
                                    break;
                                case 18:
                                    showFilterPanel();
                                    break;
                                case 19:
                                    showEmojiList();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            showAudioInputLangPop(null);
                        }
                    } else {
                        sendMsg(4075, model.getTag());
                    }
                } else {
                    // A blocked check on the context stops the translate pop from opening.
                    if (LiveConstants.checkBlocked(getManager().getContext())) {
                        return;
                    }
                    showTranslateSharePop(true, false);
                }
            } else {
                showSoft();
                inputHolder.showInputExtra();
            }
        } else {
            LiveDialog dialog = liveDialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * When no member list holder exists, the list is dropped.
     */
    public void setLiveNumbers(List<LiveNumberModel> list) {
        LiveNumberListHolder holder = liveNumberHolder;
        if (holder != null) {
            holder.setLiveNumbers(list);
        }
    }

    /**
     * The sticker input is inflated from its ViewStub on the first call only, and both listeners
     * are attached then. Later calls reuse the same views and only reset text, cursor and
     * visibility.
     */
    public void showStickerInput(String text) {
        if (stickerInputLayout == null) {
            stickerInput = (EditText) (stickerInputLayout = ((ViewStub) rootView.findViewById(com.ixdevex.uplive.live.R.id.stickerInputInclude))
                    .inflate()).findViewById(com.ixdevex.uplive.live.R.id.stickerInput);
            // The done button and the editor action below post the same word event and then hide
            // the input.
            stickerInputLayout.findViewById(com.ixdevex.uplive.live.R.id.btnComplete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveStickerHolder.Companion.LiveStickerEvent event = new LiveStickerHolder.Companion.LiveStickerEvent();
                    event.setAction(event.getACTION_WORD());
                    event.setWord(stickerInput.getText().toString());
                    EventBusHelper.post(event);
                    LiveBottomHolder.this.hideStickerInput();
                }
            });
            stickerInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // IME "send" action or the enter key
                    if (actionId != 4 && (event == null || event.getKeyCode() != 66)) {
                        // Any other action returns false, leaving the event to the default
                        // handling.
                        return false;
                    }
                    LiveStickerHolder.Companion.LiveStickerEvent stickerEvent = new LiveStickerHolder.Companion.LiveStickerEvent();
                    stickerEvent.setAction(stickerEvent.getACTION_WORD());
                    stickerEvent.setWord(stickerInput.getText().toString());
                    EventBusHelper.post(stickerEvent);
                    LiveBottomHolder.this.hideStickerInput();
                    return true;
                }
            });
        }
        // The cursor goes to the smaller of the requested text length and the length actually in
        // the field. For example, text of 10 characters with 8 present in the field puts the
        // cursor at 8, and null or empty text puts it at 0.
        stickerInput.setText(text);
        stickerInput.requestFocus();
        String current;
        if (stickerInput.getText() != null) {
            current = stickerInput.getText().toString();
        } else {
            current = "";
        }
        int length;
        if (!TextUtils.isEmpty(current)) {
            length = current.length();
        } else {
            length = 0;
        }
        int textLength;
        if (!TextUtils.isEmpty(text)) {
            textLength = text.length();
        } else {
            textLength = 0;
        }
        int selection = textLength <= length ? textLength : length;
        stickerInput.setSelection(selection);
        KeyboardUtils.showSoftInput(stickerInput);
        // 0 is View.VISIBLE.
        stickerInputLayout.setVisibility(0);
    }

    /**
     * A null model is ignored. An empty share task list leaves the previously stored tasks in
     * place instead of clearing them.
     */
    public void setRoomConfigInfo(RoomConfigInfoModel model) {
        if (model != null) {
            inputHolder.setRoomConfig(model);
            if (CollectionUtils.isNotEmpty(model.getShareTimeTasks())) {
                shareTimeTasks.clear();
                shareTimeTasks.addAll(model.getShareTimeTasks());
            }
        }
    }

    /**
     * True when the truth-and-dare flag allows it, or when the turntable is enabled and either
     * this is the special channel or the config allows the icon in the more pop.
     */
    public final boolean isTurnIconVisible() {
        return LiveConstants.turnTableEnabled && (FlavorUtils.isSpecialChannel() || LiveBottomHolderConfig.Companion.getCanShowTurnIconInMorePopForShow())
                || isAllowTruthAndDareFlag();
    }

    /**
     * The prop response is always forwarded to the input holder. The keyboard is raised only for a
     * non-null response whose funcode is positive.
     */
    public void onMallPropUse(MallPropUseResponse response) {
        getInputHolder().onMallPropUse(response);
        if (response != null && response.getFuncode().intValue() > 0) {
            showSoft();
        }
    }

    /**
     * Opens the translate pop first, then reveals the translate hint inside it if that view exists.
     */
    public final void doShowTranslateHintPop() {
        showTranslateSharePop(true, false);
        View hintView = this.translateHintView;
        if (hintView != null) {
            hintView.setVisibility(0);
        }
    }

    /**
     * Calls super first, then clears appeal and translate state, cancels the four scheduled
     * runnables and clears the two author-as-audience flags on the room config. Child holders, pop
     * items, multi-live flags and sticker state are released or reset after that.
     */
    @Override
    public void release() {
        super.release();
        appealDelay = false;
        appealState = 0;
        isAppealExpire = false;
        isTranslateChecked = false;
        appealWaitingTime = 0L;
        getManager().removeCallbacks(autoHide);
        getManager().removeCallbacks(pollRoomInfoTask);
        getManager().removeCallbacks(clickCountDownRunnable);
        getManager().removeCallbacks(appealRunnable);
        if (getRoomConfig() != null) {
            getRoomConfig().setAuthorMultiLivingAsAudience(false);
            getRoomConfig().setAllowPkWhenAuthorAsAudience(false);
        }
        hideTranslateHint();
        // Re-armed so the next setRoomInfo sends its one-time uid message again.
        isFirstRoomSet = true;
        releaseData();
        SwitchCompat translateSwitch = this.swTranslateHint;
        if (translateSwitch != null) {
            translateSwitch.setChecked(false);
        }
        resetBottomViews();
        View view = bottomView;
        if (view != null) {
            // 8 is View.GONE.
            view.setVisibility(8);
        }
        PopupWindow pop = bottomMenuPop;
        // The menu is dismissed only while it is showing and the activity is not finishing.
        if (pop != null && pop.isShowing() && !getManager().getContext().isFinishing()) {
            bottomMenuPop.dismiss();
        }
        LiveGameHolder game = gameHolder;
        if (game != null) {
            game.release();
        }
        LiveTreasureHolder treasure = treasureHolder;
        if (treasure != null) {
            treasure.release();
        }
        supportShowGift = false;
        resetPopItems();
        if (waitRunnable != null) {
            getManager().removeCallbacks(waitRunnable);
        }
        if (hintRunnable != null) {
            getManager().removeCallbacks(hintRunnable);
        }
        multiring = false;
        multiLiving = false;
        multiStateEvent = null;
        // Sets the sticker container back to VISIBLE (0), undoing the INVISIBLE that
        // setStickerList applies during PK.
        stickerContainer.setVisibility(0);
        resetStickerState();
        LiveWidgetHolder widget = widgetHolder;
        if (widget != null) {
            widget.release();
        }
    }

    /**
     * Clears the data flag and releases only the member list, side and message holders. Views and
     * pop items are left alone.
     */
    public void releaseData() {
        dataLoaded = false;
        LiveNumberListHolder numberHolder = liveNumberHolder;
        if (numberHolder != null) {
            numberHolder.release();
        }
        LiveSideHolder side = sideHolder;
        if (side != null) {
            side.release();
        }
        LiveMessageHolder holder = messageHolder;
        if (holder != null) {
            holder.release();
        }
    }

    /**
     * Counts down the first unfinished task and notifies the action once it completes.
     */
    public final void countTimeTasks(List<TimeTask> list, Action action) {
        // The loop skips tasks that have already finished. If every task has finished, or the list
        // is empty, nothing is counted.
        if (CollectionUtils.isNotEmpty(list)) {
            Iterator<TimeTask> iterator = list.iterator();
            TimeTask task;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                task = iterator.next();
            } while (task.hasFinishCount());
            // Only the first unfinished task advances, by 1000 ms per call. For example, with the
            // list [finished, open, open], only the second task is counted.
            if (task.count(1000L) && action != null) {
                action.onAction();
            }
        }
    }

    public void showTranslateHintPop() {
        // Logs the inputs to the decision, then returns early when any pop or hint is already
        // shown, a live house is not playing, the view is hidden for a viewer, or the languages
        // are missing or equal.
        String tag = logTag;
        String authorInfo = getAuthorInfo();
        RoomInfoManager manager = RoomInfoManager.INSTANCE;
        DebugUtils.d(tag,
                "showTranslateHintPop " + authorInfo + " ,isLiveHousePlaying = " + manager.isLiveHousePlaying()
                + ",isShowGuiadnHint = " + isShowGuiadnHint() + ",isVisible = " + isVisible() + " ,isShowClickHint = "
                + showClickHint);
        if (!isPopShow() && !isShowGuiadnHint() && !showClickHint) {
            if (manager.isLiveHouse() && !manager.isLiveHousePlaying()) {
                return;
            }
            if (!isVisible() && !isShowOrWatch) {
                return;
            }
            // Returns only when both language values are empty. A null translateLanguage with a
            // non-empty app language fails the equality check below and the method continues.
            if (StringUtils.isEmpty(translateLanguage) && StringUtils.isEmpty(LanguageConfig.appLanguage)) {
                return;
            }
            if (LanguageConfig.appLanguage.equals(translateLanguage)) {
                return;
            }
            if (manager.isGameModeRoom()) {
                return;
            }
            // Without a preference store the once-per-day check below cannot run, so the hint is
            // not shown.
            PreferenceStore sharePreference = this.sharePreference;
            if (sharePreference == null) {
                return;
            }
            // shown at most once per day
            if (sharePreference.getBoolean("translate_pop_hint_tip_s", true) && getCurrentUserRoomInfo() != null && itemClickListener != null
                    && !isShowingGiftPop() && !UserPrefs.isTranslateOff()
                    && !this.sharePreference.getString("translate_pop_hint_tip_dates", "").equals(liveDC.getTimeHelper().getToday())) {
                doShowTranslateHintPop();
                this.sharePreference.putString("translate_pop_hint_tip_dates", liveDC.getTimeHelper().getToday());
            }
        }
    }

    @Override
    public void setCurrentUserRoomInfo(RoomInfoModel model) {
        // Ignored when model is null or is the same instance already stored as lastRoomInfoModel.
        if (model != null && getCurrentUserRoomInfo() != model) {
            boolean isShowOrWatch = this.isShowOrWatch;
            long shortDelay = 5000L;
            // When isShowOrWatch is false, any pending poll is cancelled before it is re-posted,
            // so only one poll is ever queued. It is re-posted only while pollCount is below 3.
            if (!isShowOrWatch) {
                getManager().removeCallbacks(pollRoomInfoTask);
                if (pollCount < 3) {
                    getManager().postDelayed(pollRoomInfoTask, 5000L);
                }
            }
            // Super stores the model first, so the refresh calls below read the new room info.
            super.setCurrentUserRoomInfo(model);
            String tag = logTag;
            RoomInfoManager manager = RoomInfoManager.INSTANCE;
            DebugUtils.d(tag,
                    "setCurrentUserRoomInfo isAuthorAsAudience = " + manager.isAuthorAsAudience()
                    + ",isPermanentLive = " + isPermanentLive() + ",currentUserRoomInfo =" + model);
            updateRoomViews();
            refreshPopList();
            updateCallButton();
            refreshBottomButtons(true);
            updateMultiState();
            // The bottom layout is not rearranged while the keyboard is up.
            if (!isShowingKeyBoard()) {
                updateBottomLayout(false);
            }
            if (this.isShowOrWatch && manager.isOBS()) {
                // The OBS link view is inflated only once, and this holder is attached as its
                // click listener.
                if (obsLinkView == null) {
                    (obsLinkView = ((ViewStub) rootView.findViewById(com.ixdevex.uplive.live.R.id.llObsLink)).inflate())
                            .setOnClickListener(this);
                }
                obsLinkView.setVisibility(0);
            }
            // autoHide is removed before it is posted again, so repeated room info updates restart
            // the countdown instead of stacking callbacks.
            if (!autoHideOpen && !this.isShowOrWatch) {
                getManager().removeCallbacks(autoHide);
                getManager().postDelayed(autoHide, !FlavorUtils.isTestEnv() ? 30000L : shortDelay);
            }
            bottomBar.setBackgroundResource(getBackgroundRes());
            if (FlavorUtils.isSpecialChannel()) {
                refreshChannelPops();
                initChannelViews();
                sendEmptyMsg(4700);
            }
            return;
        }
        DebugUtils.d(logTag, "setCurrentUserRoomInfo----> currentUserRoomInfo is null or same");
    }

    @Override
    public void setGameState(int state) {
        super.setGameState(state);
        LudoMorePopInterface morePop = this.ludoMorePop;
        if (morePop != null) {
            // State 6 turns the Tool voice switch off in the ludo more pop before the state itself
            // is forwarded to it.
            if (state == 6) {
                morePop.setVoiceSwitch(false, GroupMoreBtn.Tool);
            }
            LudoMorePopInterface currentMorePop = this.ludoMorePop;
            if (currentMorePop != null) {
                currentMorePop.setMyGameState(state);
            }
        }
        // The voice switch controller is told about every game state, whether or not a ludo more
        // pop exists.
        liveDC.getVoiceSwitchController().gameStageChangeVoiceSwitch(state);
    }

    @Override
    public void setRoomInfo(RoomModel model) {
        super.setRoomInfo(model);
        refreshPopItems();
        initRoomViews();
        updateStickerVisibility();
        if (isFirstRoomSet) {
            isFirstRoomSet = false;
            // Sends message 2071 with the current uid once per room. isFirstRoomSet is re-armed
            // only by release().
            getManager().sendMessage(getManager().obtainMessage(2071, Long.valueOf(UserPrefs.getUid())));
        }
    }

    @Override
    public void setShowOrWatch(boolean showOrWatch) {
        super.setShowOrWatch(showOrWatch);
        refreshPopList();
        // The game holder is created only once, and only when showOrWatch is false. It gets the
        // pop click listener and the latest room info response before it is registered with
        // addHolder.
        if (!showOrWatch && gameHolder == null) {
            (gameHolder = new LiveGameHolder(getManager())).setBaseLiveDC(liveDC);
            View root = rootView;
            // Views are initialised only if the root view already exists.
            if (root != null) {
                gameHolder.initViews(root);
            }
            gameHolder.setOnPopItemClickListener(popClickListener);
            gameHolder.onRoomInfoResponse(roomInfoResponse);
            addHolder(gameHolder);
        }
        refreshBottomButtons(false);
        updateCallButton();
    }

    public void setStickerList(List<RoomStickerOuterClass.RoomSticker> list) {
        // A null or empty list skips all sticker setup. The sticker item is added to the more list
        // only when the second adapter exists and the item is not already in the list, so repeated
        // calls do not duplicate it.
        if (!CollectionUtils.isEmpty(list)) {
            DebugUtils.d(logTag, "setStickerList data " + list);
            if (gameRoomPopAdapter != null) {
                initStickerPopItem();
                List<PopItemModel> items = cachedItems;
                if (items != null && !items.contains(stickerPopItem)) {
                    cachedItems.add(stickerPopItem);
                    gameRoomPopAdapter.notifyDataSetChanged();
                }
            }
            stickerHolder.setStickerList(list);
            updateMoreBadge();
        }
        // Runs for any list, empty or not. During PK or a multi-PK connection the sticker
        // container becomes INVISIBLE (4) until release() makes it visible again.
        if (isPking() || RoomInfoManager.INSTANCE.isMultiPkOrConnecting()) {
            stickerContainer.setVisibility(4);
        }
    }

    /**
     * Single-method callback with no arguments.
     */
    public interface OnActionListener {
        void onAction();
    }

    /**
     * The layout is refreshed and bottomView takes the given visibility at once, but the holder's
     * own visibility is set 50 ms later, so isAvoidGift is read at that later moment and decides
     * INVISIBLE or VISIBLE regardless of the visibility argument.
     */
    @Override
    public void setViewVisibilityOnOrientationChanged(int visibility) {
        Logger3.d(logTag, "setViewVisibilityOnOrientationChanged visibility = " + visibility);
        resizeLayout.refresh();
        getManager().postDelayed(new Runnable() {
            @Override
            public void run() {
                getHolderView(LiveBottomHolder.this).setVisibility(isAvoidGift() ? View.INVISIBLE : View.VISIBLE);
            }
        }, 50L);
        if (bottomView != null) {
            bottomView.setVisibility(visibility);
        }

    }

    /**
     * The language pop holder is created and bound to rootView only on the first call and reused
     * afterwards; each call replaces its dismiss listener before showing, so only the latest
     * caller is notified.
     */
    public void showAudioInputLangPop(PopupWindow.OnDismissListener dismissListener) {
        Logger3.d(logTag, "showAudioInputLangPop=" + audioInputLangHolder);
        if (audioInputLangHolder == null) {
            audioInputLangHolder = new LiveAudioInputLangPopHolder(getManager());
            audioInputLangHolder.initViews(rootView);
        }
        audioInputLangHolder.setDismissListener(dismissListener);
        audioInputLangHolder.show();

    }

    public final void showEmojiList() {
        if (emojiHolder != null) {
            emojiHolder.showEmojiList();
        }
    }

    /**
     * Returns early when canNotShowGift() is true. Otherwise it logs the click, opens the gift
     * panel and sets the buttons and messages to INVISIBLE. Message 4519 is sent at most once
     * while giftRequested stays true, and never while giftBlocked is true.
     */
    public void showGiftView() {
        Logger3.d(logTag, "showGiftView canNotShowGift = " + canNotShowGift());
        if (canNotShowGift()) {
            return;
        }
        EventTracker.onEvent("chatroom_mall_click");
        giftHolder.showGiftPanel();
        setBtnsAndMsgVisibility(View.INVISIBLE);
        if (!giftBlocked && !giftRequested) {
            giftRequested = true;
            getManager().sendEmptyMessage(4519);
        }
    }

    /**
     * With isShowOrWatch the bottom stays VISIBLE no matter what; otherwise it follows
     * actionOrObserver. The first hide (false) records the click hint as shown.
     * bottomViewsController is shown only when showing and conferenceLinkAllowed is false, and
     * hidden in every other case.
     */
    @Override
    public void showOrHide(boolean actionOrObserver) {
        super.showOrHide(actionOrObserver);
        if (isShowOrWatch) {
            setBottomBarVisibility(View.VISIBLE);
        } else {
            if (actionOrObserver) {
                setBottomBarVisibility(View.VISIBLE);
            } else {
                setBottomBarVisibility(View.INVISIBLE);
            }
            if (!actionOrObserver && !autoHideEnabled) {
                autoHideEnabled = true;
                CurrentUserManager.saveClickHintShown();
                Logger3.d(logTag, "showOrHide setg hasShowClickHint true");
            }
        }
        updateSidebarVisibility();
        if (bottomViewsController != null) {
            if (actionOrObserver && !conferenceLinkAllowed) {
                bottomViewsController.show();
            } else {
                bottomViewsController.hide();
            }
        }
        updateStickerVisibility();
    }

    /**
     * Sends message 4056 with false before showing. The setting pop is built once, with an empty
     * dismiss listener and the danmu holder, and reused on later events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSettingPop(GameSettingPopShowEvent event) {
        sendMsg(4056, false);
        if (settingPop == null) {
            settingPop = new LiveSettingPop(getManager(), rootView, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            }, danmuHolder);
        }
        settingPop.show();
    }

    /**
     * Does nothing while chat is disabled for the current context; otherwise it goes on to
     * onChatClick.
     */
    public void showSoft() {
        if (LiveUtils.isChatDisabled(getManager().getContext())) {
            return;
        }
        onChatClick();
    }

    /**
     * Null-safe: a missing profile gives false, and calling equals on the literal also covers a
     * null country code.
     */
    public boolean isCnCountry() {
        return profileModel != null && "CN".equals(profileModel.getCountryCode());
    }

    /**
     * Null models or messages are ignored. A UserMultiLang with translation type 4 sent by the
     * server to this user is dropped without setting receivedTranslateMsg. Any other UserMultiLang
     * is passed to bottomHolder after initConferenceHolder creates it. Messages of other types are
     * not forwarded but still set receivedTranslateMsg.
     */
    public void onReceiveTranslateMsg(LiveMsgModel model) {
        Logger3.d("LiveBottomHolder", "onReceiveTranslateMsg.model=" + model);
        if (model == null || model.getMessage() == null) {
            return;
        }
        Logger3.d("LiveBottomHolder", "onReceiveTranslateMsg.message=" + model.getMessage() + ",model.isServerMsgToThisUser()=" + model.isServerMsgToThisUser());
        if (model.getMessage() instanceof ConnectorUser.UserMultiLang) {
            ConnectorUser.UserMultiLang broadcast = (ConnectorUser.UserMultiLang) model.getMessage();
            if (4 == broadcast.getTranslationType() && model.isServerMsgToThisUser()) {
                return;
            }
            initConferenceHolder();
            Logger3.d("LiveBottomHolder", "onReceiveTranslateMsg.broadcast.getTranslationType()=" + broadcast.getTranslationType());
            bottomHolder.onReceiveTranslateMsg(model);
        }
        receivedTranslateMsg = true;

    }

    //横版直播时候刷新位置
    public void updateScreenChangeView() {
        // The bar is hidden whenever the device itself is landscape or the room is not a landscape
        // live.
        if (isLandscape() || !RoomInfoManager.INSTANCE.isLandscapeLive()) {
            if (bottomBarView != null) {
                bottomBarView.setVisibility(View.GONE);
            }
            return;
        }
        // The ViewStub can only be inflated once, so the inflated view is cached in bottomBarView
        // and given this as its click listener.
        if (bottomBarView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.llScreenChange);
            bottomBarView = viewStub.inflate();
            bottomBarView.setOnClickListener(this);
        }

        if (keyboardVisible) {
            bottomBarView.setVisibility(View.GONE);
        } else {
            bottomBarView.setVisibility(View.VISIBLE);
        }

        // measure(0, 0) uses UNSPECIFIED specs, so getMeasuredHeight gives the bar's natural
        // height even before layout.
        bottomBarView.measure(0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomBarView.getLayoutParams();
        // Puts the bar's bottom five_dp above a line one_hun_dp below a 16:9 area as tall as the
        // screen width. Example: width 1080 gives (int)607.5 = 607; with one_hun_dp = 300 px,
        // measured height 120 and five_dp = 15 the margin is 607 + 300 − 135 = 772.
        int marginTop = (int) (RtlUtils.getScreenWidth(getManager().getContext()) * 9.0f / 16.0f) + getManager().getDimenForPixSize(R.dimen.one_hun_dp)
                - (bottomBarView.getMeasuredHeight() + getManager().getDimenForPixSize(R.dimen.five_dp));
        layoutParams.topMargin = marginTop;
        bottomBarView.setLayoutParams(layoutParams);
    }

    /**
     * initTranslatePopup runs first because every view used below (hintTextView, stateView,
     * extraView, anchorView, popupWindow) comes from it. clearFlag shows the state layout.
     * Otherwise a multi-live room watched by a viewer, or by the author as audience, gets only the
     * simple share and the pop is never shown.
     */
    public void showTranslateSharePop(boolean clearFlag, boolean clickFlag) {
        try {
            initTranslatePopup();
            // Stored before updateShareTitle runs in the else branch, which reads this value.
            pendingClickFlag = clickFlag;
            if (clearFlag) {
                hintTextView.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                extraView.setVisibility(View.GONE);
                anchorView.findViewById(R.id.ivLine1).setVisibility(View.VISIBLE);
            } else {
                if (isMultiLiveRoom() && (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience())) {
                    shareHolder.showSimpleShare();
                    return;
                }
                // clickFlag chooses the red-pack share; otherwise the translate share is prepared.
                if (clickFlag) {
                    shareHolder.showRedPackShare();
                } else {
                    shareHolder.showTranslateShare();
                }
                stateView.setVisibility(View.GONE);
                extraView.setVisibility(View.VISIBLE);
                updateShareTitle();
                anchorView.findViewById(R.id.ivLine1).setVisibility(View.GONE);
                if (isLandscape()) {
                    sendMsg(4056, false);
                }
            }
            EventTracker.trackEvent(getManager().getContext(), "chatroom_google_tips_browse");
            // The red-pack mode is turned off for every non-click call, including calls with
            // clearFlag.
            if (!clickFlag) {
                shareHolder.setShareRedPack(false);
            }
            // Showing a window on an activity that is finishing would fail, so the pop is skipped
            // then.
            if (getManager().getContext().isFinishing()) {
                return;
            }
            // In a ChatGPT live room the cleared state layout is prepared but the pop is not
            // shown.
            if (RoomInfoManager.isChatGptLiveRoom() && clearFlag) {
                return;
            }
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
            Logger3.d(logTag, "showTranslateSharePop error " + e);

        }
    }

    /**
     * Flips the barrage state and stores its inverse as the hidden setting. Both danmuHolder and
     * sideHolder get the new state, and the menu icon is picked from four variants (on or off, new
     * or old icon set) before the icon holder refreshes.
     */
    public final void toggleBarrage() {
        barrageActive = !barrageActive;
        CurrentUserManager.setBarrageHidden(!barrageActive);
        // 更新danmuHolder和sideHolder的状态
        danmuHolder.setActive(barrageActive);
        sideHolder.setActive(barrageActive);
        barrageItem.setIconResId(barrageActive ? (LiveUtils.isNewBottomStyle ? R.mipmap.live_icon_barrage_new : R.mipmap.live_icon_barrage) : (LiveUtils.isNewBottomStyle ? R.mipmap.live_icon_barrage_s_new : R.mipmap.live_icon_barrage_s));
        barrageItem.getBottomIconHolder().notifyDataSetChanged();
    }

    /**
     * 分享
     */
    public void onShareResponse(ShareResponse response) {
        // Stamps the author's code into the share data; any failure here (for example missing
        // share data or author profile) is only logged, and the response is still passed to
        // shareHolder.
        try {
            response.getShareData().upNum = roomConfig.getAuthorProfile().getUpliveCode();
        } catch (Exception e) {
            Logger3.logException(e);
        }
        if (shareHolder != null) {
            shareHolder.onShareResponse(response);
        }
    }

    public void onLiveShareResponse(LiveShareResponse response) {
        if (shareHolder != null) {
            shareHolder.onLiveShareResponse(response);
        }
    }

    /**
     * True when at least one of three features is showing and its hint key has not been used up:
     * the turn-table icon, multi-live wallpaper, or the voice switch with the crowdfunding hint.
     */
    public final boolean hasPendingHint() {
        return (isTurnIconVisible() && CurrentUserManager.shouldShowHint("turn_table_hint"))
                || (isMultiLive() && CurrentUserManager.shouldShowHint("wall_paper_hint"))
                || (isVoiceSwitchOn() && CurrentUserManager.shouldShowHint("crowedfounding_hint"));
    }

    public void onCaptureShare(CaptureShareModel model) {
        if (shareHolder != null) {
            shareHolder.onCaptureShare(model);
        }
    }

    /**
     * No-op until the translate pop views exist. Red-pack mode shows the hint text and red-pack
     * title. Otherwise the reward hint appears only for a successful reward check that reports no
     * reward yet, and every other case, including no check at all, falls back to the
     * translate-share title.
     */
    public final void updateShareTitle() {
        if (hintTextView == null || shareTitle == null) {
            return;
        }
        if (pendingClickFlag) {
            hintTextView.setVisibility(View.VISIBLE);
            shareTitle.setText(R.string.share_redpack_pop_title);
        } else {
            hintTextView.setVisibility(View.GONE);
            if (rewardCheck != null && ResultResponse.Code.SC_SUCCESS == rewardCheck.getCode()) {
                if (!rewardCheck.isReward()) {
                    shareTitle.setText(R.string.share_rewart_hint);
                } else {
                    shareTitle.setText(R.string.live_trans_share);
                }
            } else {
                shareTitle.setText(R.string.live_trans_share);
            }
        }
    }

    /**
     * Removes the first item whose type matches and returns at once; leaving right after the
     * removal keeps the for-each loop from stepping over the changed list. A null or empty list,
     * or a type that no item has, changes nothing.
     */
    public final void addPopItemWithType(int type) {
        if (!RtlUtils.isNotEmpty(popItems)) {
            return;
        }
        for (PopItemModel item : popItems) {
            if (item.getType() == type) {
                popItems.remove(item);
                if (popItemAdapter != null) {
                    popItemAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * 接收关于分享打赏接口返回的金额
     */
    public void onShareRewardResponse(RewardCheckResponse response) {
        if (response == null) {
            return;
        }
        this.rewardCheck = response;
        Logger3.d("liveshare", "onShareRewardResponse " + rewardCheck);
        onRewardCheckResult(rewardCheck);
    }

    /**
     * Each item's sort key is its type's position from findPopCodePosition; sortPopItems relies on
     * these keys.
     */
    public final void assignSortTypes(List<PopItemModel> popItemModels) {
        if (RtlUtils.isNotEmpty(popItemModels)) {
            for (PopItemModel item : popItemModels) {
                item.setSortType(findPopCodePosition(item.getType()));
            }
        }
    }

    public void onCloseShare() {
        if (roomController != null) {
            roomController.closeShare();
        }
    }

    /**
     * appealPending is cleared even for a null response. A freeze result only shows a toast and
     * leaves appealStatus unchanged, as does any code other than fail, freeze or success.
     */
    public void onShutUpAppealResponse(LabelShutUpResponse appealResponse) {
        appealPending = false;
        if (appealResponse != null) {
            nextAppealTime = appealResponse.getNextTime();
            Logger3.d(logTag, "onShutUpAppealResponse response " + nextAppealTime);

            if (appealResponse.getCode() == ResultResponse.Code.SHUT_UP_APPEAL_FAIL) {
                getManager().showToastShort(R.string.uplive_appeal_fail_880);
                appealStatus = 2;
            } else if (appealResponse.getCode() == ResultResponse.Code.SHUT_UP_APPEAL_FREEZE) {
                getManager().showToastShort(R.string.uplive_appeal_state_880);
            } else if (appealResponse.getCode() == ResultResponse.Code.SC_SUCCESS) {
                appealStatus = 3;
            }
        }
    }

    /**
     * Only turns the badge on; nothing here ever clears it.
     */
    public final void refreshBadge() {
        if (CurrentUserManager.needShowBadge()) {
            badgeItem.setShowBadge(true);
        }
    }

    /**
     * Sort keys must be assigned before sorting, because BottomCompare orders items by them; the
     * list is sorted in place.
     */
    public final void sortPopItems() {
        assignSortTypes(popItems);
        Collections.sort(popItems, new PopItemModel.BottomCompare());
    }

    /**
     * Runs when the soft input closes. Only if keyboardVisible is set does it undo the keyboard
     * layout: it clears the flags, posts refreshBottomLayout to run later on the manager, restores
     * the bottom views, conference padding, treasure holder and screen-change bar, and hides
     * bottomAnchorView.
     */
    public final void hideBadgeView() {
        try {
            if (keyboardVisible) {
                sideHolder.setKeyboardShow(false);
                keyboardVisible = false;
                conferenceKeyboard = false;
                getManager().post(this::refreshBottomLayout);
                if (bottomViewsController != null && !conferenceLinkAllowed) {
                    bottomViewsController.show();
                }
                rootView.findViewById(R.id.flConference).setPadding(0, 0, 0, 0);
                conferenceArrangementHolder.onKeyboardShow(false);
                treasureHolder.showOrHide(true);
                updateScreenChangeView();
                updateMultiLiveIcon();
                if (bottomAnchorView != null) {
                    bottomAnchorView.setVisibility(View.GONE);
                }
            }
            // These steps and the onSoftClose call run on every call, even when the keyboard was
            // already closed; an exception in an earlier step skips them, because everything sits
            // in one try. The next keyboard's open runs onSoftOpen again.
            guideShown = false;
            if (!isVisible() && !isShowOrWatch) {
                setBottomBarVisibility(View.INVISIBLE);
            }
            roomController.onSoftClose();
        } catch (Exception exception) {
            Logger3.logException(exception);
        }
    }

    /**
     * Null-safe; the switch's listener is detached while it is set, so putting the switch back
     * sends no translate request.
     */
    public void setTranslateChecked(boolean isOpen) {
        if (translateSwitch2 != null) {
            translateSwitch2.setOnCheckedChangeListener(null);
            translateSwitch2.setChecked(isOpen);
            translateSwitch2.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    /**
     * Removing before posting leaves exactly one queued run of delayedRunnable.
     */
    public final void rescheduleWaitRunnable() {
        getManager().removeCallbacks(delayedRunnable);
        getManager().post(delayedRunnable);
    }

    public final void dismissGiftGuide() {
        if (callWindow != null) {
            callWindow.dismiss();
            Logger3.d(logTag, "showGiftGuidePopDelay giftListPop dismiss");
        }
    }

    public void setChatLayer(int chatLayer) {
        if (bottomHolder != null) {
            bottomHolder.setChatLayer(chatLayer);
        }
    }

    /**
     * bottomHolder receives the response, even a null one, before the null check. Responses
     * without a request, or with an op type other than 1, 3 or 4, change nothing here.
     */
    public void onTransActionResponse(TransActionResponse response) {
        initConferenceHolder();
        bottomHolder.onTransActionResponse(response);
        TransActionResponse translateActionResponse = response;
        if (translateActionResponse == null) {
            return;
        }

        if (translateActionResponse.getRequest() != null) {
            switch (translateActionResponse.getRequest().getOpType()) {
                case 1:
                    if (ResultResponse.Code.SC_SUCCESS == translateActionResponse.getCode()) {
                        enableTranslate();
                    } else {
                        setTranslateChecked(false);
                    }
                    break;
                case 4:
                    // The listener is detached while the switch is reset so the reset does not
                    // send a new translate request; success leaves it off and failure turns it
                    // back on.
                    translateSwitch2.setOnCheckedChangeListener(null);
                    if (translateActionResponse.isSuccess()) {
                        setTranslateChecked(false);
                    } else {
                        setTranslateChecked(true);
                    }
                    translateSwitch2.setOnCheckedChangeListener(checkedChangeListener);
                    break;
                case 3:
                    // A failed paid request unchecks the switch. A successful one stores the new
                    // diamond balance and then posts the gift holder's balance update to run later
                    // on the manager.
                    if (ResultResponse.Code.SC_SUCCESS != translateActionResponse.getCode()) {
                        setTranslateChecked(false);
                    } else {
                        CurrentUserManager.setDiamond(translateActionResponse.getDiamond(), "LiveBottomHolder_LIVE_TRANSLATE_OPTYPE_PAY");
                        getManager().post(new Runnable() {
                            @Override
                            public void run() {
                                LiveBottomHolder.this.getGiftHolder().updateDiamond(response.getDiamond(), "liveBottom_trasnlateAction");
                            }
                        });
                        Logger3.logInfo("Diamond be bound up with：translateActionResponse response= " + translateActionResponse);
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent event) {
        if (event == null) {
            return;
        }
        // Only RECHARGE_SUCCESS counts, and message 4700 is sent only while hintView is on screen.
        String status = event.getStatus();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("RECHARGE_SUCCESS")) {
                if (hintView != null && hintView.isShown()) {
                    sendEmptyMsg(4700);
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieve(LiveStickerHoverTrashEvent event) {
        // The trash label grows to 1.2× while a sticker hovers over it and returns to normal size
        // otherwise.
        View trashEvent = rootView.findViewById(R.id.stickerTrashText);
        trashEvent.setScaleX(event.getHover() ? 1.2f : 1f);
        trashEvent.setScaleY(event.getHover() ? 1.2f : 1f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieve(EmojiWindowShowEvent event) {
        // INVISIBLE rather than GONE, so the view keeps its space in the layout while the emoji
        // window is open.
        emojiWindowView.setVisibility(event.getShow() ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefresh profileRefresh) {
        // Keeps the gift panel's diamond balance in step with each profile refresh.
        getGiftHolder().updateDiamond(profileRefresh.getDiamond(), "LiveBotton_ProfileRefresh_update");
        Logger3.logInfo("Diamond be bound up with：onEvent ProfileRefresh event=" + profileRefresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowLiveGiftPopEvent event) {
        if (event == null)
            return;
        // Goes through showGiftView, so the same canNotShowGift check and the one-time 4519
        // message apply.
        showGiftView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenLiveChatInputEvent event) {
        if (event == null)
            return;
        // A positive delay posts the opening for later; zero or negative opens now. Both paths
        // pass through showSoft, so the chat-disabled check runs when the input actually opens.
        long showDelayedTime = event.getShowDelayedTime();
        if (showDelayedTime > 0) {
            getManager().postDelayed(this::showSoftDelayed, showDelayedTime);
        } else {
            showSoft();
        }
    }

    /**
     * Sends message 4172 carrying DIALOG_CLICK to the manager; which dialog and which button was
     * pressed are not passed along.
     */
    private void onDialogClick(DialogInterface dialog, int which) {
        getManager().sendMessage(getManager().obtainMessage(4172, LiveMessageObjects.DIALOG_CLICK));
    }

    private void handleBottomIcons(List list, String source) {
        addBottomIcons(list, source);
    }

    /**
     * Static, so it can be called without a holder; it only posts the event on the bus.
     */
    public static void dismissMultiSelected() {
        EventBusHelper.post(new MultiSelectedDismiss());
    }

    /**
     * Closing the soft input is handled by hideBadgeView.
     */
    private void handleSoftClose() {
        hideBadgeView();
    }

    /**
     * Wrapper used as the delayed method reference in the OpenLiveChatInputEvent handler.
     */
    private void showSoftDelayed() {
        showSoft();
    }

    private void onRefreshBottomIcons() {
        refreshBottomIcons();
    }

    /**
     * True only when conference linking is allowed and the room is voice live. isVoiceLiveEnabled
     * adds a third condition, that DebugUtils is enabled.
     */
    public boolean isAudioOnly() {
        return conferenceLinkAllowed && isVoiceLive();
    }

    /**
     * Returns the canShowThirdOrSelfGame flag unchanged.
     */
    public final boolean isVoiceSwitchOn() {
        return canShowThirdOrSelfGame;
    }

    /**
     * Gives the same result as getDecorGiftModel; both read decorHolder, so decorHolder must be
     * non-null.
     */
    public DecorGiftModel getDecorGift() {
        return decorHolder.getCurrentModel();
    }

    public final boolean isMultiLive() {
        return isMultiLiveRoom();
    }

    public void logTranslateResponse(ResultResponse.Result result) {
        LiveLogger.d(logTag, "被开视频的动作http响应结果=" + result);
    }

    public void setDcController(LiveDcController dcController) {
        this.dcController = dcController;
    }

    /**
     * The listener only hides the view that was clicked, and only if it is VISIBLE. A click on an
     * INVISIBLE view leaves it as it is.
     */
    public void setHideOnClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    v.setVisibility(View.GONE);
                }
            }
        });
    }

    public final boolean isVoiceLiveEnabled() {
        return (conferenceLinkAllowed && isVoiceLive() && DebugUtils.isEnabled());
    }

    public boolean isSameUser() {
        return CommonConstants.DEFAULT_KEY.equals(cacheKey);
    }

    public void handleGiftMessage(LiveMsgModel msg, GiftModel gm) {
        giftHolder.showGiftMessage(msg, gm);
    }

    public boolean hasBadge() {
        return badgeTextShown;
    }

    public BeautifyConfig getBeautifyConfig() {
        return beautifyConfig;
    }

    public void updateMoneyLeft() {
        giftHolder.setMoneyLeft();
    }

    public DecorGiftModel getDecorGiftModel() {
        return decorHolder.getCurrentModel();
    }

    /**
     * Does nothing while messageHolder is null, unlike addLiveMessage and resetMessages, which use
     * it directly.
     */
    public void refreshMessageList() {
        LiveMessageHolder holder = messageHolder;
        if (holder != null) {
            holder.refresh();
        }
    }

    /**
     * Queries LiveGameModelDao off the main thread, filtered on ShowInMorePage and sorted by
     * OrderInMorePage. Only for a non-empty result in an activity that is not finishing does it
     * post the setup of a GameEntryHolder. Each successful call creates and registers a new
     * GameEntryHolder.
     */
    public final void loadGameEntryList() {
        AppExecutors.getInstance().execute(getManager().getLifecycleOwner(), new Runnable() {
            @Override
            public void run() {
                try {
                    DaoSession session = DatabaseManager.getDaoSession(AppContextProvider.getContext(), UserSession.getUserId());
                    // If there is no session or DAO for the current user, the task ends without
                    // touching any view.
                    if (session != null && session.getLiveGameModelDao() != null) {
                        gameModels = session.getLiveGameModelDao().queryBuilder()
                                .where(LiveGameModelDao.Properties.ShowInMorePage.in(1, 3))
                                .orderAsc(LiveGameModelDao.Properties.OrderInMorePage).list();
                        // An empty or null list, or a finishing activity, means no holder is
                        // built, so bottomViewsController keeps its earlier value.
                        if (gameModels != null && gameModels.size() > 0
                                && !getManager().getContext().isFinishing()) {
                            getManager().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The new holder must already be in bottomViewsController,
                                    // because the next two lines register it with addHolder and
                                    // then give it the loaded list.
                                    setBottomViewsController(LiveBottomHolder.this, new GameEntryHolder(getManager()));
                                    addHolder(bottomViewsController);
                                    bottomViewsController.setData(gameModels);
                                    LiveLogger.d(getLogTag(LiveBottomHolder.this), "getGameEntryList init game holder");
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the database work is logged and swallowed, so the bar simply
                    // shows no game entries.
                    LiveLogger.e(e);
                }
            }
        });
    }

    public LianMaiManager getGiftHolder() {
        return giftHolder;
    }

    public void setRoomVisible() {
        roomController.setRoomVisible(true);
    }

    public RoomController getRoomController() {
        return roomController;
    }

    public LiveIMListHolder getImListHolder() {
        return imListHolder;
    }

    public LiveMessageHolder getMessageHolder() {
        return messageHolder;
    }

    public LivePopManager getPopManager() {
        return gameHolder;
    }

    public String getMessageText(long id) {
        return messageHolder.getMessageContent(id);
    }

    public final void addExchangeCoinItem() {
        // Id 26 is the key that removeExchangeCoinItem later passes to removePopItem.
        addPopItem(new PopItemModel(26, R.string.uplive_gold_coin_exchange_setting_760_1,
                R.mipmap.ic_exchange_coin_more));
    }

    public void resetMessages() {
        messageHolder.clear();
    }

    public RewardHolder getRewardHolder() {
        return shareHolder;
    }

    public void sendBadgeMessages() {
        // The loop runs for i = -1 through 19, so it queues 21 messages. Each has what 2009 and
        // the loop index as its obj, in increasing order.
        for (int i = -1; i < 20; i++) {
            getManager().sendMessage(getManager().obtainMessage(2009, i));
        }
    }

    public void setMessageVisible(long id, boolean shown) {
        if (messageHolder != null) {
            messageHolder.updateMessageState(id, shown);
        }
    }

    /**
     * Builds the badge string on the executor, logging how long that took, then applies the result
     * on the main thread. Where the badge is drawn depends on the room role. The flag in
     * badgeTextShown and setBadgeVisible are updated in every case.
     */
    public final void refreshBadgeState() {
        AppExecutors.getInstance().execute(getManager().getLifecycleOwner(), new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                final String badgeStr = SessionInfoHolder.getInstance().getUtilsCallback().getBadgeStrForMain(getManager().getContext());
                LiveLogger.d(getLogTag(LiveBottomHolder.this), "showMessageBadge get badge time = " + (System.currentTimeMillis() - start) + ",badgeStr = " + badgeStr);
                // If the activity is finishing by the time the string is ready, nothing is posted
                // and the badge state stays unchanged.
                if (getManager() != null && getManager().getContext() != null && !getManager().getContext().isFinishing()) {
                    getManager().post(new Runnable() {
                        @Override
                        public void run() {
                            // TextUtils.isEmpty treats both null and "" as empty, so either result
                            // hides the badge.
                            boolean visible = !TextUtils.isEmpty(badgeStr);
                            badgeTextShown = visible;
                            // For a broadcaster or viewer, or an author watching as audience, the
                            // badge is shown on badgePopItem and the adapter is redrawn. Otherwise
                            // it is shown through the pop manager in gameHolder.
                            if (isShowOrWatch || RoomInfoManager.INSTANCE.isAuthorAsAudience()) {
                                if (badgePopItem != null) {
                                    badgePopItem.setShowBadge(visible);
                                }
                                if (popItemAdapter != null) {
                                    popItemAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (gameHolder != null) {
                                    gameHolder.showBadge(visible);
                                }
                            }
                            setBadgeVisible(visible);
                        }
                    });
                }
            }
        });
    }

    public void setMessageListListener(VideoRoomHolder c) {
        messageHolder.setListListener(c);
    }

    public final void addRefreshItem() {
        // Reuses the exchange-coin icon under a separate id, 28, which removeRefreshItem removes.
        addPopItem(new PopItemModel(28, R.string.refresh,
                R.mipmap.ic_exchange_coin_more));
    }

    public final void setResizeLayoutVisibility(int visibility) {
        resizeLayout.setVisibility(visibility);
    }

    @Override
    public boolean canRegisterEventBus() {
        return true;
    }

    @Override
    public void onGiftPopVisibilityChanged() {
        super.onGiftPopVisibilityChanged();
    }

    @Override
    public boolean canScrollRoom() {
        // Scrolling is blocked while the input is showing or a pop is open. A null pop manager
        // counts as no pop being open.
        return !getRoomController().isInputShowing() && (getPopManager() == null || !getPopManager().isPopShow());
    }

    public void setProfileModel(ProfileModel profileModel) {
        this.profileModel = profileModel;
    }

    public void setBackgroundSelected(boolean selected) {
        // A resource id of 0 removes the background instead of setting one.
        backgroundView.setBackgroundResource(selected ? getBackgroundRes() : 0);
    }

    public boolean hasVisiblePop() {
        // All three must hold: the activity is not finishing, backgroundView is VISIBLE, and the
        // base class's canShowPopHint() agrees.
        return !getManager().getContext().isFinishing() && backgroundView.getVisibility() == View.VISIBLE && super.canShowPopHint();
    }

    public boolean isPlainMessage(LiveMsgModel liveMsgModel) {
        int messageType = liveMsgModel.getType();
        // Only message types 0 and 29 count as plain; every other type returns false.
        return (messageType == 0 || messageType == 29);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomVisibleEvent(LiveBottomVisibleEvent event) {
        // Looks up R.id.liveBottom under rootView on every event and applies the event's
        // visibility value, such as View.GONE, directly.
        rootView.findViewById(R.id.liveBottom).setVisibility(event.visiblity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateFriendRequestBadge(FriendApplyEvent event) {
        refreshFriendBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSharePop(LiveShareShowEvent event) {
        // Every share event opens the pop with both arguments false, whatever the event contains.
        showTranslateSharePop(false, false);
    }

    public void updatePackList(PackListResponse packList) {
        giftHolder.setPackList(packList);
    }

    public void addLiveMessage(LiveMsgModel liveMsgModel) {
        messageHolder.addMessage(liveMsgModel);
    }

    public void setKeyboardMode(int keyboardMode) {
        roomController.setKeyboardMode(keyboardMode);
    }

    public final void postBottomIcons(List<BottomIconHolder> topList, String msg) {
        // Posting defers applyPopItems to a later run of the manager's handler. The list and
        // message are captured now, so later changes to the list are still seen when it runs.
        getManager().post(() -> addBottomIcons(topList, msg));
    }

    public void openTurntable() {
        getRechargePop().show();
    }

    public void updateRoomStickers(List<RoomStickerOuterClass.RoomSticker> stickerList) {
        stickerHolder.updateRoomStickers(stickerList);
    }

    public void updateStickers(List<ConnectorSystem.Sticker> stickerList) {
        stickerHolder.updateStickers(stickerList);
    }

    public final void removeExchangeCoinItem() {
        removePopItemByType(26);
    }

    public void showTranslateAlert() {
        // Only the second listener acts, by calling enableTranslate; the first does nothing when
        // pressed.
        getManager().showAlert(R.string.hint, R.string.live_translate_not_support, R.string.live_translate_hint_knows, R.string.live_translate_open_txt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                enableTranslate();

            }
        });
    }

    public void sendTranslateRequest(TranslateRequest bean) {
        roomController.translate(bean);
    }

    public boolean isMultiLiveAudience() {
        // && binds tighter than ||. The result is true when a permanent live has a stored state in
        // the multi list, or when a non-null room config reports the author multi-living as
        // audience.
        return isPermanentLive() && multiStateEvent != null && multiStateEvent.isInMultiList() || getRoomConfig() != null && getRoomConfig().isAuthorMultiLivingAsAudience();
    }

    public boolean isVoiceLiveFlag() {
        return voiceLiveFlag;
    }

    public final void removeRefreshItem() {
        removePopItemByType(28);
    }

    /**
     * An item counts as present exactly when findPopItem returns non-null for its id, for example
     * 26 or 28.
     */
    public final boolean hasPopItem(int id) {
        return findPopItem(id) != null;
    }

    public void hideBackground() {
        backgroundView.setVisibility(View.GONE);
    }

    public boolean isConferenceLinkAllowed() {
        return conferenceLinkAllowed;
    }

    public final boolean isInMultiVideoList() {
        // Returns true only for a multi-live room that is not voice live and whose stored state
        // event is non-null and in the multi list. Every other case falls through to false.
        if (isMultiLiveRoom() && !isVoiceLive()) {
            MultiStateEvent event = multiStateEvent;
            if (event != null && event.isInMultiList()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result of a shut-up appeal pushed by the server: the appeal is no longer pending, the
     * next appeal may come at nextTime, and appealStatus becomes 3 (success) or 2 (fail), as in
     * onShutUpAppealResponse.
     */
    public void onAppealResult(boolean result, long nextTime) {
        appealPending = false;
        nextAppealTime = nextTime;
        appealStatus = result ? 3 : 2;
    }

    /** Whether the poke-balloon game is open in the room. */
    public static class BalloonHolder {
        private boolean gameOpen;

        public void setGameOpen(boolean gameOpen) { this.gameOpen = gameOpen; }

        public boolean isGameOpen() { return gameOpen; }
    }

    private BalloonHolder balloonHolder;

    public BalloonHolder getBalloonHolder() {
        if (balloonHolder == null) balloonHolder = new BalloonHolder();
        return balloonHolder;
    }

    /** The balloon game opened or closed: the bottom bar's balloon entry follows. */
    public void updateBalloonGame(boolean isGameOpen) {
        getBalloonHolder().setGameOpen(isGameOpen);
        updatePokeBalloonItem(true);
    }

    /** The room's wallpapers; an open wallpaper dialog shows the new list. */
    public List<LiveWallPaperModel> wallPapers;

    public void updateWallPapers(List<LiveWallPaperModel> wallPapers) {
        this.wallPapers = wallPapers;
        if (wallPaperDialog != null) {
            wallPaperDialog.showDialog(wallPapers);
        }
    }

    /** Who waits for a seat in a single-host room. */
    public LianMaiListHolder waitListHolder = new LianMaiListHolder(getManager());

    /** The gift panel of the room's gift holder, its views ready; null before the gift holder exists. */
    public LiveGiftPublicHolder getGiftPanelHolder() {
        return giftHolder == null ? null : giftHolder.getGiftPanel();
    }

    /** Unread private messages, shown on the bottom bar's message entry. */
    public int unreadCount;

    public void setUnreadCount(int count) {
        unreadCount = count;
    }

    /** The room's gift animations, which the bottom bar's gestures reach. */
    public unnamed.FloatGiftAnimationHolder animationHolder;

    public void setAnimationHolder(unnamed.FloatGiftAnimationHolder animationHolder) {
        this.animationHolder = animationHolder;
    }

    /** Whether the screen is being recorded from the bottom bar. */
    public boolean screenRecording;

    public boolean isScreenRecording() {
        return screenRecording;
    }

    public void setScreenRecording(boolean recording) {
        screenRecording = recording;
    }

    /** Cleared for the next room: the message list empties. */
    @Override
    public void reset() {
        resetMessages();
    }

    /** The room's private messages, where a chat with a user of the room opens. */
    public LiveIMListHolder getSingleChatHolder() {
        return imListHolder;
    }

    /** Whether the voice room's mic and sound controls are offered (the same as isVoiceLiveEnabled). */
    public boolean isVoiceEnabled() {
        return isVoiceLiveEnabled();
    }

    /** Whether private messages wait unread. */
    public boolean hasUnreadMessage() {
        return unreadCount > 0;
    }

    /** The "more" panel's pop. */
    public PopupWindow getMorePanel() {
        return morePop;
    }

    /** A user's card from a name tapped in the room (the uid and name the line carries). */
    public void showUserInfo(long uid, String name) {
        showUserInfo(Constant.UserInfo.newBuilder().setUId(uid).setUserName(name == null ? "" : name).build());
    }

    static DataCenter getDataCenter(LiveBottomHolder holder) {
        return holder.dataCenter;
    }

    static String getLogTag(LiveBottomHolder holder) {
        return holder.logTag;
    }

    static boolean isGuestLoginHinted(LiveBottomHolder holder) {
        return holder.guestLoginHinted;
    }

    static void setGuestLoginHinted(LiveBottomHolder holder, boolean hinted) {
        holder.guestLoginHinted = hinted;
    }

    /** Whether the guest has been reminded to log in in this room. */
    public boolean guestLoginHinted;

    static void onGoogleVoiceSwitchChanged(LiveBottomHolder holder, boolean isChecked) {
        holder.toggleTranslate(isChecked);
    }

    /** The once-a-second tick: advances the share-red-pack time tasks. */
    static void onTimerTick(LiveBottomHolder holder) {
        holder.checkShareRedPack();
    }

    static void increaseWatchLiveCount(LiveBottomHolder holder) {
        holder.clickCount++;
    }

    static int getWatchLiveCount(LiveBottomHolder holder) {
        return holder.clickCount;
    }

    static void onWatchEffective(LiveBottomHolder holder) {
        holder.showDoubleClickHint();
    }

    static void setWatchDelayReached(LiveBottomHolder holder, boolean reached) {
        holder.hasWatchThirtySeconds = reached;
    }

    static void onWatchDelayReached(LiveBottomHolder holder) {
        holder.showClickHintIfCan();
    }

    /** The gift guide's 70 s hide timer ran out. */
    static void onHideHint(LiveBottomHolder holder) {
        holder.dismissGiftGuide();
    }

    static void onSubPopItemClick(LiveBottomHolder holder, PopItemModel model) {
        holder.onInputPopItemClick(model);
    }

    static void dismissMorePop(LiveBottomHolder holder) {
        holder.dismissMorePop();
    }

    public void dismissMorePop() {
        if (morePop != null) {
            morePop.dismiss();
        }
    }

    static void showSharePop(LiveBottomHolder holder) {
        holder.showTranslateSharePop(false, false);
    }

    public void showTranslationPop(boolean clearFlag, boolean clickFlag) {
        showTranslateSharePop(clearFlag, clickFlag);
    }

    static void showEmojiPanel(LiveBottomHolder holder) {
        holder.showEmojiList();
    }

    static LiveIMListHolder getImListHolder(LiveBottomHolder holder) {
        return holder.imListHolder;
    }

    static LiveInputHolder getInputHolder(LiveBottomHolder holder) {
        return holder.inputHolder;
    }

    static GameHolder getGameHolder(LiveBottomHolder holder) {
        return holder.gameHolder;
    }

    static LiveDcPresenter getEventDispatcher(LiveBottomHolder holder) {
        return holder.dcController;
    }

    /** The translate pop's voice switch. */
    static SwitchCompat getSoundSwitchView(LiveBottomHolder holder) {
        return holder.translateSwitch2;
    }

    static void hideClickHint(LiveBottomHolder holder) {
        holder.removeFloatHint();
    }

    static void onDoubleClickHintClicked(LiveBottomHolder holder) {
        holder.removeDoubleClickHint();
    }

    static void hideBottomSheetOf(LiveBottomHolder holder) {
        holder.hideBottomSheet();
    }

    static void refreshMoreGamesOf(LiveBottomHolder holder) {
        holder.refreshMoreGames();
    }

    static void markAppealRequested(LiveBottomHolder holder, boolean requested) {
        holder.isRequestShutupAppeal = requested;
    }

    static void setAudienceMode(LiveBottomHolder holder, boolean audienceMode) {
        holder.audienceMode = audienceMode;
    }

    static void setVoiceSwitchChecked(LiveBottomHolder holder, boolean checked) {
        holder.canShowThirdOrSelfGame = checked;
    }

    static boolean isVoiceSwitchChecked(LiveBottomHolder holder) {
        return holder.canShowThirdOrSelfGame;
    }

    static void setBadgeVisibleOf(LiveBottomHolder holder, boolean visible) {
        holder.setBadgeVisible(visible);
    }

    /** The item of the bottom bar that carries the friends badge. */
    static PopItemModel getBottomPopItem(LiveBottomHolder holder) {
        return holder.badgePopItem;
    }

    /** Advances the time tasks one second; the listener hears when the task just advanced finishes. */
    public void checkTaskFinished(List<TimeTask> list, ActionListener listener) {
        countTimeTasks(list, listener::onAction);
    }

    public boolean isShowingKeyBoard() {
        return getRoomConfig().isShowingKeyBoard();
    }

    public boolean isShowingGiftPop() {
        return getRoomConfig().isShowingGiftPop();
    }

    public boolean isAvoidGift() {
        return getRoomConfig().isAvoidGift();
    }

    public LiveInputHolder getInputHolder() {
        return inputHolder;
    }

    /** The hint bubbles up now (addPopupWindow); dismissAllPops closes them. */
    public final List<PopupWindow> hintPops = new ArrayList<>();

    /** Registers a hint bubble; while one is up, the click hint waits (isShowingOtherPop). */
    public void addPopupWindow(PopupWindow pop) {
        if (pop != null) {
            hintPops.add(pop);
            isShowingOtherPop = true;
        }
    }

    /** A hint bubble ended: the click hint may show now. */
    public void onHintFinished() {
        isShowingOtherPop = false;
        showClickHintIfCan();
    }

    public void dismissAllPops() {
        for (PopupWindow pop : new ArrayList<>(hintPops)) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
        }
        hintPops.clear();
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }

    private void stopHideCountdown() {
        if (hideCountdownTask != null) {
            getManager().removeCallbacks(hideCountdownTask);
        }
    }

    /** The hint bubbles' 5 s are over. */
    private void onHideCountdownEnd() {
        dismissAllPops();
    }

    /** The gift entry's container, hidden while gifts are kept out of the room. */
    static View getHolderView(LiveBottomHolder holder) {
        return holder.giftContainer;
    }

    /** The gift guide's bubble is up. */
    public boolean isShowGuiadnHint() {
        return dialogPopupWindow != null && dialogPopupWindow.isShowing();
    }

    /** The server's crowd-funding switch (LiveUtils.foundingSwitch, 1 on). */
    public boolean isCrowdfundingVisible() {
        return LiveUtils.foundingSwitch == 1;
    }

    /** Opens the room title's edit window (as the more panel's EditTitle does). */
    public void modifyTitle() {
        if (titleModifyHolder == null) {
            titleModifyHolder = new LiveRoomTitleModifyHolder(getManager());
        }
        addHolder(titleModifyHolder);
        titleModifyHolder.showModifyWindow(roomInfo.getRoomTitle());
    }

    /** Rebuilds the bar's icon holders from bottomPopItems. */
    private void refreshBottomIcons() {
        initBottomIcons(System.currentTimeMillis());
    }

    /** showHideRunnable's job: the bar shows if hidden, hides if shown. */
    static void onShowHide(LiveBottomHolder holder) {
        holder.showOrHide(!holder.isVisible());
    }

    /** The more/chat buttons as the user's role in the room wants them. */
    private void refreshBottomState() {
        updateBottomButtonsVisibility();
    }

    /** The translate switch's request for this room (op 1 on, 4 off) in the system language. */
    public MallTranslateAction.Request buildTranslateActionnRequest(int opType) {
        return MallTranslateAction.Request.newBuilder().setOpType(opType).setRid(getAuthorUid())
                .setRoomId((int) RoomInfoManager.INSTANCE.getRoomId()).setSysLanguage(RtlUtils.getSysLanguage()).build();
    }

    /** The crowd-funding icon is up: its hint points at it. */
    public void onBottomIconShown(BottomIconHolder iconHolder) {
        crowdFoundingIconHolder = iconHolder;
        showCrowdFoundingHint();
    }

    /** The row of extra views above the bar (its chat and game entries). */
    public void showChatPop() {
        if (bottomViewsController != null) {
            bottomViewsController.show();
        }
    }

    /** The landscape set of icons replaces the bar's items. */
    public void updateLandscapeIcons() {
        initBottomIcons();
        bottomPopItems.clear();
        bottomPopItems.addAll(landscapePopItems);
    }

    /** After the switches are read: the games of the more page, for the game entries. */
    static void showGamePopOf(LiveBottomHolder holder) {
        holder.loadGameEntryList();
    }

    /** The bar's height and padding for the orientation. */
    private void initBottomBar() {
        updateBottomBarLayout();
    }

    /** PK (icon 8 and the more item) only where the user's room info allows starting one. */
    public boolean isAllowPK() {
        return getCurrentUserRoomInfo() != null && getCurrentUserRoomInfo().canStartPK();
    }

    /** The user is on a seat (linked) in the room. */
    public boolean isLiveStarted() {
        return LianMaiUtils.isInLianMai();
    }

    /** The user is in the multi-guest list (from the last MultiStateEvent). */
    public boolean isInMultiListPending() {
        return multiStateEvent != null && multiStateEvent.isInMultiList();
    }

    public String getAuthorUserName() {
        return RoomInfoManager.INSTANCE.getAuthorName();
    }

    /** The translate pop's open hint (rlTransOpenHint). */
    static View getPopHintView(LiveBottomHolder holder) {
        return holder.roomView;
    }

    /** The translate pop closed: in landscape the views it hid (message 4056) come back. */
    static void onTranslatePopDismissed(LiveBottomHolder holder) {
        holder.resetShareState();
        if (holder.isLandscape()) {
            holder.sendMsg(4056, true);
        }
    }

    /** The bar's items become the show side's set built into allPopItems. */
    public void refreshAudienceIcons() {
        bottomPopItems.clear();
        bottomPopItems.addAll(allPopItems);
        updateInitIconsFlag();
    }

    /** A game-mode room's more items: coin exchange (not Ludo) or game refresh (Ludo). */
    public void showGameModeItems() {
        if (CurrentUserManager.isCoinExchangeEnabled() && !DebugUtils.isLudo()) {
            addExchangeCoinItem();
        }
        if (CurrentUserManager.isGameRefreshEnabled() && DebugUtils.isLudo()) {
            addRefreshItem();
        }
    }

    public void hideGameModeItems() {
        removeExchangeCoinItem();
        removeRefreshItem();
    }

    /** The game style's icons: the poke-balloon entry follows the game-mode room. */
    public void showGameModeIcons() {
        updatePokeBalloonItem(true);
    }

    /** Out of the game-mode room the poke-balloon entry goes (updatePokeBalloonItem follows the room). */
    public void hideGameModeIcons() {
        updatePokeBalloonItem(true);
    }

    /** The bar's icons rebuilt for the room's new game state. */
    public void updateGameRoomIcons() {
        updateBottomLayout(false);
    }

    /** With the keyboard up the buttons row gives way to the input (refreshBottomButtonsLayout shows it again). */
    public void adjustLayoutOnKeyboardOpen() {
        backgroundView.setVisibility(View.INVISIBLE);
    }

    public void hideInput() {
        KeyboardUtils.hideKeyboard(getManager().getContext());
    }

    /** The beauty panel, which holds the filters. */
    public void showFilterPanel() {
        if (beautifyConfig != null) {
            beautifyConfig.show();
        }
    }

    /** The more panel's type 6 item, the mirror (mirrorItem): it flips the mirror, the panel staying open. */
    public void onLinkMicClick() {
        onMirrorClick();
    }

    public void shareRoom() {
        showTranslateSharePop(false, false);
    }

    /** The host's messages: the message list over the room. */
    public void showAuthorMessages() {
        if (imListHolder != null) {
            imListHolder.addMessageListFragment();
        }
    }

    /** The red-pack share of the share pop. */
    public void onRedPacketClick() {
        showTranslateSharePop(false, true);
    }

    public void openTaskCenter() {
        ActivityNavigator.openTaskCenter(getManager().getContext());
    }

    /** The chat input over the bar, empty. */
    public void showInputView() {
        roomController.showInput("");
    }

    /** The share pop's mode back to the plain share. */
    public void resetShareState() {
        pendingClickFlag = false;
        if (shareHolder != null) {
            shareHolder.setShareRedPack(false);
        }
    }

    public void hideStickerInput() {
        if (stickerInputLayout != null) {
            KeyboardUtils.hideKeyboard(getManager().getContext());
            stickerInputLayout.setVisibility(View.GONE);
        }
    }

    public void hideTranslateHint() {
        if (translateHintView != null) {
            translateHintView.setVisibility(View.GONE);
        }
    }

    /** The buttons and messages shown again (a room leaves them as the last one set them). */
    private void resetBottomViews() {
        setBtnsAndMsgVisibility(View.VISIBLE);
    }

    private void resetPopItems() {
        allPopItems.clear();
        bottomPopItems.clear();
    }

    private void resetStickerState() {
        hideStickerInput();
    }

    /** The buttons and side views for the user's role in the room. */
    private void updateRoomViews() {
        updateBottomButtonsVisibility();
        updateSidebarVisibility();
    }

    /** The more panel's items for the room. */
    private void refreshPopList() {
        initMorePopItems();
    }

    /** The link (call) button follows the room's conference state. */
    private void updateCallButton() {
        refreshConferenceLinkBtn();
    }

    private void refreshBottomButtons(boolean relayout) {
        updateBottomButtonsVisibility();
        if (relayout) {
            refreshBottomButtonsLayout();
        }
    }

    private void updateMultiState() {
        updateMultiLiveIcon();
    }

    /** The special channel's more items. */
    private void refreshChannelPops() {
        if (gameRoomPopAdapter != null) {
            gameRoomPopAdapter.notifyDataSetChanged();
        }
    }

    private void initChannelViews() {
        updateBottomBarLayout();
    }

    private void refreshPopItems() {
        if (popItemAdapter != null) {
            popItemAdapter.notifyDataSetChanged();
        }
    }

    private void initRoomViews() {
        updateSidebarVisibility();
        updateScreenChangeView();
    }

    /** The sticker entry of the more panel (type 13), made once. */
    private void initStickerPopItem() {
        if (stickerPopItem == null) {
            stickerPopItem = new PopItemModel(13, R.string.live_sticker, R.mipmap.live_stickers);
        }
    }

    static void setBottomViewsController(LiveBottomHolder holder, BottomViewsController controller) {
        holder.bottomViewsController = controller;
    }

    /** The dialogs the bar opened (addDialog); dismissAllPops closes them with the bubbles. */
    public final List<Dialog> dialogs = new ArrayList<>();

    public void addDialog(Dialog dialog) {
        if (dialog != null) {
            dialogs.add(dialog);
        }
    }

    private unnamed.LiveRoomHelper roomHelper;

    /** Shows or hides the bottom area (messages and bar); INVISIBLE keeps its space in the layout. */
    public void setContentVisibility(int visibility) {
        if (resizeLayout != null) resizeLayout.setVisibility(visibility);
    }

    /** The room screen's helper, made once for this holder's manager. */
    public unnamed.LiveRoomHelper getRoomHelper() {
        if (roomHelper == null) roomHelper = new unnamed.LiveRoomHelper(getManager());
        return roomHelper;
    }

    /** The chat input's hint is set again (after a gift changed what the user may send). */
    public void updateEditTextHint() {
        EditText input = roomController == null ? null : roomController.getInputEditText();
        if (input != null) {
            input.setHint(R.string.live_input_hint);
        }
    }

    /** The room's violation notice: the user broke the community rules. */
    public void showViolationDialog() {
        getManager().showAlert(getManager().getString(R.string.account_forbidden_content_8));
    }

    /** The balance line of the room's gift panel. */
    public GiftPanel getGiftPanel() {
        return liveRoomPresenter.getGiftPanel();
    }

    /** The screen is being recorded (the room's screen-record state, kept here). */
    public boolean isRecording() {
        return isScreenRecording();
    }
}
