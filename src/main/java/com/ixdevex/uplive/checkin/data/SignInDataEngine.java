package com.ixdevex.uplive.checkin.data;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.checkin.model.CheckinInfoResponse;
import com.ixdevex.uplive.checkin.model.CheckinResultModel;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.SignIn;
import com.ixdevex.uplive.proto.SignInInfo;

import unnamed.Logger3;

/**
 * The daily check-in calls: the user's check-in state and today's check-in. Answers reach the
 * listeners on the main thread; a call that got no answer reaches the error listener.
 */
public class SignInDataEngine {
    private final Context context;

    public SignInDataEngine(Context context) {
        this.context = context;
    }

    /** The listener gets the check-in state, or null when the backend refused the call. */
    public void getSignInInfo(ApiCallbacks.ResponseListener<CheckinInfoResponse> listener,
                              ApiCallbacks.ErrorListener errorListener) {
        NetworkSender.sendRequest(context, SignInInfo.Request.getDefaultInstance(), APIConfigs.getSignInInfoUrl(),
                object -> {
                    ResultResponse.Result result = (ResultResponse.Result) object;
                    if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                        return null;
                    }
                    try {
                        return CheckinInfoResponse.from(result.getData().unpack(SignInInfo.Response.class));
                    } catch (InvalidProtocolBufferException e) {
                        Logger3.logException(e);
                        return null;
                    }
                }, listener, errorListener);
    }

    /**
     * Checks in for today. The listener gets the result; a refused call gives a result with code
     * -1, an answer that can't be read gives null.
     */
    public void doSignIn(ApiCallbacks.ResponseListener<CheckinResultModel> listener,
                         ApiCallbacks.ErrorListener errorListener) {
        SignIn.Request request = SignIn.Request.newBuilder().setRequestTime(System.currentTimeMillis()).build();
        NetworkSender.sendRequest(context, request, APIConfigs.getSignInUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                CheckinResultModel failed = new CheckinResultModel();
                failed.resultCode = -1;
                return failed;
            }
            try {
                return CheckinResultModel.from(result.getData().unpack(SignIn.Response.class));
            } catch (InvalidProtocolBufferException e) {
                Logger3.logException(e);
                return null;
            }
        }, listener, errorListener);
    }
}
