/*
 * Keeps two paints, a fill and an outline, that always share the same text size, alpha and colour
 * filter, so the outline sits exactly around the filled letters. Every text, size, colour and
 * stroke setter calls invalidateSelf so the next draw picks up the change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * One line of text as a drawable, optionally with a stroke drawn under the fill. Its intrinsic
 * size is the text's measured size (with the stroke); the text is centred in the bounds.
 */
public class TextDrawable extends Drawable {
    protected final Context context;
    protected final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String text = "";
    protected int strokeWidth;

    public TextDrawable(Context context) {
        this.context = context;
        // The outline paint traces glyph edges, and round joins keep sharp letter corners from
        // spiking.
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeJoin(Paint.Join.ROUND);
        setTextSize(14f);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidateSelf();
    }

    public String getText() {
        return text;
    }

    /** The size in sp. */
    public void setTextSize(float sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTextSize(int unit, float size) {
        // Turns the unit into pixels with the display metrics; for example, 14sp at a scaled
        // density of 2 gives 28px.
        float px = TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics());
        fill.setTextSize(px);
        stroke.setTextSize(px);
        invalidateSelf();
    }

    public void setTextColor(int color) {
        fill.setColor(color);
        invalidateSelf();
    }

    /** A stroke of {@code width} px around the letters; 0 draws none. */
    public void setStroke(int width, int color) {
        strokeWidth = width;
        stroke.setStrokeWidth(width);
        stroke.setColor(color);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Adds strokeWidth on each side; for example, text measuring 40.2px with a 3px stroke
        // gives 41 + 6 = 47.
        return (int) Math.ceil(fill.measureText(text)) + strokeWidth * 2;
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics fm = fill.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent) + strokeWidth * 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        Paint.FontMetrics fm = fill.getFontMetrics();
        float x = b.exactCenterX() - fill.measureText(text) / 2f;
        // Ascent is negative, so with centre 50, ascent -20 and descent 6, the baseline is at 57
        // and the glyphs span 37 to 63.
        float y = b.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        // The outline goes first, so the fill paints over its inner half.
        if (strokeWidth > 0) canvas.drawText(text, x, y, stroke);
        canvas.drawText(text, x, y, fill);
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        stroke.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        stroke.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Text leaves the pixels around it uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
