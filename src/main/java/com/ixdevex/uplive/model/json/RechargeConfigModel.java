/*
 * Describes one recharge option (config id, text, amounts, icon, currency, status and bonus) and
 * moves it between Android components through a Parcel. writeToParcel and the Parcel constructor
 * must handle values in exactly the same order: first the class's own fields, then five values
 * held by MallConfigBaseModel, sent through its getters and restored through its setters. info,
 * label, amountDiscount and payType are not written, so a copy rebuilt from a Parcel has them as
 * null or 0. getSymbolShow chooses which currency sign to display.
 */
package com.ixdevex.uplive.model.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixdevex.uplive.profile.model.MallConfigBaseModel;

import unnamed.RechargeConfigInfo;

public class RechargeConfigModel extends MallConfigBaseModel implements Parcelable {
    private String configId;//配置ID
    private String description;//描述
    private long amount;//充值金额
    private String icon;//钻石图标
    private long money;
    private int type;
    private String currency;//货币种类
    private String currencySymbol;//货币符号，如“$”
    private int status;
    private RechargeConfigInfo info;
    private int residue;
    private int label;//标签
    private long amountDiscount;
    private String payType;// 支付渠道
    private int extraAmount; // 额外赠送的钻石数量

    public RechargeConfigModel() {

    }

    /**
     * Prefers the symbol held by MallConfigBaseModel and falls back to this class's
     * currencySymbol; TextUtils.isEmpty treats both null and "" as empty. For example, with
     * getSymbol() returning "" and currencySymbol "$", the result is "$". If both are empty,
     * currencySymbol is returned as it is, which may be null.
     */
    public String getSymbolShow() {
        if (TextUtils.isEmpty(getSymbol())) {
            return currencySymbol;
        } else {
            return getSymbol();
        }
    }

    /**
     * The write order is the data format: each write here pairs with the read at the same position
     * in the Parcel constructor, so adding, removing or reordering one side without the other
     * shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.configId);
        dest.writeString(this.description);
        dest.writeLong(this.amount);
        dest.writeString(this.icon);
        dest.writeLong(this.money);
        dest.writeInt(this.type);
        dest.writeString(this.currency);
        dest.writeString(this.currencySymbol);
        dest.writeInt(this.status);
        dest.writeInt(this.residue);
        dest.writeInt(this.extraAmount);
        // Inherited values go last; the constructor restores them in this same order through
        // setPriceType, setProductId, setPriceShowThird, setSymbol and setSubSpecialPrice.
        dest.writeInt(this.getPriceType());
        dest.writeString(this.getProductId());
        dest.writeString(this.getPriceShowThird());
        dest.writeString(this.getSymbol());
        dest.writeString(this.getSubSpecialPrice());
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel and is called by CREATOR; fields
     * that writeToParcel skips keep their Java defaults.
     */
    public RechargeConfigModel(Parcel in) {
        this.configId = in.readString();
        this.description = in.readString();
        this.amount = in.readLong();
        this.icon = in.readString();
        this.money = in.readLong();
        this.type = in.readInt();
        this.currency = in.readString();
        this.currencySymbol = in.readString();
        this.status = in.readInt();
        this.residue = in.readInt();
        this.extraAmount = in.readInt();
        this.setPriceType(in.readInt());
        this.setProductId(in.readString());
        this.setPriceShowThird(in.readString());
        this.setSymbol(in.readString());
        this.setSubSpecialPrice(in.readString());
    }

    /**
     * Required by Parcelable so the framework can rebuild single instances and arrays of this
     * type.
     */
    public static final Creator<RechargeConfigModel> CREATOR = new Creator<RechargeConfigModel>() {
        @Override
        public RechargeConfigModel createFromParcel(Parcel source) {
            return new RechargeConfigModel(source);
        }

        @Override
        public RechargeConfigModel[] newArray(int size) {
            return new RechargeConfigModel[size];
        }
    };

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getAmount() {
        return amount;
    }

    public long getAmountDiscount() {
        return amountDiscount;
    }

    @Override
    public String getConfigId() {
        return configId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDescription() {
        return description;
    }

    public int getExtraAmount() {
        return extraAmount;
    }

    public String getIcon() {
        return icon;
    }

    public RechargeConfigInfo getInfo() {
        return info;
    }

    public int getLabel() {
        return label;
    }

    public long getMoney() {
        return money;
    }

    public String getPayType() {
        return payType;
    }

    public int getResidue() {
        return residue;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAmountDiscount(long amountDiscount) {
        this.amountDiscount = amountDiscount;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtraAmount(int extraAmount) {
        this.extraAmount = extraAmount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInfo(RechargeConfigInfo info) {
        this.info = info;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setResidue(int residue) {
        this.residue = residue;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Lists only fields declared in this class, including the ones that are not parcelled; values
     * held by MallConfigBaseModel do not appear.
     */
    @Override
    public String toString() {
        return "RechargeConfigModel{" +
                "configId='" + configId + '\'' +
                ", description='" + description + '\'' +
                ", amount=" + amount +
                ", icon='" + icon + '\'' +
                ", money=" + money +
                ", type=" + type +
                ", currency='" + currency + '\'' +
                ", currencySymbol='" + currencySymbol + '\'' +
                ", status=" + status +
                ", info=" + info +
                ", residue=" + residue +
                ", label=" + label +
                ", amountDiscount=" + amountDiscount +
                ", payType='" + payType + '\'' +
                ", extraAmount=" + extraAmount +
                '}';
    }
}
