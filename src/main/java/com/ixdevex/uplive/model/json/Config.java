package com.ixdevex.uplive.model.json;

import java.io.Serializable;

/**
 * What a photo picker is opened for (the extra PhotoAlbumListActivity.CONFIG_KEY): FOR_SELECT
 * picks several photos with check boxes; otherwise a tapped photo goes on to be cropped.
 */
public class Config implements Serializable {
    public static final int FOR_CROP = 0;
    public static final int FOR_SELECT = 1;

    public int forWhat = FOR_CROP;

    public Config(int forWhat) {
        this.forWhat = forWhat;
    }
}
