package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Listener to the updates that happen when purchases list was updated.
 */
public interface PurchaseUpdateListener {
    /**
     * purchases may be null; check the billing result before reading it.
     */
    void onPurchasesUpdated(
            @NonNull com.android.billingclient.api.d billingResult, @Nullable List<Purchase> purchases);
}
