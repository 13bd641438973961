package com.ixdevex.uplive.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which feed a screen shows and where it was opened from: the user whose posts (0: everyone's),
 * whether it is the user's own, the "from" place, and whether it comes back from publishing.
 */
public class FeedConfig implements Parcelable {
    private long userId;
    private boolean self;
    private int from;
    private boolean fromPublish;

    public FeedConfig(long userId, boolean self) {
        this.userId = userId;
        this.self = self;
    }

    protected FeedConfig(Parcel in) {
        userId = in.readLong();
        self = in.readByte() != 0;
        from = in.readInt();
        fromPublish = in.readByte() != 0;
        type = in.readInt();
        showToolbar = in.readByte() != 0;
        noFeedLayout = in.readByte() != 0;
        toolbarStyle = in.readInt();
    }

    public static final Creator<FeedConfig> CREATOR = new Creator<FeedConfig>() {
        @Override
        public FeedConfig createFromParcel(Parcel in) {
            return new FeedConfig(in);
        }

        @Override
        public FeedConfig[] newArray(int size) {
            return new FeedConfig[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeByte((byte) (self ? 1 : 0));
        dest.writeInt(from);
        dest.writeByte((byte) (fromPublish ? 1 : 0));
        dest.writeInt(type);
        dest.writeByte((byte) (showToolbar ? 1 : 0));
        dest.writeByte((byte) (noFeedLayout ? 1 : 0));
        dest.writeInt(toolbarStyle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isSelf() {
        return self;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isFromPublish() {
        return fromPublish;
    }

    public void setFromPublish(boolean fromPublish) {
        this.fromPublish = fromPublish;
    }

    /** 0 a user's or the followed users' posts, 2 the square (everyone's). */
    private int type;
    private boolean showToolbar;
    private boolean noFeedLayout;
    private int toolbarStyle;
    private boolean refreshEnabled = true;

    /** The user whose posts (0: the followed users'). */
    public long getUid() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    /** The screen has its own "no posts" layout instead of the empty line. */
    public boolean hasNoFeedLayout() {
        return noFeedLayout;
    }

    public void setNoFeedLayout(boolean noFeedLayout) {
        this.noFeedLayout = noFeedLayout;
    }

    public int getToolbarStyle() {
        return toolbarStyle;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }
}
