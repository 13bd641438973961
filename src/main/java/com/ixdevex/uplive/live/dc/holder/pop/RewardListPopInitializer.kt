/*
 * Implements a no-argument function that inflates the recharge reward list layout, wraps it in a
 * dialog through DialogHelper, and returns that dialog. The main effect is on the owner. The
 * inflated view, the horizontal list, the hint views and a new PKRewardAdapter over owner.datas
 * are all written into RechargeRewardsDialog fields, so each call replaces what the owner held
 * before.
 */
package com.ixdevex.uplive.live.dc.holder.pop

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.adapter.PKRewardAdapter
import unnamed.DialogHelper
import unnamed.LiveManager

/**
 * Builds the reward list dialog of a [RechargeRewardsDialog] and binds its views to the owner.
 */
internal class RewardListPopInitializer(
    private val manager: LiveManager,
    private val owner: RechargeRewardsDialog
) : () -> Dialog {

    override operator fun invoke(): Dialog {
        // The view is stored on the owner first because the next call reads it back with !!.
        owner.listPopView = View.inflate(manager.context, R.layout.recharge_reward_list_pop, null)
        return DialogHelper.createDialog(
            owner.listPopView!!,
            manager.context,
            -1,
            -1
        ).apply {
            owner.rvRewardList = findViewById(R.id.rvRewardList)
            owner.rvRewardList?.layoutManager = LinearLayoutManager(
                manager.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            owner.ivHint = findViewById(R.id.ivHint)
            owner.llHint = findViewById(R.id.llHint)
            owner.llRewardList = findViewById(R.id.llRewardList)
            owner.rewardAdapter = PKRewardAdapter(
                owner.datas, manager, R.dimen.thirtydp, R.dimen.thirtydp
            )
            owner.rvRewardList?.adapter = owner.rewardAdapter
        }
    }
}
