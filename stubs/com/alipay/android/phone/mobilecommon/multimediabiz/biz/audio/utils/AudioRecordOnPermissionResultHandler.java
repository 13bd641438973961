/* Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): hands a permission result on to the caller's handler. */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.utils;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.OnPermissionResultHandler;

public class AudioRecordOnPermissionResultHandler implements OnPermissionResultHandler {
    private final OnPermissionResultHandler handler;

    public AudioRecordOnPermissionResultHandler(OnPermissionResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (handler != null) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
