/*
 * Holds the state of the live-room gift panel and turns a chosen gift and quantity into a
 * LiveGiftRequest that is handed to the manager as message 1013. sendGiftRequest picks one of five
 * sub-requests: silver, gold batch, plain mall, multi-receiver batch or single multi-room. Which
 * one depends on the gift's type and the room's mode. setSelectGift searches the current labels
 * for a gift, moves the pager and applies the selection 500 ms later. Amateur gifts are recorded
 * per label and stripped while no banner is shown. Under a pay limit, the quantity choices are
 * trimmed by gift price.
 */
package com.ixdevex.uplive.live.dc.holder;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.live.GiftResourceUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.GiftAdapterNew;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.model.AmateurGiftPositionInfo;
import com.ixdevex.uplive.live.model.GiftLabelModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.PackGiftModel;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.utils.BindMobileRightUtils;
import com.ixdevex.uplive.live.utils.PPLiveMobConstant;
import com.ixdevex.uplive.live.widget.SwipableViewPager;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.profile.ProfileConfigHelper;
import com.ixdevex.uplive.proto.MallGiftSend;
import com.ixdevex.uplive.proto.MallMultiGiftBatchSend;
import com.ixdevex.uplive.proto.MallMultiGiftSend;
import com.ixdevex.uplive.proto.MallMultiGoldGiftBatchSend;
import com.ixdevex.uplive.proto.up_gift.GiftSilverSend;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.RtlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import unnamed.GiftListListener;
import unnamed.Logger3;
import unnamed.ListUtils;
import unnamed.LiveUtils;
import unnamed.GoldNumberAdapter;
import unnamed.StringFormatter;
import unnamed.EventTracker;

/**
 * 礼物列表
 */
public class LiveGiftPublicHolder extends BaseHolder implements View.OnClickListener {
    /**
     * 礼物列表
     */
    public LongSparseArray<GiftModel> giftMap = new LongSparseArray<>();
    /**
     * Gets the built request through setSendToOtherData before dispatch, is asked whether a red
     * pack can be sent, and is told when the free gift's countdown is reset.
     */
    public GiftListListener listener;
    public View contentView2;
    public View bottomView2;
    public View comboView;
    public View closeView2;
    public FrameLayout containerLayout;
    public GiftPagerAdapter pagerAdapter;
    public SwipableViewPager giftViewPager;
    public PopupWindow popupWindow;
    public View bottomView;
    /**
     * setSelectGift returns early when this already has the requested id, and
     * resetAllSelectedPosition does nothing while it is null.
     */
    public GiftModel selectedGift;
    public long roomId;
    public RoomInfoModel roomInfo;
    /**
     * Created lazily by buyGift with an amount of 1 and reused by every later buyGift call.
     */
    public LiveNumberModel defaultNumber;
    public GoldNumberAdapter goldNumberAdapter;

    public GiftModel freeGift;
    /**
     * 判断是否是给其他人送礼，默认是给主播
     */
    public boolean sendToOther = false;
    public int selectedLabelIndex = -1;
    /**
     * setSendToOther assigns this same list object to labels, so changes to it show up directly in
     * the displayed labels.
     */
    public final List<GiftLabelModel> chatLabels = new ArrayList<>();
    /**
     * 当前显示的标签类型
     */
    public List<GiftLabelModel> labels = defaultLabels;
    public GiftActionListener actionListener;
    /**
     * Untyped list that can hold more than PackGiftModel items, so downloadPackGifts filters with
     * instanceof.
     */
    public final List packList = new ArrayList<>();
    /**
     * 0 enables showNormalLayout and the switch to chatLabels; 1 forces scene 1 on the plain mall
     * path; the value is also copied into the request's from type.
     */
    public int pageType = 0;
    public PkInfoProvider pkInfoProvider;
    public boolean isFirstPage = false;
    public String TAG1 = "LiveGiftPublicHolder";
    /**
     * -1 means no remembered position, and scrollToSelectedPosition then does nothing.
     */
    public int lastSelectedIndex = -1;
    /**
     * Decides how dismissGiftView hides the panel: dismiss the popup when true, set the container
     * and bottom view to GONE when false.
     */
    public boolean enableSend = true;
    /**
     * While false, filterAmateurGift removes amateur gifts from their labels after recording their
     * positions.
     */
    public boolean isBannerShown = false;
    public boolean allowSelection = false;
    public boolean allMicSelected;
    public List<LiveNumberModel> numberList;
    /**
     * Reused between calls and cleared each time limitNumberModels runs.
     */
    public List<LiveNumberModel> limitedNumberModels;
    /**
     * 情景化礼物的pos信息
     */
    public SparseArray<AmateurGiftPositionInfo> amateurGiftPositions;

    /**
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
     * When no provider is set, every request carries an empty pkuuid.
     */
    public interface PkInfoProvider {
        /**
         * 获取pkUuid
         */
        String getPkUuid();

        long getRid();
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
        if (BindMobileRightUtils.showBindMobileDialogIfNeeded(getManager(), 7)) {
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

}
