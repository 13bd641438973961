/*
 * Stands in for com.aig.image.core.view.PPImageView of the maker's image library (served by no
 * registry): an ImageView that loads an image from a URL. This stand-in keeps the URL it was given
 * and loads it through Glide; an address "res:///" + id names a resource of the app.
 */
package com.aig.image.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.net.Uri;
import androidx.appcompat.widget.AppCompatImageView;

public class PPImageView extends ImageView {
    private String imageUrl;

    public PPImageView(Context context) {
        super(context);
    }

    public PPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String url) {
        imageUrl = url;
        load(url);
    }

    private void load(String address) {
        if (address != null && !address.isEmpty()) {
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request =
                    com.bumptech.glide.Glide.with(getContext().getApplicationContext()).load(address.startsWith("res:///")
                            ? (Object) Integer.valueOf(address.substring("res:///".length())) : address);
            if (options.getTransformation() != null) {
                request = request.transform(options.getTransformation());
            }
            request.into(this);
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }
    private String url;

    public void setAutoPlayUrl(String url) {
        this.url = url;
        load(url);
    }

    public String getUrl() {
        return url;
    }
    private Uri uri;

    @Override
    public void setImageURI(Uri uri) {
        this.uri = uri;
        if (uri != null && "file".equals(uri.getScheme())) {
            // A local file is decoded here (the platform's decoder reads no file: address in tests).
            setImageBitmap(android.graphics.BitmapFactory.decodeFile(uri.getPath()));
        } else if (uri != null && "content".equals(uri.getScheme())) {
            super.setImageURI(uri);
        } else if (uri != null) {
            load(uri.toString());
        }
    }

    public Uri getImageUri() {
        return uri;
    }

    /** The size to decode the next image at; Glide sizes to the view here, so it only chains. */
    public PPImageView resize(int width, int height) {
        return this;
    }

    private final Options options = new Options();

    /** The display options kept with the view: the transformation drawn over its image. */
    public Options getOptions() {
        return options;
    }

    /** A view's display options (the transformation is applied when an address loads). */
    public static class Options {
        private com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation;

        public Options setTransformation(com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public com.bumptech.glide.load.Transformation<android.graphics.Bitmap> getTransformation() {
            return transformation;
        }
    }

    /** An animated image of the app's own resources (a mipmap), shown as is. */
    public void setAutoPlayUrl(int resId) {
        setImageResource(resId);
    }

    /**
     * Shows the image (a local file is decoded here) and tells the listener its size; an address
     * that isn't a readable local picture is told as failed.
     */
    public void setImageURI(Uri uri, com.aig.image.core.callback.OnImageLoadSizeListener listener) {
        setImageURI(uri);
        android.graphics.drawable.Drawable shown = getDrawable();
        if (shown != null && shown.getIntrinsicWidth() > 0) {
            listener.onCompleted(this, uri, shown.getIntrinsicWidth(), shown.getIntrinsicHeight());
        } else {
            listener.onFailed(this, uri, new java.io.IOException("cannot load " + uri));
        }
    }

    /** Rounds the image's corners (top left, top right, bottom right, bottom left, in pixels). */
    public PPImageView setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        options.setTransformation(new com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft));
        return this;
    }

    private int roundingBorderColor;
    private float roundingBorderWidth;

    /** Shows the image as a circle. */
    public PPImageView roundAsCircle() {
        options.setTransformation(new com.bumptech.glide.load.resource.bitmap.CircleCrop());
        return this;
    }

    /** The circle's border colour (kept with the options; Glide draws no border). */
    public PPImageView setRoundingBorderColor(int color) {
        roundingBorderColor = color;
        return this;
    }

    /** The circle's border width in pixels (kept with the options; Glide draws no border). */
    public PPImageView setRoundingBorderWidth(float width) {
        roundingBorderWidth = width;
        return this;
    }

    /** The image shown until one is loaded. */
    public void setPlaceholderImage(int resId) {
        if (getDrawable() == null) {
            setImageResource(resId);
        }
    }
}
