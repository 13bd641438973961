package com.ixdevex.ppmediaselector.internal.utils;

/** The picture can't be cropped to the asked size: it is smaller than the least crop allowed. */
public class CropLimitException extends Exception {
    public CropLimitException(String message) {
        super(message);
    }
}
