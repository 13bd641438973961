/*
 * Gives the external storage permissions the app needs, split by platform level. Below API 33
 * these are write and read external storage. From API 33 up, every method here treats storage as
 * needing no runtime permission: the group is empty, the single permission is an empty string, the
 * check list is empty, and the request method returns true without prompting. Callers use the
 * group and the single-permission lookups to build requests and to recognise storage permissions
 * in results.
 */
package com.ixdevex.uplive.base.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ixdevex.base.BaseActivity

import kotlin.jvm.JvmStatic

/**
 * 存储权限
 */
object MediaAndFilePermissionUtils {
    /**
     * 媒体权限组
     */
    private val mediaPermissionGroup by lazy {
        // Built once on first access. On API 33+ it is empty, so isMediaAndFilePermission is false
        // for every input there.
        if (Build.VERSION.SDK_INT >= 33) {
            arrayOf<String>()
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * 检查权限
     */
    @JvmStatic
    fun checkMediaAndFilePermission(context: Context): MutableList<String> {
        // Holds only the permissions not yet granted, and is always empty on API 33+. Example:
        // write granted and read denied gives [READ_EXTERNAL_STORAGE].
        val list = mutableListOf<String>()
        if (Build.VERSION.SDK_INT < 33) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        return list
    }

    /**
     * 获取媒体和文件权限
     */
    @JvmStatic
    fun checkMediaAndFilePermission(activity: BaseActivity, requestCode: Int): Boolean {
        var status = true
        if (Build.VERSION.SDK_INT < 33) {
            // If either permission is missing, both are requested together. The answer arrives
            // later in the activity's permission result callback under requestCode, so false means
            // a request was started, not that it was denied.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                status = false
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    requestCode
                )
            }
        }
        return status
    }

    /**
     * 获取媒体权限组
     */
    @JvmStatic
    fun getMediaGroupPermission(): Array<String> {
        return mediaPermissionGroup
    }

    /**
     * 获取媒体权限
     */
    @JvmStatic
    fun getMediaPermission(): String {
        // Only the write permission is returned, not read. Callers on API 33+ get an empty string
        // and must not pass it on as a real permission.
        return if (Build.VERSION.SDK_INT >= 33) "" else Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    /**
     * 判断是否为媒体和文件存储权限
     */
    @JvmStatic
    fun isMediaAndFilePermission(permission: String): Boolean {
        return mediaPermissionGroup.contains(permission)
    }
}
