/*
 * Holds one chat group's data as a mutable record that can be written to and rebuilt from an
 * Android Parcel. The mute flags shutUp and shutUpAll are mirrored in two other places: the extra
 * object and its JSON text in M4. The mute setters write both flags into extra and re-serialize it
 * into M4, while parseExtra and the Parcel constructor read M4 back into extra. Group type is
 * stored as a string and is checked against the decimal text of the int type constants.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.ixdevex.uplive.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.chat.model.json.GroupInfoExtra;

import java.util.List;

import unnamed.JsonUtils;

/**
 * 群信息
 */
public class GroupInfoNew implements Parcelable {
    /**
     * Boxed so it can be null: getGidlongValue turns null into 0, and writeValue/readValue carry a
     * null across a parcel unchanged.
     */
    public Long gid;
    public int identity;   //身份
    public int msgOnoff;   //消息免打扰开关
    public long guid;
    public int total;   //总人数
    public int limit;   //最大总人数
    public int createTime;
    public int status;  //群状态
    public String name; //群昵称
    public String groupType;//群类型
    public List<String> avatars;    //群成员头像列表
    public long receiveTime;  //消息接收时间
    public boolean selectedStatus = false;
    public String announcement;//群公告
    /**
     * Public fields, so assigning them directly skips updateExtra and leaves extra and M4 holding
     * the older values; use the setters to keep all three in step.
     */
    public boolean shutUp = false;
    public boolean shutUpAll = false;
    /**
     * Holds the JSON form of extra. updateExtra rewrites it on each mute-setter call, and
     * parseExtra or the Parcel constructor parse it back.
     */
    public String M4;//扩展信息
    public GroupInfoExtra extra;

    public long getAnnouncementUpdateTime() {
        return announcementUpdateTime;
    }

    public void setAnnouncementUpdateTime(long announcementUpdateTime) {
        this.announcementUpdateTime = announcementUpdateTime;
    }

    private long announcementUpdateTime; //公告更新时间
    private int groupAdminNumLimit;//管理员个数限制

    public int getGroupAdminNumLimit() {
        return groupAdminNumLimit;
    }

    public void setGroupAdminNumLimit(int groupAdminNumLimit) {
        this.groupAdminNumLimit = groupAdminNumLimit;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String groupAvatar;//群头像

    /**
     * The isXxxGroup checks compare groupType with String.valueOf of these values, so 1 matches
     * only the exact string "1".
     */
    public static int GROUP_TYPE_FANS_GROUP = 1;//粉丝团
    public static int GROUP_TYPE_FAMILY = 2;//家族群


    public boolean isShutUp() {
        return shutUp;
    }

    public void setShutUp(boolean shutUp) {
        this.shutUp = shutUp;
        // Passes the current shutUpAll along, so extra and M4 are rewritten with both flags and
        // not just the one that changed.
        updateExtra(shutUpAll, shutUp);
    }

    public boolean isShutUpAll() {
        return shutUpAll;
    }

    public void setShutUpAll(boolean shutUpAll) {
        this.shutUpAll = shutUpAll;
        updateExtra(shutUpAll, shutUp);
    }

    /**
     * Creates extra on first use and copies both flags into it. It then serializes the whole
     * object into M4, so any other values already held in extra are written to M4 as well.
     */
    private void updateExtra(boolean shutUpAll, boolean shutUp) {
        if (extra == null) {
            extra = new GroupInfoExtra();
        }
        extra.setShutUpAll(shutUpAll);
        extra.setShutup(shutUp);
        setM4(JsonUtils.toJson(extra));
    }

    /**
     * Does nothing when M4 is null or empty, leaving extra and both flags as they were. Otherwise
     * it replaces extra with a fresh parse and overwrites shutUp and shutUpAll from it. Call it
     * after M4 is filled from storage or the network, so that isShutUp and isShutUpAll reflect
     * that text.
     */
    public void parseExtra() {
        if (TextUtils.isEmpty(getM4())) {
            return;
        }
        extra = JsonUtils.fromJson(getM4(), GroupInfoExtra.class);
        shutUp = extra.getShutup();
        shutUpAll = extra.getShutUpAll();
    }

    public GroupInfoExtra getExtra() {
        return extra;
    }

    public void setExtra(GroupInfoExtra extra) {
        this.extra = extra;
    }

    public String getM4() {
        return M4;
    }

    public void setM4(String M4) {
        this.M4 = M4;
    }

    public boolean isSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(boolean selectedStatus) {
        this.selectedStatus = selectedStatus;
    }


    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }


    public boolean isFansGroup() {
        // Calling equals on the constant's string means a null groupType gives false and never
        // throws.
        return String.valueOf(GROUP_TYPE_FANS_GROUP).equals(groupType);
    }


    public boolean isFamilyGroup() {
        return String.valueOf(GROUP_TYPE_FAMILY).equals(groupType);
    }

    /**
     * True for any groupType other than "1" or "2", including null. For example, "0" or null gives
     * true, and "1" gives false.
     */
    public boolean isNormalGroup() {
        return !String.valueOf(GROUP_TYPE_FANS_GROUP).equals(groupType)
                && !String.valueOf(GROUP_TYPE_FAMILY).equals(groupType);
    }

    public boolean isNormalGroup2() {
        // Excludes only the family type: "1" gives true, "2" gives false, and null gives true.
        return !String.valueOf(GROUP_TYPE_FAMILY).equals(groupType);
    }

    @Override
    @NonNull
    public String toString() {
        return "{gid =" + getGid()
                + ", name= " + getName() + " ,groupType =" + getGroupType() + ",getStatus = "
                + getStatus() + " ,getTotal = " + getTotal() + "} ";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire layout that the Parcel constructor reads back field
        // for field, so a new field must go at the same position in both. extra is not written,
        // because it is rebuilt from M4 on read.
        dest.writeValue(this.gid);
        dest.writeString(this.name);
        dest.writeInt(this.identity);
        dest.writeLong(this.guid);
        dest.writeInt(this.total);
        dest.writeInt(this.limit);
        dest.writeInt(this.createTime);
        dest.writeStringList(this.avatars);
        dest.writeInt(this.msgOnoff);
        dest.writeString(this.groupType);
        dest.writeString(this.announcement);
        dest.writeByte((byte) (selectedStatus ? 1 : 0));
        dest.writeString(this.groupAvatar);
        dest.writeInt(groupAdminNumLimit);
        dest.writeByte(this.shutUp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shutUpAll ? (byte) 1 : (byte) 0);
        dest.writeLong(this.announcementUpdateTime);
        dest.writeInt(this.status);
        dest.writeLong(this.receiveTime);
        dest.writeString(this.M4);
    }

    /**
     * DBGroupInfoNew reads rows into instances made through this constructor.
     */
    public GroupInfoNew() {
    }

    public GroupInfoNew(Parcel parcel) {
        // readValue with Long's class loader returns the Long or the null that writeValue stored.
        this.gid = (Long) parcel.readValue(Long.class.getClassLoader());
        this.name = parcel.readString();
        this.identity = parcel.readInt();
        this.guid = parcel.readLong();
        this.total = parcel.readInt();
        this.limit = parcel.readInt();
        this.createTime = parcel.readInt();
        this.avatars = parcel.createStringArrayList();
        this.msgOnoff = parcel.readInt();
        this.groupType = parcel.readString();
        this.announcement = parcel.readString();
        this.selectedStatus = parcel.readByte() != 0;
        this.groupAvatar = parcel.readString();
        this.groupAdminNumLimit = parcel.readInt();
        this.shutUp = parcel.readByte() != 0;
        this.shutUpAll = parcel.readByte() != 0;
        this.announcementUpdateTime = parcel.readLong();
        this.status = parcel.readInt();
        this.receiveTime = parcel.readLong();
        this.M4 = parcel.readString();
        // Rebuilds extra only when M4 is non-empty. shutUp and shutUpAll already came from their
        // own bytes above and are not overwritten from extra here.
        if (!TextUtils.isEmpty(this.M4)) {
            this.extra = JsonUtils.fromJson(this.M4, GroupInfoExtra.class);
        }
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<com.ixdevex.uplive.chat.model.GroupInfoNew> CREATOR = new Parcelable.Creator<com.ixdevex.uplive.chat.model.GroupInfoNew>() {
        @Override
        public com.ixdevex.uplive.chat.model.GroupInfoNew createFromParcel(Parcel source) {
            return new com.ixdevex.uplive.chat.model.GroupInfoNew(source);
        }

        @Override
        public com.ixdevex.uplive.chat.model.GroupInfoNew[] newArray(int size) {
            return new com.ixdevex.uplive.chat.model.GroupInfoNew[size];
        }
    };

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public Long getGid() {
        return gid;
    }

    public long getGidlongValue() {
        // Example: a default-constructed instance has a null gid, so this returns 0.
        return gid != null ? gid : 0L;
    }

    /**
     * The primitive overload is autoboxed into the Long field. The Long overload below also
     * accepts null.
     */
    public void setGid(long gid) {
        this.gid = gid;
    }


    public void setGid(Long gid) {
        this.gid = gid;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getMsgOnoff() {
        return msgOnoff;
    }

    public void setMsgOnoff(int msgOnoff) {
        this.msgOnoff = msgOnoff;
    }

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }
}
