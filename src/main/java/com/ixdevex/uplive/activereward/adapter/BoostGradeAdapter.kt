/*
 * Fills a RecyclerView list of privilege goods for a dialog, with one row per
 * PrivilegeConfigModel. onCreateViewHolder inflates each row through the manager's context, and
 * ViewHolder.setData writes the icon, name, count, price and remaining days. Each row's layout
 * depends on the privilege type: stackable types show a count and a total price, while the others
 * show the unit price alone.
 */
package com.ixdevex.uplive.activereward.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.activereward.model.PrivilegeConfigModel
import com.ixdevex.uplive.widget.FocusTextView

import unnamed.CommonUtils
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.StringFormatter

class BoostGradeAdapter : RecyclerView.Adapter<BoostGradeAdapter.ViewHolder> {

    /**
     * Read directly on every count and bind; replacing it takes effect only after the adapter is
     * notified.
     */
    var privilageConfigs: List<PrivilegeConfigModel>

    /**
     * Used only to reach a Context for inflating rows.
     */
    var manager: LiveManager

    constructor(manager: LiveManager, privilageConfigs: List<PrivilegeConfigModel>) {
        this.privilageConfigs = privilageConfigs
        this.manager = manager
    }

    override fun getItemCount(): Int {
        // An empty list yields 0 rows.
        return if (privilageConfigs != null && privilageConfigs.size > 0) privilageConfigs.size else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.setData(privilageConfigs[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        // Rows are inflated with attachToRoot false, so RecyclerView attaches them itself.
        val inflater = manager.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val view = (inflater as LayoutInflater).inflate(R.layout.listitem_boost_grade_dialog, parent, false)
        return ViewHolder(view, manager)
    }

    class ViewHolder : RecyclerView.ViewHolder {

        var mIcon: PPImageView
        var mName: FocusTextView
        var mCountLayout: LinearLayout

        var mCount: TextView
        var mDay: TextView
        var mPrice: TextView
        var manager: LiveManager

        constructor(itemView: View, manager: LiveManager) : super(itemView) {
            this.manager = manager
            mIcon = itemView.findViewById(R.id.item_boost_grade_icon)
            mName = itemView.findViewById(R.id.item_boost_grade_name)
            mCountLayout = itemView.findViewById(R.id.item_boost_grade_count_layout)
            mCount = itemView.findViewById(R.id.item_boost_grade_count)
            mDay = itemView.findViewById(R.id.item_boost_grade_day)
            mPrice = itemView.findViewById(R.id.item_boost_grade_price)
        }

        /**
         * Any exception while binding is logged, and the row keeps whatever was set before the
         * failure.
         */
        fun setData(privilage: PrivilegeConfigModel) {
            try {
                // Sets the name view's selected state on every bind, before its text may change.
                mName.isSelected = true

                // An empty goodsUrl or goodsName leaves the previous icon or name in a recycled
                // row.
                if (!TextUtils.isEmpty(privilage.goodsUrl)) {
                    mIcon.setAutoPlayUrl(privilage.goodsUrl)
                }
                if (!TextUtils.isEmpty(privilage.goodsName)) {
                    // The text is written only when it differs, so rebinding the same item does
                    // not reset the view.
                    if (mName.text.toString() != privilage.goodsName) {
                        mName.text = privilage.goodsName
                    }
                }

                when (privilage.type) {
                    // Types 1 and 2 show the amount and a total price. For example, goodsPrice 50
                    // with goodsAmount 3 passes 150 to formatPrice.
                    1, 2 -> {
                        mCountLayout.visibility = View.VISIBLE
                        mCount.text = privilage.goodsAmount.toString()
                        mPrice.text = CommonUtils.formatPrice(privilage.goodsPrice * privilage.goodsAmount)
                    }
                    // Types 3, 4 and 5 hide the count and show the unit price. Any other type
                    // leaves the count visibility and price as the recycled view last had them.
                    3, 4, 5 -> {
                        mCountLayout.visibility = View.GONE
                        mPrice.text = CommonUtils.formatPrice(privilage.goodsPrice)
                    }
                }
                // The remaining-days text is always set, with the plural form chosen from
                // privilage.time.
                mDay.text = StringFormatter.formatPlural(R.plurals.live_pack_remain_day_plural, privilage.time)

            } catch (e: Exception) {
                Logger3.logError(e)
            }
        }

    }
}
