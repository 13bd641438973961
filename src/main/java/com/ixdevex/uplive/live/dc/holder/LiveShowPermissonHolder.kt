/*
 * Queues moderator permission requests, either a removal or a mute appeal, and shows them one at a
 * time in a non-cancellable dialog. onPermissionUseRequest appends a request and calls showDialog.
 * showDialog takes the oldest request, builds its text, and wires two listeners that reply through
 * manager messages 4533 or 4535 with isAllow false or true. The dismiss listener clears
 * isShowingDialog and calls showDialog again, so the queue drains in order. release empties the
 * queue and dismisses the current dialog, and the two response handlers only log.
 */
package com.ixdevex.uplive.live.dc.holder

import androidx.appcompat.app.AlertDialog
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.model.ResponseBaseModel
import com.ixdevex.uplive.proto.LabelRemoveUserConfirm
import com.ixdevex.uplive.proto.LabelShutUpAppealConfirm
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.StringFormatter

/**
 * 直播用户权限相关请求响应
 * 如被房管逐出房间和禁言等
 */
class LiveShowPermissonHolder(
    var manager: LiveManager,
    /**
     * 房间id
     */
    var roomId: Long
) {

    /**
     * TAG is used for every Logger3 line here; the type constants are the values stored in
     * PermissionRequest.type.
     */
    companion object {
        const val TAG = "LiveShowPermissonHolder"
        /*房管状态*/
        /*房管把用户逐出房间*/
        const val TYPE_REMOVE = 0
        /*增加用户禁言 */
        const val TYPE_SHUT_UP = 1
    }

    /**
     * The dialog for the request now on screen, kept so release can dismiss it and so the dismiss
     * listener can be attached.
     */
    var alertDialog: AlertDialog? = null

    /**
     * 显示弹窗时不要弹出其它的
     */
    var isShowingDialog = false

    /**
     * FIFO queue: requests are appended at the end and taken from index 0; the list is created on
     * first access.
     */
    val requests: MutableList<PermissionRequest> by lazy { mutableListOf<PermissionRequest>() }

    /**
     * Mutable holder that the caller fills field by field before passing it to
     * onPermissionUseRequest.
     */
    class PermissionRequest {

        var requestUid: Long = 0
        /**房管id type==TYPE_REMOVE时有效*/
        var managerUid: Long = 0
        /**房管*/
        var requesetUserName: String? = null
        /**type==TYPE_REMOVE时，禁言的人*/
        var managedUserName: String? = null


        /**
         * Defaults to TYPE_REMOVE; a null or unlisted value takes the else branches below.
         */
        var type: Int? = TYPE_REMOVE

        /**
         * Removal needs both requestUid and managerUid above 0; any other type, null included,
         * needs only requestUid. Example: TYPE_SHUT_UP with requestUid 5 and managerUid 0 gives
         * true.
         */
        fun isValidRequest(): Boolean {
            return when (type) {
                TYPE_REMOVE -> {
                    requestUid > 0 && managerUid > 0
                }
                else -> requestUid > 0
            }
        }

    }

    /**
     * 请求处理权限
     */
    fun onPermissionUseRequest(permissionRequest: PermissionRequest) {
        // Any exception from queuing or showing is logged and swallowed, so the caller never sees
        // it.
        try {
            requests.add(permissionRequest)
            // If a dialog is already up, this returns at once and the new request waits until the
            // current one is dismissed.
            showDialog()
        } catch (e: Exception) {
            Logger3.d(TAG, "onPermissionUseRequest error $e")
        }
    }

    fun release() {
        // Clearing first means the dismiss listener fired by dismiss finds an empty queue and
        // shows nothing further.
        requests.clear()
        alertDialog?.dismiss()
    }

    fun showDialog() {
        try {

            // Keeps at most one dialog open; an empty queue ends the show-next chain.
            if (isShowingDialog || requests.size == 0) {
                return
            }
            // Set before building the dialog so nested calls return early.
            isShowingDialog = true
            // The request leaves the queue here, even if no dialog ends up being shown.
            val request = requests.removeAt(0)

            // Removal text fills two placeholders with the requester and managed user names; every
            // other type uses the appeal text with the requester name only.
            val message = when (request.type) {
                TYPE_REMOVE -> {
                    StringFormatter.format(
                        manager.getString(
                            R.string.uplive_vip_remove_window_describe_880
                        ),
                        request.requesetUserName,
                        request.managedUserName
                    )
                }
                else -> {
                    StringFormatter.format(
                        manager.getString(
                            R.string.uplive_vip_appeal_window_describe_880
                        ),
                        request.requesetUserName
                    )
                }

            }

            // No dialog is shown while the manager's context is finishing.
            if (manager.context.isFinishing) {
                return
            }
            // Arguments are the hint title, the message, the prevent and confirm labels, then one
            // listener per label; each listener answers this request.
            alertDialog = manager.showAlertNoCancel(
                manager.getString(R.string.hint), message,
                manager.getString(R.string.uplive_vip_remove_window_prevent_880),
                manager.getString(R.string.uplive_vip_remove_window_confirm_880),
                { _, _ ->
                    Logger3.d(
                        TAG,
                        "showDialog cancel uid = ${request.requestUid} ,userName = ${request.requesetUserName},type = ${request.type}"
                    )
                    // Removal replies with 4533 carrying applicant, room, managerUid as puid and
                    // isAllow false; shut-up replies with 4535 without puid. Other types send
                    // nothing.
                    when (request.type) {
                        TYPE_REMOVE -> {
                            manager.sendMessage(
                                manager.obtainMessage(
                                    4533,
                                    LabelRemoveUserConfirm.Request.newBuilder()
                                        .setApplyUid(request.requestUid)
                                        .setRoomId(roomId)
                                        .setPuid(request.managerUid)
                                        .setIsAllow(false).build()
                                )
                            )
                        }
                        TYPE_SHUT_UP -> {
                            manager.sendMessage(
                                manager.obtainMessage(
                                    4535,
                                    LabelShutUpAppealConfirm.Request.newBuilder()
                                        .setApplyUid(request.requestUid)
                                        .setRoomId(roomId)
                                        .setIsAllow(false).build()
                                )
                            )
                        }
                    }


                }, { _, _ ->
                    Logger3.d(
                        TAG,
                        "showDialog confirm uid = ${request.requestUid} ,userName = ${request.requesetUserName} ,type = ${request.type}"
                    )

                    // Same replies as above, but with isAllow true.
                    when (request.type) {
                        TYPE_REMOVE -> {
                            manager.sendMessage(
                                manager.obtainMessage(
                                    4533,
                                    LabelRemoveUserConfirm.Request.newBuilder()
                                        .setApplyUid(request.requestUid)
                                        .setRoomId(roomId)
                                        .setPuid(request.managerUid)
                                        .setIsAllow(true).build()
                                )
                            )
                        }
                        TYPE_SHUT_UP -> {
                            manager.sendMessage(
                                manager.obtainMessage(
                                    4535,
                                    LabelShutUpAppealConfirm.Request.newBuilder()
                                        .setApplyUid(request.requestUid)
                                        .setRoomId(roomId)
                                        .setIsAllow(true).build()
                                )
                            )
                        }
                    }
                }
            )

            // On dismiss the flag is cleared and the next queued request is shown. Example: two
            // requests queued behind an open dialog appear one after another as each is dismissed.
            alertDialog?.setOnDismissListener {
                isShowingDialog = false
                showDialog()
            }
        } catch (e: Exception) {
            // Resetting the flag lets a later call show a dialog again; the removed request is not
            // put back.
            Logger3.d(TAG, "showDialog error $e")
            isShowingDialog = false
        }

    }

    /**
     * 移除用户确认响应
     */
    fun onRemoveUserConfirmResponse(model: ResponseBaseModel?) {
        // Only logs the code; a null model logs null.
        Logger3.d(TAG, "onRemoveUserConfirmResponse  ${model?.code}")
    }

    /**
     * 禁言申诉确认响应
     */
    fun onShutUpAppealConfirmResponse(model: ResponseBaseModel?) {
        // Only logs the code; a null model logs null.
        Logger3.d(TAG, "onShutUpAppealConfirmResponse  ${model?.code}")
    }


}
