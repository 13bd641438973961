package com.ixdevex.uplive.video.videolist;

import java.io.Serializable;

/** Which videos a VideoListFragment lists. */
public class VideoListConfig implements Serializable {
    public enum VideoType {
        /** The recommended videos: the most liked first. */
        RECOMMEND(1),
        /** The new videos: the newest first. */
        NEW(2),
        /** A topic's videos, the most liked first. */
        TOPIC_HOT(1),
        /** A topic's videos, the newest first. */
        TOPIC_NEW(2);

        /** The list's type in the backend's DynamicList request. */
        public final int listType;

        VideoType(int listType) {
            this.listType = listType;
        }
    }

    private VideoType videoType = VideoType.RECOMMEND;

    public VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    /** The topic whose videos (TOPIC_HOT, TOPIC_NEW). */
    private com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic topic;

    public com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic getTopic() {
        return topic;
    }

    public void setTopic(com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic topic) {
        this.topic = topic;
    }
}
