/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): one recording: its id, file, length (ms) and cloud id.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio.data;

public class APAudioInfo {
    public String localId;
    public String savePath;
    public long duration;
    public String cloudId;

    public APAudioInfo() {
    }

    public APAudioInfo(String savePath) {
        this.savePath = savePath;
    }
}
