/*
 * Sends a risk-control report through NetworkSender to the URL from APIConfigs. A reply is turned
 * into its ResultResponse.Code for the listener. On a network error, the same listener is handed
 * SC_SYSTEM_ERROR instead of a backend code.
 */
package com.ixdevex.uplive.main.dao;

import android.content.Context;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ReportAppEvent;
import com.ixdevex.uplive.proto.ResultResponse;

import unnamed.BaseRequestModel;

public class ClientReportDaoImpl extends BaseRequestModel implements ClientReportDao {
    public ClientReportDaoImpl(Context context) {
        super(context);
    }

    @Override
    public void reportRiskControlData(ReportAppEvent.Request request, ApiCallbacks.ResponseListener<ResultResponse.Code> listener) {
        NetworkSender.sendRequest(mContext, request, APIConfigs.getRiskControlReportUrl(),
                object -> ((ResultResponse.Result) object).getCode(), listener,
                error -> listener.onResponse(ResultResponse.Code.SC_SYSTEM_ERROR));
    }
}
