/*
 * Extends LiveListDiscoverHolder with its own item spacing and cover image choice. setDataOthers
 * gives every item a start margin of live_list_divider and gives only the last cached entry an end
 * margin. setIvLiveImage picks between the avatar cover, a sized avatar and an auto-playing live
 * cover.
 */
package com.ixdevex.uplive.main.discover

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixdevex.uplive.R
import com.ixdevex.uplive.model.db.LiveListModel

import unnamed.ImageUrlHelper
import unnamed.LiveManager

open class LiveListDiscoverLanguageHolder(manager: LiveManager, itemView: View, liveType: String, isSupportTop: Boolean) : LiveListDiscoverHolder(manager, itemView, liveType, isSupportTop) {
    private val fiveDP = manager.getDimenForPixSize(R.dimen.live_list_divider)


    override fun setDataOthers(model: LiveListModel, i: Int) {
        // Both the relative margins and the left/right margins are written, so the spacing applies
        // whichever pair the parent layout reads.
        itemView?.let {
            val layoutParams = it.layoutParams as RecyclerView.LayoutParams
            layoutParams.marginStart = fiveDP
            layoutParams.marginEnd = if (i == (liveListCacheData?.size ?: 0) - 1) fiveDP else 0
            layoutParams.leftMargin = fiveDP
            layoutParams.rightMargin = if (i == (liveListCacheData?.size ?: 0) - 1) fiveDP else 0
            it.layoutParams = layoutParams
        }
    }

    /**
     * Avatar rooms with a non-empty avatarCoverUrl win first. An empty cover falls through to the
     * normal rule: a sized avatar when liveCoverUrl is empty, otherwise the auto-play cover.
     * model.avatar is returned whichever image was shown.
     */
    override fun setIvLiveImage(model: LiveListModel): String {
        if (model.isAvatarLiveRoom) {
            val avatar = model.avatarCoverUrl
            if (!avatar.isNullOrEmpty()) {
                ivLiveImage.setImageURI(ImageUrlHelper.addSizeSuffix(avatar, "_300_300"))
                return model.avatar
            }
        }
        if (TextUtils.isEmpty(model.liveCoverUrl)) {
            ivLiveImage.setImageURI(ImageUrlHelper.addSizeSuffix(model.avatar, "_300_300"))
        } else {
            ivLiveImage.setAutoPlayUrl(model.liveCoverUrl)
        }
        return model.avatar
    }

    override fun getHeightReal(): Int {
        return super.getHeightReal()
    }

    override fun getWidthReal(): Int {
        return 0
    }
}
