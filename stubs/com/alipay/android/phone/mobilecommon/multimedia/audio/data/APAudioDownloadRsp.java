/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): the answer of a download: code (0 done), message and recording.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio.data;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;

public class APAudioDownloadRsp {
    public static final int CODE_NO_CLOUD = 1001;
    public int retCode;
    public String msg;
    public APAudioInfo audioInfo;

    public APAudioDownloadRsp(int retCode, String msg, APAudioInfo audioInfo) {
        this.retCode = retCode;
        this.msg = msg;
        this.audioInfo = audioInfo;
    }
}
