/*
 * Runs a screen that shows reward levels for an activity bean balance, lets the user claim level
 * rewards and buy privileges, and shows the related dialogs. The constructor creates the view
 * controller (DC) and the request engine, starts the first config request and registers for
 * EventBus events. All later work goes through handleMessage, which switches on message.what: it
 * either starts a request through the engine or passes a result to the DC. The last received
 * config is cached in mBeanConfig so that a failed refresh does not wipe data already on screen.
 */
package com.ixdevex.uplive.activereward

import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ixdevex.base.BaseFragment
import com.ixdevex.uplive.activereward.model.ActivityBeanBuyPrivilegeResponse
import com.ixdevex.uplive.activereward.model.ActivityBeanConfigModel
import com.ixdevex.uplive.activereward.model.ActivityBeanReceiveResponse
import com.ixdevex.uplive.activereward.model.TaskLevelConfig
import com.ixdevex.uplive.main.home.HomeState
import com.ixdevex.uplive.model.event.TaskRewardGetSuccessEvent

import org.greenrobot.eventbus.ThreadMode

import unnamed.DCBase
import unnamed.EventBusHelper
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.UserSession
import org.greenrobot.eventbus.Subscribe as we8

class ActivityBeanRewardManager : LiveManager {

    /**
     * Created in the constructor and never reassigned; both are nullable, so every call site goes
     * through safe calls.
     */
    private val dc: ActivityBeanRewardDC?
    private val engine: ActivityBeanRewardEngine?

    private var mBeanConfig: ActivityBeanConfigModel? = null

    constructor(fragment: BaseFragment?, `in`: LayoutInflater, container: ViewGroup?) : super(fragment, `in`, container) {
        dc = ActivityBeanRewardDC(this, `in`, container)
        setMainDC(dc)
        engine = ActivityBeanRewardEngine(this)

        // The request comes before EventBus registration, so no TaskRewardGetSuccessEvent can
        // arrive before the engine exists.
        initData()

        EventBusHelper.register(this)
    }

    override fun getDC(): DCBase? {
        return dc
    }

    private fun initData() {
        try {
            engine?.requestBeanLevelConfig()
            // The pending entry is cleared after use, so the current config is passed to the DC
            // only once per entry.
            if (HomeState.pendingEntry != null) {
                dc?.setDatas(mBeanConfig)
                HomeState.pendingEntry = null
            }
        } catch (e: Exception) {
            Logger3.logError(e)
        }
    }

    override fun handleMessage(message: Message) {
        when (message.what) {
            7001 -> {
                // Every 7001 result ends the pull-to-refresh state, whether it carries data or
                // not.
                dc?.setRefresh(false)

                if (message.obj != null) {
                    val beanConfig = message.obj as ActivityBeanConfigModel
                    mBeanConfig = beanConfig
                    dc?.setDatas(beanConfig)                //管理数据显示
                } else {
                    // A null result with a cached config keeps the old data on screen; the error
                    // view is shown only when nothing was ever loaded.
                    if (this.mBeanConfig == null) {
                        //没有数据,显示网络出错
                        dc?.setError()
                    }
                }
            }
            7002 -> {
                // Each showloading here is paired with the dismissLoading in the 7003 branch.
                showloading()
                //请求领取
                engine?.requestBeanReceive(message.obj as Int)
            }
            7003 -> {
                //领取返回
                dismissLoading()
                if (message.obj == null) {
                    showNetErrorToast()
                } else {
                    dc?.onRewardResponse(message.obj as ActivityBeanReceiveResponse)
                }
            }
            7004 -> {
                // Each showloading here is paired with the dismissLoading in the 7005 branch.
                showloading()
                //购买特权
                engine?.requestBuyPrivilege(message.obj as Int)
            }
            7005 -> {
                dismissLoading()
                if (message.obj == null) {
                    Logger3.logMessage("购买失败")
                    showNetErrorToast()
                } else {
                    dc?.onPrivilegeResponse(message.obj as ActivityBeanBuyPrivilegeResponse)
                }
            }
            7006,
            7007 -> {
                //领取特权对话框
                dc?.showRewardDialog(message.what, message.obj as TaskLevelConfig?)
            }
            7008 -> {
                dc?.showOrHideUpdateDialog()
            }
            7009 -> {
                dc?.showOrHideUpdateDialog(true)
            }
        }
    }

    /**
     * Runs on the main thread because it changes the DC's views.
     */
    @we8(threadMode = ThreadMode.MAIN)
    fun onConfigEvent(event: TaskRewardGetSuccessEvent) {
        engine?.requestBeanLevelConfig()
        dc?.setGradeBeanHolder()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in the constructor, so the event handler stops after the
        // screen is destroyed.
        EventBusHelper.unregister(this)
    }

    /**
     * Does nothing unless both the engine and the DC exist; otherwise it sets the refresh
     * indicator, which the next 7001 message turns off.
     */
    fun refreshData() {
        if (engine != null && dc != null) {
            dc?.setRefresh(true)
            engine?.requestBeanLevelConfig()
            dc?.setGradeBeanHolder()
        }
    }

    /**
     * Fetches again only when no config is cached or the balance changed. For example, cached
     * currentBean 100 with a session bean of 120 starts a request, while 100 and 100 does nothing.
     */
    fun requestConfig() {
        if (mBeanConfig != null) {
            if (mBeanConfig?.currentBean != UserSession.getBean()) {
                //币变化,重新请求数据
                if (engine != null) {
                    engine?.requestBeanLevelConfig()
                    dc?.setGradeBeanHolder()
                }
            }
        } else {
            if (engine != null) {
                engine?.requestBeanLevelConfig()
                dc?.setGradeBeanHolder()
            }
        }
    }
}
