// Stand-in for the maker's animated WebP drawable (com.aig image library, served by no registry):
// only the members the app calls, keeping the first frame and the transformation applied to it.
package com.aig.image.glide.webp.decoder;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class WebpDrawable {
    private Bitmap firstFrame;
    private Transformation<Bitmap> frameTransformation;

    public WebpDrawable(Bitmap firstFrame) {
        this.firstFrame = firstFrame;
    }

    public Bitmap getFirstFrame() {
        return firstFrame;
    }

    public Transformation<Bitmap> getFrameTransformation() {
        return frameTransformation;
    }

    public void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap transformedFirstFrame) {
        this.frameTransformation = transformation;
        this.firstFrame = transformedFirstFrame;
    }
}
