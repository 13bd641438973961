/*
 * Glide view target that puts each loaded Bitmap straight into its ImageView with setImageBitmap.
 */
package unnamed;
import com.bumptech.glide.request.target.ImageViewTarget;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Displays a bitmap in an ImageView.
 */
public class BitmapImageTarget extends ImageViewTarget<Bitmap> {

    public BitmapImageTarget(ImageView view) {
        super(view);
    }

    /**
     * Passes the layout-wait flag through to the deprecated base constructor.
     */
    @Deprecated
    public BitmapImageTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    public void setResource(Bitmap resource) {
        this.view.setImageBitmap(resource);
    }
}
