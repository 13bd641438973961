/*
 * Fetches the two new-people feeds by passing each request to LiveListEngine.load with its
 * endpoint URL and protobuf response class. The result or error goes straight to the caller's
 * listener or callback, and the Context given to the constructor serves both calls.
 */
package com.ixdevex.uplive.main.newperson;

import android.content.Context;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.main.livelist.LiveListEngine;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.feed.FeedPlainList;
import com.ixdevex.uplive.proto.feed.FeedRookieList;

import org.jetbrains.annotations.NotNull;

import unnamed.NovelFeedResult;

/** The new-people lists from the backend: the new anchors' rooms and the plain (potential) list. */
public class NewPersonDaoImpl implements NewPersonDao {
    private final Context context;

    public NewPersonDaoImpl(Context context) {
        this.context = context;
    }

    /**
     * The plain feed, which NewPersonManager asks for when rankListType is 10001.
     */
    @Override
    public void getFeedPlainList(@NotNull FeedPlainList.Request request, @NotNull ApiCallbacks.ResponseListener<NovelFeedResult> listener,
                                 @NotNull ApiCallbacks.ErrorCallback callback) {
        LiveListEngine.load(context, request, APIConfigs.getFeedPlainListUrl(), FeedPlainList.Response.class, listener, callback);
    }

    /**
     * The rookie feed, which NewPersonManager asks for with any other rankListType.
     */
    @Override
    public void getFeedRookieList(@NotNull FeedRookieList.Request request, @NotNull ApiCallbacks.ResponseListener<NovelFeedResult> listener,
                                  @NotNull ApiCallbacks.ErrorCallback callback) {
        LiveListEngine.load(context, request, APIConfigs.getFeedRookieListUrl(), FeedRookieList.Response.class, listener, callback);
    }
}
