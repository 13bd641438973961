package com.ixdevex.uplive.utils.durationheart

/**
 * desc : 每个活动具体在被使用的埋点类型
 */
enum class EventIdType(
    /**
     * 被使用的埋点类型
     */
    val eventId: String = ""
) {
    /**
     * 直播间
     */
    HEARTBEAT_LIVEROOM("liveroom_heartbeat"),

    /**
     * 功能访问 用户停留度
     */
    HEARTBEAT_FUNCTIONPAGE("functionpage_heartbeat");
}
