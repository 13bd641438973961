/*
 * Receives the result of trimming the cache directory and relays both error and finish to the
 * publish view's UI thread through small runnables.
 */
package com.ixdevex.uplive.feed.publish;

import unnamed.FileCacheUtils;

public class FeedPublishLoaderCallback implements FileCacheUtils.Callback {

  public final FeedPublishView view;

  public FeedPublishLoaderCallback(FeedPublishView view) {
    this.view = view;
  }

  @Override
  public void onError(Throwable throwable) {
    view.postToUiThread(new ErrorRunnable(this));
  }

  @Override
  public void finish() {
    view.postToUiThread(new FinishRunnable(this));
  }
}
