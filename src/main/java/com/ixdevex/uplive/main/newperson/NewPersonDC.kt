/*
 * Controls a screen with a two-column grid of live rooms, pull-to-refresh and an empty/error view.
 * initViews sets up the toolbar, refresh layout and empty view, then setRecyclerSettings attaches
 * a NewPersonAdapter and a grid in which the footer spans both columns. A pull marks a request in
 * progress and asks the manager, cast to NewPersonManager, to reload; getLiveListData, setError
 * and setNoData then show the grid or the empty view. rankListType 10001 changes the title, the
 * adapter's exposure tag and the page source passed when opening a room. jumpWatch copies the
 * shown rooms into CurrentUserManager before opening one.
 */
package com.ixdevex.uplive.main.newperson

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseController
import com.ixdevex.uplive.base.UpToolBar
import com.ixdevex.uplive.common.AppConfig
import com.ixdevex.uplive.main.livelistnew.LiveListStyleUtils
import com.ixdevex.uplive.main.livelistnew.buildLiveList
import com.ixdevex.uplive.main.widget.LiveListItemDecoration
import com.ixdevex.uplive.model.db.LiveListModel
import com.ixdevex.uplive.widget.UpRecyclerView
import java.util.ArrayList
import unnamed.ActivityNavigator
import unnamed.CurrentUserManager
import unnamed.EmptyViewHelper
import unnamed.LiveManager
import unnamed.Logger3

class NewPersonDC(manager: LiveManager, inflater: LayoutInflater, parent: ViewGroup?, var rankListType: Int): BaseController(manager, inflater, parent) {

    private var mRecyclerList: UpRecyclerView? = null
    private var mSrlFriends: SwipeRefreshLayout? = null
    private var mAdapter: NewPersonAdapter? = null
    private var mErrorView: EmptyViewHelper? = null
    private var isRequesting = false
    /**
     * Pixel gap from LiveListStyleUtils.liveListDivider. It is set in initViews before
     * setRecyclerSettings passes it to the item decoration.
     */
    private var space = 0
    private var gridLayoutManager: GridLayoutManager? = null
    private var toolbar: UpToolBar? = null

    /**
     * Shows the given live list, appending a footer item when it is not empty.
     */
    fun getLiveListData(infoDatas: MutableList<LiveListModel>) {
        mRecyclerList?.setVisibility(View.VISIBLE)
        // The footer is appended to the caller's own list, so the caller sees it too. An empty
        // list gets no footer, leaves the adapter at zero items and falls through to setNoData.
        if (infoDatas.isNotEmpty()) {
            val data = buildLiveList()
            // This liveType lets jumpWatch filter the footer out; the adapter types its last
            // position as the footer regardless of the item.
            data.liveType = NewPersonAdapter.NO_MORE_DATA_TYPE
            infoDatas += data
        }
        mAdapter?.addAll(infoDatas)
        // The count includes the footer: 4 rooms give 5.
        val itemCount = mAdapter?.itemCount
        if (itemCount != null && itemCount > 0) {
            mErrorView?.hide()
        } else {
            setNoData()
        }
    }

    init {
        setView(R.layout.activity_new_person, inflater, parent)
    }

    override fun initViews() {
        space = getDimensionPixelSize(LiveListStyleUtils.liveListDivider)
        toolbar = UpToolBar(view, manager.getContext()).also {
            if (rankListType == 10001) {
                it.setTitle(R.string.potential_title_content)
            } else {
                it.setTitle(R.string.new_person_title_content)
            }
        }
        mSrlFriends = view.findViewById(R.id.srlFriends)
        mErrorView = EmptyViewHelper(view, manager).apply {
            setEmptyText(R.string.live_empty_live_null)
        }
        mErrorView!!.setEmptyImage(R.mipmap.empty_anchor)
        mRecyclerList = view.findViewById(R.id.bean_reward_list)
        mSrlFriends?.setColorSchemeColors(ContextCompat.getColor(view.getContext(), R.color.colorPrimary))
        mSrlFriends?.setEnabled(true)
        // The lambda defers reading onRefreshListener, which is declared further down, until a
        // refresh actually fires.
        mSrlFriends?.setOnRefreshListener { onRefreshListener.onRefresh() }
        // The spinner starts visible. Setting refreshing from code does not call the listener, so
        // no request is made here.
        mSrlFriends?.setRefreshing(true)
        setRecyclerSettings()
    }

    fun jumpWatch(model: LiveListModel?) {
        // Makes sure the shared list exists and is empty before it is refilled.
        val list = CurrentUserManager.liveListDatas
        if(list == null){
            CurrentUserManager.liveListDatas = ArrayList()
        }else{
            list.clear()
        }
        if(mAdapter != null){
            var lists = mAdapter!!.modelDatas
            if(lists != null && lists.isNotEmpty()){
                // Drops the footer that getLiveListData added, matching on its liveType.
                lists = lists.filter {
                    it.liveType != NewPersonAdapter.NO_MORE_DATA_TYPE
                }
                CurrentUserManager.liveListDatas.addAll(lists)
            }
        }
        model?.let {
            // The model's index in the copied list, or -1 when indexOf finds no match, for example
            // when the footer itself is passed.
            it.position = CurrentUserManager.liveListDatas?.indexOf(it) ?: -1
            val bundle = Bundle()
            bundle.putParcelable("roominfo", it)
            // Page source 20 for the potential list, 10 otherwise.
            it.setPageFromSource(if (rankListType == 10001) 20 else 10)
            ActivityNavigator.openRoom(manager.getContext(), it)
        }
    }

    fun setError() {
        mSrlFriends?.isRefreshing = false
        mErrorView?.showError()
        mRecyclerList?.setVisibility(View.GONE)
    }

    fun setNoData() {
        mSrlFriends?.isRefreshing = false
        mErrorView?.showEmpty()
        mRecyclerList?.setVisibility(View.GONE)
    }

    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        Logger3.debug("===setOnRefreshListener=====")
        // Acts only while the layout reports refreshing, which a user pull sets before this
        // listener runs.
        if (mSrlFriends?.isRefreshing == true)
        {
            setRefresh(true)
            (manager as NewPersonManager).refreshData()
        }
    }

    fun setRecyclerSettings() {
        mAdapter = NewPersonAdapter(manager).apply {
            isPotential = rankListType == 10001
        }
        gridLayoutManager = GridLayoutManager(manager.context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The footer spans both columns so it sits on a row of its own: 4 rooms plus the
                // footer give two rows of two cards and a full-width third row.
                override fun getSpanSize(position: Int): Int {
                    val viewType = mAdapter?.getItemViewType(position)
                    if (viewType != null && viewType == NewPersonAdapter.NO_MORE_DATA_TYPE) {
                        return 2
                    }
                    return 1
                }
            }
        }

        val isEn =
                !TextUtils.isEmpty(AppConfig.language) && AppConfig.language == "ar-EG"

        mRecyclerList?.let {
            it.layoutManager = gridLayoutManager
            it.adapter = mAdapter
            // This check keeps repeated calls from stacking a second divider decoration on the
            // list.
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(LiveListItemDecoration(manager.getContext(), space))
            }
        }
    }

    fun setRefresh(isRequesting: Boolean) {
        this.isRequesting = isRequesting
        // The change is posted to the layout's message queue, so the spinner updates on a later UI
        // pass rather than immediately.
        mSrlFriends?.post { mSrlFriends?.isRefreshing = isRequesting }
    }

}
