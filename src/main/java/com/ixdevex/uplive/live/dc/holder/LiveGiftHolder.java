/*
 * Keeps the state behind one room's gift panel and routes the panel's, room's and server's
 * callbacks into it. Opening sets the receiver (the host by default) and hands the panel the room
 * id and room info. It then builds the panel view in the message holder's gift container on first
 * use and marks it shown. Closing hides it, stops any combo and tells the pop listener. Balance
 * updates land in fields and the panel's money display, and a short balance stops the combo before
 * prompting. release closes the panel and empties the queued gift requests and local gift ids.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.content.Intent;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.GiftBannerResponse;
import com.ixdevex.uplive.live.model.GiftGoldLabelListResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GiftWebEvent;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PackBaseModel;
import com.ixdevex.uplive.live.model.PackListResponse;
import com.ixdevex.uplive.live.model.GiftLabelModel;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import com.ixdevex.uplive.profile.ui.DiamondListActivity;
import com.ixdevex.uplive.widget.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataCenter;
import unnamed.GiftDownloadEvent;
import unnamed.GiftListListener;
import unnamed.LianMaiListHolder;
import unnamed.LiveManager;
import unnamed.OnGiftPopListener;

/**
 * The room's gift holder: it owns the gift panel ({@link LiveGiftPublicHolder}), keeps the
 * viewer's balances (diamonds, gold, GTO) and the receiver, opens and closes the panel, and when
 * the balance is too small for a gift shows the recharge prompt, whose button opens the diamond
 * top-up screen. It hears the panel's list (a picked gift enables the panel's send, which sends
 * it) and gives the panel its receiver.
 */
public class LiveGiftHolder extends LianMaiManager implements GiftListListener, LiveGiftPublicHolder.PkInfoProvider {
    /**
     * Source of the host uid, room id, current room info, the message holder whose gift container
     * hosts the panel, and the PK status.
     */
    private final DataCenter room;
    private final LiveGiftPublicHolder giftPublicHolder;
    /**
     * Requests from sendGiftRequest, addGiftMessage and showLoudSpeakGift, null ones skipped;
     * emptied by release.
     */
    private final List<LiveGiftRequest> giftMessages = new ArrayList<>();
    /**
     * Gift ids from both addLocalGift variants, duplicates kept; emptied by release.
     */
    private final List<Long> localGifts = new ArrayList<>();
    private OnGiftPopListener popListener;
    private LianMaiListHolder lianMaiHolder;
    private LiveLianMaiModel lianMaiModel;
    private CircleProgressView progressView;
    private PackListResponse packList;
    private GiftBannerResponse banner;
    private GiftGoldLabelListResponse goldLabels;
    /**
     * Never negative, because updateDiamond clamps: a value of -5 is stored as 0.
     */
    private long diamond;
    private long gto;
    private long userAccount;
    private long giftToAccount;
    private long receiverUid;
    private int holderIndex;
    private int pageIndex;
    /**
     * Starts at 1 and never drops below it; onGiftStateChanged and onNumChanged clamp, and
     * resetNum returns it to 1.
     */
    private int giftNum = 1;
    /**
     * True from showGiftPanel until dismiss; while it is true panelView is built, which dismiss
     * relies on.
     */
    private boolean popShow;
    /**
     * Set when a gift is sent, cleared by lianfaStop.
     */
    private boolean lianfa;

    public LiveGiftHolder(LiveManager manager, DataCenter room) {
        super(manager);
        this.room = room;
        // The panel gets index 0, and this holder becomes its PkInfoProvider, answering with
        // receiverUid and the PK uuid.
        this.giftPublicHolder = new LiveGiftPublicHolder(manager, 0);
        giftPublicHolder.setPkInfoProvider(this);
    }

    @Override public LiveGiftPublicHolder getGiftPublicHolder() { return giftPublicHolder; }

    @Override
    public void showGiftPanel() {
        // Opens with the room's host as the receiver.
        showGiftPanel(room.getAuthorUid(), 0, false);
    }

    @Override
    public void showGiftPanel(long uid, int from, boolean packOnly) {
        // The receiver is stored before the panel shows, so getRid already answers the new uid.
        receiverUid = uid;
        // Room id and room info reach the panel before it is built or shown.
        giftPublicHolder.setRoomId(room.getRoomId());
        giftPublicHolder.setCurrentUserRoomInfo(room.getCurrentRoomInfo());
        buildPanel();
        panelView.setVisibility(android.view.View.VISIBLE);
        giftPublicHolder.showNormalPop();
        giftPublicHolder.setMoneyLeft();
        // Marked shown only after the view is visible and the balance refreshed; opening while
        // already shown runs the same steps again.
        popShow = true;
    }

    /** The panel's views, built once in the bottom bar's gift container. */
    private void buildPanel() {
        // Inflated without attaching and then added, so the view joins the container once; the
        // container must be a ViewGroup or the cast throws ClassCastException.
        if (panelView == null) {
            android.view.ViewGroup container = (android.view.ViewGroup) room.liveMsgHolder.giftContainer;
            panelView = android.view.LayoutInflater.from(manager.getContext()).inflate(R.layout.live_gift_panel, container, false);
            container.addView(panelView);
            // The send view is wired to buyGift and this holder becomes the item listener before
            // initViews runs on the panel view.
            giftPublicHolder.sendView = panelView.findViewById(R.id.btnGiftSend);
            giftPublicHolder.sendView.setOnClickListener(v -> giftPublicHolder.buyGift());
            giftPublicHolder.setOnGiftItemClickListener(this);
            giftPublicHolder.initViews(panelView);
        }
    }

    /** The panel with its views built, opened or not (the room resets its number on a force-out); built unopened, it stays hidden. */
    @Override
    public LiveGiftPublicHolder getGiftPanel() {
        // popShow stays false here, so dismiss and back ignore a panel built this way.
        if (panelView == null) {
            buildPanel();
            panelView.setVisibility(android.view.View.GONE);
        }
        return giftPublicHolder;
    }

    @Override
    public boolean showGiftView(long uid, String name) {
        // Zero or a negative uid opens nothing and reports false.
        if (uid <= 0) return false;
        showGiftPanel(uid, 0, false);
        return true;
    }

    @Override
    public void dismiss() {
        // Keeps a closed or never-built panel untouched, since panelView is null until the first
        // build.
        if (!popShow) return;
        giftPublicHolder.dismissGiftView();
        panelView.setVisibility(android.view.View.GONE);
        popShow = false;
        // Closing also ends any combo and resets its progress ring.
        lianfaStop();
        if (popListener != null) popListener.onGiftPopChanged(false);
    }

    @Override public boolean isPopShow() { return popShow; }

    /** Back closes the open panel. */
    @Override
    public boolean shouldTakePress() {
        // Back is consumed only while the panel is open; otherwise the base class decides.
        if (!popShow) return super.shouldTakePress();
        dismiss();
        return true;
    }

    @Override public void refresh() { giftPublicHolder.refreshGifts(); }

    @Override
    public void release() {
        // Closing first lets the listener hear the close before the lists are emptied.
        dismiss();
        giftMessages.clear();
        localGifts.clear();
    }

    /**
     * A closed panel's balance is left alone; the next open refreshes it anyway.
     */
    @Override public void onHolderResume() { if (popShow) giftPublicHolder.setMoneyLeft(); }

    /** Holder events: 1 closes the panel, 2 refreshes it. */
    @Override
    public void onHolderEvent(int type) {
        // Any other type is ignored.
        if (type == 1) dismiss();
        else if (type == 2) refresh();
    }

    /** Actions from the panel's web pages: 1 opens the panel on page {@code data}, 2 closes it. */
    @Override
    public void handleAction(int action, int data) {
        // The page is stored, the panel opens toward the host, and then that page is selected;
        // actions other than 1 and 2 do nothing.
        if (action == 1) {
            pageIndex = data;
            showGiftPanel();
            giftPublicHolder.selectPage(pageIndex, false);
        } else if (action == 2) {
            dismiss();
        }
    }

    @Override public void setHolderIndex(int index) { holderIndex = index; }

    @Override public void setPageIndex(int index) { pageIndex = index; }

    @Override public void setProgressView(CircleProgressView view) { progressView = view; }

    @Override public void setOnGiftPopListener(OnGiftPopListener listener) { popListener = listener; }

    @Override public void setLianMaiHolder(LianMaiListHolder holder) { lianMaiHolder = holder; }

    @Override public void setLianMaiModel(LiveLianMaiModel model) { lianMaiModel = model; }

    @Override public void refreshLianMai() { if (popShow) refresh(); }

    @Override public void setMoneyLeft() { giftPublicHolder.setMoneyLeft(); }

    @Override public void refreshDiamond(long value, String from) { updateDiamond(value, from); }

    @Override
    public void updateDiamond(long value, String from) {
        // Example: 120 stays 120 and -1 becomes 0; the panel's balance display refreshes either
        // way.
        diamond = Math.max(0L, value);
        giftPublicHolder.setMoneyLeft();
    }

    @Override public void updateDiamondBalance(long value, String from) { updateDiamond(value, from); }

    public long getDiamond() { return diamond; }

    @Override public void updateGtoBalance(long value) { gto = value; }

    @Override public void updateUserAccount(long account, String from) { userAccount = account; }

    @Override public void updateGiftToAccount(long account) { giftToAccount = account; }

    /** The balance is below the gift's price: the recharge prompt. */
    @Override
    public void onBalanceNotEnough(long price) {
        // The combo stops first, so the ring is reset before the prompt appears.
        lianfaStop();
        // The recharge button starts DiamondListActivity from the manager's context; the cancel
        // button gets no listener.
        manager.showAlert(R.string.gift_balance_not_enough_title, R.string.gift_buy_error_no_recharge,
                android.R.string.cancel, R.string.live_list_recharge_enter, null,
                (d, w) -> manager.getContext().startActivity(new Intent(manager.getContext(), DiamondListActivity.class)));
    }

    /**
     * num goes on as the price for the recharge prompt.
     */
    @Override public void showMoneyNotEnough(int num, int type, boolean sendToOther) { onBalanceNotEnough(num); }

    @Override
    public void showGoldNotEnough(int num) {
        // Short gold gets a toast instead of the recharge prompt, after the combo stops.
        lianfaStop();
        manager.showToastShort(R.string.gift_gold_not_enough);
    }

    /**
     * Example: 0 or -3 becomes 1, and 10 stays 10.
     */
    @Override public void onGiftStateChanged(int num) { giftNum = Math.max(1, num); }

    @Override
    public void resetNum() {
        giftNum = 1;
        // The panel's number control goes back to its default along with the local count.
        giftPublicHolder.restoreDefaultNumber();
    }

    /** Stops the combo (sending the same gift again and again). */
    @Override
    public void lianfaStop() {
        lianfa = false;
        // The reset skips animation; with no progress view set, only the flag changes.
        if (progressView != null) progressView.setProgressNoAni(0f);
    }

    @Override
    public void sendGiftRequest(LiveGiftRequest request, String from) {
        if (request != null) giftMessages.add(request);
    }

    /**
     * A buy response counts as a sent gift: it starts the combo and refreshes the balance, but the
     * request is not added to giftMessages.
     */
    @Override public void onBuyResponse(LiveGiftRequest request, String from) { onGiftSent(request); }

    @Override
    public void onGiftSent(LiveGiftRequest request) {
        lianfa = true;
        giftPublicHolder.setMoneyLeft();
    }

    @Override public void onPackGiftExpired(LiveGiftRequest request) { refresh(); }

    @Override public void onGoldGiftBought(GoldGiftModel model, String extJson) { refreshGoldGifts(); }

    @Override public void addGiftMessage(LiveGiftRequest request) { if (request != null) giftMessages.add(request); }

    /**
     * The message reaches the room's message list only when the room has a message holder.
     */
    @Override public void showGiftMessage(LiveMsgModel msg, GiftModel gift) { if (room.liveMsgHolder != null) room.liveMsgHolder.getMessageHolder().addMessage(msg); }

    @Override public void showLoudSpeakGift(LiveGiftRequest request, String from) { addGiftMessage(request); }

    @Override public void addLocalGift(long giftId) { localGifts.add(giftId); }

    /**
     * Only the id is kept.
     */
    @Override public void addLocalGiftWithUser(long giftId, Constant.UserInfo userInfo) { localGifts.add(giftId); }

    @Override public void updateGiftModel(GiftModel gift) { refresh(); }

    @Override public void refreshGoldGifts() { refresh(); }

    @Override public void updateGoldLabels(GiftGoldLabelListResponse labels) { goldLabels = labels; refresh(); }

    @Override public void updateGiftBanner(GiftBannerResponse response) { banner = response; }

    /**
     * Kept, passed to the panel, and then the panel's gifts reload.
     */
    @Override public void setPackList(PackListResponse list) { packList = list; giftPublicHolder.onPackResponse(list); refresh(); }

    @Override public void updateAttention(LiveAttentionResponse response) { refresh(); }

    /**
     * Any gift web event closes the panel.
     */
    @Override public void onGiftWebEvent(GiftWebEvent event) { dismiss(); }

    @Override public void onGiftDownloadEvent(GiftDownloadEvent event) { refresh(); }

    @Override public void showDoubleClickGiftHint() { manager.showToastShort(R.string.gift_double_click_hint); }

    /**
     * A float icon showing stops the combo.
     */
    @Override public void onFloatIconShown() { lianfaStop(); }

    public long getReceiverUid() { return receiverUid; }

    // The panel's receiver and the room's PK (LiveGiftPublicHolder.PkInfoProvider).

    @Override public long getRid() { return receiverUid; }

    @Override
    public String getPkUuid() {
        // Missing PK status or a null uuid gives an empty string, so the panel never receives
        // null.
        return room.pkStatus == null || room.pkStatus.getUuid() == null ? "" : room.pkStatus.getUuid();
    }

    // The panel's list (GiftListListener): a picked gift enables the send, the amount is kept.

    @Override public void giftChecked(boolean checked) { giftPublicHolder.sendView.setEnabled(checked); }

    /**
     * Goes through onGiftStateChanged, so an amount of 0 still leaves giftNum at 1.
     */
    @Override public void onNumChanged(LiveNumberModel number) { onGiftStateChanged(number.getAmount()); }

    /**
     * Red-pack permission comes from the room, not from the gift.
     */
    @Override public boolean canSendRedPack(GiftModel giftModel) { return room.canSendRedPack(); }

    /**
     * Clicks on items, decor, labels, pages, packs and store entries change nothing here. The send
     * button follows giftChecked, which needs the panel built, since sendView is set in
     * buildPanel.
     */
    @Override public void onGiftItemClick(GiftModel giftModel, int position, PackBaseModel packModel) { }

    @Override public void onDecorListItemClick(GiftModel giftModel, int position) { }

    @Override public void onLabelChanged(int currentItem, GiftLabelModel label) { }

    @Override public void onPageSwitch(int position, GiftLabelModel label) { }

    @Override public void updatePackAmount() { }

    @Override public void setSendToOtherData(LiveGiftRequest request) { }

    @Override public void resetFreeGiftData(GiftModel freeGift) { }

    @Override public void onFreeGiftRefresh(GiftModel freeGift) { }

    @Override public void onPackListItemClick(PackBaseModel packItem, int position) { }

    @Override public void onStoreListItemClick(GiftModel giftModel, int position) { }

    /** The panel's view in the bar's gift area, made the first time the panel shows. */
    private android.view.View panelView;
}
