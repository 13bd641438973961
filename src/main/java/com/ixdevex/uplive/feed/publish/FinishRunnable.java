package com.ixdevex.uplive.feed.publish;

import android.content.Intent;

import com.ixdevex.uplive.record.coverselect.RecordCoverSelectActivity;

import unnamed.FileCacheUtils;

/**
 * On the publish screen's UI thread once the video's frames are made: the loading ends and the
 * cover screen opens on them.
 */
public class FinishRunnable implements Runnable {
    private final FeedPublishLoaderCallback callback;

    public FinishRunnable(FeedPublishLoaderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FeedPublishView view = callback.view;
        view.manager.dismissLoading();
        Intent intent = new Intent(view.manager.getContext(), RecordCoverSelectActivity.class);
        intent.putExtra("cover_path", new String[]{FileCacheUtils.framesDir(view.extraPath)});
        view.manager.getContext().startActivity(intent);
    }
}
