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
 */
package com.ixdevex.uplive.live.dc.holder;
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

/**
 * Acts as the click listener for the bottom bar and as a MediaStateManager.StateChangeListener.
 * Most of its state is public mutable fields, so other holders in the package can read and change
 * it directly.
 */
public class LiveBottomHolder extends BaseHolder2 implements View.OnClickListener, MediaStateManager.StateChangeListener {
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
    public ResizeLayout resizeLayout;
    public LiveBottomHolderConfig bottomConfig;
    public Runnable delayedShowRunnable;
    public BottomHolder bottomHolder;
    public List<LiveGameModel> gameModels;
    public PopupWindow bottomMenuPop;
    public LiveIMListHolder imListHolder;
    public View giftGuideView;
    public LiveConferenceArrangementHolder conferenceArrangementHolder;
    public LiveConferenceWatchArrangementHolder conferenceWatchHolder;
    public List<PopItemModel> popItems;
    public int[] iconLocation;
    public PopItemAdapter popItemAdapter;
    public LiveMessageHolder messageHolder;
    public PopItemModel conferenceItem;
    public View bottomBarView;
    public PopItemModel decorationItem;
    public View moreBadgeView;
    public PopItemModel lotteryEntry;
    public RecyclerView gameRecyclerView;
    public PopItemModel luckyBagItem;
    public TextView featuresTitleView;
    public PopItemModel decorEntry;
    public List<PopItemModel> morePopItems;
    public PopItemModel pkItem;
    public PopItemAdapter morePopAdapter;
    public PopItemModel chatItemEntry;
    public TextView shareTitle;
    public MultiStateEvent multiStateEvent;
    public PopItemModel voiceEntry;
    public boolean bottomBtnsShown;
    public WallPaperMainDialog wallPaperDialog;
    public PopItemModel lotteryItem;
    public boolean isFirstCreateBottomBtn;
    public PopItemModel flowItem;
    public LiveAvatarPictureQualityHolder avatarQualityHolder;
    public PopItemModel screenshotEntry;
    public RoomInfoResponse roomInfoResponse;
    public PopItemModel giftPopItem;
    public LiveAudioInputLangPopHolder audioInputLangHolder;
    public PopItemModel modeItem;
    public PopItemModel giftPopItem2;
    public PopItemModel clearPopItem;
    public View hintView;
    public PopItemModel moreBtnItem;
    public ViewGroup bottomAnchorView;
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
    public GameHolder gameHolder;
    public TextView hintTextView2;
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
    public LiveRoomTitleModifyHolder titleModifyHolder;
    public List<TimeTask> timeTaskList;
    public LinearLayout mainRecyclerView;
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
     */
    public HashMap<Integer, BottomIconHolder> iconHolderMap;
    public View moreBtnView;
    public ImageSwitch imageSwitch;
    public PopupWindow multiHintPop;
    public PopupWindow crowdHintPop;
    public PopupWindow callWindow;
    public PopupWindow morePop;
    public LiveDataCenter liveDataCenter;
    public BeautifyConfigHolder beautifyConfigHolder;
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
    public boolean flowViewShown;
    public Runnable guestLoginHintRunnable;
    public boolean keyboardVisible;
    public boolean barrageActive;
    public boolean autoHideEnabled;
    public String inputLanguage;
    public boolean isRecordStream;
    public boolean hasHintTip;
    public boolean hasHintHide;
    public boolean languageChangeState;
    public boolean isListening;
    public boolean isRegisterReceiver;
    public boolean isFirstCreateFlowView;
    public long nextAppealTime;
    public boolean appealPending;
    public String logTag;
    public boolean canShowGiftGuide;
    public boolean isVoiceClose;
    public boolean languageBtnClick;
    public int clickCount;
    public boolean isHideOtherIcon;
    public boolean hasSoftItem2;
    public boolean isFilterTrue;
    public CompoundButton.OnCheckedChangeListener googleVoiceCheckedListener;
    public boolean isFilterAllowed;
    public Runnable timerRunnable;
    public boolean hasShowVoiceHint;
    public boolean isAvatarOnMic;
    public Runnable watchEffectiveRunnable;
    public Runnable watchDelayRunnable;
    public boolean isFirstRoomSet;
    public boolean mirrorAllowed;
    public boolean isDoubleClickHintShown;
    public Runnable bottomLayoutRunnable;
    public boolean giftBlocked;
    public boolean pendingClickFlag;
    public boolean guideShown;
    /**
     * Declared volatile so that a write from one thread is seen by reads on another thread without
     * extra locking; the constructor gives it its first value.
     */
    public volatile String initBottomIconsFlag;
    public boolean manorDownShowSwitch;
    public boolean hideAfterPop;
    public boolean avatarQualityActive;
    public long lastPkUpdateTime;
    public int positionOffsetY;
    public boolean badgeTextShown;
    public boolean multiLiving;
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
     */
    public final Function1<LiveMoreType, Unit> moreTypeClickListener;
    public DataCenter dataCenter;
    public ContentViewConfig contentViewConfig;
    public LiveOccBottomHolder occBottomHolder;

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
        bottomLayoutRunnable = () -> updateBottomLayout();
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
                    LiveBottomHolder.this.handlePopItemClick(model);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Logger3.d(getLogTag(LiveBottomHolder.this), "onPopItemClickListener error = " + e1.getMessage());
                }
            }
        };
        // Has no try/catch, unlike popItemClickListener, so anything thrown by onSubPopItemClick
        // reaches whoever invoked the listener.
        subPopItemClickListener = new PopItemAdapter.OnPopItemClickListener() {
            @Override
            public void onItemClick(PopItemModel model) {
                onSubPopItemClick(LiveBottomHolder.this, model);
            }
        };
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
                        ActivityNavigator.openWebPage(LiveBottomHolder.this.getManager().getContext(),
                                APIConfigs.getH5MyRoomUrl(RoomInfoManager.INSTANCE.getRoomId()));
                        break;
                    case VoiceOpen:
                        // VoiceOpen and VoiceClose make the same onVoiceSwitch call, so the result
                        // depends on the handler's own current state, not on which of the two
                        // types was clicked.
                        getDataCenter(LiveBottomHolder.this).getVoiceSwitchHandler().onVoiceSwitch();
                        break;
                    case VoiceClose:
                        getDataCenter(LiveBottomHolder.this).getVoiceSwitchHandler().onVoiceSwitch();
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
                            if (LiveUtils.canScrollRoom) {
                                live_scroll_lock_hint = com.ixdevex.uplive.live.R.string.live_scroll_lock_hint;
                                canScroll = false;
                            } else {
                                live_scroll_lock_hint = com.ixdevex.uplive.live.R.string.live_scroll_unlock_hint;
                            }
                            LiveBottomHolder.this.getManager().showToastLong(live_scroll_lock_hint);
                            LiveUtils.canScrollRoom = canScroll;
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
                            String halfScreenManorUrl = APIConfigs.getHalfScreenManorUrl();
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
                        LiveBottomHolder.this.jumpToImChat();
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
        contentViewConfig = new ContentViewConfig();
        initBottomConfig();
        // For occ-styled or voice-styled rooms, a LiveOccBottomHolder is built, kept in
        // occBottomHolder and registered through addHolder. For every other room occBottomHolder
        // stays null, so code that reads it must check for null.
        if (LiveUtils.isOccStyle() || isVoiceStyle()) {
            addHolder(occBottomHolder = new LiveOccBottomHolder(liveManager));
        }
    }
}
