package com.ixdevex.uplive.live.dc.holder

import android.animation.AnimatorListenerAdapter

/**
 * The listener of a fling panel's slide-in. A view's animator keeps the last listener it was
 * given, so setting this one replaces the slide-out's, whose end would hide and reset the panel
 * that has just come in.
 */
class StartShowAnimationListener : AnimatorListenerAdapter()
