/*
 * Stores and reads the last saved live-streaming base URL. It is kept in the shared preferences
 * file named by the user config's no-clear cache name, and LOCAL_DNS is returned when nothing was
 * saved.
 */
package com.ixdevex.uplive.utils

import android.content.Context
import android.content.SharedPreferences

import com.ixdevex.uplive.common.AppConfig
import com.ixdevex.uplive.utils.callback.UtilsUserConfigsCallback

import unnamed.Logger3
import unnamed.SessionInfoHolder

object DNSUtils {

    //直播域名
    @JvmStatic
    fun getDNS(): String {
        return getDNS(SPUtils.getSharedPreferences(utilsUserConfigsCallback.getNoClearCacheName()))
    }

    @JvmStatic
    fun saveDNS(s: String?) {
        // apply writes asynchronously. Saving null removes the key, so the next read returns
        // LOCAL_DNS.
        SPUtils.getSharedPreferences(utilsUserConfigsCallback.getNoClearCacheName()).edit().putString(LAST_DNS, s).apply()
    }


    @JvmStatic
    fun getDNS(sp: SharedPreferences): String {
        // A stored value always wins over LOCAL_DNS. The empty-string fallback only covers a null
        // return from getString.
        val string = sp.getString(LAST_DNS, LOCAL_DNS) ?: ""
        try {
            Logger3.debug("DNSSwitcher", "getDNS=$string")
        } catch (e: Exception) {
            e.printStackTrace()
            // If logging throws a NullPointerException and an application context exists, an error
            // message is shown. The stored value is still returned.
            try {
                val context: Context? = AppConfig.application
                if (context != null && e is NullPointerException) {
                    Logger3.showMessage(context, false, AppConfig.errorMessage)
                }
            } catch (ee: Throwable) {
                ee.printStackTrace()
            }
        }
        return string
    }

    private const val LAST_DNS = "last_dns"




    /**
     * Resolved once on first use and then kept. Later changes to the session holder's configs are
     * not seen here, unlike in AuditSwitchConstant.
     */
    private val utilsUserConfigsCallback: UtilsUserConfigsCallback by lazy {
        SessionInfoHolder.getInstance().userConfigs
    }

    @JvmStatic
    val LOCAL_DNS = "https://a.streaming.example"
}
