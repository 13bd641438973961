/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: the watermark drawn into a recorded video: images and their place (fractions of the frame).
 */
package unnamed;

import android.graphics.Bitmap;

public class WatermarkConfig {
    public Bitmap image;
    public Bitmap cornerImage;
    public float x;
    public float y;
    public float widthRatio;
}
