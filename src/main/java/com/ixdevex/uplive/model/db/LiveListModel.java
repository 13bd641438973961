package com.ixdevex.uplive.model.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One live room of the app's lists: the room and its anchor, how the list shows it (viewType), and
 * the limits that gate opening it (VIP level, countries, a paid room). It travels to the watch
 * screen as a Parcelable ("roominfo").
 */
public class LiveListModel implements Parcelable {
    private long uid;
    /** The room; null where the model names no room. */
    private Long roomId;
    private String username = "";
    private String avatar = "";
    private String country = "";
    private String countryName;
    private String zCountryName;
    private String liveCoverUrl = "";
    private String avatarCoverUrl = "";
    private String borderPicUrl = "";
    private String vipLimit = "";
    private String countryLimit = "";
    private boolean rechargeLive;
    private boolean hasAgreePay;
    private boolean audioMode;
    private boolean avatarLiveRoom;
    private int onlineTotal;
    private String distance = "";
    private int viewType;
    private int liveType;
    private int position;
    private int pageFromSource;
    private long userRoomHisId;
    private PkInfo pkInfo = new PkInfo();
    private List<String> avatarList = new ArrayList<>();
    /** The room's labels (LiveDetailInfoOuterClass.LiveLabel); not parcelled. */
    private List<Object> labelModels = new ArrayList<>();

    /** The opponent of a PK room: the other host's avatar, name and country. */
    public static class PkInfo {
        private String zavatar = "";
        private String zuserName = "";
        private String country = "";
        private String zcountry = "";

        public String getZavatar() { return zavatar; }
        public void setZavatar(String zavatar) { this.zavatar = zavatar; }
        public String getZuserName() { return zuserName; }
        public void setZuserName(String zuserName) { this.zuserName = zuserName; }
        public String getCountry() { return country; }
        public void setCountry(String country) { this.country = country; }
        public String getZcountry() { return zcountry; }
        public void setZcountry(String zcountry) { this.zcountry = zcountry; }
    }

    public LiveListModel() {
    }

    protected LiveListModel(Parcel in) {
        uid = in.readLong();
        roomId = in.readLong();
        username = in.readString();
        avatar = in.readString();
        country = in.readString();
        liveCoverUrl = in.readString();
        vipLimit = in.readString();
        countryLimit = in.readString();
        rechargeLive = in.readInt() == 1;
        hasAgreePay = in.readInt() == 1;
        audioMode = in.readInt() == 1;
        onlineTotal = in.readInt();
        position = in.readInt();
        pageFromSource = in.readInt();
        userRoomHisId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(roomId == null ? 0 : roomId);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(country);
        dest.writeString(liveCoverUrl);
        dest.writeString(vipLimit);
        dest.writeString(countryLimit);
        dest.writeInt(rechargeLive ? 1 : 0);
        dest.writeInt(hasAgreePay ? 1 : 0);
        dest.writeInt(audioMode ? 1 : 0);
        dest.writeInt(onlineTotal);
        dest.writeInt(position);
        dest.writeInt(pageFromSource);
        dest.writeLong(userRoomHisId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveListModel> CREATOR = new Creator<LiveListModel>() {
        @Override
        public LiveListModel createFromParcel(Parcel in) {
            return new LiveListModel(in);
        }

        @Override
        public LiveListModel[] newArray(int size) {
            return new LiveListModel[size];
        }
    };

    /** A room can be opened when it is a real room (a footer or a rank card has no room). */
    public boolean canJumpRoom() {
        return roomId != null && roomId > 0;
    }

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public Long getRoomId() { return roomId; }

    public void setRoomId(Long roomId) { this.roomId = roomId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getZCountryName() { return zCountryName; }
    public void setZCountryName(String zCountryName) { this.zCountryName = zCountryName; }
    public String getLiveCoverUrl() { return liveCoverUrl; }
    public void setLiveCoverUrl(String liveCoverUrl) { this.liveCoverUrl = liveCoverUrl; }
    public String getAvatarCoverUrl() { return avatarCoverUrl; }
    public void setAvatarCoverUrl(String avatarCoverUrl) { this.avatarCoverUrl = avatarCoverUrl; }
    public String getBorderPicUrl() { return borderPicUrl; }
    public void setBorderPicUrl(String borderPicUrl) { this.borderPicUrl = borderPicUrl; }
    public String getVipLimit() { return vipLimit; }
    public void setVipLimit(String vipLimit) { this.vipLimit = vipLimit; }
    public String getCountryLimit() { return countryLimit; }
    public void setCountryLimit(String countryLimit) { this.countryLimit = countryLimit; }
    public boolean isRechargeLive() { return rechargeLive; }
    public void setRechargeLive(boolean rechargeLive) { this.rechargeLive = rechargeLive; }
    public boolean isHasAgreePay() { return hasAgreePay; }
    public void setHasAgreePay(boolean hasAgreePay) { this.hasAgreePay = hasAgreePay; }
    public boolean isAudioMode() { return audioMode; }
    public void setAudioMode(boolean audioMode) { this.audioMode = audioMode; }
    public boolean isAvatarLiveRoom() { return avatarLiveRoom; }
    public void setAvatarLiveRoom(boolean avatarLiveRoom) { this.avatarLiveRoom = avatarLiveRoom; }
    public int getOnlineTotal() { return onlineTotal; }
    public void setOnlineTotal(int onlineTotal) { this.onlineTotal = onlineTotal; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
    public int getLiveType() { return liveType; }
    public void setLiveType(int liveType) { this.liveType = liveType; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getPageFromSource() { return pageFromSource; }
    public void setPageFromSource(int pageFromSource) { this.pageFromSource = pageFromSource; }
    public long getUserRoomHisId() { return userRoomHisId; }
    public void setUserRoomHisId(long userRoomHisId) { this.userRoomHisId = userRoomHisId; }
    public PkInfo getPkInfo() { return pkInfo; }
    public void setPkInfo(PkInfo pkInfo) { this.pkInfo = pkInfo; }
    public List<String> getAvatarList() { return avatarList; }
    public void setAvatarList(List<String> avatarList) { this.avatarList = avatarList; }
    public List<Object> getLabelModels() { return labelModels; }
    public void setLabelModels(List<Object> labelModels) { this.labelModels = labelModels; }

    /** The room's title and type as the list names them (not parcelled). */
    private String roomTitle = "";
    private int roomType;

    public String getRoomTitle() { return roomTitle; }
    public void setRoomTitle(String roomTitle) { this.roomTitle = roomTitle; }
    public int getRoomType() { return roomType; }
    public void setRoomType(int roomType) { this.roomType = roomType; }
}
