/*
 * Supplies the level badge image from a URL. If the file is already in the PK download cache, a
 * bitmap drawable is decoded synchronously and returned. Otherwise an asynchronous ImageLoader
 * request starts, null is returned, and the drawable is installed later when the bitmap arrives.
 * The bounds scale the image to 142dp wide, keep its aspect ratio and centre it on the origin.
 */
package com.ixdevex.uplive.live.animation.animation.pk

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import com.aig.image.core.ImageLoader
import com.ixdevex.uplive.common.StorageUtils
import com.ixdevex.uplive.live.animation.base.component.TransformComponent
import com.ixdevex.uplive.utils.download.CacheManager
import unnamed.DensityUtils
import unnamed.Logger3

class PKLevelImageComponent(context: Context, val image: String?): TransformComponent<BitmapDrawable>(context) {
    override fun getBounds(): Rect {
        val size = DensityUtils.dip2px(142f)
        // The height keeps the aspect ratio: size × intrinsicHeight / intrinsicWidth. For example,
        // a 284 px size and a 200×100 image give a height of 142. This requires a non-null
        // drawable with a non-zero width.
        val height = (size.toFloat() * drawable!!.intrinsicHeight / drawable!!.intrinsicWidth).toInt()
        return Rect(-size/2, -height/2, size/2, height/2)
    }

    override fun createDrawable(): BitmapDrawable? {
        // A null or empty URL produces no drawable and starts no load.
        if (image.isNullOrEmpty()) {
            return null
        } else {
            val localFile = CacheManager.INSTANCE.getDownloadedFileFromUrl(image, StorageUtils.Configs.PENGPENG_PK_DIR)
            if (localFile != null && localFile.exists()) {
                Logger3.debug("levelImage", "本地缓存中找到" + image)
                // createFromPath returns a plain Drawable. The safe cast yields null when decoding
                // fails or the result is not a BitmapDrawable.
                return BitmapDrawable.createFromPath(localFile.absolutePath) as? BitmapDrawable
            } else {
                Logger3.debug("levelImage", "本地缓存中没有找到" + image)
                // This call returns at once, and the success callback later sets the drawable and
                // its bounds.
                ImageLoader.with(context).url(image).loadFailed { _, _ ->
                    Logger3.debug("levelImage", "getBitmap " + image + " onFailure")
                }.load { bitmap ->
                    try {
                        Logger3.debug("levelImage", "getBitmap " + image + " onSuccess")
                        val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
                        // The drawable must be assigned before bounds is read, because getBounds
                        // dereferences drawable with !!.
                        drawable = bitmapDrawable
                        bitmapDrawable.bounds = bounds
                        Logger3.debug("levelImage", "bitmapDrawable.bounds = ${bitmapDrawable.bounds}")
                    } catch (e: Exception) {
                        Logger3.error(e)
                    }
                }
            }
        }
        // Reached only on the asynchronous branch, so the component has no drawable until the load
        // callback sets one.
        return null
    }
}
