/*
 * Base for chat items that show a voice call record as one TextView. Subclasses supply the layout
 * through contentResId; the base inflates it, wires the long press and sets padding on each bind.
 * imApplyCall first asks for the record-audio and media permissions, and only once they are
 * granted does it pass the call request to the manager; otherwise it shows a toast.
 */
package com.ixdevex.uplive.chat.chat.adapter

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.aig.ppim.logic.message.model.BaseChatModel
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.permission.MediaAndFilePermissionUtils
import com.ixdevex.uplive.base.permission.PermissionMonitorFragment
import com.ixdevex.uplive.widget.bubbleview.Utils
import unnamed.LiveManager
import unnamed.PermissionCallback
import unnamed.ToastUtils

abstract class ChatVoiceCallBaseHolder(manager: LiveManager?, itemView: View?) : ChatItemHolder(manager, itemView) {
    var textView: TextView? = null

    /**
     * The layout's root must be a TextView, because onCreateContentView casts the inflated view to
     * one.
     */
    abstract val contentResId: Int

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup): View {
        textView = inflater.inflate(contentResId, container, false) as TextView
        textView?.setOnLongClickListener(this)
        return textView!!
    }

    /**
     * Drawable padding is 3dp, and the horizontal padding is 4dp on each side with no vertical
     * padding, applied again on every bind.
     */
    override fun setDatas(data: BaseChatModel) {
        super.setDatas(data)
        textView?.setCompoundDrawablePadding(Utils.dp2px(3))
        val pad: Int = Utils.dp2px(4)
        textView?.setPadding(pad, 0, pad, 0)
    }

    override fun getTxtView(): TextView? {
        return textView
    }

    fun imApplyCall(chatId: Long) {
        checkVoiceCallPermissions(object : PermissionCallback {
            override fun onPermissionApplySuccess() {
                // 发送拨打语音通话
                manager.sendMessage(manager.obtainMessage(112, chatId))
            }

            // On any denial a short toast is shown and no call request is sent.
            override fun onPermissionApplyFailure(notGrantedPermissions: List<String>, shouldShowRequestPermissions: List<Boolean>) {
                ToastUtils.makeText(manager.context, manager.getString(R.string.audio_no_permission), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * RECORD_AUDIO is requested together with the media group permissions in one request, so the
     * callback reports success only if all of them are granted.
     */
    private fun checkVoiceCallPermissions(permissionCallback: PermissionCallback) {
        PermissionMonitorFragment.from(manager.context)
                .requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO) + MediaAndFilePermissionUtils.getMediaGroupPermission(), permissionCallback)
    }
}
