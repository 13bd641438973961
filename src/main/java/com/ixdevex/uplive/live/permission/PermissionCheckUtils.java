/*
 * Static checks of whether the app holds a runtime permission. The camera check goes through the
 * general check.
 */
package com.ixdevex.uplive.live.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks the permissions the live screens need.
 */
public final class PermissionCheckUtils {
    private PermissionCheckUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context gives false instead of an exception. Otherwise only PERMISSION_GRANTED
        // counts as held.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }
}
