/*
 * Builds share URLs for the app's web pages and resolves the localized app name added to them.
 * getProfileShareLink and handleShareUrl both take language and feature from AppConfig and the
 * name from appName, which reads AppNameUtils.nameMap; initNamesMapFromLocal fills that map from
 * the cached JSON kept in AppSettings.
 */
package com.ixdevex.uplive.utils

import android.text.TextUtils

import com.ixdevex.ppthird.PP_SHARE_CHANNEL
import com.ixdevex.uplive.R
import com.ixdevex.uplive.UPApplication
import com.ixdevex.uplive.common.APIConfigs
import com.ixdevex.uplive.common.AppConfig
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.common.profileShareHost

import java.net.URLEncoder

import unnamed.JsonUtils
import unnamed.Logger3

object UrlNameUtils {

    /**
     * params holds, by index, the share platform, host id, avatar URL, user name, title and
     * gender; the share.php branch reads all six, so fewer values throw an exception that is not
     * caught here.
     */
    fun getProfileShareLink(channel: PP_SHARE_CHANNEL?, vararg params: String): String {
        var channel = channel
        // A missing channel or COPY_LINK is shared as WEIXIN, which then takes the index.html
        // branch.
        channel = if (channel == null || channel == PP_SHARE_CHANNEL.COPY_LINK) {
            PP_SHARE_CHANNEL.WEIXIN
        } else {
            channel
        }
        var host: String
        var hostH5: String
        if (APIConfigs.environment == APIConfigs.Environment.PRODUCT) {
            host =
                "${APIConfigs.getDomainH5()}/$profileShareHost/share.php?env=pro"
            hostH5 =
                "${APIConfigs.getDomainH5()}/$profileShareHost/index.html?env=pro"
        } else {
            host =
                "${APIConfigs.getDomainH5()}/$profileShareHost/share.php?env=stage"
            hostH5 =
                "${APIConfigs.getDomainH5()}/$profileShareHost/index.html?env=stage"
        }
        val shareHost: String
        // A substring test of the channel's string form against the comma list; LINE, FACEBOOK,
        // KAKAO and MESSENGER get the share.php link with the profile fields encoded in the query.
        if ("LINE,FACEBOOK,KAKAO,MESSENGER".contains(channel.toString())) {
            shareHost = host +
                    "&avatar=${
                        URLEncoder.encode(
                            if (params[2].contains("#")) params[2].substring(
                                0,
                                params[2].lastIndexOf("#")
                            )
                            else params[2]
                        )
                    }" +
                    "&userName=${URLEncoder.encode(params[3])}" +
                    "&country=${APIConfigs.getUtilsUserConfigsCallback().getCountry()}" +
                    "&title=${URLEncoder.encode(params[4])}" +
                    "&sharePlatform=${URLEncoder.encode(params[0])}" +
                    "&feature=${AppConfig.FEATURE}" +
                    "&gender=${URLEncoder.encode(params[5])}" +
                    "&scene=profile" +
                    "&hostId=${params[1]}" +
                    "&lang=${AppConfig.HTTP_ACCEPT_LANGUAGE}" +
                    "&language=${AppConfig.HTTP_ACCEPT_LANGUAGE}" +
                    "&name=${appName}" +
                    "&version=39951"
        } else {
            // Other channels open the H5 page with only platform and host id, and the host id goes
            // in the '#/profile/' fragment after the query.
            shareHost =
                "$hostH5" +
                        "&feature=${AppConfig.FEATURE}" +
                        "&lang=${AppConfig.HTTP_ACCEPT_LANGUAGE}" +
                        "&language=${AppConfig.HTTP_ACCEPT_LANGUAGE}" +
                        "&shareUid=${APIConfigs.getUtilsUserConfigsCallback().userId}" +
                        "&sharePlatform=${params[0]}" +
                        "&name=${appName}" +
                        "&version=39951" +
                        "#/profile/${params[1]}"
        }
        Logger3.log("ProfileShare host $shareHost")
        return shareHost
    }


    /**
     * Prefers the name configured for the current accept language, falls back to the app_name
     * resource, and gives an empty string when no application context exists yet.
     */
    val appName: String
        get() {
            val context = UPApplication.getContext()
            return if (context != null) {
                AppNameUtils.getConfigAppName(AppConfig.HTTP_ACCEPT_LANGUAGE) ?: context.getString(R.string.app_name)
            } else ""
        }

    /**
     * Same lookup as appName, keyed by the language plus '_shortname'.
     */
    val shortName: String
        get() {
            val context = UPApplication.getContext()
            return if (context != null) {
                AppNameUtils.getConfigString(AppConfig.HTTP_ACCEPT_LANGUAGE + "_shortname")
                    ?: context.getString(R.string.app_name_short)
            } else ""
        }


    /**
     * @param url   分享 url
     * @return      加入动态参数后的分享 url
     */
    fun handleShareUrl(url: String): String {
        // Each check is a plain substring test on the whole URL, so 'userName' already counts as
        // containing 'name'; missing keys are appended with '&', which assumes the URL already has
        // a query part.
        val shareUrlBuilder = StringBuilder(url)
        if (!shareUrlBuilder.contains("language")) {
            shareUrlBuilder.append("&language=")
            shareUrlBuilder.append(AppConfig.HTTP_ACCEPT_LANGUAGE)
        }
        if (!shareUrlBuilder.contains("name")) {
            shareUrlBuilder.append("&name=")
            shareUrlBuilder.append(appName)
        }
        if (!shareUrlBuilder.contains("feature")) {
            shareUrlBuilder.append("&feature=")
            shareUrlBuilder.append(AppConfig.FEATURE)
        }
        if (!shareUrlBuilder.contains("version")) {
            shareUrlBuilder.append("&version=")
            shareUrlBuilder.append(39951)
        }
        return shareUrlBuilder.toString()
    }

    /**
     * 初始化取缓存中的 appName
     */
    fun initNamesMapFromLocal() {
        try {
            val appNames = AppSettings.getAppNames()
            // An empty cache leaves nameMap untouched; a parse failure or null map is caught and
            // logged, and entries with the same keys are overwritten.
            if (!TextUtils.isEmpty(appNames)) {
                val nameMaps = JsonUtils.parseMap(appNames, String::class.java)
                Logger3.d("appNames", "init get local appNames = $appNames,nameMaps = $nameMaps")
                AppNameUtils.nameMap.putAll(nameMaps!!)
            }
        } catch (e: Exception) {
            Logger3.e(e)
        }
    }
}
