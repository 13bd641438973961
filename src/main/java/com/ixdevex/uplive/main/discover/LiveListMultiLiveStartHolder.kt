/*
 * Acts as the list entry that starts a multi-person live. Tapping anywhere on its view, once the
 * network is up and LoginGuard does not ask for login, sends message 10120 to the manager. That
 * message carries the list last passed to setLiveListCacheData, which is null until that call.
 */
package com.ixdevex.uplive.main.discover

import android.view.View
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.init.login.dc.LoginGuard
import com.ixdevex.uplive.model.db.LiveListModel
import unnamed.CommonUtils
import unnamed.LiveManager

open class LiveListMultiLiveStartHolder(manager: LiveManager, view: View?) : RecyclerHolder<LiveListModel>(manager, view), View.OnClickListener {
    private var cacheLiveList: List<LiveListModel>? = null

    init {
        initViews(view)
    }

    override fun onClick(v: View) {
        //非网络状态下，不能进入直播间
        if (!CommonUtils.isNetworkAvailable(manager.context)) {
            manager.showToastShort(R.string.net_error)
            return
        }

        // When login is needed, the tap simply ends here and no message is sent.
        if (LoginGuard.needLogin(manager.context)) {
            return
        }

        manager.sendMessage(manager.obtainMessage(10120, cacheLiveList))
    }

    /**
     * 初始化控件
     */
    private fun initViews(view: View?) {
        view?.setOnClickListener(this)
    }

    fun setLiveListCacheData(mCacheLiveList: List<LiveListModel>) {
        cacheLiveList = mCacheLiveList
    }
}
