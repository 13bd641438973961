/*
 * Formats dates, relative times and numbers for the i18n service, and is the class PPI18nUtils
 * casts its service to below API 24. Each timestamp first goes through timeFormat, so callers may
 * pass seconds or milliseconds. Most date methods build a SimpleDateFormat from defaultLocale on
 * every call, so a locale set by PPI18nUtils.updateLocale takes effect on the next call. Relative
 * times and number abbreviations are handed to SessionInfoHolder's service, RtlUtils or
 * StringFormatter, while sorting and alphabetic-index methods return fixed or unchanged data.
 */
package com.ixdevex.uplive.utils.i18n.api

import android.content.Context
import com.ixdevex.uplive.utils.RtlUtils
import com.ixdevex.uplive.utils.i18n.PPI18nUtils
import com.ixdevex.uplive.utils.i18n.service.AlphabeticIndexType
import com.ixdevex.uplive.utils.i18n.service.PPI18nService
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import unnamed.SessionInfoHolder
import unnamed.StringFormatter

//getDefault、getInstance 都是获取了当前locale，部分计算用宿主的算法
class AndroidMServiceImpl(val context: Context) : PPI18nService {

    /**
     * PPI18nUtils.updateLocale assigns this, and formatters read it at call time; it starts from
     * the JVM default locale.
     */
    var defaultLocale: Locale = Locale.getDefault()

    /**
     * These are in milliseconds (MINUTE 60000, HOUR 3600000, DAY 86400000), computed once at
     * construction, so reassigning SECOND later does not rescale the others.
     */
    var SECOND: Long = 1000
    var MINUTE = 60 * SECOND
    var HOUR = 60 * MINUTE
    var DAY = 24 * HOUR

    /**
     * The locale argument is ignored here and defaultLocale is used; getLocale swaps any Arabic
     * locale for one with Latin digits.
     */
    override fun getDays(time: Long, locale: Locale?): String? {
        val formatter = SimpleDateFormat("dd", PPI18nUtils.getLocale(defaultLocale))
        return formatter.format(java.util.Date(timeFormat(time)))
    }

    override fun getMonth(time: Long, locale: Locale?): String? {
        val formatter = SimpleDateFormat("MMM", PPI18nUtils.getLocale(defaultLocale))
        return formatter.format(java.util.Date(timeFormat(time)))
    }

    override fun getFormatTime(time: Long): String? = SessionInfoHolder.getInstance().getService().getFormatTime(timeFormat(time))

    override fun getMonthDayHour24MinuteFormatTime(time: Long): String {
        val formatter = SimpleDateFormat("MM/dd HH:mm", PPI18nUtils.getLocale(defaultLocale))
        return formatter.format(java.util.Date(timeFormat(time)))
    }

    /**
     * Unlike getDays, a non-null locale argument takes precedence over defaultLocale.
     */
    override fun getHour24(time: Long, locale: Locale?): String? {
        val formatter = SimpleDateFormat("HH:mm", PPI18nUtils.getLocale(locale ?: defaultLocale))
        return formatter.format(java.util.Date(timeFormat(time)))
    }

    override fun getMonthDay(clickTime: Long, locale: Locale?): String? {
        val formatter = SimpleDateFormat("MM/dd", PPI18nUtils.getLocale(locale ?: defaultLocale))
        return formatter.format(java.util.Date(timeFormat(clickTime)))
    }

    /**
     * The same 26 Latin letters are returned whatever the current locale.
     */
    override fun getAlphabeticIndexByLocale(): Pair<AlphabeticIndexType, Array<String>> {
        return Pair(
            AlphabeticIndexType.DEFAULT_TYPE, arrayOf(
                "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
            )
        )
    }

    /**
     * The list passed in is returned as it is, unsorted; the comparators and locale are never
     * called or read.
     */
    override fun <T> sortCustomOrderCollator(
        source: MutableList<T>, sourceComparator: (T) -> String?, targetComparator: (T) -> String?, locale: Locale?
    ): MutableList<T> {
        return source
    }

    override fun sortRuleCollator(source: MutableList<String>, locale: Locale?): MutableList<String> {
        return source
    }

    override fun getAssignFormatTime(style: String, time: Long): String? {
        val formatter = SimpleDateFormat(style, PPI18nUtils.getLocale(defaultLocale))
        return formatter.format(java.util.Date(timeFormat(time)))
    }

    override fun getAssignFormatAndLocalTime(style: String, local: Locale, time: Long): String? {
        val formatter = SimpleDateFormat(style, PPI18nUtils.getLocale(local))
        return formatter.format(java.util.Date(timeFormat(time)))
    }

    /**
     * The pattern gives one digit after the decimal point followed by "km".
     */
    override fun getKilometerData(distance: Double): String {
        return StringFormatter.formatByLocale("%.1fkm", distance)
    }

    override fun getYearAbbrMonthDay(time: Long, locale: Locale?): String? {
        val formatter = SimpleDateFormat("yyyy.MM.dd", PPI18nUtils.getLocale(locale ?: defaultLocale))
        return formatter.format(Date(timeFormat(time)))
    }

    /**
     * The locale parameter is ignored here, unlike in getYearAbbrMonthDay.
     */
    override fun getYearMonthDayAndHour(time: Long, locale: Locale?): String? {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", PPI18nUtils.getLocale(defaultLocale))
        return formatter.format(Date(timeFormat(time)))
    }

    override fun getYearAbbrMonth(time: Long, locale: Locale?): String? {
        val formatter = SimpleDateFormat("yyyy.MM", PPI18nUtils.getLocale(locale ?: defaultLocale))
        return formatter.format(java.util.Date(timeFormat(time)))
    }

    /**
     * The digit count, round mode and locale are not used; RtlUtils alone decides the text.
     */
    override fun numberFormat(value: Long, numberFormatDigit: Int, roundMode: Int, defaultLocale: Locale?): String {
        return RtlUtils.formatFamilyRankCount(value)
    }

    override fun numberAbbFormat(value: Long, numberFormatDigit: Int, roundMode: Int, defaultLocale: Locale?): String {
        return RtlUtils.getKMUnit(value)
    }

    override fun numberSeparatorAndAbbFormat(value: Long, numberFormatDigit: Int, roundMode: Int, defaultLocale: Locale?): String {
        return RtlUtils.getKMUnit(value)
    }

    /**
     * No separators are inserted: 1234567 becomes "1234567".
     */
    override fun numberSeparatorFormat(value: Long, defaultLocale: Locale?): String {
        return value.toString()
    }

    /**
     * Locale.US is fixed here, whatever locale is passed.
     */
    override fun numberSeparatorFormat(value: Long, numberFormatDigit: Int, defaultLocale: Locale?): String {
        return RtlUtils.formatFamilyRankCount(value, java.util.Locale.US)
    }

    override fun createRelativeTimeStringByRelativeTime(time: Long, locale: Locale?): String {
        // Any exception from the session service becomes an empty string, so callers never see the
        // failure.
        try {
            return SessionInfoHolder.getInstance().getService().createRelativeTimeStringByRelativeTime(context, time).toString();
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * This relies on the interface's default for the locale parameter of getYearAbbrMonthDay.
     */
    override fun getLocaleCalendar(current: Long): String? {
        return getYearAbbrMonthDay(current)
    }

    /**
     * This gives null for every input, so callers must handle null.
     */
    override fun getThaiBuddhistCalendar(current: Long): String? {
        return null
    }

    @Deprecated("Android 7.0 以下未实现此功能，可接入拼音工具类实现")
    override fun getCountryBucketLabel(name: String): String? {
        return null
    }

    override fun createCommentRelativeTime(time: Long): String? {
        // 评论的相对时间交给会话服务格式化
        return SessionInfoHolder.getInstance().getService().createCommentRelativeTime(context, time)
    }

    /**
     * There are three cases. Today gives "H:mm" (9:05 gives "9:05"). Another year gives
     * "yyyy/MM/dd HH:mm". Another day of this year gives "M/d H:mm" (for example "3/7 14:05").
     * Calendar.getInstance uses the JVM default zone and locale, not defaultLocale.
     */
    override fun createIMTimeString(time: Long, locale: Locale?): String? {
        val message = timeFormat(time) //消息时间
        val messageDate = Calendar.getInstance()
        messageDate.setTimeInMillis(message)
        val current = Calendar.getInstance()
        current.setTimeInMillis(System.currentTimeMillis())
        // 如果是同一天，就仅显示小时分钟
        return if (messageDate.get(Calendar.YEAR) == current.get(Calendar.YEAR) && messageDate.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR)) {
            StringFormatter.formatByLocale("%d:%02d", messageDate.get(Calendar.HOUR_OF_DAY), messageDate.get(Calendar.MINUTE))
        } else if (messageDate.get(Calendar.YEAR) != current.get(Calendar.YEAR)) { //如果不是同一年
            val yearAbbrFormatter = SimpleDateFormat("yyyy/MM/dd HH:mm", PPI18nUtils.getLocale(defaultLocale))
            // The Long millisecond value is passed straight to format, which SimpleDateFormat
            // accepts as a Number.
            yearAbbrFormatter.format(message).toString()
        } else StringFormatter.formatByLocale(
            "%d/%d %d:%02d", messageDate.get(Calendar.MONTH) + 1, messageDate.get(Calendar.DAY_OF_MONTH), messageDate.get(
                Calendar.HOUR_OF_DAY
            ), messageDate.get(Calendar.MINUTE)
        )
    }

    // 非13位（毫秒）的时间戳按秒处理
    private fun timeFormat(ts: Long): Long {
        // A 13-digit value is taken as milliseconds and kept; any other length, including 0, is
        // taken as seconds, so 1700000000 becomes 1700000000000.
        return if (ts.toString().length == 13) ts else ts * 1000
    }

    /**
     * The androidM lambda always runs here and androidN is never called.
     */
    override fun compatibleAndroidMMethod(androidN: (PPI18nService) -> String, androidM: () -> String): String {
        return androidM()
    }

    override fun <T> compatibleAndroidMMethod_2(androidN: (PPI18nService) -> T, androidM: () -> T): T {
        return androidM()
    }

}
