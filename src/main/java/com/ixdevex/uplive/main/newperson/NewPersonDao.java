/*
 * Declares two asynchronous feed requests, a plain list and a rookie list. Each sends a protobuf
 * request and reports a NovelFeedResult to the listener on success, or reports to the error
 * callback on failure; neither method returns a value.
 */
package com.ixdevex.uplive.main.newperson;

import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.feed.FeedPlainList;
import com.ixdevex.uplive.proto.feed.FeedRookieList;

import org.jetbrains.annotations.NotNull;

import unnamed.NovelFeedResult;

public interface NewPersonDao {
    void getFeedPlainList(@NotNull FeedPlainList.Request request,
                      @NotNull ApiCallbacks.ResponseListener<NovelFeedResult> listener,
                      @NotNull ApiCallbacks.ErrorCallback callback);

    void getFeedRookieList(@NotNull FeedRookieList.Request request,
                      @NotNull ApiCallbacks.ResponseListener<NovelFeedResult> listener,
                      @NotNull ApiCallbacks.ErrorCallback callback);
}
