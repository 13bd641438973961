/*
 * A nearby-list variant of the social holder that shows the room's distance instead of the
 * parent's location handling. A debug switch decides whether the distance goes into a separate
 * distance view or into the shared location text.
 */
package com.ixdevex.uplive.main.social

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.ixdevex.uplive.R
import com.ixdevex.uplive.model.db.LiveListModel

import unnamed.DebugUtils
import unnamed.LiveManager

class LiveListSocialNeabyItemHolder : LiveListSocialHolder {
    /**
     * Kotlin runs property initializers before this constructor body, so the null default of
     * txtDistance does not overwrite this lookup.
     */
    constructor(manager: LiveManager, itemView: View?) : super(manager, itemView) {
        txtDistance = itemView?.findViewById(R.id.txtDistance)
        txtLocation = itemView?.findViewById(R.id.txtLocation)
    }

    private var txtDistance: TextView? = null

    /**
     * Super is not called, so the ludo, party country and voice-pay steps of the parent never run
     * here. Distance shows only when no label is visible and the distance is non-empty. Otherwise
     * the view chosen by the switch is cleared and hidden, and the other view is left unchanged.
     */
    override fun setDataOthers(model: LiveListModel, position: Int) {
        if (getTxtLabel()?.visibility != View.VISIBLE && !TextUtils.isEmpty(model.distance)) {
            if (DebugUtils.isDistanceSeparate()) {
                txtDistance?.text = "${model.distance}"
                txtDistance?.visibility = View.VISIBLE
            } else {
                getTxtLocation()?.text = "${model.distance}"
                getTxtLocation()?.visibility = View.VISIBLE
            }
        } else {
            if (DebugUtils.isDistanceSeparate()) {
                txtDistance?.text = "${""}"
                txtDistance?.visibility = View.GONE
            } else {
                getTxtLocation()?.text = "${""}"
                getTxtLocation()?.visibility = View.GONE
            }
        }
    }
}
