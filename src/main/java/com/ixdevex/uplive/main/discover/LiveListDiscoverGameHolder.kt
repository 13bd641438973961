/*
 * Binds a game-category discover card. It reuses the language holder's cover and text binding
 * through super.setDatas, then shows the online viewer count on txtLiveCount over one of four heat
 * backgrounds picked by position. It replaces the parent's margin rule with its own spacing taken
 * from the three_dp dimension.
 */
package com.ixdevex.uplive.main.discover

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixdevex.uplive.R
import com.ixdevex.uplive.model.db.LiveListModel
import com.ixdevex.uplive.utils.RtlUtils

import unnamed.LiveManager
import unnamed.Logger3

class LiveListDiscoverGameHolder(manager: LiveManager, itemView: View, liveType: String) : LiveListDiscoverLanguageHolder(manager, itemView, liveType, true) {
    private var txtLiveCount: TextView? = null
    /**
     * Pixel size of the three_dp dimension. It is used for every start margin and for the last
     * item's end margin.
     */
    private val fiveDP = manager.getDimenForPixSize(R.dimen.three_dp)
    override fun getWidthReal(): Int {
        return 0
    }



    init {
        txtLiveCount = itemView.findViewById(R.id.txtLiveCount)
    }

    /**
     * Cycles through game_heat01 to game_heat04 by position, for example i = 5 gives 5 % 4 + 1 =
     * 2, so game_heat02. The resource is looked up by name, and if the lookup throws, game_heat01
     * is kept.
     */
    private fun getBackgroundResId(i: Int): Int {
        var backgroundResId = R.mipmap.game_heat01
        try {
            val ram = i % 4 + 1
            backgroundResId = manager.context.resources.getIdentifier("game_heat0" + ram, "mipmap", manager.context.packageName)
        } catch (e: Exception) {
            Logger3.logException(e)
        }
        return backgroundResId
    }

    override fun setDataOthers(model: LiveListModel, i: Int) {
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = fiveDP
        // Only the last entry of liveListCacheData gets an end margin. With null cache data the
        // size counts as 0, so this compares against -1.
        layoutParams.marginEnd = if (i == (liveListCacheData?.size ?: 0) - 1) fiveDP else 0
        layoutParams.leftMargin = fiveDP
        layoutParams.rightMargin = if (i == (liveListCacheData?.size ?: 0) - 1) fiveDP else 0
        itemView.layoutParams = layoutParams
    }

    /**
     * Loads bigAvatar as is, without the size suffix the parent adds. It returns an empty string
     * when bigAvatar is null.
     */
    override fun setIvLiveImage(model: LiveListModel): String {
        ivLiveImage.setImageURI(model.bigAvatar)
        return model.bigAvatar ?: ""
    }

    override fun setDatas(model: LiveListModel, i: Int) {
        super.setDatas(model, i)
        txtLiveCount?.text = RtlUtils.formatNumber(model.onlineTotal)
        txtLiveCount?.setBackgroundResource(getBackgroundResId(i))
    }
}
