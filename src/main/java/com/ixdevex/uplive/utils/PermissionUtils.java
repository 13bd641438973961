package com.ixdevex.uplive.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger3;
import unnamed.PermissionCallback;

/** The camera and microphone permissions that going live and calls need. */
public final class PermissionUtils {
    public static final PermissionUtils INSTANCE = new PermissionUtils();

    private static final String[] MEDIA = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private PermissionUtils() {
    }

    private List<String> missing(Context context) {
        List<String> out = new ArrayList<>();
        for (String p : MEDIA) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) out.add(p);
        }
        return out;
    }

    /** Writes which of the media permissions are granted, with where it was asked from. */
    public void logPermission(Context context, String from) {
        Logger3.d("PermissionUtils", from + " missing=" + missing(context));
    }

    /** How many of the permissions going live needs are missing (0: all granted). */
    public int hasLivePermission(Context context, Activity activity) {
        return missing(context).size();
    }

    /** Answers at once through {@code callback}: granted, or the permissions still missing. */
    public void checkMediaCallPermissions(Context context, PermissionCallback callback) {
        List<String> notGranted = missing(context);
        if (notGranted.isEmpty()) {
            callback.onPermissionApplySuccess();
            return;
        }
        List<Boolean> rationale = new ArrayList<>();
        for (String p : notGranted) {
            rationale.add(context instanceof Activity && ((Activity) context).shouldShowRequestPermissionRationale(p));
        }
        callback.onPermissionApplyFailure(notGranted, rationale);
    }
}
