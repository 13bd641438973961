/*
 * Shows a bottom-anchored dialog with two BalloonRankFragment tabs, types 0 and 1, both for
 * authorUid, inside a ViewPager joined to a TabLayout. The order of the lifecycle calls matters:
 * onCreateView inflates the binding, and onViewCreated then registers with the event bus and
 * builds the pages. onStart styles the window, and onDestroyView unregisters from the bus. Posting
 * a BalloonDialogCloseEvent closes the dialog from anywhere, and show() skips showing when the
 * host activity is finishing or this instance is already added.
 */
package com.ixdevex.uplive.live.balloon

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ixdevex.uplive.base.BaseUpFragment
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.video.dynamic.LivePageAdapter
import com.ixdevex.uplive.live.balloon.model.BalloonDialogCloseEvent
import com.ixdevex.uplive.live.balloon.rank.BalloonRankFragment
import com.ixdevex.uplive.live.databinding.BalloonPoppingRankDialogBinding
import com.ixdevex.uplive.utils.RtlUtils as LocaleUtils
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import unnamed.LiveManager
import unnamed.Logger3
import org.greenrobot.eventbus.Subscribe

/**
 * 作用：气球排行榜
 */

class BalloonRankDialog(val manager: LiveManager, val authorUid: Long) : DialogFragment() {

    /**
     * Assigned in onCreateView and read by initViews, which runs later through onViewCreated.
     */
    private var binding: BalloonPoppingRankDialogBinding? = null

    private fun initViews(view: View) {
        val fragmentList = ArrayList<BaseUpFragment>()
        fragmentList.add(BalloonRankFragment.getInstance(0, authorUid))
        fragmentList.add(BalloonRankFragment.getInstance(1, authorUid))

        val tabList = arrayListOf(
            manager.getString(R.string.live_balloon_rank_ball),
            manager.getString(R.string.live_balloon_rank_sky)
        )
        val isRTL = LocaleUtils.isRtl(manager.context)
        // The starting page is index 1 under RTL and 0 otherwise, matching the RTL mode passed to
        // the adapter just below.
        val selfPosition = if (isRTL) 1 else 0
        val pageAdapter =
            LivePageAdapter(childFragmentManager, fragmentList, tabList.toTypedArray())
        pageAdapter.setSupportRTL(isRTL)
        binding?.let {
            it.viewPager.adapter = pageAdapter
            it.viewPager.currentItem = selfPosition
            it.tabLayout.setupWithViewPager(it.viewPager)
            // Removes the tab underline, so only the tab styling marks the selected tab.
            it.tabLayout.setSelectedTabIndicator(null)
            it.ivClose.setOnClickListener { dismiss() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BalloonPoppingRankDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so each view lifetime holds exactly one
        // subscription.
        EventBusHelper.unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // Any failure while configuring the window is logged instead of crashing the dialog.
        try {
            dialog?.setCanceledOnTouchOutside(true)
            val window: Window? = dialog?.window
            window?.let {
                // The window gets a transparent background, full width and wrapped height, sits at
                // the bottom and dims what is behind it by half.
                it.setBackgroundDrawable(ColorDrawable(0))
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val lp = it.attributes
                lp.gravity = Gravity.BOTTOM
                lp.dimAmount = 0.5f
                it.attributes = lp
                it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                it.setWindowAnimations(R.style.BottomToTopAnim)
            }
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
        initViews(view)
    }


    fun show() {
        try {
            // Keeps a finishing activity from hosting the dialog and stops the same instance from
            // being added twice.
            if (!manager.context.isFinishing && !isAdded) {
                show(manager.context.supportFragmentManager, "")
            }
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    /**
     * Runs on the main thread, and any non-null close event dismisses this dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BalloonDialogCloseEvent?) {
        event?.let {
            dismiss()
        }
    }
}
