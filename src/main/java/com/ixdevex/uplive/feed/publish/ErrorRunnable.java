package com.ixdevex.uplive.feed.publish;

import com.ixdevex.uplive.R;

/**
 * On the publish screen's UI thread after the video's frames could not be made: the loading ends
 * and the user is told.
 */
public class ErrorRunnable implements Runnable {
    private final FeedPublishLoaderCallback callback;

    public ErrorRunnable(FeedPublishLoaderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.manager.dismissLoading();
        callback.view.manager.showToastShort(R.string.permission_error);
    }
}
