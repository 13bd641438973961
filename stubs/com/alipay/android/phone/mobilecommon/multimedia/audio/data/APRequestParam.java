/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): the request's account parameters.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio.data;

public class APRequestParam {
    public String token;
}
