package com.ixdevex.uplive.live.model.event;

/**
 * Posted when the user's first recharge reached the higher reward level.
 */
public class FirstRechargeHighLevelEvent {
    public int level;

    public FirstRechargeHighLevelEvent(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
