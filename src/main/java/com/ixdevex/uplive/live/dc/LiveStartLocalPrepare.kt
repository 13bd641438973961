/*
 * Carries a start-live request from the permission check to the live screen, and offers shared
 * helpers that check, explain and request camera, microphone, storage, location and Bluetooth
 * permissions. An instance wraps a LiveManager, whose activity supplies the context, strings,
 * toasts and dialogs. startLivePermission collects missing runtime permissions. When nothing is
 * missing it goes on through onReceiveLivePermissionEvent and liveStart, which check the network,
 * record a start id, route social starts and show an agreement page when needed. startLive then
 * opens the live activity, with a one-time notice on the first start. The companion helpers keep
 * no state of their own; they read and sometimes write the permission-flag bits in
 * CurrentUserManager, which decide whether an explanatory tip appears before the system request.
 */
package com.ixdevex.uplive.live.dc

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixdevex.base.BaseActivity
import com.ixdevex.uplive.base.permission.MediaAndFilePermissionUtils
import com.ixdevex.uplive.common.APIConfigs
import com.ixdevex.uplive.home.RequestPermissionActivity
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.utils.AppNameHelper
import com.ixdevex.uplive.model.db.LiveAgreement
import com.ixdevex.uplive.tempgd.LiveAgreementDao
import com.ixdevex.uplive.utils.PixelUtils
import com.ixdevex.uplive.utils.RtlUtils
import com.ixdevex.uplive.webview.WebViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ActivityNavigator
import unnamed.AppContextProvider
import unnamed.AppExecutors
import unnamed.CommonUtils
import unnamed.CurrentUserManager
import unnamed.DatabaseManager
import unnamed.DebugUtils
import unnamed.DialogHelper
import unnamed.LivePermissionEvent
import unnamed.LiveManager
import unnamed.LiveUtils
import unnamed.Logger3
import unnamed.PermissionRequestManager
import unnamed.StringFormatter
import unnamed.UserSession

/**
 * Holds the state for one start-live attempt: the agreement URL, the first-start flag read at
 * construction, the live mode and auto-play choice passed on to the live activity, and the
 * activity used for jumps and dialogs. The flow must begin at startLivePermission or
 * onReceiveLivePermissionEvent; the private steps assume the permission check has already passed.
 */
class LiveStartLocalPrepare {
    /**
     * Read from CurrentUserManager once in the constructor and cleared in startLive before the
     * notice is shown, so one instance shows the first-start dialog at most once however often
     * startLive runs.
     */
    private var isFirstStartLive = false
    /**
     * An empty value means there is no agreement step, and checkAgreement then returns true. The
     * constructor sets it directly, or later from a background database query.
     */
    private var agreementUrl: String = ""
    /**
     * Passed unchanged to startLiveActivity and to the agreement web page; it is 0 unless the
     * caller sets it.
     */
    var liveModel = 0
    /**
     * Activity that opens the agreement page and hosts the first-start dialog and the pre-23
     * alerts. It starts as the manager's activity and is reset to it for social starts; whenever
     * it differs from context, a finishing jump activity stops the flow.
     */
    private var mJumpContext: BaseActivity

    //传给开播页面的自动开播参数
    var autoPlay = false

    /**
     * Supplies the current activity (context), the shared DialogHelper, strings, toasts and the
     * lifecycle owner that runs the agreement query.
     */
    var manager: LiveManager

    /**
     * Chooses the agreement URL by build type. No-agreement and voice-only builds get none.
     * Foreign builds get a fixed URL from APIConfigs, except the foreign lite and foreign voice
     * builds, which keep the empty default. Every other build uses the URL stored for the user's
     * country. autoPlay defaults to false, so callers may leave it out.
     */
    constructor(manager: LiveManager, autoPlay: Boolean = false) {
        this.manager = manager
        mJumpContext = manager.context
        isFirstStartLive = CurrentUserManager.isFirstStartLive()
        this.autoPlay = autoPlay
        if (DebugUtils.isNoAgreementVersion() || DebugUtils.isVoiceOnlyVersion()) {
            agreementUrl = ""
        } else if (DebugUtils.isForeignVersion()) {
            if (!DebugUtils.isForeignLiteVersion() && !DebugUtils.isForeignVoiceVersion()) {
                agreementUrl = APIConfigs.getAnchorForeigngirlUrl()
            }
        } else {
            // The country lookup runs on an executor tied to the manager's lifecycle owner. Until
            // the query finishes, agreementUrl keeps its empty value, and checkAgreement sees no
            // agreement for that time.
            AppExecutors.getInstance().execute(this.manager.lifecycleOwner) {
                try {
                    // limit(1).unique() yields at most one row. No matching row gives null, which
                    // becomes an empty URL. Any exception from the query is logged, and the URL
                    // stays as it was.
                    val la: LiveAgreement? = DatabaseManager.getDaoSession(AppContextProvider.getContext()).queryBuilder(LiveAgreement::class.java).where(
                            LiveAgreementDao.Properties.Country.eq(CurrentUserManager.getCountry())).limit(1).unique()
                    agreementUrl = la?.url ?: ""
                } catch (e: java.lang.Exception) {
                    Logger3.error(e)
                }
            }
        }
    }

    /**
     * Reuses the manager's shared helper when the jump activity is the manager's own activity, so
     * alerts there go through one helper. Otherwise it builds a new helper bound to the jump
     * activity, so the alert appears over that activity. The !! throws if the manager has no
     * helper; startLivePermission, the only caller, catches and logs that.
     */
    private fun initDialogHelper(): DialogHelper? {
        return if (mJumpContext == context) {
            manager.dialogHelper!!
        } else DialogHelper(mJumpContext)
    }

    /**
     * Runs once permissions are in place. The order is: network check, start-id record, social
     * routing, agreement check, then startLive. Any step that returns skips all the steps after
     * it, so a social start never reaches the agreement check or the first-start notice.
     */
    private fun liveStart(io: LivePermissionEvent) {
        // With no network, a toast is shown and the method stops before any start id is recorded.
        if (!CommonUtils.isNetworkAvailable(mJumpContext)) {
            manager.showToastSys(R.string.net_error)
            return
        }
        // Locale.US keeps the formatted digits ASCII, so toLong can parse the string whatever the
        // device language.
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        val str: String = format!!.format(Date())
        val values = str.toLong()
        // The start id is the eight-digit date times 10, plus uid % 10 + 1. Example: with the date
        // formatted as D and a uid of 1234, the id is D * 10 + 5, the date digits followed by 5.
        CurrentUserManager.setLiveStartId(values * 10 + CurrentUserManager.getUid() % 10 + 1)
        // The id passed on is read back from CurrentUserManager rather than taken from the local
        // value, and it is recorded with an empty second argument.
        ActivityNavigator.recordLiveStart(CurrentUserManager.getLiveStartId(), "", context.applicationContext)

        // Social starts skip the agreement and the first-start notice. When
        // LiveUtils.socialStartLive is set they go straight to the live activity with mode 1 and
        // auto-play on; otherwise they open the social live screen with 0. In both cases liveModel
        // and autoPlay are ignored.
        if (!TextUtils.isEmpty(io.fromTag)) {
            if (io.fromTag!!.contains("social")){
                if (LiveUtils.socialStartLive){
                    ActivityNavigator.startLiveActivity(context, 1, true)
                } else {
                    ActivityNavigator.startSocialLive(context, 0)
                }
                return
            }
        }

        // If the user has not accepted the current agreement URL, that URL opens in a web page
        // instead of the live screen, and liveModel travels with it. startLive is not called on
        // this path.
        if (!checkAgreement()) {
            val wvm = WebViewModel()
            wvm.setUrl(agreementUrl)
            ActivityNavigator.startAgreementWeb(mJumpContext, wvm, liveModel)
            return
        }
        startLive()
    }

    /**
     * Shows the first-start notice the first time and otherwise jumps straight to the live
     * activity; both end in jumpToStartLive with liveModel and autoPlay. Any exception is logged
     * and the start is dropped.
     */
    private fun startLive() {
        try {
            // A separate jump activity that is finishing can no longer host a dialog, so the flow
            // stops. When the jump activity is the manager's own activity, this check is skipped.
            if (mJumpContext != context) {
                if (mJumpContext.isFinishing()) {
                    return
                }
            }

            if (isFirstStartLive) {
                Logger3.info("mainManager first start Live")
                // Cleared before the dialog is built, so a second call on this instance goes
                // straight to the live activity even if showing the dialog fails.
                isFirstStartLive = false
                firstSendLiveDialog(mJumpContext)
            } else {
                jumpToStartLive()
                Logger3.info("mainManager not first start Live")
            }
        } catch (e: java.lang.Exception) {
            Logger3.error(e)
        }
    }

    /**
     * Launches from the manager's activity, not from mJumpContext, even when the notice was shown
     * over a different jump activity.
     */
    private fun jumpToStartLive(){
        ActivityNavigator.startLiveActivity(manager.getContext(), liveModel, autoPlay)
    }

     /**
      * Returns true when there is no agreement URL. With a URL, it returns true only when the
      * stored accepted-agreement string contains that URL, and false when nothing is stored or the
      * URL is absent. If reading the session throws, the error is logged and the method returns
      * whatever value isAgree held at that moment.
      */
     fun checkAgreement(): Boolean {
        var isAgree: Boolean = true
        try {
            if (!TextUtils.isEmpty(agreementUrl)) {
                //判断协议是否显示过
                if (!TextUtils.isEmpty(UserSession.getInstance().getAcceptAgreement())) {
                    val aa = UserSession.getInstance().getAcceptAgreement()
                    // This is a substring match, so any stored value that contains the URL
                    // somewhere, for example along with other text, counts as acceptance.
                    isAgree = aa.contains(agreementUrl)
                } else {
                    isAgree = false
                }
            }
        } catch (e: Exception) {
            Logger3.error(e)
        }
        return isAgree
    }

    /**
     * Shows a notice that the user cannot cancel, sized to 80% of the screen width; the OK button
     * closes it and then opens the live activity. Example: a 1080-pixel-wide screen gives 1080 *
     * 0.8 = 864.0, which toInt turns into 864 pixels. A null or finishing activity shows nothing
     * and opens nothing.
     */
    fun firstSendLiveDialog(activity: BaseActivity?) {
        try {
            if (activity == null || activity.isFinishing) {
                return
            }
            CurrentUserManager.getUser()
            val rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_first_send_live, null)
            val dialog = Dialog(activity, R.style.dialog_trans)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(rootView, ViewGroup.LayoutParams((RtlUtils.getScreenWidth(activity) * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
            // Because the dialog is not cancelable, the back key does not close it, so the live
            // activity opens only through the OK button.
            dialog.setCancelable(false)
            val txt_ok = rootView.findViewById<View>(R.id.txtOk)
            txt_ok.setOnClickListener {
                dialog.dismiss()
                jumpToStartLive()
            }
            // Showing a dialog on a finishing activity can fail, so the activity state is checked
            // again just before show. If the dialog does not appear, the live activity is not
            // opened.
            if (!activity.isFinishing && !dialog.isShowing()) {
                dialog.show()
            }
        } catch (e: java.lang.Exception) {
            Logger3.error(e)
        }
    }

    /**
     * Acts only on events of type 0 and ignores all other types. For a social fromTag it first
     * sets mJumpContext back to the manager's activity, so the finishing check that follows cannot
     * stop a social start.
     */
    fun onReceiveLivePermissionEvent(e: LivePermissionEvent) {
        try {
            if (e.type == 0) {
                if (!TextUtils.isEmpty(e.fromTag)) {
                    if (e.fromTag!!.contains("social")) {
                        // The reassignment is never undone, so later agreement pages, notices and
                        // alerts from this instance also use the manager's activity.
                        mJumpContext = context
                    }
                }

                if (mJumpContext != context) {
                    if (mJumpContext.isFinishing()) {
                        return
                    }
                }
                liveStart(e)
            }
        } catch (e1: java.lang.Exception) {
            Logger3.error(e1)
        }
    }

    /**
     * Gathers missing permissions. On API 23 and above, any missing ones go to
     * RequestPermissionActivity as the "permissionCode" string array and the flow stops here.
     * Below 23, the first missing permission produces an alert and the flow stops. Only when
     * nothing is missing does it build a type-0 event carrying needFilterGuest and go on through
     * onReceiveLivePermissionEvent.
     */
    fun startLivePermission(needFilterGuest: Boolean) {
        try {
            if (mJumpContext == null) {
                return
            }

            if (mJumpContext != context) {
                if (mJumpContext.isFinishing()) {
                    return
                }
            }
            // 6.0 权限特殊处理
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and above it checks the microphone always, the camera unless the build
                // is voice-only, and adds whatever media and file permissions
                // MediaAndFilePermissionUtils reports as missing.
                val list: MutableList<String?> = ArrayList()
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.RECORD_AUDIO)
                }
                if (!DebugUtils.isVoiceOnlyVersion() && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.CAMERA)
                }
                list.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(context))
                if (list.size > 0) {
                    val expermissionCode = list.toTypedArray<String?>()
                    val bundle = Bundle()
                    bundle.putStringArray("permissionCode", expermissionCode)
                    // The method returns without sending the start event, so the start flow does
                    // not go on from this call.
                    ActivityNavigator.startActivity(context, RequestPermissionActivity::class.java, bundle)
                    return
                }
            } else {
                // Below API 23 it checks the microphone, camera, write storage and read storage in
                // that order, and reports only the first missing one. The alert uses the jump
                // activity's own helper when that activity differs from the manager's.
                val sdkPackageManager = context.getPackageManager()
                if (sdkPackageManager.checkPermission(Manifest.permission.RECORD_AUDIO, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    val dialog2 = initDialogHelper()
                    dialog2?.showAlert(StringFormatter.format(manager.getString(R.string.permission_audio), AppNameHelper.appName))
                    return
                }
                if (sdkPackageManager.checkPermission(Manifest.permission.CAMERA, manager.context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    val dialog = initDialogHelper()
                    dialog?.showAlert(StringFormatter.format(manager.getString(R.string.permission_camera), AppNameHelper.appName))
                    return
                }
                if (sdkPackageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, manager.context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    val dialogSD = initDialogHelper()
                    dialogSD?.showAlert(StringFormatter.format(manager.getString(R.string.permission_write_storage), AppNameHelper.appName))
                    return
                }
                if (sdkPackageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, manager.context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    val dialogSD = initDialogHelper()
                    dialogSD?.showAlert(StringFormatter.format(manager.getString(R.string.permission_read_storage), AppNameHelper.appName))
                    return
                }
            }
            // Reached only when nothing is missing. Type 0 is the only type that
            // onReceiveLivePermissionEvent acts on.
            val `object` = LivePermissionEvent(0).setNeedFilterGuest(needFilterGuest)
            onReceiveLivePermissionEvent(`object`)
        } catch (e: java.lang.Exception) {
            Logger3.error(e)
        }
    }

    /**
     * Read through the manager on each access, so it follows whatever activity the manager reports
     * at that moment.
     */
    val context: BaseActivity
        get() = manager.getContext()

    companion object {
        // Inflates one row into the permission list. A true permissionFlag means the permission is
        // still missing: the row keeps the given icon and the default title color. A false flag
        // means it is granted: the icon becomes a check mark and the title switches to the
        // txt_black2_white color. A null parent means no row is added.
        private fun addPermissionItem(inflater: LayoutInflater?, parent: ViewGroup?, permissionFlag: Boolean, permissionIcon: Int, permissionTitle: Int, permissionDesc: Int, activity: Activity) {
            var permissionIcon = permissionIcon
            val view = inflater?.inflate(R.layout.item_live_start_tips, null)
            if (!permissionFlag) {
                permissionIcon = R.mipmap.profile_icon_check
            }
            view?.findViewById<ImageView?>(R.id.ivPermissionFlag)?.setImageResource(permissionIcon)
            val view1 = view?.findViewById<TextView?>(R.id.txtPermissionName)
            if (view1 != null) {
                if (!permissionFlag) {
                    view1.setTextColor(activity.getResources().getColor(R.color.txt_black2_white))
                }
                view1.setText(permissionTitle)
            }
            view?.findViewById<TextView?>(R.id.txtPermissionDesc)?.setText(permissionDesc)
            parent?.addView(view)
        }

        /*
     * 处理自定义提示框逻辑，需要自定义dialog的点这里
     * */
        fun showPermissionDialog(activity: Activity, permission: String, callback: View.OnClickListener?, callbackNoneCameraPromission: View.OnClickListener?, requestCode: Int, requestPermissionListener: RequestPermissionListener?): Boolean {
            // Activity-based variant. It returns false when the permission is already granted,
            // after calling callbackNoneCameraPromission, and true when a tip dialog, a system
            // request or an alert was started. It reads the shown-tip bits but never writes them,
            // so the tip shows again on each call until some other code sets the bit.
            try {
                val complianceSwitch = CurrentUserManager.getComplianceSwitch()
                // The value-2 bit of the compliance switch allows the explanatory tip before the
                // system request; without it the request is made directly. Example: a switch value
                // of 3 has the bit set (3 and 2 = 2), while 5 does not (5 and 2 = 0).
                val needShowDialog = complianceSwitch and 2 == 2

                Logger3.debug("LiveStartPermission", "complianceSwitch $complianceSwitch needShowDialog $needShowDialog permission $permission")

                var hasPermission = false
                var isAllHasPermission = false
                val requestPermissionList: MutableList<String?> = ArrayList()

                var permissionFlag = false
                var permissionTitle = ""
                var message = ""
                var subMessage = ""
                var requestPermissionMessage = ""

                // 6.0 权限特殊处理
                if (Build.VERSION.SDK_INT >= 23) {
                    // Media and file permissions expand to the set MediaAndFilePermissionUtils
                    // reports as missing. Fine location also adds coarse location when that is
                    // missing. Any other permission is checked on its own.
                    if (MediaAndFilePermissionUtils.isMediaAndFilePermission(permission)) {
                        requestPermissionList.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(activity))
                    } else if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissionList.add(permission)
                        }
                    }
                    // In this method hasPermission means something must be requested, not that the
                    // permission is already granted.
                    if (requestPermissionList.size > 0) {
                        hasPermission = true
                    } else {
                        // permission already granted
                        callbackNoneCameraPromission?.onClick(null)
                        return false
                    }
                } else {
                    val sdkPackageManager = activity.packageManager
                    // Below API 23 only the single permission is checked. When it is missing,
                    // hasPermission stays false, so the branches below end in an alert built from
                    // requestPermissionMessage rather than in a system request.
                    val checkPermissionFlag = sdkPackageManager?.checkPermission(permission, activity.packageName?:"") == PackageManager.PERMISSION_GRANTED
                    // permission already granted
                    if (checkPermissionFlag) {
                        callbackNoneCameraPromission?.onClick(null)
                        return false
                    }
                }

                // The shown-tip bits used here are 8 for location, 1 for camera and 2 for
                // microphone; a set bit lets the request go out without the tip. Any other
                // permission, media and file ones included, leaves permissionFlag false and the
                // dialog texts empty.
                val permissionStr = CurrentUserManager.getPermissionFlags()
                if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                    permissionFlag = permissionStr and 8 == 8
                    permissionTitle = activity.getString(R.string.permission_location_title)
                    message = StringFormatter.format(activity.getString(R.string.permission_request_desc), *arrayOf(AppNameHelper.appName, permissionTitle))
                    subMessage = activity.getString(R.string.permission_location_desc)
                    requestPermissionMessage = StringFormatter.format(activity.getString(R.string.open_location_message), AppNameHelper.appName)
                } else if (permission == Manifest.permission.CAMERA) {
                    permissionFlag = permissionStr and 1 == 1
                    permissionTitle = activity.getString(R.string.permission_camera_title)
                    message = StringFormatter.format(activity.getString(R.string.permission_request_desc), *arrayOf(AppNameHelper.appName, permissionTitle))
                    subMessage = activity.getString(R.string.permission_camera_desc)
                    requestPermissionMessage = StringFormatter.format(activity.getString(R.string.permission_camera), AppNameHelper.appName)
                } else if (permission == Manifest.permission.RECORD_AUDIO) {
                    permissionFlag = permissionStr and 2 == 2
                    permissionTitle = activity.getString(R.string.permission_audio_title)
                    message = StringFormatter.format(activity.getString(R.string.permission_request_desc), *arrayOf(AppNameHelper.appName, permissionTitle))
                    subMessage = activity.getString(R.string.permission_audio_desc)
                    requestPermissionMessage = StringFormatter.format(activity.getString(R.string.permission_audio), AppNameHelper.appName)
                }

                // Tip dialog at 80% of the screen width. Its confirm button dismisses it, requests
                // the permissions through the listener when one is given (otherwise through
                // ActivityCompat with requestCode), and then calls callback. The close button and
                // a touch outside only dismiss it, with no callback.
                if (!permissionFlag && needShowDialog) {
                    val inflater = LayoutInflater.from(activity)
                    val view = inflater?.inflate(R.layout.dialog_permission_tips, null)
                    val dialog = Dialog(activity, R.style.gift_dialog)
                    if (view != null) {
                        dialog.setContentView(view)
                    }

                    val window = dialog.getWindow()
                    if (window != null) {
                        val lp = window.attributes
                        if (lp != null) {
                            // Example: a 1080-pixel screen gives 1080 * 4 / 5 = 864 pixels;
                            // integer division drops any remainder, so 1081 also gives 864.
                            lp.width = CommonUtils.getScreenWidth(activity) * 4 / 5
                        }
                    }
                    view?.findViewById<TextView>(R.id.txtTitle)?.setText(permissionTitle)
                    view?.findViewById<TextView>(R.id.txtOpenPermissionTitle)?.setText(message)
                    view?.findViewById<TextView>(R.id.txtOpenPermissionDesc)?.setText(subMessage)
                    view?.findViewById<View>(R.id.txtOpenPermission)?.setOnClickListener {
                        dialog.dismiss()
                        if (hasPermission) {
                            if (requestPermissionListener != null) {
                                requestPermissionListener!!.requestPermission(requestPermissionList.toTypedArray())
                            } else {
                                ActivityCompat.requestPermissions(activity, requestPermissionList.toTypedArray(), requestCode)
                            }
                            if (callback != null) {
                                callback.onClick(null)
                            }
                        } else if (!isAllHasPermission) {
                            val dialogHelper = initDialogHelper(null, activity)
                            dialogHelper?.showAlert(requestPermissionMessage)
                        }
                    }

                    view?.findViewById<View>(R.id.ivClosePermission)?.setOnClickListener { dialog.dismiss() }

                    dialog.setCanceledOnTouchOutside(true)
                    // If show() throws, the error is logged at warn level and the method still
                    // returns true, as if the tip had appeared.
                    try {
                        if (!dialog.isShowing()) {
                            dialog.show()
                        }
                    } catch (e: java.lang.Exception) {
                        Logger3.warn(e.message)
                    }
                    return true
                } else if (hasPermission) {
                    if (requestPermissionListener != null) {
                        requestPermissionListener.requestPermission(requestPermissionList.toTypedArray())
                    } else {
                        ActivityCompat.requestPermissions(activity, requestPermissionList.toTypedArray(), requestCode)
                    }
                    if (callback != null) {
                        callback.onClick(null)
                    }
                    return true
                } else if (!isAllHasPermission) {
                    val dialogHelper = initDialogHelper(null, activity)
                    dialogHelper?.showAlert(requestPermissionMessage)
                    return true
                }
            } catch (e: java.lang.Exception) {
                Logger3.warn(e.message)
            }
            // Reached only when an exception was caught, since every other path returns earlier.
            return false
        }


        /**
         * 显示权限请求弹框,发起权限请求前阻塞弹框队列
         *
         * @param manager           LiveManager 用于获取context
         * @param permission        权限编码
         * @param callback          发起权限请求后回调
         * @param callbackNoneCameraPromission 已有权限或未发起请求时回调
         * @param requestCode       权限请求码
         * @return 已弹框或已处理时返回true
         */
        fun showPermissionDialogBlockDialogQueue(manager: LiveManager, permission: String, callback: View.OnClickListener?, callbackNoneCameraPromission: View.OnClickListener?, requestCode: Int): Boolean {
            // Follows the same decision steps as the Activity variant, with these differences.
            // Confirming the tip stores this permission's bit in the flags. The direct-request
            // path first blocks PermissionRequestManager's queue. Where the Activity variant would
            // show an alert, this one calls callbackNoneCameraPromission instead and still returns
            // true.
            try {
                val complianceSwitch = CurrentUserManager.getComplianceSwitch()
                val needShowDialog = complianceSwitch and 2 == 2

                Logger3.debug("LiveStartPermission", "complianceSwitch $complianceSwitch needShowDialog $needShowDialog permission $permission")

                var hasPermission = false
                var isAllHasPermission = false
                val requestPermissionList: MutableList<String?> = ArrayList()

                var permissionFlag = false
                var permissionTitle = ""
                var message = ""
                var subMessage = ""
                var requestPermissionMessage = ""

                // 6.0 权限特殊处理
                if (Build.VERSION.SDK_INT >= 23) {
                    if (MediaAndFilePermissionUtils.isMediaAndFilePermission(permission)) {
                        requestPermissionList.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(manager.getContext()))
                    } else if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                        if (ContextCompat.checkSelfPermission(manager.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                        if (ContextCompat.checkSelfPermission(manager.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(manager.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissionList.add(permission)
                        }
                    }
                    Logger3.debug("LiveStartPermission", "had permission ${requestPermissionList.size}")
                    if (requestPermissionList.size > 0) {
                        hasPermission = true
                    } else {
                        // permission already granted
                        callbackNoneCameraPromission?.onClick(null)
                        return false
                    }
                } else {
                    // Below API 23 the manager's context is cast to Activity for the single check.
                    // Any result other than PERMISSION_GRANTED, including a null package manager,
                    // counts as missing.
                    val checkPermissionFlag =
                        ((manager.getContext() as Activity?)?.packageManager?.checkPermission(
                            permission,
                            ((manager.getContext() as Activity?))?.packageName?:""
                        )
                                == PackageManager.PERMISSION_GRANTED)
                    // permission already granted
                    if (checkPermissionFlag) {
                        callbackNoneCameraPromission?.onClick(null)
                        return false
                    }
                }

                // permissionFlagCurrent is the bit that confirming the tip adds to the stored
                // flags. It stays 0 for permissions with no bit, such as media and file ones, so
                // confirming their tip leaves the flags as they were.
                var permissionFlagCurrent = 0
                val permissionStr = CurrentUserManager.getPermissionFlags()
                if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                    permissionFlagCurrent = 8
                    permissionFlag = permissionStr and 8 == 8
                    permissionTitle = manager.getString(R.string.permission_location_title)
                    message = StringFormatter.format(manager.getString(R.string.permission_request_desc), *arrayOf(AppNameHelper.appName, permissionTitle))
                    subMessage = manager.getString(R.string.permission_location_desc)
                    requestPermissionMessage = StringFormatter.format(manager.getString(R.string.open_location_message), AppNameHelper.appName)
                } else if (permission == Manifest.permission.CAMERA) {
                    permissionFlagCurrent = 1
                    permissionFlag = permissionStr and 1 == 1
                    permissionTitle = manager.getString(R.string.permission_camera_title)
                    message = StringFormatter.format(manager.getString(R.string.permission_request_desc), *arrayOf(AppNameHelper.appName, permissionTitle))
                    subMessage = manager.getString(R.string.permission_camera_desc)
                    requestPermissionMessage = StringFormatter.format(manager.getString(R.string.permission_camera), AppNameHelper.appName)
                } else if (permission == Manifest.permission.RECORD_AUDIO) {
                    permissionFlagCurrent = 2
                    permissionFlag = permissionStr and 2 == 2
                    permissionTitle = manager.getString(R.string.permission_audio_title)
                    message = StringFormatter.format(manager.getString(R.string.permission_request_desc), *arrayOf(AppNameHelper.appName, permissionTitle))
                    subMessage = manager.getString(R.string.permission_audio_desc)
                    requestPermissionMessage = StringFormatter.format(manager.getString(R.string.permission_audio), AppNameHelper.appName)
                }

                if (!permissionFlag && needShowDialog) {
                    val inflater = LayoutInflater.from(manager.context)
                    val view = inflater?.inflate(R.layout.dialog_permission_tips, null)
                    val dialog = Dialog(manager.getContext(), R.style.gift_dialog)
                    if (view != null) {
                        dialog.setContentView(view)
                    }

                    val window = dialog.getWindow()
                    if (window != null) {
                        val lp = window.attributes
                        if (lp != null) {
                            lp.width = CommonUtils.getScreenWidth(manager.getContext()) * 4 / 5
                        }
                    }
                    view?.findViewById<TextView>(R.id.txtTitle)?.setText(permissionTitle)
                    view?.findViewById<TextView>(R.id.txtOpenPermissionTitle)?.setText(message)
                    view?.findViewById<TextView>(R.id.txtOpenPermissionDesc)?.setText(subMessage)
                    view?.findViewById<View>(R.id.txtOpenPermission)?.setOnClickListener {
                        dialog.dismiss()
                        // 记录已弹过提示的权限
                        val permissionStrUpdate = permissionFlagCurrent or permissionStr
                        Logger3.debug("LiveStartPermission", "permissionStr update $permissionStrUpdate")
                        CurrentUserManager.setPermissionFlags(permissionStrUpdate)
                        if (hasPermission) {
                            ActivityCompat.requestPermissions(manager.context, requestPermissionList.toTypedArray(), requestCode)
                            callback?.onClick(null)
                        } else if (!isAllHasPermission) {
                            callbackNoneCameraPromission?.onClick(null)
                        }
                    }

                    view?.findViewById<View>(R.id.ivClosePermission)?.setOnClickListener { dialog.dismiss() }

                    dialog.setCanceledOnTouchOutside(true)
                    try {
                        if (!dialog.isShowing()) {
                            dialog.show()
                        }
                    } catch (e: java.lang.Exception) {
                        Logger3.warn(e.message)
                    }
                    return true
                } else if (hasPermission && requestPermissionList.isNotEmpty()) {
                    PermissionRequestManager.getInstance().blockQueue()
                    ActivityCompat.requestPermissions(manager.context, requestPermissionList.toTypedArray(), requestCode)
                    callback?.onClick(null)
                    return true
                } else if (!isAllHasPermission) {
                    callbackNoneCameraPromission?.onClick(null)
                    return true
                }
            } catch (e: java.lang.Exception) {
                Logger3.warn(e.message)
            }
            return false
        }

        // Reuses the manager's DialogHelper only when the manager's activity is the given
        // activity, and returns it as it is, even if it is null. With a null manager or a
        // different activity, a new helper bound to the activity is built.
        private fun initDialogHelper(ox1: LiveManager?, activity: Activity): DialogHelper? {
            return if (ox1 != null && ox1.context == activity) {
                ox1.dialogHelper
            } else DialogHelper(activity)
        }

        // Start-live check that shows one bottom sheet listing camera and microphone rows. Below
        // API 23 it alerts on the first missing permission (camera, microphone, then storage
        // unless the build is storage-permission-free), and otherwise calls none_camera_call_back.
        // On 23 and above the sheet appears only when a shown-tip bit is clear and something is
        // missing; in every other case none_camera_call_back runs. It never writes the bits.
        fun showPermissionListDialog(ox1: LiveManager?, mJumpContext: Activity, camera_call_back: View.OnClickListener?, none_camera_call_back: View.OnClickListener?, startTag: String) {
            try {
                if (Build.VERSION.SDK_INT < 23) {
                    val sdkPackageManager = mJumpContext.packageManager
                    if (sdkPackageManager.checkPermission(Manifest.permission.CAMERA, mJumpContext.packageName) != PackageManager.PERMISSION_GRANTED) {
                        val dialogHelper = initDialogHelper(ox1, mJumpContext)
                        dialogHelper?.showAlert(StringFormatter.format(mJumpContext.getString(R.string.permission_camera), AppNameHelper.appName))
                        return
                    }
                    if (sdkPackageManager.checkPermission(Manifest.permission.RECORD_AUDIO, mJumpContext.packageName) != PackageManager.PERMISSION_GRANTED) {
                        val dialogHelper = initDialogHelper(ox1, mJumpContext)
                        dialogHelper?.showAlert(StringFormatter.format(mJumpContext.getString(R.string.permission_audio), AppNameHelper.appName))
                        return
                    }
                    if (!DebugUtils.isStoragePermissionFree()) {
                        if (sdkPackageManager.checkPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE, mJumpContext.packageName) != PackageManager.PERMISSION_GRANTED) {
                            val dialogHelper = initDialogHelper(ox1, mJumpContext)
                            dialogHelper?.showAlert(StringFormatter.format(mJumpContext.getString(R.string.permission_write_storage), AppNameHelper.appName))
                            return
                        }
                        if (sdkPackageManager.checkPermission( Manifest.permission.READ_EXTERNAL_STORAGE, mJumpContext.packageName) != PackageManager.PERMISSION_GRANTED) {
                            val dialogHelper = initDialogHelper(ox1, mJumpContext)
                            dialogHelper?.showAlert(StringFormatter.format(mJumpContext.getString(R.string.permission_read_storage), AppNameHelper.appName))
                            return
                        }
                    }
                    Logger3.debug("LiveStartPermission", "had permission sdk " + Build.VERSION.SDK_INT)
                    none_camera_call_back?.onClick(null)
                    return
                }

                val permissionStr = CurrentUserManager.getPermissionFlags()
                // Voice-only builds treat the camera bit as set, so only the microphone and
                // storage bits can bring up the sheet. Example: flags 3 (camera and microphone)
                // with the value-4 bit clear still go on to the check below.
                val permissionFlag = DebugUtils.isVoiceOnlyVersion() || permissionStr and 1 == 1
                val permissionAudioFlag = permissionStr and 2 == 2
                val permissionSdFlag = permissionStr and 4 == 4

                Logger3.debug("LiveStartPermission", "permissionStr $permissionStr")
                // With all three bits set, both the sheet and the permission check are skipped and
                // none_camera_call_back is called, even if some permission is missing.
                if (!permissionFlag || !permissionAudioFlag || !permissionSdFlag) {
                    val requestPermissionList: MutableList<String?> = ArrayList()
                    if ((!DebugUtils.isVoiceOnlyVersion()) && ContextCompat.checkSelfPermission(mJumpContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(Manifest.permission.CAMERA)
                    }
                    if (ContextCompat.checkSelfPermission(mJumpContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(Manifest.permission.RECORD_AUDIO)
                    }
                    requestPermissionList.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(mJumpContext))

                    Logger3.debug("LiveStartPermission", "had permission " + requestPermissionList.size)

                    // permission already granted
                    if (requestPermissionList.size <= 0) {
                        none_camera_call_back?.onClick(null)
                        return
                    }

                    val inflater = LayoutInflater.from(mJumpContext)
                    val view = inflater?.inflate(R.layout.dialog_live_start_permission, null)
                    val dialog = Dialog(mJumpContext, R.style.gift_dialog)
                    if (view != null) {
                        dialog.setContentView(view)
                    }

                    // The window is set up as a bottom sheet: full screen width, 450 dp high
                    // converted to pixels, bottom gravity and the bottom-dialog animation.
                    val window = dialog.getWindow()
                    if (window != null) {
                        window.setGravity(Gravity.BOTTOM)
                    }
                    if (window != null) {
                        window.setWindowAnimations(R.style.BottomDialog_Animation)
                    }
                    if (window != null) {
                        val lp = window.attributes
                        if (lp != null) {
                            lp.width = CommonUtils.getScreenWidth(mJumpContext)
                            lp.height = PixelUtils.dip2px(mJumpContext, 450f)
                        }
                    }

                    val parentLayout: LinearLayout? = view?.findViewById(R.id.layoutPermissionParent)
                    if (!DebugUtils.isVoiceOnlyVersion()) {
                        // The rows mark the camera and microphone as missing or granted. Storage
                        // and media permissions are still in the request list but get no row, and
                        // voice-only builds show no camera row.
                        addPermissionItem(inflater, parentLayout, requestPermissionList.contains(Manifest.permission.CAMERA), R.mipmap.permission_camera, R.string.permission_camera_title, R.string.permission_camera_desc, mJumpContext)
                    }
                    addPermissionItem(inflater, parentLayout, requestPermissionList.contains(Manifest.permission.RECORD_AUDIO), R.mipmap.permission_audio, R.string.permission_audio_title, R.string.permission_audio_desc, mJumpContext)

                    val txtOpenPermission = view?.findViewById<View>(R.id.txtOpenPermission)
                    txtOpenPermission?.setOnClickListener { v ->
                        dialog.dismiss()
                        // Without camera_call_back, the sheet opens RequestPermissionActivity with
                        // the missing list and from_tag, and adds from_type 107 for the
                        // avatarStartLive tag. With camera_call_back, only that callback runs and
                        // no request is made here.
                        if (camera_call_back == null) {
                            if (requestPermissionList.size > 0) {
                                val bundle = Bundle()
                                bundle.putStringArray("permissionCode", requestPermissionList.toTypedArray())
                                bundle.putString("from_tag", startTag)
                                if (startTag == "avatarStartLive") {
                                    bundle.putInt("from_type", 107)
                                }
                                ActivityNavigator.startActivity(mJumpContext, RequestPermissionActivity::class.java, bundle)
                            }
                        } else {
                            camera_call_back.onClick(null)
                        }
                    }

                    val view_close = view?.findViewById<View>(R.id.ivClosePermission)
                    view_close?.setOnClickListener { dialog.dismiss() }

                    dialog.setCanceledOnTouchOutside(true)
                    try {
                        if (!dialog.isShowing()) {
                            dialog.show()
                        }
                    } catch (e: java.lang.Exception) {
                        Logger3.warn(e.message)
                    }
                } else {
                    none_camera_call_back?.onClick(null)
                }
            } catch (e: Exception) {
                Logger3.info(e.message)
            }
        }

        // Like showPermissionListDialog, but it always includes the camera, uses manager alerts
        // below API 23, and has no storage-free exception. On 23 and above it builds the missing
        // list first: nothing missing calls none_camera_call_back; all three shown-tip bits set
        // requests at once; otherwise a bottom sheet's confirm button requests the same list. It
        // never writes the bits, and none_camera_call_back is not called after a request.
        fun showPermissionListDialogAll(manager: LiveManager, activity: RequestPermissionListener?, none_camera_call_back: View.OnClickListener?, requestCode: Int) {
            try {
                if (Build.VERSION.SDK_INT < 23) {
                    val sdkPackageManager = manager.context.packageManager
                    if (sdkPackageManager.checkPermission(Manifest.permission.CAMERA, manager.context.packageName) != PackageManager.PERMISSION_GRANTED) {
                        manager.showAlert(StringFormatter.format(manager.getString(R.string.permission_camera), AppNameHelper.appName))
                        return
                    }
                    if (sdkPackageManager.checkPermission(Manifest.permission.RECORD_AUDIO, manager.context.packageName) != PackageManager.PERMISSION_GRANTED) {
                        manager.showAlert(StringFormatter.format(manager.getString(R.string.permission_audio), AppNameHelper.appName))
                        return
                    }
                    if (sdkPackageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, manager.context.packageName) != PackageManager.PERMISSION_GRANTED) {
                        manager.showAlert(StringFormatter.format(manager.getString(R.string.permission_write_storage), AppNameHelper.appName))
                        return
                    }
                    if (sdkPackageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, manager.context.packageName) != PackageManager.PERMISSION_GRANTED) {
                        manager.showAlert(StringFormatter.format(manager.getString(R.string.permission_read_storage), AppNameHelper.appName))
                        return
                    }
                    Logger3.debug("LiveStartPermission", "had permission sdk " + Build.VERSION.SDK_INT)
                    none_camera_call_back?.onClick(null)
                    return
                }

                val requestPermissionList: MutableList<String?> = ArrayList()
                if (ContextCompat.checkSelfPermission(manager.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionList.add(Manifest.permission.CAMERA)
                }
                if (ContextCompat.checkSelfPermission(manager.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionList.add(Manifest.permission.RECORD_AUDIO)
                }
                requestPermissionList.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(manager.getContext()))

                Logger3.debug("LiveStartPermission", "had permission " + requestPermissionList.size)

                if (requestPermissionList.size <= 0) {
                    none_camera_call_back?.onClick(null)
                    return
                }

                // Bits 1, 2 and 4 stand for the camera, microphone and storage tips; all three
                // must be set to skip the sheet. Example: flags 7 request at once, while flags 3
                // show the sheet.
                val permissionStr = CurrentUserManager.getPermissionFlags()
                val permissionFlag = permissionStr and 1 == 1
                val permissionAudioFlag = permissionStr and 2 == 2
                val permissionSdFlag = permissionStr and 4 == 4

                Logger3.debug("LiveStartPermission", "permissionStr $permissionStr")
                if (permissionFlag && permissionAudioFlag && permissionSdFlag) {
                    if (requestPermissionList.size > 0) {
                        // When a RequestPermissionListener is given, it takes over the request,
                        // and requestCode is then unused.
                        if (activity != null) {
                            activity.requestPermission(requestPermissionList.toTypedArray())
                        } else {
                            ActivityCompat.requestPermissions(manager.getContext(), requestPermissionList.toTypedArray(), requestCode)
                        }
                        return
                    } else {
                        none_camera_call_back?.onClick(null)
                    }
                } else {

                    val inflater = LayoutInflater.from(manager.context)
                    val view = inflater?.inflate(R.layout.dialog_live_start_permission, null)
                    val dialog = Dialog(manager.getContext(), R.style.gift_dialog)
                    if (view != null) {
                        dialog.setContentView(view)
                    }

                    val window = dialog.getWindow()
                    if (window != null) {
                        window.setGravity(Gravity.BOTTOM)
                    }
                    if (window != null) {
                        window.setWindowAnimations(R.style.BottomDialog_Animation)
                    }
                    if (window != null) {
                        val lp = window.attributes
                        if (lp != null) {
                            lp.width = CommonUtils.getScreenWidth(manager.context)
                            // The sheet height is 450 dp converted with PixelUtils, the same as in
                            // the single-start sheet.
                            lp.height = PixelUtils.dip2px(manager.context, 450f)
                        }
                    }

                    val parentLayout: LinearLayout? = view?.findViewById(R.id.layoutPermissionParent)
                    addPermissionItem(inflater, parentLayout, requestPermissionList.contains(Manifest.permission.CAMERA),
                            R.mipmap.permission_camera, R.string.permission_camera_title, R.string.permission_camera_desc,manager.getContext())
                    addPermissionItem(inflater, parentLayout, requestPermissionList.contains(Manifest.permission.RECORD_AUDIO),
                            R.mipmap.permission_audio, R.string.permission_audio_title, R.string.permission_audio_desc,manager.getContext())

                    val txtOpenPermission = view?.findViewById<View>(R.id.txtOpenPermission)
                    txtOpenPermission?.setOnClickListener { v ->
                        dialog.dismiss()
                        if (activity != null) {
                            activity.requestPermission(requestPermissionList.toTypedArray())
                        } else {
                            ActivityCompat.requestPermissions(manager.getContext(), requestPermissionList.toTypedArray(), requestCode)
                        }
                    }

                    val view_close = view?.findViewById<View>(R.id.ivClosePermission)
                    view_close?.setOnClickListener { dialog.dismiss() }

                    dialog.setCanceledOnTouchOutside(true)
                    try {
                        if (!dialog.isShowing()) {
                            dialog.show()
                        }
                    } catch (e: java.lang.Exception) {
                        Logger3.warn(e.message)
                    }
                }

            } catch (e: Exception) {
                Logger3.info(e.message)
            }
        }
        // Camera-and-microphone-only version: there are no storage or media checks, the sheet is
        // skipped when bits 1 and 2 are both set, and the sheet is 350 dp high instead of 450.
        // Below API 23 it alerts on a missing camera, then a missing microphone, and otherwise
        // calls none_camera_call_back. It never writes the bits.
        fun showPermissionListDialogMulti(manager: LiveManager, activity: RequestPermissionListener?, none_camera_call_back: View.OnClickListener?, requestCode: Int) {
            try {
                if (Build.VERSION.SDK_INT < 23) {
                    val sdkPackageManager = manager.context.packageManager
                    if (sdkPackageManager.checkPermission(Manifest.permission.CAMERA, manager.context.packageName) != PackageManager.PERMISSION_GRANTED) {
                        manager.showAlert(StringFormatter.format(manager.getString(R.string.permission_camera), AppNameHelper.appName))
                        return
                    }
                    if (sdkPackageManager.checkPermission(Manifest.permission.RECORD_AUDIO, manager.context.packageName) != PackageManager.PERMISSION_GRANTED) {
                        manager.showAlert(StringFormatter.format(manager.getString(R.string.permission_audio), AppNameHelper.appName))
                        return
                    }
                    Logger3.debug("LiveStartPermission", "had permission sdk " + Build.VERSION.SDK_INT)
                    none_camera_call_back?.onClick(null)
                    return
                }

                val permissionStr = CurrentUserManager.getPermissionFlags()
                val permissionFlag = permissionStr and 1 == 1
                val permissionAudioFlag = permissionStr and 2 == 2

                val requestPermissionList: MutableList<String?> = ArrayList()
                if (ContextCompat.checkSelfPermission(manager.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionList.add(Manifest.permission.CAMERA)
                }
                if (ContextCompat.checkSelfPermission(manager.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionList.add(Manifest.permission.RECORD_AUDIO)
                }
                Logger3.debug("LiveStartPermission", "permissionStr $permissionStr had permission ${requestPermissionList.size}")
                if (requestPermissionList.size <= 0) {
                    none_camera_call_back?.onClick(null)
                    return
                }

                if (permissionFlag && permissionAudioFlag) {
                    if (requestPermissionList.size > 0) {
                        if (activity != null) {
                            activity.requestPermission(requestPermissionList.toTypedArray())
                        } else {
                            ActivityCompat.requestPermissions(manager.getContext(), requestPermissionList.toTypedArray(), requestCode)
                        }
                        return
                    } else {
                        none_camera_call_back?.onClick(null)
                    }
                } else {

                    val inflater = LayoutInflater.from(manager.context)
                    val view = inflater?.inflate(R.layout.dialog_live_start_permission, null)
                    val dialog = Dialog(manager.getContext(), R.style.gift_dialog)
                    if (view != null) {
                        dialog.setContentView(view)
                    }

                    val window = dialog.getWindow()
                    if (window != null) {
                        window.setGravity(Gravity.BOTTOM)
                    }
                    if (window != null) {
                        window.setWindowAnimations(R.style.BottomDialog_Animation)
                    }
                    if (window != null) {
                        val lp = window.attributes
                        if (lp != null) {
                            lp.width = CommonUtils.getScreenWidth(manager.context)
                            lp.height = PixelUtils.dip2px(manager.context, 350f)
                        }
                    }

                    val parentLayout: LinearLayout? = view?.findViewById(R.id.layoutPermissionParent)
                    addPermissionItem(inflater, parentLayout, requestPermissionList.contains(Manifest.permission.CAMERA),
                            R.mipmap.permission_camera, R.string.permission_camera_title, R.string.permission_camera_desc,manager.getContext())
                    addPermissionItem(inflater, parentLayout, requestPermissionList.contains(Manifest.permission.RECORD_AUDIO),
                            R.mipmap.permission_audio, R.string.permission_audio_title, R.string.permission_audio_desc,manager.getContext())

                    val txtOpenPermission = view?.findViewById<View>(R.id.txtOpenPermission)
                    txtOpenPermission?.setOnClickListener { v ->
                        dialog.dismiss()
                        if (activity != null) {
                            activity.requestPermission(requestPermissionList.toTypedArray())
                        } else {
                            ActivityCompat.requestPermissions(manager.getContext(), requestPermissionList.toTypedArray(), requestCode)
                        }
                    }

                    val view_close = view?.findViewById<View>(R.id.ivClosePermission)
                    view_close?.setOnClickListener { dialog.dismiss() }

                    dialog.setCanceledOnTouchOutside(true)
                    try {
                        if (!dialog.isShowing()) {
                            dialog.show()
                        }
                    } catch (e: java.lang.Exception) {
                        Logger3.warn(e.message)
                    }
                }

            } catch (e: Exception) {
                Logger3.info(e.message)
            }
        }

        // On API 23 and above it returns the permissions to request: the microphone when missing,
        // and the camera when missing unless streamType is 0 or 4. It returns null when nothing is
        // missing. Example: streamType 1 with both denied gives [CAMERA, RECORD_AUDIO]; streamType
        // 4 with only the camera denied gives null. Below API 23 it returns null in every case,
        // after an alert for the first missing permission in this order: camera, microphone
        // (streamType 0 only), then write and read storage unless the build is
        // storage-permission-free.
        fun startLivePermission(streamType: Int, manager: LiveManager): Array<String?>? {
            //check 音频，视频权限
            // 6.0 权限特殊处理
            if (Build.VERSION.SDK_INT >= 23) {
                val requestPermissionList: MutableList<String?> = ArrayList()
                if (streamType != 0 && streamType != 4) {
                    if (ContextCompat.checkSelfPermission(manager.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(Manifest.permission.CAMERA)
                    }
                }
                if (ContextCompat.checkSelfPermission(manager.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionList.add(Manifest.permission.RECORD_AUDIO)
                }
                if (requestPermissionList.size > 0) {
                    return requestPermissionList.toTypedArray()
                }
            } else {
                val sdkPackageManager = manager.context.packageManager
                if (sdkPackageManager.checkPermission(Manifest.permission.CAMERA, manager.context.packageName) != PackageManager.PERMISSION_GRANTED) {
                    manager.showAlert(StringFormatter.format(manager.getString(R.string.permission_camera), AppNameHelper.appName))
                    return null
                }
                if (streamType == 0 && sdkPackageManager.checkPermission(Manifest.permission.RECORD_AUDIO, manager.context.packageName) != PackageManager.PERMISSION_GRANTED) {
                    manager.showAlert(StringFormatter.format(manager.getString(R.string.permission_audio), AppNameHelper.appName))
                    return null
                }
                if (!DebugUtils.isStoragePermissionFree()) {
                    if (sdkPackageManager.checkPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE, manager.context.packageName) != PackageManager.PERMISSION_GRANTED) {
                        manager.showAlert(StringFormatter.format(manager.getString(R.string.permission_write_storage), AppNameHelper.appName))
                        return null
                    }
                    if (sdkPackageManager.checkPermission( Manifest.permission.READ_EXTERNAL_STORAGE, manager.context.packageName) != PackageManager.PERMISSION_GRANTED) {
                        manager.showAlert(StringFormatter.format(manager.getString(R.string.permission_read_storage), AppNameHelper.appName))
                        return null
                    }
                }
            }
            return null
        }

        // Delegates with no listener; forceRequest takes its default of false.
        fun showPermissionDialog(manager: LiveManager, permission: String, callback: View.OnClickListener?, callbackNoneCameraPromission: View.OnClickListener?, requestCode: Int): Boolean {
            return showPermissionDialog(manager, permission, callback, callbackNoneCameraPromission, requestCode, null)
        }

        // Follows the same decision steps as the Activity variant, and adds Bluetooth connect (bit
        // 16) and forceRequest, which shows the tip even when its bit is already set, as long as
        // the compliance switch allows tips. Confirming the tip stores the permission's bit. The
        // alert paths go through manager.showAlert, and the return values match the Activity
        // variant's.
        fun showPermissionDialog(manager: LiveManager, permission: String, callback: View.OnClickListener?, callbackNoneCameraPromission: View.OnClickListener?, requestCode: Int, requestPermissionListener: RequestPermissionListener?, forceRequest: Boolean = false): Boolean {
            try {
                val complianceSwitch = CurrentUserManager.getComplianceSwitch()
                val needShowDialog = complianceSwitch and 2 == 2

                Logger3.debug("LiveStartPermission", "complianceSwitch $complianceSwitch needShowDialog $needShowDialog permission $permission forceRequest $forceRequest")

                var hasPermission = false
                var isAllHasPermission = false
                val requestPermissionList: MutableList<String?> = ArrayList()

                var permissionFlag = false
                var permissionTitle = ""
                var message = ""
                var subMessage = ""
                var requestPermissionMessage = ""

                // 6.0 权限特殊处理
                if (Build.VERSION.SDK_INT >= 23) {
                    if (MediaAndFilePermissionUtils.isMediaAndFilePermission(permission)) {
                        requestPermissionList.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(manager.getContext()))
                    } else if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                        if (ContextCompat.checkSelfPermission(manager.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                        if (ContextCompat.checkSelfPermission(manager.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(manager.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissionList.add(permission)
                        }
                    }
                    Logger3.debug("LiveStartPermission", "had permission ${requestPermissionList.size}")
                    if (requestPermissionList.size > 0) {
                        hasPermission = true
                    } else {
                        // permission already granted
                        callbackNoneCameraPromission?.onClick(null)
                        return false
                    }
                } else {
                    val checkPermissionFlag = (manager.getContext() as Activity?)?.packageManager?.checkPermission(permission, (manager.getContext() as Activity?)?.packageName?:"") == PackageManager.PERMISSION_GRANTED
                    // permission already granted
                    if (checkPermissionFlag) {
                        callbackNoneCameraPromission?.onClick(null)
                        return false
                    }
                }

                var permissionFlagCurrent = 0
                val permissionStr = CurrentUserManager.getPermissionFlags()
                if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                    permissionFlagCurrent = 8
                    permissionFlag = permissionStr and 8 == 8
                    permissionTitle = manager.getString(R.string.permission_location_title)
                    message = StringFormatter.format(manager.getString(R.string.permission_request_desc), *arrayOf(AppNameHelper.appName, permissionTitle))
                    subMessage = manager.getString(R.string.permission_location_desc)
                    requestPermissionMessage = StringFormatter.format(manager.getString(R.string.open_location_message), AppNameHelper.appName)
                } else if (permission == Manifest.permission.CAMERA) {
                    permissionFlagCurrent = 1
                    permissionFlag = permissionStr and 1 == 1
                    permissionTitle = manager.getString(R.string.permission_camera_title)
                    message = StringFormatter.format(manager.getString(R.string.permission_request_desc), *arrayOf(AppNameHelper.appName, permissionTitle))
                    subMessage = manager.getString(R.string.permission_camera_desc)
                    requestPermissionMessage = StringFormatter.format(manager.getString(R.string.permission_camera), AppNameHelper.appName)
                } else if (permission == Manifest.permission.RECORD_AUDIO) {
                    permissionFlagCurrent = 2
                    permissionFlag = permissionStr and 2 == 2
                    permissionTitle = manager.getString(R.string.permission_audio_title)
                    message = StringFormatter.format(manager.getString(R.string.permission_request_desc), *arrayOf(AppNameHelper.appName, permissionTitle))
                    subMessage = manager.getString(R.string.permission_audio_desc)
                    requestPermissionMessage = StringFormatter.format(manager.getString(R.string.permission_audio), AppNameHelper.appName)
                } else if (permission == Manifest.permission.BLUETOOTH_CONNECT) {
                    permissionFlagCurrent = 16
                    permissionFlag = permissionStr and 16 == 16
                    permissionTitle =  manager.getString(R.string.uplive920_bluetooth2)
                    message = StringFormatter.format(manager.getString(R.string.permission_request_desc), AppNameHelper.appName, permissionTitle)
                    subMessage = manager.getString(R.string.uplive920_bluetooth4)
                    requestPermissionMessage = message
                }
                Logger3.debug("LiveStartPermission", "permissionFlag $permissionFlag permissionFlagCurrent $permissionFlagCurrent")

                // Example: a camera request with flags 1 normally skips the tip, but forceRequest
                // true with a compliance switch of 2 shows it again. With a switch of 0, no tip
                // appears whatever forceRequest is, and the request is made at once.
                if ((!permissionFlag || forceRequest) && needShowDialog) {
                    val inflater = LayoutInflater.from(manager.context)
                    val view = inflater?.inflate(R.layout.dialog_permission_tips, null)
                    val dialog = Dialog(manager.getContext(), R.style.gift_dialog)
                    if (view != null) {
                        dialog.setContentView(view)
                    }

                    val window = dialog.getWindow()
                    if (window != null) {
                        val lp = window.attributes
                        if (lp != null) {
                            lp.width = CommonUtils.getScreenWidth(manager.getContext()) * 4 / 5
                        }
                    }
                    view?.findViewById<TextView>(R.id.txtTitle)?.setText(permissionTitle)
                    view?.findViewById<TextView>(R.id.txtOpenPermissionTitle)?.setText(message)
                    view?.findViewById<TextView>(R.id.txtOpenPermissionDesc)?.setText(subMessage)
                    view?.findViewById<View>(R.id.txtOpenPermission)?.setOnClickListener {
                        dialog.dismiss()
                        // 记录已弹过提示的权限
                        val permissionStrUpdate = permissionFlagCurrent or permissionStr
                        Logger3.debug("LiveStartPermission", "permissionStr update $permissionStrUpdate")
                        CurrentUserManager.setPermissionFlags(permissionStrUpdate)
                        // When nothing is to be requested, which happens below API 23 with the
                        // permission missing, confirming shows requestPermissionMessage instead of
                        // making a request.
                        if (isAllHasPermission || hasPermission) {
                            if (hasPermission) {
                                if (requestPermissionListener != null) {
                                    requestPermissionListener!!.requestPermission(requestPermissionList.toTypedArray())
                                } else {
                                    ActivityCompat.requestPermissions(manager.context, requestPermissionList.toTypedArray(), requestCode)
                                }
                                if (callback != null) {
                                    callback.onClick(null)
                                }
                            }
                        } else {
                            manager.showAlert(requestPermissionMessage)
                        }
                    }

                    view?.findViewById<View>(R.id.ivClosePermission)?.setOnClickListener { dialog.dismiss() }

                    dialog.setCanceledOnTouchOutside(true)
                    try {
                        if (!dialog.isShowing()) {
                            dialog.show()
                        }
                    } catch (e: java.lang.Exception) {
                        Logger3.warn(e.message)
                    }
                    return true
                } else if (hasPermission) {
                    if (requestPermissionListener != null) {
                        requestPermissionListener!!.requestPermission(requestPermissionList.toTypedArray())
                    } else {
                        ActivityCompat.requestPermissions(manager.context, requestPermissionList.toTypedArray(), requestCode)
                    }
                    if (callback != null) {
                        callback.onClick(null)
                    }
                    return true
                } else if (!isAllHasPermission) {
                    manager.showAlert(requestPermissionMessage)
                    return true
                }
            } catch (e: java.lang.Exception) {
                Logger3.warn(e.message)
            }
            // Reached only when an exception was caught, since every other path returns earlier.
            return false
        }
    }

    /**
     * Lets a caller take over the system permission request. The helpers pass it the array of
     * missing permissions and then skip ActivityCompat.requestPermissions and requestCode.
     */
    interface RequestPermissionListener {
        fun requestPermission(permissionCode: Array<String?>)
    }
}
