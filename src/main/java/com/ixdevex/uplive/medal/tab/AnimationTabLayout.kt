package com.ixdevex.uplive.medal.tab

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * A tab layout whose tabs follow a view pager's pages (one tab a page, titled by the page title)
 * and animate as the adapter given says when the selection changes.
 */
class AnimationTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

    fun bindViewPager(viewPager: ViewPager, adapter: AnimationTabLayoutAdapter) {
        setupWithViewPager(viewPager)
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) = adapter.onTabSelected(tab)
            override fun onTabUnselected(tab: Tab) = adapter.onTabUnselected(tab)
            override fun onTabReselected(tab: Tab) {}
        })
        getTabAt(selectedTabPosition)?.let { adapter.onTabSelected(it) }
    }
}
