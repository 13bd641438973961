package com.ixdevex.uplive.montor

import com.ixdevex.uplive.net.ApiCallbacks
import com.ixdevex.uplive.proto.ResultResponse
import com.ixdevex.uplive.proto.monitor.apm.MonitorApmConfig
import com.ixdevex.uplive.proto.monitor.apm.MonitorApmReport

/** The monitoring calls: what to collect, and the report of what was collected. */
interface MonitorDao {
    fun getApmConfig(request: MonitorApmConfig.Request, listener: ApiCallbacks.ResponseListener<MonitorApmConfig.Response>)

    fun report(request: MonitorApmReport.Request, listener: ApiCallbacks.ResponseListener<ResultResponse.Result>)
}
