/*
 * Stand-in for Google Play Billing's client (BillingClientImpl, short name b in the shipped
 * library). Google Play can't be had: it holds no paid purchase, so acknowledging answers
 * ITEM_NOT_OWNED. Only code under src/test may put a token in PAID.
 */
package com.android.billingclient.api;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BillingCallback;

public class b {
    /** Purchase tokens Google Play holds as paid. */
    public static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    /** Purchase tokens acknowledged. */
    public static final Set<String> ACKNOWLEDGED = ConcurrentHashMap.newKeySet();

    /** acknowledgePurchase */
    public void E0(h_2 params, BillingCallback listener) {
        d result;
        if (PAID.contains(params.purchaseToken)) {
            ACKNOWLEDGED.add(params.purchaseToken);
            result = new d(d.OK, "");
        } else {
            result = new d(d.ITEM_NOT_OWNED, "Item not owned");
        }
        listener.onAcknowledgePurchaseResponse(result);
    }
}
