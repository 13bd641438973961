package com.ixdevex.uplive.chat.im

import android.content.Context
import unnamed.Logger3
import unnamed.UserSession

/**
 * The credentials of the instant-messaging connection: the signed-in user's id and token. tryInit
 * takes them from the session when the user is signed in and they are not set yet (or changed).
 */
object IMAuth {
    @Volatile
    var uid: Long = 0
        private set

    @Volatile
    var token: String? = null
        private set

    val isReady: Boolean
        get() = uid != 0L && token != null

    /** @return true when the IM credentials are set for the signed-in user. */
    fun tryInit(context: Context?): Boolean {
        if (!UserSession.isLogin()) {
            uid = 0
            token = null
            return false
        }
        if (uid != UserSession.getUid() || token != UserSession.getToken()) {
            uid = UserSession.getUid()
            token = UserSession.getToken()
            Logger3.d("IMAuth", "IM credentials for $uid")
        }
        return true
    }
}
