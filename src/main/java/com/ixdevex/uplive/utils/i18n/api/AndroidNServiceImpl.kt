/*
 * Formats times, numbers and distances, and sorts and buckets strings, using the android.icu
 * classes for the current or a passed locale. Formatters bound to a locale are kept in fields and
 * rebuilt only when a caller passes a locale different from tempDateLocale, which most
 * locale-aware methods both compare against and overwrite, so one call's locale switch carries
 * over to later calls. Input timestamps go through timeFormat, which treats any value that is not
 * 13 digits long as seconds. updateLocal replaces the default locale and rebuilds the index and
 * number, measure and relative formatters. Any Arabic locale is mapped to Latin digits before use.
 */
package com.ixdevex.uplive.utils.i18n.api

import android.content.Context
import android.icu.text.AlphabeticIndex
import android.icu.text.Collator
import android.icu.text.CompactDecimalFormat
import android.icu.text.DateFormat
import android.icu.text.DateFormatSymbols
import android.icu.text.MeasureFormat
import android.icu.text.NumberFormat
import android.icu.text.RelativeDateTimeFormatter
import android.icu.text.RelativeDateTimeFormatter.AbsoluteUnit
import android.icu.text.RelativeDateTimeFormatter.Direction
import android.icu.text.RelativeDateTimeFormatter.RelativeUnit
import android.icu.text.RuleBasedCollator
import android.icu.text.SimpleDateFormat
import android.icu.util.BuddhistCalendar
import android.icu.util.Calendar
import android.icu.util.JapaneseCalendar
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.icu.util.TaiwanCalendar
import android.os.Build

import androidx.annotation.RequiresApi

import com.ixdevex.uplive.utils.i18n.service.AlphabeticIndexType
import com.ixdevex.uplive.utils.i18n.service.PPI18nService

import java.util.Collections
import java.util.Date
import java.util.Locale

import unnamed.SessionInfoHolder
import unnamed.StringFormatter

/**
 * Every formatter here comes from android.icu, which the platform provides only from API 24
 * (Nougat).
 */
@RequiresApi(Build.VERSION_CODES.N)
class AndroidNServiceImpl(val context: Context) : PPI18nService {

    /**
     *  默认地址，和移动设备的绑定
     */
    private var defaultLocale = Locale.getDefault()

    /**
     * Durations in milliseconds; DAY is 86,400,000, and both relative-time methods compare and
     * divide by these values.
     */
    private val MINUTE = 1000 * 60L

    private val HOUR = 1000 * 60 * 60L

    private val DAY = 1000 * 60 * 60 * 24L

    /**
     * defaultLocale is declared above this line so it is already set when getLocale() runs during
     * construction.
     */
    private var index: AlphabeticIndex<Int> = AlphabeticIndex(getLocale())

    /**
     * Frozen copy used to read bucket labels; getCountryBucketLabel takes the bucket number from
     * index and the label from this copy, so both must come from the same locale, as the
     * constructor and updateLocal ensure.
     */
    private var immutableIndex = index.buildImmutableIndex()

    /**
     * Built on first use with the default locale in effect then; updateLocal does not replace it,
     * and only getFormatTime reads it.
     */
    private val dateFormat: DateFormat by lazy {
        DateFormat.getDateTimeInstance()
    }

    /**
     * Fallback A–Z labels returned when the ICU index labels cannot be read.
     */
    private val indexArray by lazy {
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray().map { it.toString() }.toTypedArray()
    }

    /**
     *  缩写的支持，比如10,000,000 显示为10M等，需要 初始化环境应该为 如英语,美国 "en-us"
     */
    private var mCompactDecimalFormat =
        CompactDecimalFormat.getInstance(getLocale(), CompactDecimalFormat.CompactStyle.SHORT)

    /**
     *  正常的数字区间表达用法 10 000 这样的格式
     */
    private var mNumberFormat = NumberFormat.getInstance(getLocale())

    /**
     * 英里公里的转换格式
     */
    private var mMeasureFormat =
        MeasureFormat.getInstance(getLocale(), MeasureFormat.FormatWidth.SHORT)

    /**
     * 各种时间相对缩写的格式转换
     */
    private var mRelativeDateTimeFormatter = RelativeDateTimeFormatter.getInstance(getLocale())

    /**
     * 通过这个dataFormat格式，得到d的样式
     */
    private var dDateFormat = SimpleDateFormat("d", getLocale())

    /**
     * 按样式缓存的日期格式
     */
    private var mDateFormat: DateFormat? = null

    /**
     * Pattern formatter cached by initDateFormatInstance under the key (tempDateStyle,
     * tempDateLocale); setting it to null forces the next call to rebuild it.
     */
    private var mLocaleDateFormat: DateFormat? = null

    /**
     * 缓存时间格式
     */
    private var tempDateStyle = ""

    /**
     * Shared locale key for the cached formatters; it starts as defaultLocale and is only ever
     * assigned non-null values.
     */
    private var tempDateLocale = defaultLocale

    /**
     * Locale that mDateFormat was last built with, compared before reuse.
     */
    private var oldLocale = tempDateLocale

    /**
     * Style that mDateFormat was last built with.
     */
    private var dateFormatStyle = ""

    /**
     * One-entry memo for getCountryBucketLabel: the last name looked up and its label.
     */
    private var lastName: String? = null

    private var lastLabel: String? = null

    private val arLocale by lazy { Locale("ar-u-nu-latn") }

    /**
     * 兼容低版本和高版本
     * @param [androidN] 高的版本
     * @param [androidM] 低的版本
     * @return [String]
     */
    override fun compatibleAndroidMMethod(
            androidN: (PPI18nService) -> String,
            androidM: () -> String
    ): String {
        // The class already requires API 24, so the N variant is always invoked and androidM is
        // never called.
        return androidN.invoke(this)
    }

    /**
     *  阿拉伯语使用拉丁数字
     */
    private fun getLocale(locale: Locale? = null) = locale?.let {
        // An explicit locale takes priority; null falls back to defaultLocale. Any language
        // starting with "ar" becomes the tag ar-u-nu-latn, which drops the region (ar-EG also
        // yields plain ar) and selects Latin digits.
        if (it.language.startsWith("ar")) {
            Locale.forLanguageTag("ar-u-nu-latn")
        } else {
            it
        }
    }
    ?: run {
        if (defaultLocale.language.startsWith("ar")) {
            Locale.forLanguageTag("ar-u-nu-latn")
        } else {
            defaultLocale
        }
    }

    /*本周一零点*/
    private fun getTimesWeakening(): Long {
        val cal = Calendar.getInstance()
        // Sets today at 00:00:00 in the calendar's zone; the indexed set writes year, month, date,
        // hour, minute and second.
        cal[cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DATE], 0, 0] = 0
        // 2 is Calendar.MONDAY; the calendar resolves it within its current week, so the result
        // depends on the calendar's week rules.
        cal[Calendar.DAY_OF_WEEK] = 2
        return cal.time.time
    }

    private fun getYearStartTime(): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        cal.add(Calendar.YEAR, 0)
        cal.add(Calendar.DAY_OF_MONTH, 0)
        cal.add(Calendar.MONTH, 0)
        // Together with the following lines, moves to January 1 at 00:00:00.000 local time, which
        // createIMTimeString uses as the "before this year" boundary.
        cal.set(Calendar.DAY_OF_YEAR, 1) // 一年的第一天
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    private fun getYesterdayEndTime(): Long {
        val cal = Calendar.getInstance()
        // Yesterday at 23:59:59; on the first of a month, DATE - 1 rolls back into the previous
        // month because the calendar is lenient.
        cal[cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DATE] - 1, 23, 59] = 59
        return cal.time.time
    }

    private fun getYesterdayStartTime(): Long {
        val cal = Calendar.getInstance()
        // Yesterday at 00:00:00, the lower bound of the "yesterday" range in createIMTimeString.
        cal[cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DATE] - 1, 0, 0] = 0
        return cal.time.time
    }

    /**
     * 仅仅用于延迟初始化 mLocaleDateFormat
     * @param [tempDateStyle] 日期的格式样式
     */
    private fun initDateFormatInstance(tempDateLocale: Locale?, tempDateStyle: String) {
        // Rebuilds when nothing is cached or the style or locale differs. The style is an ICU
        // skeleton, so getPatternInstance orders the fields the locale's way; for example "MMMd"
        // gives "Mar 5" in English.
        if (mLocaleDateFormat == null || tempDateStyle != this.tempDateStyle || tempDateLocale != this.tempDateLocale) {
            mLocaleDateFormat = DateFormat.getPatternInstance(tempDateStyle, getLocale(tempDateLocale))
            this.tempDateStyle = tempDateStyle
            // A null locale is stored as defaultLocale so that later comparisons have a non-null
            // key.
            this.tempDateLocale = tempDateLocale?:defaultLocale
        }
    }

    /**
     * Rebuilds every number, measure and relative formatter for the locale; the pattern date
     * caches are left alone and are checked against their keys on their next use.
     */
    private fun updateICU4JObject(locale: Locale?) {
        mCompactDecimalFormat =
            CompactDecimalFormat.getInstance(getLocale(locale), CompactDecimalFormat.CompactStyle.SHORT)

        /**
         *  正常的数字区间表达用法 10 000 这样的格式
         */
        mNumberFormat = NumberFormat.getInstance(getLocale(locale))

        /**
         * 英里公里的转换格式
         */
        mMeasureFormat =
            MeasureFormat.getInstance(getLocale(locale), MeasureFormat.FormatWidth.SHORT)

        /**
         * 各种时间相对缩写的格式转换
         */
        mRelativeDateTimeFormatter = RelativeDateTimeFormatter.getInstance(getLocale(locale))

        /**
         * 通过这个dataFormat格式，得到d的样式
         */
        dDateFormat = SimpleDateFormat("d", getLocale(locale))
    }

    /**
     * 评论的相对时间：超过今年已过的天数显示年月日，超过30天显示月日，
     * 否则显示N天前、N小时前、N分钟前或现在
     */
    override fun createCommentRelativeTime(time: Long): String? {
        // Elapsed time is now minus the normalized time, so a future time gives a negative value
        // and falls through to "now".
        var result: String? = null
        val commentTime = timeFormat(time)
        val timeExpire = System.currentTimeMillis() - commentTime
        // Today's day of the year; for example, on Feb 10 it is 41, so anything older than 41 × 24
        // h is shown with its year.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        when {

            timeExpire > DAY * day -> {
                result = getYearAbbrMonthDay(commentTime)

            }
            // Between 30 days and the year boundary, the month and day are shown; for example, 45
            // days ago gives "MMMd".
            timeExpire > DAY * 30 -> {
                result = getMonthDay(commentTime)

            }
            // All three day branches floor to whole days: 2.9 days elapsed gives "2 days ago".
            timeExpire >= DAY * 11 -> {
                result = mRelativeDateTimeFormatter.format(
                    (timeExpire / DAY).toDouble(), Direction.LAST, RelativeUnit.DAYS
                )
            }
            timeExpire >= DAY * 3 -> {
                result = mRelativeDateTimeFormatter.format(
                    (timeExpire / DAY).toDouble(), Direction.LAST, RelativeUnit.DAYS
                )

            }
            timeExpire >= DAY -> {
                result = mRelativeDateTimeFormatter.format(
                    (timeExpire / DAY).toDouble(), Direction.LAST, RelativeUnit.DAYS
                )

            }
            // Strict comparison: exactly 60 minutes is not over HOUR, so it reads as "60 minutes
            // ago".
            timeExpire > HOUR -> {
                result = mRelativeDateTimeFormatter.format(
                    (timeExpire / HOUR).toDouble(), Direction.LAST, RelativeUnit.HOURS
                )

            }
            timeExpire > MINUTE -> {
                //写做N分钟前,1分钟内写做现在
                result = mRelativeDateTimeFormatter.format(
                    (timeExpire / MINUTE).toDouble(), Direction.LAST, RelativeUnit.MINUTES
                )
            }
            else -> {
                // One minute or less, including negative elapsed time, gives the locale's word for
                // now.
                result =
                    mRelativeDateTimeFormatter.format(Direction.PLAIN, AbsoluteUnit.NOW)
            }
        }
        return result
    }

    /**
     * Chat-style timestamp: full date before this year, month and day before this week, weekday
     * within this week before yesterday, a "yesterday" label for yesterday, and only the time
     * otherwise.
     */
    override fun createIMTimeString(time: Long, tempDateLocale: Locale?): String? {
        //小于等于0则视为时间为空
        if (time <= 0) {
            // Zero or negative means no time, shown as null; a formatting failure gives ""
            // instead.
            return null
        }
        val formatTime = timeFormat(time)
        var finalResult: String? = null
        try {
            val yearStart = getYearStartTime()
            if (yearStart > formatTime) {
                //今年以前的时间
                initDateFormatInstance(tempDateLocale, "yMMMd Hm")
                finalResult = mLocaleDateFormat?.format(
                    Date(
                        formatTime
                    )
                )

            } else {
                val yesterdayStart = getYesterdayStartTime()
                //跟昨天时间的比较
                when {
                    // Older than this week's Monday and before yesterday; each call of
                    // getTimesWeakening rebuilds the boundary.
                    formatTime < getTimesWeakening() && formatTime < yesterdayStart -> {
                        initDateFormatInstance(tempDateLocale, "MMMd Hm")
                        finalResult = mLocaleDateFormat?.format(Date(formatTime))

                    }
                    formatTime >= getTimesWeakening() && formatTime < yesterdayStart -> {
                        //本周一开始到昨天这个时间点
                        //FRI 10:00
                        initDateFormatInstance(tempDateLocale, "EEEE Hm")
                        finalResult = mLocaleDateFormat?.format(Date(formatTime))
                    }
                    // Inclusive range from yesterday's 00:00:00 to 23:59:59.
                    formatTime in yesterdayStart..getYesterdayEndTime() -> {
                        //昨天
                        if (tempDateLocale != null && tempDateLocale != this.tempDateLocale) {
                            mRelativeDateTimeFormatter = RelativeDateTimeFormatter.getInstance(getLocale(tempDateLocale))
                            this.tempDateLocale = tempDateLocale
                            // tempDateLocale was just set to the new locale, so
                            // initDateFormatInstance would find its key unchanged; clearing the
                            // cache forces it to rebuild for this locale.
                            mLocaleDateFormat = null
                        }
                        //Yesterday 10:00
                        initDateFormatInstance(tempDateLocale, "Hm")
                        finalResult = mLocaleDateFormat?.format(Date(formatTime))
                        // 超过昨天结束时间则显示24:00
                        finalResult = if (formatTime > getYesterdayEndTime()) {
                            mRelativeDateTimeFormatter.format(
                                Direction.LAST, AbsoluteUnit.DAY
                            ) + " 24:00"
                        } else {
                            // With an empty time string, only the relative "yesterday" label is
                            // returned.
                            if (!finalResult.isNullOrEmpty()) {
                                mRelativeDateTimeFormatter.format(
                                    Direction.LAST, AbsoluteUnit.DAY
                                ) + " $finalResult"
                            } else {
                                mRelativeDateTimeFormatter.format(
                                    Direction.LAST, AbsoluteUnit.DAY
                                )
                            }
                        }
                    }
                    else -> {
                        //10:00
                        initDateFormatInstance(tempDateLocale, "Hm")
                        // Today and any time after yesterday, future times included, show only
                        // hours and minutes.
                        finalResult = mLocaleDateFormat?.format(Date(formatTime))
                    }
                }
            }
        } catch (e: Exception) {
            // Any ICU or calendar exception yields an empty string, not null.
            finalResult = ""
        }
        return finalResult
    }

    /**
     * time is an elapsed duration in milliseconds and is not passed through timeFormat. Years
     * count 365 days and months 30 days: 400 days gives "1 year ago" and 45 days gives "1 month
     * ago".
     */
    override fun createRelativeTimeStringByRelativeTime(time: Long, tempDateLocale: Locale?): String {
        var finalResult: String
        try {
            if (tempDateLocale != null && tempDateLocale != this.tempDateLocale) {
                mRelativeDateTimeFormatter = RelativeDateTimeFormatter.getInstance(getLocale(tempDateLocale))
                this.tempDateLocale = tempDateLocale
            }

            when {
                time > DAY * 365 -> {
                    finalResult = mRelativeDateTimeFormatter.format(
                        (time / (DAY * 365)).toDouble(), Direction.LAST, RelativeUnit.YEARS
                    )
                }
                time > DAY * 30 -> {
                    finalResult = mRelativeDateTimeFormatter.format(
                        (time / (DAY * 30)).toDouble(), Direction.LAST, RelativeUnit.MONTHS
                    )
                }
                // Strict thresholds: exactly 24 h is not over DAY and reads as "24 hours ago".
                time > DAY -> {
                    finalResult = mRelativeDateTimeFormatter.format(
                        (time / DAY).toDouble(), Direction.LAST, RelativeUnit.DAYS
                    )
                }
                time > HOUR -> {
                    finalResult = mRelativeDateTimeFormatter.format(
                        (time / HOUR).toDouble(), Direction.LAST, RelativeUnit.HOURS
                    )

                }
                time > MINUTE -> {
                    //写做N分钟前,1分钟内写做现在
                    finalResult = mRelativeDateTimeFormatter.format(
                        (time / MINUTE).toDouble(), Direction.LAST, RelativeUnit.MINUTES
                    )
                }
                else -> {
                    finalResult =
                        mRelativeDateTimeFormatter.format(Direction.PLAIN, AbsoluteUnit.NOW)
                }
            }
        } catch (e: Exception) {
            finalResult = ""
        }
        return finalResult
    }

    override fun getAlphabeticIndexByLocale(): Pair<AlphabeticIndexType, Array<String>> {
        return try {
            // Labels of the mutable index, built for the locale in effect at construction or at
            // the last updateLocal.
            val bucketLabels = index.bucketLabels
            // ICU starts the list with an overflow label; an empty list makes first() throw, which
            // falls through to the A–Z fallback.
            if (bucketLabels.first() == "…") {
                /*去掉开头的溢出标签*/
                bucketLabels.removeFirst()
            }
            Pair(AlphabeticIndexType.I18N_TYPE, bucketLabels.toTypedArray())
        } catch (e: Exception) {
            // Any failure returns the fixed Latin alphabet tagged DEFAULT_TYPE, so callers can
            // tell it from locale labels.
            Pair(AlphabeticIndexType.DEFAULT_TYPE, indexArray)
        }
    }

    /**
     * Uses an explicit locale and shares the mLocaleDateFormat cache and its keys with
     * createIMTimeString.
     */
    override fun getAssignFormatAndLocalTime(style: String, local: Locale, time: Long): String? {
        if (time <= 0) {
            return ""
        }
        initDateFormatInstance(local, style)
        val formatTime = timeFormat(time)
        return mLocaleDateFormat?.format(Date(formatTime))
    }

    override fun getAssignFormatTime(style: String, time: Long): String? {
        if (time <= 0) {
            return ""
        }
        // The stored tempDateLocale is used as is, without the Arabic mapping from getLocale.
        // mDateFormat keeps its own style key, separate from the one used by
        // initDateFormatInstance.
        if (mDateFormat == null || dateFormatStyle != style || oldLocale != tempDateLocale) {
            // tempDateLocale is never null here because it starts as defaultLocale and is only
            // assigned non-null values.
            mDateFormat = DateFormat.getPatternInstance(style, tempDateLocale)
            dateFormatStyle = style
            oldLocale = tempDateLocale
        }
        val formatTime = timeFormat(time)
        return mDateFormat?.format(Date(formatTime))
    }

    /**
     * Repeated calls with the same name return the memo; the lookup runs again only when the
     * stored label is null or empty.
     */
    override fun getCountryBucketLabel(name: String): String? {
        if (lastName == name) {
            if (lastLabel.isNullOrEmpty()) {
                // The bucket number comes from the mutable index and the label from the frozen
                // copy; both are built from the same locale.
                val bucket = index.getBucketIndex(name)
                lastLabel = immutableIndex.getBucket(bucket).label
                lastName = name
            }
        } else {
            val bucket = index.getBucketIndex(name)
            lastLabel = immutableIndex.getBucket(bucket).label
            lastName = name
        }
        return lastLabel
    }

    override fun getDays(time: Long, tempDateLocale: Locale?): String? {
        // A new locale rebuilds the day, compact, number and relative formatters and clears the
        // pattern cache before the shared key is updated.
        if (tempDateLocale != null && tempDateLocale != this.tempDateLocale) {
            dDateFormat = SimpleDateFormat("d", getLocale(tempDateLocale))
            mCompactDecimalFormat = CompactDecimalFormat.getInstance(getLocale(tempDateLocale), CompactDecimalFormat.CompactStyle.SHORT)
            mNumberFormat = NumberFormat.getInstance(getLocale(tempDateLocale))
            mRelativeDateTimeFormatter = RelativeDateTimeFormatter.getInstance(getLocale(tempDateLocale))
            mLocaleDateFormat = null
            this.tempDateLocale = tempDateLocale
        }
        // The "d" pattern yields only the day of the month; DateFormat.format accepts a Long as
        // epoch milliseconds.
        return dDateFormat.format(timeFormat(time))
    }

    override fun getHour24(time: Long, locale: Locale?): String? {
        return if (locale == null) {
            // Without a locale, the shared tempDateLocale decides the output language.
            getAssignFormatTime("Hm", time)
        } else {
            getAssignFormatAndLocalTime("Hm", locale, time)
        }
    }

    override fun getKilometerData(d: Double): String {
        return try {
            // The country comes from the session user; a missing session or an empty country
            // throws and gives "".
            val country = SessionInfoHolder.instance().userInfo.country.uppercase(Locale.ROOT)
            // This setting stays on the shared mNumberFormat, so later numberSeparatorFormat calls
            // also show at most one fraction digit.
            mNumberFormat.maximumFractionDigits = 1
            // For US users, kilometres are multiplied by 0.62 and shown in miles: 10 km becomes
            // 6.2 mi.
            if ("US" == country) {
                //英里，美国人使用的英里的计量单位
                mMeasureFormat.format(
                    Measure(
                        mNumberFormat.parse(mNumberFormat.format(d * 0.62)).toDouble(),
                        MeasureUnit.MILE
                    )
                )
            } else {
                //公里
                mMeasureFormat.format(
                    Measure(
                        mNumberFormat.parse(mNumberFormat.format(d)).toDouble(),
                        MeasureUnit.KILOMETER
                    )
                )
            }
        } catch (e: Exception) {
            ""
        }
    }

    override fun getLocaleCalendar(time: Long): String? {
        return when {
            // Thai uses the Buddhist-era year, Japanese uses the era-based year, and zh-TW uses
            // the Taiwan calendar; each call builds a new formatter.
            defaultLocale.language.startsWith("th") -> {
                //泰语
                DateFormat.getPatternInstance(
                    BuddhistCalendar(),
                    "yMMMd", Locale("th", "TH")
                ).format(Date(timeFormat(time)))
            }
            defaultLocale.language.startsWith("ja") -> {
                //日本
                DateFormat.getPatternInstance(
                    JapaneseCalendar(),
                    "yMMMd", Locale("ja")
                ).format(Date(timeFormat(time)))
            }
            defaultLocale.language == "zh" && defaultLocale.country == "TW" -> {
                //台湾
                DateFormat.getPatternInstance(
                    TaiwanCalendar(),
                    "yMMMd", Locale("zh", "TW")
                ).format(Date(timeFormat(time)))
            }
            else -> {
                // Other locales fall back to the Gregorian yMMMd through getAssignFormatTime,
                // which normalizes the time.
                getYearAbbrMonthDay(time)
            }
        }
    }

    override fun getMonth(time: Long, locale: Locale?): String? {
        return if (locale == null) {
            getAssignFormatTime("MMM", time)
        } else {
            getAssignFormatAndLocalTime("MMM", locale, time)
        }
    }

    override fun getMonthDay(time: Long, locale: Locale?): String? {
        return if (locale == null) {
            getAssignFormatTime("MMMd", time)
        } else {
            getAssignFormatAndLocalTime("MMMd", locale, time)
        }

    }

    override fun getMonthDayHour24MinuteFormatTime(time: Long): String {
        if (time <= 0) {
            return ""
        }
        val style = "MMMdHm"
        // Shares mDateFormat and its keys with getAssignFormatTime, so alternating the two methods
        // rebuilds the formatter whenever the style changes.
        if (mDateFormat == null || dateFormatStyle != style || oldLocale != getLocale()) {
            mDateFormat = DateFormat.getPatternInstance(style, getLocale())
            dateFormatStyle = style
            oldLocale = getLocale()
        }
        val formatTime = timeFormat(time)
        // A zero or negative time, or a null format, gives "" here rather than null.
        return mDateFormat?.format(Date(formatTime)) ?: ""
    }

    override fun getThaiBuddhistCalendar(time: Long): String? {
        val buddhistCal = BuddhistCalendar()
        val mDateFormatSymbols = DateFormatSymbols(buddhistCal, Locale("th", ""))
        // Month names and eras come from Thai Buddhist symbols.
        val sdfThai = SimpleDateFormat("yMMMd", mDateFormatSymbols)
        // time is taken as milliseconds without timeFormat, unlike the other date methods.
        return sdfThai.format((time + 1000).toLong())

    }

    override fun getYearAbbrMonth(time: Long, locale: Locale?): String? {
        return if (locale == null) {
            getAssignFormatTime("yMMM", time)
        } else {
            getAssignFormatAndLocalTime("yMMM", locale, time)
        }
    }

    override fun getYearAbbrMonthDay(time: Long, locale: Locale?): String? {
        return if (locale == null) {
            getAssignFormatTime("yMMMd", time)
        } else {
            getAssignFormatAndLocalTime("yMMMd", locale, time)
        }
    }

    override fun getYearMonthDayAndHour(time: Long, locale: Locale?): String? {
        return if (locale == null) {
            getAssignFormatTime("yMMMd Hm", time)
        } else {
            getAssignFormatAndLocalTime("yMMMd Hm", locale, time)
        }
    }

    /**
     * minDigits is not used: values with 5 or more characters always get the compact form. The
     * length includes a minus sign, so -1234 also counts as 5.
     */
    override fun numberAbbFormat(time: Long, minDigits: Int, fractionDigits: Int, locale: Locale?): String {
        return try {
            if (time.toString().length >= 5) {
                numberFormat(time, 5, fractionDigits, locale)
            } else {
                // Shorter values go to StringFormatter.formatDigits; any exception returns the raw
                // digits.
                StringFormatter.formatDigits(time.toString())
            }
        } catch (e: Exception) {
            time.toString()
        }

    }

    override fun numberFormat(time: Long, minDigits: Int, fractionDigits: Int, tempDateLocale: Locale?): String {
        return try {
            if (tempDateLocale != null && tempDateLocale != this.tempDateLocale) {
                // A new locale rebuilds only the compact and number formatters, yet it still
                // updates the shared key.
                mCompactDecimalFormat = CompactDecimalFormat.getInstance(getLocale(tempDateLocale), CompactDecimalFormat.CompactStyle.SHORT)
                mNumberFormat = NumberFormat.getInstance(getLocale(tempDateLocale))
                this.tempDateLocale = tempDateLocale
            }
            //位数达到minDigits时使用缩写
            return when {
                time.toString().length >= minDigits -> {
                    // These settings stay on the shared compact formatter until a later call
                    // changes them.
                    mCompactDecimalFormat.maximumFractionDigits = fractionDigits
                    // 1 = ROUND_DOWN
                    mCompactDecimalFormat.roundingMode = 1
                    //特殊情况，使用缩写
                    //英文使用缩写 "1.2k"
                    mCompactDecimalFormat.format(time)
                }
                else -> {
                    //正常使用系统默认
                    //1200
                    //英文使用 "1,200"
                    mNumberFormat.format(time)
                }
            }
        } catch (e: Exception) {
            time.toString()
        }
    }

    //1200这个情况不处理缩写，使用数字分隔号
    override fun numberSeparatorAndAbbFormat(time: Long, minDigits: Int, fractionDigits: Int, tempDateLocale: Locale?): String {
        return try {
            if (time.toString().length < minDigits) {
                if (tempDateLocale != null && tempDateLocale != this.tempDateLocale) {
                    mNumberFormat = NumberFormat.getInstance(getLocale(tempDateLocale))
                    this.tempDateLocale = tempDateLocale
                }
                mNumberFormat.format(time)
            } else {
                numberFormat(time, minDigits, fractionDigits, tempDateLocale)
            }
        } catch (e: Exception) {
            time.toString()
        }
    }

    override fun numberSeparatorFormat(time: Long, tempDateLocale: Locale?): String {
        return try {
            if (tempDateLocale != null && tempDateLocale != this.tempDateLocale) {
                mNumberFormat = NumberFormat.getInstance(getLocale(tempDateLocale))
                this.tempDateLocale = tempDateLocale
            }
            // Uses the shared mNumberFormat, including any maximumFractionDigits left by
            // getKilometerData; a failure returns the plain digits.
            mNumberFormat.format(time)
        } catch (e: Exception) {
            time.toString()
        }
    }

    override fun <T> sortCustomOrderCollator(source: MutableList<T>, sourceComparator: (T) -> String?, targetComparator: (T) -> String?, locale: Locale?): MutableList<T> {
        // The cast throws ClassCastException if the platform returns a Collator that is not
        // rule-based.
        val collator: RuleBasedCollator = (if (locale != null) {
            Collator.getInstance(locale)
        } else {
            Collator.getInstance()
        }) as RuleBasedCollator //获取对应的排序规则
        // Sorts by the source key first; when the collator finds the two keys equal, the target
        // key breaks the tie.
        val comparator: (T, T) -> Int = { o1, o2 ->
            val result = collator.compare(sourceComparator(o1), sourceComparator(o2))
            if (result != 0) result else collator.compare(targetComparator(o1), targetComparator(o2))
        }
        // Sorts the list in place and returns the same instance; equal elements keep their order
        // because the sort is stable.
        source.sortWith(Comparator { o1, o2 -> comparator(o1, o2) })
        return source
    }

    override fun sortRuleCollator(source: MutableList<String>, locale: Locale?): MutableList<String> {
        /**
         * 按对应语言的排序规则排序
         */
        val collator: RuleBasedCollator = (if (locale != null) {
            Collator.getInstance(locale)
        } else {
            Collator.getInstance()
        }) as RuleBasedCollator   //获取对应的排序规则
        // Sorts in place by the locale's collation and returns the same list.
        Collections.sort(source, collator)
        return source
    }

    fun updateLocal(local: Locale) {
        // Also resets the shared key, so later calls with this locale do not rebuild formatters.
        defaultLocale = local
        tempDateLocale = local
        // The index and its frozen copy are rebuilt together so that bucket numbers and labels
        // still match.
        index = AlphabeticIndex(getLocale(local))
        immutableIndex = index.buildImmutableIndex()
        updateICU4JObject(local)
    }

    private fun timeFormat(time: Long): Long {
        // A 13-digit value is taken as milliseconds; any other length is multiplied by 1000, so
        // 1,600,000,000 seconds becomes 1,600,000,000,000 ms.
        return if (time.toString().length != 13) {
            time * 1000L
        } else {
            time
        }
    }

    override fun <T> compatibleAndroidMMethod_2(androidN: (PPI18nService) -> T, androidM: () -> T): T {
        // Generic form of compatibleAndroidMMethod; it likewise always runs the N variant.
        return androidN.invoke(this)
    }

    override fun getFormatTime(time: Long): String? {
        if (time <= 0) {
            return null
        }
        // Zero or negative returns null; otherwise the lazily built default date-time format is
        // used.
        return dateFormat.format(Date(timeFormat(time)))
    }

    override fun numberSeparatorFormat(time: Long, minDigits: Int, tempDateLocale: Locale?): String {
        return try {
            // Uses ≤, unlike numberSeparatorAndAbbFormat: with minDigits 4, 1200 stays "1200"
            // while 12000 becomes "12,000".
            if (time.toString().length <= minDigits) {
                time.toString()
            } else {
                if (tempDateLocale != null && tempDateLocale != this.tempDateLocale) {
                    mNumberFormat = NumberFormat.getInstance(getLocale(tempDateLocale))
                    this.tempDateLocale = tempDateLocale
                }
                mNumberFormat.format(time)
            }
        } catch (e: Exception) {
            time.toString()
        }
    }

}
