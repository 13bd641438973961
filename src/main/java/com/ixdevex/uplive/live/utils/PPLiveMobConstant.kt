package com.ixdevex.uplive.live.utils

/**
 * Event ids of the live room's statistics records (ClientStatisticsModel.eventid).
 */
object PPLiveMobConstant {
    /** The storage permission hint was answered (key1: 0 agree, 1 decline; key3: the scene). */
    val action_permission_storage_pop = "action_permission_storage_pop"

    /** The phone permission hint was answered (key1: 0 agree, 1 decline; key3: the scene). */
    val action_permission_phone_pop = "action_permission_phone_pop"

    /** Paying in the room (gifts, lucky gifts, bullet comments, red packets, broadcasts) and the host's gift panel. */
    val payGift = "pay_gift"
    val payGiftIM = "pay_gift_im"
    val payLuckyGift = "pay_lucky_gift"
    val payDanMu = "pay_danmu"
    val payRedPacket = "pay_red_packet"
    val host_gift_icon_click = "host_gift_icon_click"
    val host_gift_send_all_mic = "host_gift_send_all_mic"
    val host_gift_send = "host_gift_send"
    val payBroadcast = "pay_broadcast"
    val balloon_enter_click = "balloon_enter_click"
}
