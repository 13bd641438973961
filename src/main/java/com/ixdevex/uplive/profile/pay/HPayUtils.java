/*
 * Wraps the HMS in-app purchase client so the rest of the app can price mall items, start payment,
 * recover owned purchases and check for app updates, all through static helpers. Every store call
 * is asynchronous; results arrive in success or failure listeners and are forwarded to a
 * PurchaseCallback, a ProductQueryCallback, an IapActivityCallback, or an event-bus StatEvent.
 * checkOwnedPurchases fans out into several owned-purchase queries and one purchase-record query,
 * throttled by the shared static lastQueryTime. queryProducts splits mall models by price type,
 * issues one product query per non-empty group, and updates the models only after every query it
 * issued has answered.
 */
package com.ixdevex.uplive.profile.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.model.mall.hpay.HPayRequestEntity;
import com.ixdevex.uplive.profile.model.MallConfigBaseModel;
import com.ixdevex.uplive.utils.RtlUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.Logger3;
import unnamed.OnFailureListener;
import unnamed.OnSuccessListener;
import unnamed.StatEvent;

/**
 * Holds no instance state; the only shared state is the static query timestamp, which lives for
 * the whole process and starts at zero after each restart.
 */
public class HPayUtils {
    public static String TAG = "HPay.HPayUtils";
    /**
     * Epoch milliseconds of the last owned-purchase sweep started by checkOwnedPurchases; it is
     * zero until the first sweep, so the first call in a process always passes the throttle check.
     */
    public static long lastQueryTime;
    public HPayUtils() {}
    /**
     * Marks a purchase as consumed, using the purchase token pulled out of the raw purchase JSON;
     * the outcome is only logged and nothing is reported back to the caller.
     */
    public static void consumePurchase(Activity activity, String inAppPurchaseData) {
        // Keeps its initial value when parsing fails; the consume request is still sent after the
        // exception is logged.
        String purchaseToken = "";
        try{
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        }catch (Exception e){
            Logger3.logException(e);
        }
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Iap.getIapClient(activity).consumeOwnedPurchase(req)
                .addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Logger3.d(TAG, "ConsumeOwnedPurchaseResult: returnCode" + result.getReturnCode()
                        + "; consumePurchaseData" + result.getConsumePurchaseData()
                        + "; dataSignature" + result.getDataSignature()
                        + "; errMsg:" + result.getErrMsg());
            }
             }).addOnFailureListener(new OnFailureListener() {
             @Override
             public void onFailure(Exception e) {
                 Logger3.logException(e);
             }
         });
    }

    /**
     * Fetches what the user currently owns for one price type and hands each purchase with its
     * signature to the callback, or, when no callback is given, posts it as a StatEvent addressed
     * to MainActivity on the event bus.
     */
    public static void queryOwnedPurchases(Activity activity, int priceType, PurchaseCallback callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        Iap.getIapClient(activity).obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // A null result or a null data list ends the handler quietly, so the caller gets
                // no call at all in that case.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size();i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        // The signature list is read at the same index as the data list, so the
                        // two lists must have matching order and length.
                        String inAppSignature = result.getInAppSignature().get(i);
                        Logger3.d(TAG, "OwnedPurchasesResult priceType " + priceType + "; inAppPurchaseData: " + inAppPurchaseData + ",inAppSignature null=" + (inAppSignature == null) );
                        // Each purchase has its own try block, so a failure while handling one
                        // item is logged and the loop goes on to the next.
                        try {
                            if(callback != null) {
                                callback.handlePurchase(inAppPurchaseData, inAppSignature, priceType);
                            } else {
                                Logger3.d(TAG, "MainActivity 处理订单");
                                StatEvent event = new StatEvent();
                                event.setReceiver(MainActivity.class.getSimpleName());
                                event.setInAppPurchaseData(inAppPurchaseData);
                                event.setInAppSignature(inAppSignature);
                                event.setPriceType(priceType);
                                EventBusHelper.post(event);
                            }
                        } catch (Exception e) {
                            Logger3.logException(e);
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger3.d(TAG,e.getMessage());
                Logger3.logException(e);
            }
        });
    }

    /**
     * Starts a full owned-purchase sweep, but only when HMS reports a positive version code and no
     * sweep has started in the last 15 minutes; otherwise it returns without querying anything.
     */
    public static void checkOwnedPurchases(Activity activity, PurchaseCallback callback) {
        int HMSPackageVersion;
        try {
            HMSPackageVersion = HMSPackageManager.getInstance(activity).getHmsVersionCode();
            Logger3.d(TAG, "HMSPackageManager version: " + HMSPackageVersion);
        }catch(Exception e) {
            Logger3.logException(e);
            // A failure reading the HMS version is treated the same as HMS being absent: nothing
            // is queried.
            return;
        }
        if(HMSPackageVersion <= 0){
            return;
        }
        // query at most once every 15 minutes
        if(System.currentTimeMillis() - lastQueryTime > 15 * 60 * 1000) {
            // The timestamp is stored before the queries go out, so a second call inside the
            // window is skipped even while the first sweep's results are still pending.
            lastQueryTime = System.currentTimeMillis();
            // Price types 0, 1 and 2 are queried separately; their results come back independently
            // and in no set order, each one reaching the same callback.
            queryOwnedPurchases(activity, 0, callback);
            queryOwnedPurchases(activity, 1, callback);
            queryOwnedPurchases(activity, 2, callback);
            // Runs alongside the three owned queries and reports history entries through
            // handlePurchaseRecord instead of handlePurchase.
            queryPurchaseRecords(activity, callback);
        }
    }

    /**
     * Asks for the purchase history of price type 0 only and passes each entry with its signature
     * to handlePurchaseRecord; with a null callback the entries are only logged.
     */
    public static void queryPurchaseRecords(Activity activity, PurchaseCallback callback) {
        OwnedPurchasesReq req1 = new OwnedPurchasesReq();
        req1.setPriceType(0);
        Iap.getIapClient(activity).obtainOwnedPurchaseRecord(req1).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    Logger3.d(TAG,"OwnedPurchasesResultRecord InAppPurchaseDataList size " + result.getInAppPurchaseDataList().size());
                    for (int i = 0; i < result.getInAppPurchaseDataList().size();i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        // As in queryOwnedPurchases, the signature is taken at the same index as
                        // the purchase data.
                        String inAppSignature = result.getInAppSignature().get(i);
                        Logger3.d(TAG,"OwnedPurchasesResultRecord inAppPurchaseData: " + inAppPurchaseData + "，inAppSignature is null=" + (inAppSignature == null));
                        JsonParser jsonParser = new JsonParser();
                        jsonParser.parse(inAppPurchaseData).getAsJsonObject();
                        if (callback != null) {
                            callback.handlePurchaseRecord(inAppPurchaseData, inAppSignature);
                        }
                    }
                }
            }}).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger3.logException(e);
            }
        });    }

    /**
     * Looks up store product details for one price type and always answers through the callback,
     * which must not be null because both listeners call it directly.
     */
    public static void queryProductInfo(Activity activity, int priceType, List<String> productIdList, final ProductQueryCallback callback) {
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(priceType);
        req.setProductIds(productIdList);
        Iap.getIapClient(activity).obtainProductInfo(req).addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                // Success passes the result with a null exception; failure passes a null result
                // with the exception, so the receiver can tell the two apart by which argument is
                // null.
                callback.onProductInfo(priceType, result, null);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onProductInfo(priceType, null,e);
            }
        });
    }

    /**
     * Fills the store price fields of each mall model by querying product details for its product
     * id and discount id, then calls the listener once when every query that was issued has
     * answered.
     */
    public static void queryProducts(Activity activity, List<MallConfigBaseModel> models, ThirdPayBaseUtil.OnProductQueryListener listener) {
        // Ids are collected without blanks or duplicates; the type-1 list is created only when a
        // type-1 model appears, so it stays null when there are none.
        List<String> productPriceType0 = new ArrayList<>();
        List<String> productPriceType1 = null;
        // Bit mask of the groups that need answers: 2 stands for the price-type-0 group and 4 for
        // the price-type-1 group.
        int queryPriceType0 = 0;
        for(MallConfigBaseModel model: models){
            if(model.getPriceType() == 0) {
                queryPriceType0 |= 2;
                if(!TextUtils.isEmpty(model.getProductId()) && !productPriceType0.contains(model.getProductId())) {
                    productPriceType0.add(model.getProductId());
                }
                if(!TextUtils.isEmpty(model.getProductDiscountId()) && !productPriceType0.contains(model.getProductDiscountId())) {
                    productPriceType0.add(model.getProductDiscountId());
                }
            } else if(model.getPriceType() == 1){
                queryPriceType0 |= 4;
                if(productPriceType1 == null) {
                    productPriceType1 = new ArrayList<>();
                }
                if(!TextUtils.isEmpty(model.getProductId()) && !productPriceType1.contains(model.getProductId())) {
                    productPriceType1.add(model.getProductId());
                }
                if(!TextUtils.isEmpty(model.getProductDiscountId()) && !productPriceType1.contains(model.getProductDiscountId())) {
                    productPriceType1.add(model.getProductDiscountId());
                }
            }
        }
        Logger3.d(TAG, "getProductInfo productPriceType0 size " + productPriceType0.size() + "; productPriceType1 size " + (productPriceType1 == null ? 0 : productPriceType1.size()));

        // Copied into a final local so the anonymous callback below can read it.
        final int queryPriceType = queryPriceType0;
        // One shared callback collects the results of both queries and keeps its own running mask
        // and product list across the calls.
        ProductQueryCallback callback = new ProductQueryCallback() {
            public int resultPriceType0 = 0;
            public final List<ProductInfo> productInfos = new ArrayList<>();
            @Override
            public void onProductInfo(int priceType, ProductInfoResult result, Exception e) {
                try {
                    // XOR with priceType + 2 maps store type 0 to bit 2 and store type 2 to bit 4.
                    // Example: with both groups present the expected mask is 6; the type-0 answer
                    // makes the running mask 2 and the type-2 answer makes it 6, which matches,
                    // whichever answer arrives first.
                    resultPriceType0 ^= (priceType + 2);
                    Logger3.d(TAG, "onProductQueryResult priceType " + priceType
                            + " queryPriceType " + queryPriceType
                            + " resultPriceType " + resultPriceType0
                            + " Exception " + (e == null ? " success " : e.getMessage())
                            + (result == null ? " error " : " code " + result.getReturnCode()  + " size " + countList(result.getProductInfoList()))
                    );

                    // A failed or empty answer adds no products, yet it still counts toward
                    // completion because the XOR above has already run.
                    if (result != null && RtlUtils.isNotEmpty(result.getProductInfoList())) {
                        productInfos.addAll(result.getProductInfoList());
                    }
                    // Models are updated only on the answer that completes the mask; earlier
                    // answers only add to the collected list.
                    if(resultPriceType0 == queryPriceType) {
                        StringBuilder info = new StringBuilder("");
                        for(MallConfigBaseModel model: models) {
                            // These flags track which of the model's two ids still lack a price,
                            // so the inner loop can stop once both are found; a blank id counts as
                            // already done.
                            boolean needUpdate = !TextUtils.isEmpty(model.getProductId());
                            boolean needUpdateDiscount = !TextUtils.isEmpty(model.getProductDiscountId());
                            for (ProductInfo productInfo : productInfos) {
                                // A product matching the main id fills the display price, micros
                                // price, special price and currency; a product matching the
                                // discount id fills only the discount display price and discount
                                // micros price.
                                if(productInfo.getProductId().equals(model.getProductId())) {
                                    model.setPriceShowThird(productInfo.getPrice());
                                    model.setPriceLong(productInfo.getMicrosPrice());
                                    model.setSubSpecialPrice(productInfo.getSubSpecialPrice());
                                    model.setCurrencyEn(productInfo.getCurrency());
                                    needUpdate = false;
                                } else if(productInfo.getProductId().equals(model.getProductDiscountId())) {
                                    model.setPriceShowThirdDiscount(productInfo.getPrice());
                                    model.setPriceLongDiscount(productInfo.getMicrosPrice());
                                    needUpdateDiscount = false;
                                }
                                if(!needUpdate && !needUpdateDiscount) {
                                    break;
                                }
                            }
                            info.append(" configId ").append(model.getConfigId())
                                    .append(" productId ").append(model.getProductId())
                                    .append(" discountId ").append(model.getProductDiscountId())
                                    .append(" price ").append(model.getPriceShowThird())
                                    .append(" priceDiscount ").append(model.getPriceShowThirdDiscount())
                                    .append(" priceLong ").append(model.getPriceLong());
                        }
                        Logger3.d(TAG, "onProductQueryResult" + info);
                        // The listener takes no arguments; callers read the results from the
                        // models they passed in, which were changed in place.
                        if(listener != null) {
                            listener.onResult();
                        }
                    }
                } catch (Exception e2){
                    Logger3.logException(e2);
                    // An error while processing still calls the listener, so a caller waiting for
                    // it is not left hanging, though the models may be only partly updated.
                    if(listener != null) {
                        listener.onResult();
                    }
                }
            }
        };
        // Each group is queried only if it has at least one id.
        if(RtlUtils.isNotEmpty(productPriceType0)) {
            HPayUtils.queryProductInfo(activity, 0, productPriceType0, callback);
        }
        if(RtlUtils.isNotEmpty(productPriceType1)) {
            HPayUtils.queryProductInfo(activity, 2, productPriceType1, callback);
        }
        // With no ids at all nothing is queried, so the listener is called at once.
        if(RtlUtils.isEmpty(productPriceType0) && RtlUtils.isEmpty(productPriceType1) && listener != null) {
            listener.onResult();
        }
    }

    public interface ProductQueryCallback {
        void onProductInfo(int priceType, ProductInfoResult result, Exception e);
    }

    /**
     * Passes a raw list on to the typed counter, so the log line can count a product list without
     * a cast.
     */
    public static int countList(List list) {
        return countProductInfos(list);
    }
    public static int countProductInfos(List<ProductInfo> items) {
        // Returns 0 for an empty list as well as for one that RtlUtils reports as empty.
        return RtlUtils.isNotEmpty(items) ? items.size() : 0;
    }

    /**
     * Receives purchases found by the owned and history queries; owned items carry their store
     * price type, history items do not.
     */
    public interface PurchaseCallback {
        void handlePurchase(String inAppPurchaseData, String inAppSignature, int priceType);
        void handlePurchaseRecord(String inAppPurchaseData, String inAppSignature);
    }

    /**
     * Asks whether sandbox testing is active; both the result and any error are only logged.
     */
    public static void checkSandboxActivated(Activity activity) {
        Iap.getIapClient(activity).isSandboxActivated(new IsSandboxActivatedReq())
                .addOnSuccessListener(new OnSuccessListener<IsSandboxActivatedResult>() {
            @Override
            public void onSuccess(IsSandboxActivatedResult result) {
                Logger3.d(TAG, "isSandboxActivated success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger3.d(TAG, "isSandboxActivated fail " + e);
            }
        });
    }

    /**
     * Asks the store for an activity request of type 2 and, on success, tells the callback before
     * launching that activity from the given Activity.
     */
    public static void startIapActivity2(Activity activity, IapActivityCallback callback) {
        try {
            // The version is read only for logging; its value does not affect the request.
            Integer HMSPackageVersion = HMSPackageManager.getInstance(activity).getHmsVersionCode();
            Logger3.d(TAG, "HMSPackageManager version: " + HMSPackageVersion);
            StartIapActivityReq startIapActivityReq = new StartIapActivityReq();
            startIapActivityReq.setType(2);
            Iap.getIapClient(activity).startIapActivity(startIapActivityReq).addOnSuccessListener(new OnSuccessListener<StartIapActivityResult>() {
                @Override
                public void onSuccess(StartIapActivityResult result) {
                    Logger3.d(TAG, "startIapActivity onSuccess");
                    if(callback != null) {
                        callback.onSuccess();
                    }
                    // A null result still counts as success for the callback but launches nothing.
                    if(result != null) {
                        result.startActivity(activity);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Logger3.d(TAG, "startIapActivity onFailure");
                    if(callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    public interface IapActivityCallback {
        void onFailure();
        void onSuccess();
    }

    /**
     * Starts payment for one request entity by opening HPayActivity with the entity in its intent,
     * and returns true on every path.
     */
    public static boolean pay(Activity activity1, HPayRequestEntity entity, IapActivityCallback callback) {
        try {
            // A failure reading the HMS version is logged and payment goes on anyway.
            Integer HMSPackageVersion = HMSPackageManager.getInstance(activity1).getHmsVersionCode();
            Logger3.d(TAG, "HMSPackageManager version: " + HMSPackageVersion);
        } catch (Exception e) {
            Logger3.logException(e);
        }
        Logger3.d(TAG, "support hms, start pay " + entity.toString());
        // Only price type 2 gets a check first: an owned item with the same product id blocks a
        // second purchase.
        if(entity.getPriceType() == 2){
            // check has subscribed
            OwnedPurchasesReq req = new OwnedPurchasesReq();
            req.setPriceType(2);
            Iap.getIapClient(activity1).obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                @Override
                public void onSuccess(OwnedPurchasesResult result) {
                    // Payment is allowed unless a match is found; purchase entries whose JSON
                    // fails to parse or lacks a productId are logged and skipped.
                    boolean isAllowed = true;
                    if (result != null && result.getInAppPurchaseDataList() != null) {
                        for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                            String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                            String inAppSignature = result.getInAppSignature().get(i);
                            Logger3.d(TAG, "OwnedPurchasesResult priceType 2; inAppPurchaseData: " + inAppPurchaseData);
                            Logger3.d(TAG, "OwnedPurchasesResult priceType 2; InAppSignature: " + inAppSignature);
                            try {
                                JsonObject jsonObject = new JsonParser().parse(inAppPurchaseData).getAsJsonObject();
                                String productId = jsonObject.get("productId").getAsString();
                                if (productId.equals(entity.getProductId())) {
                                    isAllowed = false;
                                    break;
                                }
                            } catch (Exception e) {
                                Logger3.logException(e);
                            }
                        }
                    }
                    Logger3.d(TAG, "had owned goods " + (!isAllowed));
                    // A match calls the callback's onFailure and opens no payment screen; a null
                    // callback means a blocked purchase reports nothing.
                    if (!isAllowed) {
                        try {
                            if(callback != null) {
                                callback.onFailure();
                            }
                        } catch (Exception e) {
                            Logger3.logException(e);
                        }
                    } else {
                        Logger3.d(TAG, "start pay");
                        Intent intent = new Intent(activity1, HPayActivity.class);
                        // The entity travels in the intent under the key HPayRequestEntity, so it
                        // must be a type that Intent.putExtra accepts.
                        intent.putExtra("HPayRequestEntity", entity);
                        activity1.startActivity(intent);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                // If the ownership query itself fails, payment goes ahead instead of being
                // blocked.
                @Override
                public void onFailure(Exception e) {
                    Logger3.d(TAG, e.getMessage());
                    Logger3.logException(e);
                    Intent intent = new Intent(activity1, HPayActivity.class);
                    intent.putExtra("HPayRequestEntity", entity);
                    activity1.startActivity(intent);
                }
            });
        } else {
            Logger3.d(TAG, "start pay");
            Intent intent = new Intent(activity1, HPayActivity.class);
            intent.putExtra("HPayRequestEntity", entity);
            activity1.startActivity(intent);
        }
        return true;
    }

    public static class UpdateChecker {
        public UpdateChecker() {
        }

        /**
         * Logs the package name, then asks the HMS app update client to check for a newer build
         * and report back through UpdateInfoCallback.
         */
        public static void checkUpdate(Context context) {
            try {
                Log.println(Log.INFO, "updatesdk", "UpdateSDK version is: 3.0.2.300 ,flavor: envrelease ,pkgName: " + context.getPackageName());
            } catch (Exception e) {
                // If logging the first exception also fails, the method returns without checking
                // for updates.
                try {
                    Logger3.logException(e);
                } catch (Exception e2) {
                    Logger3.logException(e2);
                    return;
                }
            }
            try {
                // Errors while starting the check are only logged; the result, if any, arrives
                // later through the callback.
                JosApps.getAppUpdateClient(context).checkAppUpdate(context, new UpdateInfoCallback(context));
            } catch (Exception e) {
                Logger3.logException(e);
            }
        }

        /**
         * Handles update-check results; only onUpdateInfo acts, and the market and store callbacks
         * are empty.
         */
        public static class UpdateInfoCallback implements CheckUpdateCallBack {
            /**
             * Fallback used when the status or fail-cause extras are missing from the result
             * intent.
             */
            public int defaultStatus;
            public Context context;

            public UpdateInfoCallback(Context context) {
                this.defaultStatus = 888;
                this.context = context;
            }


            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            /**
             * Reads the status, fail cause and fail reason from the intent, and shows the update
             * dialog only when the serialized update info is an ApkUpgradeInfo; a null intent is
             * ignored.
             */
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    try {
                        int status = intent.getIntExtra("status", this.defaultStatus);
                        int rtnCode = intent.getIntExtra("failcause", this.defaultStatus);
                        String rtnMessage = intent.getStringExtra("failreason");
                        Object obj = intent.getSerializableExtra("updatesdk_update_info");
                        if (obj instanceof ApkUpgradeInfo) {
                            ApkUpgradeInfo info = (ApkUpgradeInfo) obj;
                            Logger3.d("HInstallChecker", "new update info: " + info.toString());
                            // Passes false, so the dialog is shown without silent install.
                            showUpdatePopup(false, info);
                        }

                        Logger3.d("HInstallChecker", "onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
                    } catch (Exception e) {
                        Logger3.logException(e);
                    }
                }
            }

            @Override
            public void onMarketStoreError(int responseCode) {
            }

            @Override
            public void onUpdateStoreError(int responseCode) {
            }

            /**
             * Shows the store's update dialog for the given info, using the context saved when
             * this callback was created.
             */
            public void showUpdatePopup(boolean silentInstall, ApkUpgradeInfo info) {
                JosApps.getAppUpdateClient(this.context).showUpdateDialog(this.context, info, silentInstall);
                Logger3.d("HInstallChecker", "checkUpdatePop success");
            }
        }
    }
}
