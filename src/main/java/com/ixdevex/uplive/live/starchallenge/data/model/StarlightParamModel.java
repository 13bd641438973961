package com.ixdevex.uplive.live.starchallenge.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the starlight challenge pages are opened with: which week (taskType 0 this week, 1 the
 * last), the host and the header's values, where it was opened from (fromType 1: over the room,
 * transparent) and which entries show.
 */
public class StarlightParamModel implements Parcelable {
    public int taskType;
    public long anchorUid;
    public int fromType;
    public String anchorAvatarUrl;
    public String anchorName;
    public long starValue;
    public boolean showStarList;
    public boolean isOwnerAnchor;
    public boolean showStarContribution;
    public boolean showWeekSwitch;

    public StarlightParamModel() {
    }

    protected StarlightParamModel(Parcel in) {
        taskType = in.readInt();
        anchorUid = in.readLong();
        fromType = in.readInt();
        anchorAvatarUrl = in.readString();
        anchorName = in.readString();
        starValue = in.readLong();
        showStarList = in.readInt() != 0;
        isOwnerAnchor = in.readInt() != 0;
        showStarContribution = in.readInt() != 0;
        showWeekSwitch = in.readInt() != 0;
    }

    /** A copy to change (the last week's page is opened with a copy of this week's model). */
    public StarlightParamModel cloneModel() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new StarlightParamModel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskType);
        dest.writeLong(anchorUid);
        dest.writeInt(fromType);
        dest.writeString(anchorAvatarUrl);
        dest.writeString(anchorName);
        dest.writeLong(starValue);
        dest.writeInt(showStarList ? 1 : 0);
        dest.writeInt(isOwnerAnchor ? 1 : 0);
        dest.writeInt(showStarContribution ? 1 : 0);
        dest.writeInt(showWeekSwitch ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StarlightParamModel> CREATOR = new Creator<StarlightParamModel>() {
        @Override
        public StarlightParamModel createFromParcel(Parcel in) {
            return new StarlightParamModel(in);
        }

        @Override
        public StarlightParamModel[] newArray(int size) {
            return new StarlightParamModel[size];
        }
    };
}
