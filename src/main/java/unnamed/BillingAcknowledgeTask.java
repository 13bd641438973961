/*
 * Wraps one deferred billing call as a Callable. When it runs, call() passes the stored params and
 * listener to the stored client's E0 and returns null, so whoever submits the task gets no result
 * value.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class BillingAcknowledgeTask implements Callable {
    public final com.android.billingclient.api.b billingClient;
    public final com.android.billingclient.api.h_2 params;
    public final BillingCallback listener;

    public BillingAcknowledgeTask(com.android.billingclient.api.b billingClient, com.android.billingclient.api.h_2 params, BillingCallback listener) {
        this.billingClient = billingClient;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Object call() throws Exception {
        this.billingClient.E0(this.params, this.listener);
        return null;
    }
}
