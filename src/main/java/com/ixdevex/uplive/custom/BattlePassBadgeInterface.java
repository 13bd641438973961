/*
 * Callback contract for a battle-pass badge event, taking non-null data and an isFromMySelf flag.
 */
package com.ixdevex.uplive.custom;

import org.jetbrains.annotations.NotNull;

import unnamed.BattlePassData;

public interface BattlePassBadgeInterface {
    void handleBattlePassBadgeEvent(@NotNull BattlePassData battlePassData, boolean isFromMySelf);
}
