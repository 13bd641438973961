/* Stand-in for mPaaS's MicroApplicationContext (served by no registry): the app a service runs in. */
package com.alipay.mobile.framework;

import android.app.Application;

public class MicroApplicationContext {
    private final Application application;

    public MicroApplicationContext(Application application) {
        this.application = application;
    }

    public Application getApplicationContext() {
        return application;
    }
}
