/*
 * Holds one withdrawal record (type, money, used count, limit, currency and currency symbol) as
 * public fields with accessors, and carries them through a Parcel. Only these six fields are
 * parcelled; ResponseBaseModel state is not written.
 */
package com.ixdevex.uplive.model.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdevex.uplive.model.ResponseBaseModel;

public class WithdrawRecordModel extends ResponseBaseModel implements Parcelable {
    /**
     * type	int32	类型
     * money	int64	金额
     * count	int32  已用蓝钻
     * limit int32   上限蓝钻数量
     */
    public int type;//	int32	类型
    /**
     * Kept as a long and parcelled with writeLong and readLong, so changing its type means
     * changing both calls.
     */
    public long money;// 金额
    public int count;// 已用蓝钻
    public int limit;// 上限蓝钻数量
    public String currency;//货币种类
    public String currencySymbol;//货币符号，如“$”

    public WithdrawRecordModel() {

    }

    /**
     * The order is type, money, count, limit, currency, currencySymbol; the Parcel constructor
     * must read in this same order or later values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeLong(this.money);
        dest.writeInt(this.count);
        dest.writeInt(this.limit);
        dest.writeString(this.currency);
        dest.writeString(this.currencySymbol);
    }

    /**
     * Called by CREATOR on data written by writeToParcel.
     */
    public WithdrawRecordModel(Parcel in) {
        this.type = in.readInt();
        this.money = in.readLong();
        this.count = in.readInt();
        this.limit = in.readInt();
        this.currency = in.readString();
        this.currencySymbol = in.readString();
    }

    /**
     * Required by Parcelable so the framework can rebuild single instances and arrays.
     */
    public static final Creator<WithdrawRecordModel> CREATOR = new Creator<WithdrawRecordModel>() {
        @Override
        public WithdrawRecordModel createFromParcel(Parcel source) {
            return new WithdrawRecordModel(source);
        }

        @Override
        public WithdrawRecordModel[] newArray(int size) {
            return new WithdrawRecordModel[size];
        }
    };

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public long getMoney() {
        return money;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setMoney(long money) {
        this.money = money;
    }
}
