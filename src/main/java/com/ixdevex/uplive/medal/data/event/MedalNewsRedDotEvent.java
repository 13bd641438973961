package com.ixdevex.uplive.medal.data.event;

/** Posted when the user's medals have news: the profile redraws its medal entry. */
public class MedalNewsRedDotEvent {
}
