/*
 * Draws its bitmap normally, but when that bitmap is null or recycled it draws a fallback drawable
 * over the same bounds. The fallback is loaded from a resource id or wrapped around a second
 * bitmap.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap drawable that can set fallback bitmap
 */
public class FallbackBitmapDrawable extends BitmapDrawable {
    public Drawable fallbackDrawable;

    public FallbackBitmapDrawable(Resources res, Bitmap bitmap, int fallbackId) {
        super(res, bitmap);
        fallbackDrawable = res.getDrawable(fallbackId);
    }

    public FallbackBitmapDrawable(Resources res, Bitmap bitmap, Bitmap fallbackBitmap) {
        super(res, bitmap);
        fallbackDrawable = new BitmapDrawable(res, fallbackBitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing a recycled bitmap makes Canvas throw, so this check decides which drawable gets
        // painted.
        if (getBitmap() != null && !getBitmap().isRecycled()) {
            super.draw(canvas);
        } else {
            // The fallback's own bounds are not set anywhere else, so they are copied from this
            // drawable on each draw.
            fallbackDrawable.setBounds(copyBounds());
            fallbackDrawable.draw(canvas);
        }
    }
}
