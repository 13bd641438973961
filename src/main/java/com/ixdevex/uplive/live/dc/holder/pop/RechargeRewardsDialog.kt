package com.ixdevex.uplive.live.dc.holder.pop

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdevex.uplive.live.adapter.PKRewardAdapter
import unnamed.LiveManager
import unnamed.RewardInfo

/**
 * The room's recharge reward pop: the rewards a recharge brings, in a horizontal list. Its dialog
 * and views are built by [RewardListPopInitializer] the first time it shows.
 */
class RechargeRewardsDialog(val manager: LiveManager) {
    var listPopView: View? = null
    var rvRewardList: RecyclerView? = null
    var ivHint: ImageView? = null
    var llHint: LinearLayout? = null
    var llRewardList: LinearLayout? = null
    var rewardAdapter: PKRewardAdapter? = null
    val datas: MutableList<RewardInfo> = ArrayList()

    private val listPop: Dialog by lazy(RewardListPopInitializer(manager, this))

    /** Shows the given rewards (nothing while the room is closing). */
    fun show(rewards: List<RewardInfo>) {
        if (manager.context.isFinishing) {
            return
        }
        datas.clear()
        datas.addAll(rewards)
        listPop.show()
        rewardAdapter?.notifyDataSetChanged()
    }

    val isShowing: Boolean
        get() = listPop.isShowing

    fun dismiss() {
        listPop.dismiss()
    }
}
