package com.ixdevex.uplive.live.base;

/**
 * Goes on with an action once the user confirmed it.
 */
public interface LiveConstantCallback {
    void continueOperation();
}
