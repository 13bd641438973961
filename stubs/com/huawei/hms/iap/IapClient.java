/*
 * Stand-in for HMS IAP's client (com.huawei.hms.iap.IapClient). HMS Core and its cashier can't be
 * had here: this one answers as an HMS whose account is ready, whose store lists no product
 * prices, whose user holds no purchase, and whose cashier comes back unpaid (BridgeActivity). Only
 * code under src/test may put a paid purchase in OWNED or a product in CATALOGUE.
 */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.activity.BridgeActivity;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class IapClient {
    /** Owned (paid, not yet consumed) purchase data by price type. Empty: the user paid nothing. */
    public static final Map<Integer, List<String>> OWNED = new ConcurrentHashMap<>();
    /** Consumed purchases, the purchase history of price type 0. */
    public static final List<String> RECORDS = new CopyOnWriteArrayList<>();
    /** Products the store prices. Empty: none configured for this app. */
    public static final List<ProductInfo> CATALOGUE = new CopyOnWriteArrayList<>();

    /** The signature HMS gives a purchase's data. */
    public static String signatureOf(String inAppPurchaseData) {
        return "hms-standin-" + Integer.toHexString(inAppPurchaseData.hashCode());
    }

    private final Activity activity;

    IapClient(Activity activity) {
        this.activity = activity;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.success(new IsEnvReadyResult(0, new Status(0, "success", null)));
    }

    public Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req) {
        return Task.success(new IsSandboxActivatedResult(false));
    }

    /** The cashier opens through the status' resolution. */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent(activity, BridgeActivity.class)
                .putExtra("productId", req.getProductId())
                .putExtra("priceType", req.getPriceType())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.success(new PurchaseIntentResult(0, new Status(0, "success", cashier)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("errMsg"),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> owned = OWNED.get(req.getPriceType());
        return Task.success(result(owned == null ? new ArrayList<>() : new ArrayList<>(owned)));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq req) {
        return Task.success(result(req.getPriceType() == 0 ? new ArrayList<>(RECORDS) : new ArrayList<>()));
    }

    private static OwnedPurchasesResult result(List<String> data) {
        List<String> signatures = new ArrayList<>();
        for (String item : data) {
            signatures.add(signatureOf(item));
        }
        return new OwnedPurchasesResult(data, signatures);
    }

    /** Consumes the owned purchase with the token; one not owned fails with 60052. */
    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (List<String> owned : OWNED.values()) {
            for (String data : owned) {
                try {
                    if (new InAppPurchaseData(data).getPurchaseToken().equals(req.getPurchaseToken())) {
                        owned.remove(data);
                        RECORDS.add(data);
                        return Task.success(new ConsumeOwnedPurchaseResult(0, data, signatureOf(data), "success"));
                    }
                } catch (org.json.JSONException ignored) {
                    // not a purchase this store made
                }
            }
        }
        return Task.failure(new IapApiException(new Status(60052, "ORDER_PRODUCT_NOT_OWNED", null)));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> found = new ArrayList<>();
        for (ProductInfo info : CATALOGUE) {
            if (info.getPriceType() == req.getPriceType() && req.getProductIds().contains(info.getProductId())) {
                found.add(info);
            }
        }
        return Task.success(new ProductInfoResult(0, found));
    }

    /** The store's own subscription page. */
    public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) {
        return Task.success(new StartIapActivityResult(
                new Intent("com.huawei.hms.iap.MANAGE_SUBSCRIPTIONS").putExtra("type", req.getType())));
    }
}
