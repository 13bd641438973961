package com.ixdevex.uplive.base.listeners

import android.os.SystemClock
import android.view.View

/**
 * A click listener that runs its block once for clicks closer together than
 * BLOCK_CLICK_INTERVAL, as onBlockClick does.
 */
class BlockViewClickListener(private val block: (View) -> Unit) : View.OnClickListener {
    private var last = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= BLOCK_CLICK_INTERVAL) {
            last = now
            block(v)
        }
    }
}
