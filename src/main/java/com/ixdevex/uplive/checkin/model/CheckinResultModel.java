/*
 * Copies a SignIn.Response field by field into public fields with getters and carries the copy
 * through a Parcel. The no-argument constructor leaves every number at 0 and both strings null. A
 * caller that sets only resultCode, as SignInDataEngine does with -1 for a refused call, gets an
 * otherwise empty result. writeToParcel and the Parcel constructor keep one order of eight values,
 * and both must change together.
 */
package com.ixdevex.uplive.checkin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdevex.uplive.proto.SignIn;

/**
 * The answer to a check-in: its result code (0 done, 1 already today, 2 needs a bound mobile,
 * 3 pack full, 4 too often, -1 error), the reward it gave and the clocks of both sides.
 */
public class CheckinResultModel implements Parcelable {
    public int resultCode;
    public int type;
    public int amount;
    public String rewardName;
    public String imageUrl;
    public int checkinTimes;
    public long serverTime;
    public long requestTime;

    public CheckinResultModel() {
    }

    public static CheckinResultModel from(SignIn.Response response) {
        CheckinResultModel model = new CheckinResultModel();
        // The code is copied as received; no value is checked against the known range.
        model.resultCode = response.getResultCode();
        model.type = response.getType();
        model.amount = response.getAmount();
        model.rewardName = response.getRewardName();
        model.imageUrl = response.getImageUrl();
        model.checkinTimes = response.getCheckinTimes();
        model.serverTime = response.getServerTime();
        // Taken from the response, so it holds whatever the backend sent back, not a clock read on
        // this device.
        model.requestTime = response.getRequestTime();
        return model;
    }

    public int getResultCode() { return resultCode; }
    public int getType() { return type; }
    public int getAmount() { return amount; }
    public String getRewardName() { return rewardName; }
    public String getImageUrl() { return imageUrl; }
    public int getCheckinTimes() { return checkinTimes; }
    public long getServerTime() { return serverTime; }
    public long getRequestTime() { return requestTime; }

    /**
     * Reads in exactly the order writeToParcel writes: three ints, two strings, an int, then two
     * longs.
     */
    protected CheckinResultModel(Parcel in) {
        resultCode = in.readInt();
        type = in.readInt();
        amount = in.readInt();
        rewardName = in.readString();
        imageUrl = in.readString();
        checkinTimes = in.readInt();
        serverTime = in.readLong();
        requestTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeInt(type);
        dest.writeInt(amount);
        // writeString accepts null, so a null rewardName survives the round trip as null.
        dest.writeString(rewardName);
        dest.writeString(imageUrl);
        dest.writeInt(checkinTimes);
        dest.writeLong(serverTime);
        dest.writeLong(requestTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<CheckinResultModel> CREATOR = new Creator<CheckinResultModel>() {
        @Override
        public CheckinResultModel createFromParcel(Parcel in) {
            return new CheckinResultModel(in);
        }

        @Override
        public CheckinResultModel[] newArray(int size) {
            return new CheckinResultModel[size];
        }
    };
}
