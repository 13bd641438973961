/*
 * Stand-in for mPaaS multimedia's repackaged Apache ContentType (served by no registry): a MIME
 * type and its charset.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity;

public final class ContentType {
    public final String mimeType;
    public final String charset;

    public ContentType(String mimeType, String charset) {
        this.mimeType = mimeType;
        this.charset = charset;
    }

    @Override
    public String toString() {
        return charset == null ? mimeType : mimeType + "; charset=" + charset;
    }
}
