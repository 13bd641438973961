package com.ixdevex.uplive.utils.i18n

import android.os.Build
import com.ixdevex.uplive.utils.i18n.api.AndroidMServiceImpl
import com.ixdevex.uplive.utils.i18n.api.AndroidNServiceImpl
import com.ixdevex.uplive.utils.i18n.service.PPI18nService
import com.ixdevex.uplive.utils.i18n.version.PPI18nAndroidMFactory
import com.ixdevex.uplive.utils.i18n.version.PPI18nAndroidNFactory
import java.util.Locale
import unnamed.AppContextProvider

/**
 * i18n处理方案：
 * 先调用init记录初始语言环境
 * 切换语言环境时调用updateLocale(newLocale)，交给对应系统版本的服务生效
 */
object PPI18nUtils {

    private var oldLocale: Locale = Locale.getDefault()

    fun init(locale: Locale) {
        oldLocale = locale
    }

    @JvmStatic
    fun getLocale(local: Locale): Locale {
        // Every language code starting with "ar" is replaced; all other locales are returned
        // unchanged.
        return if (local.language.startsWith("ar")) {
            Locale.forLanguageTag("ar-u-nu-latn")
        } else {
            local
        }
    }

    @JvmStatic
    @get:JvmName("i18nApiValue")
    val i18nApi: PPI18nService by lazy {
        val i18NApi = if (Build.VERSION.SDK_INT >= 24) {
            PPI18nAndroidNFactory.create().createI18Api(AppContextProvider.getContext())
        } else {
            PPI18nAndroidMFactory.create().createI18Api(AppContextProvider.getContext())
        }
        // The new service is passed in so this call does not read i18nApi again while its lazy
        // initializer is still running.
        updateLocale(oldLocale, i18NApi)
        i18NApi
    }

    fun updateLocale(locale: Locale, service: PPI18nService? = null) {
        // An equal locale returns before any service call unless a service is passed in, so
        // repeating the current locale costs nothing and never touches i18nApi.
        if (oldLocale == locale && service == null) return
        if (Build.VERSION.SDK_INT >= 24) {
            ((service ?: i18nApi) as AndroidNServiceImpl).updateLocal(locale)
        } else {
            ((service ?: i18nApi) as AndroidMServiceImpl).defaultLocale = locale
        }
        // Recorded only after the service call returns; if the cast or the update throws,
        // oldLocale keeps the previous value.
        oldLocale = locale
    }

    /** The i18n service, as callers in Kotlin and Java ask for it by getI18nApi(). */
    @JvmStatic
    fun getI18nApi(): PPI18nService = i18nApi
}
