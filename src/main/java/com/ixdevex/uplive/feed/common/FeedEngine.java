package com.ixdevex.uplive.feed.common;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.DynamicLike;
import com.ixdevex.uplive.proto.DynamicList;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger3;

/**
 * The feed's calls to the backend: pages of posts and likes. A listener gets null when the backend
 * refused the call.
 */
public class FeedEngine {
    private final Context context;

    public FeedEngine(Context context) {
        this.context = context;
    }

    /** A page of posts after lastRid (see DynamicList.Request), as the lists' models. */
    public void getList(DynamicList.Request request, ApiCallbacks.ResponseListener<List<FeedInfoModel>> listener,
                        ApiCallbacks.ErrorListener errorListener) {
        NetworkSender.sendRequest(context, request, APIConfigs.getDynamicListUrl(), object -> {
            DynamicList.Response response = unpack((ResultResponse.Result) object, DynamicList.Response.class);
            if (response == null) {
                return null;
            }
            List<FeedInfoModel> models = new ArrayList<>();
            for (DynamicList.DynamicInfo info : response.getListList()) {
                models.add(FeedInfoModel.from(info));
            }
            return models;
        }, listener, errorListener);
    }

    /** Likes or unlikes the post; the listener gets its state afterwards. */
    public void like(long rid, boolean like, ApiCallbacks.ResponseListener<DynamicLike.Response> listener,
                     ApiCallbacks.ErrorListener errorListener) {
        DynamicLike.Request request = DynamicLike.Request.newBuilder().setRid(rid).setLike(like).build();
        NetworkSender.sendRequest(context, request, APIConfigs.getDynamicLikeUrl(),
                object -> unpack((ResultResponse.Result) object, DynamicLike.Response.class), listener, errorListener);
    }

    private static <T extends com.google.protobuf.Message> T unpack(ResultResponse.Result result, Class<T> type) {
        if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
            return null;
        }
        try {
            return result.getData().unpack(type);
        } catch (InvalidProtocolBufferException e) {
            Logger3.logException(e);
            return null;
        }
    }

    /** A page of posts after lastRid with the list's total (null when the backend refused). */
    public void getListResponse(DynamicList.Request request, ApiCallbacks.ResponseListener<DynamicList.Response> listener,
                                ApiCallbacks.ErrorListener errorListener) {
        NetworkSender.sendRequest(context, request, APIConfigs.getDynamicListUrl(),
                object -> unpack((ResultResponse.Result) object, DynamicList.Response.class), listener, errorListener);
    }
}
