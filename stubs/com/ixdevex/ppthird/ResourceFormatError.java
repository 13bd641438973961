/*
 * Stand-in for com.ixdevex.ppthird, the maker's third-party library (no registry serves it): the
 * error a share reports when its image or video is of a format the channel refuses.
 */
package com.ixdevex.ppthird;

public class ResourceFormatError extends Exception {
    public static final int IMAGE_ERROR = 1;
    public static final int VIDEO_ERROR = 2;

    public final int code;

    public ResourceFormatError(int code) {
        super(code == IMAGE_ERROR ? "image format not supported" : "video format not supported");
        this.code = code;
    }
}
