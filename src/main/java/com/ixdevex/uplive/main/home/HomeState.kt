package com.ixdevex.uplive.main.home

/**
 * State of the home screen shared with the screens it opens: the entry a screen was asked to open
 * with (set by whoever opens it, cleared by the screen once handled).
 */
object HomeState {
    @JvmField
    var pendingEntry: Any? = null
}
