/*
 * Binds the large "hot" social room card and sends the user into the room when the background is
 * tapped. Binding fills the title, location, watch count, avatars and divider visibility, and tags
 * the background with the model. A tap reads that tag and passes network, VIP, country and
 * recharge checks before posting a jump message to the manager. As a scroll listener for
 * SocialLiveListAdapter, it moves the background's top by half of each scroll delta, clamped
 * between -scrollHeight and 0. Both width and scrollHeight are computed lazily on the first scroll
 * or again on a configuration change.
 */
package com.ixdevex.uplive.main.social

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.main.livelistnew.getLiveListMultiUserInfo
import com.ixdevex.uplive.model.db.LiveListModel
import com.ixdevex.uplive.model.json.SocialHotMessage
import com.ixdevex.uplive.widget.UpConstrainsLayout

import unnamed.CommonUtils
import unnamed.EventTracker
import unnamed.LiveListDialogManager
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.UserSession

class LiveListSocialHotHolder : RecyclerHolder<LiveListModel>, View.OnClickListener, SocialLiveListAdapter.ScrollListener, SocialLiveListAdapter.ScrollHorizontalListener {
    private var ivLiveBg: PPImageView? = null
    private var txtTitle: TextView? = null
    private var txtLocation: TextView? = null
    private var txtWatchCount: TextView? = null
    private var ivLiveFlag: PPImageView? = null
    private var socialHotHolder: SocialAvatarHolder? = null
    /**
     * Zero means not yet computed. scroll() checks for this before first use.
     */
    private var width: Int = 0
    private var scrollHeight = 0
    private var valueAnimator: ValueAnimator? = null
    var roomId = 0L
    private var ivDivider: View? = null
    private var ivDividerEnd: View? = null
    private var ivDividerEndBelow: View? = null
    var isRTL: Boolean = false


    constructor(manager: LiveManager, view: View?) : super(manager, view) {
        initViews(view)
    }

    /**
     * Switches the item out of audio mode, then posts message 10107 carrying the item through the
     * manager.
     */
    private fun jumpRoom(item: LiveListModel?) {
        item?.isAudioMode = false
        manager.sendMessage(manager.obtainMessage(10107, item))
    }

    /**
     * The position is raised to at least 1 and offset by 34, so positions 0 and 1 both give 35,
     * and 5 gives 39.
     */
    fun getImageUrl(position: Int): String {
        return "http://cdn.host.example/background/common/partybg/${position.coerceAtLeast(1) + 34}small.jpg"
    }

    fun initViews(view: View?) {
        // Big mode is set before init so the avatar holder lays out in that mode from the start.
        socialHotHolder = SocialAvatarHolder().apply { setBig(true) }
        socialHotHolder?.init(view)
        ivLiveBg = view?.findViewById(R.id.ivLiveBg)
        ivLiveFlag = view?.findViewById(R.id.ivLiveFlag)
        txtWatchCount = view?.findViewById(R.id.txtWatchCount)
        txtTitle = view?.findViewById(R.id.txtTitle)
        txtLocation = view?.findViewById(R.id.txtLocation)
        ivDivider = view?.findViewById(R.id.ivDivider)
        ivDividerEndBelow = view?.findViewById(R.id.ivDividerEndBelow)
        ivLiveFlag?.setAutoPlayUrl(R.mipmap.follow_icon_live)
        // Only the background image takes clicks. Its tag holds the model stored in setDatas.
        ivLiveBg?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (!CommonUtils.isNetworkAvailable(manager.context)) {
            manager.showToastShort(R.string.net_error)
            return
        }
        // An untagged view has not been bound yet, so the click is ignored.
        v?.tag ?: return
        val item = v?.tag as LiveListModel
        if (!item.canJumpRoom()) {
            return
        }
        var vipLimit = item.vipLimit
        val userVipLevel = UserSession.getVipLevel()
        // The VIP gate runs only for a non-empty limit, a dialog-capable manager and a user level
        // other than -1. With limit "3", level 2 shows the dialog and level 3 passes.
        if (!TextUtils.isEmpty(vipLimit) && manager is LiveListDialogManager && userVipLevel != -1 && userVipLevel < vipLimit.toInt()) {
            (manager as LiveListDialogManager).showVipLimitDialog(vipLimit)
            return
        }
        if (!TextUtils.isEmpty(item.countryLimit) && manager is LiveListDialogManager) {
            val countryLimit = item.countryLimit
            val country = UserSession.getCountry()
            // This is a plain substring test of the user's country code against the limit string.
            if (!countryLimit.contains(country)) {
                (manager as LiveListDialogManager).showCountryLimitDialog()
                return
            }
        }
        // For recharge rooms the jump happens only in the dialog's confirm callback, after the
        // item is marked as agreed and the event is logged.
        if (item.isRechargeLive && manager is LiveListDialogManager) {
            (manager as LiveListDialogManager).showRechargeDialog(item) { dialog, which ->
                item.isHasAgreePay = true
                EventTracker.logEvent(manager.context, "private_live_pay_ok")
                dialog.dismiss()
                jumpRoom(item)
            }
        } else {
            jumpRoom(item)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Both values are recomputed here with the live_list_divider dimension, replacing any
        // value from the lazy path in scroll(). With a width of 1000, scrollHeight is (500 - 333)
        // / 2 = 83.
        width = CommonUtils.getScreenWidth(manager.context) - manager.getDimenForPixSize(R.dimen.live_list_divider) * 2
        scrollHeight = (width / 2 - width / 3) / 2
    }

    override fun scroll(dy: Int) {
        // Cards whose window visibility is GONE do not move.
        if ((itemView as UpConstrainsLayout?)?.windowVisibilityStatus == View.GONE) {
            return
        }
        if (width == 0) {
            width = CommonUtils.getScreenWidth(manager.context) - manager.getDimenForPixSize(R.dimen.social_left_right_margin) * 2
            scrollHeight = (width / 2 - width / 3) / 2
        }

        // Half the scroll delta is added to the current top. With a top of -20 and dy 30 the
        // result is -5. With a top of -80, dy -20 and scrollHeight 83, -90 is clamped to -83.
        val height = (ivLiveBg?.top ?: 0) + dy / 2
        when {
            height > 0 -> ivLiveBg?.top = 0
            height < -scrollHeight -> ivLiveBg?.top = -scrollHeight
            else -> ivLiveBg?.top = Math.max(height, -scrollHeight)
        }
    }

    private fun refreshData() {
    }

    private fun startScrollAnimation() {
    }

    fun startScroll() {
    }

    override fun scrollHorizontal(list: MutableList<SocialHotMessage>?) {
    }


    override fun canScroll(): Boolean {
        return true
    }

    /**
     * Holds the room id from the last setDatas call and is 0 before the first bind.
     */
    override fun getCurrentRoomId(): Long {
        return roomId
    }


    fun getString(message: SocialHotMessage?): String {
        return ""
    }

    override fun setDatas(item: LiveListModel, position: Int) {
        // Any exception while binding is logged, and the remaining views keep their previous
        // state.
        try {
            item.parseChatAndLiveRoomJsonInfo()
            roomId = item.roomId.toLong()
            ivLiveBg?.tag = item
            txtWatchCount?.text = "${item.onlineTotal}"
            txtTitle?.text = item.roomTitle ?: ""
            txtLocation?.apply {
                this.text = CommonUtils.formatLocation(manager.context, item.location, item.countryCode
                        ?: "")
            }

            socialHotHolder?.setData(item.officialAuth, getLiveListMultiUserInfo(item), 5, item.avatar)
            // isSocialHotEnd controls only the top divider, and isShowDivider controls the end
            // dividers.
            if (item.isSocialHotEnd) {
                ivDivider?.visibility = View.VISIBLE
            } else {
                ivDivider?.visibility = View.GONE
            }

            if (item.isShowDivider) {
                ivDividerEnd?.visibility = View.VISIBLE
                ivDividerEndBelow?.visibility = View.VISIBLE
            } else {
                ivDividerEnd?.visibility = View.GONE
                ivDividerEndBelow?.visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger3.logError(e)
        }
    }

    override fun stopScroll() {
    }

    override fun removeFromView() {

    }
}
