/*
 * Shows GiftSettingsFragment inside an activity laid out as a bottom half-screen panel. onCreate
 * gives the window full width, takes its height from HalfScreenWindowHolder, removes the
 * background and dimming, and anchors it to the bottom. startLiveRoomSettings stops the holder's
 * pause task, then launches the activity with a HalfScreenWindow extra and a popup animation.
 * finish plays the matching exit animation.
 */
package com.ixdevex.uplive.settings.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.ixdevex.router.annotation.Route
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseSimpleActivity
import com.ixdevex.uplive.live.dc.holder.HalfScreenWindowHolder
import com.ixdevex.uplive.settings.ui.fragment.GiftSettingsFragment
import kotlin.jvm.JvmStatic
import unnamed.Logger3

/**
 * LiveRoomSettingsDialogActivity
 *
 * @description　直播间　设置以半屏Dialog形式显示的Activity
 */

@Route("router://scheme.ixdevex.module/live/room/setting/dialog")
class LiveRoomSettingsDialogActivity : BaseSimpleActivity<GiftSettingsFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Runs after super.onCreate so the window exists. If one call throws, the calls after
            // it are skipped and the message is logged.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, HalfScreenWindowHolder.getHalfScreenWindowHeight(this))
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window.setDimAmount(0f)
            window.setGravity(Gravity.BOTTOM)
        } catch (e: Exception) {
            Logger3.error("ReportDialogActivity", "onCreate , ${e.message}")
        }
    }

    override fun instantiateFragment(): GiftSettingsFragment {
        return GiftSettingsFragment()
    }

    companion object {
        @JvmStatic
        fun startLiveRoomSettings(context: Context) {
            // 底部弹框形式的Activity打开之前 先停止直播间HalfWindowPause任务
            HalfScreenWindowHolder.stopRunPause()
            val intent = Intent(context, LiveRoomSettingsDialogActivity::class.java)
            // The extra is always true when the activity is started through this method.
            intent.putExtra("HalfScreenWindow", true)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(R.anim.popup_show, R.anim.popup_hide)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the close uses no enter animation and popup_hide as the
        // exit.
        overridePendingTransition(0, R.anim.popup_hide)
    }
}
