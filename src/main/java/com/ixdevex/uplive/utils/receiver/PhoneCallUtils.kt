package com.ixdevex.uplive.utils.receiver

/** Whether the phone is in a call, as PhoneBroadcastReceiver last saw it. */
class PhoneCallUtils private constructor() {
    @Volatile
    var isCalling: Boolean = false

    companion object {
        private val instance = PhoneCallUtils()

        fun getInstance(): PhoneCallUtils = instance
    }
}
