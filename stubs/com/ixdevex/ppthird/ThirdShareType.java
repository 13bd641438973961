/*
 * Stand-in for com.ixdevex.ppthird.ThirdShareType of the maker's third-party library (no registry
 * serves it): how a share is handed to the other app.
 */
package com.ixdevex.ppthird;

public enum ThirdShareType {
    /** The channel's usual share: a link with a title, a description and an image. */
    DEFAULT,
    IMAGE,
    VIDEO
}
