/*
 * Binds a list-row model to a square card that shows up to six avatar images under a fixed label.
 * Tapping the card opens NewPersonActivity with an extra in the launch bundle. The constructor
 * calls initView, which finds the child views, makes the whole item view clickable and sizes it
 * from getRealWidth. setDatas stores the avatar list in the item view's tag and sets each image
 * slot directly, with no posted block and no comparison against the previous tag.
 */
package com.ixdevex.uplive.main.hot

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.main.livelistnew.LiveListStyleUtils
import com.ixdevex.uplive.main.newperson.NewPersonActivity
import com.ixdevex.uplive.model.db.LiveListModel
import com.ixdevex.uplive.statistics.ClientStatisticsReporter
import unnamed.ActivityLauncher
import unnamed.FragmentHost
import unnamed.GenderUtils
import unnamed.ImageUrlUtil

class HotPotentialRankHolder(manager: FragmentHost, view: View?) : RecyclerHolder<LiveListModel>(manager, view), View.OnClickListener {

    private var ivAvatar1: PPImageView? = null
    private var ivAvatar2: PPImageView? = null
    private var ivAvatar3: PPImageView? = null
    private var ivAvatar4: PPImageView? = null
    private var ivAvatar5: PPImageView? = null
    private var ivAvatar6: PPImageView? = null
    private var tvAvatarText: TextView? = null

    init {
        initView(view)
    }

    /**
     * Returns the width of one cell in a two-column grid with three dividers (both edges and the
     * middle gap). For example, a 1080 px screen with a 12 px divider gives (1080 - 36) / 2 = 522,
     * and integer division drops any odd pixel.
     */
    fun getRealWidth(): Int {
        return (GenderUtils.getScreenWidth(manager.getContext()) - manager.getDimenForPixSize(
            LiveListStyleUtils.liveListDivider) * 3) / 2
    }

    override fun initView(view: View?) {
        super.initView(view)
        ivAvatar1 = view?.findViewById(R.id.ivAvatar1)
        ivAvatar2 = view?.findViewById(R.id.ivAvatar2)
        ivAvatar3 = view?.findViewById(R.id.ivAvatar3)
        ivAvatar4 = view?.findViewById(R.id.ivAvatar4)
        ivAvatar5 = view?.findViewById(R.id.ivAvatar5)
        ivAvatar6 = view?.findViewById(R.id.ivAvatar6)
        tvAvatarText = view?.findViewById(R.id.tvAvatarText)
        view?.setOnClickListener(this)
        // Width and height are both set to the cell width to make the card square; nothing is set
        // while the item view has no layout parameters.
        itemView?.layoutParams?.let {
            it.width = getRealWidth()
            it.height = getRealWidth()
        }
        tvAvatarText?.text = manager.getString(R.string.potential_title_content)
        tvAvatarText?.setBackgroundResource(R.drawable.main_label_bg)
    }

    override fun onClick(v: View) {
        ClientStatisticsReporter.savePotentialShow()
        // The statistics event is saved before the bundle is built, and ActivityLauncher passes
        // the bundle, with rank_list_key set, to the launch.
        val bundle = Bundle()
        bundle.putInt("rank_list_key", 10001)
        ActivityLauncher.launch(manager.getContext(), NewPersonActivity::class.java, bundle)
    }

    override fun setDatas(data: LiveListModel) {
        itemView?.tag = data.avatarList
        val size = data.avatarList?.size ?: 0
        // A null or empty list returns before any slot is touched, so images from an earlier bind
        // stay visible. Otherwise slot i shows entry i-1 for each i up to the list size, and the
        // remaining slots are cleared with an empty URI.
        if (size == 0) return
        if (size >= 1) {
            ivAvatar1?.setImageURI(ImageUrlUtil.resize(data.avatarList?.get(0), "_300_300"))
        } else {
            ivAvatar1?.setImageURI("")
        }
        if (size >= 2) {
            ivAvatar2?.setImageURI(ImageUrlUtil.resize(data.avatarList?.get(1), "_100_100"))
        } else {
            ivAvatar2?.setImageURI("")
        }
        if (size >= 3) {
            ivAvatar3?.setImageURI(ImageUrlUtil.resize(data.avatarList?.get(2), "_100_100"))
        } else {
            ivAvatar3?.setImageURI("")
        }
        if (size >= 4) {
            ivAvatar4?.setImageURI(ImageUrlUtil.resize(data.avatarList?.get(3), "_100_100"))
        } else {
            ivAvatar4?.setImageURI("")
        }
        if (size >= 5) {
            ivAvatar5?.setImageURI(ImageUrlUtil.resize(data.avatarList?.get(4), "_100_100"))
        } else {
            ivAvatar5?.setImageURI("")
        }
        if (size >= 6) {
            ivAvatar6?.setImageURI(ImageUrlUtil.resize(data.avatarList?.get(5), "_100_100"))
        } else {
            ivAvatar6?.setImageURI("")
        }
    }
}
