package com.ixdevex.uplive.activereward.model;

/** A level's privilege bought: its price and the user's diamonds left. */
public class ActivityBeanBuyPrivilegeResponse {
    public int level;
    public long price;
    public long diamond;
}
