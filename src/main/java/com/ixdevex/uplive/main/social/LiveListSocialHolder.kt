/*
 * Binds social-tab live room cards on top of LiveListHolder. Each bind first parses the model's
 * chat and room JSON, builds its label list and bolds the user name, then lets the parent bind.
 * After that it adjusts the ludo label, location, country and voice-pay views. Two flags, set
 * through setLeisure and setParty, change both the layout and the binding. They should be set
 * before sizing or binding: leisure mode picks a different divider dimension, and party mode
 * changes the card's height ratio and the location handling.
 */
package com.ixdevex.uplive.main.social

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.ixdevex.game.mode.LiveRoomGameMode
import com.ixdevex.uplive.R
import com.ixdevex.uplive.main.hot.LiveListHolder
import com.ixdevex.uplive.main.livelist.novel.adapter.NovelListHolder
import com.ixdevex.uplive.main.livelistnew.LiveListStyleUtils
import com.ixdevex.uplive.main.roomsign.LiveRoomSignUtils
import com.ixdevex.uplive.model.db.LiveListModel
import com.ixdevex.uplive.utils.RtlUtils

import unnamed.CommonUtils
import unnamed.LiveAvatarHelper
import unnamed.LiveManager

open class LiveListSocialHolder : LiveListHolder {
    private var llLudoLabel: LinearLayout? = null
    /**
     * Leisure and party modes default to off and change only through the setters at the end of the
     * class.
     */
    private var isLeisure = false
    private var isParty = false
    /**
     * Both setDatas overloads call this before the parent binds, so the parsed room info and the
     * label list are ready when the parent's binding code reads them.
     */
    private fun setData(liveListModel: LiveListModel) {
        liveListModel.parseChatAndLiveRoomJsonInfo()
        LiveRoomSignUtils.setLiveLableList(liveListModel)
        getTxtLiveUserName()?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    constructor(manager: LiveManager, itemView: View?) : super(manager, itemView, "", null)

    /**
     * Two columns need three dividers (left, middle, right), so the total divider space is taken
     * from the screen width and the rest is halved. For example, a 1080 px screen with 10 px
     * dividers gives (1080 - 30) / 2 = 525.
     */
    open fun getWidthReal(): Int {
        return (CommonUtils.getScreenWidth(manager.context) - manager.getDimenForPixSize(if (isLeisure) R.dimen.live_list_leisure_divider else LiveListStyleUtils.getLiveListDivider()) * 3) / 2
    }

    open fun setLayoutParams(isHalfData: Boolean) {

    }

    override fun initView(itemView: View?) {
        super.initView(itemView)
        // The avatar holder is attached to this.itemView, the view kept by the parent, not to the
        // parameter.
        socialHotHolder = SocialAvatarHolder()
        socialHotHolder?.init(this.itemView)
        llLudoLabel = this.itemView.findViewById(R.id.llLudoLabel)

    }

    /**
     * With spanCount columns there are spanCount + 1 dividers. For a 1080 px screen, 12 px
     * dividers and 3 columns, the width is (1080 - 48) / 3 = 344. A party card then gets an
     * integer height of 344 * 134 / 173 = 266, and any other card stays square.
     */
    fun onConfigurationChanged(itemView: View, spanCount: Int) {
        getLayoutLiveItem()?.apply {
            var width = (CommonUtils.getScreenWidth(manager.context) - manager.getDimenForPixSize(if (isLeisure) R.dimen.live_list_leisure_divider else LiveListStyleUtils.getLiveListDivider()) * (1 + spanCount)) / spanCount
            layoutParams?.apply {
                layoutParams.width = width
                if (isParty) {
                    val heightl = width * 134 / 173
                    layoutParams.height = heightl
                } else {
                    layoutParams.height = width
                }
            }
        }

    }

    override fun setDataOthers(model: LiveListModel, position: Int) {
        // Novel list holders keep the parent behaviour and skip all the social-specific handling
        // below.
        if (this is NovelListHolder) {
            super.setDataOthers(model, position)
            return
        }
        // The ludo label shows in leisure mode or when the room type equals the Ludo game mode
        // type, whichever mode is active.
        if (isLeisure || model.roomType == LiveRoomGameMode.LudoGameMode.type()) {
            llLudoLabel?.visibility = View.VISIBLE
        } else {
            llLudoLabel?.visibility = View.GONE
        }

        // A visible label takes the location's place: the location is cleared and hidden, and the
        // party country and voice-pay steps are skipped.
        if (getTxtLabel()?.visibility == View.VISIBLE) {
            getTxtLocation()?.text = ""
            getTxtLocation()?.visibility = View.GONE
            return
        }

        // In party mode the location and country views show only for a non-empty country name. The
        // country layout is tagged with the model. Outside party mode these views are left as they
        // were.
        if (isParty && !TextUtils.isEmpty(model.countryName)) {
            getTxtLocation()?.visibility = View.VISIBLE
            getTxtLocation()?.text = model.countryName
            getLayoutCountry()?.visibility = View.VISIBLE
            getLayoutCountry()?.tag = model
        }
        if (isParty) {
            getLayoutVoicePay()?.visibility = View.GONE //语音厅取消浏览价格
        }

    }

    override fun setLabel(liveListModel: LiveListModel, position: Int) {
        super.setLabel(liveListModel, position)
        // In right-to-left layouts both label backgrounds use the mirrored drawable, so the
        // rounded side faces the correct edge.
        if (RtlUtils.isRtl(manager.context)) {
            getLayoutVoicePay()?.setBackgroundResource(R.drawable.main_label_bg_ar_l)
            getLayoutLabelParent()?.setBackgroundResource(R.drawable.main_label_bg_ar_l)
        } else {
            getLayoutVoicePay()?.setBackgroundResource(R.drawable.main_label_bg)

            getLayoutLabelParent()?.setBackgroundResource(R.drawable.main_label_bg)
        }
    }

    override fun setDatas(item: LiveListModel, position: Int) {
        setData(item)
        super.setDatas(item, position)
    }

    override fun setDatas(item: LiveListModel) {
        setData(item)
        super.setDatas(item)
    }

    /**
     * The parameter is ignored, and the official-auth helper is built on the holder's own
     * itemView.
     */
    override fun initUpOfficialAuthView(itemView: View?) {
        setOfficialAuthView(LiveAvatarHelper(this.itemView))
    }

    fun setLeisure(isLeisure: Boolean) {
        this.isLeisure = isLeisure
    }

    fun setParty(isParty: Boolean) {
        this.isParty = isParty
    }
}
