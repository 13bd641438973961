/*
 * Drives a reward screen: it builds the list and pull-to-refresh views, fills a fixed four-section
 * list from a config model, and runs a countdown that pushes the remaining time into the adapter.
 * Refresh swipes go to the manager's refreshData, and setDatas or setError are the two ways a load
 * ends. Claimed-goods and bought-privilege id lists are kept here and handed by reference to both
 * the adapter and a lazily created ActivityBeanRewardHolder, which handles the dialogs and the
 * server responses. The timer is cancelled whenever the screen is hidden or destroyed, so a later
 * setDatas can start a fresh one.
 */
package com.ixdevex.uplive.activereward

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixdevex.uplive.R
import com.ixdevex.uplive.activereward.adapter.ActivityBeanRewardAdapter
import com.ixdevex.uplive.activereward.model.ActivityBeanBuyPrivilegeResponse
import com.ixdevex.uplive.activereward.model.ActivityBeanConfigModel
import com.ixdevex.uplive.activereward.model.ActivityBeanReceiveResponse
import com.ixdevex.uplive.activereward.model.TaskLevelConfig
import com.ixdevex.uplive.base.BaseController
import com.ixdevex.uplive.base.UpToolBar
import com.ixdevex.uplive.common.APIConfigs
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.widget.UpRecyclerView
import unnamed.ActivityLauncher
import unnamed.LiveManager
import unnamed.Logger3

class ActivityBeanRewardDC(manager: LiveManager, inflater: LayoutInflater, parent: ViewGroup?) : BaseController(manager, inflater, parent) {
    private var mAdapter: ActivityBeanRewardAdapter? = null
    private var mLinearManager: LinearLayoutManager? = null
    private var mRecyclerList: UpRecyclerView? = null
    private var mErrorView: LinearLayout? = null
    private var mSrlFriends: SwipeRefreshLayout? = null

    var visitable: Boolean = false
    private var receiveGoodsList: MutableList<Int>? = null
    private var buyPrivilegeList: MutableList<Int>? = null
    private var isRequesting = false
    private var countTime: CountDownTimer? = null
    private var holder: ActivityBeanRewardHolder? = null

    override fun initViews() {
        // The toolbar with its rules icon is shown only when the host context is
        // ActivityBeanRewardActivity; in any other host it stays hidden.
        if (manager.context is ActivityBeanRewardActivity) {
            view.findViewById<View>(R.id.toolbarLayout)?.visibility = View.VISIBLE
            val toolbar = UpToolBar(view, manager.context)
            toolbar.setTitle(R.string.profile_award)
            toolbar.setRightIcon(R.mipmap.guardian_rules_icon)
            toolbar.setRightIconOnclickListener {
                ActivityLauncher.openUrl(manager.context, APIConfigs.getH5BeanRewardUrl())
            }
        }
        mSrlFriends = view.findViewById<SwipeRefreshLayout>(R.id.srlFriends)
        mErrorView = view.findViewById<LinearLayout>(R.id.giftRecordsNoData)
        mRecyclerList = view.findViewById(R.id.bean_reward_list)
        mLinearManager = LinearLayoutManager(manager.context)
        mLinearManager?.orientation = LinearLayoutManager.VERTICAL
        // The adapter receives the same datas list object, so later clear and add calls on datas
        // change what it shows once it is notified.
        mAdapter = ActivityBeanRewardAdapter(manager, datas)
        mRecyclerList?.layoutManager = mLinearManager
        mRecyclerList?.adapter = mAdapter
        mSrlFriends?.setColorSchemeColors(ContextCompat.getColor(view.context, R.color.colorPrimary))
        mSrlFriends?.isEnabled = true
        mSrlFriends?.setOnRefreshListener { onRefreshListener.onRefresh() }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this list already
     * exists when the init block below calls setView.
     */
    var datas = mutableListOf<Int>()

    init {
        setView(R.layout.activity_bean_reward, inflater, parent)
    }

    var onRefreshListener: SwipeRefreshLayout.OnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        Logger3.debug("===setOnRefreshListener=====")
        // Acts only while the spinner is showing, which the swipe gesture sets, so other calls of
        // this listener start no reload.
        if (mSrlFriends?.isRefreshing == true) {
            setRefresh(true)
            (manager as ActivityBeanRewardManager).refreshData()
        }
    }

    /**
     *设置数据
     */
    fun setDatas(data: ActivityBeanConfigModel?) {
        mSrlFriends?.isRefreshing = false
        // A null model means the load failed and the error view is shown; otherwise the four
        // section ids are rebuilt in a fixed order, giving exactly four rows.
        if (data != null) {
            mErrorView?.visibility = View.GONE
            mRecyclerList?.visibility = View.VISIBLE
            datas.clear()
            datas.add(ActivityBeanRewardAdapter.BEAN_REWARD_ACTIVE_GRADE)
            datas.add(ActivityBeanRewardAdapter.BEAN_REWARD_PRIVILAGE)
            datas.add(ActivityBeanRewardAdapter.BEAN_REWARD_GIFT)
            datas.add(ActivityBeanRewardAdapter.BEAN_REWARD_BUTTOM)

            mAdapter?.setBeanLevelConfigData(data)
            setCountDownTime(data)
            // The reward lists must be filled before updateReward passes them to the adapter two
            // lines below.
            setReceiveReward(data.receiveGoods, data.receivePrivilege)
            showMainTopRedCricle(data)
            mAdapter?.updateReward(receiveGoodsList, buyPrivilegeList)
            mAdapter?.notifyListChanged()
        } else setError()
    }

    // Only reads the level and the list sizes; nothing is updated here.
    private fun showMainTopRedCricle(data: ActivityBeanConfigModel) {
        receiveGoodsList?.let {
            data.level
            it.size
        }
        buyPrivilegeList?.let {
            data.level
            it.size
        }
    }

    fun setCountDownTime(levelConfig: ActivityBeanConfigModel) {
        Logger3.info("ActivityBeanRewardDC setCountDownTime limitTime:= ${levelConfig.limitTime}")
        // A timer is made only when none exists, so repeated refreshes keep one countdown running.
        // It starts again only after it finishes or setGradeBeanHolder has cleared it.
        if (levelConfig.limitTime > 0 && countTime == null) {
            Logger3.info("ActivityBeanRewardDC setCountDownTime start")
            // The seconds value gets "000" appended to turn it into milliseconds: limitTime 30
            // gives "30000", a 30-second countdown ticking every 1000 ms.
            countTime = object : CountDownTimer(("${levelConfig.limitTime}000").toLong(), 1000) {
                override fun onFinish() {
                    Logger3.info("ActivityBeanRewardDC setCountDownTime finish")
                    countTime = null
                }

                override fun onTick(time: Long) {
                    mAdapter?.setBeanLevelCountDownTime(time)
                }
            }
            countTime?.start()
        }
    }

    /**
     * Each list is created once and then reused, so the adapter and holder keep the same
     * references. A null array leaves that list's previous contents unchanged, and an empty array
     * clears it.
     */
    fun setReceiveReward(receiveGoods: IntArray?, receivePrivilege: IntArray?) {
        if (receiveGoodsList == null) receiveGoodsList = mutableListOf()
        if (receiveGoods != null) {
            receiveGoodsList?.clear()
            receiveGoodsList?.addAll(receiveGoods.asList())
        }

        if (buyPrivilegeList == null) buyPrivilegeList = mutableListOf()
        if (receivePrivilege != null) {
            buyPrivilegeList?.clear()
            buyPrivilegeList?.addAll(receivePrivilege.asList())
        }
    }

    fun setRefresh(isRequesting: Boolean) {
        this.isRequesting = isRequesting
        // The spinner change is posted to the view's message queue, so it takes effect on a later
        // UI pass; the flag is stored at once.
        mSrlFriends?.post {
            mSrlFriends?.isRefreshing = isRequesting
        }
    }

    fun setError() {
        mSrlFriends?.isRefreshing = false
        mErrorView?.visibility = View.VISIBLE
        mRecyclerList?.visibility = View.GONE
    }

    /**
     * Hiding the screen cancels the countdown. The holder is created either way, but the helper
     * dialog opens only when the screen is visible and AppSettings reports it has not been shown.
     */
    fun visitableStatus(visitable: Boolean) {
        if (!visitable) {
            setGradeBeanHolder()
        }
        this.visitable = visitable
        mAdapter?.visitableStatus(visitable)
        if (holder == null) {
            holder = ActivityBeanRewardHolder(manager)
        }
        if (visitable && !AppSettings.isRewardHelperShown()) holder?.let {
            it.showRewardHelperDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setGradeBeanHolder()
    }

    /**
     * The timer is set to null after it is cancelled so that setCountDownTime's null check lets a
     * new one start; any exception is logged rather than thrown.
     */
    fun setGradeBeanHolder() {
        try {
            Logger3.info("ActivityBeanRewardDC setFradeBeanHolder cancel")
            if (countTime != null) {
                countTime?.cancel()
                countTime = null
            }
        } catch (e: Exception) {
            Logger3.error(e)
        }
    }

    /**
     * After the holder handles the response, its callback redraws the list, passes the current
     * reward lists to the adapter, then lets the adapter offer a privilege purchase, which opens
     * only for a non-null config.
     */
    fun onRewardResponse(response: ActivityBeanReceiveResponse) {
        if (holder == null) {
            holder = ActivityBeanRewardHolder(manager)
        }
        holder?.onReceiveGoodsResponse(response, {
            mAdapter?.notifyListChanged()
            mAdapter?.updateReward(receiveGoodsList, buyPrivilegeList)
            mAdapter?.showMaxLevelPrivilegelDialog {
                if (holder == null) {
                    holder = ActivityBeanRewardHolder(manager)
                }
                it?.let {
                    holder?.showBuyPrivilegeDialog(it)
                }
            }
        })
    }

    /**
     * Same flow as onRewardResponse, but for a bought privilege, and it asks the adapter for the
     * other-privilege dialog instead.
     */
    fun onPrivilegeResponse(response: ActivityBeanBuyPrivilegeResponse) {
        if (holder == null) {
            holder = ActivityBeanRewardHolder(manager)
        }
        Logger3.debug("购买成功=================")
        holder?.onBuyPrivilegeResponse(response) {
            Logger3.debug("购买成功回调")
            mAdapter?.notifyListChanged()
            mAdapter?.updateReward(receiveGoodsList, buyPrivilegeList)
            mAdapter?.showOtherPrivilegelDialog {
                if (holder == null) {
                    holder = ActivityBeanRewardHolder(manager)
                }
                it?.let {
                    holder?.showBuyPrivilegeDialog(it)
                }
            }
        }
    }

    /**
     * A null config shows nothing. The holder gets the current reward lists before the dialog
     * opens so it reflects what was already claimed.
     */
    fun showRewardDialog(type: Int, it: TaskLevelConfig?) {
        it?.let {
            if (holder == null) {
                holder = ActivityBeanRewardHolder(manager)
            }
            holder?.updateReward(receiveGoodsList, buyPrivilegeList)
            holder?.showRewardDialog(type, it)
        }
    }

    fun showOrHideUpdateDialog(b: Boolean? = false) {
        if (holder == null) {
            holder = ActivityBeanRewardHolder(manager)
        }
        // Only an explicit true shows the grade-not-enough dialog, always passing false; null and
        // the false default both dismiss the update dialog.
        if (b == true) {
            holder?.showGradeNotEnoughDialog(false)
        } else {
            holder?.dismissGradeUpdateDialog()
        }
    }
}
