/*
 * Popup that asks whether to mute the PK opponent. The caller passes the prompt text and the
 * opponent uid through updateParams. That call can come before or after initPopViews, because the
 * text is kept in a field and applied in both places. Tapping the check area flips a local flag
 * and saves it through CurrentUserManager. OK forwards the click to onMuteBtnClickListener and
 * then dismisses, while cancel or a tap on the content background only dismisses. show stretches
 * the window to the screen width once it is displayed.
 */
package com.ixdevex.uplive.live.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.ixdevex.uplive.base.listeners.onBlockClick
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.utils.RtlUtils
import unnamed.BasePopupHolder
import unnamed.CurrentUserManager
import unnamed.LiveManager
import unnamed.Logger3

class PkMuteOtherDialogHolder(manager: LiveManager?) : BasePopupHolder(manager), View.OnClickListener {

    /**
     * Errors while resizing are logged and not rethrown, so a sizing failure does not abort show.
     */
    private fun updatePopWidth(pw: PopupWindow?) {
        try {
            if (pw != null && pw.contentView != null) {
                pw.update(RtlUtils.getScreenWidth(manager.context), -1)
            }
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    override fun initPop(): View {
        val contentView = super.initPop()
        contentView?.setOnClickListener(View.OnClickListener {
            disMiss()
        })
        popupWindow.setOnDismissListener {

        }
        return contentView!!
    }

    override fun getHeight(): Int {
        return FrameLayout.LayoutParams.MATCH_PARENT
    }

    override fun getContentResId(): Int {
        return R.layout.live_pk_mute_dialog
    }

    /**
     * The argument is ignored. The id joins the current uid, the opponent uid and the current time
     * in milliseconds with dashes, so uid 100 against 200 gives "100-200-" followed by the
     * millisecond time.
     */
    override fun getOrderId(i: Long): String {
        return "" + CurrentUserManager.getUid() + "-" + pkWithUid + "-" + System.currentTimeMillis()
    }

    private var cancelBtn: TextView? = null
    private var okBtn: TextView? = null
    private var checkBox: View? = null
    private var checkBoxClick: View? = null
    private var tipTextTv: TextView? = null
    /**
     * Starts as false in each instance and is only written to CurrentUserManager here, never
     * loaded from it.
     */
    private var isChecked = false
    var onMuteBtnClickListener: View.OnClickListener? = null
    private var pkWithUid: Long = 0
    private var tipTextStr: String? = null

    fun updateParams(tipString: String?, uid: Long) {
        tipTextStr = tipString
        tipTextTv?.text = tipTextStr;
        pkWithUid = uid
    }

    override fun initViews(view: View) {
        this.view = view
    }

    override fun initPopViews() {
        super.initPopViews()
        tipTextTv = contentView.findViewById(R.id.tv_title)
        tipTextTv?.text = tipTextStr
        cancelBtn = contentView.findViewById(R.id.btnCancel)
        okBtn = contentView.findViewById(R.id.btnOK)
        checkBox = contentView.findViewById(R.id.checkBox)
        checkBoxClick = contentView.findViewById(R.id.check_view)

        checkBoxClick?.setOnClickListener {
            isChecked = !isChecked
            CurrentUserManager.setPkMuteOtherChecked(isChecked)
            if (isChecked) {
                checkBox?.setBackgroundResource(R.mipmap.ic_checked_purple_24dp)
            } else {
                checkBox?.setBackgroundResource(R.mipmap.check_uncheck_gray)
            }
        }
        okBtn?.onBlockClick {
            onMuteBtnClickListener?.onClick(it)
            disMiss()
        }

        cancelBtn?.onBlockClick {
            disMiss()
        }
    }

    override fun onClick(v: View) {

    }

    override fun onShowFinish() {
        super.onShowFinish()
        disMiss()
    }

    override fun show() {
        try {
            super.show()
            // The resize runs after super.show because PopupWindow.update only affects a window
            // that is already showing.
            updatePopWidth(popupWindow)
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    override fun release() {
        super.release()
    }
}
