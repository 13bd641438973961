/*
 * Creates an ActivityBeanRewardManager when the view is made, stores it as the BaseFragment
 * manager, and shows that manager's DC view. On resume and pause it tells the DC whether the page
 * is visible, but only when the DC is an ActivityBeanRewardDC.
 */
package com.ixdevex.uplive.activereward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdevex.base.BaseFragment

/** Holds the ActivityBeanRewardManager and tells its screen when it is shown or hidden. */
class ActivityBeanRewardFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rewardManager = ActivityBeanRewardManager(this, inflater, container)
        manager = rewardManager
        // A manager with no DC leaves the fragment without a view.
        return rewardManager.getDC()?.view
    }

    override fun onResume() {
        // super.onResume runs first, so the manager's own onResume happens before the DC hears it
        // is visible.
        super.onResume()
        (manager?.getDC() as? ActivityBeanRewardDC)?.visitableStatus(true)
    }

    override fun onPause() {
        (manager?.getDC() as? ActivityBeanRewardDC)?.visitableStatus(false)
        super.onPause()
    }
}
