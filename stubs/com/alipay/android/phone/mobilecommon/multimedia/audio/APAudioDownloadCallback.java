/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): told how a download goes.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioDownloadRsp;

public interface APAudioDownloadCallback {
    void onDownloadStart(APAudioInfo info);

    void onDownloadFinished(APAudioInfo info, APAudioDownloadRsp rsp);

    void onDownloadError(APAudioInfo info, APAudioDownloadRsp rsp);
}
