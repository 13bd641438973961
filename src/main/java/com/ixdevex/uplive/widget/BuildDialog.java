package com.ixdevex.uplive.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixdevex.uplive.R;

import unnamed.LiveManager;

/**
 * The dialogs of a profile screen's gift effects: the loading one while a gift's effect downloads
 * (its progress, and a cancel that tells the listener the gift), and the thanks one after it played.
 */
public class BuildDialog {
    /** Told the gift whose loading dialog the user cancelled. */
    public interface OnDialogOneListener {
        void onDialogOne(long giftId);
    }

    private OnDialogOneListener onDialogOneListener;
    private ProgressDialog loadingDialog;

    public void setOnDialogOneListener(OnDialogOneListener listener) {
        this.onDialogOneListener = listener;
    }

    /** Shows the loading dialog of the gift's effect download (picUrl: the gift's picture, not shown here). */
    public Dialog buildOnGiftSeasonLoadingDialog(LiveManager manager, long giftId, String picUrl) {
        loadingDialog = new ProgressDialog(manager.getContext());
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingDialog.setMax(100);
        loadingDialog.setMessage(manager.getString(R.string.loading));
        loadingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, manager.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
            if (onDialogOneListener != null) {
                onDialogOneListener.onDialogOne(giftId);
            }
        });
        if (!manager.getContext().isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /** The download's progress (percent) on the loading dialog. */
    public void setProgressNoAni(float progress) {
        if (loadingDialog != null) {
            loadingDialog.setProgress((int) progress);
        }
    }

    /** Shows the thanks dialog: the general one, or the one naming the gift. */
    public Dialog buildOnGiftSeasonThanksDialog(LiveManager manager, String sendName, long giftId, boolean thanks, String giftName) {
        String text = thanks ? manager.getString(R.string.gift_season_thanks, sendName)
                : manager.getString(R.string.gift_season_thanks_gift, sendName, giftName);
        AlertDialog dialog = new AlertDialog.Builder(manager.getContext()).setMessage(text)
                .setPositiveButton(R.string.ok, (d, which) -> d.dismiss()).create();
        if (!manager.getContext().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
