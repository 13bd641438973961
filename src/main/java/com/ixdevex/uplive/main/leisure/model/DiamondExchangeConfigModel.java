package com.ixdevex.uplive.main.leisure.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An exchange of diamonds for coins: the diamonds left after it and the coins got.
 */
public class DiamondExchangeConfigModel implements Parcelable {
    public long diamondCount;
    public long coinCount;

    public long getDiamondCount() {
        return diamondCount;
    }

    public long getCoinCount() {
        return coinCount;
    }

    /** Passed to the exchange screen in a bundle: the two counts. */
    public static final Creator<DiamondExchangeConfigModel> CREATOR = new Creator<DiamondExchangeConfigModel>() {
        @Override
        public DiamondExchangeConfigModel createFromParcel(Parcel in) {
            DiamondExchangeConfigModel model = new DiamondExchangeConfigModel();
            model.diamondCount = in.readLong();
            model.coinCount = in.readLong();
            return model;
        }

        @Override
        public DiamondExchangeConfigModel[] newArray(int size) {
            return new DiamondExchangeConfigModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(diamondCount);
        dest.writeLong(coinCount);
    }
}
