/*
 * Builds the screen state once from the backend's SignInInfo.Response through from, copying each
 * day into an immutable DayConfig, and carries it through a Parcel. writeToParcel and the Parcel
 * constructor must keep the same order of values. That order is the day count, then six values per
 * day, then the streak, the today flag and the server time. A value added to one side must go in
 * at the same place on the other.
 */
package com.ixdevex.uplive.checkin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdevex.uplive.proto.SignInInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-in state of the signed-in user as the screens show it: the reward of each day of the
 * cycle, the days checked in a row and whether today is done. Parcelable so that the check-in
 * dialog keeps it in its arguments.
 */
public class CheckinInfoResponse implements Parcelable {
    /**
     * Starts empty, so an instance made by the no-argument constructor has no days.
     */
    public List<DayConfig> configList = new ArrayList<>();
    /**
     * Null on an instance from the no-argument constructor; a parcel round trip turns that null
     * into a ContinuousInfo of 0 days.
     */
    public ContinuousInfo continuousInfo;
    public boolean todaySigned;
    public long serverTime;

    public CheckinInfoResponse() {
    }

    public static CheckinInfoResponse from(SignInInfo.Response response) {
        CheckinInfoResponse info = new CheckinInfoResponse();
        // Days keep the backend's order; SignInListAdapter finds the next day to check in by its
        // first unsigned index in this order.
        for (SignInInfo.DayConfig day : response.getConfigList()) {
            info.configList.add(new DayConfig(day.getDay(), day.getType(), day.getAmount(),
                    day.getRewardName(), day.getImageUrl(), day.getSigned()));
        }
        // After from this is never null.
        info.continuousInfo = new ContinuousInfo(response.getContinuousDays());
        info.todaySigned = response.getTodaySigned();
        info.serverTime = response.getServerTime();
        return info;
    }

    public List<DayConfig> getConfigList() {
        return configList;
    }

    /** One day of the check-in cycle and its reward. */
    public static class DayConfig {
        public final int day;
        public final int type;
        public final int amount;
        public final String rewardName;
        public final String imageUrl;
        public final boolean signed;

        public DayConfig(int day, int type, int amount, String rewardName, String imageUrl, boolean signed) {
            this.day = day;
            this.type = type;
            this.amount = amount;
            this.rewardName = rewardName;
            this.imageUrl = imageUrl;
            this.signed = signed;
        }
    }

    /** How many days in a row the user has checked in. */
    public static class ContinuousInfo {
        public final int continuousDays;

        public ContinuousInfo(int continuousDays) {
            this.continuousDays = continuousDays;
        }
    }

    protected CheckinInfoResponse(Parcel in) {
        // The day count comes first, matching writeToParcel, and sets how many day records follow.
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            // Java evaluates the arguments left to right, so the six reads follow the order of the
            // six writes; signed comes back from 1 or 0.
            configList.add(new DayConfig(in.readInt(), in.readInt(), in.readInt(), in.readString(),
                    in.readString(), in.readInt() == 1));
        }
        continuousInfo = new ContinuousInfo(in.readInt());
        todaySigned = in.readInt() == 1;
        serverTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(configList.size());
        for (DayConfig day : configList) {
            dest.writeInt(day.day);
            dest.writeInt(day.type);
            dest.writeInt(day.amount);
            // writeString accepts null, so a null rewardName or imageUrl comes back as null.
            dest.writeString(day.rewardName);
            dest.writeString(day.imageUrl);
            dest.writeInt(day.signed ? 1 : 0);
        }
        // Example: a null continuousInfo is written as 0, the same as a streak of zero.
        dest.writeInt(continuousInfo == null ? 0 : continuousInfo.continuousDays);
        dest.writeInt(todaySigned ? 1 : 0);
        dest.writeLong(serverTime);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CheckinInfoResponse> CREATOR = new Creator<CheckinInfoResponse>() {
        @Override
        public CheckinInfoResponse createFromParcel(Parcel in) {
            return new CheckinInfoResponse(in);
        }

        @Override
        public CheckinInfoResponse[] newArray(int size) {
            return new CheckinInfoResponse[size];
        }
    };
}
