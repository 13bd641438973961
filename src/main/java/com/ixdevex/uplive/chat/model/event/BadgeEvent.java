package com.ixdevex.uplive.chat.model.event;

/** The unread counts changed (a conversation read or deleted): badges and lists reload. */
public class BadgeEvent {
}
