package com.ixdevex.uplive.base.viewpager.lazy

/**
 * A page that loads its data in onLoad. A page inside a lazy pager is loaded by the pager when it
 * first shows (isLazyLoad true); any other page loads at once through isNotLazyLoad.
 */
interface LazyLoadCallback {
    fun onLoad()

    fun isLazyLoad(): Boolean = false

    fun isNotLazyLoad(load: () -> Unit) {
        if (!isLazyLoad()) {
            load()
        }
    }
}
