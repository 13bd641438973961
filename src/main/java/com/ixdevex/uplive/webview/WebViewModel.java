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

    public void setUrl(String url) {
        this.url = url;
    }
}
