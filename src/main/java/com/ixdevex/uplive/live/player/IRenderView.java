/*
 * Describes a view that shows the video. The player gives it the video size and an aspect mode,
 * and registers callbacks that hear when its drawing surface is created, changed or destroyed.
 */
package com.ixdevex.uplive.live.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;

/** A view the live player draws the video into, and the callbacks for its surface. */
public interface IRenderView {
    /**
     * Modes passed to setAspectRatio.
     */
    int AR_ASPECT_FIT_PARENT = 0;
    int AR_ASPECT_FILL_PARENT = 1;

    /**
     * Handed to each callback. It leads back to its render view and gives the texture or surface
     * to draw into.
     */
    interface ISurfaceHolder {
        @NonNull
        IRenderView getRenderView();

        SurfaceTexture getSurfaceTexture();

        Surface openSurface();
    }

    interface IRenderCallback {
        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }

    View getView();

    void setVideoSize(int videoWidth, int videoHeight);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(@NonNull IRenderCallback callback);

    void removeRenderCallback(@NonNull IRenderCallback callback);
}
