/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): told how a playback goes.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;

public interface APAudioPlayCallback {
    void onPlayStart(APAudioInfo info);

    void onPlayCompletion(APAudioInfo info);

    void onPlayError(APAudioInfo info, int code, String message);
}
