/*
 * Snapshot of the account's withdrawal state: balances, what has already been withdrawn today,
 * what is still allowed, per-day count and quota, account binding flags, currency and exchange
 * rate, the H5 withdrawal link, and the minimum and maximum amounts. Every field declared here
 * goes through the Parcel in a fixed order shared by writeToParcel and the Parcel constructor,
 * with booleans encoded as int 1 or 0. toString puts the parent's string first, so inherited state
 * appears alongside these fields.
 */
package com.ixdevex.uplive.model.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdevex.uplive.model.ResponseBaseModel;

public class WithdrawStatusModel extends ResponseBaseModel implements Parcelable {

    /**
     * bill	int64	账单余额
     * diamond	int64	钻石数量
     * todayAlreadyCount int32 今天已提现次数
     * todayAlreadyMoney int32 今天已提现金额
     * totalLeftMoney    int64 可提现总计金额
     * todayLeftMoney    int32 今天可提现金额
     * timesPerDay int32 每天可提现次数
     * quotaPerDay int32 每天可提现额度
     * hasBindWechat bool 是否绑定微信:true 已绑定；false 未绑定
     * currency	string	货币种类
     * rate	float	钻石-货币汇率
     * hasBindPayPal bool 是否绑定了paypal
     * bindOpenid	string  paypal绑定的账号
     * withdrawType int32 提现方式
     */
    public long bill;//	int64	账单余额
    public long diamond;//	int64	钻石数量
    public int todayAlreadyCount;// 今天已提现次数
    public int todayAlreadyMoney;// 今天已提现金额
    /**
     * Widths differ between fields: bill, diamond and totalLeftMoney are long, while the today and
     * per-day amounts are int. The parcel calls follow each field's width, so a type change needs
     * both the write call and the read call updated.
     */
    public long totalLeftMoney;// 可提现总计金额
    public int todayLeftMoney;// 今天可提现金额
    public int timesPerDay;// 每天可提现次数
    public int quotaPerDay;// 每天可提现额度
    /**
     * ratio sits between quotaPerDay and hasBindWechat in the parcel, matching its declaration
     * position.
     */
    public int ratio; // 占比
    public boolean hasBindWechat;// 是否绑定微信:true 已绑定；false 未绑定
    public String currency;//货币类型
    public float rate;//钻石-货币汇率
    public boolean hasBindPayPal;// 是否绑定了paypal
    public String bindOpenid;//  paypal绑定的账号
    public int withdrawType; //提现方式
    public String currencySymbol;//货币符号，如“$”
    public String h5WithdrawUrl; // h5提现链接
    public int maxValue; // 最大提现额度
    public int minValue; // 最小提现额度

    /**
     * The no-argument constructor leaves numbers at 0, booleans false and strings null until they
     * are set.
     */
    public WithdrawStatusModel() {

    }

    /**
     * Writes all nineteen fields in declaration order; the Parcel constructor reads the same
     * sequence, so inserting a field means inserting its write and its read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.bill);
        dest.writeLong(this.diamond);
        dest.writeInt(this.todayAlreadyCount);
        dest.writeInt(this.todayAlreadyMoney);
        dest.writeLong(this.totalLeftMoney);
        dest.writeInt(this.todayLeftMoney);
        dest.writeInt(this.timesPerDay);
        dest.writeInt(this.quotaPerDay);
        dest.writeInt(this.ratio);
        // Booleans go out as int 1 or 0; the reader compares with 1, so only a stored 1 becomes
        // true.
        dest.writeInt(this.hasBindWechat ? 1 : 0);
        dest.writeString(this.currency);
        // rate is written as a float between currency and hasBindPayPal, and readFloat at the
        // matching position restores it.
        dest.writeFloat(this.rate);
        dest.writeInt(this.hasBindPayPal ? 1 : 0);
        dest.writeString(this.bindOpenid);
        dest.writeInt(this.withdrawType);
        dest.writeString(this.currencySymbol);
        dest.writeString(this.h5WithdrawUrl);
        dest.writeInt(this.maxValue);
        dest.writeInt(this.minValue);
    }

    /**
     * Mirrors writeToParcel value for value and is called by CREATOR.
     */
    public WithdrawStatusModel(Parcel in) {
        this.bill = in.readLong();
        this.diamond = in.readLong();
        this.todayAlreadyCount = in.readInt();
        this.todayAlreadyMoney = in.readInt();
        this.totalLeftMoney = in.readLong();
        this.todayLeftMoney = in.readInt();
        this.timesPerDay = in.readInt();
        this.quotaPerDay = in.readInt();
        this.ratio = in.readInt();
        this.hasBindWechat = in.readInt() == 1;
        this.currency = in.readString();
        this.rate = in.readFloat();
        this.hasBindPayPal = in.readInt() == 1;
        this.bindOpenid = in.readString();
        this.withdrawType = in.readInt();
        this.currencySymbol = in.readString();
        this.h5WithdrawUrl = in.readString();
        this.maxValue = in.readInt();
        this.minValue = in.readInt();
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setTimesPerDay(int timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public void setTodayAlreadyCount(int todayAlreadyCount) {
        this.todayAlreadyCount = todayAlreadyCount;
    }

    public void setTodayAlreadyMoney(int todayAlreadyMoney) {
        this.todayAlreadyMoney = todayAlreadyMoney;
    }

    public void setTodayLeftMoney(int todayLeftMoney) {
        this.todayLeftMoney = todayLeftMoney;
    }

    public void setTotalLeftMoney(long totalLeftMoney) {
        this.totalLeftMoney = totalLeftMoney;
    }

    public void setWithdrawType(int withdrawType) {
        this.withdrawType = withdrawType;
    }

    public long getBill() {
        return bill;
    }

    public String getBindOpenid() {
        return bindOpenid;
    }

    public String getH5WithdrawUrl() {
        return h5WithdrawUrl;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getQuotaPerDay() {
        return quotaPerDay;
    }

    public float getRate() {
        return rate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public long getDiamond() {
        return diamond;
    }

    public int getRatio() {
        return ratio;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public int getTodayAlreadyCount() {
        return todayAlreadyCount;
    }

    public int getTodayAlreadyMoney() {
        return todayAlreadyMoney;
    }

    public int getTodayLeftMoney() {
        return todayLeftMoney;
    }

    public long getTotalLeftMoney() {
        return totalLeftMoney;
    }

    public int getWithdrawType() {
        return withdrawType;
    }

    /**
     * isHasBindPayPal and isHasBindWechat keep the has prefix from the field names.
     */
    public boolean isHasBindPayPal() {
        return hasBindPayPal;
    }

    public boolean isHasBindWechat() {
        return hasBindWechat;
    }

    public void setBill(long bill) {
        this.bill = bill;
    }

    public void setBindOpenid(String bindOpenid) {
        this.bindOpenid = bindOpenid;
    }

    public void setH5WithdrawUrl(String h5WithdrawUrl) {
        this.h5WithdrawUrl = h5WithdrawUrl;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public void setHasBindPayPal(boolean hasBindPayPal) {
        this.hasBindPayPal = hasBindPayPal;
    }

    public void setHasBindWechat(boolean hasBindWechat) {
        this.hasBindWechat = hasBindWechat;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Declared after the setters but works like any Parcelable CREATOR: it builds instances
     * through the Parcel constructor and sizes arrays for the framework.
     */
    public static final Creator<WithdrawStatusModel> CREATOR = new Creator<WithdrawStatusModel>() {
        @Override
        public WithdrawStatusModel createFromParcel(Parcel source) {
            return new WithdrawStatusModel(source);
        }

        @Override
        public WithdrawStatusModel[] newArray(int size) {
            return new WithdrawStatusModel[size];
        }
    };

    public void setQuotaPerDay(int quotaPerDay) {
        this.quotaPerDay = quotaPerDay;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * Starts with super.toString() and a comma, then lists every field declared here in
     * declaration order, with string fields such as bindOpenid and h5WithdrawUrl shown in quotes.
     */
    @Override
    public String toString() {
        return super.toString() + ",WithdrawStatusModel{" +
                "bill=" + bill +
                ", diamond=" + diamond +
                ", todayAlreadyCount=" + todayAlreadyCount +
                ", todayAlreadyMoney=" + todayAlreadyMoney +
                ", totalLeftMoney=" + totalLeftMoney +
                ", todayLeftMoney=" + todayLeftMoney +
                ", timesPerDay=" + timesPerDay +
                ", quotaPerDay=" + quotaPerDay +
                ", ratio=" + ratio +
                ", hasBindWechat=" + hasBindWechat +
                ", currency='" + currency + '\'' +
                ", rate=" + rate +
                ", hasBindPayPal=" + hasBindPayPal +
                ", bindOpenid='" + bindOpenid + '\'' +
                ", withdrawType=" + withdrawType +
                ", currencySymbol='" + currencySymbol + '\'' +
                ", h5WithdrawUrl='" + h5WithdrawUrl + '\'' +
                ", maxValue=" + maxValue +
                ", minValue=" + minValue +
                '}';
    }
}
