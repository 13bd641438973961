/*
 * Carries the result of one gift send: the send and combo counts, the sender's balances
 * afterwards, the host's earnings, the lucky-gift state and, for a backpack send, the amount left
 * per grid. Only comboTimes and sendAmount have setters; the other values are public fields that
 * the getters read.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.PackMultiGiftBatchSend;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a gift send: how many were sent and the combo count, the balances after it
 * (diamonds, gold, Gifto), what the host earned, and for a backpack send what is left of the grid(s).
 */
public class GiftBuyResponse extends ResponseBaseModel {
    /**
     * comboTimes is a long while sendAmount is an int; both stay 0 until their setters are called.
     */
    private long comboTimes;
    private int sendAmount;
    public long diamond;
    public long goldBalance;
    public long gtoBalance;
    public long hostAccBill;
    public int leftAmount;
    public boolean firstSendValuableGift;
    public boolean userInvisible;
    public long currentLuckyDiamond;
    public long luckyTime;
    public int luckyMomentVersion;
    public String goldGiftExtJson;
    /**
     * Starts as an empty list, so a send that fills no grid amounts reads as an empty list rather
     * than null.
     */
    public List<PackMultiGiftBatchSend.GridAmount> gridAmounts = new ArrayList<>();

    public long getComboTimes() {
        return comboTimes;
    }

    public void setComboTimes(long comboTimes) {
        this.comboTimes = comboTimes;
    }

    public int getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(int sendAmount) {
        this.sendAmount = sendAmount;
    }

    public long getDiamond() {
        return diamond;
    }

    public long getGoldBalance() {
        return goldBalance;
    }

    public long getGtoBalance() {
        return gtoBalance;
    }

    public long getHostAccBill() {
        return hostAccBill;
    }

    public int getLeftAmount() {
        return leftAmount;
    }

    public boolean isFirstSendValuableGift() {
        return firstSendValuableGift;
    }

    public String getGoldGiftExtJson() {
        return goldGiftExtJson;
    }

    public List<PackMultiGiftBatchSend.GridAmount> getGridAmounts() {
        return gridAmounts;
    }

    public boolean isUserInvisible() {
        return userInvisible;
    }

    public long getCurrentLuckyDiamond() {
        return currentLuckyDiamond;
    }

    public long getLuckyTime() {
        return luckyTime;
    }

    public int getLuckyMomentVersion() {
        return luckyMomentVersion;
    }
}
