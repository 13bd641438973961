package com.ixdevex.uplive.live.conference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** One guest's window in a conference (linked mic): holds the guest's video view, known by the guest's uid. */
public class ConferenceWindow extends FrameLayout {
    private long uid;
    private View videoView;

    public ConferenceWindow(Context context) {
        super(context);
    }

    public ConferenceWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getUid() { return uid; }

    public void setUid(long uid) { this.uid = uid; }

    public void setVideoView(View view) {
        if (videoView != null) removeView(videoView);
        videoView = view;
        if (view != null) addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The guest's camera was released: the video view goes. */
    public void onCameraReleased() {
        setVideoView(null);
    }
}
