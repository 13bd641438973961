package com.ixdevex.uplive.model.json;

/**
 * The extra data of a guard notice (JSON): its text by language and the guard's level.
 */
public class GuardExtraInfo {
    public String contentCurrentLan;
    public String contentJson;
    public int guardLevelUser;

    public int getGuardLevelUser() {
        return guardLevelUser;
    }
}
