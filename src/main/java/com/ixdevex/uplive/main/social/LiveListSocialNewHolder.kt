/*
 * Extends LiveListHolder for social cards, adding the room's country name and flag and choosing up
 * to two label icons from the room's properties. setDatas fills liveLabelList once per model
 * before handing over to the parent binding. Label names are resolved to mipmap resources by name.
 */
package com.ixdevex.uplive.main.social

import android.text.TextUtils
import android.view.View
import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.live.model.LanguageLabelModel
import com.ixdevex.uplive.main.hot.LiveListHolder
import com.ixdevex.uplive.main.livelistnew.getRoomTypeNew
import com.ixdevex.uplive.model.db.LiveListModel
import java.util.Locale
import unnamed.CommonUtils
import unnamed.LiveAvatarHelper
import unnamed.Logger3
import unnamed.LiveManager
import unnamed.RegionUtil

open class LiveListSocialNewHolder(manager: LiveManager, view: View?) : LiveListHolder(manager, view, "", null) {

    private var ivCountryFlag: PPImageView? = null
    var showDistance = true

    private fun getCountryFlag(countryCode: String): String {
        // The ENGLISH locale keeps the lowercase code stable on any device locale, so "TR" always
        // becomes "tr".
        return "https://g-cdn.streamapp.example/background/common/flag/country_${countryCode.lowercase(Locale.ENGLISH)}.png"
    }

    override fun initView(view: View?) {
        super.initView(view)
        layoutCountry = view?.findViewById(R.id.layoutCountry)
        ivCountryFlag = view?.findViewById(R.id.ivCountry)
        txtLocation = view?.findViewById(R.id.txtLocation)
        layoutCountry?.setOnClickListener(this)
    }

    override fun setDataOthers(liveInfo: LiveListModel, position: Int) {
        // The room is stored on the country layout, so the click listener set in initView can tell
        // which room was tapped.
        layoutCountry?.tag = liveInfo
        if (RegionUtil.shouldHideCountry()) {
            layoutCountry?.visibility = View.GONE
        } else {
            layoutCountry?.visibility = View.VISIBLE
        }

        // The country name is shown even when the country layout is hidden or the code is empty.
        txtLocation?.text = CommonUtils.getCountryName(manager.getContext(), "", liveInfo.countryCode)
        txtLocation?.visibility = View.VISIBLE

        if (TextUtils.isEmpty(liveInfo.countryCode)) {
            ivCountryFlag?.visibility = View.GONE
        } else {
            ivCountryFlag?.visibility = View.VISIBLE
            ivCountryFlag?.setImageURI(getCountryFlag(liveInfo.countryCode))
        }
    }

    override fun setDatas(model: LiveListModel, position: Int) {
        model.parseChatAndLiveRoomJsonInfo()

        // Labels are computed only once per model; a list that is already set, even an empty one,
        // is reused on later binds.
        if (model.liveLabelList == null) {
            model.liveLabelList = mutableListOf()
            // The candidates are kept in priority order, and each is removed when its condition
            // fails. A room of type 1 with roomExtGameType 1 and no recharge keeps pk and
            // turntable.
            val labels = mutableListOf<String>()
            labels.add("home_label_pk")
            labels.add("home_icon_money")
            labels.add("home_icon_turnt")
            labels.add("home_icon_turntable")
            if (getRoomTypeNew(model) != 1) {
                labels.remove("home_label_pk")
            }
            val liveLabelModel = labelModel
            // The money icon is dropped for rooms without recharge, and also for recharge rooms
            // when this holder's label is a broadcast label.
            if (!model.isRechargeLive || liveLabelModel != null && liveLabelModel.labelType == LanguageLabelModel.LabelType.BROADCAST) {
                labels.remove("home_icon_money")
            }
            if (model.roomExtGameType != 2) {
                labels.remove("home_icon_turnt")
            }
            if (model.roomExtGameType != 1) {
                labels.remove("home_icon_turntable")
            }
            // Only the first two remaining labels are kept, and none are added if every candidate
            // was removed.
            if (labels.size == 1) {
                model.liveLabelList.add(getLabelBgResId(labels[0]))
            } else if (labels.size > 1) {
                model.liveLabelList.add(getLabelBgResId(labels[0]))
                model.liveLabelList.add(getLabelBgResId(labels[1]))
            }
        }
        super.setDatas(model, position)
    }

    override fun initUpOfficialAuthView(view: View?) {
        officialAuthView = LiveAvatarHelper(itemView)
    }


    /**
     * Every integer label type maps to the same rounded-corner background.
     */
    override fun getLabelBgResId(labelType: Int): Int {
        return R.drawable.btn_label_round_corner_1
    }

    /**
     * The name is looked up as a mipmap in this app's package. A missing resource gives 0, an
     * exception also returns 0, and that value is still added to the list.
     */
    private fun getLabelBgResId(label: String): Int {
        try {
            return manager.getContext().getResources().getIdentifier(label, "mipmap", manager.getContext().packageName)
        } catch (e: Exception) {
            Logger3.logException(e)
        }
        return 0
    }
}
