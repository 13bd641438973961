/*
 * Binds one room card in the social nearby row: title, online count and avatars from the room's
 * multi-user info. The model is stored as the item view's tag, and onClick reads it back from
 * there. A click checks the network, whether the room can be entered, the VIP level and the
 * country, and asks for recharge consent if needed. It then copies cacheLiveList into
 * LiveRoomCache.roomList and opens the room. setCacheLiveList should run before setDatas, because
 * the list size decides which card gets the trailing margin.
 */
package com.ixdevex.uplive.main.social

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.main.livelistnew.getLiveListMultiUserInfo
import com.ixdevex.uplive.model.db.LiveListModel
import unnamed.ActivityNavigator
import unnamed.CommonUtils
import unnamed.Logger3
import unnamed.LiveListBaseManager
import unnamed.LiveManager
import unnamed.LiveRoomCache
import unnamed.UserSession

//社交 附近直播间
class LiveListSocialNearbyHolder(manager: LiveManager, itemView: View) : RecyclerHolder<LiveListModel>(manager, itemView), View.OnClickListener {
    private var layoutNearBy: ConstraintLayout? = null
    private var txtRoomTitle: TextView? = null
    private var ivFlag: ImageView? = null
    private var txtCount: TextView? = null
    /**
     * Pixel size of the list divider dimension, used as the horizontal gap between cards.
     */
    private var fiveDP = 0
    /**
     * The row's full room list, set by the caller. Its size marks the last card, and it is copied
     * into the shared room cache when a room is entered.
     */
    private var cacheLiveList: List<LiveListModel>? = null

    fun getCacheLiveList(): List<LiveListModel>? {
        return cacheLiveList
    }

    fun setCacheLiveList(cacheLiveList: List<LiveListModel>?) {
        this.cacheLiveList = cacheLiveList
    }

    private var socialHotHolder: SocialAvatarHolder? = null

    init {
        fiveDP = manager.getDimenForPixSize(R.dimen.live_list_divider)
        initView(itemView)
    }

    /**
     * Every card gets a start margin, but only the last one also gets an end margin. With 4 cached
     * rooms, position 3 gets fiveDP on both sides, while positions 0–2 get it only at the start.
     */
    private fun setViewParams(isEnd: Boolean) {
        layoutNearBy?.run {
            (layoutParams as RecyclerView.LayoutParams).run {
                marginStart = fiveDP
                marginEnd = if (isEnd) fiveDP else 0
                leftMargin = fiveDP
                rightMargin = if (isEnd) fiveDP else 0
                layoutParams = this
            }
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        socialHotHolder = SocialAvatarHolder().apply {
            init(view)
        }
        layoutNearBy = view?.findViewById(R.id.layoutNearBy)
        txtRoomTitle = view?.findViewById(R.id.txtRoomTitle)
        ivFlag = view?.findViewById(R.id.ivFlag)
        txtCount = view?.findViewById(R.id.txtCount)
        // The whole card is the click target.
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Without a network, only a short toast is shown and nothing else happens.
        if (!CommonUtils.isNetworkAvailable(manager.getContext())) {
            manager.showToastShort(R.string.net_error)
            return
        }

        val model = v?.getTag()
        if (model != null && model is LiveListModel) {
            if (model.canJumpRoom()) {
                // A VIP level of -1 skips the VIP check. Otherwise a level below the room's
                // vipLimit, such as 2 against "3", shows the VIP dialog instead of entering.
                val roomLevel = UserSession.getVipLevel();
                // The checks run in order: VIP, then country, then recharge, and only the first
                // failing one shows its dialog. The country check passes when countryLimit
                // contains the user's country as a substring.
                if (!TextUtils.isEmpty(model.vipLimit) && manager is LiveListBaseManager && roomLevel != -1 && roomLevel < model.vipLimit.toInt()) {
                    (manager as LiveListBaseManager).showVipLimitDialog(model.vipLimit)
                } else if (!TextUtils.isEmpty(model.countryLimit) && manager is LiveListBaseManager && !model.countryLimit.contains(UserSession.getCountry())) {
                    (manager as LiveListBaseManager).showCountryLimitDialog()
                } else {
                    // A paid room is entered only from the dialog's confirm callback, which first
                    // records consent on the model.
                    if (model.isRechargeLive && manager is LiveListBaseManager) {
                        (manager as LiveListBaseManager).showRechargeDialog(model, DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                            model.setHasAgreePay(true)
                            dialog?.dismiss()
                            jumpRoom(model)
                        })
                    } else {
                        jumpRoom(model)
                    }
                }
            }
        }
    }

    private fun jumpRoom(model: LiveListModel) {
        // The model itself is changed to video mode and source 2 before it goes into the bundle.
        model.isAudioMode = false
        model.pageFromSource = 2

        val intent = Bundle()
        intent.putParcelable("roominfo", model)
        // Replaces the shared room list with this row's list. When cacheLiveList is null, the
        // shared list is left as it was.
        cacheLiveList?.run {
            if (LiveRoomCache.roomList == null) {
                LiveRoomCache.roomList = ArrayList()
            }
            LiveRoomCache.roomList.clear()
            LiveRoomCache.roomList.addAll(this)
        }
        ActivityNavigator.openLiveRoom(manager.getContext(), intent)
    }

    override fun setDatas(model: LiveListModel, position: Int) {
        super.setDatas(model)
        try {
            model.parseChatAndLiveRoomJsonInfo()
            itemView?.tag = model
            // With a null cache the size counts as 0, so the position is compared with -1 and no
            // card is treated as last.
            setViewParams(position == (cacheLiveList?.size ?: 0) - 1)
            txtRoomTitle?.run {
                text = model.roomTitle ?: ""
            }
            txtCount?.run {
                text = model.onlineTotal.toString()
            }
            socialHotHolder?.setData(model.getLiveListMultiUserInfo(), 3, model.avatar)
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

}
