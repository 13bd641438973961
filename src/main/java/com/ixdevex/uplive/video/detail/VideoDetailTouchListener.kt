/*
 * Handles touches on the video detail page by classifying a drag against its ACTION_DOWN point
 * into one of four directions, using the tests on VideoDetailDC. On ACTION_UP, a right drag either
 * slides the root view off screen and finishes the activity or springs it back, and a left drag
 * opens the author's profile. Up and down drags show a toast. Events also pass to a
 * GestureDetector whose double tap plays the like animation. Any exception is logged, and the
 * event is then reported as unhandled.
 */
package com.ixdevex.uplive.video.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.ixdevex.uplive.R
import com.ixdevex.uplive.init.login.dc.LoginGuard
import com.ixdevex.uplive.profile.ui.ProfileActivity

import unnamed.EventTracker
import unnamed.LiveManager
import unnamed.Logger3

class VideoDetailTouchListener(val manager: LiveManager, val videoDetailDC: VideoDetailDC): View.OnTouchListener {

    val EVENT_MODE_NONE = 0
    val EVENT_MODE_MOVE_RIGHT = 1
    val EVENT_MODE_MOVE_LEFT = 2
    val EVENT_MODE_MOVE_TOP = 3
    val EVENT_MODE_MOVE_BOTTOM = 4
    /**
     * Current drag direction, reset to none on every ACTION_DOWN.
     */
    private var EVENT_MODE = 0
    /**
     * A copy made with obtain is kept, because the delivered event object can be reused after
     * dispatch.
     */
    private var mPreviousDownEvent: MotionEvent? = null
    private val gestureDetector = GestureDetector(manager.context, object: android.view.GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            //视频详情页双击
           if(!LoginGuard.tryGuestLogin(manager.context)){
               if(videoDetailDC.holder != null) {
                   videoDetailDC.holder?.feedLikeAni()
               }
           }
            return super.onDoubleTap(e)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return super.onSingleTapConfirmed(e)
        }
    },null,true)


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        try {
            when(event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    mPreviousDownEvent = MotionEvent.obtain(event)
                    EVENT_MODE = EVENT_MODE_NONE
                }

                MotionEvent.ACTION_MOVE -> {
                    // When scrolling is blocked, the move is consumed without reaching the gesture
                    // detector, and the mode keeps its last value.
                    if (videoDetailDC.holder != null) {
                        if (!videoDetailDC.canScrollVideo()) return true
                    }

                    // Requires an earlier ACTION_DOWN; without one, the exception is caught and
                    // logged and false is returned.
                    val downEvent: MotionEvent = mPreviousDownEvent!!

                    // The order of the checks sets the priority. Each move can overwrite the mode,
                    // and a move matching none of them leaves it unchanged.
                    if (videoDetailDC.isScrollRight(downEvent, event)) {
                        EVENT_MODE = EVENT_MODE_MOVE_RIGHT
                    } else if (videoDetailDC.isScrollLeft(downEvent, event)) {
                        EVENT_MODE = EVENT_MODE_MOVE_LEFT;
                    } else if (videoDetailDC.isScrollTop(downEvent, event)) {
                        EVENT_MODE = EVENT_MODE_MOVE_TOP;
                    } else if (videoDetailDC.isScrollBottom(downEvent, event)) {
                        EVENT_MODE = EVENT_MODE_MOVE_BOTTOM;
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (EVENT_MODE == EVENT_MODE_MOVE_RIGHT) {
                        val currentX = event.x - mPreviousDownEvent!!.x;

                        // Example: with screenWidth 1080 the threshold is 360, so a 400 drag
                        // continues off screen and a 300 drag springs back.
                        if (currentX > videoDetailDC.screenWidth / 3) {
                            continueMove(currentX);
                        } else {
                            backToLeft(currentX);
                        }

                        // Resets the pager to its current item with smooth scrolling, and returns
                        // early so the gesture detector never sees this up event.
                        var firstShowPosition = videoDetailDC.videoListPager?.currentItem ?: 0
                        videoDetailDC.videoListPager?.setCurrentItem(firstShowPosition, true)
                        return true
                    } else if (EVENT_MODE == EVENT_MODE_MOVE_LEFT) {
                        // This branch does not return early, so the up event still reaches the
                        // gesture detector.
                        EventTracker.onEvent(manager.context, "Small_video_details_left_slide_click")
                        var profileIntent = Intent(manager.context, ProfileActivity::class.java)
                        profileIntent.putExtra("uid", videoDetailDC.detailModel.getFeedInfo().uid)
                        profileIntent.putExtra("from", 0)
                        manager.context.startActivity(profileIntent)
                        manager.context.overridePendingTransition(R.anim.enter_from_right, R.anim.activity_default)
                    } else if (EVENT_MODE == EVENT_MODE_MOVE_TOP) {
                        manager.showToastSys(R.string.video_scroll_top);
                    } else if (EVENT_MODE == EVENT_MODE_MOVE_BOTTOM) {
                        manager.showToastSys(R.string.video_scroll_bottom);
                    }
                }
                else -> {

                }
            }
            return gestureDetector.onTouchEvent(event)
        } catch (e: Exception) {
            Logger3.logException(e)
        }

        return false
    }

    private fun continueMove(currentMoveLength: Float) {

        // The duration scales with the distance already dragged: with a 540 drag on a 1080 screen,
        // 500 * 540 / 1080 gives 250 ms.
        val animator = ValueAnimator.ofFloat(currentMoveLength, videoDetailDC.screenWidth);
        val duration = 500 * currentMoveLength / videoDetailDC.screenWidth;
        animator.duration = duration.toLong()
        animator.start()

        animator.addUpdateListener { animatorX ->
            val currentX = animatorX.animatedValue as Float;
            videoDetailDC.rootView!!.x = currentX;
        }

        animator.addListener(object: AnimatorListenerAdapter() {
            // The activity is finished only after the slide-out animation completes.
            override fun onAnimationEnd(animation: Animator) {
                EventTracker.onEvent(manager.context, "Small_video_details_right_slide_click")
                manager.context.finish()

            }
        })
    }


    private fun backToLeft(currentMoveLength: Float) {

        // Animates the root view's x position from the dragged offset back to 0 over 300 ms.
        val animator = ObjectAnimator.ofFloat(videoDetailDC.rootView, "X", currentMoveLength, 0f)
        animator.duration = 300
        animator.start()

    }
}
