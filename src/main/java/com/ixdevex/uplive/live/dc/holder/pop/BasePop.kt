package com.ixdevex.uplive.live.dc.holder.pop

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import unnamed.LiveManager

/**
 * A pop over the live room: subclasses name their layout (resId) and bind its views (initViews);
 * show() places it in the middle of the room, over the parent view; onDismiss runs when it closes.
 */
abstract class BasePop(val manager: LiveManager, val parent: View?) {
    abstract val resId: Int

    val contentView: View by lazy {
        LayoutInflater.from(manager.context).inflate(resId, null, false).also { initViews(it) }
    }

    private val popupWindow: PopupWindow by lazy {
        PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).also {
            it.setOnDismissListener { onDismiss() }
        }
    }

    abstract fun initViews(view: View?)

    open fun onDismiss() {
    }

    /** Shows the pop in the middle of the parent's window (nothing while the room is closing). */
    open fun show() {
        val anchor = parent ?: manager.context.window.decorView
        if (manager.context.isFinishing) {
            return
        }
        contentView
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    val isShowing: Boolean
        get() = popupWindow.isShowing

    open fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }
}
