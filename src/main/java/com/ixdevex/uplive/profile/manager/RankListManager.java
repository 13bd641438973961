package com.ixdevex.uplive.profile.manager;

/**
 * The rank lists: which list a rank page shows.
 */
public class RankListManager {

    public enum RankType {
        ANCHOR, ANCHOR_MONTH, CONTRIBUTION, FAN_POPULAR, FAN_POPULAR_FANS, GAME, GUARDIAN, LUCKY, STAR
    }
}
