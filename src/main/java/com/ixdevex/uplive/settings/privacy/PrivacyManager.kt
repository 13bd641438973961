/*
 * Drives the privacy settings screen by turning Messages into profile-settings updates. Each
 * toggle reads the JSON settings string from UserSession, parses it into a ProfileSettingsModel,
 * or starts from a fresh model when the string is empty. It then changes one or more fields,
 * serialises the model into a ProfileSet.Request and passes it to ProfileEngine or SettingsEngine.
 * handleMessage receives both the toggle requests, which show the loading indicator, and the later
 * codes, which dismiss it. positionSwitch is the only value kept between calls: it is stored on
 * request and written back to UserSession when code 10013 arrives.
 */
package com.ixdevex.uplive.settings.privacy

import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixdevex.base.BaseFragment
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.model.json.ProfileSettingsModel
import com.ixdevex.uplive.proto.ProfileSet
import com.google.gson.Gson
import unnamed.DCBase
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.ProfileEngine
import unnamed.SettingsEngine
import unnamed.UserSession

class PrivacyManager(
        fragment: BaseFragment?,
        inflater: LayoutInflater,
        container: ViewGroup?
) : LiveManager(fragment, inflater, container) {
    private var privacyDC: PrivacyDC? = null
    private var settingsEngine: SettingsEngine? = null

    private var profileEngine: ProfileEngine? = null
    /**
     * Last requested position-switch value, starting at 1. The 10014 branch sets it and the 10013
     * branch reads it, so the most recent request decides what gets saved.
     */
    private var positionSwitch = 1

    /**
     * Creates the DC and both engines, then points mainDC at the same PrivacyDC that getDC
     * returns.
     */
    init {
        privacyDC = PrivacyDC(this, inflater, container)
        profileEngine = ProfileEngine(this)
        settingsEngine = SettingsEngine(this)
        mainDC = privacyDC
    }

    /**
     * Parses the session string again on every read, so each caller gets a separate model to
     * change. An empty string yields a default model instead of a parse.
     */
    private val profileSettingModel: ProfileSettingsModel
        get() {
            var profileSettingsModel: ProfileSettingsModel
            val setting = UserSession.getInstance().setting
            if (!TextUtils.isEmpty(setting)) {
                profileSettingsModel = Gson().fromJson(setting, ProfileSettingsModel::class.java)
            } else {
                profileSettingsModel = ProfileSettingsModel()
            }
            return profileSettingsModel
        }


    /**
     * 添加同城定位开关
     */
    private fun openLocationSwitch(switch: Int) {
        try {
            // Only locationShowSwitch changes; every other field keeps its stored value in the
            // outgoing JSON.
            val profileSettingsModel = profileSettingModel
            profileSettingsModel.locationShowSwitch = switch
            val request =
                    ProfileSet.Request.newBuilder().setSetting(Gson().toJson(profileSettingsModel)).build()
            profileEngine?.updateSwitch(request, 19, switch)
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    /**
     * 设置 Push开启或者关闭功能
     *
     * @param push 1开 0 关
     */
    private fun setPush(push: Int) {

        try {
            val profileSettingsModel: ProfileSettingsModel
            val setting = UserSession.getInstance().setting
            if (!TextUtils.isEmpty(setting)) {
                profileSettingsModel = Gson().fromJson(setting, ProfileSettingsModel::class.java)
                profileSettingsModel.push = push
                profileSettingsModel.dynamicMessagePush = push
                // The IM and group-invitation fields take the inverse of push: push 1 stores 0
                // there and push 0 stores 1. The push, dynamic and game fields copy push directly.
                profileSettingsModel.imMessagePush = if (push == 0) 1 else 0
                profileSettingsModel.imGroupInvitation = if (push == 0) 1 else 0
                profileSettingsModel.gameMessagePush = push
            } else {
                profileSettingsModel = ProfileSettingsModel()
            }

            val request = ProfileSet.Request.newBuilder().setSetting(Gson().toJson(profileSettingsModel)).build()
            settingsEngine?.updateSettings(request, 1001)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 个性化推荐开关
     */
    private fun setRecommendSwitch(recommendSwitch: Int) {
        try {
            val profileSettingsModel = profileSettingModel
            // Only recommendSwitch changes, and the new value is passed to updateSwitch together
            // with the request.
            profileSettingsModel.recommendSwitch = recommendSwitch
            val request = ProfileSet.Request.newBuilder().setSetting(Gson().toJson(profileSettingsModel)).build()
            profileEngine?.updateSwitch(request, 25, recommendSwitch)
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }


    /**
     * Dispatches on msg.what. Request codes call showloading before starting work. The other
     * listed codes dismiss the loading indicator, and 10013 also persists the position switch.
     * Unlisted codes are ignored, and any exception, including a failed cast of msg.obj to Int, is
     * logged.
     */
    override fun handleMessage(msg: Message) {
        try {
            if (msg.what == 10014) {//打开同城定位功能请求
                try {
                    var profileSettings: ProfileSettingsModel
                    val setting = UserSession.getInstance().setting
                    if (!TextUtils.isEmpty(setting)) {
                        profileSettings = Gson().fromJson(setting, ProfileSettingsModel::class.java)
                        // The outgoing model and the positionSwitch field both take msg.arg1, so a
                        // later 10013 saves the same value that was sent.
                        profileSettings.positionSwitch = msg.arg1
                        positionSwitch = msg.arg1
                    } else {
                        profileSettings = ProfileSettingsModel()
                    }

                    val request = ProfileSet.Request.newBuilder().setSetting(Gson().toJson(profileSettings)).build()
                    showloading()
                    profileEngine?.updateSettings(request)
                } catch (e: Exception) {
                    Logger3.logException(e)
                }

            } else if (msg.what == 10013) {//打开同城定位功能请求回复
                dismissLoading()
                // A null session model is replaced by a default one, so the switch is still
                // written into a valid JSON string.
                var profileSettings = UserSession.getInstance().profileSettingsModel
                if (profileSettings == null) {
                    profileSettings = ProfileSettingsModel()
                }
                profileSettings!!.positionSwitch = positionSwitch
                UserSession.getInstance().setting = Gson().toJson(profileSettings)
                // AppSettings receives true only when positionSwitch is 1; any other value turns
                // it off.
                AppSettings.setPositionSwitchOn(positionSwitch == 1)
            } else if (msg.what == 10055) {// 打开附近的人开关
                // This branch reads the value from arg1, whereas codes 1 and 25 read it from
                // msg.obj.
                val switch = msg.arg1
                showloading()
                openLocationSwitch(switch)
            } else if (msg.what == 10056) {
                dismissLoading()
            } else if (msg.what == 10000) {
                dismissLoading()
            } else if (msg.what == 1) {//设置push
                showloading()
                // msg.obj must be a boxed Int; anything else throws inside the outer try and is
                // logged.
                setPush(msg.obj as Int)
            } else if (msg.what == 1001) {
                dismissLoading()
            } else if (msg.what == 19059) {//个性化推荐开关返回
                dismissLoading()
            } else if (msg.what == 25) {//设置个性化推荐
                showloading()
                setRecommendSwitch(msg.obj as Int)
            }
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }


    /**
     * Refreshes the DC settings before forwarding, whatever the request code.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Logger3.debug("PrivacyFragment onRequestPermissionsResult grantResults ${permissions}")
        privacyDC?.updateChineSettings()
        privacyDC?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun getDC(): DCBase? {
        return privacyDC
    }

    /**
     * Request codes for the permission types, numbered in sequence from 101 to 106.
     */
    companion object {
        /**
         * 手机权限
         */
        const val PERMISSION_PHONE_TYPE = 101

        /**
         * 位置权限
         */
        const val PERMISSION_LOCATION_TYPE = 102


        /**
         * 照相权限
         */
        const val PERMISSION_CAMERA_TYPE = 103


        /**
         * 存储读写权限
         */
        const val PERMISSION_STORAGE_TYPE = 104

        /**
         * 麦克风权限
         */
        const val PERMISSION_AUDIO_TYPE = 105


        /**
         * 蓝牙权限
         */
        const val PERMISSION_BLUETOOTH_TYPE = 106

    }
}
