package com.ixdevex.uplive.live.floatingwindow

import android.view.View
import android.view.ViewGroup

/**
 * Keeps the small floating window that goes on playing a live room over other screens.
 */
class FloatWindowManager {
    private var window: View? = null

    fun isWindowShowing(): Boolean = window?.parent != null

    fun dismissWindow() {
        window?.takeIf { it.parent != null }?.let {
            (it.context.getSystemService(android.content.Context.WINDOW_SERVICE) as android.view.WindowManager).removeView(it)
        }
        window = null
    }

    companion object {
        private val instance = FloatWindowManager()

        fun getInstance(): FloatWindowManager = instance
    }

    /**
     * Shows the room's floating window over other apps (the host's name from LiveUtils.floatWindowModel, a tap
     * closes it) when the permission is there; else asks for the permission from the activity.
     */
    fun applyOrShowFloatWindow(activity: android.app.Activity) {
        if (!FloatWindowPermissionUtils.INSTANCE.canShowFloatView(activity)) {
            FloatWindowPermissionUtils.INSTANCE.limitApplyPermission(activity)
            return
        }
        if (isWindowShowing()) return
        val context = activity.applicationContext
        val windowManager = context.getSystemService(android.content.Context.WINDOW_SERVICE) as android.view.WindowManager
        val model = unnamed.LiveUtils.floatWindowModel
        val view = android.widget.TextView(context).apply {
            text = model.liveListModel?.username ?: model.authorUid.toString()
        }
        view.setOnClickListener {
            windowManager.removeView(view)
            window = null
        }
        val size = (120 * context.resources.displayMetrics.density).toInt()
        val params = android.view.WindowManager.LayoutParams(size, size * 16 / 9,
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") android.view.WindowManager.LayoutParams.TYPE_PHONE,
            android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, android.graphics.PixelFormat.TRANSLUCENT)
        params.gravity = android.view.Gravity.END or android.view.Gravity.BOTTOM
        windowManager.addView(view, params)
        window = view
    }
}
