/*
 * Top-level shortcuts that ask the session holder's auth service whether authentication is needed,
 * with or without a context.
 */
package com.ixdevex.uplive.utils

import android.content.Context

import unnamed.SessionInfoHolder

fun needAuth(): Boolean = SessionInfoHolder.getInstance().authService.needAuth()

fun needAuth(context: Context): Boolean =
    SessionInfoHolder.getInstance().authService.needAuth(context)
