package unnamed;

import android.content.DialogInterface;

import com.ixdevex.uplive.model.db.LiveListModel;

/**
 * A live list's manager as the room cards see it: the dialogs that stop a tap before the room
 * opens (VIP level, country, paid room).
 */
public interface LiveListDialogManager {
    void showVipLimitDialog(String vipLimit);

    void showCountryLimitDialog();

    /** The paid-room dialog; onConfirm runs when the user agrees to pay. */
    void showRechargeDialog(LiveListModel model, DialogInterface.OnClickListener onConfirm);
}
