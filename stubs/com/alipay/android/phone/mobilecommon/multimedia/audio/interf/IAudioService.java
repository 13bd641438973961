/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): records and plays.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio.interf;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioPlayCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioRecordCallback;

public interface IAudioService {
    void startRecord(APAudioInfo info, APAudioRecordCallback callback, String business);

    void stopRecord();

    void cancelRecord();

    void startPlay(APAudioInfo info, APAudioPlayCallback callback, String business);

    void stopPlay();

    boolean isPlaying();
}
