/*
 * Stand-in for the stream SDK's beauty filter settings (com.ixdevex.pplive.stream, no registry
 * serves it): the beauty switch, the filter and its strength, the face values, the micro shaping
 * and the picture adjustments, each 0..1, starting at the values the beauty panel resets to.
 */
package com.ixdevex.pplive.stream.filter;

public class BeautifyConfigModel {
    public float whiteningLevel;
    public float shapingLevel;
    public float smoothLevel;
    public boolean beautyEnabled = true;
    public String filterName;
    public float filterStrength = 0.3f;
    public float redden = 0.36f;
    public float smooth = 0.7f;
    public float whiten = 0.2f;
    public float enlargeEye;
    public float shrinkFace;
    public float shrinkJaw;
    public float narrowFace = 0.12f;
    public float roundEye;
    public float thinnerHead;
    public float whiteTeeth;
    public float contrast;
    public float saturation;
    public float sharpen;
    public float definition = 0.2f;
}
