/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: the GL filter chain over the camera's texture. Here no GL runs (the device's): nothing is rendered, drawFrame answers 0 (no frame), a filter is only kept.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class GlFilterRenderer {
    public final Context context;
    public int previewWidth;
    public int previewHeight;
    public int cameraId;
    public String filterFile;
    public Overlay overlay;

    public GlFilterRenderer(Context context) {
        this.context = context;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** Keeps the filter when its file exists. */
    public boolean applyFilter(String filterFile) {
        if (filterFile == null || !new File(filterFile).exists()) {
            return false;
        }
        this.filterFile = filterFile;
        return true;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void release() {
    }

    public void onSurfaceCreated() {
    }

    public void onCameraOpened(int cameraId) {
        this.cameraId = cameraId;
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public int drawFrame(int textureId) {
        return 0;
    }

    public void saveSnapshot(int texture, int width, int height, File output) {
    }
}
