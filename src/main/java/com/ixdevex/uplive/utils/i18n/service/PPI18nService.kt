/*
 * Declares a locale-aware formatting service for numbers with separators and abbreviations, for
 * timestamps as date and time strings, for relative and chat times, and for collator sorting and
 * alphabetic index labels. Most methods take an optional Locale that defaults to null. The number
 * methods also default type to 5 and precision to 1, so a caller can pass only the value. The
 * interface itself sets no shared state and no call order.
 */
package com.ixdevex.uplive.utils.i18n.service

import java.util.Locale

interface PPI18nService {
    fun numberSeparatorAndAbbFormat(
        number: Long,
        type: Int = 5,
        precision: Int = 1,
        language: Locale? = null
    ): String

    /**
     * Unlike most members, this one takes no locale argument, and it returns the index kind paired
     * with its labels.
     */
    fun getAlphabeticIndexByLocale(): Pair<AlphabeticIndexType, Array<String>>
    fun numberFormat(number: Long, type: Int = 5, precision: Int = 1, language: Locale? = null): String
    fun numberAbbFormat(
        number: Long,
        type: Int = 5,
        precision: Int = 1,
        language: Locale? = null
    ): String

    fun numberSeparatorFormat(number: Long, type: Int = 5, language: Locale? = null): String
    /**
     * A call that passes only a number resolves to this overload, because Kotlin prefers the
     * candidate that leaves fewer default parameters unspecified.
     */
    fun numberSeparatorFormat(number: Long, language: Locale? = null): String

    fun getLocaleCalendar(createTime: Long): String?
    fun getKilometerData(kilometer: Double): String
    fun getThaiBuddhistCalendar(createTime: Long): String?
    fun getFormatTime(createTime: Long): String?
    fun getDays(createTime: Long, language: Locale? = null): String?
    fun getAssignFormatTime(format: String, timeStamp: Long): String?
    fun getAssignFormatAndLocalTime(format: String, locale: Locale, timeStamp: Long): String?
    fun getMonth(createTime: Long, language: Locale? = null): String?
    fun getHour24(createTime: Long, language: Locale? = null): String?
    fun getMonthDay(createTime: Long, language: Locale? = null): String?
    fun getYearMonthDayAndHour(createTime: Long, language: Locale? = null): String?
    fun getYearAbbrMonth(createTime: Long, language: Locale? = null):String?
    fun getYearAbbrMonthDay(createTime: Long, language: Locale? = null):String?
    fun getMonthDayHour24MinuteFormatTime(createTime: Long):String
    fun createRelativeTimeStringByRelativeTime(time:Long,locale:Locale? = null):String
    fun createIMTimeString(time:Long,locale:Locale? = null):String?
    fun createCommentRelativeTime(timestamp: Long):String?

    fun sortRuleCollator(datas: MutableList<String>,locale: Locale?=null):MutableList<String>
    /**
     * Elements are read through two extractors that may return null, so an implementation must
     * handle elements that lack either key.
     */
    fun <T> sortCustomOrderCollator(
        datas: MutableList<T>,
        japanese: (T) -> String?,
        country: (T) -> String?,
        locale: Locale? = null
    ): MutableList<T>

    fun getCountryBucketLabel(name:String):String?
    fun <T> compatibleAndroidMMethod_2(block: (service: PPI18nService) -> T, vararg:()->T): T

    fun compatibleAndroidMMethod(block: (service: PPI18nService) -> String, vararg:()->String): String
}
