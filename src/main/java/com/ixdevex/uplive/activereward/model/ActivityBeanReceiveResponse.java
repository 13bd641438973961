package com.ixdevex.uplive.activereward.model;

/** A level's reward received: the diamonds it gave and the user's diamonds now. */
public class ActivityBeanReceiveResponse {
    public int level;
    public long rewardDiamond;
    public long diamond;
}
