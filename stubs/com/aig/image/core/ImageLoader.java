/*
 * Stand-in for the maker's image library (com.aig.image, no registry serves it): a request that
 * puts an image address on a PPImageView, which loads it (through Glide). The
 * blur options are kept with the request; the stand-in view shows the image unblurred. load()
 * decodes the image of an address or a local path into a bitmap off the main thread.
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
        if (view != null && context != null) {
            applyOptions(view);
            view.setImageURI(url);
        }
    }

    private kotlin.jvm.functions.Function2<String, Throwable, kotlin.Unit> failed;

    /** Called (on the main thread) when the image can't be had. */
    public ImageLoader loadFailed(kotlin.jvm.functions.Function2<String, Throwable, kotlin.Unit> failed) {
        this.failed = failed;
        return this;
    }

    /** Loads the image of the address or path into a bitmap and hands it over on the main thread. */
    public void load(kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> done) {
        final String address = url;
        final kotlin.jvm.functions.Function2<String, Throwable, kotlin.Unit> onFailed = failed;
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        LOADER.execute(() -> {
            android.graphics.Bitmap bitmap = null;
            Throwable error = null;
            try {
                bitmap = decode(address);
            } catch (Exception e) {
                error = e;
            }
            final android.graphics.Bitmap result = bitmap;
            final Throwable cause = error != null ? error : new java.io.IOException("no image at " + address);
            main.post(() -> {
                if (result != null) done.invoke(result);
                else if (onFailed != null) onFailed.invoke(address, cause);
            });
        });
    }

    /** Loads a cached image (see {@link #load}); nothing is handed over when it can't be had. */
    public static void loadCacheBitmap(Context context, String url, kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> done) {
        with(context).url(url).load(done);
    }

    private static final java.util.concurrent.ExecutorService LOADER = java.util.concurrent.Executors.newSingleThreadExecutor();

    private static android.graphics.Bitmap decode(String address) throws java.io.IOException {
        if (address == null || address.isEmpty()) return null;
        if (address.startsWith("http://") || address.startsWith("https://")) {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                return android.graphics.BitmapFactory.decodeStream(in);
            } finally {
                c.disconnect();
            }
        }
        String path = address.startsWith("file://") ? android.net.Uri.parse(address).getPath() : address;
        return android.graphics.BitmapFactory.decodeFile(path);
    }

    /** Drops the cached picture of an address; the stand-in keeps no disk cache, so none is left. */
    public static void clearDiskCaches(android.net.Uri uri) {
    }

    private android.widget.ImageView.ScaleType scaleType;
    private com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation;

    /** How the target shows the image; set on the view when the request reaches it. */
    public ImageLoader scaleType(android.widget.ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /** The change drawn over the image (a Glide transformation), kept in the target view's options. */
    public ImageLoader transformation(com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Puts the scale type and transformation of this request on the view, then its address. */
    private void applyOptions(PPImageView view) {
        if (scaleType != null) view.setScaleType(scaleType);
        view.getOptions().setTransformation(transformation);
    }
}
