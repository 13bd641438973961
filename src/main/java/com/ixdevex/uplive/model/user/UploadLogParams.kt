/*
 * Holds the kind of log upload and an optional list of IM pull entries, both shown by toString.
 */
package com.ixdevex.uplive.model.user

import com.ixdevex.garuda.im.proto.IMMsgContent

class UploadLogParams {
    var type : Type
    /**
     * Stays null when the constructor is given no list.
     */
    var dateList : List<IMMsgContent.PullModel>? = null

    constructor(type: Type, dateList: List<IMMsgContent.PullModel>? = null) {
        this.type = type
        this.dateList = dateList
    }

    enum class Type {
        IM_PULL,
        REPORT,
        SHARE,
        SHARE_OOM
    }

    override fun toString(): String {
        return "UploadLogParams(type=$type, dateList=$dateList)"
    }
}
