package com.ixdevex.uplive.activereward.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity bean reward as the backend gives it: the user's beans and level, the seconds left
 * (limitTime), the levels, and the levels whose reward was received (receiveGoods) and whose
 * privilege was bought (receivePrivilege).
 */
public class ActivityBeanConfigModel {
    public long currentBean;
    public int level;
    public long limitTime;
    public int[] receiveGoods;
    public int[] receivePrivilege;
    public List<TaskLevelConfig> levels = new ArrayList<>();

    /** The level of that number, or null. */
    public TaskLevelConfig levelConfig(int level) {
        for (TaskLevelConfig config : levels) {
            if (config.level == level) {
                return config;
            }
        }
        return null;
    }
}
