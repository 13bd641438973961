package com.ixdevex.uplive.live.dc.holder;

import android.widget.Toast;

import unnamed.LiveManager;

/** Tells the viewer that a locked gift has been unlocked, one notice at a time. */
public class LockGiftUnLockNotifyer {
    private final LiveManager manager;
    private Toast current;

    public LockGiftUnLockNotifyer(LiveManager manager) {
        this.manager = manager;
    }

    public void showToast(String text) {
        stop();
        if (manager.getContext() == null) return;
        current = Toast.makeText(manager.getContext(), text, Toast.LENGTH_LONG);
        current.show();
    }

    public void stop() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
