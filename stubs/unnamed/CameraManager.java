/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: opens the camera (android.hardware.Camera) and drives its preview.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.util.List;

/**
 * Holds at most one open android.hardware.Camera. Opening releases any earlier camera first, and a
 * failed open is logged and leaves none, while release stops the preview before freeing the
 * camera. Parameter, preview-size and preview calls use that camera directly, but the size-list
 * and flash calls check for none first.
 */
public class CameraManager {
    private Camera camera;

    public Camera getCamera() {
        return camera;
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public boolean isAvailable() {
        return getCameraCount() > 0;
    }

    public void openCamera(int cameraId) {
        releaseCamera();
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Logger3.error(e);
            camera = null;
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Camera.Parameters getParameters() {
        return camera.getParameters();
    }

    public List<Camera.Size> getSupportedPreviewSizes() {
        return camera == null ? null : camera.getParameters().getSupportedPreviewSizes();
    }

    /** The supported size nearest to the wanted one (by area), or null when there are none. */
    public static Camera.Size choosePreviewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        long want = (long) width * height;
        for (Camera.Size size : sizes) {
            if (size.width == width && size.height == height) {
                return size;
            }
            if (best == null || Math.abs((long) size.width * size.height - want) < Math.abs((long) best.width * best.height - want)) {
                best = size;
            }
        }
        return best;
    }

    public void setPreviewSize(int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
    }

    public Camera.Size getPreviewSize() {
        return camera.getParameters().getPreviewSize();
    }

    public void startPreview(SurfaceTexture texture, Camera.PreviewCallback callback) throws java.io.IOException {
        camera.setPreviewTexture(texture);
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public void setFlashEnabled(boolean enabled) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
