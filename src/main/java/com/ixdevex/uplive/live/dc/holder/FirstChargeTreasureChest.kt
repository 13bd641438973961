/*
 * Stores the current time as the first-charge chest time, then sends message 4185 carrying true
 * through the holder's manager.
 */
package com.ixdevex.uplive.live.dc.holder

import unnamed.CurrentUserManager

/**
 * 发送首冲宝箱
 */
internal suspend fun firstChargeTreasureChest(holder: LiveTopHolder) = holder.run {
    CurrentUserManager.setFirstChargeTreasureChestTime(System.currentTimeMillis())
    return@run manager.sendMessage(
        manager.obtainMessage(
            4185,
            true
        )
    )
}
