/*
 * Carries the details of a recharge-dialog request as plain fields. The constructor fixes the show
 * flag, the price and the uid. The remaining fields keep Java defaults (false or 0) until their
 * setters are called, except autoJump, which starts true.
 */
package com.ixdevex.uplive.live.model.event;

/**
 * Posted to show or hide the recharge dialog: the price that was short, where it came from
 * (fromType, requestType), whom the gift was for, and the amount to recharge.
 */
public class DiamondDialogEvent {
    /**
     * Private and without a setter, so after construction it can only be read through
     * getShowOrHide.
     */
    private boolean showOrHide;
    public long price;
    public long uid;
    /**
     * Starts true, unlike every other flag here; only setAutoJump can turn it off.
     */
    private boolean autoJump = true;
    public int fromType;
    public int requestType;
    public boolean multiLive;
    public boolean sendAllMul;
    public boolean sendToAuthor;
    /**
     * Stays 0 unless setRechargeAmount is called, and it is kept separate from price.
     */
    public long rechargeAmount;

    public DiamondDialogEvent(boolean showOrHide, long price, long uid) {
        this.showOrHide = showOrHide;
        this.price = price;
        this.uid = uid;
    }

    public boolean getShowOrHide() {
        return showOrHide;
    }

    public long getPrice() {
        return price;
    }

    public long getUid() {
        return uid;
    }

    public boolean isAutoJump() {
        return autoJump;
    }

    public void setAutoJump(boolean autoJump) {
        this.autoJump = autoJump;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public boolean isMultiLive() {
        return multiLive;
    }

    public void setMultiLive(boolean multiLive) {
        this.multiLive = multiLive;
    }

    public boolean isSendAllMul() {
        return sendAllMul;
    }

    public void setSendAllMul(boolean sendAllMul) {
        this.sendAllMul = sendAllMul;
    }

    public boolean isSendToAuthor() {
        return sendToAuthor;
    }

    public void setSendToAuthor(boolean sendToAuthor) {
        this.sendToAuthor = sendToAuthor;
    }

    public long getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(long rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }
}
