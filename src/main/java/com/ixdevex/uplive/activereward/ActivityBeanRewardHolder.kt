package com.ixdevex.uplive.activereward

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.activereward.adapter.BoostGradeAdapter
import com.ixdevex.uplive.activereward.model.ActivityBeanBuyPrivilegeResponse
import com.ixdevex.uplive.activereward.model.ActivityBeanReceiveResponse
import com.ixdevex.uplive.activereward.model.TaskLevelConfig
import com.ixdevex.uplive.common.AppSettings
import unnamed.LiveManager
import unnamed.UserSession

/**
 * The bean reward's dialogs: the helper (shown once), the confirmation of a reward (which asks the
 * manager to receive it, 7002), the privilege to buy with its goods (7004), and the grade-not-enough
 * dialog. It applies the receive and buy answers to the reward lists the screen shares with it.
 */
class ActivityBeanRewardHolder(val manager: LiveManager) {
    private var receiveGoodsList: MutableList<Int>? = null
    private var buyPrivilegeList: MutableList<Int>? = null
    private var gradeDialog: Dialog? = null

    fun updateReward(receiveGoods: MutableList<Int>?, buyPrivilege: MutableList<Int>?) {
        receiveGoodsList = receiveGoods
        buyPrivilegeList = buyPrivilege
    }

    fun showRewardHelperDialog() {
        AppSettings.setRewardHelperShown(true)
        manager.showAlert(manager.getString(R.string.bean_reward_helper_title), manager.getString(R.string.bean_reward_rules),
            "", manager.getString(R.string.ok), null, null)
    }

    /** 7006 asks to receive the level's reward; 7007 offers its privilege. */
    fun showRewardDialog(type: Int, config: TaskLevelConfig) {
        if (type == 7007) {
            showBuyPrivilegeDialog(config)
            return
        }
        manager.showAlert("", manager.getString(R.string.bean_reward_receive_confirm, config.rewardDiamond, config.level),
            manager.getString(R.string.cancel), manager.getString(R.string.bean_reward_receive), null,
            DialogInterface.OnClickListener { _, _ -> Message.obtain(manager, 7002, config.level).sendToTarget() })
    }

    /** The privilege's goods (BoostGradeAdapter) with its price; buying asks the manager (7004). */
    fun showBuyPrivilegeDialog(config: TaskLevelConfig) {
        val context = manager.getContext()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = BoostGradeAdapter(manager, config.privileges)
        val dialog = AlertDialog.Builder(context)
            .setMessage(manager.getString(R.string.bean_reward_buy_confirm, config.level, config.privilegePrice))
            .setView(list)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.bean_reward_buy) { _, _ -> Message.obtain(manager, 7004, config.level).sendToTarget() }
            .create()
        if (!context.isFinishing) dialog.show()
    }

    fun onReceiveGoodsResponse(response: ActivityBeanReceiveResponse, done: () -> Unit) {
        receiveGoodsList?.let { if (!it.contains(response.level)) it.add(response.level) }
        UserSession.saveDiamond(response.diamond, "bean_reward_receive")
        manager.showToastShort(manager.getString(R.string.bean_reward_received_toast, response.rewardDiamond))
        done()
    }

    fun onBuyPrivilegeResponse(response: ActivityBeanBuyPrivilegeResponse, done: () -> Unit) {
        buyPrivilegeList?.let { if (!it.contains(response.level)) it.add(response.level) }
        UserSession.saveDiamond(response.diamond, "bean_reward_buy")
        manager.showToastShort(R.string.bean_reward_bought_toast)
        done()
    }

    /** The level is not reached yet; cancelable says whether a touch outside closes the dialog. */
    fun showGradeNotEnoughDialog(cancelable: Boolean) {
        dismissGradeUpdateDialog()
        gradeDialog = manager.showAlert("", manager.getString(R.string.bean_reward_grade_not_enough), "",
            manager.getString(R.string.ok), null, null)
        gradeDialog?.setCanceledOnTouchOutside(cancelable)
    }

    fun dismissGradeUpdateDialog() {
        gradeDialog?.dismiss()
        gradeDialog = null
    }
}
