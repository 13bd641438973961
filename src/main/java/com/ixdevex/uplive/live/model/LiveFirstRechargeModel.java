package com.ixdevex.uplive.live.model;

/**
 * What the first-recharge offer opens from (1 room, 3 gift panel...).
 */
public class LiveFirstRechargeModel {
    public int from;

    public LiveFirstRechargeModel(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
