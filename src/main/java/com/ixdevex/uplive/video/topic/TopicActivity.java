package com.ixdevex.uplive.video.topic;

import android.os.Bundle;

import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.proto.DynamicTopicOuterClass;

/**
 * A topic's page, opened with the topic (DynamicTopic) under "topic": its name is the title (the
 * topic's posts, TopicFragment, come with the feed).
 */
public class TopicActivity extends BaseUpActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DynamicTopicOuterClass.DynamicTopic topic = (DynamicTopicOuterClass.DynamicTopic) getIntent().getSerializableExtra("topic");
        setTitle(topic == null ? "" : topic.getTopicName());
    }
}
