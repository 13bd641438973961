/* Stand-in for Google Play Billing's BillingResult (short name d in the shipped library). */
package com.android.billingclient.api;

public class d {
    public static final int OK = 0;
    public static final int ITEM_NOT_OWNED = 8;

    public final int responseCode;
    public final String debugMessage;

    public d(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
