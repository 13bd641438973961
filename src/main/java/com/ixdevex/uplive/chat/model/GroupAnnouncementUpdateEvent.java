/*
 * Has no fields or methods, so an instance carries nothing but its type.
 */
package com.ixdevex.uplive.chat.model;

public final class GroupAnnouncementUpdateEvent {
}
