package com.ixdevex.uplive.home;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import unnamed.EventBusHelper;
import unnamed.LivePermissionEvent;
import unnamed.PermissionRequestManager;

/**
 * Asks the system for the permissions named in the extra "permissionCode" (going live: microphone,
 * camera, storage) and closes; when all were granted it posts LivePermissionEvent type 0 (with the
 * extra "fromTag"), so going live goes on.
 */
public class RequestPermissionActivity extends Activity {
    public static final int REQUEST_CODE = 301;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissionCode");
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        PermissionRequestManager.getInstance().blockQueue();
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequestManager.getInstance().releaseQueue();
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            EventBusHelper.post(new LivePermissionEvent(0).setFromTag(getIntent().getStringExtra("fromTag")));
        }
        finish();
    }
}
