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
    /** Whether the viewer agreed to pay for this paid room (set by the list's pay dialog). */
    public boolean hasAgreePay;
    /** Whether the room opens in audio-only mode. */
    public boolean audioMode;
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

    // Not parcelled: the discover and multi-live cards' texts.
    private String roomTitle = "";
    private String labels = "";
    /** Null until a card works the labels out (see LiveListSocialNewHolder, LiveRoomSignUtils). */
    private List<Integer> liveLabelList;
    private String bigAvatar = "";
    private int gender;
    private int multiNum;
    private int roomType;

    /** The room's title; the cards fall back to the anchor's name when it is empty. */
    public String getRoomTitle() { return roomTitle; }
    public void setRoomTitle(String roomTitle) { this.roomTitle = roomTitle; }
    /** The room's label ids as one comma-framed string (",9," is a live house). */
    public String getLabels() { return labels; }
    public void setLabels(String labels) { this.labels = labels == null ? "" : labels; }
    /** The label images (drawable ids) a card shows, first one first. */
    public List<Integer> getLiveLabelList() { return liveLabelList; }
    public void setLiveLabelList(List<Integer> liveLabelList) { this.liveLabelList = liveLabelList; }
    /** The anchor's large avatar, shown as is by the game cards. */
    public String getBigAvatar() { return bigAvatar; }
    public void setBigAvatar(String bigAvatar) { this.bigAvatar = bigAvatar; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    /** How many are on the mics of a multi-live room. */
    public int getMultiNum() { return multiNum; }
    public void setMultiNum(int multiNum) { this.multiNum = multiNum; }
    /** The room's type (10 and 11: PK). */
    public int getRoomType() { return roomType; }
    public void setRoomType(int roomType) { this.roomType = roomType; }

    /** The viewer count as a card shows it ("12.3K" from 12,345). */
    public String getOnlineTotalStr() {
        return com.ixdevex.uplive.utils.RtlUtils.formatNumber(onlineTotal);
    }

    /** The room's extras as the backend sends them in JSON (chat and room info: roomExtGameType, roomTitle). */
    private String chatAndLiveRoomJsonInfo = "";
    private int roomExtGameType;

    public String getChatAndLiveRoomJsonInfo() { return chatAndLiveRoomJsonInfo; }
    public void setChatAndLiveRoomJsonInfo(String json) { this.chatAndLiveRoomJsonInfo = json == null ? "" : json; }
    /** The game on the room's side (1: turntable, 2: the other turntable game; 0: none). */
    public int getRoomExtGameType() { return roomExtGameType; }
    public void setRoomExtGameType(int roomExtGameType) { this.roomExtGameType = roomExtGameType; }
    /** The anchor's country code. */
    public String getCountryCode() { return getCountry(); }

    /** Reads the room's JSON extras into the model; bad JSON leaves it as it was. */
    public void parseChatAndLiveRoomJsonInfo() {
        if (chatAndLiveRoomJsonInfo == null || chatAndLiveRoomJsonInfo.isEmpty()) {
            return;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(chatAndLiveRoomJsonInfo);
            roomExtGameType = json.optInt("roomExtGameType", roomExtGameType);
            if (json.has("roomTitle")) {
                roomTitle = json.optString("roomTitle");
            }
        } catch (org.json.JSONException e) {
            unnamed.Logger3.logException(e);
        }
    }

    /** The key of the saved flag under which the jump hint of this room stays off once confirmed. */
    public String key;
    /** Whether jumping to this room asks first (the marquee's setting). */
    public boolean shouldShowHint;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public void setShouldShowHint(boolean shouldShowHint) { this.shouldShowHint = shouldShowHint; }

    /** Asks first while the model says so and no confirmation was saved under its key. */
    public boolean isShouldShowHint() {
        return shouldShowHint && (key == null || key.isEmpty()
                || unnamed.CurrentUserManager.getSharedPreferences("live").getBoolean(key, true));
    }

    public long getRoomIdlongValue() {
        return roomId == null ? 0L : roomId;
    }

    // Not parcelled: the social cards' extras.
    /** Where the anchor is, as the backend names it (empty: only the country is known). */
    private String location = "";
    /** The anchor's official verification (0: none). */
    private int officialAuth;
    /** The last of a run of hot cards: its divider shows below it. */
    private boolean socialHotEnd;
    /** Whether the card shows the end dividers. */
    private boolean showDivider;

    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location == null ? "" : location; }
    public int getOfficialAuth() { return officialAuth; }
    public void setOfficialAuth(int officialAuth) { this.officialAuth = officialAuth; }
    public boolean isSocialHotEnd() { return socialHotEnd; }
    public void setSocialHotEnd(boolean socialHotEnd) { this.socialHotEnd = socialHotEnd; }
    public boolean isShowDivider() { return showDivider; }
    public void setShowDivider(boolean showDivider) { this.showDivider = showDivider; }

    /** The multi-guest kind of the room (1: a multi-guest room). */
    private int multipleType;

    public int getMultipleType() { return multipleType; }
    public void setMultipleType(int multipleType) { this.multipleType = multipleType; }

    /** The room is in a PK (kept while the room is open, not parcelled). */
    private boolean pking;
    /** The room was in a PK when the viewer jumped into it. */
    private boolean pkWhenJump;
    /** The multi-guest room's background, changed by the host while the room is open. */
    private String multiLiveRoomBgUrl;

    public boolean isPking() { return pking; }
    public void setPking(boolean pking) { this.pking = pking; }
    public boolean isPkWhenJump() { return pkWhenJump; }
    public void setPkWhenJump(boolean pkWhenJump) { this.pkWhenJump = pkWhenJump; }
    public String getMultiLiveRoomBgUrl() { return multiLiveRoomBgUrl; }
    public void setMultiLiveRoomBgUrl(String multiLiveRoomBgUrl) { this.multiLiveRoomBgUrl = multiLiveRoomBgUrl; }

    // Not parcelled: the room's stream and the host's grade as the room reads them.
    /** The room's stream as JSON: "0" the CDN address, with "liveType" and "fastLiveUrl". */
    private String liveMsg;
    /** The host streams in landscape. */
    private boolean landscape;
    /** The host's grade. */
    private int grade;

    public String getLiveMsg() { return liveMsg; }
    public void setLiveMsg(String liveMsg) { this.liveMsg = liveMsg; }
    public boolean isLandscape() { return landscape; }
    public void setLandscape(boolean landscape) { this.landscape = landscape; }
    public int getGrade() { return grade; }
    public void setGrade(int grade) { this.grade = grade; }

    /** Takes what entering the room answered: its PK, its multi-guest kind (1 multi-guest) and background. */
    public void updateByIntoResponse(boolean pking, int multipleType, String multiLiveRoomBgUrl) {
        this.pking = pking;
        this.multipleType = multipleType;
        this.multiLiveRoomBgUrl = multiLiveRoomBgUrl;
    }

    /** The avatar of the room's guardian star (shown on the discover card), empty for none. */
    private String guardStarAvatar = "";
    /** A list item that is an advertisement (viewType 34): the ad it shows. */
    private com.ixdevex.uplive.proto.AdvertisementInfoOuterClass.AdvertisementInfo advertisementInfo;
    /** A list item that is a card of a label's rooms: the label with its rooms. */
    private com.ixdevex.uplive.live.model.LanguageLabelModel languageLabelModel;

    public String getGuardStarAvatar() { return guardStarAvatar; }
    public void setGuardStarAvatar(String guardStarAvatar) { this.guardStarAvatar = guardStarAvatar == null ? "" : guardStarAvatar; }
    public com.ixdevex.uplive.proto.AdvertisementInfoOuterClass.AdvertisementInfo getAdvertisementInfo() { return advertisementInfo; }
    public void setAdvertisementInfo(com.ixdevex.uplive.proto.AdvertisementInfoOuterClass.AdvertisementInfo advertisementInfo) { this.advertisementInfo = advertisementInfo; }
    public com.ixdevex.uplive.live.model.LanguageLabelModel getLanguageLabelModel() { return languageLabelModel; }
    public void setLanguageLabelModel(com.ixdevex.uplive.live.model.LanguageLabelModel languageLabelModel) { this.languageLabelModel = languageLabelModel; }
}
