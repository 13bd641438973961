package com.ixdevex.uplive.model.event;

/** Posted on the EventBus when a task's reward was received, so the screens that show rewards reload. */
public class TaskRewardGetSuccessEvent {
}
