/*
 * Holds a chat group's details and passes them between Android components as a Parcelable. Mute
 * state lives in two places: the shutUp and shutUpAll flags, and M4, a JSON string of a
 * GroupInfoExtra. setShutUp and setShutUpAll push the flags into extra and M4, while parseExtra
 * reads M4 back into extra and the flags, so an instance whose M4 was set directly must go through
 * parseExtra before its flags reflect it. writeToParcel and the Parcel constructor share one fixed
 * field order.
 */
package com.ixdevex.uplive.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.chat.model.json.GroupInfoExtra;

import java.util.List;

import unnamed.JsonUtils;

public class GroupInfo implements Parcelable {
    /**
     * Boxed so it can be null before an id is known; getGidlongValue turns null into 0.
     */
    public Long gid;
    public String name;
    public int identity;
    public long guid;
    public int total;
    public int limit;
    public int createTime;
    public int status;
    public List<String> avatars;
    public int msgOnoff;
    public String groupType;
    public String announcement;
    public String groupAvatar;
    /**
     * Holds the JSON form of extra; updateExtra writes it and parseExtra reads it.
     */
    public String M4;
    public boolean selectedStatus = false;
    public boolean shutUp = false;
    public boolean shutUpAll = false;
    /**
     * Neither written to nor read from the parcel, and the same holds for status, M4 and extra, so
     * a copy rebuilt from a parcel has these at their default values.
     */
    public long receiveTime;

    /**
     * Not final; groupType is compared with the string form of these values, so "1" means a fans
     * group and "2" a family group.
     */
    public static int GROUP_TYPE_FANS_GROUP = 1;
    public static int GROUP_TYPE_FAMILY = 2;
    public GroupInfoExtra extra;
    private long announcementUpdateTime;

    private int groupAdminNumLimit;

    /**
     * Reads fields in exactly the order writeToParcel writes them; if one order changes without
     * the other, every later field is misread. readValue restores a null gid, and
     * createStringArrayList gives null for a list that was written as null.
     */
    public GroupInfo(Parcel in) {
        gid = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        identity = in.readInt();
        guid = in.readLong();
        total = in.readInt();
        limit = in.readInt();
        createTime = in.readInt();
        avatars = in.createStringArrayList();
        msgOnoff = in.readInt();
        groupType = in.readString();
        announcement = in.readString();
        selectedStatus = in.readByte() != 0;
        groupAvatar = in.readString();
        groupAdminNumLimit = in.readInt();
        shutUp = in.readByte() != 0;
        shutUpAll = in.readByte() != 0;
        announcementUpdateTime = in.readLong();
    }

    /**
     * 更新本地 ext 禁言状态
     */
    private void updateExtra(boolean isShutupAll, boolean isShutup) {
        // Creates extra only when it is missing, so other values already in it survive, then
        // serializes the whole object into M4, replacing the old text.
        if (null == extra) extra = new GroupInfoExtra();
        extra.setShutUpAll(isShutupAll);
        extra.setShutup(isShutup);
        setM4(JsonUtils.toJson(extra));
    }


    /**
     * Groupinfo extra 含有禁言状态  fromjson
     */
    public void parseExtra() {
        // Does nothing when M4 is null or empty, leaving extra and both flags as they were;
        // otherwise the parsed object replaces extra and overwrites both flags.
        if (!TextUtils.isEmpty(getM4())) {
            extra = JsonUtils.fromJson(getM4(), GroupInfoExtra.class);
            shutUp = extra.getShutup();
            shutUpAll = extra.getShutUpAll();
        }
    }

    /**
     * Chosen for primitive arguments such as setGid(5), because Java prefers widening int to long
     * over boxing; setGid(null) goes to the Long overload.
     */
    public void setGid(long gid) {
        this.gid = gid;
    }

    /**
     * 禁言
     */
    public void setShutUp(boolean shutUp) {
        // Sets the field before calling updateExtra, so the JSON gets the new value together with
        // the current shutUpAll; assigning the public field directly skips the JSON update.
        this.shutUp = shutUp;
        updateExtra(shutUpAll, shutUp); //群被禁言
    }

    /**
     * 全体禁言
     */
    public void setShutUpAll(boolean shutUpAll) {
        this.shutUpAll = shutUpAll;
        updateExtra(shutUpAll, shutUp); //全体禁言
    }

    @Override
    @NonNull
    public String toString() {
        // Shows only gid, name, groupType, status and total.
        return "{" +
                "gid =" + getGid() +
                ", name= " + getName() +
                " ,groupType =" + getGroupType() +
                ",getStatus = " + getStatus() +
                " ,getTotal = " + getTotal() +
                "} ";
    }

    public GroupInfo() {
    }

    /**
     * extraJson is stored in M4 without parsing; extra, shutUp and shutUpAll stay at their
     * defaults until parseExtra is called.
     */
    public GroupInfo(Long gid, String name, int identity, long guid, int total, int limit, int createTime, int status, List<String> avatars, int msgOnoff, String groupType, String announcement, String groupAvatar, String extraJson) {
        this.gid = gid;
        this.name = name;
        this.identity = identity;
        this.guid = guid;
        this.total = total;
        this.limit = limit;
        this.createTime = createTime;
        this.status = status;
        this.avatars = avatars;
        this.msgOnoff = msgOnoff;
        this.groupType = groupType;
        this.announcement = announcement;
        this.groupAvatar = groupAvatar;
        this.M4 = extraJson;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {
            return new GroupInfo(source);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public long getAnnouncementUpdateTime() {
        return announcementUpdateTime;
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public int getCreateTime() {
        return createTime;
    }

    public GroupInfoExtra getExtra() {
        return extra;
    }

    public Long getGid() {
        return gid;
    }

    public long getGidlongValue() {
        return gid != null ? gid : 0;
    }

    public int getGroupAdminNumLimit() {
        return groupAdminNumLimit;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupType() {
        return groupType;
    }

    public long getGuid() {
        return guid;
    }

    public int getIdentity() {
        return identity;
    }

    public int getLimit() {
        return limit;
    }

    public String getM4() {
        return M4;
    }

    public int getMsgOnoff() {
        return msgOnoff;
    }

    public String getName() {
        return name;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public boolean isFamilyGroup() {
        // Compares strings, so groupType "2" gives true, while null, "" or "02" give false.
        return String.valueOf(GROUP_TYPE_FAMILY).equals(groupType);
    }

    public boolean isFansGroup() {
        return String.valueOf(GROUP_TYPE_FANS_GROUP).equals(groupType);
    }

    /**
     * True for any groupType that is neither "1" nor "2", null included.
     */
    public boolean isNormalGroup() {
        return !String.valueOf(GROUP_TYPE_FANS_GROUP).equals(groupType)
                && !String.valueOf(GROUP_TYPE_FAMILY).equals(groupType);
    }

    /**
     * Excludes only family groups, so a fans group ("1") counts as normal here but not in
     * isNormalGroup.
     */
    public boolean isNormalGroup2() {
        return !String.valueOf(GROUP_TYPE_FAMILY).equals(groupType);
    }

    public boolean isSelectedStatus() {
        return selectedStatus;
    }

    /**
     * 是否被禁言
     */
    public boolean isShutUp() {
        return shutUp;
    }

    /**
     * 是否已经全体禁言
     */
    public boolean isShutUpAll() {
        return shutUpAll;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAnnouncementUpdateTime(long announcementUpdateTime) {
        this.announcementUpdateTime = announcementUpdateTime;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setExtra(GroupInfoExtra extra) {
        this.extra = extra;
    }

    public void setGroupAdminNumLimit(int groupAdminNumLimit) {
        this.groupAdminNumLimit = groupAdminNumLimit;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Replaces M4 without parsing it; extra and the mute flags keep their old values until
     * parseExtra runs.
     */
    public void setM4(String extraJson) {
        this.M4 = extraJson;
    }

    public void setMsgOnoff(int msgOnoff) {
        this.msgOnoff = msgOnoff;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSelectedStatus(boolean selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag, so a null gid survives the round trip; each write has a
        // matching read at the same position in the Parcel constructor.
        dest.writeValue(gid);
        dest.writeString(name);
        dest.writeInt(identity);
        dest.writeLong(guid);
        dest.writeInt(total);
        dest.writeInt(limit);
        dest.writeInt(createTime);
        dest.writeStringList(avatars);
        dest.writeInt(msgOnoff);
        dest.writeString(groupType);
        dest.writeString(announcement);
        dest.writeByte((byte) (selectedStatus ? 1 : 0));
        dest.writeString(groupAvatar);
        dest.writeInt(groupAdminNumLimit);
        dest.writeByte((byte) (shutUp ? 1 : 0));
        dest.writeByte((byte) (shutUpAll ? 1 : 0));
        dest.writeLong(announcementUpdateTime);
    }

    /**
     * The boxed overload, which accepts null where the long overload cannot.
     */
    public void setGid(Long gid) {
        this.gid = gid;
    }
}
