package com.ixdevex.uplive.chat.im

import android.content.Context
import com.ixdevex.uplive.common.APIConfigs
import unnamed.AppContextProvider
import unnamed.ChatMessage
import unnamed.Logger3
import unnamed.MarsConfig
import unnamed.MarsConstants
import unnamed.MarsListener
import unnamed.MarsServiceManager
import unnamed.UserSession

/**
 * The credentials of the instant-messaging connection: the signed-in user's id and token. tryInit
 * takes them from the session when the user is signed in and they are not set yet (or changed), and
 * then connects the IM long link (MarsServiceManager's IM instance, at the setting
 * APIConfigs.KEY_IM_LINK), which also comes up again when no link is up (after a room's). Once up,
 * the link is signed in with the token (CMD_AUTH); a message pushed over it is pulled
 * (ImMessageEngine), and the chat lists hear of it.
 */
object IMAuth : MarsListener {
    /** The link's sign-in: the session's token as the body. */
    const val CMD_AUTH = 1

    /** A chat message pushed for the user (also over a room's link, which holds the one long link in a room). */
    const val CMD_MESSAGE = 2

    @Volatile
    var uid: Long = 0
        private set

    @Volatile
    var token: String? = null
        private set

    private var context: Context? = null

    val isReady: Boolean
        get() = uid != 0L && token != null

    /** @return true when the IM credentials are set for the signed-in user. */
    fun tryInit(context: Context?): Boolean {
        if (!UserSession.isLogin()) {
            uid = 0
            token = null
            return false
        }
        val mars = MarsServiceManager.getImInstance()
        if (uid != UserSession.getUid() || token != UserSession.getToken() || mars.destroyed) {
            uid = UserSession.getUid()
            token = UserSession.getToken()
            Logger3.d("IMAuth", "IM credentials for $uid")
            val app = (context ?: AppContextProvider.getContext()).applicationContext
            this.context = app
            val link = APIConfigs.getImLink().split(":")
            mars.connect(MarsConfig(app, link[0], link[1].toInt(), ArrayList(), 0, MarsConstants.key), this)
        }
        return true
    }

    override fun onConnectionChanged(connected: Boolean) {
        if (connected) {
            MarsServiceManager.getImInstance().sendMessage(ChatMessage(CMD_AUTH, token.orEmpty().toByteArray()))
        }
    }

    override fun onReceive(message: ChatMessage) {
        ImMessageEngine.pull(context) { ok, detail ->
            if (!ok) Logger3.d("IMAuth", "pull failed $detail")
        }
    }

    override fun onSendResult(sent: ChatMessage, answer: ByteArray?, failed: Boolean) {
        if (failed) Logger3.d("IMAuth", "IM link sign-in not sent")
    }
}
