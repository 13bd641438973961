/*
 * Stand-in for Google Play Billing's Purchase (its methods under the shipped library's short
 * names, as the files call them): a purchase read from the JSON that Google Play signs.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    /** Throws JSONException when purchaseJson is not a JSON object. */
    public Purchase(String purchaseJson, String signature) throws JSONException {
        this.originalJson = purchaseJson;
        this.signature = signature;
        this.json = new JSONObject(purchaseJson);
    }

    /** getOrderId */
    public String b() {
        String orderId = json.optString("orderId");
        return orderId.isEmpty() ? null : orderId;
    }

    /** getPackageName */
    public String c() {
        return json.optString("packageName");
    }

    /** getOriginalJson */
    public String d() {
        return originalJson;
    }

    /** getProducts: "productIds", or the older single "productId" */
    public List<String> g() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    /** getPurchaseState: 4 in the JSON is PENDING (2), anything else PURCHASED (1) */
    public int h() {
        return json.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    /** getPurchaseTime */
    public long i() {
        return json.optLong("purchaseTime");
    }

    /** getPurchaseToken */
    public String l() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
