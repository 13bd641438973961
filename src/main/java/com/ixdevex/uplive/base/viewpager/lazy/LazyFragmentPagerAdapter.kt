package com.ixdevex.uplive.base.viewpager.lazy

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pages of a view pager with their titles, in the same order. A page that loads lazily
 * (LazyLoadCallback.isLazyLoad) is loaded the first time it is shown.
 */
class LazyFragmentPagerAdapter(
    fm: FragmentManager,
    private val fragments: MutableList<Fragment?>,
    private val titles: MutableList<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val loaded = mutableSetOf<Int>()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position] ?: Fragment()

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)

    override fun setPrimaryItem(container: android.view.ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        val page = `object`
        if (page is LazyLoadCallback && page.isLazyLoad() && loaded.add(position)) {
            page.onLoad()
        }
    }
}
