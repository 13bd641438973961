package com.ixdevex.uplive.video.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.DynamicTopicInfo;
import com.ixdevex.uplive.proto.DynamicTopicOuterClass;
import com.ixdevex.uplive.proto.ResultResponse;

import unnamed.EventBusHelper;

/**
 * Files the post being written under a topic: the topic's name is written (without "#"), the
 * backend gives the topic of that name (with its id) and the choice goes out on the event bus to
 * the publish screen.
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

    /** The topic of the name written is asked of the backend; one it doesn't know is told and not chosen. */
    public void choose() {
        String name = topicEdit.getText().toString().replace("#", "").trim();
        if (TextUtils.isEmpty(name)) {
            finish();
            return;
        }
        NetworkSender.sendRequest(this, DynamicTopicInfo.Request.newBuilder().setTopicName(name).build(),
                APIConfigs.getTopicInfoUrl(), object -> {
                    try {
                        ResultResponse.Result result = (ResultResponse.Result) object;
                        return result.getCode() == ResultResponse.Code.SC_SUCCESS
                                ? result.getData().unpack(DynamicTopicInfo.Response.class).getTopic() : null;
                    } catch (Exception e) {
                        return null;
                    }
                }, (DynamicTopicOuterClass.DynamicTopic topic) -> {
                    if (topic == null) {
                        Toast.makeText(this, R.string.topic_not_found, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    EventBusHelper.post(topic);
                    finish();
                }, error -> Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show());
    }
}
