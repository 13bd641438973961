/*
 * Drives one news list page as a message handler. Request messages start a load through
 * NewsListEngine, and result messages push the data into NewsItemDC. A non-null vuid selects that
 * user's story list; otherwise the info list for type is loaded. isLoadMore is carried from a
 * load-more request to its later result and tells setData whether to append or replace.
 */
package com.ixdevex.uplive.main.news.list

import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ixdevex.base.BaseFragment
import com.ixdevex.uplive.main.news.model.NewsListModel

import unnamed.DCBase
import unnamed.LiveManager

class NewsItemManager(f: BaseFragment, inflater: LayoutInflater, container: ViewGroup?, var type: Int?, var vuid: Long?) : LiveManager(f, inflater, container) {
    /**
     * This is declared before the init block, so it is already built when setMainDC runs. Kotlin
     * runs property initializers and init blocks in source order.
     */
    private val itemDc = NewsItemDC(this, inflater, container, vuid)

    init {
        setMainDC(itemDc)
    }

    private val engine = NewsListEngine(this)
    private var isLoadMore = false

    override fun getDC(): DCBase {
        return itemDc
    }

    fun getNewItemDc(): NewsItemDC {
        return itemDc
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // A first-page load passes no cursor arguments.
            NewsListEngine.REQUEST_NEWS_LIST_REQUEST -> {
                itemDc.setRefresh(true)
                if (vuid != null) {
                    engine.getStoryList(vuid!!)
                } else {
                    engine.getInfoList(type)
                }
            }
            NewsListEngine.REQUEST_NEWS_LIST_MORE -> {
                // Load-more needs msg.obj as a String cursor, with msg.arg1 passed alongside it.
                // Without obj the message is ignored and isLoadMore keeps its value.
                if (msg.obj != null) {
                    itemDc.setRefresh(true)
                    isLoadMore = true
                    if (vuid != null) {
                        engine.getStoryList(vuid!!, msg.obj as String, msg.arg1)
                    } else {
                        engine.getInfoList(type, msg.obj as String, msg.arg1)
                    }
                }
            }
            NewsListEngine.REQUEST_NEWS_LIST_SUCCESS -> {
                // Refresh is cleared before the obj check, so a success carrying an unexpected obj
                // still ends the refreshing state.
                itemDc.setRefresh(false)
                if (msg.obj != null && msg.obj is NewsListModel) {
                    (msg.obj as NewsListModel?)?.apply {
                        val models = newsModels
                        // On success, isLoadMore is cleared only when models arrive; a success
                        // without newsModels keeps the next result in append mode.
                        if (models != null) {
                            itemDc.setData(models, isLoadMore, noticeMsg)
                            if (isLoadMore) {
                                isLoadMore = false
                            }
                        }
                    }
                }
            }
            NewsListEngine.REQUEST_NEWS_LIST_FAIL -> {
                // A failure passes an empty list under the current mode. It does not clear refresh,
                // but isLoadMore is reset afterwards.
                itemDc.setData(mutableListOf(), isLoadMore)
                isLoadMore = false
            }
        }
    }
}
