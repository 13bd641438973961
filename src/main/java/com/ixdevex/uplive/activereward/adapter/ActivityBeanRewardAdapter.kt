/*
 * Builds the bean reward screen's rows in code. Each id in datas picks a row kind, and
 * onBindViewHolder rebuilds that row's views from the config, the received and bought level lists,
 * and the countdown. setBeanLevelConfigData has to come first, because a bind with no config
 * leaves the row empty. updateReward rebinds every row, while setBeanLevelCountDownTime rewrites
 * only the countdown text, and only while visitableStatus says the screen is visible. The level
 * buttons post messages to the manager.
 */
package com.ixdevex.uplive.activereward.adapter

import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.activereward.model.ActivityBeanConfigModel
import com.ixdevex.uplive.activereward.model.TaskLevelConfig
import unnamed.LiveManager

/**
 * The bean reward screen's four rows (the ids in datas): the user's beans and level with the
 * countdown to the week's end, the levels' privileges (buy), the levels' rewards (receive), and the
 * rules. A reached level's button asks the manager for its dialog (7006 reward, 7007 privilege);
 * a level not reached yet asks for the grade-not-enough dialog (7009).
 */
class ActivityBeanRewardAdapter(val manager: LiveManager, val datas: MutableList<Int>) :
    RecyclerView.Adapter<ActivityBeanRewardAdapter.RowHolder>() {

    /**
     * These are the row ids that datas holds. getItemViewType returns them unchanged, and an id
     * outside these four binds an empty row.
     */
    companion object {
        const val BEAN_REWARD_ACTIVE_GRADE = 1
        const val BEAN_REWARD_PRIVILAGE = 2
        const val BEAN_REWARD_GIFT = 3
        const val BEAN_REWARD_BUTTOM = 4
    }

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    private var config: ActivityBeanConfigModel? = null
    private var receiveGoods: List<Int>? = null
    private var buyPrivilege: List<Int>? = null
    /**
     * Milliseconds left; countDownText turns this into h:mm:ss.
     */
    private var countDownTime = 0L
    /**
     * The countdown TextView of the grade row bound last, kept so that each tick can rewrite it
     * without a rebind.
     */
    private var countDownView: TextView? = null
    private var visitable = false

    fun setBeanLevelConfigData(data: ActivityBeanConfigModel) {
        config = data
        // limitTime arrives in seconds and is kept in milliseconds, so 90 becomes 90000.
        countDownTime = data.limitTime * 1000
    }

    /** The time left (ms), shown in the grade row while the screen is visible. */
    fun setBeanLevelCountDownTime(time: Long) {
        countDownTime = time
        // While not visible the text is left alone; the next bind of the grade row shows the
        // current time.
        if (visitable) countDownView?.text = countDownText()
    }

    fun updateReward(receiveGoods: List<Int>?, buyPrivilege: List<Int>?) {
        this.receiveGoods = receiveGoods
        this.buyPrivilege = buyPrivilege
        // A null list means nothing received or bought, because each check tests contains against
        // true.
        notifyDataSetChanged()
    }

    fun notifyListChanged() {
        notifyDataSetChanged()
    }

    fun visitableStatus(visitable: Boolean) {
        this.visitable = visitable
    }

    /** Offers the top level's privilege once the user has reached the top level and not bought it. */
    fun showMaxLevelPrivilegelDialog(show: (TaskLevelConfig?) -> Unit) {
        val data = config ?: return show(null)
        val top = data.levels.lastOrNull()
        // Only the last level in the list is checked. With levels 1 to 5, user level 5 and bought
        // [5], the result is null.
        show(if (top != null && data.level >= top.level && buyPrivilege?.contains(top.level) != true) top else null)
    }

    /** Offers the lowest reached level whose privilege is not bought yet. */
    fun showOtherPrivilegelDialog(show: (TaskLevelConfig?) -> Unit) {
        val data = config ?: return show(null)
        // Levels are taken in the list's order, so the first match in the list wins.
        show(data.levels.firstOrNull { it.level <= data.level && buyPrivilege?.contains(it.level) != true })
    }

    override fun getItemCount(): Int = datas.size

    override fun getItemViewType(position: Int): Int = datas[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setPadding(0, 8, 0, 8)
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = holder.row
        // Holders are reused across row kinds, so the old views are dropped before each bind.
        row.removeAllViews()
        val data = config ?: return
        when (datas[position]) {
            BEAN_REWARD_ACTIVE_GRADE -> {
                row.addView(text(row, manager.getString(R.string.bean_reward_grade, data.currentBean, data.level)))
                // This is replaced on every bind of the grade row, so countDownView points at the
                // newest one.
                countDownView = text(row, countDownText())
                row.addView(countDownView)
            }
            BEAN_REWARD_PRIVILAGE -> {
                row.addView(text(row, manager.getString(R.string.bean_reward_privilege_title)))
                for (level in data.levels) {
                    val bought = buyPrivilege?.contains(level.level) == true
                    // A bought level shows the bought text with what 0, which disables the button.
                    // A reached level sends 7007 and a locked one sends 7009. For example, user
                    // level 3 with level 4 not bought gives the locked text and 7009.
                    row.addView(levelRow(row, manager.getString(R.string.bean_reward_privilege_row, level.level, level.privilegePrice),
                        when {
                            bought -> R.string.bean_reward_bought
                            level.level <= data.level -> R.string.bean_reward_buy
                            else -> R.string.bean_reward_locked
                        }, if (bought) 0 else if (level.level <= data.level) 7007 else 7009, level))
                }
            }
            BEAN_REWARD_GIFT -> {
                row.addView(text(row, manager.getString(R.string.bean_reward_gift_title)))
                for (level in data.levels) {
                    val received = receiveGoods?.contains(level.level) == true
                    // The same rule applies to rewards, with 7006 for a reached level whose reward
                    // is not yet received.
                    row.addView(levelRow(row, manager.getString(R.string.bean_reward_gift_row, level.level, level.needBean, level.rewardDiamond),
                        when {
                            received -> R.string.bean_reward_received
                            level.level <= data.level -> R.string.bean_reward_receive
                            else -> R.string.bean_reward_locked
                        }, if (received) 0 else if (level.level <= data.level) 7006 else 7009, level))
                }
            }
            BEAN_REWARD_BUTTOM -> row.addView(text(row, manager.getString(R.string.bean_reward_rules)))
        }
    }

    private fun countDownText(): String {
        // Whole seconds, with hours not wrapped into days. 3725000 ms shows 1:02:05, and 90000 s
        // shows 25:00:00.
        val seconds = countDownTime / 1000
        return manager.getString(R.string.bean_reward_countdown,
            String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
    }

    private fun text(parent: ViewGroup, value: String): TextView {
        val view = TextView(parent.context)
        view.text = value
        view.setPadding(16, 8, 16, 8)
        return view
    }

    /** A level's line with its button; what 0 means the button does nothing. */
    private fun levelRow(parent: ViewGroup, label: String, button: Int, what: Int, level: TaskLevelConfig): View {
        val line = LinearLayout(parent.context)
        line.orientation = LinearLayout.HORIZONTAL
        line.gravity = Gravity.CENTER_VERTICAL
        line.addView(text(line, label), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val action = text(line, manager.getString(button))
        // Besides the disabled state, the check in the listener keeps what 0 from ever being sent.
        action.isEnabled = what != 0
        action.setOnClickListener {
            // The manager is the message's target handler; it receives what, with the level as
            // obj.
            if (what != 0) Message.obtain(manager, what, level).sendToTarget()
        }
        line.addView(action)
        return line
    }
}
