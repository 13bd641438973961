/*
 * Backs a live-room gift panel: it holds the gift tabs (labels), the gift list with a per-id map,
 * the selected gift and the selected send quantity, and reports changes to a GiftListListener.
 * Server data enters through setGiftListResponse, which sets labels, then models, then the id map;
 * setGiftLabels rebuilds defaultLabels and chatLabels, attaches banners by tab index and merges
 * gold-gift data. Quantity state moves between currentNumber and selectedNumber through
 * updateNumber, refreshSelectedNumber and restoreDefaultNumber, and each of them notifies the
 * listener. Two separate one-second timers exist, the countdown from startTimer and the gold limit
 * timer, each with its own stop path.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.GiftAdapterNew;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftBannerModel;
import com.ixdevex.uplive.live.model.GiftBannerResponse;
import com.ixdevex.uplive.live.model.GiftGoldLabelList;
import com.ixdevex.uplive.live.model.GiftGoldLabelListResponse;
import com.ixdevex.uplive.live.model.GiftLabelModel;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.PackBaseModel;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.utils.LiveTimerManager;
import com.ixdevex.uplive.live.widget.GuideView;
import com.ixdevex.uplive.live.widget.SwipableViewPager;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.bubbleview.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import unnamed.GiftListListener;
import unnamed.Logger3;
import unnamed.ListUtils;
import unnamed.DebugUtils;
import unnamed.CurrentUserManager;
import unnamed.DialogHelper;
import unnamed.LiveActivity;

public class LiveGiftPublicHolder extends BaseHolder implements View.OnClickListener {

    /**
     * Last quantity chosen through updateNumber; restoreDefaultNumber copies it back into
     * selectedNumber, so it is the value that survives a temporary reselection.
     */
    public LiveNumberModel currentNumber;
    /**
     * Quantity currently reported to the listener; it can differ from currentNumber after
     * refreshSelectedNumber.
     */
    public LiveNumberModel selectedNumber;
    public List<LiveNumberModel> limitedNumberModels;
    /**
     * Starting candidate in findLowestNumber, returned as is when numberList is empty.
     */
    public LiveNumberModel defaultNumber;
    public List<LiveNumberModel> numberList;
    public View closeView;

    public SwipableViewPager giftViewPager;
    public ListView giftListView;
    public PopupWindow popupWindow;
    public View emptyView;
    public volatile boolean refreshing;
    public volatile boolean loadingGiftList;
    public volatile boolean loadingPackList;
    public View giftCheckView;
    public TextView sendButton;
    public FrameLayout containerLayout;
    public View bottomView;
    public View bottomView2;
    public RoomInfoModel roomInfo;
    public PackBaseModel.PackGiftComparator packComparator;
    public GiftPagerAdapter pagerAdapter;
    public LiveTimerManager.LiveTimerTask liveTimerTask;
    public long roomId;
    public long lastRefreshTime;
    /**
     * Used only when the manager is not a LiveActivity; startTimer otherwise registers
     * liveTimerTask with the activity.
     */
    public Timer giftTimer;
    public GiftController actionListener;
    public List<GiftModel> giftModels;
    public GiftListListener listener;
    public TextView priceText;
    public TextView numberText;
    public GiftCountCallback giftCountCallback;
    public View delayParent;
    public LiveGiftDelayPackSendHolder delayPackHolder;
    public SharedPreferences preferences;
    public PPImageView giftIconView;
    public ImageView numberArrowView;
    public LinearLayout luckyLayout;
    public View luckyAnchor;
    public GiftBannerResponse bannerResponse;
    public GiftGoldLabelListResponse goldLabelResponse;
    /**
     * With pageType 0, true makes setGiftLabels keep only labels passing getLabelFilter; false
     * runs filterAndRemoveAmateurGifts and keeps every remaining label.
     */
    public boolean allMicSelected;
    public String logTag = "LiveGiftPublicHolder";
    /**
     * Both lists are cleared and rebuilt on each non-empty setGiftLabels call; chatLabels holds
     * the subset of labels that have a valid send-to-other gift.
     */
    public final List<GiftLabelModel> defaultLabels = new ArrayList<>();
    public final List<GiftLabelModel> chatLabels = new ArrayList<>();

    public PkInfoProvider pkInfoProvider;
    /**
     * First lookup in findGiftById; giftModels is scanned only when this map has no entry for the
     * id.
     */
    public LongSparseArray<GiftModel> giftMap = new LongSparseArray<>();

    /**
     * Consulted by getRid only while roomId is 0.
     */
    public interface PkInfoProvider {

        String getPkUuid();

        long getRid();
    }

    /**
     * Inner abstract class with an empty default, so a subclass overrides only the hook it needs;
     * being non-static, each instance is tied to a holder.
     */
    public abstract class GiftCountCallback {
        public void onGiftPageSelected(int position, int size, int currentTabSize) {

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

    public boolean busy = false;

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

    public View bottomBar;
    public boolean enableSend = true;
    public boolean sendButtonKg = false;
    public GiftLabelModel.Filter filter;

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
     * forwards every gold gift of each gold label that has a showIndex and a gift list, using
     * index -1. stopGoldLimitTimer cancels it and nulls the handle so it can start again.
     */
    public void startGoldLimitTimer() {
        Logger3.d("GoldGift", "startGoldGiftLimit 开启金币礼物折扣倒计时");
        try {
            if (giftTimerHandle == null) {
                giftTimerHandle = new Timer();
                giftTimerHandle.schedule(new TimerTask() {
                    @Override
                    public void run() {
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

    public String chestClickKey = "chest_click";

    public String redpackClickKey = "redpack_click";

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
     * Starts as defaultLabels, and setGiftLabels points it there again after rebuilding.
     */
    public List<GiftLabelModel> labels = defaultLabels;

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

    public volatile boolean attached;
    public GiftModel selectedGift;
    public boolean guildMode;

    /**
     * 0 gives the filtered multi-tab store and allows the lucky layout; a non-zero value keeps
     * only the first label, and 1 keeps quantity selection enabled in giftChecked.
     */
    public int pageType = 0;

    public boolean sendToOther = false;

    /**
     * -1 means nothing selected; the lucky-guide methods use it as the adapter position to
     * reselect and look up.
     */
    public int lastSelectedIndex = -1;
    public Timer giftTimerHandle = null;

    public GuideView guideView;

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
     * A roomId of 0 counts as unset and falls back to the PK provider; with no provider the result
     * is 0.
     */
    public final long getRid() {
        if (roomId == 0) {
            if (pkInfoProvider != null) {
                return pkInfoProvider.getRid();
            } else {
                return 0;
            }
        } else {
            return roomId;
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
}
