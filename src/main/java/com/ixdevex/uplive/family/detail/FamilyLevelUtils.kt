package com.ixdevex.uplive.family.detail

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView

/**
 * How a family's level looks: levels come in tiers of TIER_SIZE (bronze, silver, gold, diamond,
 * the last tier for every level above), each with its color; the family badge's strip and icon
 * take the color of the level's tier.
 */
class FamilyLevelUtils private constructor() {

    /** The tier of a level: 0 for levels 1 to 5 (and below), 1 for 6 to 10, and so on. */
    fun tierOf(level: Int): Int = ((maxOf(level, 1) - 1) / TIER_SIZE).coerceAtMost(TIER_COLORS.size - 1)

    fun colorOf(level: Int): Int = Color.parseColor(TIER_COLORS[tierOf(level)])

    /** The strip behind the name in the live room: the tier's color, half see-through. */
    fun setLiveRoomStyle(view: View?, level: Int) {
        view ?: return
        view.background = strip(colorOf(level) and 0x00FFFFFF or (0x80 shl 24))
    }

    /** The strip behind the name on cards and profiles: the tier's color. */
    fun setCardStyle(view: View?, level: Int) {
        view ?: return
        view.background = strip(colorOf(level))
    }

    /** The level's icon: a medal of the tier's color; the image level is the family level. */
    fun setFamilyIcon(imageView: ImageView?, level: Int) {
        imageView ?: return
        val medal = GradientDrawable()
        medal.shape = GradientDrawable.OVAL
        medal.setColor(colorOf(level))
        imageView.setImageDrawable(medal)
        imageView.setImageLevel(level)
    }

    private fun strip(color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.cornerRadius = 100f
        drawable.setColor(color)
        return drawable
    }

    companion object {
        const val TIER_SIZE = 5
        val TIER_COLORS = arrayOf("#FFB0753E", "#FF9FA8B5", "#FFE8B730", "#FF6FC3F5")

        private val instance = FamilyLevelUtils()

        fun getInstance(): FamilyLevelUtils = instance
    }
}
