/*
 * Callback contract for jumping from a banner, registered through ProfileConfigBuilder: the
 * manager must not be null, the banner model may be, and two long codes carry a group type and a
 * type.
 */
package com.ixdevex.uplive.profile;

import com.ixdevex.uplive.model.json.BannerModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.LiveManager;

public interface BannerJumpCallBack {

    void jumpByType(@NotNull LiveManager liveManager, @Nullable BannerModel bannerModel, long groupType, long type);

    void jumpBySpecialType(@NotNull LiveManager liveManager, @Nullable BannerModel bannerModel, long groupType, long type);

}
