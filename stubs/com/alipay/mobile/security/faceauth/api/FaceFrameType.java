/*
 * Stand-in for Alipay's face-detection SDK (com.alipay.mobile.security.faceauth, no registry
 * serves it): the kinds of frame the detector hands over.
 */
package com.alipay.mobile.security.faceauth.api;

public enum FaceFrameType {
    NORMAL,
    FRONT,
    BACK
}
