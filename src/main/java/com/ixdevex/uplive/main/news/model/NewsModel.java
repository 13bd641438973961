/*
 * Holds one news-list row and implements Parcelable so that it can travel in an Intent, as
 * NewsDetailActivity's "news" extra does. The parcel constructor reads the fields in the same
 * order that writeToParcel writes them.
 */
package com.ixdevex.uplive.main.news.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a news list: a news item (type 0) or the list's footer (type 1), whose title is the
 * footer's text.
 */
public class NewsModel implements Parcelable {
    public int type;
    public String orderId;
    public String title;
    public String cname;
    public Long createTime;
    public String pic;
    public String h5url;
    public int category;

    public NewsModel() {
    }

    /**
     * This order has to match writeToParcel; a new field goes in at the same place in both
     * methods.
     */
    protected NewsModel(Parcel in) {
        type = in.readInt();
        orderId = in.readString();
        title = in.readString();
        cname = in.readString();
        // readValue and writeValue carry the boxed Long with a type marker, so a null createTime
        // survives the trip, which readLong could not do.
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        pic = in.readString();
        h5url = in.readString();
        category = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(orderId);
        dest.writeString(title);
        dest.writeString(cname);
        dest.writeValue(createTime);
        dest.writeString(pic);
        dest.writeString(h5url);
        dest.writeInt(category);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NewsModel> CREATOR = new Creator<NewsModel>() {
        @Override
        public NewsModel createFromParcel(Parcel in) {
            return new NewsModel(in);
        }

        @Override
        public NewsModel[] newArray(int size) {
            return new NewsModel[size];
        }
    };
}
