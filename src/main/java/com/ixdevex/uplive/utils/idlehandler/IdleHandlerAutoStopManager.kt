/*
 * Defers third-party SDK setup until the calling thread's looper is idle, using the task queue and
 * idle handler inherited from the base class. The companion flag hadInitThird is shared by all
 * instances, so setup runs at most once, whether it is reached by the deferred path or by a direct
 * initThirdNow call.
 */
package com.ixdevex.uplive.utils.idlehandler

import android.app.Application
import com.ixdevex.uplive.R
import com.ixdevex.uplive.common.AppConfig
import com.ixdevex.uplive.utils.PPThirdUtils
import com.facebook.FacebookSdk
import unnamed.DebugUtils
import unnamed.Logger3

class IdleHandlerAutoStopManager:IdleHandlerCommon(){

    /**
     * Only THIRD_SDK schedules anything, and start needs a Looper on the calling thread.
     */
    fun initThirdDelay(context: Application,type:IdleHandlerAutoStopType){
        // The flag is set only when setup finishes, so repeated calls made before the idle task
        // runs queue extra tasks, and those tasks return early.
        if(hadInitThird)return
        if(type==IdleHandlerAutoStopType.THIRD_SDK){
            addTask{initThirdNow(context)}
            start()
        }
    }

    fun initThirdNow(context: Application){
        if(hadInitThird)return
        PPThirdUtils.setDebugMode(DebugUtils.isDebug())
        PPThirdUtils.initWeibo(context,context.getString(R.string.weibo_app_id))
        PPThirdUtils.initLine(context, context.getString(R.string.line_channel_id))
        PPThirdUtils.initWeixin(context.getString(R.string.weixin_app_id), context.getString(R.string.weixin_app_key))

        // Each call below has its own try block, so a failure is logged without skipping the rest;
        // an exception from the unguarded calls above leaves hadInitThird false.
        if (AppConfig.isThirdPartyEnabled) {
            try {
                FacebookSdk.setAutoInitEnabled(true)
                PPThirdUtils.initFacebook(context)
            } catch (e: Exception) {
                Logger3.logException(e)
            }
            try {
                PPThirdUtils.initGoogle(AppConfig.currentActivity);
            } catch (e: Exception) {
                Logger3.logException(e)
            }
            try {
                PPThirdUtils.initGoogleServerClientId(context.getString(R.string.google_server_client_id));
            } catch (e: Exception) {
                Logger3.logException(e)
            }
            try {
                PPThirdUtils.initTwitter(
                    AppConfig.currentActivity,
                    context.getString(R.string.twitter_app_id), context.getString(R.string.twitter_app_key)
                );
            } catch (e: Exception) {
                Logger3.logException(e)
            }
        }
        hadInitThird=true
    }

    /**
     * With two tasks queued, the first idle pass runs one and returns true, keeping the handler;
     * the second runs the other and returns false, which removes it.
     */
    override fun queueIdle(): Boolean {
        return delayTasks.isNotEmpty()
    }

    companion object{
       @JvmStatic
       var hadInitThird=false
    }
}
