/*
 * Shows a user invite message as its text followed by a tappable invite link that opens a live
 * room. setDatas builds a SpannableString from the message content plus a localized link label and
 * places a ClickableSpan over the label only. The room's uid and roomId come from the JSON biz
 * body when the link is tapped, and the link colour depends on the sender's VIP level.
 */
package com.ixdevex.uplive.chat.chat.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aig.ppim.logic.message.model.BaseChatModel
import com.aig.ppim.logic.message.model.wrapper.IMMsgGotoTextWrapper
import com.ixdevex.uplive.R
import com.ixdevex.uplive.model.db.LiveListModel
import com.google.gson.JsonParser
import unnamed.ActivityNavigator
import unnamed.LiveManager
import unnamed.UserSession

/**
 * 用户邀请Item
 */
open class ChatUserInviteHolder(manager: LiveManager?, itemView: View?) : ChatItemHolder(manager, itemView) {
    /**
     * Set in onCreateContentView, so getTxtView and setDatas must not run before the content view
     * is created.
     */
    lateinit var textView: TextView

    override fun getTxtView(): TextView {
        return textView
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup): View {
        textView = inflater.inflate(R.layout.chat_content_text_in, container, false) as TextView
        return textView
    }

    override fun setDatas(data: BaseChatModel) {
        super.setDatas(data)
        textView.movementMethod = LinkMovementMethod.getInstance()
        // The current user's VIP level comes from the session, and other senders' from their
        // userInfo, or 0 when that is missing.
        val vipLevel = if (data.sid == UserSession.currentUserId()) {
            UserSession.currentVipLevel()
        } else {
            data.userInfo?.vipLevel ?: 0
        }

        val bizBody = IMMsgGotoTextWrapper.getMsgGotoTextBizBody(data.message)

        val content = IMMsgGotoTextWrapper.getMsgGotoTextContent(data.message)
        // For content "Join me" (7 chars), the span starts at index 7 and runs to the end, so only
        // the appended link label is clickable.
        val msg = content + manager.getString(R.string.invite_user_link)
        val spannable = SpannableString(msg)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val context = manager.context
                val model = LiveListModel()
                // An empty bizBody leaves the model at its defaults and still opens the room; a
                // non-object JSON body fails in asJsonObject.
                if (!TextUtils.isEmpty(bizBody)) {
                    val jsonObject = JsonParser().parse(bizBody).asJsonObject
                    // A missing uid key falls back to the sender id.
                    model.uid = if (jsonObject.has("uid")) {
                        jsonObject["uid"].asLong
                    } else {
                        data.sid
                    }
                    // A missing roomId key becomes 0.
                    model.roomId = if (jsonObject.has("roomId")) {
                        jsonObject["roomId"]?.asLong
                    } else {
                        0L
                    }
                }
                ActivityNavigator.openLiveRoom(context, model, 1)
            }

            // Senders at VIP level 10 or above get a white link; the colour is set before super
            // copies linkColor onto the paint.
            override fun updateDrawState(ds: TextPaint) {
                //设置文字颜色
                if (vipLevel >= 10) ds.linkColor = Color.WHITE
                super.updateDrawState(ds)
            }
        }, content.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
    }
}
