/*
 * Answers feature and content-filter switches by forwarding each query to the user-config callback
 * held by SessionInfoHolder, which is fetched again on every call. When that callback is absent,
 * each query returns false. The only exception is the View overload given a null view, which falls
 * back to the debug flag instead.
 */
package com.ixdevex.uplive.utils

import android.content.Context
import android.view.View

import com.ixdevex.uplive.utils.callback.UtilsUserConfigsCallback

import unnamed.DebugUtils
import unnamed.SessionInfoHolder

object AuditSwitchConstant {

    /**
     * A null view returns true exactly when DebugUtils reports debugging disabled. A non-null view
     * without a context returns false. Otherwise the view's context goes to the Context overload.
     */
    fun isChinaLoginChannel(view: View?): Boolean {
        return if (view != null) {
            view.context?.let {
                isChinaLoginChannel(it)
            } ?: false
        } else {
            !DebugUtils.isEnabled()
        }
    }

    fun isChinaLoginChannel(context: Context): Boolean {
        return getUserConfigsService()?.isChinaLoginChannel(context) ?: false
    }

    fun canPublishVideo(): Boolean {
        return getUserConfigsService()?.canPublishVideo() ?: false
    }

    fun canShowContribution(): Boolean {
        return getUserConfigsService()?.canShowContribution() ?: false
    }

    /**
     * The callback is read from the session holder on each call rather than kept, so queries
     * follow whatever config callback is currently set.
     */
    fun getUserConfigsService(): UtilsUserConfigsCallback? {
        return SessionInfoHolder.getInstance().userConfigs
    }

    fun isLabelSaveAudit(): Boolean {
        return getUserConfigsService()?.isLabelSaveAudit() ?: false
    }

    fun isShowLocalWarning(): Boolean {
        return getUserConfigsService()?.isShowLocalWarning() ?: false
    }

    fun shouldFilterGroupMsg(): Boolean {
        return getUserConfigsService()?.shouldFilterGroupMsg() ?: false
    }

    fun shouldFilterLivePkListAndIMChatMsg(): Boolean {
        return getUserConfigsService()?.shouldFilterLivePkListAndIMChatMsg() ?: false
    }

    fun shouldFilterLiveRoomMsg(): Boolean {
        return getUserConfigsService()?.shouldFilterLiveRoomMsg() ?: false
    }
}
