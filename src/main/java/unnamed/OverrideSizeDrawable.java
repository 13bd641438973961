/*
 * Wraps another drawable inside a frame-animation drawable, so drawing and bounds go to the
 * wrapped drawable while the reported intrinsic size can be replaced by fixed override values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.live.widget.SerialFrameDrawable;

import org.jetbrains.annotations.NotNull;

public class OverrideSizeDrawable extends SerialFrameDrawable {
    public int overrideHeight = 0;
    public int overrideWidth = 0;
    public Drawable drawable;

    public OverrideSizeDrawable(@NotNull Context context, int fps, @NotNull int[] frameDurations) {
        super(context, fps, frameDurations);
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        // Only the wrapped drawable is painted and the superclass draw is never called, so nothing
        // appears while it is null.
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        // A drawable set after this call keeps its own bounds until setBounds runs again.
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
        }
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setOverrideHeight(int overrideHeight) {
        this.overrideHeight = overrideHeight;
    }

    public void setOverrideWidth(int overrideWidth) {
        this.overrideWidth = overrideWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        // Zero without a drawable; otherwise a positive override wins, so override 64 over
        // intrinsic 48 gives 64, while override 0 gives 48.
        return drawable == null ? 0 : (overrideHeight > 0 ? overrideHeight : drawable.getIntrinsicHeight());
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable == null ? 0 : (overrideWidth > 0 ? overrideWidth : drawable.getIntrinsicWidth());
    }
}
