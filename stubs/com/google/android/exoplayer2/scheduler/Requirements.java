/*
 * Stand-in for ExoPlayer 2's Requirements (served by no registry this build reaches): only the type
 * the app's listener helpers name.
 */
package com.google.android.exoplayer2.scheduler;

public final class Requirements {
}
