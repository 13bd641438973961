/*
 * Looks up per-language app names and support emails in a shared mutable map keyed as language
 * plus suffix, and substitutes the name into formatted text. Callers must fill nameMap before
 * lookups return anything.
 */
package com.ixdevex.uplive.utils

import unnamed.DebugUtils
import unnamed.Logger3
import unnamed.StringFormatter

/**
 * 按语言获取配置的app名字和customerServiceEmail，
 * 键为"语言_appname"和"语言_customerServiceEmail"
 */
object AppNameUtils {

    var nameMap : MutableMap<String,String> = mutableMapOf()

    fun getConfigString(key: String): String? {
        if(DebugUtils.isDebug()) Logger3.d("appNames","getConfigString key = "+key)
        return nameMap[key]
    }

    fun getConfigAppName(language: String): String? {
        // For language "en" this reads the key "en_appname".
        return getConfigString("${language}_appname")
    }

    fun getConfigEmail(language: String): String? {
        return getConfigString("${language}_customerServiceEmail")
    }


    /**
     * 获取需要替换appName的话
     * @param text 原始字符串
     * @param key 语言
     * @param defaultName 默认的名字
     * @return 替换后的字符串
     */
    fun replaceName(text: String, key: String, defaultName: String): String {
        // Falls back to defaultName when the language has no configured name, and reads the map
        // directly, so no debug log is written.
        return StringFormatter.format(
            text,
            nameMap["${key}_appname"] ?: defaultName
        )
    }
}
