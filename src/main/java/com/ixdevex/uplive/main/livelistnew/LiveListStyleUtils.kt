package com.ixdevex.uplive.main.livelistnew

import com.ixdevex.uplive.R

/** The live lists' measures: the gap between cards. */
object LiveListStyleUtils {
    @JvmStatic
    val liveListDivider: Int
        get() = R.dimen.five_dp
}
