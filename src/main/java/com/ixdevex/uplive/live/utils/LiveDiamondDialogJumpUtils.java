package com.ixdevex.uplive.live.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixdevex.uplive.live.model.LiveDiamondModel;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.profile.ui.DiamondListActivity;

/**
 * Builds the room's diamond (recharge) dialog: a dialog holding the diamond list, told what the
 * user was about to pay, for whom and from where (the jump extras).
 */
public final class LiveDiamondDialogJumpUtils {
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_PAY_FROM = "payFromNew";
    public static final String EXTRA_AUTO_JUMP = "isAutoJump";
    public static final String EXTRA_RECHARGE_AMOUNT = "rechargeAmount";
    public static final String EXTRA_TAB = "tabIndex";
    public static final String EXTRA_UID = "uid";

    private LiveDiamondDialogJumpUtils() {
    }

    /** A new diamond dialog carrying the jump extras of the model; null without a model. */
    public static DialogFragment getDiamondDialog(LiveDiamondModel model, int tabIndex, long uid, Object event) {
        if (model == null) {
            return null;
        }
        DiamondDialog dialog = new DiamondDialog();
        addDiamondJumpExtras(dialog, model, tabIndex, uid, event);
        return dialog;
    }

    /** Puts the model's jump extras (price, source, auto jump, amount, tab, uid) on the dialog. */
    public static void addDiamondJumpExtras(DialogFragment dialog, LiveDiamondModel model, int tabIndex, long uid, Object event) {
        if (dialog == null || model == null) {
            return;
        }
        Bundle args = dialog.getArguments() != null ? dialog.getArguments() : new Bundle();
        args.putLong(EXTRA_PRICE, model.getPrice());
        args.putInt(EXTRA_PAY_FROM, model.getPayFromNew());
        args.putInt(EXTRA_AUTO_JUMP, model.getIsAutoJump());
        args.putLong(EXTRA_RECHARGE_AMOUNT, model.getRechargeAmount());
        args.putInt(EXTRA_TAB, tabIndex);
        args.putLong(EXTRA_UID, uid);
        if (!dialog.isStateSaved()) {
            dialog.setArguments(args);
        }
        model.setDialogFragment(dialog);
        if (dialog instanceof DiamondDialog) {
            ((DiamondDialog) dialog).model = model;
            ((DiamondDialog) dialog).event = event instanceof DiamondDialogEvent ? (DiamondDialogEvent) event : null;
        }
    }

    /**
     * The dialog: what the user was about to pay, and a button that opens the diamond list
     * (DiamondListActivity) with where the jump came from.
     */
    public static class DiamondDialog extends DialogFragment {
        LiveDiamondModel model;
        DiamondDialogEvent event;

        @NonNull
        @Override
        public android.app.Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            long price = args.getLong(EXTRA_PRICE);
            int from = args.getInt(EXTRA_PAY_FROM);
            return new android.app.AlertDialog.Builder(requireContext())
                    .setMessage(String.valueOf(price))
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        android.content.Intent intent = new android.content.Intent(requireContext(), DiamondListActivity.class);
                        intent.putExtra(DiamondListActivity.JUMP_FROM, from);
                        intent.putExtra(EXTRA_RECHARGE_AMOUNT, args.getLong(EXTRA_RECHARGE_AMOUNT));
                        startActivity(intent);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
