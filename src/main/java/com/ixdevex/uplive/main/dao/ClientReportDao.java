package com.ixdevex.uplive.main.dao;

import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.ReportAppEvent;
import com.ixdevex.uplive.proto.ResultResponse;

/** The client's reports to the backend. */
public interface ClientReportDao {
    /** Sends the risk-control events; the listener gets the backend's code (SC_SYSTEM_ERROR when no answer came). */
    void reportRiskControlData(ReportAppEvent.Request request, ApiCallbacks.ResponseListener<ResultResponse.Code> listener);
}
