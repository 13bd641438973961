/*
 * Turns a backend ProfileInfo into a serializable profile. from copies the often-used fields into
 * plain fields and also keeps the whole message as bytes. The remaining getters parse those bytes
 * lazily, once, through info() and read straight from the message. So setters change only the
 * copied fields, never what info() returns. Transient fields are rebuilt on demand after the
 * object is restored by Java serialization or Gson.
 */
package com.ixdevex.uplive.model.db;

import com.ixdevex.uplive.proto.ProfileInfoOuterClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile as the screens show it, made from the backend's ProfileInfo.
 */
public class ProfileModel implements Serializable {
    /** Follow types, as the viewer sees the user. */
    public static final int FOLLOW_NONE = 0;
    public static final int FOLLOW_FOLLOWING = 1;
    public static final int FOLLOW_FOLLOWED_BY = 2;
    public static final int FOLLOW_BOTH = 3;
    public static final int FOLLOW_BLOCKED = 4;

    public long uid;
    private String username = "";
    private String avatar = "";
    private String signature = "";
    private int gender;
    private int grade;
    private long followTotal;
    private long fansTotal;
    private int followType;
    private String setting = "";
    private long uNo;
    /**
     * Transient, so Java deserialization leaves it null and Gson skips it, keeping the field
     * initializer's empty list; getOfficialAuthInfos rebuilds it from infoBytes in both cases.
     */
    private transient List<ProfileInfoOuterClass.OfficialAuthInfo> officialAuthInfos = new ArrayList<>();

    public static ProfileModel from(ProfileInfoOuterClass.ProfileInfo info) {
        ProfileModel model = new ProfileModel();
        model.uid = info.getUid();
        model.username = info.getUsername();
        model.avatar = info.getAvatar();
        model.signature = info.getSignature();
        model.gender = info.getGender();
        model.grade = info.getGrade();
        model.followTotal = info.getFollowTotal();
        model.fansTotal = info.getFansTotal();
        model.followType = info.getFollowType();
        model.setting = info.getSetting();
        model.uNo = info.getUNo();
        // Copied into an ArrayList that the model owns, separate from the message's own list.
        model.officialAuthInfos = new ArrayList<>(info.getOfficialAuthInfosList());
        model.admin = info.getAdmin();
        model.labelList = new ArrayList<>(info.getLabelsList());
        // Serializes the entire message so every info()-backed getter later answers from the same
        // data that from was given, even after the model is stored and read back.
        model.infoBytes = info.toByteArray();
        return model;
    }

    /**
     * Autoboxes the primitive uid into a Long; getUidLong returns the same value without boxing.
     */
    public Long getUid() {
        return uid;
    }

    public long getUidLong() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGender() {
        return gender;
    }

    public int getGrade() {
        return grade;
    }

    public long getFollowTotal() {
        return followTotal;
    }

    public long getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(long fansTotal) {
        this.fansTotal = fansTotal;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    /** Following covers types 1 (following) and 3 (both ways). */
    public boolean isFollowing() {
        // Types 0, 2 (followed by the user only) and 4 give false; for example followType 3 gives
        // true.
        return followType == FOLLOW_FOLLOWING || followType == FOLLOW_BOTH;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public long getUNo() {
        return uNo;
    }

    public void setUNo(long uNo) {
        this.uNo = uNo;
    }

    public List<ProfileInfoOuterClass.OfficialAuthInfo> getOfficialAuthInfos() {
        // Rebuilds when the list is null (after Java deserialization) or when it is empty while
        // the message has entries (after a Gson restore, where the initializer's empty list
        // survives); an empty list with a message count of 0 is kept as is.
        if (officialAuthInfos == null
                || (officialAuthInfos.isEmpty() && info().getOfficialAuthInfosCount() > 0)) {
            officialAuthInfos = new ArrayList<>(info().getOfficialAuthInfosList());
        }
        return officialAuthInfos;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /** The user's settings (the JSON of setting), or null when there are none. */
    public com.ixdevex.uplive.model.json.ProfileSettingsModel getProfileSettingsModel() {
        if (setting == null || setting.isEmpty()) {
            return null;
        }
        // Parses anew on each call, so changes to the returned object are not written back to
        // setting; malformed JSON yields null instead of throwing.
        try {
            return new com.google.gson.Gson().fromJson(setting, com.ixdevex.uplive.model.json.ProfileSettingsModel.class);
        } catch (com.google.gson.JsonSyntaxException e) {
            return null;
        }
    }

    /** 1 when the user is one of the app's admins. */
    private int admin;
    /** The user's labels (LiveConfig.ADMIN_LABEL among them for an admin). */
    private List<String> labelList = new ArrayList<>();

    public int getAdmin() {
        return admin;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    /** Whether a mute in the rooms may be appealed. */
    private boolean allowShutUpAppeal;

    public boolean isAllowShutUpAppeal() { return allowShutUpAppeal; }
    public void setAllowShutUpAppeal(boolean allowShutUpAppeal) { this.allowShutUpAppeal = allowShutUpAppeal; }

    /**
     * The ProfileInfo this model was made from, for what the room's user card shows besides: kept
     * as its bytes, which the stored JSON copy of the model keeps too, and read once when asked.
     */
    private byte[] infoBytes;
    private transient ProfileInfoOuterClass.ProfileInfo info;

    /**
     * Parses infoBytes at most once per instance and caches the message in the transient info
     * field. Null bytes, or bytes that fail to parse, fall back to the default instance, whose
     * getters return 0, empty strings and empty lists.
     */
    private ProfileInfoOuterClass.ProfileInfo info() {
        if (info == null) {
            try {
                info = infoBytes == null ? ProfileInfoOuterClass.ProfileInfo.getDefaultInstance()
                        : ProfileInfoOuterClass.ProfileInfo.parseFrom(infoBytes);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                info = ProfileInfoOuterClass.ProfileInfo.getDefaultInstance();
            }
        }
        return info;
    }

    /** The user's family; null when in none. */
    public com.ixdevex.uplive.proto.ProfileUserCoreInfoOuterClass.UserFamilyInfo getFamilyInfo() {
        // The hasFamilyInfo check is needed because getFamilyInfo on an unset message field
        // returns a default instance rather than null.
        return info().hasFamilyInfo() ? info().getFamilyInfo() : null;
    }

    /** The user number as shown and copied ("" for none). */
    public String getUpliveCode() {
        // For example, uNo 10086 gives "10086", while 0 or a negative number gives the empty
        // string.
        return uNo > 0 ? String.valueOf(uNo) : "";
    }

    public int getMemberShip() {
        // Like every getter below that calls info(), the first call pays for parsing infoBytes;
        // later calls read the cached message.
        return info().getMemberShip();
    }

    public String getFixedAvatarFrameInfo() {
        return info().getFixedAvatarFrameInfo();
    }

    public int getUserType() {
        return info().getUserType();
    }

    public String getAnchorDesc() {
        return info().getAnchorDesc();
    }

    public int getOfficialAuth() {
        return info().getOfficialAuth();
    }

    public int getOfficialAuthShow() {
        return info().getOfficialAuthShow();
    }

    public String getOfficialAuthContent() {
        return info().getOfficialAuthContent();
    }

    public boolean isAgencyRecharge() {
        return info().getAgencyRecharge();
    }

    /** The user's stats (the diamonds given). */
    public ProfileInfoOuterClass.ProfileInfo getModel() {
        // Returns the cached message itself, so callers can read fields that the model does not
        // copy.
        return info();
    }

    public long getFanTotal() {
        // Same value as getFansTotal.
        return fansTotal;
    }

    public int getPkLevel() {
        return info().getPkLevel();
    }

    public String getProfileBoxUrl() {
        return info().getProfileBoxUrl();
    }

    public String getIpCountryCode() {
        return info().getIpCountryCode();
    }

    public String getIpAreaCode() {
        return info().getIpAreaCode();
    }

    public String getLocation() {
        return info().getLocation();
    }

    public String getCountryCode() {
        return info().getCountryCode();
    }

    /** The fan group as JSON (name, fansNumber, groupStatus, fansLevel). */
    public String getFansGroupInfo() {
        return info().getFansGroupInfo();
    }

    public int getQualityAuth() {
        return info().getQualityAuth();
    }

    /** The room permissions the viewer has on this user. */
    public List<ProfileInfoOuterClass.PermissionInfo> getPermissionInfos() {
        // Empty when the stored bytes are missing or unreadable, because the default instance has
        // no entries.
        return info().getPermissionInfosList();
    }
}
