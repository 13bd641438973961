/*
 * Stand-in for the face-detection SDK's landmark points of a face (Alipay faceauth, no registry
 * serves it): FaceFrameHolder only keeps it.
 */
package unnamed;

public class FaceLandmarks {
    public float[] points = new float[0];
}
