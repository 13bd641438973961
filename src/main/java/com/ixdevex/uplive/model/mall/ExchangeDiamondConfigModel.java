/*
 * Holds one diamond exchange option (amount, description, bonus count, diamond count and icon) and
 * carries it through a Parcel. The fields are public, so callers may set them directly or through
 * the setters. Only these five fields are parcelled; anything held by ResponseBaseModel is not
 * written.
 */
package com.ixdevex.uplive.model.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * exchange config model
 */
public class ExchangeDiamondConfigModel extends ResponseBaseModel implements Parcelable {

    public int amount;//金额
    public String description;//描述
    public int bonus;//赠送的数量
    public int diamond;
    public String icon;//钻石图标


    public ExchangeDiamondConfigModel(){

    }

    public int getBonus() {
        return bonus;
    }

    public int getAmount() {
        return amount;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Writes amount, description, bonus, diamond and icon in that order; the Parcel constructor
     * reads them in the same order, so both sides must change together or later values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeString(this.description);
        dest.writeInt(this.bonus);
        dest.writeInt(this.diamond);
        dest.writeString(this.icon);
    }

    /**
     * Called by CREATOR and expects a Parcel produced by writeToParcel above.
     */
    public ExchangeDiamondConfigModel(Parcel in) {
        this.amount = in.readInt();
        this.description = in.readString();
        this.bonus = in.readInt();
        this.diamond = in.readInt();
        this.icon = in.readString();
    }

    public static final Creator<ExchangeDiamondConfigModel> CREATOR = new Creator<ExchangeDiamondConfigModel>() {
        @Override
        public ExchangeDiamondConfigModel createFromParcel(Parcel source) {
            return new ExchangeDiamondConfigModel(source);
        }

        @Override
        public ExchangeDiamondConfigModel[] newArray(int size) {
            return new ExchangeDiamondConfigModel[size];
        }
    };

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getIcon() {
        return icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
