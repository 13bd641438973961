/*
 * Drives the gift panel of a live room. It decides whether a tapped gift may be selected or sent,
 * updates the panel's description, lock, combo and lucky views, and sends the selected gift. It
 * also keeps backpack grid amounts and lock-countdown badges in step with server replies and timer
 * passes across every label page. The usual path is onGiftClick, which gates through canSendGift,
 * then selects the gift and notifies the listeners. After that, buyGift runs its own hint checks
 * before sendSelectedGift. The shared state that ties these together is selectedGift, labels,
 * pagerAdapter, badgeNumbers, pageType and the quantity popup. Static helpers at the end forward
 * to instance members for code that only holds a holder reference.
 */
package com.ixdevex.uplive.live.dc.holder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.collection.LongSparseArray;
import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.GiftAdapterNew;
import com.ixdevex.uplive.live.base.GiftDownloadManager;
import com.ixdevex.uplive.live.model.GiftActivityModel;
import com.ixdevex.uplive.live.model.GiftBannerResponse;
import com.ixdevex.uplive.live.model.GiftLabelModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.PackBaseModel;
import com.ixdevex.uplive.live.model.PackGiftModel;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.permission.PermissHintDialog;
import com.ixdevex.uplive.model.db.GuardianResourceConfigs;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.proto.PackMultiGiftBatchSend;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.PopupWindowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import unnamed.GiftListListener;
import unnamed.PackListListener;
import unnamed.Logger3;
import unnamed.ListUtils;
import unnamed.DebugUtils;
import unnamed.CurrentUserManager;
import unnamed.LiveUtils;
import unnamed.GoldNumberAdapter;
import unnamed.StringFormatter;
import unnamed.ItemClickListener;

/**
 * Fields are public and are read or written directly or through the static helpers. pageType 0 is
 * the only case in which the description, combo and lucky views are toggled.
 */
public class LiveGiftPublicHolder extends BaseHolder implements View.OnClickListener {
    //带有活动的礼物列表
    public static LongSparseArray<GiftActivityModel> giftActivityMap;
    /**
     * Built lazily: ensureNumberPopup calls createNumberPopup only while this is null, so a
     * non-null popup means numberPopupView, numberListView and numberAdapter exist too.
     */
    public PopupWindow numberPopup;
    public View headerView;
    /**
     * setNumberList changes numberList in place rather than replacing it, then calls
     * notifyDataSetChanged on this adapter.
     */
    public GoldNumberAdapter numberAdapter;
    /**
     * Never reassigned here. setNumberList clears and refills it only when the incoming list is
     * non-empty.
     */
    public List<LiveNumberModel> numberList;
    public GiftActionListener actionListener;
    public LinearLayout luckyLayout;
    public TextView luckyRankText;
    public GiftPanel giftPanel;
    public LiveNumberModel selectedNumber;
    public long roomId;
    /**
     * buyGift will not send a type 9 gift until this is true; it shows the chest hint instead.
     */
    public volatile boolean chestClicked;
    public LinearLayout bottomLayout;
    /**
     * While false, buyGift shows the diamond hint for gifts whose produce type is 2 instead of
     * sending them.
     */
    public volatile boolean attached;
    public View numberPopupView;
    /**
     * buyGift acts only when this is non-null. updateLockGifts calls resetStatus when this gift
     * turns locked, and refreshGiftList refreshes its lock description.
     */
    public GiftModel selectedGift;
    /**
     * When false, canSendGift rejects every type 24 gift with a toast.
     */
    public boolean decorSupported;
    public GiftPagerAdapter pagerAdapter;
    public GiftListListener listener;
    public View amateurView;
    public PackListListener giftListener;
    public TextView countdownText;
    public View emptyView2;
    /**
     * Read only through getFreeGift. freeGiftLabelIndex and freeGiftIndex start at -1 and are
     * exposed alongside it.
     */
    public GiftModel freeGift;
    public View bottomBar;
    public View closeView2;
    public GiftBannerResponse bannerResponse;
    public TextView numberText;
    public PackBaseModel.PackGiftComparator packComparator;
    public View comboView;
    public ListView numberListView;
    public View contentView2;
    public PermissHintDialog permissionDialog;
    /**
     * Exposed through the static isBusy helper.
     */
    public boolean busy = false;
    public String redpackGiftoClickKey = "redpack_gifto_click";
    public int freeGiftLabelIndex = -1;
    public int freeGiftIndex = -1;
    //本地对象存储room内使用过的礼物数据
    public LongSparseArray<GiftModel> giftMap = new LongSparseArray<>();
    /**
     * setCountdownStart resets this to the current time. It can also be read or overwritten
     * through getLastActionTime and setLastActionTime.
     */
    public long lastActionTime = System.currentTimeMillis();
    /**
     * When true, canSendGift skips the guard-level restriction entirely.
     */
    public boolean sendToOther = false;
    /**
     * onGiftClick sets this back to -1 each time a store gift is selected.
     */
    public int selectedLabelIndex = -1;
    /**
     * labels starts out pointing at defaultLabels. Both lists are final, so switching the
     * displayed set means reassigning labels, not these fields.
     */
    public final List<GiftLabelModel> defaultLabels = new ArrayList<>();
    public final List<GiftLabelModel> chatLabels = new ArrayList<>();
    /**
     * 显示的礼物label, 默认为普通礼物
     */
    public List<GiftLabelModel> labels = defaultLabels;
    /**
     * 背包礼物
     */
    public final List packList = new ArrayList<>();
    public final List<PackBaseModel> packModels = new ArrayList<>();
    public long countdownStart = System.currentTimeMillis();
    /**
     * Only the value 0 enables the intro and description toggling, the lucky panel, the lucky rank
     * text and the lucky-giving event.
     */
    public int pageType = 0;
    /**
     * A value of -1 disables the guard check. Otherwise a gift whose guard level exceeds it is
     * blocked; for example, limit 2 and gift level 3 leads to showGuardGiftTips(3, name).
     */
    public int guardLevelLimit = -1;
    public String logTag = "LiveGiftPublicHolder";
    public boolean isBannerShown = false;//礼物背包或商城礼物列表上的轮播图已经显示了
    /**
     * Ids of lock-type gifts whose countDownLockTime call returned true during the current refresh
     * pass. refreshGiftList clears it first, and updateLockGifts revisits a locked gift only if
     * its id is listed here.
     */
    public List<Integer> badgeNumbers = new ArrayList<>();
    /**
     * Reported as the value of the action_send_gift statistic in buyGift.
     */
    public int columnCount = 1;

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
        if (existIndex == -1) {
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

}
