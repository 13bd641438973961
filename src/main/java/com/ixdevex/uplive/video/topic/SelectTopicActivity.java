package com.ixdevex.uplive.video.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.proto.DynamicTopicOuterClass;

import unnamed.EventBusHelper;

/**
 * Files the post being written under a topic: the topic's name is written (without "#") and the
 * choice goes out on the event bus to the publish screen.
 */
public class SelectTopicActivity extends BaseUpActivity {
    public EditText topicEdit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topicEdit = new EditText(this);
        topicEdit.setHint(R.string.video_add_topic);
        root.addView(topicEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(R.string.confirm);
        done.setOnClickListener(v -> choose());
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void choose() {
        String name = topicEdit.getText().toString().replace("#", "").trim();
        if (!TextUtils.isEmpty(name)) {
            EventBusHelper.post(DynamicTopicOuterClass.DynamicTopic.newBuilder().setTopicName(name).build());
        }
        finish();
    }
}
