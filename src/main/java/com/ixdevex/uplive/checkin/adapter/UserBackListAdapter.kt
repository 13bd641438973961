/*
 * Shows one reward per row in the check-in row layout, reusing SignInListAdapter's DayHolder, and
 * redraws every row when swapListViewItem gets a newer response. Clicks go out through onClick
 * with the reward's id and action type. The caller decides what a claim or a task page does, and
 * it runs the runnable once the claim is over.
 */
package com.ixdevex.uplive.checkin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.proto.activity.UserBackActivityAwardList

/**
 * The rewards of the returning-user activity. A reward not yet received has a button: "Claim"
 * (action 1) or "Go" (action 2, a task page). While a claim is on its way the button is disabled;
 * the runnable handed to the click listener enables it again.
 */
class UserBackListAdapter private constructor(
    private val context: Context,
    private val type: Int,
    private var response: UserBackActivityAwardList.Response,
    private val onClick: (rewardId: Int, actionType: Int, runnable: Runnable?) -> Unit
) : RecyclerView.Adapter<SignInListAdapter.DayHolder>() {

    fun swapListViewItem(response: UserBackActivityAwardList.Response) {
        this.response = response
        notifyDataSetChanged()
    }

    /**
     * The count of the response's repeated award configs; none gives an empty list.
     */
    override fun getItemCount(): Int = response.awardConfigCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SignInListAdapter.DayHolder(LayoutInflater.from(context).inflate(R.layout.item_signin_day, parent, false))

    override fun onBindViewHolder(holder: SignInListAdapter.DayHolder, position: Int) {
        val award = response.getAwardConfig(position)
        // The award name fills both the day label and the reward text.
        holder.dayText.text = award.name
        holder.rewardText.text = context.getString(R.string.checkin_reward_item, award.name, award.amount)
        // Unlike the check-in list, a row never hides its button.
        holder.button.visibility = View.VISIBLE
        // The listener is cleared because a recycled holder may still carry a former row's click.
        if (award.received) {
            holder.button.isEnabled = false
            holder.button.setText(R.string.userback_received)
            holder.button.setOnClickListener(null)
        } else {
            holder.button.isEnabled = true
            // Only action type 2 shows "Go"; every other action type, 1 included, shows "Claim".
            holder.button.setText(if (award.actionType == 2) R.string.userback_go else R.string.userback_receive)
            holder.button.setOnClickListener {
                // The clicked button is disabled before the call, so a second tap does nothing
                // until the caller runs the runnable.
                it.isEnabled = false
                onClick(award.rewardId, award.actionType, Runnable { it.isEnabled = true })
            }
        }
    }

    companion object {
        /**
         * A null context throws a NullPointerException here.
         */
        fun createAdapter(
            context: Context?,
            type: Int,
            response: UserBackActivityAwardList.Response,
            onClick: (rewardId: Int, actionType: Int, runnable: Runnable?) -> Unit
        ): UserBackListAdapter = UserBackListAdapter(context!!, type, response, onClick)
    }
}
