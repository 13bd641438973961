/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): told how a recording goes.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;

public interface APAudioRecordCallback {
    void onRecordStart(APAudioInfo info);

    void onRecordFinished(APAudioInfo info);

    void onRecordCancel(APAudioInfo info);

    void onRecordError(APAudioInfo info, int code, String message);
}
