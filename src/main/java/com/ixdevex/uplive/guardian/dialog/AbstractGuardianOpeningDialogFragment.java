package com.ixdevex.uplive.guardian.dialog;

import androidx.fragment.app.DialogFragment;

import unnamed.GuardianBuyResponse;

/**
 * The dialog that opens a guardianship for the host (made through the router). The room tells it
 * the viewer's current guard level and hands it the answer of the purchase.
 */
public abstract class AbstractGuardianOpeningDialogFragment extends DialogFragment {
    private int guardLevel;

    public void setGuardLevel(int guardLevel) {
        this.guardLevel = guardLevel;
    }

    public int getGuardLevel() {
        return guardLevel;
    }

    /** The answer of the guardianship purchase the dialog started. */
    public abstract void buyGuardianResponse(GuardianBuyResponse response);
}
