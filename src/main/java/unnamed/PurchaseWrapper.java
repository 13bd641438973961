/*
 * Wraps a billing library Purchase, built either from purchase JSON and its signature, which may
 * throw JSONException, or from an existing Purchase; every getter delegates to the wrapped object.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

public class PurchaseWrapper {

    public Purchase purchase;

    public PurchaseWrapper(@NonNull String purchaseJson, @NonNull String signature) throws JSONException {
        this.purchase = new Purchase(purchaseJson, signature);
    }

    public PurchaseWrapper(Purchase purchase) {
        this.purchase = purchase;
    }


    public String getOrderId() {
        return purchase.b();
    }

    public String getPackageName() {
        return purchase.c();
    }

    public String getOriginalJson() {
        return purchase.d();
    }

    /**
     * Takes the first element of the list returned by g(); an empty list throws
     * IndexOutOfBoundsException.
     */
    public String getProductId() {
        return purchase.g().get(0);
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public int getPurchaseState() {
        return purchase.h();
    }

    public long getPurchaseTime() {
        return purchase.i();
    }

    public String getPurchaseToken() {
        return purchase.l();
    }

    @Override
    public String toString() {
        return purchase.toString();
    }
}
