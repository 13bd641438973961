package com.ixdevex.uplive.medal.tab

import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/**
 * How the tabs of an AnimationTabLayout change when selected: the selected tab's text grows to
 * SELECTED_SCALE over DURATION ms, the one left goes back to its size.
 */
open class AnimationTabLayoutAdapter {
    companion object {
        const val SELECTED_SCALE = 1.2f
        const val DURATION = 200L
    }

    open fun onTabSelected(tab: TabLayout.Tab) {
        animate(tab, SELECTED_SCALE)
    }

    open fun onTabUnselected(tab: TabLayout.Tab) {
        animate(tab, 1f)
    }

    private fun animate(tab: TabLayout.Tab, scale: Float) {
        val text = tab.view.getChildAt(1) as? TextView ?: return
        text.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start()
    }
}
