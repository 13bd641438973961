/*
 * Binds one square discover grid card with a cover, a title and an optional label badge, and
 * handles taps on the cover. The cover view's tag carries the bound model: loadPic writes it
 * during setDatas and clickLiveImage reads it back. A click runs checks in order (network,
 * jumpable room, VIP level, country, paid room) before jumpRoom. jumpRoom copies
 * liveListCacheData, set through setLiveListCacheData, into CurrentUserManager.liveRoomList and
 * hands the model to the manager.
 */
package com.ixdevex.uplive.main.discover

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.model.db.LiveListModel
import com.ixdevex.uplive.utils.PixelUtils
import com.ixdevex.uplive.utils.RtlUtils

import java.util.ArrayList

import unnamed.CommonUtils
import unnamed.CurrentUserManager
import unnamed.EventTracker
import unnamed.ImageUrlHelper
import unnamed.LiveListBaseManager
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.UserSession

class LiveListDiscoverOccidenHolder(manager: LiveManager, itemView: View) : RecyclerHolder<LiveListModel>(manager, itemView), View.OnClickListener {
    private var realWidth = 0
    private var layoutLabelParent: View? = null
    private var layoutLiveItem: View? = null
    private var ivLiveImage: PPImageView? = null
    private var txtLiveUserName: TextView? = null


    private var ivImage1: ImageView? = null
    private var txtLabel: TextView? = null

    init {
        initView(itemView)
    }


    override fun initView(view: View?) {
        super.initView(view)
        // Splits the screen into two columns with three divider gaps. For example, a 1080 px
        // screen with a 10 px divider gives (1080 - 30) / 2 = 525 px.
        realWidth = (CommonUtils.getScreenWidth(manager.context) - PixelUtils.getDimensionPixelSize(manager.context, R.dimen.live_list_divider) * 3) / 2
        ivLiveImage = view!!.findViewById(R.id.ivLiveImage)
        txtLiveUserName = view.findViewById(R.id.txtLiveUserName)

        layoutLabelParent = view.findViewById(R.id.layoutLabelParent)
        ivImage1 = view.findViewById(R.id.ivImage1)
        txtLabel = view.findViewById(R.id.txtLabel)

        ivLiveImage?.setOnClickListener(this)
        layoutLiveItem =view.findViewById(R.id.layoutLiveItem)

        // The layout must contain layoutLiveItem with margin layout params. It is made square at
        // realWidth with a 5 dp start margin.
        var layoutParams = layoutLiveItem?.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = realWidth
        layoutParams.width = realWidth
        layoutParams.marginStart = PixelUtils.dip2px(manager.context, 5f)
        layoutLiveItem?.layoutParams = layoutParams
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivLiveImage -> clickLiveImage(view)
        }
    }

    private fun clickLiveImage(v: View?) {
        try {
            if (!CommonUtils.isNetworkAvailable(manager.context)) {
                manager.showToastShort(R.string.net_error)
                return
            }

            // The tag is the model stored by loadPic. A view bound to no model ends the click
            // here.
            val tag = v?.tag ?: return
            val model = tag as LiveListModel
            if (!model.canJumpRoom()) return

            // vipLimit is parsed with toInt. A non-numeric value throws, and the outer catch logs
            // it, so no jump happens.
            val vipLimit = model?.vipLimit ?: ""

            val level = UserSession.getVipLevel();

            // A level of -1 skips the VIP check. For example, vipLimit "3" with level 1 shows the
            // VIP dialog and stops, while level 5 continues.
            if (vipLimit.isNotEmpty() && manager is LiveListBaseManager && level != -1) {
                if (level < vipLimit.toInt()) {
                    (manager as LiveListBaseManager).showVipLimitDialog(vipLimit)
                    return
                }
            }

            if (!model.countryLimit.isNullOrEmpty() && manager is LiveListBaseManager) {
                val country = UserSession.getCountry()
                val countryLimit = model.countryLimit ?: ""
                // The check is a plain substring test of the user's country against the limit
                // string.
                if (!countryLimit.contains(country)) {
                    (manager as LiveListBaseManager).showCountryLimitDialog()
                    return
                }
            }

            // For paid rooms, jumpRoom runs only from the dialog callback, after hasAgreePay is
            // set, the event is logged and the dialog is dismissed. Without a LiveListBaseManager,
            // the code falls through to a direct jump.
            if (model.isRechargeLive) {
                if (manager is LiveListBaseManager) {
                    (manager as LiveListBaseManager).showRechargeDialog(model) { dialog, _ ->
                        model.hasAgreePay = true
                        EventTracker.onEvent(manager.context, "private_live_pay_ok")
                        dialog.dismiss()
                        jumpRoom(model)
                    }
                    return
                }
            }
            jumpRoom(model)
        } catch (e: Exception) {
            // Any failure in the checks is only logged, and the click does nothing.
            Logger3.logMessage("LiveListDiscoverOccidenHolder clickLiveImage Exception---> " + e)
        }
    }

    private fun jumpRoom(model: LiveListModel?) {
        model?.audioMode = false

        val bundle = Bundle()
        bundle.putParcelable("roominfo", model)
        try {
            // The shared list is created on first use so that clear and addAll have a target. If
            // the cache data was never set or is empty, the shared list is left empty.
            if (CurrentUserManager.liveRoomList == null) {
                CurrentUserManager.liveRoomList = ArrayList<LiveListModel>()
            }
            //清除原有的liveRoomList缓存
            CurrentUserManager.liveRoomList.clear()
            liveListCacheData?.let {
                if (it.isNotEmpty()) {
                    CurrentUserManager.liveRoomList.addAll(it)
                }
            }
        } catch (e: Exception) {
            Logger3.logException(e)
        }

        // Hands the model to the manager as message 10107, after the shared room list has been
        // refilled.
        manager.sendMessage(manager.obtainMessage(10107, model))
    }

    private var liveListCacheData: List<LiveListModel>? = null
    fun setLiveListCacheData(liveListCacheData: List<LiveListModel>?) {
        this.liveListCacheData = liveListCacheData
    }


    override fun setDatas(model: LiveListModel, i: Int) {
        super.setDatas(model, i)
        loadPic(ivLiveImage, model)

        // Falls back to the username when the room title is empty.
        txtLiveUserName?.text = if (TextUtils.isEmpty(model.roomTitle)) model.username else model.roomTitle

        // Labels containing ",9," show the LIVE HOUSE text badge instead of the image. The
        // "livehouse" tag on ivImage1 marks that the text was already set, so a rebind skips
        // setting it again. The else branch resets the tag to "" so the next such bind sets the
        // text again.
        if (!TextUtils.isEmpty(model.labels) && model.labels.contains(",9,")) {
            ivImage1?.visibility = View.GONE
            txtLabel?.visibility = View.VISIBLE
            if (ivImage1?.tag == null || ivImage1?.tag != "livehouse") {
                ivImage1?.tag = "livehouse"
                txtLabel?.text = "LIVE HOUSE"
            }
            layoutLabelParent?.visibility = View.VISIBLE
        } else {
            txtLabel?.visibility = View.GONE
            ivImage1?.tag = ""
            // Otherwise the first liveLabelList entry is used as the image resource, or 0 if the
            // list reads null. The whole label row is hidden when no label applies.
            if (RtlUtils.isNotEmpty(model.liveLabelList)) {
                ivImage1?.setImageResource(model.liveLabelList?.get(0) ?: 0)
                ivImage1?.visibility = View.VISIBLE
                layoutLabelParent?.visibility = View.VISIBLE
            } else {
                layoutLabelParent?.visibility = View.GONE
            }
        }
    }

    /**
     * Skips reloading when the view's tagged model has the same avatar and cover data as the new
     * model, so rebinding does not restart the image load. The tag always takes the new model.
     * Image choice follows the same order as the
     * language holder: avatar cover, then sized avatar, then auto-play cover.
     */
    private fun loadPic(ivLiveImage: PPImageView?, model: LiveListModel) {
        try {
            val tag = ivLiveImage?.tag
            ivLiveImage?.tag = model
            if (tag != null && tag is LiveListModel && tag.avatar == model.avatar &&
                tag.isAvatarLiveRoom == model.isAvatarLiveRoom && tag.avatarCoverUrl == model.avatarCoverUrl &&
                tag.liveCoverUrl == model.liveCoverUrl) return

            // The tag is set before loading so that a click can find the model even if loading
            // throws.
            ivLiveImage?.tag = model

            if (model.isAvatarLiveRoom) {
                val avatarUrl = model.avatarCoverUrl
                if (!avatarUrl.isNullOrEmpty()) {
                    ivLiveImage?.setImageURI(ImageUrlHelper.addSizeSuffix(avatarUrl, "_300_300"))
                    return
                }
            }

            if (TextUtils.isEmpty(model.liveCoverUrl)) {
                ivLiveImage?.setImageURI(ImageUrlHelper.addSizeSuffix(model.avatar, "_300_300"))
            } else {
                ivLiveImage?.setAutoPlayUrl(model.liveCoverUrl)
            }
        } catch (e: Exception) {
            Logger3.logMessage("LiveListDiscoverOccidenHolder loadPic Exception---> " + e)
        }

    }

}
