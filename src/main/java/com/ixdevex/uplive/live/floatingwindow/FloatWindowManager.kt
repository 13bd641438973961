package com.ixdevex.uplive.live.floatingwindow

import android.view.View
import android.view.ViewGroup

/**
 * Keeps the small floating window that goes on playing a live room over other screens.
 */
class FloatWindowManager {
    private var window: View? = null

    fun isWindowShowing(): Boolean = window?.parent != null

    fun dismissWindow() {
        (window?.parent as? ViewGroup)?.removeView(window)
        window = null
    }

    companion object {
        private val instance = FloatWindowManager()

        fun getInstance(): FloatWindowManager = instance
    }
}
