/*
 * Binds a list-row model to a card that shows up to six avatar images under a fixed label, and
 * opens NewPersonActivity when the card is tapped. The constructor runs initView once to look up
 * the child views and wire the click listener. setDatas is then called on each bind. The item
 * view's tag remembers the last bound avatar list, and image loading is deferred to a block posted
 * on the item view.
 */
package com.ixdevex.uplive.main.hot

import android.view.View
import android.widget.TextView
import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.main.newperson.NewPersonActivity
import com.ixdevex.uplive.model.db.LiveListModel
import com.ixdevex.uplive.statistics.ClientStatisticsReporter
import unnamed.FragmentHost
import unnamed.ImageUrlUtil
import unnamed.Navigator

open class HotNewRankHolder(manager: FragmentHost, view: View?) : RecyclerHolder<LiveListModel>(manager, view), View.OnClickListener {

    /**
     * Avatar slots in display order; slot 1 is loaded with a larger resize suffix than slots 2 to
     * 6.
     */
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

    override fun initView(view: View?) {
        super.initView(view)
        ivAvatar1 = view?.findViewById(R.id.ivAvatar1)
        ivAvatar2 = view?.findViewById(R.id.ivAvatar2)
        ivAvatar3 = view?.findViewById(R.id.ivAvatar3)
        ivAvatar4 = view?.findViewById(R.id.ivAvatar4)
        ivAvatar5 = view?.findViewById(R.id.ivAvatar5)
        ivAvatar6 = view?.findViewById(R.id.ivAvatar6)
        tvAvatarText = view?.findViewById(R.id.tvAvatarText)
        // The listener is set on the whole item view, so a tap anywhere on the card reaches
        // onClick.
        view?.setOnClickListener(this)
        tvAvatarText?.text = manager.getString(R.string.new_user_rank)
        tvAvatarText?.setBackgroundResource(R.drawable.main_label_bg)
    }

    /**
     * Saves the statistics event first and then opens the activity with the host's context; the
     * clicked view is not inspected.
     */
    override fun onClick(v: View) {
        ClientStatisticsReporter.saveNewPersonShow()
        Navigator.openActivity(manager.getContext(), NewPersonActivity::class.java)
    }

    override fun setDatas(data: LiveListModel) {
        // Tag comparison uses equals, so a different list instance holding the same URLs in the
        // same order counts as already bound and skips the reload.
        if (itemView?.tag == data.avatarList) {
            return
        }
        itemView?.tag = data.avatarList
        // The block runs later on the UI thread, so avatarList is read when the block executes,
        // not when setDatas is called.
        itemView?.post {
            // A null list counts as size 0. Each slot i (1 to 6) shows entry i-1 when size >= i
            // and is cleared with an empty URI otherwise. For example, a list of 3 fills slots 1
            // to 3 and clears slots 4 to 6.
            val size = data.avatarList?.size ?: 0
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

}
