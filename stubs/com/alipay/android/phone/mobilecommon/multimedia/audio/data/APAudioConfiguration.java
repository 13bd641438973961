/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): how recordings are made (sample rate, longest length in ms).
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio.data;

public class APAudioConfiguration {
    public int sampleRate = 16000;
    public long maxDuration = 60000;
}
