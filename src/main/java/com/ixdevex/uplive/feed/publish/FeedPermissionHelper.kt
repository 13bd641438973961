/*
 * Decides, before an action that needs runtime permissions, whether to show an explanatory dialog
 * first, request the permissions straight away, or show an alert asking the user to turn them on.
 * Each entry point first collects the permissions that are still missing. On Android M and above
 * this uses the runtime checks; below M it uses PackageManager. It returns early, calling a
 * listener, when nothing is missing. A bit set in CurrentUserManager's permissionStr records which
 * permissions have already been explained; it is read by every flow and written back only by the
 * LiveManager overload. Bit 2 of the compliance switch decides whether single-permission tips
 * dialogs appear at all. Dialog buttons issue the request through a RequestPermissionListener or
 * through ActivityCompat.requestPermissions with the caller's request code, so results reach the
 * caller's permission callback.
 */
package com.ixdevex.uplive.feed.publish

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ixdevex.uplive.R
import com.ixdevex.uplive.UPApplication
import com.ixdevex.uplive.base.permission.MediaAndFilePermissionUtils
import com.ixdevex.uplive.live.utils.AppNameHelper
import com.ixdevex.uplive.utils.AppNameUtils
import com.ixdevex.uplive.utils.PixelUtils

import com.ixdevex.uplive.common.AppConfig
import com.ixdevex.uplive.live.dc.LiveStartLocalPrepare
import unnamed.Logger3
import unnamed.CurrentUserManager
import unnamed.DialogHelper
import unnamed.StringFormatter
import unnamed.LiveManager
import unnamed.CommonUtils

object FeedPermissionHelper {

    /**
     * Uses the configured app name for the HTTP accept language and falls back to the app_name
     * string. When UPApplication.context is null it yields an empty string instead.
     */
    val appName: String
        get() = UPApplication.context?.let {
            AppNameUtils.getConfigAppName(AppConfig.HTTP_ACCEPT_LANGUAGE) ?: it.getString(R.string.app_name)
        } ?: ""

    /**
     * Shorthand for the LiveManager overload with no RequestPermissionListener and forceRequest
     * false. Requests therefore go through ActivityCompat, and a permission whose bit is already
     * set skips the tips dialog.
     */
    fun showPermissionDialog(
        manager: LiveManager,
        permission: String,
        sureClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener?,
        requestCode: Int
    ): Boolean {
        return showPermissionDialog(
            manager,
            permission,
            sureClickListener,
            cancelClickListener,
            requestCode,
            null,
            false
        )
    }

    /**
     * Checks camera, audio and the media/file permissions together for one start flow. Below M it
     * stops at the first missing one and shows that permission's alert. From M up it gathers every
     * missing one and then either shows a bottom sheet listing the three groups or requests them
     * directly. sureClickListener is called, with a null view, only when nothing is missing; it is
     * not called after a request or from the sheet.
     */
    fun showPermissionListDialogAll(
        manager: LiveManager,
        sureClickListener: View.OnClickListener?,
        requestCode: Int
    ) {
        try {
            val sdkVersion = Build.VERSION.SDK_INT

            //6.0以下
            if (sdkVersion < Build.VERSION_CODES.M) {
                // Below M permissions are granted at install time, so these checks can only report
                // them. Each miss ends the method with an alert naming the app, and no request is
                // made. The order is camera, audio, write storage, read storage.
                val persimmions = manager.context.packageManager
                    .checkPermission(
                        Manifest.permission.CAMERA,
                        manager.context.packageName
                    ) == PackageManager.PERMISSION_GRANTED
                if (!persimmions) {
                    // Unlike the later alerts, this one resolves the app name from AppNameUtils
                    // with the manager's own app_name string as fallback. It does not go through
                    // appName, so it does not depend on UPApplication.context.
                    manager.showAlert(
                        StringFormatter.format(
                            manager.getString(R.string.permission_camera),
                            AppNameUtils.getConfigAppName(AppConfig.HTTP_ACCEPT_LANGUAGE)
                                ?: manager.getString(R.string.app_name)
                        )
                    )
                    return
                }

                val persimmions1 =
                    manager.context.packageManager.checkPermission(
                        Manifest.permission.RECORD_AUDIO,
                        manager.context.packageName
                    ) == PackageManager.PERMISSION_GRANTED
                if (!persimmions1) {
                    manager.showAlert(
                        StringFormatter.format(
                            manager.getString(R.string.permission_audio),
                            appName
                        )
                    )

                    return
                }

                val persimmions2 =
                    manager.context.packageManager.checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        manager.context.packageName
                    ) == PackageManager.PERMISSION_GRANTED
                if (!persimmions2) {
                    manager.showAlert(
                        StringFormatter.format(
                            manager.getString(R.string.permission_write_storage),
                            appName
                        )
                    )
                    return
                }

                val persimmions3 =
                    manager.context.packageManager.checkPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        manager.context.packageName
                    ) == PackageManager.PERMISSION_GRANTED
                if (!persimmions3) {
                    manager.showAlert(
                        StringFormatter.format(
                            manager.getString(R.string.permission_read_storage),
                            appName
                        )
                    )
                    return
                }
                Logger3.d("LiveStartPermission", "had permission sdk $sdkVersion")
                // All four permissions are granted, so the sure listener runs with a null view;
                // listeners passed here must not rely on their argument.
                sureClickListener?.onClick(null)
                return
            }

            //6.0及以上
            val permissions = ArrayList<String>()
            // From M the list holds only denied permissions, in the order camera, audio, then
            // whatever the media/file utility reports. This same list is what the sheet's button
            // or the direct request later asks for.
            if (ContextCompat.checkSelfPermission(
                    manager.context,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.CAMERA)
            }
            if (ContextCompat.checkSelfPermission(
                    manager.context,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.RECORD_AUDIO)
            }
            // The utility decides which concrete media or file permissions count as missing on
            // this device, so this can add several entries or none.
            permissions.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(manager.context))
            Logger3.d("LiveStartPermission", "had permission ${permissions.size}")
            if (permissions.size > 0) {
                // 按位记录已提示过的权限
                val permissionStr: Int = CurrentUserManager.getPermissionStr()
                // Bits 1, 2 and 4 mark camera, audio and storage as already explained. The sheet
                // shows when any of the three is clear, whichever permission is actually missing.
                // Example: permissionStr 3 lacks bit 4, so the sheet shows even if only camera is
                // missing; 7 or 15 has all three bits and skips it.
                val cameraPermissionFlag: Boolean = (permissionStr and 1) == 1
                val audioPermissionFlag: Boolean = (permissionStr and 2) == 2
                val storagePermissionFlag: Boolean = (permissionStr and 4) == 4
                Logger3.d("LiveStartPermission", "permissionStr $permissionStr")
                if (!cameraPermissionFlag || !audioPermissionFlag || !storagePermissionFlag) {
                    val inflater = LayoutInflater.from(manager.context)
                    // Inflated with no parent, so the layout root's own layout params are not
                    // applied; the window attributes below set the size instead.
                    val view = inflater?.inflate(R.layout.dialog_live_start_permission, null)
                    val dialog = Dialog(manager.context, R.style.gift_dialog)
                    if (view != null) {
                        dialog.setContentView(view)
                    }
                    val dialogWindow = dialog.window
                    dialogWindow?.setGravity(Gravity.BOTTOM)
                    dialogWindow?.setWindowAnimations(R.style.BottomDialog_Animation)
                    val lp = dialogWindow?.attributes
                    // The sheet spans the full screen width, takes its height from
                    // PixelUtils.dip2px of 450, and is anchored to the bottom with the
                    // bottom-sheet animation.
                    lp?.width = CommonUtils.getScreenWidth(manager.context)
                    lp?.height = PixelUtils.dip2px(manager.context, 450f)

                    val layoutPermissionParent =
                        view?.findViewById<LinearLayout>(R.id.layoutPermissionParent)
                    // Each row uses its own icon and the layout's text colour when its permission
                    // is still missing, and a check icon otherwise. Rows are added in camera,
                    // audio, photo order.
                    addPermissionItem(
                        inflater,
                        layoutPermissionParent,
                        permissions.contains(Manifest.permission.CAMERA),
                        R.mipmap.permission_camera,
                        R.string.permission_camera_title,
                        R.string.permission_camera_desc,
                        manager.context
                    )
                    addPermissionItem(
                        inflater,
                        layoutPermissionParent,
                        permissions.contains(Manifest.permission.RECORD_AUDIO),
                        R.mipmap.permission_audio,
                        R.string.permission_audio_title,
                        R.string.permission_audio_desc,
                        manager.context
                    )
                    // The photo row queries the utility again instead of reading permissions, so
                    // its state follows the utility's answer at this moment.
                    addPermissionItem(
                        inflater,
                        layoutPermissionParent,
                        MediaAndFilePermissionUtils.checkMediaAndFilePermission(manager.context).size > 0,
                        R.mipmap.permission_photo,
                        R.string.permission_photo_title,
                        R.string.permission_photo_desc,
                        manager.context,
                    )

                    val txtOpenPermission = view?.findViewById<View>(R.id.txtOpenPermission)
                    txtOpenPermission?.setOnClickListener {
                        dialog.dismiss()
                        // requestPermissions is asynchronous. The outcome arrives in the
                        // activity's result callback for requestCode, and nothing here calls
                        // sureClickListener afterwards.
                        ActivityCompat.requestPermissions(
                            manager.context,
                            permissions.toTypedArray<String?>(),
                            requestCode
                        )
                    }

                    val ivClosePermission = view?.findViewById<View>(R.id.ivClosePermission)
                    // Closing or tapping outside dismisses without any request and without
                    // changing permissionStr, so the sheet returns on the next call.
                    ivClosePermission?.setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.setCanceledOnTouchOutside(true)
                    // show() can throw when the activity's window is no longer valid. The error is
                    // logged and the method just ends.
                    try {
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } catch (e: Exception) {
                        Logger3.logError(e.message)
                    }
                } else {
                    // All three groups were already explained, so the system prompt is requested
                    // for the missing list without the sheet.
                    ActivityCompat.requestPermissions(
                        manager.context,
                        permissions.toTypedArray<String?>(),
                        requestCode
                    )
                }
            } else {
                sureClickListener?.onClick(null)
            }
        } catch (e: Exception) {
            // Any failure is logged and no listener is called, so the caller gets no callback in
            // that case.
            Logger3.logException(e.message)
        }
    }

    /**
     * Handles one requested permission. It returns false after calling cancelClickListener when
     * nothing is missing, and also when an exception is caught. It returns true once it has shown
     * the tips dialog, issued a request or shown an alert. A non-null listener performs the
     * request in place of ActivityCompat. forceRequest takes the dialog path even when the
     * permission's bit says it was already explained.
     */
    fun showPermissionDialog(
        manager: LiveManager,
        permission: String,
        sureClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener?,
        requestCode: Int,
        listener: LiveStartLocalPrepare.RequestPermissionListener?,
        forceRequest: Boolean = false
    ): Boolean {
        try {
            val complianceSwitch = CurrentUserManager.getComplianceSwitch()
            // Only bit 2 of the switch matters here. For example, a switch of 3 or 6 allows the
            // tips dialog, while 1 or 4 skips it.
            val needShowDialog: Boolean = (complianceSwitch and 2) == 2

            Logger3.d(
                "LiveStartPermission",
                "complianceSwitch $complianceSwitch needShowDialog $needShowDialog permission $permission forceRequest $forceRequest"
            )

            // Set only on the M-and-above path. Below M it stays false, so every later branch
            // shows the alert instead of requesting.
            var needRequestPermission = false
            var hadPermission = false

            //6.0及以上需要动态申请权限
            val permissions = ArrayList<String>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //针对媒体文件，需要处理不同的权限字段
                if (MediaAndFilePermissionUtils.isMediaAndFilePermission(permission)) {
                    permissions.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(manager.context))
                } else if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                    if (ContextCompat.checkSelfPermission(
                            manager.context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    if (ContextCompat.checkSelfPermission(
                            manager.context,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }
                } else if (ContextCompat.checkSelfPermission(manager.context, permission)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(permission)
                }

                Logger3.d("LiveStartPermission", "had permission ${permissions.size}")
                // Nothing left to ask, so cancelClickListener is called with a null view and the
                // method returns false without any dialog.
                if (permissions.size <= 0) {
                    cancelClickListener?.onClick(null)
                    return false
                }
                needRequestPermission = true
            } else {
                //6.0以下 版本
                val persimmions = manager.context?.packageManager?.checkPermission(
                    permission,
                    manager.context?.packageName ?: ""
                ) == PackageManager.PERMISSION_GRANTED
                if (persimmions) {
                    cancelClickListener?.onClick(null)
                    return false
                }
            }

            // 按位记录已提示过的权限
            val permissionStr: Int = CurrentUserManager.getPermissionStr()
            var permissionFlag = false
            var permissionDesc = ""
            // The bit this permission owns in permissionStr. It stays 0 for unlisted permissions,
            // so recording it leaves the stored value unchanged.
            var permissionFlagCurrent = 0
            var openPermissionTitleStr = ""
            var openPermissionDescStr = ""
            var openPermissionAlert = ""
            // Bits in permissionStr: 1 camera, 2 audio, 8 location, 0x10 bluetooth connect. For
            // any permission not listed, permissionFlag stays false and every text stays empty, so
            // the dialog still opens when the switch allows it.
            when (permission) {
                // Camera and the other cases format their alert with AppNameHelper.appName, not
                // with this object's appName.
                Manifest.permission.CAMERA -> {
                    permissionFlagCurrent = 1
                    permissionFlag = (permissionStr and 1) == 1
                    permissionDesc = manager.getString(R.string.permission_camera_title)
                    openPermissionTitleStr = StringFormatter.format(
                        manager.getString(R.string.permission_request_desc),
                        AppNameHelper.appName,
                        permissionDesc
                    )
                    openPermissionDescStr = manager.getString(R.string.permission_camera_desc)
                    openPermissionAlert = StringFormatter.format(
                        manager.getString(R.string.permission_camera),
                        AppNameHelper.appName
                    )
                }

                Manifest.permission.RECORD_AUDIO -> {
                    permissionFlagCurrent = 2
                    permissionFlag = (permissionStr and 2) == 2
                    permissionDesc = manager.getString(R.string.permission_audio_title)
                    openPermissionTitleStr = StringFormatter.format(
                        manager.getString(R.string.permission_request_desc),
                        AppNameHelper.appName,
                        permissionDesc
                    )
                    openPermissionDescStr = manager.getString(R.string.permission_audio_desc)
                    openPermissionAlert = StringFormatter.format(
                        manager.getString(R.string.permission_audio),
                        AppNameHelper.appName
                    )
                }

                Manifest.permission.ACCESS_FINE_LOCATION -> {
                    permissionFlagCurrent = 8
                    permissionFlag = (permissionStr and 8) == 8
                    permissionDesc = manager.getString(R.string.permission_location_title)
                    openPermissionTitleStr = StringFormatter.format(
                        manager.getString(R.string.permission_request_desc),
                        AppNameHelper.appName,
                        permissionDesc
                    )
                    openPermissionDescStr = manager.getString(R.string.permission_location_desc)
                    openPermissionAlert = StringFormatter.format(
                        manager.getString(R.string.open_location_message),
                        AppNameHelper.appName
                    )
                }

                // Bluetooth connect has no separate alert string and reuses the formatted request
                // title as its alert.
                Manifest.permission.BLUETOOTH_CONNECT -> {
                    permissionFlagCurrent = 0x10
                    permissionFlag = (permissionStr and 0x10) == 0x10
                    permissionDesc = manager.getString(R.string.uplive920_bluetooth2)
                    openPermissionTitleStr = StringFormatter.format(
                        manager.getString(R.string.permission_request_desc),
                        AppNameHelper.appName,
                        permissionDesc
                    )
                    openPermissionDescStr = manager.getString(R.string.uplive920_bluetooth4)
                    openPermissionAlert = openPermissionTitleStr
                }
            }
            Logger3.d("LiveStartPermission", "permissionFlag $permissionFlag permissionFlagCurrent $permissionFlagCurrent")
            // Takes the dialog path on a permission's first ask (its bit clear) or when
            // forceRequest is set. Otherwise the request or alert happens straight away.
            if (!permissionFlag || forceRequest) {
                //没有提示过权限或者强制申请
                if (needShowDialog) {
                    val inflater = LayoutInflater.from(manager.context)
                    val view = inflater?.inflate(R.layout.dialog_permission_tips, null)
                    val dialog = Dialog(manager.context, R.style.gift_dialog)
                    if (view != null) {
                        dialog.setContentView(view)
                    }
                    val dialogWindow = dialog.window
                    val lp = dialogWindow?.attributes
                    // Dialog width is four fifths of the screen width. For example, 1080 px gives
                    // 864 px; the integer division floors, so 1079 gives 863.
                    lp?.width = CommonUtils.getScreenWidth(manager.context) * 4 / 5

                    val txtTitle = view?.findViewById<TextView>(R.id.txtTitle)
                    txtTitle?.setText(permissionDesc)

                    val txtOpenPermissionTitle =
                        view?.findViewById<TextView>(R.id.txtOpenPermissionTitle)
                    txtOpenPermissionTitle?.setText(openPermissionTitleStr)

                    val txtOpenPermissionDesc =
                        view?.findViewById<TextView>(R.id.txtOpenPermissionDesc)
                    txtOpenPermissionDesc?.setText(openPermissionDescStr)

                    val txtOpenPermission = view?.findViewById<View>(R.id.txtOpenPermission)
                    // Only this confirm button records the bit. Closing the dialog or tapping
                    // outside leaves permissionStr as it was, so the dialog comes back on the next
                    // call.
                    txtOpenPermission?.setOnClickListener {
                        dialog.dismiss()
                        // 记录该权限已提示过
                        val permissionStrUpdate = permissionFlagCurrent or permissionStr
                        Logger3.d("LiveStartPermission", "permissionStr update $permissionStrUpdate")
                        CurrentUserManager.setPermissionStr(permissionStrUpdate)
                        if (needRequestPermission) {
                            if (listener != null) {
                                // The listener receives the whole missing list, and ActivityCompat
                                // is not called in that case.
                                listener.requestPermission(permissions.toTypedArray())
                            } else {
                                ActivityCompat.requestPermissions(
                                    manager.context,
                                    permissions.toTypedArray<String?>(),
                                    requestCode
                                )
                            }
                            // Runs right after the request is issued, before the user has answered
                            // the system prompt.
                            sureClickListener?.onClick(null)
                        } else if (!hadPermission) {
                            // Reached below M, where nothing can be requested at runtime; the
                            // manager shows the permission's alert text instead.
                            manager.showAlert(openPermissionAlert)
                        }
                    }

                    val ivClosePermission = view?.findViewById<View>(R.id.ivClosePermission)
                    ivClosePermission?.setOnClickListener {
                        // Dismissing here issues no request and no callback; the method has
                        // already returned true.
                        dialog.dismiss()
                    }
                    dialog.setCanceledOnTouchOutside(true)
                    // show() can throw when the activity's window is no longer valid; the error is
                    // logged and true is still returned.
                    try {
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } catch (e: Exception) {
                        Logger3.logError(e.message)
                    }
                    // True here means the flow now waits on the dialog; any request happens only
                    // when the user confirms.
                    return true
                } else {
                    //没打开直接申请权限
                    if (needRequestPermission) {
                        if (listener != null) {
                            listener.requestPermission(permissions.toTypedArray())
                        } else {
                            ActivityCompat.requestPermissions(
                                manager.context,
                                permissions.toTypedArray<String?>(),
                                requestCode
                            )
                        }
                        sureClickListener?.onClick(null)
                        return true
                    } else if (!hadPermission) {
                        manager.showAlert(openPermissionAlert)
                        return true
                    }
                }
            } else {
                // Already explained and not forced, so this goes straight to the system prompt, or
                // below M to the alert.
                if (needRequestPermission) {
                    if (listener != null) {
                        listener.requestPermission(permissions.toTypedArray())
                    } else {
                        ActivityCompat.requestPermissions(
                            manager.context,
                            permissions.toTypedArray<String?>(),
                            requestCode
                        )
                    }
                    sureClickListener?.onClick(null)
                    return true
                } else if (!hadPermission) {
                    manager.showAlert(openPermissionAlert)
                    return true
                }
            }
        } catch (e: Exception) {
            // Errors are logged and fall through to false, the same result as when nothing is
            // missing, though cancelClickListener is not called.
            Logger3.logError(e.message)
        }

        return false
    }

    /**
     * Activity-based variant of the same flow for callers without a LiveManager. The tips dialog
     * needs both a clear bit and compliance bit 2. There is no forceRequest, and confirming never
     * writes permissionStr. Only camera, audio and fine location are mapped to bits; any other
     * permission, bluetooth connect included, counts as never explained. Alerts go through a
     * DialogHelper built for the activity.
     */
    fun showPermissionDialog(
        activity: Activity,
        permission: String,
        sureClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener?,
        requestCode: Int,
        listener: LiveStartLocalPrepare.RequestPermissionListener?
    ): Boolean {
        try {
            val complianceSwitch = CurrentUserManager.getComplianceSwitch()
            val needShowDialog: Boolean = (complianceSwitch and 2) == 2

            Logger3.d(
                "LiveStartPermission",
                "complianceSwitch $complianceSwitch needShowDialog $needShowDialog permission $permission"
            )

            var needRequestPermission = false
            var hadPermission = false

            //6.0及以上需要动态申请权限
            val permissions = ArrayList<String>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //针对媒体文件，需要处理不同的权限字段
                if (MediaAndFilePermissionUtils.isMediaAndFilePermission(permission)) {
                    permissions.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(activity))
                } else if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                    if (ActivityCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    if (ActivityCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }

                } else if (ActivityCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(permission)
                }
                // Same early exit as the LiveManager version: cancelClickListener is called with a
                // null view and the method returns false.
                if (permissions.size <= 0) {
                    cancelClickListener?.onClick(null)
                    return false
                }
                needRequestPermission = true
            } else {
                //6.0以下 版本
                val persimmions = activity.packageManager?.checkPermission(
                    permission,
                    activity.packageName ?: ""
                ) == PackageManager.PERMISSION_GRANTED
                // A permission granted below M ends here; a missing one continues to the alert
                // path, since nothing is requested below M.
                if (persimmions) {
                    cancelClickListener?.onClick(null)
                    return false
                }
            }

            // Only read here; this variant never writes the value back.
            val permissionStr: Int = CurrentUserManager.getPermissionStr()
            var permissionFlag = false
            var openPermissionTitleStr = ""
            var openPermissionDescStr = ""
            var openPermissionAlert = ""
            var title = ""
            when (permission) {
                Manifest.permission.CAMERA -> {
                    permissionFlag = (permissionStr and 1) == 1
                    title = activity.getString(R.string.permission_camera_title)
                    openPermissionTitleStr = StringFormatter.format(
                        activity.getString(R.string.permission_request_desc),
                        AppNameHelper.appName,
                        title
                    )
                    openPermissionDescStr = activity.getString(R.string.permission_camera_desc)
                    openPermissionAlert = StringFormatter.format(
                        activity.getString(R.string.permission_camera),
                        AppNameHelper.appName
                    )
                }

                Manifest.permission.RECORD_AUDIO -> {
                    permissionFlag = (permissionStr and 2) == 2
                    title = activity.getString(R.string.permission_audio_title)
                    openPermissionTitleStr = StringFormatter.format(
                        activity.getString(R.string.permission_request_desc),
                        AppNameHelper.appName,
                        title
                    )
                    openPermissionDescStr = activity.getString(R.string.permission_audio_desc)
                    openPermissionAlert = StringFormatter.format(
                        activity.getString(R.string.permission_audio),
                        AppNameHelper.appName
                    )
                }

                Manifest.permission.ACCESS_FINE_LOCATION -> {
                    permissionFlag = (permissionStr and 8) == 8
                    title = activity.getString(R.string.permission_location_title)
                    openPermissionTitleStr = StringFormatter.format(
                        activity.getString(R.string.permission_request_desc),
                        AppNameHelper.appName,
                        title
                    )
                    openPermissionDescStr = activity.getString(R.string.permission_location_desc)
                    openPermissionAlert = StringFormatter.format(
                        activity.getString(R.string.open_location_message),
                        AppNameHelper.appName
                    )
                }
            }
            // Both conditions must hold. With switch bit 2 clear the dialog never shows, and once
            // the LiveManager flow has recorded this permission's bit it is skipped too.
            if (!permissionFlag && needShowDialog) {
                val inflater = LayoutInflater.from(activity)
                val view = inflater?.inflate(R.layout.dialog_permission_tips, null)
                val dialog = Dialog(activity, R.style.gift_dialog)
                if (view != null) {
                    dialog.setContentView(view)
                }
                val dialogWindow = dialog.window
                val lp = dialogWindow?.attributes
                lp?.width = CommonUtils.getScreenWidth(activity) * 4 / 5

                val txtTitle = view?.findViewById<TextView>(R.id.txtTitle)
                txtTitle?.setText(title)

                val txtOpenPermissionTitle =
                    view?.findViewById<TextView>(R.id.txtOpenPermissionTitle)
                txtOpenPermissionTitle?.setText(openPermissionTitleStr)

                val txtOpenPermissionDesc =
                    view?.findViewById<TextView>(R.id.txtOpenPermissionDesc)
                txtOpenPermissionDesc?.setText(openPermissionDescStr)

                val txtOpenPermission = view?.findViewById<View>(R.id.txtOpenPermission)
                // Unlike the LiveManager version, confirming does not set the permission's bit, so
                // the dialog shows again on each call while the permission is missing.
                txtOpenPermission?.setOnClickListener {
                    dialog.dismiss()
                    if (needRequestPermission) {
                        if (listener != null) {
                            listener.requestPermission(permissions.toTypedArray())
                        } else {
                            ActivityCompat.requestPermissions(
                                activity,
                                permissions.toTypedArray<String?>(),
                                requestCode
                            )
                        }
                        sureClickListener?.onClick(null)
                    } else if (!hadPermission) {
                        // Because manager is null, initDialogHelper always builds a fresh
                        // DialogHelper for this activity.
                        initDialogHelper(null, activity)?.showAlert(openPermissionAlert)
                    }
                }

                val ivClosePermission = view?.findViewById<View>(R.id.ivClosePermission)
                ivClosePermission?.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.setCanceledOnTouchOutside(true)
                try {
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                    Logger3.logError(e.message)
                }
                return true
            } else {
                // Without the dialog, the request is made at once on M and above, or the alert is
                // shown below M.
                if (needRequestPermission) {
                    if (listener != null) {
                        listener.requestPermission(permissions.toTypedArray())
                    } else {
                        ActivityCompat.requestPermissions(
                            activity,
                            permissions.toTypedArray<String?>(),
                            requestCode
                        )
                    }
                    sureClickListener?.onClick(null)
                    return true
                } else if (!hadPermission) {
                    initDialogHelper(null, activity)?.showAlert(openPermissionAlert)
                    return true
                }
            }
        } catch (e: Exception) {
            Logger3.logError(e.message)
        }
        return false
    }

    /**
     * Reuses the manager's DialogHelper only when a manager is given and its context equals the
     * activity. Otherwise it creates a new DialogHelper for the activity as passed.
     */
    private fun initDialogHelper(manager: LiveManager?, activity: Activity?): DialogHelper? {
        return if (manager != null && manager.context == activity) {
            manager.dialogHelper
        } else {
            DialogHelper(activity)
        }
    }

    /**
     * Appends one row for a permission group to the sheet. Here permissionFlag true means the
     * permission is still missing, which is the reverse of the bit flags used elsewhere in this
     * object.
     */
    @SuppressLint("InflateParams")
    private fun addPermissionItem(
        inflater: LayoutInflater?,
        layoutPermissionParent: ViewGroup?,
        permissionFlag: Boolean,
        permissionImgResId: Int,
        permissionTitleResId: Int,
        permissionDescResId: Int,
        activity: Activity
    ) {
        val view = inflater?.inflate(R.layout.item_live_start_tips, null)
        // A missing permission shows its own picture; a granted one shows the check icon.
        val iconRes = if (permissionFlag) permissionImgResId else R.mipmap.profile_icon_check
        view?.findViewById<ImageView>(R.id.ivPermissionFlag)?.setImageResource(iconRes)

        view?.findViewById<TextView>(R.id.txtPermissionName)?.let { txtPermissionName ->
            if (!permissionFlag) {
                // Only granted rows are recoloured to txt_black2_white; missing rows keep the
                // colour from item_live_start_tips.
                txtPermissionName.setTextColor(
                    activity.resources.getColor(R.color.txt_black2_white)
                )
            }
            txtPermissionName.setText(permissionTitleResId)
        }

        view?.findViewById<TextView>(R.id.txtPermissionDesc)?.setText(permissionDescResId)
        // Rows appear in the order the caller adds them, below any children the parent already
        // has.
        layoutPermissionParent?.addView(view)
    }
}
