/*
 * Controls one news list screen: it owns the list the adapter shows, whose last element is a
 * type-1 footer model, and turns pull-to-refresh and scrolling to the end into messages to the
 * manager. Results come back through setData, which replaces or extends the news before the
 * footer, and then judgeEnd, which sets the footer or empty-message text. setRefresh must mark a
 * request in flight, because the scroll listener checks isRequesting before it asks for the next
 * page.
 */
package com.ixdevex.uplive.main.news.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseController
import com.ixdevex.uplive.main.news.model.NewsModel
import com.ixdevex.uplive.widget.VSwipRefreshLayout
import com.ixdevex.uplive.widget.WrapContentLinearLayoutManager
import unnamed.DebugUtils
import unnamed.EventBusHelper
import unnamed.LiveManager
import unnamed.NewsBackTopEvent
import unnamed.UserSession

class NewsItemDC(manager: LiveManager, inflater: LayoutInflater, group: ViewGroup?, var vuid: Long?) : BaseController(manager, inflater, group), View.OnClickListener {
    private var adapter: NewsItemAdapter? = null
    /**
     * The list starts with only the footer model, and setData keeps it as the last element, so
     * list.last() is the footer.
     */
    private var list = arrayListOf<NewsModel>().apply {
        add(NewsModel().apply { this.type = 1 })
    }

    /**
     * judgeEnd sets this when no further page is expected, and it blocks load-more requests.
     */
    private var isBottom = false
    /**
     * Counts the pages loaded since the last refresh and is sent as arg1 of the load-more message.
     */
    private var currentIndex = 0

    private var isRequesting = false
    private var layoutManager: WrapContentLinearLayoutManager? = null
    private var txtInfoEmptyMessage: TextView? = null
    private var refreshLayout: VSwipRefreshLayout? = null
    private var lastVisibleItem = 0
    private var isShowBackTop: Boolean = false
    private var firstVisibleItem = 0
    private var firstCompleteVisibleItem = 0

    override fun initViews() {

        refreshLayout = view.findViewById(R.id.refreshLayout)
        refreshLayout?.setColorSchemeColors(getColor(R.color.colorPrimary))

        txtInfoEmptyMessage = view.findViewById(R.id.txtInfoEmptyMessage)

        refreshLayout?.setOnRefreshListener {
            // Sends a request only while the layout is in its refreshing state.
            if (refreshLayout!!.isRefreshing) {
                manager.sendEmptyMessage(NewsListEngine.REQUEST_NEWS_LIST_REQUEST)
            }
        }

        intRecycler()
    }

    override fun onClick(v: View) {

    }

    private fun intRecycler() {

        val recycler = view.findViewById<RecyclerView>(R.id.recyclerInfo)
        layoutManager = WrapContentLinearLayoutManager(manager.context)
        recycler?.layoutManager = layoutManager

        adapter = NewsItemAdapter(list, manager).apply {
            vuid = this@NewsItemDC.vuid
        }
        recycler?.adapter = adapter

        recycler?.addOnScrollListener(scrollListener)
    }


    fun backTop() {
        view.findViewById<RecyclerView>(R.id.recyclerInfo)?.scrollToPosition(0)
    }


    //显示/隐藏返回顶部
    fun showBackTop(visible: Boolean) {
        EventBusHelper.post(NewsBackTopEvent(visible, 1))
    }


    /**
     * When vuid is the current user and content is non-empty, the result is the content and the
     * story-end text on two lines. Otherwise it is news_footer_end for a null vuid and
     * news_footer__story_end for any other vuid.
     */
    fun getFooterEnd(content: String? = null): String = vuid?.takeIf { it == UserSession.currentUserId() && content?.isNotEmpty() == true }?.run { String.format("%1\$s\n%2\$s", content ?: "", getString(R.string.news_footer__story_end)) } ?: manager.getString((if (vuid == null) R.string.news_footer_end else R.string.news_footer__story_end))
    fun getFooterMore(content: String? = null): String = vuid?.takeIf { it == UserSession.currentUserId() && content?.isNotEmpty() == true }?.run { String.format("%1\$s\n%2\$s", content ?: "", getString(R.string.news_footer_more)) } ?: manager.getString(R.string.news_footer_more)


    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                //控制返回顶部按钮的显示
                if(DebugUtils.isEnabled()) {
                    // isShowBackTop keeps the same event from being posted twice: the button shows
                    // once the first fully visible row is past index 0 and hides when it returns
                    // to 0.
                    if (firstCompleteVisibleItem > 0 && !isShowBackTop) {
                        isShowBackTop = true
                        showBackTop(true)
                    } else if (firstCompleteVisibleItem == 0 && isShowBackTop) {
                        isShowBackTop = false
                        showBackTop(false)
                    }
                }

                // When lastVisibleItem + 1 equals itemCount, the footer row is fully visible, for
                // example row 9 of 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null && lastVisibleItem + 1 == adapter?.itemCount) {

                    // A load-more request needs at least five rows, no request in flight and no
                    // end already reached.
                    if (adapter?.itemCount ?: 0 >= 5 && !isRequesting && !isBottom) {
                        this@NewsItemDC.manager.sendMessage(manager.obtainMessage(NewsListEngine.REQUEST_NEWS_LIST_MORE).apply {
                            // The next page is keyed by the orderId of the last news model,
                            // skipping the type-1 footer; this is null when the list has no news.
                            this.obj = list.lastOrNull { it.type == 0 }?.orderId
                            this.arg1 = currentIndex
                        })
                    }
                }

            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // This falls back to 0 when there is no layout manager, and it is -1 when no row is
            // fully visible.
            lastVisibleItem = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0

            if(DebugUtils.isEnabled()) {
                firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
                firstCompleteVisibleItem = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            }
        }
    }

    // setView runs initViews, which adds scrollListener: this block stays below that property's
    // initializer, or a null listener would be added.
    init {
        setView(R.layout.fragment_news_item, inflater, group)
    }

    fun judgeEnd(count: Int, deleted: String? = null) {
        // list.size includes the footer, so 8 news rows plus the footer gives a size of 9 and
        // marks the end.
        if (count <= 0 || list.size < 10) {
            isBottom = true
            // When the current user's own list holds only the footer, the empty message shows with
            // the deleted text instead of a footer label.
            if (list.size <= 1 && vuid == UserSession.currentUserId()) {
                txtInfoEmptyMessage?.let {
                    it.text = String.format("%1\$s\n%2\$s", getString(R.string.empty_story), deleted ?: "")
                }
            } else {
                list.last().title = getFooterEnd(deleted)
            }
        } else {
            isBottom = false
            list.last().title = getFooterMore(deleted)
        }
        // The empty message shows exactly when only the footer remains.
        txtInfoEmptyMessage?.visibility = if (list.size > 1) View.GONE else View.VISIBLE
    }

    fun setRefresh(isRefresh: Boolean) {
        isRequesting = isRefresh
        refreshLayout?.post {
            refreshLayout?.isRefreshing = isRefresh
        }
    }

    fun setData(newsModels: MutableList<NewsModel>, isLoadMore: Boolean, deleted: String? = null) {
        if (!isLoadMore) {
            currentIndex = 0//刷新,重置下标位置
            // A refresh keeps the footer, drops all news and adds the footer back.
            list.last().apply {
                list.clear()
                list.add(this)
            }
            refreshLayout?.isRefreshing = false
        }

        // After a refresh currentIndex ends at 1. addAll inserts before the footer: [a, b, footer]
        // plus [c, d] becomes [a, b, c, d, footer].
        currentIndex++
        list.addAll(list.size - 1, newsModels)
        judgeEnd(newsModels.size, deleted)

        adapter?.notifyDataSetChanged()
    }

    fun initData() {
        val model = if (manager.fragment is NewsItemFragment) (manager.fragment as NewsItemFragment).model else null
        // A non-empty preloaded model from the fragment is posted back as a success message;
        // otherwise a fresh list request is sent.
        model?.takeIf { it.newsModels != null && it.newsModels?.size != 0 }?.run {
            manager.sendMessage(manager.obtainMessage(NewsListEngine.REQUEST_NEWS_LIST_SUCCESS, model))
        }
                ?: kotlin.run {
                    manager.sendEmptyMessage(NewsListEngine.REQUEST_NEWS_LIST_REQUEST)
                }
    }
}
