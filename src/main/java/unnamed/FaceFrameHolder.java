package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alipay.mobile.security.faceauth.api.FaceFrameType;

/**
 * Base class of a processed frame holder, giving the face related information of each frame.
 */
public abstract class FaceFrameHolder {

  /**
   * number of faces in the frame.
   */
  public int faceCount = 0;
  /**
   * scale value of the current frame.
   */
  public float scale = 0;
  /**
   * face landmarks data combined as a wrapper object.
   */
  public FaceLandmarks landmarks;
  /**
   * which preview frame type this data object is.
   */
  public FaceFrameType frameType;
  /**
   * detected face info of the frame; the getters below read from it.
   */
  public FaceDetectInfo frameInfo;
  /**
   * the time the frame data was obtained.
   */
  public double timestamp = 0;
  /**
   * Rotation and preview size have no initializer, so they read 0 until their setters run.
   */
  public int rotation;
  public int previewHeight;
  public int previewWidth;

  /**
   * check if this frame data info is valid to be used or not.
   *
   * @return whether this frame data is valid, false without frame info
   */
  public boolean isValid() {
    // Reads the field once so the null check and the read below see the same object, even if
    // setFrameInfo swaps it in between. Every getter below follows this pattern.
    FaceDetectInfo info = frameInfo;
    if (info != null) {
      return info.valid;
    }
    return false;
  }

  /**
   * check if this frame is using frontal camera or not.
   *
   * @return if frontal camera is used
   */
  public boolean isFrontCamera() {
    FaceDetectInfo info = frameInfo;
    return info == null ? false : info.frontCamera;
  }

  /**
   * get the quality score of current face frame.
   *
   * @return score, -1 without frame info
   */
  public float getScore() {
    FaceDetectInfo info = frameInfo;
    return info == null ? -1 : info.score;
  }

  /**
   * get pitch value of current frame.
   *
   * @return pitch, 0 without frame info
   */
  public float getPitch() {
    FaceDetectInfo info = frameInfo;
    return info == null ? 0 : info.pitch;
  }

  /**
   * get yaw value of current frame.
   *
   * @return yaw, 0 without frame info
   */
  public float getYaw() {
    FaceDetectInfo info = frameInfo;
    return info == null ? 0 : info.yaw;
  }

  /**
   * get roll value of current frame.
   *
   * @return roll, 0 without frame info
   */
  public float getRoll() {
    FaceDetectInfo info = frameInfo;
    return info == null ? 0 : info.roll;
  }

  /**
   * get blur value of current frame.
   *
   * @return blur, 0 without frame info
   */
  public float getBlur() {
    FaceDetectInfo info = frameInfo;
    return info == null ? 0 : info.blur;
  }

  /**
   * get the boundary of the detected face.
   *
   * @return face rect
   */
  public RectF getFaceRect() {
    FaceDetectInfo info = frameInfo;
    // Null without frame info; callers must check before use.
    return info == null ? null : info.faceRect;
  }

  /**
   * get the confidence of current face.
   *
   * @return confidence, -1 without frame info
   */
  public float getConfidence() {
    FaceDetectInfo info = frameInfo;
    return info == null ? -1 : info.confidence;
  }

    /**
     * 获取人脸框
     * @return 人脸框
     */
    public synchronized Rect getFaceBounds() {
        FaceDetectInfo info = frameInfo;
        return info == null ? null : info.faceBounds;
    }

  /**
   * get the distance between the eyes in the face.
   *
   * @return eye distance, -1 without frame info
   */
  public float getEyeDistance() {
    FaceDetectInfo info = frameInfo;
    return info == null ? -1 : info.eyeDistance;
  }

  /**
   * get the brightness of the face frame provided.
   *
   * @return brightness, 0 without frame info
   */
  public float getBrightness() {
    FaceDetectInfo info = frameInfo;
    return info == null ? 0 : info.brightness;
  }

  /**
   * get the mouth open score of current frame.
   *
   * @return mouth open, -1 without frame info
   */
  public float getMouthOpen() {
    FaceDetectInfo info = frameInfo;
    return info == null ? -1 : info.mouthOpen;
  }

  /**
   * get the face's eye open score.
   *
   * @return eye open, -1 without frame info
   */
  public float getEyeOpen() {
    FaceDetectInfo info = frameInfo;
    return info == null ? -1 : info.eyeOpen;
  }

  /**
   * get the face's nose score.
   *
   * @return nose score, -1 without frame info
   */
  public float getNoseScore() {
    FaceDetectInfo info = frameInfo;
    return info == null ? -1 : info.noseScore;
  }

  /**
   * check if current frame has mask on the face or not.
   *
   * @return face mask
   */
  public boolean hasMask() {
    FaceDetectInfo info = frameInfo;
    return info != null && info.mask;
  }

  /**
   * check if current frame face has glasses on or not.
   *
   * @return glasses
   */
  public boolean hasGlasses() {
    FaceDetectInfo info = frameInfo;
    return info != null && info.glasses;
  }

  /**
   * get the legacy face quality score.
   *
   * @return the quality score of the face frame, -1 without frame info
   */
  @Deprecated
  public float getLegacyQuality() {
    FaceDetectInfo info = frameInfo;
    return info == null ? -1 : info.legacyQuality;
  }

  /**
   * get the sharpness score of current frame.
   *
   * @return sharpness score, 0 without frame info
   */
  public float getSharpness() {
    FaceDetectInfo info = frameInfo;
    return info == null ? 0 : info.sharpness;
  }

  /**
   * get the left eye score of current frame face.
   *
   * @return left eye score, -1 without frame info
   */
  public float getLeftEye() {
    FaceDetectInfo info = frameInfo;
    return info == null ? -1 : info.leftEye;
  }

  /**
   * get the right eye score of current frame face.
   *
   * @return right eye score, -1 without frame info
   */
  public float getRightEye() {
    FaceDetectInfo info = frameInfo;
    return info == null ? -1 : info.rightEye;
  }

  /**
   * get the mouth score of current frame face
   *
   * @return mouth score, 0 without frame info
   */
  public float getMouthScore() {
    FaceDetectInfo info = frameInfo;
    return info == null ? 0 : info.mouthScore;
  }

  /**
   * get the angle of current frame face.
   *
   * @return angle, -1 without frame info
   */
  public float getAngle() {
    FaceDetectInfo info = frameInfo;
    return info == null ? -1 : info.angle;
  }

  /**
   * Supplied by each subclass; the byte layout is defined there.
   */
  public abstract byte[] getImageData();

  public int getPreviewHeight() {
    return previewHeight;
  }

  public int getPreviewWidth() {
    return previewWidth;
  }

  public void setFaceCount(int faceCount) {
    this.faceCount = faceCount;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public void setLandmarks(FaceLandmarks landmarks) {
    this.landmarks = landmarks;
  }

  public void setFrameType(FaceFrameType t) {
    this.frameType = t;
  }

  /**
   * Passing null makes isValid, isFrontCamera, hasMask and hasGlasses return false and every score
   * getter return its fallback. The fallbacks differ: -1 for confidence-style scores, 0 for pitch,
   * yaw, roll, blur, brightness and sharpness.
   */
  public void setFrameInfo(FaceDetectInfo frameInfo) {
    this.frameInfo = frameInfo;
  }

  public void setTimestamp(double timestamp) {
    this.timestamp = timestamp;
  }

  public void setRotation(int rotation) {
    this.rotation = rotation;
  }

  public void setPreviewHeight(int previewHeight) {
    this.previewHeight = previewHeight;
  }

  public void setPreviewWidth(int previewWidth) {
    this.previewWidth = previewWidth;
  }

  public int getFaceCount() {
    return faceCount;
  }

  /**
   * Returns 0 until setScale is called.
   */
  public float getScaleValue() {
    return scale;
  }

  /**
   * Cropping, scaling, flipping, rotation and compression are all left to the subclass; the
   * arguments are passed through as given.
   */
  public abstract byte[] cropToJpeg(
      Rect bounds, boolean flip, int targetWidth, int targetHeight, boolean smooth, boolean rotate,
      int quality);

  public int getRotation() {
    return rotation;
  }

  public FaceLandmarks getLandmarks() {
    return landmarks;
  }

  public FaceFrameType getFrameType() {
    return frameType;
  }

  public double getTimestamp() {
    return timestamp;
  }
}
