/*
 * Sends the monitoring config and report requests. Each method encodes its request, sends it with
 * NetworkSender to a URL from AppApiConfigs, and passes a RequestCallback that turns the raw
 * response into a result value. A failed send is passed to the listener as a null response.
 * getApmConfig returns the unpacked config only when the result code is success and the payload
 * holds that message type, and returns null in every other case. report ignores the response body
 * and always returns null from its callback.
 */
package com.ixdevex.uplive.montor

import android.content.Context
import com.ixdevex.uplive.common.AppApiConfigs
import com.ixdevex.uplive.net.ApiCallbacks
import com.ixdevex.uplive.net.NetworkSender
import com.ixdevex.uplive.net.RequestCallback
import com.ixdevex.uplive.proto.ResultResponse
import com.ixdevex.uplive.proto.monitor.apm.MonitorApmConfig
import com.ixdevex.uplive.proto.monitor.apm.MonitorApmReport
import unnamed.BaseRequestModel
import unnamed.Logger3
import unnamed.RequestEncoder

class MonitorDaoImpl(mContext: Context) : BaseRequestModel(mContext), MonitorDao {


    override fun getApmConfig(request: MonitorApmConfig.Request, listener: ApiCallbacks.ResponseListener<MonitorApmConfig.Response>) {
        val encodeRequest = RequestEncoder.encode(request)
        // The trailing lambda handles send errors by passing null straight to the listener.
        NetworkSender.send(mContext, encodeRequest, AppApiConfigs.getApmConfigUrl(), object : RequestCallback(request) {
            override fun onResponse(response: Any?, responseExtra: ApiCallbacks.ResponseExtra): Any? {

                try {
                    if (response is ResultResponse.Result) {
                        val result = response
                        if (result.code == ResultResponse.Code.SC_SUCCESS
                                && result.data.`is`(MonitorApmConfig.Response::class.java)) {
                            val res = result.data.unpack(MonitorApmConfig.Response::class.java)
                            Logger3.d("Monitor.Config", res.toString())
                            return res
                        }
                    }
                } catch (e: Exception) {
                    // Unpack or parse failures are logged, and control falls through to the null
                    // return.
                    Logger3.logException(e)
                }
                return null
            }

        }, listener, { _ ->
            listener.onResponse(null)
        })
    }

    override fun report(request: MonitorApmReport.Request, listener: ApiCallbacks.ResponseListener<ResultResponse.Result>) {
        val encodeRequest = RequestEncoder.encode(request)
        NetworkSender.send(mContext, encodeRequest, AppApiConfigs.getApmReportUrl(), object : RequestCallback(request) {
            override fun onResponse(response: Any?, responseExtra: ApiCallbacks.ResponseExtra): Any? {
                // The report response is not read, so this callback yields null whatever the
                // server sends.
                return null
            }

        }, listener, { _ ->
            listener.onResponse(null)
        })
    }
}
