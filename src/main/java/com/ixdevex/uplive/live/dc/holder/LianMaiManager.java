/*
 * Abstract base for a room's gift holder: subclasses implement showing the panel, balance updates,
 * sending and its replies, and linked-mic state, while this class adds a few concrete paths.
 * setGiftList hands the server's gift list to the panel, and sendEggGift looks up a gift in the
 * room config and sends a given count through the panel. Both reach the panel only through
 * getGiftPublicHolder, so what a subclass returns there decides where gift lists and sends end up.
 */
package com.ixdevex.uplive.live.dc.holder;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.live.model.GiftBannerResponse;
import com.ixdevex.uplive.live.model.GiftGoldLabelListResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GiftWebEvent;
import com.ixdevex.uplive.live.model.GoldGiftModel;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.PackListResponse;
import com.ixdevex.uplive.widget.CircleProgressView;

import unnamed.BaseHolder2;
import unnamed.GiftDownloadEvent;
import unnamed.LianMaiListHolder;
import unnamed.LiveManager;
import unnamed.OnGiftPopListener;
import com.ixdevex.uplive.live.model.GiftListResponse;

/**
 * What the room asks of its gift holder: the gift panel (show, dismiss, pages), the balances
 * (diamonds, gold, GTO), sending and its answers, and the linked-mic users gifts can go to.
 */
public abstract class LianMaiManager extends BaseHolder2 {
    protected LianMaiManager(LiveManager manager) {
        super(manager);
    }

    /**
     * sendEggGift treats a null result as no panel and sends nothing; getGiftPanel returns the
     * same value unchanged.
     */
    public abstract LiveGiftPublicHolder getGiftPublicHolder();

    /** The gift panel, its views ready to be set. */
    public LiveGiftPublicHolder getGiftPanel() {
        return getGiftPublicHolder();
    }

    public abstract void showGiftPanel();

    /** Opens the panel for {@code uid} from page {@code from}; {@code packOnly} opens the pack. */
    public abstract void showGiftPanel(long uid, int from, boolean packOnly);

    /** Opens the panel to send to {@code uid} ({@code name}); false when it cannot. */
    public abstract boolean showGiftView(long uid, String name);

    public abstract void dismiss();

    public abstract boolean isPopShow();

    public abstract void refresh();

    public abstract void release();

    public abstract void onHolderResume();

    public abstract void onHolderEvent(int type);

    public abstract void handleAction(int action, int data);

    public abstract void setHolderIndex(int index);

    public abstract void setPageIndex(int index);

    public abstract void setProgressView(CircleProgressView progressView);

    public abstract void setOnGiftPopListener(OnGiftPopListener listener);

    public abstract void setLianMaiHolder(LianMaiListHolder holder);

    public abstract void setLianMaiModel(LiveLianMaiModel model);

    public abstract void refreshLianMai();

    public abstract void setMoneyLeft();

    public abstract void refreshDiamond(long diamond, String from);

    public abstract void updateDiamond(long diamond, String from);

    public abstract void updateDiamondBalance(long diamond, String from);

    public abstract void updateGtoBalance(long gto);

    public abstract void updateUserAccount(long account, String from);

    public abstract void updateGiftToAccount(long account);

    public abstract void onBalanceNotEnough(long price);

    public abstract void showMoneyNotEnough(int num, int type, boolean sendToOther);

    public abstract void showGoldNotEnough(int num);

    public abstract void onGiftStateChanged(int giftNum);

    public abstract void resetNum();

    public abstract void lianfaStop();

    /**
     * sendGiftRequest, onBuyResponse, onGiftSent, onPackGiftExpired, addGiftMessage and
     * showLoudSpeakGift each take the LiveGiftRequest involved, so a subclass can tie a reply back
     * to the request it answers.
     */
    public abstract void sendGiftRequest(LiveGiftRequest request, String from);

    public abstract void onBuyResponse(LiveGiftRequest request, String from);

    public abstract void onGiftSent(LiveGiftRequest request);

    public abstract void onPackGiftExpired(LiveGiftRequest request);

    public abstract void onGoldGiftBought(GoldGiftModel model, String extJson);

    public abstract void addGiftMessage(LiveGiftRequest request);

    public abstract void showGiftMessage(LiveMsgModel msg, GiftModel gift);

    public abstract void showLoudSpeakGift(LiveGiftRequest request, String from);

    public abstract void addLocalGift(long giftId);

    public abstract void addLocalGiftWithUser(long giftId, Constant.UserInfo userInfo);

    public abstract void updateGiftModel(GiftModel gift);

    public abstract void refreshGoldGifts();

    public abstract void updateGoldLabels(GiftGoldLabelListResponse labels);

    public abstract void updateGiftBanner(GiftBannerResponse banner);

    public abstract void setPackList(PackListResponse packList);

    public abstract void updateAttention(LiveAttentionResponse response);

    public abstract void onGiftWebEvent(GiftWebEvent event);

    public abstract void onGiftDownloadEvent(GiftDownloadEvent event);

    public abstract void showDoubleClickGiftHint();

    public abstract void onFloatIconShown();

    /** The room's gift list goes to the gift panel. */
    public void setGiftList(GiftListResponse response) {
        // Passes the response to the panel unchanged; this class does no filtering of the list.
        getGiftPublicHolder().setGiftListResponse(response);
    }

    /** Sends giftCount of the room's gift giftId (the egg game's page asks it) through the gift panel. */
    public void sendEggGift(int giftId, int giftCount) {
        // The gift is looked up by id in the room's base config, so only gifts that config knows
        // can be sent this way.
        com.ixdevex.uplive.live.model.GiftModel gift = com.ixdevex.uplive.live.manager.info.RoomInfoManager.INSTANCE.getRoomConfig().getBaseLiveDC().getGiftModelById(giftId);
        // An unknown id or a missing panel ends the call quietly: nothing is sent and no error is
        // reported.
        if (gift == null || getGiftPublicHolder() == null) {
            return;
        }
        // sendGift takes the count as a LiveNumberModel, so giftCount is wrapped; giftId 12 with
        // giftCount 5 sends gift 12 with an amount of 5.
        com.ixdevex.uplive.model.db.LiveNumberModel number = new com.ixdevex.uplive.model.db.LiveNumberModel();
        number.setAmount(giftCount);
        // Both flags are passed as false; what they change is decided inside sendGift.
        getGiftPublicHolder().sendGift(gift, number, false, false);
    }
}
