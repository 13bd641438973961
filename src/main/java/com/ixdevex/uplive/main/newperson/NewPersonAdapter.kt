/*
 * Shows a replaceable list of LiveListModel items in a RecyclerView, where the last position
 * always gets the footer view type and every earlier position gets a live-room card. addAll swaps
 * in a whole new list and redraws every row. When a card holder is created,
 * AppSettings.isOccidentLayout picks its layout and holder class. Each bind of a
 * LiveListBaseHolder also records an exposure event, tagged by isPotential.
 */
package com.ixdevex.uplive.main.newperson

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.main.hot.LiveListHolder
import com.ixdevex.uplive.main.livelistnew.LiveListBaseHolder
import com.ixdevex.uplive.main.livelistnew.LiveListBaseOccidentHolder
import com.ixdevex.uplive.model.db.LiveListModel
import com.ixdevex.uplive.statistics.AnchorExposeUtils
import com.ixdevex.uplive.statistics.StatisticsModelConvertImpl
import java.util.ArrayList
import unnamed.LiveManager
import unnamed.Logger3

class NewPersonAdapter(manager: LiveManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater
    private val mItemModels = ArrayList<LiveListModel>()
    var isPotential = false

    var manager: LiveManager

    /**
     * Returns the backing list itself rather than a copy, so it reflects every later addAll.
     */
    val modelDatas: List<LiveListModel>
        get() = mItemModels

    init {
        this.manager = manager
        mInflater = manager.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    fun addAll(itemLists: List<LiveListModel>) {
        // Clearing first means this replaces the list rather than appending; notifyDataSetChanged
        // then rebinds every visible row.
        mItemModels.clear()
        mItemModels.addAll(itemLists)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer row gets no data. Exposure is recorded after setDatas, and any exception from
        // the statistics call is logged so binding is not interrupted.
        if (getItemViewType(position) != NO_MORE_DATA_TYPE) {
            if (holder is LiveListBaseHolder) {
                holder.setDatas(mItemModels[position], position)
                try {
                    val model = mItemModels[position]
                    if (model != null) {
                        // Source tag 17 marks the potential list, and 14 marks the normal one.
                        AnchorExposeUtils.saveEventForLiveList(StatisticsModelConvertImpl(model), if (isPotential) 17 else 14)
                    }
                } catch (e: Exception) {
                    Logger3.logError(e)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == NO_MORE_DATA_TYPE) {
            val view = mInflater.inflate(R.layout.item_main_live_load_more, parent, false)
            holder = NoMoreDataHolder(view)
        } else {
            // The layout is chosen per holder creation, so a settings change affects only holders
            // created afterwards.
            if (AppSettings.isOccidentLayout()) {
                val view = mInflater.inflate(R.layout.item_main_live_list_occident, parent, false)
                holder = LiveListBaseOccidentHolder(manager, view, "e_explore_hot_click")
            } else {
                val view = mInflater.inflate(R.layout.item_main_live_list, parent, false)
                holder = LiveListHolder(manager, view, "e_explore_hot_click", mItemModels)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return mItemModels.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on position, not on the item: with 5 items, position 4 is the
        // footer and 0–3 are cards; with 1 item, position 0 is the footer; an empty list has no
        // footer.
        return if (mItemModels.size - 1 == position) {
            NO_MORE_DATA_TYPE
        } else NORMAL_DATA_TYPE
    }

    inner class NoMoreDataHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {

        const val NO_MORE_DATA_TYPE = 1001
        const val NORMAL_DATA_TYPE = 1002
    }
}
