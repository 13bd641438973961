/*
 * Assembles risk-control event records as protobuf builders and sends batched requests through a
 * client report DAO that the object keeps as shared state. Each event carries its event id,
 * attribution id, channel, device id, user id, a timestamp and any non-empty advertising
 * identifiers. The public entry points accept either a model or a bare event id, and
 * reportStatisticsByEventId wraps the id in a new model before delegating.
 */
package com.ixdevex.uplive.statistics

import android.text.TextUtils
import com.ixdevex.uplive.common.AppConfig
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.main.dao.ClientReportDao
import com.ixdevex.uplive.main.dao.ClientReportDaoImpl
import com.ixdevex.uplive.proto.ReportAppEvent
import com.ixdevex.uplive.proto.ResultResponse
import unnamed.DeviceUtils
import unnamed.Logger3

object RiskControlStatisticReporter {

    //应用启动
    const val APPLICATION_START_EVENT = "pos-grid"

    //进入首页
    const val MAIN_PAGE_START_EVENT = "pos-longitude"

    //进入裂变活动
    const val FISSION_ACTIVITY_START_EVENT = "pos-latitude"

    private const val TAG = "RiskControlStatisticReporter"

    /**
     * Created on first use in report from the application context, then reused for every later
     * request.
     */
    private var dao: ClientReportDao? = null

    private fun buildEventInfo(model: ClientStatisticsModel?): ReportAppEvent.EventInfo.Builder? {
        // Returns null for a null model, a null id or an empty id, so callers get no builder
        // rather than an event with a blank id.
        if (model?.eventid == null || TextUtils.isEmpty(model.eventid)) return null
        val eventInfoBuilder = ReportAppEvent.EventInfo.newBuilder()
        eventInfoBuilder.eventId = model.eventid
        // A null attribution id becomes an empty string, because protobuf setters reject null.
        eventInfoBuilder.adjustID = AppConfig.adjustId ?: ""
        eventInfoBuilder.channel = AppConfig.channel
        // If the device-id lookup throws, the error is logged and the field keeps its default, so
        // the event is still built.
        try {
            eventInfoBuilder.deviceId = DeviceUtils.getDeviceId(AppConfig.appContext)
        } catch (e: Exception) {
            Logger3.logException(e)
        }
        val uid = AppSettings.getUid()
        eventInfoBuilder.uid = uid
        // event_time is always added, as milliseconds since the epoch written as a decimal string.
        eventInfoBuilder.addValues(
            ReportAppEvent.EventValue.newBuilder().setKey("event_time")
                .setValue(System.currentTimeMillis().toString()).build()
        )
        // Each of the three optional identifiers is added only when non-empty, so the values list
        // holds between one and four entries.
        if (!TextUtils.isEmpty(AppConfig.oaid)) {
            eventInfoBuilder.addValues(
                ReportAppEvent.EventValue.newBuilder().setKey("oaid")
                    .setValue(AppConfig.oaid).build()
            )
        }

        if (!TextUtils.isEmpty(AppConfig.vaid)) {
            eventInfoBuilder.addValues(
                ReportAppEvent.EventValue.newBuilder().setKey("vaid")
                    .setValue(AppConfig.vaid).build()
            )
        }
        if (!TextUtils.isEmpty(AppConfig.aaid)) {
            eventInfoBuilder.addValues(
                ReportAppEvent.EventValue.newBuilder().setKey("aaid")
                    .setValue(AppConfig.aaid).build()
            )
        }
        return eventInfoBuilder
    }

    private fun report(request: ReportAppEvent.Request) {
        // The DAO is created before the empty check, so even an empty request initialises it.
        if (dao == null) {
            dao = ClientReportDaoImpl(AppConfig.appContext)
        }
        // Requests with no event infos are dropped without a network call.
        if (request.eventInfosCount == 0) {
            return
        }
        Logger3.d(TAG, "risk control report $request")
        // The result arrives through the callback, and success or failure is only logged, with no
        // retry.
        dao?.reportRiskControlData(request) { code ->
            if (code === ResultResponse.Code.SC_SUCCESS) {
                Logger3.d(TAG, "risk control report success===== $request")
            } else {
                Logger3.d(TAG, "risk control report failed===== $request")
            }
        }
    }

    fun reportStatistics(model: ClientStatisticsModel?) {
        // 上报当前不做任何处理
    }
    fun reportStatisticsByEventId(eventId: String) {
        val model = ClientStatisticsModel()
        model.eventid = eventId
        reportStatistics(model)
    }

}
