package com.ixdevex.uplive.activereward.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the activity bean reward: the beans it needs, the diamonds its reward gives once
 * received, and the price in diamonds of its privilege with the goods that privilege gives.
 */
public class TaskLevelConfig {
    public int level;
    public long needBean;
    public long rewardDiamond;
    public long privilegePrice;
    public List<PrivilegeConfigModel> privileges = new ArrayList<>();
}
