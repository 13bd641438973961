/*
 * Holds the selection and sending state for a live-room gift panel. It finds a lucky gift in the
 * first label page and scrolls to it, builds backpack send requests and hands them to the manager
 * as messages, searches the backpack list, merges the gift lookup table, and builds the nested
 * child-label ViewPager with its tabs. The methods share selectedGift, currentNumber, packList,
 * giftMap, pageType and actionListener. When pageType is 0, the lucky-gift search, the free-gift
 * refresh and the per-room tab reset are all turned on. Nothing is sent directly; each send
 * becomes a message posted through getManager().
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;
import com.ixdevex.uplive.live.model.GiftLabelModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.PackBaseModel;
import com.ixdevex.uplive.live.model.PackGiftModel;
import com.ixdevex.uplive.live.model.PackProGridModel;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.utils.BindMobileRightUtils;
import com.ixdevex.uplive.live.utils.PPLiveMobConstant;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.proto.PackGiftSend;
import com.ixdevex.uplive.proto.PackMultiGiftBatchSend;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import unnamed.CurrentUserManager;
import unnamed.DebugUtils;
import unnamed.DialogHelper;
import unnamed.GiftListListener;
import unnamed.ListUtils;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.StringFormatter;
import com.ixdevex.uplive.utils.RtlUtils;

public class LiveGiftPublicHolder extends BaseHolder implements View.OnClickListener {

    /**
     * Read without a null check in sendPackGift and calcTotalPrice, so it must be set before a
     * send or a price calculation.
     */
    public LiveNumberModel currentNumber;
    /**
     * Used here only as the value recorded in the debug-mode send statistic.
     */
    public int columnCount = 1;
    public ListView giftListView;
    public View bottomView;
    public View bottomView2;
    public long roomId;

    /**
     * Only takes part in deciding whether the host all-mic statistic event is recorded.
     */
    public boolean allMicSelected;
    public volatile boolean refreshing;
    public volatile boolean attached;
    public PkInfoProvider pkInfoProvider;
    public RoomInfoModel roomInfo;
    public GiftActionListener actionListener;
    /**
     * The gift picked in the panel. A null value makes the selection checks return false and makes
     * calcTotalPrice return 0.
     */
    public GiftModel selectedGift;
    public GiftPagerAdapter pagerAdapter;
    public GiftListListener listener;
    /**
     * When non-null, postGiftRefresh is allowed to reschedule freeGiftRunnable.
     */
    public GiftModel freeGift;
    /**
     * Keyed by gift id. sendPackGift uses it to resolve a backpack item into its full GiftModel.
     * mergeGiftMap may replace this reference with the caller's array.
     */
    public LongSparseArray<GiftModel> giftMap = new LongSparseArray<>();
    /**
     * Recomputed on every send: false in multi-mic mode, otherwise whether the target rid differs
     * from the author uid.
     */
    public boolean sendToOther = false;
    /**
     * A negative value is one of the conditions isNormalStoreGiftSelected needs to return true.
     */
    public int selectedLabelIndex = -1;
    /**
     * Raw list. The search methods skip any entry that is not a PackBaseModel.
     */
    public final List packList = new ArrayList<>();
    /**
     * Value 0 turns on the lucky-gift search, the free-gift refresh and the tab reset on a room
     * change. Value 1 forces scene style 1 when a backpack gift is sent.
     */
    public int pageType = 0;
    public String logTag = "LiveGiftPublicHolder";
    /**
     * Stays -1 until findLuckyGiftPosition finds a lucky gift. It then holds that gift's index
     * inside its own label's gift list, not its index in the whole panel.
     */
    public int luckyGiftPosition = -1;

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
        if (BindMobileRightUtils.showBindMobileDialogIfNeeded(getManager(), 7)) {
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
                Logger3.debug(logTag, "setChildLabelPageItemData----> mAdapter.tag = " + mAdapter.tag
                        + " ,mAdapter.getCount = " + mAdapter.getCount());
            }
        }

        GiftPagerAdapter childPagerAdapter = (GiftPagerAdapter) childViewPager.getAdapter();
        // Any mismatch in tag or child-label count forces a full rebuild instead of an in-place
        // refresh.
        if (childPagerAdapter == null || !childPagerAdapter.tag.equals(tag) || childPagerAdapter.getCount() == 0 || labels.size() != childPagerAdapter.getCount()) {
            childPagerAdapter = new GiftPagerAdapter(getManager(), this);
            childPagerAdapter.setGiftTag(tag);
            childPagerAdapter.setLabelList(labels);
            childViewPager.setAdapter(childPagerAdapter);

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
     * Only getPkUuid is read here, to fill the multi-mic batch request.
     */
    public interface PkInfoProvider {
        String getPkUuid();

        long getRid();
    }
}
