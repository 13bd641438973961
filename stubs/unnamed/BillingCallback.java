/* Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (the files name it here). */
package unnamed;

public interface BillingCallback {
    void onAcknowledgePurchaseResponse(com.android.billingclient.api.d billingResult);
}
