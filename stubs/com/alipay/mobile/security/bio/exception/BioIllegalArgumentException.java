/*
 * Stand-in for Alipay bio-auth's BioIllegalArgumentException (com.alipay.mobile.security.bio,
 * served by no registry).
 */
package com.alipay.mobile.security.bio.exception;

public class BioIllegalArgumentException extends IllegalArgumentException {
    public BioIllegalArgumentException(String message) {
        super(message);
    }
}
