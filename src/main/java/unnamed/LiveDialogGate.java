package unnamed;

import android.text.TextUtils;

import com.ixdevex.uplive.model.db.LiveListModel;

/**
 * The gates of a room tapped in a list, in order: the VIP level it needs, the countries it is open
 * to, and a paid room's consent; the first that stops shows its dialog (through a
 * LiveListDialogManager), else open runs. A manager that shows no dialogs lets every room open.
 */
public final class LiveDialogGate {
    private LiveDialogGate() {
    }

    public static void open(LiveManager manager, LiveListModel model, Runnable open) {
        if (!(manager instanceof LiveListDialogManager)) {
            open.run();
            return;
        }
        LiveListDialogManager dialogs = (LiveListDialogManager) manager;
        String vipLimit = model.getVipLimit();
        int level = UserSession.getVipLevel();
        if (!TextUtils.isEmpty(vipLimit) && level != -1 && level < Integer.parseInt(vipLimit)) {
            dialogs.showVipLimitDialog(vipLimit);
        } else if (!TextUtils.isEmpty(model.getCountryLimit()) && !model.getCountryLimit().contains(UserSession.getCountry())) {
            dialogs.showCountryLimitDialog();
        } else if (model.isRechargeLive()) {
            dialogs.showRechargeDialog(model, (dialog, which) -> {
                model.setHasAgreePay(true);
                EventTracker.track(manager.getContext(), "private_live_pay_ok");
                dialog.dismiss();
                open.run();
            });
        } else {
            open.run();
        }
    }
}
