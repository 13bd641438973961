package com.ixdevex.uplive.base.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionCallback;

/**
 * A view-less fragment added to an activity to ask for runtime permissions and hand the answer to
 * a PermissionCallback.
 */
public class PermissionMonitorFragment extends Fragment {
    private static final String TAG = "PermissionMonitorFragment";
    private static final int REQUEST_CODE = 0x5e1;

    private Context context;
    private PermissionCallback callback;
    private String[] requested;

    /** The monitor of the activity that context is (adds it on first use). */
    public static PermissionMonitorFragment from(Context context) {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        PermissionMonitorFragment fragment = (PermissionMonitorFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionMonitorFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.context = context;
        return fragment;
    }

    /** Answers at once when all are granted; otherwise asks the system and answers from its result. */
    public void requestPermissions(String[] permissions, PermissionCallback permissionCallback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionCallback.onPermissionApplySuccess();
            return;
        }
        callback = permissionCallback;
        requested = missing.toArray(new String[0]);
        requestPermissions(requested, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback answer = callback;
        if (requestCode != REQUEST_CODE || answer == null) {
            return;
        }
        callback = null;
        if (permissions.length == 0) {
            // An interrupted request comes back empty: count every asked permission as refused.
            permissions = requested;
        }
        List<String> refused = new ArrayList<>();
        List<Boolean> rationale = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
                rationale.add(shouldShowRequestPermissionRationale(permissions[i]));
            }
        }
        if (refused.isEmpty()) {
            answer.onPermissionApplySuccess();
        } else {
            answer.onPermissionApplyFailure(refused, rationale);
        }
    }
}
