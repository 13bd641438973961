package com.ixdevex.uplive.base.listeners

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this (ms) count once. */
const val BLOCK_CLICK_INTERVAL = 500L

/**
 * A click listener that ignores a second click on the same view within BLOCK_CLICK_INTERVAL, so a
 * double tap does not run the action twice.
 */
fun View.onBlockClick(block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= BLOCK_CLICK_INTERVAL) {
            last = now
            block(it)
        }
    }
}

/** The same as View.onBlockClick, with the view as an argument. */
@JvmName("onBlockClickOf")
fun onBlockClick(view: View, block: (View) -> Unit) = view.onBlockClick(block)
