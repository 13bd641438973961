/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): told how an upload goes.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioUploadRsp;

public interface APAudioUploadCallback {
    void onUploadStart(APAudioInfo info);

    void onUploadFinished(APAudioUploadRsp rsp);

    void onUploadError(APAudioUploadRsp rsp);
}
