/*
 * Runs the gift panel of a live room. It holds the gift labels (tabs, some with child labels), a
 * gift map keyed by id, and the user's pack items, and feeds them into a ViewPager of RecyclerView
 * grids. Pack data arrives through setPackGiftModels, which rebuilds packList and packModels,
 * sorts them and refreshes the grid; removals and purchases later edit those same lists and
 * re-sort. Three Runnables posted on the manager drive time-based updates: an elapsed-time
 * refresh, a self-rescheduling free-gift countdown and a lock-overlay hide. Hint flags come from
 * the "liveHint" preferences, and releaseTimers must be called to stop the Timer and the live
 * timer task.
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

public class LiveGiftPublicHolder extends BaseHolder implements View.OnClickListener {

    /**
     * Supplies the PK uuid and rid; this holder only stores the instance in pkInfoProvider.
     */
    public interface PkInfoProvider {
        String getPkUuid();

        long getRid();
    }

    /**
     * Gives a no-op default so subclasses override only what they need; being a non-static inner
     * class, each instance is bound to one holder.
     */
    public abstract class GiftCountCallback {
        public void onGiftPageSelected(int labelIndex, int page, int position) {
        }
    }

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
     * Static, so it is shared by every holder instance rather than held per panel.
     */
    public static LongSparseArray<GiftActivityModel> giftActivityMap;
    public GiftActionListener.GiftPageListener pageListener;
    public boolean allMicSelected;
    public GuideView guideView;
    public List<GiftModel> giftModels;
    public PopupWindow popupWindow;
    public View contentView;
    public View emptyView;
    public GiftGoldLabelListResponse goldLabelResponse;
    public String hintText;
    public GiftLabelModel currentLabel;
    public GoldNumberAdapter giftSendListener;
    public FrameLayout containerLayout;
    public List<LiveNumberModel> numberList;
    public PkInfoProvider pkInfoProvider;
    public int pageCount;
    public GiftActionListener actionListener;
    public LinearLayout luckyLayout;
    public View progressLayout;
    public ProgressBar bingoProgressBar;
    public TextView progressText;
    public View bottomBar;
    public List<LiveNumberModel> limitedNumberModels;
    public GiftCountCallback giftCountCallback;
    public LiveNumberModel selectedNumber;
    public RoomInfoModel roomInfo;
    public long roomId;
    public LiveNumberModel defaultNumber;
    public LiveNumberModel customNumber;
    public boolean isTabLoaded;
    public long elapsedTime;
    public TextView numberText;
    public SharedPreferences liveHintPrefs;
    public PPImageView moneyIcon;
    public boolean decorSupported;
    /**
     * chestClicked, canSendNormalGift, refreshing and attached are all set by loadLiveHints from
     * preference keys; they stay false until that method runs.
     */
    public volatile boolean chestClicked;
    public TextView priceText;
    public volatile boolean canSendNormalGift;
    public ImageView arrowIcon;
    public boolean giftGuideShown;
    public volatile boolean refreshing;
    public LinearLayout giftListLayout;
    public boolean avatarLiveRoom;
    public volatile boolean attached;
    public View giftCheckView;
    public SparseArray<AmateurGiftPositionInfo> amateurGiftPositions;
    public View closeView;
    public View headerView;
    public LiveGiftDelayPackSendHolder delayPackHolder;
    public GiftModel selectedGift;
    public SwipableViewPager giftViewPager;
    public boolean hintShown;
    public GiftPagerAdapter pagerAdapter;
    public GiftListListener listener;
    public View sendView;
    public PackListListener giftListener;
    public TextView sendButton;
    public GiftLabelModel.Filter labelFilter;
    public View comboView;
    public GiftModel freeGift;
    public View bottomView;
    public View rechargeView;
    public GiftBannerResponse bannerResponse;
    public TextView countdownText;
    public PackBaseModel.PackGiftComparator packComparator;
    public View packEmptyView;
    public LockGiftUnLockNotifyer lockGiftNotifier;
    public ListView giftListView;
    public View loadingView;
    public View dividerView;
    public Timer giftTimer;
    public LiveTimerManager.LiveTimerTask liveTimerTask;
    public PermissHintDialog permissionDialog;
    public DataChangeListener dataChangeListener;
    public TextView countText;
    public boolean busy = false;
    /**
     * Preference keys read in loadLiveHints; a missing key leaves its flag false.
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
     */
    public LongSparseArray<GiftModel> giftMap = new LongSparseArray<>();
    public boolean isGiftListLoaded = false;
    public long lastActionTime = System.currentTimeMillis();
    public boolean sendToOther = false;
    public int selectedLabelIndex = -1;
    public final List<GiftLabelModel> normalLabels = new ArrayList<>();
    public final List<GiftLabelModel> otherLabels = new ArrayList<>();
    /**
     * Starts as a reference to normalLabels, not a copy, so edits made through labels change
     * whichever list it currently points at.
     */
    public List<GiftLabelModel> labels = normalLabels;
    /**
     * Raw List because it may hold elements other than PackBaseModel, so readers check instanceof
     * before using an element.
     */
    public final List packList = new ArrayList<>();
    /**
     * In author mode, the subset of pack items whose gift can be sent to all users and shown to
     * others; kept sorted with the same comparator as packList.
     */
    public final List<PackBaseModel> packModels = new ArrayList<>();
    /**
     * Reference time passed to PackBaseModel.hasExpired in checkPackGiftExpired.
     */
    public long countdownStart = System.currentTimeMillis();
    public int pageType = 0;
    public boolean gameMode = false;
    public int lastSelectedIndex = -1;
    public int spanCount = 4;
    public LongSparseArray<GiftModel> allGiftsById = new LongSparseArray<>();
    public List<GiftModel> giftList = new ArrayList<>();
    public boolean isFirstPage = false;
    public boolean fullPage = false;
    public String logTag = "LiveGiftPublicHolder";
    public int guardLevelLimit = -1;
    public boolean isVisibleFlag = true;
    public boolean enableSend = true;
    public int currentPage = 0;
    public boolean bulkSend = false;
    public boolean allowSelection = false;
    public boolean isBannerShown = false;
    /**
     * Target used by setSelectGift: labelPosition indexes labels, innerLabelPosition picks a child
     * page (negative means none), and giftPosition is the adapter position to scroll to and click.
     */
    public int giftPosition = -1;
    public int labelPosition = -1;
    public int innerLabelPosition = -1;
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
    public List<LiveNumberModel> nullNumbers = null;
    public int currencyType = 1;
    public int limitCount = 7;
    public boolean isGuideShown = false;
    public int defaultAmount = 1;
    public Timer giftTimerHandle = null;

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
}
