/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): asks an activity for the microphone and
 * hands the answer on.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.OnPermissionResultHandler;

public final class AudioPermissionHelper {
    public static final int REQUEST_RECORD_AUDIO = 0x3a01;

    private AudioPermissionHelper() {
    }

    public static void requestRecordAudioPermission(Object activity) {
        if (activity instanceof Activity) {
            ((Activity) activity).requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object activity, OnPermissionResultHandler handler) {
        if (requestCode == REQUEST_RECORD_AUDIO && handler != null) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
