package com.ixdevex.uplive.utils

/** Told how an identity verification (startAuthentication) ended. */
interface ACallBack {
    fun onSuccess()

    /** The verification is still being processed. */
    fun waitResult()

    fun onCancel()

    fun onError()
}
