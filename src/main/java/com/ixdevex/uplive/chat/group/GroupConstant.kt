package com.ixdevex.uplive.chat.group

import com.ixdevex.uplive.R

/**
 * What the group screens share.
 */
object GroupConstant {
    /** The check mark of a picked member. */
    fun getGroupCheckIcon(): Int = R.mipmap.group_icon_checked
}
