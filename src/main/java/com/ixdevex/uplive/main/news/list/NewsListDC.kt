/*
 * Builds the news screen as a ViewPager of NewsItemFragment pages with a tab strip. initViews
 * picks the toolbar title and the mode from vuid. A positive vuid gets a single story page with
 * the tabs hidden, through setSingleTab. Otherwise the manager is sent REQUEST_NEWS_TAB_REQUEST,
 * and setTab later turns the category result into one page per category. backTop forwards a
 * scroll-to-top to the page currently shown.
 */
package com.ixdevex.uplive.main.news.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseUpFragment
import com.ixdevex.uplive.base.UpToolBar
import com.ixdevex.uplive.base.BaseController
import com.ixdevex.uplive.chat.nc.NotificationCenterTabLayout
import com.ixdevex.uplive.main.news.model.NewsListModel
import com.ixdevex.uplive.video.dynamic.LivePageAdapter

import unnamed.LiveManager
import unnamed.UserSession

class NewsListDC(manager: LiveManager, inflater: LayoutInflater, container: ViewGroup?, val vuid: Long? = null) : BaseController(manager, inflater, container), View.OnClickListener {
    var viewPager: ViewPager? = null
    var tabTitle: NotificationCenterTabLayout? = null
    /**
     * This is captured in initViews and copied onto the adapter in setTab, so the tab order
     * follows the layout direction at view creation.
     */
    private var supportRTL = false

    init {
        setView(R.layout.fragment_news_list, inflater, container)
    }

    fun backTop(isChange: Boolean) {
        try {

            // If there is no adapter, the adapter is not a LivePageAdapter, or the page is not a
            // NewsItemFragment, the exception is caught and printed and nothing scrolls.
            val pageAdapter = (viewPager?.adapter as LivePageAdapter)
            val fragment = pageAdapter.getItem(viewPager?.currentItem!!)
            (fragment as NewsItemFragment).backTop();
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun initViews() {
        // The toolbar layout is made visible only when the host is NewsListActivity; other hosts
        // keep the layout's own visibility.
        if (manager.context is NewsListActivity) {
            this.view.findViewById<View>(R.id.layoutToolBar).visibility = View.VISIBLE
        }
        val toolbar = UpToolBar(view, manager.context)
        supportRTL = isSupportRTL()

        viewPager = view.findViewById(R.id.viewPager)
        tabTitle = view.findViewById(R.id.tabTitle)
        tabTitle?.setupWithViewPager(viewPager)
        if ((vuid ?: 0L) > 0) {
            if (vuid == UserSession.currentVuid()) {
                toolbar.setTitle(R.string.news_story_my)
            } else {
                toolbar.setTitle(R.string.news_story_ta)
            }
            setSingleTab(vuid)
        } else {
            toolbar.setTitle(String.format(manager.getString(R.string.news_up), manager.getString(R.string.app_name_en)))
            manager.sendEmptyMessage(NewsListEngine.REQUEST_NEWS_TAB_REQUEST)
        }
    }

    fun setSingleTab(vuid: Long?) {
        // The adapter is set in a posted block. The story report message below is sent
        // immediately, before that block runs.
        viewPager?.post {
            val fragments = mutableListOf<BaseUpFragment>()
            tabTitle?.visibility = View.GONE
            fragments.add(NewsItemFragment.get(vuid))
            val tabAdapter = LivePageAdapter(manager.fragment.childFragmentManager,
                    fragments, arrayOf())
            viewPager?.adapter = tabAdapter
        }
        manager.sendEmptyMessage(NewsListEngine.REQUEST_STORY_REPORT);
    }

    fun setTab(newsListModel: NewsListModel?) {
        // The method returns early for a detached fragment, because childFragmentManager throws
        // when the fragment is not added.
        if (!manager.fragment.isAdded) {
            return
        }
        val fragments = mutableListOf<BaseUpFragment>()
        val tabLabels = mutableListOf<String>()
        // A null model yields one page for category 0 with no preloaded data.
        if (newsListModel == null) {
            tabTitle?.visibility = View.GONE
            fragments.add(NewsItemFragment.get(0, null));
        } else {
            // lastPosition is -1 for null or empty categories, which skips the loop. With 3
            // categories, lastPosition is 2, and the loop adds pages 0, 1 and 2, breaking after 2.
            val lastPosition = (newsListModel.newsCategories?.size ?: 0) - 1
            if (lastPosition >= 0) {
                newsListModel.newsCategories!!.apply {
                    var position = 0;
                    while (true) {
                        // Only the first tab receives the already loaded list model
                        if (position == 0) {
                            fragments.add(NewsItemFragment.get(get(position).category.toInt(), newsListModel));
                        } else {
                            fragments.add(NewsItemFragment.get(get(position).category.toInt()));
                        }
                        tabLabels.add(get(position).cname!!);
                        if (position == lastPosition) {
                            break
                        }
                        position++
                    }
                }
            }

            val categorySize = newsListModel.newsCategories?.size
            // With one category, its page stays but the strip is hidden. With zero categories, a
            // fallback category 0 page receives the whole model.
            if (categorySize?.equals(1) == true) {
                tabTitle?.visibility = View.GONE
            } else if (categorySize?.equals(0) == true) {
                tabTitle?.visibility = View.GONE
                fragments.add(NewsItemFragment.get(0, newsListModel));
            } else {
                tabTitle?.visibility = View.VISIBLE
            }

        }

        try {
            val tabAdapter = LivePageAdapter(manager.fragment.childFragmentManager,
                    fragments, tabLabels.toTypedArray())
            tabAdapter.supportRTL = supportRTL
            viewPager?.adapter = tabAdapter
            // With 3 categories the limit is 2, which keeps every page alive. Null categories give
            // 2 - 1 = 1. Zero categories give -1, which ViewPager raises to its default of 1.
            viewPager?.offscreenPageLimit = (newsListModel?.newsCategories?.size ?: 2) - 1
        } catch (e: Exception) {
            // Any exception while installing the adapter closes the host activity.
            manager.context.finish()
            e.printStackTrace()
        }
    }

    private fun isSupportRTL(): Boolean {
        return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    override fun onClick(v: View) {
    }
}
