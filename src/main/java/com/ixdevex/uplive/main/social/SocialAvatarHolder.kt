package com.ixdevex.uplive.main.social

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R

import unnamed.ImageUrlHelper

/**
 * The avatars of the users on a social room's mics, in the card's avatar row (R.id.layoutSocialAvatar;
 * a card without it shows none). A big row uses larger avatars.
 */
class SocialAvatarHolder {
    private var big = false
    private var row: ViewGroup? = null

    fun setBig(big: Boolean) {
        this.big = big
    }

    fun init(view: View?) {
        row = view?.findViewById(R.id.layoutSocialAvatar)
    }

    /** Shows up to max avatars of the users, the anchor's (avatar) first when the list is empty. */
    fun setData(avatars: List<String>?, max: Int, avatar: String?) {
        val parent = row ?: return
        parent.removeAllViews()
        val shown = if (avatars.isNullOrEmpty()) listOfNotNull(avatar) else avatars
        val size = (if (big) 32 else 20) * parent.resources.displayMetrics.density
        for (url in shown.take(max)) {
            val image = PPImageView(parent.context)
            image.layoutParams = LinearLayout.LayoutParams(size.toInt(), size.toInt())
            image.setImageURI(ImageUrlHelper.createTypeUrl(url, "_80_80"))
            parent.addView(image)
        }
        parent.visibility = if (shown.isEmpty()) View.GONE else View.VISIBLE
    }

    /** As setData, the row marked as an officially verified anchor's (officialAuth above 0). */
    fun setData(officialAuth: Int, avatars: List<String>?, max: Int, avatar: String?) {
        setData(avatars, max, avatar)
        row?.isActivated = officialAuth > 0
    }

    /** Shows up to three avatars of the users on the mics (a small card's row). */
    fun setData(avatars: List<String>?) = setData(avatars, 3, null)
}
