// Stand-in for the maker's image library (com.aig.image, served by no registry): an ImageView that loads
// images by address. Here it keeps the address it was given and shows local files and app resources only.
package com.aig.image.core.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PPImageView extends AppCompatImageView {
    private Uri uri;

    public PPImageView(Context context) {
        super(context);
    }

    public PPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        this.uri = uri;
        if (uri != null && ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme()))) {
            super.setImageURI(uri);
        }
    }

    public void setAutoPlayUrl(String url) {
        setImageURI(url == null ? null : Uri.parse(url));
    }

    public Uri getImageUri() {
        return uri;
    }
}
