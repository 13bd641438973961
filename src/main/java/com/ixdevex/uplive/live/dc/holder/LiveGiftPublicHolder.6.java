/*
 * Backs a live-room gift panel. It keeps the gift labels shown as pager pages, the picked gift,
 * the chosen send count and the balance shown next to the price, and pushes changes into the
 * nested ViewPagers and RecyclerViews that render each label's gifts. A tap flows through
 * onGiftItemClick, which updates the currency display, decides selectedGift, filters the count
 * list, and then forwards to the GiftListListener. Room info, silver updates, download failures
 * and gold-gift batches patch label gift lists in place and refresh only the affected page. Most
 * refresh methods first check isPagerReady, bounds-check the label index against labels, and catch
 * exceptions so that a stale view tree only logs.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.GiftAdapterNew;
import com.ixdevex.uplive.live.model.AmateurGiftPositionInfo;
import com.ixdevex.uplive.live.model.GiftBannerModel;
import com.ixdevex.uplive.live.model.GiftLabelModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.PackBaseModel;
import com.ixdevex.uplive.live.model.RoomInfoResponse;
import com.ixdevex.uplive.live.permission.PermissHintDialog;
import com.ixdevex.uplive.live.widget.SwipableViewPager;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.utils.i18n.PPI18nUtils;

import java.util.ArrayList;
import java.util.List;
import unnamed.GiftDownloadFailEvent;
import unnamed.GiftListListener;
import unnamed.GoldNumberAdapter;
import unnamed.ListUtils;
import unnamed.Logger3;
import unnamed.CurrentUserManager;
import unnamed.DebugUtils;
import unnamed.SuppressLintCompat;
import unnamed.EventTracker;

/**
 * The fields are public and mutable and are read and written directly from outside; this holder is
 * also passed into each InsidePagerAdapter built in setInsideGifts.
 */
public class LiveGiftPublicHolder extends BaseHolder implements View.OnClickListener {

    /**
     * Preference keys set to true in liveHintPrefs once an entry point is used: markChestClicked
     * writes the chest key, markGiftoUsed writes one of the two redpack keys, and
     * markDiamondClicked writes the diamond key.
     */
    public String chestClickKey = "chest_click";
    public String redpackClickKey = "redpack_click";
    public String redpackGiftoClickKey = "redpack_gifto_click";
    public String diamondClickKey = "diamond_click";



    /**
     * Keyed by label id. addAmateurGift looks up the entry for a label's getId() and inserts its
     * gift at the stored index. It may be null; onRoomInfoResponse checks for null and for a
     * non-zero size before walking the labels.
     */
    public SparseArray<AmateurGiftPositionInfo> amateurGiftPositions;
    public boolean freshGifts = false;
    public boolean sendToOther = false;
    /**
     * resetNum copies defaultNumber into both currentNumber and selectedNumber whenever the
     * selection moves to a gift with a different id.
     */
    public LiveNumberModel defaultNumber;
    public LiveNumberModel currentNumber;
    public int selectedLabelIndex = -1;

    /**
     * The count picker adapter. When gold gifts are enabled, onGiftItemClick swaps its data
     * between the full list kept in nullNumbers and a list capped by a limited gold gift's
     * getCanBuy.
     */
    public GoldNumberAdapter giftSendListener;
    public TextView amountText;
    public boolean allMicSelected;
    public List<GiftModel> giftModels;
    public LinearLayout luckyLayout;
    public SwipableViewPager giftViewPager;
    /**
     * labels starts out as the same instance as defaultLabels. onDismiss compares references, not
     * contents, to tell that another list was swapped in, and only then restores the default.
     */
    public final List<GiftLabelModel> defaultLabels = new ArrayList<>();
    public List<GiftLabelModel> labels = defaultLabels;
    public GiftPagerAdapter pagerAdapter;
    public GiftModel selectedGift;
    public TextView priceText;
    public TextView numberText;
    public TextView tipText;
    /**
     * onGiftItemClick sends the small-video gift tracking event only when this is 2.
     */
    public int pageType = 0;

    public View emptyView2;
    public View closeView2;
    public View bottomBar;

    /**
     * volatile, so a write from one thread is seen by readers on others. markGiftoUsed sets
     * refreshing or canSendNormalGift, markChestClicked sets chestClicked, and markDiamondClicked
     * sets attached. Nothing shown here clears them.
     */
    public volatile boolean refreshing;
    public volatile boolean canSendNormalGift, chestClicked, attached;

    public ListView giftListView;
    public PPImageView moneyIcon;
    public FrameLayout containerLayout;
    public View emptyView;
    public View bottomView;
    public View amateurView;
    public LiveNumberModel selectedNumber;
    public GiftActionListener.GiftPageListener pageListener;
    public GiftListListener listener;
    public String logTag = "LiveGiftPublicHolder";
    public SharedPreferences liveHintPrefs;
    /**
     * Set by selectPage before anything else in it can fail, so it holds the last requested
     * position even if that position turned out to be invalid.
     */
    public int currentPage = 0;
    public boolean bulkSend = false;
    public PermissHintDialog permissionDialog;
    /**
     * Written by every onRoomInfoResponse for this room, including when allMicSelected blocks the
     * amateur gift insertion.
     */
    public boolean isBannerShown = false;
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
     */
    public int currencyType = 1; //1:钻石 2:银票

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

}
