package com.ixdevex.uplive.utils

import android.content.Context
import android.util.TypedValue

/**
 * Converts between dp and pixels. The dimen maps, filled once by DimensHelper from the app's dimen
 * values in dp, sp and px, let getDimensionPixelSize answer without a resource lookup.
 */
object PixelUtils {
    @Volatile
    var dimenDpMap: HashMap<Int, Float>? = null

    @Volatile
    var dimenSpMap: HashMap<Int, Float>? = null

    @Volatile
    var dimenPxMap: HashMap<Int, Float>? = null

    @JvmStatic
    fun dip2px(context: Context?, dp: Float): Int {
        val density = context?.resources?.displayMetrics?.density ?: 1f
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun dip2px(context: Context?, dp: Int): Int = dip2px(context, dp.toFloat())

    @JvmStatic
    fun px2dip(context: Context?, px: Float): Int {
        val density = context?.resources?.displayMetrics?.density ?: 1f
        return (px / density + 0.5f).toInt()
    }

    @JvmStatic
    fun px2dip(context: Context?, px: Int): Int = px2dip(context, px.toFloat())

    /** The pixel size of a dimen: from the maps where DimensHelper has filled them, else from resources. */
    @JvmStatic
    fun getDimensionPixelSize(context: Context, id: Int): Int {
        val metrics = context.resources.displayMetrics
        dimenDpMap?.get(id)?.let { return toPixelSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it, metrics)) }
        dimenSpMap?.get(id)?.let { return toPixelSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, it, metrics)) }
        dimenPxMap?.get(id)?.let { return it.toInt() }
        return context.resources.getDimensionPixelSize(id)
    }

    private fun toPixelSize(f: Float): Int {
        val res = (if (f >= 0) f + 0.5f else f - 0.5f).toInt()
        return if (res != 0 || f == 0f) res else if (f > 0) 1 else -1
    }
}
