/*
 * Lays out a week's starlight challenge as one flat list over a single row layout. Position 0 is
 * the header, positions 1 to daysCount are the days, and the positions after them are the stars of
 * the day that shownDay picks. Every row is worked out from response and param when it is bound.
 * Taps change nothing here; they post events, and the page answers by passing a new response or
 * param to swapListViewItem.
 */
package com.ixdevex.uplive.live.starchallenge.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.starchallenge.data.event.StarlightItemEvent
import com.ixdevex.uplive.live.starchallenge.data.model.StarlightAdapterParamModel
import com.ixdevex.uplive.live.starchallenge.event.SelectItemEvent
import com.ixdevex.uplive.proto.activity.StarlightChallenge
import unnamed.EventBusHelper

/**
 * The week's challenge: a header (the rules, and last week's challenge when the week can be
 * switched), a row for each day with its star value, then the stars of the chosen day (today's
 * until one is tapped) with their targets and rewards; a chosen star shows what is still missing.
 * Taps are posted on the event bus (StarlightItemEvent, SelectItemEvent) for the page to handle.
 */
class StarlightChallengeListAdapter private constructor(
    private val context: Context,
    private var response: StarlightChallenge.Response,
    private var param: StarlightAdapterParamModel
) : RecyclerView.Adapter<StarlightChallengeListAdapter.RowHolder>() {

    /**
     * All three kinds of row share this holder, so a recycled holder can carry the state of
     * another kind of row.
     */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.textStarlightTitle)
        val detail: TextView = view.findViewById(R.id.textStarlightDetail)
    }

    /**
     * A full redraw, because the row count changes when another day with a different number of
     * stars becomes the shown one.
     */
    fun swapListViewItem(response: StarlightChallenge.Response, param: StarlightAdapterParamModel) {
        this.response = response
        this.param = param
        notifyDataSetChanged()
    }

    /** The day whose stars show: the chosen one, else today, else the first. */
    private fun shownDay(): Int {
        // A stale or -1 choice falls back. Example: with 7 days and selectDayPosition 9, today's
        // index is used, or 0 if no day is marked today.
        if (param.selectDayPosition in 0 until response.daysCount) return param.selectDayPosition
        val today = response.daysList.indexOfFirst { it.today }
        return if (today >= 0) today else 0
    }

    /**
     * With no days, getDays is never called and the list holds only the header.
     */
    private fun stars(): List<StarlightChallenge.StarTask> =
        if (response.daysCount == 0) emptyList() else response.getDays(shownDay()).tasksList

    /**
     * Example: 7 days, and the shown day has 3 stars, gives 11 rows: the header at 0, the days at
     * 1 to 7, the stars at 8 to 10.
     */
    override fun getItemCount(): Int = 1 + response.daysCount + stars().size

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> ITEM_HEADER
        // Days start at position 1, after the header, so the last day sits at position daysCount
        // itself.
        position <= response.daysCount -> ITEM_DAY
        else -> ITEM_STAR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.item_starlight_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // A recycled holder keeps its previous selection and detail listener, so both are reset
        // before each bind.
        holder.itemView.isSelected = false
        holder.detail.setOnClickListener(null)
        when (getItemViewType(position)) {
            ITEM_HEADER -> {
                holder.title.setText(R.string.starlight_challenge_rules)
                holder.title.setOnClickListener { EventBusHelper.post(StarlightItemEvent(0)) }
                // The last-week link shows only on this week's list (taskType 0), and only when
                // the page allows switching.
                val canSwitch = param.showWeekSwitch && param.taskType == 0
                holder.detail.visibility = if (canSwitch) View.VISIBLE else View.GONE
                holder.detail.setText(R.string.starlight_last_week)
                // Index 1 asks for last week; the title's tap above posts index 0 for the rules.
                holder.detail.setOnClickListener { EventBusHelper.post(StarlightItemEvent(1)) }
            }
            ITEM_DAY -> {
                val index = position - 1
                val day = response.getDays(index)
                holder.title.text = context.getString(R.string.starlight_day, day.day)
                holder.detail.visibility = View.VISIBLE
                holder.detail.text = context.getString(R.string.star_value_expression, day.star.toString())
                holder.itemView.isSelected = index == shownDay()
                holder.itemView.setBackgroundColor(if (index == shownDay()) SELECTED else Color.TRANSPARENT)
                holder.title.setOnClickListener { EventBusHelper.post(SelectItemEvent(ITEM_DAY, index)) }
            }
            else -> {
                // The header and the days come before the stars: with 7 days, position 8 is star
                // 0.
                val index = position - 1 - response.daysCount
                val star = stars()[index]
                val dayStar = response.getDays(shownDay()).star
                holder.title.text = context.getString(R.string.starlight_star_level, star.level, star.target, star.reward)
                holder.detail.visibility = View.VISIBLE
                holder.detail.text = when {
                    star.reached -> context.getString(R.string.starlight_star_reached)
                    // The missing amount is the star's target minus the shown day's star value:
                    // target 500 and day value 320 give 180.
                    index == param.selectStarPosition -> context.getString(R.string.starlight_star_missing, star.target - dayStar)
                    else -> ""
                }
                holder.itemView.setBackgroundColor(if (index == param.selectStarPosition) SELECTED else Color.TRANSPARENT)
                holder.title.setOnClickListener { EventBusHelper.post(SelectItemEvent(ITEM_STAR, index)) }
            }
        }
    }

    companion object {
        const val ITEM_HEADER = 0
        const val ITEM_DAY = 1
        const val ITEM_STAR = 2
        /**
         * An ARGB colour with low alpha, used to mark the shown day and the chosen star.
         */
        private const val SELECTED = 0x223D7BF7

        /**
         * A null context throws a NullPointerException here, before any adapter is made.
         */
        fun createAdapter(context: Context?, response: StarlightChallenge.Response, param: StarlightAdapterParamModel) =
            StarlightChallengeListAdapter(context!!, response, param)
    }
}
