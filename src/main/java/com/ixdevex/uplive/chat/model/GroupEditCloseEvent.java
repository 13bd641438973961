package com.ixdevex.uplive.chat.model;

/**
 * Posted when the group-edit screen should close (the group is gone or was left).
 */
public class GroupEditCloseEvent {
}
