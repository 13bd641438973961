/*
 * Shows a room's distance on a nearby-list card, using either a dedicated distance view or the
 * location view, depending on a debug switch. It binds only the cover views. It leaves layout
 * params and configuration changes untouched.
 */
package com.ixdevex.uplive.main.social

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.model.db.LiveListModel
import unnamed.DebugUtils
import unnamed.LiveManager

class LiveListSocialNeabyItemOccidentHolder(manager: LiveManager, view: View?) : LiveListSocialHolder(manager, view) {
    /**
     * Used only while the separate-distance switch is on; otherwise txtLocation carries the
     * distance text.
     */
    private var txtDistance: TextView? = null

    init {
        txtDistance = view?.findViewById(R.id.txtDistance)
        txtLocation = view?.findViewById(R.id.txtLocation)
    }

    override fun initLiveImageView(view: View?) {
        layoutLiveItem = view?.findViewById(R.id.layoutLiveItem)
        ivLiveImageBorder = view?.findViewById(R.id.ivLiveImageBorder)
        layoutBottomView = view?.findViewById(R.id.layoutBottomView)
        ivLiveImage = view?.findViewById(R.id.ivLiveImage)
    }

    /**
     * Left empty so the card keeps the sizes from its layout file.
     */
    override fun setLayoutParams(defPrams: Boolean) {}

    override fun setDataOthers(liveInfo: LiveListModel, position: Int) {
        // A visible label wins: while txtLabel shows, the distance is cleared and hidden whatever
        // its value.
        if (txtLabel?.visibility != View.VISIBLE) {
            if (!TextUtils.isEmpty(liveInfo.distance)) {
                // 距离显示在独立的距离控件或位置控件中
                if (DebugUtils.showDistanceSeparately()) {
                    txtDistance?.text = liveInfo.distance
                    txtDistance?.visibility = View.VISIBLE
                } else {
                    txtLocation?.text = liveInfo.distance
                    txtLocation?.visibility = View.VISIBLE
                }
            } else {
                // An empty or null distance clears and hides whichever view the switch selects, so
                // a rebound card drops an earlier distance.
                if (DebugUtils.showDistanceSeparately()) {
                    txtDistance?.text = ""
                    txtDistance?.visibility = View.GONE
                } else {
                    txtLocation?.text = ""
                    txtLocation?.visibility = View.GONE
                }
            }
        } else {
            if (DebugUtils.showDistanceSeparately()) {
                txtDistance?.text = ""
                txtDistance?.visibility = View.GONE
            } else {
                txtLocation?.text = ""
                txtLocation?.visibility = View.GONE
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {

    }
}
