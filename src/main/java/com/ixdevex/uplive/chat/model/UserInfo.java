/*
 * Holds a user's profile for chat screens and passes it between Android components as a
 * Parcelable. Identity is based on uid: equals and hashCode use it when it is set and fall back to
 * Object's behavior when it is null. getAvatar and getUserName return an empty string instead of
 * null. matchForSearch uses these getters to filter users by a search keyword. writeToParcel and
 * the Parcel constructor must list the fields in the same order.
 */
package com.ixdevex.uplive.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import unnamed.Logger3;

/**
 * 用户信息
 */
public class UserInfo implements Parcelable {
    /**
     * Boxed so it can be null. A null uid makes equals depend on reference identity and makes
     * hashCode use Object's hash.
     */
    public Long uid;
    public String avatar;
    public String userName;
    public int gender;
    public int grade;
    public int officialAuth;
    /**
     * 关注状态
     */
    public int followType;
    public String vAuth;//鉴权信息
    public int vipLevel;//vip等级
    public String identity;//身份标志
    public String location;//国家地区
    public String city;
    public String country;
    /**
     * getAvatarFrame/setAvatarFrame and getM1/setM1 both read and write this same field.
     */
    public String m1;//头像框
    public String m2;//额外信息
    public String m3;//额外信息
    public String familyBrand;//家族logo
    /**
     * getFamilyId parses this field into a long.
     */
    public String m5;//家族ID
    public boolean selectedStatus = false;
    /**
     * Has no accessor, but it is still carried through writeToParcel and the Parcel constructor.
     */
    public boolean openGiftTab;//通过礼物打开的直播间
    public String pingin; //拼音
    public String pinginHeader; //拼音首字母
    /**
     * Starts at -1 rather than 0, so a value never set can be told apart from a page code of 0.
     */
    public int pageFrom = -1;//标识从哪个页面查看用户资料
    public boolean shutUp = false;//是否是禁言用户
    public String friendRequestMessage;//好友请求的message
    public String upliveCode;//唯一码
    /**
     * str1 to str5 are set by the full constructor but are not written to a Parcel, so they arrive
     * null after one.
     */
    public String str1;
    public String str2;
    public String str3;
    public String str4;
    public String str5;
    public int memberShip; // vip
    public int gvpMember; // SVIP
    public int greetSwitch; //接收招呼开关
    public boolean onlineFlag;//是否在线
    public long roomId; // 房间id


    public long getFamilyId() {
        // Null or empty m5 gives 0, and "123" gives 123L. Any text that is not a long makes
        // Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(getM5())) {
            return Long.parseLong(getM5());
        }
        return 0;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public String getStr3() {
        return str3;
    }

    public void setStr3(String str3) {
        this.str3 = str3;
    }

    public String getStr4() {
        return str4;
    }

    public void setStr4(String str4) {
        this.str4 = str4;
    }

    public String getStr5() {
        return str5;
    }

    public void setStr5(String str5) {
        this.str5 = str5;
    }

    public boolean isSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(boolean selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    public String getAvatar() {
        // Maps null or empty to "", so callers never get null. The field itself can still be null.
        if (TextUtils.isEmpty(avatar)) {
            return "";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserInfo() {

    }

    /**
     * Sets 23 fields. Those not in the parameter list keep their defaults: pageFrom stays -1 and
     * selectedStatus stays false, while the other ints, longs and booleans stay 0 or false and the
     * other strings stay null.
     */
    public UserInfo(Long uid, String avatar, String userName, int gender, int grade, int officialAuth,
                    int vipLevel, String identity, String vAuth, String location, String city, String country,
                    String m1, String m2, String m3,
                    String familyBrand, String m5, String upliveCode, String str1,
                    String str2, String str3, String str4, String str5) {
        this.uid = uid;
        this.avatar = avatar;
        this.userName = userName;
        this.gender = gender;
        this.grade = grade;
        this.officialAuth = officialAuth;
        this.vipLevel = vipLevel;
        this.identity = identity;
        this.vAuth = vAuth;
        this.location = location;
        this.city = city;
        this.country = country;
        this.m1 = m1;
        this.m2 = m2;
        this.m3 = m3;
        this.familyBrand = familyBrand;
        this.m5 = m5;
        this.upliveCode = upliveCode;
        this.str1 = str1;
        this.str2 = str2;
        this.str3 = str3;
        this.str4 = str4;
        this.str5 = str5;
    }

    public String getUpliveCode() {
        return upliveCode;
    }

    public void setUpliveCode(String upliveCode) {
        this.upliveCode = upliveCode;
    }

    public String getFriendRequestMessage() {
        return friendRequestMessage;
    }

    public void setFriendRequestMessage(String friendRequestMessage) {
        this.friendRequestMessage = friendRequestMessage;
    }

    public boolean isShutUp() {
        return shutUp;
    }

    public void setShutUp(boolean shutUp) {
        this.shutUp = shutUp;
    }

    public int getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public String getPingin() {
        return pingin;
    }

    public void setPingin(String pingin) {
        this.pingin = pingin;
    }

    public String getPinginHeader() {
        return pinginHeader;
    }

    public void setPinginHeader(String pinginHeader) {
        this.pinginHeader = pinginHeader;
    }

    public void setFamilyBrand(String familyBrand) {
        this.familyBrand = familyBrand;
    }

    public void setM5(String m5) {
        this.m5 = m5;
    }

    public String getFamilyBrand() {
        return familyBrand;
    }

    public String getM5() {
        return m5;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal when they are the same object or when both uids are non-null and
        // hold the same long value. A null-uid instance equals only itself. Any non-UserInfo
        // object falls through to Object.equals, which is reference equality, so the result is
        // false.
        if (obj instanceof UserInfo) {
            UserInfo other = (UserInfo) obj;
            return this == other || (this.uid != null && other.uid != null && this.uid.longValue() == other.uid.longValue());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: equal non-null uids give the same Long hash.
        if (uid != null) {
            return uid.hashCode();
        }
        return super.hashCode();
    }

    public String getUserName() {
        // Maps null or empty to "", like getAvatar.
        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOfficialAuth() {
        return officialAuth;
    }

    public void setOfficialAuth(int officialAuth) {
        this.officialAuth = officialAuth;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Sets country and str1 together in one call.
     */
    public void setCountry(String country, String str1) {
        try {
            this.country = country;
            this.str1 = str1;
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getvAuth() {
        return vAuth;
    }

    public void setvAuth(String vAuth) {
        this.vAuth = vAuth;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Reads the same vAuth field as getvAuth above; the two spellings are interchangeable.
     */
    public String getVAuth() {
        return vAuth;
    }

    public void setVAuth(String vAuth) {
        this.vAuth = vAuth;
    }

    public String getAvatarFrame() {
        return m1;
    }

    public void setAvatarFrame(String m1) {
        this.m1 = m1;
    }

    public String getM1() {
        return m1;
    }

    public void setM1(String m1) {
        this.m1 = m1;
    }

    public String getM2() {
        return m2;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    public String getM3() {
        return m3;
    }

    public void setM3(String m3) {
        this.m3 = m3;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getMemberShip() {
        return memberShip;
    }

    public void setMemberShip(int memberShip) {
        this.memberShip = memberShip;
    }

    public int getGvpMember() {
        return gvpMember;
    }

    public void setGvpMember(int gvpMember) {
        this.gvpMember = gvpMember;
    }

    public int getGreetSwitch() {
        return greetSwitch;
    }

    public void setGreetSwitch(int greetSwitch) {
        this.greetSwitch = greetSwitch;
    }

    public boolean isEmptyUserInfo() {
        // A default-constructed instance has grade 0, so it counts as empty. Any grade of 1 or
        // more does not.
        return grade <= 0;
    }

    public boolean isOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(boolean onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * true:搜索结果匹配 false:搜索结果不匹配
     *
     * @param searchString 搜索关键字
     */
    public boolean matchForSearch(String searchString) {
        // Case-sensitive substring matching through String.contains. Example: "ab" matches a
        // userName of "Cabe" but not "CABE". An empty searchString matches any user with at least
        // one of the four fields non-empty. A null searchString throws NullPointerException as
        // soon as a non-empty field is checked.
        boolean userNameMatch = !TextUtils.isEmpty(getUserName()) && getUserName().contains(searchString);
        boolean upliveCodeMatch = !TextUtils.isEmpty(getUpliveCode()) && getUpliveCode().contains(searchString);
        // && binds tighter than ||, so this is true when either pingin or pinginHeader contains
        // the keyword.
        boolean pinginMatch = !TextUtils.isEmpty(getPingin()) && getPingin().contains(searchString) ||
                (!TextUtils.isEmpty(getPinginHeader()) && getPinginHeader().contains(searchString));
        return userNameMatch || upliveCodeMatch || pinginMatch;
    }

    @Override
    @NonNull
    public String toString() {
        // Uses getUserName, so a null name prints as empty text. The other values print as "null"
        // when unset.
        return super.toString() + " getUid = " + getUid()
                + " ,getUserName = " + getUserName() + ",getPingin=" + getPingin() + ",getPinginHeader = " + getPinginHeader()
                + " ,getUpliveCode = " + getUpliveCode();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the wire layout read back by the Parcel constructor in the same order.
        // friendRequestMessage and str1 to str5 are not written, so they come back null.
        dest.writeValue(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.userName);
        dest.writeInt(this.gender);
        dest.writeInt(this.grade);
        dest.writeInt(this.officialAuth);
        dest.writeInt(this.followType);
        dest.writeInt(this.vipLevel);
        dest.writeString(this.identity);
        dest.writeString(this.vAuth);
        dest.writeString(this.location);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.m1);
        dest.writeString(this.m2);
        dest.writeString(this.m3);
        dest.writeString(this.familyBrand);
        dest.writeString(this.m5);
        dest.writeByte(this.selectedStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.openGiftTab ? (byte) 1 : (byte) 0);
        dest.writeInt(pageFrom);
        dest.writeInt(this.memberShip);
        dest.writeInt(this.gvpMember);
        dest.writeByte(this.onlineFlag ? (byte) 1 : (byte) 0);
        dest.writeLong(this.roomId);
        dest.writeString(this.upliveCode);
        dest.writeByte(this.shutUp ? (byte) 1 : (byte) 0);
        dest.writeInt(this.greetSwitch);
        dest.writeString(this.pingin);
        dest.writeString(this.pinginHeader);
    }

    public UserInfo(Parcel in) {
        // readValue restores either the Long or the null that writeValue stored for uid.
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        this.avatar = in.readString();
        this.userName = in.readString();
        this.gender = in.readInt();
        this.grade = in.readInt();
        this.officialAuth = in.readInt();
        this.followType = in.readInt();
        this.vipLevel = in.readInt();
        this.identity = in.readString();
        this.vAuth = in.readString();
        this.location = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.m1 = in.readString();
        this.m2 = in.readString();
        this.m3 = in.readString();
        this.familyBrand = in.readString();
        this.m5 = in.readString();
        this.selectedStatus = in.readByte() != 0;
        this.openGiftTab = in.readByte() != 0;
        this.pageFrom = in.readInt();
        this.memberShip = in.readInt();
        this.gvpMember = in.readInt();
        this.onlineFlag = in.readByte() != 0;
        this.roomId = in.readLong();
        this.upliveCode = in.readString();
        this.shutUp = in.readByte() != 0;
        this.greetSwitch = in.readInt();
        this.pingin = in.readString();
        this.pinginHeader = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild UserInfo instances from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
