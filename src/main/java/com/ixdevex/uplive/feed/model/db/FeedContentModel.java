package com.ixdevex.uplive.feed.model.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed post's content as the feed stores it and hands it between screens (the "content" and
 * "feedPublish" extras): its dynamic type (0 text, 1 pictures, video types per FeedTypeUtils), the
 * text, the resource addresses (pictures, or the video first), the cover, and the resource's
 * description "width*height" of its pictures or video.
 */
public class FeedContentModel implements Parcelable {
    private int dynamicType;
    private String text;
    private String coverUrl;
    private List<String> resourceUrls = new ArrayList<>();
    private String resourceDesp;
    private int from;
    private boolean needClearTop;

    public FeedContentModel() {
    }

    protected FeedContentModel(Parcel in) {
        dynamicType = in.readInt();
        text = in.readString();
        coverUrl = in.readString();
        in.readStringList(resourceUrls);
        resourceDesp = in.readString();
        from = in.readInt();
        needClearTop = in.readByte() != 0;
        byte[] topicBytes = in.createByteArray();
        if (topicBytes != null) {
            try {
                topic = com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic.parseFrom(topicBytes);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                topic = null;
            }
        }
        in.readStringList(topicList);
        userModel = in.readParcelable(FeedUserModel.class.getClassLoader());
        existedCoverDirs = in.createStringArray();
    }

    public static final Creator<FeedContentModel> CREATOR = new Creator<FeedContentModel>() {
        @Override
        public FeedContentModel createFromParcel(Parcel in) {
            return new FeedContentModel(in);
        }

        @Override
        public FeedContentModel[] newArray(int size) {
            return new FeedContentModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dynamicType);
        dest.writeString(text);
        dest.writeString(coverUrl);
        dest.writeStringList(resourceUrls);
        dest.writeString(resourceDesp);
        dest.writeInt(from);
        dest.writeByte((byte) (needClearTop ? 1 : 0));
        dest.writeByteArray(topic == null ? null : topic.toByteArray());
        dest.writeStringList(topicList);
        dest.writeParcelable(userModel, flags);
        dest.writeStringArray(existedCoverDirs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public List<String> getResourceUrls() {
        return resourceUrls;
    }

    public void setResourceUrls(List<String> resourceUrls) {
        this.resourceUrls = resourceUrls == null ? new ArrayList<>() : resourceUrls;
    }

    public String getResourceDesp() {
        return resourceDesp;
    }

    public void setResourceDesp(String resourceDesp) {
        this.resourceDesp = resourceDesp;
    }

    /** Fills size with the width and height of resourceDesp ("720*1280"); 0s when it has none. */
    public void getResourceDespSize(int[] size) {
        size[0] = 0;
        size[1] = 0;
        if (TextUtils.isEmpty(resourceDesp)) return;
        String[] parts = resourceDesp.split("[*xX,]");
        if (parts.length < 2) return;
        try {
            size[0] = Integer.parseInt(parts[0].trim());
            size[1] = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            size[0] = 0;
            size[1] = 0;
        }
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isNeedClearTop() {
        return needClearTop;
    }

    public void setNeedClearTop(boolean needClearTop) {
        this.needClearTop = needClearTop;
    }

    /** The topic the post is filed under, null for none. */
    private com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic topic;
    /** Topic names to start the text with (the first one is put in as "#name#"). */
    private List<String> topicList = new ArrayList<>();
    /** The author (of the video a passed-on post shows). */
    private FeedUserModel userModel;
    /** The directories of a recorded video's frame pictures, to choose the cover from. */
    private String[] existedCoverDirs;

    public com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic getTopic() {
        return topic;
    }

    public void setTopic(com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic topic) {
        this.topic = topic;
    }

    public List<String> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<String> topicList) {
        this.topicList = topicList == null ? new ArrayList<>() : topicList;
    }

    public FeedUserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(FeedUserModel userModel) {
        this.userModel = userModel;
    }

    public String[] getExistedCoverDirs() {
        return existedCoverDirs;
    }

    public void setExistedCoverDirs(String[] existedCoverDirs) {
        this.existedCoverDirs = existedCoverDirs;
    }
}
