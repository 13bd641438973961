package com.ixdevex.uplive.utils.callback;

/** The cache service the utilities reach through CacheMangerUtilsCacheCallback. */
public interface UtilsCacheCallback {
}
