// Stand-in for mPaaS's class-info annotation (com.alipay.mobile.framework.MpaasClassInfo), served by no registry.
package com.alipay.mobile.framework;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface MpaasClassInfo {
    String ExportJarName() default "";
    String Level() default "";
    String Product() default "";
}
