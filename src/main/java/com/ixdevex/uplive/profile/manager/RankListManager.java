package com.ixdevex.uplive.profile.manager;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.profile.dc.RankListDC;

import unnamed.LiveManager;

/**
 * The rank list screen (RankListFragment): its DC shows one list with a tab for each period.
 * The enums name the lists, their date types and their periods as the backend spells them.
 */
public class RankListManager extends LiveManager {

    public enum RankType {
        ANCHOR(RankDateType.HOUR, RankDateType.DAY, RankDateType.MONTH),
        ANCHOR_MONTH(RankDateType.MONTH),
        CONTRIBUTION(RankDateType.CONTRIBUTION_DAY, RankDateType.CONTRIBUTION_MONTH),
        FAN_POPULAR(RankDateType.WEEK),
        FAN_POPULAR_FANS(RankDateType.WEEK),
        GAME(RankDateType.GAME_WEEK, RankDateType.GAME_ALL),
        GUARDIAN(RankDateType.ALL),
        LUCKY(RankDateType.DAY),
        STAR(RankDateType.WEEK);

        private final RankDateType[] types;

        RankType(RankDateType... types) {
            this.types = types;
        }

        /** The date types the list has, the first the one shown first. */
        public RankDateType[] getTypes() {
            return types;
        }
    }

    /** A list's time span; getType is the number the backend gives it. */
    public enum RankDateType {
        HOUR(1), DAY(2), WEEK(3), MONTH(4), ALL(5), CONTRIBUTION_DAY(6), CONTRIBUTION_MONTH(7), GAME_WEEK(8), GAME_ALL(9);

        private final int type;

        RankDateType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The span now running, or the one before it. */
    public enum RankPeriodType {
        CURRENT, LAST
    }

    public RankListManager(BaseUpFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        setMainDC(new RankListDC(this, inflater, container));
    }
}
