/*
 * Shows a two-host PK live card in a list, with two avatar panels that each take about half the
 * screen width, a name and a country for each host, and a tap on either panel opens the room.
 * setDatas fills both sides from one LiveListModel and swaps the sides under right-to-left layout.
 * It also tags each panel with the model and a flag for which side it shows. onClick reads those
 * tags back, runs the network, eligibility, VIP, country and recharge gates in order, and then
 * jumpRoom posts a message to the manager. Sizes are computed in init and computed again in
 * onConfigurationChanged.
 */
package com.ixdevex.uplive.main.discover

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.main.livelist.LiveListBaseManager
import com.ixdevex.uplive.model.db.LiveListModel
import com.ixdevex.uplive.utils.RtlUtils

import unnamed.CommonUtils
import unnamed.EventTracker
import unnamed.ImageUrlHelper
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.UserSession

/**
 * Holder for one PK item, which acts as the click listener for both of its avatar panels.
 */
open class LiveListPkHolder(manager: LiveManager, view: View?, private val liveType: String) :
    RecyclerHolder<LiveListModel>(manager, view), View.OnClickListener {
    private var layoutUserName: View? = null
    private var layoutZUserName: View? = null
    private var layoutUserInfo: FrameLayout? = null
    private var layoutZUserInfo: FrameLayout? = null
    private var layoutPkInfo: ConstraintLayout? = null
    private var ivUserAvatar: PPImageView? = null
    private var txtUserName: TextView? = null
    private var ivZUserAvatar: PPImageView? = null
    private var txtZUserName: TextView? = null
    private var txtZLocation: TextView? = null
    private var txtLocation: TextView? = null
    private var layoutBorderUser: View? = null
    private var layoutBorderZUser: View? = null
    private var isRTL: Boolean = false//右向左的语言
    /**
     * Pixel size of the five_dp dimension, used as the unit for every gap and margin below.
     */
    private var fiveDP: Int = 0
    /**
     * Half of the screen width left after four fiveDP gaps; for example a 1080 px screen with
     * fiveDP of 15 gives (1080 - 60) / 2 = 510.
     */
    private var mWidth: Int = 0
    init {
        isRTL = RtlUtils.isRtl(manager.context)
        fiveDP = manager.getDimenForPixSize(com.ixdevex.uplive.R.dimen.five_dp)
        mWidth = (CommonUtils.getScreenWidth(manager.context) - (fiveDP * 4)) / 2
        // Runs last because initViews reads isRTL, fiveDP and mWidth.
        initViews(view)
    }

    /**
     * Clears audio mode on the model, then sends message 10107 with arg1 set to 1 when the tapped
     * panel carries the true flag, and the model as obj.
     */
    private fun jumpRoom(data: LiveListModel?, isSlideLang: Boolean) {
        data?.setAudioMode(false)
        manager.sendMessage(manager.obtainMessage(10107, if (isSlideLang) 1 else 0, 0, data))
    }

    fun initViews(view: View?) {
        layoutUserName = view?.findViewById(R.id.layoutUserName)
        layoutZUserName = view?.findViewById(R.id.layoutZUserName)
        layoutUserInfo = view?.findViewById(R.id.layoutUserInfo)
        layoutZUserInfo = view?.findViewById(R.id.layoutZUserInfo)
        layoutPkInfo = view?.findViewById(R.id.layoutPkInfo)
        ivUserAvatar = view?.findViewById(R.id.ivUserAvatar)
        txtUserName = view?.findViewById(R.id.txtUserName)
        ivZUserAvatar = view?.findViewById(R.id.ivZUserAvatar)
        txtZUserName = view?.findViewById(R.id.txtZUserName)
        txtZLocation = view?.findViewById(R.id.txtZLocation)
        txtLocation = view?.findViewById(R.id.txtLocation)
        layoutBorderUser = view?.findViewById(R.id.layoutBorderUser)
        layoutBorderZUser = view?.findViewById(R.id.layoutBorderZUser)

        // Both panels share one listener, and onClick tells them apart by the tags that setDatas
        // puts on them.
        layoutUserInfo?.setOnClickListener(this)
        layoutZUserInfo?.setOnClickListener(this)
        layoutUserInfo?.run {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                width = fiveDP * 3 + mWidth
                height = width - fiveDP * 3
                layoutParams = this
            }
        }
        layoutZUserInfo?.run {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                width = fiveDP * 3 + mWidth
                height = width - fiveDP * 3
                layoutParams = this
            }
        }
        layoutUserName?.apply {
            layoutParams?.apply {
                width = mWidth
            }
            // Assigning the same params back makes the view lay out again with the changed width.
            layoutParams = layoutParams
        }
        layoutZUserName?.apply {
            layoutParams?.apply {
                width = mWidth
            }
            layoutParams = layoutParams
        }
        // Overridable, so subclasses can choose their own avatar opacity.
        setAvatarAlpha()
        // The two backgrounds swap under RTL so each border stays with the same host that setDatas
        // puts on that side.
        layoutBorderUser?.setBackgroundResource(if (isRTL) R.drawable.main_pk_zuser_bg else R.drawable.main_pk_user_bg)
        layoutBorderZUser?.setBackgroundResource(if (isRTL) R.drawable.main_pk_user_bg else R.drawable.main_pk_zuser_bg)
    }

    override fun onClick(view: View?) {
        if (!CommonUtils.isNetworkAvailable(manager.context)) {
            manager.showToastShort(R.string.net_error)
            return
        }
        // The tag is the bound model, and a panel that was never bound is ignored.
        val model = view?.tag ?: return
        model as LiveListModel
        if (!model.canJumpRoom()) return
        // True on the panel that shows the PK opponent (the Z side), which becomes arg1 = 1 in
        // jumpRoom.
        val pkSlideLang = view.getTag(R.id.tag_pk_zuser) as Boolean
        val vipLimit = model.getVipLimit()
        val currentLevel = UserSession.getVipLevel()
        // Only the first matching branch runs. For example, with vipLimit "3" and VIP level 1 the
        // VIP dialog shows and the room is not opened. A level of -1 skips the VIP check.
        when {
            !TextUtils.isEmpty(vipLimit) && manager is LiveListBaseManager && currentLevel != -1 && currentLevel < vipLimit.toInt() -> (manager as? LiveListBaseManager)?.showVipLimitDialog(vipLimit)
            // The user's country is matched as a substring of the model's country-limit string.
            !TextUtils.isEmpty(model.getCountryLimit()) && manager is LiveListBaseManager && !model.getCountryLimit().contains(UserSession.getCountry()) -> (manager as? LiveListBaseManager)?.showCountryLimitDialog()
            // With a LiveListBaseManager, the room opens only after the user confirms the recharge
            // dialog, which also marks the model as agreed and records an event. Any other manager
            // opens the room at once.
            model.isRechargeLive() -> {
                when (manager) {
                    is LiveListBaseManager -> {
                        (manager as? LiveListBaseManager)?.showRechargeDialog(model) { dialog, _ ->
                            model.setHasAgreePay(true)
                            EventTracker.track(manager.context, "private_live_pay_ok")
                            dialog.dismiss()
                            jumpRoom(model, pkSlideLang)
                        }
                    }
                    else -> {
                        jumpRoom(model, pkSlideLang)
                    }
                }
            }
            else -> {
                jumpRoom(model, pkSlideLang)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Recomputed because screen width and dimensions can change after rotation. The two
        // info panels and the two name bars are resized here.
        fiveDP = manager.getDimenForPixSize(com.ixdevex.uplive.R.dimen.five_dp)
        mWidth = (CommonUtils.getScreenWidth(manager.context) - (fiveDP * 4)) / 2
        layoutUserName?.apply {
            layoutParams?.apply {
                width = mWidth
            }
            layoutParams = layoutParams
        }
        layoutZUserName?.apply {
            layoutParams?.apply {
                width = mWidth
            }
            layoutParams = layoutParams
        }
        layoutUserInfo?.run {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                width = fiveDP * 3 + mWidth
                height = width - fiveDP * 3
                layoutParams = this
            }
        }
        layoutZUserInfo?.run {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                width = fiveDP * 3 + mWidth
                height = width - fiveDP * 3
                layoutParams = this
            }
        }
    }

    /**
     * Applied once from initViews.
     */
    open fun setAvatarAlpha() {
        ivUserAvatar?.alpha = 0.15f
        ivZUserAvatar?.alpha = 0.15f
    }

    /**
     * The view's tag holds the last URL it loaded, so rebinding with the same URL skips the
     * reload.
     */
    fun setImageURI(view: PPImageView?, url: String) {
        if (view?.tag == url) {
            return
        }
        view?.setImageURI(url)
        view?.tag = url
    }

    open fun setViewParams(isSlideLang: Boolean) {
        // The cast requires layoutPkInfo to be the item's root inside the RecyclerView. The start
        // margin is always fiveDP, the end margin is fiveDP only when isSlideLang is true, and the
        // left and right margins mirror them.
        layoutPkInfo?.run {
            (layoutParams as RecyclerView.LayoutParams).apply {
                marginStart = fiveDP
                marginEnd = if (isSlideLang) fiveDP else 0
                leftMargin = fiveDP
                rightMargin = if (isSlideLang) fiveDP else 0
                layoutParams = this
            }
        }
    }

    override fun setDatas(data: LiveListModel, position: Int) {
        try {
            // Position is stored even when the early return below skips the rest of the binding.
            data.setPosition(position)
            // If the panel is already tagged with an equal model, the views are left as they are.
            if (layoutUserInfo?.tag == data) return
            layoutUserInfo?.tag = data
            layoutZUserInfo?.tag = data
            // The left panel shows the opponent under RTL, so it gets the true flag only then; the
            // right panel gets the opposite.
            layoutUserInfo?.setTag(R.id.tag_pk_zuser, isRTL)
            layoutZUserInfo?.setTag(R.id.tag_pk_zuser, !isRTL)
            // Under RTL the opponent's avatar and name go in the left slots and the model's own
            // host's go in the right; without RTL it is the reverse.
            setImageURI(ivUserAvatar, ImageUrlHelper.createTypeUrl(if (isRTL) data.getPkInfo().getZavatar() else data.getAvatar(), imageSize))
            setImageURI(ivZUserAvatar, ImageUrlHelper.createTypeUrl(if (isRTL) data.getAvatar() else data.getPkInfo().getZavatar(), imageSize))
            txtUserName?.text = if (isRTL) data.getPkInfo().getZuserName() else data.getUsername()
            txtZUserName?.text = if (isRTL) data.getUsername() else data.getPkInfo().getZuserName()
            //地址
            if (!TextUtils.isEmpty(data.getPkInfo().getCountry())) {
                if (TextUtils.isEmpty(data.getCountryName())) {
                    data.setCountryName(CommonUtils.getCountryName(data.getPkInfo().getCountry(), manager.context))
                }
                if (isRTL) {
                    txtZLocation?.text = data.getCountryName()
                    txtZLocation?.visibility = View.VISIBLE
                } else {
                    txtLocation?.text = data.getCountryName()
                    txtLocation?.visibility = View.VISIBLE
                }
            } else {
                if (isRTL) txtZLocation?.visibility = View.GONE else txtLocation?.visibility = View.GONE
            }
            // Same steps for the opponent's country, placed in the other location view.
            if (!TextUtils.isEmpty(data.getPkInfo().getZcountry())) {
                if (TextUtils.isEmpty(data.getZCountryName())) {
                    data.setZCountryName(CommonUtils.getCountryName(data.getPkInfo().getZcountry(), manager.context))
                }
                if (isRTL) {
                    txtLocation?.text = data.getZCountryName()
                    txtLocation?.visibility = View.VISIBLE
                } else {
                    txtZLocation?.text = data.getZCountryName()
                    txtZLocation?.visibility = View.VISIBLE
                }
            } else {
                if (isRTL) txtLocation?.visibility = View.GONE else txtZLocation?.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any exception stops the binding part way and is only logged.
            Logger3.logError(e)
        }
    }
    /**
     * Size suffix passed to ImageUrlHelper.createTypeUrl for both avatars. Subclasses can override
     * it.
     */
    open val imageSize: String
        get() = "_100_100"
}
