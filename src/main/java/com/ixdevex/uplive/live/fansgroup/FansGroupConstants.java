package com.ixdevex.uplive.live.fansgroup;

import com.ixdevex.uplive.R;

import unnamed.LiveManager;

/** The texts of the fans-group task messages the room shows. */
public final class FansGroupConstants {
    public static final FansGroupConstants INSTANCE = new FansGroupConstants();

    /** Task types as the server numbers them. */
    public static final int TASK_WATCH = 1;
    public static final int TASK_GIFT = 2;
    public static final int TASK_CHAT = 3;

    private FansGroupConstants() {
    }

    private String taskName(LiveManager manager, int taskType) {
        switch (taskType) {
            case TASK_WATCH: return manager.getString(R.string.fans_task_watch);
            case TASK_GIFT: return manager.getString(R.string.fans_task_gift);
            case TASK_CHAT: return manager.getString(R.string.fans_task_chat);
            default: return manager.getString(R.string.fans_task_other);
        }
    }

    /** "Task done: ... , +points" for a finished task of {@code target}. */
    public String getTaskMsg(LiveManager manager, int taskType, int taskTarget, String points) {
        return manager.getString(R.string.fans_task_done, taskName(manager, taskType), taskTarget, points);
    }

    /** The task reached today's limit. */
    public String getTaskMsgLimit(LiveManager manager, int taskType, int taskTarget) {
        return manager.getString(R.string.fans_task_limit, taskName(manager, taskType), taskTarget);
    }
}
