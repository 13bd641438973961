package com.ixdevex.uplive.live.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.live.service.CaptureScreenService;

import unnamed.FrozenAccountEvent;

/**
 * The base of the live room's screens: the screen stays on while a room shows, and a frozen
 * account is told so in a dialog the user must acknowledge.
 */
public class BaseLiveActivity extends BaseUpActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Shows that the account is frozen; the screens that need more override this. */
    public AlertDialog showFrozenDialog(FrozenAccountEvent event) {
        if (isFinishing()) return null;
        return new AlertDialog.Builder(this)
                .setTitle(R.string.account_frozen)
                .setMessage(R.string.account_frozen_message)
                .setPositiveButton(R.string.know, (d, w) -> d.dismiss())
                .setCancelable(false)
                .show();
    }

    /** The answer to the room's screen-capture request: granted, the screenshot is taken. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CaptureScreenService.SCREENSHOT_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            CaptureScreenService.capture(this, data);
        }
    }

    /** The account signed in on another device: the live screen closes. */
    public void logoutOtherDevices() {
        finish();
    }
}
