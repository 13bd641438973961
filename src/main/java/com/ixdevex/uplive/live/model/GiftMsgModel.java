/*
 * Holds the gift data of one room message. The seven-argument constructor fills the send amounts,
 * the combo state and both gift ids, and the setters add the gift type, the Gifto amount, the
 * receiver and the send type afterwards. Fields that the constructor does not take, such as
 * giftType, giftoAmount, giftReceiveUid and sendToAuthor, stay 0, false or null until they are
 * set.
 */
package com.ixdevex.uplive.live.model;

/**
 * A gift as a room message carries it: how many were sent in this send and in the combo, the
 * gift and the gift sent with it, and who received it (the host or another user).
 */
public class GiftMsgModel {
    private int sendGiftAmount;
    private int numContinuous;
    private int giftAmount;
    private boolean continuous;
    /**
     * Public, and also reachable through one getter and two setters; every one of these reads or
     * writes this same field.
     */
    public int giftId;
    private int sendGiftId;
    private int biggerRatio;
    private int giftType;
    private long giftoAmount;
    private long giftReceiveUid;
    private String receiveGiftUserName;
    private boolean sendToAuthor;
    private int sendType;

    public GiftMsgModel() {
    }

    /**
     * Leaves the send type, the receiver and the Gifto amount at their defaults, so a message
     * built here reports isGifto() as false until setGiftoAmount is called.
     */
    public GiftMsgModel(int sendGiftAmount, int numContinuous, int giftAmount, boolean continuous,
                        int giftId, int sendGiftId, int biggerRatio) {
        this.sendGiftAmount = sendGiftAmount;
        this.numContinuous = numContinuous;
        this.giftAmount = giftAmount;
        this.continuous = continuous;
        this.giftId = giftId;
        this.sendGiftId = sendGiftId;
        this.biggerRatio = biggerRatio;
    }

    public int getSendGiftAmount() {
        return sendGiftAmount;
    }

    public int getNumContinuous() {
        return numContinuous;
    }

    public void setNumContinuous(int numContinuous) {
        this.numContinuous = numContinuous;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getSendGiftId() {
        return sendGiftId;
    }

    public int getBiggerRatio() {
        return biggerRatio;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    /** A Gifto gift (paid in Gifto rather than diamonds). */
    public boolean isGifto() {
        // Derived from the amount rather than stored: an amount of 0 gives false and 5 gives true,
        // and a negative amount also gives false.
        return giftoAmount > 0;
    }

    public long getGiftoAmount() {
        return giftoAmount;
    }

    public void setGiftoAmount(long giftoAmount) {
        this.giftoAmount = giftoAmount;
    }

    public long getGiftReceiveUid() {
        return giftReceiveUid;
    }

    public void setGiftReceiveUid(long giftReceiveUid) {
        this.giftReceiveUid = giftReceiveUid;
    }

    public String getReceiveGiftUserName() {
        return receiveGiftUserName;
    }

    public void setReceiveGiftUserName(String receiveGiftUserName) {
        this.receiveGiftUserName = receiveGiftUserName;
    }

    public boolean isSendToAuthor() {
        return sendToAuthor;
    }

    public void setSendToAuthor(boolean sendToAuthor) {
        this.sendToAuthor = sendToAuthor;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    /** The gift's id given as a long (gift ids fit an int). */
    public void setGiftId(long giftId) {
        // The cast keeps the low 32 bits, so 5L becomes 5; a call with an int argument picks
        // setGiftId(int) instead of this overload.
        this.giftId = (int) giftId;
    }
}
