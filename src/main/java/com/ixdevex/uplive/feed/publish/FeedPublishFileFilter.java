package com.ixdevex.uplive.feed.publish;

import java.io.File;
import java.io.FileFilter;

import unnamed.BitmapSaver;

/**
 * The cache's cover pictures made for the post being written (BitmapSaver's files), except the
 * cover shown now.
 */
public class FeedPublishFileFilter implements FileFilter {
    private final FeedPublishView view;

    public FeedPublishFileFilter(FeedPublishView view) {
        this.view = view;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith(BitmapSaver.PREFIX)
                && !file.getAbsolutePath().equals(view.getCoverPath());
    }
}
