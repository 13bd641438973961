/*
 * Stand-in for com.ixdevex.ppthird, the maker's third-party library (no registry serves it): the
 * error a share reports when the channel's app is not on the device.
 */
package com.ixdevex.ppthird;

public class NotInstallException extends Exception {
    public NotInstallException() {
        super("app not installed");
    }
}
