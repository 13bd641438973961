/*
 * Plays a frame-by-frame animation as a Drawable. start() resets to frame 0 and schedules run()
 * with scheduleSelf; each run() advances currentFrame, redraws and reschedules itself after
 * frameTime(). It wraps to frame 0 when loop is set and stops after the last frame otherwise.
 * Frames are loaded from their resource ids only when first needed and then cached. draw() copies
 * this drawable's bounds, alpha and color filter onto the current frame before drawing it.
 */
package com.ixdevex.uplive.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.core.content.ContextCompat

/**
 * A frame animation: the drawables of frames (resource ids) shown one after another at fps frames
 * a second, from start() until the last frame (or on and on when loop).
 */
open class SerialFrameDrawable(val context: Context, val fps: Int, val frames: IntArray) : Drawable(), Animatable, Runnable {
    var loop: Boolean = true
    var currentFrame: Int = 0
        private set
    private var running = false
    private var drawableAlpha = 255
    private var drawableColorFilter: ColorFilter? = null
    /**
     * Keyed by frame index; each entry is mutated, so setting alpha and color filter on it does
     * not change other drawables loaded from the same resource.
     */
    private val cache = HashMap<Int, Drawable?>()

    private fun frame(index: Int): Drawable? {
        if (index !in frames.indices) {
            return null
        }
        return cache.getOrPut(index) { ContextCompat.getDrawable(context, frames[index])?.mutate() }
    }

    override fun draw(canvas: Canvas) {
        frame(currentFrame)?.let {
            it.bounds = bounds
            it.alpha = drawableAlpha
            it.colorFilter = drawableColorFilter
            it.draw(canvas)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        frame(currentFrame)?.bounds = bounds
    }

    /**
     * -1 means no intrinsic size, which is what an index without a frame reports.
     */
    override fun getIntrinsicWidth(): Int = frame(currentFrame)?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight(): Int = frame(currentFrame)?.intrinsicHeight ?: -1

    override fun setAlpha(alpha: Int) {
        drawableAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawableColorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() {
        // A second start() while running does nothing, so the callback is not scheduled twice; an
        // empty frames array never starts.
        if (running || frames.isEmpty()) {
            return
        }
        running = true
        currentFrame = 0
        invalidateSelf()
        scheduleSelf(this, SystemClock.uptimeMillis() + frameTime())
    }

    override fun stop() {
        running = false
        unscheduleSelf(this)
    }

    override fun isRunning(): Boolean = running

    /** Shows the next frame; the last frame ends the animation unless it loops. */
    override fun run() {
        if (!running) {
            return
        }
        if (currentFrame + 1 < frames.size) {
            currentFrame++
        } else if (loop) {
            currentFrame = 0
        } else {
            // Without loop the last frame stays shown: running is cleared and nothing is
            // rescheduled, so a later start() begins again from frame 0.
            running = false
            return
        }
        invalidateSelf()
        scheduleSelf(this, SystemClock.uptimeMillis() + frameTime())
    }

    /**
     * Milliseconds per frame, by integer division: fps 30 gives 33; fps 0 or below falls back to
     * 25 frames a second, which is 40 ms.
     */
    private fun frameTime(): Long = if (fps > 0) 1000L / fps else 1000L / 25
}
