/*
 * Shows a bottom popup of emoji icons in a horizontally paged grid and turns a click on one into a
 * manager message. setEmojiListData maps the incoming EmojiInfo list to LiveEmojiModel items, and
 * setData chunks them into the shared data list that EmojiListAdapter renders inside the lazily
 * created EmojiListPopupWindow. A click sends message 2085 with the emoji id and posts
 * EmojiDisableEvent(true). The holder receives that event itself on the main thread and redraws
 * every item as disabled until the same event with false arrives 5000 ms later. EventBus
 * registration lasts from construction until onDestroy.
 */
package com.ixdevex.uplive.live.dc.holder

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.aig.image.core.ImageLoader
import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.model.EmojiWindowShowEvent
import com.ixdevex.uplive.live.model.LiveEmojiModel
import com.ixdevex.uplive.live.widget.gridpager.GridPagerSnapHelper
import com.ixdevex.uplive.live.widget.gridpager.indicator.CirclePageIndicator
import com.ixdevex.uplive.proto.MallEmojiInfo
import com.ixdevex.uplive.utils.RtlUtils
import com.ixdevex.uplive.widget.WrapContentGridLayoutManager

import org.greenrobot.eventbus.ThreadMode

import unnamed.BaseHolder2
import unnamed.ChunkSizer
import unnamed.EmptyViewHelper
import unnamed.EventBusHelper
import unnamed.LiveManager
import unnamed.PageUtils
import org.greenrobot.eventbus.Subscribe as we8

class LiveEmojiHolder(manager: LiveManager) : BaseHolder2(manager) {

    /**
     * Created on the first showEmojiList call and reused afterwards; it is null until then, so
     * every access is null-safe.
     */
    var emojiWindow: EmojiListPopupWindow? = null

    /**
     * The chunked list shared by the adapter and the disable handler; EmojiListViewHolder.setData
     * draws null entries as invisible cells.
     */
    private var data: List<LiveEmojiModel?>? = null

    inner class EmojiListAdapter : RecyclerView.Adapter<EmojiListViewHolder>() {

        override fun onBindViewHolder(holder: EmojiListViewHolder, position: Int) {
            // This only runs when getItemCount is above zero, which requires data to be non-null.
            holder.setData(data!![position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiListViewHolder =
            EmojiListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_emoji, parent, false))

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }
    }

    inner class EmojiListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var currentData: LiveEmojiModel? = null

        init {
            // Each cell gets an equal share of the screen width, e.g. 1080 px over 4 columns gives
            // 270 px.
            itemView.layoutParams.width = RtlUtils.getScreenWidth(manager.context) / column
            itemView.setOnClickListener {
                // Uses the model from the last bind, so a click before any bind or while the item
                // is disabled does nothing.
                val safeData = currentData
                safeData?.let {
                    if (!it.isDisabled) {
                        manager.sendMessage(manager.obtainMessage(2085, safeData.id))
                        EventBusHelper.post(EmojiDisableEvent(true))
                        // Re-enables every item 5000 ms later through the same event path.
                        manager.postDelayed(Runnable {
                            EventBusHelper.post(EmojiDisableEvent(false))
                        }, 5000)
                        emojiWindow?.let { window ->
                            if (window.isShowing) window.dismiss()
                        }
                    }
                }
            }
        }

        fun getData() = currentData

        fun setData(data: LiveEmojiModel?) {
            currentData = data

            if (data == null) {
                itemView.visibility = View.INVISIBLE
            } else {
                itemView.visibility = View.VISIBLE
                val url = data.icon ?: ""
                // Disabled icons load through ImageLoader with EmojiTransformation. The enabled
                // branch clears the transformation before setting the URI so a recycled view does
                // not keep the disabled look.
                if (data.isDisabled) {
                    if (itemView is PPImageView) {
                        ImageLoader.with(manager.context).scaleType(ImageView.ScaleType.FIT_CENTER).transformation(EmojiTransformation()).url(url).target(itemView as PPImageView)
                    }
                } else {
                    (itemView as PPImageView).options.setTransformation(null)
                    (itemView as PPImageView).setImageURI(url)
                }
            }
        }
    }

    inner class EmojiListPopupWindow(context: Context) : PopupWindow(View.inflate(context, R.layout.window_emojilist, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

        val emptyView: EmptyViewHelper
        val recyclerView: RecyclerView
        val indicator: CirclePageIndicator
        val loading: ProgressBar

        init {
            // A tap on the full-screen backdrop closes the window.
            contentView.setOnClickListener { dismiss() }
            emptyView = EmptyViewHelper(contentView)
            emptyView.setEmptyText(R.string.empty)
            recyclerView = contentView.findViewById(R.id.recyclerView)
            recyclerView.setHasFixedSize(true)
            // Horizontal grid with row spans; the snap helper and indicator below use the same row
            // and column counts as the cell width.
            recyclerView.layoutManager = WrapContentGridLayoutManager(context, row, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = adapter

            val gridPagerSnapHelper = GridPagerSnapHelper()
            gridPagerSnapHelper.setRowCount(row).setColumnCount(column)
            gridPagerSnapHelper.attachToRecyclerView(recyclerView)

            indicator = contentView.findViewById(R.id.pageIndicator)
            indicator.setRecyclerView(recyclerView)
            indicator.setPageColumn(column)
            loading = contentView.findViewById(R.id.loading)

            setAnimationStyle(R.style.popup_window_animation)
        }

        override fun dismiss() {
            super.dismiss()
            EventBusHelper.post(EmojiWindowShowEvent(false))
        }

        override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
            super.showAtLocation(parent, gravity, x, y)
            EventBusHelper.post(EmojiWindowShowEvent(true))
        }

        fun hideLoading() {
            loading.visibility = View.GONE
        }

        fun invalidate() {
            indicator.invalidate()
        }

    }

    val row = 2

    val column = 4

    private fun setData(data: MutableList<LiveEmojiModel>?) {

        // Null or empty input keeps the previous data.
        if (data.isNullOrEmpty()) return

        this.data = PageUtils.split(ChunkSizer(column), data)

        emojiWindow?.hideLoading()

        emojiWindow?.invalidate()
    }

    val adapter = EmojiListAdapter()

    init {
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    inner class EmojiDisableEvent(val disable: Boolean)

    @we8(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EmojiDisableEvent) {
        /**
         * Flips the flag on every model; the full rebind then lets each visible holder switch
         * between its disabled and normal image.
         */
        data?.forEach {
            it?.isDisabled = event.disable
        }
        adapter.notifyDataSetChanged()
    }

    override fun onShowFinish() {
        super.onShowFinish()
        if (emojiWindow != null && emojiWindow!!.isShowing) emojiWindow!!.dismiss()
    }

    fun setEmojiListData(list: MutableList<MallEmojiInfo.EmojiInfo>?) {
        // Loading is hidden on both paths, so an empty result shows the empty view rather than the
        // spinner.
        emojiWindow?.hideLoading()
        if (RtlUtils.hasItems(list)) {
            val data = list?.map {
                // Each emoji keeps its id and the URL of its first resource whose type is 3, or a
                // null URL when there is none; setData later draws a null URL as an empty string.
                LiveEmojiModel(it.emojiId, it.resourcesList.firstOrNull { it.type == 3 }?.url)
            }?.toMutableList()
            setData(data)
            adapter.notifyDataSetChanged()
            emojiWindow?.emptyView?.showContent()
        } else {
            emojiWindow?.emptyView?.showEmpty()
        }
    }

    /**
     * Consumes the press only when it closed an open window; otherwise it defers to the base
     * class.
     */
    override fun shouldTakePress(): Boolean {
        emojiWindow?.let {
            if (it.isShowing) {
                it.dismiss()
                return true
            }
        }
        return super.shouldTakePress()
    }

    fun showEmojiList() {
        // With nothing loaded yet, message 2083 goes to the manager. The window still opens with
        // its loading indicator, which stays until setEmojiListData hides it.
        if (data.isNullOrEmpty()) {
            manager.sendEmptyMessage(2083)
        }

        if (emojiWindow == null) {
            emojiWindow = EmojiListPopupWindow(manager.context!!)
            if (!data.isNullOrEmpty()) emojiWindow!!.hideLoading()
        }

        // The window may already have been created when the activity is finishing, but it is never
        // shown then.
        if (manager.context.isFinishing) return

        emojiWindow!!.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    /** The room's view, which the bottom bar hands the panel: the emoji window shows over it. */
    override fun initViews(view: View) {
        super.initViews(view)
        this.view = view
    }
}
