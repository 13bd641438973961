/*
 * A full-screen, focusable popup that shows a screenshot with a name line and a number line.
 * Callers fill it through the setters. The share button sends the kept share text through the
 * system chooser and closes the window, while close only dismisses it.
 */
package com.ixdevex.uplive.live.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.ixdevex.uplive.live.R
import unnamed.LiveManager

/**
 * The window over the room after a screenshot: the picture with the host's name and UP number;
 * share sends the room's share link, close dismisses it.
 */
class ScreenShotWindow(private val manager: LiveManager) : PopupWindow(
    View.inflate(manager.context, R.layout.window_screen_shot, null),
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
) {
    private val ivScreenShot: ImageView = contentView.findViewById(R.id.ivScreenShot)
    private val tvUserName: TextView = contentView.findViewById(R.id.tvScreenShotUserName)
    private val tvUpNo: TextView = contentView.findViewById(R.id.tvScreenShotUpNo)
    private var shareUrl: String? = null

    init {
        contentView.findViewById<View>(R.id.btnScreenShotClose).setOnClickListener { dismiss() }
        contentView.findViewById<View>(R.id.btnScreenShotShare).setOnClickListener {
            // A plain-text send intent wrapped in a chooser and started from the manager's
            // context; the window is dismissed once the chooser is launched.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareUrl)
            manager.context.startActivity(Intent.createChooser(send, null))
            dismiss()
        }
    }

    fun setImagePath(path: String) {
        // decodeFile returns null for a file it cannot read, which leaves the image view empty.
        ivScreenShot.setImageBitmap(BitmapFactory.decodeFile(path))
    }

    fun setShareUrl(url: String) {
        shareUrl = url
    }

    fun setUserName(name: String?) {
        tvUserName.text = name
    }

    fun setUpNo(upNo: String) {
        tvUpNo.text = upNo
    }
}
