package com.ixdevex.uplive.live.model;

import java.util.List;

/**
 * Posted when a treasure game changes: its gift, the send that started it, the action, the seconds
 * left, the gifts it may give and the step.
 */
public class TreasureEvent {
    public TreasureGiftModel giftModel;
    public String transactionId;
    public int action;
    public long timeLeft;
    public List<GiftModel> numbers;
    public int sequence;

    public TreasureEvent(TreasureGiftModel giftModel, String transactionId, int action, long timeLeft, List<GiftModel> numbers, int sequence) {
        this.giftModel = giftModel;
        this.transactionId = transactionId;
        this.action = action;
        this.timeLeft = timeLeft;
        this.numbers = numbers;
        this.sequence = sequence;
    }

    public TreasureGiftModel getGiftModel() {
        return giftModel;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getAction() {
        return action;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public List<GiftModel> getNumbers() {
        return numbers;
    }

    public int getSequence() {
        return sequence;
    }
}
