package com.ixdevex.uplive.live.model;

/**
 * What the recharge dialog opens with: the price that was short, whether it jumps straight to
 * paying, where the payment came from, and the amount to recharge.
 */
public class LiveDiamondModel {
    public long price;
    private int isAutoJump;
    private int payFromNew;
    private long rechargeAmount;
    private androidx.fragment.app.DialogFragment dialogFragment;

    public LiveDiamondModel(long price) {
        this.price = price;
    }

    public long getPrice() {
        return price;
    }

    public void setIsAutoJump(int isAutoJump) {
        this.isAutoJump = isAutoJump;
    }

    public void setPayFromNew(int payFromNew) {
        this.payFromNew = payFromNew;
    }

    public void setRechargeAmount(long rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public androidx.fragment.app.DialogFragment getDialogFragment() {
        return dialogFragment;
    }

    public void setDialogFragment(androidx.fragment.app.DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public int getIsAutoJump() {
        return isAutoJump;
    }

    public int getPayFromNew() {
        return payFromNew;
    }

    public long getRechargeAmount() {
        return rechargeAmount;
    }

    /** Jumps straight to paying when true (1), else 0. */
    public void setIsAutoJump(boolean autoJump) {
        setIsAutoJump(autoJump ? 1 : 0);
    }
}
