/*
 * Carries a purchase request between Android components as a Parcelable. The public constructor
 * fills five fields, writeToParcel flattens them, and CREATOR rebuilds an instance through the
 * protected Parcel constructor.
 */
package com.ixdevex.uplive.model.mall.hpay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Huawei IAP purchase to make, handed to HPayActivity: the product, its price type (0
 * consumable, 1 non-consumable, 2 subscription), the backend's order id (sent as the developer
 * payload), the paying account and the screen it was started from.
 */
public class HPayRequestEntity implements Parcelable {
    private String productId;
    private int priceType;
    private String orderId;
    private String accountId;
    private String fromTag;

    public HPayRequestEntity(String productId, int priceType, String orderId, String accountId, String fromTag) {
        this.productId = productId;
        this.priceType = priceType;
        this.orderId = orderId;
        this.accountId = accountId;
        this.fromTag = fromTag;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them (string, int, string,
     * string, string); a Parcel has no field names, so swapping two reads would put values in the
     * wrong fields or misread the int.
     */
    protected HPayRequestEntity(Parcel in) {
        productId = in.readString();
        priceType = in.readInt();
        orderId = in.readString();
        accountId = in.readString();
        fromTag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeInt(priceType);
        dest.writeString(orderId);
        dest.writeString(accountId);
        dest.writeString(fromTag);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<HPayRequestEntity> CREATOR = new Creator<HPayRequestEntity>() {
        @Override
        public HPayRequestEntity createFromParcel(Parcel in) {
            return new HPayRequestEntity(in);
        }

        @Override
        public HPayRequestEntity[] newArray(int size) {
            return new HPayRequestEntity[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getFromTag() {
        return fromTag;
    }

    @Override
    public String toString() {
        return "HPayRequestEntity{productId='" + productId + "', priceType=" + priceType + ", orderId='" + orderId
                + "', accountId='" + accountId + "', fromTag='" + fromTag + "'}";
    }
}
