/*
 * Finds out which live-streaming permissions are still missing, and maps a numeric ban reason to a
 * string resource id. startLivePermission picks its checks by OS level. From Android M onward it
 * collects the raw names of every ungranted permission. Below M it uses PackageManager checks and
 * stops at the first denial, returning a single tip formatted with the app name. upForbiddenId is
 * a plain lookup with a catch-all default, and the object keeps no state, so calls may come in any
 * order.
 */
package com.ixdevex.uplive.live.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.ixdevex.uplive.base.permission.MediaAndFilePermissionUtils
import com.ixdevex.uplive.live.R
import unnamed.DebugUtils
import unnamed.Logger
import unnamed.StringFormatter

object LivePermissionUtils {

    /**
     * 直播权限校验（音频，相机，读写存储）
     *
     * @return 被拒绝的权限或权限提示语，全部已授予时为null
     */
    fun startLivePermission(context: Context): List<String>? {
        // A null result means nothing is missing, and callers must treat null, not an empty list,
        // as fully granted.
        var tips: MutableList<String>? = null

        try {
            // Both branches return a list but fill it with different things. On M and above it
            // holds permission constant names that can be passed to a runtime request. Below M it
            // holds one human-readable tip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permission = ArrayList<String>()
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permission.add(Manifest.permission.RECORD_AUDIO)
                }

                // When DebugUtils.isCameraDisabled() is true, CAMERA is never reported, even if it
                // is denied.
                if (!DebugUtils.isCameraDisabled()) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        permission.add(Manifest.permission.CAMERA)
                    }
                }
                if (!DebugUtils.isStorageExempt()) {
                    // The media and file checks are delegated, and whatever permissions that call
                    // returns are appended after audio and camera.
                    permission.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(context))
                }
                // An empty list becomes null here, keeping the rule that null means all granted.
                if (permission.size > 0) {
                    tips = permission
                }
            } else {
                // Pre-M checks go through PackageManager for this package. Each denial is turned
                // into a localized tip, with the app name filled into the resource string.
                val packageManager = context.packageManager

                // 录音权限
                val audioCode =
                    packageManager.checkPermission(Manifest.permission.RECORD_AUDIO, context.packageName)
                if (audioCode != PackageManager.PERMISSION_GRANTED) {
                    val list = ArrayList<String>()
                    list.add(
                        StringFormatter.format(
                            context.getString(R.string.permission_audio),
                            AppNameHelper.getAppName()
                        )
                    )
                    tips = list
                }

                // Each later check runs only while tips is still null, so only the first denial is
                // reported, in the order audio, camera, write, read. For example, with both audio
                // and camera denied, the list holds just the audio tip.
                if (tips == null) {
                    // 摄像头权限
                    val cameraCode =
                        packageManager.checkPermission(Manifest.permission.CAMERA, context.packageName)
                    if (cameraCode != PackageManager.PERMISSION_GRANTED) {
                        val list = ArrayList<String>()
                        list.add(
                            StringFormatter.format(
                                context.getString(R.string.permission_camera),
                                AppNameHelper.getAppName()
                            )
                        )
                        tips = list
                    }
                }
                // 读写存储权限
                if (tips == null && !DebugUtils.isStorageExempt()) {
                    val writeCode = packageManager.checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        context.packageName
                    )
                    if (writeCode != PackageManager.PERMISSION_GRANTED) {
                        val list = ArrayList<String>()
                        list.add(
                            StringFormatter.format(
                                context.getString(R.string.permission_write_storage),
                                AppNameHelper.getAppName()
                            )
                        )
                        tips = list
                    } else {
                        // Read storage is checked only after write storage was granted, so at most
                        // one storage tip is ever produced.
                        val readCode = packageManager.checkPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            context.packageName
                        )
                        if (readCode != PackageManager.PERMISSION_GRANTED) {
                            val list = ArrayList<String>()
                            list.add(
                                StringFormatter.format(
                                    context.getString(R.string.permission_read_storage),
                                    AppNameHelper.getAppName()
                                )
                            )
                            tips = list
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed. On the M path tips is assigned only at the end,
            // so a failure there yields null. On the older path, a tip set before the failure is
            // still returned.
            Logger.logException(e)
        }

        return tips
    }

    //用@JvmStatic加注解可以把方法转成静态方法给java调用
    @JvmStatic
    fun upForbiddenId(targetId: Int): Int {
        // Ids outside 1..29 go straight to the generic content_9 text. For example, 0, -3 and 30
        // all return account_forbidden_content_9.
        if (targetId > 29 || targetId <= 0) {
            return R.string.account_forbidden_content_9
        }

        try {
            // Id 9 has no branch of its own and falls to else, so it also gives content_9. Ids 1–8
            // use the account_forbidden texts, and 10–29 use the banned-reason texts.
            return when (targetId) {
                1 -> R.string.account_forbidden_content_1
                2 -> R.string.account_forbidden_content_2
                3 -> R.string.account_forbidden_content_3
                4 -> R.string.account_forbidden_content_4
                5 -> R.string.account_forbidden_content_5
                6 -> R.string.account_forbidden_content_6
                7 -> R.string.account_forbidden_content_7
                8 -> R.string.account_forbidden_content_8
                10 -> R.string.uplive_banned_reasons_balckscreen_830
                11 -> R.string.uplive_banned_reasons_minor_830
                12 -> R.string.uplive_banned_reasons_smoke_830
                13 -> R.string.uplive_banned_reasons_cover_830
                14 -> R.string.uplive_banned_reasons_topless_830
                15 -> R.string.uplive_banned_reasons_stuck_830
                16 -> R.string.uplive_banned_reasons_disabled_830
                17 -> R.string.uplive_banned_reasons_bad_830
                18 -> R.string.uplive_banned_reasons_illegal_830
                19 -> R.string.uplive_banned_reasons_abuse_830
                20 -> R.string.uplive_banned_reasons_sleep_830
                21 -> R.string.uplive_banned_reasons_driving_830
                22 -> R.string.uplive_banned_reasons_stealinformation_830
                23 -> R.string.uplive_banned_reasons_weapon_830
                24 -> R.string.uplive_banned_reasons_outside_830
                25 -> R.string.uplive_banned_reasons_largescale_830
                26 -> R.string.uplive_banned_reasons_moreaccount_830
                27 -> R.string.uplive_banned_reasons_fraud_830
                28 -> R.string.uplive_banned_reasons_religion_830
                29 -> R.string.uplive_banned_reasons_rebroadcast_830
                else -> R.string.account_forbidden_content_9
            }
        } catch (e: Exception) {
            // Any exception is logged, and the same generic content_9 id is returned, so callers
            // always receive a usable resource id.
            Logger.logException(e)
            return R.string.account_forbidden_content_9
        }

    }
}
