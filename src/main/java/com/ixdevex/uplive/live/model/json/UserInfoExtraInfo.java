package com.ixdevex.uplive.live.model.json;

/**
 * Extra data of the current user in a room (JSON): guard level, whether a guard, and whether the
 * room's star guard.
 */
public class UserInfoExtraInfo {
    private int guardLevel;
    private boolean guard;
    private int guardStar;

    public UserInfoExtraInfo() {
    }

    public int getGuardLevel() {
        return guardLevel;
    }

    public void setGuardLevel(int guardLevel) {
        this.guardLevel = guardLevel;
    }

    public boolean isGuard() {
        return guard;
    }

    public void setGuard(boolean guard) {
        this.guard = guard;
    }

    public int getGuardStar() {
        return guardStar;
    }

    public void setGuardStar(int guardStar) {
        this.guardStar = guardStar;
    }
}
