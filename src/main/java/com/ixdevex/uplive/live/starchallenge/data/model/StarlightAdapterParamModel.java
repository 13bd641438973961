package com.ixdevex.uplive.live.starchallenge.data.model;

/**
 * How the challenge list shows: the week (taskType 0 this week, 1 the last), the host, whether
 * the last week can be opened, and the chosen day and star (-1: none chosen).
 */
public class StarlightAdapterParamModel {
    public int taskType;
    public long anchorUid;
    public boolean showWeekSwitch;
    public int selectDayPosition = -1;
    public int selectStarPosition = -1;
}
