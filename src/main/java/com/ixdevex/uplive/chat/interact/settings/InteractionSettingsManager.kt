/*
 * Takes the receive-switch value from InteractionSettingsDC as message 13, writes it into the
 * user's JSON settings, and sends the result as a profile update.
 */
package com.ixdevex.uplive.chat.interact.settings

import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixdevex.base.BaseFragment
import com.ixdevex.uplive.model.json.ProfileSettingsModel
import com.ixdevex.uplive.proto.ProfileSet
import com.google.gson.Gson
import unnamed.DCBase
import unnamed.LiveManager
import unnamed.ProfileEngine
import unnamed.UserSession

class InteractionSettingsManager(fragment: BaseFragment?, inflater: LayoutInflater, group: ViewGroup?) : LiveManager(fragment, inflater, group){
    val engine = ProfileEngine(this)
    init {
        mainDC = InteractionSettingsDC(this,inflater,group)
    }

    private fun setInteractionRecieve(recieve:Int){
        try {
            val currentSetting = UserSession.getUser().setting
            val setting :ProfileSettingsModel
            // With no stored setting, the switch value is written into a newly constructed model.
            if (!TextUtils.isEmpty(currentSetting)){
                setting = Gson().fromJson(currentSetting,ProfileSettingsModel::class.java)
                setting.interactMsgChat = recieve
            }else{
                setting = ProfileSettingsModel()
                setting.interactMsgChat = recieve
            }

            val request = ProfileSet.Request.newBuilder().apply {
                this.setting = Gson().toJson(setting)
            }.build()
            // The request is sent through ProfileEngine with the code 1001.
            engine.setProfile(request,1001)
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }
    override fun handleMessage(msg: Message) {
        when(msg.what){
            13 -> {
                // msg.obj is the boxed 1 or 0 that the controller's switch listener sends.
                setInteractionRecieve(msg.obj as Int)
            }
        }
    }
    override fun getDC(): DCBase {
        return mainDC
    }


}
