/*
 * Builds a centered dialog that asks the user to grant storage or phone permission in one of
 * several scenes. Each public entry point picks hint text, formats it with the app name and an
 * English or localized string, then pairs it with an icon and a decline label in a PermissionHint.
 * That hint goes to showHint, which shows the dialog at once, or to generateHint, which returns
 * the Dialog for the caller to show. Both share the single dialog field: the layout is inflated
 * only in the call that finds the field null, and its views are bound on every call. Agree and decline clicks
 * save a statistics record, and agree also notifies the listener.
 */
package com.ixdevex.uplive.live.permission

import android.app.Dialog
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.utils.AppNameHelper
import com.ixdevex.uplive.live.utils.PPLiveMobConstant
import com.ixdevex.uplive.statistics.ClientStatisticsModel
import com.ixdevex.uplive.statistics.ClientStatisticsReporter
import com.ixdevex.uplive.utils.CrashReport
import com.ixdevex.uplive.utils.RtlUtils

import unnamed.CurrentUserManager
import unnamed.DialogHelper
import unnamed.LanguageHelper
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.StringFormatter

/**
 * Holds at most one Dialog per instance; manager supplies the context, strings and screen width.
 */
class PermissHintDialog(var manager: LiveManager) {

    /**
     * Created lazily on first use and never set back to null here, so later calls reuse the same
     * Dialog.
     */
    var dialog: Dialog? = null

    /**
     * 弹出未授权弹窗
     */
    private fun showHint(hint: PermissionHint) {
        // Nothing is built or shown while the hosting activity is finishing, and no statistics
        // model is created in that case.
        if (manager.context.isFinishing) {
            return
        }
        // These are bound from the new layout, or from the existing dialog when it was built
        // earlier, so the safe calls below set text, icon and click handlers on every call.
        var tvHint: TextView? = null
        var btnAgree: Button? = null
        var tvDisAgree: TextView? = null
        var ivClose: View? = null
        var ivIcon: ImageView? = null
        if (dialog == null) {
            val view = LayoutInflater.from(manager.context).inflate(R.layout.permission_hint, null, false)
            tvHint = view.findViewById(R.id.tvHint)
            btnAgree = view.findViewById(R.id.btnAgree)
            tvDisAgree = view.findViewById(R.id.tvDisAgree)
            ivClose = view.findViewById(R.id.ivClose)
            ivIcon = view.findViewById(R.id.ivIcon)
            // Width is 70% of the screen width, truncated; for example, a 1080-pixel screen gives
            // 756. Height wraps the content.
            val with = (0.7 * RtlUtils.getScreenWidth(manager.getContext())).toInt()
            dialog = DialogHelper.createDialog(view, manager.context, with, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        } else {
            tvHint = dialog?.findViewById(R.id.tvHint)
            btnAgree = dialog?.findViewById(R.id.btnAgree)
            tvDisAgree = dialog?.findViewById(R.id.tvDisAgree)
            ivClose = dialog?.findViewById(R.id.ivClose)
            ivIcon = dialog?.findViewById(R.id.ivIcon)
        }
        // hintTxtResId holds already formatted text, not a resource id, so it is parsed as HTML.
        tvHint?.text = Html.fromHtml(hint.hintTxtResId)
        ivIcon?.setBackgroundResource(hint.iconResId)
        // disAgreeTxtResId is a string resource id, resolved by setText(Int).
        tvDisAgree?.setText(hint.disAgreeTxtResId)
        // If show() throws, the exception is reported and logged instead of propagating, and the
        // click handlers below are still attached.
        try {
            dialog?.show()
        } catch (e: Exception) {
            CrashReport.report(e)
            Logger3.log("PermissHintDialog show error = ${e.message}")
        }
        // One model is shared by both button handlers; each click sets key1 before saving, so the
        // record reflects the button pressed.
        val model = ClientStatisticsModel()
        // key2 is taken from CurrentUserManager.isEnabled() when the hint is shown, not when a
        // button is clicked.
        model.key2 = if (CurrentUserManager.isEnabled()) "1" else "0"
        // A scene of -1, the default, leaves key3 unset.
        if (hint.sence != -1) {
            model.key3 = hint.sence.toString()
        }
        // Closing through the icon only dismisses the dialog, with no statistics saved and no
        // listener called.
        ivClose?.setOnClickListener {
            dialog?.dismiss()
        }
        // Agree saves key1 "0" and then calls onAgreeClick; decline saves key1 "1" and calls no
        // listener.
        btnAgree?.setOnClickListener {
            dialog?.dismiss()
            model.key1 = "0"
            ClientStatisticsReporter.saveStatistics(model)
            hint.onPermissionHintListener?.onAgreeClick(hint)
        }
        tvDisAgree?.setOnClickListener {
            dialog?.dismiss()
            model.key1 = "1"
            ClientStatisticsReporter.saveStatistics(model)
        }
    }


    /**
     * 生成未授权弹窗
     */
    private fun generateHint(hint: PermissionHint): Dialog? {
        // Works like showHint but does not show the dialog. It returns the dialog, or null when
        // the activity is finishing, so the caller decides when to show it.
        if (manager.context.isFinishing) {
            return null
        }
        var tvHint: TextView? = null
        var btnAgree: Button? = null
        var tvDisAgree: TextView? = null
        var ivClose: View? = null
        var ivIcon: ImageView? = null
        if (dialog == null) {
            val view = LayoutInflater.from(manager.context).inflate(R.layout.permission_hint, null, false)
            tvHint = view.findViewById(R.id.tvHint)
            btnAgree = view.findViewById(R.id.btnAgree)
            tvDisAgree = view.findViewById(R.id.tvDisAgree)
            ivClose = view.findViewById(R.id.ivClose)
            ivIcon = view.findViewById(R.id.ivIcon)
            val with = (0.7 * RtlUtils.getScreenWidth(manager.getContext())).toInt()
            dialog = DialogHelper.createDialog(view, manager.context, with, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        } else {
            tvHint = dialog?.findViewById(R.id.tvHint)
            btnAgree = dialog?.findViewById(R.id.btnAgree)
            tvDisAgree = dialog?.findViewById(R.id.tvDisAgree)
            ivClose = dialog?.findViewById(R.id.ivClose)
            ivIcon = dialog?.findViewById(R.id.ivIcon)
        }
        tvHint?.text = Html.fromHtml(hint.hintTxtResId)
        ivIcon?.setBackgroundResource(hint.iconResId)
        tvDisAgree?.setText(hint.disAgreeTxtResId)

        val model = ClientStatisticsModel()
        model.key2 = if (CurrentUserManager.isEnabled()) "1" else "0"
        if (hint.sence != -1) {
            model.key3 = hint.sence.toString()
        }
        ivClose?.setOnClickListener {
            dialog?.dismiss()
        }
        btnAgree?.setOnClickListener {
            dialog?.dismiss()
            model.key1 = "0"
            ClientStatisticsReporter.saveStatistics(model)
            hint.onPermissionHintListener?.onAgreeClick(hint)
        }
        tvDisAgree?.setOnClickListener {
            dialog?.dismiss()
            model.key1 = "1"
            ClientStatisticsReporter.saveStatistics(model)
        }
        // This is the shared field, so it can be a dialog created by an earlier call.
        return dialog
    }


    fun dismiss() {
        // Dismissal is skipped while the activity is finishing.
        if (!manager.context.isFinishing) {
            dialog?.dismiss()
        }
    }


    //送礼时未授权SD卡,点击礼物
    fun showStoragePermissionGiftClickHint(onAgreeClickListener: OnPermissionHintListener) {
        val string = manager.getString(R.string.permiss_storage_en_send)
        // English uses the en string and other languages use the localized one; both are formatted
        // with the app name. Scene code 1 marks a gift click.
        var hint = if (LanguageHelper.isEn()) StringFormatter.format(manager.getString(R.string.permiss_storage_en_send), AppNameHelper.getAppName()) else StringFormatter.format(manager.getString(R.string.permission_storage_hint_send), AppNameHelper.getAppName())
        showHint(PermissionHint(R.mipmap.live_pop_icon_gift, hint, R.string.permission_storage_disagree_send, PPLiveMobConstant.action_permission_storage_pop, onAgreeClickListener, 1))
    }

    //接收到礼物时,未授权SD卡
    fun showStoragePermissionOnReceiveGiftHint(onAgreeClickListener: OnPermissionHintListener) {
        // Scene code 0 marks receiving a gift.
        val hint = if (LanguageHelper.isEn()) StringFormatter.format(manager.getString(R.string.permiss_storage_en_normal), AppNameHelper.getAppName()) else StringFormatter.format(manager.getString(R.string.permission_storage_hint), AppNameHelper.getAppName())
        showHint(PermissionHint(R.mipmap.live_pop_icon_gift, hint, R.string.permission_storage_disagree, PPLiveMobConstant.action_permission_storage_pop, onAgreeClickListener, 0))
    }

    //礼物展示时,未授权SD卡
    fun showStoragePermissionForShow(onAgreeClickListener: OnPermissionHintListener) {
        // Scene code 3 marks a gift being displayed.
        val hint = if (LanguageHelper.isEn()) StringFormatter.format(manager.getString(R.string.permiss_storage_en_show), AppNameHelper.getAppName()) else StringFormatter.format(manager.getString(R.string.permission_storage_hin_show), AppNameHelper.getAppName())
        showHint(PermissionHint(R.mipmap.live_pop_icon_gift, hint, R.string.permission_storage_disagree, PPLiveMobConstant.action_permission_storage_pop, onAgreeClickListener, 3))
    }
    //未授权打电话的第一次提示
    fun showPhonePermissionHint(baseUpManager: LiveManager, onAgreeClickListener: OnPermissionHintListener): Dialog? {
        // Strings come from manager. No scene is passed, so sence defaults to -1 and key3 stays
        // unset.
        val hint = if (LanguageHelper.isEn()) StringFormatter.format(manager.getString(R.string.permiss_phone_en_hint), AppNameHelper.getAppName()) else StringFormatter.format(manager.getString(R.string.permission_phone_hint), AppNameHelper.getAppName())
        return generateHint(PermissionHint(R.mipmap.home_pop_icon_safety, hint, R.string.permission_phone_disagree, PPLiveMobConstant.action_permission_phone_pop, onAgreeClickListener))
    }


    //未授权SD卡的第一次提示
    fun showStoragePermissionFirstHint(onAgreeClickListener: OnPermissionHintListener): Dialog? {
        // Scene code 2 marks the first storage prompt; the dialog is returned unshown through
        // generateHint.
        val hint = if (LanguageHelper.isEn()) StringFormatter.format(manager.getString(R.string.permiss_storage_en_normal), AppNameHelper.getAppName()) else StringFormatter.format(manager.getString(R.string.permission_storage_hint), AppNameHelper.getAppName())
        return generateHint(PermissionHint(R.mipmap.live_pop_icon_gift, hint, R.string.permission_storage_disagree, PPLiveMobConstant.action_permission_storage_pop, onAgreeClickListener, 2))
    }

    /**
     * Holds the icon, the preformatted hint text, the decline label resource, the listener and the
     * scene code; a sence of -1 means no scene.
     */
    class PermissionHint(var iconResId: Int, var hintTxtResId: String, var disAgreeTxtResId: Int, var popMob: String?, var onPermissionHintListener: OnPermissionHintListener?, var sence: Int = -1)

    /**
     * Callbacks receive the same PermissionHint that was used to build the dialog.
     */
    interface OnPermissionHintListener {
        fun onAgreeClick(permissionHint: PermissionHint)
        fun onDisAgreeClick(permissionHint: PermissionHint)
    }
}
