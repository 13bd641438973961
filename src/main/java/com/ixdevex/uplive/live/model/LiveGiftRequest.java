/*
 * Collects everything about one gift send as it goes from the panel to the server and back: the
 * gift models, price and quantity, the protobuf request built for the send, the request that later
 * asks for its result, and the server's answer. Callers set one of the send requests. The read
 * helpers then derive the gift id, transaction id, receiver and delay state by checking those
 * requests in a fixed order, falling back to the gift model or plain fields. Each instance takes
 * its own process-wide id when it is built.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.proto.MallGiftSend;
import com.ixdevex.uplive.proto.MallGiftSendResult;
import com.ixdevex.uplive.proto.MallMultiGiftBatchSend;
import com.ixdevex.uplive.proto.MallMultiGiftSend;
import com.ixdevex.uplive.proto.MallMultiGoldGiftBatchSend;
import com.ixdevex.uplive.proto.PackGiftSend;
import com.ixdevex.uplive.proto.PackGiftSendResult;
import com.ixdevex.uplive.proto.PackMultiGiftBatchSend;
import com.ixdevex.uplive.proto.up_gift.GiftSilverSend;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One gift send from the room: what kind (requestType 0 bought, 1 from the backpack, 5 game),
 * the gift and quantity, the protobuf request that goes to the server for it (one of the mall,
 * multi, gold, silver or backpack requests), its follow-up result request, and the answer.
 */
public class LiveGiftRequest {
    /**
     * Shared by all instances; AtomicInteger keeps the increment correct when requests are built
     * on different threads, so the first request gets 1, the next 2, and so on.
     */
    private static final AtomicInteger IDS = new AtomicInteger();

    /**
     * Assigned once at construction and never changed, so it still identifies this send after
     * other fields are edited.
     */
    private final int id = IDS.incrementAndGet();
    private int requestType;
    private int type;
    public GiftModel model;
    public int price;
    private GiftModel gift;
    /**
     * Defaults to one, so a send with no quantity chosen still counts as a single gift.
     */
    private int selectNum = 1;
    private boolean canCombo;
    private String giftSendBusinessType;
    private int fromeType;
    private long rid;
    private boolean sendToOther;
    private Object tag;
    private String requestPackGridId;
    private GiftBuyResponse response;

    private MallGiftSend.Request mallRequest;
    private MallMultiGiftSend.Request multiSendRequest;
    private MallMultiGiftBatchSend.Request multiSendAllRequest;
    private MallMultiGoldGiftBatchSend.Request goldGiftRequest;
    private GiftSilverSend.Request giftSilverSendRequest;
    private PackGiftSend.Request packRequest;
    private PackMultiGiftBatchSend.Request packMultiGiftBatchRequest;
    private MallGiftSendResult.Request mallSendRequest;
    private PackGiftSendResult.Request packSendRequest;

    public LiveGiftRequest(int requestType) {
        this.requestType = requestType;
    }

    public LiveGiftRequest(int requestType, int type) {
        this.requestType = requestType;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GiftModel getModel() {
        return model;
    }

    public void setGiftModel(GiftModel giftModel) {
        this.model = giftModel;
    }

    /**
     * Prefers the gift set by setGift and otherwise returns model, so callers that only used
     * setGiftModel still get a gift; null only when neither was set.
     */
    public GiftModel getGift() {
        return gift != null ? gift : model;
    }

    /**
     * Also fills model while it is empty, so getModel and getGift agree after a single setGift. An
     * existing model is kept: after setGiftModel(a) then setGift(b), getModel returns a and
     * getGift returns b.
     */
    public void setGift(GiftModel gift) {
        this.gift = gift;
        if (model == null) {
            model = gift;
        }
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isCanCombo() {
        return canCombo;
    }

    public void setCanCombo(boolean canCombo) {
        this.canCombo = canCombo;
    }

    public String getGiftSendBusinessType() {
        return giftSendBusinessType;
    }

    public void setGiftSendBusinessType(String giftSendBusinessType) {
        this.giftSendBusinessType = giftSendBusinessType;
    }

    public int getFromeType() {
        return fromeType;
    }

    public void setFromeType(int fromeType) {
        this.fromeType = fromeType;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public GiftBuyResponse getResponse() {
        return response;
    }

    public void setResponse(GiftBuyResponse response) {
        this.response = response;
    }

    /** The gift the request sends, from whichever protobuf request it carries. */
    public int getRequestGiftId() {
        // The first non-null request wins, so if both a mall and a backpack request were set, the
        // mall one's gift id is returned. With no request the model's gift id is used, and 0 when
        // there is no model either.
        if (mallRequest != null) return mallRequest.getGiftId();
        if (multiSendRequest != null) return multiSendRequest.getGiftId();
        if (multiSendAllRequest != null) return multiSendAllRequest.getGiftId();
        if (goldGiftRequest != null) return goldGiftRequest.getGiftId();
        if (giftSilverSendRequest != null) return giftSilverSendRequest.getGiftId();
        if (packRequest != null) return packRequest.getGiftId();
        if (packMultiGiftBatchRequest != null) return packMultiGiftBatchRequest.getGiftId();
        return model != null ? model.getGiftId() : 0;
    }

    /** The transaction id of the send, for asking its result later. */
    public String getRequestTransactionId() {
        // Checks the same requests in the same order as getRequestGiftId; the follow-up result
        // requests are not consulted, and an empty string means no send request is set.
        if (mallRequest != null) return mallRequest.getTransactionId();
        if (multiSendRequest != null) return multiSendRequest.getTransactionId();
        if (multiSendAllRequest != null) return multiSendAllRequest.getTransactionId();
        if (goldGiftRequest != null) return goldGiftRequest.getTransactionId();
        if (giftSilverSendRequest != null) return giftSilverSendRequest.getTransactionId();
        if (packRequest != null) return packRequest.getTransactionId();
        if (packMultiGiftBatchRequest != null) return packMultiGiftBatchRequest.getTransactionId();
        return "";
    }

    /** The receiver of a single send (0 for a send to several). */
    public long getRid() {
        // Only the single-target requests carry one receiver. The multi, batch, gold and
        // backpack-batch requests are skipped, and the method falls through to the rid field,
        // whose default is 0.
        if (mallRequest != null) return mallRequest.getRid();
        if (multiSendRequest != null) return multiSendRequest.getRid();
        if (giftSilverSendRequest != null) return giftSilverSendRequest.getRid();
        if (packRequest != null) return packRequest.getRid();
        return rid;
    }

    public boolean isSendToOther() {
        return sendToOther;
    }

    public void setSendToOther(boolean sendToOther) {
        this.sendToOther = sendToOther;
    }

    public boolean isDelayGift() {
        // && binds tighter than ||, so this is true when any one of the three holds: a delayed
        // mall send, a delayed multi send, or a gift model marked as delayed.
        return mallRequest != null && mallRequest.getIsDelay()
                || multiSendRequest != null && multiSendRequest.getIsDelay()
                || model != null && model.isDelayGift();
    }

    public boolean isDelayRedPack() {
        return model != null && model.isDelayRedPack();
    }

    /** A red packet was bought and the server answered it. */
    public boolean hasRedPackResult() {
        // Before the answer arrives response is null, and a failed answer gives false even for a
        // red-packet gift.
        return model != null && model.isRedPack() && response != null && response.isSuccess();
    }

    /** The diamonds left after the send, as the server answered. */
    public long getLeftDiamond() {
        // Returns 0 until setResponse stores the server's answer, so this value alone cannot tell
        // an empty balance from no answer.
        return response != null ? response.getDiamond() : 0;
    }

    public String getRequestPackGridId() {
        return requestPackGridId;
    }

    public void setRequestPackGridId(String requestPackGridId) {
        this.requestPackGridId = requestPackGridId;
    }

    public MallGiftSend.Request getMallRequest() {
        return mallRequest;
    }

    public void setMallRequest(MallGiftSend.Request mallRequest) {
        this.mallRequest = mallRequest;
    }

    public MallMultiGiftSend.Request getMultiSendRequest() {
        return multiSendRequest;
    }

    public void setMultiSendRequest(MallMultiGiftSend.Request multiSendRequest) {
        this.multiSendRequest = multiSendRequest;
        // A multi send goes to other users, so the flag is switched on here; a later
        // setSendToOther(false) still overrides it.
        this.sendToOther = true;
    }

    public MallMultiGiftBatchSend.Request getMultiSendAllRequest() {
        return multiSendAllRequest;
    }

    public void setMultiSendAllRequest(MallMultiGiftBatchSend.Request multiSendAllRequest) {
        this.multiSendAllRequest = multiSendAllRequest;
        // As with the multi send, a batch send marks the request as sent to others.
        this.sendToOther = true;
    }

    public MallMultiGoldGiftBatchSend.Request getGoldGiftRequest() {
        return goldGiftRequest;
    }

    public void setGoldGiftRequest(MallMultiGoldGiftBatchSend.Request goldGiftRequest) {
        this.goldGiftRequest = goldGiftRequest;
    }

    public GiftSilverSend.Request getGiftSilverSendRequest() {
        return giftSilverSendRequest;
    }

    public void setGiftSilverSendRequest(GiftSilverSend.Request giftSilverSendRequest) {
        this.giftSilverSendRequest = giftSilverSendRequest;
    }

    public PackGiftSend.Request getPackRequest() {
        return packRequest;
    }

    public void setPackRequest(PackGiftSend.Request packRequest) {
        this.packRequest = packRequest;
    }

    public PackMultiGiftBatchSend.Request getPackMultiGiftBatchRequest() {
        return packMultiGiftBatchRequest;
    }

    public void setPackMultiGiftBatchRequest(PackMultiGiftBatchSend.Request packMultiGiftBatchRequest) {
        this.packMultiGiftBatchRequest = packMultiGiftBatchRequest;
    }

    public MallGiftSendResult.Request getMallSendRequest() {
        return mallSendRequest;
    }

    public void setMallSendRequest(MallGiftSendResult.Request mallSendRequest) {
        this.mallSendRequest = mallSendRequest;
    }

    public PackGiftSendResult.Request getPackSendRequest() {
        return packSendRequest;
    }

    public void setPackSendRequest(PackGiftSendResult.Request packSendRequest) {
        this.packSendRequest = packSendRequest;
    }
}
