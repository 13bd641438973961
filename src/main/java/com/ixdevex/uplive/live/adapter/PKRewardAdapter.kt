/*
 * Binds each RewardInfo in the given list to an inflated item view. onCreateViewHolder inflates
 * the layout and sizes its icon from the two dimension resources, RewardHolder looks up the icon,
 * name and count views, and onBindViewHolder fills them by position. getItemCount reads the list's
 * current size, so positions follow whatever the list holds.
 */
package com.ixdevex.uplive.live.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.live.R
import unnamed.LiveManager
import unnamed.RewardInfo

/**
 * Rewards in a row: each its icon (sized by the two dimension resources), its name and "x" count.
 * Reads the caller's list, so the owner changes it and notifies.
 */
class PKRewardAdapter(
    private val datas: List<RewardInfo>,
    private val manager: LiveManager,
    private val iconWidthRes: Int,
    private val iconHeightRes: Int
) : RecyclerView.Adapter<PKRewardAdapter.RewardHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        val view = LayoutInflater.from(manager.context)
            .inflate(R.layout.dialog_itemview_first_recharge_layout_new, parent, false)
        val icon: PPImageView = view.findViewById(R.id.firstRechargeIcon)
        // Sizing happens once per created holder, not per bind, so recycled holders keep the size.
        // getDimensionPixelSize turns, for example, 40dp at density 2.75 into 110 px.
        icon.layoutParams = icon.layoutParams.apply {
            width = manager.context.resources.getDimensionPixelSize(iconWidthRes)
            height = manager.context.resources.getDimensionPixelSize(iconHeightRes)
        }
        return RewardHolder(view)
    }

    override fun onBindViewHolder(holder: RewardHolder, position: Int) {
        val reward = datas[position]
        if (!reward.iconUrl.isNullOrEmpty()) {
            holder.icon.visibility = View.VISIBLE
            holder.icon.setAutoPlayUrl(reward.iconUrl)
        } else {
            // INVISIBLE keeps the icon's space, so a reward without an icon URL stays aligned with
            // the others.
            holder.icon.visibility = View.INVISIBLE
        }
        holder.name.text = reward.name
        // The count is appended as is, so a count of 3 shows "x3".
        holder.count.text = "x" + reward.count
    }

    override fun getItemCount(): Int = datas.size

    class RewardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: PPImageView = view.findViewById(R.id.firstRechargeIcon)
        val name: TextView = view.findViewById(R.id.firstRechargeName)
        val count: TextView = view.findViewById(R.id.firstRechargeCount)
    }
}
