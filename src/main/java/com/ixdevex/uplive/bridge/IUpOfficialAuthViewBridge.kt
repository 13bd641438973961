package com.ixdevex.uplive.bridge

/**
 * What an official-authentication badge needs from the app: the icon of a certification and
 * whether the device speaks Chinese.
 */
interface IUpOfficialAuthViewBridge {
    /** The icon URL of the certification; empty when it is unknown. */
    fun getIcon(certificationId: Long): String

    fun isZH(): Boolean
}
