/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): the audio formats.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio.data;

public enum AudioFormat {
    SILK, AAC, MP3
}
