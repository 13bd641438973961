/*
 * Binds one PK-style live room entry to a square tile and opens that room on tap. The constructor
 * derives the tile size from half the screen width minus a spacing, then finds the views and
 * applies that size. setDatas stores the model in the tile's tag, and onClick reads it back before
 * running the network, canJumpRoom, VIP, country and paid-room checks. jumpRoom then sends message
 * 10107 to the manager. The avatar URL is kept in the image view's tag and the bound model in the
 * tile's tag, so rebinding identical data does no work.
 */
package com.ixdevex.uplive.main.discover

import android.content.DialogInterface
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.model.db.LiveListModel
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.utils.RtlUtils
import unnamed.CommonUtils
import unnamed.EventTracker
import unnamed.ImageUrlHelper
import unnamed.LiveListDialogManager
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.UserSession

class LiveListMultiPkHolder(manager: LiveManager, view: View?, private val liveType: String) : RecyclerHolder<LiveListModel>(manager, view), View.OnClickListener {

    private var layoutUserName: View? = null
    private var tvOnlineTotal: TextView? = null
    private var layoutUserInfo: FrameLayout? = null
    private var ivUserAvatar: PPImageView? = null
    private var txtUserName: TextView? = null
    private var ivPkLabel: View? = null
    private var layoutBorderUser: View? = null

    private var isRTL = false
    private var itemSpace: Int = 0
    private var mWidth: Int = 0

    init {
        isRTL = RtlUtils.isRtl(manager.context)
        itemSpace = manager.getDimenForPixSize(if (AppSettings.useSmallItemSpace()) R.dimen.fifteen_dp else R.dimen.twenty_dp)
        // Worked value: a 1080 px screen with a 60 px spacing gives (1080 - 60) / 2 = 510 px. This
        // must be computed before initViews, because initViews applies it to the tile.
        mWidth = (CommonUtils.getScreenWidth(manager.context) - itemSpace) / 2
        initViews(view)
    }

    private fun jumpRoom(model: LiveListModel?) {
        if (model != null) {
            model.isAudioMode = false
        }
        // No list is copied into a shared cache here. Only the model is sent, with both int
        // arguments set to zero.
        manager.sendMessage(manager.obtainMessage(10107, 0, 0, model))
    }

    fun initViews(view: View?) {
        layoutUserName = view?.findViewById(R.id.layoutUserName)
        tvOnlineTotal = view?.findViewById(R.id.tvOnlineTotal)
        layoutUserInfo = view?.findViewById(R.id.layoutUserInfo)
        ivUserAvatar = view?.findViewById(R.id.ivUserAvatar)
        txtUserName = view?.findViewById(R.id.txtUserName)
        ivPkLabel = view?.findViewById(R.id.iv_pk_label)
        layoutBorderUser = view?.findViewById(R.id.layoutBorderUser)

        // Only the avatar tile takes clicks, so the view passed to onClick is layoutUserInfo,
        // whose tag setDatas fills.
        layoutUserInfo?.setOnClickListener(this)

        layoutUserInfo?.let {
            // The cast requires layoutUserInfo to sit inside a RelativeLayout. Width and height
            // are both set to mWidth to keep the tile square.
            val layoutParam = it.layoutParams as RelativeLayout.LayoutParams
            layoutParam.height = mWidth
            layoutParam.width = mWidth
            it.layoutParams = layoutParam
        }

        layoutUserName?.let {
            val userNameParam = it.layoutParams
            // The name bar gets the same width as the tile, and its height is left as declared.
            if (userNameParam != null) {
                userNameParam.width = mWidth
            }
            it.layoutParams = userNameParam
        }
        layoutBorderUser?.setBackgroundResource(R.drawable.main_pk_multi_user_bg)
    }

    override fun onClick(v: View?) {
        //非网络状态下，不能进入直播间
        if (!CommonUtils.isNetworkAvailable(manager.context)) {
            manager.showToastShort(R.string.net_error)
            return
        }

        // A tile that was never bound has no tag, so the tap is ignored.
        val model = v?.tag ?: return
        model as LiveListModel
        if (!model.canJumpRoom()) {
            return
        }

        //判断用户是否达到了VIP等级限制
        val vipLimit = model.vipLimit
        val userVipLevel = UserSession.getVipLevel()
        // A VIP level of -1 skips the check; for example, level 2 against a limit of "3" shows the
        // dialog. These checks apply only when the manager is a LiveListDialogManager.
        if (!TextUtils.isEmpty(vipLimit) && manager is LiveListDialogManager && userVipLevel != -1
                && userVipLevel < vipLimit.toInt()) {
            (manager as LiveListDialogManager).showVipLimitDialog(vipLimit)
            return
        }

        //判断用户所在的国家在不在房间的限制列表中
        if (!TextUtils.isEmpty(model.countryLimit) && manager is LiveListDialogManager
                && !(model.countryLimit!!).contains(UserSession.getCountry())) {
            (manager as LiveListDialogManager).showCountryLimitDialog()
            return
        }

        //判断这个房间是不是付费直播房间
        if (model.isRechargeLive && manager is LiveListDialogManager) {
            (manager as LiveListDialogManager).showRechargeDialog(model,
                    DialogInterface.OnClickListener { dialog, _ ->
                        model.hasAgreePay = true
                        EventTracker.onEvent(manager.context, "private_live_pay_ok")
                        dialog.dismiss()
                        jumpRoom(model)
                    })
            return
        }

        jumpRoom(model)
    }


    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        itemSpace = manager.getDimenForPixSize(R.dimen.five_dp)
        // After a configuration change, the spacing becomes five_dp counted four times: for
        // example, a 1080 px width with 10 px gives (1080 - 40) / 2 = 520 px. Only the tile is
        // resized here, not the name bar.
        mWidth = (CommonUtils.getScreenWidth(manager.context) - itemSpace * 4) / 2
        layoutUserInfo?.let {
            val layoutParam = it.layoutParams as RelativeLayout.LayoutParams
            layoutParam.height = mWidth
            layoutParam.width = mWidth
            it.layoutParams = layoutParam
        }

    }

    fun setImageURI(view: PPImageView?, url: String) {
        // Comparing against the URL stored in the tag avoids reloading the same image when a row
        // is rebound.
        if (view?.tag == url) {
            return
        }

        view?.setImageURI(url)
        view?.tag = url
    }

    override fun setDatas(model: LiveListModel, position: Int) {
        try {
            model.position = position
            // The position is recorded before this check, so it stays current even when an equal
            // model is already bound and the rest of the binding is skipped.
            if (layoutUserInfo?.tag == model) {
                return
            }
            layoutUserInfo?.tag = model

            // getImageSize always returns the same suffix, so a given avatar always yields the
            // same URL and the tag check in setImageURI can match it.
            val imageUrl = ImageUrlHelper.createTypeUrl(model.avatar, getImageSize())
            setImageURI(ivUserAvatar, imageUrl)
            txtUserName?.text = model.username
            tvOnlineTotal?.text = model.getOnlineTotalStr()

            //房间类型为10或11时显示PK标记
            ivPkLabel?.visibility = if ((model.roomType == 10 || model.roomType == 11)) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            // Binding errors are only logged, which leaves the tile partly filled.
            Logger3.printException(e)
        }
    }

    private fun getImageSize(): String {
        return "_300_300"
    }
}
