package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to choosing a PK theme.
 */
public class PkThemeOperateResponse extends ResponseBaseModel {
    public int themeId;

    public int getThemeId() {
        return themeId;
    }
}
