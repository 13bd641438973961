package com.ixdevex.uplive.chat.model;

/** The answer of UserInfoApi.fetchFriendUids: the user's friends. */
public class FriendsUids {
}
