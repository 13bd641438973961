/*
 * After the normal seek-bar drawing, draws the prefix and current progress as one centered white
 * label over the thumb; setTextPrefix changes the label and redraws.
 */
package com.ixdevex.uplive.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** A seek bar that writes its value (with a prefix such as the beauty item's name) above the thumb. */
public class MSeekBar extends AppCompatSeekBar {
    public String textPrefix = "";
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MSeekBar(Context context) {
        this(context, null);
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        // Multiplying by scaledDensity makes this 12sp, following the user's font scale: at a
        // scaledDensity of 3 the text is 36 px.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextPrefix(String textPrefix) {
        // Null becomes empty so the label never shows "null"; invalidate makes onDraw show the new
        // prefix.
        this.textPrefix = textPrefix == null ? "" : textPrefix;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getThumb() == null) return;
        // The thumb's bounds do not include the left padding, so it is added to centre the label
        // on the thumb.
        float x = getPaddingLeft() + getThumb().getBounds().exactCenterX();
        canvas.drawText(textPrefix + getProgress(), x, textPaint.getTextSize(), textPaint);
    }
}
