package com.ixdevex.uplive.utils.idlehandler

/** What an idle-time task set up: the third-party SDKs (sign-in and share channels). */
enum class IdleHandlerAutoStopType {
    THIRD_SDK
}
