/* Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): the Silk service's configuration (registered with ConfigLoader). */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.cloud;

public class SilkConf {
    public int maxRecordSeconds = 60;
}
