/* Stand-in for Google Play Billing's AcknowledgePurchaseParams (a short name in the shipped library). */
package com.android.billingclient.api;

public class h_2 {
    public final String purchaseToken;

    public h_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
