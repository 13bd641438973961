/*
 * Options for opening a group message list, passed between Android components as a Parcelable.
 * fromWhere records the entry point as one of the FROM_* codes. showToolBar, the container id and
 * the animation ids configure how the list is shown. writeToParcel and the Parcel constructor
 * carry all five fields in the same order.
 */
package com.ixdevex.uplive.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class MessageListParam implements Parcelable {

    public static final int FROM_LIVE_ROOM = 1;//群消息来自直播间
    public static final int FROM_NORMAL = 0;//来自正常流程
    public static final int FROM_FANS_DIALOG = 2;//从粉丝团dialog进入

    /**
     * Defaults to true, so a default-constructed param shows the toolbar.
     */
    public boolean showToolBar = true;
    public int fromWhere;
    public int parentResId;//设置生成的消息列表的容器id
    public int enterAnimationId;
    public int exitAnimationId;

    public boolean isFromLiveRoom() {
        // The fans-dialog entry also counts as coming from a live room. For example, fromWhere 2
        // gives true, and 0 gives false.
        return fromWhere == FROM_LIVE_ROOM || fromWhere == FROM_FANS_DIALOG;
    }

    public MessageListParam() {

    }

    @Override
    @NonNull
    public String toString() {
        // super.toString gives Object's class-name-and-hash text, followed by two of the fields.
        return super.toString() + " showToolBar = " + showToolBar + " ,fromWhere = " + fromWhere;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order below.
        dest.writeByte((byte) (this.showToolBar ? 1 : 0));
        dest.writeInt(this.fromWhere);
        dest.writeInt(this.parentResId);
        dest.writeInt(this.enterAnimationId);
        dest.writeInt(this.exitAnimationId);
    }

    public MessageListParam(Parcel parcel) {
        this.showToolBar = parcel.readByte() != 0;
        this.fromWhere = parcel.readInt();
        this.parentResId = parcel.readInt();
        this.enterAnimationId = parcel.readInt();
        this.exitAnimationId = parcel.readInt();
    }

    public static final Creator<MessageListParam> CREATOR = new Creator<MessageListParam>() {
        @Override
        public MessageListParam createFromParcel(Parcel source) {
            return new MessageListParam(source);
        }

        @Override
        public MessageListParam[] newArray(int size) {
            return new MessageListParam[size];
        }
    };
}
