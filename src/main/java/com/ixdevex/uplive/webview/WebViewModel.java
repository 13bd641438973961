package com.ixdevex.uplive.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a web page screen shows: the page's url and the screen's title.
 */
public class WebViewModel implements Parcelable {
    public String url;
    public String title;

    public WebViewModel() {
    }

    protected WebViewModel(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebViewModel> CREATOR = new Creator<WebViewModel>() {
        @Override
        public WebViewModel createFromParcel(Parcel in) {
            return new WebViewModel(in);
        }

        @Override
        public WebViewModel[] newArray(int size) {
            return new WebViewModel[size];
        }
    };

    public WebViewModel setUrl(String url) {
        this.url = url;
        return this;
    }

    /** The kind of page (1: a page of the user's own, such as the pack); not parcelled. */
    public int type;
    /** Where the page was opened from (the opener passes it as its own extra "from"). */
    public String from = "";

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrom() {
        return from;
    }

    /** The room the page was opened from, for the page's own calls (its host and room); not parcelled. */
    public long authorUid;
    public long roomId;

    public WebViewModel setAuthorUid(long authorUid) {
        this.authorUid = authorUid;
        return this;
    }

    public WebViewModel setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    /** A page of that url. */
    public WebViewModel(String url) {
        this.url = url;
    }
}
