/*
 * Stand-in for ExoPlayer 2's Download (com.google.android.exoplayer2, served by no registry this
 * build reaches): only the type the app's listener helpers name.
 */
package com.google.android.exoplayer2.offline;

public final class Download {
}
