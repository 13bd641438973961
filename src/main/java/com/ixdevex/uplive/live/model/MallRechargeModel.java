package com.ixdevex.uplive.live.model;

/**
 * The state of a mall recharge (1: paid).
 */
public class MallRechargeModel {
    public int status;

    public MallRechargeModel(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
