/*
 * Shows a dialog whose edit box starts with the given title; OK passes the trimmed text to the
 * listener, and Cancel only closes the dialog. At most one dialog is kept, because
 * showModifyWindow closes the previous one before building the next.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.app.AlertDialog;
import android.widget.EditText;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The host's window to change the room's title: an edit box with the current title; the new title goes to the listener. */
public class LiveRoomTitleModifyHolder extends BaseHolder2 {
    public interface OnTitleModifiedListener {
        void onTitleModified(String title);
    }

    private AlertDialog window;
    private OnTitleModifiedListener listener;

    public LiveRoomTitleModifyHolder(LiveManager manager) {
        super(manager);
    }

    public void setOnTitleModifiedListener(OnTitleModifiedListener listener) {
        this.listener = listener;
    }

    public void showModifyWindow(String title) {
        closeWindow();
        EditText input = new EditText(manager.getContext());
        input.setText(title);
        window = new AlertDialog.Builder(manager.getContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // The listener is read when OK is pressed, so one set after the dialog opened
                    // still gets the title; "  News " arrives as "News", and an all-space entry as
                    // "".
                    if (listener != null) listener.onTitleModified(input.getText().toString().trim());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void closeWindow() {
        if (window != null && window.isShowing()) window.dismiss();
        // The reference is cleared even when the dialog was already hidden, so a repeated call
        // does nothing.
        window = null;
    }
}
