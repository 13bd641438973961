/*
 * Tracks one IM connection attempt as a network record looked up by reportId. onStart submits any
 * record still pending, creates a fresh id and marks the new record as an error until told
 * otherwise. The register, TCP and connect hooks then stamp times on the record for the current
 * id, and onConnect sets the final outcome. report submits that record and clears the id, so the
 * next onStart begins a new one.
 */
package com.ixdevex.uplive.montor

import android.text.TextUtils
import com.asia.network.data.NetworkRecord
import java.util.UUID
import unnamed.Logger3
import unnamed.NetworkRecordManager

class ChatRoomIMMonitorReporter(var reportUrl: String) {
    var reportId: String = ""
    val TAG: String = "ChatRoomIMMonitorReport"

    private fun initRecordId() {
        // A new record is started only when no id is active, which keeps a running attempt from
        // being replaced.
        if (TextUtils.isEmpty(reportId)) {
            onStart()
        }
    }

    fun onStart() {
        // The previous record is submitted before the id is replaced, so restarting does not lose
        // it.
        report()
        reportId = UUID.randomUUID().toString()

        // 绑定reportId reportUrl
        getRecord().newBuilder().setUrl(reportUrl)
        getRecord().newBuilder().setRequestType(1)
        // 默认是错误, 网络异常
        getRecord().errorType().setType(1).setDesc("un connect")

        Logger3.d(TAG, "onStart report if need reportUrl = $reportUrl reportId = $reportId")
    }

    fun onRegisterStart() {
        getRecord().setConnectStartTime(System.currentTimeMillis())
        Logger3.d(TAG, "onRegisterStart reportId = $reportId")
    }

    fun onRegisterFinish() {
        getRecord().updateConnectTime(System.currentTimeMillis())
        Logger3.d(TAG, "onRegisterFinish reportId = $reportId")
    }

    fun onTCPConnect() {
        getRecord().setTcpStartTime(System.currentTimeMillis())
        Logger3.d(TAG, "onTCPConnect reportId = $reportId")
    }

    fun onTCPConnectFinish() {
        getRecord().updateTcpUseTime(System.currentTimeMillis())
        Logger3.d(TAG, "onTCPConnectFinish reportId = $reportId")
    }

    /**
     * 连接IM
     */
    fun onConnect(success : Boolean, errorCode: Int, desc: String) {
        Logger3.d(TAG, "onConnect success = $success code = $errorCode desc = $desc")
        getRecord().updateTotalUseTime(System.currentTimeMillis())
        getRecord().errorType().setType(if (success) 0 else 1).setDesc(desc).setCode(errorCode)
    }

    fun getRecord(): NetworkRecord {
        // The record depends on reportId, so each hook writes to the record for whichever id
        // onStart last set.
        return NetworkRecordManager.getInstance().getNetworkRecord(reportId, true)
    }

    fun report() {
        if (!TextUtils.isEmpty(reportId)) {
            val record = getRecord()
            Logger3.d(TAG, "report record $record errorType ${record.errorType()}")
            NetworkRecordManager.getInstance().submit(record)
        }
        // The id is cleared even when nothing was submitted, so this class submits each record at
        // most once.
        reportId = ""
    }
}
