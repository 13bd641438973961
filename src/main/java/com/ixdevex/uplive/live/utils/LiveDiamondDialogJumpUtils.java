package com.ixdevex.uplive.live.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixdevex.uplive.live.model.LiveDiamondModel;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.profile.ui.fragment.DiamondListFragment;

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
     * The dialog: the diamond list (DiamondListFragment, in its dialog mode) told what the user was
     * about to pay, for whom and from where. Coming up, it closes every other diamond dialog.
     */
    public static class DiamondDialog extends DialogFragment {
        LiveDiamondModel model;
        DiamondDialogEvent event;

        @Nullable
        @Override
        public android.view.View onCreateView(@NonNull android.view.LayoutInflater inflater,
                                              @Nullable android.view.ViewGroup container, @Nullable Bundle savedInstanceState) {
            android.widget.FrameLayout root = new android.widget.FrameLayout(requireContext());
            root.setId(com.ixdevex.uplive.R.id.container);
            return root;
        }

        @Override
        public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            DiamondListFragment list = DiamondListFragment.createWithMode(DiamondListFragment.TYPE_SECOND);
            list.setLiveDiamond(model != null ? model : new LiveDiamondModel(args.getLong(EXTRA_PRICE)));
            list.setTabIndex(args.getInt(EXTRA_TAB));
            list.updateDialog(event);
            getChildFragmentManager().beginTransaction().replace(com.ixdevex.uplive.R.id.container, list).commitNow();
            unnamed.EventBusHelper.post(new com.ixdevex.uplive.main.model.LiveDiamondDialogDismissEvent(Integer.toHexString(hashCode())));
        }
    }
}
