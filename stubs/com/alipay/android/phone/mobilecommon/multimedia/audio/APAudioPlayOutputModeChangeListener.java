/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): told when playback moves between speaker and earpiece.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio;

public interface APAudioPlayOutputModeChangeListener {
    void onOutputModeChanged(int mode);
}
