/*
 * Stands in for com.aig.image.core.callback.OnImageLoadSizeListener of the maker's image library
 * (served by no registry): told when an image has loaded, with its pixel size, or failed.
 */
package com.aig.image.core.callback;

import android.net.Uri;

import com.aig.image.core.view.PPImageView;

public interface OnImageLoadSizeListener {
    void onCompleted(PPImageView imageView, Uri uri, int width, int height);

    void onFailed(PPImageView imageView, Uri uri, Throwable t);
}
