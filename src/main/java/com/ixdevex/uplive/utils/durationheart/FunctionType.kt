package com.ixdevex.uplive.utils.durationheart

/**
 * The functions whose time of use is counted (FunctionDuration keeps them on a stack): each with
 * the value reported for it, the heartbeat it counts under and, once known, where it was opened from.
 */
enum class FunctionType(val typeValue: Int, var currentHeartType: HeartType = HeartType.TYPE_OTHER_FUNCTION) {
    OTHER(0),
    LIVE_SHOW(1, HeartType.TYPE_LIVE_ROOM),
    MINE(2);

    var functionFrom: Int? = null
}
