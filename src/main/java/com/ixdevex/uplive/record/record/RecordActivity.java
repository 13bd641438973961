package com.ixdevex.uplive.record.record;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.feed.model.FeedConfig;
import com.ixdevex.uplive.proto.DynamicTopicOuterClass;
import com.ixdevex.uplive.record.clip.VideoClipActivity;

import java.io.File;

import unnamed.CameraRecordRenderer;
import unnamed.RecordCallback;

/**
 * The short-video recording screen (opened with the feed's "config", or from a topic's page with
 * the topic as "KEY_TOPIC"): the camera's preview, drawn by CameraRecordRenderer in a GLSurfaceView,
 * and the record button, which starts a recording into the cache and stops it. A recorded video goes
 * on to the clip screen (VideoClipActivity) with the config and the topic; a recording that made no
 * video is told (record_error_unkown).
 */
public class RecordActivity extends BaseUpActivity implements RecordCallback {
    public GLSurfaceView surfaceView;
    public CameraRecordRenderer renderer;
    public Button recordButton;
    public FeedConfig config;
    public DynamicTopicOuterClass.DynamicTopic topic;
    public boolean recording;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra("config");
        topic = (DynamicTopicOuterClass.DynamicTopic) getIntent().getSerializableExtra("KEY_TOPIC");
        FrameLayout root = new FrameLayout(this);
        surfaceView = new GLSurfaceView(this);
        surfaceView.setEGLContextClientVersion(2);
        renderer = new CameraRecordRenderer(this, surfaceView);
        renderer.setRecordCallback(this);
        surfaceView.setRenderer(renderer);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        root.addView(surfaceView);
        recordButton = new Button(this);
        recordButton.setId(android.R.id.button1);
        recordButton.setText(R.string.record_start);
        recordButton.setOnClickListener(v -> switchRecording());
        root.addView(recordButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        renderer.resume();
    }

    @Override
    protected void onPause() {
        renderer.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        renderer.releaseRenderer();
        super.onDestroy();
    }

    /** The record button: a recording into the cache's "record" folder (its frames beside it), or its end. */
    public void switchRecording() {
        if (recording) {
            renderer.stopRecording();
        } else {
            File dir = new File(getCacheDir(), "record");
            long now = System.currentTimeMillis();
            renderer.startRecording(new File(dir, now + ".mp4"), new File(dir, String.valueOf(now)).getPath());
        }
        recording = !recording;
        recordButton.setText(recording ? R.string.record_stop : R.string.record_start);
    }

    @Override
    public void onSegmentComplete(String path, long duration) {
        runOnUiThread(() -> {
            Intent intent = new Intent(this, VideoClipActivity.class);
            intent.putExtra("config", config);
            intent.putExtra("video_path", path);
            intent.putExtra("KEY_TOPIC", topic);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onError(Throwable error, long duration) {
        runOnUiThread(() -> {
            recording = false;
            recordButton.setText(R.string.record_start);
            Toast.makeText(this, R.string.record_error_unkown, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onTick(long duration) {
    }
}
