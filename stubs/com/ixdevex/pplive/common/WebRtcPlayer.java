/* Stand-in for the stream SDK's WebRTC player (com.ixdevex.pplive.common, no registry serves it): its fill modes. */
package com.ixdevex.pplive.common;

public class WebRtcPlayer {
    public enum FillMode {
        Fit,
        Fill
    }
}
