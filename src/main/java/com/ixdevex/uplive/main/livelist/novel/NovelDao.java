/*
 * Declares three asynchronous novel-feed requests. Each method takes a protobuf request, a success
 * listener and an error callback, and returns nothing, so results arrive only through those
 * callbacks.
 */
package com.ixdevex.uplive.main.livelist.novel;

import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.feed.FeedNovelNoticeIndex;
import com.ixdevex.uplive.proto.feed.FeedNovelNoticeList;
import com.ixdevex.uplive.proto.feed.FeedNovelRecommendList;

import org.jetbrains.annotations.NotNull;

import unnamed.NovelFeedResult;

public interface NovelDao {

    void getNovelPreview(@NotNull FeedNovelNoticeIndex.Request request,
                         @NotNull ApiCallbacks.ResponseListener<NovelFeedResult> listener,
                         @NotNull ApiCallbacks.ErrorCallback callback);

    void getNovelList(@NotNull FeedNovelRecommendList.Request request,
                      @NotNull ApiCallbacks.ResponseListener<NovelFeedResult> listener,
                      @NotNull ApiCallbacks.ErrorCallback callback);

    /**
     * Unlike the preview and list calls, success here delivers a LiveListModel rather than a
     * NovelFeedResult.
     */
    void getNovelMoreList(@NotNull FeedNovelNoticeList.Request request,
                          @NotNull ApiCallbacks.ResponseListener<LiveListModel> listener,
                          @NotNull ApiCallbacks.ErrorCallback callback);

}
