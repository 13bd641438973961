package com.ixdevex.uplive.live.widget;

/**
 * The fan-group medal of the room: what a medal shows.
 */
public class FansGroupMedal {

    /** A medal's content: the group's name, the member's level, its background and the hourly popularity rank. */
    public static class FansGroupMedalInfo {
        private CharSequence groupName;
        private int groupLevel;
        private boolean showBg;
        private int popularityRank;

        public CharSequence getGroupName() {
            return groupName;
        }

        public void setGroupName(CharSequence groupName) {
            this.groupName = groupName;
        }

        public int getGroupLevel() {
            return groupLevel;
        }

        public void setGroupLevel(int groupLevel) {
            this.groupLevel = groupLevel;
        }

        public boolean isShowBg() {
            return showBg;
        }

        public void setShowBg(boolean showBg) {
            this.showBg = showBg;
        }

        public int getPopularityRank() {
            return popularityRank;
        }

        public void setPopularityRank(int popularityRank) {
            this.popularityRank = popularityRank;
        }
    }
}
