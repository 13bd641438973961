/*
 * Sends one protobuf request, carrying the rank type and the host's uid, to the balloon rank URL.
 * The answer goes through a ResponseParser before the listener sees it. The parser returns the row
 * list only when the answer is a ResultResponse.Result with a success code whose data packs a
 * BalloonRank.Response. Any other shape, another code, or a parse error gives null.
 */
package com.ixdevex.uplive.live.balloon.rank;

import android.content.Context;

import com.google.protobuf.Any;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.BalloonRank;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.List;

import unnamed.BaseRequestModel;
import unnamed.Logger3;

/**
 * Loads one balloon rank of a host's room: type 0 the ball rank, type 1 the sky rank. The listener
 * gets the rows, highest first, or null when the call failed.
 */
public class BalloonRankLoader extends BaseRequestModel {
    public BalloonRankLoader(Context context) {
        super(context);
    }

    public void requestRank(int type, long authorUid,
                            ApiCallbacks.ResponseListener<List<BalloonRank.RankItem>> listener,
                            ApiCallbacks.ErrorListener errorListener) {
        BalloonRank.Request request = BalloonRank.Request.newBuilder().setType(type).setAuthorUid(authorUid).build();
        NetworkSender.sendRequest(mContext, request, APIConfigs.getBalloonRankUrl(),
                new ApiCallbacks.ResponseParser() {
                    @Override
                    public Object onResponse(Object object) {
                        try {
                            if (object instanceof ResultResponse.Result) {
                                ResultResponse.Result result = (ResultResponse.Result) object;
                                Any any = result.getData();
                                // Any.is checks the packed type before unpack, so a success that
                                // carries some other message gives null instead of throwing.
                                if (result.getCode() == ResultResponse.Code.SC_SUCCESS && any.is(BalloonRank.Response.class)) {
                                    return any.unpack(BalloonRank.Response.class).getItemsList();
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions thrown while unpacking or reading the result are logged
                            // and swallowed, so the parser still returns null and does not crash
                            // the network callback.
                            Logger3.printException(e);
                        }
                        return null;
                    }
                }, listener, errorListener);
    }
}
