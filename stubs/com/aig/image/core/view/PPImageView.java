/*
 * Stand-in for com.aig.image.core.view.PPImageView, the image view of the maker's image library
 * (no registry serves it): an ImageView that keeps the address it was given to load.
 */
package com.aig.image.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PPImageView extends ImageView {
    private String imageUri;

    public PPImageView(Context context) {
        super(context);
    }

    public PPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uri) {
        imageUri = uri;
    }

    public String getImageUri() {
        return imageUri;
    }
}
