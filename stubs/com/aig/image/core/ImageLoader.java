/*
 * Stand-in for the maker's image library (com.aig.image, no registry serves it): a request that
 * puts an image address on a PPImageView, which keeps the address and shows local files. The
 * blur options are kept with the request; the stand-in view shows the image unblurred.
 */
package com.aig.image.core;

import android.content.Context;

import com.aig.image.core.view.PPImageView;

public final class ImageLoader {
    private final Context context;
    private String url;
    private boolean blur;
    private int blurValue;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader isBlurImage(boolean blur) {
        this.blur = blur;
        return this;
    }

    public ImageLoader blurValue(int value) {
        this.blurValue = value;
        return this;
    }

    public ImageLoader url(String url) {
        this.url = url;
        return this;
    }

    public boolean isBlur() {
        return blur && blurValue > 0;
    }

    public void target(PPImageView view) {
        if (view != null && context != null) view.setImageURI(url);
    }

    /** Drops the cached picture of an address; the stand-in keeps no disk cache, so none is left. */
    public static void clearDiskCaches(android.net.Uri uri) {
    }
}
