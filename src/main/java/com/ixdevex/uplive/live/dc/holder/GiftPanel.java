package com.ixdevex.uplive.live.dc.holder;

import android.widget.TextView;

import unnamed.CurrentUserManager;

/**
 * The balance line of a room's gift panel: the view that shows the user's diamonds, redrawn when
 * the balance changes.
 */
public class GiftPanel {
    private TextView balanceView;

    public void setBalanceView(TextView balanceView) {
        this.balanceView = balanceView;
        refreshDiamond();
    }

    /** Shows the user's current diamond balance. */
    public void refreshDiamond() {
        if (balanceView != null) {
            balanceView.setText(String.valueOf(CurrentUserManager.getDiamondCount()));
        }
    }

    /** Shows the count given (the diamonds the panel's line is to show). */
    public void updateCount(int count) {
        if (balanceView != null) {
            balanceView.setText(String.valueOf(count));
        }
    }
}
