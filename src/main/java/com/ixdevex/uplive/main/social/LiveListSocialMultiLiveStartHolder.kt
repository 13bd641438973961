/*
 * Binds a multi-live start card by reusing LiveListMultiLiveStartHolder. It also looks up a
 * background image and a count text, and makes the count bold unless a debug switch turns bold
 * text off.
 */
package com.ixdevex.uplive.main.social

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixdevex.uplive.R
import com.ixdevex.uplive.main.discover.LiveListMultiLiveStartHolder

import unnamed.DebugUtils
import unnamed.LiveManager

class LiveListSocialMultiLiveStartHolder(manager: LiveManager, itemView: View?) : LiveListMultiLiveStartHolder(manager, itemView), View.OnClickListener {
    private var ivBg: ImageView? = null
    private var txtCount: TextView? = null
    private fun initViews(itemView: View?) {
        ivBg = itemView?.findViewById(R.id.ivBg)
        txtCount = itemView?.findViewById(R.id.txtCount)
        if (!DebugUtils.isBoldDisabled()) {
            txtCount?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * This runs after the parent constructor, so the item view is already available for lookups.
     */
    init {
        initViews(itemView)
    }
}
