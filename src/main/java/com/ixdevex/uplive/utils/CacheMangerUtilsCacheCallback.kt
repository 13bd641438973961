/*
 * Supplies the session holder's cache callback as a Kotlin function object, read anew on each
 * invocation.
 */
package com.ixdevex.uplive.utils

import com.ixdevex.uplive.utils.callback.UtilsCacheCallback

import unnamed.SessionInfoHolder

internal object CacheMangerUtilsCacheCallback : Function0<UtilsCacheCallback> {
    override fun invoke(): UtilsCacheCallback {
        return SessionInfoHolder.getInstance().cacheCallback
    }
}
