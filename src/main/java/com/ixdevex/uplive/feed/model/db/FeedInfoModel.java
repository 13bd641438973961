/*
 * Holds one feed post, built from a backend list entry by from() or field by field, and passed
 * between components as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. shareModel is never parcelled, so a copy rebuilt from a parcel gets a
 * fresh FeedShareModel.
 */
package com.ixdevex.uplive.feed.model.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdevex.uplive.proto.DynamicList;

/**
 * A feed post as the lists and the detail screen hold it: its record id (rid, null for a post not
 * yet on the backend) and dynamic id, the author, the content, the like state, and where it was
 * opened from (from: 3 a banner or card that names only the id). It travels between screens as the
 * "feedinfo" extra.
 */
public class FeedInfoModel implements Parcelable {
    /**
     * Boxed so it can be null; in a parcel it is written behind a presence byte.
     */
    private Long rid;
    private long dynamicId;
    private long uid;
    private int from;
    private int dynamicType;
    /**
     * Public as well as behind getContent and setContent, so it can be changed without the setter.
     */
    public FeedContentModel content;
    private FeedUserModel userInfo;
    private int followStatus;
    private boolean liked;
    private int likeNum;
    private long createTime;

    public FeedInfoModel() {
    }

    protected FeedInfoModel(Parcel in) {
        // A byte of 0 means no rid followed; this must mirror the branch in writeToParcel.
        rid = in.readByte() == 0 ? null : in.readLong();
        dynamicId = in.readLong();
        uid = in.readLong();
        from = in.readInt();
        dynamicType = in.readInt();
        // Both nested objects may be null; writeParcelable and readParcelable handle that
        // themselves.
        content = in.readParcelable(FeedContentModel.class.getClassLoader());
        userInfo = in.readParcelable(FeedUserModel.class.getClassLoader());
        followStatus = in.readInt();
        liked = in.readByte() != 0;
        likeNum = in.readInt();
        createTime = in.readLong();
        shareNum = in.readInt();
        commentNum = in.readInt();
        // Any new field must be written and read at the same position in both methods, or every
        // later field is read from the wrong bytes.
        m1 = in.readString();
    }

    /** The post as the backend's list sends it. */
    public static FeedInfoModel from(DynamicList.DynamicInfo info) {
        FeedInfoModel model = new FeedInfoModel();
        // Both ids are set from the list entry's rid.
        model.rid = info.getRid();
        model.dynamicId = info.getRid();
        model.uid = info.getUid();
        model.dynamicType = info.getDynamicType();
        FeedContentModel content = new FeedContentModel();
        content.setDynamicType(info.getDynamicType());
        content.setText(info.getText());
        // The protobuf list is copied into a new ArrayList so that the content holds a list it can
        // change.
        content.setResourceUrls(new java.util.ArrayList<>(info.getResourceUrlsList()));
        content.setCoverUrl(info.getCoverUrl());
        content.setResourceDesp(info.getResourceDesp());
        model.content = content;
        FeedUserModel user = new FeedUserModel();
        user.setUid(info.getUid());
        user.setNickname(info.getNickname());
        user.setAvatar(info.getAvatar());
        // from, followStatus, commentNum and m1 stay at their defaults (0, 0, 0 and "") for posts
        // built from a list entry.
        model.userInfo = user;
        model.liked = info.getLiked();
        model.likeNum = info.getLikeNum();
        model.shareNum = info.getShareNum();
        model.createTime = info.getCreateTime();
        return model;
    }

    public static final Creator<FeedInfoModel> CREATOR = new Creator<FeedInfoModel>() {
        @Override
        public FeedInfoModel createFromParcel(Parcel in) {
            return new FeedInfoModel(in);
        }

        @Override
        public FeedInfoModel[] newArray(int size) {
            return new FeedInfoModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 0 marks a missing rid; otherwise 1 is written followed by the value.
        if (rid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(rid);
        }
        dest.writeLong(dynamicId);
        dest.writeLong(uid);
        dest.writeInt(from);
        dest.writeInt(dynamicType);
        dest.writeParcelable(content, flags);
        dest.writeParcelable(userInfo, flags);
        dest.writeInt(followStatus);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeInt(likeNum);
        dest.writeLong(createTime);
        dest.writeInt(shareNum);
        dest.writeInt(commentNum);
        dest.writeString(m1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getRid() { return rid; }
    public void setRid(Long rid) { this.rid = rid; }
    public long getDynamicId() { return dynamicId; }
    public void setDynamicId(long dynamicId) { this.dynamicId = dynamicId; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public int getFrom() { return from; }
    public void setFrom(int from) { this.from = from; }
    public int getDynamicType() { return dynamicType; }
    public void setDynamicType(int dynamicType) { this.dynamicType = dynamicType; }
    public FeedContentModel getContent() { return content; }
    public void setContent(FeedContentModel content) { this.content = content; }
    public FeedUserModel getUserInfo() { return userInfo; }
    public void setUserInfo(FeedUserModel userInfo) { this.userInfo = userInfo; }
    public int getFollowStatus() { return followStatus; }
    public void setFollowStatus(int followStatus) { this.followStatus = followStatus; }
    public boolean isLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
    public int getLikeNum() { return likeNum; }
    public void setLikeNum(int likeNum) { this.likeNum = likeNum; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }

    private int shareNum;
    private int commentNum;
    /** The list's ab tag of the post, sent back with its share and delete (empty when the list gave none). */
    private String m1 = "";
    /** The share texts and links the backend attached to the post (empty when none). */
    private final FeedShareModel shareModel = new FeedShareModel();

    public int getShareNum() { return shareNum; }
    public void setShareNum(int shareNum) { this.shareNum = shareNum; }
    public int getCommentNum() { return commentNum; }
    public void setCommentNum(int commentNum) { this.commentNum = commentNum; }
    public String getM1() { return m1; }
    public FeedShareModel getShareModel() { return shareModel; }

    /** The picture a share shows: the post's cover, else its first resource. */
    public String getShareImageUrl(com.ixdevex.ppthird.PP_SHARE_CHANNEL channel) {
        // A post without content yields "". Otherwise a non-empty cover wins, then the first
        // resource, and with no resources "" as well. For example, an empty cover with resources
        // a.jpg and b.jpg gives a.jpg. The channel does not change the result.
        if (content == null) {
            return "";
        }
        if (!android.text.TextUtils.isEmpty(content.getCoverUrl())) {
            return content.getCoverUrl();
        }
        return content.getResourceUrls() == null || content.getResourceUrls().isEmpty() ? "" : content.getResourceUrls().get(0);
    }
}
