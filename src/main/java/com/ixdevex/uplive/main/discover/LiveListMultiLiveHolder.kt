/*
 * Binds one multi-person live room entry to a list row and turns taps on it into a request to
 * enter that room. setDatas puts the model on the row view's tag and fills in the avatar,
 * background, title, name, gender icon and count. onClick reads that tag back, so a row must be
 * bound before it is tapped. A tap passes the network, canJumpRoom, VIP, country and paid-room
 * checks in that order before jumpRoom sends message 10107 to the manager. The list given to
 * setLiveListCacheData is copied into the shared CurrentUserManager cache only when a jump
 * happens.
 */
package com.ixdevex.uplive.main.discover

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.model.db.LiveListModel
import unnamed.CommonUtils
import unnamed.CurrentUserManager
import unnamed.EventTracker
import unnamed.ImageUrlHelper
import unnamed.LiveListDialogManager
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.StringFormatter
import unnamed.UserSession

class LiveListMultiLiveHolder(manager: LiveManager, itemView: View, private val liveType: String) : RecyclerHolder<LiveListModel>(manager, itemView), View.OnClickListener {
    /**
     * Holds the caller's list reference as given. Until setLiveListCacheData is called it stays
     * null, and a jump leaves the shared cache untouched.
     */
    private var liveListCacheData: List<LiveListModel>? = null

    private var ivUserAvatar: PPImageView? = null

    private var txtUserName: TextView? = null
    private var txtRoomTitle: TextView? = null
    private var ivGender: ImageView? = null
    private var txtCount: TextView? = null

    init {
        initViews(itemView)
    }

    /**
     * 按位置循环选取背景 main_live_list_multilive_2 ~ main_live_list_multilive_6，失败时使用 main_live_list_multilive_1
     */
    private fun getLabelBgResId(position: Int): Int {
        var labelBgResId = R.drawable.main_live_list_multilive_1
        try {
            // Worked values: position 1 gives (0 % 5) + 2 = 2, position 5 gives 6, and position 6
            // wraps back to 2. Position 0 gives -1 % 5 = -1, so the name ends in 1, because
            // Kotlin's remainder keeps the sign of the dividend.
            labelBgResId = manager.context.resources.getIdentifier("main_live_list_multilive_" + ((position - 1) % 5 + 2),
                    "drawable", manager.context.packageName)
        } catch (e: Exception) {
            Logger3.printException(e)
        }
        return labelBgResId
    }

    private fun jumpRoom(model: LiveListModel?) {
        if (model != null) {
            model.isAudioMode = false
        }
        var args = Bundle()
        args.putParcelable("roominfo", model)

        // When liveType is set, it is also used as the tracked event name, so each list source is
        // counted separately.
        if (!TextUtils.isEmpty(liveType)) {
            EventTracker.onEvent(manager.context, liveType)
            args.putString("livetype", liveType)
        }

        liveListCacheData?.let {
            if (CurrentUserManager.liveListCache == null) {
                CurrentUserManager.liveListCache = arrayListOf()
            }
            // Clearing before addAll replaces the shared cache with this holder's list instead of
            // appending to it, so only the list of the most recent jump is kept.
            CurrentUserManager.liveListCache!!.clear()
            CurrentUserManager.liveListCache!!.addAll(it)
        }

        // The model travels as the message object, and the manager's handler decides what 10107
        // does.
        manager.sendMessage(manager.obtainMessage(10107, model))
    }

    private fun setIvLiveImage(model: LiveListModel) {
        // The view is resized to 200 by 200, while the requested image variant carries the
        // _300_300 suffix.
        ivUserAvatar?.resize(200, 200)?.setImageURI(ImageUrlHelper.createTypeUrl(model.avatar, "_300_300"))
    }

    fun initViews(view: View) {
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar)
        txtUserName = view.findViewById(R.id.txtUserName)
        txtRoomTitle = view.findViewById(R.id.txtRoomTitle)
        ivGender = view.findViewById(R.id.ivGender)
        txtCount = view.findViewById(R.id.txtCount)

        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        //非网络状态下，不能进入直播间
        if (!CommonUtils.isNetworkAvailable(manager.context)) {
            manager.showToastShort(R.string.net_error)
            return
        }

        // The tag is the model set in setDatas; a row tapped before binding has no model, and this
        // cast would fail.
        val model = v.tag as LiveListModel
        if (!model.canJumpRoom()) {
            return
        }

        //判断用户是否达到了VIP等级限制
        val vipLimit = model.vipLimit
        val userVipLevel = UserSession.getVipLevel()
        // A VIP level of -1 skips the check; for example, level 2 against a limit of "3" shows the
        // dialog and stops. All three restriction checks run only when the manager is a
        // LiveListDialogManager; otherwise the tap goes straight to jumpRoom.
        if (!TextUtils.isEmpty(vipLimit) && manager is LiveListDialogManager && userVipLevel != -1
                && userVipLevel < Integer.parseInt(vipLimit)) {
            (manager as LiveListDialogManager).showVipLimitDialog(vipLimit)
            return
        }

        //判断用户所在的国家在不在房间的限制列表中
        if (!TextUtils.isEmpty(model.countryLimit) && manager is LiveListDialogManager
                && !model.countryLimit!!.contains(UserSession.getCountry())) {
            (manager as LiveListDialogManager).showCountryLimitDialog()
            return
        }

        //判断这个房间是不是付费直播房间
        if (model.isRechargeLive && manager is LiveListDialogManager) {
            (manager as LiveListDialogManager).showRechargeDialog(model,
                    DialogInterface.OnClickListener { dialog, which ->
                        model.hasAgreePay = true
                        EventTracker.onEvent(manager.context, "private_live_pay_ok")
                        dialog.dismiss()
                        jumpRoom(model)
                    })
            return
        }

        jumpRoom(model)
    }

    override fun setDatas(model: LiveListModel, position: Int) {
        try {
            model.position = position
            // The tag is set first, so onClick can still find the model even if a later step
            // throws.
            itemView.tag = model

            setIvLiveImage(model)
            itemView.setBackgroundResource(getLabelBgResId(position))
            txtRoomTitle?.text = model.roomTitle
            txtUserName?.text = model.username
            ivGender?.setImageResource(CommonUtils.getGenderIcon(model.gender))
            // The multilive_count string serves as a format pattern that is filled with multiNum.
            txtCount?.text = StringFormatter.format(manager.getString(R.string.multilive_count), model.multiNum)
        } catch (e: Exception) {
            // A failure while binding is only logged, which leaves the row partly filled instead
            // of crashing the list.
            Logger3.printException(e)
        }
    }

    fun setLiveListCacheData(liveListCacheData: List<LiveListModel>) {
        this.liveListCacheData = liveListCacheData
    }
}
