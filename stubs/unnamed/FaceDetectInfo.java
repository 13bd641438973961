/*
 * Stand-in for the face-detection SDK's per-frame result (Alipay faceauth, no registry serves
 * it): the measures FaceFrameHolder reads. No detector runs here, so nothing fills them.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

public class FaceDetectInfo {
    public boolean valid;
    public boolean frontCamera;
    public float score;
    public float pitch;
    public float yaw;
    public float roll;
    public float blur;
    public RectF faceRect;
    public float confidence;
    public Rect faceBounds;
    public float eyeDistance;
    public float brightness;
    public float mouthOpen;
    public float eyeOpen;
    public float noseScore;
    public boolean mask;
    public boolean glasses;
    public float legacyQuality;
    public float sharpness;
    public float leftEye;
    public float rightEye;
    public float mouthScore;
    public float angle;
}
