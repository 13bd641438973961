/*
 * Drives the slide-in panel from touches on its content view. A GestureDetectorCompat turns events
 * into scroll, fling and tap callbacks, and the raw ACTION_UP ends a drag. Drags move the fling
 * view's x through onMove, which clamps the margin between getDefaultMargin and the display edge.
 * On release, canDismissByUp chooses between dismiss and startShowAnimation. reset parks the view
 * just off screen, both before show animates it in and after dismiss has animated it out.
 */
package com.ixdevex.uplive.live.dc.holder

import android.animation.Animator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.view.GestureDetectorCompat

import com.ixdevex.uplive.utils.RtlUtils

import java.util.Random

import unnamed.BaseHolder2
import unnamed.LiveManager
import unnamed.LocaleUtils

/**
 * Base for a panel that slides in horizontally. Dragging, a fast fling toward its start side or a tap
 * dismisses it.
 */
abstract class LiveFlingBaseHolder(manager: LiveManager?) : BaseHolder2(manager), GestureDetector.OnGestureListener {

    private val TAG_BASE = "LiveFlingBaseHolder"

    private val ANI_TIME: Long = 300

    /**
     * Requires a non-null manager with a context at construction.
     */
    private val detectorCompat = GestureDetectorCompat(manager?.context!!, this)

    /**
     * The margin at drag start; onMove adds the drag offset to it.
     */
    private var marginLeft = 0

    /**
     * Set by onScroll so the next ACTION_UP knows a drag happened.
     */
    var hasMoving = false

    private var resultMargin = 0

    // 快速滑向起始侧标识（LTR 右滑，RTL 左滑）
    private var hasFlingFast = false

    private var downX = 0f

    /**
     * With a 1080 px display this is 324 px in LTR and 0 in RTL.
     */
    open fun getDefaultMargin() = if (LocaleUtils.isRtl()) 0 else (RtlUtils.getDisplayWidth(manager.context) * 0.3).toInt()

    /**
     * At 1080 px, LTR dismisses once the margin passes 648 px, and RTL once it drops below -324
     * px.
     */
    private fun canDismissByUp() = if (LocaleUtils.isRtl()) {
        Math.abs(resultMargin) > RtlUtils.getDisplayWidth(manager.context) * 0.3
    } else {
        resultMargin > RtlUtils.getDisplayWidth(manager.context) * 0.6
    }

    /**
     * 初始化view
     */
    abstract fun onShowInitViews()

    /**
     * 整体的根view
     */
    abstract fun getContentView(): View?

    /**
     * 产生偏移的view
     */
    abstract fun getFlingView(): View?

    open fun getEndX() = 0

    open fun reset() {
        // Parks the view beyond the start edge and hides it, then rebases the drag state on the
        // default margin.
        getFlingView()?.x = (getStartX() * 1.0f)
        getFlingView()?.y = getFlingView()?.y ?: 0.0f
        getFlingView()?.visibility = View.INVISIBLE
        downX = getStartX().toFloat()
        marginLeft = getDefaultMargin()
        resultMargin = marginLeft
    }

    /**
     * Adds a fresh random 0 to 99 px past the display width on each call and negates it for RTL,
     * e.g. 1080 to 1179 px in LTR.
     */
    open fun getStartX(): Int {
        return if (LocaleUtils.isRtl()) {
            (RtlUtils.getDisplayWidth(manager.context) + Random().nextInt(100)) * -1
        } else {
            RtlUtils.getDisplayWidth(manager.context) + Random().nextInt(100)
        }
    }

    private fun onMove(event: MotionEvent) {
        // LTR at 1080 px: marginLeft 324, down at 200 and now at 500 gives 624. That is inside the
        // clamp [324, 1080] and below 648, so a release here snaps back. RTL clamps to [-1080,
        // marginLeft].
        val currentMargin = event.x - downX
        resultMargin = (marginLeft + currentMargin).toInt()
        if (LocaleUtils.isRtl()) {
            if (resultMargin > marginLeft) {
                resultMargin = marginLeft
            } else if (resultMargin <= RtlUtils.getDisplayWidth(manager.context) * -1) {
                resultMargin = RtlUtils.getDisplayWidth(manager.context) * -1
            }
        } else {
            if (resultMargin < marginLeft) {
                resultMargin = marginLeft
            } else if (resultMargin >= RtlUtils.getDisplayWidth(manager.context)) {
                resultMargin = RtlUtils.getDisplayWidth(manager.context)
            }

        }
        getFlingView()?.x = resultMargin.toFloat()
    }

    private fun onUp() {
        if (canDismissByUp()) {
            dismiss()
        } else {
            startShowAnimation()
        }
    }

    override fun dismiss() {
        // Slides toward a newly drawn start position; the content is hidden and the state reset
        // only when the animation ends.
        getFlingView()?.animate()?.setInterpolator(LinearInterpolator())?.translationX(getStartX().toFloat())
                ?.setDuration(ANI_TIME)
                ?.setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        getContentView()?.visibility = View.GONE
                        reset()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
                ?.start()
    }

    open fun startShowAnimation() {
        getFlingView()?.animate()?.setInterpolator(LinearInterpolator())?.translationX(getEndX().toFloat())?.setDuration(ANI_TIME)?.setListener(StartShowAnimationListener())
                ?.start()
    }

    override fun onDown(event: MotionEvent): Boolean {
        // Returning true keeps the detector delivering scroll and fling events for this gesture.
        downX = event.x
        return true
    }

    override fun onShowPress(event: MotionEvent) {
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        dismiss()
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Flings toward the start side faster than 2000 px/s dismiss. hasFlingFast keeps the following
        // ACTION_UP from also running onUp.
        if (if (LocaleUtils.isRtl()) velocityX < -2000 else velocityX > 2000) {
            hasFlingFast = true
            dismiss()
        }
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        hasMoving = true
        onMove(e2)
        return true
    }

    override fun onLongPress(event: MotionEvent) {
    }

    /**
     * Dismisses and consumes the press while the content is visible; otherwise it returns false
     * without asking the base class.
     */
    override fun shouldTakePress(): Boolean {
        getContentView()?.run {
            if (visibility == View.VISIBLE) {
                dismiss()
                return true
            }
        }
        return false
    }

    override fun show() {
        // Does nothing unless isShowing is already true.
        if (!isShowing) {
            return
        }
        onShowInitViews()
        // The listener returns true, so the content view consumes every touch.
        getContentView()?.setOnTouchListener { view, event ->
            detectorCompat.onTouchEvent(event)
            if (MotionEvent.ACTION_UP == event.action) {
                // Only a drag without a fast fling decides between dismissing and snapping back.
                // Both flags are cleared on every up.
                if (this.hasMoving && !hasFlingFast) {
                    onUp()
                }
                hasMoving = false
                hasFlingFast = false
            }
            true
        }
        // The reset comes first so the slide-in starts from off screen.
        reset()
        getContentView()?.visibility = View.VISIBLE
        getFlingView()?.visibility = View.VISIBLE
        startShowAnimation()
    }
}
