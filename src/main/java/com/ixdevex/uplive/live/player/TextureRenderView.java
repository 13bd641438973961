/*
 * Draws the live video into a TextureView and sizes itself to the video. The surface listener set
 * in the constructor forwards each creation, size change and destruction of the texture to every
 * registered IRenderCallback, always with the one shared holder. addRenderCallback replays the
 * creation to a callback that arrives after the texture already exists. setVideoSize and
 * setAspectRatio store their values and request a layout, and onMeasure then shrinks or grows one
 * side of the parent's size so the view keeps the video's proportions.
 */
package com.ixdevex.uplive.live.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The texture view the live player draws into. It measures itself to the video's size (fit or
 * fill the parent) and tells its callbacks when its surface comes and goes.
 */
public class TextureRenderView extends TextureView implements IRenderView {
    /**
     * Copy-on-write, so a callback can add or remove itself from inside one of the listener loops
     * without breaking the iteration.
     */
    private final List<IRenderCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Stays zero until setVideoSize gets positive sizes; while it is zero, onMeasure keeps the
     * parent's size unchanged.
     */
    private int videoWidth;
    private int videoHeight;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;

    /**
     * The same holder goes to every callback; openSurface wraps the current texture in a new
     * Surface on each call and gives null before the texture exists.
     */
    private final ISurfaceHolder surfaceHolder = new ISurfaceHolder() {
        @NonNull
        @Override
        public IRenderView getRenderView() {
            return TextureRenderView.this;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return TextureRenderView.this.getSurfaceTexture();
        }

        @Override
        public Surface openSurface() {
            SurfaceTexture texture = getSurfaceTexture();
            return texture == null ? null : new Surface(texture);
        }
    };

    public TextureRenderView(Context context) {
        this(context, null);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                for (IRenderCallback c : callbacks) c.onSurfaceCreated(surfaceHolder, width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                // The format argument is always passed as 0.
                for (IRenderCallback c : callbacks) c.onSurfaceChanged(surfaceHolder, 0, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                for (IRenderCallback c : callbacks) c.onSurfaceDestroyed(surfaceHolder);
                // Returning true lets the TextureView release the SurfaceTexture itself once every
                // callback has run.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int width, int height) {
        // Non-positive sizes are ignored, so the last good size stays and onMeasure never divides
        // by a zero height.
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void addRenderCallback(@NonNull IRenderCallback callback) {
        callbacks.add(callback);
        // The available event has already fired for this texture, so a late callback is told of
        // the surface here, with the view's current size.
        if (isAvailable()) callback.onSurfaceCreated(surfaceHolder, getWidth(), getHeight());
    }

    @Override
    public void removeRenderCallback(@NonNull IRenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            float video = (float) videoWidth / videoHeight;
            float view = (float) width / height;
            boolean wider = video > view;
            // Example: a 16:9 video (1.78) in a 1080x1920 view (0.56) is wider. Fit gives height
            // 1080/1.78 = 607, so 1080x607; any other ratio gives width 1920*1.78 = 3413, so
            // 3413x1920, larger than the parent.
            if (aspectRatio == AR_ASPECT_FIT_PARENT ? wider : !wider) {
                height = (int) (width / video);
            } else {
                width = (int) (height * video);
            }
        }
        setMeasuredDimension(width, height);
    }
}
