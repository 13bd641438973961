package com.ixdevex.uplive.record.clip;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.feed.model.FeedConfig;
import com.ixdevex.uplive.feed.model.db.FeedContentModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;

/**
 * The video chosen or recorded for a post ("video_path", with the feed's "config" and the topic,
 * "KEY_TOPIC", of a recording started from a topic's page): its file, and the button
 * that takes it on to the publish screen as a video post (its first frame becomes the cover there).
 */
public class VideoClipActivity extends BaseUpActivity {
    public String videoPath;
    public FeedConfig config;
    public com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic topic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra("video_path");
        config = getIntent().getParcelableExtra("config");
        topic = (com.ixdevex.uplive.proto.DynamicTopicOuterClass.DynamicTopic) getIntent().getSerializableExtra("KEY_TOPIC");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView path = new TextView(this);
        path.setText(videoPath);
        root.addView(path);
        Button next = new Button(this);
        next.setId(android.R.id.button1);
        next.setText(R.string.confirm);
        next.setOnClickListener(v -> next());
        root.addView(next, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void next() {
        FeedContentModel model = new FeedContentModel();
        model.setDynamicType(2);
        List<String> urls = new ArrayList<>();
        urls.add(videoPath);
        model.setResourceUrls(urls);
        model.setCoverUrl("");
        model.setTopic(topic);
        if (config != null) {
            model.setFrom(config.getFrom());
        }
        ActivityLauncher.openFeedPublish(this, model);
        finish();
    }
}
