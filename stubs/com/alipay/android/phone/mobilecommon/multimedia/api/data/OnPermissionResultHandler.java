/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): told the result of a permission request.
 */
package com.alipay.android.phone.mobilecommon.multimedia.api.data;

public interface OnPermissionResultHandler {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
