/*
 * Stand-in for the maker's image library view (com.aig.image.core.view.PPImageView), which loads
 * and plays images from a URL. Here it keeps the URL it was given; it loads nothing.
 */
package com.aig.image.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PPImageView extends ImageView {
    private String url;

    public PPImageView(Context context) {
        super(context);
    }

    public PPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlayUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
