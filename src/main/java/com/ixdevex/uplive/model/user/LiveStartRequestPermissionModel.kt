/*
 * Works out which permissions a live broadcast still lacks before it can start. On API 23 and up
 * it gathers every missing permission into permissionList: audio, camera unless a debug flag skips
 * it, and the media and file ones from MediaAndFilePermissionUtils unless storage is skipped.
 * Below API 23 it stops at the first denied permission and stores a message with the app name in
 * permissionStr instead. A returned model with neither field set means nothing is missing, and
 * null means a check threw.
 */
package com.ixdevex.uplive.model.user

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.permission.MediaAndFilePermissionUtils
import com.ixdevex.uplive.utils.UrlNameUtils
import unnamed.DebugUtils
import unnamed.Logger3
import unnamed.StringFormatter

fun LiveStartRequestPermissionModel.Companion.startLivePermission(context: Context): LiveStartRequestPermissionModel? {
    val liveStartRequestPermissionModel = LiveStartRequestPermissionModel()

    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Entries are added in the order audio, camera, then storage, and the list is stored
            // in that order.
            val permissionArr = mutableListOf<String>()

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                //没有RECORD_AUDIO权限
                permissionArr.add(Manifest.permission.RECORD_AUDIO)
            }

            // The debug flag can skip the camera check here, but the pre-23 branch below checks
            // camera without that flag.
            if (!DebugUtils.isCameraPermissionSkipped() && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //没有CAMERA权限
                permissionArr.add(Manifest.permission.CAMERA)
            }

            //没有存储权限
            if (!DebugUtils.isStoragePermissionSkipped()) {
                permissionArr.addAll(MediaAndFilePermissionUtils.checkMediaAndFilePermission(context))
            }

            // An empty list is never stored, so permissionList keeps its default and control falls
            // through to the final return.
            if (permissionArr.size > 0) {
                liveStartRequestPermissionModel.permissionList = permissionArr
                return liveStartRequestPermissionModel
            }
        } else {
            // The checks here run in the order audio, camera, write storage, read storage, and
            // only the first denial produces a message.
            val pm = context.packageManager

            if (pm.checkPermission(Manifest.permission.RECORD_AUDIO, context.packageName) != PackageManager.PERMISSION_GRANTED) {
                //没有RECORD_AUDIO权限

                liveStartRequestPermissionModel.permissionStr = StringFormatter.format(context.getString(R.string.permission_audio), UrlNameUtils.appName)
                return liveStartRequestPermissionModel
            }

            if (pm.checkPermission(Manifest.permission.CAMERA, context.packageName) != PackageManager.PERMISSION_GRANTED) {
                //没有CAMERA权限

                liveStartRequestPermissionModel.permissionStr = StringFormatter.format(context.getString(R.string.permission_camera), UrlNameUtils.appName)
                return liveStartRequestPermissionModel
            }

            //没有存储权限
            if (!DebugUtils.isStoragePermissionSkipped()) {
                // Read storage is checked only once write storage is granted, so at most one
                // storage message is set.
                if (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.packageName) != PackageManager.PERMISSION_GRANTED) {
                    //没有WRITE_EXTERNAL_STORAGE
                    liveStartRequestPermissionModel.permissionStr = StringFormatter.format(context.getString(R.string.permission_write_storage), UrlNameUtils.appName)
                    return liveStartRequestPermissionModel

                } else if (pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.packageName) != PackageManager.PERMISSION_GRANTED) {
                    //没有READ_EXTERNAL_STORAGE
                    liveStartRequestPermissionModel.permissionStr = StringFormatter.format(context.getString(R.string.permission_read_storage), UrlNameUtils.appName)
                    return liveStartRequestPermissionModel

                }
            }
        }
    } catch (e: Exception) {
        // A failure in any check is logged and turned into null rather than a partly filled model.
        Logger3.logException(e)
        return null
    }
    return liveStartRequestPermissionModel
}
