package com.ixdevex.uplive.main.upload

/** The names of the client statistics events (ClientStatisticsReporter). */
object PPMobConstant {
    /** The membership page was opened. */
    val payMember = "page_pay_member"
}
