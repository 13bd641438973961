/*
 * Builds the interaction settings screen: a toolbar, two switches and a clear-all button. The
 * receive switch starts from the interactMsgChat field in the user's JSON settings and reports
 * changes to the manager as message 13. The notification switch reads and writes AppSettings
 * directly. The clear button asks for confirmation, clears every interaction chat on a background
 * thread, posts a ChatListEvent, and then shows a toast on the UI thread.
 */
package com.ixdevex.uplive.chat.interact.settings

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.aig.ppim.logic.message.model.event.ChatListEvent
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseController
import com.ixdevex.uplive.base.UpToolBar
import com.ixdevex.uplive.chat.im.ImManager
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.model.json.ProfileSettingsModel
import com.google.gson.Gson
import unnamed.AppExecutors
import unnamed.EventBusHelper
import unnamed.LiveManager
import unnamed.UserSession

class InteractionSettingsDC(manager: LiveManager, inflater: LayoutInflater, group: ViewGroup?) : BaseController(manager, inflater, group) {
    init {
        setView(R.layout.activity_interaction_setting, inflater, group)
    }

    override fun initViews() {
        UpToolBar(view, manager.context).let {
            it.showBack()
            it.setTitle(R.string.interaction_setting)
        }

        val recieveSwitch = view.findViewById<SwitchCompat>(R.id.recieveSwitch).apply {
            // A null parse result or a missing field falls back to 1, so the switch starts checked
            // unless the stored value is something else.
            val currentSetting:Int = Gson().fromJson(UserSession.getUser().setting, ProfileSettingsModel::class.java)?.interactMsgChat?:1
            isChecked = currentSetting==1
        }
        // The listener is attached after the initial state is set, so showing the screen does not
        // send message 13. Each change sends 1 for on and 0 for off.
        recieveSwitch.setOnCheckedChangeListener { buttonView, isChecked -> manager.sendMessage(manager.obtainMessage(13,if (isChecked) 1 else 0)) }

        val notificationSwitch = view.findViewById<SwitchCompat>(R.id.interactionNotificationSwitch).apply {
            isChecked = AppSettings.isInteractionBadgeEnabled()
        }
        // The toast appears only when the switch is turned off, but the new value is saved in both
        // directions.
        notificationSwitch.setOnCheckedChangeListener { buttonView, isChecked -> if (!isChecked) manager.showToastShort(R.string.greetings_badge_disabled);AppSettings.setInteractionBadgeEnabled(isChecked)  }

        view.findViewById<View>(R.id.btnClearBadge).setOnClickListener {
            AlertDialog.Builder(manager.context)
                    .setMessage(R.string.confirm_clear_all_interaction_message)
                    .setPositiveButton(R.string.delete) { _, _ ->
                        AppExecutors.getInstance().executeOnBackgroundThread {
                            val list = ImManager.getInstance(manager.context).queryChatList().filter {
                                "interaction"==it.conversationType
                            }
                            list.forEach {
                                ImManager.getInstance(manager.context).clearChat(it.chatWithId, it.conversationType)
                            }
                            // The event is posted before the finishing check, so list subscribers
                            // refresh even when the screen has already closed.
                            EventBusHelper.post(ChatListEvent())
                            if (manager.context?.isFinishing == true) return@executeOnBackgroundThread
                            // The work runs on a background thread, so the toast is posted back to
                            // the manager to show on the UI thread.
                            manager.post {
                                manager.showToastShort(manager.context.getString(R.string.interacion_badge_clear))
                            }
                        }
                    }
                    .setNegativeButton(R.string.cancel,null)
                    .show()
        }

    }
}
