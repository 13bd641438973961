/*
 * Points the chat message-list entry points at the notification center. It builds its fragment,
 * opens its activity, and reports whether that fragment is showing, so callers never reference the
 * notification-center classes directly.
 */
package com.ixdevex.uplive.chat

import android.content.Context

import com.ixdevex.uplive.base.BaseUpFragment
import com.ixdevex.uplive.chat.model.MessageListParam
import com.ixdevex.uplive.chat.nc.NotificationCenterActivity
import com.ixdevex.uplive.chat.nc.NotificationCenterFragment

import unnamed.Navigator

object ChatConstant {
    /**
     * 返回消息列表fragment
     */
    fun getMessageListFragment(param: MessageListParam): BaseUpFragment {
        // The param is handed unchanged to the notification-center fragment factory.
        return NotificationCenterFragment.newInstance(param)
    }

    /**
     * 跳转到消息列表
     */
    fun jumpMessageList(context: Context) {
        Navigator.open(context, NotificationCenterActivity::class.java)
    }

    /**
     * 消息列表是否展示中
     */
    fun messageListIsShow() = NotificationCenterFragment.isShowing()
}
