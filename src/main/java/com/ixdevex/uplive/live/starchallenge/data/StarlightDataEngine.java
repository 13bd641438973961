/*
 * Sends the starlight challenge requests to the backend. The three public methods differ only in
 * the URL and the expected answer type. Each goes through send, which builds a Request that
 * carries only the host's uid and hands NetworkSender a parser for the reply. The parser's result,
 * a message or null, is what the listener is expected to receive; the error listener is passed on
 * unchanged.
 */
package com.ixdevex.uplive.live.starchallenge.data;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.activity.StarlightChallenge;

import unnamed.Logger3;

/**
 * The starlight challenge's calls: a host's challenge of this week or the last, and who gave the
 * host this week's star value. Each listener gets the answer, or null when the backend refused.
 */
public class StarlightDataEngine {
    /**
     * Kept only for NetworkSender.
     */
    private final Context context;

    public StarlightDataEngine(Context context) {
        this.context = context;
    }

    public void getQueryStarlightList(long anchorUid, ApiCallbacks.ResponseListener<StarlightChallenge.Response> listener,
                                      ApiCallbacks.ErrorListener errorListener) {
        send(anchorUid, APIConfigs.getStarlightListUrl(), StarlightChallenge.Response.class, listener, errorListener);
    }

    public void getQueryStarlightHistoryList(long anchorUid, ApiCallbacks.ResponseListener<StarlightChallenge.Response> listener,
                                             ApiCallbacks.ErrorListener errorListener) {
        send(anchorUid, APIConfigs.getStarlightHistoryListUrl(), StarlightChallenge.Response.class, listener, errorListener);
    }

    public void getStarContributionList(long anchorUid, ApiCallbacks.ResponseListener<StarlightChallenge.ContributionResponse> listener,
                                        ApiCallbacks.ErrorListener errorListener) {
        send(anchorUid, APIConfigs.getStarContributionListUrl(), StarlightChallenge.ContributionResponse.class, listener, errorListener);
    }

    /**
     * The type parameter lets one parser serve both Response and ContributionResponse.
     */
    private <T extends Message> void send(long anchorUid, String url, Class<T> type, ApiCallbacks.ResponseListener<T> listener,
                                          ApiCallbacks.ErrorListener errorListener) {
        StarlightChallenge.Request request = StarlightChallenge.Request.newBuilder().setAnchorUid(anchorUid).build();
        // The lambda parses the reply, which it casts to a Result.
        NetworkSender.sendRequest(context, request, url, object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            // A non-success code becomes null, so a refusal and a body that fails to unpack look
            // the same to the listener.
            if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                return null;
            }
            try {
                // The data field is a protobuf Any; unpack throws when its type does not match the
                // class asked for.
                return result.getData().unpack(type);
            } catch (InvalidProtocolBufferException e) {
                // The failure is logged and the listener gets null instead of an exception.
                Logger3.logException(e);
                return null;
            }
        }, listener, errorListener);
    }
}
