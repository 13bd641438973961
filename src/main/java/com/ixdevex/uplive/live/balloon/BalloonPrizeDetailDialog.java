/*
 * Builds a new dialog from code-made views on each call: the gift image loaded from its URL, the
 * name, and a formatted diamond line, stacked and centered. The most recently built dialog is kept
 * for getDialog. Nothing is shown when the manager's context is missing or its activity is
 * finishing.
 */
package com.ixdevex.uplive.live.balloon;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.balloon.model.BalloonPrizeModel;

import unnamed.LiveManager;

/**
 * The detail of one prize of the balloon prize pool: the gift's image, its name and its value in
 * diamonds. A tap anywhere closes it.
 */
public class BalloonPrizeDetailDialog {
    private final LiveManager manager;
    private Dialog dialog;

    public BalloonPrizeDetailDialog(LiveManager manager) {
        this.manager = manager;
    }

    public void showDialog(BalloonPrizeModel prize) {
        // A dialog must not be shown on an activity that is finishing; returning early also leaves
        // the previously built dialog in the field unchanged.
        if (manager.context == null || manager.context.isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(manager.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(32, 32, 32, 32);
        PPImageView image = new PPImageView(manager.context);
        image.setImageURI(prize.getGiftUrl());
        // The 160 here and the padding of 32 above are raw pixels, not dp, so the size on screen
        // depends on the device density.
        layout.addView(image, new LinearLayout.LayoutParams(160, 160));
        TextView name = new TextView(manager.context);
        name.setText(prize.getGiftName());
        layout.addView(name);
        TextView value = new TextView(manager.context);
        value.setText(manager.getString(R.string.balloon_prize_detail, prize.getDiamonds()));
        layout.addView(value);
        // Each call creates a new Dialog and overwrites the field, so getDialog returns only the
        // latest one.
        dialog = new Dialog(manager.context);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        layout.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
