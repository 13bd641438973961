/*
 * Holds the social section's title row. When the alternate-title feature switch is on and a view
 * is given, it swaps the title for a fixed string resource once, at construction. Its click
 * handler starts guest login for the current context.
 */
package com.ixdevex.uplive.main.social

import android.view.View
import android.widget.TextView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.init.login.dc.LoginGuard
import com.ixdevex.uplive.model.db.LiveListModel
import unnamed.FeatureSwitchUtil
import unnamed.LiveManager

//社交 标题
class LiveListSocialTitleHolder(manager: LiveManager, view: View?) : RecyclerHolder<LiveListModel>(manager, view), View.OnClickListener {
    init {
        initViews(view)
    }

    private fun initViews(view: View?) {
        if (FeatureSwitchUtil.useAlternateTitle() && view != null) {
            view.findViewById<TextView>(R.id.txtTitle)?.run {
                setText(R.string.uplive_privacyset1_965)
            }
        }
    }

    override fun onClick(v: View?) {
        LoginGuard.tryGuestLogin(manager.getContext())
    }

}
