/*
 * Draws one star slot at (x, y), using the empty-star image held still for ten seconds as its
 * base. On init it adds a child chosen from the start and end states: a fill animation when the
 * star is gained, a falling fade when it is lost, and a static full star when it is kept. When the
 * star is neither held at the start nor at the end, it adds no child. The fill and lose children
 * read the outer delay field when their animator sets are built, so delay must be set before then.
 * When the fill animation finishes, it attaches a one-shot shining frame sequence to the outer
 * star.
 */
package com.ixdevex.uplive.live.animation.animation.pk

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.animation.base.component.TransformComponent
import com.ixdevex.uplive.live.widget.SerialFrameDrawable
import unnamed.AnimatedDrawable
import unnamed.AnimationFrame
import unnamed.DensityUtils

class PKLevelStarComponent(context: Context, val x: Int, val y: Int, val initState: Boolean, val endState: Boolean): AnimatedDrawable<BitmapDrawable>(context) {
    /**
     * Milliseconds applied as startDelay to the fill and lose children's animator sets. The static
     * child and the outer animator ignore it.
     */
    var delay: Long = 0
    override fun createAnimator(): Animator {
        // This is passed as the evaluator, and the start and end frames are the same, so the star
        // simply holds at (x, y) for 10 s.
        val animationFrame = AnimationFrame(x.toFloat(), y.toFloat())
        val textAnimator = ValueAnimator.ofObject(this, animationFrame, animationFrame).also {
            it.duration = 10*1000
            it.interpolator = LinearInterpolator()
        }

        return textAnimator
    }

    override fun getBounds(): Rect {
        // A 40dp square centred on the origin. Every child except the shining effect uses the same
        // size.
        val size = DensityUtils.dip2px(40f)
        return Rect(-size/2, -size/2, size/2, size/2)
    }

    override fun init() {
        super.init()
        // Of the four state combinations, false→true fills, true→false drops and true→true stays
        // static. false→false adds nothing and shows only the base empty star.
        if (!initState && endState) {//填充动画
            addChild(PKLevelFillStarComponent(context))
        } else if (initState && !endState) { //掉落动画
            addChild(PKLevelLoseStarComponent(context))
        } else if (initState && endState) { //静态星星
            addChild(PKLevelStaticStarComponent(context))
        }
    }

    override fun createDrawable(): BitmapDrawable? {
        // The base image is not mutated, unlike the children's images.
        return context.resources.getDrawable(R.mipmap.pk_lose_star) as BitmapDrawable
    }

    /**
     * 标记星星位置，但是不进行填充
     */
    inner class PKLevelStaticStarComponent(context: Context): AnimatedDrawable<BitmapDrawable>(context) {
        override fun createAnimator(): Animator {
            // A constant (0, 0) frame held for 10 s keeps the full star displayed unchanged.
            val animationFrame = AnimationFrame(0f, 0f)
            val textAnimator = ValueAnimator.ofObject(this, animationFrame, animationFrame).also {
                it.duration = 10*1000
                it.interpolator = LinearInterpolator()
            }

            return textAnimator
        }

        override fun getBounds(): Rect {
            val size = DensityUtils.dip2px(40f)
            return Rect(-size/2, -size/2, size/2, size/2)
        }

        override fun createDrawable(): BitmapDrawable? {
            // mutate() keeps alpha and bounds changes on this instance from affecting other
            // drawables loaded from the same resource.
            return context.resources.getDrawable(R.mipmap.pk_win_star).mutate() as BitmapDrawable
        }
    }

    /**
     * 星星掉落动画
     */
    inner class PKLevelLoseStarComponent(context: Context): AnimatedDrawable<BitmapDrawable>(context) {
        override fun createAnimator(): Animator {
            // Over 800 ms with deceleration, the star fades from alpha 255 to 0 while scaling to
            // 3.
            val initFrame = AnimationFrame(0f, 0f).also {
                it.alpha = 255
            }
            val lostFrame = AnimationFrame(0f, 0f).also {
                it.alpha = 0
                it.scale = 3f
            }
            val loseAnimator = ValueAnimator.ofObject(this, initFrame, lostFrame).also {
                it.interpolator = DecelerateInterpolator()
                it.duration = 800
            }

            // Afterwards the invisible, enlarged frame is held for 10 s, so the star stays in its
            // final state.
            val endAnimator = ValueAnimator.ofObject(this, lostFrame, lostFrame).also {
                it.duration = 10*1000
                it.interpolator = LinearInterpolator()
            }

            val set = AnimatorSet()
            // Sequential playback begins only after the outer delay, which lets neighbouring stars
            // be staggered.
            set.startDelay = delay
            set.playSequentially(loseAnimator, endAnimator)

            return set
        }

        override fun getBounds(): Rect {
            val size = DensityUtils.dip2px(40f)
            return Rect(-size/2, -size/2, size/2, size/2)
        }

        override fun createDrawable(): BitmapDrawable? {
            return context.resources.getDrawable(R.mipmap.pk_win_star).mutate() as BitmapDrawable
        }

    }

    /**
     * 星星充满动画
     */
    inner class PKLevelFillStarComponent(context: Context): AnimatedDrawable<BitmapDrawable>(context) {
        override fun createAnimator(): Animator {
            // The star starts 30dp above its slot, rotated -360°, scaled to 3 and transparent.
            // Over 350 ms it decelerates into the rest frame.
            val initFrame = AnimationFrame(0f, -DensityUtils.dip2px(30f).toFloat()).also {
                it.rotation = -360f
                it.scale = 3f
                it.alpha = 0
            }
            val endFrame = AnimationFrame(0f, 0f)

            val loseAnimator = ValueAnimator.ofObject(this, initFrame, endFrame).also {
                it.interpolator = DecelerateInterpolator()
                it.duration = 350
                it.addListener(object: Animator.AnimatorListener{
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // the shining is attached to the outer star component
                        this@PKLevelStarComponent.addChild(PKStartShiningComponent(context))
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }

            // After settling, the rest frame is held for 10 s.
            val endAnimator = ValueAnimator.ofObject(this, endFrame, endFrame).also {
                it.duration = 10*1000
                it.interpolator = LinearInterpolator()
            }

            val set = AnimatorSet()
            set.startDelay = delay
            set.playSequentially(loseAnimator, endAnimator)

            return set
        }

        override fun getBounds(): Rect {
            val size = DensityUtils.dip2px(40f)
            return Rect(-size/2, -size/2, size/2, size/2)
        }

        override fun createDrawable(): BitmapDrawable? {
            return context.resources.getDrawable(R.mipmap.pk_win_star).mutate() as BitmapDrawable
        }

    }

    /**
     * 星星周围的灵光动画
     */
 inner class PKStartShiningComponent(context: Context): TransformComponent<SerialFrameDrawable>(context) {
        override fun getBounds(): Rect {
            // A 180dp square, so the effect extends well beyond the 40dp star it surrounds.
            val size = DensityUtils.dip2px(180f)
            return Rect(-size/2, -size/2, size/2, size/2)
        }

        override fun createDrawable(): SerialFrameDrawable {
            // The 22 frame resources are listed in playback order.
            val ids = intArrayOf(
                R.mipmap.pk_star_shining_0000,
                R.mipmap.pk_star_shining_0001,
                R.mipmap.pk_star_shining_0002,
                R.mipmap.pk_star_shining_0003,
                R.mipmap.pk_star_shining_0004,
                R.mipmap.pk_star_shining_0005,
                R.mipmap.pk_star_shining_0006,
                R.mipmap.pk_star_shining_0007,
                R.mipmap.pk_star_shining_0008,
                R.mipmap.pk_star_shining_0009,
                R.mipmap.pk_star_shining_0010,
                R.mipmap.pk_star_shining_0011,
                R.mipmap.pk_star_shining_0012,
                R.mipmap.pk_star_shining_0013,
                R.mipmap.pk_star_shining_0014,
                R.mipmap.pk_star_shining_0015,
                R.mipmap.pk_star_shining_0016,
                R.mipmap.pk_star_shining_0017,
                R.mipmap.pk_star_shining_0018,
                R.mipmap.pk_star_shining_0019,
                R.mipmap.pk_star_shining_0020,
                R.mipmap.pk_star_shining_0021
            )
            // Loop is turned off, so the frame sequence is not repeated.
            return SerialFrameDrawable(context, 41, ids).also { it.loop = false }
        }
    }

}
