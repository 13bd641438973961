package com.ixdevex.uplive.live.animation.base

import android.content.Context

/**
 * The sizes the room's animations are laid out with: the animation layer's width and height (the
 * screen's) and sizes scaled from a 375-dp-wide (667-dp-high) design to this screen.
 */
object AnimationConfigs {
    private const val DESIGN_WIDTH_DP = 375f
    private const val DESIGN_HEIGHT_DP = 667f

    var layoutWidth: Int = 1080
        private set
    var layoutHeight: Int = 1920
        private set
    private var density = 3f

    /** Takes the sizes of the screen the room shows on. */
    fun resetDefault(context: Context) {
        val dm = context.resources.displayMetrics
        layoutWidth = dm.widthPixels
        layoutHeight = dm.heightPixels
        density = dm.density
    }

    private fun scale(): Float = layoutWidth / (DESIGN_WIDTH_DP * density)

    /** A design size in dp, scaled to this screen's width, in dp (callers take it to pixels). */
    fun getFreeScaleSize(dp: Float): Float = dp * scale()

    fun getLikeLayoutScaleSize(dp: Float): Float = getFreeScaleSize(dp)

    /** The glare's size, scaled to this screen, in pixels. */
    fun getScaleGlareSize(dp: Float): Int = Math.round(getFreeScaleSize(dp) * density)

    /** A design height in dp, scaled to this screen's height, in dp. */
    fun getScaleYSize(dp: Float): Float = dp * layoutHeight / (DESIGN_HEIGHT_DP * density)

    /** A design text size in sp, scaled to this screen. */
    fun getScaleTextSize(sp: Float): Float = sp * scale()
}
