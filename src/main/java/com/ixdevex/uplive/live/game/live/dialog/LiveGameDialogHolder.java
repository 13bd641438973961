package com.ixdevex.uplive.live.game.live.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** The room's game dialogs. */
public final class LiveGameDialogHolder {
    private LiveGameDialogHolder() {
    }

    /** A hint with a title, a message and one button that runs onConfirm. */
    public static Dialog createHintDialog(Context context, int titleRes, int messageRes, int confirmRes, Runnable onConfirm) {
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(confirmRes, (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .create();
    }
}
