package com.ixdevex.epf.texture;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that a GL renderer draws into (the camera preview's view). Plain stand-in: it keeps
 * its renderer; the GL thread that would call it is the device's and isn't run here.
 */
public class GLTextureView extends TextureView {
    /** The renderer's calls, the same as GLSurfaceView's. */
    public interface Renderer extends GLSurfaceView.Renderer {
    }

    private Renderer renderer;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public Renderer getRenderer() {
        return renderer;
    }
}
