/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: an overlay the filter renderer draws over the preview.
 */
package unnamed;

import android.graphics.Bitmap;

public class Overlay {
    public Bitmap bitmap;
}
