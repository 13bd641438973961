/*
 * Runs the gift panel of a live room. It holds the gift labels (tabs, some with child labels), a
 * gift map keyed by id, and the user's pack items, and feeds them into a ViewPager of RecyclerView
 * grids. Pack data arrives through setPackGiftModels, which rebuilds packList and packModels,
 * sorts them and refreshes the grid; removals and purchases later edit those same lists and
 * re-sort. Three Runnables posted on the manager drive time-based updates: an elapsed-time
 * refresh, a self-rescheduling free-gift countdown and a lock-overlay hide. Hint flags come from
 * the "liveHint" preferences, and releaseTimers must be called to stop the Timer and the live
 * timer task.
 *
 * Holds the state of the live-room gift panel and turns a chosen gift and quantity into a
 * LiveGiftRequest that is handed to the manager as message 1013. sendGiftRequest picks one of five
 * sub-requests: silver, gold batch, plain mall, multi-receiver batch or single multi-room. Which
 * one depends on the gift's type and the room's mode. setSelectGift searches the current labels
 * for a gift, moves the pager and applies the selection 500 ms later. Amateur gifts are recorded
 * per label and stripped while no banner is shown. Under a pay limit, the quantity choices are
 * trimmed by gift price.
 *
 * Holds the selection and sending state for a live-room gift panel. It finds a lucky gift in the
 * first label page and scrolls to it, builds backpack send requests and hands them to the manager
 * as messages, searches the backpack list, merges the gift lookup table, and builds the nested
 * child-label ViewPager with its tabs. The methods share selectedGift, currentNumber, packList,
 * giftMap, pageType and actionListener. When pageType is 0, the lucky-gift search, the free-gift
 * refresh and the per-room tab reset are all turned on. Nothing is sent directly; each send
 * becomes a message posted through getManager().
 *
 * Backs a live-room gift panel: it holds the gift tabs (labels), the gift list with a per-id map,
 * the selected gift and the selected send quantity, and reports changes to a GiftListListener.
 * Server data enters through setGiftListResponse, which sets labels, then models, then the id map;
 * setGiftLabels rebuilds defaultLabels and chatLabels, attaches banners by tab index and merges
 * gold-gift data. Quantity state moves between currentNumber and selectedNumber through
 * updateNumber, refreshSelectedNumber and restoreDefaultNumber, and each of them notifies the
 * listener. Two separate one-second timers exist, the countdown from startTimer and the gold limit
 * timer, each with its own stop path.
 *
 * Drives a live-room gift panel. initViews binds the widgets, attaches a GiftPagerAdapter to the
 * pager and fills every label page through updateAllGiftList, which passes each page either to
 * child-label binding or to a grid bound by setGiftLabelPageData. Page changes flow from the pager
 * listener into the show*Price methods, which report a page count and price mode to
 * giftCountCallback and switch the money icon and balance text. The grid adapters, pack sorting,
 * buy responses and click handling all share the selection state (selectedLabelIndex, sendToOther,
 * the pack lists and the gift maps). onDestroy stops timers, clears the static activity map and
 * refreshes every page's adapters.
 *
 * Backs a live-room gift panel. It keeps the gift labels shown as pager pages, the picked gift,
 * the chosen send count and the balance shown next to the price, and pushes changes into the
 * nested ViewPagers and RecyclerViews that render each label's gifts. A tap flows through
 * onGiftItemClick, which updates the currency display, decides selectedGift, filters the count
 * list, and then forwards to the GiftListListener. Room info, silver updates, download failures
 * and gold-gift batches patch label gift lists in place and refresh only the affected page. Most
 * refresh methods first check isPagerReady, bounds-check the label index against labels, and catch
 * exceptions so that a stale view tree only logs.
 *
 * Holds the shared state and update logic of a gift panel: the label (tab) list, a gift-id lookup
 * map, the backpack (pack) list, the banner and gold responses, the current selection and
 * references to panel views. Server results (banners, pack lists, prop use, gold labels, lock
 * updates) update these models and then redraw the matching pager pages. User clicks on pack items
 * change the selection and the send count. Pager positions are assumed to line up with indexes in
 * labels. selectedGift decides which balance is shown and which readiness flag applies.
 *
 * Drives the gift panel of a live room. It decides whether a tapped gift may be selected or sent,
 * updates the panel's description, lock, combo and lucky views, and sends the selected gift. It
 * also keeps backpack grid amounts and lock-countdown badges in step with server replies and timer
 * passes across every label page. The usual path is onGiftClick, which gates through canSendGift,
 * then selects the gift and notifies the listeners. After that, buyGift runs its own hint checks
 * before sendSelectedGift. The shared state that ties these together is selectedGift, labels,
 * pagerAdapter, badgeNumbers, pageType and the quantity popup. Static helpers at the end forward
 * to instance members for code that only holds a holder reference.
 *
 * Holds the state of a live-room gift panel and builds its pages. That state covers the selected
 * gift and label index, the label list, the own and other-user pack lists, gift lookup maps keyed
 * by gift id, and room and mode flags set from outside through setters. GiftPagerAdapter makes one
 * page per label: a pack page, a page with child label tabs, or a plain gift page. It lays gifts
 * out either in a RecyclerView or, in landscape game mode, in an inner ViewPager driven by
 * InsidePagerAdapter. Pages are hidden rather than removed when scrolled away, and are found again
 * by GiftPageParams tags compared with equals. The static nested adapters reach the holder's state
 * through the static accessor methods and its public members.
 */
package com.ixdevex.uplive.live.dc.holder;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.GiftAdapterNew;
import com.ixdevex.uplive.live.model.AmateurGiftPositionInfo;
import com.ixdevex.uplive.live.model.GiftActivityModel;
import com.ixdevex.uplive.live.model.GiftBannerModel;
import com.ixdevex.uplive.live.model.GiftBannerResponse;
import com.ixdevex.uplive.live.model.GiftGoldLabelListResponse;
import com.ixdevex.uplive.live.model.GiftLabelModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.PackBaseModel;
import com.ixdevex.uplive.live.model.PackGiftModel;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.permission.PermissHintDialog;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.live.widget.GuideView;
import com.ixdevex.uplive.live.widget.SwipableViewPager;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.utils.RtlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import unnamed.GiftListListener;
import unnamed.PackListListener;
import unnamed.Logger3;
import unnamed.ListUtils;
import unnamed.DebugUtils;
import unnamed.CurrentUserManager;
import unnamed.LiveActivity;
import unnamed.GoldNumberAdapter;
import unnamed.ActivityNavigator;
import unnamed.AppExecutors;
import unnamed.LiveManager;
import unnamed.EventTracker;

import androidx.recyclerview.widget.GridLayoutManager;
import com.ixdevex.uplive.live.GiftResourceUtils;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.profile.BindMobileRightUtils;
import com.ixdevex.uplive.live.utils.PPLiveMobConstant;
import com.ixdevex.uplive.profile.ProfileConfigHelper;
import com.ixdevex.uplive.proto.MallGiftSend;
import com.ixdevex.uplive.proto.MallMultiGiftBatchSend;
import com.ixdevex.uplive.proto.MallMultiGiftSend;
import com.ixdevex.uplive.proto.MallMultiGoldGiftBatchSend;
import com.ixdevex.uplive.proto.up_gift.GiftSilverSend;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import unnamed.LiveUtils;
import unnamed.StringFormatter;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import androidx.appcompat.app.AlertDialog;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.PackProGridModel;
import com.ixdevex.uplive.proto.PackGiftSend;
import com.ixdevex.uplive.proto.PackMultiGiftBatchSend;
import com.google.android.material.tabs.TabLayout;
import unnamed.DialogHelper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.ixdevex.uplive.live.model.GiftGoldLabelList;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.widget.bubbleview.Utils;
import java.util.TimerTask;
import com.ixdevex.uplive.proto.up_gift.GiftLuckyGiftBingoProgress;
import com.ixdevex.uplive.utils.i18n.PPI18nUtils;
import unnamed.GiftDownloadResult;
import unnamed.SuppressLintCompat;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import androidx.viewpager.widget.PagerAdapter;
import com.ixdevex.uplive.live.model.RoomInfoResponse;
import unnamed.GiftDownloadFailEvent;
import android.util.TypedValue;
import androidx.annotation.NonNull;
import com.ixdevex.uplive.live.model.PackListResponse;
import com.ixdevex.uplive.live.model.PropUseResponse;
import com.ixdevex.uplive.live.model.json.LockGiftUpdateEvent;
import com.ixdevex.uplive.proto.MallGiftLabelListSimple;
import com.ixdevex.uplive.utils.CommonUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.live.base.GiftDownloadManager;
import com.ixdevex.uplive.model.db.GuardianResourceConfigs;
import com.ixdevex.uplive.widget.PopupWindowUtils;
import java.util.regex.Pattern;
import org.jetbrains.annotations.NotNull;
import unnamed.ItemClickListener;
import android.view.LayoutInflater;
import unnamed.GiftDownloadEvent;

/**
 * 礼物列表
 *
 * The holder is its own click listener for the money area, the count control, the sort button and
 * the lucky-gift link, and onClick tells them apart by view id.
 *
 * The fields are public and mutable and are read and written directly from outside; this holder is
 * also passed into each InsidePagerAdapter built in setInsideGifts.
 *
 * Fields are public and are read or written directly or through the static helpers. pageType 0 is
 * the only case in which the description, combo and lucky views are toggled.
 *
 * 直播间礼物面板。
 */
public class LiveGiftPublicHolder extends BaseHolder implements View.OnClickListener {

    /**
     * When no provider is set, every request carries an empty pkuuid.
     *
     * Supplies the PK uuid and rid; this holder only stores the instance in pkInfoProvider.
     *
     * Only getPkUuid is read here, to fill the multi-mic batch request.
     *
     * Its rid is the gift's receiver (getRid); with no provider the receiver is the host.
     */
    public interface PkInfoProvider {
        /**
         * 获取pkUuid
         */
        String getPkUuid();

        long getRid();
    }

    /**
     * Gives a no-op default so subclasses override only what they need; being a non-static inner
     * class, each instance is bound to one holder.
     *
     * Inner abstract class with an empty default, so a subclass overrides only the hook it needs;
     * being non-static, each instance is tied to a holder.
     *
     * The callback has a no-op default body, so a subclass overrides it only when it needs
     * page-selection events.
     */
    // Told which gift page is shown, how many pages there are and which price mode applies
    public abstract class GiftCountCallback {
        public void onGiftPageSelected(int labelIndex, int page, int position) {
        }
    }

    /**
     * Called by the top-level GiftPagerAdapter after each notifyDataSetChanged.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * Values stored in pageType; shouldIncludeGift tests pageType == 0 and setPackGiftModels tests
     * MODE_AUTHOR, which are the same value.
     */
    public static final int MODE_AUTHOR = 0;
    public static final int MODE_VIEWER = 1;
    public static final int MODE_CHAT = 2;
    /**
     * Static, so all holder instances share it. It maps a gift id to its activity config and is
     * created lazily in addGiftBannerInfo; a later activity that lists the same gift id overwrites
     * the earlier entry.
     *
     * Static, so it is shared by every holder instance rather than held per panel.
     *
     * Static, so every holder instance shares it, and onDestroy on any holder clears it and sets
     * it to null for all of them.
     */
    //带有活动的礼物列表
    public static LongSparseArray<GiftActivityModel> giftActivityMap;//礼物活动配置map
    public GiftActionListener.GiftPageListener pageListener;
    /**
     * Only takes part in deciding whether the host all-mic statistic event is recorded.
     *
     * With pageType 0, true makes setGiftLabels keep only labels passing getLabelFilter; false
     * runs filterAndRemoveAmateurGifts and keeps every remaining label.
     */
    public boolean allMicSelected;
    public GuideView guideView;
    public List<GiftModel> giftModels;
    public PopupWindow popupWindow;
    public View contentView;
    public View emptyView;
    public GiftGoldLabelListResponse goldLabelResponse;
    public String hintText;
    public GiftLabelModel currentLabel;
    /**
     * The count picker adapter. When gold gifts are enabled, onGiftItemClick swaps its data
     * between the full list kept in nullNumbers and a list capped by a limited gold gift's
     * getCanBuy.
     */
    public GoldNumberAdapter giftSendListener;
    public FrameLayout containerLayout;
    /**
     * Never reassigned here. setNumberList clears and refills it only when the incoming list is
     * non-empty.
     */
    public List<LiveNumberModel> numberList;
    public PkInfoProvider pkInfoProvider;
    public int pageCount;
    public GiftActionListener actionListener;
    public LinearLayout luckyLayout;
    public View progressLayout;
    public ProgressBar bingoProgressBar;
    public TextView progressText;
    public View bottomBar;
    /**
     * Reused between calls and cleared each time limitNumberModels runs.
     */
    public List<LiveNumberModel> limitedNumberModels;
    public GiftCountCallback giftCountCallback;
    /**
     * Quantity currently reported to the listener; it can differ from currentNumber after
     * refreshSelectedNumber.
     */
    public LiveNumberModel selectedNumber;
    public RoomInfoModel roomInfo;
    public long roomId;
    /**
     * Created lazily by buyGift with an amount of 1 and reused by every later buyGift call.
     *
     * Starting candidate in findLowestNumber, returned as is when numberList is empty.
     *
     * resetNum copies defaultNumber into both currentNumber and selectedNumber whenever the
     * selection moves to a gift with a different id.
     */
    public LiveNumberModel defaultNumber;// 默认数量
    public LiveNumberModel customNumber;
    public boolean isTabLoaded;
    public long elapsedTime;
    public TextView numberText;
    public SharedPreferences liveHintPrefs;
    public PPImageView moneyIcon;
    /**
     * When false, canSendGift rejects every type 24 gift with a toast.
     */
    public boolean decorSupported;
    /**
     * chestClicked, canSendNormalGift, refreshing and attached are all set by loadLiveHints from
     * preference keys; they stay false until that method runs.
     *
     * buyGift will not send a type 9 gift until this is true; it shows the chest hint instead.
     */
    public volatile boolean chestClicked;
    public TextView priceText;
    public volatile boolean canSendNormalGift;
    public ImageView arrowIcon;
    public boolean giftGuideShown;
    /**
     * volatile, so a write from one thread is seen by readers on others. markGiftoUsed sets
     * refreshing or canSendNormalGift, markChestClicked sets chestClicked, and markDiamondClicked
     * sets attached. Nothing shown here clears them.
     */
    public volatile boolean refreshing;
    public LinearLayout giftListLayout;
    public boolean avatarLiveRoom;
    /**
     * While false, buyGift shows the diamond hint for gifts whose produce type is 2 instead of
     * sending them.
     */
    public volatile boolean attached;
    public View giftCheckView;
    /**
     * 情景化礼物的pos信息
     *
     * Keyed by label id. addAmateurGift looks up the entry for a label's getId() and inserts its
     * gift at the stored index. It may be null; onRoomInfoResponse checks for null and for a
     * non-zero size before walking the labels.
     */
    public SparseArray<AmateurGiftPositionInfo> amateurGiftPositions;
    public View closeView;
    public View headerView;
    public LiveGiftDelayPackSendHolder delayPackHolder;
    /**
     * setSelectGift returns early when this already has the requested id, and
     * resetAllSelectedPosition does nothing while it is null.
     *
     * The gift picked in the panel. A null value makes the selection checks return false and makes
     * calcTotalPrice return 0.
     *
     * Set to null after any pack item is picked, so after a pack pick the readiness check returns
     * false.
     *
     * buyGift acts only when this is non-null. updateLockGifts calls resetStatus when this gift
     * turns locked, and refreshGiftList refreshes its lock description.
     */
    public GiftModel selectedGift;// 选中的礼物
    public SwipableViewPager giftViewPager;
    public boolean hintShown;
    public GiftPagerAdapter pagerAdapter;
    /**
     * Gets the built request through setSendToOtherData before dispatch, is asked whether a red
     * pack can be sent, and is told when the free gift's countdown is reset.
     */
    public GiftListListener listener;
    public View sendView;
    public PackListListener giftListener;
    public TextView sendButton;
    public GiftLabelModel.Filter labelFilter;
    public View comboView;
    /**
     * When non-null, postGiftRefresh is allowed to reschedule freeGiftRunnable.
     *
     * Read only through getFreeGift. freeGiftLabelIndex and freeGiftIndex start at -1 and are
     * exposed alongside it.
     */
    public GiftModel freeGift;
    public View bottomView;
    public View rechargeView;
    public GiftBannerResponse bannerResponse;
    public TextView countdownText;
    public PackBaseModel.PackGiftComparator packComparator;// 包裹排序
    public View packEmptyView;
    public LockGiftUnLockNotifyer lockGiftNotifier;
    public ListView giftListView;
    public View loadingView;
    public View dividerView;
    /**
     * Used only when the manager is not a LiveActivity; startTimer otherwise registers
     * liveTimerTask with the activity.
     */
    public Timer giftTimer;
    public LiveTimerManager.LiveTimerTask liveTimerTask;
    public PermissHintDialog permissionDialog;
    public DataChangeListener dataChangeListener;
    public TextView countText;
    /**
     * Exposed through the static isBusy helper.
     */
    public boolean busy = false;
    /**
     * Preference keys read in loadLiveHints; a missing key leaves its flag false.
     *
     * Preference keys set to true in liveHintPrefs once an entry point is used: markChestClicked
     * writes the chest key, markGiftoUsed writes one of the two redpack keys, and
     * markDiamondClicked writes the diamond key.
     */
    public String chestClickKey = "chest_click";
    public String redpackClickKey = "redpack_click";
    public String redpackGiftoClickKey = "redpack_gifto_click";
    public String diamondClickKey = "diamond_click";
    public boolean freshGifts = false;
    /**
     * Both stay -1 until findFreeGift finds a type 17 gift; freeGiftIndex stays -1 when that gift
     * sits in a label without child labels.
     */
    public int freeGiftLabelIndex = -1;
    public int freeGiftIndex = -1;
    /**
     * Looked up by gift id in setPackGiftModels to attach a GiftModel to each ordinary pack item;
     * pack items whose id is absent here are dropped.
     *
     * 礼物列表
     *
     * Keyed by gift id. sendPackGift uses it to resolve a backpack item into its full GiftModel.
     * mergeGiftMap may replace this reference with the caller's array.
     *
     * First lookup in findGiftById; giftModels is scanned only when this map has no entry for the
     * id.
     *
     * Handed to the pack comparator in initViews, so the comparator sees whatever entries are put
     * here later.
     *
     * Resolves a pack entry's gift id to its full GiftModel in onPackListItemClick; a pack gift
     * whose id is missing here cannot be selected.
     *
     * Gift lookup by id for getGiftById; allGiftsById serves getAllGiftById. Both start empty.
     */
    //本地对象存储room内使用过的礼物数据
    public LongSparseArray<GiftModel> giftMap = new LongSparseArray<>();
    public boolean isGiftListLoaded = false;
    /**
     * setCountdownStart resets this to the current time. It can also be read or overwritten
     * through getLastActionTime and setLastActionTime.
     */
    public long lastActionTime = System.currentTimeMillis();
    /**
     * 判断是否是给其他人送礼，默认是给主播
     *
     * Recomputed on every send: false in multi-mic mode, otherwise whether the target rid differs
     * from the author uid.
     *
     * When true, getSelectedPackItem reads packModels instead of packList.
     *
     * When true, canSendGift skips the guard-level restriction entirely.
     */
    public boolean sendToOther = false;
    /**
     * A negative value is one of the conditions isNormalStoreGiftSelected needs to return true.
     *
     * Index of the selected pack item. -1 means nothing is selected, and getSelectedPackItem
     * returns null for any negative value.
     *
     * -1 means nothing is selected yet. onPackListItemClick compares the clicked position with
     * this value to decide whether to reset the send count.
     *
     * onGiftClick sets this back to -1 each time a store gift is selected.
     */
    public int selectedLabelIndex = -1;
    public final List<GiftLabelModel> normalLabels = new ArrayList<>();
    public final List<GiftLabelModel> otherLabels = new ArrayList<>();
    /**
     * Both lists are cleared and rebuilt on each non-empty setGiftLabels call; chatLabels holds
     * the subset of labels that have a valid send-to-other gift.
     *
     * labels starts out as the same instance as defaultLabels. onDismiss compares references, not
     * contents, to tell that another list was swapped in, and only then restores the default.
     *
     * labels starts out pointing at defaultLabels. Both lists are final, so switching the
     * displayed set means reassigning labels, not these fields.
     */
    public final List<GiftLabelModel> defaultLabels = new ArrayList<>();
    /**
     * One label per pager page, matched by position: page i always uses labels.get(i).
     *
     * 当前显示的标签类型
     *
     * Starts as defaultLabels, and setGiftLabels points it there again after rebuilding.
     *
     * This holds the same list object as defaultLabels, not a copy, so addBackpackLabel's in-place
     * add also changes the list that defaultLabels refers to until labels is reassigned.
     *
     * 显示的礼物label, 默认为普通礼物
     */
    public List<GiftLabelModel> labels = defaultLabels;// labels
    /**
     * Raw List because it may hold elements other than PackBaseModel, so readers check instanceof
     * before using an element.
     *
     * Untyped list that can hold more than PackGiftModel items, so downloadPackGifts filters with
     * instanceof.
     *
     * Raw list. The search methods skip any entry that is not a PackBaseModel.
     *
     * Left untyped because it may hold entries that are not PackBaseModel, and getSelectedPackItem
     * returns null for those.
     *
     * Left as a raw List because it holds both pack entries and a GiftBannerModel, which
     * addBannerToPack inserts at index 0.
     *
     * 背包礼物
     *
     * Own pack entries, used by getCurrentPackList unless gifts go to another user; packModels
     * below is the other-user list. Both are final, so they are filled and cleared in place rather
     * than replaced.
     */
    public final List packList = new ArrayList<>();
    /**
     * In author mode, the subset of pack items whose gift can be sent to all users and shown to
     * others; kept sorted with the same comparator as packList.
     */
    public final List<PackBaseModel> packModels = new ArrayList<>();
    /**
     * Reference time passed to PackBaseModel.hasExpired in checkPackGiftExpired.
     *
     * Set once when the holder is created and passed to every grid adapter as its start time, so
     * the countdowns on all pages share one origin.
     *
     * Reference time for pack-item expiry checks. onPackResponse replaces it with the server's
     * current time.
     */
    public long countdownStart = System.currentTimeMillis();
    /**
     * 0 enables showNormalLayout and the switch to chatLabels; 1 forces scene 1 on the plain mall
     * path; the value is also copied into the request's from type.
     *
     * Value 0 turns on the lucky-gift search, the free-gift refresh and the tab reset on a room
     * change. Value 1 forces scene style 1 when a backpack gift is sent.
     *
     * 0 gives the filtered multi-tab store and allows the lucky layout; a non-zero value keeps
     * only the first label, and 1 keeps quantity selection enabled in giftChecked.
     *
     * Picks the layout variant. 0 binds the lock, bingo and level views, 0 and 1 get the pack sort
     * button, and 2 adds tracking events on clicks. initViews reads it, so it must be set before
     * initViews runs.
     *
     * onGiftItemClick sends the small-video gift tracking event only when this is 2.
     *
     * Only page type 0 hides the lucky layout and refreshes the description of a selected locked
     * gift.
     *
     * Only the value 0 enables the intro and description toggling, the lucky panel, the lucky rank
     * text and the lucky-giving event.
     *
     * 0 is the first tab for isFirstTab and isFirstTabAllowed; 2 makes GiftPagerAdapter build pack
     * labels through the ordinary gift branch instead of the pack branch.
     */
    public int pageType = 0;
    public boolean gameMode = false;
    /**
     * -1 means no remembered position, and scrollToSelectedPosition then does nothing.
     *
     * -1 means nothing selected; the lucky-guide methods use it as the adapter position to
     * reselect and look up.
     */
    public int lastSelectedIndex = -1;
    /**
     * Span count shared by every recycler binding; InsidePagerAdapter overwrites it with
     * insidePageSize each time it builds a page, and that value stays for later bindings.
     */
    public int spanCount = 4;
    /**
     * Every known gift by id, filled by mergeGifts. It is used for failed downloads and for buy
     * responses with request type 5.
     */
    public LongSparseArray<GiftModel> allGiftsById = new LongSparseArray<>();
    public List<GiftModel> giftList = new ArrayList<>();
    public boolean isFirstPage = false;
    public boolean fullPage = false;
    public String logTag = "LiveGiftPublicHolder";
    /**
     * A value of -1 disables the guard check. Otherwise a gift whose guard level exceeds it is
     * blocked; for example, limit 2 and gift level 3 leads to showGuardGiftTips(3, name).
     */
    public int guardLevelLimit = -1;
    public boolean isVisibleFlag = true;
    /**
     * Decides how dismissGiftView hides the panel: dismiss the popup when true, set the container
     * and bottom view to GONE when false.
     */
    public boolean enableSend = true;
    /**
     * Set by selectPage before anything else in it can fail, so it holds the last requested
     * position even if that position turned out to be invalid.
     */
    public int currentPage = 0;
    public boolean bulkSend = false;
    /**
     * Passed to each new GiftAdapterNew when a grid is first bound.
     */
    public boolean allowSelection = false;
    /**
     * While false, filterAmateurGift removes amateur gifts from their labels after recording their
     * positions.
     *
     * Written by every onRoomInfoResponse for this room, including when allMicSelected blocks the
     * amateur gift insertion.
     */
    public boolean isBannerShown = false;//礼物背包或商城礼物列表上的轮播图已经显示了
    /**
     * Target used by setSelectGift: labelPosition indexes labels, innerLabelPosition picks a child
     * page (negative means none), and giftPosition is the adapter position to scroll to and click.
     *
     * Written by setSelectGift as the index in the filtered gift list of the matched label; -1
     * means not found.
     */
    public int giftPosition = -1;
    /**
     * Index in labels, and so the pager page, of the label holding the found gift; -1 when not
     * found.
     */
    public int labelPosition = -1;
    /**
     * 二级标签的位置
     */
    public int innerLabelPosition = -1;
    /**
     * Ids of lock-type gifts whose countDownLockTime call returned true during the current refresh
     * pass. refreshGiftList clears it first, and updateLockGifts revisits a locked gift only if
     * its id is listed here.
     */
    public List<Integer> badgeNumbers = new ArrayList<>();
    /**
     * Adds only the gap since the previous run and then moves lastActionTime to now, so time is
     * never counted twice; for example, last action at 10,000 ms and a run at 13,000 ms adds 3,000
     * ms.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            addElapsedTime(LiveGiftPublicHolder.this, System.currentTimeMillis() - getLastActionTime(LiveGiftPublicHolder.this));
            setLastActionTime(LiveGiftPublicHolder.this, System.currentTimeMillis());
            forwardRefreshGiftList(LiveGiftPublicHolder.this, false);
        }
    };
    /**
     * Reschedules itself every getRefresh_limit() ms; the loop ends when the activity is finishing
     * (no repost) or when the gift reports isStopFreeGiftTimer, which also removes pending
     * callbacks.
     */
    public Runnable freeGiftRunnable = new Runnable() {
        @Override
        public void run() {
            if (getManager().getContext().isFinishing()) return;
            GiftModel lastGift = getLastGift(LiveGiftPublicHolder.this);
            if (lastGift.isStopFreeGiftTimer()) {
                getManager().removeCallbacks(freeGiftRunnable);
            } else {
                // timeUp is read before countDown, so a tick that first reaches zero still counts
                // as not up. Progress is redrawn only when the whole-second value changed; for
                // example, 5 becoming 4 triggers a redraw, while a shorter refresh_limit that
                // leaves it at 5 does not.
                boolean isUp = lastGift.timeUp();
                int lastSecond = lastGift.getCurrentSeconds();
                lastGift.countDown();
                boolean isClickRefresh = lastSecond != lastGift.getCurrentSeconds() && !isUp;
                if (isClickRefresh) {
                    forwardUpdateLockProgress(LiveGiftPublicHolder.this, getTabPosition(LiveGiftPublicHolder.this), getSelectedChildPage(LiveGiftPublicHolder.this), lastGift, "freeGiftTime");
                }

                // Reads the field once into a local so the null check and the call use the same
                // reference.
                GiftListListener giftListListener = listener;
                if (giftListListener != null) {
                    giftListListener.onFreeGiftRefresh(getLastGift(LiveGiftPublicHolder.this));
                }
                getManager().postDelayed(this, getLastGift(LiveGiftPublicHolder.this).getRefresh_limit());
            }
        }
    };
    /**
     * Hides the lock overlay unless it is null or the activity is finishing.
     */
    public Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (getLockOverlay(LiveGiftPublicHolder.this) != null && !getManager().getContext().isFinishing()) {
                getLockOverlay(LiveGiftPublicHolder.this).setVisibility(View.GONE);
            }
        }
    };
    /**
     * Captured from giftSendListener.datas on the first gold-gift click and never replaced
     * afterwards. Later filtered lists are therefore always built from this full list rather than
     * from an earlier filtered one.
     */
    public List<LiveNumberModel> nullNumbers = null;
    /**
     * onGiftItemClick compares the clicked gift's currency with this value, so the icon swap and
     * pulse run only when the currency actually changes. onUpdateSliverEvent forces it to 2
     * without animating.
     *
     * The price methods here set this to 1, and onClick takes a separate recharge path when it
     * holds 2.
     *
     * When silver is enabled, value 2 shows the silver balance and icon; any other value shows
     * diamonds.
     */
    public int currencyType = 1; //1:钻石 2:银票
    public int limitCount = 7;
    public boolean isGuideShown = false;
    public int defaultAmount = 1;
    public Timer giftTimerHandle = null;
    public View contentView2;
    public View bottomView2;
    public View closeView2;
    public GoldNumberAdapter goldNumberAdapter;
    /**
     * setSendToOther assigns this same list object to labels, so changes to it show up directly in
     * the displayed labels.
     */
    public final List<GiftLabelModel> chatLabels = new ArrayList<>();
    public String TAG1 = "LiveGiftPublicHolder";
    /**
     * Read without a null check in sendPackGift and calcTotalPrice, so it must be set before a
     * send or a price calculation.
     *
     * Last quantity chosen through updateNumber; restoreDefaultNumber copies it back into
     * selectedNumber, so it is the value that survives a temporary reselection.
     */
    public LiveNumberModel currentNumber;
    /**
     * Used here only as the value recorded in the debug-mode send statistic.
     *
     * Reported as the value of the action_send_gift statistic in buyGift.
     */
    public int columnCount = 1;
    /**
     * Stays -1 until findLuckyGiftPosition finds a lucky gift. It then holds that gift's index
     * inside its own label's gift list, not its index in the whole panel.
     */
    public int luckyGiftPosition = -1;
    public volatile boolean loadingGiftList;
    public volatile boolean loadingPackList;
    /**
     * Starts at construction time; addLastRefreshTime moves it by a delta.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    public View delayParent;
    public SharedPreferences preferences;
    public PPImageView giftIconView;
    public ImageView numberArrowView;
    public View luckyAnchor;
    public boolean sendButtonKg = false;
    public GiftLabelModel.Filter filter;
    public boolean guildMode;
    public View emptyView2;
    public View amateurView;
    public TextView amountText;
    public LockGiftUnLockNotifyer lockNotifyer;
    /**
     * Column count for the gift grids. New grids in setGiftLabelPageData read it, and
     * updateSpanCount changes it.
     *
     * Gifts per inner page in InsidePagerAdapter; must be positive, since getCount divides by it
     * and getPageGifts multiplies the page index by it.
     */
    public int insidePageSize = 4;
    public String tipText;
    /**
     * Normal and gifto gift data load separately, so each has its own flag;
     * isSelectedGiftDataReady picks one. Both are volatile so writes from another thread are seen
     * here.
     */
    public volatile boolean giftDataReady;
    public volatile boolean giftoDataReady;
    public View sendLoadingView;
    public GiftPagerAdapter giftPagerAdapter;
    /**
     * Built lazily: ensureNumberPopup calls createNumberPopup only while this is null, so a
     * non-null popup means numberPopupView, numberListView and numberAdapter exist too.
     */
    public PopupWindow numberPopup;
    /**
     * setNumberList changes numberList in place rather than replacing it, then calls
     * notifyDataSetChanged on this adapter.
     */
    public GoldNumberAdapter numberAdapter;
    public TextView luckyRankText;
    public GiftPanel giftPanel;
    public LinearLayout bottomLayout;
    public View numberPopupView;
    public ListView numberListView;
    public GiftPanelDelegate.PanelCallback panelCallback;
    public boolean showOrWatch;
    public FrameLayout frameContainer;
    public int sourceType;
    public GiftPanelDelegate panelDelegate;
    public ItemEventListener itemEventListener;
    /**
     * Counter placed in every order id built by getOrderId; it is set from outside through
     * setOrderSerial.
     */
    public long orderSerial;
    public boolean multiLiveRoom;
    public TextView tipView;
    public boolean pkMode;
    /**
     * The four request flags are volatile, so a value written on one thread is seen by reads on
     * another without locking; volatile alone does not make a check followed by a set atomic.
     */
    public volatile boolean giftListRequesting;
    public TextView moneyView;
    public volatile boolean packListRequesting;
    public volatile boolean labelListRequesting;
    public boolean voiceLive;
    public volatile boolean goldLabelRequesting;
    public View panelContentView;
    public View panelHeaderView;
    public GiftModel selectGift;
    public boolean autoRefresh;
    public GiftListListener giftItemClickListener;
    public View popupContentView;
    public DataChangeListener notifyListener;
    public TextView titleView;
    public boolean giftSending = false;
    public boolean packMode = false;
    public boolean packOpen = false;
    /**
     * hasSelectedIndex treats only -1 as unset while isStandaloneGift treats any negative value as
     * unset; keeping -1 as the sentinel keeps the two consistent.
     */
    public int selectLabelIndex = -1;
    public boolean labelLocked = false;
    public int defaultTabIndex = -1;
    public LongSparseArray<GiftModel> allGiftMap = new LongSparseArray<>();
    public boolean landscape = false;
    public boolean visibleCounter = true;
    public boolean showPackTab = true;
    public int giftCountMode = 1;

    /**
     * pageType is set before initData so anything that initData reads sees the right mode;
     * loadLiveHints is registered against the manager's lifecycle owner instead of being called
     * here.
     */
    public LiveGiftPublicHolder(LiveManager manager, int type) {
        super(manager);
        pageType = type;

        AppExecutors.getInstance().observe(manager.getLifecycleOwner(), LiveGiftPublicHolder.this::loadLiveHints);
        initData();
    }

    /**
     * Returns false for null. Without sendToOther the answer depends only on the mode: pageType 0
     * uses shouldShowForAuthor when allMicSelected and shouldShowNormal otherwise, and the other
     * modes use shouldShowForChat. With sendToOther the mode answer is ignored and the gift must
     * pass shouldShowToOthers and isCanSendToAllUsers.
     */
    private boolean shouldIncludeGift(GiftModel gift) {
        boolean result = false;
        if (gift != null) {
            boolean shouldInclude = pageType == 0 ? allMicSelected ? gift.shouldShowForAuthor() : gift.shouldShowNormal() : gift.shouldShowForChat();
            if (!sendToOther) {
                return shouldInclude;
            }
            // True when the currently targeted rid is the room author's uid.
            boolean isAuthor = getRid() == getAuthorUid();
            if (gift.shouldShowToOthers(isAuthor, false)) {
                if (gift.isCanSendToAllUsers()) {
                    result = true;
                }
            }
            return result;
        }
        Logger3.d(logTag, "shouldInclude model is null");
        return false;
    }

    /**
     * Maps the keys to flags as written: chestClickKey to chestClicked, redpackClickKey to
     * canSendNormalGift, diamondClickKey to attached, and redpackGiftoClickKey to refreshing.
     */
    private void loadLiveHints() {
        this.liveHintPrefs = CurrentUserManager.getSharedPreferences("liveHint");
        this.chestClicked = this.liveHintPrefs.getBoolean(this.chestClickKey, false);
        this.canSendNormalGift = this.liveHintPrefs.getBoolean(this.redpackClickKey, false);
        this.attached = this.liveHintPrefs.getBoolean(this.diamondClickKey, false);
        this.refreshing = this.liveHintPrefs.getBoolean(this.redpackGiftoClickKey, false);
    }

    /**
     * Dispatches on the item type. A banner with an empty jump URL does nothing. A URL that
     * isNumeric accepts is parsed as a room id and that room is opened; a parse failure, such as a
     * value beyond long range, is only logged. Any other URL goes to actionListener as message
     * 4075 in author mode, or is opened directly otherwise.
     */
    private void onGiftItemClick2(GiftAdapterNew adapter, Object item, int position) {
        String urlOrRoomId;
        boolean isOpenRoom;
        if (item instanceof GiftBannerModel) {
            urlOrRoomId = ((GiftBannerModel) item).getJumpUrl();
            if (!TextUtils.isEmpty(urlOrRoomId)) {
                isOpenRoom = isNumeric(urlOrRoomId);
                if (isOpenRoom) {
                    try {
                        long roomId = Long.parseLong(urlOrRoomId);
                        ActivityNavigator.openLiveRoom(getManager().getContext(), roomId);
                        return;
                    } catch (Exception e) {
                        Logger3.e(e);
                        return;
                    }
                }

                if (pageType == 0 && actionListener != null) {
                    actionListener.sendMsg(4075, urlOrRoomId);
                } else {
                    ActivityNavigator.openUrl(getManager().context, urlOrRoomId);
                }
            }
        } else if (item instanceof GiftModel) {
            onGiftClick(adapter, (GiftModel) item, position);
        } else if (item instanceof PackBaseModel) {
            // Passes the adapter's item at position rather than the clicked object.
            handlePackItemClick(adapter, (PackBaseModel) adapter.getItem(position), position);
        }
    }

    /**
     * Scrolls to giftPosition and then runs the same onGiftClick path as a user tap, so the
     * selection state matches a real click; adapters of other types are ignored.
     */
    private void selectGiftInList(RecyclerView giftList, GiftModel gift) {
        giftList.smoothScrollToPosition(this.giftPosition);
        //noinspection rawtypes
        RecyclerView.Adapter adapter = giftList.getAdapter();
        if (adapter instanceof GiftAdapterNew) {
            onGiftClick((GiftAdapterNew) adapter, gift, this.giftPosition);
            Logger3.d(this.logTag, "setSelectGift onStoreListItemClick labelPosition = " + this.labelPosition);
        }
    }

    /**
     * Requires labelPosition to be a valid index into labels, or get throws. It returns quietly
     * when the label page or its gift list is not attached. The select step is posted to the
     * RecyclerView so it runs after pending layout.
     */
    private void setSelectGift(GiftModel gift) {
        GiftLabelModel labelModel = this.labels.get(this.labelPosition);
        View view = this.pagerAdapter.findLabelView(labelModel, this.labelPosition);
        Logger3.d(this.logTag, "setSelectGift view = " + view);
        if (view == null) {
            return;
        }
        RecyclerView giftList = null;
        if (this.innerLabelPosition >= 0) {
            ViewPager childPager = view.findViewById(R.id.liveGiftChildViewPager);
            // Uses the child pager only when innerLabelPosition is below the number of attached
            // child views; otherwise giftList stays null and the method returns.
            if (childPager != null && childPager.getChildCount() > 0 && this.innerLabelPosition < childPager.getChildCount()) {
                childPager.setCurrentItem(this.innerLabelPosition, false);
                View childView = childPager.getChildAt(this.innerLabelPosition);
                giftList = childView.findViewById(R.id.rvGifts);
            }
        } else {
            giftList = view.findViewById(R.id.rvGifts);
        }
        Logger3.d(this.logTag, "setSelectGift giftList = " + giftList);
        if (giftList == null) {
            return;
        }
        final RecyclerView targetList = giftList;
        targetList.post(() -> selectGiftInList(targetList, gift));
    }

    /**
     * guideView must already be set, since it is dismissed without a null check.
     */
    private void openLuckyGiftH5() {
        guideView.dismiss();
        getManager().sendMessage(getManager().obtainMessage(4075, APIConfigs.getH5LuckyGiftUrl(70)));
    }

    /**
     * Notifies the adapter's own position of the gift when it differs from modelIndex and falls
     * back to modelIndex otherwise; for example, modelIndex 3 with indexOf 5 notifies 5, and
     * indexOf -1 notifies 3. The payload lets the adapter do a partial rebind; any exception, such
     * as a failed cast, is logged.
     */
    private void notifyGiftItemChanged(RecyclerView giftList, GiftModel gift, int modelIndex, String payload) {
        try {
            if (!getManager().getContext().isFinishing()) {
                GiftAdapterNew adapter = (GiftAdapterNew) giftList.getAdapter();
                if (adapter == null || !ListUtils.isNotEmpty(adapter.getDatas())) {
                    return;
                }
                int adapterIndex = adapter.getDatas().indexOf(gift);
                int notifyIndex = (adapterIndex < 0 || adapterIndex == modelIndex) ? modelIndex : adapterIndex;
                adapter.notifyItemChanged(notifyIndex, payload);
                if (DebugUtils.isDebug()) {
                    Logger3.d(logTag, "updateGiftList lock_gift post notify adapterIndex = " + adapterIndex + " modelIndex " + modelIndex);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger3.d(logTag, "updateGiftList post error " + ex);
        }
    }

    public void bindView(View view, boolean enableSend) {
        // Views are initialized first; enableSend is stored only afterwards.
        initViews(view);
        this.enableSend = enableSend;
    }

    /**
     * Removes the first pack entry whose gift id equals the requested id and returns straight
     * away; refreshPackSort runs only when no entry matched.
     */
    public void selectPackGiftByRequest(LiveGiftRequest request) {
        for (Object obj : packList) {
            if (obj instanceof PackBaseModel) {
                PackBaseModel packModel = (PackBaseModel) obj;
                if (request.getRequestGiftId() == packModel.getGiftId()) {
                    removePackModel(packModel);
                    return;
                }
            }
        }
        refreshPackSort();
    }

    /**
     * Matches on grid id. A positive amount overwrites the stored amount; zero or less removes the
     * entry and, when no other pack entry still holds giftId, tells the listener. Removing through
     * removePackModel while the iterator is live is only done because break follows at once, so
     * next() is never called again. The pack is re-sorted in every case.
     */
    public final void updatePackListAfterBuy(String gridId, int amount, long giftId) {
        for (Iterator<Object> itor = this.packList.iterator(); itor.hasNext(); ) {
            Object obj = itor.next();
            if (obj instanceof PackBaseModel) {
                PackBaseModel packModel = (PackBaseModel) obj;
                if (TextUtils.equals(packModel.getGridId(), gridId)) {
                    if (amount > 0) {
                        packModel.setAmount(amount);
                    } else {
                        removePackModel(packModel);
                        if (!containsGiftId(giftId)) {
                            if (listener != null) {
                                listener.updatePackAmount();//包裹已无该礼物
                                Logger3.d(this.logTag, "updatePackListAfterBuy nomore gift in pack");
                            }
                        }
                    }
                    break;
                }
            }
        }
        refreshPackSort();
    }

    /**
     * Nulls each handle after cancelling, so repeated calls do nothing more; the task is
     * unregistered only when the manager is a LiveActivity.
     */
    public void releaseTimers() {
        if (giftTimer != null) {
            giftTimer.cancel();
            giftTimer = null;
        }

        if (liveTimerTask != null) {
            if (getManager() instanceof LiveActivity) {
                ((LiveActivity) getManager()).removeLiveTimerTask(liveTimerTask);
            }
            liveTimerTask = null;
        }
    }

    /**
     * Acts only when lastGift is type 16. It marks every type 16 gift in giftModels offline, which
     * must therefore be non-null, and refreshes all lists once only if something changed.
     * freshGifts is recomputed either way.
     */
    public void removeFreeGift(GiftModel lastGift) {
        boolean refresh = false;
        if (lastGift == null) {
            return;
        }
        if (16 != lastGift.getType()) {
            return;
        }

        for (GiftModel gift2 : giftModels) {
            if (gift2 != null && 16 == gift2.getType()) {
                gift2.setOnLined(false);
                refresh = true;
            }
        }

        if (refresh)
            updateAllGiftList("removeFreeGift");
        freshGifts = hasGuideGiftInList();
    }

    /**
     * Only a non-cache call marks the list as loaded. Both lists are cleared first, so each call
     * replaces the pack rather than appending. An empty or null input disables sending but still
     * adds the banner and refreshes the grid.
     */
    public void setPackGiftModels(List<PackBaseModel> models, boolean cache) {
        if (!cache) {
            isGiftListLoaded = true;
        }
        packModels.clear();
        packList.clear();
        if (ListUtils.isEmpty(models)) {
            Logger3.d(logTag, "setPackGiftModels empty");
            disableSendButton();
        } else {
            Logger3.d(logTag, "setPackGiftModels size " + models.size());
            resetSendButtonState();
            for (PackBaseModel model : models) {
                if (model instanceof PackGiftModel) {
                    // Balloon, turntable, first-recharge and magic-house items skip the giftMap
                    // lookup and are always kept.
                    if (model.isBalloonItem() || model.isTurnTableItem()) {
                        packList.add(model);
                        continue;
                    }
                    if (model.isFirstRechargeItem()) {
                        packList.add(model);
                        continue;
                    }
                    if (model.isMagicHouseItem()) {
                        packList.add(model);
                        continue;
                    }
                    GiftModel gift = giftMap.get(model.getGiftId());
                    if (gift != null) {
                        ((PackGiftModel) model).setGiftModel(gift);
                        // Author mode keeps every matched item in packList but copies into
                        // packModels only those sendable to others. Other modes keep an item only
                        // when shouldShowFroChatInPack allows it.
                        if (pageType == MODE_AUTHOR) {
                            packList.add(model);
                            if (gift.isCanSendToAllUsers() && gift.shouldShowToOthers(false, true)) {
                                packModels.add(model);
                                Logger3.d(logTag, "setPackGiftModels add to other pack list = " + model);
                            } else {
                                Logger3.d(logTag, "setPackGiftModels can not add to other pack list = " + model);
                            }
                        } else {
                            if (gift.shouldShowFroChatInPack()) {
                                packList.add(model);
                            }
                        }
                    }
                } else {
                    // Items that are not PackGiftModel are kept only in author mode.
                    if (pageType == MODE_AUTHOR) {
                        packList.add(model);
                    }
                }
            }
            // The comparator is rebuilt from the current giftMap; if sorting throws, the error is
            // logged and the lists stay in insertion order.
            try {
                packComparator = new PackBaseModel.PackGiftComparator(giftMap);
                Collections.sort(packList, packComparator);
                Collections.sort(packModels, packComparator);
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger3.d(logTag, "setPackGiftModels sort error = " + ex);
            }

            downloadPackGifts();
        }

        addBannerToPack();
        refreshGiftGrid();
    }

    /**
     * gift supplies the id to match and updateGift gets the cache check; labelIndex is used only
     * for logging. Only the first grid item, Webp or pack, with that id is redrawn, and nothing
     * happens when the view has no rvGifts or the adapter is empty.
     */
    public final void onGiftWebpDownloaded(GiftModel gift, boolean isPackGift, int labelIndex, View view, GiftModel updateGift) {
        if (updateGift instanceof WebpGiftModel) {
            ((WebpGiftModel) updateGift).checkGiftResInCache();
        }

        RecyclerView giftList = view.findViewById(R.id.rvGifts);
        if (giftList != null) {
            GiftAdapterNew giftAdapter = (GiftAdapterNew) giftList.getAdapter();
            if (giftAdapter != null && ListUtils.isNotEmpty(giftAdapter.getDatas())) {
                int childPosition = -1;
                for (int i = 0; i < giftAdapter.getDatas().size(); i++) {
                    Object o = giftAdapter.getDatas().get(i);
                    boolean downloaded = false;
                    if (o instanceof WebpGiftModel) {
                        downloaded = ((WebpGiftModel) o).getGiftId() == gift.getGiftId();
                    } else if (o instanceof PackGiftModel) {
                        downloaded = ((PackGiftModel) o).getGiftId() == gift.getGiftId();
                    }
                    if (downloaded) {
                        childPosition = i;
                        break;
                    }
                }
                if (childPosition >= 0) {
                    giftAdapter.notifyItemChanged(childPosition);
                }
                if (isPackGift) {
                    Logger3.d(logTag, "setGiftWebpDownloaded position = " + labelIndex + " ,childe position = " + childPosition + " has update item giftModel = " + updateGift);
                }
            }
        }
    }

    /**
     * Reorders only the first label and returns its new order, or 0 when there are no labels.
     */
    public int changeGiftOrder() {
        if (ListUtils.isNotEmpty(labels)) {
            Logger3.d(logTag, "gift_order changeOrderAndsortTabGiftList ");
            labels.get(0).changeOrderAndReSort();
            refreshPagerItem(0);
            return labels.get(0).getGiftOrder();
        }
        return 0;
    }

    /**
     * No-op when bannerResponse is null. For labels with children the banner lives only in the
     * first child and is refreshed through updateGiftList; other labels refresh their pager page.
     * Nulling bannerResponse makes a second call do nothing.
     */
    public final void clearGiftBanners() {
        if (bannerResponse != null) {
            for (int i = 0; i < labels.size(); i++) {
                GiftLabelModel model = labels.get(i);
                if (model.hasChildLabels()) {
                    GiftLabelModel childModel = (GiftLabelModel) model.getLabels().get(0);
                    GiftBannerModel bannerModel = childModel.getGiftBannerModel();
                    if (bannerModel != null) {
                        childModel.removeGiftBanner();
                        updateGiftList(i, 0, bannerModel, null);
                    }
                } else {
                    GiftBannerModel bannerModel = model.getGiftBannerModel();
                    if (bannerModel != null) {
                        model.removeGiftBanner();
                        refreshPagerItem(i);
                    }
                }
            }
            bannerResponse = null;
        }
    }

    /**
     * Does nothing until the pager adapter exists.
     */
    public final void refreshGiftGrid() {
        if (pagerAdapter != null) {
            refreshGiftList(true);
        }
    }

    /**
     * Scans labels in order, and child labels in order, for the first type 17 gift. For child
     * labels freeGiftIndex records the child label index, not the gift's index. When nothing
     * matches, the previous freeGift and indexes are kept, not reset. A refresh is posted unless
     * allMicSelected.
     */
    public void findFreeGift() {
        // stops at the first gift of type 17
        labelLoop:
        for (int labelIndex = 0; labelIndex < this.labels.size(); labelIndex++) {
            GiftLabelModel labelModel = this.labels.get(labelIndex);
            if (labelModel.hasChildLabels()) {
                List<GiftLabelModel> childLabels = labelModel.getLabels();
                for (int childIndex = 0; childIndex < childLabels.size(); childIndex++) {
                    GiftLabelModel childLabel = childLabels.get(childIndex);
                    List<GiftModel> childList = childLabel.getGiftModels();
                    if (RtlUtils.isNotEmpty(childList)) {
                        for (GiftModel child : childList) {
                            if (child != null && 17 == child.getType()) {
                                this.freeGift = child;
                                this.freeGiftLabelIndex = labelIndex;
                                this.freeGiftIndex = childIndex;
                                break labelLoop;
                            }
                        }
                    }
                }
            } else {
                List<GiftModel> list = labelModel.getGiftModels();
                for (GiftModel gift : list) {
                    if (gift != null && 17 == gift.getType()) {
                        this.freeGift = gift;
                        this.freeGiftLabelIndex = labelIndex;
                        this.freeGiftIndex = -1;
                        break labelLoop;
                    }
                }
            }
        }

        if (!allMicSelected)
            postGiftRefresh();
    }

    /**
     * Removes from both lists, clears the selection and unchecks the gift; sending is disabled
     * once packList is empty, and the number is reset every time.
     */
    public final void removePackModel(PackBaseModel packModel) {
        packList.remove(packModel);
        packModels.remove(packModel);

        selectedLabelIndex = -1;
        giftChecked(false);
        if (packList.size() == 0) {
            disableSendButton();
        }
        resetNum();
    }

    // 发送礼物
    public void checkGiftAndBuy(GiftModel giftModel, LiveNumberModel numberModel, String msg, boolean onNode) {
        // A null gift is only logged. A type 17 gift also records an event. A delayed red pack
        // first shows the delay holder, whose callback sends with the chosen delay flag; any other
        // gift is sent at once with the flag false.
        if (giftModel != null) {
            Logger3.d(logTag, "checkGiftAndBuy----> giftId = " + giftModel.getGiftId() + " ,giftName = " + giftModel.getName() + " ,numberModel = " + numberModel + " ,callFrom = " + msg);
            if (17 == giftModel.getType()) {
                EventTracker.onEvent("chatroom_giftlist_freegift");
            }
            if (giftModel.isDelayRedPack()) {
                getDelayPackHolder().show(isDelay -> sendDelayedGift(giftModel, numberModel, onNode, isDelay), giftModel);
            } else {
                sendGiftRequest(giftModel, numberModel, false, onNode);
            }
        } else {
            Logger3.d(logTag, "checkGiftAndBuy----> giftModel is null, numberModel = " + numberModel + " ,callFrom = " + msg);
        }
    }

    /**
     * Does nothing before the pager adapter exists or when no entry has the grid id; otherwise it
     * removes by index and refreshes.
     */
    public void removePackGiftByGridId(String gridId) {
        if (this.pagerAdapter == null) {
            return;
        }
        int index = indexOfGridId(gridId);
        if (index >= 0) {
            this.packList.remove(index);
            refreshGiftList(true);
        }
    }

    /**
     * Landscape game mode pages gifts through an inner ViewPager with indicator points; otherwise
     * they go into the RecyclerView grid.
     */
    public final void setupGiftList(View view, List list, GiftPageParams params, boolean isLoadMore) {
        if (isLandscapeGame()) {
            setInsideGifts((ViewPager) view.findViewById(R.id.vpInsideGifts), (LinearLayout) view.findViewById(R.id.llPoints), list, params, isLoadMore);
        } else {
            bindGiftPage((RecyclerView) view.findViewById(R.id.rvGifts), list, params, isLoadMore);
        }
    }

    /**
     * Considers only the first pack entry with the selected gift id and stops there. The gift is
     * unchecked only when that entry has expired relative to countdownStart while the send button
     * is enabled.
     */
    public void checkPackGiftExpired() {
        if (this.selectedGift != null && hasSelectedIndex() && ListUtils.isNotEmpty(this.packList)) {
            for (Object obj : this.packList) {
                if (obj instanceof PackBaseModel) {
                    PackBaseModel packModel = (PackBaseModel) obj;
                    if (packModel.getGiftId() == this.selectedGift.getGiftId()) {
                        if (packModel.hasExpired(this.countdownStart) && isSendButtonEnabled()) {
                            giftChecked(false);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 请求购买并赠送礼物
     */
    public void sendGiftRequest(final GiftModel giftModel, LiveNumberModel numberModel, boolean isDelay,boolean isForceSend) {
        // Three guards return silently before any request is built: an invalid context, a
        // bind-mobile dialog being shown, or a red pack that cannot be sent now, unless isDelay
        // skips that check.
        Logger3.d(TAG1, "requestBuyGift giftModel =  " + giftModel + " ,isDelay = " + isDelay + " ,getRid = " + getRid());
        if (LiveUtils.isContextInvalid(getManager().getContext())) {
            return;
        }

        //手机号验证
        if (BindMobileRightUtils.showBindDialog(getManager(), 7)) {
            return;
        }
        //红包礼物当前不能发送时直接返回
        if (giftModel.isRedPack() && !isDelay && !listener.canSendRedPack(giftModel)) {
            Logger3.d(TAG1, "requestBuyGift can not send redpack giftModel =  " + giftModel);
            return;
        }
        Logger3.d(TAG1, "requestBuyGift giftModel " + giftModel + " numberModel " + numberModel + " isDelay " + isDelay);
        // Price comes from calcTotalPrice and amount from numberModel; exactly one of the
        // sub-requests below is attached to this request.
        LiveGiftRequest request = new LiveGiftRequest(0);
        request.setFromeType(pageType);
        request.setGiftModel(giftModel);
        request.setPrice(calcTotalPrice());
        request.setSelectNum(numberModel.getAmount());
        // Branch order: produce type 5 builds a silver request, a GoldGiftModel builds a gold
        // batch, and a room that is neither multi-live nor avatar (or an avatar room in PK) builds
        // a plain mall request. Every other room builds a multi-gift request.
        if (giftModel.getProduceType() == 5) {
            sendToOther = getRid() != actionListener.getAuthorUid();
            // Scene is 16 when isForceSend is set and getPageCount() otherwise; the other branches
            // repeat this pattern with their own defaults.
            int scene = isForceSend ? 16 : getPageCount();
            // Room id is narrowed with an int cast here and in every other builder, so only its
            // low 32 bits are sent.
            GiftSilverSend.Request.Builder builder = GiftSilverSend.Request.newBuilder()
                    .setMid(getAuthorUid())
                    .setRid(getRid())
                    .setScene(scene)
                    .setGiftId(giftModel.getGiftId())
                    .setRoomId((int) getRoomId())
                    .setAmount(numberModel.getAmount())
                    .setTransactionId(getOrderId(giftModel.getGiftId()))
                    .setPkuuid(pkInfoProvider != null ? pkInfoProvider.getPkUuid() : "");
            request.setGiftSilverSendRequest(builder.build());
        } else {
            if (giftModel instanceof GoldGiftModel) {
                Logger3.d("GoldGift", "send gold gift mall request ");
                // Receivers are every mic user in all-mic mode, otherwise the single rid if it is
                // non-zero, so the list can be empty.
                List<Long> rids = new ArrayList<>();
                if (actionListener != null && actionListener.isAllMicMode()) {
                    for (LiveLianMaiModel mic : actionListener.getMicUsers()) {
                        rids.add(mic.getUid());
                    }
                } else {
                    if (getRid() != 0) {
                        rids.add(getRid());
                    }
                }
                GoldGiftModel tmp = (GoldGiftModel) giftModel;
                // For limited gold gifts the buyable count must cover receivers times amount. With
                // canBuy 5, two receivers and amount 3, 6 > 5 shows the toast and returns without
                // sending. canBuy 0 is always rejected.
                if (tmp.isLimitGoldGift()) {
                    int k = tmp.getCanBuy();
                    if (k == 0 || k < rids.size() * numberModel.getAmount()) {
                        String tips = StringFormatter.format(getManager().getString(R.string.ludo_gift_limit_tips_170), k);
                        getManager().showToastShort(tips);
                        return;
                    }
                }
                // Type 100 is set only on the gold path; the other paths keep the value given to
                // the constructor.
                request.setType(100);
                int scene = isForceSend ? 16 : getPageCount();
                request.setGoldGiftRequest(MallMultiGoldGiftBatchSend.Request.newBuilder()
                        .setMid(getAuthorUid())
                        .addAllRids(rids)
                        .setScene(scene)
                        .setGiftId(giftModel.getGiftId())
                        .setRoomId((int) getRoomId())
                        .setGold(giftModel.getPrice())
                        .setClientType("Android")
                        .setAmount(numberModel.getAmount())
                        .setTransactionId(getOrderId(giftModel.getGiftId()))
                        .build());
            } else if (!isMultiLiveRoom() && (!isAvatarLiveRoom() || isPkMode())) {
                //判断是否为普通直播间
                int scene = 16;
                // Plain-room scene: 16 when forced, 1 when pageType is 1, otherwise the page
                // count.
                if (!isForceSend) {
                    if (pageType == 1) {
                        scene = 1;
                    } else {
                        scene = getPageCount();
                    }
                }
                MallGiftSend.Request.Builder builder = MallGiftSend.Request.newBuilder()
                        .setPkuuid(pkInfoProvider != null ? pkInfoProvider.getPkUuid() : "")
                        .setRid(getRid())
                        .setRoomId((int) getRoomId())
                        .setScene(scene)
                        .setGiftId(giftModel.getGiftId())
                        .setAmount(numberModel.getAmount())
                        .setIsDelay(isDelay)
                        .setTransactionId(getOrderId(giftModel.getGiftId()));
                request.setMallRequest(builder
                        .build());
            } else {
                // Multi or avatar room: 16 when forced, otherwise getScene with 3 for voice live
                // and 6 for other rooms.
                int scene = 16;
                if (!isForceSend) {
                    scene = getScene(isVoiceLive() ? 3 : 6);
                }

                // All-mic mode clears sendToOther, resets the receiver uid to 0 and sends one
                // batch to every mic user. It also saves click and receiver-count statistics, plus
                // a host event when allMicSelected is set.
                if (actionListener != null && actionListener.isAllMicMode()) {
                    sendToOther = false;
                    actionListener.setReceiverUid(0L);
                    List<Long> rids = new ArrayList<>();
                    for (LiveLianMaiModel mic : actionListener.getMicUsers()) {
                        rids.add(mic.getUid());
                    }
                    // mid falls back to 0 when roomInfo is null; the same applies in the
                    // single-receiver request below.
                    request.setMultiSendAllRequest(MallMultiGiftBatchSend.Request.newBuilder()
                            .addAllRids(rids)
                            .setRoomId((int) getRoomId())
                            .setPkuuid(pkInfoProvider != null ? pkInfoProvider.getPkUuid() : "")
                            .setScene(scene)
                            .setGiftId(giftModel.getGiftId())
                            .setAmount(numberModel.getAmount())
                            .setMid(roomInfo != null ? roomInfo.getUid() : 0L)
                            .setTransactionId(getOrderId(giftModel.getGiftId()))
                            .build());
                    ClientStatisticsReporter.saveEvent("action_chatroom_click_allmic_send");
                    ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("action_chatroom_allmic_rid_count").buildKey1(String.valueOf(rids.size())));
                    if (allMicSelected && actionListener.isHost()) {
                        ClientStatisticsReporter.saveEvent(PPLiveMobConstant.INSTANCE.getHost_gift_send_all_mic());
                    }
                } else {
                    // Single receiver: the receiver uid is pushed to actionListener before the
                    // request is built, so it already matches getRid() when the request goes out.
                    sendToOther = getRid() != actionListener.getAuthorUid();
                    actionListener.setReceiverUid(getRid());
                    Logger3.d(TAG1, "send gift \u8d60\u9001\u793c\u7269,\u6536\u793c\u4ebauid = " + getRid() + ",isSendToOther \u662f\u5426\u4e3a\u8d60\u9001\u7ed9\u4ed6\u4eba = " + sendToOther);
                    request.setMultiSendRequest(MallMultiGiftSend.Request.newBuilder()
                            .setRid(getRid())
                            .setRoomId((int) getRoomId())
                            .setPkuuid(pkInfoProvider != null ? pkInfoProvider.getPkUuid() : "")
                            .setScene(scene)
                            .setGiftId(giftModel.getGiftId())
                            .setAmount(numberModel.getAmount())
                            .setIsDelay(isDelay)
                            .setMid(roomInfo != null ? roomInfo.getUid() : 0L)
                            .setTransactionId(getOrderId(giftModel.getGiftId()))
                            .build());
                }

            }
        }

        // Key "0" marks a plain room and "1" a multi or avatar room, so an avatar room in PK
        // reports "1" even though it took the plain mall path.
        if (allMicSelected) {
            ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId(PPLiveMobConstant.INSTANCE.getHost_gift_send()).buildKey1(!isMultiLiveRoom() && !isAvatarLiveRoom() ? "0" : "1"));
        }
        if (listener != null) {
            listener.setSendToOtherData(request);
        }
        Logger3.d(TAG1, "requestBuyGift = " + request);
        // Dispatch goes through the manager's message queue; this holder does not call the network
        // itself.
        getManager().sendMessage(getManager().obtainMessage(1013, request));
    }

    public final void downloadPackGifts() {
        // Skips local-icon, first-recharge and magic-house items. A pack id missing from giftMap
        // gives a null lookup, and that null is passed on as is.
        for (Object model : packList) {
            if (model instanceof PackGiftModel) {
                if (!((PackGiftModel) model).isLocalIcon() && !((PackGiftModel) model).isFirstRechargeItem() && !((PackGiftModel) model).isMagicHouseItem()) {
                    GiftModel giftModel = giftMap.get(((PackGiftModel) model).getGiftId());
                    GiftResourceUtils.INSTANCE.dealGiftDownload(giftModel, true, true);
                }
            }
        }
    }

    /**
     * 购买对应的礼物
     *
     * @param giftModel
     * @param isDelay
     */
    public void buyGift(GiftModel giftModel, boolean isDelay) {
        // A fresh default quantity is pushed to updateNumber only the first time; later calls
        // reuse whatever defaultNumber holds.
        if (defaultNumber == null) {
            defaultNumber = new LiveNumberModel();
            defaultNumber.setAmount(1);
            updateNumber(defaultNumber);
        }
        checkGiftAndBuy(giftModel, defaultNumber, "requestBuyGift", isDelay);
    }

    public final void refreshGiftAdapters(View gView) {
        // Landscape game mode keeps gifts in an inner ViewPager, and only its currently created
        // child pages are walked. Otherwise the single rvGifts list is used. Only GiftAdapterNew
        // adapters are refreshed.
        if (isLandscapeGame()) {
            ViewPager viewPager = gView.findViewById(R.id.vpInsideGifts);
            if (viewPager != null && viewPager.getChildCount() > 0) {
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    View childView = viewPager.getChildAt(i);
                    RecyclerView recyclerView = childView.findViewById(R.id.rvGifts);
                    if (recyclerView != null) {
                        if (recyclerView.getAdapter() instanceof GiftAdapterNew) {
                            ((GiftAdapterNew) recyclerView.getAdapter()).refreshData();
                        }
                    }
                }
            }
        } else {
            RecyclerView recyclerView = gView.findViewById(R.id.rvGifts);
            if (recyclerView != null) {
                if (recyclerView.getAdapter() instanceof GiftAdapterNew) {
                    ((GiftAdapterNew) recyclerView.getAdapter()).refreshData();
                }
            }
        }
    }

    /**
     * 判断data 里面 是否包含该礼物
     *
     * @param model the model
     * @return boolean
     */
    public final boolean containsGift(GiftModel model) {
        // Matches by gift id and goes one level into child labels. It uses the unfiltered gift
        // lists, so a gift hidden by getLabelFilter still counts as contained, unlike in
        // setSelectGift.
        if (ListUtils.isNotEmpty(labels)) {
            for (GiftLabelModel labelModel : labels) {
                if (labelModel.hasChildLabels()) {
                    for (GiftLabelModel labels : labelModel.getLabels()) {
                        for (GiftModel giftModel : labels.getGiftModels()) {
                            if (giftModel.getGiftId() == model.getGiftId()) {
                                return true;
                            }
                        }
                    }
                } else {
                    for (GiftModel giftModel : labelModel.getGiftModels()) {
                        if (giftModel.getGiftId() == model.getGiftId()) {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * 设置对应的礼物信息
     *
     * @param labelId the label id
     * @param giftId  the gift id
     */
    public void setSelectGift(int labelId, int giftId) {
        Logger3.d(TAG1, "setSelectGift giftId = " + giftId + " labelId = " + labelId + " ,selectedModel = " + selectedGift);
        // Already showing this gift, so neither the pager nor the positions change.
        if (selectedGift != null && selectedGift.getGiftId() == giftId) {
            //已经选到了要的礼物
            Logger3.d(TAG1, "setSelectGift return ");
            return;
        }
        if (RtlUtils.isNotEmpty(labels)) {
            // Positions are reset before the search so a stale match cannot be read. If the id is
            // unknown the method returns with them all at -1 and the pager unmoved.
            giftPosition = -1;
            labelPosition = -1;
            innerLabelPosition = -1;
            GiftModel tempGift = getGiftById(giftId);
            if (tempGift == null) {
                return;
            }
            for (int i = 0; i < labels.size(); i++) {
                GiftLabelModel labelModel = labels.get(i);
                // Child labels are searched in order and the first online match wins. For example,
                // a match at filtered index 4 of child 1 under label 2 gives labelPosition 2,
                // innerLabelPosition 1 and giftPosition 4.
                if (labelModel.hasChildLabels()) {
                    //有子标签的
                    List<GiftLabelModel> innerlabels = labelModel.getLabels();
                    for (int j = 0; j < innerlabels.size(); j++) {
                        GiftLabelModel innerLabelModel = innerlabels.get(j);
                        List<GiftModel> innerGifts = innerLabelModel.getGiftModels(getLabelFilter());
                        if (RtlUtils.isNotEmpty(innerGifts)) {
                            for (int z = 0; z < innerGifts.size(); z++) {
                                GiftModel giftModel = innerGifts.get(z);
                                if (giftModel.isOnLined() && giftModel.getGiftId() == giftId) {
                                    giftPosition = z;
                                    break;
                                }
                            }
                        }
                        // giftPosition doubles as the found flag; it is only ever set on a match,
                        // so -1 means keep searching.
                        if (giftPosition >= 0) {
                            innerLabelPosition = j;
                            break;
                        }

                    }

                } else {
                    List<GiftModel> totalGifts = labelModel.getGiftModels(getLabelFilter());
                    for (int j = 0; j < totalGifts.size(); j++) {
                        GiftModel giftModel = totalGifts.get(j);
                        if (giftModel.isOnLined() && giftModel.getGiftId() == giftId) {
                            giftPosition = j;
                            break;
                        }
                    }
                }
                if (giftPosition >= 0) {
                    labelPosition = i;
                    break;
                }
            }
            Logger3.d("gift_list", "setSelectGift labelPosition " + labelPosition + " giftPosition " + giftPosition + " labelId " + labelId + " giftId " + giftId);
            // On a match the pager jumps without animation, and the GiftModel overload of
            // setSelectGift is called 500 ms later to do the actual selection. labelId is only
            // logged.
            if (labelPosition >= 0 && giftPosition >= 0) {
                giftViewPager.setCurrentItem(labelPosition, false);
                GiftModel selectId = tempGift;
                getManager().postDelayed(() -> setSelectGift(selectId), 500L);
                return;
            }

        }
        // Reached when labels is empty or the gift is not online in any filtered list; the pager
        // falls back to page 0.
        giftViewPager.setCurrentItem(0, false);

    }

    /**
     * 隐藏礼物列表
     */
    public void dismissGiftView() {
        if (enableSend) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else {
            if (containerLayout != null && bottomView2 != null) {
                containerLayout.setVisibility(View.GONE);
                bottomView2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 重置所有的selected的位置
     */
    public final void resetAllSelectedPosition() {
        if(selectedGift == null){
            Logger3.d(TAG1,"resetAllSelectedPosition selectedModel is null so return ");
            return;
        }
        // Stops as soon as labels has fewer entries than the adapter has pages. Pages whose view
        // findLabelView cannot find are skipped.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (labels.size() <= i) {
                return;
            }
            GiftLabelModel labelModel = labels.get(i);
            View mView = pagerAdapter.findLabelView(labelModel, i);
            if (mView != null) {
                // Each page gets fresh params with its own index and start 0; the pack label takes
                // getDisplayGifts instead of its own list.
                GiftPageParams params = new GiftPageParams(labelModel.getId(), isFirstPage, i, 0, false);
                if (labelModel.hasChildLabels()) {
                    selectChildLabel(mView, labelModel, params, true,"resetAllSelectedPosition");
                } else {
                    List giftModels = labelModel.getId() == GiftLabelModel.ID_PACK ? getDisplayGifts() : labelModel.getGiftModels(getLabelFilter());
                    setupGiftList(mView, giftModels, params,true);
                }
            }
        }
    }

    /**
     * <pre>
     *     统计送礼最高区间
     * </pre>
     */
    public void trackSendGiftValue(GiftModel giftModel) {
        if (giftModel != null) {
            // Prices are ints: 10 to 200 tracks value10, 201 to 999 tracks value201, 1000 and up
            // tracks value1000, and below 10 tracks nothing.
            if (giftModel.getPrice() >= 10 && giftModel.getPrice() <= 200) {
                EventTracker.track("user_sendgiftvalue10");
            } else if (giftModel.getPrice() > 200 && giftModel.getPrice() <= 999) {
                EventTracker.track("user_sendgiftvalue201");
            } else if (giftModel.getPrice() >= 1000) {
                EventTracker.track("user_sendgiftvalue1000");
            }
        }

    }

    /**
     * 重新倒计时
     */
    public void resetFreeGift() {
        // freeGift is used without a null check, so this must only run once a free gift is set;
        // the listener is told before the gift list refreshes.
        freeGift.resetCountDown();
        if (listener != null) {
            listener.resetFreeGiftData(freeGift);
        }
        postGiftRefresh();
    }

    /**
     * 记录情景化礼物的位置，横幅未展示时从标签中移除
     */
    public final void filterAmateurGift(GiftLabelModel labelModel){
        try {
            List<GiftModel> giftModels = labelModel.getGiftModels();
            if (giftModels != null && giftModels.size() > 0) {
                int index = -1;
                Iterator<GiftModel> iterator = giftModels.iterator();
                while (iterator.hasNext()) {
                    // index counts every element returned by next(), so it is the gift's position
                    // in the list as it was before any removal.
                    index++;
                    GiftModel giftModel = iterator.next();
                    if (giftModel.isAmateurGift()) {
                        AmateurGiftPositionInfo positionInfo = new AmateurGiftPositionInfo();
                        positionInfo.setLabelId(labelModel.getId());
                        positionInfo.setIndex(index);
                        positionInfo.setGiftModel(giftModel);
                        amateurGiftPositions.put(labelModel.getId(), positionInfo);
                        if (!isBannerShown){
                            // Removing through the iterator keeps the loop valid; the gift id list
                            // is trimmed as well so both lists stay in step.
                            iterator.remove();
                            List<Integer> giftIds = labelModel.getGiftIds();
                            if (giftIds != null && giftIds.size() > 0) {
                                // Integer.valueOf makes this call remove(Object) by value rather
                                // than remove(int) by index.
                                giftIds.remove(Integer.valueOf(giftModel.getGiftId()));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a null amateurGiftPositions when this is called before
            // filterAndRemoveAmateurGift, is only logged. Removals already made stay in place.
            Logger3.d(TAG1, "filterAndRemoveAmateurGift---->" + " " + e);
        }
    }

    public final void showNormalLayout() {
        if (pageType == 0) {
            // Only bottomView is null-checked; closeView2 and comboView must also exist when it
            // does.
            if (bottomView != null) {
                bottomView.setVisibility(View.VISIBLE);
                closeView2.setVisibility(View.VISIBLE);
                comboView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置是否赠送给其他人
     */
    public void setSendToOther(boolean sendToOther, boolean resetViewPager) {
        this.sendToOther = sendToOther;
        // The pager jumps to the default page only when sending to someone else and resetViewPager
        // is set.
        if (sendToOther && resetViewPager) {
            giftViewPager.setCurrentItem(getDefaultPageIndex(), false);
            selectLabel(getDefaultPageIndex());
        }
        // Labels switch to chatLabels only on page type 0 for a receiver other than the author;
        // nothing here switches them back. The adapter and pages are refreshed in every case.
        if (pageType == 0 && this.sendToOther && getRid() != getAuthorUid()) {
            labels = chatLabels;
            refreshLabelData();
            Logger3.d(TAG1, "setSendToOther use sendToOtherList data size =" + chatLabels.size());
        }
        notifyAdapter();
        refreshPages("setSendToOther");
        Logger3.d(TAG1, "setSendToOther sendToOther = " + sendToOther + " ,resetViewPager = " + resetViewPager + ",getRid = " + getRid() + ",getAuthorUid = " + getAuthorUid());
    }

    /**
     * 处理所有标签（含子标签）中的情景化礼物
     */
    public final void filterAndRemoveAmateurGift(List<GiftLabelModel> labels) {
        Logger3.d(TAG1, "filterAndRemoveAmateurGift---->" + " " + "amateurGiftPositionInfoArray = " + amateurGiftPositions);
        // Creates the position map before any filtering; child labels are handled one level deep.
        if (amateurGiftPositions == null) {
            amateurGiftPositions = new SparseArray<>();
        }
        for (int i = 0; i < labels.size(); i++) {
            GiftLabelModel labelModel = labels.get(i);
            if (labelModel.hasChildLabels()) {
                //如果有子标签
                for (GiftLabelModel innerLabels : labelModel.getLabels()) {
                    filterAmateurGift(innerLabels);
                }
            } else {
                filterAmateurGift(labelModel);
            }
        }
    }

    /**
     * 恢复初始状态,返回状态的时候需要重置所有的选中状态
     */
    public void resetStatus() {
        Logger3.d(TAG1, "resetStatus");
        selectedLabelIndex = -1;
        // Must run before selectedGift is cleared, because resetAllSelectedPosition returns early
        // when selectedGift is null.
        resetAllSelectedPosition();
        selectedGift = null;
        resetNum();
        giftChecked(false);
        showNormalLayout();
    }

    /**
     * 支付受限时按礼物价格限制可选数量
     */
    public final void limitNumberModels(GiftModel giftModel) {
        // Does nothing unless pay is limited and a gift is given. For example, a price of 300
        // keeps amounts up to 52, and 100 keeps amounts up to 99. At 350 or more the number choice
        // is disabled and the list is left empty. numberList must be set.
        if (isPayLimited()) {
            if (giftModel != null) {
                if (limitedNumberModels == null) {
                    limitedNumberModels = new ArrayList<>();
                } else {
                    if (limitedNumberModels.size() > 0) {
                        limitedNumberModels.clear();
                    }
                }

                int k = giftModel.getPrice();
                int maxNum;
                if (k >= 350) {
                    setGiftNumsEnabled(false);
                    return;
                } else if (k > 210) {
                    maxNum = 52;
                } else {
                    maxNum = 99;
                }
                for (LiveNumberModel liveNumberModel : numberList) {
                    if (liveNumberModel.amount <= maxNum) {
                        limitedNumberModels.add(liveNumberModel);
                    }
                }
                createNumberPopup(limitedNumberModels);
            }
        }
    }

    public final boolean isPayLimited() {
        try {
            // Any exception along this chain of calls is logged and treated as not limited.
            return ProfileConfigHelper.getInstance().getBuilder().getPayLimitCallBack().isLimitPay();
        } catch (Exception e) {
            Logger3.error(e);
            return false;
        }
    }

    public final void scrollToSelectedPosition(GridLayoutManager layoutManager, RecyclerView rv) {
        // With first visible 4, last 11 and index 7, the child at 7 - 4 = 3 is scrolled by its top
        // offset so it moves to the top. Indexes at or before first, or after last, use
        // scrollToPosition instead.
        if (lastSelectedIndex != -1) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (lastSelectedIndex <= first) {
                //当要置顶的项在当前显示的第一个项的前面时
                rv.scrollToPosition(lastSelectedIndex);
            } else if (lastSelectedIndex <= last) {
                //当要置顶的项已经在屏幕上显示时
                View view = rv.getChildAt(lastSelectedIndex - first);
                int top = view.getTop();
                rv.scrollBy(0, top);
            } else {
                //当要置顶的项在当前显示的最后一项的后面时
                rv.scrollToPosition(lastSelectedIndex);
            }
        }
    }

    public boolean isSpecialGiftSelected() {
        // True only when a gift is selected and its type code is 13. With no selection it returns
        // false and does not throw.
        return selectedGift != null && selectedGift.getType() == 13;
    }

    /**
     * Looks only at the first label. If that label has no child labels, its grid is searched
     * directly. Otherwise child labels are searched in order until one holds a lucky gift. When a
     * grid with a GridLayoutManager is found, the method scrolls to the selected position and
     * shows the guide. Any exception is caught and logged, so a failure here never reaches the
     * caller.
     */
    public void findLuckyGiftPosition(boolean isGiftAll) {//是否是全部礼物列表
        try {
            // Only runs for pageType 0, outside the all-gifts list and landscape game mode, and
            // only when the pager is ready with more than one page.
            if (pageType != 0 || isGiftAll || isLandscapeGame() || !isPagerReady() ||
                    pagerAdapter.getCount() <= 1) {
                return;
            }

            List<GiftLabelModel> labels = getLabels();
            if (ListUtils.isNotEmpty(labels)) {
                GiftPageParams tag = null;
                GiftLabelModel model = labels.get(0);

                // The first label's page may not be created yet. In that case there is nothing to
                // scroll.
                View pagerView = pagerAdapter.findLabelView(model, 0);
                if (pagerView == null) {
                    return;
                }
                RecyclerView rv = null;
                GiftModel luckyGift = null;
                if (!model.hasChildLabels()) {
                    tag = pagerAdapter.buildGiftTag(model, 0);
                    List<GiftModel> giftModels = model.getGiftModels(getLabelFilter());
                    for (int j = 0; j < giftModels.size(); j++) {
                        GiftModel gift = giftModels.get(j);
                        // The first lucky gift wins. For a list [normal, normal, lucky, lucky],
                        // luckyGiftPosition becomes 2 and the loop stops.
                        if (gift.getType() == 30) { // 幸运礼物
                            luckyGiftPosition = j;
                            luckyGift = gift;
                            rv = pagerView.findViewById(R.id.rvGifts);
                            break;
                        }
                    }
                } else {
                    ViewPager childViewPager = pagerView.findViewById(R.id.liveGiftChildViewPager);
                    if (childViewPager == null) {
                        return;
                    }
                    // Index of the child label that holds the lucky gift. It stays -1 if none
                    // does, and then no grid is looked up.
                    int index = -1;
                    List<GiftLabelModel> labelModels = model.getLabels();
                    for (int i = 0; i < labelModels.size(); i++) {
                        GiftLabelModel labelModel = labelModels.get(i);
                        List<GiftModel> giftModels = labelModel.getGiftModels(getLabelFilter());
                        if (RtlUtils.hasItems(giftModels)) {
                            for (int j = 0; j < giftModels.size(); j++) {
                                GiftModel gift = giftModels.get(j);
                                if (gift.getType() == 30) { // 幸运礼物
                                    luckyGiftPosition = j;
                                    luckyGift = gift;
                                    index = i;
                                    tag = pagerAdapter.buildGiftTag(labelModel, index);
                                    break;
                                }
                            }
                        }
                        // Stops the outer loop once the inner loop has found a match, so later
                        // child labels cannot overwrite the result.
                        if (index >= 0) {
                            break;
                        }
                    }

                    // The child view at the label's index is used as that label's page. If fewer
                    // children than that exist, rv stays null and nothing scrolls, although
                    // luckyGiftPosition has already been updated.
                    if (index >= 0 && index < childViewPager.getChildCount()) {
                        View contentView = childViewPager.getChildAt(index);
                        rv = contentView.findViewById(R.id.rvGifts);
                    }
                }

                // Scrolling and the guide need a grid layout manager. Any other layout leaves the
                // view untouched.
                if (rv != null && rv.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager rlm = (GridLayoutManager) rv.getLayoutManager();
                    lastSelectedIndex = luckyGiftPosition;
                    scrollToSelectedPosition(rlm, rv);
                    showLuckyGuideForPosition(rlm, tag, rv, luckyGift);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger3.debug(logTag, "findLuckyGiftPosition error = " + ex);
        }
    }

    /**
     * Sends the selected backpack item. Gift items become a LiveGiftRequest posted as message
     * 1013, and prop-grid items are posted unchanged as message 4051. The method exits silently
     * when live is blocked, when the bind-mobile dialog is shown instead, or when nothing is
     * selected.
     */
    public void sendPackGift() {
        if (LiveUtils.isLiveBlocked(getManager().getContext())) {
            return;
        }
        if (DebugUtils.isDebugMode()) {
            ClientStatisticsReporter.saveStatistics("action_send_gift", columnCount);
        }
        if (BindMobileRightUtils.showBindDialog(getManager(), 7)) {
            return;
        }
        PackBaseModel packModel = getSelectedPackItem();
        Logger3.debug(logTag, "sendPackGift packModel = " + packModel +
                " ,selectedNumModel = " + currentNumber + " ,getRid = " + getRid());
        if (packModel == null) {
            return;
        }
        if (packModel instanceof PackGiftModel) {//礼物
            GiftModel giftModel = giftMap.get(packModel.getGiftId());

            // The lucky-gift send event is recorded only on pageType 0, and only when the id
            // resolves in giftMap to a type-30 gift.
            if (pageType == 0 && giftModel != null && giftModel.getType() == 30) {
                ClientStatisticsReporter.saveEvent("action_live_gift_lucky_giving");
            }

            LiveGiftRequest request = new LiveGiftRequest(1, 0);
            request.setGiftModel(giftModel);
            // The total from calcTotalPrice is replaced by the unit price whenever giftMap holds
            // the gift. The total survives only when the lookup fails. For example, amount 10 at
            // price 5 first sets 50, then 5.
            request.setPrice(calcTotalPrice());
            if (giftModel != null) {
                request.setPrice(giftModel.getPrice());
            }
            // Throws NullPointerException if currentNumber was never set.
            request.setSelectNum(currentNumber.getAmount());

            // Multi-mic mode sends one batch request to every mic user. The single target rid is
            // cleared to 0 first.
            if (actionListener != null && actionListener.isMultiMode()) {
                // 连麦模式下
                sendToOther = false;
                actionListener.setRid(0L);
                List<Long> micRids = new ArrayList();
                for (LiveLianMaiModel micTmpModel : actionListener.getMicList()) {
                    micRids.add(micTmpModel.getUid());
                }
                // The pk uuid falls back to an empty string and mid falls back to 0, because
                // protobuf builders reject null values. The long roomId is cast to int, so values
                // above the int range wrap.
                PackMultiGiftBatchSend.Request.Builder builder = PackMultiGiftBatchSend.Request.newBuilder()
                        .addAllRids(micRids)
                        .setRoomId((int) getRoomId())
                        .setPkuuid(pkInfoProvider != null ? pkInfoProvider.getPkUuid() : "")
                        .setScene(resolveStyle(6))
                        .setGiftId(((PackGiftModel) packModel).getGiftModel().getGiftId())
                        .setAmount(currentNumber.getAmount())
                        .setMid(roomInfo != null ? roomInfo.getUid() : 0L)
                        .setTransactionId(getOrderId(((PackGiftModel) packModel).getGiftModel().getGiftId()));
                request.setPackMultiGiftBatchRequest(builder.build());
                request.setRequestPackGridId(packModel.getGridId());
                //统计
                if (allMicSelected && actionListener.isAllMicSelected())
                    ClientStatisticsReporter.saveEvent(PPLiveMobConstant.INSTANCE.getHost_gift_send_all_mic());
                if (actionListener.isAllMicSelected()) {
                    ClientStatisticsReporter.saveEvent("action_chatroom_click_allmic_send_bag");
                }
                ClientStatisticsReporter.INSTANCE.saveStatistics(
                        new ClientStatisticsModel()
                                .buildEventId("action_chatroom_allmic_rid_count")
                                .buildKey1(String.valueOf(micRids.size()))
                );

            } else {
                // 连麦结束 or 未连麦模式下
                if (actionListener != null) {
                    // With no actionListener, sendToOther keeps its previous value.
                    sendToOther = getRid() != actionListener.getAuthorUid();
                }
                // The scene is resolveStyle(1) for pageType 1, and resolveStyle(getPageCount())
                // otherwise.
                PackGiftSend.Request.Builder builder = PackGiftSend.Request.newBuilder()
                        .setRid(getRid())
                        .setRoomId((int) getRoomId())
                        .setScene(resolveStyle(pageType == 1 ? 1 : getPageCount()))
                        .setGiftId(packModel.getGiftId())
                        .setAmount(currentNumber.getAmount())
                        .setTransactionId(getOrderId(packModel.getGiftId()));
                // Skipped when null, because protobuf setters throw on null.
                if (packModel.getGridId() != null) {
                    builder.setGridId(packModel.getGridId());
                }
                // The single-PK uuid is set first. If a multi-PK is also active, its uuid is set
                // later and overwrites it.
                if (RoomInfoManager.INSTANCE.isPking()) {
                    if (RoomInfoManager.INSTANCE.getPkStatus() != null) {
                        String pkUuid = RoomInfoManager.INSTANCE.getPkStatus().getUuid();
                        if (pkUuid != null) builder.setPkuuid(pkUuid);
                    }
                }
                if (RoomInfoManager.INSTANCE.isMultiPking()) {
                    if (RoomInfoManager.INSTANCE.getMultiPk().getPkInfo().getPkStatus() != null) {
                        String pkUuid = RoomInfoManager.INSTANCE.getMultiPk().getPkInfo().getPkStatus().getMultiPkUuid();
                        if (pkUuid != null) builder.setPkuuid(pkUuid);
                    }
                }
                request.setPackRequest(builder.build());
            }
            Logger3.debug("giftBuy", "" + "sendPackGift " + request);
            // The listener receives the request before the message is posted.
            if (listener != null) {
                listener.setSendToOtherData(request);
            }
            getManager().sendMessage(getManager().obtainMessage(1013, request));

        } else if (packModel instanceof PackProGridModel) {
            getManager().sendMessage(getManager().obtainMessage(4051, packModel));
        }
    }

    /**
     * 跟gridId寻找背包位置
     */
    public final int indexOfGridId(String gridId) {
        // Returns -2 when there is nothing to search (empty gridId or empty list), -1 when no item
        // matches, and otherwise the first matching index. Callers can therefore tell "cannot
        // search" apart from "not found".
        if (TextUtils.isEmpty(gridId)) return -2;
        if (ListUtils.isEmpty(packList)) return -2;
        int index = -1;
        for (int i = 0; i < packList.size(); i++) {
            Object giftModel = packList.get(i);
            if (giftModel instanceof PackBaseModel) {
                PackBaseModel packModel = (PackBaseModel) giftModel;
                if (TextUtils.equals(packModel.getGridId(), gridId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Linear scan that stops at the first backpack item with this gift id. An empty list gives
     * false.
     */
    public final boolean containsGiftId(long giftId) {
        if (ListUtils.isNotEmpty(packList)) {
            for (Object giftModel : packList) {
                if (giftModel instanceof PackBaseModel) {
                    PackBaseModel packModel = (PackBaseModel) giftModel;
                    if (packModel.getGiftId() == giftId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Inflates the check box layout, builds and shows the dialog, styles it, then aligns the check
     * box row with the message text. Any exception returns null, so callers must allow for a null
     * dialog.
     */
    public final AlertDialog showCheckBoxDialog(int title, int message, int checkboxText, int okText,
                                           DialogInterface.OnClickListener onClick, CompoundButton.OnCheckedChangeListener listener) {

        try {
            View checkBoxView = View.inflate(getManager().getContext(), R.layout.check_box, null);
            final CheckBox checkBox = checkBoxView.findViewById(R.id.checkBox);
            checkBox.setText(checkboxText);
            LinearLayout linearLayout = checkBoxView.findViewById(R.id.llCheckBox);

            checkBox.setOnCheckedChangeListener(listener);

            AlertDialog dialog = new AlertDialog.Builder(getManager().getContext(), R.style.dialog)
                    .setMessage(getManager().getContext().getString(message))
                    .setTitle(getManager().getContext().getString(title))
                    .setView(checkBoxView)
                    .setPositiveButton(getManager().getContext().getString(okText), onClick).create();

            dialog.show();
            new DialogHelper(getManager().getContext()).applyTo(dialog);
            // Runs after show(), when the dialog window holds the message view. The row takes that
            // view's left padding so the check box lines up with the text.
            linearLayout.setPadding(dialog.getWindow().findViewById(android.R.id.message).getPaddingLeft(), 0, 0, 0);
            return dialog;
        } catch (Exception ex) {
        }
        return null;
    }

    // 重新投递免费礼物刷新任务
    public void postGiftRefresh() {
        if (freeGift != null && pageType == 0) {
            // Removing the runnable before posting keeps at most one queued copy, so repeated
            // calls restart the refresh instead of stacking it.
            getManager().removeCallbacks(freeGiftRunnable);
            getManager().post(freeGiftRunnable);
        }
    }

    /**
     * 正常礼物弹出的面板礼物是否正在使用
     *
     * @return isNormalStoreGiftSelected
     */
    public boolean isNormalStoreGiftSelected() {
        Logger3.debug(logTag, "isNormalStoreGiftSelected packSelectedGiftIndex " + selectedLabelIndex + " selectedModel" + selectedGift);
        // True only when no label index is set, a gift is selected, and its type code is not 24.
        if (selectedLabelIndex < 0 && selectedGift != null && selectedGift.getType() != 24) {
            return true;
        }
        return false;
    }

    /**
     * 合并礼物map
     */
    public void mergeGiftMap(LongSparseArray<GiftModel> giftMap) {
        // A null argument is ignored. If this map is null or empty, the caller's array is adopted
        // by reference, so later writes to either one are seen by both. Otherwise entries are
        // copied in, and an incoming value replaces an existing value under the same gift id.
        if (giftMap != null) {
            if (this.giftMap == null || this.giftMap.size() == 0) {
                this.giftMap = giftMap;
            } else {
                for (int i = 0; i < giftMap.size(); ++i) {
                    this.giftMap.put(giftMap.keyAt(i), giftMap.get(giftMap.keyAt(i)));
                }
            }
        }

    }

    /**
     * Shows nothing when no gift is selected. Cancel only marks the chest as clicked. OK sends the
     * selected gift first and then marks it.
     */
    public void showChestHint() {
        if (selectedGift == null) {
            return;
        }
        getManager().showAlert(getManager().getString(R.string.hint), StringFormatter.format(getManager().getString(R.string.live_gift_chest_hint), selectedGift.getName()),
                getManager().getString(R.string.cancel), getManager().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        markChestClicked();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendSelectedGift("showChestHint");
                        markChestClicked();
                    }
                });
    }

    /**
     * Skipped once the hidden flag is stored. The OK button saves that flag only when isBusy(this)
     * is true. Each check box change is passed to setInitFlag.
     */
    public final void showDecorGiftHint() {
        if (CurrentUserManager.isDecorHintHidden()) {
            return;
        }
        showCheckBoxDialog(R.string.hint,
                R.string.decor_gift_on_the_fly,
                R.string.known_not_show_again,
                R.string.know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (LiveGiftPublicHolder.isBusy(LiveGiftPublicHolder.this)) {
                            CurrentUserManager.setDecorHintHidden(true);
                        }
                        dialog.dismiss();

                    }
                }, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LiveGiftPublicHolder.setInitFlag(LiveGiftPublicHolder.this, isChecked);
                    }
                });
    }

    /**
     * Returns null when the label's page view does not exist yet.
     */
    public final ViewPager getChildViewPager(int position, GiftLabelModel labelModel) {
        View pagerView = pagerAdapter.findLabelView(labelModel, position);
        if (pagerView != null) {
            return pagerView.findViewById(R.id.liveGiftChildViewPager);
        }
        return null;
    }

    /**
     * Multiplies amount by unit price, and in all-mic mode also by the mic count. For example, 3 ×
     * 100 × 4 mics gives 1200. The int product wraps on overflow.
     */
    public int calcTotalPrice() {
        if (selectedGift != null) {
            if (actionListener == null || !actionListener.isAllMic()) {//如果不是全麦模式
                return currentNumber.getAmount() * selectedGift.getPrice();
            } else {//如果是全麦模式
                return currentNumber.getAmount() * selectedGift.getPrice() *
                        actionListener.getMicList().size();
            }
        }
        return 0;
    }

    /**
     * Fills a nested label page. The existing child adapter is reused when its tag equals the
     * given tag and its count equals the number of child labels. Otherwise a new adapter, tab
     * binding and listeners are created. In both cases the tab styling is then refreshed. The
     * method returns early if the page has no child pager or no tab layout.
     */
    public void setChildLabelPageItemData(View pagerView, GiftLabelModel labelModel, GiftPageParams tag, boolean autoSelectGift, String callFrom) {
        ViewPager childViewPager = pagerView.findViewById(R.id.liveGiftChildViewPager);
        TabLayout tabLayout = pagerView.findViewById(R.id.liveGiftChildTab);

        List<GiftLabelModel> labels = labelModel.getLabels();

        if (DebugUtils.isLogEnabled()) {
            Logger3.debug(logTag, "setChildLabelPageItemData----> childViewPager = " + childViewPager
                    + " ,tabLayout" + tabLayout + " ,labelName = " + labelModel.getName()
                    + " ,labelId = " + labelModel.getId()
                    + " ,childLabel size = " + labels.size()
                    + " ,tag = " + tag
                    + " ,callFrom = " + callFrom);
        }

        if (childViewPager == null) return;

        if (tabLayout == null) return;

        if (DebugUtils.isLogEnabled()) {
            GiftPagerAdapter mAdapter = (GiftPagerAdapter) childViewPager.getAdapter();
            if (mAdapter == null) {
                Logger3.debug(logTag, "setChildLabelPageItemData----> mAdapter = null");
            } else {
                Logger3.debug(logTag, "setChildLabelPageItemData----> mAdapter.tag = " + mAdapter.giftTag
                        + " ,mAdapter.getCount = " + mAdapter.getCount());
            }
        }

        GiftPagerAdapter childPagerAdapter = (GiftPagerAdapter) childViewPager.getAdapter();
        // Any mismatch in tag or child-label count forces a full rebuild instead of an in-place
        // refresh.
        if (childPagerAdapter == null || !childPagerAdapter.giftTag.equals(tag) || childPagerAdapter.getCount() == 0 || labels.size() != childPagerAdapter.getCount()) {
            childPagerAdapter = new GiftPagerAdapter(getManager(), this);
            childPagerAdapter.setGiftTag(tag);
            childPagerAdapter.setLabelList(labels);
            childViewPager.setAdapter(childPagerAdapter);

            childViewPager.clearOnPageChangeListeners();
            tabLayout.clearOnTabSelectedListeners();
            // With autoRefresh true, the tabs follow later changes to the adapter.
            tabLayout.setupWithViewPager(childViewPager, true);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        TextView tv = tabView.findViewById(R.id.giftChildTabNameTv);
                        tv.setTextColor(getManager().getColor(R.color.white));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        TextView tv = tabView.findViewById(R.id.giftChildTabNameTv);
                        tv.setTextColor(getManager().getColor(R.color.white_50));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            childViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Uses the label list captured when this adapter was built.
                    LiveGiftPublicHolder.setLabelItem(LiveGiftPublicHolder.this, position, labels.get(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // Reuse path: only the currently attached child pages are refilled. A pack label shows
            // getDisplayGifts() and every other label shows its filtered gifts, each tagged with
            // its inside position.
            for (int i = 0; i < childViewPager.getChildCount(); i++) { //如果数据一致，更新数据
                View childView = childViewPager.getChildAt(i);
                GiftLabelModel labelModel1 = childPagerAdapter.getLabelAt(i);
                if (DebugUtils.isLogEnabled()) {
                    Logger3.debug(logTag, "setChildLabelPageItemData----> childView = " + childView
                            + " ,labelModel = " + labelModel1);
                }

                if (childView != null && labelModel1 != null) {
                    List<?> giftModelList;
                    if (labelModel1.getId() == GiftLabelModel.ID_PACK) { //如果是背包，取背包数据
                        giftModelList = getDisplayGifts();
                    } else {
                        giftModelList = labelModel1.getGiftModels(getLabelFilter());
                    }
                    setupGiftList(childView, giftModelList, tag.withInsidePosition(i),
                            autoSelectGift);
                }
            }
        }
        int selectedPosition = childViewPager.getCurrentItem();
        if (pageType == 0) {
            if (DebugUtils.isLogEnabled()) {
                Logger3.debug(logTag, "setChildLabelPageItemData----> tabLayout.getTag = "
                        + (tabLayout.getTag()) + " ,roomId = " + roomId
                        + " ,currentItem = " + selectedPosition);
            }

            // The tab layout's tag remembers the room id. When a different room is shown, the
            // child pager jumps back to the first tab. A stored tag that is not a Long would fail
            // the cast.
            if (tabLayout.getTag() == null || (Long) tabLayout.getTag() != roomId) {
                tabLayout.setTag(roomId);
                if (selectedPosition != 0) {
                    childViewPager.setCurrentItem(0);
                }
                selectedPosition = 0;
            }
        }

        updateChildTabs(tabLayout, labels, selectedPosition);
    }

    public final void showGuardGiftTips(final int roomId, String anchorName) {
        String title = StringFormatter.format(getManager().getString(R.string.guardian_gift_tips), anchorName);
        getManager().showAlert("", title, getManager().getString(R.string.cancel),
                getManager().getString(R.string.live_more_guard), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Confirming posts message 19010 with the room id as its first int
                        // argument.
                        getManager().sendMessage(getManager().obtainMessage(19010, roomId, 0, null));
                    }
                });

    }

    /**
     * 获取最后一页的索引值
     */
    public final int getLastPageIndex() {
        // Returns 0 when first-tab display is not allowed or the pager has no pages. Otherwise it
        // returns count minus one.
        if (isFirstTabAllowed()) {
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                return pagerAdapter.getCount() - 1;
            }
        }
        return 0;
    }

    /**
     * Inflates the custom tab view the first time it is needed. The selected tab gets white text
     * and the rest get half-white. Tabs beyond the label list keep their old text and tag, while
     * each other tab's tag is set to its label id.
     */
    public final void updateChildTabs(TabLayout tabLayout, List<GiftLabelModel> labels, int selectedPosition) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.gift_child_tab_item);
                }

                TextView tabTextView = tab.getCustomView().findViewById(R.id.giftChildTabNameTv);
                if (i < labels.size()) {
                    if (i == selectedPosition) {
                        tabTextView.setTextColor(getManager().getColor(R.color.white));
                    } else {
                        tabTextView.setTextColor(getManager().getColor(R.color.white_50));
                    }

                    GiftLabelModel labelModel = labels.get(i);
                    tabTextView.setText(labelModel.getName());
                    tab.setTag(labelModel.getId());
                }
            }
        }
    }

    /**
     * Acts only when the RecyclerView adapter's page params equal pageParams. It reselects
     * lastSelectedIndex, replays a click on giftModel with index 0 and a null view, updates the
     * lucky layout, and when both lucky views exist clears the lucky-guide flag, shows the layout,
     * logs the event and opens a GuideView highlighting luckyAnchor beside mark. Tapping the guide
     * opens the lucky-gift H5 page.
     */
    public final void showLuckyGuide(GiftPageParams pageParams, RecyclerView recyclerView,
                                     GiftModel giftModel, View mark) {
        // A null adapter passes the cast and is caught by the next check; an adapter of another
        // type throws ClassCastException here.
        GiftAdapterNew adapter = (GiftAdapterNew) recyclerView.getAdapter();
        if (adapter != null && adapter.getPageParams() != null) {
            if (adapter.getPageParams().equals(pageParams)) {
                adapter.setSelectedPosition(lastSelectedIndex);
                onGiftItemClick(giftModel, 0, null);
                updateLuckyLayout();
                if (luckyLayout != null && luckyAnchor != null) {
                    CurrentUserManager.setShowLuckyGiftGuide(false);
                    luckyLayout.setVisibility(View.VISIBLE);
                    ClientStatisticsReporter.saveEvent("action_live_gift_lucky_show");
                    TextView tv = new TextView(getManager().context);
                    tv.setText(getManager().getString(R.string.live_gift_first_lucky_gift1));
                    tv.setWidth(PixelUtils.dip2px(getManager().context, 246));
                    tv.setTextColor(getManager().getColor(R.color.white));
                    tv.setTextSize(14);
                    tv.setPadding(0, PixelUtils.dip2px(getManager().getContext(), 18), 0, 0);
                    tv.setGravity(Gravity.START);

                    TextView tv2 = new TextView(getManager().context);
                    tv2.setText(getManager().getString(R.string.live_gift_first_lucky_gift2));
                    tv2.setGravity(Gravity.START);
                    tv2.setWidth(PixelUtils.dip2px(getManager().context, 246));
                    tv2.setPadding(0, PixelUtils.dip2px(getManager().getContext(), 18), 0, 0);
                    tv2.setTextColor(getManager().getColor(R.color.white));
                    tv2.setTextSize(14);

                    // Screen coordinates of mark position the guide; they are meaningful only once
                    // mark is laid out.
                    int location[] = new int[2];
                    mark.getLocationOnScreen(location);
                    guideView = GuideView.Builder.newInstance(getManager().context)
                            .setBackgroundColor(getManager().getColor(R.color.live_lucky_guide_bg))
                            .setHighlightView(luckyAnchor)
                            .setTargetView(mark)
                            .setTextView(tv).setSubTextView(tv2).setLocation(location[0], location[1])
                            .setOffsetX(PixelUtils.dip2px(getManager().context, 15))
                            .setOffsetY(PixelUtils.dip2px(getManager().context, 15))
                            .setOnGuideClickListener(() -> openLuckyGiftH5())
                            .build();
                    guideView.show();
                }
            }
        }
    }

    /**
     * Lazily created on first call and reused; delayParent must already be set, since it is passed
     * only at creation.
     */
    public LiveGiftDelayPackSendHolder getDelayPackHolder() {
        if (delayPackHolder == null) {
            delayPackHolder = new LiveGiftDelayPackSendHolder(getManager(), delayParent);
        }
        return delayPackHolder;
    }

    /**
     * A null model is ignored with no listener call; otherwise current and selected both take the
     * model, so a later restoreDefaultNumber returns to it.
     */
    public void updateNumber(@Nullable LiveNumberModel model) {
        if (model == null) {
            return;
        }
        currentNumber = model;
        selectedNumber = model;
        if (numberText != null) {
            numberText.setText(String.valueOf(model.getAmount()));
        }
        if (listener != null) {
            listener.onNumChanged(selectedNumber);
        }
    }

    /**
     * Gifts of type 16 or 17 get no quantity list. emptyView is measured with an AT_MOST 1000px
     * limit, and a zero width or height falls back to the share-pop dimension resources. With
     * sending enabled the popup is centred over view and 5px above it: view at x=300, width 100,
     * content 200 gives x = 300 - (200-100)/2 = 250 and y = top - contentHeight - 5. With
     * emptyView null both sizes stay 0, so x = location[0] + width/2.
     */
    public void showNumberList(View view) {
        if (selectedGift != null && (16 == selectedGift.getType() || 17 == selectedGift.getType())) {
            return;
        }
        initNumberPopup();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int contentWidth = 0;
        int contentHeight = 0;
        if (emptyView != null) {
            emptyView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            if (emptyView.getMeasuredWidth() == 0) {
                contentWidth = PixelUtils.getDimensionPixelSize(getManager().getContext(), R.dimen.live_share_pop_width);
            } else {
                contentWidth = emptyView.getMeasuredWidth();
            }
            if (emptyView.getMeasuredHeight() == 0) {
                contentHeight = PixelUtils.getDimensionPixelSize(getManager().getContext(), R.dimen.live_share_pop_height);
            } else {
                contentHeight = emptyView.getMeasuredHeight();
            }
            Logger3.d(logTag, "showNumberList contentWidth = " + contentWidth + " ,contentHeight= " + contentHeight);
        }
        if (enableSend) {
            if (popupWindow != null) {
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - (contentWidth - view.getWidth()) / 2, location[1] - contentHeight - 5);
            }
        } else {
            if (containerLayout.getChildCount() == 0 && emptyView != null) {
                containerLayout.addView(emptyView);
            }
            if (containerLayout != null && bottomView2 != null) {
                containerLayout.setVisibility(View.VISIBLE);
                bottomView2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Created once and cached, so setGiftLabels passes the same filter instance to every
     * hasValidGift call; it delegates to shouldIncludeGift.
     */
    public GiftLabelModel.Filter getLabelFilter() {
        if (filter == null) {
            filter = giftModel -> shouldIncludeGift(giftModel);
        }
        return filter;
    }

    /**
     * Picks the smallest available quantity but leaves currentNumber untouched, so
     * restoreDefaultNumber can undo this.
     */
    public void refreshSelectedNumber() {
        selectedNumber = findLowestNumber();
        if (listener != null) {
            listener.onNumChanged(selectedNumber);
        }
    }

    /**
     * Shows bottomView and dims the send button to half opacity while disabling it.
     */
    public final void disableSendButton() {
        if (bottomView != null) {
            bottomView.setVisibility(View.VISIBLE);
        }
        if (sendButton != null) {
            sendButton.setAlpha(0.5f);
            sendButton.setEnabled(false);
        }
    }

    /**
     * Returns null for a negative index, a label index past the end, an empty gift list or a gift
     * index past the end. A label with child labels is indexed through its first child only:
     * labelIndex 1, giftIndex 3 on such a label yields the fourth gift of label 1's first child.
     */
    public @Nullable
    GiftModel getGiftModel2(int labelIndex, int giftIndex) {
        if (labelIndex < 0 || giftIndex < 0) {
            return null;
        }
        List<GiftLabelModel> labels = getLabels();
        if (labelIndex >= labels.size()) {
            return null;
        }
        GiftLabelModel labelModel = labels.get(labelIndex);
        List<GiftModel> models;
        if (labelModel.hasChildLabels()) {
            models = labelModel.getLabels().get(0).getGiftModels();
        } else {
            models = labelModel.getGiftModels();
        }

        if (!RtlUtils.isNotEmpty(models) || giftIndex >= models.size()) {
            return null;
        }
        GiftModel model = models.get(giftIndex);
        return model;
    }

    // Opens the url as a new H5 window, adding a default height when none is given.
    public void openWebPage(String url) {
        // Extra parameters go first in the query. "page?a=1" becomes
        // "page?newwindow=1&screenHeight=70&a=1"; "page" becomes
        // "page?newwindow=1&screenHeight=70&". A url that already has screenHeight keeps its own
        // value.
        String extUrl = "?newwindow=1&";
        if (!url.contains("screenHeight")) {
            extUrl += "screenHeight=70&";
        }
        if (url.contains("?")) {
            // replaceFirst takes a regex, so the question mark is escaped and only the first one
            // is replaced.
            url = url.replaceFirst("\\?", extUrl);
        } else {
            url = url + extUrl;
        }
        // The rewritten url travels to the manager as the payload of message 4075.
        getManager().sendMessage(getManager().obtainMessage(4075, url));
    }

    /**
     * Reverts selectedNumber to the last quantity set by updateNumber and notifies the listener,
     * even when the two were already equal.
     */
    public void restoreDefaultNumber() {
        selectedNumber = currentNumber;
        if (listener != null) {
            listener.onNumChanged(selectedNumber);
        }
    }

    /**
     * The three sort options are listed in this order, and the tapped position (0, 1 or 2) is
     * passed with this holder to hasGiftAt.
     */
    public final void showSortDialog() {
        Integer[] items = new Integer[]{R.string.my_pack_sort_default, R.string.my_pack_sort_value, R.string.my_pack_sort_expire};
        DialogHelper dialogHelper = new DialogHelper(getManager().context);
        dialogHelper.showItemsDialog(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                hasGiftAt(LiveGiftPublicHolder.this, i);
            }
        });
    }

    /**
     * In send-to-other mode the gift selection and quantity are cleared before the refresh;
     * otherwise the current selection is kept.
     */
    public void showNormalPop() {
        Logger3.d(logTag, "showPopNormal isSendToOther = " + sendToOther + ",selectedModel = " + selectedGift);
        if (sendToOther) {
            resetAllSelectedPosition();
            selectedGift = null;
            resetNum();
        }
        refreshAll();
    }

    /**
     * Checks the map first, then scans giftModels and returns the first gift with a matching id;
     * null when neither has it.
     */
    @Nullable
    public GiftModel findGiftById(long giftId) {
        GiftModel findGiftModel = null;
        if (giftMap != null && !giftMap.isEmpty()) {
            findGiftModel = giftMap.get(giftId);
        }
        if (findGiftModel == null && ListUtils.isNotEmpty(giftModels)) {
            for (GiftModel giftModel : giftModels) {
                if (giftModel.getGiftId() == giftId) {
                    findGiftModel = giftModel;
                    return findGiftModel;
                }
            }
        }

        return findGiftModel;
    }

    /**
     * Runs only when isFirstTabAllowed and the pager has pages; the last page index is count - 1.
     */
    public final void scrollToLastPage() {
        if (isFirstTabAllowed() && pagerAdapter != null && pagerAdapter.getCount() > 0) {
            giftViewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        }
    }

    /**
     * Like showNormalPop, but the caller decides whether selection and quantity are reset.
     */
    public void showSendToOtherPop(boolean needReset) {
        Logger3.d(logTag, "showPopSendToOther reset = " + needReset + ",selectedModel = " + selectedGift);
        if (needReset) {
            resetAllSelectedPosition();
            selectedGift = null;
            resetNum();
        }
        refreshAll();
    }

    /**
     * Checks are ordered and the first match wins: in an avatar room that is also in guild mode
     * the result is 11, not 12; defaultStyle is returned only when no condition holds.
     */
    public final int resolveStyle(int defaultStyle) {
        int style;
        if (isAvatarLiveRoom()) {
            style = 11;
        } else if (guildMode) {
            style = 12;
        } else if (isSendEnabled()) {
            style = 13;
        } else if (RoomInfoManager.isVideoSilverGameRoom()) {
            style = 15;
        } else {
            style = defaultStyle;
        }
        return style;
    }

    /**
     * Acts only when the selected gift has type 17: clears positions and selection, refreshes the
     * lists with a tag, then calls giftChecked(false), which disables the check view and notifies
     * the listener.
     */
    public void clearFreeGiftSelection() {
        if (selectedGift != null && 17 == selectedGift.getType()) {
            resetAllSelectedPosition();
            selectedGift = null;
            updateAllGiftList("setFreeGiftUnSelected");
            giftChecked(false);
        }
    }

    /**
     * findViewByPosition returns null for an item that is not laid out, and then no guide is
     * shown.
     */
    public final void showLuckyGuideForPosition(GridLayoutManager layoutManager, GiftPageParams pageParams, RecyclerView recyclerView, GiftModel giftModel) {
        View viewFirst = layoutManager.findViewByPosition(lastSelectedIndex);
        if (viewFirst != null) {
            showLuckyGuide(pageParams, recyclerView, giftModel, viewFirst);
        }
    }

    /**
     * The message text switches to the gifto variant for a gifto gift. Both dialog listeners call
     * markGiftoUsed; only the second also sends the selected gift.
     */
    public void showRedpackHint() {
        int style = R.string.live_redpack_send_hint;
        if (selectedGift != null && selectedGift.isGifto()) {
            style = R.string.live_redpack_gifto_send_hint;
        }
        getManager().showAlert(R.string.hint, style,
                R.string.cancel, R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        markGiftoUsed();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        markGiftoUsed();
                        sendSelectedGift("showRedHint");
                    }
                });
    }

    /**
     * Creates one Timer only while giftTimerHandle is null, so repeated calls are no-ops. It fires
     * at once and then every 1000ms with fixed delay on the Timer's background thread. Each tick
     * posts to the manager a pass that forwards every gold gift of each gold label that has a
     * showIndex and a gift list, using index -1. stopGoldLimitTimer cancels it and nulls the handle so it can start again.
     */
    public void startGoldLimitTimer() {
        Logger3.d("GoldGift", "startGoldGiftLimit 开启金币礼物折扣倒计时");
        try {
            if (giftTimerHandle == null) {
                giftTimerHandle = new Timer();
                giftTimerHandle.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getManager().post(() -> {
                            if (hasPagerViews(LiveGiftPublicHolder.this) && getGoldLabelResponse(LiveGiftPublicHolder.this) != null) {
                                List<GiftGoldLabelList> storeGiftLabels = getGoldLabelResponse(LiveGiftPublicHolder.this).getGiftGoldLabelLists();
                                if (storeGiftLabels != null) {
                                    for (GiftGoldLabelList label : storeGiftLabels) {
                                        Integer showIndex = label.getShowIndex();
                                        List<GoldGiftModel> gifts = label.getGiftModels();
                                        if (gifts != null && showIndex != null) {
                                            for (GoldGiftModel giftModel : gifts) {
                                                forwardUpdateLockProgress(LiveGiftPublicHolder.this, showIndex, -1, giftModel, "goldGiftLimit");
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 0, 1000);
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /**
     * releaseTimers runs first so a second call never leaves two countdowns ticking. Inside a
     * LiveActivity the task joins the activity's shared timer; otherwise a private Timer runs at a
     * fixed rate of 1000ms. Either way the countdown work is posted through the manager rather
     * than run on the timer thread.
     */
    public void startTimer() {
        releaseTimers();
        if (getManager() instanceof LiveActivity) {
            liveTimerTask = new LiveTimerManager.LiveTimerTask("LiveGiftPublicHolder", 0, 1000, new Runnable() {
                @Override
                public void run() {
                    getManager().post(getCountdownTask(LiveGiftPublicHolder.this));
                }
            });
            ((LiveActivity) getManager()).addTimerTask(liveTimerTask);
        } else {
            giftTimer = new Timer();
            giftTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    getManager().post(getCountdownTask(LiveGiftPublicHolder.this));
                }
            }, 0, 1000);
        }

    }

    /**
     * Empty or null input returns early and keeps the previous labels. For a non-zero pageType
     * only the first label is kept and renamed to the store title, which changes the caller's
     * object. For pageType 0 the labels are filtered according to allMicSelected. labels is then
     * pointed at defaultLabels, the backpack label is added, banners are attached and chatLabels
     * is built. Gold-gift data is merged last.
     */
    public final void setGiftLabels(List<GiftLabelModel> storeGiftLabels) {
        if (ListUtils.isEmpty(storeGiftLabels)) {
            return;
        }
        Logger3.d(logTag, "setGiftLabelList 设置列表数据 size = " + storeGiftLabels.size());
        defaultLabels.clear();
        chatLabels.clear();
        if (ListUtils.isNotEmpty(storeGiftLabels)) {
            if (pageType != 0) {
                storeGiftLabels.get(0).setName(getManager().getString(R.string.gift_type_store));
                defaultLabels.add(storeGiftLabels.get(0));
            } else {
                if (allMicSelected) {
                    for (GiftLabelModel label : storeGiftLabels) {
                        if (label.hasValidGift(getLabelFilter())) {
                            defaultLabels.add(label);
                        } else {
                            Logger3.d(logTag, "setGiftLabelList show invalid label = " + label);
                        }
                    }
                } else {
                    filterAndRemoveAmateurGifts(storeGiftLabels);
                    defaultLabels.addAll(storeGiftLabels);
                }

            }
        }
        labels = defaultLabels;
        addBackpackLabel();
        // The loop runs after addBackpackLabel, so every label in labels at that point gets banner
        // matching and the send-to-other check.
        for (int i = 0; i < labels.size(); i++) {
            GiftLabelModel label = labels.get(i);
            if (bannerResponse != null && ListUtils.isNotEmpty(bannerResponse.getBanners())) {
                for (GiftBannerModel banner : bannerResponse.getBanners()) {
                    int labelIndex = banner.getLabelIndex();
                    // When isFirstTabAllowed, banner indices are mirrored: with 5 labels, index 1
                    // becomes 5 - 1 - 1 = 3. The last index is not below size - 1, so it stays
                    // unchanged.
                    if (isFirstTabAllowed() && labelIndex < labels.size() - 1) {
                        labelIndex = labels.size() - 1 - labelIndex;
                        Logger3.d(logTag, "addGiftBannerInfo araStyle index = " + labelIndex);
                    }
                    if (i == labelIndex) {
                        // A label with child labels receives the banner on its first child,
                        // matching how getGiftModel2 reads such labels.
                        if (label.hasChildLabels()) {
                            label.getLabels().get(0).setGiftBannerModel(banner);
                        } else {
                            label.setGiftBannerModel(banner);
                        }
                        if (DebugUtils.isDebug()) {
                            Logger3.d(logTag, "setGiftLabelList add single banner = " + banner + ",labelIndex = " + labelIndex);
                        }
                    }
                }
            }

            if (label.hasValidSendToOtherGift()) {
                chatLabels.add(label);
                Logger3.d(logTag, "setGiftLabelList sendToOtherList size =  " + chatLabels.size());
            } else {
                Logger3.d(logTag, "setGiftLabelList watch invalid label = " + label);
            }
            Logger3.d(logTag, "setGiftLabelList 完成 storeGiftLabels size " + (null == labels ? 0 : labels.size()));
        }

        mergeGoldGiftData();
    }

    public void stopGoldLimitTimer() {
        try {
            if (giftTimerHandle == null) {
                return;
            }
            giftTimerHandle.cancel();
            giftTimerHandle = null;
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /**
     * Starts from defaultNumber and replaces it only with a strictly smaller amount, so ties keep
     * the earlier model. Default 10 with list [1, 10, 99] gives 1. A null default is replaced by
     * the first entry, and an empty list returns the default, which may be null.
     */
    public final LiveNumberModel findLowestNumber() {
        LiveNumberModel lowestNumberModel = this.defaultNumber;
        if (ListUtils.isNotEmpty(this.numberList)) {
            for (LiveNumberModel number : this.numberList) {
                if (lowestNumberModel == null || lowestNumberModel.getAmount() > number.getAmount()) {
                    lowestNumberModel = number;
                }
            }
        }
        return lowestNumberModel;
    }

    /**
     * A null response is ignored. Order matters: labels are set before models and the id map. Any
     * exception is printed and reported and skips the remaining steps, so state can be left partly
     * updated.
     */
    public void setGiftListResponse(GiftListResponse response) {
        if (response == null) {
            return;
        }
        try {
            sendButtonKg = response.isSendButtonKg();
            setHintShown(response.isGiftNameSwitch());
            setGiftLabels(response.getGiftLabelModels());
            setGiftModels(response.getGiftModels());
            mergeGiftMap(response.getAllGiftModelsMap());
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Acts only on pageType 0 with the lucky layout visible and a tips view present. The bottom
     * margin is -24dp when tips show, 53dp when only the banner shows and 8dp otherwise.
     * Exceptions, such as layout params that are not RelativeLayout params, are printed and
     * ignored.
     */
    public void updateLuckyLayout() {
        try {
            if (pageType == 0
                    && luckyLayout != null
                    && luckyLayout.getVisibility() == View.VISIBLE
                    && actionListener != null
                    && actionListener.getTipsView() != null) {
                updateLuckyRank();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) luckyLayout.getLayoutParams();
                if (actionListener.getTipsView().getVisibility() == View.VISIBLE) {
                    params.bottomMargin = Utils.dp2px(-24);
                } else if (actionListener.getBannerView() != null && actionListener.getBannerView().getVisibility() == View.VISIBLE) {
                    params.bottomMargin = Utils.dp2px(53);
                } else {
                    params.bottomMargin = Utils.dp2px(8);
                }
                luckyLayout.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pagerAdapter must be non-null; the page change is reported together with the total page
     * count.
     */
    public void selectPage(int i, boolean b) {
        giftViewPager.setCurrentItem(i, b);
        onGiftPageChanged(i, pagerAdapter.getCount());
    }

    /**
     * Returns 0 when no room info is set.
     */
    public final long getAuthorUid() {
        if (roomInfo != null) {
            return roomInfo.getUid();
        } else {
            return 0;
        }
    }

    /**
     * The gift's receiver: the provider's rid (the user the panel was opened for), else the host.
     */
    public final long getRid() {
        if (pkInfoProvider != null) {
            return pkInfoProvider.getRid();
        } else {
            return getAuthorUid();
        }
    }

    /**
     * The check view's enabled state follows b. On pageType 1 quantity selection stays enabled;
     * otherwise it follows b, and limitNumberModels is applied for the selected gift. The listener
     * is notified even when the check view is null.
     */
    public void giftChecked(boolean b) {
        if (giftCheckView != null) {
            giftCheckView.setEnabled(b);
            if (pageType == 1) {
                setGiftNumsEnabled(true);
            } else {
                setGiftNumsEnabled(b);
                limitNumberModels(selectedGift);
            }

        }

        if (listener != null) {
            listener.giftChecked(b);
        }
    }

    /**
     * Runs only when DebugUtils.isLudo() and goldLabelResponse are set. Each gold label whose
     * showIndex is non-null and below the label count attaches its gifts to labels[showIndex] and
     * passes them to addGoldGifts; other gold labels are skipped.
     */
    public final void mergeGoldGiftData() {
        if (DebugUtils.isLudo()) {
            Logger3.d("GiftGold", "mergingGiftData");
        } else {
            Logger3.d("GiftGold", "no mergingGiftData not ludo");
            return;
        }
        List<GiftLabelModel> storeGiftLabels = labels;
        if (goldLabelResponse == null) {
            Logger3.d("GiftGold", "giftGoldLabelListResponse == null ");
            return;
        }
        List<GiftGoldLabelList> goldLabelList = goldLabelResponse.getGiftGoldLabelLists();
        if (storeGiftLabels.size() > 0 && ListUtils.isNotEmpty(goldLabelList)) {
            for (GiftGoldLabelList label : goldLabelList) {
                Integer showIndex = label.getShowIndex();
                if (showIndex != null && storeGiftLabels.size() > showIndex) {
                    GiftLabelModel giftLabelModel = storeGiftLabels.get(showIndex);
                    List<GoldGiftModel> gifts = label.getGiftModels();
                    giftLabelModel.setGoldGiftModel(gifts);
                    addGoldGifts(showIndex, gifts);
                }
            }
        } else {
            Logger3.d("GiftGold", "storeGiftLabels == null or GiftGoldLabelLists == null");
        }
    }

    /**
     * Binds one gift page's RecyclerView. If the view already holds a GiftAdapterNew with equal
     * params, that adapter is kept and only its data, start time and selection are refreshed.
     * Otherwise a new adapter and grid layout are built. resetSelection matters only when the
     * params do not keep selection: it clears the grid selection and hides the label layout.
     */
    public void setGiftLabelPageData(RecyclerView view, List list, GiftPageParams params, boolean resetSelection) {
        if (view == null) {
            Logger3.warn(logTag, "setGiftLabelPageData mRecyclerView = null,\u5f02\u5e38\u4fe1\u606f\u63d0\u793a\uff01");
            return;
        }
        GiftAdapterNew adapter = (GiftAdapterNew) view.getAdapter();
        // Same page already bound: only refresh its data
        if (adapter != null && adapter.getParams() != null && adapter.getParams().equals(params)) {
            adapter.updateStartTime(countdownStart);
            adapter.setData(list, params.shouldUpdateAll());
            if (adapter.getParams().keepsSelection()) {
                adapter.setSelectedIndex(selectedLabelIndex);
            } else if (resetSelection) {
                adapter.setSelectedIndex(-1);
                hideLabelLayout();
            }
            return;
        }
        GiftAdapterNew giftAdapter = new GiftAdapterNew(getManager(), params, list, pageType, hintShown, findLowestNumber(),
                allowSelection, (gan, item, position) -> onGiftItemClick2(gan, item, position));
        // Columns come from insidePageSize. The span lookup lets a view-type-1000 item at position
        // 0 span 3 columns, and every other item spans 1. Example: with 4 columns, that first item
        // takes 3 cells and the next item fills the fourth.
        GridLayoutManager manager = new GridLayoutManager(getManager().context, insidePageSize);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (giftAdapter.getItemViewType(position) == 1000) {
                    if (position == 0) {
                        return 3;
                    }
                    // A type-1000 item at any position other than 0 is only logged and laid out as
                    // a single cell.
                    Logger3.debug(LiveGiftPublicHolder.getLogTag(LiveGiftPublicHolder.this),
                            "grid layout get VIEW_TYPE_BANNER position " + position);
                }
                return 1;
            }
        });
        view.setLayoutManager(manager);
        view.setAdapter(giftAdapter);
        // Applied after setAdapter so the new adapter starts with the holder's current selection.
        if (params.keepsSelection()) {
            giftAdapter.setSelectedIndex(selectedLabelIndex);
        }
        giftAdapter.setStartTime(countdownStart);
    }

    /**
     * Each known sort type sets the comparator mode, sorts the display list in place, refreshes
     * the grid through refreshPackSort and shows the mode name on the sort button. Any value other
     * than 0, 1 or 2 changes nothing. It depends on packComparator, which initViews creates for
     * pageType 0 and 1.
     */
    public final boolean sortPackGifts(int sortType) {
        switch (sortType) {
            case 0:
                packComparator.setType(PackGiftModel.COMPARE_TYPE_DEFAULT);
                Collections.sort(getDisplayGifts(), packComparator);
                refreshPackSort();
                this.sendButton.setText(R.string.my_pack_sort_default);
                break;
            case 1:
                packComparator.setType(PackGiftModel.COMPARE_TYPE_VALUE);
                Collections.sort(getDisplayGifts(), packComparator);
                refreshPackSort();
                this.sendButton.setText(R.string.my_pack_sort_value);
                break;
            case 2:
                packComparator.setType(PackGiftModel.COMPARE_TYPE_EXPIRE);
                Collections.sort(getDisplayGifts(), packComparator);
                refreshPackSort();
                this.sendButton.setText(R.string.my_pack_sort_expire);
                break;
        }

        return false;
    }

    public final void setGiftNumsEnabled(boolean enabled) {
        // The disabled state is also shown by half alpha. initViews starts the control disabled.
        this.giftCheckView.setEnabled(enabled);
        if (enabled) {
            giftCheckView.setAlpha(1.0f);
        } else {
            giftCheckView.setAlpha(0.5f);
        }
    }

    // Gifto page: shows the Gifto icon and hint text in place of the diamond balance
    public final void showGiftoPrice(int giftType) {
        // This page reports price mode 5, while the diamond page reports 0 and the paid page
        // reports 1.
        if (this.giftCountCallback != null) {
            this.giftCountCallback.onGiftPageSelected(giftType, pagerAdapter.getCount(), 5);
        }

        if (null != this.sendButton) {
            this.sendButton.setVisibility(View.GONE);
        }

        if (moneyIcon != null) {
            moneyIcon.setImageURI("res:///" + R.mipmap.gifto_gift_icon);
            // hintText comes from setMoneyText. A null or empty value shows blank text.
            this.priceText.setText(TextUtils.isEmpty(hintText) ? "" : hintText);
            giftListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews(View v) {
        // All setup shares one try, so if a lookup or call throws, every later step is skipped
        // after the crash report and the fields it would have set stay null.
        try {
            delayParent = v;
            priceText = v.findViewById(R.id.tvMoney);
            moneyIcon = v.findViewById(R.id.ivMoney);
            numberText = v.findViewById(R.id.tvNumbers);
            arrowIcon = v.findViewById(R.id.ivArrowGift);
            giftListLayout = v.findViewById(R.id.llMoney);
            closeView = v.findViewById(R.id.tvGiftLoading);
            giftCheckView = v.findViewById(R.id.llGiftNums);
            giftViewPager = v.findViewById(R.id.storePackViewPager);
            luckyLayout  = v.findViewById(R.id.lucky_gift_ranking);
            luckyAnchor =  v.findViewById(R.id.lucky_gift_click);

            countText = v.findViewById(R.id.luckyGradeRanking);
            bottomView2 = v.findViewById(R.id.v_gift_num_cover);
            containerLayout = v.findViewById(R.id.fl_gift_num_sel);
            contentView = v.findViewById(R.id.rlGift);
            // The lock, bingo and level views are looked up only for pageType 0. For other types
            // these fields stay null, which is why later code such as updateBingoProgress
            // null-checks them.
            if (pageType == 0) {
                bingoProgressBar = v.findViewById(R.id.bingoProgressBar);
                amateurView = v.findViewById(R.id.clLockGiftInfo);
                countdownText = v.findViewById(R.id.tvLockInfo);
                emptyView2 = v.findViewById(R.id.ivNameArrow);
                closeView2 = v.findViewById(R.id.llLockDesc);
                amountText = v.findViewById(R.id.tvDescTop);
                bottomBar = v.findViewById(R.id.ivUnLockStatus);
                comboView = v.findViewById(R.id.llLevl2);
                contentView2 = v.findViewById(R.id.llLevl);
            }

            if(pageType == 0 || pageType == 1) {
                sendButton = v.findViewById(R.id.packFilter);
                sendButton.setOnClickListener(this);
                packComparator = new PackBaseModel.PackGiftComparator(giftMap);
            }
            // The adapter is given this holder, and its pages are found again later through
            // findLabelView by label and index.
            pagerAdapter = new GiftPagerAdapter(getManager(), this);
            giftViewPager.setAdapter(pagerAdapter);
            giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    LiveGiftPublicHolder.handlePageSelected(LiveGiftPublicHolder.this, position);
                }
            });

            // Posted so the initial page refresh runs on a later pass of the message loop, after
            // the rest of this setup has finished.
            giftViewPager.post(new Runnable() {
                @Override
                public void run() {
                    LiveGiftPublicHolder.refreshInitialPage(LiveGiftPublicHolder.this);
                }
            });
            if (null != contentView) {
                contentView.setOnClickListener(this);
            }
            if (null != bottomView2) {
                bottomView2.setOnClickListener(this);
            }
            giftListLayout.setOnClickListener(this);
            giftCheckView.setOnClickListener(this);
            if (null != luckyAnchor) {
                luckyAnchor.setOnClickListener(this);
            }
            // The count control starts disabled and shows 1, matching the amount of defaultNumber
            // set just below.
            setGiftNumsEnabled(false);
            numberText.setText("1");
            // 初始化礼物列表
            updateAllGiftList("initViews");
            // defaultNumber, selectedNumber and currentNumber all start as the same object with
            // amount 1. The listener is told about it so its own count matches the panel.
            defaultNumber = new LiveNumberModel();
            defaultNumber.setAmount(1);
            selectedNumber = defaultNumber;
            currentNumber = defaultNumber;
            if (listener != null) {
                listener.onNumChanged(defaultNumber);
            }
        } catch (Exception e) {
            Logger3.error(e);
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Unlike the diamond and Gifto variants, this clears the selected gift, sends message 2034 and
     * sets bulkSend, and it leaves the sort button's visibility unchanged.
     */
    public final void showPayPrice(int giftType) {
        if (this.giftCountCallback != null) {
            this.giftCountCallback.onGiftPageSelected(giftType, pagerAdapter.getCount(), 1);
        }
        setSelectedGift(null);
        getManager().sendEmptyMessage(2034);
        bulkSend = true;

        if (moneyIcon != null) {
            moneyIcon.setImageURI("res:///" + R.mipmap.ic_diamond_normal);
            this.priceText.setText(PPI18nUtils.getI18nApi().numberSeparatorFormat(CurrentUserManager.getDiamondCount(),null));
            giftListLayout.setVisibility(View.VISIBLE);
            currencyType = 1;
        }
    }

    /**
     * The notifier is created on first use and reused on later calls, and onDestroy stops it. The
     * gift name is inserted into the localized text. An unknown id is only logged, and any
     * exception is swallowed.
     */
    public final void notifyLockToast(long id) {

        try {
            if (lockNotifyer == null) {
                lockNotifyer = new LockGiftUnLockNotifyer(getManager());
            }
            GiftModel m = findGiftById(id);
            if (null != m) {
                String gift = m.getName();
                lockNotifyer.showToast(StringFormatter.format(getManager().getString(R.string.uplive_lockgift1_950), gift));
            } else {
                Logger3.debug(logTag, "notifyLockToast gift model is null id = " + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null result is ignored. On failure the gift is looked up in allGiftsById, and a
     * WebpGiftModel rechecks its cached resources. On success the gift is looked up through
     * findGiftById and only that gift's cell is refreshed.
     */
    public void onGiftDownloadResult(GiftDownloadResult result) {
        if (result == null) return;
        try {
            if (result.isFailed()) {
                GiftModel giftModel = allGiftsById.get(result.getGiftId());
                if (giftModel instanceof WebpGiftModel) {
                    ((WebpGiftModel) giftModel).checkGiftResInCache();
                }
            } else {
                GiftModel giftModel = findGiftById(result.getGiftId());
                if (giftModel != null) {
                    refreshSingleGift(giftModel, false);
                } else {
                    Logger3.debug(logTag, "setGiftWebpDownloaded 未找到礼物id " + result.getGiftId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.debug(logTag, "setGiftWebpDownloaded error " + e);
        }

    }

    public final void showDiamondPrice(int giftType) {
        if (this.giftCountCallback != null) {
            this.giftCountCallback.onGiftPageSelected(giftType, pagerAdapter.getCount(), 0);
        }

        if (null != this.sendButton) {
            this.sendButton.setVisibility(View.GONE);
        }

        if (moneyIcon != null) {
            moneyIcon.setImageURI("res:///" + R.mipmap.ic_diamond_normal);
            this.priceText.setText(PPI18nUtils.getI18nApi().numberSeparatorFormat(CurrentUserManager.getDiamondCount(),null));
            giftListLayout.setVisibility(View.VISIBLE);
            currencyType = 1;
        }
    }

    /**
     * Reads selectedLabelIndex from packModels when sendToOther is true, otherwise from packList.
     * An index out of range or an entry that is not a PackBaseModel gives null. Example: index 3
     * with a packList of size 3 returns null.
     */
    public PackBaseModel getSelectedPackItem() {
        PackBaseModel gift = null;
        try {

            if (selectedLabelIndex < 0) {
                return null;
            }

            if (sendToOther) {
                if (selectedLabelIndex < packModels.size()) {
                    gift = packModels.get(selectedLabelIndex);
                }
            } else {
                if (selectedLabelIndex < packList.size()) {
                    Object o = packList.get(selectedLabelIndex);
                    if (o instanceof PackBaseModel) {
                        gift = (PackBaseModel) o;
                    }
                }
            }

        } catch (Exception e) {
            Logger3.error(e);
        }
        return gift;
    }

    public void refreshPackSort() {
        // With a single pager page and the pack not open, message 2034 is sent before the list is
        // refreshed.
        if (pagerAdapter != null && pagerAdapter.getCount() == 1 && !isPackOpen()) {
            getManager().sendEmptyMessage(2034);
        }

        try {
            refreshGiftList(true);
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Copies the entries into the holder's own list, so later changes to the passed list do not
     * reach giftList. A null argument throws from addAll.
     */
    public void updateGiftList(List<GiftModel> gifts) {
        giftList.clear();
        giftList.addAll(gifts);
    }

    public void setLockFlags(boolean gameMode, boolean firstPage) {
        this.gameMode = gameMode;
        this.isFirstPage = firstPage;
    }

    /**
     * Returns the first non-null model of type 28 in giftModels, or null when the list is empty or
     * has no such model.
     */
    public GiftModel getGiftoGift() {
        if (ListUtils.isNotEmpty(giftModels)) {
            for (GiftModel giftModel : giftModels) {
                if (giftModel != null && 28 == giftModel.getType()) {
                    return giftModel;
                }
            }
        }
        return null;
    }

    /**
     * The balance is updated and the free-gift selection cleared before the gift is looked up.
     * Request type 5 looks the gift up through getAllGiftById, and every other type through
     * getGiftById. Pack amounts are updated for type 1 requests even when no gift model was found.
     */
    public void onBuyResponse(LiveGiftRequest giftRequest) {
        Logger3.info("Diamond be bound up with：onBuyResponse giftRequest= " + giftRequest);
        updateLeftDiamond(giftRequest, "LiveGiftPublic_onBuyResponse");
        clearFreeGiftSelection();
        GiftModel giftModel = null;
        if (giftRequest.getRequestType() == 5) {
            giftModel = getAllGiftById(giftRequest.getRequestGiftId());
        } else {
            giftModel = getGiftById(giftRequest.getRequestGiftId());
        }
        if (giftModel != null) {
            trackSendGiftValue(giftModel);
            removeFreeGift(giftModel);
            int type = giftModel.getType();
            // Only types 17 and 24 get extra handling. Every found gift is still tracked and
            // removed from the free gifts above.
            if (type == 17) {
                resetFreeGift();
            } else if (type == 24) {
                showDecorGiftHint();
            }
        }
        if (giftRequest.getRequestType() == 1) {
            updatePackAmounts(giftRequest);
        }
    }

    /**
     * A null argument is ignored. When nothing is held yet, the passed array itself is kept rather
     * than a copy, so later changes to it show here. Otherwise entries are copied in, and the
     * incoming gift replaces any existing one with the same id.
     */
    public void mergeGifts(LongSparseArray<GiftModel> gifts) {
        if (gifts == null) {
            return;
        }
        if (allGiftsById == null || allGiftsById.size() == 0) {
            allGiftsById = gifts;
        } else {
            for (int i = 0; i < gifts.size(); i++) {
                allGiftsById.put(gifts.keyAt(i), gifts.get(gifts.keyAt(i)));
            }
        }
    }

    /**
     * 更新礼物列表页面
     */
    public final void updateAllGiftList(String from) {
        Logger3.debug(logTag, "call updateAllGiftList 更新礼物列表UI method by ---->"
                + from + ",giftPagerAdapter = " + this.pagerAdapter
                + ",giftViewPager = " + this.giftViewPager);
        // Does nothing but log until the pager is ready and has at least one page. It then hides
        // closeView and binds each page with the label at the same index.
        if (isPagerReady() && pagerAdapter.getCount() > 0) {
            Logger3.debug(logTag, " updateAllGiftList 更新礼物列表UI page count = " + this.pagerAdapter.getCount());
            if (this.closeView != null) {
                this.closeView.setVisibility(View.GONE);
            }

            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (labels.size() < i) {
                    return;
                }
                GiftLabelModel cur = labels.get(i);
                View onPage = pagerAdapter.findLabelView(cur, i);
                if (onPage == null) {
                    Logger3.debug(logTag, "updateAllGiftList childAt is null i = " + i);
                } else {
                    // Params carry the label id, the first-page flag and the page index. The pack
                    // label shows the sorted display list, and other labels show their gifts after
                    // the label filter.
                    GiftPageParams params = new GiftPageParams(cur.getId(), this.isFirstPage, i, 0, false);
                    if (cur.hasChildLabels()) {
                        bindChildLabelView(onPage, cur, params, false, "updateAllGiftList");
                    } else {
                        bindGiftView(onPage, cur.getId() == GiftLabelModel.ID_PACK ? getDisplayGifts() : cur.getGiftModels(getLabelFilter()), params);
                    }
                }
            }
        } else {
            Logger3.debug(logTag, "updateAllGiftList更新礼物列表UI 异常 ");
        }
    }

    /**
     * Returns the gift order of the first label, or 0 when there are no labels.
     */
    public int getFirstGiftOrder() {
        if (ListUtils.isNotEmpty(labels)) {
            return labels.get(0).getGiftOrder();
        }
        return 0;
    }

    /**
     * @param currentItem 当前索引
     * @param currentTag  当前标签
     */
    public final void onLabelSelected(int currentItem, GiftLabelModel currentTag) {
        // Status is reset before the listener hears about the new label.
        resetStatus();
        if (listener != null) {
            listener.onLabelChanged(currentItem, currentTag);
        }
    }

    public void setMoneyText(String text) {
        // The hint is always stored, but it is redrawn only when the current page is the Gifto
        // label. Other pages pick it up later through showGiftoPrice.
        this.hintText = text;
        //当前页面为gifto礼物刷新说明文字
        if (pagerAdapter != null && priceText != null && labels.size() > this.giftViewPager.getCurrentItem() && labels.get(this.giftViewPager.getCurrentItem()).getId() == GiftLabelModel.ID_GIFTO) {
            refreshHintText();
        }
    }

    public void updateBingoProgress(GiftLuckyGiftBingoProgress.Response response) {
        int max = response.getBingoTotalCount();
        // A total of zero or less leaves the bar unchanged, so it never gets a maximum of 0.
        if (bingoProgressBar != null && max > 0) {
            bingoProgressBar.setMax(max);
            bingoProgressBar.setProgress(response.getHasLightBingoCount());
        }
    }

    public final void notifyAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLintCompat("NotifyDataSetChanged")
    public void updateSpanCount(int spanCount) {
        // Stores the new column count and then notifies each page's adapter, or the child pager's
        // adapter for labels with children. The loop stops at the first page whose view or grid
        // adapter is missing.
        this.insidePageSize = spanCount;
        if (isPagerReady()) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (labels.size() < i) {
                    return;
                }
                GiftLabelModel cur = labels.get(i);
                View onPage = pagerAdapter.findLabelView(cur, i);
                if (onPage == null) {
                    return;
                }

                if (cur.hasChildLabels()) {
                    final ViewPager v = onPage.findViewById(R.id.liveGiftChildViewPager);
                    if (v != null && v.getAdapter() != null) {
                        v.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    RecyclerView grid = onPage.findViewById(R.id.rvGifts);

                    if (grid == null || grid.getAdapter() == null) {
                        return;
                    }
                    grid.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first goes to hideGiftPanel. If that returns true, the click goes no
        // further.
        if (hideGiftPanel()) {
            return;
        }
        if (v.getId() == R.id.llMoney) {
            if (LiveUtils.isRechargeBlocked(getManager().getContext())) {
                return;
            }
            if (pageType == 2) {
                EventTracker.onEvent("Small_video_details_gift_list_recharge_click");
            }
            try {
                // On the Gifto page the money area opens the Gifto recharge URL instead of the
                // in-app recharge screens.
                if (com.ixdevex.uplive.utils.RtlUtils.isNotEmpty(labels) && labels.size() > this.getGiftPager().getCurrentItem() && labels.get(this.getGiftPager().getCurrentItem()).getId() == GiftLabelModel.ID_GIFTO) {
                    ActivityNavigator.openUrl(getManager().getContext(), APIConfigs.getGiftoRechargeUrl());
                } else {
                    // The recharge source value is 11 for pageType 0 in multi or avatar rooms, 8
                    // for other pageType 0 rooms, 20 for pageType 1 and 0 otherwise. Example:
                    // pageType 0 in a multi-live room passes 11.
                    int compose = pageType == 0 ? (isMultiLiveRoom() || isAvatarLiveRoom() ? 11 : 8) : pageType == 1 ? 20 : 0;
                    if (currencyType == 2) {
                        // With currencyType 2, landscape rooms open recharge with an extra mode
                        // argument of 1, and other rooms show the exchange dialog instead.
                        if (RoomInfoManager.INSTANCE.isLandscape()) {
                            ActivityNavigator.openRechargeWithMode(getManager().getContext(), pageType == 1 ? PPLiveMobConstant.INSTANCE.getPayGiftIM() : "", compose, 1);
                        } else {
                            RoomInfoManager.INSTANCE.getRoomConfig().getBaseLiveDC().showExchangeSliverDialog();
                        }
                    } else {
                        ActivityNavigator.openRecharge(getManager().getContext(), pageType == 1 ? PPLiveMobConstant.INSTANCE.getPayGiftIM() : "", compose);
                    }
                }
            } catch (Exception e) {
                Logger3.error(e);
            }

        } else if (v.getId() == R.id.llGiftNums) {
            if (pageType == 2) {
                EventTracker.onEvent("Small_video_details_gift_list_number_select_button_clicks");
            }
            showNumberList(giftCheckView);
        } else if (v.getId() == R.id.packFilter) {
            showSortDialog();
        }else if (v.getId() == R.id.lucky_gift_click) {
            ClientStatisticsReporter.saveEvent("action_live_gift_lucky_jump_h5");

            // The lucky-gift page URL is sent to the manager as the object of message 4075.
            getManager().sendMessage(getManager().obtainMessage(4075, APIConfigs.getH5LuckyGiftUrl(70)));
        }
    }

    /**
     * Clears the amateur positions and the static activity map, stops the timers and removes the
     * pending freeGiftRunnable. It then refreshes the adapters on every page, including each page
     * inside a child pager. The page loop and lockNotifyer.stop share one try, so an exception in
     * the loop skips stopping the notifier.
     */
    public void onDestroy() {
        isBannerShown = false;
        if (amateurGiftPositions != null) {
            amateurGiftPositions.clear();
            amateurGiftPositions = null;
        }

        if (giftActivityMap != null) {
            giftActivityMap.clear();
            giftActivityMap = null;
        }

        if (guideView != null) {
            guideView.dismiss();
        }

        stopGoldLimitTimer();

        releaseTimers();
        getManager().removeCallbacks(freeGiftRunnable);
        try {
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    if (labels.size() < i) {
                        return;
                    }
                    GiftLabelModel cur = labels.get(i);
                    View onPage = pagerAdapter.findLabelView(cur, i);
                    if (onPage == null) {
                        continue;
                    }

                    if (cur.hasChildLabels()) {
                        ViewPager v = onPage.findViewById(R.id.liveGiftChildViewPager);
                        // A child pager with no children has nothing to refresh, so the loop moves
                        // on to the next label.
                        if (v == null || v.getChildCount() <= 0) {
                            continue;
                        }
                        for (int j = 0; j < v.getChildCount(); j++) {
                            refreshGiftAdapters(v.getChildAt(j));
                        }
                    } else {
                        refreshGiftAdapters(onPage);
                    }
                }
            }
            if (null != lockNotifyer) {
                lockNotifyer.stop();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }

    }

    /**
     * Undoes temporary panel state on close. The default labels come back, and the adapter is
     * refreshed only if another list had been swapped in. Any pending hideTipRunnable is dropped
     * from the manager so it cannot fire after dismissal, and the amateur view is hidden.
     */
    public void onDismiss() {
        if (labels != defaultLabels) {
            labels = defaultLabels;
            notifyAdapter();
        }

        getManager().removeCallbacks(hideTipRunnable);
        if (amateurView != null) {
            amateurView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a tap on a gift cell and ignores null models. The order matters: the balance display
     * is updated first, then the selection is decided, then the count list is filtered using the
     * new selectedGift, and only then is the listener told and limitNumberModels applied to the
     * clicked model.
     */
    public void onGiftItemClick(GiftModel giftModel, int pos, PackBaseModel packModel) {
        if (giftModel == null) {
            return;
        }

        Logger3.d("LiveGiftPublicHolder", "onGiftItemClick----> giftId = " + giftModel.giftId);
        if (pageType == 2) {
            EventTracker.onEvent("Small_video_details_gift_list_select_gift_click");
        }

        //金币礼物 显示icon
        if (DebugUtils.isGoldGiftEnabled()) {
            // In gold mode a GoldGiftModel shows the gold icon and gold balance, and any other
            // gift shows diamonds. This branch neither animates nor touches currencyType, so the
            // silver block below may overwrite what it just set.
            if (moneyIcon != null && priceText != null) {
                if (giftModel instanceof GoldGiftModel) {
                    Logger3.d("GiftGold", "gift gold onItemClick Change style");
                    moneyIcon.setImageResource(R.mipmap.recharge_gold_icon);
                    priceText.setText(String.valueOf(CurrentUserManager.getGold()));
                } else {
                    moneyIcon.setImageResource(R.mipmap.ic_diamond_normal);
                    priceText.setText(String.valueOf(CurrentUserManager.getDiamond()));
                }
            }
        }

        //产品类型为5的礼物显示银票
        if (moneyIcon != null && DebugUtils.isSilverEnabled()) {
            //礼物产品类型
            int currentCurrencyType = giftModel.getProduceType() == 5 ? 2 : 1;
            // Produce type 5 maps to currency 2 and every other type to 1. For example, going from
            // a diamond gift (currencyType 1) to a type 5 gift stores 2, shows the formatted
            // silver balance and plays one 500 ms pulse. Tapping another gift of the same currency
            // skips the whole block, so the balance text is not refreshed.
            if (currentCurrencyType != currencyType) {
                currencyType = currentCurrencyType;
                if (currencyType == 2) {
                    moneyIcon.setImageResource(R.mipmap.ic_silver_exchange_label_big);
                    priceText.setText(PPI18nUtils.getI18nApi().numberSeparatorFormat(CurrentUserManager.getSilver(), null));
                } else {
                    moneyIcon.setImageResource(R.mipmap.ic_diamond_normal);
                    priceText.setText(PPI18nUtils.getI18nApi().numberSeparatorFormat(CurrentUserManager.getDiamond(), null));
                }

                // Pivots of 0.5 relative to the view itself make the icon grow to 110% about its
                // centre. Fill-after is not set, so the icon drops back to its normal size when
                // the pulse ends.
                ScaleAnimation scale = new ScaleAnimation(1F, 1.1F, 1F, 1.1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                scale.setDuration(500);
                moneyIcon.startAnimation(scale);
            }
        }

        // The gift becomes selected when containsGift or hasGiftInCache accept it, or when pos is
        // 1; otherwise the selection is cleared and unchecked. Moving to a gift with a different
        // id resets the count to the default, while re-tapping the same gift keeps the chosen
        // count.
        if (containsGift(giftModel) || pos == 1 || hasGiftInCache(giftModel)) {
            if (selectedGift != null && ((giftModel.getGiftId() != selectedGift.getGiftId()))) {
                resetNum();
            }
            selectedGift = giftModel;
            giftChecked(true);
            refreshAll();
        } else {
            selectedGift = null;
            giftChecked(false);
        }

        if (DebugUtils.isGoldGiftEnabled()) {
            if (giftSendListener != null) {
                if (nullNumbers == null) {
                    nullNumbers = giftSendListener.datas;
                }
                // For a limited gold gift, only counts whose amount is at most getCanBuy are kept.
                // For example, with counts 1, 10 and 99 and canBuy 10, the picker shows 1 and 10.
                // Any other selection, including none, restores the full list.
                if (selectedGift != null && selectedGift instanceof GoldGiftModel && ((GoldGiftModel) selectedGift).isLimitGoldGift() && nullNumbers != null) {
                    GoldGiftModel model = ((GoldGiftModel) selectedGift);
                    int canBuy = model.getCanBuy();
                    List<LiveNumberModel> numberModels = new ArrayList<>();
                    for (LiveNumberModel l : nullNumbers) {
                        if (l.amount <= canBuy) {
                            numberModels.add(l);
                        }
                    }
                    giftSendListener.setDatas(numberModels);
                } else {
                    giftSendListener.setDatas(nullNumbers);
                }
                // The number of count rows may have changed, so the list and its empty view are
                // laid out again.
                giftListView.requestLayout();
                emptyView.requestLayout();
            }
        }

        if (listener != null) {
            listener.onGiftItemClick(giftModel, pos, packModel);
        }

        // Runs for the clicked model even when the checks above did not select it.
        limitNumberModels(giftModel);
    }

    /**
     * Ignores responses for a different room. For this room it records isShowAmateurGift. When
     * all-mic mode is off and the flag is on, it inserts the amateur gift into each label,
     * descending one level into child labels. Each label whose list changed is refreshed on its
     * own: child labels through refreshGiftPage with both indices, plain labels through
     * refreshPagerItem.
     */
    public void onRoomInfoResponse(RoomInfoResponse response) {
        if (response.getRoomId() != getRoomId()) {
            Logger3.d(logTag, "onRoomInfoResponse----> Not the same room.");
            return;
        }

        isBannerShown = response.isShowAmateurGift();
        Logger3.d(logTag, "onRoomInfoResponse----> isShowAmateurGift = " + isBannerShown);
        if (allMicSelected || !isBannerShown) {
            return;
        }

        Logger3.d(logTag, "onRoomInfoResponse----> amateurGiftPositionInfoArray = " + amateurGiftPositions);
        if (amateurGiftPositions != null && amateurGiftPositions.size() > 0) {
            if (ListUtils.isNotEmpty(labels)) {
                for (int i = 0; i < labels.size(); i++) {
                    GiftLabelModel label = labels.get(i);
                    if (label.hasChildLabels()) {
                        List<GiftLabelModel> childLabels = label.getLabels();
                        for (int j = 0; j < childLabels.size(); j++) {
                            GiftLabelModel childLabel = childLabels.get(j);
                            boolean hasChanged = addAmateurGift(childLabel);
                            if (hasChanged) {
                                refreshGiftPage(i, j);
                            }
                        }
                    } else {
                        boolean hasChanged = addAmateurGift(label);
                        if (hasChanged) {
                            refreshPagerItem(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only dismisses the dialog; the reference stays set, so a later call dismisses the same
     * instance again.
     */
    public void onShowFinish() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Refreshes the silver balance only while a produce type 5 gift is selected; with any other
     * selection the displayed balance is left as it is. Exceptions are printed and swallowed.
     */
    public void onUpdateSliverEvent() {
        try {
            Logger3.d(logTag, "onUpdateSliverEvent Sliver = " + CurrentUserManager.getSilver());
            if (selectedGift != null && selectedGift.getProduceType() == 5) {
                if (moneyIcon != null && priceText != null) {
                    currencyType = 2;
                    moneyIcon.setImageResource(R.mipmap.ic_silver_exchange_label_big);
                    priceText.setText(PPI18nUtils.getI18nApi().numberSeparatorFormat(CurrentUserManager.getSilver(), null));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the failed gift by id and re-renders just that cell with the flag true. An id with
     * no matching model only logs.
     */
    public void onGiftDownloadFail(GiftDownloadFailEvent failEvent) {
        try {
            Logger3.d(logTag, "onGiftDownloadFail failEvent id = " + failEvent.getGiftId());
            GiftModel giftModel = findGiftById(failEvent.getGiftId());
            if (giftModel != null) {
                refreshSingleGift(giftModel, true);
            } else {
                Logger3.d(logTag, "onGiftDownloadFail failEvent model is null id = " + failEvent.getGiftId());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Refreshes one label page without rebuilding the outer pager. For a label with child labels,
     * subPos picks a child page; an out-of-range subPos notifies the whole child pager instead.
     * Landscape game layouts nest another ViewPager, vpInsideGifts, whose adapter is notified.
     * Other layouts use the rvGifts RecyclerView. Exceptions are printed and reported to
     * CrashReport.
     */
    @SuppressLintCompat("NotifyDataSetChanged")
    public final void refreshGiftPage(int pos, int subPos) {
        try {
            Logger3.d(logTag, "updateGiftList gift_order page = " + pos + " childPage = " + subPos);
            if (isPagerReady()) {
                if (pos < 0 || pos >= labels.size()) {
                    return;
                }
                GiftLabelModel label = labels.get(pos);
                View itemView = pagerAdapter.findLabelView(label, pos);
                if (itemView != null) {
                    if (label.hasChildLabels()) {
                        ViewPager vpGifts = itemView.findViewById(R.id.liveGiftChildViewPager);
                        if (vpGifts != null && vpGifts.getAdapter() != null) {
                            // getChildCount counts only the child pages currently attached, not
                            // the adapter's page count, so a child page that has not been created
                            // falls back to a full notify of the child pager.
                            if (subPos >= 0 && subPos < vpGifts.getChildCount()) {
                                itemView = vpGifts.getChildAt(subPos);
                                if (isLandscapeGame()) {
                                    ViewPager vpInsideGifts = itemView.findViewById(R.id.vpInsideGifts);
                                    if (vpInsideGifts != null && vpInsideGifts.getAdapter() != null) {
                                        vpInsideGifts.getAdapter().notifyDataSetChanged();
                                    }
                                } else {
                                    RecyclerView ptr = itemView.findViewById(R.id.rvGifts);
                                    if (ptr != null && ptr.getAdapter() != null) {
                                        ptr.getAdapter().notifyDataSetChanged();
                                    }
                                }
                            } else {
                                vpGifts.getAdapter().notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (isLandscapeGame()) {
                            ViewPager vpInsideGifts = itemView.findViewById(R.id.vpInsideGifts);
                            if (vpInsideGifts != null && vpInsideGifts.getAdapter() != null) {
                                vpInsideGifts.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            // For a plain label in a portrait layout, a GiftAdapterNew receives
                            // the label's gifts filtered by getLabelFilter, with true as the
                            // second argument. A RecyclerView with another adapter type reaches
                            // the log below without a data update.
                            RecyclerView ptr = itemView.findViewById(R.id.rvGifts);
                            if (ptr != null && ptr.getAdapter() != null) {
                                if (ptr.getAdapter() instanceof GiftAdapterNew) {
                                    GiftAdapterNew adapterNew = (GiftAdapterNew) ptr.getAdapter();
                                    adapterNew.updateDatas(label.getGiftModels(getLabelFilter()), true);
                                }

                                Logger3.d(logTag, "updateGiftList gift_order page = " + pos + " childPage = " + subPos + " find recycleView");
                                if (DebugUtils.isDebug()) {
                                    Logger3.d(logTag, "updateGiftList gift_order page = " + pos + " childPage = " + subPos + " recycle data = " + ((GiftAdapterNew) ptr.getAdapter()).getDatas());
                                }
                            } else {
                                Logger3.d(logTag, "updateGiftList gift_order page = " + pos + " childPage = " + subPos + " did not find recycleview");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    //是否有新手礼物
    public boolean hasGuideGiftInList() {
        // Looks for the first non-null model of type 16 for which shouldShowNormal holds. A null
        // giftModels throws inside the try, which yields false.
        boolean result = false;
        try {
            for (GiftModel model : giftModels) {
                if (model != null && 16 == model.getType() && model.shouldShowNormal()) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The log prints the current field value, not the result being computed.
            Logger3.d(logTag, "hasGuideGiftInList error = " + freshGifts + "-------result：false");
        }
        return result;
    }

    /**
     * Runs after gift data changes, in this order: notify the adapter, refresh every list tagged
     * with the caller name, find the free gift, recompute freshGifts, then scroll to the last
     * page. An exception in any step skips the remaining steps and is logged and reported.
     */
    public void onGiftModelsUpdate() {
        try {
            notifyAdapter();

            updateAllGiftList("onGiftModelsUpdate");
            findFreeGift();
            freshGifts = hasGuideGiftInList();

            scrollToLastPage();
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.error(e);
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Does nothing without a selection. A Gifto gift sets refreshing and the Gifto redpack key;
     * any other gift sets canSendNormalGift and the plain redpack key.
     */
    public void markGiftoUsed() {
        if (selectedGift != null) {
            if (selectedGift.isGifto()) {
                refreshing = true;
                if (liveHintPrefs != null) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the call does not block.
                    liveHintPrefs.edit().putBoolean(redpackGiftoClickKey, true).apply();
                }
            } else {
                canSendNormalGift = true;
                if (liveHintPrefs != null) {
                    liveHintPrefs.edit().putBoolean(redpackClickKey, true).apply();
                }
            }
        }
    }

    /**
     * Finds where giftModel sits in the rendered pages and posts an update to that RecyclerView,
     * passing title through. For child labels it uses the view at childPos inside the child
     * ViewPager. In landscape game mode it then searches each inside page for the model; otherwise
     * it uses the model's index in the child label's unfiltered gift list. Plain labels use the
     * index in label.getGiftModels(). A missing view, list or model returns silently, and
     * exceptions are only logged.
     */
    public final void updateGiftItem(final int pos, final int childPos, final GiftModel giftModel, @Nullable  String title) {
        try {
            if (isPagerReady()) {
                if (giftModel == null) {
                    return;
                }

                if (pos < 0 || pos >= labels.size()) {
                    return;
                }

                GiftLabelModel label = labels.get(pos);
                if (label.hasChildLabels()) {
                    List<GiftLabelModel> childLabels = label.getLabels();
                    if (childPos >= 0 && childPos < childLabels.size()) {
                        GiftLabelModel childLabel = childLabels.get(childPos);
                        ViewGroup itemView = getChildViewPager(pos, label);
                        // childPos must be both a valid child-label index and below the number of
                        // attached child views. If the child page is not attached, nothing is
                        // updated.
                        int childCount = itemView == null ? 0 : itemView.getChildCount();
                        if (itemView == null || childCount <= 0) {
                            return;
                        }

                        if (childPos < childCount) {
                            View child = itemView.getChildAt(childPos);
                            if (isLandscapeGame()) {
                                ViewPager vpInsideGifts = child.findViewById(R.id.vpInsideGifts);
                                if (vpInsideGifts != null) {
                                    PagerAdapter adapter = vpInsideGifts.getAdapter();
                                    if (adapter instanceof InsidePagerAdapter) {
                                        InsidePagerAdapter pagerAdapter = ((InsidePagerAdapter) adapter);
                                        int size = pagerAdapter.getCount();
                                        if (size > 0) {
                                            int modelIndex = -1;
                                            int page = -1;
                                            for (int i = 0; i < size; i++) {
                                                List<GiftModel> pageGifts = pagerAdapter.getPageGiftsOf(i);
                                                if (RtlUtils.isNotEmpty(pageGifts)) {
                                                    modelIndex = pageGifts.indexOf(giftModel);
                                                    if (modelIndex != -1) {
                                                        page = i;
                                                        break;
                                                    }
                                                }
                                            }

                                            // A page that is not among the attached children of
                                            // vpInsideGifts is skipped with no update.
                                            if (page != -1 && page < vpInsideGifts.getChildCount()) {
                                                RecyclerView ptr = vpInsideGifts.getChildAt(page).findViewById(R.id.rvGifts);
                                                if (ptr != null) {
                                                    scrollToGift(ptr, modelIndex, giftModel, title);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // In portrait layout the index comes from
                                // childLabel.getGiftModels() without a filter, and the whole
                                // scroll is skipped when the model is absent.
                                RecyclerView ptr = child.findViewById(R.id.rvGifts);
                                if (ptr != null) {
                                    List<GiftModel> giftModels = childLabel.getGiftModels();
                                    if (ListUtils.isEmpty(giftModels)) return;
                                    int indexOf = giftModels.indexOf(giftModel);

                                    if (indexOf != -1) {
                                        scrollToGift(ptr, indexOf, giftModel, title);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    View view = pagerAdapter.findLabelView(label, pos);
                    if (view == null) return;
                    RecyclerView ptr = view.findViewById(R.id.rvGifts);
                    if (ptr == null) return;
                    List<GiftModel> giftModels = label.getGiftModels();
                    if (ListUtils.isEmpty(giftModels)) return;

                    int modelIndex = giftModels.indexOf(giftModel);
                    if (modelIndex < 0) return;

                    if (DebugUtils.isLogEnabled()) {
                        Logger3.d(logTag, "updateGiftList lock_gift modelIndex " + modelIndex);
                    }
                    scrollToGift(ptr, modelIndex, giftModel, title);
                }
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    public void markChestClicked() {
        chestClicked = true;
        if (liveHintPrefs != null) {
            liveHintPrefs.edit().putBoolean(chestClickKey, true).apply();
        }
    }

    /**
     * Makes the label at position current. It stores the position, turns bulk send off and resets
     * status, then picks the price display by label id. A Gifto label shows the Gifto price and
     * reports showImage true to pageListener. The pack label shows the pay price, and every other
     * label shows the diamond price; these two also send a tracking event. An out-of-range
     * position throws at labels.get after the first three steps have run, and the exception is
     * only logged.
     */
    public final void selectPage(int position) {
        try {
            currentPage = position;
            bulkSend = false;
            resetStatus();

            GiftLabelModel currentLabel = labels.get(position);
            boolean showImage = false;
            if (labels.size() > position && currentLabel.getId() == GiftLabelModel.ID_GIFTO) {
                showGiftoPrice(position);
                showImage = true;
            } else if (labels.size() > position && currentLabel.getId() == GiftLabelModel.ID_PACK) {
                EventTracker.onEvent("chatroom_bag_click");
                showPayPrice(position);
            } else {
                EventTracker.onEvent("chatroom_gift_click");
                showDiamondPrice(position);
            }

            if (listener != null) {
                listener.onPageSwitch(position, currentLabel);
            }

            if (pageListener != null) {
                pageListener.onPageChanged(showImage);
            }

            if (luckyLayout != null) {
                luckyLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Reuses the existing InsidePagerAdapter when its tag equals params, it has pages, and the
     * gift count is unchanged or giftModels is null. In that case each attached page is rebound
     * with its own slice and params.withInsidePosition(i). Otherwise a new adapter replaces it,
     * and a PagePointHelper is attached when a pointer layout is given. Any existing adapter is
     * cast to InsidePagerAdapter.
     */
    public void setInsideGifts(ViewPager vpInsideGifts, LinearLayout pointer, List<GiftModel> giftModels, GiftPageParams params, boolean updateUI) {
        if (vpInsideGifts == null) {
            return;
        }
        PagerAdapter adapter = vpInsideGifts.getAdapter();
        if (adapter != null) {
            if (((InsidePagerAdapter) adapter).tag.equals(params) && adapter.getCount() != 0) {
                // For example, an adapter built for 20 gifts that receives 20 again is rebound in
                // place, while 21 gifts install a new adapter so that the page count can change.
                if (giftModels == null || giftModels.size() == (((InsidePagerAdapter) adapter).getGiftCount())) {
                    int count = adapter.getCount();
                    for (int i = 0; i < count; i++) {
                        // getChildAt gives null for pages that are not attached, and those pages
                        // are skipped here.
                        View itemView = vpInsideGifts.getChildAt(i);
                        if (itemView != null) {
                            RecyclerView rvGifts = itemView.findViewById(R.id.rvGifts);
                            List<GiftModel> pageGifts = ((InsidePagerAdapter) adapter).getPageGiftsOf(i);
                            bindGiftPage(rvGifts, pageGifts, params.withInsidePosition(i), updateUI);
                        }
                    }
                    return;
                }
            }
        }
        vpInsideGifts.setAdapter(new InsidePagerAdapter(getManager(), this, giftModels, params));
        if (pointer != null) {
            new PagePointHelper(vpInsideGifts, pointer, getManager().getContext());
        }
    }

    /**
     * 局部刷新
     */
    public final void addGoldGifts(int pos, List<GoldGiftModel> goldGiftModels) {

        // Runs only when gold gifts are enabled and only for a plain label page whose RecyclerView
        // adapter is a GiftAdapterNew. The caller's goldGiftModels list is changed in place: gifts
        // already in the adapter are removed from it.
        if (!DebugUtils.isGoldGiftEnabled()) {
            return;
        }
        try {
            Logger3.d("GiftGold", "updateGiftList ");
            if (isPagerReady()) {
                if (pos >= labels.size()) {
                    return;
                }
                GiftLabelModel label = labels.get(pos);
                View itemView = pagerAdapter.findLabelView(label, pos);
                if (itemView != null) {
                    RecyclerView ptr = itemView.findViewById(R.id.rvGifts);
                    if (ptr != null) {
                        GiftAdapterNew adapterNew = (GiftAdapterNew) ptr.getAdapter();
                        if (adapterNew != null) {
                            List adapterGoldModels = adapterNew.getDatas();
                            // Walking backwards lets items be removed during the loop without
                            // skipping the element that shifts into a freed slot.
                            for (int i = goldGiftModels.size() - 1; i >= 0; i--) {
                                GiftModel goldGiftModel = goldGiftModels.get(i);
                                if (adapterGoldModels.contains(goldGiftModel)) {
                                    goldGiftModels.remove(goldGiftModel);
                                    Logger3.d("GiftGoldContains", "存在相同数据 remove 不添加 " + goldGiftModel.getName());
                                }
                            }

                            if (goldGiftModels.size() > 0) {
                                // New gold gifts go at index 0, or at index 1 when the first
                                // adapter item is a GiftBannerModel, so the banner stays first.
                                int startPosition = adapterGoldModels.size() > 0 && (adapterGoldModels.get(0) instanceof GiftBannerModel) ? 1 : 0;
                                adapterNew.addDatas(startPosition, goldGiftModels, true);
                            }
                            Logger3.d("GiftGold", "updateGiftList adapter notify size : " + goldGiftModels.size());
                        } else {
                            Logger3.d("GiftGold", "updateGiftList adapter == null ");
                        }
                    }
                } else {
                    Logger3.d("GiftGold", "updateGiftList adapter get view  == null ");
                }
            }
        } catch (Exception e) {
            Logger3.d("GiftGold", "updateGiftList error : " + e.getMessage());
            e.printStackTrace();
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * numberText always shows "1", whatever defaultNumber's amount is. Both number fields end up
     * as the same object as defaultNumber.
     */
    public void resetNum() {
        currentNumber = selectedNumber = defaultNumber;
        if (listener != null) {
            listener.onNumChanged(defaultNumber);
        }
        numberText.setText("1");
    }

    /**
     * Inserts a label's amateur gift at its stored index and returns true only when the list
     * changed. It skips labels with no entry, a negative index or null gift, an empty gift list,
     * or a gift already present, so repeated room info adds no duplicate. With a banner the index
     * moves one down: index 2 inserts at 3, and an index past the end appends. Any exception,
     * including a null amateurGiftPositions, gives false.
     */
    public final boolean addAmateurGift(GiftLabelModel childLabel) {
        try {
            AmateurGiftPositionInfo positionInfo = amateurGiftPositions.get(childLabel.getId());
            if (DebugUtils.isLogEnabled()) {
                Logger3.d(logTag, "addAndUpdateAmateurGift----> positionInfo = " + positionInfo + " ,giftLabel = " + childLabel);
            }
            if (positionInfo != null) {
                int index = positionInfo.getIndex();
                GiftModel giftModel = positionInfo.getGiftModel();
                if (index >= 0 && giftModel != null) {
                    List<GiftModel> labelGiftModels = childLabel.getGiftModels();
                    if (labelGiftModels == null || labelGiftModels.size() <= 0) {
                        return false;
                    }

                    if (!labelGiftModels.contains(giftModel)) {
                        if (childLabel.getGiftBannerModel() != null) {
                            index++;
                        }
                        if (index < labelGiftModels.size()) {
                            labelGiftModels.add(index, giftModel);
                        } else {
                            labelGiftModels.add(giftModel);
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger3.d(logTag, "addAndUpdateAmateurGift----> " + e);
        }
        return false;
    }

    /**
     * Sets the attached flag and stores the diamond key.
     */
    public void markDiamondClicked() {
        attached = true;
        if (liveHintPrefs != null) {
            liveHintPrefs.edit().putBoolean(diamondClickKey, true).apply();
        }
    }

    /**
     * 刷新剩余钻石
     */
    public void updateLeftDiamond(LiveGiftRequest request, String src) {
        // A negative leftDiamond is ignored, so only zero or positive balances reach setMoney
        // together with src.
        long leftDiamond = request.getLeftDiamond();
        if (leftDiamond >= 0) {
            setMoney(leftDiamond, src);
        }
    }

    public final void scrollToGift(RecyclerView ptr, int index, GiftModel selectedGift, @Nullable String title) {
        try {
            // Posting defers the work to the view's message queue instead of running it inside the
            // current call. The lambda calls the updateGiftItem overload that takes the
            // RecyclerView, not the label-index overload above.
            ptr.post(() -> updateGiftItem(ptr, selectedGift, index, title));
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * The balance is written in up to three passes, and each later pass wins. First the diamond
     * balance, then the gold balance with its icon when gold gifts are enabled and the selected
     * gift is a GoldGiftModel, then, when silver is enabled, silver or diamond chosen by
     * currencyType. With silver enabled, a selected gold gift still shows diamonds or silver.
     */
    public void showMoneyLeft() {
        if (priceText != null) {
            long diamond = CurrentUserManager.getDiamond();
            String diamondStr = PPI18nUtils.getI18nApi().numberSeparatorFormat(diamond, null);
            if (DebugUtils.isGoldGiftEnabled() && selectedGift != null) {
                if (selectedGift instanceof GoldGiftModel) {
                    diamondStr = PPI18nUtils.getI18nApi().numberSeparatorFormat(CurrentUserManager.getGold(), null);
                    Logger3.d("GoldGift", "set balance : " + diamondStr);
                } else {
                    diamondStr = PPI18nUtils.getI18nApi().numberSeparatorFormat(CurrentUserManager.getDiamond(), null);
                }
                if (moneyIcon != null) {
                    if (selectedGift instanceof GoldGiftModel) {
                        moneyIcon.setImageResource(R.mipmap.recharge_gold_icon);
                    } else {
                        moneyIcon.setImageResource(R.mipmap.ic_diamond_normal);
                    }
                }
            }
            priceText.setText(diamondStr);
            // This block replaces both the text and the icon set above, whatever gift is selected.
            if (moneyIcon != null && DebugUtils.isSilverEnabled()) {
                // currency type 2 shows the silver balance
                if (currencyType == 2) {
                    moneyIcon.setImageResource(R.mipmap.ic_silver_exchange_label_big);
                    priceText.setText(PPI18nUtils.getI18nApi().numberSeparatorFormat(CurrentUserManager.getSilver(), null));
                } else {
                    moneyIcon.setImageResource(R.mipmap.ic_diamond_normal);
                    priceText.setText(PPI18nUtils.getI18nApi().numberSeparatorFormat(CurrentUserManager.getDiamond(), null));
                }
            }
            // Size is chosen from the final text, separators included. For example "12,345" has 6
            // characters and gets 14 sp, while "1,234,567" has 9 and gets 12 sp.
            String diamondText = priceText.getText().toString();
            if (!TextUtils.isEmpty(diamondText)) {
                if (diamondText.length() <= 4) {
                    priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (diamondText.length() <= 6) {
                    priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
            }
        }
    }

    /**
     * Adds the banner that belongs to the last (pack) label to the front of the pack list.
     */
    public final void addBannerToPack() {
        // Does nothing unless labels, the pack list and the banner list are all non-empty. Only
        // the last label is checked, so when the backpack tab sits at index 0 no banner is added.
        if (ListUtils.isNotEmpty(labels) && bannerResponse != null && ListUtils.isNotEmpty(packList)
                && ListUtils.isNotEmpty(bannerResponse.getBanners())) {
            // Example: with 4 labels and the pack label at index 3, the first banner whose
            // labelIndex is 3 goes to the front of packList, and the break stops any second match.
            if (labels.get(labels.size() - 1).getId() == GiftLabelModel.ID_PACK) {
                for (GiftBannerModel bannerModel : bannerResponse.getBanners()) {
                    if (bannerModel.getLabelIndex() == labels.size() - 1) {
                        Logger3.d(logTag, "addBannerToPack find gift banner for pack banner = " + bannerModel);
                        if (packList.get(0) instanceof GiftBannerModel) {
                            packList.remove(0);
                        }
                        packList.add(0, bannerModel);
                        break;
                    }
                }
            }
        }
    }

    // Gifto gifts and normal gifts are loaded separately
    public final boolean isSelectedGiftDataReady() {
        // Reads the field once, so the null check and the isGifto call both use the same object.
        GiftModel selectedGift = this.selectedGift;
        if (selectedGift != null) {
            if (selectedGift.isGifto()) {
                return giftoDataReady;
            }
            return giftDataReady;
        }
        // With no selection the answer is always false, even when both flags are set.
        return false;
    }

    /**
     * The first listener hears every click, including ones the checks below reject. Only accepted
     * clicks reach giftListener, update the selected position and mark the adapter.
     */
    public final void onPackListItemClick(GiftAdapterNew adapter, @NonNull PackBaseModel packItem, int position) {
        try {
            Logger3.d(logTag, "onPackListItemClick packItem = " + packItem + ",position=  " + position);
            PackListListener itemListener = listener;
            if (itemListener != null) {
                itemListener.onPackListItemClick(packItem, position);
            }
            // Balloons, game coupons, turntable, first-recharge and magic-house items, and items
            // expired against countdownStart, stop here without any change to the selection.
            if (packItem.isBalloonItem() || packItem.isGameCouponItem() || packItem.isTurnTableItem()) {
                return;
            }
            if (packItem.isFirstRechargeItem()) {
                return;
            }
            if (packItem.isMagicHouseItem()) {
                return;
            }
            if (packItem.hasExpired(countdownStart)) {
                return;
            }
            // A pack gift is sent as a single gift (count 1). It is dropped if its gift id is not
            // in giftMap or canSendGift refuses it.
            if (packItem instanceof PackGiftModel) {
                GiftModel giftModel = giftMap.get(packItem.getGiftId());
                if (giftModel == null) {
                    return;
                }
                if (!canSendGift(giftModel, 1)) {
                    return;
                }
                onGiftItemClick(giftModel, 1, packItem);
            } else {
                // Other props are refused with a toast while multi-send mode is on and multiple
                // props are not allowed. Otherwise any gift selection is cleared.
                if (actionListener != null && actionListener.isMultiSendMode() && !actionListener.isMultiPropAllowed()) {
                    getManager().showToastShort(R.string.pack_multi_pro_hint);
                    return;
                }
                updateGiftSelected(false);
            }
            if (giftListener != null) {
                giftListener.onPackListItemClick(packItem, position);
            }
            selectedGift = null;
            // The count resets only when a different position is picked; clicking the same item
            // again keeps the chosen count.
            if (position != this.selectedLabelIndex) {
                resetNum();
            }
            this.selectedLabelIndex = position;
            if (listener != null) {
                listener.giftChecked(true);
            }
            adapter.setSelectedPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "onPackListItemClick error = " + e);
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * Finds every visible place that shows the given gift and calls refreshGiftView with the model
     * stored on that page. The page model is passed, not the argument, so page-specific data stays
     * with it. Nothing happens until isGiftPagerReady is true.
     */
    public final void updateGiftListWithSingleGift(GiftModel giftModel, boolean printLog) {
        try {
            if (printLog) {
                Logger3.d(logTag, "updateGiftListWithSingleGift giftModel = " + giftModel);
            }
            if (giftModel == null) {
                return;
            }
            if (giftModel instanceof WebpGiftModel && (printLog || DebugUtils.isDebug())) {
                Logger3.d(logTag, "setGiftWebpDownloaded \u627e\u5230 \u5e76\u66f4\u65b0 giftModel = " + giftModel);
            }
            if (isGiftPagerReady()) {
                for (int position = 0; position < pagerAdapter.getCount(); position++) {
                    if (labels.size() < position) {
                        return;
                    }
                    GiftLabelModel label = labels.get(position);
                    View pager = pagerAdapter.findLabelView(label, position);
                    if (pager != null) {
                        // The pack page matches only PackGiftModel entries by gift id and
                        // refreshes the first hit. It is updated even in pack-only mode, while
                        // other labels are skipped when isPackOnly is true.
                        if (label.getId() == GiftLabelModel.ID_PACK) {
                            List<PackBaseModel> packItems = getPackGiftList();
                            if (ListUtils.isNotEmpty(packItems)) {
                                for (int i = 0; i < packItems.size(); i++) {
                                    PackBaseModel packItem = packItems.get(i);
                                    if (packItem instanceof PackGiftModel && packItem.getGiftId() == giftModel.getGiftId()) {
                                        if (DebugUtils.isDebug()) {
                                            Logger3.d(logTag,
                                                    "updateGiftListWithSingleGift \u627e\u5230\u80cc\u5305\u793c\u7269\u5e76\u66f4\u65b0 ");
                                        }
                                        refreshGiftView(giftModel, printLog, position, pager, ((PackGiftModel) packItem).getGiftModel());
                                        break;
                                    }
                                }
                            }
                        } else if (!isPackOnly()) {
                            if (label.hasChildLabels()) {
                                // The child pager's children are indexed like childLabels. Every
                                // child label that holds the gift is refreshed, and the i <
                                // getChildCount check skips children that are not created yet.
                                ViewGroup childPager = (ViewPager) pager.findViewById(R.id.liveGiftChildViewPager);
                                if (childPager != null && childPager.getChildCount() > 0) {
                                    List<GiftLabelModel> childLabels = label.getLabels();
                                    for (int i = 0; i < childLabels.size(); i++) {
                                        GiftModel childGift = childLabels.get(i).getGiftModelById(giftModel.getGiftId());
                                        if (childGift != null && i < childPager.getChildCount()) {
                                            refreshGiftView(giftModel, printLog, position, childPager.getChildAt(i), childGift);
                                        }
                                    }
                                }
                            } else if (CommonUtils.isNotEmpty(label.getGiftModels())) {
                                // Plain labels refresh only the first matching entry.
                                for (int i = 0; i < label.getGiftModels().size(); i++) {
                                    GiftModel item = label.getGiftModels().get(i);
                                    if (item.getGiftId() == giftModel.getGiftId()) {
                                        refreshGiftView(giftModel, printLog, position, pager, item);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so a failed refresh leaves the remaining pages stale.
            e.printStackTrace();
            Logger3.d(logTag, "updateGiftListWithSingleGift error " + e.getMessage());
        }
    }

    /**
     * Checks the slot where the backpack tab belongs: index 0 when the first tab is allowed,
     * otherwise the last index. For example, [A, B] without first-tab mode becomes [A, B, Pack],
     * and a second call sees Pack at the end and adds nothing. An empty list reads id 0 and always
     * gets the tab.
     */
    public final void addBackpackLabel() {
        int firstLabelId = labels.size() > 0 ? labels.get((isFirstTabAllowed() ? 0 : labels.size() - 1)).getId() : 0;
        if (labels.size() == 0 || firstLabelId != GiftLabelModel.ID_PACK) {
            GiftLabelModel GiftLabelModel = new GiftLabelModel();
            GiftLabelModel.setId(GiftLabelModel.ID_PACK);
            GiftLabelModel.setName(getManager().getString(R.string.gift_type_backpack));
            if (isFirstTabAllowed()) {
                labels.add(0, GiftLabelModel);
            } else {
                labels.add(GiftLabelModel);
            }
        }
    }

    public final void hideBannerLayout() {
        // Only page type 0 hides the lucky layout. INVISIBLE keeps its space in the layout.
        if (pageType == 0) {
            LinearLayout _l = luckyLayout;
            if (_l != null) {
                _l.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onPropUseResponse(PropUseResponse response) {
        // Responses missing the nested result are ignored.
        if (response == null || response.getResponse() == null || response.getResponse().getResult() == null) {
            return;
        }
        Logger3.d("giftBuy", "onPackProUseResponse " + response);

        // The remaining amount is applied to the pack grid only when the response names one.
        if (response.getGridModel() != null) {
            updatePackListAfterBuy(response.getGridModel().getGridId(), response.getResponse().getResult().getLeftAmount(), 0);
        }
    }

    public void setMoney(long diamond, String tag) {
        // Zero or negative amounts are ignored, so this method never writes a zero balance.
        if (diamond > 0) {
            CurrentUserManager.setDiamond(diamond, "LiveGiftPublicHolder_setMoney" + tag);
            setMoneyLeft();
            // The refresh goes through the global room config chain. A failure anywhere in that
            // chain is caught, and the local balance update still stands.
            try {
                RoomInfoManager.INSTANCE.getRoomConfig().getBaseLiveDC().getGiftPanel().refreshDiamond();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the text from two parts: an unlock note for lock-type gifts that are not locked, then
     * two spaces and the gift intro. A lock time of -1 gives the fixed unlock text; any other
     * value gives the formatted text with the recomputed time. An intro-only gift therefore shows
     * "  intro" with leading spaces.
     */
    public final void updateGiftLockAndDesc(GiftModel giftModel) {
        if (giftModel == null) {
            return;
        }
        try {
            if (DebugUtils.isDebug())
                Logger3.d(logTag, "updateGiftLockAndDesc lock gift info " + giftModel.getLockGift());
            StringBuffer desc = new StringBuffer();
            if (giftModel.isLockTypeGift() && !giftModel.isLocked()) {
                desc.append(giftModel.getLockGiftTime() == -1 ? getManager().getString(R.string.uplive910_gift_unlock5) :
                        StringFormatter.format(getManager().getString(R.string.uplive910_gift_unlock4),
                                giftModel.reComputerLockTimeStrDesc()));

            }

            if (!TextUtils.isEmpty(giftModel.getIntro())) {
                desc.append("  ").append(giftModel.getIntro());
            }

            if (!TextUtils.isEmpty(desc) && amountText != null) {
                amountText.setText(desc);
                amountText.requestFocus();
            } else {
                amountText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateLockGiftStatus(LockGiftUpdateEvent lockGiftUpdateEvent) {

        // The toast check runs before the gift-id check. It fires only when the counter is visible
        // and the event's time-increase flag is 1.
        if (lockGiftUpdateEvent != null && isVisibleCounter() && lockGiftUpdateEvent.getIsTimeIncrese() == 1) {
            notifyLockToast(lockGiftUpdateEvent.getGiftId());
        }

        if (lockGiftUpdateEvent == null || lockGiftUpdateEvent.getGiftId() <= 0) {
            return;
        }
        // Scans every page. Plain labels are updated with child position -1, and labels with
        // children are updated once per child with that child's index.
        for (int position = 0; position < pagerAdapter.getCount(); position++) {
            if (labels.size() < position) break;
            GiftLabelModel model = labels.get(position);
            View pager = pagerAdapter.findLabelView(model, position);
            if (pager != null) {
                // Each page has its own try block, so a failure on one page does not stop the scan
                // of later pages.
                try {
                    if (!model.hasChildLabels()) {

                        List<GiftModel> giftModels = model.getGiftModels();
                        updateLockGiftList(position, -1, giftModels, lockGiftUpdateEvent);

                    } else {
                        List<GiftLabelModel> labels = model.getLabels();
                        for (int i = 0; i < labels.size(); i++) {
                            List<GiftModel> giftModels = labels.get(i).getGiftModels();
                            updateLockGiftList(position, i, giftModels, lockGiftUpdateEvent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addGiftBannerInfo(GiftBannerResponse giftBannerResponse) {
        long curAuthorUid = getAuthorUid();
        long bannerAuthorUid = giftBannerResponse.getAuthorUid();
        // Banners for a different anchor are dropped before being stored, so a late response from
        // an earlier room cannot change this panel.
        if (curAuthorUid != bannerAuthorUid) {
            Logger3.d(logTag, "addGiftBannerInfo----> The anchor id is different！"
                    + " curAuthorUid = " + curAuthorUid + ",bannerAuthorUid = " + bannerAuthorUid);
            return;
        }

        if (DebugUtils.isDebug())
            Logger3.d(logTag, "addGiftBannerInfo isAr = " + RtlUtils.isAr() + ", fromType = " + pageType);
        // Stored before any label work, so addBannerToPack, called below and elsewhere, can read
        // it.
        this.bannerResponse = giftBannerResponse;
        try {
            if (labels.size() > 0 && ListUtils.isNotEmpty(giftBannerResponse.getBanners())) {
                for (GiftBannerModel bannerInfo : giftBannerResponse.getBanners()) {
                    int index = bannerInfo.getLabelIndex();
                    Logger3.d(logTag, "addGiftBannerInfo response index = " + index + " ,size = " + labels.size());

                    // mirrored label order: count the index from the other end
                    if (isFirstTabAllowed() && index < labels.size() - 1) {
                        index = labels.size() - 1 - index;
                        Logger3.d(logTag, "addGiftBannerInfo araStyle index = " + index);
                    }
                    for (int i = 0; i < labels.size(); i++) {
                        GiftLabelModel giftLabel = labels.get(i);
                        //背包礼物贴banner
                        if (giftLabel.getId() == GiftLabelModel.ID_PACK) {
                            addBannerToPack();
                            refreshPagerItem(index);
                            continue;
                        }
                        if (i == index) {
                            // For labels with children the banner goes on the first child, and
                            // only child page 0 is redrawn.
                            if (giftLabel.hasChildLabels()) {
                                GiftLabelModel model = giftLabel.getLabels().get(0);
                                model.setGiftBannerModel(bannerInfo);
                                updateGiftItem(index, 0, bannerInfo, null);
                            } else {
                                giftLabel.setGiftBannerModel(bannerInfo);
                                refreshPagerItem(index);
                            }
                            if (DebugUtils.isDebug())
                                Logger3.d(logTag, "addGiftBannerInfo----> bannerInfo = " + bannerInfo + ",giftLabel = " + giftLabel);
                        }
                    }

                }
            }

            if (ListUtils.isNotEmpty(giftBannerResponse.getActivityModels())) {
                if (DebugUtils.isDebug())
                    Logger3.d(logTag, "addGiftBannerInfo----> getActivityModels size  = " + giftBannerResponse.getActivityModels().size());

                // Each gift id in an activity is mapped to that activity. A gift listed by several
                // activities keeps the last one processed.
                for (GiftActivityModel activityModel : giftBannerResponse.getActivityModels()) {
                    List<Integer> giftIds = activityModel.getGiftIds();
                    if (CommonUtils.isNotEmpty(giftIds)) {
                        if (giftActivityMap == null) {
                            giftActivityMap = new LongSparseArray<>();
                        }
                        for (Integer giftId : giftIds) {
                            giftActivityMap.put(giftId, activityModel);
                        }

                    }
                }
            } else {
                if (DebugUtils.isDebug())
                    Logger3.d(logTag, "addGiftBannerInfo----> getActivityModels \u4e3a\u7a7a");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "addGiftBannerInfo----> error " + e);
        }

    }

    // Returns whether the container was visible before it was hidden
    public Boolean hideContainerLayout() {
        // The panel hides only when sending is disabled and both views exist. In every other case
        // it returns FALSE without touching any view.
        if (!enableSend) {
            FrameLayout layout = containerLayout;
            if (layout != null && contentView2 != null) {
                boolean wasVisible = layout.getVisibility() == View.VISIBLE;
                containerLayout.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
                return wasVisible;
            }
        }
        return Boolean.FALSE;
    }

    public void onPackResponse(PackListResponse packResponse) {
        // The log also shows server time minus local time, which is the clock offset that the
        // server-based countdown avoids.
        Logger3.d(logTag, "onPackResponse pack = " + packResponse + " time = " + (packResponse != null ? packResponse.getCurrentTime() : 0L)
                + ",local time = " + System.currentTimeMillis() + ",limit = " + ((packResponse != null ? packResponse.getCurrentTime() : 0L) - System.currentTimeMillis()));
        // The countdown start comes from server time before the pack models are set and the timer
        // starts, so expiry checks measure from the server's clock.
        setCountdownStart(packResponse.getCurrentTime());
        this.cacheGifts(packResponse.getPackGiftInfos());
        setPackGiftModels(packResponse.getAllPackModels(), false);
        startTimer();
    }

    /**
     * For every gift matching the event's id that already has lock info, rebuilds the protobuf
     * lock with the event's amount, lock time and status. The builder returns a new message, so it
     * must be set back on the model. Gifts without lock info are left alone.
     */
    public final void updateLockGiftList(int position, int childPos, List<GiftModel> gifts, LockGiftUpdateEvent lockGiftUpdateEvent) {
        if (CommonUtils.isNotEmpty(gifts)) {
            for (int i = 0; i < gifts.size(); i++) {
                GiftModel giftModel = gifts.get(i);
                if (giftModel.getGiftId() == lockGiftUpdateEvent.getGiftId()) {

                    MallGiftLabelListSimple.LockGift lockGift = giftModel.getLockGift();
                    if (lockGift != null) {
                        lockGift = lockGift.toBuilder().setAmount(lockGiftUpdateEvent.getAmount()).
                                setLockTime(lockGiftUpdateEvent.getLockTime()).
                                setLockStatus(lockGiftUpdateEvent.getLockStatus()).build();

                        giftModel.setLockGift(lockGift);

                        // The item is redrawn only when the displayed time string changes, so an
                        // event that doesn't change the shown time causes no redraw.
                        String lockTimeStr = giftModel.reComputerLockTimeStr();
                        if (!lockTimeStr.equals(giftModel.getLockGiftTimeStr())) {
                            giftModel.setLockGiftTimeStr(lockTimeStr);
                            updateGiftItem(position, childPos, giftModel, null);
                            if (DebugUtils.isDebug())
                                Logger3.d(logTag, "updatePackGiftList lock_gift refresh time " + giftModel.getLockGiftTime()
                                        + ",name = " + giftModel.getName());
                        }

                        // The description is refreshed only on page type 0. It also needs the
                        // selected gift to be this gift, lock-type and not locked, and closeView2
                        // to be visible.
                        if (pageType == 0) {
                            if (selectedGift != null && selectedGift.getGiftId() == lockGiftUpdateEvent.getGiftId()
                                    && selectedGift != null && selectedGift.isLockTypeGift() && !selectedGift.isLocked()) {
                                //只刷新选中的锁定中礼物
                                if (closeView2 != null && closeView2.getVisibility() == View.VISIBLE) {
                                    updateGiftLockAndDesc(selectedGift);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void setGiftGoldLabelInfo(GiftGoldLabelListResponse giftGoldLabelListResponse) {
        // A null response leaves any earlier gold data in place.
        if (giftGoldLabelListResponse == null) {
            Logger3.d("GiftGold", "giftGoldLabelListResponse null");
            return;
        }
        Logger3.d("GiftGold", "add gift gold info ");
        // Stored before the merge, because mergeGoldGiftData works from this field.
        this.goldLabelResponse = giftGoldLabelListResponse;

        mergeGoldGiftData();
    }

    /**
     * Puts the send button back to full opacity, enables it, and hides the loading view. Each view
     * is skipped if it is null.
     */
    public final void restoreSendButton() {
        TextView button = sendButton;
        if (button != null) {
            button.setAlpha(1.0F);
            sendButton.setEnabled(true);
        }
        View loadingView = this.sendLoadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Selecting a store gift runs in this order: canSendGift with flag 0, so the VIP check
     * applies; the red-pack shortcut; lock handling; the intro panel; selection; listener
     * dispatch; the lucky panel. Any early return leaves the previous selection in place.
     */
    public final void onGiftClick(final GiftAdapterNew giftAdapter, final GiftModel giftModel, int position) {
        if (!canSendGift(giftModel, 0)) {
            return;
        }

        // A share red-pack gift is never selected. Message 1055 is sent only if the listener
        // exists and approves the gift, and the method returns either way.
        if (giftModel.isShareRedPack()) {
            if (listener != null && listener.canSendRedPack(giftModel)) {
                getManager().sendEmptyMessage(1055);
            }
            return;
        }

        // Failures while toggling views are logged and swallowed so the selection below still
        // happens.
        try {
            // Cancels any pending hide from an earlier tap so the 4-second timer below restarts
            // for this tip.
            getManager().removeCallbacks(hideTipRunnable);
            if (amateurView != null) {
                amateurView.setVisibility(View.GONE);
            }
            // A locked lock-type gift returns here and is never selected. On the first tab the
            // overlay shows its progress and is hidden after 4000 ms; on other tabs only a long
            // toast appears.
            if (giftModel.isLockTypeGift() && giftModel.isLocked()) {
                if (isFirstTab()) {
                    if (amateurView != null) {
                        amateurView.setVisibility(View.VISIBLE);
                        GiftActivityModel giftActivityModel = null;
                        if (null != giftActivityMap) {
                            giftActivityModel = giftActivityMap.get(giftModel.getGiftId());
                        }

                        if (countdownText != null) {
                            // An activity entry with a non-empty URL selects the unlock6 text and
                            // shows emptyView2, and is reported with a final argument of 0.
                            // Tapping the overlay later opens that URL and reports the same ids
                            // with 1.
                            boolean isMetabaseGift = giftActivityModel != null && !TextUtils.isEmpty(giftActivityModel.getActivityUrl());
                            if (isMetabaseGift) {
                                ClientStatisticsReporter.saveStatistics("liveroom_unlock_click", giftModel.getGiftId(), giftActivityModel.getMetabaseId(), 0);
                                emptyView2.setVisibility(View.VISIBLE);
                                countdownText.setText(StringFormatter.format(getManager().getString(R.string.uplive910_gift_unlock6), giftModel.getLockProgress()));
                            } else {
                                emptyView2.setVisibility(View.GONE);
                                countdownText.setText(StringFormatter.format(getManager().getString(R.string.uplive910_gift_unlock3), giftModel.getLockProgress()));
                            }
                        }
                        // The anonymous listener can only capture a final local, hence this copy
                        // of the possibly reassigned variable.
                        final GiftActivityModel finalGiftActivityModel = giftActivityModel;
                        amateurView.setOnClickListener(new ItemClickListener() {
                            @Override
                            public void onClicked(View v) {
                                super.onClicked(v);
                                if (null != finalGiftActivityModel && !TextUtils.isEmpty(finalGiftActivityModel.getActivityUrl())) {
                                    LiveGiftPublicHolder.this.openWebPage(finalGiftActivityModel.getActivityUrl());
                                    ClientStatisticsReporter.saveStatistics("liveroom_unlock_click", giftModel.getGiftId(), finalGiftActivityModel.getMetabaseId(), 1);
                                }
                            }
                        });
                    }
                    getManager().postDelayed(hideTipRunnable, 4000L);
                } else {
                    getManager().showToastLong(R.string.uplive910_gift_unlock2);
                }
                return;
            }
            // Locked lock-type gifts have already returned, so the first branch is taken only for
            // non-lock gifts with an empty intro. Any gift with an intro, or any unlocked
            // lock-type gift, hides combo and content (INVISIBLE keeps their space) and shows the
            // description.
            if (pageType == 0) {
                if (TextUtils.isEmpty(giftModel.getIntro()) && (!giftModel.isLockTypeGift() || giftModel.isLocked())) {
                    comboView.setVisibility(View.VISIBLE);
                    contentView2.setVisibility(View.VISIBLE);
                    closeView2.setVisibility(View.GONE);
                } else {
                    comboView.setVisibility(View.INVISIBLE);
                    contentView2.setVisibility(View.INVISIBLE);
                    closeView2.setVisibility(View.VISIBLE);
                    // At this point isLocked is false for every lock-type gift, so the bottom bar
                    // shows exactly for lock-type gifts.
                    if (giftModel.isLockTypeGift() && !giftModel.isLocked()) {
                        bottomBar.setVisibility(View.VISIBLE);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                    }
                    // 特殊礼物 锁礼物时显示内容里面的信息
                    updateGiftLockAndDesc(giftModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.d(logTag, "onStoreListItemClick lock_gift error " + e);
        }

        // Type 24 gifts go only to onDecorListItemClick; all others go to onStoreListItemClick on
        // both listeners.
        final boolean giftDecor = giftModel.getType() == 24;
        selectedLabelIndex = -1;
        giftAdapter.setSelectedPosition(position);

        onGiftItemClick(giftModel, 0, null);

        // Selecting a type 16 gift always resets the chosen quantity after onGiftItemClick.
        if (16 == giftModel.getType()) {
            resetNum();
        }

        if (giftDecor) {
            if (listener != null) {
                listener.onDecorListItemClick(giftModel, position);
            }
        } else {
            // listener is declared as GiftListListener, so this assignment means it is also a
            // PackListListener. Both it and giftListener are notified, and either may be null.
            PackListListener storeListener = listener;
            if (storeListener != null) {
                storeListener.onStoreListItemClick(giftModel, position);
            }
            if (this.giftListener != null) {
                this.giftListener.onStoreListItemClick(giftModel, position);
            }
        }

        //礼物幸运面板逻辑
        if (pageType == 0 && giftModel.getType() == 30 && CurrentUserManager.isLuckyGiftEnabled()) {
            // The lucky panel is shown only on page type 0, for type 30 gifts, while lucky gifts
            // are enabled. The show event is logged only when the panel goes from hidden to
            // visible, not on repeated taps.
            if (luckyLayout != null) {
                if (luckyLayout.getVisibility() != View.VISIBLE) {
                    ClientStatisticsReporter.saveEvent("action_live_gift_lucky_show");
                }

                luckyLayout.setVisibility(View.VISIBLE);
                updateLuckyLayout();
            }
        } else {
            // Any other gift hides the panel with INVISIBLE, so the layout keeps its space.
            if (luckyLayout != null) {
                luckyLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called by refreshGiftList for each label, with childLabelIndex -1 for labels without
     * children. It advances lock countdowns, records which gifts are counting in badgeNumbers, and
     * rewrites each affected cell with the lockGiftItem tag.
     */
    public final void updateLockGifts(int labelIndex, int childLabelIndex, List<GiftModel> giftModels) {
        if (RtlUtils.isNotEmpty(giftModels)) {
            for (int j = 0; j < giftModels.size(); j++) {
                GiftModel giftModel = giftModels.get(j);
                if (giftModel.isLockTypeGift()) {
                    // Locked gifts are skipped unless their id was recorded earlier in this pass,
                    // so only unlocked or just-counted gifts get their time text recomputed.
                    if (giftModel.isLocked() && !badgeNumbers.contains(giftModel.getGiftId())) {
                        continue;
                    }
                    // The tag is the three numbers joined as text. For example, label 1, no child
                    // (-1) and position 3 give "1-13".
                    String lockTimeCountDownTag = String.valueOf(labelIndex) + String.valueOf(childLabelIndex) + j;
                    if (giftModel.countDownLockTime(lockTimeCountDownTag)) {
                        badgeNumbers.add(giftModel.getGiftId());
                    }
                    String timeStr = giftModel.reComputerLockTimeStr();
                    giftModel.setLockGiftTimeStr(timeStr);
                    updateGiftItem(labelIndex, childLabelIndex, giftModel, "lockGiftItem");
                    if (DebugUtils.isDebug()) {
                        Logger3.d(logTag, "updatePackGiftList---->  name = " + giftModel.getName() + " ,page = " + labelIndex + " ,childPage = " + childLabelIndex + " ,timeStr = " + timeStr + " ,getLockGiftTimeStr = " + giftModel.getLockGiftTimeStr() + " ,getLockGiftTime = " + giftModel.getLockGiftTime() + " ,lockTimeCountDownTag = " + lockTimeCountDownTag);
                    }
                    // If the currently selected gift has just become locked, the selection is
                    // reset so it cannot be sent.
                    if (selectedGift != null && selectedGift.getGiftId() == giftModel.getGiftId() && giftModel.isLocked()) {
                        resetStatus();
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a pager adapter or when a model with this grid id already exists, so
     * duplicates are ignored. A new entry is a PackGiftModel with source type 1, followed by a
     * full refresh with updateAll true.
     */
    public void addPackGrid(String gridId) {
        if (null == pagerAdapter) {
            return;
        }
        int existIndex = indexOfGridId(gridId);
        if (existIndex == -1 || (existIndex == -2 && !TextUtils.isEmpty(gridId))) {
            PackBaseModel newItem = new PackGiftModel();
            newItem.setGridId(gridId);
            newItem.setSourceType(1);
            packList.add(newItem);
            refreshGiftList(true);
        }
    }

    /**
     * Accepts an optional minus sign followed by digits without a leading zero, and the anchors
     * make find() require a whole-string match. For example, "12" and "-5" pass, while "0", "012"
     * and "1a" fail.
     */
    public final boolean isNumeric(String type) {
        return Pattern.compile("^-?[1-9][0-9]*$").matcher(type).find();
    }

    /**
     * An empty input leaves the current numbers and the adapter untouched.
     */
    public void setNumberList(List<LiveNumberModel> gifts) {
        if (ListUtils.isEmpty(gifts)) {
            return;
        }
        numberList.clear();
        numberList.addAll(gifts);
        BaseAdapter adapter = numberAdapter;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only while the lucky panel is visible on page type 0 and live info is available. A
     * value of -2 in either the level or the rank hides the text.
     */
    public void updateLuckyRank() {
        if (luckyLayout == null || pageType != 0 || luckyLayout.getVisibility() != View.VISIBLE) return;

        if (actionListener == null || actionListener.getLiveInfo() == null) {
            return;
        }

        if (CurrentUserManager.luckyLevel != -2 && CurrentUserManager.luckyRank != -2) {
            luckyRankText.setVisibility(View.VISIBLE);
            luckyRankText.setSelected(true);
            // Level -1 picks a no-rank text: rank -1 gives the plain one, and a positive rank is
            // formatted in. Level 1 gives the first-place text. Above 1, for example level 3 with
            // rank 5, level_1 is formatted with 3 and 5. Other combinations, such as rank 0, leave
            // the previous text.
            if (CurrentUserManager.luckyLevel == -1) {
                if (CurrentUserManager.luckyRank == -1) {
                    luckyRankText.setText(getManager().getString(R.string.lucky_grade_ranking_no_rank_2));
                } else if (CurrentUserManager.luckyRank > 0) {
                    luckyRankText.setText(StringFormatter.format(getManager().getString(R.string.lucky_grade_ranking_no_rank_1), CurrentUserManager.luckyRank));
                }
            } else if (CurrentUserManager.luckyLevel == 1) {
                luckyRankText.setText(getManager().getString(R.string.lucky_grade_ranking_first));
            } else if (CurrentUserManager.luckyLevel > 1) {
                if (CurrentUserManager.luckyRank == -1) {
                    luckyRankText.setText(StringFormatter.format(getManager().getString(R.string.lucky_grade_ranking_level_2), CurrentUserManager.luckyLevel));
                } else if (CurrentUserManager.luckyRank > 0) {
                    luckyRankText.setText(StringFormatter.format(getManager().getString(R.string.lucky_grade_ranking_level_1), CurrentUserManager.luckyLevel, CurrentUserManager.luckyRank));
                }
            }
        } else {
            luckyRankText.setVisibility(View.GONE);
        }
    }

    /**
     * The statistic and log run even when nothing is selected. The chest, red-pack and diamond
     * checks are tried in order, the first failing one shows its hint and stops, and only a gift
     * that passes all three reaches sendSelectedGift.
     */
    public void buyGift() {
        if (DebugUtils.isReportEnabled()) {
            ClientStatisticsReporter.saveStatistics("action_send_gift", columnCount);
        }
        Logger3.d(logTag, "buyGift ");
        if (selectedGift != null) {
            if (pageType == 0 && selectedGift.getType() == 30) {
                ClientStatisticsReporter.saveEvent("action_live_gift_lucky_giving");
            }

            if (9 == selectedGift.getType() && !chestClicked) {
                showChestHint();
                Logger3.d(logTag, "buyGift showChestHint ");
                return;
            }

            if (13 == selectedGift.getType() && !isSelectedGiftUsable()) {
                showRedpackHint();
                Logger3.d(logTag, "buyGift showRedHint ");
                return;
            }

            if (selectedGift != null && 2 == selectedGift.getProduceType() && !attached) {
                showDiamondGiftHint();
                Logger3.d(logTag, "buyGift showDiamondGiftHint ");
                return;
            }

            sendSelectedGift("buyGift");
            Logger3.d(logTag, "buyGift requestBuyGift");
        }
    }

    /**
     * Call before showing the quantity popup. It builds the popup over numberList, only once.
     */
    public final void ensureNumberPopup() {
        if (numberPopup == null) {
            createNumberPopup(numberList);
        }
    }

    /**
     * No-op unless a banner is shown. It walks every label and child label, refreshes only the
     * pages whose removeAmateurGift returned true, and then clears the banner flag.
     */
    public final void removeAmateurGifts() {
        if (isBannerShown) {
            for (int i = 0; i < labels.size(); i++) {
                GiftLabelModel labelModel = labels.get(i);
                if (labelModel.hasChildLabels()) {
                    List<GiftLabelModel> labelChildList = labelModel.getLabels();
                    for (int j = 0; j < labelChildList.size(); j++) {
                        GiftLabelModel giftLabelModelChild = labelChildList.get(j);
                        if (giftLabelModelChild.removeAmateurGift()) {
                            refreshGiftPage(i, j);
                        }
                    }
                } else {
                    if (labelModel.removeAmateurGift()) {
                        // Top-level labels refresh through refreshPagerItem(i); child labels
                        // refresh through refreshGiftPage(i, j).
                        refreshPagerItem(i);
                    }
                }
            }
            isBannerShown = false;
        }
    }

    /**
     * Also stamps lastActionTime with the current time, so both values move together.
     */
    public void setCountdownStart(long start) {
        this.countdownStart = start;
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * Only request type 1 with a response is handled. A batch request takes precedence, and each
     * returned GridAmount updates its own grid. Otherwise a single pack request uses the
     * response's leftAmount for its grid id.
     */
    public final void updatePackAmounts(LiveGiftRequest liveGiftRequest) {
        if (null != liveGiftRequest && liveGiftRequest.getResponse() != null && liveGiftRequest.getRequestType() == 1) {
            if (liveGiftRequest.getPackMultiGiftBatchRequest() != null) {
                if (ListUtils.isNotEmpty(liveGiftRequest.getResponse().getGridAmounts())) {
                    for (PackMultiGiftBatchSend.GridAmount gridAmount : liveGiftRequest.getResponse().getGridAmounts()) {
                        Logger3.d(logTag, "updatePackAmount PackMultiGiftBatchSend GridAmount = " + gridAmount);
                        updatePackListAfterBuy(gridAmount.getGridId(), gridAmount.getLeftAmount(), liveGiftRequest.getRequestGiftId());
                    }
                }
            } else if (liveGiftRequest.getPackRequest() != null) {
                updatePackListAfterBuy(liveGiftRequest.getPackRequest().getGridId(), liveGiftRequest.getResponse().getLeftAmount(), liveGiftRequest.getRequestGiftId());
            }
        }
    }

    /**
     * Returns true only when every check passes. Each rejection shows a toast, a hint or a dialog
     * and returns false, and any exception also yields false. lidorFlag 1 skips the VIP check and
     * is passed as true to canSendToHostOther.
     */
    public boolean canSendGift(GiftModel giftModel, int lidorFlag) {
        try {
            Logger3.d(logTag, "canSendGift giftModel = " + giftModel + " ,giftType = " + lidorFlag);

            if (giftModel instanceof WebpGiftModel) {
                WebpGiftModel webpGiftModel = (WebpGiftModel) giftModel;
                // WebP gifts check their cached resources before the storage and animation checks
                // below.
                webpGiftModel.checkGiftResInCache();
                // Before Android Q, without storage permission and with the check enabled, the
                // hint dialog is shown. Agreeing requests storage permission with request code
                // 202, and the tap is rejected either way.
                if (!StorageUtils.INSTANCE.isAndroidQ() && !LiveUtils.hasStoragePermission(getManager()) && DebugUtils.isStorageCheckEnabled()) {
                    if (null == permissionDialog) {
                        permissionDialog = new PermissHintDialog(getManager());
                    }
                    permissionDialog.showStoragePermissionGiftClickHint(new PermissHintDialog.OnPermissionHintListener() {
                        @Override
                        public void onAgreeClick(@NotNull PermissHintDialog.PermissionHint permissionHint) {
                            LiveUtils.requestStoragePermission(LiveGiftPublicHolder.this.getManager(), 202, true, false);
                        }

                        @Override
                        public void onDisAgreeClick(@NotNull PermissHintDialog.PermissionHint permissionHint) {

                        }
                    });
                    return false;
                } else if (!webpGiftModel.getCouldAnimShow()) {
                    if (GiftDownloadManager.INSTANCE.addGiftToHighPriorityList(webpGiftModel)) {
                        refreshSingleGift(webpGiftModel, true);
                        return false;
                    } else {
                        getManager().showToastSys(R.string.gift_high_download_max);
                        return false;
                    }
                }
            }

            if (giftModel.getType() == 24 && !decorSupported) {
                getManager().showToastSys(R.string.decor_not_support);
                return false;
            }

            // A VIP grade of 0 never blocks. For example, a gift grade of 5 against a user grade
            // of 3 shows the gift_for_vip_x toast formatted with 5.
            if (lidorFlag != 1 && giftModel.getVipGrade() > 0 && giftModel.getVipGrade() > CurrentUserManager.getVipGrade()) {
                String result = StringFormatter.format(getManager().getString(R.string.gift_for_vip_x), giftModel.getVipGrade());
                getManager().showToastShort(result, true);
                return false;
            }

            // These three checks form an else-if chain. The guard check runs only when the
            // free-gift branch did not match, and the send-to-all checks run only when neither
            // earlier branch did. A type 17 gift whose time is up therefore continues to the guard
            // check.
            if (17 == giftModel.getType() && !giftModel.timeUp()) {
                getManager().showToastShort(R.string.gift_free_not_ready);
                return false;
            } else if (!sendToOther && guardLevelLimit > -1 && giftModel.getGuardLevel() > guardLevelLimit) {
                GuardianResourceConfigs drawConfigs = CurrentUserManager.getGuardianConfig(giftModel.getGuardLevel());
                // Falls back to an empty name when no guardian config exists for that level.
                String name = "";
                if (null != drawConfigs) {
                    name = drawConfigs.getGuardName();
                }
                showGuardGiftTips(giftModel.getGuardLevel(), name);
                return false;
            } else if (actionListener != null && actionListener.isSendToAll()) {//送给全部人
                if (giftModel.isFansGroupGift() && actionListener.getMicCount() > 1) {
                    getManager().showToastShort(R.string.gift_all_cant);
                    return false;
                } else {
                    boolean canSendAll = giftModel.canSendToHostOther(lidorFlag == 1);
                    Logger3.d(logTag, "canSendGift canSendToAll = " + canSendAll);

                    if (!canSendAll && !actionListener.isHostSelected() && actionListener.hasGuestSelected())
                    {
                        getManager().showToastShort(R.string.gift_all_only);
                        return false;
                    }
                }
            }

            // Gifts with produce type 5 can go to one receiver only. Multi-select mode, or more
            // than one selected user, rejects them.
            if (5 == giftModel.getProduceType() && actionListener != null && (actionListener.isMultiSelect() || (actionListener.getSelectedUsers() != null && actionListener.getSelectedUsers().size() > 1))) {
                getManager().showToastShort(R.string.uplive940_silvergift_3);
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Inflates the quantity list, binds a GoldNumberAdapter over the given list and wraps the view
     * in a wrap-content popup. Tapping an amount applies it through updateNumber, capped to the
     * backpack stock when the selected item is a backpack entry.
     */
    public void createNumberPopup(List<LiveNumberModel> gifts) {
        numberPopupView = View.inflate(getManager().getContext(), R.layout.live_gift_number, null);
        numberListView = (ListView) numberPopupView.findViewById(R.id.rvNumbers);

        numberAdapter = new GoldNumberAdapter(getManager(), gifts);

        numberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LiveNumberModel gift = (LiveNumberModel) parent.getAdapter().getItem(position);
                // The cap applies only when the selected label index is inside getAllGifts and
                // that entry is a PackBaseModel. For example, a stock of 3 with 10 picked becomes
                // a new model with amount 3 and an empty description.
                if (getSelectedLabelIndex(LiveGiftPublicHolder.this) >= 0
                        && getSelectedLabelIndex(LiveGiftPublicHolder.this) < getAllGifts(LiveGiftPublicHolder.this).size()) {
                    Object obj = getAllGifts(LiveGiftPublicHolder.this).get(getSelectedLabelIndex(LiveGiftPublicHolder.this));
                    if (obj instanceof PackBaseModel) {
                        PackBaseModel temp = (PackBaseModel) obj;
                        if (temp.getAmount().intValue() < gift.getAmount()) {
                            // 背包数量不足时以实际数量为准
                            gift = new LiveNumberModel();
                            gift.setAmount(temp.getAmount());
                            gift.setDescription("");
                        }
                    }
                }
                updateNumber(gift);
                // When sending is enabled the gift popup is dismissed; otherwise the content and
                // loading views are hidden, but only if both exist.
                if (isEnableSend(LiveGiftPublicHolder.this)) {
                    if (getGiftPopup(LiveGiftPublicHolder.this) != null) {
                        getGiftPopup(LiveGiftPublicHolder.this).dismiss();
                    }
                } else {
                    if (getContentLayout(LiveGiftPublicHolder.this) != null && getLoadingView(LiveGiftPublicHolder.this) != null) {
                        getContentLayout(LiveGiftPublicHolder.this).setVisibility(View.GONE);
                        getLoadingView(LiveGiftPublicHolder.this).setVisibility(View.GONE);
                    }
                }

            }
        });
        numberListView.setAdapter(numberAdapter);
        numberPopup = PopupWindowUtils.buildPop(numberPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * With a banner shown and a banner response held, amateur gifts and banner info are stripped
     * page by page and both are cleared. Otherwise removeAmateurGifts runs, which is itself a
     * no-op unless the banner flag is set, followed by clearGiftBanners.
     */
    public void resetAmateurGifts() {
        if (isBannerShown && bannerResponse != null) {//处理有轮播图礼物
            for (int i = 0; i < labels.size(); i++) {
                GiftLabelModel labelModel = labels.get(i);
                if (labelModel.hasChildLabels()) {
                    List<GiftLabelModel> labelChildList = labelModel.getLabels();
                    for (int j = 0; j < labelChildList.size(); j++) {
                        GiftLabelModel giftLabelModelChild = labelChildList.get(j);
                        if (giftLabelModelChild.removeAmateurGiftAndBannerInfo()) {
                            refreshGiftPage(i, j);
                        }
                    }
                } else {
                    if (labelModel.removeAmateurGiftAndBannerInfo()) {
                        refreshPagerItem(i);
                    }
                }
            }
            isBannerShown = false;
            bannerResponse = null;
        } else {
            removeAmateurGifts();
            clearGiftBanners();
        }
    }

    /**
     * 缓存尚未记录的礼物
     */
    public final void cacheGifts(List<GiftModel> giftModels) {
        // The first model seen for a gift id wins, and later models with the same id are ignored.
        // The int id is widened to the long key.
        if (ListUtils.isEmpty(giftModels)) {
            return;
        }
        for (GiftModel giftModel : giftModels) {
            int giftId = giftModel.getGiftId();
            LongSparseArray<GiftModel> cache = giftMap;
            long key = giftId;
            if (cache.get(key) == null) {
                giftMap.put(key, giftModel);
            }
        }
    }

    /**
     * Does nothing until the pager is ready. badgeNumbers is cleared first so each pass rebuilds
     * it through updateLockGifts.
     */
    public final void refreshGiftList(boolean updateAll) {
        if (isPagerReady()) {
            try {
                badgeNumbers.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                // Running out of labels returns from the whole method, so the selected-gift
                // description update at the end is skipped as well.
                if (labels.size() <= i) {
                    return;
                }
                GiftLabelModel labelModel = labels.get(i);
                View view = pagerAdapter.findLabelView(labelModel, i);
                if (view != null) {
                    // A page is rebound only when its view tag equals the current page params and
                    // those params report ready. Lock countdowns below still run for any page
                    // whose view exists.
                    if (view.getTag() != null && view.getTag().equals(pagerAdapter.getPageParams(labelModel, i)) && ((GiftPageParams) view.getTag()).isReady()) {
                        GiftPageParams giftPageParams = pagerAdapter.getPageParams(labelModel, i);
                        giftPageParams.setUpdateAllItem(updateAll);
                        bindGiftView(view, getDisplayGifts(), giftPageParams);
                    }
                    try {
                        if (labelModel.hasChildLabels()) {
                            List<GiftLabelModel> labelChildList = labelModel.getLabels();
                            for (int j = 0; j < labelChildList.size(); j++) {
                                updateLockGifts(i, j, labelChildList.get(j).getGiftModels());
                            }
                        } else {
                            updateLockGifts(i, -1, labelModel.getGiftModels());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // After the pass, an unlocked lock-type selection on page type 0 has its description
            // redrawn, but only while the close view is visible.
            if (pageType == 0) {
                if (selectedGift != null && selectedGift.isLockTypeGift() && !selectedGift.isLocked()) {
                    if (closeView2 != null && closeView2.getVisibility() == View.VISIBLE) {
                        updateGiftLockAndDesc(selectedGift);
                    }
                }
            }
        }
    }

    /**
     * These static helpers take the holder as an argument and forward to its members, for code
     * that holds only a holder reference.
     */
    public static void forwardSelectPage(LiveGiftPublicHolder holder, int page) {
        holder.selectPage(page);
    }

    public static void forwardScrollToLastPage(LiveGiftPublicHolder holder) {
        holder.scrollToLastPage();
    }

    public static long getLastActionTime(LiveGiftPublicHolder holder) {
        return holder.lastActionTime;
    }

    /**
     * Returns the stored value, so a call can be used like an assignment expression.
     */
    public static long setLastActionTime(LiveGiftPublicHolder holder, long time) {
        holder.lastActionTime = time;
        return time;
    }

    public static void forwardRefreshGiftList(LiveGiftPublicHolder holder, boolean updateAll) {
        holder.refreshGiftList(updateAll);
    }

    public static GiftModel getFreeGift(LiveGiftPublicHolder holder) {
        return holder.freeGift;
    }

    public static int getFreeGiftLabelIndex(LiveGiftPublicHolder holder) {
        return holder.freeGiftLabelIndex;
    }

    public static int getFreeGiftIndex(LiveGiftPublicHolder holder) {
        return holder.freeGiftIndex;
    }

    public static void forwardUpdateGiftItem(LiveGiftPublicHolder holder, int pagePosition, int depthPosition, GiftModel giftModel, String updateTag) {
        holder.updateGiftItem(pagePosition, depthPosition, giftModel, updateTag);
    }

    public static Runnable getCountdownTask(LiveGiftPublicHolder holder) {
        return holder.countdownRunnable;
    }

    public static String getLogTag(LiveGiftPublicHolder holder) {
        return holder.logTag;
    }

    public static View getLockOverlay(LiveGiftPublicHolder holder) {
        return holder.amateurView;
    }

    public static boolean isBusy(LiveGiftPublicHolder holder) {
        return holder.busy;
    }

    /**
     * Forwards to checkGiftPage with the given position.
     */
    public static boolean hasGiftAt(LiveGiftPublicHolder holder, int position) {
        return holder.checkGiftPage(position);
    }

    // 转发给 sendGift，后两个参数顺序互换
    private void dispatchSendGift(GiftModel giftModel, LiveNumberModel numberModel, boolean firstFlag, boolean secondFlag) {
        sendGift(giftModel, numberModel, secondFlag, firstFlag);
    }

    // 供内部适配器访问的静态方法
    public static boolean setGiftSending(LiveGiftPublicHolder holder, boolean sending) {
        holder.giftSending = sending;
        return sending;
    }

    public static int getPageType(LiveGiftPublicHolder holder) {
        return holder.pageType;
    }

    public static GiftLabelModel getCurrentLabel(LiveGiftPublicHolder holder) {
        return holder.currentLabel;
    }

    /**
     * Returns the list chosen by getCurrentPackList, so the pack page shows other-user packs or
     * the own list depending on sendToOther.
     */
    public static List getPackGifts(LiveGiftPublicHolder holder) {
        return holder.getCurrentPackList();
    }

    public static View setPackEmptyView(LiveGiftPublicHolder holder, View emptyView) {
        holder.packEmptyView = emptyView;
        return emptyView;
    }

    public static boolean isPackOpenFlag(LiveGiftPublicHolder holder) {
        return holder.packOpen;
    }

    public static void refreshPack(LiveGiftPublicHolder holder) {
        holder.refreshPackList();
    }

    public static void dispatchLabelSelected(LiveGiftPublicHolder holder, int selectIndex, GiftLabelModel label) {
        holder.onLabelSelected(selectIndex, label);
    }

    public static int getInsidePageSize(LiveGiftPublicHolder holder) {
        return holder.insidePageSize;
    }

    public static int getSelectLabelIndex(LiveGiftPublicHolder holder) {
        return holder.selectLabelIndex;
    }

    public static int setSpanCount(LiveGiftPublicHolder holder, int count) {
        holder.spanCount = count;
        return count;
    }

    public static boolean isPagerReady(LiveGiftPublicHolder holder) {
        return holder.isPagerInitialized();
    }

    public static GiftGoldLabelListResponse getGoldLabelResponse(LiveGiftPublicHolder holder) {
        return holder.goldLabelResponse;
    }

    public static List getPackList(LiveGiftPublicHolder holder) {
        return holder.packList;
    }

    public static boolean isShowPackTab(LiveGiftPublicHolder holder) {
        return holder.showPackTab;
    }

    public static PopupWindow getPopupWindow(LiveGiftPublicHolder holder) {
        return holder.popupWindow;
    }

    public static FrameLayout getFrameContainer(LiveGiftPublicHolder holder) {
        return holder.frameContainer;
    }

    public static View getPopupContentView(LiveGiftPublicHolder holder) {
        return holder.popupContentView;
    }

    /**
     * Adds delta to lastRefreshTime and returns the new sum; a negative delta moves it back.
     */
    public static long addLastRefreshTime(LiveGiftPublicHolder holder, long delta) {
        return holder.lastRefreshTime += delta;
    }

    public final boolean isPagerInitialized() {
        // Both the adapter and the pager must be set before pages are looked up or notified
        // through them.
        return pagerAdapter != null && giftViewPager != null;
    }

    public void setPackOpen(boolean packOpen) {
        this.packOpen = packOpen;
    }

    private boolean isFirstTabAllowedPlaceholder() {
        return false;
    }

    public final boolean isFirstTabAllowed() {
        // True only with a right-to-left layout direction and pageType 0.
        return RtlUtils.isRtl() && pageType == 0;
    }

    public boolean isCustomTypeGift() {
        GiftModel gift = this.selectGift;
        // False when nothing is selected; otherwise compares the gift type with 24.
        return gift != null && gift.getType() == 24;
    }

    public boolean isPkMode() {
        return pkMode;
    }

    public void setupLabelTabs(View view, List gifts, GiftPageParams giftTag) {
        setupLabelTabs(view, gifts, giftTag, false);
    }

    public boolean isFreshGifts() {
        return freshGifts;
    }

    public void setEnableSend(boolean enableSend) {
        this.enableSend = enableSend;
    }

    public void setGuildMode(boolean guildMode) {
        this.guildMode = guildMode;
    }

    public final boolean isSendButtonEnabled() {
        // Reads the live enabled state of giftCheckView, which must already be assigned or this
        // throws NullPointerException.
        return giftCheckView.isEnabled();
    }

    public void setOrderSerial(long orderSerial) {
        this.orderSerial = orderSerial;
    }

    public void sendSelectedGift(String from) {
        // Buys the current selection with the selected number entry; the string only records the
        // caller, and the final false is passed through unchanged.
        checkGiftAndBuy(selectedGift, selectedNumber, from, false);
    }

    public boolean isVisibleCounter() {
        return visibleCounter;
    }

    //是否是选礼物?
    public boolean isGiftSelected() {
        // selectedLabelIndex 3 gives true whatever selectedGift is; -1 with a gift set gives
        // true; -1 with no gift gives false.
        return (selectedGift != null && selectedLabelIndex < 0) || selectedLabelIndex != -1;
    }

    public void setGiftCountMode(int giftCountMode) {
        this.giftCountMode = giftCountMode;
    }

    public boolean isPackMode() {
        return packMode;
    }

    public void setLabelLocked(boolean labelLocked) {
        this.labelLocked = labelLocked;
    }

    public void setVoiceLive(boolean voiceLive) {
        this.voiceLive = voiceLive;
    }

    public boolean isFirstTab() {
        return pageType == 0;
    }

    public boolean isLandscapeGame() {
        return gameMode && landscape;
    }

    public void setGiftModels(List<GiftModel> giftModels) {
        this.giftModels = giftModels;
    }

    public ItemEventListener getItemEventListener() {
        return itemEventListener;
    }

    public boolean isPackOpen() {
        return packOpen;
    }

    public void setAvatarLiveRoom(boolean avatarLiveRoom) {
        this.avatarLiveRoom = avatarLiveRoom;
    }

    public boolean hasSelectedIndex() {
        return selectLabelIndex != -1;
    }

    public void setPkInfoProvider(PkInfoProvider provider) {
        pkInfoProvider = provider;
    }

    public void showDiamondGiftHint() {
        // Both listeners call markDiamondClicked; only the second sends the selected gift first,
        // tagged with this method's name as its source, so the mark always follows the send.
        getManager().showAlert(R.string.hint,
                R.string.gift_diamond_gift_hint,
                R.string.cancel,
                R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LiveGiftPublicHolder.this.markDiamondClicked();
                    }
                },

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LiveGiftPublicHolder.this.sendSelectedGift("showDiamondGiftHint");
                        LiveGiftPublicHolder.this.markDiamondClicked();
                    }
                });
    }

    public boolean isGuildMode() {
        return guildMode;
    }

    public void setItemEventListener(ItemEventListener listener) {
        itemEventListener = listener;
    }

    public void showTipText() {
        // A null or empty tipText clears the view instead of showing the text null.
        tipView.setText(TextUtils.isEmpty(tipText) ? "" : tipText);
    }

    // 送给他人时使用背包模型列表，否则使用自己的背包列表
    public final List<PackBaseModel> getCurrentPackList() {
        // packModels is chosen only when sendToOther is set and getRid differs from getAuthorUid;
        // when the rid equals the author uid, packList is used even with sendToOther on.
        return sendToOther && getRid() != getAuthorUid() ? packModels : packList;
    }

    public boolean isSendToOther() {
        return sendToOther;
    }

    public boolean isBulkSend() {
        return bulkSend;
    }

    public boolean isStandaloneGift() {
        // A selected gift counts as standalone only while no label index is set, any negative
        // value counting as unset.
        return selectGift != null && selectLabelIndex < 0;
    }

    public GiftModel getGiftById(long giftId) {
        // The id is narrowed to int and widened back to long as the key, so for ids within int
        // range it looks up the exact id.
        return giftMap.get(((int) giftId));
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public SwipableViewPager getGiftPager() {
        return giftViewPager;
    }

    public void setPkMode(boolean pkMode) {
        this.pkMode = pkMode;
    }

    public GiftModel getAllGiftById(long giftId) {
        // Same narrowed-key lookup as getGiftById, but over allGiftsById.
        return allGiftsById.get((int) giftId);
    }

    public void setFreshGifts(boolean freshGifts) {
        this.freshGifts = freshGifts;
    }

    public List<LiveNumberModel> getLiveNumbers() {
        return numberList;
    }

    public void setPanelDelegate(GiftPanelDelegate delegate) {
        panelDelegate = delegate;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void selectTab(int index) {
        selectTab(index, true);
    }

    public DataChangeListener getNotifyListener() {
        return notifyListener;
    }

    public void bindGiftRecycler(RecyclerView giftRv, List gifts, GiftPageParams giftTag) {
        bindGiftRecycler(giftRv, gifts, giftTag, false);
    }

    public String getOrderId(long giftId) {
        // Joins the current user id, orderSerial, gift id and the current millisecond with dashes;
        // for example uid 100, serial 5 and gift 7 give "100-5-7-" followed by the time.
        return CurrentUserManager.getUid() + "-" + orderSerial + "-" + giftId + "-" + System.currentTimeMillis();
    }

    public long getRoomId() {
        return roomId;
    }

    public String getOrientation() {
        // Yields "orientation:1" only when game mode and landscape are both on, otherwise
        // "orientation:0".
        return "orientation:" + (isLandscapeGame() ? 1 : 0);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void onGiftPageChanged(int first, int second) {}

    public boolean isAvatarLiveRoom() {
        return avatarLiveRoom;
    }

    public boolean isMultiLiveRoom() {
        return multiLiveRoom;
    }

    public boolean isVoiceLive() {
        return voiceLive;
    }

    public GiftModel getSelectGift() {
        return selectGift;
    }

    public void refreshGifts() {
        refreshGiftViews();
    }

    public void setVisibleCounter(boolean visibleCounter) {
        this.visibleCounter = visibleCounter;
    }

    public LiveNumberModel getLiveNumber() {
        return currentNumber;
    }

    public List<GiftLabelModel> getLabels() {
        return labels;
    }

    public void setPanelCallback(GiftPanelDelegate.PanelCallback callback) {
        panelCallback = callback;
    }

    @SuppressLintCompat("NotifyDataSetChanged")
    public final void notifyPage(int position) {
        notifyPage(position, -1);
    }

    //礼物view刷新
    public void onGiftDownloadEvent(GiftDownloadEvent result) {
        onGiftDownloadResult(result);
    }

    //刷新当前选中的card的价格、checked状态
    public void refreshGiftChecked() {
        giftChecked(isGiftSelected());
    }

    public void setDefaultTabIndex(int defaultTabIndex) {
        this.defaultTabIndex = defaultTabIndex;
    }

    public void onGiftoUpdate() {
        updateAllGiftList("onGiftoGiftUpdate");
    }

    public void setCurrentUserRoomInfo(RoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setMoneyLeft() {
        showMoneyLeft();
    }

    public void setOnGiftItemClickListener(GiftListListener listener) {
        this.listener = giftItemClickListener = listener;
    }

    public void setOnGiftListener(PackListListener listener) {
        giftListener = listener;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setShowOrWatch(boolean showOrWatch) {
        this.showOrWatch = showOrWatch;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setMultiLiveRoom(boolean multiLiveRoom) {
        this.multiLiveRoom = multiLiveRoom;
    }

    public void setNotifyListener(DataChangeListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    public final void resetLiveNumbers() {
        // Replaces the list with a new empty one rather than clearing it, so a list already handed
        // out by getLiveNumbers keeps its entries.
        numberList = new ArrayList<>();
    }

    /**
     * Outer adapter with one page per label. With labelList null it shows the holder's top-level
     * labels and reports data changes to the holder's DataChangeListener; setLabelList switches it
     * to another list. Pages are views tagged with a GiftPageParams plus tab id and pager position
     * tags. They are hidden rather than removed on destroy and reused while the tags still match.
     */
    public static class GiftPagerAdapter extends PagerAdapter {
        public List<GiftLabelModel> labelList;
        public GiftPageParams giftTag;
        public LiveManager host;
        public LiveGiftPublicHolder holder;

        public GiftPagerAdapter(LiveManager liveManager, LiveGiftPublicHolder holder) {
            this.host = liveManager;
            this.holder = holder;
        }

        /**
         * Returns the child whose tag_pager_pos equals position, or null when the pager uses
         * another adapter, the position is outside 0 to getCount()-1, or no child matches. Every
         * child must carry that tag, as pages built by instantiateItem do, because the cast
         * unboxes it.
         */
        @Nullable
        public View findPageView(ViewPager viewPager, int position) {
            View pageView = null;
            if (viewPager != null && viewPager.getAdapter() == this) {
                if (position >= 0 && position < getCount()) {
                    for (int i = 0; i < viewPager.getChildCount(); i++) {
                        View view = viewPager.getChildAt(i);
                        if (((int) view.getTag(R.id.tag_pager_pos)) == position) {
                            pageView = view;
                            break;
                        }
                    }
                }
            }
            return pageView;
        }

        /**
         * Returns null for a position at or past the end instead of throwing; a negative position
         * still throws.
         */
        public GiftLabelModel getLabelAt(int position) {
            List<GiftLabelModel> list = getLabelList();
            if (list != null && list.size() > position) {
                return list.get(position);
            }

            return null;
        }

        // 未设置二级标签列表时使用面板的一级标签
        public final List<GiftLabelModel> getLabelList() {
            // labelList, when set, replaces the holder's labels for count, titles and page
            // building.
            if (labelList != null) {
                return labelList;
            } else {
                return holder.getLabels();
            }
        }

        /***
         * 判断已有页面是否与指定的tab不一致，需要重新创建
         * @param giftView
         * @param labelId
         * @param giftTag
         * @return
         */
        public final boolean isTagMismatch(View giftView, int labelId, GiftPageParams giftTag) {
            // Checks run in order: no view, then a different tab id tag, then a different pager
            // position tag, then GiftPageParams.equals. Example: on the GIFTO slot,
            // instantiateItem may swap in the current label with id 12 while the view still
            // carries tab id 3; the second check then returns true and the page is rebuilt.
            if (giftView == null) {
                return true;
            }
            if (giftView.getTag(R.id.tag_tab_id) != null &&
                    ((Integer) giftView.getTag(R.id.tag_tab_id)).intValue() != labelId) {
                return true;
            }

            if (
                    giftView.getTag(R.id.tag_pager_pos) != null
                            && ((Integer) giftView.getTag(R.id.tag_pager_pos)).intValue() != GiftPageParams.getPositionOf(giftTag)
            ) {
                return true;
            }

            // A view found by findViewWithTag(giftTag) already has an equal tag, so this last
            // check only decides for views obtained some other way.
            return !giftView.getTag().equals(giftTag);
        }

        /**
         * Zero when neither list exists, so the pager shows no pages.
         */
        @Override
        public int getCount() {
            List<GiftLabelModel> list = getLabelList();
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            List<GiftLabelModel> list = getLabelList();
            String title = null;
            if (list != null && list.size() > position) {
                title = list.get(position).getName();
            }
            // Null or empty names become a single space, never an empty title.
            return TextUtils.isEmpty(title) ? " " : title;
        }

        /**
         * Assumes position lies within the label list. Builds or reuses the page for that label,
         * and every path leaves the returned view visible, which undoes destroyItem hiding it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            List<GiftLabelModel> list = getLabelList();
            GiftLabelModel model = list.get(position);
            GiftPageParams giftTag = buildGiftTag(model, position);

            if (DebugUtils.isDebug()) {
                if (labelList == null) {
                    Logger3.d("GiftPagerAdapter", "instantiateItem----> 一级标签：" + "model = " + model + " ,giftTag = " + giftTag);
                } else {
                    Logger3.d("GiftPagerAdapter", "instantiateItem----> 二级标签：" + "model = " + model + " ,giftTag = " + giftTag);
                }
            }

            View view;
            // Pack labels get their own page unless pageType is 2; in that case they fall through
            // to the ordinary gift branch.
            if (model.getId() == GiftLabelModel.ID_PACK && LiveGiftPublicHolder.getPageType(holder) != 2) {
                view = container.findViewWithTag(giftTag);
                // 已有的背包页可直接复用
                if (view != null) {
                    // A view with an equal GiftPageParams is reused only if its tab id tag is
                    // missing or ID_PACK and its pager position tag equals position; the position
                    // tag is unboxed, so it must be present.
                    boolean changeLabelAndPage =
                            (view.getTag(R.id.tag_tab_id) == null ||
                                    ((Integer) view.getTag(R.id.tag_tab_id)).intValue() == GiftLabelModel.ID_PACK)
                                    && ((Integer) view.getTag(R.id.tag_pager_pos)).intValue() == position;
                    if (changeLabelAndPage) {
                        view.setVisibility(View.VISIBLE);
                        return view;
                    }
                }

                // Removing the stale match stops findViewWithTag from returning it instead of the
                // new page.
                if (view != null) {
                    container.removeView(view);
                }
                Logger3.d("instantiateItem", " out pack " + giftTag.toString());
                // Landscape game mode lays the pack out in an inner ViewPager with the llPoints
                // layout; otherwise it uses a single RecyclerView.
                if (holder.isLandscapeGame()) {
                    view = inflater.inflate(R.layout.include_gift_pack_landscape_game, container, false);
                    ViewPager giftViewPager = (ViewPager) view.findViewById(R.id.vpInsideGifts);
                    holder.setInsideGifts(giftViewPager, (LinearLayout) view.findViewById(R.id.llPoints),
                            LiveGiftPublicHolder.getPackGifts(holder), giftTag, false);

                } else {
                    view = inflater.inflate(R.layout.include_gift_pack, container, false);
                    RecyclerView giftRv = (RecyclerView) view.findViewById(R.id.rvGifts);
                    LiveGiftPublicHolder packHolder = holder;
                    packHolder.bindGiftRecycler(giftRv, LiveGiftPublicHolder.getPackGifts(packHolder), giftTag);
                }
                // The holder keeps only the latest pack page's empty view, so rebuilding the pack
                // page repoints it.
                LiveGiftPublicHolder.setPackEmptyView(holder, view.findViewById(R.id.packEmpty));
                // A pack refresh starts only when the own packList is empty and the pack flag is
                // open, whatever getCurrentPackList would return.
                if (LiveGiftPublicHolder.getPackList(holder).size() == 0 && LiveGiftPublicHolder.isPackOpenFlag(holder)) {
                    LiveGiftPublicHolder.refreshPack(holder);
                }
                // All three tags are set before addView so that later lookups and isTagMismatch
                // see this page.
                view.setTag(giftTag);
                view.setTag(R.id.tag_pager_pos, position);
                view.setTag(R.id.tag_tab_id, GiftLabelModel.ID_PACK);
                container.addView(view);
            } else {

                // For the GIFTO slot, the holder's current label, when set and different, replaces
                // the list entry. The lookup tag still comes from the list entry, while the tab id
                // tag records the replacement's id.
                if (list.get(position).getId() == GiftLabelModel.ID_GIFTO
                        && LiveGiftPublicHolder.getCurrentLabel(holder) != null
                        && LiveGiftPublicHolder.getCurrentLabel(holder) != model) {
                    model = LiveGiftPublicHolder.getCurrentLabel(holder);
                }
                view = container.findViewWithTag(giftTag);

                // A view that still matches is kept as it is and not rebound, so its gifts stay as
                // bound earlier.
                if (isTagMismatch(view, model.getId(), giftTag)) {
                    if (view != null) {
                        container.removeView(view);
                    }

                    // Labels with children get a tabbed layout filled by setupChildLabels; other
                    // labels bind their gifts filtered through the holder's label filter.
                    if (model.hasChildLabels()) {

                        view = inflater.inflate(R.layout.include_gift_store_with_tab, container, false);
                        holder.setupChildLabels(view, model, giftTag, false, "instantiateItem");
                    } else {
                        List<GiftModel> giftList = model.getGiftModels(holder.getLabelFilter());
                        if (holder.isLandscapeGame()) {
                            view = inflater.inflate(R.layout.include_gift_store_lanscape_game, container, false);
                            ViewPager giftViewPager = (ViewPager) view.findViewById(R.id.vpInsideGifts);
                            holder.setInsideGifts(giftViewPager, (LinearLayout) view.findViewById(R.id.llPoints),
                                    giftList, giftTag, false);
                        } else {
                            view = inflater.inflate(R.layout.include_gift_store, container, false);
                            RecyclerView giftRv = (RecyclerView) view.findViewById(R.id.rvGifts);

                            holder.bindGiftRecycler(giftRv, giftList, giftTag);
                        }
                    }

                    view.setTag(giftTag);
                    view.setTag(R.id.tag_pager_pos, position);
                    view.setTag(R.id.tag_tab_id, model.getId());
                    container.addView(view);

                }

            }

            view.setVisibility(View.VISIBLE);
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Only the top-level adapter notifies the holder; adapters given their own labelList
            // stay silent.
            if (labelList == null && holder.getNotifyListener() != null) {
                holder.getNotifyListener().onDataChanged();
            }
        }

        public final String buildPageKey(int position) {
            // Always prefixed with 1; for example, position 3 gives "1_3".
            return "1" + "_" + position;
        }

        /**
         * Hides the page but leaves it attached, so the container keeps every page built so far
         * and instantiateItem can find it again by tag.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((View) object).setVisibility(View.GONE);
        }

        public View findLabelView(GiftLabelModel model, int position) {
            // Searches the holder's pager with a freshly built tag, relying on
            // GiftPageParams.equals; returns null when no page matches.
            return holder.getGiftPager().findViewWithTag(buildGiftTag(model, position));
        }

        public GiftPageParams buildGiftTag(GiftLabelModel tabModel, int position) {
            // Outer page tags always have inside position 0, isInside false and updateAllItem
            // true, and carry the holder's current landscape flag, so switching orientation makes
            // existing pages stop matching.
            return new GiftPageParams(tabModel.getId(), holder.landscape, position, 0, false);
        }

        public GiftPageParams getPageParams(GiftLabelModel tabModel, int position) {
            return buildGiftTag(tabModel, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate all
            // current pages, which here means hiding them and then reusing or rebuilding them.
            return POSITION_NONE;
        }

        public void setLabelList(List<GiftLabelModel> labelList) {
            this.labelList = labelList;
        }

        public void setGiftTag(GiftPageParams giftTag) {
            this.giftTag = giftTag;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself.
            return view == object;
        }
    }

    /**
     * Inner rather than static, so an instance needs an enclosing holder; the default onItemEvent
     * does nothing.
     */
    public abstract class ItemEventListener {
        public void onItemEvent(int first, int second, int third) {}
    }

    /**
     * Identity of a page: findViewWithTag, isTagMismatch and findLabelView all compare these with
     * equals. The fields stay mutable through setters, so changing one on a tag already set on a
     * view changes which lookups find that view.
     */
    public static class GiftPageParams {
        public int labelId;
        public boolean isLandscape;
        public int position;
        public int insidePosition;
        public boolean isInside;
        public boolean updateAllItem;

        public GiftPageParams(int labelId, boolean isLandscape, int position, int insidePosition, boolean isInside) {
            // The five-argument form defaults updateAllItem to true.
            this(labelId, isLandscape, position, insidePosition, isInside, true);
        }

        // updateAllItem 不参与比较
        @Override
        public boolean equals(Object obj) {
            // Any other type falls back to Object.equals, which is false for a different instance.
            if (obj instanceof GiftPageParams) {
                GiftPageParams param = (GiftPageParams) obj;
                return param.isInside == isInside
                        && param.labelId == labelId
                        && param.position == position
                        && param.isLandscape == isLandscape
                        && param.insidePosition == insidePosition;
            } else {
                return super.equals(obj);
            }
        }

        public GiftPageParams(int labelId, boolean isLandscape, int position, int insidePosition, boolean isInside, boolean updateAllItem) {
            this.labelId = labelId;
            this.isLandscape = isLandscape;
            this.position = position;
            this.insidePosition = insidePosition;
            this.isInside = isInside;
            this.updateAllItem = updateAllItem;
        }

        public static int getPositionOf(GiftPageParams params) {
            // Static form of getPosition; a null params throws.
            return params.position;
        }

        public GiftPageParams withInsidePosition(int insidePosition) {
            // Returns a copy with isInside forced to true and the given inside position, leaving
            // the receiver unchanged; for example, a tag for label 5 at position 2 with inside
            // position 1 becomes label 5, position 2, inside 1, isInside true.
            return new GiftPageParams(labelId, isLandscape, position, insidePosition, true, updateAllItem);
        }

        public int getInsidePosition() {
            return insidePosition;
        }

        public int getLabelId() {
            return labelId;
        }

        public int getPosition() {
            return position;
        }

        public boolean isInside() {
            return isInside;
        }

        public boolean isLandscape() {
            return isLandscape;
        }

        public boolean isPackLabel() {
            return labelId == GiftLabelModel.ID_PACK;
        }

        public boolean isUpdateAllItem() {
            return updateAllItem;
        }

        public void setInside(boolean inside) {
            isInside = inside;
        }

        public void setInsidePosition(int insidePosition) {
            this.insidePosition = insidePosition;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public void setLandscape(boolean landscape) {
            isLandscape = landscape;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setUpdateAllItem(boolean updateAllItem) {
            this.updateAllItem = updateAllItem;
        }

        @Override
        public String toString() {
            // Used in debug logs; unlike equals, it includes updateAllItem.
            return "labelId " + labelId + " isLandscape " + isLandscape + " position " + position
                    + " insidePosition " + insidePosition + " isInside " + isInside + " updateAllItem " + updateAllItem;
        }

        public boolean shouldUpdateAll() {
            return updateAllItem;
        }

        /** The pack page keeps the holder's selected pack item (selectedLabelIndex) when rebound. */
        public boolean keepsSelection() {
            return labelId == GiftLabelModel.ID_PACK;
        }

        /** A page that shows the pack list (getDisplayGifts) and can be rebound with it. */
        public boolean isReady() {
            return labelId == GiftLabelModel.ID_PACK;
        }
    }

    /**
     * 二级标签的banner适配器
     */
    public static class InsidePagerAdapter extends PagerAdapter {
        /**
         * Snapshot of gifts.size() at construction, returned by getGiftCount; page counts are
         * computed from the live list instead.
         */
        public int count = 0;
        public LiveManager host;
        public LiveGiftPublicHolder holder;
        public List gifts;
        public GiftPageParams tag;

        /**
         * gifts must be non-null here, since size() is read at once.
         */
        public InsidePagerAdapter(LiveManager liveManager, LiveGiftPublicHolder holder, List gifts, GiftPageParams giftTag) {
            host = liveManager;
            this.holder = holder;
            this.gifts = gifts;
            tag = giftTag;
            count = gifts.size();
        }

        // 每页取 insidePageSize 个礼物
        public final List<GiftModel> getPageGifts(int position) {
            // With page size 7 and 17 gifts, page 0 is items 0 to 6 and page 2 is items 14 to 16,
            // the end index being clamped to 17. The sublist is copied, so a page list does not
            // follow later changes to gifts; a page past the end throws.
            int pageSize = LiveGiftPublicHolder.getInsidePageSize(holder);
            List<GiftModel> pageGifts = new ArrayList<>(
                    gifts.subList(
                            position * pageSize,
                            position * pageSize + pageSize > gifts.size() ? gifts.size() : position * pageSize + pageSize
                    )
            );
            return pageGifts;
        }

        @Override
        public int getCount() {
            int pageCount = 0;
            if (gifts != null && gifts.size() > 0) {
                int pageSize = LiveGiftPublicHolder.getInsidePageSize(holder);
                // Ceiling division: 17 gifts at 7 per page give 2 + 1 = 3 pages, 14 give exactly
                // 2, and null or empty lists give 0.
                pageCount = gifts.size() / pageSize + (gifts.size() % pageSize == 0 ? 0 : 1);
            }
            return pageCount;
        }

        /**
         * Reuses a view whose tag equals this page's inside tag, otherwise inflates and adds one;
         * in both cases it rebinds the page's gifts.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            GiftPageParams giftTag = getTagForPage(position);
            Logger3.d("instantiateItem", " inside " + giftTag.toString());
            View view = container.findViewWithTag(giftTag);
            if (view == null) {
                view = inflater.inflate(R.layout.include_gift_store, container, false);
                view.setTag(giftTag);
                container.addView(view);
            }

            RecyclerView giftRv = (RecyclerView) view.findViewById(R.id.rvGifts);
            LiveGiftPublicHolder pageHolder = holder;
            // Writes the holder-wide spanCount, so every later binding on any page uses
            // insidePageSize until something sets it again.
            LiveGiftPublicHolder.setSpanCount(pageHolder, LiveGiftPublicHolder.getInsidePageSize(pageHolder));
            holder.bindGiftRecycler(giftRv, getPageGifts(position), giftTag);
            view.setVisibility(View.VISIBLE);
            return view;
        }

        public static List pageGiftsOf(InsidePagerAdapter adapter, int position) {
            return adapter.getPageGifts(position);
        }

        public List<GiftModel> getPageGiftsOf(int position) {
            return getPageGifts(position);
        }

        public int getGiftCount() {
            return this.count;
        }

        /**
         * Each inside page's tag is derived from the outer page's tag, so inside pages of
         * different outer labels never compare equal.
         */
        public final GiftPageParams getTagForPage(int position) {
            return tag.withInsidePosition(position);
        }

        /**
         * Hides only, as in GiftPagerAdapter, so views stay in the container for reuse by tag.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((View) object).setVisibility(View.GONE);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    public static void addElapsedTime(LiveGiftPublicHolder holder, long time) {
        holder.elapsedTime += time;
    }

    /** The free gift whose countdown runs (freeGiftRunnable). */
    public static GiftModel getLastGift(LiveGiftPublicHolder holder) {
        return holder.freeGift;
    }

    public static int getTabPosition(LiveGiftPublicHolder holder) {
        return holder.freeGiftLabelIndex;
    }

    public static int getSelectedChildPage(LiveGiftPublicHolder holder) {
        return holder.freeGiftIndex;
    }

    public static void forwardUpdateLockProgress(LiveGiftPublicHolder holder, Integer labelIndex, int childIndex, GiftModel giftModel, String tag) {
        holder.updateGiftItem(labelIndex, childIndex, giftModel, tag);
    }

    public static int getSelectedLabelIndex(LiveGiftPublicHolder holder) {
        return holder.selectedLabelIndex;
    }

    /** The pack items the selected index points into (see getSelectedPackItem). */
    public static List getAllGifts(LiveGiftPublicHolder holder) {
        return holder.sendToOther ? holder.packModels : holder.packList;
    }

    public static boolean isEnableSend(LiveGiftPublicHolder holder) {
        return holder.enableSend;
    }

    public static PopupWindow getGiftPopup(LiveGiftPublicHolder holder) {
        return holder.popupWindow;
    }

    public static View getContentLayout(LiveGiftPublicHolder holder) {
        return holder.contentView;
    }

    public static View getLoadingView(LiveGiftPublicHolder holder) {
        return holder.loadingView;
    }

    /** The decor hint's "don't show again" box, read by its OK button through isBusy. */
    public static void setInitFlag(LiveGiftPublicHolder holder, boolean checked) {
        holder.busy = checked;
    }

    public static void setLabelItem(LiveGiftPublicHolder holder, int position, GiftLabelModel label) {
        holder.onLabelSelected(position, label);
    }

    public static boolean hasPagerViews(LiveGiftPublicHolder holder) {
        return holder.isPagerInitialized();
    }

    public static void handlePageSelected(LiveGiftPublicHolder holder, int position) {
        holder.selectLabel(position);
    }

    public boolean isPagerReady() {
        return isPagerInitialized();
    }

    /** The scene sent with a gift: the page count (see the send paths). */
    public int getPageCount() {
        return pageCount;
    }

    public int getScene(int defaultScene) {
        return resolveStyle(defaultScene);
    }

    public List getDisplayGifts() {
        return getAllGifts(this);
    }

    public static void refreshInitialPage(LiveGiftPublicHolder holder) {
        holder.selectLabel(holder.giftViewPager.getCurrentItem());
    }

    /** The gift pager's page (a label) became the selected one. */
    public void selectLabel(int position) {
        if (pagerAdapter != null && position >= 0 && position < pagerAdapter.getCount()) {
            onLabelSelected(position, pagerAdapter.getLabelAt(position));
        }
    }

    public void refreshPagerItem(int position) {
        notifyPage(position);
    }

    /** Redraws the grid of one page; childPosition >= 0 redraws only that item. */
    public final void notifyPage(int position, int childPosition) {
        View page = pagerAdapter == null ? null : pagerAdapter.findPageView(giftViewPager, position);
        RecyclerView grid = page == null ? null : (RecyclerView) page.findViewById(R.id.rvGifts);
        if (grid == null || grid.getAdapter() == null) return;
        if (childPosition >= 0) {
            grid.getAdapter().notifyItemChanged(childPosition);
        } else {
            grid.getAdapter().notifyDataSetChanged();
        }
    }

    public void initData() {
        resetLiveNumbers();
    }

    public void initNumberPopup() {
        ensureNumberPopup();
    }

    /** The send button usable again (see disableSendButton). */
    public final void resetSendButtonState() {
        if (sendButton != null) {
            sendButton.setAlpha(1f);
            sendButton.setEnabled(true);
        }
    }

    public final void handlePackItemClick(GiftAdapterNew adapter, PackBaseModel packItem, int position) {
        onPackListItemClick(adapter, packItem, position);
    }

    public void sendDelayedGift(GiftModel giftModel, LiveNumberModel numberModel, boolean onNode, boolean isDelay) {
        sendGiftRequest(giftModel, numberModel, isDelay, onNode);
    }

    public void sendGift(GiftModel giftModel, LiveNumberModel numberModel, boolean isDelay, boolean isForceSend) {
        sendGiftRequest(giftModel, numberModel, isDelay, isForceSend);
    }

    public final void bindGiftPage(RecyclerView grid, List list, GiftPageParams params, boolean resetSelection) {
        setGiftLabelPageData(grid, list, params, resetSelection);
    }

    public void bindGiftRecycler(RecyclerView giftRv, List gifts, GiftPageParams giftTag, boolean resetSelection) {
        setGiftLabelPageData(giftRv, gifts, giftTag, resetSelection);
    }

    public final void bindGiftView(View view, List list, GiftPageParams params) {
        setupGiftList(view, list, params, false);
    }

    public void setupChildLabels(View view, GiftLabelModel label, GiftPageParams params, boolean autoSelectGift, String from) {
        setChildLabelPageItemData(view, label, params, autoSelectGift, from);
    }

    public void selectChildLabel(View view, GiftLabelModel label, GiftPageParams params, boolean autoSelectGift, String from) {
        setChildLabelPageItemData(view, label, params, autoSelectGift, from);
    }

    public void bindChildLabelView(View view, GiftLabelModel label, GiftPageParams params, boolean autoSelectGift, String from) {
        setChildLabelPageItemData(view, label, params, autoSelectGift, from);
    }

    public final void filterAndRemoveAmateurGifts(List<GiftLabelModel> labels) {
        filterAndRemoveAmateurGift(labels);
    }

    public final List<PackBaseModel> getPackGiftList() {
        return getCurrentPackList();
    }

    public final void refreshSingleGift(GiftModel giftModel, boolean printLog) {
        updateGiftListWithSingleGift(giftModel, printLog);
    }

    public boolean isGiftPagerReady() {
        return isPagerReady();
    }

    public void refreshAll() {
        updateAllGiftList("refreshAll");
    }

    public void refreshGiftViews() {
        notifyAdapter();
    }

    public boolean hideGiftPanel() {
        return hideContainerLayout();
    }

    public boolean isPackOnly() {
        return isPackMode();
    }

    /** A gift already used in this room (kept in giftMap). */
    public boolean hasGiftInCache(GiftModel giftModel) {
        return giftModel != null && giftMap.get(giftModel.getGiftId()) != null;
    }

    public void updateGiftSelected(boolean selected) {
        giftChecked(selected);
    }

    public void setHintShown(boolean hintShown) {
        this.hintShown = hintShown;
    }

    /** Red pack gifts: the user has seen the red pack hint (loadLiveHints). */
    public boolean isSelectedGiftUsable() {
        return canSendNormalGift;
    }

    public void refreshHintText() {
        showGiftoPrice(GiftLabelModel.ID_GIFTO);
    }

    public void setSelectedGift(GiftModel gift) {
        if (gift == null) {
            selectedGift = null;
            return;
        }
        setSelectGift(gift);
    }

    /** The page the pager opens on: the tab set by setDefaultTabIndex, else the first. */
    public int getDefaultPageIndex() {
        return defaultTabIndex >= 0 ? defaultTabIndex : 0;
    }

    /** The labels changed: the current page's label is selected again from the new list. */
    public void refreshLabelData() {
        if (giftViewPager != null) selectLabel(giftViewPager.getCurrentItem());
    }

    public void refreshPages(String from) {
        updateAllGiftList(from);
    }

    public void updateGiftList(int labelIndex, int childIndex, GiftModel giftModel, String title) {
        updateGiftItem(labelIndex, childIndex, giftModel, title);
    }

    /** Redraws the gift's item in one grid. */
    public final void updateGiftItem(RecyclerView grid, GiftModel giftModel, int index, String title) {
        if (grid.getAdapter() instanceof GiftAdapterNew) {
            List<?> datas = ((GiftAdapterNew) grid.getAdapter()).getDatas();
            index = datas == null ? -1 : datas.indexOf(giftModel);
        }
        if (grid.getAdapter() != null && index >= 0) {
            grid.getAdapter().notifyItemChanged(index);
        }
    }

    /** Redraws the gift on a page when the page's item is that gift. */
    public final void refreshGiftView(GiftModel giftModel, boolean printLog, int position, View page, GiftModel item) {
        if (page == null || item == null || giftModel == null || item.getGiftId() != giftModel.getGiftId()) return;
        if (printLog) Logger3.d(logTag, "refreshGiftView gift = " + giftModel.getGiftId() + " position = " + position);
        RecyclerView grid = page.findViewById(R.id.rvGifts);
        if (grid != null && grid.getAdapter() != null) {
            grid.getAdapter().notifyDataSetChanged();
        }
    }

    /** The pack sort the user picked (0 default, 1 value, 2 expiry). */
    public boolean checkGiftPage(int sortType) {
        return sortPackGifts(sortType);
    }

    public void setupLabelTabs(View view, List gifts, GiftPageParams giftTag, boolean resetSelection) {
        setupGiftList(view, gifts, giftTag, resetSelection);
    }

    public void selectTab(int index, boolean smoothScroll) {
        if (giftViewPager != null) giftViewPager.setCurrentItem(index, smoothScroll);
        selectLabel(index);
    }

    /** The server's send-button switch (GiftListResponse.isSendButtonKg). */
    public boolean isSendEnabled() {
        return sendButtonKg;
    }

    /** The selection was cleared: the selected gift's lucky panel goes too. */
    public void hideLabelLayout() {
        hideBannerLayout();
    }

    /**
     * Asks the room for the pack again: message 2034, the room's pack request (as a won prop
     * sends it); the answer comes back through DataCenter.onPackListResponse to onPackResponse.
     */
    public void refreshPackList() {
        getManager().sendEmptyMessage(2034);
    }
}
