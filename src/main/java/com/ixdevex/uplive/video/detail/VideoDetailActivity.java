package com.ixdevex.uplive.video.detail;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;

/**
 * The video posts full screen, one page each (VideoDetailDC): the list's videos handed over in
 * FeedVideoCache from the "position" extra on, or the one post of the "feedinfo" extra. A drag to
 * the right closes it, to the left opens the author's profile, a double tap likes the video.
 */
public class VideoDetailActivity extends BaseUpActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_media_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new VideoDetailFragment()).commit();
        }
    }

    /** Whether the pages are drawn under the status bar (and padded by its height): they are not. */
    public boolean useStatusBar() {
        return false;
    }
}
