/*
 * Grid cells of medals, each stored as a ListViewItem together with the medal type. createAdapter
 * builds an adapter only when it has a context and loads the first data into it. swapListViewItem
 * replaces the whole list and redraws every cell. Each bind picks the medal's type-1 resource for
 * the image and wires the cell to the listener from setOnItemClickListener.
 */
package com.ixdevex.uplive.medal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.adapter.ListViewItem
import com.ixdevex.uplive.proto.activity.ActivityMedalInfoOuterClass.ActivityMedalInfo

/**
 * The medals of one type as grid cells: the medal's image (lit once earned) and its name. A tap
 * calls the item click listener with the cell's position.
 */
class MedalListAdapter private constructor(private val context: Context) :
    RecyclerView.Adapter<MedalListAdapter.MedalHolder>() {

    private val items = mutableListOf<ListViewItem>()
    /**
     * Stays null until a listener is set, so taps before that do nothing.
     */
    private var onItemClick: ((View, Int) -> Unit)? = null

    class MedalHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: PPImageView = view.findViewById(R.id.ivMedal)
        val name: TextView = view.findViewById(R.id.tvMedalName)
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        onItemClick = listener
    }

    /**
     * A position out of range, such as -1 from a tap during a change, gives null instead of
     * throwing.
     */
    fun getItem(position: Int): ListViewItem? = items.getOrNull(position)

    fun swapListViewItem(datas: List<ActivityMedalInfo>?, medalType: Int) {
        items.clear()
        // A null list leaves the adapter empty. Every medal is stored with the same medalType.
        datas?.forEach { items.add(ListViewItem(it, medalType)) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MedalHolder(LayoutInflater.from(context).inflate(R.layout.item_medal_list, parent, false))

    override fun onBindViewHolder(holder: MedalHolder, position: Int) {
        // The cast holds because swapListViewItem stores only ActivityMedalInfo objects.
        val medal = items[position].item as ActivityMedalInfo
        val image = medal.resourcesList.firstOrNull { it.type == 1 }
        // With no type-1 resource, both choices are null, so the image gets a null url.
        holder.image.setAutoPlayUrl(if (medal.completeTime > 0L) image?.url else image?.disabledUrl)
        holder.name.text = medal.name
        // The position is read when the tap happens rather than at bind time, so it stays correct
        // after items move. A cell that is being removed can pass -1.
        holder.itemView.setOnClickListener { onItemClick?.invoke(it, holder.adapterPosition) }
    }

    companion object {
        fun createAdapter(context: Context?, datas: List<ActivityMedalInfo>?, medalType: Int): MedalListAdapter? {
            // With no context there is no adapter, so callers must handle null.
            if (context == null) return null
            return MedalListAdapter(context).apply { swapListViewItem(datas, medalType) }
        }
    }
}
