package com.ixdevex.uplive.live.dc.holder;

import android.app.AlertDialog;
import android.view.View;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.GiftModel;

import unnamed.LiveManager;

/**
 * Asks, before a pack gift is sent, whether to send it now or to let it play later (a delayed
 * gift), and passes the choice on.
 */
public class LiveGiftDelayPackSendHolder {
    /** Hears the choice: {@code isDelay} true to play the gift later. */
    public interface OnSendListener {
        void onSend(boolean isDelay);
    }

    private final LiveManager manager;
    private final View parent;
    private AlertDialog dialog;

    public LiveGiftDelayPackSendHolder(LiveManager manager, View parent) {
        this.manager = manager;
        this.parent = parent;
    }

    public void show(OnSendListener listener, GiftModel gift) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new AlertDialog.Builder(manager.getContext())
                .setMessage(R.string.live_gift_delay_send_ask)
                .setPositiveButton(R.string.live_gift_send_now, (d, w) -> listener.onSend(false))
                .setNegativeButton(R.string.live_gift_send_later, (d, w) -> listener.onSend(true))
                .show();
    }

    public View getParent() {
        return parent;
    }
}
