/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): told how a recording and its upload go.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioUploadRsp;

public interface APAudioRecordUploadCallback extends APAudioRecordCallback {
    void onUploadFinished(APAudioUploadRsp rsp);

    void onUploadError(APAudioUploadRsp rsp);
}
