/*
 * Binds each day of a check-in state to one row of item_signin_day and redraws every row when
 * swapListViewItem hands it a newer state. DayHolder looks up the row's three views once per
 * inflated row. onBindViewHolder then picks the button of a row from the whole list, not from that
 * day alone. Instances come only through createAdapter, which needs a non-null context.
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
import com.ixdevex.uplive.checkin.model.CheckinInfoResponse

/**
 * The days of the check-in cycle, one row each with its reward. The row of the first day not yet
 * checked in carries the check-in button while today is not done; the other rows tell their state.
 */
class SignInListAdapter private constructor(
    private val context: Context,
    private var info: CheckinInfoResponse,
    private val onSignIn: () -> Unit
) : RecyclerView.Adapter<SignInListAdapter.DayHolder>() {

    /**
     * Each lookup throws a NullPointerException at inflate time if the layout lacks the id, rather
     * than failing later while binding.
     */
    class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayText: TextView = view.findViewById<TextView>(R.id.itemDayText)!!
        val rewardText: TextView = view.findViewById<TextView>(R.id.itemRewardText)!!
        val button: Button = view.findViewById<Button>(R.id.itemActionButton)!!
    }

    /**
     * The whole state is replaced and every row is redrawn, because which row carries the button
     * depends on the whole list.
     */
    fun swapListViewItem(info: CheckinInfoResponse) {
        this.info = info
        notifyDataSetChanged()
    }

    /**
     * One row per configured day; an empty list shows no rows.
     */
    override fun getItemCount(): Int = info.configList.size

    /**
     * The parent supplies layout params, but attachToRoot is false because RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder =
        DayHolder(LayoutInflater.from(context).inflate(R.layout.item_signin_day, parent, false))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = info.configList[position]
        holder.dayText.text = context.getString(R.string.checkin_day, day.day)
        holder.rewardText.text = rewardText(context, day)
        // Index of the first day not checked in, or -1 when all are, so that no position matches.
        // Example: signed [true, true, false, false] gives 2.
        val next = info.configList.indexOfFirst { !it.signed }
        when {
            // The listener is cleared because a recycled holder may still carry the click of a
            // former button row.
            day.signed -> {
                holder.button.visibility = View.VISIBLE
                holder.button.isEnabled = false
                holder.button.setText(R.string.checkin_done)
                holder.button.setOnClickListener(null)
            }
            // With next = 2 and today not done, only row 2 gets the enabled button. Once
            // todaySigned is true, row 2 falls to the else branch like row 3. INVISIBLE keeps the
            // button's space, so all rows keep one layout.
            position == next && !info.todaySigned -> {
                holder.button.visibility = View.VISIBLE
                holder.button.isEnabled = true
                holder.button.setText(R.string.checkin_do)
                holder.button.setOnClickListener { onSignIn() }
            }
            else -> holder.button.visibility = View.INVISIBLE
        }
    }

    companion object {
        /**
         * A null context throws a NullPointerException here.
         */
        fun createAdapter(context: Context?, info: CheckinInfoResponse, onSignIn: () -> Unit): SignInListAdapter =
            SignInListAdapter(context!!, info, onSignIn)

        /** The reward of a day as text: coins (1), experience (2), or a named gift or prop. */
        @JvmStatic
        fun rewardText(context: Context, day: CheckinInfoResponse.DayConfig): String = when (day.type) {
            // Any type other than 1 or 2, unknown ones included, falls to the named-item text
            // built from rewardName and amount.
            1 -> context.getString(R.string.checkin_reward_coins, day.amount)
            2 -> context.getString(R.string.checkin_reward_exp, day.amount)
            else -> context.getString(R.string.checkin_reward_item, day.rewardName, day.amount)
        }
    }
}
