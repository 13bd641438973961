package com.ixdevex.uplive.live.model.event;

/** Posted when a friend request arrives: the message badges are recomputed. */
public class FriendApplyEvent {
}
