/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: draws a bitmap on a quad into the encoder's frames; here it keeps the bitmap and the corners, and nothing is drawn.
 */
package unnamed;

import android.graphics.Bitmap;

public class QuadDrawer {
    public Bitmap bitmap;
    public float[] vertices;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setVertices(float[] vertices) {
        this.vertices = vertices;
    }

    public void init() {
    }
}
