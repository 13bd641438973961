package com.ixdevex.uplive.main.livelistnew

import com.ixdevex.uplive.R

/** The live lists' measures: the gap between cards. */
object LiveListStyleUtils {
    @JvmStatic
    val liveListDivider: Int
        get() = R.dimen.five_dp

    /** The same gap, as the social cards ask for it (a function beside the property). */
    @JvmStatic
    @JvmName("liveListDividerRes")
    fun getLiveListDivider(): Int = liveListDivider
}
