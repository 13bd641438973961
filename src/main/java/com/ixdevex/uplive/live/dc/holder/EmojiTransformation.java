/*
 * A Glide bitmap transformation that redraws the source onto a pooled ARGB_8888 bitmap of the
 * source's own size, with its colour saturation set to zero and its alpha lowered; outWidth and
 * outHeight are not used.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Draws an emoji that can't be sent now in grey and half transparent. */
public class EmojiTransformation extends BitmapTransformation {
    /**
     * The disk cache key, equals and hashCode all rest on this one fixed ID, so Glide treats every
     * instance as the same transformation and caches its results under a single key.
     */
    private static final String ID = "com.ixdevex.uplive.live.dc.holder.EmojiTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(grey));
        // Alpha 128 out of 255 draws each pixel at about half its opacity.
        paint.setAlpha(128);
        new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EmojiTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
