/*
 * Stands in for com.alipay.mobile.framework.MpaasClassInfo of Alipay's mPaaS SDK (served by no
 * registry): a marker annotation naming the SDK product a class belongs to.
 */
package com.alipay.mobile.framework;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface MpaasClassInfo {
    String ExportJarName();

    String Level();

    String Product();
}
