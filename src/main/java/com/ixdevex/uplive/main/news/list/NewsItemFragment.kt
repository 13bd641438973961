/*
 * Hosts one news list page. The factory methods set the type, the vuid or a preloaded model, and
 * onCreateView builds a NewsItemManager from the type and vuid. The first load waits until the
 * page is both shown and visible to the user.
 */
package com.ixdevex.uplive.main.news.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdevex.uplive.base.BaseUpFragment
import com.ixdevex.uplive.main.news.model.NewsListModel

class NewsItemFragment : BaseUpFragment() {
    private var vuid: Long? = null

    private var type: Int? = null
    var model: NewsListModel? = null

    companion object {
        fun get(type: Int) = NewsItemFragment().apply {
            this.type = type
        }

        fun get(vuid: Long?) = NewsItemFragment().apply {
            this.vuid = vuid
        }

        fun get(type: Int, model: NewsListModel?) = NewsItemFragment().apply {
            this.type = type
            this.model = model
        }
    }

    private var isFirst = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        manager = NewsItemManager(this, inflater, container, type, vuid)
        return manager.dc.view
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Any of the three visibility callbacks can be the first to meet the conditions, so each
        // one calls visibleToRequest.
        visibleToRequest()
    }

    override fun onResume() {
        super.onResume()
        visibleToRequest()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        visibleToRequest()
    }
    fun backTop() {
        val manager = manager ?: return
        (manager.dc as NewsItemDC).backTop()
    }


    fun visibleToRequest() {
        // Runs initData once per fragment instance. isFirst is set only after the manager check,
        // so a call made before onCreateView returns early and a later lifecycle callback tries
        // again.
        if (!this.isHidden && this.userVisibleHint && !isFirst) {
            (manager as? NewsItemManager ?: return).run {
                isFirst = true
                getNewItemDc().initData()
            }
        }
    }
}
