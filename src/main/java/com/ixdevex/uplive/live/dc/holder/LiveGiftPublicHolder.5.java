/*
 * Drives a live-room gift panel. initViews binds the widgets, attaches a GiftPagerAdapter to the
 * pager and fills every label page through updateAllGiftList, which passes each page either to
 * child-label binding or to a grid bound by setGiftLabelPageData. Page changes flow from the pager
 * listener into the show*Price methods, which report a page count and price mode to
 * giftCountCallback and switch the money icon and balance text. The grid adapters, pack sorting,
 * buy responses and click handling all share the selection state (selectedLabelIndex, sendToOther,
 * the pack lists and the gift maps). onDestroy stops timers, clears the static activity map and
 * refreshes every page's adapters.
 */
package com.ixdevex.uplive.live.dc.holder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.GiftAdapterNew;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.AmateurGiftPositionInfo;
import com.ixdevex.uplive.live.model.GiftActivityModel;
import com.ixdevex.uplive.live.model.GiftLabelModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.PackBaseModel;
import com.ixdevex.uplive.live.model.PackGiftModel;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.utils.PPLiveMobConstant;
import com.ixdevex.uplive.live.widget.GuideView;
import com.ixdevex.uplive.live.widget.SwipableViewPager;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.proto.up_gift.GiftLuckyGiftBingoProgress;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.i18n.PPI18nUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import unnamed.CurrentUserManager;
import unnamed.ActivityNavigator;
import unnamed.EventTracker;
import unnamed.GiftDownloadResult;
import unnamed.GiftListListener;
import unnamed.ListUtils;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.StringFormatter;
import unnamed.SuppressLintCompat;

/**
 * The holder is its own click listener for the money area, the count control, the sort button and
 * the lucky-gift link, and onClick tells them apart by view id.
 */
public class LiveGiftPublicHolder extends BaseHolder implements View.OnClickListener {

    /**
     * The price methods here set this to 1, and onClick takes a separate recharge path when it
     * holds 2.
     */
    public int currencyType = 1;

    public String logTag = "LiveGiftPublicHolder";


    public FrameLayout containerLayout;
    public View bottomView;
    public View bottomView2;
    public LinearLayout giftListLayout;
    public View giftCheckView;
    public TextView priceText;
    public TextView numberText;
    public ImageView arrowIcon;
    public PPImageView moneyIcon;
    public View contentView, contentView2;

    /**
     * Picks the layout variant. 0 binds the lock, bingo and level views, 0 and 1 get the pack sort
     * button, and 2 adds tracking events on clicks. initViews reads it, so it must be set before
     * initViews runs.
     */
    public int pageType = 0;

    public TextView countText;
    public ProgressBar bingoProgressBar;

    public LinearLayout luckyLayout;

    public View luckyAnchor;

    public View delayParent;

    public View emptyView2;
    public View closeView2;

    public View amateurView;

    public TextView countdownText;
    public TextView amountText;
    public View bottomBar;

    public SwipableViewPager giftViewPager;
    public GiftPagerAdapter pagerAdapter;
    public GiftCountCallback giftCountCallback;


    public View closeView;


    public TextView sendButton;
    public View comboView;


    public GiftListListener listener;


    public volatile boolean refreshing = false;

    public GuideView guideView;

    /**
     * Static, so every holder instance shares it, and onDestroy on any holder clears it and sets
     * it to null for all of them.
     */
    public static LongSparseArray<GiftActivityModel> giftActivityMap;
    public SparseArray<AmateurGiftPositionInfo> amateurGiftPositions;

    public String hintText;
    public boolean freshGifts = false;
    public int freeGiftLabelIndex = -1;
    public int freeGiftIndex = -1;

    /**
     * Handed to the pack comparator in initViews, so the comparator sees whatever entries are put
     * here later.
     */
    public LongSparseArray<GiftModel> giftMap = new LongSparseArray<>();
    public PackBaseModel.PackGiftComparator packComparator;// 包裹排序
    public GiftModel selectedGift;// 选中的礼物
    public LiveNumberModel selectedNumber;
    public LiveNumberModel defaultNumber;// 默认数量
    public LiveNumberModel currentNumber;
    /**
     * When true, getSelectedPackItem reads packModels instead of packList.
     */
    public boolean sendToOther = false;
    /**
     * Index of the selected pack item. -1 means nothing is selected, and getSelectedPackItem
     * returns null for any negative value.
     */
    public int selectedLabelIndex = -1;

    /**
     * One label per pager page, matched by position: page i always uses labels.get(i).
     */
    public List<GiftLabelModel> labels = defaultLabels;// labels
    /**
     * Left untyped because it may hold entries that are not PackBaseModel, and getSelectedPackItem
     * returns null for those.
     */
    public final List packList = new ArrayList<>();
    public final List<PackBaseModel> packModels = new ArrayList<>();

    public long roomId;

    public LockGiftUnLockNotifyer lockNotifyer;
    public volatile boolean attached = false;
    /**
     * Set once when the holder is created and passed to every grid adapter as its start time, so
     * the countdowns on all pages share one origin.
     */
    public long countdownStart = System.currentTimeMillis();
    public boolean hintShown = false;

    /**
     * Column count for the gift grids. New grids in setGiftLabelPageData read it, and
     * updateSpanCount changes it.
     */
    public int insidePageSize = 4;

    /**
     * Every known gift by id, filled by mergeGifts. It is used for failed downloads and for buy
     * responses with request type 5.
     */
    public LongSparseArray<GiftModel> allGiftsById = new LongSparseArray<>();

    public List<GiftModel> giftModels;

    public List<GiftModel> giftList = new ArrayList<>();

    public ListView giftListView;

    public boolean isFirstPage = false;
    public boolean gameMode = false;

    public boolean bulkSend = false;
    public boolean isBannerShown = false;
    /**
     * Passed to each new GiftAdapterNew when a grid is first bound.
     */
    public boolean allowSelection = false;

    // Told which gift page is shown, how many pages there are and which price mode applies
    public abstract class GiftCountCallback {
        public void onGiftPageSelected(int giftType, int pageCount, int priceMode) {}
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
}
