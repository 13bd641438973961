/*
 * Maps each media kind the selector offers to its MIME type name, and groups the kinds into an
 * image set and a video set. isImage and isVideo test only a prefix of any type string. contains
 * needs an exact name match against a given set. The selector builds its media-store query from
 * getMimeTypeName of the chosen kinds.
 */
package com.ixdevex.ppmediaselector;

import java.util.EnumSet;
import java.util.Set;

/**
 * The media kinds the selector can show, by MIME type.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    AVI("video/avi");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    /**
     * Each call builds a new EnumSet, so a caller may change it without affecting later calls.
     */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    /**
     * Only a prefix test: "image/png" passes, null gives false, and a string with no slash passes
     * if it starts with "image".
     */
    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    /** Whether one of the types has this MIME type name. */
    public static boolean contains(Set<MimeType> types, String mimeType) {
        // The match is exact and case-sensitive, so "IMAGE/JPEG" matches nothing. A null mimeType
        // gives false.
        for (MimeType type : types) {
            if (type.mimeTypeName.equals(mimeType)) {
                return true;
            }
        }
        return false;
    }
}
