/*
 * Shows a yellow text label that starts as "X" followed by the start star count and, after a
 * two-second timer, switches to the end star count with no "X" prefix. The label is centred at a
 * fixed offset to the right of and above the component origin, and its size follows the text's
 * intrinsic size.
 */
package com.ixdevex.uplive.live.animation.animation.pk

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import com.ixdevex.uplive.live.animation.base.AnimationConfigs
import com.ixdevex.uplive.live.animation.base.component.TransformComponent
import unnamed.DensityUtils
import unnamed.TextDrawable

class PKLevelFinalTextComponent(context: Context, val startStars: Int, val endStars: Int): TransformComponent<TextDrawable>(context) {
    override fun getBounds(): Rect {
        // The centre sits at (24dp, -106dp). The rect is sized from the drawable's intrinsic size,
        // so the drawable must exist. For example, with 2x density (centreX 48 px) and 60×30 px
        // text, the rect spans 18..78 horizontally and -227..-197 vertically.
        val centerX = DensityUtils.dip2px(24f)
        val offsetY = -DensityUtils.dip2px(106f)
        val halfWidth = drawable!!.intrinsicWidth / 2
        val halfHeight = drawable!!.intrinsicHeight / 2
        return Rect(centerX-halfWidth, offsetY-halfHeight, centerX+halfWidth, offsetY+halfHeight)
    }

    override fun init() {
        super.init()
        // Animating from 0 to 0 produces no values. The animator serves only as a 2000 ms timer
        // whose end callback swaps the text.
        val animator = ValueAnimator.ofInt(0, 0)
        animator.duration = 2000
        animator.addListener(object: Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Android also calls onAnimationEnd after cancel(), so a cancelled timer still
                // switches the text. A null drawable is skipped.
                drawable?.setText("%d".format(endStars))
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    override fun createDrawable(): TextDrawable {
        return TextDrawable(context).also {
            it.setText("X%d".format(startStars))
            it.setTextColor(Color.parseColor("#ffffcb3a"))
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, AnimationConfigs.getScaleTextSize(25f))
        }
    }
}
