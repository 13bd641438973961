/*
 * Decides what happens before a live broadcast starts: runtime-permission checks, an anchor
 * agreement check and a one-time intro dialog. A LiveStartLocalPrepare instance resolves the
 * agreement URL when it is built, answers checkAgreement, and in startLive either shows the
 * first-broadcast dialog once or goes straight to the live screen. The companion functions keep no
 * state of their own. Each works out which permissions are missing and reads two bit masks from
 * CurrentUserManager: a compliance switch whose bit 2 turns on explanation dialogs, and a flag
 * mask with camera 1, audio 2, isScan 4, location 8 and bluetooth 16. It then shows a dialog,
 * issues the system request, or calls onGranted. Below Android M only install-time grants are
 * checked, and a message is shown instead of a request.
 */
package com.ixdevex.uplive.feed.publish

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ixdevex.base.BaseActivity
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.permission.MediaAndFilePermissionUtils
import com.ixdevex.uplive.common.APIConfigs
import com.ixdevex.uplive.home.RequestPermissionActivity
import com.ixdevex.uplive.live.utils.AppNameHelper
import com.ixdevex.uplive.model.db.LiveAgreement
import com.ixdevex.uplive.tempgd.LiveAgreementDao
import com.ixdevex.uplive.utils.PixelUtils
import com.ixdevex.uplive.utils.RtlUtils

import java.util.ArrayList

import unnamed.ActivityNavigator
import unnamed.AppContextProvider
import unnamed.AppExecutors
import unnamed.CommonUtils
import unnamed.CurrentUserManager
import unnamed.DatabaseManager
import unnamed.DebugUtils
import unnamed.DialogHelper
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.PermissionRequestManager
import unnamed.StringFormatter
import unnamed.UserSession

/**
 * Holds the state for one attempt to go live from a LiveManager. autoPlay and liveModel are passed
 * on to the live screen, isFirstStartLive decides whether the intro dialog comes first, and
 * agreementUrl feeds checkAgreement. The instance does not check permissions itself; the companion
 * functions do that and take the manager or activity as arguments.
 */
class LiveStartLocalPrepare constructor(
    var manager: LiveManager,
    var autoPlay: Boolean = false,
) {

    /**
     * Read once from CurrentUserManager at construction and cleared by startLive, so startLive
     * shows the intro dialog at most once per instance.
     */
    private var isFirstStartLive: Boolean

    /**
     * Activity that the intro dialog is shown on. init sets it to manager.context, and it is
     * compared with the context getter to decide DialogHelper reuse and whether a finishing
     * activity stops startLive.
     */
    private var mJumpContext: BaseActivity

    /**
     * Passed unchanged to ActivityNavigator.startLiveActivity at navigation time, so whatever
     * value it holds then is the one used; defaults to 0.
     */
    var liveModel = 0

    /**
     * Agreement page URL the user must have accepted; while it is empty, checkAgreement passes
     * without reading the session.
     */
    private var agreementUrl: String

    /**
     * Custom getter that calls manager.getContext() on every access instead of storing it, so
     * comparisons with mJumpContext use the value current at that moment.
     */
    val context: BaseActivity
        get() = manager.getContext()

    /**
     * Reuses the manager's own DialogHelper when dialogs would appear on the manager's context and
     * builds a new one for any other activity. The !! means manager.dialogHelper must be non-null
     * whenever the two contexts are equal; otherwise a NullPointerException is thrown.
     */
    private fun initDialogHelper(): DialogHelper {
        return if (mJumpContext == context) {
            manager.dialogHelper!!
        } else {
            DialogHelper(mJumpContext)
        }
    }

    /**
     * Runs once at construction: it captures the jump context, reads the first-start state and
     * resolves agreementUrl. The URL stays empty in test or audio-only mode and for overseas
     * builds that are private or internal. Other overseas builds take it from APIConfigs, and all
     * remaining builds look it up by the user's country in the local database.
     */
    init {
        mJumpContext = manager.context
        isFirstStartLive = CurrentUserManager.isFirstStartLive()
        agreementUrl = ""
        if (!DebugUtils.isTestMode() && !DebugUtils.isAudioOnly()) {
            if (DebugUtils.isOverseasVersion()) {
                if (!DebugUtils.isPrivateVersion() && !DebugUtils.isInternal()) {
                    agreementUrl = APIConfigs.getAnchorForeigngirlUrl()
                }
            } else {
                // The database lookup is handed to AppExecutors tied to manager.lifecycleOwner,
                // and agreementUrl is assigned inside that block. Until the block has run, the
                // field keeps the empty value set above, and checkAgreement returns true.
                AppExecutors.getInstance().runOnLifecycle(manager.lifecycleOwner) {
                    try {
                        // Takes at most one LiveAgreement row whose Country equals the current
                        // user's country. Any database exception is logged and leaves the URL at
                        // its earlier empty value.
                        val liveAgreement = DatabaseManager.getDaoSession(AppContextProvider.getContext())
                            .queryBuilder(LiveAgreement::class.java)
                            .where(LiveAgreementDao.Properties.Country.eq(CurrentUserManager.getCountry()))
                            .limit(1)?.unique()
                        // A missing row (null from unique) and a row with a null url both give an
                        // empty URL, which means no agreement is required.
                        agreementUrl = liveAgreement?.url ?: ""
                    } catch (e: Exception) {
                        Logger3.logException(e)
                    }
                }
            }
        } else {
            agreementUrl = ""
        }
    }

    /**
     * Navigates from manager.getContext(), not from mJumpContext, passing the current liveModel
     * and autoPlay, so liveModel must already hold the wanted value when this runs.
     */
    private fun jumpToStartLive() {
        ActivityNavigator.startLiveActivity(manager.getContext(), liveModel, autoPlay)
    }

    /**
     * Starts the broadcast flow. On an instance whose stored state says this is the user's first
     * live, the first call shows the intro dialog, and its OK button then navigates; every other
     * call navigates at once. Exceptions are logged and swallowed, so a failure leaves the user on
     * the current screen.
     */
    private fun startLive() {
        try {
            // Only a separate jump activity is checked for finishing; when mJumpContext is the
            // manager's own context, this guard never stops the flow.
            if (mJumpContext != context && mJumpContext.isFinishing) {
                return
            }
            if (isFirstStartLive) {
                Logger3.logInfo("mainManager first start Live")
                // Cleared before the dialog is built, so a second startLive on the same instance
                // navigates directly even if the first dialog is still on screen.
                isFirstStartLive = false
                firstSendLiveDialog(mJumpContext)
            } else {
                jumpToStartLive()
                Logger3.logInfo("mainManager not first start Live")
            }
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    /**
     * Returns true when no agreement is required or the user has already accepted it.
     */
    fun checkAgreement(): Boolean {
        return try {
            // No agreement URL was resolved (test, audio-only, private or internal builds, no
            // matching row, or the lookup has not run yet), so no agreement is required.
            if (TextUtils.isEmpty(agreementUrl)) {
                return true
            }
            var flag = false
            if (!TextUtils.isEmpty(UserSession.getInstance().acceptAgreement)) {
                //已经签署,返回true
                val agreement = UserSession.getInstance().acceptAgreement
                // Acceptance is a substring test: the check passes whenever agreementUrl appears
                // anywhere in the stored acceptAgreement text.
                flag = agreement.contains(agreementUrl)
            }
            flag
        } catch (e: Exception) {
            Logger3.logException(e)
            // Any failure while reading the session is logged and counted as accepted, so an
            // exception here never blocks going live.
            true
        }
    }

    /**
     * Shows the first-broadcast dialog on the given activity. The back key and outside taps cannot
     * close it, so its OK button is the way out, and OK always leads to jumpToStartLive. A null or
     * finishing activity makes it return before anything is recorded.
     */
    fun firstSendLiveDialog(activity: BaseActivity?) {
        try {
            if (activity == null || activity.isFinishing) {
                return
            }
            // The shown state is recorded before the dialog is built, so it stays recorded even if
            // inflation or show throws and is caught below.
            CurrentUserManager.markFirstSendLiveDialogShown()
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_first_send_live, null)
            val dialog = Dialog(activity, R.style.dialog_trans)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Width is 80% of RtlUtils.getWidth(activity), truncated to an int; for example, a
            // width of 1080 gives 864. Height wraps the content.
            dialog.setContentView(
                view,
                ViewGroup.LayoutParams((RtlUtils.getWidth(activity)*0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            dialog.setCancelable(false)

            // Dismisses first and then navigates, so the dialog is closed before the live activity
            // starts.
            view.findViewById<View>(R.id.txtOk).setOnClickListener {
                dialog.dismiss()
                jumpToStartLive()
            }
            // Checks finishing again right before show, because showing a dialog on a finishing
            // activity can fail with a window token error.
            if (!activity.isFinishing && !dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    companion object {

        /**
         * Returns the manager's DialogHelper when activity is the manager's context, and a new
         * DialogHelper bound to activity otherwise. With a null manager the comparison is null ==
         * activity, which is false, so callers that pass null always get a new helper, and the !!
         * is reached only with a non-null manager.
         */
        private fun initDialogHelper(manager: LiveManager?, activity: Activity): DialogHelper? {
            return if (manager?.context == activity) {
                manager!!.dialogHelper
            } else {
                DialogHelper(activity)
            }
        }

        /**
         * Inflates one row of the permission list dialog and appends it to layoutParent. Callers
         * pass true for hasPermission when the permission is in the list still to be requested. A
         * true row shows resIcon with the default title colour; a false row shows the profile
         * check icon and recolours the title.
         */
        private fun addPermissionItem(
            inflater: LayoutInflater?,
            layoutParent: ViewGroup?,
            hasPermission: Boolean,
            resIcon: Int,
            resTitle: Int,
            resDesc: Int,
            activity: Activity
        ) {
            val layoutItem = inflater?.inflate(R.layout.item_live_start_tips, null)
            val resId = if (hasPermission) {
                resIcon
            } else {
                R.mipmap.profile_icon_check
            }
            layoutItem?.findViewById<ImageView>(R.id.ivPermissionFlag)?.setImageResource(resId)

            layoutItem?.findViewById<TextView>(R.id.txtPermissionName)?.let { txtPermissionName ->
                if (!hasPermission) {
                    txtPermissionName.setTextColor(activity.resources.getColor(R.color.txt_black2_white))
                }
                txtPermissionName.setText(resTitle)
            }

            layoutItem?.findViewById<TextView>(R.id.txtPermissionDesc)?.setText(resDesc)

            // The row is inflated without a parent, so it is added with layoutParent's default
            // layout params. Rows appear in call order, and every caller adds the camera row
            // before the audio row.
            layoutParent?.addView(layoutItem)
        }

        /**
         * Handles a single permission, or the media/file group, for a plain Activity. Returns
         * false when the permission is already granted (after calling onGranted), and true when a
         * tips dialog was shown, a request was issued or a message was shown. onRequested runs
         * right after the request is issued, not after the user answers. This variant only reads
         * the permission flag mask and never writes it, so its tips dialog can appear again on
         * later calls.
         */
        fun showPermissionDialog(
            activity: Activity,
            permission: String,
            onRequested: OnClickListener?,
            onGranted: OnClickListener?,
            requestCode: Int,
            requestListener: RequestPermissionListener?
        ): Boolean {
            try {
                var requestPermission = false
                var hadPermission = false
                val permissions = ArrayList<String>()
                val complianceSwitch = CurrentUserManager.getComplianceSwitch()
                // Parsed as (complianceSwitch and 2) == 2, because Kotlin's named infix functions
                // bind tighter than ==. A switch of 3 gives 2, so the tips dialog is enabled; a
                // switch of 1 gives 0, so it is skipped.
                val needShowDialog = complianceSwitch and 2 == 2
                Logger3.logDebug(
                    "LiveStartPermission",
                    "complianceSwitch $complianceSwitch needShowDialog $needShowDialog permission $permission"
                )
                // From Android M on, permissions are runtime grants, so the code builds the list
                // of those still missing. Below M only the install-time grant is checked and
                // nothing is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (MediaAndFilePermissionUtils.isMediaAndFilePermission(permission)) {
                        // For a media/file permission, the list MediaAndFilePermissionUtils
                        // reports as missing for the activity is requested instead of the single
                        // permission passed in.
                        permissions.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(activity))
                    } else {
                        // Fine location is requested together with coarse location, each only if
                        // it is not yet held (checkSelfPermission returns 0, PERMISSION_GRANTED,
                        // when held). A user who already holds coarse location is asked for fine
                        // location alone.
                        if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                                permissions.add(permission)
                            }
                            if (ContextCompat.checkSelfPermission(
                                    activity,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ) != 0
                            ) {
                                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                                permissions.add(permission)
                            }
                        }
                    }
                    // An empty list means every needed grant is held. onGranted runs
                    // synchronously, and false tells the caller that no dialog or request is
                    // pending.
                    if (permissions.size > 0) {
                        requestPermission = true
                    } else {
                        if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                        return false
                    }
                } else {
                    // On the pre-M path a granted permission short-circuits like the empty list
                    // above. Otherwise requestPermission stays false and the list stays empty, so
                    // the branches below can only show the tip message.
                    if (activity?.packageManager?.checkPermission(
                            permission, activity?.packageName ?: ""
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                        return false
                    }
                }

                // Flag mask bits per permission: camera 1, audio 2, fine location 8. Any other
                // permission maps to false, so its tips dialog can show on every call. For
                // example, a mask of 9 has the camera and location bits set but not the audio bit.
                val currentPermission = CurrentUserManager.getPermissionFlag()
                val permissionFlag = when (permission) {
                    Manifest.permission.RECORD_AUDIO -> {
                        currentPermission and 2 == 2
                    }
                    Manifest.permission.CAMERA -> {
                        currentPermission and 1 == 1
                    }
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        currentPermission and 8 == 8
                    }
                    else -> {
                        false
                    }
                }
                var title = ""
                var desc = ""
                var descTip = ""
                var tip = ""
                // Texts are set only for audio, camera and fine location. For any other
                // permission, media/file permissions included, title, desc, descTip and tip keep
                // their empty initial values.
                when (permission) {
                    Manifest.permission.RECORD_AUDIO -> {
                        title = activity.getString(R.string.permission_audio_title)
                        desc = StringFormatter.format(
                            activity.getString(R.string.permission_request_desc), AppNameHelper.getAppName(), title
                        )
                        descTip = activity.getString(R.string.permission_audio_desc)
                        tip = StringFormatter.format(
                            activity.getString(R.string.permission_audio), AppNameHelper.getAppName()
                        )
                    }
                    Manifest.permission.CAMERA -> {
                        title = activity.getString(R.string.permission_camera_title)
                        desc = StringFormatter.format(
                            activity.getString(R.string.permission_request_desc), AppNameHelper.getAppName(), title
                        )
                        descTip = activity.getString(R.string.permission_camera_desc)
                        tip = StringFormatter.format(
                            activity.getString(R.string.permission_camera), AppNameHelper.getAppName()
                        )
                    }
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        title = activity.getString(R.string.permission_location_title)
                        desc = StringFormatter.format(
                            activity.getString(R.string.permission_request_desc), AppNameHelper.getAppName(), title
                        )
                        descTip = activity.getString(R.string.permission_location_desc)
                        tip = StringFormatter.format(
                            activity.getString(R.string.open_location_message), AppNameHelper.getAppName()
                        )
                    }
                }
                // The tips dialog appears only when the compliance bit is on and this permission's
                // bit in the flag mask is clear. Otherwise the request or message happens at once
                // in the else branch.
                if (!permissionFlag && needShowDialog) {//强制开权
                    val layout = LayoutInflater.from(activity)
                    val view = layout?.inflate(R.layout.dialog_permission_tips, null)
                    val dialog = Dialog(activity, R.style.gift_dialog)
                    view?.let { resView ->
                        dialog.setContentView(resView)
                    }
                    val window = dialog.window
                    // Width is four fifths of the screen in integer math; for example, 1080 * 4 /
                    // 5 = 864 pixels.
                    window?.attributes?.width = CommonUtils.getScreenWidth(activity) * 4 / 5
                    view?.findViewById<TextView>(R.id.txtTitle)?.text = title
                    view?.findViewById<TextView>(R.id.txtOpenPermissionTitle)?.text = desc
                    view?.findViewById<TextView>(R.id.txtOpenPermissionDesc)?.text = descTip
                    // OK dismisses the dialog and then requests exactly the permissions collected
                    // above. A RequestPermissionListener takes over the request when one is given;
                    // otherwise the system result reaches the activity's
                    // onRequestPermissionsResult under requestCode.
                    view?.findViewById<View>(R.id.txtOpenPermission)?.setOnClickListener {
                        dialog.dismiss()
                        if (requestPermission) {
                            if (requestListener != null) {
                                requestListener.requestPermission(permissions.toTypedArray())
                            } else {
                                ActivityCompat.requestPermissions(
                                    activity,
                                    permissions.toTypedArray(),
                                    requestCode
                                )
                            }
                            if (onRequested != null) {
                                onRequested.onClick(null)
                            }
                        } else if (!hadPermission) {
                            // Reached on the pre-M path, where nothing can be requested at
                            // runtime, so the tip text is shown through a new DialogHelper bound
                            // to the activity.
                            initDialogHelper(null, activity)?.showMessage(tip)
                        }
                    }
                    // The close icon, the back key and outside taps only dismiss the dialog; none
                    // of them calls onGranted or onRequested, so the caller gets no callback in
                    // that case.
                    view?.findViewById<View>(R.id.ivClosePermission)?.setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.setCanceledOnTouchOutside(true)
                    try {
                        if (!dialog.isShowing) {
                            dialog?.show()
                        }
                    } catch (e: Exception) {
                        Logger3.logError(e.message)
                    }
                    // True here means only that the dialog was shown, or that show failed and was
                    // logged. The request itself waits for the OK tap.
                    return true
                } else {
                    // Without the tips dialog the request goes out straight away, following the
                    // same listener-or-ActivityCompat rule as the OK button.
                    if (requestPermission) {
                        if (requestListener != null) {
                            requestListener.requestPermission(permissions.toTypedArray())
                        } else {
                            ActivityCompat.requestPermissions(
                                activity,
                                permissions.toTypedArray(),
                                requestCode
                            )
                        }
                        if (onRequested != null) {
                            onRequested.onClick(null)
                        }
                        return true
                    } else if (!hadPermission) {
                        initDialogHelper(null, activity)?.showMessage(tip)
                        return true
                    }
                }
            } catch (e: Exception) {
                Logger3.logError(e.message)
            }
            // Reached only after a caught exception, because every other path returns earlier. The
            // caller then sees false, the same value as the granted case, but onGranted has not
            // run.
            return false
        }

        /**
         * Follows the same decisions as the Activity variant but takes a LiveManager and has no
         * RequestPermissionListener, so requests always go through ActivityCompat with
         * manager.context. It differs in three ways. Tapping OK in the tips dialog stores this
         * permission's bit in the flag mask, so that dialog is skipped next time. The direct path
         * resets PermissionRequestManager before requesting. Instead of showing tip text, it calls
         * onGranted when the permission has no tip text.
         */
        fun showPermissionDialogBlockDialogQueue(
            manager: LiveManager,
            permission: String,
            onRequested: OnClickListener?,
            onGranted: OnClickListener?,
            requestCode: Int
        ): Boolean {
            try {
                var requestPermission = false
                var hadPermission = false
                val permissions = ArrayList<String>()
                val complianceSwitch = CurrentUserManager.getComplianceSwitch()
                val needShowDialog = complianceSwitch and 2 == 2
                Logger3.logDebug(
                    "LiveStartPermission",
                    "complianceSwitch $complianceSwitch needShowDialog $needShowDialog permission $permission"
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (MediaAndFilePermissionUtils.isMediaAndFilePermission(permission)) {
                        permissions.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(manager.getContext()))
                    } else {
                        if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                            if (ContextCompat.checkSelfPermission(manager.getContext(), permission) != 0) {
                                permissions.add(permission)
                            }
                            if (ContextCompat.checkSelfPermission(
                                    manager.getContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ) != 0
                            ) {
                                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(manager.getContext(), permission) != 0) {
                                permissions.add(permission)
                            }
                        }
                    }
                    Logger3.logDebug("LiveStartPermission", "had permission " + permissions.size)
                    if (permissions.size > 0) {
                        requestPermission = true
                    } else {
                        if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                        return false
                    }
                } else {
                    if (manager?.context?.packageManager?.checkPermission(
                            permission, manager?.context?.packageName ?: ""
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                        return false
                    }
                }

                val currentPermission = CurrentUserManager.getPermissionFlag()
                val permissionFlag = when (permission) {
                    Manifest.permission.RECORD_AUDIO -> {
                        currentPermission and 2 == 2
                    }
                    Manifest.permission.CAMERA -> {
                        currentPermission and 1 == 1
                    }
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        currentPermission and 8 == 8
                    }
                    else -> {
                        false
                    }
                }

                var title = ""
                var desc = ""
                var descTip = ""
                var tip = ""
                // The bit this permission owns in the flag mask, matching the permissionFlag tests
                // above. It stays 0 for any other permission, so the OR on OK leaves the mask
                // unchanged for those.
                var permissionFlagCurrent = 0
                when (permission) {
                    Manifest.permission.RECORD_AUDIO -> {
                        permissionFlagCurrent = 2
                        title = manager.getString(R.string.permission_audio_title)
                        desc = StringFormatter.format(
                            manager.getString(R.string.permission_request_desc),
                            AppNameHelper.getAppName(),
                            title
                        )
                        descTip = manager.getString(R.string.permission_audio_desc)
                        tip = StringFormatter.format(
                            manager.getString(R.string.permission_audio), AppNameHelper.getAppName()
                        )
                    }
                    Manifest.permission.CAMERA -> {
                        permissionFlagCurrent = 1
                        title = manager.getString(R.string.permission_camera_title)
                        desc = StringFormatter.format(
                            manager.getString(R.string.permission_request_desc),
                            AppNameHelper.getAppName(),
                            title
                        )
                        descTip = manager.getString(R.string.permission_camera_desc)
                        tip = StringFormatter.format(
                            manager.getString(R.string.permission_camera), AppNameHelper.getAppName()
                        )
                    }
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        permissionFlagCurrent = 8
                        title = manager.getString(R.string.permission_location_title)
                        desc = StringFormatter.format(
                            manager.getString(R.string.permission_request_desc),
                            AppNameHelper.getAppName(),
                            title
                        )
                        descTip = manager.getString(R.string.permission_location_desc)
                        tip = StringFormatter.format(
                            manager.getString(R.string.open_location_message), AppNameHelper.getAppName()
                        )
                    }
                }
                if (!permissionFlag && needShowDialog) {//强制开权
                    val layout = LayoutInflater.from(manager.context)
                    val view = layout?.inflate(R.layout.dialog_permission_tips, null)
                    val dialog = Dialog(manager.getContext(), R.style.gift_dialog)
                    view?.let { resView ->
                        dialog.setContentView(resView)
                    }
                    val window = dialog.window
                    window?.attributes?.width = CommonUtils.getScreenWidth(manager.getContext()) * 4 / 5
                    view?.findViewById<TextView>(R.id.txtTitle)?.text = title
                    view?.findViewById<TextView>(R.id.txtOpenPermissionTitle)?.text = desc
                    view?.findViewById<TextView>(R.id.txtOpenPermissionDesc)?.text = descTip
                    view?.findViewById<View>(R.id.txtOpenPermission)?.setOnClickListener {
                        dialog.dismiss()
                        // Remember that the tips dialog has been shown for this permission
                        val permissionStr = permissionFlagCurrent or currentPermission
                        Logger3.logDebug("LiveStartPermission", "permissionStr update $permissionStr")
                        // For example, a stored mask of 1 with RECORD_AUDIO gives 2 or 1 = 3.
                        // currentPermission was read when the dialog was built, so that snapshot
                        // is what gets ORed and written back.
                        CurrentUserManager.setPermissionFlag(permissionStr)
                        if (requestPermission) {
                            // No listener can take over the request here; the result goes to
                            // manager.context's onRequestPermissionsResult under requestCode.
                            ActivityCompat.requestPermissions(manager.context, permissions.toTypedArray(), requestCode)

                            if (onRequested != null) {
                                onRequested.onClick(null)
                            }
                        } else if (!hadPermission) {
                            // Reached only on pre-M when the permission is not granted. onGranted
                            // fires only when there is no tip text, meaning the permission is none
                            // of audio, camera or fine location; otherwise nothing is shown.
                            if (TextUtils.isEmpty(tip) && onGranted != null) {
                                onGranted.onClick(null)
                            }
                        }
                    }
                    view?.findViewById<View>(R.id.ivClosePermission)?.setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.setCanceledOnTouchOutside(true)
                    try {
                        if (!dialog.isShowing) {
                            dialog?.show()
                        }
                    } catch (e: Exception) {
                        Logger3.logError(e.message)
                    }
                    return true
                } else {
                    if (requestPermission && permissions.isNotEmpty()) {
                        // PermissionRequestManager is reset right before the system request on
                        // this direct path only; the OK path of the tips dialog above does not
                        // reset it.
                        PermissionRequestManager.getInstance().resetRequest()
                        ActivityCompat.requestPermissions(manager.context, permissions.toTypedArray(), requestCode)

                        if (onRequested != null) {
                            onRequested.onClick(null)
                        }
                        return true
                    } else if (!hadPermission) {
                        // Returns true even when nothing was shown and onGranted did not run, for
                        // example on pre-M with audio not granted.
                        if (TextUtils.isEmpty(tip) && onGranted != null) {
                            onGranted.onClick(null)
                        }
                        return true
                    }
                }
            } catch (e: Exception) {
                Logger3.logError(e.message)
            }
            return false
        }

        /**
         * Checks the start-live set for an activity: camera unless in audio-only mode, audio, and
         * media/file permissions. It calls onGranted when nothing is missing. Otherwise, on M and
         * above, it shows a bottom-sheet list whose OK button either hands off to onRequested or
         * opens RequestPermissionActivity with the missing permissions; it never calls
         * ActivityCompat.requestPermissions itself. Below M it shows a message for the first
         * missing grant and stops. Exceptions are logged at info level and end the flow.
         */
        fun showPermissionListDialog(
            manager: LiveManager?,
            mJumpContext: Activity,
            onRequested: OnClickListener?,
            onGranted: OnClickListener?,
            startTag: String
        ) {
            try {
                // The pre-M order matters: camera, then audio, then write and read storage unless
                // storage is scoped. Only the first missing grant gets a message, and later ones
                // are not checked until the next call. Camera is checked here even in audio-only
                // mode.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (mJumpContext.packageManager?.checkPermission(
                            Manifest.permission.CAMERA, mJumpContext?.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        initDialogHelper(manager, mJumpContext)?.showMessage(
                            StringFormatter.format(
                                mJumpContext.getString(R.string.permission_camera), AppNameHelper.getAppName()
                            )
                        )

                        return
                    } else if (mJumpContext.packageManager?.checkPermission(
                            Manifest.permission.RECORD_AUDIO, mJumpContext?.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        initDialogHelper(manager, mJumpContext)?.showMessage(
                            StringFormatter.format(
                                mJumpContext.getString(R.string.permission_audio), AppNameHelper.getAppName()
                            )
                        )

                        return
                    } else if (!DebugUtils.isScopedStorage()) {
                        if (mJumpContext.packageManager?.checkPermission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                mJumpContext?.packageName
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            initDialogHelper(manager, mJumpContext)?.showMessage(
                                StringFormatter.format(
                                    mJumpContext.getString(R.string.permission_write_storage),
                                    AppNameHelper.getAppName()
                                )
                            )
                            return
                        } else if (mJumpContext.packageManager?.checkPermission(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                mJumpContext?.packageName
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            initDialogHelper(manager, mJumpContext)?.showMessage(
                                StringFormatter.format(
                                    mJumpContext.getString(R.string.permission_read_storage),
                                    AppNameHelper.getAppName()
                                )
                            )

                            return
                        }

                    }
                    // Every checked grant is held, so the flow continues through onGranted.
                    Logger3.logDebug("LiveStartPermission", "had permission sdk " + Build.VERSION.SDK_INT)
                    if (onGranted != null) {
                        onGranted.onClick(null)
                    }
                } else {
                    // Reads the flag mask once: bit 1 camera (counted as set in audio-only mode),
                    // bit 2 audio, bit 4 isScan. A mask of 7 passes all three and goes straight to
                    // onGranted without asking the system whether the grants are still held. A
                    // mask of 3 fails isScan and falls through to the runtime checks.
                    val permission = CurrentUserManager.getPermissionFlag()
                    val had_camera_permission = DebugUtils.isAudioOnly() || permission and 1 == 1
                    val had_record_permission = permission and 2 == 2
                    val isScan = permission and 4 == 4
                    Logger3.logDebug("LiveStartPermission", "permissionStr $permission")
                    if (had_camera_permission && had_record_permission && isScan) {
                        if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                    } else {
                        // Builds the list of runtime grants still missing. Camera is left out in
                        // audio-only mode, and the media/file entries come from
                        // MediaAndFilePermissionUtils.
                        val permissions = ArrayList<String>()
                        if (!DebugUtils.isAudioOnly() && ContextCompat.checkSelfPermission(
                                mJumpContext, Manifest.permission.CAMERA
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            permissions.add(Manifest.permission.CAMERA)
                        }
                        if (ContextCompat.checkSelfPermission(
                                mJumpContext, Manifest.permission.RECORD_AUDIO
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            permissions.add(Manifest.permission.RECORD_AUDIO)
                        }
                        permissions.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(mJumpContext))
                        Logger3.logDebug("LiveStartPermission", "had permission " + permissions.size)
                        // Everything is already granted, so onGranted runs and no dialog appears
                        // even though some mask bits were clear. This method never writes the
                        // mask.
                        if (permissions.size <= 0) {
                            if (onGranted != null) {
                                onGranted.onClick(null)
                            }
                            return
                        }
                        val layout = LayoutInflater.from(mJumpContext)
                        val view = layout?.inflate(R.layout.dialog_live_start_permission, null)
                        val dialog = Dialog(mJumpContext, R.style.gift_dialog)
                        view?.let { resView ->
                            dialog.setContentView(resView)
                        }
                        val window = dialog?.window
                        // Bottom sheet: full screen width, 450 dp tall converted through
                        // PixelUtils.dip2px, and the bottom-slide window animation.
                        window?.setGravity(Gravity.BOTTOM)
                        window?.setWindowAnimations(R.style.BottomDialog_Animation)
                        window?.attributes?.width = CommonUtils.getScreenWidth(mJumpContext!!)
                        window?.attributes?.height = PixelUtils.dip2px(mJumpContext!!, 450F.toFloat())
                        val layoutParent = view?.findViewById<LinearLayout>(R.id.layoutPermissionParent)

                        // The rows list only camera (skipped in audio-only mode) and audio, each
                        // marked by whether it is still missing. Media/file permissions in the
                        // list are requested but get no row.
                        if (!DebugUtils.isAudioOnly()) {
                            addPermissionItem(
                                layout, layoutParent, permissions.contains(
                                    Manifest.permission.CAMERA
                                ), R.mipmap.permission_camera, R.string.permission_camera_title, R.string.permission_camera_desc, mJumpContext
                            )
                        }
                        addPermissionItem(
                            layout, layoutParent, permissions.contains(
                                Manifest.permission.RECORD_AUDIO
                            ), R.mipmap.permission_audio, R.string.permission_audio_title, R.string.permission_audio_desc, mJumpContext
                        )

                        // OK always dismisses. Without onRequested it opens
                        // RequestPermissionActivity with the missing permissions under
                        // permissionCode and startTag under from_tag. With onRequested, that
                        // callback alone decides what happens, and it does not receive the
                        // permission list.
                        view?.findViewById<View>(R.id.txtOpenPermission)?.setOnClickListener {
                            dialog.dismiss()
                            if (onRequested == null) {
                                if (permissions.size > 0) {
                                    val bundle = Bundle()
                                    bundle.putStringArray("permissionCode", permissions.toTypedArray())
                                    bundle.putString("from_tag", startTag)
                                    // Only the avatarStartLive tag adds a from_type extra with
                                    // this fixed value; other tags send no from_type.
                                    if (startTag == "avatarStartLive") {
                                        bundle.putInt("from_type", 107)
                                    }
                                    ActivityNavigator.startActivity(
                                        mJumpContext,
                                        RequestPermissionActivity::class.java,
                                        bundle
                                    )
                                }
                            } else {
                                onRequested.onClick(null)
                            }
                        }
                        view?.findViewById<View>(R.id.ivClosePermission)?.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.setCanceledOnTouchOutside(true)
                        try {
                            if (!dialog.isShowing) {
                                dialog?.show()
                            }
                        } catch (e: Exception) {
                            Logger3.logError(e.message)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger3.logInfo(e.message)
            }

        }


        /**
         * Works like showPermissionListDialog but takes a LiveManager. Pre-M messages go through
         * manager.showAlert, and requests go through a RequestPermissionListener or ActivityCompat
         * instead of RequestPermissionActivity. When camera and audio are both granted, it
         * requests any missing media/file permissions directly with no dialog, and calls onGranted
         * only if those are held too. onGranted is never called after a request is issued, so the
         * caller must handle the result.
         */
        @TargetApi(Build.VERSION_CODES.M)
        fun showPermissionListDialogAll(
            manager: LiveManager,
            requestListener: RequestPermissionListener?,
            onGranted: OnClickListener?,
            requestCode: Int
        ) {
            try {
                // Pre-M: camera, audio, write storage and read storage are checked in that order,
                // with no scoped-storage exception, and only the first missing grant is alerted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (manager.context?.packageManager?.checkPermission(
                            Manifest.permission.CAMERA,
                            manager.context?.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        manager.showAlert(
                            StringFormatter.format(
                                manager.getString(R.string.permission_camera), AppNameHelper.getAppName()
                            )
                        )
                        return
                    } else if (manager.context?.packageManager?.checkPermission(
                            Manifest.permission.RECORD_AUDIO,
                            manager.context?.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        manager.showAlert(
                            StringFormatter.format(
                                manager.getString(R.string.permission_audio), AppNameHelper.getAppName()
                            )
                        )
                        return
                    } else if (manager.context?.packageManager?.checkPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            manager.context?.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        manager.showAlert(
                            StringFormatter.format(
                                manager.getString(R.string.permission_write_storage), AppNameHelper.getAppName()
                            )
                        )
                        return
                    } else if (manager.context?.packageManager?.checkPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            manager.context?.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        manager.showAlert(
                            StringFormatter.format(
                                manager.getString(R.string.permission_read_storage), AppNameHelper.getAppName()
                            )
                        )
                        return
                    }
                    Logger3.logDebug("LiveStartPermission", "had permission sdk " + Build.VERSION.SDK_INT)
                    if (onGranted != null) {
                        onGranted.onClick(null)
                    }
                } else {
                    val permissions = ArrayList<String>()
                    if (ContextCompat.checkSelfPermission(
                            manager.context, Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissions.add(Manifest.permission.CAMERA)
                    }
                    if (ContextCompat.checkSelfPermission(
                            manager.context, Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissions.add(Manifest.permission.RECORD_AUDIO)
                    }
                    // Media/file permissions are looked up once and used both for the media-only
                    // request and for the combined list.
                    val mediaPermissions = MediaAndFilePermissionUtils.checkMediaAndFilePermission(manager.getContext())
                    // Camera and audio granted: only the media permissions are requested, without the tips dialog
                    if (RtlUtils.isEmpty(permissions)) {
                        if (RtlUtils.isNotEmpty(mediaPermissions)) {
                            ActivityCompat.requestPermissions(
                                manager.getContext(),
                                mediaPermissions.toTypedArray(),
                                requestCode
                            )
                        } else if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                        return
                    }
                    // At this point camera or audio is missing, so the combined list is non-empty.
                    // For example, missing audio plus two missing media permissions gives three
                    // entries in one request.
                    permissions.addAll(mediaPermissions)
                    Logger3.logDebug("LiveStartPermission", "had permission " + permissions.size)
                    if (permissions.size <= 0) {
                        if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                        return
                    }
                    // When mask bits 1, 2 and 4 are all set, the missing list is requested at
                    // once; if any of them is clear, the bottom sheet comes first. This method
                    // reads the mask but never writes it, and audio-only mode is not considered
                    // here.
                    val permission = CurrentUserManager.getPermissionFlag()
                    val had_camera_permission = permission and 1 == 1
                    val had_record_permission = permission and 2 == 2
                    val isScan = permission and 4 == 4
                    Logger3.logDebug("LiveStartPermission", "permissionStr $permission")
                    if (had_camera_permission && had_record_permission && isScan) {
                        if (permissions.size > 0) {
                            if (requestListener != null) {
                                requestListener.requestPermission(permissions.toTypedArray())
                            } else {
                                ActivityCompat.requestPermissions(
                                    manager.getContext(),
                                    permissions.toTypedArray(),
                                    requestCode
                                )
                            }
                        } else if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                    } else {
                        // Uses the same 450 dp bottom-sheet layout as showPermissionListDialog,
                        // with camera and audio rows only. Its OK button requests the whole
                        // combined list, media permissions included.
                        val layout = LayoutInflater.from(manager.context)
                        val view = layout?.inflate(R.layout.dialog_live_start_permission, null)
                        val dialog = Dialog(manager.getContext(), R.style.gift_dialog)
                        view?.let { resView ->
                            dialog.setContentView(resView)
                        }
                        val window = dialog?.window
                        window?.setGravity(Gravity.BOTTOM)
                        window?.setWindowAnimations(R.style.BottomDialog_Animation)
                        window?.attributes?.width = CommonUtils.getScreenWidth(manager.context!!)
                        window?.attributes?.height = PixelUtils.dip2px(manager.context!!, 450F.toFloat())
                        val layoutParent = view?.findViewById<LinearLayout>(R.id.layoutPermissionParent)
                        addPermissionItem(
                            layout, layoutParent, permissions.contains(
                                Manifest.permission.CAMERA
                            ), R.mipmap.permission_camera, R.string.permission_camera_title,
                            R.string.permission_camera_desc, manager.getContext()
                        )
                        addPermissionItem(
                            layout, layoutParent, permissions.contains(
                                Manifest.permission.RECORD_AUDIO
                            ), R.mipmap.permission_audio, R.string.permission_audio_title,
                            R.string.permission_audio_desc, manager.getContext()
                        )

                        // OK requests immediately; neither OK nor the close icon calls onGranted.
                        view?.findViewById<View>(R.id.txtOpenPermission)?.setOnClickListener {
                            dialog.dismiss()
                            if (requestListener != null) {
                                requestListener.requestPermission(permissions.toTypedArray())
                            } else {
                                ActivityCompat.requestPermissions(
                                    manager.getContext(), permissions.toTypedArray(), requestCode
                                )
                            }
                        }
                        view?.findViewById<View>(R.id.ivClosePermission)?.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.setCanceledOnTouchOutside(true)
                        try {
                            if (!dialog.isShowing) {
                                dialog?.show()
                            }
                        } catch (e: Exception) {
                            Logger3.logError(e.message)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger3.logInfo(e.message)
            }

        }

        /**
         * Camera-and-audio counterpart of showPermissionListDialogAll: no media/file permissions,
         * pre-M checks limited to camera then audio, a mask test that uses only bits 1 and 2, and
         * a 350 dp bottom sheet. If both grants are held onGranted runs; otherwise the missing
         * ones are requested, either at once or after the bottom sheet's OK.
         */
        @TargetApi(Build.VERSION_CODES.M)
        fun showPermissionListDialogMulti(
            manager: LiveManager,
            requestListener: RequestPermissionListener?,
            onGranted: OnClickListener?,
            requestCode: Int
        ) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (manager.context?.packageManager?.checkPermission(
                            Manifest.permission.CAMERA,
                            manager.context?.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        manager.showAlert(
                            StringFormatter.format(
                                manager.getString(R.string.permission_camera), AppNameHelper.getAppName()
                            )
                        )
                        return
                    } else if (manager.context?.packageManager?.checkPermission(
                            Manifest.permission.RECORD_AUDIO,
                            manager.context?.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        manager.showAlert(
                            StringFormatter.format(
                                manager.getString(R.string.permission_audio), AppNameHelper.getAppName()
                            )
                        )
                        return
                    }
                    Logger3.logDebug("LiveStartPermission", "had permission sdk " + Build.VERSION.SDK_INT)
                    if (onGranted != null) {
                        onGranted.onClick(null)
                    }
                } else {
                    // The mask is read before the runtime checks. A mask of 3 or 7 requests the
                    // missing grants at once, while a mask of 1 shows the bottom sheet first.
                    val permission = CurrentUserManager.getPermissionFlag()
                    val had_camera_permission = permission and 1 == 1
                    val had_record_permission = permission and 2 == 2
                    val permissions = ArrayList<String>()
                    if (ContextCompat.checkSelfPermission(
                            manager.context, Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissions.add(Manifest.permission.CAMERA)
                    }
                    if (ContextCompat.checkSelfPermission(
                            manager.context, Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissions.add(Manifest.permission.RECORD_AUDIO)
                    }
                    Logger3.logDebug(
                        "LiveStartPermission",
                        "permissionStr " + permission + " had permission " + permissions.size
                    )
                    if (permissions.size <= 0) {
                        if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                        return
                    }
                    if (had_camera_permission && had_record_permission) {
                        if (permissions.size > 0) {
                            if (requestListener != null) {
                                requestListener.requestPermission(permissions.toTypedArray())
                            } else {
                                ActivityCompat.requestPermissions(
                                    manager.getContext(),
                                    permissions.toTypedArray(),
                                    requestCode
                                )
                            }
                        } else if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                    } else {
                        val layout = LayoutInflater.from(manager.context)
                        val view = layout?.inflate(R.layout.dialog_live_start_permission, null)
                        val dialog = Dialog(manager.getContext(), R.style.gift_dialog)
                        view?.let { resView ->
                            dialog.setContentView(resView)
                        }
                        val window = dialog?.window
                        window?.setGravity(Gravity.BOTTOM)
                        window?.setWindowAnimations(R.style.BottomDialog_Animation)
                        window?.attributes?.width = CommonUtils.getScreenWidth(manager.context!!)
                        window?.attributes?.height = PixelUtils.dip2px(manager.context!!, 350F.toFloat())
                        val layoutParent = view?.findViewById<LinearLayout>(R.id.layoutPermissionParent)
                        addPermissionItem(
                            layout, layoutParent, permissions.contains(
                                Manifest.permission.CAMERA
                            ), R.mipmap.permission_camera, R.string.permission_camera_title,
                            R.string.permission_camera_desc, manager.getContext()
                        )
                        addPermissionItem(
                            layout, layoutParent, permissions.contains(
                                Manifest.permission.RECORD_AUDIO
                            ), R.mipmap.permission_audio, R.string.permission_audio_title,
                            R.string.permission_audio_desc, manager.getContext()
                        )

                        // OK requests the missing camera and/or audio grants through
                        // requestListener when one is given, else through ActivityCompat with
                        // requestCode; the close icon only dismisses.
                        view?.findViewById<View>(R.id.txtOpenPermission)?.setOnClickListener {
                            dialog.dismiss()
                            if (requestListener != null) {
                                requestListener.requestPermission(permissions.toTypedArray())
                            } else {
                                ActivityCompat.requestPermissions(
                                    manager.getContext(),
                                    permissions.toTypedArray(),
                                    requestCode
                                )
                            }
                        }
                        view?.findViewById<View>(R.id.ivClosePermission)?.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.setCanceledOnTouchOutside(true)
                        try {
                            if (!dialog.isShowing) {
                                dialog?.show()
                            }
                        } catch (e: Exception) {
                            Logger3.logError(e.message)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger3.logInfo(e.message)
            }

        }

        /**
         * Returns the runtime permissions still missing for starting a live so the caller can
         * request them, or null when there is nothing to request. Below M it never returns a list:
         * it alerts the first missing install-time grant and returns null, and it also returns
         * null when everything is granted, so null alone does not mean granted.
         */
        fun startLivePermission(requestCode: Int, manager: LiveManager): Array<String>? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permissions = ArrayList<String>()
                // Camera is skipped when requestCode is 0 or 4, while audio is always checked. For
                // example, requestCode 4 with audio missing returns only RECORD_AUDIO even if
                // camera is also missing.
                if (requestCode != 0 && requestCode != 4 &&
                    ContextCompat.checkSelfPermission(
                        manager.context, Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.CAMERA)
                }
                if (ContextCompat.checkSelfPermission(
                        manager.context, Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.RECORD_AUDIO)
                }
                if (permissions.size > 0) {
                    return permissions.toTypedArray()
                }
            } else {
                if (manager.context?.packageManager?.checkPermission(
                        Manifest.permission.CAMERA,
                        manager.context?.packageName
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    manager.showAlert(
                        StringFormatter.format(
                            manager.getString(R.string.permission_camera), AppNameHelper.getAppName()
                        )
                    )
                    return null
                } else if (requestCode == 0 && manager.context?.packageManager?.checkPermission(
                        Manifest.permission.RECORD_AUDIO,
                        manager.context?.packageName
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Audio is alerted only when requestCode is 0. For other codes a missing audio
                    // grant is not checked on pre-M, and the storage checks run next.
                    manager.showAlert(
                        StringFormatter.format(
                            manager.getString(R.string.permission_audio), AppNameHelper.getAppName()
                        )
                    )
                    return null
                } else if (!DebugUtils.isScopedStorage()) {
                    if (manager.context?.packageManager?.checkPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            manager.context?.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        manager.showAlert(
                            StringFormatter.format(
                                manager.getString(R.string.permission_write_storage), AppNameHelper.getAppName()
                            )
                        )
                        return null
                    } else if (manager.context?.packageManager?.checkPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            manager.context?.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        manager.showAlert(
                            StringFormatter.format(
                                manager.getString(R.string.permission_read_storage), AppNameHelper.getAppName()
                            )
                        )
                        return null
                    }
                }
            }
            // Reached when nothing is missing on M and above, and after the pre-M checks whether
            // or not one of them alerted.
            return null
        }

        /**
         * Convenience overload with no RequestPermissionListener and forceRequest left at false.
         */
        fun showPermissionDialog(
            manager: LiveManager,
            permission: String,
            listener: OnClickListener?,
            onGranted: OnClickListener?,
            requestCode: Int
        ): Boolean {
            return showPermissionDialog(manager, permission, listener, onGranted, requestCode, null)
        }

        /**
         * Main LiveManager variant of the single-permission flow. It adds BLUETOOTH_CONNECT (mask
         * bit 16), can force the tips dialog with forceRequest, writes the permission's mask bit
         * when OK is tapped, and uses manager.showAlert for pre-M messages. It returns false when
         * the permission is granted (onGranted already called) or after a caught exception, and
         * true when a dialog, request or alert was started.
         */
        @TargetApi(Build.VERSION_CODES.M)
        fun showPermissionDialog(
            manager: LiveManager,
            permission: String,
            listener: OnClickListener?,
            onGranted: OnClickListener?,
            requestCode: Int,
            onRequestListener: RequestPermissionListener?,
            forceRequest: Boolean = false
        ): Boolean {
            try {
                var requestPermission = false
                var hadPermission = false
                val permissions = ArrayList<String>()
                val complianceSwitch = CurrentUserManager.getComplianceSwitch()
                val needShowDialog = complianceSwitch and 2 == 2
                Logger3.logDebug(
                    "LiveStartPermission",
                    "complianceSwitch " + complianceSwitch + " needShowDialog " + needShowDialog
                            + " permission " + permission + " forceRequest " + forceRequest
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (MediaAndFilePermissionUtils.isMediaAndFilePermission(permission)) {
                        permissions.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(manager.getContext()))
                    } else {
                        if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                            if (ContextCompat.checkSelfPermission(manager.getContext(), permission) != 0) {
                                permissions.add(permission)
                            }
                            if (ContextCompat.checkSelfPermission(
                                    manager.getContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ) != 0
                            ) {
                                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(manager.getContext(), permission) != 0) {
                                permissions.add(permission)
                            }
                        }
                    }
                    Logger3.logDebug("LiveStartPermission", "had permission " + permissions.size)
                    if (permissions.size > 0) {
                        requestPermission = true
                    } else {
                        if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                        return false
                    }
                } else {
                    // Pre-M: if manager.context is null, the comparison is false and the flow
                    // continues to the dialog or alert path as if the permission were not granted.
                    if (manager?.context?.packageManager?.checkPermission(
                            permission, manager?.context?.packageName ?: ""
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (onGranted != null) {
                            onGranted.onClick(null)
                        }
                        return false
                    }
                }

                val currentPermission = CurrentUserManager.getPermissionFlag()
                var title = ""
                var desc = ""
                var descTip = ""
                var tip = ""
                val permissionFlag: Boolean
                var permissionFlagCurrent = 0
                // Each known permission sets its mask test and its mask bit in one place. The else
                // case leaves permissionFlagCurrent at 0 and permissionFlag false, so an unknown
                // permission qualifies for the tips dialog on every call and never changes the
                // mask.
                when (permission) {
                    Manifest.permission.RECORD_AUDIO -> {
                        permissionFlag = currentPermission and 2 == 2
                        permissionFlagCurrent = 2
                        title = manager.getString(R.string.permission_audio_title)
                        desc = StringFormatter.format(
                            manager.getString(R.string.permission_request_desc), AppNameHelper.getAppName(),
                            title
                        )
                        descTip = manager.getString(R.string.permission_audio_desc)
                        tip = StringFormatter.format(
                            manager.getString(R.string.permission_audio), AppNameHelper.getAppName()
                        )
                    }
                    Manifest.permission.CAMERA -> {
                        permissionFlag = currentPermission and 1 == 1
                        permissionFlagCurrent = 1
                        title = manager.getString(R.string.permission_camera_title)
                        desc = StringFormatter.format(
                            manager.getString(R.string.permission_request_desc), AppNameHelper.getAppName(),
                            title
                        )
                        descTip = manager.getString(R.string.permission_camera_desc)
                        tip = StringFormatter.format(
                            manager.getString(R.string.permission_camera), AppNameHelper.getAppName()
                        )
                    }
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        permissionFlag = currentPermission and 8 == 8
                        permissionFlagCurrent = 8
                        title = manager.getString(R.string.permission_location_title)
                        desc = StringFormatter.format(
                            manager.getString(R.string.permission_request_desc), AppNameHelper.getAppName(),
                            title
                        )
                        descTip = manager.getString(R.string.permission_location_desc)
                        tip = StringFormatter.format(
                            manager.getString(R.string.open_location_message), AppNameHelper.getAppName()
                        )
                    }
                    Manifest.permission.BLUETOOTH_CONNECT -> {
                        permissionFlag = currentPermission and 16 == 16
                        permissionFlagCurrent = 16
                        title = manager.getString(R.string.uplive920_bluetooth2)
                        desc = StringFormatter.format(
                            manager.getString(R.string.permission_request_desc), AppNameHelper.getAppName(),
                            title
                        )
                        descTip = manager.getString(R.string.uplive920_bluetooth4)
                        // Bluetooth has no separate tip string, so the request description is also
                        // used as the pre-M alert text.
                        tip = desc
                    }
                    else -> {
                        permissionFlag = false
                    }
                }
                Logger3.logDebug("LiveStartPermission", "permissionFlag $permissionFlag permissionFlagCurrent $permissionFlagCurrent")
                // forceRequest shows the tips dialog even when this permission's bit is already
                // set, but only while the compliance bit is on. With the switch off, forceRequest
                // has no effect and the request goes out directly.
                if ((!permissionFlag || forceRequest) && needShowDialog) {//强制开权
                    val layout = LayoutInflater.from(manager.context)
                    val view = layout?.inflate(R.layout.dialog_permission_tips, null)
                    val dialog = Dialog(manager.getContext(), R.style.gift_dialog)
                    view?.let { resView ->
                        dialog.setContentView(resView)
                    }
                    val window = dialog.window
                    window?.attributes?.width = CommonUtils.getScreenWidth(manager.getContext()) * 4 / 5
                    view?.findViewById<TextView>(R.id.txtTitle)?.text = title
                    view?.findViewById<TextView>(R.id.txtOpenPermissionTitle)?.text = desc
                    view?.findViewById<TextView>(R.id.txtOpenPermissionDesc)?.text = descTip
                    view?.findViewById<View>(R.id.txtOpenPermission)?.setOnClickListener {
                        dialog.dismiss()
                        // Remember that the tips dialog has been shown for this permission
                        val permissionStr = permissionFlagCurrent or currentPermission
                        Logger3.logDebug("LiveStartPermission", "permissionStr update $permissionStr")
                        // For example, mask 3 with BLUETOOTH_CONNECT writes 16 or 3 = 19, so later
                        // bluetooth calls skip this dialog unless forceRequest is true.
                        CurrentUserManager.setPermissionFlag(permissionStr)
                        if (requestPermission) {
                            if (onRequestListener != null) {
                                onRequestListener.requestPermission(permissions.toTypedArray())
                            } else {
                                ActivityCompat.requestPermissions(
                                    manager.context,
                                    permissions.toTypedArray(),
                                    requestCode
                                )
                            }
                            // listener runs right after the request is issued, before any grant
                            // result exists; the direct path below does the same.
                            if (listener != null) {
                                listener.onClick(null)
                            }
                        } else if (!hadPermission) {
                            // Pre-M only: nothing can be requested at runtime, so the tip text is
                            // shown through the manager's alert.
                            manager.showAlert(tip)
                        }
                    }
                    view?.findViewById<View>(R.id.ivClosePermission)?.setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.setCanceledOnTouchOutside(true)
                    try {
                        if (!dialog.isShowing) {
                            dialog?.show()
                        }
                    } catch (e: Exception) {
                        Logger3.logError(e.message)
                    }
                    return true
                } else {
                    if (requestPermission) {
                        if (onRequestListener != null) {
                            onRequestListener.requestPermission(permissions.toTypedArray())
                        } else {
                            ActivityCompat.requestPermissions(manager.context, permissions.toTypedArray(), requestCode)
                        }
                        if (listener != null) {
                            listener.onClick(null)
                        }
                        return true
                    } else if (!hadPermission) {
                        manager.showAlert(tip)
                        return true
                    }
                }
            } catch (e: Exception) {
                Logger3.logError(e.message)
            }
            return false
        }
    }

    /**
     * Lets a caller perform the runtime request itself. It receives exactly the missing
     * permissions that would otherwise go to ActivityCompat.requestPermissions, but not the
     * requestCode, so the implementation must deliver the results itself.
     */
    interface RequestPermissionListener {
        fun requestPermission(permission: Array<String>)
    }

}
