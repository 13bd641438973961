/*
 * Holds the shared state and update logic of a gift panel: the label (tab) list, a gift-id lookup
 * map, the backpack (pack) list, the banner and gold responses, the current selection and
 * references to panel views. Server results (banners, pack lists, prop use, gold labels, lock
 * updates) update these models and then redraw the matching pager pages. User clicks on pack items
 * change the selection and the send count. Pager positions are assumed to line up with indexes in
 * labels. selectedGift decides which balance is shown and which readiness flag applies.
 */
package com.ixdevex.uplive.live.dc.holder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.viewpager.widget.ViewPager;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.GiftAdapterNew;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftActivityModel;
import com.ixdevex.uplive.live.model.GiftBannerModel;
import com.ixdevex.uplive.live.model.GiftBannerResponse;
import com.ixdevex.uplive.live.model.GiftGoldLabelListResponse;
import com.ixdevex.uplive.live.model.GiftLabelModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.PackBaseModel;
import com.ixdevex.uplive.live.model.PackGiftModel;
import com.ixdevex.uplive.live.model.PackListResponse;
import com.ixdevex.uplive.live.model.PropUseResponse;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.model.json.LockGiftUpdateEvent;
import com.ixdevex.uplive.proto.MallGiftLabelListSimple;
import com.ixdevex.uplive.utils.CommonUtils;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.i18n.PPI18nUtils;

import java.util.ArrayList;
import java.util.List;
import unnamed.CurrentUserManager;
import unnamed.DebugUtils;
import unnamed.GiftListListener;
import unnamed.ListUtils;
import unnamed.Logger3;
import unnamed.PackListListener;
import unnamed.RtlUtils;
import unnamed.StringFormatter;

public class LiveGiftPublicHolder extends BaseHolder implements View.OnClickListener {
    /**
     * Static, so all holder instances share it. It maps a gift id to its activity config and is
     * created lazily in addGiftBannerInfo; a later activity that lists the same gift id overwrites
     * the earlier entry.
     */
    public static LongSparseArray<GiftActivityModel> giftActivityMap;//礼物活动配置map
    public GiftGoldLabelListResponse goldLabelResponse;
    public FrameLayout containerLayout;
    public GiftActionListener actionListener;
    public LinearLayout luckyLayout;
    public TextView priceText;
    public PPImageView moneyIcon;
    /**
     * Normal and gifto gift data load separately, so each has its own flag;
     * isSelectedGiftDataReady picks one. Both are volatile so writes from another thread are seen
     * here.
     */
    public volatile boolean giftDataReady;
    public volatile boolean giftoDataReady;
    public View sendLoadingView;
    /**
     * Set to null after any pack item is picked, so after a pack pick the readiness check returns
     * false.
     */
    public GiftModel selectedGift;
    public GiftPagerAdapter giftPagerAdapter;
    public GiftListListener listener;
    public View bottomView2;
    public PackListListener giftListener;
    public View emptyView2;
    public View closeView2;
    public GiftBannerResponse bannerResponse;
    public TextView amountText;
    public View bottomView;
    public ListView giftListView;
    public View contentView2;
    public View comboView;
    public TextView sendButton;
    /**
     * Resolves a pack entry's gift id to its full GiftModel in onPackListItemClick; a pack gift
     * whose id is missing here cannot be selected.
     */
    public LongSparseArray<GiftModel> giftMap = new LongSparseArray<>();
    /**
     * -1 means nothing is selected yet. onPackListItemClick compares the clicked position with
     * this value to decide whether to reset the send count.
     */
    public int selectedLabelIndex = -1;
    /**
     * This holds the same list object as defaultLabels, not a copy, so addBackpackLabel's in-place
     * add also changes the list that defaultLabels refers to until labels is reassigned.
     */
    public List<GiftLabelModel> labels = defaultLabels;
    /**
     * Left as a raw List because it holds both pack entries and a GiftBannerModel, which
     * addBannerToPack inserts at index 0.
     */
    public final List packList = new ArrayList<>();
    public final List<PackBaseModel> packModels = new ArrayList<>();
    /**
     * Reference time for pack-item expiry checks. onPackResponse replaces it with the server's
     * current time.
     */
    public long countdownStart = System.currentTimeMillis();
    /**
     * Only page type 0 hides the lucky layout and refreshes the description of a selected locked
     * gift.
     */
    public int pageType = 0;
    public String logTag = "LiveGiftPublicHolder";
    public boolean enableSend = true;
    /**
     * When silver is enabled, value 2 shows the silver balance and icon; any other value shows
     * diamonds.
     */
    public int currencyType = 1;

    /**
     * The callback has a no-op default body, so a subclass overrides it only when it needs
     * page-selection events.
     */
    public abstract class GiftCountCallback {
        public void onGiftPageSelected(int position, int count, int childLabelsIndex) {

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
                for (int position = 0; position < giftPagerAdapter.getCount(); position++) {
                    if (labels.size() < position) {
                        return;
                    }
                    GiftLabelModel label = labels.get(position);
                    View pager = giftPagerAdapter.findLabelView(label, position);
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
        for (int position = 0; position < giftPagerAdapter.getCount(); position++) {
            if (labels.size() < position) break;
            GiftLabelModel model = labels.get(position);
            View pager = giftPagerAdapter.findLabelView(model, position);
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
}
