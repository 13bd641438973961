package com.ixdevex.uplive.live.utils

/**
 * Event ids of the live room's statistics records (ClientStatisticsModel.eventid).
 */
object PPLiveMobConstant {
    /** The storage permission hint was answered (key1: 0 agree, 1 decline; key3: the scene). */
    val action_permission_storage_pop = "action_permission_storage_pop"

    /** The phone permission hint was answered (key1: 0 agree, 1 decline; key3: the scene). */
    val action_permission_phone_pop = "action_permission_phone_pop"
}
