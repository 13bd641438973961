package com.ixdevex.uplive.utils.ppevent

import com.ixdevex.ppdeviceid.main.PPEvent
import com.ixdevex.uplive.common.AppConfig
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.main.dao.ClientReportDaoImpl
import com.ixdevex.uplive.proto.ReportAppEvent
import com.ixdevex.uplive.proto.ResultResponse
import unnamed.DeviceUtils
import unnamed.Logger3

/**
 * Reports the device token (tkid) of the fingerprint SDK to the risk-control backend
 * (ReportAppEvent), as event TKID_EVENT with the token as its value.
 */
class PPEventReportUtils private constructor() {

    /** The token last reported. */
    @Volatile
    var lastReportedTkid: String? = null
        private set

    /** Takes a new token from the SDK (after its options changed) and reports it. */
    fun getAfreshTkidThenReport() {
        val tkid = PPEvent.getTkid()
        val info = ReportAppEvent.EventInfo.newBuilder()
            .setEventId(TKID_EVENT)
            .setAdjustID(AppConfig.adjustId ?: "")
            .setChannel(AppConfig.channel)
            .setDeviceId(DeviceUtils.getDeviceId(AppConfig.appContext))
            .setUid(AppSettings.getUid())
            .addValues(ReportAppEvent.EventValue.newBuilder().setKey("tkid").setValue(tkid))
        val request = ReportAppEvent.Request.newBuilder().addEventInfos(info).build()
        ClientReportDaoImpl(AppConfig.appContext).reportRiskControlData(request) { code ->
            if (code === ResultResponse.Code.SC_SUCCESS) {
                lastReportedTkid = tkid
            } else {
                Logger3.d("PP_EVENT_LOG", "tkid report failed: $code")
            }
        }
    }

    companion object {
        const val TKID_EVENT = "pp-tkid"
        private val instance = PPEventReportUtils()

        @JvmStatic
        fun getInstance(): PPEventReportUtils = instance
    }
}
