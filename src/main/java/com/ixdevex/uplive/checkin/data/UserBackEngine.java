/*
 * Builds a protobuf request for each returning-user call and sends it through NetworkSender to the
 * URL from APIConfigs. Each call passes a lambda that turns the backend's Result wrapper into what
 * the listener receives. The list call unpacks the Any payload only on SC_SUCCESS and logs a
 * payload that cannot be read. The claim call passes the code on unchanged, whether or not it is a
 * success.
 */
package com.ixdevex.uplive.checkin.data;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.activity.UserBackActivityAwardList;
import com.ixdevex.uplive.proto.activity.UserBackRewardReceive;

import unnamed.Logger3;

/**
 * The returning-user activity calls: the rewards of one type and claiming one of them.
 */
public class UserBackEngine {
    private final Context context;

    public UserBackEngine(Context context) {
        this.context = context;
    }

    /** The listener gets the rewards, or null when the backend refused the call. */
    public void getUserBackList(int type, ApiCallbacks.ResponseListener<UserBackActivityAwardList.Response> listener,
                                ApiCallbacks.ErrorListener errorListener) {
        // The type is sent as given and picks which reward set the backend returns.
        UserBackActivityAwardList.Request request = UserBackActivityAwardList.Request.newBuilder().setType(type).build();
        NetworkSender.sendRequest(context, request, APIConfigs.getUserBackAwardListUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            // A refusal ends here; the data is not read.
            if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                return null;
            }
            try {
                // unpack throws InvalidProtocolBufferException when the Any holds a different
                // message type or malformed bytes.
                return result.getData().unpack(UserBackActivityAwardList.Response.class);
            } catch (InvalidProtocolBufferException e) {
                Logger3.logException(e);
                return null;
            }
        }, listener, errorListener);
    }

    /** The listener gets the backend's code for the claim. */
    public void receiveRewardByUserBack(int rewardId, int type, ApiCallbacks.ResponseListener<ResultResponse.Code> listener,
                                        ApiCallbacks.ErrorListener errorListener) {
        UserBackRewardReceive.Request request = UserBackRewardReceive.Request.newBuilder()
                .setRewardId(rewardId).setType(type).build();
        // Nothing is unpacked, so the listener gets failure codes too and must compare the code
        // with SC_SUCCESS itself.
        NetworkSender.sendRequest(context, request, APIConfigs.getUserBackReceiveUrl(),
                object -> ((ResultResponse.Result) object).getCode(), listener, errorListener);
    }
}
