/*
 * Holds a feed author's uid, nickname and avatar, and carries them across Android Parcels.
 * writeToParcel writes them in the order uid, nickname, avatar, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The selected flag is not written,
 * so a copy rebuilt from a Parcel starts unselected.
 */
package com.ixdevex.uplive.feed.model.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The author shown with a feed post.
 */
public class FeedUserModel implements Parcelable {
    private long uid;
    private String nickname = "";
    private String avatar = "";

    public FeedUserModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing one order without
     * the other shifts every later value into the wrong field.
     */
    protected FeedUserModel(Parcel in) {
        uid = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
    }

    public static final Creator<FeedUserModel> CREATOR = new Creator<FeedUserModel>() {
        @Override
        public FeedUserModel createFromParcel(Parcel in) {
            return new FeedUserModel(in);
        }

        @Override
        public FeedUserModel[] newArray(int size) {
            return new FeedUserModel[size];
        }
    };

    /**
     * The uid goes first as a long, so the constructor must read a long before the two strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** Picked in the recommended users' grid (not parcelled). */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
