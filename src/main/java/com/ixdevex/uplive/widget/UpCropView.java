/*
 * Shows a picture decoded from a file address, scaled to fit the view, with CropHelper's crop
 * rectangle drawn as a frame over shaded surroundings, and crops that same rectangle out of the
 * bitmap on request. setWidth fixes the width used by both onMeasure and decoding, so it matters
 * before setImageUrl. The measured height follows the bitmap's aspect ratio. cropAndSaveImage
 * reports only through the crop listener, and evictFromMemoryCache drops the bitmap, so later
 * draws show nothing and crops report an error.
 */
package com.ixdevex.uplive.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

import unnamed.CropHelper;

/**
 * The crop screen's picture: shows the image fitted to the view's width with the crop frame over
 * it (the centred square when cropping a photo, else the whole picture), and crops and saves it.
 */
public class UpCropView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private Bitmap bitmap;
    private String imageUrl;
    /**
     * Zero means unset: measuring then takes the parent's width and decoding takes the screen
     * width.
     */
    private int width;
    private boolean cropPhoto = true;
    private CropHelper.CropListener cropListener;

    public UpCropView(Context context) {
        this(context, null);
    }

    public UpCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    public void setCropListener(CropHelper.CropListener cropListener) {
        this.cropListener = cropListener;
    }

    /** The width the picture is shown at (the screen's). */
    public void setWidth(int width) {
        this.width = width;
        requestLayout();
    }

    public void setCropPhoto(boolean cropPhoto) {
        this.cropPhoto = cropPhoto;
        invalidate();
    }

    public void setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Loads the picture at the address (a file Uri). */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        int side = width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
        // The decode bound is twice the display width, so a 1080px width asks for 2160; Math.max
        // keeps the bound at least 2 when the width is zero.
        bitmap = CropHelper.decode(imageUrl, Math.max(side, 1) * 2);
        requestLayout();
        invalidate();
    }

    /** Crops the framed part and saves it; the listener hears the file or the error. */
    public void cropAndSaveImage() {
        if (cropListener == null) {
            return;
        }
        // With no bitmap (never loaded, or evicted), the listener gets an error instead of a crop.
        if (bitmap == null) {
            cropListener.onCropError("no picture", new IOException("can't read " + imageUrl));
            return;
        }
        try {
            // This is the same rectangle, in bitmap pixels, that onDraw scales into the frame, so
            // what is saved matches what was framed.
            Rect rect = CropHelper.cropRect(bitmap.getWidth(), bitmap.getHeight(), cropPhoto);
            cropListener.onCropSuccess(CropHelper.cropAndSave(getContext(), bitmap, rect));
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so the listener never gets
            // a null string.
            cropListener.onCropError(String.valueOf(e.getMessage()), e);
        }
    }

    /** Lets go of the picture. */
    public void evictFromMemoryCache() {
        // Only this view's reference is dropped; onDraw then draws nothing and a crop reports the
        // no-picture error.
        bitmap = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = width > 0 ? width : MeasureSpec.getSize(widthMeasureSpec);
        // The height follows the aspect ratio: a width of 1080 with a 2000×1500 bitmap gives
        // round(1080 * 1500 / 2000) = 810. With no bitmap, the spec's size is used.
        int h = bitmap == null ? MeasureSpec.getSize(heightMeasureSpec)
                : Math.round((float) w * bitmap.getHeight() / bitmap.getWidth());
        // resolveSize still applies the parent's constraints, so an AT_MOST spec can cap these
        // sizes.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // Taking the smaller ratio fits the whole bitmap; a 1080×810 view over a 2000×1500 bitmap
        // gives 0.54 on both axes.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        RectF shown = new RectF(0, 0, bitmap.getWidth() * scale, bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, shown, null);
        Rect crop = CropHelper.cropRect(bitmap.getWidth(), bitmap.getHeight(), cropPhoto);
        RectF frame = new RectF(crop.left * scale, crop.top * scale, crop.right * scale, crop.bottom * scale);
        // The four bands shade only what lies outside the frame within the shown picture: above
        // it, below it, then left and right between its top and bottom, so no area is shaded
        // twice.
        canvas.drawRect(0, 0, shown.right, frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, shown.right, shown.bottom, shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, shown.right, frame.bottom, shadePaint);
        // The frame is drawn last so its outline sits over the shading.
        canvas.drawRect(frame, framePaint);
    }
}
