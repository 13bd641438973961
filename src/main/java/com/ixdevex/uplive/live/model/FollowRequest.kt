package com.ixdevex.uplive.live.model

/**
 * Follows or unfollows a user from the room: type is one of the TYPE_ values (follow, unfollow,
 * follow and leave the room).
 */
class FollowRequest(val uid: Long, val type: Int, val userName: String?) {
    companion object {
        const val TYPE_FOLLOW = 0
        const val TYPE_UNFOLLOW = 1
        val TYPE_FOLLLOW_AND_QUIT = 2
    }
}
