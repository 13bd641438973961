package com.ixdevex.uplive.checkin.data.event;

/** Posted when the recall (returning-user) news has something new: the profile tab shows its red dot. */
public class ReCallNewsRedDotEvent {
}
